/*
 * Sends the three CAS requests (mobile flag, document list and PDF document) through the shared
 * NetworkProcessor and passes each result back to the screen. Each request method wraps the
 * matching NsdlApi call and tags it with a Constants.Apicalls value. The processor then calls
 * onSuccess, onError or hideProgressInfo on this object with that tag. Normal responses go to the
 * CommonInterface, and "F" responses go to HandleFailedStatus. Because nsdlApi is only set in the
 * constructor, an instance must be built before any request is made.
 */
package com.brivibex.NSDL.Android.cas;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.POJOClass.ErrorPojoClass;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.ErrorHandlerCallback;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.HandleFailedStatus;
import com.brivibex.NSDL.Android.nsdlnetworkcall.NetworkProcessor;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ResponseHandler;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.NsdlApi;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class CASApiCalls implements CASInterface, ResponseHandler, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {


    /**
     * Static, so every instance shares this client and the ViewUtils below, and each new instance
     * replaces both.
     */
    private static NsdlApi nsdlApi;
    private Context mContext;
    private Activity activity;
    private CommonInterface commonInterface;
    private ClearFields clearFields;
    private String mUserId, mDpID, mClientId, mobDeviceOs, mobOSVersion, imei, mobAppversion, UUid;
    private static ViewUtils viewUtils;
    private String SessionID;


    public CASApiCalls(Context mContext, CommonInterface commonInterface, ClearFields clearFields) {

        this.mContext = mContext;
        // The service context is set before the CAS client is requested from NsdlService.
        NsdlService.setContext(mContext);
        nsdlApi = NsdlService.getCasApiService();
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) mContext;
        this.clearFields = clearFields;
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;
        // Only the reference held at construction is copied, so a later reassignment of
        // NSDLApplication.sessionId is not seen here.
        SessionID = NSDLApplication.sessionId;

        getCommonParams();
    }


    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {

    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {

    }


    @Override
    public void errorRetryNetworkData() {

    }


    /**
     * Fills the user and device fields from application state and ViewUtils, in order. If a
     * NameNotFoundException is thrown, the fields after the failing call keep their previous
     * values. mUSER_ID must be non-null, because a NullPointerException from toUpperCase is not
     * caught.
     */
    public void getCommonParams() {
        try {
            mClientId = NSDLApplication.clientId;
            mDpID = NSDLApplication.DP_Id;
            mUserId = NSDLApplication.mUSER_ID.toUpperCase();
            mobDeviceOs = "ANDROID";
            mobOSVersion = viewUtils.mobOSVersion();
            imei = viewUtils.getImei();
            mobAppversion = viewUtils.mobAppversion();
            UUid = viewUtils.getUUID();

        } catch (PackageManager.NameNotFoundException e) {

        }
    }


    @Override
    public void getMobileFlag(
            String useragent,
            String nonce, String token,
            String clientid, String id_token, String state, RequestBody input) {

        // The Apicalls tag is what onSuccess and onError receive back, so the handlers can tell
        // which request answered.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getMobileFlag(useragent, nonce, token, clientid, id_token, state, input), this, Constants.Apicalls.MOBILE_FLAG);
    }


    @Override
    public void getDocList(String useragent,
                           String nonce, String token,
                           String clientid, String id_token, String state, RequestBody input) {
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getDocList(useragent, nonce, token, clientid, id_token, state, input), this, Constants.Apicalls.CAS_GET_DOC_LIST);
    }

    @Override
    public void getPDFDoc(String useragent,
                          String nonce, String token,
                          String clientid, String id_token, String state, RequestBody input) {

        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getPDFDoc(useragent, nonce, token, clientid, id_token, state, input), this, Constants.Apicalls.CAS_PDF_DOC);

    }


    @Override
    public void hideProgressInfo() {

        commonInterface.dismissLoader();
    }


    /**
     * Expects message to be a JSON object; if it cannot be parsed, or has no "message" key, the
     * raw error is shown as the error text instead.
     */
    @Override
    public void onError(String message, Constants.Apicalls apiName) {
        // Example: for {"message":"Invalid user"} the error text becomes "Invalid user" and
        // commonResponse also gets the raw JSON. For a non-JSON message such as "timeout", the
        // parse throws, commonResponse is skipped and "timeout" is shown as is.
        String errorText = message;
        try {
            JSONObject jsonObject = new JSONObject(message);
            errorText = jsonObject.optString("message", message);
            commonInterface.commonResponse(message, apiName);
        } catch (Exception e) {

        }
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on.
        clearFields.ShowErrorMessage("" + errorText, apiName, "F");
    }

    private HandleFailedStatus handleFailedStatus;

    @Override
    public void onSuccess(String response, String status, Constants.Apicalls apiName) {
        // A status of "F" marks a failed call; the body then holds the error details
        if (status.trim().equalsIgnoreCase("F")) {
            // The status is trimmed and compared case-insensitively, so " f " also counts as
            // failed. A null status throws before this branch is reached.
            ErrorPojoClass errorPojoClass = new Gson().fromJson(response, ErrorPojoClass.class);
            // Only the most recent handler is kept in the field; this object is passed in as its
            // ErrorHandlerCallback.
            handleFailedStatus = new HandleFailedStatus(mContext, status, errorPojoClass, this, clearFields, apiName);
        } else {
            commonInterface.commonResponse(response, apiName);
        }
    }


}
