/*
 * Delivers a response string tagged with its API call, and asks the screen to dismiss its loader.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import com.brivibex.NSDL.Android.Utils.Constants;

public interface CommonInterface {

    public void commonResponse(String response, Constants.Apicalls apicall);

    public void dismissLoader();
}
