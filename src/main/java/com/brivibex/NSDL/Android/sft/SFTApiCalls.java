/*
 * Sends the app's SFT requests and routes their replies back to the screen. Each request method
 * gets a Retrofit call from the shared NsdlApi and hands it to the NetworkProcessor singleton. It
 * passes this object as the ResponseHandler along with a Constants.Apicalls tag, so each reply
 * returns through onSuccess or onError carrying the tag of the request it answers. Normal replies
 * go to CommonInterface.commonResponse, replies flagged "F" go to HandleFailedStatus, and errors
 * are shown through ClearFields. The constructor must receive an Activity, because it casts its
 * context and builds ViewUtils from it before reading the device and session values.
 */
package com.brivibex.NSDL.Android.sft;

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

public class SFTApiCalls implements SFTInterface, ResponseHandler, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {
    /**
     * Static, so each new instance replaces the ViewUtils seen by every existing instance.
     */
    private static ViewUtils viewUtils;
    /**
     * Holds the handler built for the most recent reply flagged "F"; each such reply replaces it.
     */
    private HandleFailedStatus handleFailedStatus;
    private Context mContext;
    private Activity activity;
    private CommonInterface commonInterface;
    private ClearFields clearFields;
    /**
     * Filled by getCommonParams from NSDLApplication statics and ViewUtils; SessionID is copied
     * once in the constructor, so a later change to NSDLApplication.sessionId is not seen here.
     */
    private String SessionID, mClientId, mDpID, mUserId, mobDeviceOs, mobOSVersion, imei, mobAppversion,
            UUid;
    /**
     * Static like viewUtils, so every request method in every instance uses whichever service the
     * latest constructor fetched.
     */
    private static NsdlApi nsdlApi;

    public SFTApiCalls(Context act, CommonInterface commonInterface, ClearFields clearFields) {
        this.mContext = act;
        // NsdlService gets the context first, then the SFT service is fetched and stored in the
        // static nsdlApi.
        NsdlService.setContext(act);
        nsdlApi = NsdlService.getSftApiService();

        // Throws ClassCastException unless the caller passes an Activity.
        this.activity = (Activity) mContext;
        this.clearFields = clearFields;
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;
        this.SessionID = NSDLApplication.sessionId;

        // Runs last because it reads from viewUtils, which is only created a few lines above.
        getCommonParams();
    }

    @Override
    public void errorRetryNetworkData() {

    }

    @Override
    public void getYearsSFT(String userAgent,
                            String nonce,
                            String token,
                            String clientId,
                            String idToken,
                            String state) {

        // The header values pass to NsdlApi unchanged, and the SFT_GET_YEARS tag comes back in
        // onSuccess or onError so the screen can tell which reply it got.
        NetworkProcessor.getInstance(mContext).networkCall(
                nsdlApi.getYearsSFT(userAgent, nonce, token, clientId, idToken, state), this, Constants.Apicalls.SFT_GET_YEARS);

    }

    @Override
    public void createRequestSFT(String userAgent,
                                 String nonce,
                                 String token,
                                 String clientId,
                                 String idToken,
                                 String state,
                                 RequestBody requestBody) {

        // The caller's RequestBody is sent as given; SFTWebServiceParam.createRequest shows how
        // such a JSON body is assembled.
        NetworkProcessor.getInstance(mContext).networkCall(
                nsdlApi.createRequestSFT(userAgent, nonce, token, clientId, idToken, state, requestBody), this, Constants.Apicalls.SFT_CREATE_REQUEST);

    }

    @Override
    public void getDurationSFT(String userAgent,
                               String nonce,
                               String token,
                               String clientId,
                               String idToken,
                               String state) {

        // The NsdlApi method is spelled getDurationSft, with a lower-case ending, unlike the
        // interface method it serves.
        NetworkProcessor.getInstance(mContext).networkCall(
                nsdlApi.getDurationSft(userAgent, nonce, token, clientId, idToken, state), this, Constants.Apicalls.SFT_GET_DURATION);

    }

    @Override
    public void getPanSFT(String userAgent,
                          String nonce,
                          String token,
                          String clientId,
                          String idToken,
                          String state) {

        NetworkProcessor.getInstance(mContext).networkCall(
                nsdlApi.getPanSFT(userAgent, nonce, token, clientId, idToken, state), this, Constants.Apicalls.SFT_GET_PAN);

    }

    @Override
    public void getDownloadSFT(String userAgent,
                               String nonce,
                               String token,
                               String clientId,
                               String idToken,
                               String state,
                               String fileId) {

        // fileId is the only value beyond the six headers and selects which file is requested.
        NetworkProcessor.getInstance(mContext).networkCall(
                nsdlApi.getDownloadSFT(userAgent, nonce, token, clientId, idToken, state, fileId), this, Constants.Apicalls.SFT_DOWNLOAD);

    }

    @Override
    public void requestDetailsSFT(String userAgent,
                                  String nonce,
                                  String token,
                                  String clientId,
                                  String idToken,
                                  String state,
                                  String pgno,
                                  String pgsize,
                                  String statuscode) {

        // The paging and status strings pass straight through; this class does not check them.
        NetworkProcessor.getInstance(mContext).networkCall(
                nsdlApi.requestDetailsSFT(userAgent, nonce, token, clientId, idToken, state, pgno, pgsize, statuscode), this, Constants.Apicalls.SFT_REQUEST_DETAILS);

    }

    @Override
    public void hideProgressInfo() {
        // Only the loader is dismissed; no error text is shown here.
        commonInterface.dismissLoader();
    }

    @Override
    public void onError(String errorMessage, Constants.Apicalls tasks) {

        // A non-JSON error dismisses the loader and shows the raw error text; a JSON error
        // without "message" reaches commonResponse and shows the raw error text.
        try {
            // Parsing picks the branch: for {"message":"Invalid"} the screen first gets the raw
            // JSON through commonResponse and then the dialog shows Invalid, with the same "F"
            // flag that onSuccess treats as a failed status.
            JSONObject errorObj = new JSONObject(errorMessage);
            commonInterface.commonResponse(errorMessage, tasks);
            clearFields.ShowErrorMessage("" + errorObj.optString("message", errorMessage), tasks, "F");

        } catch (Exception exception) {
            commonInterface.dismissLoader();
            clearFields.ShowErrorMessage("" + errorMessage, tasks, "F");
        }
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {

    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {

    }


    public void getCommonParams() {

        try {
            // Only PackageManager.NameNotFoundException is caught; when a ViewUtils call throws
            // it, fields assigned before that call keep their values and the later ones stay
            // unset.
            mClientId = NSDLApplication.clientId; //getClientID
            mDpID = NSDLApplication.DP_Id;
            mUserId = NSDLApplication.mUSER_ID.toUpperCase();
            mobDeviceOs = "ANDROID";
            mobOSVersion = viewUtils.mobOSVersion();
            imei = viewUtils.getImei();
            mobAppversion = viewUtils.mobAppversion();
            UUid = viewUtils.getUUID();
        } catch (PackageManager.NameNotFoundException ignored) {

        }

    }

    @Override
    public void onSuccess(String jsonResponse, String message, Constants.Apicalls tasks) {

        // The message is trimmed and compared ignoring case, so " f " also counts as a failed
        // status.
        if (message.trim().equalsIgnoreCase("F")) {
            // In this branch the body is parsed into ErrorPojoClass and HandleFailedStatus takes
            // over with this object as its ErrorHandlerCallback; commonResponse is not called.
            ErrorPojoClass errorPojo = new Gson().fromJson(jsonResponse, ErrorPojoClass.class);
            handleFailedStatus = new HandleFailedStatus(mContext, message, errorPojo, this, clearFields, tasks);
        } else {
            commonInterface.commonResponse(jsonResponse, tasks);
        }
    }
}
