/*
 * Callbacks for API results: a success or error payload tagged with its call type, plus a hook to
 * hide progress.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import com.brivibex.NSDL.Android.Utils.Constants;

/**
 * Handler to receive API call responses.
 *
 */
public interface ResponseHandler {
    public void onSuccess(String encryptedResponse, String jsonString, Constants.Apicalls apiType);

    public void onError(String response, Constants.Apicalls apiType);

    public void hideProgressInfo();
}
