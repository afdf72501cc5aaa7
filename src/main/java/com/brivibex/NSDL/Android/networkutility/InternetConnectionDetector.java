/*
 * Offers two connectivity checks: isConnectingToInternet asks ConnectivityManager, through the
 * stored Context, whether any network reports CONNECTED, and isInternetAvailable tries a DNS
 * lookup of a fixed host name.
 */
package com.brivibex.NSDL.Android.networkutility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

public class InternetConnectionDetector {
    private Context _context;


    public InternetConnectionDetector(Context context) {
        _context = context;
    }


    /**
     * Returns false when the context, the service or the network array is null; otherwise it
     * returns true at the first CONNECTED network, e.g. Wi-Fi disconnected but mobile data
     * connected gives true.
     */
    public boolean isConnectingToInternet() {
        if (_context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) _context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] networkInfo = connectivityManager
                        .getAllNetworkInfo();
                if (networkInfo != null)
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
            }
        }
        return false;
    }

    /**
     * The lookup is a blocking network call; any exception it throws, such as
     * UnknownHostException, is caught and reported as false.
     */
    public boolean isInternetAvailable() {

        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            if (ipAddr.equals("")) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            return false;
        }
    }
}
