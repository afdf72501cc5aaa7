/*
 * Sends margin pledge requests to the network layer and routes their replies back to the screen:
 * instruction list and details, OTP generation and validation, and actions on pending
 * instructions. Each method passes the six header values in order, plus a query or a body, to the
 * matching NsdlApi call. NetworkProcessor runs that call with this object as the ResponseHandler
 * and a Constants.Apicalls tag. Replies flagged "F" go to HandleFailedStatus, other successes go
 * to CommonInterface.commonResponse, and errors go to ClearFields. The constructor must run first
 * because it sets the NsdlService context before fetching the service.
 */
package com.brivibex.NSDL.Android.marginpledge;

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

public class MPApiCalls implements MarginPledgeInterface, ResponseHandler, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {
    /**
     * Static, so constructing another instance swaps the service for every existing instance.
     */
    private static NsdlApi nsdlApi;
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
     * The context must be an Activity because it is cast; any other Context throws
     * ClassCastException.
     */
    public MPApiCalls(Context context, CommonInterface commonInterface, ClearFields clfields) {
        this.mContext = context;
        NsdlService.setContext(mContext);
        // The context is set on NsdlService before the service is fetched, which is the order this
        // constructor relies on.
        nsdlApi = NsdlService.getMarginPledgeService();
        activity = (Activity) mContext;
        clearFields = clfields;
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
    public void getInstructionList(String userAgent,
                                   String nonce,
                                   String authorization,
                                   String clientId,
                                   String idToken,
                                   String state,
                                   String pageNo,
                                   String pageSize) {
        // The pageNo and pageSize strings are forwarded as given; MarginPledgeInterface declares
        // them as the pgno and pgsize query values. The reply is tagged MP_INSTRUCTION_LIST.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getInstructionList(userAgent,nonce,
                authorization,clientId,idToken,state,pageNo,pageSize), this, Constants.Apicalls.MP_INSTRUCTION_LIST);
    }

    @Override
    public void getInstructionDetails(String userAgent,
                                      String nonce,
                                      String authorization,
                                      String clientId,
                                      String idToken,
                                      String state,
                                      String instructionId) {
        // instructionId is declared as a query value; the reply comes back tagged
        // MP_INSTRUCTION_DETAILS.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getInstructionDetails(userAgent,nonce,
                authorization,clientId,idToken,state,instructionId), this, Constants.Apicalls.MP_INSTRUCTION_DETAILS);
    }

    @Override
    public void generateOTP(String userAgent,
                            String nonce,
                            String authorization,
                            String clientId,
                            String idToken,
                            String state,
                            RequestBody bodyRequest) {
        // The request body is forwarded as given, and the reply is tagged MP_GENERATE_OTP.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.generateOTP(userAgent,nonce,
                authorization,clientId,idToken,state, bodyRequest), this, Constants.Apicalls.MP_GENERATE_OTP);
    }

    @Override
    public void validateOTP(String userAgent,
                            String nonce,
                            String authorization,
                            String clientId,
                            String idToken,
                            String state,
                            RequestBody bodyRequest) {
        // The reply is tagged MP_VERIFY_OTP, which callers must match rather than a validate tag.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.validateOTP(userAgent,nonce,
                authorization,clientId,idToken,state, bodyRequest), this, Constants.Apicalls.MP_VERIFY_OTP);
    }

    @Override
    public void doActionOnPendingInstruction(String userAgent,
                                             String nonce,
                                             String authorization,
                                             String clientId,
                                             String idToken,
                                             String state,
                                             RequestBody bodyRequest) {
        // The body is forwarded as given, and the reply is tagged MP_INSTRUCTION_ACTION.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.doActionOnPendingInstruction(userAgent,nonce,
                authorization,clientId,idToken,state, bodyRequest), this, Constants.Apicalls.MP_INSTRUCTION_ACTION);
    }

    @Override
    public void hideProgressInfo() {
        commonInterface.dismissLoader();
    }

    /**
     * Expects a JSON error with a "message" field. If it cannot be read, the raw error is shown
     * as the error message instead.
     */
    @Override
    public void onError(String errormsg, Constants.Apicalls from) {
        String message = errormsg;
        try {
            // commonResponse runs only after the error parses as JSON, so a non-JSON error skips
            // it and only the raw text is shown.
            JSONObject jsonobject = new JSONObject(errormsg);
            // optString falls back to the raw error when "message" is absent; for example
            // {"code":5} is shown whole.
            message = jsonobject.optString("message", errormsg);
            commonInterface.commonResponse(errormsg, from);
        } catch (Exception ex) {
        }
        // This always runs with the flag "F"; a null error makes the JSONObject constructor throw,
        // and the text "null" is shown.
        clearFields.ShowErrorMessage("" + message, from, "F");
    }

    @Override
    public void onSuccess(String result, String message, Constants.Apicalls from) {
        // Only "F", ignoring case and surrounding spaces, takes the failure path: "f " fails and
        // "S" succeeds. A null message throws NullPointerException.
        if (message.trim().equalsIgnoreCase("F")) {
            ErrorPojoClass responseNSDL = new Gson().fromJson(result, ErrorPojoClass.class);
            // HandleFailedStatus receives this object as its error callback and ClearFields; each
            // failure replaces the instance kept in the field.
            handleFailedStatus = new HandleFailedStatus(mContext, message, responseNSDL, this, clearFields, from);
        } else {
           // The success body and tag go to the screen unchanged.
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
     * Reads identifiers from NSDLApplication and device details from ViewUtils. A
     * NameNotFoundException stops the sequence and leaves the later fields null, while a null
     * mUSER_ID throws NullPointerException out of the constructor.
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
