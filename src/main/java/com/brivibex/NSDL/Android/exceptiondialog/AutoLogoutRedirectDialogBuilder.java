/*
 * Process-wide singleton that gathers dialog settings and owns at most one
 * AutoLogoutRedirectDialog. create() reuses the existing dialog if there is one and pushes the
 * current settings into it. destroy() drops the dialog, context, errorType, errorCode and listener
 * so the next create() builds a new dialog. The isOpen flag is set by the dialog itself when it is
 * shown, dismissed or stopped, which lets callers see whether one is already on screen.
 */
package com.brivibex.NSDL.Android.exceptiondialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;

@SuppressWarnings("unused")
public class AutoLogoutRedirectDialogBuilder {
    private static final String TAG = "AutoLogoutRedirectDialogBuilder";
    /**
     * The static instance holds a Context and a dialog, so they stay referenced until destroy()
     * clears them.
     */
    @SuppressLint("StaticFieldLeak")
    private static AutoLogoutRedirectDialogBuilder builder;
    private Context context;
    private Constants.ErrorType errorType;
    private String errorCode;
    private boolean autoRedirect;
    private String errorMessage;
    private AutoLogoutRedirectDialog dialog;
    private boolean isOpen;
    private AutoRedirectButtonListener listener;


    private AutoLogoutRedirectDialogBuilder() {
    }


    /**
     * Created lazily with no synchronization, so the first call creates the instance and every
     * later call returns it.
     */
    public static AutoLogoutRedirectDialogBuilder getInstance() {
        if (builder == null) {
            builder = new AutoLogoutRedirectDialogBuilder();
        }
        return builder;
    }

    /**
     * The listener only decides which constructor runs; the chained setters then copy every
     * current setting into the dialog, whether it is new or reused.
     */
    public AutoLogoutRedirectDialog create() {
        if (dialog == null) {
            if (listener == null) {
                dialog = new AutoLogoutRedirectDialog(context, errorType, errorCode, autoRedirect, errorMessage);
            } else {
                dialog = new AutoLogoutRedirectDialog(context, errorType, errorCode, autoRedirect, errorMessage, listener);
            }
        }

        return dialog.setContext(context)
                .setErrorMessage(errorMessage)
                .setErrorType(errorType)
                .setErrorCode(errorCode)
                .setListener(listener)
                .setAutoRedirect(autoRedirect);
    }

    /**
     * autoRedirect, errorMessage and isOpen are not reset, so they carry over to the next create()
     * unless set again; for example a previous autoRedirect of true still applies to the next
     * idle-user dialog.
     */
    public void destroy() {
        context = null;
        errorType = null;
        errorCode = null;
        dialog = null;
        listener = null;
    }

    /**
     * Dismisses only a dialog that is currently showing, so calling this with no dialog or a
     * hidden one does nothing.
     */
    public void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public AutoRedirectButtonListener getListener() {
        return listener;
    }

    public AutoLogoutRedirectDialogBuilder setListener(AutoRedirectButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        NSDLLogs.logE(TAG, "isOpen " + open);
        isOpen = open;
    }

    public AutoLogoutRedirectDialogBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public AutoLogoutRedirectDialogBuilder setErrorType(Constants.ErrorType errorType) {
        this.errorType = errorType;
        return this;
    }

    public AutoLogoutRedirectDialogBuilder setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AutoLogoutRedirectDialogBuilder setAutoRedirect(boolean autoRedirect) {
        this.autoRedirect = autoRedirect;
        return this;
    }

    public AutoLogoutRedirectDialogBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public AutoLogoutRedirectDialog recreate() {
        if (dialog != null && isOpen()) {
            dialog.dismiss();
        }
        return create();
    }
}
