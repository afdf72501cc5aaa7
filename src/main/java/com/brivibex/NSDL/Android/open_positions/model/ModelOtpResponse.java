/*
 * Holds the reply to an OTP request as Gson reads it: flags, the attempt number and messages, all
 * kept as Strings with plain accessors.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelOtpResponse {
    /**
     * The two flags are text, not booleans, so callers test them with String.equals against
     * whatever values the service sends; a missing key leaves null, which calling equals on a
     * constant handles but calling equals on the null field throws NullPointerException.
     */
    @SerializedName("otpAttemptExceededFlg")
    @Expose
    private String otpAttemptExceededFlg;

    @SerializedName("otpAttemptExceededMsg")
    @Expose
    private String otpAttemptExceededMsg;

    /**
     * otpAttemptNo is also text and must be parsed before any counting.
     */
    @SerializedName("otpAttemptNo")
    @Expose
    private String otpAttemptNo;

    @SerializedName("otpSentFlg")
    @Expose
    private String otpSentFlg;

    @SerializedName("responseMsg")
    @Expose
    private String responseMsg;

    public String getOtpAttemptExceededFlg() {
        return otpAttemptExceededFlg;
    }

    public String getOtpAttemptExceededMsg() {
        return otpAttemptExceededMsg;
    }

    public String getOtpAttemptNo() {
        return otpAttemptNo;
    }

    public String getOtpSentFlg() {
        return otpSentFlg;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setOtpAttemptExceededFlg(String otpAttemptExceededFlg) {
        this.otpAttemptExceededFlg = otpAttemptExceededFlg;
    }

    public void setOtpAttemptExceededMsg(String otpAttemptExceededMsg) {
        this.otpAttemptExceededMsg = otpAttemptExceededMsg;
    }

    public void setOtpAttemptNo(String otpAttemptNo) {
        this.otpAttemptNo = otpAttemptNo;
    }

    public void setOtpSentFlg(String otpSentFlg) {
        this.otpSentFlg = otpSentFlg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
