/*
 * Builds unexecuted Retrofit calls on the service from NsdlService.getMfCasService(). Each public
 * method follows one pipeline. It forms a plaintext JSON payload from login details, paging values
 * or caller-supplied JSON, AES-encrypts it with the static key
 * FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, and RSA-encrypts that same key with sSignedToken.
 * It then wraps both in a JSON envelope and passes it, with a fresh nonce and the token fields, to
 * the matching NsdlApi method. Token and login objects are read once in the constructor, so every
 * call from one instance carries the values captured then; the caller must execute or enqueue the
 * returned Call.
 */
package com.brivibex.NSDL.Android.mfcas;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.brivibex.NSDL.Android.POJOClass.LoginPojo;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.mfcas.fragments.FragmentMFCasSelectFolio;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.NsdlApi;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class MFCasWebServiceParam {

    private NsdlApi nsdlApiMFCas = null;
    /**
     * Supplies access token, client id, id token and state to every builder; if it is null, each
     * builder throws NullPointerException when forming the call.
     */
    private RefreshTokenPojo TOKEN_RES = null;
    /**
     * Supplies dpId and clientId for getDematDetails and fetchFolioHoldings; if it is null, the
     * exception is caught and ignored, and the plaintext payload stays the empty string.
     */
    private LoginPojo loginPojo = null;
    private Context context;

    // RSA public key used to wrap the symmetric key sent with each request
    public static final String sSignedToken = NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB");

    /**
     * Service and snapshots are resolved here only, so create a new instance after
     * ApplicationVariable's token or login changes for calls to carry the new values.
     */
    public MFCasWebServiceParam(Context context) {
        this.context = context;
        nsdlApiMFCas = NsdlService.getMfCasService();

        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        loginPojo = ApplicationVariable.getInstance().getLoginPojo();
    }


    /**
     * Sends the logged-in account identifiers, e.g. dpId 12 and clientId 345 become
     * {"dpId":12,"clientId":345} before encryption.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> getDematDetails() {
        // A new nonce per built call, passed to the API method alongside the token fields.
        String nonceStr = Util.getNonce();

        JSONObject LoginInputData = new JSONObject();
        // orgBody holds the plaintext first and is replaced by the envelope later; if building the
        // plaintext fails it stays "", and that empty string is what gets encrypted.
        String orgBody = "";
        try {
            LoginInputData.put("dpId", loginPojo.getDpId());
            LoginInputData.put("clientId", loginPojo.getClientId());
            orgBody = LoginInputData.toString();
            ConstantMP.SOUT("INPUT JSON ::" + orgBody);
        } catch (Exception e) {
        }


        String encBody = "";
        String encryptKey = "";
        try {
            // FragmentMFCasSelectFolio.sSymmetricKey_MFCAS must be set before this runs; the same
            // key both encrypts the body and is itself RSA-wrapped, so the two outputs belong
            // together. If either step throws, its value stays "" and the envelope is still sent.
            encBody = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, orgBody);
            encryptKey = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject input = new JSONObject();
            // Envelope shape: {"status":"<AES ciphertext>","statusValue":"<RSA-wrapped key>"}.
            input.put("status", encBody);
            input.put("statusValue", encryptKey);
            // If an envelope put throws before this line, orgBody keeps the plaintext JSON and
            // that is what the request body carries.
            orgBody = input.toString();

            ConstantMP.SOUT("Generated JSON= " + input.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        // OkHttp 3's create(MediaType, String) overload, marking the body as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orgBody);

        // Arguments are positional and must stay in the order of NsdlApi.getDematDetails's
        // parameters; the access token is prefixed with "Bearer ".
        Call<ResponseBody> call = nsdlApiMFCas.getDematDetails("ANDROID", nonceStr, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        // call.request() only builds the request to log its URL; nothing is sent until the caller
        // executes the Call.
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }


    /**
     * Fixed paging asks for one record on page one, sent as JSON numbers:
     * {"pageSize":1,"pageNo":1}.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> getFolioExtractDate() {
        String nonceStr = Util.getNonce();

        JSONObject LoginInputData = new JSONObject();
        String orgBody = "";
        try {
            LoginInputData.put("pageSize", 1);
            LoginInputData.put("pageNo", 1);
            orgBody = LoginInputData.toString();
            ConstantMP.SOUT("INPUT JSON ::" + orgBody);
        } catch (Exception e) {
        }


        String encBody = "";
        String encryptKey = "";
        try {
            encBody = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, orgBody);
            encryptKey = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject input = new JSONObject();
            input.put("status", encBody);
            input.put("statusValue", encryptKey);
            orgBody = input.toString();

            ConstantMP.SOUT("Generated JSON= " + input.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orgBody);

        // Same envelope and token arguments as the other builders, sent to NsdlApi.getExtractData.
        Call<ResponseBody> call = nsdlApiMFCas.getExtractData("ANDROID", nonceStr, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * pageNo and limit are sent as strings, e.g. pageNo 2 and limit 20 become
     * {"pageNo":"2","limit":"20","selectedRecords":false}.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> getFolioHoldings(String folioNum, String investorPan, int pageNo, int limit) {
        String nonceStr = Util.getNonce();

        JSONObject LoginInputData = new JSONObject();
        String orgBody = "";
        try {
            LoginInputData.put("pageNo", ""+pageNo);
            LoginInputData.put("limit", ""+limit);
            LoginInputData.put("selectedRecords", false);
            orgBody = LoginInputData.toString();
            ConstantMP.SOUT("INPUT JSON ::" + orgBody);
        } catch (Exception e) {
        }


        String encBody = "";
        String encryptKey = "";
        try {
            encBody = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, orgBody);
            encryptKey = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject input = new JSONObject();
            input.put("status", encBody);
            input.put("statusValue", encryptKey);
            orgBody = input.toString();

            ConstantMP.SOUT("Generated JSON= " + input.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orgBody);

        // folioNum travels as its own argument to NsdlApi.getFolioHoldings, outside the encrypted
        // body.
        Call<ResponseBody> call = nsdlApiMFCas.getFolioHoldings("ANDROID", nonceStr, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), folioNum, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Adds investorPan as fhPan to the account identifiers; under org.json a null investorPan
     * removes the key, so the payload then carries only dpId and clientId.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> fetchFolioHoldings(String folioNum, String investorPan) {
        String nonceStr = Util.getNonce();

        JSONObject LoginInputData = new JSONObject();
        String orgBody = "";
        try {
            LoginInputData.put("dpId", loginPojo.getDpId());
            LoginInputData.put("clientId", loginPojo.getClientId());
            LoginInputData.put("fhPan", investorPan);
            orgBody = LoginInputData.toString();
            ConstantMP.SOUT("INPUT JSON ::" + orgBody);
        } catch (Exception e) {
        }


        String encBody = "";
        String encryptKey = "";
        try {
            encBody = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, orgBody);
            encryptKey = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject input = new JSONObject();
            input.put("status", encBody);
            input.put("statusValue", encryptKey);
            orgBody = input.toString();

            ConstantMP.SOUT("Generated JSON= " + input.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orgBody);

        // As in getFolioHoldings, folioNum is passed separately from the encrypted body.
        Call<ResponseBody> call = nsdlApiMFCas.fetchFolioHoldings("ANDROID", nonceStr, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), folioNum, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * The caller's selectedJson is encrypted unchanged, with no parsing or validation here, so its
     * shape is entirely the caller's responsibility.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> folioHoldingsReview(String selectedJson, String folioNum, String investorPan) {
        String nonceStr = Util.getNonce();

        String orgBody = selectedJson;
        ConstantMP.SOUT("Data :: "+orgBody);


        String encBody = "";
        String encryptKey = "";
        try {
            encBody = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, orgBody);
            encryptKey = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentMFCasSelectFolio.sSymmetricKey_MFCAS, sSignedToken);
        } catch (Exception e) {
            ConstantMP.SOUT("Error found " + e);
        }

        try {
            JSONObject input = new JSONObject();
            input.put("status", encBody);
            input.put("statusValue", encryptKey);
            orgBody = input.toString();

            ConstantMP.SOUT("Generated JSON= " + input.toString());
        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orgBody);

        // folioNum again goes as a separate argument; only selectedJson is inside the envelope.
        Call<ResponseBody> call = nsdlApiMFCas.folioHoldingsReview("ANDROID", nonceStr, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(),folioNum, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

}
