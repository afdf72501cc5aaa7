/*
 * Gson-mapped result of an OTP validation call: status fields, a reference number and, when
 * present, a nested ModelShortFall with the amounts.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelValidateOTP {
    @SerializedName("StatusCode")
    @Expose
    private String StatusCode;
    @SerializedName("StatusDesc")
    @Expose
    private String StatusDesc;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("referenceNo")
    @Expose
    private String referenceNo;
    /**
     * Boxed Integer: an absent isShortFall key yields null, so compare with equals or null-check
     * before unboxing.
     */
    @SerializedName("isShortFall")
    @Expose
    private Integer isShortFall;
    /**
     * Stays null when the JSON has no shortFall object.
     */
    @SerializedName("shortFall")
    @Expose
    private ModelShortFall shortFall;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        this.StatusCode = statusCode;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.StatusDesc = statusDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public Integer getIsShortFall() {
        return isShortFall;
    }

    public void setIsShortFall(Integer isShortFall) {
        this.isShortFall = isShortFall;
    }

    public ModelShortFall getShortFall() {
        return shortFall;
    }

    public void setShortFall(ModelShortFall shortFall) {
        this.shortFall = shortFall;
    }

}
