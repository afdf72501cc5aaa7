/*
 * Relays connectivity changes from whatever detects them to one registered
 * NetworkDetectionInterface through a shared singleton; a detector calls isNetworkConnected, and
 * the current listener receives the value.
 */
package com.brivibex.NSDL.Android.networkutility;

public class InternetCallbackListeners {

    private static final String TAG = InternetCallbackListeners.class.getSimpleName();

    private NetworkDetectionInterface networkDetectionInterface;

    public static synchronized InternetCallbackListeners getInstance() {
        return SingletonHolderNetwork.instance;
    }


    /**
     * Does nothing while no listener is registered, so reports made before registration are
     * dropped rather than queued.
     */
    public void isNetworkConnected(boolean isConnected) {
        if (networkDetectionInterface != null) {
            networkDetectionInterface.isInternetConnected(isConnected);
        }

    }

    /**
     * Only one listener is held: registering another replaces it, and passing null detaches the
     * current one.
     */
    public void setNetworkCallbackListener(NetworkDetectionInterface internetCallbackListeners) {

        this.networkDetectionInterface = internetCallbackListeners;
    }


    private InternetCallbackListeners() {
        //singleton class so nothing goes here
    }

    private static class SingletonHolderNetwork {
        private static final InternetCallbackListeners instance = new InternetCallbackListeners();
    }
}
