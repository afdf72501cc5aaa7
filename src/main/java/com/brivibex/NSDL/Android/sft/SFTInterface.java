/*
 * Declares the six SFT request operations that SFTApiCalls implements, each taking the same six
 * header values in one fixed order followed by any body or query values. The Retrofit annotations
 * name the HTTP header or query parameter meant for each argument. Since every method returns
 * void, results arrive only through the implementer's onSuccess and onError callbacks, tagged per
 * request.
 */
package com.brivibex.NSDL.Android.sft;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SFTInterface {
    void getYearsSFT(@Header("User-Agent") String userAgent,
                     @Header("nonce") String nonce,
                     @Header("Authorization") String token,
                     @Header("client_id") String clientId,
                     @Header("id_token") String idToken,
                     @Header("state") String state);

    /**
     * The only operation with a body; the JSON fields it carries are assembled in
     * SFTWebServiceParam.createRequest.
     */
    void createRequestSFT(@Header("User-Agent") String userAgent,
                          @Header("nonce") String nonce,
                          @Header("Authorization") String token,
                          @Header("client_id") String clientId,
                          @Header("id_token") String idToken,
                          @Header("state") String state,
                          @Body RequestBody requestBody);

    void getDurationSFT(@Header("User-Agent") String userAgent,
                        @Header("nonce") String nonce,
                        @Header("Authorization") String token,
                        @Header("client_id") String clientId,
                        @Header("id_token") String idToken,
                        @Header("state") String state);


    void getPanSFT(@Header("User-Agent") String userAgent,
                   @Header("nonce") String nonce,
                   @Header("Authorization") String token,
                   @Header("client_id") String clientId,
                   @Header("id_token") String idToken,
                   @Header("state") String state);

    /**
     * fileId travels as a query parameter rather than a header.
     */
    void getDownloadSFT(@Header("User-Agent") String userAgent,
                        @Header("nonce") String nonce,
                        @Header("Authorization") String token,
                        @Header("client_id") String clientId,
                        @Header("id_token") String idToken,
                        @Header("state") String state,
                        @Query("fileId") String fileId);


    /**
     * pgno, pgsize and statuscode are plain strings sent as query parameters, so any numbers must
     * be formatted by the caller.
     */
    void requestDetailsSFT(@Header("User-Agent") String userAgent,
                           @Header("nonce") String nonce,
                           @Header("Authorization") String token,
                           @Header("client_id") String clientId,
                           @Header("id_token") String idToken,
                           @Header("state") String state,
                           @Query("pgno") String pgno,
                           @Query("pgsize") String pgsize,
                           @Query("statuscode") String statuscode);
}
