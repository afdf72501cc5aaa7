/*
 * Wrappers around android.util.Log; each one writes only when DEBUG is true.
 */
package com.brivibex.NSDL.Android.Utils;

import android.util.Log;

/**
 * Logging through android.util.Log, written only while DEBUG is true.
 */
public class NSDLLogs {
    /**
     * A compile-time false constant, so every method here is a no-op. When it is true, "" + msg
     * logs a null message as the text "null".
     */
    private static final boolean DEBUG = false;

    public static void logE(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, "" + msg);
        }
    }

    public static void logV(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, "" + msg);
        }
    }

    public static void logD(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, "" + msg);
        }
    }

    public static void showConditionalLog(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, "" + msg);
        }
    }
}
