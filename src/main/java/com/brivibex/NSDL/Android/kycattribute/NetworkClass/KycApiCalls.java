/*
 * Forwards KYC and access-check requests to the network layer and routes each reply back to the
 * calling screen. Each request method hands a call from one of two NsdlApi services to
 * NetworkProcessor, passing this object as the ResponseHandler and a Constants.Apicalls tag.
 * Replies return through onSuccess or onError carrying that tag. Successful replies go to
 * CommonInterface.commonResponse, replies flagged "F" are parsed into ErrorPojoClass and passed to
 * HandleFailedStatus, and errors are shown through ClearFields. The constructor must run before
 * any request, since it fetches the services, builds ViewUtils and reads the session and user
 * values from NSDLApplication.
 */
package com.brivibex.NSDL.Android.kycattribute.NetworkClass;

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

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class KycApiCalls implements kycInterface, ResponseHandler, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {
    /**
     * This field is static, so each new instance replaces the service for every instance; only
     * checkIAAM uses the separate nsdlApiIAAM.
     */
    private static NsdlApi nsdlApi;
    private static NsdlApi nsdlApiIAAM;
    private Context mContext;
    private HandleFailedStatus handleFailedStatus;
    private ClearFields clearFields;
    private Activity activity;
    private static ViewUtils viewUtils;
    private String mobDeviceOs;
    private String mobOSVersion;
    private String mobAppversion;
    private String UUid;
    private String imei;
    private String mClientId;
    private String mDpID;
    private String mUserId;
    private String SessionID;
    private CommonInterface commonInterface;

    /**
     * The context must be an Activity because it is cast for ViewUtils; any other Context throws
     * ClassCastException here.
     */
    public KycApiCalls(Context context, CommonInterface commonInterface, ClearFields clfields) {
        this.mContext = context;
        // The context is handed to NsdlService before either service is fetched from it.
        NsdlService.setContext(mContext);
        nsdlApi = NsdlService.getKycService();
        nsdlApiIAAM = NsdlService.getIaamCheckService();
        activity = (Activity) mContext;
        clearFields = clfields;
        // ViewUtils is static as well, so the device values read in getCommonParams come from the
        // most recently built instance.
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;

        SessionID = NSDLApplication.sessionId;

        getCommonParams(); // Get Common Params like UUID,DPID etc
    }

    @Override
    public void errorRetryNetworkData() {
        commonInterface.dismissLoader();
    }

    @Override
    public void checkIAAM(Map<String, String> Custom_Headers ,RequestBody bodyRequest) {
        // The reply is tagged CHECK_IAAM, and that tag is how onSuccess and onError callers tell
        // it apart from the KYC calls below.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApiIAAM.checkIAAM(Custom_Headers,bodyRequest), this, Constants.Apicalls.CHECK_IAAM);
    }
    @Override
    public void getAuth(Map<String, String> Custom_Headers ,RequestBody bodyRequest) {
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.doAuth(Custom_Headers ,bodyRequest), this, Constants.Apicalls.DO_AUTH);
    }

    @Override
    public void kycDetails(Map<String, String> Custom_Headers ,RequestBody bodyRequest ) {
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getKYCDetails(Custom_Headers ,bodyRequest), this, Constants.Apicalls.KYC_DETAILS);
    }

    @Override
    public void updatekycDetails(Map<String, String> Custom_Headers ,RequestBody bodyRequest) {
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.updateKYCDetails(Custom_Headers ,bodyRequest), this, Constants.Apicalls.UPDATE_KYC_DETAILS);
    }
@Override
    public void hideProgressInfo() {
        commonInterface.dismissLoader();
    }

    /**
     * The error body is expected to be JSON with a "message" field. If it cannot be read, the raw
     * body is shown as the error message instead.
     */
    @Override
    public void onError(String errormsg, Constants.Apicalls from) {
        String message = errormsg;
        try {
            // commonResponse receives the raw error first, even when it is not JSON; if that call
            // throws, parsing is skipped and the raw text is shown.
            commonInterface.commonResponse(errormsg, from);
            JSONObject jsonobject = new JSONObject(errormsg);
            // getString throws when "message" is absent, so a body such as {"code":5} is shown
            // whole.
            message = jsonobject.getString("message");
        } catch (Exception ex) {
        }
        // This always runs with the flag "F"; a null error reaches here as null and is shown as
        // the text "null".
        clearFields.ShowErrorMessage("" + message, from, "F");
    }

    @Override
    public void onSuccess(String result, String message, Constants.Apicalls from) {
        // Only "F", ignoring case and surrounding spaces, counts as failure: " f" takes the
        // failure path and "S" the success path. A null message throws NullPointerException.
        if (message.trim().equalsIgnoreCase("F")) {
            ErrorPojoClass responseNSDL = new Gson().fromJson(result, ErrorPojoClass.class);
            // HandleFailedStatus receives this object as its error callback along with
            // ClearFields; each failure replaces the instance kept in the field.
            handleFailedStatus = new HandleFailedStatus(mContext, message, responseNSDL, this, clearFields, from);
        } else {
           commonInterface.commonResponse(result, from);
        }
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {

    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {

    }
    /**
     * Reads the client, DP and user identifiers from NSDLApplication and the device details from
     * ViewUtils. A NameNotFoundException stops the sequence and leaves the later fields null,
     * while a null mUSER_ID throws out of the constructor.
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
}
