/*
 * Gives each subclass a loader dialog that cannot be cancelled, plus an inactivity timer on the
 * main looper. Every user interaction and every onResume cancels the pending idle callback and
 * schedules it again, while onStop and onDestroy cancel it. The callback therefore fires only
 * after SESSION_TIMEOUT with no interaction while the activity is not stopped. It then sets
 * isUserIdeal and shows the auto-redirect IDLE_USER dialog.
 */
package com.brivibex.NSDL.Android.Activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpotsDialog.SpotsDialog;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;

/**
 * Base of the logged-in activities: the loader and the idle timer. After
 * NSDLApplication.SESSION_TIMEOUT without user interaction the IDLE_USER auto-logout dialog is
 * shown.
 */
public abstract class BaseActivity extends AppCompatActivity implements ErrorSingleButtonDialog.OnDialogHandleClick {
    /**
     * Set to true only by showideal; nothing in this class sets it back to false.
     */
    public boolean isUserIdeal;
    protected Context context;
    private SpotsDialog spotsDialog;
    private final Handler disconnectHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread because the handler is bound to the main looper, so it can build and
     * show a dialog directly.
     */
    private final Runnable disconnectCallback = () -> {
        showideal();
        AutoLogoutRedirectDialogBuilder.getInstance()
                .setContext(BaseActivity.this)
                .setErrorType(Constants.ErrorType.IDLE_USER)
                .setAutoRedirect(true)
                .create()
                .show();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Built once per activity and reused by showLoader and hideLoader; neither a back press
        // nor a touch outside dismisses it.
        spotsDialog = new SpotsDialog(this, "Please Wait...", R.style.NewDialog);
        spotsDialog.setCanceledOnTouchOutside(false);
        spotsDialog.setCancelable(false);
    }

    public void showLoader() {
        // Skipped while the activity is finishing, so no dialog is put on a window that is
        // closing.
        if (spotsDialog != null && !isFinishing()) {
            spotsDialog.show();
        }
    }

    public void hideLoader() {
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }
    }

    /**
     * Marks the user as idle; the IDLE_USER dialog redirects to login only for an idle user.
     */
    public void showideal() {
        isUserIdeal = true;
    }

    public void resetDisconnectTimer() {
        // Removing first keeps at most one idle callback queued, so the timeout counts from the
        // latest call.
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, NSDLApplication.SESSION_TIMEOUT);
    }

    private void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        resetDisconnectTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetDisconnectTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopDisconnectTimer();
    }

    @Override
    protected void onDestroy() {
        stopDisconnectTimer();
        hideLoader();
        super.onDestroy();
    }
}
