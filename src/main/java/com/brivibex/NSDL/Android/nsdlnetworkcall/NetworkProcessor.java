/*
 * Sends Retrofit calls that return a raw ResponseBody through one shared singleton. Each call is
 * enqueued only when the device reports a connection, and every HTTP status, body shape or
 * transport exception ends as a handler callback (onSuccess, onError, hideProgressInfo), an
 * ExceptionHandler or auto-logout dialog, or both. getInstance must run first, because it stores
 * the Context that the callbacks check for null, cast to an Activity and pass to every dialog.
 * networkCall serves ResponseHandler callers; networkCallSSO serves ResponseHandlerSSO callers and
 * hands SSO login and eDIS calls to handleSSOLogin and handleEdisResponse. Both methods store the
 * current call in Req and its type in apiType, so each new call replaces the previous one as the
 * target of cancelRequest and of the cancellation checks inside the callbacks.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.E009_CONNECTION_TIMEOUT;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.E010_SSL_HANDSHAKE_TIMEOUT;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.E011_EOF;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.E012_SSL_HANDSHAKE_TIMEOUT;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.E014_SSL_READ_ERROR;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.E017_SSL_PINNING_FAILED;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.INSECURE;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.MP_LOGOUT;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.NO_INTERNET;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.REQUEST_REJECTED;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.SERVICE_UNAVAILABLE;
import static com.brivibex.NSDL.Android.Utils.Constants.ErrorType.UNHANDLED;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.BaseActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Models.EdisEncryptedPojo;
import com.brivibex.NSDL.Android.Models.EdisErrorPojo;
import com.brivibex.NSDL.Android.POJOClass.DecryptionPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Constants.Apicalls;
import com.brivibex.NSDL.Android.Utils.Constants.ErrorType;
import com.brivibex.NSDL.Android.Utils.EdisEncryptionDecryption.EdisSymmetricEncryptionUtil;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.interfaces.ErrorHandlerCallback;
import com.brivibex.NSDL.Android.interfaces.InternetReceiverSubscriber;
import com.brivibex.NSDL.Android.kycattribute.NetworkClass.ResponseHandlerSSO;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.exception.ExtCertPathValidatorException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Singleton dispatcher for network calls. All state lives in the shared instance and the static
 * context, so calls made from different screens share the same Req, apiType and context.
 */
public class NetworkProcessor implements ErrorHandlerCallback, InternetReceiverSubscriber {

    /**
     * Created lazily on the first getInstance call and reused after that; getInstance never
     * replaces it.
     */
    private static NetworkProcessor networkProcessor;
    /**
     * Overwritten by every getInstance call. A callback therefore uses whatever context was passed
     * most recently, not the one that was current when its request was enqueued.
     */
    private static Context context;
    /**
     * Latest call handed to networkCall or networkCallSSO. The callbacks require it to be non-null
     * and not cancelled before they do anything, and cancelRequest nulls it, so a cancelled call
     * produces no callback or dialog.
     */
    private Call<ResponseBody> Req;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private int totalFileSize;
    /**
     * Type of the most recent call. The catch blocks in handleEdisResponse and handleSSOLogin read
     * this field rather than their apiType parameter, so the dialog reports the latest call's type
     * if another call was started in between.
     */
    private Constants.Apicalls apiType;
    /**
     * Private so the only instance is the one created by getInstance.
     */
    private NetworkProcessor() {
    }

    /**
     * Elapsed time in milliseconds between OkHttp sending the request and receiving the response
     * headers. For example, sent at 1000 and received at 1350 gives 350. Any exception while
     * reading the raw response leaves the result at 0.
     */
    private long calculateTime(Response<ResponseBody> response) {

        long timeTaken = 0;
        try {
            long timeResponseRecieved = response.raw().receivedResponseAtMillis();
            long timeRequestSend = response.raw().sentRequestAtMillis();
            timeTaken = (timeResponseRecieved - timeRequestSend);
        } catch (Exception e) {
        }
        return timeTaken;
    }

    /**
     * Used for EVOTING_COUNT responses: forces status to "F" when errorDescription mentions an
     * unregistered shareholder, replacing any status already present. For example,
     * {"status":"S","errorDescription":"Shareholder is not registered"} becomes
     * {"status":"F",...}, which the later code reads as a failure.
     */
    private String checkEvotingResponse(String rawResponse) {
        JSONObject obj = null;

        try {
            obj = new JSONObject(rawResponse);

            // Only the errorDescription text decides this. A body without that key is returned
            // re-serialised but otherwise unchanged.
            if (obj.has("errorDescription")) {
                String errorDescription = obj.getString("errorDescription");
                if (errorDescription.contains("Shareholder is not registered")) {
                    obj.put("status", "F");
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the method does not rethrow.
            Log.e("EvotingResponseError", "Failed to parse or update e-voting response JSON", e);
        }

        return obj.toString();
    }

    /**
     * Used for QR_REGISTRATION_CHECK: when status contains "F" and neither message nor
     * errorDescription carries a value, adds message "User not registered" so the screen has text
     * to show. contains means any status with an F in it, such as "FAIL", also qualifies.
     */
    private String checkQrRegistrationResponse(String rawResponse) {
        JSONObject obj = null;

        try {
            obj = new JSONObject(rawResponse);

            if (obj.has("status")) {
                String status = obj.getString("status");
                if (status.contains("F")) {
                    // org.json's isNull is true both for a missing key and for an explicit JSON
                    // null. So {"status":"F"} and {"status":"F","message":null} both receive the
                    // default message.
                    if (obj.isNull("message") && obj.isNull("errorDescription")) {
                        obj.put("message", "User not registered");
                    }
                }
            }
        } catch (JSONException e) {
        }

        // The JSONException catch above is empty, so a failed parse passes straight to this line.
        return obj.toString();
    }

    /**
     * Returns the second URL path segment of the current Req, but only when the path has exactly
     * two segments. For example, /api/login gives "login", while /login or /a/b/c gives null.
     */
    @Nullable
    private String getApiEndpoint() {
        String endpoint = null;
        if (Req != null && Req.request() != null
                && Req.request().url() != null
                && Req.request().url().pathSegments() != null
                && Req.request().url().pathSegments().size() == 2) {
            endpoint = Req.request().url().pathSegments().get(1);
        }
        return endpoint;
    }

    /**
     * Maps a server message to CHECKSUM or CHANNEL_VALIDATION by case-insensitive substring.
     * "checksum" is tested first, so "Invalid channel checksum" yields CHECKSUM; text with neither
     * word yields NONE.
     */
    private ErrorType getErrorType(String message) {
        ErrorType type = ErrorType.NONE;
        String tempMessage = message.toLowerCase();
        if (tempMessage.contains("checksum"))
            type = ErrorType.CHECKSUM;
        else if (tempMessage.contains("channel"))
            type = ErrorType.CHANNEL_VALIDATION;
        return type;
    }

    /**
     * Stores the given context on every call, not only the first. Callers must therefore call this
     * from the screen that should receive the dialogs before starting a request.
     */
    public static NetworkProcessor getInstance(Context con) {
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor();
        }
        NetworkProcessor.context = con;
        return networkProcessor;
    }
    /**
     * Lowercases the throwable's toString (its class name plus message), which lets the onFailure
     * branches match lowercase phrases whatever the case in the original message. A null throwable
     * gives an empty string, which matches nothing.
     */
    @NonNull
    private String getStackTraceInfo(Throwable throwable) {
        return throwable != null ? throwable.toString().trim().toLowerCase() : "";
    }

    /**
     * Handles eDIS responses, whose bodies are JSON wrappers holding an AES-encrypted "value". A
     * 400 error body is decrypted into an EdisErrorPojo and reported through onError; 401, 404 and
     * 503 show a dialog; other codes take the success path, which decrypts the value and reports
     * the code found by ResponseCodeExtractor.
     */
    private void handleEdisResponse(Response<ResponseBody> response, ResponseHandlerSSO handler, Apicalls apiType) {
        try {
            // Only these four codes reach the switch; any other code, including non-2xx codes not
            // listed, falls to the else branch and is read as a body.
            if (response.code() == 400 || response.code() == 503 || response.code() == 404 || response.code() == 401) {
                switch (response.code()){
                    // 503 is the only code here that gets SERVICE_UNAVAILABLE; 404 and 401 share
                    // the generic UNHANDLED message.
                    case 503:
                        handler.hideProgressInfo();
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(SERVICE_UNAVAILABLE).setErrorCode(null).setMessage("The server is temporarily unable to service you request due to maintenance downtime").build();
                        break;
                    case 404:
                        handler.hideProgressInfo();
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                        break;
                    case 401:
                        handler.hideProgressInfo();
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                        break;
                    // Unlike the other cases, the 400 case does not call hideProgressInfo before
                    // onError, so the handler's onError is left to deal with the progress display.
                    case 400:
                        String encryptedErrMsg = response.errorBody().string();
                        Gson gson = new Gson();
                        EdisEncryptedPojo encryptedPojo = gson.fromJson(encryptedErrMsg, EdisEncryptedPojo.class);
                        // The error body must parse as EdisEncryptedPojo and its value must
                        // decrypt with the shared symmetric key; a failure in either step is
                        // caught by the outer catch and shown as the generic dialog.
                        String decryptedErrMsg = EdisSymmetricEncryptionUtil.symmetricDecryptionUsingAES(encryptedPojo.getValue());

                        // An empty decryption result falls back to the generic message with status
                        // "99" rather than parsing nothing.
                        if (decryptedErrMsg != null && !TextUtils.isEmpty(decryptedErrMsg)) {
                            Gson gsonObj = new Gson();
                            EdisErrorPojo edisErrorPojo = gsonObj.fromJson(decryptedErrMsg, EdisErrorPojo.class);
                            // Both message and status come from the decrypted EdisErrorPojo, so
                            // the caller sees the server's own error code.
                            handler.onError(edisErrorPojo.getMessage(), edisErrorPojo.getStatus(), apiType);
                        }else{
                            handler.onError("There seems to be a problem with your request. Please retry in some time.", "99", apiType);
                        }
                        break;
                }
            } else {
                String responseString = response.body().string();
                if (response.body() == null || response.body().string().equalsIgnoreCase("{}")) {
                    handler.hideProgressInfo();
                    handler.onError("No Response ","99", apiType);
                    if (context != null && !((Activity) context).isFinishing())
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                } else if (response.body().string().length() == 2 && response.body().string().equalsIgnoreCase("{}")) {
                    handler.hideProgressInfo();
                    handler.onError("Empty list","99", apiType);
                    if (context != null && !((Activity) context).isFinishing())
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                } else if (responseString != null && !responseString.trim().isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        EdisEncryptedPojo encryptedPojo = gson.fromJson(responseString, EdisEncryptedPojo.class);
                        String decryptedResponse = EdisSymmetricEncryptionUtil.symmetricDecryptionUsingAES(encryptedPojo.getValue());
                        JSONObject jsonObject = new JSONObject(decryptedResponse);
                        // The extractor returns at least three values, read as response code,
                        // message and a second code. Only the first is passed on, while the first
                        // two are logged.
                        String[] respValues = ResponseCodeExtractor.getInstance().extractMessageAndRespCode(apiType, jsonObject);
                        String respCode = respValues[0];
                        String errorMessage = respValues[1];
                        String responseCode = respValues[2];

                        NSDLLogs.logE("#RespCode", respCode + " =====> " + errorMessage);
                        // The handler receives the decrypted JSON text, not the encrypted wrapper.
                        handler.onSuccess(decryptedResponse, respCode, apiType);
                    } catch (JSONException ex) {
                        // MOBILE_FLAG is exempt from the dialog, so for that type a decrypted body
                        // that is not JSON produces no callback and no dialog.
                        if (apiType != Apicalls.MOBILE_FLAG) {
                            handler.hideProgressInfo();
                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                        }
                    }
                } else if (response.body().contentLength() == -1 && response.body().toString().isEmpty() && response.body().equals("")) {
                    handler.hideProgressInfo();
                    if (context != null && !((Activity) context).isFinishing())
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).build();
                } else {
                    handler.onSuccess(response.body() != null ? response.body().string() : "NULL", "notDetected", apiType);
                }
            }
        } catch (Exception e) {
            if (context != null) {
                handler.hideProgressInfo();
                NSDLLogs.logE("Error " + this.getClass().getSimpleName(), e.getMessage() + " " + e.getCause());
                ExceptionHandler.getInstance().setContext(context).setApiType(this.apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();

            }
        }
    }
    /**
     * Detects plain-text server replies that must go to onError instead of being parsed as JSON.
     * Matching is the whole string, ignoring case: "socket time out" matches, but "Socket time
     * out." does not.
     */
    private boolean handleOtherScenario(String rawResponse) {
        return rawResponse.equalsIgnoreCase("Service Temporarily Unavailable") || rawResponse.equalsIgnoreCase("Socket time out") || rawResponse.equalsIgnoreCase("Server is temporarily unavailable. Please try again after sometime.");
    }

    /**
     * Handles SSO_LOGIN. A response outside 200-299 has its error body rebuilt into a {message,
     * status, errorDescription} JSON string passed to onError. A successful body is either a
     * "Request Rejected" page, which leads to a support-ID dialog, or JSON passed to onSuccess
     * with its extracted status.
     */
    private void handleSSOLogin(Response<ResponseBody> response, ResponseHandlerSSO handler, Apicalls apiType) {
        if (!response.isSuccessful()) {
            try {
                // The error body must be JSON; anything else throws and is handled by the catch
                // below.
                JSONObject errorJson = new JSONObject(response.errorBody().string());

                // The message keeps the text after the first dash. For example, "IAAM - Invalid
                // User Id" becomes " Invalid User Id", leading space included. errorDescription
                // falls back to "Unknown Error" when errDesc is absent.
                if (errorJson.has("errMsg") && errorJson.getString("errMsg").equalsIgnoreCase("IAAM - Invalid User Id")) {
                    JSONObject newErrorJson = new JSONObject();
                    String errorMessage = errorJson.getString("errMsg");
                    String message = errorMessage.split("-").length > 1 ? errorMessage.split("-")[1] : errorJson.getString("errMsg");
                    newErrorJson.put("message", message);
                    newErrorJson.put("status", "F");
                    newErrorJson.put("errorDescription", errorJson.optString("errDesc", "Unknown Error"));
                    // onError receives the whole rebuilt JSON as its message text, with status
                    // "F", so the caller must parse it.
                    handler.onError(newErrorJson.toString(), "F", apiType);
                } else if (errorJson.has("errCode") && errorJson.getString("errCode").equalsIgnoreCase("ERR002")) {
                    JSONObject newErrorJson = new JSONObject();
                    newErrorJson.put("message", "Sorry for inconvenience,Something went wrong please try again.");
                    newErrorJson.put("status", "F");
                    newErrorJson.put("errorDescription", "Sorry for inconvenience,Something went wrong please try again.");
                    handler.onError(newErrorJson.toString(), "F", apiType);
                } else {

                    // Get status code from response json
                    String[] statusVals = ResponseCodeExtractor.getInstance().extractMessageAndRespCodeSSOFailure(errorJson);
                    // At least three values are required before index 0 is read as the status
                    // code; the message comes from a separate extractor call on the same JSON.
                    if (statusVals != null && statusVals.length >= 3) {
                        String respMessage = ResponseCodeExtractor.getInstance().extractMessageRespCodeSSOFailure(errorJson);
                        String statusCode = statusVals[0];
                        handler.onError(respMessage, statusCode, apiType);
                    } else {
                        handler.onError("Invalid error response", "F", apiType);
                    }
                }

            } catch (Exception e) {
                // Reached for non-JSON error bodies or I/O failures. The dialog uses the apiType
                // field rather than the parameter.
                if (context != null) {
                    handler.hideProgressInfo();
                    NSDLLogs.logE("Error " + this.getClass().getSimpleName(), e.getMessage() + "");
                    ExceptionHandler.getInstance().setContext(context).setApiType(this.apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                }
            }
        } else {
            try {
                String responseString = response.body().string();

                // A rejection page is HTML with the support ID after the first colon. For example,
                // text "... Your support ID is: 987654 [Go Back]" gives "987654", because each
                // non-digit becomes a space before trimming. If there is no colon, the ID stays
                // "NA".
                if (responseString.contains("Request Rejected")) {
                    String supportId = "NA";
                    String rawSupportId = Html.fromHtml(responseString).toString();
                    String[] supportIdList = rawSupportId.split(":");

                    if (supportIdList.length > 1) {
                        supportId = supportIdList[1]
                                .replaceAll("[^0-9]", " ")
                                .trim();
                    }

                    handler.hideProgressInfo();
                    ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(REQUEST_REJECTED).setErrorCode(null)
                            .setMessage("There seems to be a problem with your request. Please retry in some time.\nYour support ID is: " + supportId)
                            .build();
                } else {
                    // Any non-rejection success body must be JSON; otherwise the catch below shows
                    // the generic dialog.
                    JSONObject jsonManager = new JSONObject(responseString);

                    String[] statusVals = ResponseCodeExtractor.getInstance().extractMessageAndRespCodeSSOSuccess(jsonManager);
                    // Success needs only two extracted values, one fewer than the failure path;
                    // otherwise onError reports "Invalid success response".
                    if(statusVals != null&& statusVals.length >= 2){
                        String respMessage = ResponseCodeExtractor.getInstance().extractMessageRespCodeSSOSuccess(jsonManager);
                        String statusCode = statusVals[0];

                        handler.onSuccess(respMessage,statusCode, apiType);
                    }else{
                        handler.onError("Invalid success response","F", apiType);
                    }
                }

            } catch (Exception e) {
                if (context != null) {
                    handler.hideProgressInfo();
                    NSDLLogs.logE("Error " + getClass().getSimpleName(), "" + e.getMessage());
                    ExceptionHandler.getInstance().setContext(context).setApiType(this.apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                }
            }
        }
    }

    private boolean isError(Apicalls apiType) {
        return apiType != Apicalls.CHECK_INTEGRITY || apiType != Apicalls.LOGOUT || apiType != Apicalls.LOGIN || apiType != Apicalls.HELP || apiType != Apicalls.SOH || apiType != Apicalls.SOH_DETAILS || apiType != Apicalls.EVOTING_COUNT || apiType != Apicalls.EDIS || apiType != Apicalls.CMLIST || apiType != Apicalls.DELIVERY_OTP || apiType != Apicalls.DELIVERY_REGENERATE || apiType != Apicalls.EDIS_CONFIRM || apiType != Apicalls.DELIVERY_SUBMIT_OTP || apiType != Apicalls.VIEW_DELIVERY_STATUS || apiType != Apicalls.EVOTING || apiType != Apicalls.CLEARING_MEMBER || apiType != Apicalls.CHANGE_PASSWORD || apiType != Apicalls.CHANGE_MPIN || apiType != Apicalls.MARKET_TYPE || apiType != Apicalls.LOGIN_W_OTP || apiType != Apicalls.SETTELMENT_NO || apiType != Apicalls.ISIN;
    }

    /**
     * Shows the auto-logout redirect dialog for a channel or checksum error, unless the activity
     * is finishing or the call is LOGOUT. Because context is cast to BaseActivity, any failure,
     * including a context of another type, is caught and only logged.
     */
    private void manageChannelAndChecksum(String errorMessage, ErrorType errorType, Apicalls apiType) {
        try {
            if (!((BaseActivity) context).isFinishing() && apiType != Apicalls.LOGOUT) {
                AutoLogoutRedirectDialogBuilder.getInstance().setContext(context).setErrorType(errorType).setErrorCode(errorMessage).create().show();
            }
        } catch (Exception e) {
            Log.e("AutoLogoutDialogError", "Failed to show AutoLogoutRedirectDialog", e);
        }
    }

    // Drops the last two characters (used to strip a trailing "{}")
    public static String removeLastCharacter(String str) {
        // Null or empty input returns null instead of a shortened string.
        String result = null;
        if ((str != null) && (str.length() > 0)) {
            result = str.substring(0, str.length() - 2);
        }
        return result;
    }

    /**
     * Cancels only a call that has already been enqueued or executed. Nulling Req afterwards makes
     * every pending callback's Req != null check fail, so the cancelled call reaches neither the
     * handler nor a dialog.
     */
    public void cancelRequest() {
        if (Req != null && Req.isExecuted()) {
            NSDLLogs.logE("#Visibility OkHttp", "REQUEST_CANCELLED");
            Req.cancel();
            Req = null;
        }
    }

    /**
     * Main entry point for ResponseHandler callers. It records the call and its type in the shared
     * fields, enqueues it when online, and on response first checks for the statuses it handles
     * (201, 400, 401, 403, 404, 500, 503) and only then reads the body. The pass-through APIs get
     * raw bodies and session-expiry dialogs; all others go through decryption, plain-text checks,
     * cookie capture, per-type rewrites and response-code extraction.
     */
    public void networkCall(Call<ResponseBody> req, final ResponseHandler handler, final Apicalls apiType) {
        // Both fields must be set before enqueue, because the callbacks and getApiEndpoint read
        // them later.
        this.apiType = apiType;
        Req = req;
        // When offline, the request is never enqueued; the else branch shows a toast and a
        // NO_INTERNET dialog instead.
        if (new InternetConnectionDetector(context).isConnectingToInternet()) {
            String activityName = Objects.toString(apiType);
            String endpoint = this.getApiEndpoint();
            Req.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    handleResponse(call, response);
                }

                // Holds the whole response handling, so onResponse only delegates to it.
                public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String endpoint = getApiEndpoint();

                    long responseTime = calculateTime(response);
                    String tempResponseTime = String.valueOf(responseTime);
                    // These APIs bypass the common response checks and get their own error handling
                    boolean isPassThroughApi = apiType == Apicalls.MP_INSTRUCTION_DETAILS || apiType == Apicalls.MP_INSTRUCTION_LIST || apiType == Apicalls.MP_INSTRUCTION_ACTION || apiType == Apicalls.MP_GENERATE_OTP || apiType == Apicalls.MP_VERIFY_OTP || apiType == Apicalls.SFT_GET_YEARS || apiType == Apicalls.SFT_DOWNLOAD || apiType == Apicalls.SFT_GET_PAN || apiType == Apicalls.SFT_REQUEST_DETAILS || apiType == Apicalls.SFT_CREATE_REQUEST || apiType == Apicalls.CAS_GET_DOC_LIST || apiType == Apicalls.CAS_PDF_DOC || apiType == Apicalls.KYC_DETAILS || apiType == Apicalls.UPDATE_KYC_DETAILS || apiType == Apicalls.DO_AUTH || apiType == Apicalls.CHECK_IAAM;
                    try {
                        // All handling is skipped when the context is gone, Req was cleared by
                        // cancelRequest, or either the stored call or this call was cancelled.
                        if (context != null && Req != null && !Req.isCanceled() && !call.isCanceled()) {
                            // 201 is listed here even though it is a success code, so a 201 never
                            // reaches the body-parsing branch below. For an API that is not
                            // pass-through, a 201 therefore ends with no callback at all.
                            if (response.code() == 500 || response.code() == 503 || response.code() == 404 || response.code() == 401 || response.code() == 400 || response.code() == 403 || response.code() == 201) {

                                switch (response.code()) {
                                    case 201:
                                        // Pass-through APIs only hide progress on a 201.
                                        // CAS_GET_DOC_LIST also hands the response body to onSuccess
                                        // with status "S".
                                        if (isPassThroughApi) {
                                            handler.hideProgressInfo();
                                            if (apiType == Apicalls.CAS_GET_DOC_LIST) {
                                                handler.onSuccess(response.body().string(), "S", apiType);
                                            }
                                        }
                                        break;
                                    case 400:
                                        // The raw error body is passed as the message, prefixed
                                        // with "" so a null string becomes the text "null".
                                        handler.hideProgressInfo();
                                        handler.onError("" + response.errorBody().string(), apiType);
                                        break;
                                    case 401:
                                        // For pass-through APIs a 401 is treated as an expired
                                        // session, and the MP_LOGOUT auto-logout dialog replaces
                                        // any handler callback.
                                        if (isPassThroughApi) {
                                            handler.hideProgressInfo();
                                            // The session-expired text comes from the context's
                                            // resources, so the current context must be non-null
                                            // here, which the guard at the top ensures.
                                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(context).setErrorType(MP_LOGOUT).setErrorMessage(context.getResources().getString(R.string.session_expired)).create().show();
                                        } else {
                                            handler.hideProgressInfo();
                                            String errorBody = "" + response.errorBody().string();
                                            handler.onError(errorBody, apiType);
                                        }
                                        break;
                                    // 403 follows the same rule as 401: the pass-through APIs get
                                    // the session-expired dialog, all others get the raw error
                                    // body through onError.
                                    case 403:
                                        if (isPassThroughApi) {
                                            handler.hideProgressInfo();
                                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(context).setErrorType(MP_LOGOUT).setErrorMessage(context.getResources().getString(R.string.session_expired)).create().show();
                                        } else {
                                            handler.hideProgressInfo();
                                            handler.onError("" + response.errorBody().string(), apiType);
                                        }
                                        break;
                                    case 500:
                                    case 503:
                                    case 404:
                                        // CAS_GET_DOC_LIST treats even 404/500/503 as success with
                                        // status "S", handing the error body to the screen. The
                                        // other pass-through APIs use build2 with a resource
                                        // message instead of build.
                                        if (isPassThroughApi) {
                                            handler.hideProgressInfo();
                                            if (apiType == Apicalls.CAS_GET_DOC_LIST) {
                                                handler.onSuccess(response.errorBody().string(), "S", apiType);
                                            } else {
                                                ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorCode(null).setMessage(context.getResources().getString(R.string.sorry_for_inconvenience)).build2();
                                            }
                                        } else if (response.code() == 503) {
                                            handler.hideProgressInfo();
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(SERVICE_UNAVAILABLE).setErrorCode(null).setMessage("The server is temporarily unable to service you request due to maintenance downtime").build();
                                        } else {
                                            handler.hideProgressInfo();
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                                        }
                                        break;
                                }
                            } else {
                                String responseString = response.body().string();
                                // Pass-through APIs receive the body unchanged with an empty
                                // response code; no decryption, cookie or JSON handling applies to
                                // them.
                                if (isPassThroughApi) {
                                    handler.onSuccess(responseString, "", apiType);
                                } else {
                                    // An encrypted envelope is replaced by its decrypted text
                                    // before any of the checks below, so they all see plain
                                    // content.
                                    if (responseString.contains("encryptedOutput")) {
                                        DecryptionPojo decryptionPojo = new Gson().fromJson(responseString, DecryptionPojo.class);
                                        responseString = CommonData.getDecryptionURL(decryptionPojo);
                                    }
                                    if (response.body() == null || response.body().toString().equalsIgnoreCase("{}")) {
                                        handler.hideProgressInfo();
                                        handler.onError("No Response " + response.code(), apiType);
                                        if (context != null && !((Activity) context).isFinishing()) {
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                                        }
                                    } else if (response.body().toString().length() == 2 && response.body().toString().equalsIgnoreCase("{}")) {
                                        handler.hideProgressInfo();
                                        handler.onError("Empty list", apiType);
                                        if (context != null && !((Activity) context).isFinishing()) {
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                                        }
                                    } else if (responseString != null && !responseString.trim().isEmpty()) {
                                        try {
                                            // Known plain-text outage messages go straight to
                                            // onError before any JSON parsing is attempted.
                                            if (handleOtherScenario(responseString)) {
                                                handler.onError(responseString, apiType);
                                            } else {
                                                // For the login and OTP calls listed, the JSESSIONID
                                                // cookie is kept as the app-wide session. The part
                                                // before the first ";" is stored, so
                                                // "JSESSIONID=ABC123; Path=/; HttpOnly" gives
                                                // "JSESSIONID=ABC123"; if several Set-Cookie headers
                                                // carry it, the last one wins.
                                                if (apiType == Apicalls.LOGIN || apiType == Apicalls.FORGOTMPIN_BLOGIN || apiType == Apicalls.SETMPIN_BLOGIN || apiType == Apicalls.RESETUSER_GENOTP || apiType == Apicalls.ACCOUNT_RESET_PASSWORDOTP || apiType == Apicalls.REGISTERUSER_OTP || apiType == Apicalls.LOGIN_W_OTP) {
                                                    List<String> headers = response.headers().toMultimap().get("set-cookie");
                                                    // A response without Set-Cookie headers gives a null
                                                    // list, replaced here so the loop simply does
                                                    // nothing and sessionId keeps its previous value.
                                                    if (headers == null) headers = Collections.emptyList();
                                                    String determinerHeader = "";
                                                    String[] explodedHeaders = null;
                                                    for (String determinerHeaderTemp : headers) {
                                                        if (determinerHeaderTemp.contains("JSESSIONID")) {
                                                            determinerHeader = determinerHeaderTemp;
                                                            explodedHeaders = determinerHeader.split(";");
                                                            NSDLLogs.logV("D/OkHttp:", explodedHeaders[0]);
                                                        }
                                                    }
                                                    if (explodedHeaders != null)
                                                        NSDLApplication.sessionId = explodedHeaders[0];
                                                }
                                                if (apiType == Apicalls.EVOTING_COUNT) {
                                                    // The unmodified body is saved before
                                                    // checkEvotingResponse can rewrite its status, so
                                                    // both forms remain available.
                                                    ApplicationVariable.getInstance().setEvotingRawResponse(responseString);
                                                    responseString = checkEvotingResponse(responseString);
                                                }
                                                // The rewritten body, possibly with an added
                                                // message, is what the rest of this path parses and
                                                // passes on.
                                                if (apiType == Apicalls.QR_REGISTRATION_CHECK) {
                                                    responseString = checkQrRegistrationResponse(responseString);
                                                }

                                                // The branch does not return after onSuccess, so
                                                // processing continues below and the same response
                                                // can reach the handler a second time.
                                                if (apiType == Apicalls.SSFT_DOWNLOAD) {
                                                    handler.onSuccess(responseString, "S", apiType);

                                                }
                                                // Calling onSuccess before JSON parsing means a
                                                // MOBILE_FLAG body that is not JSON still reaches
                                                // the handler, and the JSONException catch below
                                                // stays silent for this type.
                                                if (apiType == Apicalls.MOBILE_FLAG) {
                                                    handler.onSuccess(responseString, "S", apiType);

                                                }
                                                // An HTML page is read as a rejection notice, and
                                                // the digits after the first colon become the
                                                // support ID. Text without a colon makes the [1]
                                                // index throw, which the outer catch turns into the
                                                // generic dialog.
                                                if (responseString.contains("<html>")) {
                                                    String supportId = "";
                                                    String completePopMessage;
                                                    String supportIdMessage = Html.fromHtml(responseString).toString();
                                                    supportId = supportIdMessage.split(":")[1];
                                                    supportId = supportId.replaceAll("[^0-9]", " ").trim();
                                                    completePopMessage = "There seems to be a problem with your request. Please retry in some time.\nYour support ID is: " + supportId;
                                                    handler.hideProgressInfo();
                                                    ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(REQUEST_REJECTED).setErrorCode(null).setMessage(completePopMessage).build();
                                                } else {
                                                    JSONObject jsonManager = new JSONObject(responseString);
                                                    // The extractor's first value becomes the response
                                                    // code passed to onSuccess; the first two values are
                                                    // only logged.
                                                    String[] values = ResponseCodeExtractor.getInstance().extractMessageAndRespCode(apiType, jsonManager);
                                                    String respCode = values[0];
                                                    String errorMessage = values[1];
                                                    String responseCode = values[2];
                                                    NSDLLogs.logE("#RespCode", respCode + " =====> " + errorMessage);
                                                    // A body ending in "{}" loses its last two
                                                    // characters before being passed on. For example,
                                                    // {"a":1}{} becomes {"a":1}.
                                                    if (responseString.endsWith("{}")) {
                                                        responseString = removeLastCharacter(responseString);
                                                    }
                                                    // Checked again after trimming, so the handler still
                                                    // receives a plain-text outage reply as an error.
                                                    if (handleOtherScenario(responseString)) {
                                                        handler.onError(responseString.toString(), apiType);
                                                    } else {
                                                        handler.onSuccess(responseString, respCode, apiType);

                                                    }

                                                }
                                            }
                                        } catch (JSONException ex) {
                                            // Every type except MOBILE_FLAG gets a dialog when the
                                            // body is not valid JSON.
                                            if (apiType != Apicalls.MOBILE_FLAG) {
                                                handler.hideProgressInfo();
                                                ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                                            }

                                        }
                                    } else if (response.body().contentLength() == -1 && response.body().toString().isEmpty() && response.body().equals("")) {
                                        handler.hideProgressInfo();
                                        if (context != null && !((Activity) context).isFinishing()) {
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).build();
                                        }
                                    } else {
                                        handler.onSuccess(response.body() != null ? response.body().string() : "NULL", "notDetected", apiType);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches anything else in the response path, such as a null body, I/O
                        // while reading, or an index error from the support-ID split, and shows
                        // the generic message.
                        if (context != null) {
                            handler.hideProgressInfo();
                            NSDLLogs.logE("Error " + getClass().getSimpleName(), e.getMessage() + " " + e.getCause());
                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // The same cancellation guard as in handleResponse: a call cancelled through
                    // cancelRequest or replaced by Req = null reports nothing.
                    if (context != null && Req != null && !Req.isCanceled() && !call.isCanceled()) {

                        // The defaults stay in place for any throwable that none of the branches
                        // below recognise.
                        ErrorType errorType = ErrorType.UNHANDLED;
                        String errorMsg = "There seems to be a problem with your request. Please retry in some time.";

                        if (t instanceof ConnectException) {
                            errorType = E009_CONNECTION_TIMEOUT;
                            errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E009)";

                        } else if (t instanceof SocketTimeoutException) {
                            // isError decides whether a read or connect timeout is reported with
                            // the E010 code or as UNHANDLED.
                            if (isError(apiType))
                            {
                                errorType = E010_SSL_HANDSHAKE_TIMEOUT;
                                errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E010)";
                            }else {
                            errorType = UNHANDLED;
                            errorMsg = "There seems to be a problem with your request. Please retry in some time.";
                            }
                        } else if (t instanceof EOFException) {
                            errorType = E011_EOF;
                            errorMsg = "There seems to be a problem with your request. Please retry in some time.(E011)";

                        } else if (t instanceof SSLPeerUnverifiedException) {
                            // OkHttp's certificate pinner raises SSLPeerUnverifiedException with
                            // "Certificate pinning failure!". getStackTraceInfo lowercases the
                            // text, so the lowercase phrase matches it.
                            if (getStackTraceInfo(t).contains("certificate pinning failure!")){
                                errorType = E017_SSL_PINNING_FAILED;
                                errorMsg = "There seems to be a problem with your request. Please retry in some time.(E017)";
                                SSLHandshakeException.class.getSimpleName().concat(" : " + "pin verification failed");
                            }
                            else {
                                errorType = UNHANDLED;
                                errorMsg = "There seems to be a problem with your request. Please retry in some time.";
                            }
                        } else if (t instanceof SSLHandshakeException) {
                            // The exception's lowercased text picks the code: "ssl handshake
                            // aborted" gives E012, "read error" gives E014, "pin verification
                            // failed" gives E017, and anything else gives UNHANDLED.
                            String genericErrorMessage = getStackTraceInfo(t);

                            if (genericErrorMessage.contains("ssl handshake aborted")) {
                                errorType = E012_SSL_HANDSHAKE_TIMEOUT;
                                errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E012)";
                                SSLHandshakeException.class.getSimpleName().concat(" : " + "ssl handshake aborted");
                            } else if (genericErrorMessage.contains("read error")) {
                                errorType = E014_SSL_READ_ERROR;
                                errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E014)";
                                SSLHandshakeException.class.getSimpleName().concat(" : " + "read error");
                            }
                            else if (genericErrorMessage.contains("pin verification failed")){
                                errorType = E017_SSL_PINNING_FAILED;
                                errorMsg = "There seems to be a problem with your request. Please retry in some time.(E017)";
                                SSLHandshakeException.class.getSimpleName().concat(" : " + "pin verification failed");
                            }
                            else {
                                errorType = UNHANDLED;
                                errorMsg = "There seems to be a problem with your request. Please retry in some time.";

                            }

                        } else if (t instanceof SSLException) {
                            errorType = E011_EOF;
                            errorMsg = "There seems to be a problem with your request. Please retry in some time.(E011)";

                        } else if (t instanceof ExtCertPathValidatorException || (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("Certificate pinning failure!"))) {
                            errorType = INSECURE;

                            errorMsg = "Insecure Connection\nNetwork is not secured to proceed";
                        } else if (t instanceof HttpException) {
                            errorType = INSECURE;
                            errorMsg = "Insecure Connection\nNetwork is not secured to proceed";
                        }

                        handler.hideProgressInfo();
                        // SOH alone also receives an empty onError before the dialog, so that
                        // screen can react itself.
                        if (apiType == Apicalls.SOH)
                            handler.onError("", apiType);
                        // Every classified failure ends in exactly one ExceptionHandler dialog
                        // with the chosen type and message.
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(errorType).setErrorCode(null).setMessage(errorMsg).build();
                        getApiEndpoint();
                    }

                }
            });
        } else {
            // The offline message appears only while both a context and a call are set. The toast
            // and the NO_INTERNET dialog are shown together.
            if (context != null && Req != null) {
                Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_LONG).show();
                handler.hideProgressInfo();
                ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(NO_INTERNET).setErrorCode(null).setMessage("No Internet Connection").build();
            }
        }
    }
    /**
     * Entry point for ResponseHandlerSSO callers, whose onError and onSuccess take a status
     * string. SSO_LOGIN and the eDIS list, count and detail types go to their own handlers. The
     * rest follow a generic path like networkCall, without the pass-through list, 201/400/403
     * handling, decryption or the MOBILE_FLAG, QR and download cases.
     */
    public void networkCallSSO(Call<ResponseBody> req, final ResponseHandlerSSO handler, final Apicalls apiType) {
        this.apiType = apiType;
        Req = req;
        if (new InternetConnectionDetector(context).isConnectingToInternet()) {
            String activityName = Objects.toString(apiType);
            String endpoint = getApiEndpoint();
            Req.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    handleResponse(call, response);
                }

                public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    String endpoint = getApiEndpoint();

                    long responseTime = calculateTime(response);
                    String tempResponseTime = String.valueOf(responseTime);

                    // Both dedicated handlers are reached only after the same context and
                    // cancellation guard used by the generic path.
                    if (Constants.Apicalls.SSO_LOGIN == apiType) {
                        if (context != null && Req != null && !Req.isCanceled() && !call.isCanceled()) {
                            handleSSOLogin(response, handler, apiType);

                        }
                    }else if (Constants.Apicalls.GET_EDIS_LIST == apiType || Constants.Apicalls.GET_EDIS_COUNT == apiType || Constants.Apicalls.GET_EDIS_DETAIL == apiType || Constants.Apicalls.GET_EDIS_DETAIL_CONFIRM == apiType || Constants.Apicalls.GET_EDIS_APPROVED_LIST == apiType) {
                        if (context != null && Req != null && !Req.isCanceled() && !call.isCanceled()) {
                            handleEdisResponse(response, handler, apiType);
                        }
                    }else {
                        try {
                            if (context != null && Req != null && !Req.isCanceled() && !call.isCanceled()) {
                                // Only 503, 404 and 401 get dialogs here; 400, 403 and every other
                                // code go to the body branch and are parsed as content.
                                if (response.code() == 503 || response.code() == 404 || response.code() == 401 ) {
                                    switch (response.code()){
                                        case 503:
                                            handler.hideProgressInfo();
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(SERVICE_UNAVAILABLE).setErrorCode(null).setMessage("The server is temporarily unable to service you request due to maintenance downtime").build();
                                            break;
                                        case 404:
                                            handler.hideProgressInfo();
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                                            break;
                                        case 401:
                                            handler.hideProgressInfo();
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                                            break;
                                    }
                                } else {
                                    String responseString = response.body().string();
                                    if (response.body() == null || response.body().toString().equalsIgnoreCase("{}")) {
                                        handler.hideProgressInfo();
                                        // Failures on this path report status "F" to the handler,
                                        // while the eDIS path uses "99".
                                        handler.onError("No Response " + response.code(), "F", apiType);
                                        if (context != null && !((Activity) context).isFinishing())
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                                    } else if (response.body().toString().length() == 2 && response.body().toString().equalsIgnoreCase("{}")) {
                                        handler.hideProgressInfo();
                                        handler.onError("Empty list","F", apiType);

                                        if (context != null && !((Activity) context).isFinishing())
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();

                                    } else if (responseString != null && !responseString.trim().isEmpty()) {
                                        try {
                                            if (handleOtherScenario(responseString)) {
                                                handler.onError(responseString, "F", apiType);
                                            } else {
                                                // The cookie capture list differs from networkCall:
                                                // it includes SSO_REFRESH_TOKEN and leaves out
                                                // LOGIN_W_OTP, so only these types update
                                                // NSDLApplication.sessionId here.
                                                if (apiType == Apicalls.LOGIN || apiType == Apicalls.FORGOTMPIN_BLOGIN || apiType == Apicalls.SETMPIN_BLOGIN || apiType == Apicalls.RESETUSER_GENOTP || apiType == Apicalls.ACCOUNT_RESET_PASSWORDOTP || apiType == Apicalls.REGISTERUSER_OTP || apiType == Apicalls.SSO_REFRESH_TOKEN) {
                                                    List<String> headers = response.headers().toMultimap().get("set-cookie");
                                                    if (headers == null) headers = Collections.emptyList();
                                                    String determinerHeader = "";
                                                    String[] explodedHeaders = null;
                                                    for (String determinerHeaderTemp : headers) {
                                                        if (determinerHeaderTemp.contains("JSESSIONID")) {
                                                            determinerHeader = determinerHeaderTemp;
                                                            explodedHeaders = determinerHeader.split(";");
                                                            NSDLLogs.logV("D/OkHttp:", explodedHeaders[0]);
                                                        }
                                                    }
                                                    if (explodedHeaders != null)
                                                        NSDLApplication.sessionId = explodedHeaders[0];
                                                }
                                                // Here the e-voting body is rewritten without first
                                                // being saved to ApplicationVariable, unlike
                                                // networkCall.
                                                if (apiType == Apicalls.EVOTING_COUNT) {
                                                    responseString = checkEvotingResponse(responseString);
                                                }
                                                if (responseString.contains("<html>")) {
                                                    String supportId = "";
                                                    String completePopMessage;
                                                    String supportIdMessage = Html.fromHtml(responseString).toString();
                                                    supportId = supportIdMessage.split(":")[1];
                                                    supportId = supportId.replaceAll("[^0-9]", " ").trim();
                                                    completePopMessage = "There seems to be a problem with your request. Please retry in some time."+"\n" + "Your support ID is: " + supportId;
                                                    handler.hideProgressInfo();
                                                    ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(REQUEST_REJECTED).setErrorCode(null).setMessage(completePopMessage).build();
                                                } else {
                                                    JSONObject jsonManager = new JSONObject(responseString);
                                                    String[] values = ResponseCodeExtractor.getInstance().extractMessageAndRespCode(apiType, jsonManager);
                                                    String respCode = values[0];
                                                    String errorMessage = values[1];
                                                    String responseCode = values[2];
                                                    NSDLLogs.logE("#RespCode", respCode + " =====> " + errorMessage);
                                                    if (responseString.endsWith("{}")) {
                                                        responseString = removeLastCharacter(responseString);
                                                    }
                                                    if (handleOtherScenario(responseString)) {
                                                        handler.onError(responseString.toString(), "F", apiType);
                                                    } else {
                                                        handler.onSuccess(responseString, respCode, apiType);
                                                    }
                                                }
                                            }
                                        } catch (JSONException ex) {
                                            // Unlike networkCall, a non-JSON body shows the dialog
                                            // for every type, with no MOBILE_FLAG exemption.
                                            handler.hideProgressInfo();
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage(null).build();
                                        }
                                    } else if (response.body().contentLength() == -1 && response.body().toString().isEmpty() && response.body().equals("")) {
                                        handler.hideProgressInfo();
                                        if (context != null && !((Activity) context).isFinishing()) {
                                            ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).build();
                                        }

                                    } else {
                                        handler.onSuccess(response.body() != null ? response.body().string() : "NULL", "notDetected", apiType);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The catch-all for this path hides progress and shows the generic
                            // message, matching networkCall.
                            if (context != null) {
                                handler.hideProgressInfo();
                                NSDLLogs.logE("Error " + getClass().getSimpleName(), e.getMessage() + " " + e.getCause());
                                ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(UNHANDLED).setErrorCode(null).setMessage("There seems to be a problem with your request. Please retry in some time.").build();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // The same guard as the response path: nothing is reported for cancelled or
                    // replaced calls, or once the context is gone.
                    if (context != null && Req != null && !Req.isCanceled() && !call.isCanceled()) {

                        ErrorType errorType = ErrorType.UNHANDLED;
                        String errorMsg = "There seems to be a problem with your request. Please retry in some time.";
                        if (t instanceof ConnectException) {
                            errorType = E009_CONNECTION_TIMEOUT;
                            errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E009)";

                        }  else if (t instanceof SocketTimeoutException) {
                            // As in networkCall, isError chooses between E010 and UNHANDLED for
                            // timeouts.
                            if (isError(apiType))
                            {
                                errorType = E010_SSL_HANDSHAKE_TIMEOUT;
                                errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E010)";
                            }else {
                                errorType = UNHANDLED;
                                errorMsg = "There seems to be a problem with your request. Please retry in some time.";
                            }
                        } else if (t instanceof EOFException) {
                            errorType = E011_EOF;
                            errorMsg = "There seems to be a problem with your request. Please retry in some time.(E011)";

                        } else if (t instanceof SSLHandshakeException) {
                            // Only the aborted-handshake and read-error phrases are recognised
                            // here; "pin verification failed" ends as UNHANDLED.
                            String genericErrorMessage = getStackTraceInfo(t);
                            if (genericErrorMessage.contains("ssl handshake aborted")) {
                                errorType = E012_SSL_HANDSHAKE_TIMEOUT;
                                errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E012)";
                                SSLHandshakeException.class.getSimpleName().concat(" : " + "ssl handshake aborted");
                            }
                            else if (genericErrorMessage.contains("read error")) {
                                errorType = E014_SSL_READ_ERROR;
                                errorMsg = "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. If problem persists, please retry in some time. (E014)";
                                SSLHandshakeException.class.getSimpleName().concat(" : " + "read error");
                            }
                            else {
                                errorType = UNHANDLED;
                                errorMsg = "There seems to be a problem with your request. Please retry in some time.";

                            }

                        } else if (t instanceof SSLException) {
                            errorType = E011_EOF;
                            errorMsg = "There seems to be a problem with your request. Please retry in some time.(E011)";

                        }
                        else if (t  instanceof ExtCertPathValidatorException || (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("Certificate pinning failure!")) ) {
                            errorType = INSECURE;
                            errorMsg ="Insecure Connection\nNetwork is not secured to proceed";
                        } else if (t instanceof HttpException) {
                            errorType = INSECURE;
                            errorMsg = "Insecure Connection\nNetwork is not secured to proceed";
                        }
                        // Unlike networkCall, no type gets an extra onError here; the dialog is
                        // the only report.
                        handler.hideProgressInfo();
                        ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(errorType).setErrorCode(null).setMessage(errorMsg).build();
                        getApiEndpoint();
                    }

                }
            });
        } else {
            // Same offline handling as networkCall: a toast plus a NO_INTERNET dialog, only while
            // a context and a call are set.
            if (context != null && Req != null) {
                Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_LONG).show();
                handler.hideProgressInfo();
                ExceptionHandler.getInstance().setContext(context).setApiType(apiType).setErrorType(NO_INTERNET).setErrorCode(null).setMessage("No Internet Connection").build();
            }
        }
    }


    /**
     * Empty, so a retry request from the error dialog triggers nothing in this class.
     */
    @Override
    public void errorRetryNetworkData() {

    }

    /**
     * Empty; connectivity changes do not resend or resume calls.
     */
    @Override
    public void onInternetConnected() {

    }

    /**
     * Empty; losing the connection does not cancel the pending Req.
     */
    @Override
    public void onInternetDisconnected() {

    }
}
