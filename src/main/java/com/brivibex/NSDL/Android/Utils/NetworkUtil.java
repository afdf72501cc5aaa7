/*
 * Answers whether the device can reach the internet by building a new InternetConnectionDetector
 * on each call.
 */
package com.brivibex.NSDL.Android.Utils;

import android.content.Context;

import com.brivibex.NSDL.Android.networkutility.InternetConnectionDetector;

/**
 * Connectivity checks, delegating to InternetConnectionDetector.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return new InternetConnectionDetector(context).isConnectingToInternet();
    }

    /**
     * The instance method returns the same boolean as the static one; no string is produced
     * despite the name.
     */
    public boolean getConnectivityStatusString(Context context) {
        return isNetworkAvailable(context);
    }
}
