package com.brivibex.NSDL.Android.interfaces;

/**
 * Receives notice when internet connectivity changes.
 */
public interface InternetReceiverSubscriber {


    /**
     * Internet is connected
     */
    void onInternetConnected();

    /**
     * Internet is disconnected.
     */
    void onInternetDisconnected();
}
