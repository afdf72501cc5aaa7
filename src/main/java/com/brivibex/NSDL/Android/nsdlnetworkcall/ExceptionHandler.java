/*
 * Shows an error dialog from values set through chained setters on one process-wide instance.
 * Callers set the context, message and error type, then call build or build2; the two differ only
 * in whether the error type is appended to the message. Because the instance is shared, each value
 * stays set until it is overwritten, so a build after a partial setup reuses values left by an
 * earlier caller.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import android.annotation.SuppressLint;
import android.content.Context;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialog;
import com.brivibex.NSDL.Android.exceptiondialog.AutoRedirectButtonListener;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;

public class ExceptionHandler implements ErrorSingleButtonDialog.OnDialogHandleClick {

    private static final String TAG = ExceptionHandler.class.getSimpleName();

    private Context context;
    private AutoRedirectButtonListener listener;
    private Constants.Apicalls apiType;
    private String respCode, message;
    private Constants.ErrorType errorType;

    public static ExceptionHandler getInstance() {
        return ExceptionHandler.Loader.INSTANCE;
    }

    public void build() {
        NSDLLogs.logE(TAG, "Session " + NSDLApplication.isIsLoggedIn());
        // The error type's string form is appended in brackets. For example, message "Request
        // failed" with a type that prints as X gives "Request failed (X)". An unset message or
        // type appears as "null" through string concatenation.
        String exceptionType = message + " (" + errorType + ")";
        // Context must be set beforehand, because its resources supply both button labels. This
        // instance is passed as the click listener, so both buttons end in the empty handlers
        // below.
        new ErrorSingleButtonDialog(context, this, false, exceptionType,
                context.getResources().getString(R.string.okBtn), context.getResources().getString(R.string.cancel_otp_page),
                true, Constants.OkButtonHandle.SOCKET_EXCEPTION).show();

    }
    public void build2() {
        NSDLLogs.logE(TAG, "Session " + NSDLApplication.isIsLoggedIn());
        // Shows the same dialog as build, but with the message alone and no error type.
        String exceptionType = message ;
        new ErrorSingleButtonDialog(context, this, false, exceptionType,
                context.getResources().getString(R.string.okBtn), context.getResources().getString(R.string.cancel_otp_page),
                true, Constants.OkButtonHandle.SOCKET_EXCEPTION).show();

    }


    @Override
    public void processOkButton(Constants.OkButtonHandle operationID) {
        //nothing to do here
    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle operationID) {
        //nothing to do here
    }

    public Context getContext() {
        return context;
    }


    public AutoRedirectButtonListener getListener() {
        return listener;
    }

    @Deprecated
    public ExceptionHandler set(String respCode, AutoLogoutRedirectDialog dialog, Constants.Apicalls apiType) {
        //not in use
        return null;
    }

    /**
     * Like every setter here, this stores the value on the shared instance and returns that
     * instance so calls can be chained.
     */
    public ExceptionHandler setApiType(Constants.Apicalls apiType) {
        this.apiType = apiType;
        return this;
    }


    /**
     * The context stays referenced by the static singleton until it is replaced; both build
     * methods need it to load strings.
     */
    public ExceptionHandler setContext(Context context) {
        this.context = context;
        return this;
    }

    public ExceptionHandler setErrorCode(String respCode) {
        this.respCode = respCode;
        return this;
    }

    public ExceptionHandler setErrorType(Constants.ErrorType errorType) {
        this.errorType = errorType;
        return this;
    }

    public ExceptionHandler setListener(AutoRedirectButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public ExceptionHandler setMessage(String errorMessage) {
        this.message = errorMessage;
        return this;
    }

    private ExceptionHandler() {
        //singleton class
    }

    /**
     * Holder class: the JVM creates the instance the first time getInstance touches this class, so
     * it is created once without explicit locking.
     */
    private static class Loader {
        @SuppressLint("StaticFieldLeak")
        static volatile ExceptionHandler INSTANCE = new ExceptionHandler();
    }

}
