/*
 * Builds and sends the mutual-fund requests of the app and routes their replies. Each public call
 * method fills a Gson object with the user, depository and device fields gathered once by
 * getCommonParams, plus its own inputs and a functionId. It passes that object through
 * CommonData.getEncryptionURL, wraps the resulting map as a JSON body and hands the Retrofit call
 * to NetworkProcessor with an Apicalls tag. Normal replies go to the CommonInterface with their
 * tag, and failures go to HandleFailedStatus. A logout request is sent when a dialog reports OK
 * with APP_LOGOUT.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.POJOClass.ErrorPojoClass;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.ErrorHandlerCallback;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.HandleFailedStatus;
import com.brivibex.NSDL.Android.nsdlnetworkcall.NetworkProcessor;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ResponseHandler;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class MFApiCalls extends BaseFragment implements MFApiInterface, ResponseHandler, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {
    /**
     * Static, so each new instance replaces the helper for every instance; the constructor must
     * set it before getCommonParams reads device data from it.
     */
    private static ViewUtils viewUtils;
    /**
     * Also static and reset by each constructor; this shared Retrofit service is used for every
     * request, including logout.
     */
    private static NsdlApi nsdlApi;
    private Context mContext;
    private Activity activity;
    /**
     * Copied once from NSDLApplication.sessionId at construction, so a later change to that value
     * is not seen here and every request keeps sending the copied one.
     */
    private String SessionID;
    private HandleFailedStatus handleFailedStatus;
    private ClearFields clearFields;
    private CommonInterface commonInterface;
    /**
     * Common request fields filled by getCommonParams and sent in every request body built here.
     */
    private String mClientId, mUserId, mDpID, mobDeviceOs, mobOSVersion, mobAppversion, imei, UUid;

    /**
     * mContext must be an Activity, since it is cast to one for ViewUtils. NsdlService gets the
     * context before the service is fetched, and getCommonParams runs last because it reads
     * through viewUtils.
     */
    public MFApiCalls(Context mContext, CommonInterface commonInterface, ClearFields clearFields) {
        this.mContext = mContext;
        NsdlService.setContext(mContext);
        nsdlApi = NsdlService.getNsdlService();
        activity = (Activity) mContext;
        this.clearFields = clearFields;
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;
        this.SessionID = NSDLApplication.sessionId;
        getCommonParams();
    }

    @Override
    public void errorRetryNetworkData() {

    }

    /**
     * NSDLApplication.mUSER_ID must be set before this runs, since it is upper-cased here. If a
     * ViewUtils call throws NameNotFoundException the exception is swallowed, and every field
     * assigned after that call stays null. Gson then adds those fields as JSON null.
     */
    public void getCommonParams() {
        try {
            this.mClientId = NSDLApplication.clientId;
            this.mDpID = NSDLApplication.DP_Id;
            this.mUserId = NSDLApplication.mUSER_ID.toUpperCase();
            mobDeviceOs = "ANDROID";
            this.mobOSVersion = viewUtils.mobOSVersion();
            this.imei = viewUtils.getImei();
            this.mobAppversion = viewUtils.mobAppversion();
            UUid = viewUtils.getUUID();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }


    /**
     * Request map for the MF list: functionId 2016 with only the common fields. As in every
     * builder here, the Gson object goes to CommonData.getEncryptionURL, and the map it returns
     * becomes the request body.
     */
    private HashMap<String, String> getListForMF() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2016");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return CommonData.getEncryptionURL(jsonObject);

    }

    /**
     * OTP submission body (functionId 2019). isin, requestedValue and units are concatenated with
     * an empty string, so a null argument is sent as the text "null" rather than JSON null. otp
     * and speedeTxnNum are added as given, and userType and userRole are fixed values.
     */
    private HashMap<String, String> reqSubmitOtp(String otp, String speedeTxnNum, String units, String isin, String requestedValue) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2019");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("isin", "" + isin);
        jsonObject.addProperty("requestedValue", "" + requestedValue);
        jsonObject.addProperty("mfredemptionRequestUnits", "" + units);
        jsonObject.addProperty("speedetxnNum", speedeTxnNum);
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("userType", "INV");
        jsonObject.addProperty("userRole", "5");
        return CommonData.getEncryptionURL(jsonObject);

    }

    /**
     * Logout body: functionId 9999 with only the common fields, used only from processOkButton.
     */
    private HashMap<String, String> getLogout() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "9999");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        return CommonData.getEncryptionURL(jsonObject);
    }

    @Override
    public void getMfList() {

        // Shared send pattern: the returned map is wrapped in an org.json object, and its text
        // becomes a UTF-8 JSON body. The call is sent with the session ID through
        // getQRRegistration, and NetworkProcessor reports back to this ResponseHandler with the
        // MF_LIST tag, which is how the reply is matched to this request.
        JSONObject jsonObject = new JSONObject(getListForMF());
        RequestBody body = RequestBody.create
                (MediaType.parse
                        ("application/json;" +
                                " charset=utf-8"),
                        jsonObject.toString());
        // Every MF request here uses the same getQRRegistration endpoint; only the functionId
        // inside the body tells them apart.
        Call<ResponseBody> call = nsdlApi.getQRRegistration(SessionID, body);
        NetworkProcessor.getInstance(mContext).networkCall(call, this, Constants.Apicalls.MF_LIST);
    }


    /**
     * Request-OTP body (functionId 2018). Unlike reqSubmitOtp, the three inputs are added
     * directly, so null values become JSON null instead of "null" text.
     */
    private HashMap<String, String> requestMFOtp(String requestedValue, String isin, String units) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2018");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("isin", isin);
        jsonObject.addProperty("requestedValue", requestedValue);
        jsonObject.addProperty("mfredemptionRequestUnits", units);

        return CommonData.getEncryptionURL(jsonObject);
    }


    /**
     * Regenerate-OTP body (functionId 2026). The transaction number comes from the MfReqOTPPOJO
     * stored in ApplicationVariable, so that object must be set before regenerateOTP is called; a
     * null number is sent as the text "null".
     */
    private HashMap<String, String> regenateMFOTp() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2026");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("speedetxnNum", "" + ApplicationVariable.getInstance().getMfReqOTPPOJO().getSpeedeTransactionNumber());
        return CommonData.getEncryptionURL(jsonObject);

    }

    /*ISIN*/
    @Override
    public void getMfIsin(String isin) {


        // Looks up one ISIN; the reply is tagged MF_REQ_ISIN.
        JSONObject jsonObject = new JSONObject(getReqIsin(isin));
        RequestBody body = RequestBody.create
                (MediaType.parse
                        ("application/json;" +
                                " charset=utf-8"),
                        jsonObject.toString());
        Call<ResponseBody> call = nsdlApi.getQRRegistration(SessionID, body);
        NetworkProcessor.getInstance(mContext).networkCall(call, this, Constants.Apicalls.MF_REQ_ISIN);

    }

    @Override
    public void regenerateOTP() {
        // The reply is tagged MF_REGENE_OTP; see regenateMFOTp for the stored value this depends
        // on.
        JSONObject jsonObject = new JSONObject(regenateMFOTp());
        RequestBody body = RequestBody.create
                (MediaType.parse
                        ("application/json;" +
                                " charset=utf-8"),
                        jsonObject.toString());
        Call<ResponseBody> call = nsdlApi.getQRRegistration(SessionID, body);
        NetworkProcessor.getInstance(mContext).networkCall(call, this, Constants.Apicalls.MF_REGENE_OTP);
    }

    /**
     * ISIN lookup body: functionId 1002 with the code sent under requestedISIN.
     */
    private HashMap<String, String> getReqIsin(String isin) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1002");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("requestedISIN", isin);

        return CommonData.getEncryptionURL(jsonObject);
    }

    @Override
    public void requestOTP(String requestedValue, String isin, String units) {
        // Arguments go to requestMFOtp in the same order; the reply is tagged MF_REQ_OTP.
        JSONObject jsonObject = new JSONObject(requestMFOtp(requestedValue, isin, units));
        RequestBody body = RequestBody.create
                (MediaType.parse
                        ("application/json;" +
                                " charset=utf-8"),
                        jsonObject.toString());
        Call<ResponseBody> call = nsdlApi.getQRRegistration(SessionID, body);
        NetworkProcessor.getInstance(mContext).networkCall(call, this, Constants.Apicalls.MF_REQ_OTP);
    }

    @Override
    public void submitOTP(String otp, String txnNum, String units, String isin, String value) {
        // The txnNum passed here is sent as speedetxnNum, whereas regenerateOTP takes its number
        // from ApplicationVariable instead. The reply is tagged MF_SUB_OTP.
        JSONObject jsonObject = new JSONObject(reqSubmitOtp(otp, txnNum, units, isin, value));
        RequestBody body = RequestBody.create
                (MediaType.parse
                        ("application/json;" +
                                " charset=utf-8"),
                        jsonObject.toString());
        Call<ResponseBody> call = nsdlApi.getQRRegistration(SessionID, body);
        NetworkProcessor.getInstance(mContext).networkCall(call, this, Constants.Apicalls.MF_SUB_OTP);
    }


    /**
     * Status query body (functionId 2020). Each filter is added only when TextUtils.isEmpty is
     * false, so null and empty strings are both left out. For example, with fromDate "", toDate
     * null, no transaction number and isin set, the body holds the common fields plus isin.
     */
    private HashMap<String, String> viewMF(String isin, String fromDate, String toDate, String transactionNumber) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2020");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        if (!TextUtils.isEmpty(fromDate))
            jsonObject.addProperty("submitFromDate", fromDate);
        if (!TextUtils.isEmpty(toDate))
            jsonObject.addProperty("submitToDate", toDate);
        if (!TextUtils.isEmpty(transactionNumber))
            jsonObject.addProperty("speedetxnNum", transactionNumber);
        if (!TextUtils.isEmpty(isin))
            jsonObject.addProperty("isin", isin);

        return CommonData.getEncryptionURL(jsonObject);
    }

    @Override
    public void viewMFDetails(String isin, String fromDate, String toDate, String transactionNumber) {


        // The reply is tagged MF_VIEW_STATUS; pass null or empty for any filter to omit it.
        JSONObject jsonObject = new JSONObject(viewMF(isin, fromDate, toDate, transactionNumber));
        RequestBody body = RequestBody.create
                (MediaType.parse
                        ("application/json;" +
                                " charset=utf-8"),
                        jsonObject.toString());
        Call<ResponseBody> call = nsdlApi.getQRRegistration(SessionID, body);
        NetworkProcessor.getInstance(mContext).networkCall(call, this, Constants.Apicalls.MF_VIEW_STATUS);


    }


    @Override
    public void hideProgressInfo() {
        // Clears both this fragment's loader and the caller's loader through CommonInterface.
        hideLoader();
        commonInterface.dismissLoader();
    }

    @Override
    public void onSuccess(String response, String function, Constants.Apicalls apiType) {

        // function must be non-null, since it is trimmed. "F", in any case and with surrounding
        // spaces, marks a failed reply: the body is parsed into ErrorPojoClass and passed with the
        // tag to HandleFailedStatus, with this as its callback. Any other value sends the raw
        // response and tag to CommonInterface, which must tell replies apart by the tag.
        if (function.trim().equalsIgnoreCase("F")) {

            ErrorPojoClass errorPojoClass = new Gson().fromJson(response, ErrorPojoClass.class);
            handleFailedStatus = new HandleFailedStatus(mContext, function, errorPojoClass, this, clearFields, apiType);
        } else {

            commonInterface.commonResponse(response, apiType);

        }

    }

    @Override
    public void onError(String error, Constants.Apicalls apiType) {
        // Only the local loader is hidden here, not the CommonInterface one.
        hideLoader();

        // The error text goes into the slot that onSuccess fills with the status flag, and no
        // ErrorPojoClass is passed.
        handleFailedStatus = new HandleFailedStatus(mContext, error, null, this, clearFields, apiType);
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle handle) {
        // Only the APP_LOGOUT handle acts; other handles do nothing. The logout goes through
        // nsdlApi.logout instead of getQRRegistration. Its reply returns to onSuccess tagged
        // LOGOUT and reaches CommonInterface unless the flag is "F".
        if (handle.equals(Constants.OkButtonHandle.APP_LOGOUT)) {

            JSONObject jsonObject = new JSONObject(getLogout());
            RequestBody body = RequestBody.create
                    (MediaType.parse
                            ("application/json;" +
                                    " charset=utf-8"),
                            jsonObject.toString());
            Call<ResponseBody> call = nsdlApi.logout(SessionID, body);
            NetworkProcessor.getInstance(mContext).networkCall(call, this, Constants.Apicalls.LOGOUT);

        }

    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle handle) {


    }


}
