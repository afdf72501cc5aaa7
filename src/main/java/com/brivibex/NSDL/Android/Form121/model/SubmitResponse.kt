/*
 * Gson model of a submit reply: request id, contact details, a nested OtpResponse, and a code with
 * description; every field is nullable and defaults to null.
 */
package com.brivibex.NSDL.Android.Form121.model

import com.google.gson.annotations.SerializedName

data class SubmitResponse(
    @SerializedName("requestId") val requestId: String?=null,
    @SerializedName("mobileNumber") val mobileNumber: String?=null,
    @SerializedName("emailId") val emailId: String?=null,
    @SerializedName("otpResponse") val otpResponse: OtpResponse?=null,
    @SerializedName("code") val code: String?=null,
    @SerializedName("description") val description: String?=null
)
