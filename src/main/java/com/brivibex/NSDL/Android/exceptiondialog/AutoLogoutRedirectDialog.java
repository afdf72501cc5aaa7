/*
 * Shows an error or session-end message chosen by errorType and decides what happens next: idle
 * users with autoRedirect set are logged out through SSO after a 3-second countdown, MP_LOGOUT
 * shows an OK button that starts a 100 ms countdown to the same logout, and the other handled
 * types show an OK button that finishes every activity in the task. onCreate binds the views,
 * hides all controls and then calls showMessage, which fills the text and installs the show
 * listener and button handler for the chosen path. The dialog keeps
 * AutoLogoutRedirectDialogBuilder's singleton state in step: it marks the builder open when shown
 * and calls setOpen(false) and destroy() on dismiss, on stop and when a countdown ends. It
 * implements CommonInterface and ClearFields so it can be passed to Apicalls and SSOApicalls, and
 * it leaves their callbacks empty.
 */
package com.brivibex.NSDL.Android.exceptiondialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.BaseActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.kycattribute.SSOApicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class AutoLogoutRedirectDialog extends AlertDialog implements CommonInterface, ClearFields {
    private static final String TAG = "AutoLogoutRedirectDialog";
    private Context context;
    private Constants.ErrorType errorType;
    private String errorCode;
    /**
     * Read only on the idle-user path, where it must be true for the automatic countdown to run.
     */
    private boolean autoRedirect;
    private String errorMessage;
    private CommonAPiInterface commonAPiInterface;
    private SSOApicalls ssoApicalls;
    private CountDownTimer timer;
    @Nullable
    private AutoRedirectButtonListener listener;
    LinearLayout llConfirmation;
    FontTextView tvErrorMsg;
    FontTextButton btnCancel, btnNext;

    /**
     * Package-private, so dialogs are created through AutoLogoutRedirectDialogBuilder; the API
     * helpers get this dialog as both their response and their field-clearing callback.
     */
    AutoLogoutRedirectDialog(@NonNull Context context, @NonNull Constants.ErrorType errorType, @Nullable String errorCode, boolean autoRedirect, @Nullable String errorMessage) {
        super(context);
        this.context = context;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.autoRedirect = autoRedirect;
        this.errorMessage = errorMessage;
        NSDLLogs.logE(TAG, "constructor => " + errorType);
        commonAPiInterface = new Apicalls(this.context, this, this);
        ssoApicalls = new SSOApicalls(this.context, this, this);
    }

    AutoLogoutRedirectDialog(@NonNull Context context, @NonNull Constants.ErrorType errorType, @Nullable String errorCode, boolean autoRedirect, @Nullable String errorMessage, @Nullable AutoRedirectButtonListener listener) {
        this(context, errorType, errorCode, autoRedirect, errorMessage);
        this.listener = listener;
        NSDLLogs.logE(TAG, "constructor => " + errorType);
    }

    /**
     * Starts the countdown from the show listener, so the 3 seconds run only once the dialog is on
     * screen, and blocks cancelling so the user cannot leave before the logout.
     */
    private void autoRedirectToLogin() {

        setOnShowListener(dialogInterface -> {
            timer = initTimer();
            timer.start();
            NSDLLogs.logE(TAG, "setOnShowListener() called");
            AutoLogoutRedirectDialogBuilder.getInstance().setOpen(true);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        });
    }

    @NonNull
    private CountDownTimer initTimer() {
        // A 3000 ms countdown ticking every 1000 ms logs roughly 3000, 2000 and 1000 ms remaining,
        // then calls onFinish about 3 seconds after the dialog appears.
        return new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                NSDLLogs.logE("#AutoRedirect", "onTick " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                NSDLLogs.logE("#AutoRedirect", "Redirecting");
                try {
                    // The builder is reset before the logout call so that a later dialog request
                    // builds a fresh instance; any exception here is swallowed and no logout retry
                    // follows.
                    AutoLogoutRedirectDialogBuilder.getInstance().setOpen(false);
                    AutoLogoutRedirectDialogBuilder.getInstance().destroy();
                    ssoApicalls.SSOLogout();
                } catch (Exception e) {}
            }
        };
    }
    @NonNull
    private CountDownTimer initTimerMP() {
        // A single 100 ms interval, so onFinish runs about a tenth of a second after the OK tap
        // and performs the same reset and SSO logout as the 3-second timer.
        return new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                NSDLLogs.logE("#AutoRedirect", "onTick " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                NSDLLogs.logE("#AutoRedirect", "Redirecting");
                try {
                    AutoLogoutRedirectDialogBuilder.getInstance().setOpen(false);
                    AutoLogoutRedirectDialogBuilder.getInstance().destroy();
                    ssoApicalls.SSOLogout();
                } catch (Exception e) {}
            }
        };
    }

    /**
     * Auto redirect needs both isIdleTime and autoRedirect to be true; in every other case the
     * dialog falls back to the OK button, which finishes the activities without calling logout.
     */
    private void isAutoRedirectType(boolean isIdleTime) {
        if (isIdleTime && autoRedirect) {
            // The error code is added in brackets only when it is non-empty; for example errorCode
            // "E1" yields "... please wait. (E1)", while null or "" adds nothing.
            tvErrorMsg.setText("IDLE Time Observed We are taking you to Login screen, please wait.".concat(TextUtils.isEmpty(errorCode) ? "" : " (".concat(errorCode).concat(")")));
            autoRedirectToLogin();
        } else {
            // just show info message
            setButtonNext();
        }
    }

    private void isAutoRedirectType() {

        setButtonNextMP();
    }

    /**
     * On OK the dialog is dismissed and finishAffinity closes this activity and the ones below it
     * in the task. Because context is cast to BaseActivity inside the try, any other context type
     * makes the tap do nothing.
     */
    private void setButtonNext() {
        setOnShowListener(dialogInterface -> {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            NSDLLogs.logE(TAG, "setOnShowListener() called");
            AutoLogoutRedirectDialogBuilder.getInstance().setOpen(true);
        });

        btnNext.setText(android.R.string.ok);
        llConfirmation.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(view -> {
            try {
                if (this.isShowing()) {
                    timer = null;
                    // context may be already destroyed / finished
                    if (context != null && !(((BaseActivity) context).isFinishing())) {
                        this.dismiss();
                    }
                    ((BaseActivity) this.context).finishAffinity();
                }
            } catch (Exception e) {}
        });
    }

    /**
     * Unlike setButtonNext, OK does not dismiss the dialog or finish activities; it only starts
     * the short timer whose onFinish resets the builder and calls SSO logout.
     */
    private void setButtonNextMP() {
        setOnShowListener(dialogInterface -> {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            NSDLLogs.logE(TAG, "setOnShowListener() called");
            AutoLogoutRedirectDialogBuilder.getInstance().setOpen(true);
        });

        btnNext.setText(android.R.string.ok);
        llConfirmation.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(view -> {
            try {
                timer = initTimerMP();
                timer.start();
            } catch (Exception e) {}
        });
    }

    /**
     * Picks the path from errorType. IDLE_USER is handled only while the activity's isUserIdeal
     * flag is true. For that case, or any type not listed, no text is set, every button stays
     * hidden and no show listener marks the builder open.
     */
    private void showMessage() {
        if (errorType == Constants.ErrorType.IDLE_USER && ((BaseActivity) context).isUserIdeal) {
            // Overwritten by isAutoRedirectType when autoRedirect is true; otherwise this text
            // stays and the OK button is shown.
            tvErrorMsg.setText("IDLE Time Observed We are taking you to Login screen, please wait.");
            isAutoRedirectType(true);
        } else if (errorType == Constants.ErrorType.MP_LOGOUT) {

            tvErrorMsg.setText(errorMessage);
            isAutoRedirectType();
        } else if (errorType == Constants.ErrorType.UNHANDLED_CUSTOM_MSG) {

            tvErrorMsg.setText(errorMessage);
            isAutoRedirectType(false);
        } else if (errorType == Constants.ErrorType.NO_INTERNET) {
            tvErrorMsg.setText(context.getString(R.string.no_internet));
            isAutoRedirectType(false);
        }else if(errorType== Constants.ErrorType.INSECURE||errorType== Constants.ErrorType.E009_CONNECTION_TIMEOUT
                ||errorType== Constants.ErrorType.E010_SSL_HANDSHAKE_TIMEOUT
                ||errorType== Constants.ErrorType.E011_EOF
                ||errorType== Constants.ErrorType.E012_SSL_HANDSHAKE_TIMEOUT
                ||errorType== Constants.ErrorType.E013_VALIDATIONS_FAILED
                ||errorType== Constants.ErrorType.E014_SSL_READ_ERROR
                ||errorType== Constants.ErrorType.E016_API_RESP_CODE_OTHER_THAN_200) {
            tvErrorMsg.setText(errorMessage);
            setButtonNext();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Clears the window background before the layout is set, so only the layout's own drawn
        // shape is visible.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_button);

        llConfirmation = findViewById(R.id.confirmation_layout);
        tvErrorMsg = findViewById(R.id.tvErrorMsg);
        btnCancel = findViewById(R.id.btnCancel);
        btnNext = findViewById(R.id.btnNext);

        // Everything starts hidden, and showMessage reveals the OK button only on the paths that
        // need it; it must run after the findViewById calls because it writes to these views.
        llConfirmation.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        showMessage();
        // Clearing the builder on dismiss lets the next create() build a new dialog instead of
        // returning this one.
        setOnDismissListener(dialogInterface -> {
            NSDLLogs.logE(TAG, "setOnDismissListener() called");
            AutoLogoutRedirectDialogBuilder.getInstance().setOpen(false);
            AutoLogoutRedirectDialogBuilder.getInstance().destroy();
        });
    }


    @Nullable
    public AutoRedirectButtonListener getListener() {
        return listener;
    }

    /**
     * The setters below are what the builder uses to refresh a reused dialog; showMessage reads
     * the fields only in onCreate, which runs on the first show, so values changed later are not
     * displayed by a dialog that has already been created.
     */
    public AutoLogoutRedirectDialog setListener(@Nullable AutoRedirectButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public AutoLogoutRedirectDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    AutoLogoutRedirectDialog setErrorType(Constants.ErrorType errorType) {
        NSDLLogs.logE(TAG, "setErrorType => " + errorType);
        this.errorType = errorType;
        return this;
    }

    AutoLogoutRedirectDialog setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    AutoLogoutRedirectDialog setAutoRedirect(boolean autoRedirect) {
        this.autoRedirect = autoRedirect;
        return this;
    }

    AutoLogoutRedirectDialog setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Dialog's onStop also runs when the dialog is dismissed, so the builder is reset on this path
     * as well as by the dismiss listener.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NSDLLogs.logE(TAG, "onStop() called");
        AutoLogoutRedirectDialogBuilder.getInstance().setOpen(false);
        AutoLogoutRedirectDialogBuilder.getInstance().destroy();
    }

    /**
     * Required by CommonInterface; API responses and errors reaching this dialog are ignored.
     */
    @Override
    public void commonResponse(String result, Constants.Apicalls apicalls) {

    }

    @Override
    public void dismissLoader() {

    }

    @Override
    public void ShowErrorMessage(String errorMsg, Constants.Apicalls type, String errorCode) {

    }

    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls type) {

    }
}
