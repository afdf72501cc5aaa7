/*
 * Builds and sends the app's server requests and routes each answer back to the screen that asked
 * for it. Each public request method takes a payload from a private builder, wraps it as a JSON
 * RequestBody, and hands the matching nsdlApi call to NetworkProcessor along with a
 * Constants.Apicalls tag. Most builders fill a JsonObject with a function id, device fields and
 * user fields, then pass it through CommonData.getEncryptionURL. NetworkProcessor reports back
 * through onSuccess or onError on this same object, and the tag decides whether the result goes to
 * HandleFailedStatus, ClearFields or CommonInterface.commonResponse. Device values, user ids and
 * the session id are copied into fields when the object is built, and every builder reads those
 * copies.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;
import com.brivibex.NSDL.Android.POJOClass.ErrorPojoClass;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EncryptionUtils;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.ErrorHandlerCallback;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.HandleFailedStatus;
import com.brivibex.NSDL.Android.nsdlnetworkcall.NetworkProcessor;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ResponseHandler;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Extends BaseFragment for its hideLoader support. It passes itself to NetworkProcessor as the
 * ResponseHandler, so one instance both issues a request and receives its outcome. It also passes
 * itself to each HandleFailedStatus it creates. The dialog callbacks at the end respond to the
 * APP_LOGOUT handle by sending a Logout request.
 */
public class Apicalls extends BaseFragment implements ResponseHandler, ErrorSingleButtonDialog.OnDialogHandleClick, ErrorHandlerCallback, CommonAPiInterface {
    /**
     * The Context given at construction. It is cast to Activity in the constructor and to
     * MainActivity when a LOGOUT response arrives. For both casts to succeed it must in practice
     * be a MainActivity.
     */
    private Context mContext;
    /**
     * Static, so every Apicalls instance shares one service object. Each constructor call replaces
     * it with a fresh NsdlService.getNsdlService() result, obtained after the service's context
     * has been set.
     */
    private static NsdlApi nsdlApi;
    /**
     * Copies used by the builders in place of NSDLApplication's live values. SessionID is only set
     * in the constructor. The rest are refreshed whenever getCommonParams runs. A login or session
     * change made after construction is therefore not seen until a new instance exists or
     * getCommonParams is called again.
     */
    private String mobDeviceOs, mobAppversion, UUid, mobOSVersion, imei, mClientId, mDpID, mUserId, SessionID;
    /**
     * Used by onError to show an empty SOH error directly. It is also handed to every
     * HandleFailedStatus this class creates.
     */
    private ClearFields clearFields;
    private Activity activity;
    private HandleFailedStatus handleFailedStatus;
    /**
     * Static and replaced by each constructor with one bound to that instance's activity.
     * getCommonParams reads the OS version, IMEI, app version and UUID from it.
     */
    private static ViewUtils viewUtils = null;
    /**
     * Receives every forwarded response through commonResponse, and the dismissLoader call from
     * hideProgressInfo.
     */
    private CommonInterface commonInterface;

    /**
     * The order of steps matters here. NsdlService is given its context before getNsdlService is
     * called. viewUtils is created before getCommonParams reads from it. mContext is cast to
     * Activity, so a non-Activity context throws ClassCastException during construction.
     */
    public Apicalls(final Context mContext, CommonInterface commonInterface, ClearFields clearFields) {
        this.mContext = mContext;
        NsdlService.setContext(mContext);
        nsdlApi = NsdlService.getNsdlService();
        activity = ((Activity) mContext);
        this.clearFields = clearFields;
        viewUtils = new ViewUtils(activity);
        this.commonInterface = commonInterface;
        // Copied once. Every session-bearing request from this instance keeps sending this value
        // even if NSDLApplication.sessionId changes later.
        SessionID = NSDLApplication.sessionId;
        getCommonParams();
    }

    /**
     * type selects one of three payloads. Type 0 sends password and sValue with functionId 1000.
     * Type 1 sends only the user and device fields with 3001. Any other type, such as 2, sends the
     * password argument under the mpin key, plus sValue, with 3012. No hashing is applied in this
     * method. userId is upper-cased, so a null userId throws NullPointerException.
     */
    private HashMap<String, String> getLogin(int type, String userId, String password, String sValue) {
        JsonObject jsonObject = new JsonObject();
        if (type == 0) {
            jsonObject.addProperty("functionId", "1000");
            jsonObject.addProperty("userId", userId.toUpperCase());
            jsonObject.addProperty("passWord", password);
            jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
            jsonObject.addProperty("mobAppVersion", mobAppversion);
            jsonObject.addProperty("imeiNumber", imei);
            jsonObject.addProperty("mobDeviceUuId", UUid);
            jsonObject.addProperty("mobOSVersion", mobOSVersion);
            jsonObject.addProperty("sValue", sValue);
        } else if (type == 1) {
            jsonObject.addProperty("functionId", "3001");
            jsonObject.addProperty("userId", userId.toUpperCase());
            jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
            jsonObject.addProperty("mobAppVersion", mobAppversion);
            jsonObject.addProperty("imeiNumber", imei);
            jsonObject.addProperty("mobDeviceUuId", UUid);
            jsonObject.addProperty("mobOSVersion", mobOSVersion);
        } else {
            jsonObject.addProperty("functionId", "3012");
            jsonObject.addProperty("userId", userId.toUpperCase());
            jsonObject.addProperty("mpin", password);
            jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
            jsonObject.addProperty("mobAppVersion", mobAppversion);
            jsonObject.addProperty("imeiNumber", imei);
            jsonObject.addProperty("mobDeviceUuId", UUid);
            jsonObject.addProperty("mobOSVersion", mobOSVersion);
            jsonObject.addProperty("sValue", sValue);
        }
        // CommonData.getEncryptionURL turns the JsonObject into the flat string map that the
        // public method then wraps in an org.json JSONObject. Every builder in this class ends
        // this way except getIntegrity.
        HashMap<String, String> params = CommonData.getEncryptionURL(jsonObject);
        return params;
    }

    /**
     * Only userId is upper-cased; dpId, clientId, emailId and password go out as given. In
     * userName each space becomes %20, so "A B" is sent as "A%20B". Other characters are left
     * untouched. A null userId or username throws NullPointerException.
     */
    private HashMap<String, String> getRegisterUserOTP(String userId, String dpid, String clientId, String emailId, String password, String username) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1003");
        jsonObject.addProperty("userId", userId.toUpperCase());
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("emailId", emailId);
        jsonObject.addProperty("userName", username.replaceAll(" ", "%20"));
        jsonObject.addProperty("passWord", password);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        HashMap<String, String> param = CommonData.getEncryptionURL(jsonObject);
        return param;
    }

    /**
     * Sends no userId. The account is identified by dpId, clientId, PAN and bank account number.
     * ResetUserGenOtp sends this payload without the session id.
     */
    private HashMap<String, String> getResetUserGENOtp(String dpid, String clientId, String pannumber, String bankacno) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2012");   // RESET USER GENERATE OTP
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("panNumber", pannumber);
        jsonObject.addProperty("bankaccountNumber", bankacno);


        HashMap<String, String> param = CommonData.getEncryptionURL(jsonObject);
        return param;

    }

    /**
     * userId is sent exactly as passed, not upper-cased as getLogin and getRegisterUserOTP do. The
     * dpId, clientId and userId should match those used for the earlier reset step so both
     * requests name the same account.
     */
    private HashMap<String, String> getResetUserREGOtp(String userId, String dpid, String clientId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2014");   // Regenerate otp for reset user
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("userId", userId);

        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        HashMap<String, String> param = CommonData.getEncryptionURL(jsonObject);
        return param;
    }

    /**
     * Carries the otp together with the same identity fields as the regenerate step. userId is
     * again sent without upper-casing.
     */
    private HashMap<String, String> getResetUserOtpSubmit(String userId, String dpid, String clientId, String otp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2013");   // Submit otp for reset user

        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("otp", otp);

        jsonObject.addProperty("userId", userId);

        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        HashMap<String, String> param = CommonData.getEncryptionURL(jsonObject);
        return param;
    }

    /**
     * User, DP and client ids come from the instance's copied fields rather than from arguments.
     * The form's display strings are mapped to codes below. getBlockIndicator and getExchangeid
     * must not return null, or equalsIgnoreCase throws NullPointerException. A null segment only
     * leaves segId out.
     */
    private HashMap<String, String> getDevryInstOTP(String isin, String executionDate, String isinQty, String cmId, String marketType, String settlementNo, SohDeliveryForm sohDeliveryForm) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("functionId", "2021");
        postParam.addProperty("userId", mUserId);
        postParam.addProperty("dpId", mDpID);
        postParam.addProperty("clientId", mClientId);
        postParam.addProperty("mobDeviceOS", mobDeviceOs);
        postParam.addProperty("mobAppVersion", mobAppversion);
        postParam.addProperty("imeiNumber", imei);
        postParam.addProperty("mobOSVersion", mobOSVersion);
        postParam.addProperty("mobDeviceUuId", UUid);

        postParam.addProperty("isin", isin);
        postParam.addProperty("executionDate", executionDate);
        postParam.addProperty("isinQty", isinQty);
        postParam.addProperty("cmId", cmId);
        postParam.addProperty("marketType", marketType);
        postParam.addProperty("settlementNo", settlementNo);

        // Matching ignores case. "BLOCK WITH EARLY PAY-IN" gives 1, "please select" gives 0, and
        // any other text, including an empty string, gives 2.
        if (sohDeliveryForm.getBlockIndicator().equalsIgnoreCase("Block with Early Pay-in")) {
            postParam.addProperty("isinBlockInd", "1");
        } else if (sohDeliveryForm.getBlockIndicator().equalsIgnoreCase("Please Select")) {
            postParam.addProperty("isinBlockInd", "0");
        } else
            postParam.addProperty("isinBlockInd", "2");

        // Each known exchange name maps to a two-digit code, with case ignored. Any other name,
        // including an empty one, sends exchId as an empty string instead of omitting the key.
        if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("NSE")) {
            postParam.addProperty("exchId", "01");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("BSE")) {
            postParam.addProperty("exchId", "02");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("MSEI")) {
            postParam.addProperty("exchId", "03");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("NCDEX")) {
            postParam.addProperty("exchId", "04");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("MCX")) {
            postParam.addProperty("exchId", "05");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("ICEX")) {
            postParam.addProperty("exchId", "06");
        } else {
            postParam.addProperty("exchId", "");
        }

        // A null segment omits segId entirely. A non-null segment that matches none of the names
        // below sends segId as an empty string.
        if (sohDeliveryForm.getSegmentid() != null) {

            if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Cash Market")) {
                postParam.addProperty("segId", "01");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Futures and Options Physical")) {
                postParam.addProperty("segId", "02");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("SLB")) {
                postParam.addProperty("segId", "03");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("OFS")) {
                postParam.addProperty("segId", "04");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Debt")) {
                postParam.addProperty("segId", "05");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Auction Cash, SLB, FO")) {
                postParam.addProperty("segId", "06");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("SME")) {
                postParam.addProperty("segId", "07");
            } else {
                postParam.addProperty("segId", "");
            }
        }

        // tmId and clientUcc are copied from the form as they are, with no mapping.
        postParam.addProperty("tmId", sohDeliveryForm.getTradingid());
        postParam.addProperty("clientUcc", sohDeliveryForm.getClientUcc());

        return CommonData.getEncryptionURL(postParam);
    }

    /**
     * Sends the same fields and the same block, exchange and segment mappings as getDevryInstOTP,
     * and adds userType, speedetxnNum and otp. A change to any mapping has to be made in both
     * methods, or the OTP request and its submission will send different codes for the same form.
     */
    private HashMap<String, String> getDelvryInstSubmitOTP(String isin, String executionDate, String isinQty, String cmId, String marketType, String settlementNo, String otp, String usertype, String speedetxnNum, SohDeliveryForm sohDeliveryForm) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("functionId", "2022");
        postParam.addProperty("userId", mUserId);
        postParam.addProperty("dpId", mDpID);
        postParam.addProperty("clientId", mClientId);
        postParam.addProperty("mobDeviceOS", mobDeviceOs);
        postParam.addProperty("mobAppVersion", mobAppversion);
        postParam.addProperty("imeiNumber", imei);
        postParam.addProperty("mobOSVersion", mobOSVersion);
        postParam.addProperty("mobDeviceUuId", UUid);

        // The "" + isin concatenation turns a null isin into the text "null" rather than a JSON
        // null.
        postParam.addProperty("isin", "" + isin);
        postParam.addProperty("executionDate", executionDate);
        postParam.addProperty("isinQty", isinQty);
        postParam.addProperty("cmId", cmId);
        postParam.addProperty("marketType", marketType);
        postParam.addProperty("settlementNo", settlementNo);
        postParam.addProperty("userType", usertype);
        postParam.addProperty("speedetxnNum", speedetxnNum);
        postParam.addProperty("otp", otp);

        // Same case-insensitive mapping as in getDevryInstOTP. Only the two named texts give 1 or
        // 0; everything else gives 2.
        if (sohDeliveryForm.getBlockIndicator().equalsIgnoreCase("Block with Early Pay-in")) {
            postParam.addProperty("isinBlockInd", "1");
        } else if (sohDeliveryForm.getBlockIndicator().equalsIgnoreCase("Please Select")) {
            postParam.addProperty("isinBlockInd", "0");
        } else
            postParam.addProperty("isinBlockInd", "2");

        // Same exchange table as getDevryInstOTP, with an empty exchId for unknown names.
        if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("NSE")) {
            postParam.addProperty("exchId", "01");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("BSE")) {
            postParam.addProperty("exchId", "02");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("MSEI")) {
            postParam.addProperty("exchId", "03");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("NCDEX")) {
            postParam.addProperty("exchId", "04");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("MCX")) {
            postParam.addProperty("exchId", "05");
        } else if (sohDeliveryForm.getExchangeid().equalsIgnoreCase("ICEX")) {
            postParam.addProperty("exchId", "06");
        } else {
            postParam.addProperty("exchId", "");
        }

        // As in getDevryInstOTP, a null segment leaves segId out and an unmatched one sends an
        // empty segId.
        if (sohDeliveryForm.getSegmentid() != null) {
            if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Cash Market")) {
                postParam.addProperty("segId", "01");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Futures and Options Physical")) {
                postParam.addProperty("segId", "02");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("SLB")) {
                postParam.addProperty("segId", "03");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("OFS")) {
                postParam.addProperty("segId", "04");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Debt")) {
                postParam.addProperty("segId", "05");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("Auction Cash, SLB, FO")) {
                postParam.addProperty("segId", "06");
            } else if (sohDeliveryForm.getSegmentid().equalsIgnoreCase("SME")) {
                postParam.addProperty("segId", "07");
            } else {
                postParam.addProperty("segId", "");
            }
        }

        postParam.addProperty("tmId", sohDeliveryForm.getTradingid());
        postParam.addProperty("clientUcc", sohDeliveryForm.getClientUcc());
        return CommonData.getEncryptionURL(postParam);
    }

    /**
     * Sends only the identity and device fields. The session goes to the server as the separate
     * SessionID argument in Logout.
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

    /**
     * requestedISIN is the only field beyond the common identity and device fields. Logout, SohApi
     * and this builder all read the same copied ids.
     */
    private HashMap<String, String> getSOHDetails(String requestedISIN) {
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
        jsonObject.addProperty("requestedISIN", requestedISIN);

        return CommonData.getEncryptionURL(jsonObject);

    }

    /**
     * A new sValue is made on every call by joining the outputs of the two random generators. The
     * old password is hashed with that sValue through getEncryptedTextMd5random, and the same
     * sValue is sent in the payload. The new password is hashed with
     * getEncryptedTextMd5WithoutSalt, which takes no sValue. Calling the method twice for the same
     * old password therefore produces two different oldPassword values.
     */
    private HashMap<String, String> getChangePassword(String oldPassword, String newPassword) {

        JsonObject jsonObject = new JsonObject();
        String sValue = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();

        jsonObject.addProperty("functionId", "1019");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("oldPassword", "" + EncryptionUtils.getEncryptedTextMd5random(oldPassword, sValue).trim());
        jsonObject.addProperty("newPassword", "" + EncryptionUtils.getEncryptedTextMd5WithoutSalt(newPassword).trim());
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("sValue", sValue);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Applies the same scheme as getChangePassword to the MPIN. oldMpin is hashed with a fresh
     * sValue and mpin is hashed without one. Unlike getChangePassword, this payload carries no
     * mobOSVersion.
     */
    private HashMap<String, String> getChangeMpin(String oldMPin, String mPin) {

        JsonObject jsonObject = new JsonObject();
        String sValue = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();

        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("functionId", "3013");
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("oldMpin", EncryptionUtils.getEncryptedTextMd5random(oldMPin, sValue).trim());
        jsonObject.addProperty("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mPin).trim());
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("sValue", sValue);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Precondition: ApplicationVariable must already hold both the clearing-member list and the
     * market-type list. NSDLApplication.getCmPosition and getMtPosition must be valid indexes into
     * them. Otherwise get throws IndexOutOfBoundsException, or a missing pojo throws
     * NullPointerException. tradeDate is whatever NSDLApplication.public_date holds at call time.
     */
    private HashMap<String, String> getSettlementNo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1013");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("cmId", ApplicationVariable.getInstance().getClearningMemberPojo().getClearingMemberList().get(NSDLApplication.getCmPosition()).getClearingMemberId());
        jsonObject.addProperty("tradeDate", NSDLApplication.public_date);
        jsonObject.addProperty("marketType", ApplicationVariable.getInstance().getMarketTypePojo().getMarketTypeList().get(NSDLApplication.getMtPosition()).getMarketType());
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Reads only the clearing-member entry at getCmPosition. Unlike getSettlementNo, it does not
     * depend on the market-type list, so it can be built once the clearing-member list is stored.
     */
    private HashMap<String, String> getMarketType() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1012");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("cmId", ApplicationVariable.getInstance().getClearningMemberPojo().getClearingMemberList().get(NSDLApplication.getCmPosition()).getClearingMemberId());
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Needs no stored selection. It is the only one of the three clearing, market-type and
     * settlement lookups that does not index into an ApplicationVariable list.
     */
    private HashMap<String, String> getClearingMember() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1011");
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

    /**
     * Sends only the identity and device fields. EdisConfirm later sends the chosen instruction
     * numbers from the shared NSDLApplication builder.
     */
    private HashMap<String, String> getEdis() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1008");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Reads the instruction numbers from the shared static
     * NSDLApplication.checked_Edis_instruction_number and trims that builder in place. The shared
     * builder itself is changed, not a local copy.
     */
    private HashMap<String, String> getEdisConfirm(String confirmationIndicator) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1009");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        // drop the trailing separator of the collected instruction numbers
        StringBuilder instructionNumbers = NSDLApplication.checked_Edis_instruction_number;
        // If the builder is empty, length() - 1 is -1 and deleteCharAt throws
        // StringIndexOutOfBoundsException. A second call on the same builder removes one more
        // character: "11,12," becomes "11,12" on the first call and "11,1" on the second.
        instructionNumbers.deleteCharAt(instructionNumbers.length() - 1);
        // The "" + builder concatenation captures the builder's text as it stands after the
        // deletion.
        jsonObject.addProperty("instrNumberList", "" + NSDLApplication.checked_Edis_instruction_number);
        jsonObject.addProperty("confirmationIndicator", confirmationIndicator);
        return CommonData.getEncryptionURL(jsonObject);
    }

    private HashMap<String, String> getProxyRequest() {
        JsonObject jsonObject = new JsonObject();
        Log.d("helloproxy", "hcsdjcds111111");
        jsonObject.addProperty("functionId", "5006");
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

    /**
     * The event id goes under the key spelled evenId, the same key the e-voting builders use.
     * Renaming that key would have to be done in all of them. button is passed through unchanged.
     */
    private HashMap<String, String> getProxyVoteRequest(String id, String button) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("functionId", "5005");
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("evenId", id);
        jsonObject.addProperty("button", button);

        Log.d("Request Body of Proxy Vote", "" + jsonObject.toString());

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Only the query text has its spaces replaced with %20, so "no otp received" is sent as
     * "no%20otp%20received". The mobile number and mail are sent as typed. A null query throws
     * NullPointerException.
     */
    private HashMap<String, String> getHelp(String dpid, String clienId, String mobile, String mail, String query) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "2015");
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clienId);
        jsonObject.addProperty("mobileNo", mobile);
        jsonObject.addProperty("emailId", mail);
        jsonObject.addProperty("query", query.replaceAll(" ", "%20"));
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Each filter is added only when TextUtils.isEmpty finds it neither null nor empty, so a
     * missing filter is left out rather than sent blank. For example, with only startDate and
     * endDate set, the payload is the common fields plus startExecutionDate and endExecutionDate.
     * The boid argument goes out under the isin key, and settelementno under settlementNum.
     */
    private HashMap<String, String> getDeilveryStatus(String startDate, String endDate, String speedtxnno, String marketType, String settelementno, String boid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1007");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        if (!TextUtils.isEmpty(startDate)) {
            jsonObject.addProperty("startExecutionDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            jsonObject.addProperty("endExecutionDate", endDate);
        }
        if (!TextUtils.isEmpty(speedtxnno)) {
            jsonObject.addProperty("speedetxnNum", speedtxnno);
        }
        if (!TextUtils.isEmpty(marketType)) {
            jsonObject.addProperty("marketType", marketType);
        }
        if (!TextUtils.isEmpty(settelementno)) {
            jsonObject.addProperty("settlementNum", settelementno);
        }
        if (!TextUtils.isEmpty(boid)) {
            jsonObject.addProperty("isin", boid);
        }
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Apart from the common identity and device fields, only speedetxnNum identifies the
     * instruction whose OTP is regenerated.
     */
    private HashMap<String, String> getDelvryInstRegeOTP(String speedettextnum) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("functionId", "2024");
        postParam.addProperty("userId", mUserId);
        postParam.addProperty("dpId", mDpID);
        postParam.addProperty("clientId", mClientId);
        postParam.addProperty("mobDeviceOS", mobDeviceOs);
        postParam.addProperty("mobAppVersion", mobAppversion);
        postParam.addProperty("imeiNumber", imei);
        postParam.addProperty("mobOSVersion", mobOSVersion);
        postParam.addProperty("mobDeviceUuId", UUid);
        postParam.addProperty("speedetxnNum", speedettextnum);
        return CommonData.getEncryptionURL(postParam);
    }

    /**
     * userid is upper-cased. This first reset step carries no mobDeviceUuId, unlike the OTP
     * submit, regenerate and password submit steps that follow.
     */
    private HashMap<String, String> getAccountResetPasswordOTP(String dpid, String clientid, String userid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1015");
        jsonObject.addProperty("userId", userid.toUpperCase());
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientid);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Carries the otp with the same upper-cased userid and the same dpId and clientId as the first
     * step.
     */
    private HashMap<String, String> getAccountResetPasswordOTPSubmit(String dpid, String clientid, String userid, String otp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1016");
        jsonObject.addProperty("userId", userid.toUpperCase());
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientid);
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Regenerates the OTP for the same upper-cased user. Its identity fields match
     * getAccountResetPasswordOTP.
     */
    private HashMap<String, String> getAccountResetPasswordRegOTP(String dpid, String clientid, String userid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1017");
        jsonObject.addProperty("userId", userid.toUpperCase());
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientid);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * The new password is sent exactly as passed, with no hashing in this method, unlike the
     * change-password and MPIN builders. The otp travels in the same payload, so this step needs
     * both values.
     */
    private HashMap<String, String> getAccountResetPasswordSubmit(String dpid, String clientid, String userid, String otp, String password) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1018");
        jsonObject.addProperty("userId", userid.toUpperCase());
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientid);
        jsonObject.addProperty("passWord", password);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("otp", otp);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * userid is sent as passed. Unlike getLogin, it is not upper-cased, so the server receives
     * whatever case the caller supplies.
     */
    private HashMap<String, String> getLoginOTPSUbmit(String otp, String userid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userid);
        jsonObject.addProperty("functionId", "3002");
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("otp", otp);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Carries only the user and device fields. LoginOTPResend sends it through the same nsdlApi
     * method as LoginOTPSubmit, and the functionId here is what separates the two.
     */
    private HashMap<String, String> getLoginOTPResend(String userid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userid);
        jsonObject.addProperty("functionId", "3003");
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return CommonData.getEncryptionURL(jsonObject);

    }

    /**
     * The B variants take the user, DP and client ids as arguments (u, d, c). The A variants
     * further down read them from the copied fields. Here u is sent without upper-casing.
     */
    private HashMap<String, String> getForgotMpinBLogin(String u, String d, String c) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3009");
        jsonObject.addProperty("userId", u);
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Same identity fields as getForgotMpinBLogin, with a different functionId. u is not
     * upper-cased here either.
     */
    private HashMap<String, String> getForgotMpinBLoginRegenerate(String u, String d, String c) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", u);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("functionId", "3010");
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * The new mpin is hashed with getEncryptedTextMd5WithoutSalt. userId is upper-cased here,
     * while getForgotMpinBLogin and its regenerate send u unchanged.
     */
    private HashMap<String, String> getForgotMpinBLoginSubmit(String u, String d, String c, String mpin, String otp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3014");
        jsonObject.addProperty("userId", u.toUpperCase());
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Uses functionId 3004, as getSetMpinALogin and getSetMpinRegLogin do. The three differ only
     * in where the ids come from and whether userId is upper-cased. This B variant sends u as
     * given.
     */
    private HashMap<String, String> getSetMpinBLogin(String u, String d, String c) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3004");
        jsonObject.addProperty("userId", u);
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);

    }

    /**
     * Same identity fields as getSetMpinBLogin, sent with functionId 3005 to request a fresh OTP.
     */
    private HashMap<String, String> getSetMpinBLoginRegenerate(String u, String d, String c) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", u);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("functionId", "3005");
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Hashes the mpin with getEncryptedTextMd5WithoutSalt and sends it with the otp. u is not
     * upper-cased, unlike getSetMpinRegLoginSubmit.
     */
    private HashMap<String, String> getSetMpinBLoginSubmit(String u, String d, String c, String mpin, String otp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3006");
        jsonObject.addProperty("userId", u);
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Carries no user identity at all, only the function id and device fields. RegisterUserTNC
     * sends it without a session id.
     */
    private HashMap<String, String> getRegisterUserTNC() {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("functionId", "3023");
        postParam.addProperty("mobDeviceOS", mobDeviceOs);
        postParam.addProperty("mobAppVersion", mobAppversion);
        postParam.addProperty("imeiNumber", imei);
        postParam.addProperty("mobDeviceUuId", UUid);
        postParam.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(postParam);
    }

    /**
     * The "" + otp concatenation makes a null otp arrive as the text "null". userId is
     * upper-cased, as in getRegisterUserOTP.
     */
    private HashMap<String, String> getRegisterUserSubOTP(String userId, String dpid, String clientId, String otp) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1005");
        jsonObject.addProperty("userId", userId.toUpperCase());
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("otp", "" + otp);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        HashMap<String, String> param = CommonData.getEncryptionURL(jsonObject);
        return param;
    }

    /**
     * Identity fields match getRegisterUserOTP and getRegisterUserSubOTP, so the OTP is
     * regenerated for the same upper-cased user.
     */
    private HashMap<String, String> getRegisterUserRegOTP(String userId, String dpid, String clientId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1006");
        jsonObject.addProperty("userId", userId.toUpperCase());
        jsonObject.addProperty("dpId", dpid);
        jsonObject.addProperty("clientId", clientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);

        HashMap<String, String> param = CommonData.getEncryptionURL(jsonObject);
        return param;
    }

    /**
     * The A variants use the ids copied by getCommonParams. They therefore depend on
     * NSDLApplication having held the logged-in user's ids when this instance was built or last
     * refreshed. mUserId is already upper-case.
     */
    private HashMap<String, String> getSetMpinALogin() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3004");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Same identity fields as getSetMpinALogin, with functionId 3005.
     */
    private HashMap<String, String> getSetMpinALoginRegenerate() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("functionId", "3005");
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Builds the same payload as getSetMpinBLoginSubmit, but takes the ids from the copied fields
     * instead of arguments.
     */
    private HashMap<String, String> getSetMpinALoginSubmit(String mpin, String otp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3006");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * The forgot-MPIN A flow uses functionIds 3015, 3016 and 3017. The B flow uses 3009, 3010 and
     * 3014.
     */
    private HashMap<String, String> getForgotMpinALogin() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3015");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Same identity fields as getForgotMpinALogin, with the regenerate functionId.
     */
    private HashMap<String, String> getForgotMpinALoginRegenerate() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("functionId", "3016");
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return CommonData.getEncryptionURL(jsonObject);

    }

    /**
     * Hashes the new mpin with getEncryptedTextMd5WithoutSalt and sends it with the otp under the
     * copied ids.
     */
    private HashMap<String, String> getForgotMpinALoginSubmit(String mpin, String otp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3017");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);

        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * This is the only builder that does not go through CommonData.getEncryptionURL. It fills a
     * plain map with the device fields and an hmac entry. The MAC input joins, with no separators,
     * the function id, the literal "ANDROID", the app version, the UUID twice, the OS version and
     * NSDLApplication.getCRC(). For app version V, UUID U, OS version O and CRC C, the input is
     * "2025ANDROIDVUUOC". Any change to the values put in param has to be mirrored in inputString,
     * or the hmac will no longer cover the fields it travels with.
     */
    private HashMap<String, String> getIntegrity() {
        String Msg;
        String checksum;
        StringBuilder inputString;
        HashMap<String, String> param = new HashMap<>();
        inputString = new StringBuilder();
        param.put("functionId", "2025");
        param.put("mobDeviceOS", "" + mobDeviceOs);
        param.put("mobAppVersion", "" + mobAppversion);
        // imeiNumber is filled from UUid. inputString mirrors this by appending UUid twice, once
        // for each of the two keys.
        param.put("imeiNumber", "" + UUid);
        param.put("mobDeviceUuId", "" + UUid);
        param.put("mobOSVersion", "" + mobOSVersion);
        // hmac
        inputString.append("2025");
        // The literal equals the mobDeviceOs value that getCommonParams assigns. If that field
        // held anything else, param and the MAC input would disagree.
        inputString.append("ANDROID");
        inputString.append(mobAppversion);
        inputString.append(UUid);
        inputString.append(UUid);
        inputString.append(mobOSVersion);
        inputString.append(NSDLApplication.getCRC());

        NSDLLogs.logV("====CRCVALUE", NSDLApplication.getCRC());
        NSDLLogs.logV("====deviceos", mobDeviceOs);
        NSDLLogs.logV("====appversion", mobAppversion);
        NSDLLogs.logV("====uuid", UUid);
        NSDLLogs.logV("====osversion", mobOSVersion);
        NSDLLogs.logV("====initegritybuffer", inputString.toString());

        try {
            // hmacDigest returns null when it catches an encoding, key or algorithm error. In that
            // case "" + Msg stores the text "null" as the hmac. An exception it does not catch,
            // such as a NullPointerException from a null key, skips the put, and the request goes
            // out with no hmac entry at all.
            Msg = hmacDigest(inputString.toString(), NSDLApplication.getkey(), "HmacSHA512");
            checksum = "" + Msg;
            param.put("hmac", checksum);

            // Computes the digest a second time, only to log it. The value in param comes from the
            // call above.
            NSDLLogs.logV("====HMAC", hmacDigest(inputString.toString(), NSDLApplication.getkey(), "HmacSHA512"));

        } catch (Exception e) {
            Log.e("HMACGenerationError", "Failed to generate HMAC using HmacSHA512", e);
        }
        return param;
    }

    /**
     * Sends only the identity and device fields. EvotingData and EvotingCastVote reuse the same
     * nsdlApi method with different function ids.
     */
    private HashMap<String, String> getEvoting() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "5000");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        Log.d("Request of Evoting", "" + jsonObject.toString());
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Every value is prefixed with "", so a null copied field or a null id becomes the text "null"
     * rather than a JSON null.
     */
    private HashMap<String, String> getEvotingData(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", "" + mUserId);
        jsonObject.addProperty("functionId", "5001");
        jsonObject.addProperty("mobDeviceOS", "" + mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", "" + mobAppversion);
        jsonObject.addProperty("imeiNumber", "" + imei);
        jsonObject.addProperty("mobDeviceUuId", "" + UUid);
        jsonObject.addProperty("mobOSVersion", "" + mobOSVersion);
        jsonObject.addProperty("dpId", "" + mDpID);
        jsonObject.addProperty("clientId", "" + mClientId);
        jsonObject.addProperty("evenId", "" + id);
        Log.d("Request of Evoting Data", "" + jsonObject.toString());
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Sends only the identity and device fields. The response arrives under the EVOTING_COUNT tag.
     */
    private HashMap<String, String> getEvotingCount() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "4999");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        Log.d("Evoting count Request", "Request JSON: " + jsonObject.toString());
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * userName is sent as given, without the %20 replacement that getRegisterUserOTP applies.
     * Every value is prefixed with "", so nulls become the text "null". RegistrationData sends
     * this payload without a session id.
     */
    private HashMap<String, String> getRegistrationData(String user, String d, String c) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", "" + user);
        jsonObject.addProperty("functionId", "1020");
        jsonObject.addProperty("mobDeviceOS", "" + mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", "" + mobAppversion);
        jsonObject.addProperty("imeiNumber", "" + imei);
        jsonObject.addProperty("mobDeviceUuId", "" + UUid);
        jsonObject.addProperty("mobOSVersion", "" + mobOSVersion);
        jsonObject.addProperty("dpId", "" + d);
        jsonObject.addProperty("clientId", "" + c);

        Log.e("Registration JSON", "Complete JSON: " + jsonObject.toString());
        HashMap<String, String> params = CommonData.getEncryptionURL(jsonObject);
        Log.e("Registration Encrypted", "Encrypted Data: " + params.toString());

        return params;
    }

    /**
     * Parameters are in (u, d, c) order here, but in (u, c, d) order in the regenerate and submit
     * builders below. The public SetMPINRegLogin methods pass their arguments to match each one.
     * userId is upper-cased in all three.
     */
    private HashMap<String, String> getSetMpinRegLogin(String u, String d, String c) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3004");
        jsonObject.addProperty("userId", u.toUpperCase());
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);

    }

    /**
     * Note the (u, c, d) order. SetMPINRegLoginRegenarate reorders its own d and c when calling,
     * so d still lands in dpId and c in clientId.
     */
    private HashMap<String, String> getSetMpinRegLoginRegenerate(String u, String c, String d) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", u.toUpperCase());
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("functionId", "3005");
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Same (u, c, d) order as the regenerate builder. The mpin is hashed with
     * getEncryptedTextMd5WithoutSalt and sent with the otp.
     */
    private HashMap<String, String> getSetMpinRegLoginSubmit(String u, String c, String d, String mpin, String otp) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "3006");
        jsonObject.addProperty("userId", u.toUpperCase());
        jsonObject.addProperty("clientId", c);
        jsonObject.addProperty("mpin", EncryptionUtils.getEncryptedTextMd5WithoutSalt(mpin).trim());
        jsonObject.addProperty("otp", otp);
        jsonObject.addProperty("dpId", d);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Sends only the identity and device fields with functionId 5004. CDSLKary routes it through
     * the nsdlApi method that the MPIN submit also uses.
     */
    private HashMap<String, String> cdslKarvy() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "5004");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * espCode is the only field beyond the common identity and device fields. EvotingUrls also
     * uses it to pick the response tag.
     */
    private HashMap<String, String> evotingUrls(String espcode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("functionId", "5003");
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("espCode", espcode);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * voteData is serialised with toString and stored as a string property. The ballot therefore
     * travels as JSON text inside the payload, not as a nested object. A null voteData throws
     * NullPointerException.
     */
    private HashMap<String, String> getEvotingCastVoteData(String id, JSONObject voteData) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "5002");
        jsonObject.addProperty("userId", "" + mUserId);
        jsonObject.addProperty("mobDeviceOS", "" + mobDeviceOs);
        jsonObject.addProperty("mobOSVersion", "" + mobOSVersion);
        jsonObject.addProperty("mobAppVersion", "" + mobAppversion);
        jsonObject.addProperty("imeiNumber", "" + imei);
        jsonObject.addProperty("mobDeviceUuId", "" + UUid);
        jsonObject.addProperty("dpId", "" + mDpID);
        jsonObject.addProperty("clientId", "" + mClientId);
        jsonObject.addProperty("evenId", "" + id);
        jsonObject.addProperty("data", "" + voteData.toString());
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Sends only the identity and device fields with functionId 1001. SohList asks for a single
     * holding through getSOHDetails.
     */
    private HashMap<String, String> getSoh() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("functionId", "1001");
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("dpId", mDpID);
        jsonObject.addProperty("clientId", mClientId);
        jsonObject.addProperty("mobDeviceOS", mobDeviceOs);
        jsonObject.addProperty("mobAppVersion", mobAppversion);
        jsonObject.addProperty("imeiNumber", imei);
        jsonObject.addProperty("mobDeviceUuId", UUid);
        jsonObject.addProperty("mobOSVersion", mobOSVersion);
        return CommonData.getEncryptionURL(jsonObject);
    }

    /**
     * Copies ids from NSDLApplication and device values from viewUtils into the fields the
     * builders read. mUserId is upper-cased here, so the A variants always send an upper-case user
     * id. The catch covers only PackageManager.NameNotFoundException. If a ViewUtils call throws
     * it, the fields after that call keep their previous values (null on first use) and no error
     * is reported. A null NSDLApplication.mUSER_ID throws an uncaught NullPointerException at
     * toUpperCase.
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

    /**
     * Type 1 is tagged LOGIN_W_OTP, and every other type is tagged LOGIN. Both go through
     * nsdlApi.getLogin with no session id. The tag decides routing afterwards: on success, LOGIN
     * also records the pending-instruction flag, while LOGIN_W_OTP is only forwarded.
     */
    @Override
    public void Login(int type, String user, String password, String sValue) {
        // new JSONObject(Map) turns the builder's string map into a JSON object, and its
        // toString() becomes the request text. Every request method below follows the same three
        // steps.
        JSONObject jsonObject = new JSONObject(getLogin(type, user, password, sValue));
        // All request methods use this one media type. They differ only in the nsdlApi method,
        // whether SessionID is passed, and the tag.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        if (type == 1) {
            NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getLogin(body), this, Constants.Apicalls.LOGIN_W_OTP);
        } else {
            NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getLogin(body), this, Constants.Apicalls.LOGIN);
        }
    }

    @Override
    public void RegisterUserSubOTP(String userId, String dpid, String clientId, String otp) {
        JSONObject jsonObject = new JSONObject(getRegisterUserSubOTP(userId, dpid, clientId, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // SessionID goes to nsdlApi as a separate argument, not inside the payload.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getRegisterUserSubOTP(SessionID, body), this, Constants.Apicalls.REGISTERUSER_SUBOTP);
    }

    @Override
    public void RegisterUserRegOTP(String userId, String dpid, String clientId) {
        JSONObject jsonObject = new JSONObject(getRegisterUserRegOTP(userId, dpid, clientId));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getRegisterUserRegOTP(SessionID, body), this, Constants.Apicalls.REGISTERUSER_REGOTP);
    }

    @Override
    public void RegisterUserTNC() {
        JSONObject jsonObject = new JSONObject(getRegisterUserTNC());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getRegisterUserTNC(body), this, Constants.Apicalls.REGISTERUSER_TNC);
    }

    @Override
    public void ResetUserOtpSubmit(String userId, String dpid, String clientId, String otp) {
        JSONObject jsonObject = new JSONObject(getResetUserOtpSubmit(userId, dpid, clientId, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getResetUserOtpSubmit(SessionID, body), this, Constants.Apicalls.RESTUSER_SUBOTP);
    }

    @Override
    public void ResetUserRegOtp(String userId, String dpid, String clientId) {
        JSONObject jsonObject = new JSONObject(getResetUserREGOtp(userId, dpid, clientId));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getResetUserRegOtp(SessionID, body), this, Constants.Apicalls.RESTUSER_REGOTP);

    }

    @Override
    public void ResetUserGenOtp(String dpid, String clientId, String pannumber, String bankacno) {
        JSONObject jsonObject = new JSONObject(getResetUserGENOtp(dpid, clientId, pannumber, bankacno));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Sent without SessionID. The other calls sent without it are Login, RegisterUserOTP,
        // RegisterUserTNC, SetMPINBLogin, ForgotMPINBLogin, Help, AccountResetPasswordOTP,
        // RegistrationData and CheckIntegrity.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getResetUserGenOtp(body), this, Constants.Apicalls.RESETUSER_GENOTP);

    }

    @Override
    public void RegisterUserOTP(String user, String dpid, String clientid, String emailid, String password, String name) {
        JSONObject jsonObject = new JSONObject(getRegisterUserOTP(user, dpid, clientid, emailid, password, name));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getRegisterUserOTP(body), this, Constants.Apicalls.REGISTERUSER_OTP);
    }

    @Override
    public void SetMpinALogin() {
        JSONObject jsonObject = new JSONObject(getSetMpinALogin());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinALogin(SessionID, body), this, Constants.Apicalls.SETMPIN_ALOGIN);
    }

    @Override
    public void LoginOTPSubmit(String otp, String userid) {
        JSONObject jsonObject = new JSONObject(getLoginOTPSUbmit(otp, userid));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Goes through nsdlApi.getSetMpinRegLoginSubmit, the same method used by
        // SetMPINRegLoginSubmit, LoginOTPResend, EvotingUrls and CDSLKary. For these calls, only
        // the functionId inside the payload and the tag tell the requests and their responses
        // apart.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginSubmit(SessionID, body), this, Constants.Apicalls.LOGIN_OTP_SUBMIT);
    }

    @Override
    public void LoginOTPResend(String userid) {
        JSONObject jsonObject = new JSONObject(getLoginOTPResend(userid));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Shares the endpoint method with LoginOTPSubmit. The LOGIN_OTP_RESEND tag keeps the two
        // responses separate in requestCaseVise.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginSubmit(SessionID, body), this, Constants.Apicalls.LOGIN_OTP_RESEND);

    }

    @Override
    public void SetMPINALoginSubmit(String mpin, String otp) {
        JSONObject jsonObject = new JSONObject(getSetMpinALoginSubmit(mpin, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinALoginSubmit(SessionID, body), this, Constants.Apicalls.SETMPIN_ALOGIN_SUBMIT);
    }

    @Override
    public void SetMPINALoginRegenarate() {
        JSONObject jsonObject = new JSONObject(getSetMpinALoginRegenerate());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The regenerate response comes back under SETMPINREG_ALOGIN, which requestCaseVise
        // forwards unchanged.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinALoginRegenerate(SessionID, body), this, Constants.Apicalls.SETMPINREG_ALOGIN);
    }

    @Override
    public void ForgotMPINALogin() {
        JSONObject jsonObject = new JSONObject(getForgotMpinALogin());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getForgotMpinALogin(SessionID, body), this, Constants.Apicalls.FORGOTMPIN_ALOGIN);
    }

    @Override
    public void ForgotMPINALoginSubmit(String mpin, String otp) {
        JSONObject jsonObject = new JSONObject(getForgotMpinALoginSubmit(mpin, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getForgotMpinALoginSubmit(SessionID, body), this, Constants.Apicalls.FORGOTMPIN_ALOGIN_SUBMIT);
    }

    @Override
    public void ForgotMPINALoginRegenarate() {
        JSONObject jsonObject = new JSONObject(getForgotMpinALoginRegenerate());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getForgotMpinALoginRegenerate(SessionID, body), this, Constants.Apicalls.FORGOTMPINREG_ALOGIN);
    }

    @Override
    public void SetMPINBLogin(String u, String d, String c) {
        JSONObject jsonObject = new JSONObject(getSetMpinBLogin(u, d, c));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The first B step is sent without SessionID, while its regenerate and submit steps below
        // pass SessionID.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinBLogin(body), this, Constants.Apicalls.SETMPIN_BLOGIN);
    }

    @Override
    public void SetMPINBLoginRegenarate(String u, String d, String c) {
        JSONObject jsonObject = new JSONObject(getSetMpinBLoginRegenerate(u, d, c));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinBLoginRegenerate(SessionID, body), this, Constants.Apicalls.SETMPINREG_BLOGIN);
    }

    @Override
    public void SetMPINBLoginSubmit(String u, String d, String c, String mpin, String otp) {
        JSONObject jsonObject = new JSONObject(getSetMpinBLoginSubmit(u, d, c, mpin, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinBLoginSubmit(SessionID, body), this, Constants.Apicalls.SETMPIN_BLOGIN_SUBMIT);
    }

    @Override
    public void ForgotMPINBLogin(String u, String d, String c) {
        JSONObject jsonObject = new JSONObject(getForgotMpinBLogin(u, d, c));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Like SetMPINBLogin, the first forgot-MPIN B step is sent without SessionID, and its
        // follow-up steps pass it.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getForgotMpinBLogin(body), this, Constants.Apicalls.FORGOTMPIN_BLOGIN);
    }

    @Override
    public void ForgotMPINBLoginRegenarate(String u, String d, String c) {
        JSONObject jsonObject = new JSONObject(getForgotMpinBLoginRegenerate(u, d, c));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getForgotMpinBLoginRegenerate(SessionID, body), this, Constants.Apicalls.FORGOTMPINREG_BLOGIN);
    }

    @Override
    public void ForgotMPINBLoginSubmit(String u, String d, String c, String mpin, String otp) {
        JSONObject jsonObject = new JSONObject(getForgotMpinBLoginSubmit(u, d, c, mpin, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getForgotMpinBLoginSubmit(SessionID, body), this, Constants.Apicalls.FORGOTMPIN_BLOGIN_SUBMIT);
    }

    @Override
    public void MarketType() {
        JSONObject jsonObject = new JSONObject(getMarketType());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Reads the stored clearing-member selection through getMarketType, so the clearing-member
        // list must already be in ApplicationVariable.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getMarketType(SessionID, body), this, Constants.Apicalls.MARKET_TYPE);
    }

    @Override
    public void SettlementNo() {
        JSONObject jsonObject = new JSONObject(getSettlementNo());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Needs both stored lists and valid positions; see getSettlementNo.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSettlement(SessionID, body), this, Constants.Apicalls.SETTELMENT_NO);

    }

    @Override
    public void ClearingMember() {
        JSONObject jsonObject = new JSONObject(getClearingMember());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getClearingMember(SessionID, body), this, Constants.Apicalls.CLEARING_MEMBER);
    }

    @Override
    public void SohApi() {
        JSONObject jsonObject = new JSONObject(getSoh());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSoh(SessionID, body), this, Constants.Apicalls.SOH);
    }

    @Override
    public void ViewDeliveryStatus(String startDate, String endDate, String specettx, String markttype, String settelnum, String boidisn) {
        JSONObject jsonObject = new JSONObject(getDeilveryStatus(startDate, endDate, specettx, markttype, settelnum, boidisn));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getViewDilveryStatus(SessionID, body), this, Constants.Apicalls.VIEW_DELIVERY_STATUS);

    }

    @Override
    public void ChangePassword(String oldPassword, String newPassword) {
        JSONObject jsonObject = new JSONObject(getChangePassword(oldPassword, newPassword));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getChangePassword(SessionID, body), this, Constants.Apicalls.CHANGE_PASSWORD);

    }

    @Override
    public void ChangeMPIN(String oldMPin, String mPin) {
        JSONObject jsonObject = new JSONObject(getChangeMpin(oldMPin, mPin));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getChangeMpin(SessionID, body), this, Constants.Apicalls.CHANGE_MPIN);

    }

    @Override
    public void Edis() {
        JSONObject jsonObject = new JSONObject(getEdis());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.edisCall(SessionID, body), this, Constants.Apicalls.EDIS);
    }

    @Override
    public void EdisConfirm(String confirmationIndicator) {
        JSONObject jsonObject = new JSONObject(getEdisConfirm(confirmationIndicator));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Each call trims the shared instruction builder once, through getEdisConfirm. It should
        // therefore run once per collected list of instruction numbers.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.edisCallConfirm(SessionID, body), this, Constants.Apicalls.EDIS_CONFIRM);
    }

    @Override
    public void GetProxy() {
        JSONObject jsonObject = new JSONObject(getProxyRequest());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getProxy(SessionID, body), this, Constants.Apicalls.GET_PROXY_COMPANY);
    }

    @Override
    public void GetProxyVote(String evenId, String button) {
        Log.e("getproxyvote", "reqcalled");
        JSONObject jsonObject = new JSONObject(getProxyVoteRequest(evenId, button));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getProxyVote(SessionID, body), this, Constants.Apicalls.GET_VOTE_PROXY);
    }

    @Override
    public void SohList(String isin) {
        JSONObject jsonObject = new JSONObject(getSOHDetails(isin));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The response comes back under SOH_DETAILS, separate from the full list that SohApi
        // fetches under SOH.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSohList(SessionID, body), this, Constants.Apicalls.SOH_DETAILS);
    }

    @Override
    public void Help(String dpid, String clientid, String mobile, String mail, String query) {
        JSONObject jsonObject = new JSONObject(getHelp(dpid, clientid, mobile, mail, query));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getHelp(body), this, Constants.Apicalls.HELP);
    }

    @Override
    public void Logout() {
        JSONObject jsonObject = new JSONObject(getLogout());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // A successful LOGOUT response is not forwarded to commonInterface. requestCaseVise ends
        // the session through MainActivity instead.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.logout(SessionID, body), this, Constants.Apicalls.LOGOUT);
    }

    @Override
    public void DeliveryInstrOTP(String isin, String executionDate, String isinQty, String cmId, String marketType, String settlementNo, SohDeliveryForm sohDeliveryForm) {
        JSONObject jsonObject = new JSONObject(getDevryInstOTP(isin, executionDate, isinQty, cmId, marketType, settlementNo, sohDeliveryForm));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getDlvryInstrOtp(SessionID, body), this, Constants.Apicalls.DELIVERY_OTP);
    }

    @Override
    public void DeliveryInstrRegOTP(String speedettxnum) {
        JSONObject jsonObject = new JSONObject(getDelvryInstRegeOTP(speedettxnum));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getDlvryInstrRegOtp(SessionID, body), this, Constants.Apicalls.DELIVERY_REGENERATE);
    }

    @Override
    public void AccountResetPasswordRegOTP(String dpid, String clientid, String userid) {
        JSONObject jsonObject = new JSONObject(getAccountResetPasswordRegOTP(dpid, clientid, userid));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.AccountResetPasswordRegOTP(SessionID, body), this, Constants.Apicalls.ACCOUNT_RESET_PASSWORD_REG_OTP);
    }

    @Override
    public void AccountResetPasswordSubmit(String dpid, String clientid, String userid, String otp, String password) {
        JSONObject jsonObject = new JSONObject(getAccountResetPasswordSubmit(dpid, clientid, userid, otp, password));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.AccountResetPasswordSubmit(SessionID, body), this, Constants.Apicalls.ACCOUNTRESET_PASSWORD_SUBMIT);

    }

    @Override
    public void AccountResetPasswordOTPSubmit(String dpid, String clientid, String userid, String otp) {
        JSONObject jsonObject = new JSONObject(getAccountResetPasswordOTPSubmit(dpid, clientid, userid, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Uses the same ACCOUNTRESET_PASSWORD_SUBMIT tag as AccountResetPasswordSubmit, so both
        // responses reach commonResponse under one tag.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.AccountResetPasswordOTPSubmit(SessionID, body), this, Constants.Apicalls.ACCOUNTRESET_PASSWORD_SUBMIT);

    }

    @Override
    public void AccountResetPasswordOTP(String dpid, String clientid, String userid) {
        JSONObject jsonObject = new JSONObject(getAccountResetPasswordOTP(dpid, clientid, userid));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.AccountResetPasswordOTP(body), this, Constants.Apicalls.ACCOUNT_RESET_PASSWORDOTP);

    }


    @Override
    public void DeliverySubmitOTP(String isin, String executionDate, String isinQty, String cmId, String marketType, String settlementNo, String otp, String usertype, String speedettxnum, SohDeliveryForm sohDeliveryForm) {
        JSONObject jsonObject = new JSONObject(getDelvryInstSubmitOTP(isin, executionDate, isinQty, cmId, marketType, settlementNo, otp, usertype, speedettxnum, sohDeliveryForm));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getDlvryInstrSubmitOtp(SessionID, body), this, Constants.Apicalls.DELIVERY_SUBMIT_OTP);
    }

    /**
     * Computes an HMAC of msg with the named algorithm and returns it as lowercase hex, two
     * characters per byte, so HmacSHA512 gives 128 characters. The key is the UTF-8 bytes of
     * keyString. The message is encoded as ASCII, so any non-ASCII character in msg is replaced by
     * '?' before hashing. Encoding, key and algorithm errors are caught and produce null. A null
     * msg or keyString throws NullPointerException to the caller.
     */
    public static String hmacDigest(String msg, String keyString, String algo) {
        String digest = null;
        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes("ASCII"));

            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                // Integer.toHexString drops leading zeros, so the byte 0x0a gives "a" and needs
                // the extra '0' to become "0a". The 0xFF & mask stops sign extension, so the byte
                // -1 gives "ff" instead of "ffffffff".
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (UnsupportedEncodingException e) {
        } catch (InvalidKeyException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return digest;
    }

    @Override
    public void RegistrationData(String userName, String dpId, String clientId) {
        JSONObject jsonObject = new JSONObject(getRegistrationData(userName, dpId, clientId));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSpAPI(body), this, Constants.Apicalls.REGISTRATION_DATA_NRI);
    }

    @Override
    public void SetMPINRegLogin(String u, String d, String c) {
        JSONObject jsonObject = new JSONObject(getSetMpinRegLogin(u, d, c));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLogin(SessionID, body), this, Constants.Apicalls.SETMPIN_REGLOGIN);
    }

    @Override
    public void SetMPINRegLoginRegenarate(String u, String d, String c) {
        // Passes (u, c, d) because getSetMpinRegLoginRegenerate declares clientId before dpId. The
        // payload still ends up with d as dpId and c as clientId.
        JSONObject jsonObject = new JSONObject(getSetMpinRegLoginRegenerate(u, c, d));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginRegenerate(SessionID, body), this, Constants.Apicalls.SETMPINREG_REGLOGIN);

    }

    @Override
    public void SetMPINRegLoginSubmit(String u, String d, String c, String mpin, String otp) {
        // The same reordering as the regenerate call, matching getSetMpinRegLoginSubmit's (u, c,
        // d) parameters.
        JSONObject jsonObject = new JSONObject(getSetMpinRegLoginSubmit(u, c, d, mpin, otp));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginSubmit(SessionID, body), this, Constants.Apicalls.SETMPIN_REGLOGIN_SUBMIT);
    }

    @Override
    public void EvotingCount() {
        JSONObject jsonObject = new JSONObject(getEvotingCount());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getEvotingCount(SessionID, body), this, Constants.Apicalls.EVOTING_COUNT);
    }

    @Override
    public void CheckIntegrity() {
        // getIntegrity's map is not run through getEncryptionURL, so this body holds the plain
        // device fields plus the hmac. A failed CHECK_INTEGRITY response skips HandleFailedStatus
        // and reaches commonResponse.
        JSONObject jsonObject = new JSONObject(getIntegrity());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getIntegrity(body), this, Constants.Apicalls.CHECK_INTEGRITY);
    }

    @Override
    public void Evoting() {
        JSONObject jsonObject = new JSONObject(getEvoting());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getEvoting(SessionID, body), this, Constants.Apicalls.EVOTING);
    }

    @Override
    public void EvotingUrls(String espcode) {
        JSONObject jsonObject = new JSONObject(evotingUrls(espcode));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // "2" and "3" get their own tags. Every other value, including "4" or "", is tagged
        // EVOTING_ESP_4. A null espcode throws NullPointerException here, after the payload has
        // been built. All three branches call the same nsdlApi method.
        if (espcode.equals("2")) {
            NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginSubmit(SessionID, body), this, Constants.Apicalls.EVOTING_ESP_2);
        } else if (espcode.equals("3")) {
            NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginSubmit(SessionID, body), this, Constants.Apicalls.EVOTING_ESP_3);
        } else {
            NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginSubmit(SessionID, body), this, Constants.Apicalls.EVOTING_ESP_4);
        }
    }

    @Override
    public void EvotingData(String evenid) {
        JSONObject jsonObject = new JSONObject(getEvotingData(evenid));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // EvotingData and EvotingCastVote share nsdlApi.getEvoting with Evoting. The functionId in
        // the payload (5000, 5001 or 5002) and the tag separate the three.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getEvoting(SessionID, body), this, Constants.Apicalls.EVOTING_DATA);
    }

    @Override
    public void EvotingCastVote(String evenid, JSONObject voteData) {
        JSONObject jsonObject = new JSONObject(getEvotingCastVoteData(evenid, voteData));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getEvoting(SessionID, body), this, Constants.Apicalls.EVOTING_CASTVOTE);
    }

    @Override
    public void CDSLKary() {
        JSONObject jsonObject = new JSONObject(cdslKarvy());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Sent through the shared getSetMpinRegLoginSubmit method. Only functionId 5004 and the
        // CDSL_KARVY tag set this call apart.
        NetworkProcessor.getInstance(mContext).networkCall(nsdlApi.getSetMpinRegLoginSubmit(SessionID, body), this, Constants.Apicalls.CDSL_KARVY);
    }


    /**
     * Hides the loader first. An empty SOH error then goes straight to ClearFields with status
     * "F". Every other case, including an empty error from any other call, builds a
     * HandleFailedStatus. TextUtils.isEmpty treats null as empty, so a null error on SOH also
     * takes the first branch.
     */
    @Override
    public void onError(String error, Constants.Apicalls requestAPI) {
        hideLoader();
        if (TextUtils.isEmpty(error) && (requestAPI == Constants.Apicalls.SOH)) {
            clearFields.ShowErrorMessage(error, requestAPI, "F");
        } else {
            handleFailedStatus = new HandleFailedStatus(mContext, error, null, this, clearFields, requestAPI);
        }
    }

    /**
     * An apiStatus of "F", compared after trim and ignoring case, marks a failed call. Any other
     * value, such as "S" or "", is passed to requestCaseVise as a success. A null apiStatus throws
     * NullPointerException. Only the failure path calls hideLoader; this method does not hide the
     * loader on success.
     */
    @Override
    public void onSuccess(String response, String apiStatus, Constants.Apicalls serviceCall) {
        if (apiStatus.trim().equalsIgnoreCase("F")) {
            hideLoader();
            if (serviceCall == Constants.Apicalls.LOGIN) {
                // LOGIN failures are parsed into ErrorPojoClass and given to HandleFailedStatus.
                // This is the same handling the final else branch gives other calls.
                ErrorPojoClass errorpojo = new Gson().fromJson(response, ErrorPojoClass.class);
                handleFailedStatus = new HandleFailedStatus(mContext, apiStatus, errorpojo, this, clearFields, serviceCall);
            } else if (serviceCall == Constants.Apicalls.CHECK_INTEGRITY) {
                // A failed integrity check bypasses HandleFailedStatus and reaches commonResponse
                // as if it had succeeded. The receiver has to inspect the response itself.
                requestCaseVise(response, serviceCall);
            } else {
                // Gson's fromJson returns null for an empty response string, which is why
                // errorPojoClass is null-checked below.
                ErrorPojoClass errorPojoClass = new Gson().fromJson(response, ErrorPojoClass.class);
                handleFailedStatus = new HandleFailedStatus(mContext, apiStatus, errorPojoClass, this, clearFields, serviceCall);

                // MPIN cannot be reused Response, Needs to be in success
                if ((serviceCall == Constants.Apicalls.FORGOTMPIN_ALOGIN_SUBMIT || serviceCall == Constants.Apicalls.FORGOTMPIN_BLOGIN_SUBMIT)
                        && errorPojoClass != null
                        && "MPIN cannot be reused".equals(errorPojoClass.getMessage())) {
                    // For the two forgot-MPIN submits, the message must match exactly, with case
                    // counted. When it does, the response gets both the HandleFailedStatus
                    // handling above and a commonResponse forward.
                    requestCaseVise(response, serviceCall);
                }
            }
        } else {
            requestCaseVise(response, serviceCall);
        }
    }

    /**
     * Dispatches a response by its tag. LOGOUT ends the session through MainActivity. LOGIN
     * records whether the response contains noOfInstructionPending and then forwards it. The
     * listed tags are forwarded unchanged. Any tag not listed falls to the default branch and is
     * dropped without notice.
     */
    private void requestCaseVise(String response, Constants.Apicalls serviceCall) {
        switch (serviceCall) {

            case LOGOUT:
                ((MainActivity) mContext).killSessionLogout();
                break;

            case LOGIN:
                // The flag is stored before commonResponse runs, so a receiver that reads
                // ApplicationVariable already sees the value for this login.
                ApplicationVariable.getInstance().setPresentInstruction(Util.doesObjectContainField(response, "noOfInstructionPending"));
                commonInterface.commonResponse(response, serviceCall);
                break;

            case CDSL_KARVY:
            case SOH:
            case SOH_DETAILS:
            case CHANGE_PASSWORD:
            case CHANGE_MPIN:
            case REGISTERUSER_OTP:
            case REGISTERUSER_SUBOTP:
            case REGISTERUSER_REGOTP:
            case REGISTERUSER_TNC:
            case ACCOUNT_RESET_PASSWORDOTP:
            case ACCOUNT_RESET_PASSWORD_REG_OTP:
            case ACCOUNTRESET_SUBMITPASSWORD:
            case ACCOUNTRESET_PASSWORD_SUBMIT:
            case LOGIN_W_OTP:
            case LOGIN_OTP_SUBMIT:
            case LOGIN_OTP_RESEND:
            case SETMPIN_ALOGIN:
            case SETMPIN_ALOGIN_SUBMIT:
            case SETMPINREG_ALOGIN:
            case SETMPINREG_BLOGIN:
            case SETMPIN_BLOGIN_SUBMIT:
            case FORGOTMPIN_ALOGIN:
            case SETMPIN_REGLOGIN:
            case FORGOTMPINREG_BLOGIN:
            case SETMPIN_REGLOGIN_SUBMIT:
            case FORGOTMPIN_BLOGIN_SUBMIT:
            case FORGOTMPIN_ALOGIN_SUBMIT:
            case SETMPINREG_REGLOGIN:
            case FORGOTMPINREG_ALOGIN:
            case RESETUSER_GENOTP:
            case RESTUSER_REGOTP:
            case RESTUSER_SUBOTP:
            case CMLIST:
            case ISIN:
            case SETTELMENT_NO:
            case CLEARING_MEMBER:
            case MARKET_TYPE:
            case SETMPIN_BLOGIN:
            case FORGOTMPIN_BLOGIN:
            case VIEW_DELIVERY_STATUS:
            case GET_PROXY_COMPANY:
            case GET_VOTE_PROXY:
            case EDIS:
            case EDIS_CONFIRM:
            case HELP:
            case DELIVERY_OTP:
            case DELIVERY_SUBMIT_OTP:
            case DELIVERY_REGENERATE:
            case EVOTING:
            case EVOTING_COUNT:
            case EVOTING_ESP_2:
            case EVOTING_ESP_3:
            case EVOTING_ESP_4:
            case EVOTING_DATA:
            case EVOTING_CASTVOTE:
            case CHECK_INTEGRITY:
                commonInterface.commonResponse(response, serviceCall);
                break;

            default:
                break;
        }
    }

    /**
     * Hides this fragment's loader, then asks commonInterface to dismiss its own loader.
     */
    @Override
    public void hideProgressInfo() {
        hideLoader();
        commonInterface.dismissLoader();
    }

    /**
     * Only APP_LOGOUT is handled: it sends a Logout request. Any other handle does nothing.
     */
    @Override
    public void processOkButton(Constants.OkButtonHandle handle) {
        switch (handle) {
            case APP_LOGOUT:
                Logout();
                break;
        }
    }

    /**
     * The cancel path behaves the same as OK, so cancelling an APP_LOGOUT dialog also sends a
     * Logout request.
     */
    @Override
    public void processCancelButton(Constants.OkButtonHandle handle) {
        switch (handle) {
            case APP_LOGOUT:
                Logout();
                break;
        }
    }

    @Override
    public void errorRetryNetworkData() {

    }



}
