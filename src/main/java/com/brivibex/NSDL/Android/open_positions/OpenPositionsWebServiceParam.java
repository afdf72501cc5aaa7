/*
 * Builds authenticated Retrofit calls for several server endpoints without sending them: open
 * positions and their TM list, margin information and its TM list, SOA generation, OTP check,
 * download and listing, and Form 121 fetch, submit, dropdown, OTP resend and OTP check. Every
 * method follows the same path. It assembles a plain JSON request from its arguments and the
 * logged-in user held by ApplicationVariable, AES-encrypts that JSON with a per-feature key,
 * RSA-encrypts that same key with the shared constant sSignedToken, and wraps both results in an
 * outer body with status and statusValue fields. The constructor fixes the three NsdlApi services
 * and the token object once, so the headers on each call come from the tokens stored when the
 * instance was created. Callers must execute or enqueue the returned Call themselves.
 */
package com.brivibex.NSDL.Android.open_positions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.brivibex.NSDL.Android.Form121.Form121Fragment;
import com.brivibex.NSDL.Android.POJOClass.LoginPojo;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.NsdlApi;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentMarginInformation;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentOpenPositions;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentSOAGenerate;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class OpenPositionsWebServiceParam {
    private Context context;
    ViewUtils viewUtils = null;
    /**
     * Passed through NsdlService.serverKey once, when the class loads. Every builder hands the
     * result to the RSA step together with its symmetric key, so all endpoints share this single
     * value.
     */
    public static final String sSignedToken = NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB");

    /**
     * Serves both the open-position and the margin-information endpoints. nsdlApiSOA and
     * nsdlApi121 split the SOA and Form 121 endpoints the same way, one service object per group.
     */
    private NsdlApi nsdlApiMarginIniformation = null;
    private NsdlApi nsdlApiSOA = null;
    private NsdlApi nsdlApi121 = null;
    /**
     * Supplies the Bearer access token and the client id, id token and state header values placed
     * on every call. It is read only once in the constructor, so a token object stored in
     * ApplicationVariable afterwards is not seen by this instance.
     */
    private RefreshTokenPojo TOKEN_RES = null;
    private LoginPojo loginPojo = null;

    /**
     * The context must be an Activity because it is cast for ViewUtils, whose getUUID supplies
     * deviceId in the open-position requests. Passing any other Context type throws
     * ClassCastException here, before any field after viewUtils is set.
     */
    public OpenPositionsWebServiceParam(Context context){
        this.context = context;
        viewUtils = new ViewUtils((Activity) context);
        // If no token object has been stored yet, TOKEN_RES is null. Each builder then throws a
        // NullPointerException when it reads the access token for the headers, and that step sits
        // outside every try block.
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        loginPojo = ApplicationVariable.getInstance().getLoginPojo();

        // Each service is fetched once and reused by every call this instance builds; all three
        // are assigned here before any builder can run.
        nsdlApiMarginIniformation = NsdlService.getMarginOpenInfoService();
        nsdlApiSOA = NsdlService.getSoaApiService();
        nsdlApi121 = NsdlService.get121Form();
    }

    /**
     * Builds the paged open-positions request for one exchange and TM code. pageno and pagesize go
     * into the JSON as the numbers page and size, so pageno 2 with pagesize 20 yields
     * "page":2,"size":20. The meaning of the numbering is left to the service.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> getOpenPositionList(int pageno, int pagesize, String exchange, String tm){

        // The open-position list and its TM list share this key, so both payloads are encrypted
        // identically.
        String symmetricKey = FragmentOpenPositions.sSymmetricKey_OPEN_POSITION;
        // A nonce is drawn anew on each call and becomes the second header argument, separate from
        // anything in the JSON body.
        String requestId = Util.getNonce();
        // Both values stay empty if their step fails, and the request is still built and returned
        // with empty strings in the envelope.
        String statusValue = "";
        String jsonString="";

        // Any exception while building the JSON, such as a missing login object, is caught and
        // ignored. jsonString then stays empty, and the empty string is what gets encrypted.
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            requestJson.put("deviceId",viewUtils.getUUID());
            // The "" prefix turns a null getter result into the text "null" instead of dropping
            // the key, so a null client id is sent as "clientId":"null".
            requestJson.put("clientId",""+ApplicationVariable.getInstance().getLoginPojo().getClientId());
            requestJson.put("clientPan",""+ApplicationVariable.getInstance().getLoginPojo().getInvPan());
            requestJson.put("dpId",""+ApplicationVariable.getInstance().getLoginPojo().getDpId());
            requestJson.put("exchangeCode",exchange);
            requestJson.put("page",pageno);
            requestJson.put("size",pagesize);
            requestJson.put("tmCode",tm);

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            // AES-encrypts the plain JSON with the feature key. Both calls share one try block, so
            // if this one throws, statusValue is never computed and stays empty.
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            // The same symmetric key is RSA-encrypted with sSignedToken. The body therefore
            // carries the encrypted payload next to the encrypted form of the key that produced
            // it.
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            // The envelope replaces jsonString, so after this step the server receives only the
            // status and statusValue fields and never the plain request.
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        // Uses the OkHttp RequestBody.create(MediaType, String) form, which encodes the string in
        // the UTF-8 charset named by the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        // The header arguments keep a fixed order in every builder: the literal ANDROID, the
        // nonce, the Bearer access token, then the client id, id token and state. Only the
        // endpoint method and the body differ across this class.
        Call<ResponseBody> call = nsdlApiMarginIniformation.getOpenPositionList("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        // call.request() creates the OkHttp request so its URL can be logged, but nothing is sent;
        // the call is returned still unexecuted.
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Differs from getOpenPositionList only in dropping page, size and tmCode from the JSON and in
     * calling the TM-list endpoint, using the same key, headers and envelope.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> getOpenPositionTMList(String exchange){

        String symmetricKey = FragmentOpenPositions.sSymmetricKey_OPEN_POSITION;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            requestJson.put("deviceId",viewUtils.getUUID());
            requestJson.put("clientId",""+ApplicationVariable.getInstance().getLoginPojo().getClientId());
            requestJson.put("clientPan",""+ApplicationVariable.getInstance().getLoginPojo().getInvPan());
            requestJson.put("dpId",""+ApplicationVariable.getInstance().getLoginPojo().getDpId());
            // Unlike the fields with a "" prefix, a null exchange is passed as is, and org.json's
            // put removes the key rather than writing a null value.
            requestJson.put("exchangeCode",exchange);

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        // Uses the same margin-information service as the list call, just a different endpoint
        // method.
        Call<ResponseBody> call = nsdlApiMarginIniformation.getOpenPositionTMList("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Builds the paged margin-information request. It is keyed by clearingCorp and tm, sends no
     * deviceId, clientId or dpId, identifies the user only by PAN, and names the TM field tmName
     * rather than tmCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> getMarginInformationList(int pageno, int pagesize, String clearingcorp, String tm){

        // Margin information has its own key, separate from the open-position key, so a payload
        // encrypted for one feature is not built with the other's key.
        String symmetricKey = FragmentMarginInformation.sSymmetricKey_MARGIN_INFORMATION;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            requestJson.put("clearingCorp",clearingcorp);
            requestJson.put("clientPan",""+ApplicationVariable.getInstance().getLoginPojo().getInvPan());
            requestJson.put("tmName",tm);
            // Paging works exactly as in getOpenPositionList: the raw ints go in as JSON numbers,
            // with no bounds check.
            requestJson.put("page",pageno);
            requestJson.put("size",pagesize);

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApiMarginIniformation.getMarginInformationList("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * The smallest margin request: channel, clearingCorp and the PAN, with no paging and no TM
     * field.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> getMarginInformationTMList(String clearingcorp){

        String symmetricKey = FragmentMarginInformation.sSymmetricKey_MARGIN_INFORMATION;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            requestJson.put("clearingCorp",clearingcorp);
            requestJson.put("clientPan",""+ApplicationVariable.getInstance().getLoginPojo().getInvPan());

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        // Uses the same service and header set as getMarginInformationList, only the TM-list
        // endpoint differs.
        Call<ResponseBody> call = nsdlApiMarginIniformation.getMarginInformationTMList("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Requests SOA generation for the logged-in user. The three string arguments are copied
     * unchanged into mfConsentChecked, otpResend and resetCache, so the caller decides their text
     * form; passing "true" sends the JSON string "true", not a boolean.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> generateSOA(String mfConsent, String OTP, String causeFlag){

        // SOA generation, OTP check, download and listing all use this one key.
        String symmetricKey = FragmentSOAGenerate.sSymmetricKey_SOA;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            // SOA requests name the PAN field pan, while the open-position and margin requests use
            // clientPan.
            requestJson.put("pan",""+ApplicationVariable.getInstance().getLoginPojo().getInvPan());
            requestJson.put("dpId",""+ApplicationVariable.getInstance().getLoginPojo().getDpId());
            requestJson.put("clientId",""+ApplicationVariable.getInstance().getLoginPojo().getClientId());
            requestJson.put("mfConsentChecked",mfConsent);
            requestJson.put("otpResend",OTP);
            requestJson.put("resetCache",causeFlag);

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        // From here on the SOA builders call nsdlApiSOA instead of the margin-information service.
        Call<ResponseBody> call = nsdlApiSOA.generateSOA("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Carries only channel, the PAN and the entered OTP. No request id from the generation step is
     * included, unlike validateOtpForm121, so the OTP is matched to the user by PAN and the header
     * tokens alone.
     */
    public Call<ResponseBody> validateOtpSOA(String otp){

        String symmetricKey = FragmentSOAGenerate.sSymmetricKey_SOA;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            requestJson.put("pan",""+ApplicationVariable.getInstance().getLoginPojo().getInvPan());
            requestJson.put("otp",otp);

            jsonString = requestJson.toString();
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApiSOA.validateOtpSOA("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Sends only channel and requestorId, taken from pdfId with a "" prefix, so a null id is sent
     * as the text "null". The user is identified only through the header token values.
     */
    public Call<ResponseBody> downloadSOA(String pdfId){

        String symmetricKey = FragmentSOAGenerate.sSymmetricKey_SOA;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            requestJson.put("requestorId",""+pdfId);

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApiSOA.downloadSOA("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Carries the same user fields as generateSOA without the three flags, and is sent to the
     * listSOA endpoint.
     */
    public Call<ResponseBody> getSOADocList(){

        String symmetricKey = FragmentSOAGenerate.sSymmetricKey_SOA;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel","mobile");
            requestJson.put("pan",""+ApplicationVariable.getInstance().getLoginPojo().getInvPan());
            requestJson.put("dpId",""+ApplicationVariable.getInstance().getLoginPojo().getDpId());
            requestJson.put("clientId",""+ApplicationVariable.getInstance().getLoginPojo().getClientId());

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApiSOA.listSOA("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Fetches Form 121 using the general key KYCEncryptionClass.sSymmetricKey. The other Form 121
     * builders use Form121Fragment.sSymmetricKey121, so changing one key does not affect this
     * request.
     */
    public Call<ResponseBody> getForm121(){

        String symmetricKey = KYCEncryptionClass.sSymmetricKey;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            // The Form 121 builders send the channel as mob, while the open-position, margin and
            // SOA builders send mobile.
            requestJson.put("channel","mob");
            requestJson.put("dpId",""+ApplicationVariable.getInstance().getLoginPojo().getDpId());
            requestJson.put("clientId",""+ApplicationVariable.getInstance().getLoginPojo().getClientId());

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonString);
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApi121.getForm121("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Submits the caller's form JSON after adding userId and channel. The passed object itself is
     * modified, so the caller's JSONObject holds both keys afterwards, and a second call
     * overwrites them rather than adding copies. A null json makes put throw inside the try, which
     * leaves jsonString empty.
     */
    public Call<ResponseBody> putForm121(JSONObject json){

        String symmetricKey = Form121Fragment.sSymmetricKey121;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = json;
            // This is the only builder that sends the login object's user id.
            requestJson.put("userId", ""+ApplicationVariable.getInstance().getLoginPojo().getUserId());
            requestJson.put("channel", "mob");

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonString);
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApi121.submit121Form("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Sends no request fields. The status value is the AES encryption of an empty string, while
     * statusValue is built as in the other builders.
     */
    public Call<ResponseBody> getDropDown121(){

        String symmetricKey = Form121Fragment.sSymmetricKey121;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        // Named separately because no requestJson step exists here; jsonString is filled only by
        // the envelope below.
        String statusBlank = "";
        try {
            statusBlank = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,"");
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", statusBlank);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApi121.getDropdownList121("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * The PAN comes from the caller rather than the login object, while dpId and clientId still
     * come from the logged-in user. The otpResend and resetCache flags are passed through as text,
     * as in generateSOA.
     */
    public Call<ResponseBody> resendOTPForm121(String OTP, String causeFlag, String pan){

        String symmetricKey = Form121Fragment.sSymmetricKey121;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel", "mob");
            requestJson.put("pan", pan);
            requestJson.put("dpId", ""+ApplicationVariable.getInstance().getLoginPojo().getDpId());
            requestJson.put("clientId", ""+ApplicationVariable.getInstance().getLoginPojo().getClientId());
            requestJson.put("otpResend", OTP);
            requestJson.put("resetCache", causeFlag);

            jsonString = requestJson.toString();
            ConstantMP.SOUT("INPUT JSON ::" + jsonString);
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        Call<ResponseBody> call = nsdlApi121.resendOTP121Form("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Uses two distinct ids. The caller's requestid goes into the encrypted body as requestId,
     * while the local requestId nonce goes only into the header, so mixing them up would send the
     * wrong value to one side.
     */
    public Call<ResponseBody> validateOtpForm121(String otp, String requestid, String pan){

        String symmetricKey = Form121Fragment.sSymmetricKey121;
        String requestId = Util.getNonce();
        String statusValue = "";
        String jsonString="";

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("channel", "mob");
            requestJson.put("pan", pan);
            requestJson.put("otp", otp);
            requestJson.put("requestId", requestid);

            jsonString = requestJson.toString();
        } catch (Exception e) {
        }

        String aesStatus = "";
        try {
            aesStatus = KYCEncryptionClass.symmetricEncryptionUsingAES(symmetricKey,jsonString);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(symmetricKey,sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("status", aesStatus);
            mainJsonObject.put("statusValue", statusValue);
            jsonString = mainJsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + mainJsonObject.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        // Sent through nsdlApi121 with the Form 121 key, using the same header order as every
        // other builder.
        Call<ResponseBody> call = nsdlApi121.validateOtp121Form("ANDROID", requestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }
}
