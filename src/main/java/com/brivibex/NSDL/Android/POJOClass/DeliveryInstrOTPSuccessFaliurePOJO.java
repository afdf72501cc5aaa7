/*
 * Maps a Gson response with ten top-level strings and a list of per-ISIN failure entries, each
 * entry holding four strings. Gson builds one inner FailureIsin for each element of the JSON array
 * stored under a key that contains spaces. The accessors only read or replace fields. A field
 * whose key is absent stays null, and that includes the list, which is then null rather than
 * empty.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryInstrOTPSuccessFaliurePOJO implements Serializable {

    /**
     * The JSON key contains spaces, which no Java field name can, so this annotation is the only
     * link between the key and the field. Renaming the field keeps the mapping, but changing the
     * annotation text breaks it.
     */
    @SerializedName("Failure Isin List")
    @Expose
    private ArrayList<FailureIsin> failureIsinList = null;

    /**
     * Returns the live list, not a copy, so a change made by one caller is seen by every holder of
     * this object.
     */
    public ArrayList<FailureIsin> getFailureIsinList() {
        return failureIsinList;
    }

    public void setFailureIsinList(ArrayList<FailureIsin> failureIsinList) {
        this.failureIsinList = failureIsinList;
    }

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    /**
     * The outer object and each FailureIsin both have an errorDescription; the two come from
     * different levels of the JSON and are read through different getters.
     */
    @SerializedName("errorDescription")
    @Expose
    private String errorDescription;
    @SerializedName("instrNumber")
    @Expose
    private String instrNumber;
    @SerializedName("instrSubTimestamp")
    @Expose
    private String instrSubTimestamp;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("transactionNo")
    @Expose
    private String transactionNo;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * Both the field and its key start with a capital U, unlike the other keys. Gson matches keys
     * case-sensitively, so a response that sends userType would leave this field null.
     */
    @SerializedName("UserType")
    @Expose
    private String UserType;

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

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getInstrNumber() {
        return instrNumber;
    }

    public void setInstrNumber(String instrNumber) {
        this.instrNumber = instrNumber;
    }

    public String getInstrSubTimestamp() {
        return instrSubTimestamp;
    }

    public void setInstrSubTimestamp(String instrSubTimestamp) {
        this.instrSubTimestamp = instrSubTimestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        this.UserType = userType;
    }

    /**
     * Inner, non-static and Serializable, so the outer object can be serialized with a non-empty
     * failure list.
     */
    public class FailureIsin implements Serializable {

        /**
         * Like the outer list key, this key contains a space and reaches the field only through
         * the annotation.
         */
        @SerializedName("Failure Isin")
        @Expose
        private String failureIsin;
        @SerializedName("errorCode")
        @Expose
        private String errorCode;
        @SerializedName("errorDescription")
        @Expose
        private String errorDescription;
        @SerializedName("isinDescription")
        @Expose
        private String isinDescription;

        public String getFailureIsin() {
            return failureIsin;
        }

        public void setFailureIsin(String failureIsin) {
            this.failureIsin = failureIsin;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }

        public String getIsinDescription() {
            return isinDescription;
        }

        public void setIsinDescription(String isinDescription) {
            this.isinDescription = isinDescription;
        }

    }
}
