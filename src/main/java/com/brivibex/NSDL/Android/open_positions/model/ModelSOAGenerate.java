/*
 * Gson model of the statement reply: a code and a description, plus a nested ModelOtpResponse read
 * from otpResponse. Any field the reply omits stays null.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decrypted response of generateAccountStatement.
 */
public class ModelSOAGenerate {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("otpResponse")
    @Expose
    private ModelOtpResponse otpResponse;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public ModelOtpResponse getOtpResponse() {
        return otpResponse;
    }
}
