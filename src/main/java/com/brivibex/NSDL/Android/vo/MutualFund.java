/*
 * Holds one mutual fund instruction record as thirteen string fields with getters and setters and
 * no other behaviour. It implements Serializable, so an instance can be written and read through
 * Java object streams, and every field is a String, which serializes as well. Each field starts as
 * "", so a getter on an unset field returns "" rather than null.
 */
package com.brivibex.NSDL.Android.vo;

import java.io.Serializable;

public class MutualFund implements Serializable {

    private String userId = "";
    private String dpId = "";
    private String clientId = "";
    /**
     * Several fields start with a capital letter; Java serialization records fields by these exact
     * names, so renaming one changes the serialized form.
     */
    private String SubmissionDate = "";
    /**
     * Date and time are kept in separate strings, and nothing here joins or parses them.
     */
    private String SubmissionTime = "";
    private String RTAreceivedTime = "";
    private String ISIN = "";
    private String SchemeName = "";
    private String SpeedeTransactionNumber = "";
    private String InstrNo = "";
    private String instructionStatus = "";
    private String RejectionReason = "";
    /**
     * Held as text, so no numeric check happens when it is set.
     */
    private String RequiredQuantity = "";

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSubmissionDate() {
        return SubmissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        // The parameter differs from the field only in case, so this bare assignment writes the
        // field without needing "this.".
        SubmissionDate = submissionDate;
    }

    public String getSubmissionTime() {
        return SubmissionTime;
    }

    public void setSubmissionTime(String submissionTime) {
        SubmissionTime = submissionTime;
    }

    public String getRTAreceivedTime() {
        return RTAreceivedTime;
    }

    /**
     * Here the parameter has the same name as the field, so "this." is what makes the assignment
     * reach the field.
     */
    public void setRTAreceivedTime(String RTAreceivedTime) {
        this.RTAreceivedTime = RTAreceivedTime;
    }

    public String getISIN() {
        return ISIN;
    }

    public void setISIN(String ISIN) {
        this.ISIN = ISIN;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public String getSpeedeTransactionNumber() {
        return SpeedeTransactionNumber;
    }

    public void setSpeedeTransactionNumber(String speedeTransactionNumber) {
        SpeedeTransactionNumber = speedeTransactionNumber;
    }

    public String getInstrNo() {
        return InstrNo;
    }

    public void setInstrNo(String instrNo) {
        InstrNo = instrNo;
    }

    public String getInstructionStatus() {
        return instructionStatus;
    }

    public void setInstructionStatus(String instructionStatus) {
        this.instructionStatus = instructionStatus;
    }

    public String getRejectionReason() {
        return RejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        RejectionReason = rejectionReason;
    }

    public String getRequiredQuantity() {
        return RequiredQuantity;
    }

    public void setRequiredQuantity(String requiredQuantity) {
        RequiredQuantity = requiredQuantity;
    }
}
