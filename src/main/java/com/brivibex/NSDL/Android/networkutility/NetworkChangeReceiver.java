/*
 * Handles connectivity broadcasts by asking NetworkUtil whether the device is connected and
 * passing that boolean to the shared InternetCallbackListeners instance.
 */
package com.brivibex.NSDL.Android.networkutility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivibex.NSDL.Android.Utils.NetworkUtil;

/**
 * Broadcast receiver to handle network changes
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkUtil networkUtils = new NetworkUtil();

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Both branches call the same listener method and differ only in the flag, so listeners
        // hear about every broadcast, connected or not.
        if (networkUtils.getConnectivityStatusString(context)) {
            InternetCallbackListeners.getInstance().isNetworkConnected(true);

        } else {
            InternetCallbackListeners.getInstance().isNetworkConnected(false);

        }

    }
}
