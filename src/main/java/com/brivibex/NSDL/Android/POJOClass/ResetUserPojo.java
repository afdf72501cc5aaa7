/*
 * Holds a reply that may carry success data or error data alongside a status and message. The
 * success data is user ids, a registration number, a user name and account ids; the error data is
 * a code and a description. No field is checked against another, so callers decide from status
 * which ones to read. Fields are declared in two groups around the accessors, and Java does not
 * care about that order.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetUserPojo implements Serializable {

/**
 * Maps the capitalised key "UserId". Gson matches keys by exact case, so this field and the
 * lower-case "userId" field below are filled independently, and both may be set from one reply.
 */
@SerializedName("UserId")
@Expose
private String successUserId;
@SerializedName("status")
@Expose
private String status;
@SerializedName("errorCode")
@Expose
private String errorCode;
@SerializedName("errorDescription")
@Expose
private String errorDescription;
@SerializedName("message")
@Expose
private String message;
@SerializedName("RegistrationNum")
@Expose
private String RegistrationNum;

    @SerializedName("Username")
    @Expose
    private String Username;

    public String getSuccessUserId() {
        return successUserId;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public String getRegistrationNum() {
        return RegistrationNum;
    }

    public void setSuccessUserId(String successUserId) {
        this.successUserId = successUserId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The parameter differs only in case from the field, so the plain assignment writes the field
     * without needing this.
     */
    public void setRegistrationNum(String registrationNum) {
        RegistrationNum = registrationNum;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("dpId")
    @Expose
    private String dpId;

    @SerializedName("clientId")
    @Expose
    private String clientId;

    public String getUserId() {
        return userId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
