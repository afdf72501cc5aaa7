/*
 * Gson model of an OTP result; all fields are nullable Strings defaulting to null, so flags and
 * the attempt number stay text and missing keys stay null.
 */
package com.brivibex.NSDL.Android.Form121.model

import com.google.gson.annotations.SerializedName

data class OtpResponse(
    @SerializedName("otpSentFlg") val otpSentFlg: String?=null,
    @SerializedName("responseMsg") val responseMsg: String?=null,
    @SerializedName("otpAttemptNo") val otpAttemptNo: String?=null,
    @SerializedName("otpAttemptExceededFlg") val otpAttemptExceededFlg: String?=null,
    @SerializedName("otpAttemptExceededMsg") val otpAttemptExceededMsg: String?=null
)
