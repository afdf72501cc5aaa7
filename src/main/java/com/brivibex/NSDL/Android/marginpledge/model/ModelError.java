/*
 * Gson model for an error body with three strings: errCode, errDesc and errMsg. Nothing here
 * chooses which one to display, so callers must decide and handle any of them being null.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelError {


    @SerializedName("errCode")
    @Expose
    private String errCode;
    @SerializedName("errDesc")
    @Expose
    private String errDesc;
    @SerializedName("errMsg")
    @Expose
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
