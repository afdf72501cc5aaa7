/*
 * Builds Retrofit calls for the off-market transfer screens; each public method assembles a JSON
 * request, encrypts it and returns a Call<ResponseBody> that is never executed here, so the caller
 * must enqueue or execute it. Most methods follow one path: device fields from a ViewUtils over
 * the held Activity, a functionId, and user, DP and client ids read from NSDLApplication statics.
 * That whole JSON is encrypted with Crypt, wrapped as encryptedInput and posted through
 * nsdlApiSpeede.getSpAPI. The three offmarket_ methods instead AES-encrypt a small payload with a
 * key held by FragmentOffMarketPendingTransactions and RSA-wrap that key with sSignedToken. They
 * send both through nsdlApiOFFMarket, with token values taken from the RefreshTokenPojo captured
 * at construction. Exceptions in the JSON and encryption steps are caught and logged, so a failed
 * build still yields a Call, carrying an empty or partly empty body.
 */
package com.brivibex.NSDL.Android.offmarket;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.POJOClass.LoginPojo;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.NsdlApi;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentOffMarketPendingTransactions;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelFetchPendingTrxnVOLst;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Login identity is read from NSDLApplication statics each time a method runs, while the services
 * and the token object are fixed when the instance is built.
 */
public class OffMarketWebServiceParam {

    /**
     * Key material for the RSA step. It is produced once, when the class is initialised, by
     * NsdlService.serverKey from the embedded string. Each offmarket_ method passes it as the
     * second argument of asymmetricEncryptionUsingRSA to wrap the AES session key.
     */
    public static final String sSignedToken = NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB");
    private static NsdlApi nsdlApi;
    private NsdlApi nsdlApiSFT = null;
    /**
     * Service used by the three offmarket_ methods, which post through it with token-derived
     * arguments.
     */
    private NsdlApi nsdlApiOFFMarket = null;
    /**
     * Service behind every encryptedInput-style method. getSpAPI takes the session id and the
     * body, except in getNRI, which uses the overload without a session id.
     */
    private NsdlApi nsdlApiSpeede = null;
    /**
     * Reference taken once in the constructor; the offmarket_ methods read the access token,
     * client id, id token and state from it. If ApplicationVariable later holds a different
     * RefreshTokenPojo object, this instance keeps using the old one, so build a new instance
     * after such a replacement.
     */
    private RefreshTokenPojo TOKEN_RES = null;
    private LoginPojo loginPojo = null;
    private String mUserId, mDpID, mClientId;
    /**
     * Must be an Activity for every encryptedInput-style method. Each one casts it to Activity to
     * build ViewUtils before its try block, so any other Context type throws ClassCastException
     * straight to the caller.
     */
    private Context context;
    private String UUid, mobAppversion, imei, mobDeviceOs, mobOSVersion;

    /**
     * Looks up the services once and keeps references to the token and login objects currently in
     * the ApplicationVariable singleton; no request is built or sent here.
     */
    public OffMarketWebServiceParam(Context context) {
        this.context = context;
        nsdlApiSFT = NsdlService.getSftApiService();
        nsdlApiOFFMarket = NsdlService.getOffMarketService();
        nsdlApiSpeede = NsdlService.getServiceSpeede();
        // If no RefreshTokenPojo is stored yet, this is null, and every offmarket_ method will
        // fail when it builds its Call.
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        loginPojo = ApplicationVariable.getInstance().getLoginPojo();
    }

    /**
     * Sends functionId 1004 with the given otp. As in the other encryptedInput methods, the JSON
     * joins five device fields, the functionId, any method-specific keys, and userId, dpId and
     * clientId from NSDLApplication.
     */
    public Call<ResponseBody> OTP2Factor(String otp) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        // Everything from here to the envelope is one try block. If any step throws, for example
        // toUpperCase on a null NSDLApplication.mUSER_ID or a failure inside Crypt.encrypt, the
        // remaining steps are skipped. The error is only logged and encryptedInput keeps its empty
        // initial value.
        try {

            JSONObject jsonObject = new JSONObject();
            // Device identity block shared by these methods: the OS is the fixed string ANDROID,
            // and the other four values come from ViewUtils for the current Activity.
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "1004");
            jsonObject.put("otp", otp);
            // The stored user id is upper-cased before sending, so a stored value ab12 goes out as
            // AB12; dpId and clientId are sent exactly as stored.
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);

            // The complete plain JSON is serialised first because the encrypted value covers all
            // of it, device fields included.
            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            // The server receives a single key, encryptedInput, whose value is Crypt.encrypt of
            // the serialised JSON using the bytes from CryptoConstants.getStringBytes(). None of
            // the plain fields travel beside it.
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        // Built outside the try, so it always runs; after a failed build the posted body is the
        // empty string under a JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        // NSDLApplication.sessionId is read at this moment and handed to getSpAPI with the body.
        // The Call is only constructed here.
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        // Retrofit's Call.request() builds the HTTP request so its URL can be logged; it does not
        // send anything.
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6001 with the beneficiary DP id, client id and PAN.
     */
    public Call<ResponseBody> validateBeneficiary(String ben_dp_id, String ben_client_id, String ben_name, String ben_pan) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6001");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            // Concatenating with an empty string turns a null argument into the text null, so the
            // key is still sent with that four-letter value.
            jsonObject.put("benDpId", ben_dp_id + "");
            jsonObject.put("benClientId", ben_client_id + "");
            jsonObject.put("benPan", ben_pan + "");

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6004 with the full beneficiary details. accType is used twice, as a field
     * and to choose benName, so a null accType makes equalsIgnoreCase throw inside the try and the
     * body goes out empty.
     */
    public Call<ResponseBody> addBeneficiary(String ben_dp_id, String ben_client_id, String ClientCode,
                                             String ben_pan, String accType, String ben_name, String pan_exempted) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6004");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            jsonObject.put("benDpId", ben_dp_id + "");
            jsonObject.put("benClientId", ben_client_id + "");
            // The key here is clientCode with a lower-case c; the two addBenOTP methods send the
            // same argument under ClientCode.
            jsonObject.put("clientCode", ClientCode + "");
            jsonObject.put("benPan", ben_pan + "");
            jsonObject.put("accType", accType + "");
            // benName carries ben_name only when accType matches the literal tested here, ignoring
            // case, so an upper- or lower-case spelling both send the given name. Any other
            // accType, such as OTHER, sends the fixed placeholder below whatever ben_name holds.
            if (accType.equalsIgnoreCase("NSDL")) {
                jsonObject.put("benName", ben_name + "");
            } else {
                jsonObject.put("benName", "NON_NSDL");
            }
            // Sent as text. The caller's value passes through unchanged except that null becomes
            // the string null.
            jsonObject.put("pan_exempted", pan_exempted + "");

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6005 with only the shared device and identity fields; there is no
     * method-specific key.
     */
    public Call<ResponseBody> listBeneficiary() {
        ViewUtils viewUtils = new ViewUtils((Activity) context);

        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6005");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6006 with the chosen beneficiaries nested under data and then
     * beneficiary_dtl, one JSON object per list entry in list order. An empty list sends an empty
     * array. A null list throws on size() inside the try, so the body is sent empty.
     */
    public Call<ResponseBody> deleteBeneficiary(ArrayList<ModelBeneficiaryList> arrayListData) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);

        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6006");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            JSONArray array = new JSONArray();
            for (int i = 0; i < arrayListData.size(); i++) {
                ModelBeneficiaryList obj = arrayListData.get(i);
                JSONObject obj_json = new JSONObject();
                // Entries whose accType is N, in either case, become the first long form with
                // benClientId, benDpId, benName and benPan. Every other entry gets the second long
                // form with clientCode, benDpId and benPan and no name. For a list of one N entry
                // and one X entry, the array holds one object of each shape. A null getAccType()
                // throws and empties the body.
                if (obj.getAccType().equalsIgnoreCase("N")) {
                    obj_json.put("accType", "NSDL");
                    obj_json.put("benClientId", obj.getBenClientId());
                    obj_json.put("benDpId", obj.getBenDpId());
                    obj_json.put("benName", obj.getBenName());
                    obj_json.put("benPan", obj.getBenPan());
                } else {
                    obj_json.put("accType", "NON_NSDL");
                    obj_json.put("clientCode", obj.getClientCode());
                    obj_json.put("benDpId", obj.getBenDpId());
                    obj_json.put("benPan", obj.getBenPan());
                }
                array.put(obj_json);
            }
            // The array sits one level deeper than the other fields, under data and then
            // beneficiary_dtl, rather than on the root object.
            JSONObject finalObjArrObj = new JSONObject();
            finalObjArrObj.put("beneficiary_dtl", array);
            jsonObject.put("data", finalObjArrObj);
            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6003 with the otp, instrType 2 and the same beneficiary_dtl array that
     * deleteBeneficiary builds. The array code is written out again here, so a change to either
     * entry shape must be made in both methods.
     */
    public Call<ResponseBody> OTPverifyDeleteBen(ArrayList<ModelBeneficiaryList> arrayListData, String otp) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);

        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6003");
            // instrType 2 is sent as a string. OTPsendDeleteBen sends the same value, while
            // addBenOTPSend and addBenOTPVerify share functionIds 6002 and 6003 but omit this key.
            jsonObject.put("instrType", "2");
            jsonObject.put("otp", otp);
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);

            JSONArray array = new JSONArray();
            for (int i = 0; i < arrayListData.size(); i++) {
                ModelBeneficiaryList obj = arrayListData.get(i);
                JSONObject obj_json = new JSONObject();
                if (obj.getAccType().equalsIgnoreCase("N")) {
                    obj_json.put("accType", "NSDL");
                    obj_json.put("benClientId", obj.getBenClientId());
                    obj_json.put("benDpId", obj.getBenDpId());
                    obj_json.put("benName", obj.getBenName());
                    obj_json.put("benPan", obj.getBenPan());
                } else {
                    obj_json.put("accType", "NON_NSDL");
                    obj_json.put("clientCode", obj.getClientCode());
                    obj_json.put("benDpId", obj.getBenDpId());
                    obj_json.put("benPan", obj.getBenPan());
                }
                array.put(obj_json);
            }
            JSONObject finalObjArrObj = new JSONObject();
            finalObjArrObj.put("beneficiary_dtl", array);
            jsonObject.put("data", finalObjArrObj);
            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6002 with resend_otp and instrType 2. No beneficiary details go with this
     * request.
     */
    public Call<ResponseBody> OTPsendDeleteBen(String resend_otp) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6002");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            jsonObject.put("resend_otp", resend_otp + "");
            // accType is the four-letter string null, not a JSON null and not an omitted key.
            jsonObject.put("accType", "null");
            jsonObject.put("instrType", "2");

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON >>aa= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6002 with the full beneficiary details, the resend_otp value and
     * pan_exempted. benName follows the same accType rule as addBeneficiary, and a null accType
     * again leaves the body empty.
     */
    public Call<ResponseBody> addBenOTPSend(String ben_dp_id, String ben_client_id, String ClientCode, String ben_pan, String resend_otp, String accType, String ben_name, String panExempted) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6002");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            jsonObject.put("benDpId", ben_dp_id + "");
            jsonObject.put("benClientId", ben_client_id + "");
            // The key is ClientCode with a capital C, whereas addBeneficiary and
            // getInstructionSpeedeReferenceNumber use clientCode.
            jsonObject.put("ClientCode", ClientCode + "");
            jsonObject.put("benPan", ben_pan + "");
            jsonObject.put("resend_otp", resend_otp + "");
            jsonObject.put("accType", accType + "");
            if (accType.equalsIgnoreCase("NSDL")) {
                jsonObject.put("benName", ben_name + "");
            } else {
                jsonObject.put("benName", "NON_NSDL");
            }

            jsonObject.put("pan_exempted", panExempted + "");

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6003 with every field addBenOTPSend sends plus the otp. The verify request
     * therefore repeats each beneficiary detail given when the OTP was requested, so both calls
     * need the same argument values.
     */
    public Call<ResponseBody> addBenOTPVerify(String ben_dp_id, String ben_client_id, String ClientCode,
                                              String ben_pan, String resend_otp, String accType,
                                              String ben_name, String panExempted, String otp) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6003");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            jsonObject.put("benDpId", ben_dp_id + "");
            jsonObject.put("benClientId", ben_client_id + "");
            jsonObject.put("ClientCode", ClientCode + "");
            jsonObject.put("benPan", ben_pan + "");
            jsonObject.put("accType", accType + "");
            jsonObject.put("resend_otp", resend_otp + "");
            // Same benName rule as in addBeneficiary: the given name only for the matching
            // accType, the fixed placeholder otherwise.
            if (accType.equalsIgnoreCase("NSDL")) {
                jsonObject.put("benName", ben_name + "");
            } else {
                jsonObject.put("benName", "NON_NSDL");
            }

            jsonObject.put("pan_exempted", panExempted + "");
            // A null otp is sent as the text null, like every value here built with concatenation.
            jsonObject.put("otp", otp + "");

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6007 with only the shared device and identity fields.
     */
    public Call<ResponseBody> getReasonAndPurposeCode() {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6007");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6008 with the transfer instruction. Unlike the beneficiary methods,
     * arguments are put without concatenation, so each value keeps exactly what the caller passed.
     * For example, isinQty and consideration_amt stay whatever strings the screen produced.
     */
    public Call<ResponseBody> getInstructionSpeedeReferenceNumber(String benDpId, String benClientId, String ClientCode
            , String accType, String executionDate, String isin, String isinQty, String reasonCode, String purposeCode,
                                                                  String consFlag, String consideration_amt,
                                                                  String payment_date, String payment_mode,
                                                                  String arrTransfreeName, String arrTransfreeBankName,
                                                                  String bankaccountNumber, String arrPayTranscNum,
                                                                  String stamp_duty_paid_by) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());


            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);

            jsonObject.put("functionId", "6008");
            jsonObject.put("benDpId", benDpId);
            jsonObject.put("benClientId", benClientId);
            jsonObject.put("clientCode", ClientCode);
            jsonObject.put("accType", accType);
            jsonObject.put("executionDate", executionDate);
            jsonObject.put("isin", isin);
            jsonObject.put("isinQty", isinQty);
            jsonObject.put("reasonCode", reasonCode);
            // The key is purposecode with a lower-case c, while the parameter is purposeCode.
            jsonObject.put("purposecode", purposeCode);
            jsonObject.put("consFlag", consFlag);
            jsonObject.put("consideration_amt", consideration_amt);
            jsonObject.put("payment_date", payment_date);
            jsonObject.put("payment_mode", payment_mode);
            jsonObject.put("arrTransfreeName", arrTransfreeName);
            jsonObject.put("arrTransfreeBankName", arrTransfreeBankName);
            jsonObject.put("bankaccountNumber", bankaccountNumber);
            jsonObject.put("arrPayTranscNum", arrPayTranscNum);
            jsonObject.put("stamp_duty_paid_by", stamp_duty_paid_by);
            // These two keys always carry the four-letter string null rather than a JSON null or
            // an omitted key.
            jsonObject.put("arrModeOfPay", "null");
            jsonObject.put("blockWithEarlyPayIn", "null");

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6009 with the transaction reference exactly as passed in.
     */
    public Call<ResponseBody> sendOTP_IDDInstruction(String trans_ref_no) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6009");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            jsonObject.put("trans_ref_no", trans_ref_no);


            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();


        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6010 with speedetxnNum and the otp, both put as given.
     */
    public Call<ResponseBody> verifyOTP_IDDInstruction(String speedetxnNum, String otp) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6010");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);
            jsonObject.put("speedetxnNum", speedetxnNum);
            jsonObject.put("otp", otp);

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 6013 with only the shared device and identity fields.
     */
    public Call<ResponseBody> getISINList() {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "6013");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 1001 with the same shared fields as the other methods. Only the order of
     * the put calls differs, which does not change what the JSON object contains.
     */
    public Call<ResponseBody> getSOH() {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("functionId", "1001");
            jsonObject.put("userId", NSDLApplication.mUSER_ID.toUpperCase());
            jsonObject.put("dpId", NSDLApplication.DP_Id);
            jsonObject.put("clientId", NSDLApplication.clientId);

            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(NSDLApplication.sessionId, body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Sends functionId 1020 using the three arguments instead of NSDLApplication statics. The user
     * name goes under userName rather than userId and is not upper-cased. The method reads no
     * NSDLApplication field at all.
     */
    public Call<ResponseBody> getNRI(String user_name, String dpID, String client_id) {
        ViewUtils viewUtils = new ViewUtils((Activity) context);
        String encryptedInput = "";
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobDeviceOS", "ANDROID");
            jsonObject.put("mobAppVersion", viewUtils.mobAppversion());
            jsonObject.put("imeiNumber", viewUtils.getImei());
            jsonObject.put("mobDeviceUuId", viewUtils.getUUID());
            jsonObject.put("mobOSVersion", viewUtils.mobOSVersion());
            // param
            jsonObject.put("functionId", "1020");
            jsonObject.put("userName", user_name);
            jsonObject.put("dpId", dpID);
            jsonObject.put("clientId", client_id);

            String jsonInput = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());
            JSONObject inputjsonObject = new JSONObject();
            inputjsonObject.put("encryptedInput", Crypt.encrypt(jsonInput, CryptoConstants.getStringBytes()));
            encryptedInput = inputjsonObject.toString();

        } catch (Exception ignored) {
            // Besides the usual SOUT line, the exception text is also written to Log.e under the
            // tag Execpt.
            Log.e("Execpt", ignored.toString());
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedInput);
        // this call goes out without a session id
        Call<ResponseBody> call = nsdlApiSpeede.getSpAPI(body);
        ConstantMP.SOUT("API:-" + call.request().url());
        return call;
    }

    /**
     * Needs API level 26, as the annotation declares. Requests one page of transactions:
     * pageNumber and pageSize go in as JSON numbers, so page 2 of size 20 gives pageSize 20 and
     * pageNo 2 before encryption.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> offmarket_getTransactionList(int pageNumber, int pageSize) {
        String reqData = "";
        String symEnc = "";
        String asymEnc = "";
        String finalEncryptedRequest = "";
        // One nonce per Call from Util.getNonce(); it is passed to the service method beside the
        // token values, not inside the encrypted payload.
        String nonceValue = Util.getNonce();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNo", pageNumber);
            reqData = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + reqData);

        } catch (Exception ignored) {

        }

        // payload is AES-encrypted with the session key; the session key itself is RSA-encrypted
        try {
            // Both steps use the same static key from FragmentOffMarketPendingTransactions, so it
            // must be set before any offmarket_ method runs. If JSON building failed above,
            // reqData is still empty, and the empty string is what gets AES-encrypted.
            symEnc = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, reqData);
            asymEnc = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, sSignedToken);
        } catch (Exception ignored) {
            ConstantMP.SOUT("Error found " + ignored);
        }

        // If either encryption threw, its output stays empty and the envelope still goes out with
        // an empty status or statusValue.
        try {

            JSONObject jsonObject = new JSONObject();
            // status holds the AES ciphertext of the payload and statusValue holds the RSA-wrapped
            // session key.
            jsonObject.put("status", symEnc);
            jsonObject.put("statusValue", asymEnc);

            finalEncryptedRequest = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalEncryptedRequest);
        // The token values come from TOKEN_RES: the access token prefixed with Bearer and a space,
        // then the client id, id token and state. This line is outside every try, so a null
        // TOKEN_RES throws NullPointerException to the caller.
        Call<ResponseBody> call = nsdlApiOFFMarket.offmarket_getTransactionList("ANDROID", nonceValue, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Needs API level 26. Asks for an off-market OTP: flag goes in as a JSON boolean under
     * resendOtpFlag, so true gives resendOtpFlag true before encryption. The encryption and
     * envelope steps match offmarket_getTransactionList.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> offmarket_generateOTP(boolean flag) {
        String reqData = "";
        String symEnc = "";
        String asymEnc = "";
        String finalEncryptedRequest = "";
        String nonceValue = Util.getNonce();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resendOtpFlag", flag);
            reqData = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + reqData);

        } catch (Exception ignored) {

        }

        try {
            // Same key and wrapping as the transaction-list request; a change to the encryption
            // scheme has to be made in all three offmarket_ methods.
            symEnc = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, reqData);
            asymEnc = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, sSignedToken);
        } catch (Exception ignored) {
            ConstantMP.SOUT("Error found " + ignored);
        }

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", symEnc);
            jsonObject.put("statusValue", asymEnc);

            finalEncryptedRequest = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalEncryptedRequest);
        // Only the service method differs from offmarket_getTransactionList; the nonce and token
        // arguments are built the same way.
        Call<ResponseBody> call = nsdlApiOFFMarket.offmarket_generateOTP("ANDROID", nonceValue, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }

    /**
     * Needs API level 26. Sends the approved transactions with the OTP. Each entry's getIrtRecId()
     * is turned into a string, so records 101 and 102 with OTP 123456 give approvedTrxn
     * ["101","102"] and otpNumber 123456 as a string.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Call<ResponseBody> offmarket_validateOTP(ArrayList<ModelFetchPendingTrxnVOLst> arrayListData, String otpValue) {
        String reqData = "";
        String symEnc = "";
        String asymEnc = "";
        String finalEncryptedRequest = "";
        String nonceValue = Util.getNonce();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray arryList = new JSONArray();
            // List order is kept in the array. An empty list sends an empty array, while a null
            // list throws inside the try and leaves reqData empty, so an encrypted empty string is
            // sent.
            for (int i = 0; i < arrayListData.size(); i++) {
                arryList.put(arrayListData.get(i).getIrtRecId() + "");
            }
            jsonObject.put("approvedTrxn", arryList);
            // The OTP is put as the string the caller supplied, not converted to a number.
            jsonObject.put("otpNumber", otpValue);
            reqData = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + reqData);

        } catch (Exception ignored) {

        }

        try {
            // Encrypted and wrapped exactly as in the other two offmarket_ methods, with the same
            // static key.
            symEnc = KYCEncryptionClass.symmetricEncryptionUsingAES(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, reqData);
            asymEnc = KYCEncryptionClass.asymmetricEncryptionUsingRSA(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, sSignedToken);
        } catch (Exception ignored) {
            ConstantMP.SOUT("Error found " + ignored);
        }

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", symEnc);
            jsonObject.put("statusValue", asymEnc);

            finalEncryptedRequest = jsonObject.toString();
            ConstantMP.SOUT("Generated JSON= " + jsonObject.toString());

        } catch (Exception ignored) {
            ConstantMP.SOUT("Error " + ignored);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), finalEncryptedRequest);
        // Built like the other two offmarket_ calls but through offmarket_validateOTP; a null
        // TOKEN_RES again throws here, outside any try.
        Call<ResponseBody> call = nsdlApiOFFMarket.offmarket_validateOTP("ANDROID", nonceValue, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
        ConstantMP.SOUT("API:-" + call.request().url());

        return call;
    }
}
