/*
 * Holds the fields of a JSON reply that Gson maps by the key in each @SerializedName: user and
 * session details alongside an error code, two error descriptions and a message. Every field is a
 * String, so values arrive as text, and a key missing from the reply leaves its field null. The
 * getters and setters only read and write the fields, with no checks or conversion. Implementing
 * Serializable lets a filled instance be written with Java serialization together with its String
 * fields.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorPojoClass implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("userType")
    private String userType;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("dpId")
    private String dpId;
    @Expose
    @SerializedName("clientId")
    private String clientId;
    @Expose
    @SerializedName("loginTime")
    private String loginTime;
    /**
     * Kept as a String here, while LoginPojo types the same key as Integer, so this count is held
     * as text and must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("noOfInstructionPending")
    private String noOfInstructionPending;
    @Expose
    @SerializedName("lastLogin")
    private String lastLogin;
    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * The reply carries two separate keys, errorCodeDescription and errorDescription; each maps to
     * its own field and neither is filled from the other.
     */
    @Expose
    @SerializedName("errorCodeDescription")
    private String errorCodeDescription;
    @Expose
    @SerializedName("errorDescription")
    private String errorDescription;
    @Expose
    @SerializedName("message")
    private String message;

    public String getClientId() {
        return clientId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorCodeDescription() {
        return errorCodeDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMessage() {
        return message;
    }

    public String getNoOfInstructionPending() {
        return noOfInstructionPending;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCodeDescription(String errorCodeDescription) {
        this.errorCodeDescription = errorCodeDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoOfInstructionPending(String noOfInstructionPending) {
        this.noOfInstructionPending = noOfInstructionPending;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
