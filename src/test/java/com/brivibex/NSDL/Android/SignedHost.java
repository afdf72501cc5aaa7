package com.brivibex.NSDL.Android;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;

/**
 * The app's own Application, installed as a device installs it: the package carries a signing
 * certificate, which Robolectric's package manager leaves out, and the normal permissions the
 * manifest asks for are granted (robolectric.properties names this class).
 */
public class SignedHost extends NSDLApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate, so the app's start-up already sees a signed package and the
        // granted permissions. The certificate bytes only need to be present.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        shadowOf(this).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
