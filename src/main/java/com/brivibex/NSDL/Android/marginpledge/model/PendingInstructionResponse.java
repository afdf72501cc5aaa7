/*
 * Holds the status part of a pending-instruction reply as Gson maps it: a status code and
 * description as text, and isPan typed Object, which keeps whatever JSON type arrives. For
 * example, JSON true becomes Boolean and 1 becomes Double 1.0.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingInstructionResponse {

    @SerializedName("isPan")
    @Expose
    private Object isPan;

    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("statusDesc")
    @Expose
    private String statusDesc;

    public Object getIsPan() {
        return isPan;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setIsPan(Object isPan) {
        this.isPan = isPan;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
