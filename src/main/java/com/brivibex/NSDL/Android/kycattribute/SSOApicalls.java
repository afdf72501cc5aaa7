/*
 * Carries out the SSO login, logout and token-refresh calls declared by SSOInterface. Each call
 * builds its headers and body and hands the NsdlApi call to NetworkProcessor.networkCallSSO, with
 * this object as the response handler. A success is forwarded to the CommonInterface first, and
 * then a LOGOUT success ends the session in MainActivity. An error is parsed into ErrorPojoClass
 * and passed to HandleFailedStatus, which can call back processOkButton or processCancelButton.
 * Login stores the code verifier that RefreshToken later sends, so login must succeed on the same
 * instance before a refresh.
 */
package com.brivibex.NSDL.Android.kycattribute;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.POJOClass.ErrorPojoClass;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EncryptionUtils;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.ErrorHandlerCallback;
import com.brivibex.NSDL.Android.kycattribute.NetworkClass.ResponseHandlerSSO;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.HandleFailedStatus;
import com.brivibex.NSDL.Android.nsdlnetworkcall.NetworkProcessor;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.NsdlApi;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

public class SSOApicalls extends BaseFragment implements  SSOInterface, ResponseHandlerSSO, ErrorHandlerCallback, ErrorSingleButtonDialog.OnDialogHandleClick {
    private ClearFields clearFields;
    private Context mContext;
    private CommonInterface commonInterface;
    private String userid;
    /**
     * These are static, so every new instance replaces them for all instances.
     */
    private static NsdlApi nsdlApi;
    private static ViewUtils viewUtils;
    private Activity activity;
    private String imei, UUid, mobDeviceOs, mobOSVersion, mobAppversion, mDpID, mClientId, mUserId;
    private HandleFailedStatus handleFailedStatus;

    /**
     * The context must be an Activity because of the cast below. NsdlService receives its context
     * before the SSO service is fetched, and getCommonParams runs last because it needs viewUtils.
     */
    public SSOApicalls(Context context, CommonInterface commonInterface, ClearFields clearFields) {
        this.mContext = context;
        NsdlService.setContext(context);
        nsdlApi = NsdlService.getSsoService();
        activity = (Activity) context;
        this.clearFields = clearFields;
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;
        getCommonParams();

    }

    /**
     * Creates a new 56-character code verifier on every call, stores it in ApplicationVariable,
     * and sends only the challenge derived from it. LoginType 1 sends the password, 2 sends it as
     * mpin and 3 sends it as otp, each with its own functionId. Any other value adds no credential
     * fields at all.
     */
    private JsonObject login(String username, String password, String sValue, int LoginType) {
        JsonObject jsonObject = new JsonObject();
        ApplicationVariable.getInstance().setCodeVerifier(EncryptionUtils.generateCodeVerifier(56));
        this.userid = username;
        jsonObject.addProperty("client_id", "NSDL_MOBILE_CLIENT");
        jsonObject.addProperty("code_challenge", EncryptionUtils.createChallengeCode(ApplicationVariable.getInstance().getCodeVerifier()));
        switch (LoginType) {
            case 1:
                jsonObject.addProperty("functionId", "1000");
                jsonObject.addProperty("mpin", "");
                jsonObject.addProperty("passWord", password);
                break;
            case 2:
                jsonObject.addProperty("functionId", "3012");
                jsonObject.addProperty("mpin", password);
                jsonObject.addProperty("passWord", "dummy");
                break;
            case 3:
                jsonObject.addProperty("functionId", "3002");
                jsonObject.addProperty("otp", password);
                jsonObject.addProperty("mpin", "dummy");
                jsonObject.addProperty("passWord", "dummy");
                break;
        }
        jsonObject.addProperty("imeiNumber", "" + imei);
        jsonObject.addProperty("mobAppVersion", "" + mobAppversion);
        jsonObject.addProperty("mobDeviceOS", "" + mobDeviceOs);
        jsonObject.addProperty("mobDeviceUuId", "" + UUid);
        jsonObject.addProperty("mobOSVersion", "" + mobOSVersion);
        jsonObject.addProperty("nonce", Util.getNonce());
        jsonObject.addProperty("response_mode", "json");
        jsonObject.addProperty("sValue", sValue);
        // The ID is trimmed but not upper-cased, so " ab12 " becomes "ab12@speede".
        jsonObject.addProperty("user_id", username.trim() + "@speede");
        jsonObject.addProperty("scope", "code");
        return jsonObject;
    }

    /**
     * Reads the device fields fresh from viewUtils rather than from the cached fields. Any
     * exception is swallowed, and whatever properties were added before it are returned.
     */
    private JsonObject logout(String clientID, String dpID, String id) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("code_challenge", "");
            jsonObject.addProperty("functionId", "9999");
            jsonObject.addProperty("imeiNumber", "" + viewUtils.getImei());
            jsonObject.addProperty("mobAppVersion", "" + viewUtils.mobAppversion());
            jsonObject.addProperty("mobDeviceOS", "ANDROID");
            jsonObject.addProperty("mobDeviceUuId", "" + viewUtils.getUUID());
            jsonObject.addProperty("mobOSVersion", "" + viewUtils.mobOSVersion());
            jsonObject.addProperty("nonce", "" + Util.getNonce());
            jsonObject.addProperty("response_mode", "json");
            jsonObject.addProperty("user_id", id.toUpperCase() + "@speede");
            jsonObject.addProperty("scope", "code");
            jsonObject.addProperty("client_id", clientID);
            jsonObject.addProperty("dpId", "" + dpID);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    // call actions
    @Override
    public void SSOLogin(String username, String password, String sValue, int LoginType) {
        // The header nonce and the body nonce come from separate Util.getNonce() calls.
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.SSOLogin("ANDROID", Util.getNonce(), login(username, password, sValue, LoginType)), this, Constants.Apicalls.SSO_LOGIN);
    }


    @Override
    public void SSOLogout() {
        // The headers come from the stored refresh-token result. The body uses the client, DP and
        // user IDs cached when this instance was built.
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.SSOLogout(NSDLApplication.sessionId, "ANDROID", Util.getNonce(), "Bearer " + ApplicationVariable.getInstance().getRefreshTokenPojo().getAccessToken(), "NSDL_MOBILE_CLIENT", ApplicationVariable.getInstance().getRefreshTokenPojo().getIdToken(), ApplicationVariable.getInstance().getRefreshTokenPojo().getState(), logout(mClientId, mDpID, mUserId)), this, Constants.Apicalls.LOGOUT);
    }

    @Override
    public void RefreshToken() {
        // userid is set only by login() on this instance, so a refresh made on a new instance
        // sends null. The code and state come from the stored login result.
        NetworkProcessor.getInstance(mContext).networkCallSSO(nsdlApi.refreshTokenN("ANDROID", Util.getNonce(), "NSDL_MOBILE_CLIENT", ApplicationVariable.getInstance().getLoginPojo().getCode(), ApplicationVariable.getInstance().getCodeVerifier(), "token", Util.getNonce(), ApplicationVariable.getInstance().getLoginPojo().getState(), userid), this, Constants.Apicalls.SSO_REFRESH_TOKEN);
    }

    // When response success
    @Override
    public void onSuccess(String response, String s, Constants.Apicalls nsdlApiCall) {
        // The listener sees the response before requestCaseVise. For LOGOUT, the listener
        // therefore runs before the session is killed.
        commonInterface.commonResponse(response, nsdlApiCall);
        requestCaseVise(response, nsdlApiCall);
    }

    //when response failure
    @Override
    public void onError(String response, String s, Constants.Apicalls nsdlApiCall) {
        // Only the parsing happens here. Handling of the failed status is left to
        // HandleFailedStatus, which gets this object as its callback along with clearFields.
        ErrorPojoClass errorPojoClass = (new Gson()).fromJson(response, ErrorPojoClass.class);
        handleFailedStatus = new HandleFailedStatus(mContext, s, errorPojoClass, this, clearFields, nsdlApiCall);

    }

    //method to asign values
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


    //method used to handle request case vise
    private void requestCaseVise(String response, Constants.Apicalls nsdlApiCall) {
        switch (nsdlApiCall) {
            case LOGOUT:
                ((MainActivity) mContext).killSessionLogout();
                break;

        }

    }


    @Override
    public void hideProgressInfo() {
        commonInterface.dismissLoader();
    }

    @Override
    public void errorRetryNetworkData() {
    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {
        // Both the cancel and OK buttons retry the logout for APP_LOGOUT; every other value is
        // ignored.
        switch (okButtonHandle) {

            case APP_LOGOUT:

                SSOLogout();
                break;

        }
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {
        switch (okButtonHandle) {

            case APP_LOGOUT:

               SSOLogout();
                break;
        }
    }
}
