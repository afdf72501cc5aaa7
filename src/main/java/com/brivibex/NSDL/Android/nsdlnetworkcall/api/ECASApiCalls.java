/*
 * Builds the e-CAS subscription requests, sends them through NetworkProcessor and routes the
 * replies. The constructor sets up NsdlService, takes the session id and reads user and device
 * fields once. Each call puts those fields and a functionId into a JSON object, passes it through
 * CommonData.getEncryptionURL, and posts the resulting map as a JSON body. Replies arrive in
 * onSuccess or onError tagged with the Constants.Apicalls value given at send time. They go to
 * CommonInterface on success or to HandleFailedStatus on failure, whose OK button can lead to a
 * logout.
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
 * Sends the e-CAS subscription requests to Entry.do like Apicalls (encrypted JSON, session cookie).
 * functionIds: 7001 = subscription status (ECAS_SUBSCRIPTION), 7002 = subscription email
 * (ECAS_SUBSCRIPTION_EMAIL).
 */
public class ECASApiCalls implements ECASApiInterface, ResponseHandler, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {
    /**
     * Static, so each construction replaces the API client and ViewUtils that all instances share.
     */
    private static NsdlApi nsdlApi;
    private static ViewUtils viewUtils;
    private Context mContext;
    private Activity activity;
    private String SessionID;
    private HandleFailedStatus handleFailedStatus;
    private ClearFields clearFields;
    private CommonInterface commonInterface;
    private String mClientId, mUserId, mDpID, mobDeviceOs, mobOSVersion, mobAppversion, imei, UUid;

    public ECASApiCalls(Context mContext, CommonInterface commonInterface, ClearFields clearFields) {
        this.mContext = mContext;
        NsdlService.setContext(mContext);
        nsdlApi = NsdlService.getNsdlService();
        // The context must be an Activity, or this cast throws; ViewUtils is built from it.
        activity = (Activity) mContext;
        this.clearFields = clearFields;
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;
        // Read once here, so a session id changed after construction is not sent by this instance.
        this.SessionID = NSDLApplication.sessionId;
        getCommonParams();
    }

    /**
     * Reads the device fields in order. If a ViewUtils call throws NameNotFoundException, the
     * fields after it stay null and go into the payload that way.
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
     * Both subscription requests share this payload and differ only in functionId.
     */
    private HashMap<String, String> getEcasParams(String functionId) {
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
        return CommonData.getEncryptionURL(jsonObject);
    }

    @Override
    public void SubscriptionECAS() {
        // new JSONObject(Map) turns the map's entries into JSON members, so the body carries what
        // getEncryptionURL returned, not the plain payload.
        JSONObject jsonObject = new JSONObject(getEcasParams("7001"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getECASSubscription(SessionID, body), this, Constants.Apicalls.ECAS_SUBSCRIPTION);
    }

    @Override
    public void SuscriptionforECASEmail() {
        JSONObject jsonObject = new JSONObject(getEcasParams("7002"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getECASSubscriptionEmail(SessionID, body), this, Constants.Apicalls.ECAS_SUBSCRIPTION_EMAIL);
    }

    @Override
    public void hideProgressInfo() {
        commonInterface.dismissLoader();
    }

    /**
     * A function value of "F", ignoring case and surrounding spaces, marks a failure. The body is
     * parsed as ErrorPojoClass and HandleFailedStatus shows it with this object as callback. Any
     * other value passes the raw body to commonResponse along with apiType, so the screen can tell
     * the two calls apart.
     */
    @Override
    public void onSuccess(String response, String function, Constants.Apicalls apiType) {
        if (function.trim().equalsIgnoreCase("F")) {
            ErrorPojoClass errorPojoClass = new Gson().fromJson(response, ErrorPojoClass.class);
            handleFailedStatus = new HandleFailedStatus(mContext, function, errorPojoClass, this, clearFields, apiType);
        } else {
            commonInterface.commonResponse(response, apiType);
        }
    }

    @Override
    public void onError(String error, Constants.Apicalls apiType) {
        // The loader is dismissed before the failure is handled, so no spinner stays over the
        // error dialog.
        commonInterface.dismissLoader();
        handleFailedStatus = new HandleFailedStatus(mContext, error, null, this, clearFields, apiType);
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle handle) {
        // Only APP_LOGOUT does anything: a new Apicalls with the same callbacks sends the logout
        // request.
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
