/*
 * Serializable record of one mutual fund instruction: user, DP and client ids, submission date and
 * time, RTA received time, ISIN, scheme name, transaction and instruction numbers, status,
 * rejection reason and required quantity. All thirteen fields are Strings that start empty, and
 * each is read and written through a paired getter and setter. Because it is Serializable, an
 * instance can be written whole with Java serialization.
 */
package com.brivibex.NSDL.Android.Models;

import java.io.Serializable;

public class MutualFund implements Serializable {

    private String userId                           = "";
    private String dpId                             = "";
    private String clientId                         = "";
    /**
     * Several fields start with a capital letter. The accessors map to them by case: for example,
     * getSubmissionDate returns SubmissionDate.
     */
    private String SubmissionDate                   = "";
    private String SubmissionTime                   = "";
    private String RTAreceivedTime                  = "";
    private String ISIN                             = "";
    private String SchemeName                       = "";
    private String SpeedeTransactionNumber          = "";
    private String InstrNo                          = "";
    private String instructionStatus                = "";
    private String RejectionReason                  = "";
    /**
     * Kept as a string, so a value such as "10.5" or "" is stored exactly as received. Convert it
     * before any arithmetic.
     */
    private String RequiredQuantity                 = "";

    public MutualFund (){

    }

    public String getClientId() {
        return clientId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getISIN() {
        return ISIN;
    }

    public String getInstrNo() {
        return InstrNo;
    }

    public String getInstructionStatus() {
        return instructionStatus;
    }

    public String getRTAreceivedTime() {
        return RTAreceivedTime;
    }

    public String getRejectionReason() {
        return RejectionReason;
    }

    public String getRequiredQuantity() {
        return RequiredQuantity;
    }

    public String getSchemeName() {
        return SchemeName;
    }

    public String getSpeedeTransactionNumber() {
        return SpeedeTransactionNumber;
    }

    public String getSubmissionDate() {
        return SubmissionDate;
    }

    public String getSubmissionTime() {
        return SubmissionTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setISIN(String ISIN) {
        this.ISIN = ISIN;
    }

    public void setInstrNo(String instrNo) {
        // No "this." is needed here. The parameter instrNo and the field InstrNo differ in case,
        // and Java names are case-sensitive, so this line assigns the field.
        InstrNo = instrNo;
    }

    public void setInstructionStatus(String instructionStatus) {
        this.instructionStatus = instructionStatus;
    }

    public void setRTAreceivedTime(String RTAreceivedTime) {
        this.RTAreceivedTime = RTAreceivedTime;
    }

    public void setRejectionReason(String rejectionReason) {
        RejectionReason = rejectionReason;
    }

    public void setRequiredQuantity(String requiredQuantity) {
        RequiredQuantity = requiredQuantity;
    }

    public void setSchemeName(String schemeName) {
        SchemeName = schemeName;
    }

    public void setSpeedeTransactionNumber(String speedeTransactionNumber) {
        SpeedeTransactionNumber = speedeTransactionNumber;
    }

    public void setSubmissionDate(String submissionDate) {
        SubmissionDate = submissionDate;
    }

    public void setSubmissionTime(String submissionTime) {
        SubmissionTime = submissionTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
