/*
 * Callback receiving an id string and a Constants.Apicalls value on OTP success.
 */
package com.brivibex.NSDL.Android.interfaces;

import com.brivibex.NSDL.Android.Utils.Constants;

public interface OtpLoginInterface {
    void otpSuccess(String id, Constants.Apicalls apicall);
}
