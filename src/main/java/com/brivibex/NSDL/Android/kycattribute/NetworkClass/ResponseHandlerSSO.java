/*
 * Callback contract for network replies: a hook to hide progress, errors with two messages, and
 * success with two messages.
 */
package com.brivibex.NSDL.Android.kycattribute.NetworkClass;

import com.brivibex.NSDL.Android.Utils.Constants;

public interface ResponseHandlerSSO {
    void hideProgressInfo();
    void onError(String msg, String appMsg, Constants.Apicalls from);
    void onSuccess(String successMsg, String infoMsg ,Constants.Apicalls from);
}
