/*
 * Wraps a response carrying errorCode, message and the openPosInfoTmList entries, each bound by
 * Gson from its @SerializedName key, with setters and getters that do nothing beyond storing and
 * returning.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelOP_TM_List {
    /**
     * errorCode is a String, so compare it with equals, not ==; any key absent in the JSON leaves
     * its field null.
     */
    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("openPosInfoTmList")
    @Expose
    private List<ModelOP_TM_ListData> openPosTmList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelOP_TM_ListData> getOpenPosTmList() {
        return openPosTmList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenPosTmList(List<ModelOP_TM_ListData> openPosTmList) {
        this.openPosTmList = openPosTmList;
    }
}
