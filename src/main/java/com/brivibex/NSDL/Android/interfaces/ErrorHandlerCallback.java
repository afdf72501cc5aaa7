/*
 * Callback through which an implementer is asked to retry loading network data.
 */
package com.brivibex.NSDL.Android.interfaces;

public interface ErrorHandlerCallback {
    void errorRetryNetworkData();
}
