/*
 * Gson model for one instruction inside a pending margin-pledge record, reached through
 * PendingInstructionDetails.getInstructionDetails. Gson fills each field from the JSON key named
 * in its SerializedName. Renaming a Java field therefore leaves the JSON mapping unchanged, while
 * editing an annotation value breaks it. Numeric fields are boxed Integer, so a missing or null
 * key leaves them null rather than 0. Dates and the quantity are kept as raw strings, so any
 * parsing or arithmetic happens in callers.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstructionDetails {

    /**
     * Kept exactly as the server sends it; no date format is enforced here.
     */
    @SerializedName("agreementClsDate")
    @Expose
    private String agreementClsDate;
    @SerializedName("agreementNo")
    @Expose
    private String agreementNo;
    @SerializedName("capAuthId")
    @Expose
    private String capAuthId;
    @SerializedName("channelInd")
    @Expose
    private String channelInd;
    /**
     * Boxed Integer: unboxing a null value, for example by comparing with == to an int, throws
     * NullPointerException.
     */
    @SerializedName("cmsId")
    @Expose
    private Integer cmsId;
    @SerializedName("exchangeCode")
    @Expose
    private Integer exchangeCode;
    @SerializedName("executionDate")
    @Expose
    private String executionDate;
    @SerializedName("initiatedBy")
    @Expose
    private String initiatedBy;
    /**
     * Null when the key is absent. Compare with equals or check for null before unboxing.
     */
    @SerializedName("instructionStatus")
    @Expose
    private Integer instructionStatus;
    @SerializedName("invClientId")
    @Expose
    private String invClientId;
    @SerializedName("invDpId")
    @Expose
    private String invDpId;
    /**
     * Paired with isinDesc below. Both are plain strings with no check that they match each other.
     */
    @SerializedName("isin")
    @Expose
    private String isin;
    @SerializedName("isinDesc")
    @Expose
    private String isinDesc;
    /**
     * Integer like the other codes here, so it has the same null rule when absent.
     */
    @SerializedName("lckRsncode")
    @Expose
    private Integer lckRsncode;
    @SerializedName("mrgnInd")
    @Expose
    private String mrgnInd;
    @SerializedName("pledgeeType")
    @Expose
    private String pledgeeType;
    @SerializedName("pledgorType")
    @Expose
    private String pledgorType;
    @SerializedName("prtyFlag")
    @Expose
    private Integer prtyFlag;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * A String, not a number, so totals or comparisons need an explicit parse. A non-numeric value
     * fails only at that point.
     */
    @SerializedName("requestedQty")
    @Expose
    private String requestedQty;
    /**
     * Separate from the Integer instructionStatus above; nothing here ties the two values
     * together.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("transactionType")
    @Expose
    private Integer transactionType;

    /**
     * Getters return the stored reference as-is, with no defaulting; each may return null.
     */
    public String getAgreementClsDate() {
        return agreementClsDate;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public String getCapAuthId() {
        return capAuthId;
    }

    public String getChannelInd() {
        return channelInd;
    }

    public Integer getCmsId() {
        return cmsId;
    }

    public Integer getExchangeCode() {
        return exchangeCode;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public String getInitiatedBy() {
        return initiatedBy;
    }

    public Integer getInstructionStatus() {
        return instructionStatus;
    }

    public String getInvClientId() {
        return invClientId;
    }

    public String getInvDpId() {
        return invDpId;
    }

    public String getIsin() {
        return isin;
    }

    public String getIsinDesc() {
        return isinDesc;
    }

    public Integer getLckRsncode() {
        return lckRsncode;
    }

    public String getMrgnInd() {
        return mrgnInd;
    }

    public String getPledgeeType() {
        return pledgeeType;
    }

    public String getPledgorType() {
        return pledgorType;
    }

    public Integer getPrtyFlag() {
        return prtyFlag;
    }

    public String getRemark() {
        return remark;
    }

    public String getRequestedQty() {
        return requestedQty;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    /**
     * Setters store values with no validation, so code that builds this object by hand can set any
     * combination of nulls.
     */
    public void setAgreementClsDate(String agreementClsDate) {
        this.agreementClsDate = agreementClsDate;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public void setCapAuthId(String capAuthId) {
        this.capAuthId = capAuthId;
    }

    public void setChannelInd(String channelInd) {
        this.channelInd = channelInd;
    }

    public void setCmsId(Integer cmsId) {
        this.cmsId = cmsId;
    }

    public void setExchangeCode(Integer exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public void setInitiatedBy(String initiatedBy) {
        this.initiatedBy = initiatedBy;
    }

    public void setInstructionStatus(Integer instructionStatus) {
        this.instructionStatus = instructionStatus;
    }

    public void setInvClientId(String invClientId) {
        this.invClientId = invClientId;
    }

    public void setInvDpId(String invDpId) {
        this.invDpId = invDpId;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setIsinDesc(String isinDesc) {
        this.isinDesc = isinDesc;
    }

    public void setLckRsncode(Integer lckRsncode) {
        this.lckRsncode = lckRsncode;
    }

    public void setMrgnInd(String mrgnInd) {
        this.mrgnInd = mrgnInd;
    }

    public void setPledgeeType(String pledgeeType) {
        this.pledgeeType = pledgeeType;
    }

    public void setPledgorType(String pledgorType) {
        this.pledgorType = pledgorType;
    }

    public void setPrtyFlag(Integer prtyFlag) {
        this.prtyFlag = prtyFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequestedQty(String requestedQty) {
        this.requestedQty = requestedQty;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }
}
