/*
 * Sends the QR registration steps to the server and routes each outcome to the owning screen. The
 * constructor captures the session id, and through getCommonParams the user and device fields,
 * once. Each request method starts from getQrParams with its function id, adds its own fields,
 * encrypts the map through CommonData.getEncryptionURL and posts it with send. NetworkProcessor
 * then calls back onSuccess, onError or hideProgressInfo. A failure status or a network error goes
 * to HandleFailedStatus with this object as its dialog callback, and an OK press tagged APP_LOGOUT
 * starts a logout through Apicalls.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.POJOClass.ErrorPojoClass;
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

import org.json.JSONObject;

/**
 * Sends the QR registration requests to Entry.do like Apicalls (encrypted JSON, session cookie).
 * functionIds: 8001 = registration check (QR_REGISTRATION_CHECK), 8002 = de-registration
 * (QR_DE_REGISTRATION), 8003 = registration, sends the OTPs (QR_REGISTRATION), 8004 = OTP submit
 * (QR_REGISTRATION_OTP).
 */
public class QRApicalls implements QRApiInterface, ResponseHandler, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {
    /**
     * Static fields, replaced by each construction and shared by all instances.
     */
    private static NsdlApi nsdlApi;
    private static ViewUtils viewUtils;
    private Context mContext;
    private Activity activity;
    /**
     * Read once here; a later change to NSDLApplication.sessionId is not seen by this instance.
     */
    private String SessionID;
    private HandleFailedStatus handleFailedStatus;
    private ClearFields clearFields;
    private CommonInterface commonInterface;
    private String mClientId, mUserId, mDpID, mobDeviceOs, mobOSVersion, mobAppversion, imei, UUid;

    public QRApicalls(Context mContext, CommonInterface commonInterface, ClearFields clearFields) {
        this.mContext = mContext;
        NsdlService.setContext(mContext);
        nsdlApi = NsdlService.getNsdlService();
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) mContext;
        this.clearFields = clearFields;
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;
        this.SessionID = NSDLApplication.sessionId;
        // Runs last because it reads device details through viewUtils, which is set just above.
        getCommonParams();
    }

    /**
     * Fills the common fields from NSDLApplication and the device. A NameNotFoundException is
     * swallowed, and the fields after the failing call stay null, which getQrParams then writes as
     * JSON null. NSDLApplication.mUSER_ID must be non-null, since the toUpperCase call is not
     * guarded.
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
     * Each call builds a new object, so one request's extra fields never carry into the next. A
     * later addProperty with the same key, as in QrRegistration, replaces the value.
     */
    private JsonObject getQrParams(String functionId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", functionId);
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return jsonObject;
    }

    private void send(HashMap<String, String> params, Constants.Apicalls apiType) {
        // The encrypted map is turned into org.json text and posted as a UTF-8 JSON body with the
        // session id captured at construction.
        JSONObject jsonObject = new JSONObject(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getQRRegistration(SessionID, body), this, apiType);
    }

    @Override
    public void QrCheckRegistration(final String URL) {
        send(CommonData.getEncryptionURL(getQrParams("8001")), Constants.Apicalls.QR_REGISTRATION_CHECK);
    }

    @Override
    public void QrCheckDERegistration(final String URL) {
        send(CommonData.getEncryptionURL(getQrParams("8002")), Constants.Apicalls.QR_DE_REGISTRATION);
    }

    /**
     * pass and mpin (third argument) are Md5random hashes with sValue (fourth argument); one of
     * them is empty.
     */
    @Override
    public void QrRegistration(final String uid, final String pass, final String userId, final String sessionId, final boolean relogin) {
        JsonObject jsonObject = getQrParams("8003");
        // Replaces the userId from getQrParams with the upper-cased uid.
        jsonObject.addProperty("userId", uid.toUpperCase());
        jsonObject.addProperty("passWord", pass);
        jsonObject.addProperty("mpin", userId);
        jsonObject.addProperty("sValue", sessionId);
        // Sent as the text "true" or "false".
        jsonObject.addProperty("relogin", String.valueOf(relogin));
        send(CommonData.getEncryptionURL(jsonObject), Constants.Apicalls.QR_REGISTRATION);
    }

    @Override
    public void QrRegistrationSubmitOtp(final String mobileNo, final String email, final String otpEmail, final String otpMobile) {
        JsonObject jsonObject = getQrParams("8004");
        jsonObject.addProperty("mobileNo", mobileNo);
        jsonObject.addProperty("emailId", email);
        jsonObject.addProperty("otpEmail", otpEmail);
        jsonObject.addProperty("otpMobile", otpMobile);
        send(CommonData.getEncryptionURL(jsonObject), Constants.Apicalls.QR_REGISTRATION_OTP);
    }

    @Override
    public void hideProgressInfo() {
        commonInterface.dismissLoader();
    }

    @Override
    public void onSuccess(String response, String function, Constants.Apicalls apiType) {
        // If the trimmed function value is F in any case, the reply is parsed into an
        // ErrorPojoClass and handed to HandleFailedStatus. Any other value passes the raw response
        // to the screen with its tag.
        if (function.trim().equalsIgnoreCase("F")) {
            ErrorPojoClass errorPojoClass = new Gson().fromJson(response, ErrorPojoClass.class);
            handleFailedStatus = new HandleFailedStatus(mContext, function, errorPojoClass, this, clearFields, apiType);
        } else {
            commonInterface.commonResponse(response, apiType);
        }
    }

    @Override
    public void onError(String error, Constants.Apicalls apiType) {
        // The loader is dismissed here, before error handling starts.
        commonInterface.dismissLoader();
        handleFailedStatus = new HandleFailedStatus(mContext, error, null, this, clearFields, apiType);
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle handle) {
        // Only APP_LOGOUT acts: a fresh Apicalls with the same screen callbacks runs the logout.
        if (handle.equals(Constants.OkButtonHandle.APP_LOGOUT)) {
            new Apicalls(mContext, commonInterface, clearFields).Logout();
        }
    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle handle) {

    }

    @Override
    public void errorRetryNetworkData() {

    }
}
