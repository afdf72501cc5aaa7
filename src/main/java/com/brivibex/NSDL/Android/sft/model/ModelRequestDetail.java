/*
 * Gson model for one SFT request record, mapping each JSON key named in @SerializedName onto a
 * private field with a plain getter and setter. Its first six keys match the ones createRequest
 * sends, and the rest add the email, timestamps, remarks, id, status and requestor of a record.
 * @Expose only has an effect when the Gson instance is built to exclude fields without it; a plain
 * new Gson() ignores it.
 */
package com.brivibex.NSDL.Android.sft.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelRequestDetail {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("docUploadStatus")
    @Expose
    private String docUploadStatus;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("emailID")
    @Expose
    private String emailID;
    /**
     * Typed Object so any JSON value is accepted: null stays null, a string becomes String, an
     * object becomes a Gson LinkedTreeMap and a number becomes Double.
     */
    @SerializedName("filePath")
    @Expose
    private Object filePath;
    @SerializedName("financialYear")
    @Expose
    private String financialYear;
    @SerializedName("pan")
    @Expose
    private String pan;
    /**
     * Timestamps are kept as the strings received; this class does no date parsing.
     */
    @SerializedName("pdfGenerationTimestamp")
    @Expose
    private String pdfGenerationTimestamp;
    /**
     * Object for the same reason as filePath, so callers must check the runtime type before using
     * it.
     */
    @SerializedName("remarks")
    @Expose
    private Object remarks;
    @SerializedName("requestCreationTimestamp")
    @Expose
    private String requestCreationTimestamp;
    /**
     * Integer rather than int, so a missing or null requestID stays null, and unboxing it then
     * throws NullPointerException.
     */
    @SerializedName("requestID")
    @Expose
    private Integer requestID;
    @SerializedName("requestStatus")
    @Expose
    private String requestStatus;
    @SerializedName("requestor")
    @Expose
    private String requestor;

    public String getClientId() {
        return clientId;
    }

    public String getDocUploadStatus() {
        return docUploadStatus;
    }

    public String getDpId() {
        return dpId;
    }

    public String getEmailID() {
        return emailID;
    }

    public Object getFilePath() {
        return filePath;
    }

    public String getFinancialYear() {
        return financialYear;
    }

    public String getPan() {
        return pan;
    }

    public String getPdfGenerationTimestamp() {
        return pdfGenerationTimestamp;
    }

    public Object getRemarks() {
        return remarks;
    }

    public String getRequestCreationTimestamp() {
        return requestCreationTimestamp;
    }

    public Integer getRequestID() {
        return requestID;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getRequestor() {
        return requestor;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDocUploadStatus(String docUploadStatus) {
        this.docUploadStatus = docUploadStatus;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setFilePath(Object filePath) {
        this.filePath = filePath;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPdfGenerationTimestamp(String pdfGenerationTimestamp) {
        this.pdfGenerationTimestamp = pdfGenerationTimestamp;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setRequestCreationTimestamp(String requestCreationTimestamp) {
        this.requestCreationTimestamp = requestCreationTimestamp;
    }

    public void setRequestID(Integer requestID) {
        this.requestID = requestID;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }
}
