/*
 * onCreate reads the launching Intent through setDeepLink before it schedules the hand-off, so the
 * deep-link flag is already set when SwitchUserAccount starts. The FragmentCallBacks methods do
 * nothing, and getFragmentContainer returns 0.
 */
package com.brivibex.NSDL.Android.splashScreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;

/**
 * Launcher: shown briefly, notes a deep link from the launching Intent in ConstantMP.iDeepLink
 * (1 = margin pledge requests, 2 = off-market transactions; SOH_Fragment opens it after login),
 * then starts SwitchUserAccount.
 */
public class SplashScreen extends AppCompatActivity implements FragmentCallBacks {
    /**
     * Delay in milliseconds before moving on.
     */
    private static final long SPLASH_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setDeepLink(getIntent());
        // Posted on the main looper. finish() removes the splash, so Back from the next screen
        // does not return to it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(SplashScreen.this, SwitchUserAccount.class));
            finish();
        }, SPLASH_DELAY);
    }

    private void setDeepLink(Intent intent) {
        Uri data = intent.getData();
        // A data URI takes precedence; without one the "deeplink" string extra is used, and if
        // both are absent the flag is left untouched.
        String link = data != null ? data.toString() : intent.getStringExtra("deeplink");
        if (link == null) {
            return;
        }
        link = link.toLowerCase();
        // Margin pledge is checked first, so a link naming both sets 1; a link naming neither
        // leaves the flag as it was.
        if (link.contains("marginpledge") || link.contains("margin-pledge")) {
            ConstantMP.iDeepLink = 1;
        } else if (link.contains("offmarket") || link.contains("off-market")) {
            ConstantMP.iDeepLink = 2;
        }
    }

    @Override
    public void replaceFragmentWithoutBackStack(Fragment fragment) {
    }

    @Override
    public void loadFragmentToBackStack(Fragment fragment) {
    }

    @Override
    public void showCustomToolbar(boolean isToolbar, String setHeaderText) {
    }

    @Override
    public void disableDrawer(boolean isEnable, boolean isDrag) {
    }

    @Override
    public int getFragmentContainer() {
        return 0;
    }

    @Override
    public void replaceAsBackPressed(Fragment fragment) {
    }

    @Override
    public void showQrPopup(String shareString) {
    }

    @Override
    public void flushFragmentsAndOpen(Fragment fragment) {
    }
}
