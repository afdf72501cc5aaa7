/*
 * Answers two connectivity questions: whether the device reports any connected network, and
 * whether a fixed host name resolves over DNS.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

public class InternetConnectionDetector {
    private Context _context;

    public InternetConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * Returns false if the context or connectivity service is missing; otherwise returns true once
     * any listed network is CONNECTED.
     */
    public boolean isConnectingToInternet() {
        if (_context == null)
            return false;

        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return false;


        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info == null)
            return false;


        for (int i = 0; i < info.length; i++)
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }

        return false;
    }

    /**
     * Performs a blocking DNS lookup, so it must run off the main thread. Any lookup failure is
     * caught and reported as false.
     */
    public boolean isInternetAvailable() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }

    }

}
