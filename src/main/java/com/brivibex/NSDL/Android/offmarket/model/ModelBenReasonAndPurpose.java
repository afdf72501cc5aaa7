/*
 * Gson-mapped response carrying identifiers, a status, an error code and a message, plus two lists
 * of Purpose and Rsn entries. Gson fills each annotated field from the JSON key named in its
 * @SerializedName. The getters hand back the stored references unchanged, so a caller receives the
 * same list objects held here.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelBenReasonAndPurpose {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts as null and stays null when the JSON has no purposeList key, so callers must check
     * for null before iterating, not just for an empty list.
     */
    @SerializedName("purposeList")
    @Expose
    private List<Purpose> purposeList = null;
    /**
     * Same null rule as purposeList: an absent rsnList key leaves this null.
     */
    @SerializedName("rsnList")
    @Expose
    private List<Rsn> rsnList = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Purpose> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(List<Purpose> purposeList) {
        this.purposeList = purposeList;
    }

    public List<Rsn> getRsnList() {
        return rsnList;
    }

    public void setRsnList(List<Rsn> rsnList) {
        this.rsnList = rsnList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
