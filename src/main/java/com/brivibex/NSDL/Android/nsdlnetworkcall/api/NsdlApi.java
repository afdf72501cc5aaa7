/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method builds one
 * request and hands it back unexecuted as a Call of the raw response body. Two request styles
 * dominate. The first posts to relative REST paths and carries a fixed set of header values that
 * the caller passes in on every call. The second posts to the single Entry.do?flag=true path, and
 * those calls differ only in their body and an optional Cookie header. The interface keeps no
 * state, so each session value must be passed again on each call, and the few absolute-URL methods
 * ignore the configured base URL.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit.create generates the implementation, and relative paths below resolve against the base
 * URL of the Retrofit instance that created it. Every method returns Call<ResponseBody>, so no
 * converter touches responses: callers read the raw stream and must close it. A Call runs once, so
 * a retry needs clone().
 */
public interface NsdlApi {
    @POST("check-iaam-user-permission")
    Call<ResponseBody> checkIAAM(@HeaderMap Map<String, String> params, @Body RequestBody body);

    /**
     * Same header-map and raw-body shape as the permission check. The content type sent is
     * whatever media type the caller gave the RequestBody, since no converter is involved.
     */
    @POST("attributes-mobile-auth")
    Call<ResponseBody> doAuth(@HeaderMap Map<String, String> params, @Body RequestBody body);

    /* NEW SSO Api */
    @POST("authorize")
    Call<ResponseBody> SSOLogin(@Header("User-Agent") String userAgent,
                                @Header("nonce") String nonce,
                                @Body JsonObject body

    );
    /**
     * Logout puts a Cookie header ahead of the six token headers. Like SSO login above, it sends a
     * Gson JsonObject body, which needs a converter on the Retrofit instance that can serialize
     * JsonObject. RequestBody parameters bypass conversion entirely.
     */
    @POST("logout")
    Call<ResponseBody> SSOLogout(@Header("Cookie") String cookie ,
                                 @Header("User-Agent") String userAgent,
                                 @Header("nonce") String nonce,
                                 @Header("Authorization") String auth,
                                 @Header("client_id") String clientId,
                                 @Header("id_token") String idToken,
                                 @Header("state") String state,
                                 @Body JsonObject body

    );
    /**
     * The six header parameters are all Strings in the fixed order User-Agent, nonce,
     * Authorization, client_id, id_token, state. Swapping two arguments still compiles but sends
     * each value under the wrong header name. A null argument drops that header instead of sending
     * it empty.
     */
    @POST("mob-app/generateOtp")
    Call<ResponseBody> offmarket_generateOTP(@Header("User-Agent") String userAgent,
                                             @Header("nonce") String nonce ,
                                             @Header("Authorization") String auth,
                                             @Header("client_id") String clientId,
                                             @Header("id_token") String idToken,
                                             @Header("state") String state,
                                             @Body RequestBody body
    );
    /**
     * This path differs from the generic validate-otp and validateOtp paths further down only by
     * its mob-app/ prefix and spelling, so picking the wrong method silently hits a different
     * endpoint with an identical signature.
     */
    @POST("mob-app/validateOtp")
    Call<ResponseBody> offmarket_validateOTP(@Header("User-Agent") String userAgent,
                                             @Header("nonce") String nonce ,
                                             @Header("Authorization") String auth,
                                             @Header("client_id") String clientId,
                                             @Header("id_token") String idToken,
                                             @Header("state") String state,
                                             @Body RequestBody body
    );
    /**
     * Pending transactions are fetched with POST, not GET with query parameters. Any paging or
     * filter values therefore travel inside the RequestBody the caller builds.
     */
    @POST("mob-app/fetch-pending-txns")
    Call<ResponseBody> offmarket_getTransactionList(@Header("User-Agent") String userAgent,
                                                    @Header("nonce") String nonce ,
                                                    @Header("Authorization") String auth,
                                                    @Header("client_id") String clientId,
                                                    @Header("id_token") String idToken,
                                                    @Header("state") String state,
                                                    @Body RequestBody body
    );
    /**
     * The generate, list and download statement calls share one header set and differ only in
     * path. All three return the untouched ResponseBody, so a downloaded file is read from the
     * stream by the caller.
     */
    @POST("generateAccountStatement")
    Call<ResponseBody> generateSOA(@Header("User-Agent") String userAgent,
                                   @Header("nonce") String nonce ,
                                   @Header("Authorization") String auth,
                                   @Header("client_id") String clientId,
                                   @Header("id_token") String idToken,
                                   @Header("state") String state,
                                   @Body RequestBody body
    );
    @POST("listSOAStatus")
    Call<ResponseBody> listSOA(@Header("User-Agent") String userAgent,
                               @Header("nonce") String nonce ,
                               @Header("Authorization") String auth,
                               @Header("client_id") String clientId,
                               @Header("id_token") String idToken,
                               @Header("state") String state,
                               @Body RequestBody body
    );
    /**
     * Unlike downloadCMR, which puts its id in the URL path of a GET, this download sends its
     * selector in a POST body. A null selector therefore cannot fail URL building here.
     */
    @POST("downloadSOA")
    Call<ResponseBody> downloadSOA(@Header("User-Agent") String userAgent,
                                   @Header("nonce") String nonce ,
                                   @Header("Authorization") String auth,
                                   @Header("client_id") String clientId,
                                   @Header("id_token") String idToken,
                                   @Header("state") String state,
                                   @Body RequestBody body
    );
    /**
     * Relative path validateOtp with no prefix. Three near-identical OTP validation methods exist
     * in this interface, each resolving to a different path.
     */
    @POST("validateOtp")
    Call<ResponseBody> validateOtpSOA(@Header("User-Agent") String userAgent,
                                      @Header("nonce") String nonce ,
                                      @Header("Authorization") String auth,
                                      @Header("client_id") String clientId,
                                      @Header("id_token") String idToken,
                                      @Header("state") String state,
                                      @Body RequestBody body
    );

    /**
     * Every Entry.do?flag=true method resolves to the same URL, and Retrofit keeps the static
     * ?flag=true query as written. The server can therefore tell these calls apart only by the
     * body and, where present, the Cookie header. Renaming or reusing a method never changes what
     * is sent.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> AccountResetPasswordOTP( @Body RequestBody body
    );
    /**
     * Only the first step of this flow goes out without a cookie. From here on, the caller
     * supplies the Cookie header value; a null value omits the header, and the request is sent
     * cookieless rather than failing.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> AccountResetPasswordRegOTP(@Header("Cookie") String cookie  ,@Body RequestBody body
    );
    /**
     * Same URL and cookie-plus-body shape as the step before it, so only the body contents
     * separate OTP submission from OTP registration.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> AccountResetPasswordOTPSubmit(@Header("Cookie") String cookie ,@Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> AccountResetPasswordSubmit(@Header("Cookie") String cookie,@Body RequestBody body
    );
    /**
     * Generic OTP generate/validate pair using the six-header set. validate-otp is also the path
     * of validateOtp121Form, so on the same base URL those two methods build identical requests
     * for identical arguments.
     */
    @POST("generate-otp")
    Call<ResponseBody> generateOTP(  @Header("User-Agent") String userAgent,
                                     @Header("nonce") String nonce ,
                                     @Header("Authorization") String auth,
                                     @Header("client_id") String clientId,
                                     @Header("id_token") String idToken,
                                     @Header("state") String state,
                                     @Body RequestBody body
    );
    @POST("validate-otp")
    Call<ResponseBody> validateOTP(  @Header("User-Agent") String userAgent,
                                     @Header("nonce") String nonce ,
                                     @Header("Authorization") String auth,
                                     @Header("client_id") String clientId,
                                     @Header("id_token") String idToken,
                                     @Header("state") String state,
                                     @Body RequestBody body
    );

    /**
     * The path is fixed, so whatever choice the caller makes on the instruction must be encoded in
     * the body.
     */
    @POST("approve")
    Call<ResponseBody> doActionOnPendingInstruction(@Header("User-Agent") String userAgent,
                                                    @Header("nonce") String nonce ,
                                                    @Header("Authorization") String auth,
                                                    @Header("client_id") String clientId,
                                                    @Header("id_token") String idToken,
                                                    @Header("state") String state,
                                                    @Body RequestBody body);
    /**
     * Retrofit appends pgno and pgsize to the path as query parameters, URL-encoding each value
     * and dropping any whose argument is null. Both are Strings, so the caller converts numbers
     * itself: page 1 with 10 rows is passed as "1" and "10".
     */
    @GET("getPendingApprovalReq?")
    Call<ResponseBody> getInstructionList( @Header("User-Agent") String userAgent,
                                           @Header("nonce") String nonce ,
                                           @Header("Authorization") String auth,
                                           @Header("client_id") String clientId,
                                           @Header("id_token") String idToken,
                                           @Header("state") String state,
                                           @Query("pgno") String  pgno,
                                           @Query("pgsize") String  pgsize
    );
    /**
     * A null instructionId omits the query parameter entirely. The request still goes out with no
     * id instead of failing on the client.
     */
    @GET("getInstructionDetails?")
    Call<ResponseBody> getInstructionDetails( @Header("User-Agent") String userAgent,
                                              @Header("nonce") String nonce ,
                                              @Header("Authorization") String auth,
                                              @Header("client_id") String clientId,
                                              @Header("id_token") String idToken,
                                              @Header("state") String state,
                                              @Query("instructionId") String instructionId
    );

    /**
     * The registration flow starts cookieless. The next two steps, OTP registration and OTP
     * submission, each need a Cookie header value from the caller.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getRegisterUserOTP(  @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getRegisterUserRegOTP(@Header("Cookie") String cookie ,  @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getRegisterUserSubOTP(@Header("Cookie") String cookie , @Body RequestBody body
    );
    /**
     * The reset-user flow mirrors registration: a cookieless first call, then cookie-bearing calls
     * for OTP registration and OTP submission, all on the same URL.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getResetUserGenOtp(@Body RequestBody body
    );

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getResetUserRegOtp(@Header("Cookie") String cookie, @Body RequestBody body);

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getResetUserOtpSubmit(@Header("Cookie") String cookie, @Body RequestBody body);

    /**
     * The terms call takes no Cookie parameter, so it can be issued without any value carried over
     * from an earlier step.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getRegisterUserTNC(@Body RequestBody body
    );

//___________________________GETE_KYC_DETAILS________________________________________________________//
    @POST("get-kyc-attribute-dtls-mobile")
    Call<ResponseBody> getKYCDetails(@HeaderMap Map<String, String> params, @Body RequestBody body);

    /**
     * Uses the same header-map form as the KYC fetch, so the same rule holds: a null map, key or
     * value makes Retrofit throw before anything is sent.
     */
    @POST("update-kyc-attribute-dtls-mobile")
    Call<ResponseBody> updateKYCDetails(@HeaderMap Map<String, String> params, @Body RequestBody body);
//___________________________SETUP_MPIN____________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSpAPI(@Header("Cookie") String auth, @Body RequestBody body
    );
    /**
     * Of the three set-MPIN flows, only getSetMpinBLogin starts without a Cookie header. Its
     * regenerate and submit steps further down do take one.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinBLogin(@Body RequestBody body
    );
    /**
     * Overloads getSpAPI above, which adds a Cookie parameter misleadingly named auth. Java picks
     * the overload by argument count: a body alone selects this cookieless version. Both overloads
     * hit the same URL.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSpAPI(@Body RequestBody body
    );
    /**
     * Each set-MPIN flow (RegLogin, BLogin, ALogin) has a start, a regenerate and a submit method.
     * Because all of them post to one URL, choosing a method only picks the Cookie parameter's
     * presence; the body decides the action.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinRegLogin(@Header("Cookie") String cookie , @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinALogin(@Header("Cookie") String cookie , @Body RequestBody body
    );
    /**
     * Regenerate calls take the same cookie-plus-body arguments as their flow's start call.
     * Sending the start call's body through this method would produce exactly the start request.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinRegLoginRegenerate(@Header("Cookie") String cookie , @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinBLoginRegenerate(@Header("Cookie") String cookie , @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinALoginRegenerate(@Header("Cookie") String cookie , @Body RequestBody body
    );
    /**
     * Submit steps complete each set-MPIN flow. As with every Entry.do method, a null cookie drops
     * the header and the body alone is sent.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinRegLoginSubmit(@Header("Cookie") String cookie , @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinBLoginSubmit(@Header("Cookie") String cookie , @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSetMpinALoginSubmit(@Header("Cookie") String cookie , @Body RequestBody body
    );
//_____________________CAPABILITY_FLAGS_____________________________________________________________//

    @POST("https://eservices.depository.example/mobile-common/v1/getCapabilityFlags")
    Call<ResponseBody> getMobileFlag(@Header("User-Agent") String userAgent,
                                     @Header("nonce") String nonce ,
                                     @Header("Authorization") String auth,
                                     @Header("client_id") String clientId,
                                     @Header("id_token") String idToken,
                                     @Header("state") String state,
                                     @Body RequestBody body
    );
//___________________________HELP_____________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getHelp(  @Body RequestBody body
    );
//___________________________CLEARING_MEMBER____________________________________________________________//
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getClearingMember(@Header("Cookie") String cookie , @Body RequestBody body
    );
//___________________________INTEGRITY_______________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getIntegrity(  @Body RequestBody body
    );
    /**
     * Unlike getMobileFlag above, whose absolute URL bypasses the base URL, the margin and
     * open-position calls resolve relative paths. Each comes as a plain path plus a Tm-suffixed
     * path, all using the six headers and a caller-built body.
     */
    @POST("getMarginData")
    Call<ResponseBody> getMarginInformationList(@Header("User-Agent") String userAgent,
                                                @Header("nonce") String nonce ,
                                                @Header("Authorization") String auth,
                                                @Header("client_id") String clientId,
                                                @Header("id_token") String idToken,
                                                @Header("state") String state,
                                                @Body RequestBody body
    );
    /**
     * Paired with getMarginData. The only difference in the request is the path, so the body
     * format is whatever the caller builds for each.
     */
    @POST("getMarginTm")
    Call<ResponseBody> getMarginInformationTMList(@Header("User-Agent") String userAgent,
                                                  @Header("nonce") String nonce ,
                                                  @Header("Authorization") String auth,
                                                  @Header("client_id") String clientId,
                                                  @Header("id_token") String idToken,
                                                  @Header("state") String state,
                                                  @Body RequestBody body
    );
    /**
     * Open-position calls repeat the margin pattern, getOpenPosDataList here and getOpenPosTmList
     * next, with identical parameter lists.
     */
    @POST("getOpenPosDataList")
    Call<ResponseBody> getOpenPositionList(@Header("User-Agent") String userAgent,
                                           @Header("nonce") String nonce ,
                                           @Header("Authorization") String auth,
                                           @Header("client_id") String clientId,
                                           @Header("id_token") String idToken,
                                           @Header("state") String state,
                                           @Body RequestBody body
    );
    @POST("getOpenPosTmList")
    Call<ResponseBody> getOpenPositionTMList(@Header("User-Agent") String userAgent,
                                             @Header("nonce") String nonce ,
                                             @Header("Authorization") String auth,
                                             @Header("client_id") String clientId,
                                             @Header("id_token") String idToken,
                                             @Header("state") String state,
                                             @Body RequestBody body
    );
    /**
     * The dropdown, fetchData, resend-otp, validate-otp and submit121Form calls share the
     * six-header shape. Only submit121Form carries the form number in its path.
     */
    @POST("getDropdownList")
    Call<ResponseBody> getDropdownList121(@Header("User-Agent") String userAgent,
                                          @Header("nonce") String nonce ,
                                          @Header("Authorization") String auth,
                                          @Header("client_id") String clientId,
                                          @Header("id_token") String idToken,
                                          @Header("state") String state,
                                          @Body RequestBody body
    );
    /**
     * The response of this path, like getdoclistEncrypt below, is returned as an untouched
     * ResponseBody. Whatever encoding the server applies is left for the caller to handle.
     */
    @POST("getPdfDocEncrypt")
    Call<ResponseBody> getPDFDoc(@Header("User-Agent") String userAgent,
                                 @Header("nonce") String nonce ,
                                 @Header("Authorization") String auth,
                                 @Header("client_id") String clientId,
                                 @Header("id_token") String idToken,
                                 @Header("state") String state,
                                 @Body RequestBody body
    );
    @POST("fetchData")
    Call<ResponseBody> getForm121(@Header("User-Agent") String userAgent,
                                  @Header("nonce") String nonce ,
                                  @Header("Authorization") String auth,
                                  @Header("client_id") String clientId,
                                  @Header("id_token") String idToken,
                                  @Header("state") String state,
                                  @Body RequestBody body
    );
    /**
     * resend-otp appears only in this method. The matching validation goes to validate-otp, the
     * same path as the generic validateOTP.
     */
    @POST("resend-otp")
    Call<ResponseBody> resendOTP121Form(@Header("User-Agent") String userAgent,
                                        @Header("nonce") String nonce ,
                                        @Header("Authorization") String auth,
                                        @Header("client_id") String clientId,
                                        @Header("id_token") String idToken,
                                        @Header("state") String state,
                                        @Body RequestBody body
    );
    /**
     * Same path, headers and body type as validateOTP above. With one base URL, the two methods
     * are interchangeable at the HTTP level.
     */
    @POST("validate-otp")
    Call<ResponseBody> validateOtp121Form(@Header("User-Agent") String userAgent,
                                          @Header("nonce") String nonce ,
                                          @Header("Authorization") String auth,
                                          @Header("client_id") String clientId,
                                          @Header("id_token") String idToken,
                                          @Header("state") String state,
                                          @Body RequestBody body);
    @POST("submit121Form")
    Call<ResponseBody> submit121Form(@Header("User-Agent") String userAgent,
                                     @Header("nonce") String nonce ,
                                     @Header("Authorization") String auth,
                                     @Header("client_id") String clientId,
                                     @Header("id_token") String idToken,
                                     @Header("state") String state,
                                     @Body RequestBody body);
    //_______________________E- Voting_________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getEvoting(@Header("Cookie") String auth, @Body RequestBody body
    );
    /**
     * The E-Voting pair both post to Entry.do with a Cookie. As in getSpAPI, the parameter is
     * named auth but fills the Cookie header, not Authorization.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getEvotingCount(@Header("Cookie") String auth, @Body RequestBody body
    );


//______________________QR_RegistrationRefresh._________________________________________________________________//
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getQRRegistration( @Header("Cookie") String cookie, @Body RequestBody body
    );
//______________________Proxy_.___________________________________________________________________________________//
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getProxy( @Header("Cookie") String cookie, @Body RequestBody body
    );
    /**
     * Proxy vote posts to the same URL as getProxy above, so the body alone distinguishes listing
     * from voting.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getProxyVote( @Header("Cookie") String cookie, @Body RequestBody body
    );

//______________ E_CAS____________________________________________________________________________________//
@POST("Entry.do?flag=true")
Call<ResponseBody> getECASSubscription( @Header("Cookie") String cookie, @Body RequestBody body
);
    /**
     * The e-CAS subscription, email and statement-list calls share the cookie-plus-body shape and
     * the single Entry.do URL.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getECASSubscriptionEmail( @Header("Cookie") String cookie, @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getEcasStatmentList( @Header("Cookie") String cookie, @Body RequestBody body
    );
//_______________MPIN___________________________________________________________________________________//
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getChangeMpin( @Header("Cookie") String cookie, @Body RequestBody body
    );
//__________________ Password___________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getChangePassword( @Header("Cookie") String cookie, @Body RequestBody body
    );

//_____________________ Forget Mpin_________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getForgotMpinALogin( @Header("Cookie") String cookie, @Body RequestBody body
    );
    /**
     * The forgot-MPIN A flow needs a Cookie from its first call. Its regenerate and submit steps
     * keep the same two parameters.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getForgotMpinALoginRegenerate( @Header("Cookie") String cookie, @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getForgotMpinALoginSubmit( @Header("Cookie") String cookie, @Body RequestBody body
    );
    /**
     * The forgot-MPIN B flow starts cookieless, like getSetMpinBLogin. Its regenerate and submit
     * steps below require a Cookie.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getForgotMpinBLogin( @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getForgotMpinBLoginRegenerate( @Header("Cookie") String cookie, @Body RequestBody body
    );
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getForgotMpinBLoginSubmit( @Header("Cookie") String cookie, @Body RequestBody body
    );

//_____________________ Delivery Instruction_________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getDlvryInstrOtp(@Header("Cookie") String cookie, @Body RequestBody body);

    /**
     * Delivery-instruction OTP steps (generate, register, submit) all take a Cookie, so there is
     * no cookieless entry point in this group.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getDlvryInstrRegOtp(@Header("Cookie") String cookie, @Body RequestBody body);

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getDlvryInstrSubmitOtp(@Header("Cookie") String cookie, @Body RequestBody body);

    /**
     * Status viewing shares the URL of the delivery OTP steps. It is told apart from them by its
     * body only.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> getViewDilveryStatus(@Header("Cookie") String cookie, @Body RequestBody body);


//_____________________ SETTLEMENT_________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSettlement(  @Header("Cookie") String cookie, @Body RequestBody body
    );

//_____________________ LOGIN_________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getLogin(@Body RequestBody body
    );

//_____________________ SOH_________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSoh(@Header("Cookie") String cookie, @Body RequestBody body);

//_____________________ SOH_LIST________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getSohList(@Header("Cookie") String cookie, @Body RequestBody body);

//_____________________ MARKETE TYPE________________________________________________________________//

    @POST("Entry.do?flag=true")
    Call<ResponseBody> getMarketType(@Header("Cookie") String cookie, @Body RequestBody body);

//______________________Stamp Duty__________________________________________________________//
    @POST("https://gateway.bank.example/jarvisgwy/reqEntityBal")
    Call<ResponseBody> getStampDuty(@Body JsonObject body);

    /* ***** NEW DOCUALT API ***** */

    @POST("Entry.do?flag=true")
    Call<ResponseBody> logout(@Header("Cookie") String cookie, @Body RequestBody body);

    /**
     * generateCMR and listCMRStatus post caller-built bodies, like the statement calls. The
     * matching download is a bodiless GET with the id in the path.
     */
    @POST("generateCMR")
    Call<ResponseBody> generateCMR(@Header("User-Agent") String userAgent,
                                   @Header("nonce") String nonce ,
                                   @Header("Authorization") String auth,
                                   @Header("client_id") String clientId,
                                   @Header("id_token") String idToken,
                                   @Header("state") String state,
                                   @Body RequestBody body
    );

    @POST("listCMRStatus")
    Call<ResponseBody> getCMRDocList(@Header("User-Agent") String userAgent,
                                     @Header("nonce") String nonce ,
                                     @Header("Authorization") String auth,
                                     @Header("client_id") String clientId,
                                     @Header("id_token") String idToken,
                                     @Header("state") String state,
                                     @Body RequestBody body
    );

    /**
     * The report id is URL-encoded into {report_id}, so a '/' becomes %2F rather than a new path
     * segment. A null id makes Retrofit throw IllegalArgumentException when the call is built.
     */
    @GET("downloadCMR/{report_id}")
    Call<ResponseBody> downloadCMR( @Header("User-Agent") String userAgent,
                                    @Header("nonce") String nonce ,
                                    @Header("Authorization") String auth,
                                    @Header("client_id") String clientId,
                                    @Header("id_token") String idToken,
                                    @Header("state") String state,
                                    @Path("report_id") String report_id
    );

    /**
     * Document list request with the six-header set. Its response, like getPdfDocEncrypt, reaches
     * the caller undecoded.
     */
    @POST("getdoclistEncrypt")
    Call<ResponseBody> getDocList(@Header("User-Agent") String userAgent,
                                  @Header("nonce") String nonce ,
                                  @Header("Authorization") String auth,
                                  @Header("client_id") String clientId,
                                  @Header("id_token") String idToken,
                                  @Header("state") String state,
                                  @Body RequestBody body
    );

    @POST("token/session")
    @FormUrlEncoded
    Call<ResponseBody> refreshTokenN(@Header("User-Agent") String userAgent,
                                     @Header("nonce") String nonce ,
                                     @Field("client_id") String clientId,
                                     @Field("code") String code,
                                     @Field("code_verifier") String codeVerifier,
                                     @Field("grant_type") String grantType,
                                     @Field("nonce") String nonceField,
                                     @Field("state") String state,
                                     @Field("user_id") String userId
    );


    /* NEW SFT API */

    @POST("mf-cas-stmt-mobile-api/getDematDetails")
    Call<ResponseBody> getDematDetails(@Header("User-Agent") String userAgent,
                                       @Header("nonce") String nonce ,
                                       @Header("Authorization") String auth,
                                       @Header("client_id") String clientId,
                                       @Header("id_token") String idToken,
                                       @Header("state") String state,
                                       @Body RequestBody body
    );

    /**
     * The folio-holdings calls add a transactionRefNo header between state and the body. A null
     * value omits it, as with the other headers.
     */
    @POST("mf-cas-stmt-mobile-api/fetchFolioHoldings")
    Call<ResponseBody> fetchFolioHoldings(@Header("User-Agent") String userAgent,
                                          @Header("nonce") String nonce ,
                                          @Header("Authorization") String auth,
                                          @Header("client_id") String clientId,
                                          @Header("id_token") String idToken,
                                          @Header("state") String state,
                                          @Header("transactionRefNo") String transactionRefNo,
                                          @Body RequestBody body
    );

    @POST("mf-cas-stmt-mobile-api/folioHoldingsReview")
    Call<ResponseBody> folioHoldingsReview(@Header("User-Agent") String userAgent,
                                           @Header("nonce") String nonce ,
                                           @Header("Authorization") String auth,
                                           @Header("client_id") String clientId,
                                           @Header("id_token") String idToken,
                                           @Header("state") String state,
                                           @Header("transactionRefNo") String transactionRefNo,
                                           @Body RequestBody body
    );


    /**
     * The third call carrying transactionRefNo. getDematDetails and getExtractData send only the
     * six standard headers.
     */
    @POST("mf-cas-stmt-mobile-api/getFolioHoldings")
    Call<ResponseBody> getFolioHoldings(@Header("User-Agent") String userAgent,
                                        @Header("nonce") String nonce ,
                                        @Header("Authorization") String auth,
                                        @Header("client_id") String clientId,
                                        @Header("id_token") String idToken,
                                        @Header("state") String state,
                                        @Header("transactionRefNo") String transactionRefNo,
                                        @Body RequestBody body
    );


    /**
     * The method name says Data while the path says FolioExtractDate; the path alone decides which
     * endpoint is hit.
     */
    @POST("mf-cas-stmt-mobile-api/getFolioExtractDate")
    Call<ResponseBody> getExtractData(@Header("User-Agent") String userAgent,
                                      @Header("nonce") String nonce ,
                                      @Header("Authorization") String auth,
                                      @Header("client_id") String clientId,
                                      @Header("id_token") String idToken,
                                      @Header("state") String state,
                                      @Body RequestBody body
    );



    /**
     * The financial-year, quarter and PAN lookups are bodiless GETs whose only inputs are the six
     * headers.
     */
    @GET("sftondemandservice/get-financialyears")
    Call<ResponseBody> getYearsSFT(@Header("User-Agent") String userAgent,
                                   @Header("nonce") String nonce ,
                                   @Header("Authorization") String auth,
                                   @Header("client_id") String clientId,
                                   @Header("id_token") String idToken,
                                   @Header("state") String state
    );


    @GET("sftondemandservice/get-financialyearsWithQtr")
    Call<ResponseBody> getDurationSft(@Header("User-Agent") String userAgent,
                                      @Header("nonce") String nonce ,
                                      @Header("Authorization") String auth,
                                      @Header("client_id") String clientId,
                                      @Header("id_token") String idToken,
                                      @Header("state") String state
    );


    @GET("casondemandservice/getpan")
    Call<ResponseBody> getPanSFT(@Header("User-Agent") String userAgent,
                                 @Header("nonce") String nonce ,
                                 @Header("Authorization") String auth,
                                 @Header("client_id") String clientId,
                                 @Header("id_token") String idToken,
                                 @Header("state") String state
    );

    /**
     * Unlike the lookups above, request creation carries a caller-built body.
     */
    @POST("sftondemandservice/createRequest")
    Call<ResponseBody> createRequestSFT(@Header("User-Agent") String userAgent,
                                        @Header("nonce") String nonce ,
                                        @Header("Authorization") String auth,
                                        @Header("client_id") String clientId,
                                        @Header("id_token") String idToken,
                                        @Header("state") String state,
                                        @Body RequestBody body
    );

    /**
     * Parameter status fills the statuscode query key. Each of the three query values is dropped
     * when null; for example, a null status sends only pgno and pgsize.
     */
    @GET("sftondemandservice/request-details")
    Call<ResponseBody> requestDetailsSFT(@Header("User-Agent") String userAgent,
                                         @Header("nonce") String nonce ,
                                         @Header("Authorization") String auth,
                                         @Header("client_id") String clientId,
                                         @Header("id_token") String idToken,
                                         @Header("state") String state,
                                         @Query("pgno") String  pgno,
                                         @Query("pgsize") String  pgsize,
                                         @Query("statuscode") String  status
    );

    /**
     * fileId is a query parameter here, unlike downloadCMR's path id, so a null fileId omits the
     * parameter instead of throwing.
     */
    @GET("sftondemandservice/download")
    Call<ResponseBody> getDownloadSFT(@Header("User-Agent") String userAgent,
                                      @Header("nonce") String nonce ,
                                      @Header("Authorization") String auth,
                                      @Header("client_id") String clientId,
                                      @Header("id_token") String idToken,
                                      @Header("state") String state,
                                      @Query("fileId") String fileId
    );


    /*-------------EDIS REVAMP API LIST-------------*/

    @POST("pendinglist")
    Call<ResponseBody> edisListNew(@Header("x-token-key") String token,
                                   @Header("User-Agent") String userAgent,
                                   @Header("nonce") String nonce ,
                                   @Header("Authorization") String auth,
                                   @Header("client_id") String clientId,
                                   @Header("id_token") String idToken,
                                   @Header("state") String state,
                                   @Body JsonObject body
    );

    /**
     * Every EDIS revamp method takes x-token-key first, before User-Agent. Their argument order is
     * therefore shifted by one position compared with the other six-header methods.
     */
    @POST("approvedlist")
    Call<ResponseBody> edisListApproved(@Header("x-token-key") String token,
                                        @Header("User-Agent") String userAgent,
                                        @Header("nonce") String nonce ,
                                        @Header("Authorization") String auth,
                                        @Header("client_id") String clientId,
                                        @Header("id_token") String idToken,
                                        @Header("state") String state,
                                        @Body JsonObject body
    );

    /**
     * The count endpoint shares the pending-list body type, a JsonObject serialized by the
     * instance's converter.
     */
    @POST("pendinglist/count")
    Call<ResponseBody> edisListCount(@Header("x-token-key") String token,
                                     @Header("User-Agent") String userAgent,
                                     @Header("nonce") String nonce ,
                                     @Header("Authorization") String auth,
                                     @Header("client_id") String clientId,
                                     @Header("id_token") String idToken,
                                     @Header("state") String state,
                                     @Body JsonObject body
    );

    /**
     * Detail lookup uses the same header order and JsonObject body as the list calls, with only
     * the path changed.
     */
    @POST("details")
    Call<ResponseBody> edisListDetail(@Header("x-token-key") String token,
                                      @Header("User-Agent") String userAgent,
                                      @Header("nonce") String nonce ,
                                      @Header("Authorization") String auth,
                                      @Header("client_id") String clientId,
                                      @Header("id_token") String idToken,
                                      @Header("state") String state,
                                      @Body JsonObject body
    );

    /**
     * Confirmation posts a JsonObject that the converter serializes, not a pre-encoded RequestBody
     * as the older EDIS calls below use.
     */
    @POST("confirm")
    Call<ResponseBody> edisListConfirm(@Header("x-token-key") String token,
                                       @Header("User-Agent") String userAgent,
                                       @Header("nonce") String nonce ,
                                       @Header("Authorization") String auth,
                                       @Header("client_id") String clientId,
                                       @Header("id_token") String idToken,
                                       @Header("state") String state,
                                       @Body JsonObject body
    );

    /* ***** EDIS API LIST (Entry.do) ***** */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> edisCall(@Header("Cookie") String cookie, @Body RequestBody body
    );

    /**
     * The older EDIS pair posts to Entry.do with a Cookie and RequestBody in place of the revamp
     * calls' token headers. Only the body separates this confirm from edisCall.
     */
    @POST("Entry.do?flag=true")
    Call<ResponseBody> edisCallConfirm(@Header("Cookie") String cookie, @Body RequestBody body
    );

}
