/*
 * Holds one instruction record as fourteen string fields, each with a plain getter and setter and
 * no other logic. Every field starts as the empty string, so a getter returns "" rather than null
 * for a field that was never set. A setter stores whatever it is given, null included, with no
 * check or trimming. Quantities and the execution date stay text, so callers must parse them to
 * get numbers or dates.
 */
package com.brivibex.NSDL.Android.vo;

/**
 * @apiNote vo for an instruction
 */
public class Instruction {
    /**
     * @field instrNo           instruction number
     * @field settlementNo      settlement number
     * @field transactionNo     transaction number
     * @field deliveredQty      delivered quantity
     * @field rejectedReason    rejected reason
     */
    private String cmId = "";
    private String cmName = "";
    private String companyName = "";
    private String executionDate = "";
    /**
     * This and dpInstrNo are two separate instruction numbers; setting one never changes the
     * other.
     */
    private String instrNo = "";
    private String instructionStatus = "";
    private String isin = "";
    /**
     * Held as a bare code string; nothing here ties it to a MarketType instance.
     */
    private String marketType = "";
    /**
     * Kept apart from deliveredQty; nothing compares them, so a delivered value larger than this
     * one is accepted as is.
     */
    private String quantity = "";
    /**
     * A plain string, not a SettlementNo object, so matching it against
     * SettlementNo.getSettlementNo() is a string comparison.
     */
    private String settlementNo = "";
    private String transactionNo = "";
    private String deliveredQty = "";
    /**
     * Stays "" unless set; the class does not require it to agree with instructionStatus.
     */
    private String rejectedReason = "";
    private String dpInstrNo = "";
    public String getCmId() {
        return cmId;
    }
    public void setCmId(String cmId) {
        this.cmId = cmId;
    }
    public String getCmName() {
        return cmName;
    }
    public void setCmName(String cmName) {
        this.cmName = cmName;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getExecutionDate() {
        return executionDate;
    }
    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }
    public String getInstrNo() {
        return instrNo;
    }
    public void setInstrNo(String instrNo) {
        this.instrNo = instrNo;
    }
    public String getInstructionStatus() {
        return instructionStatus;
    }
    public void setInstructionStatus(String instructionStatus) {
        this.instructionStatus = instructionStatus;
    }
    public String getIsin() {
        return isin;
    }
    public void setIsin(String isin) {
        this.isin = isin;
    }
    public String getMarketType() {
        return marketType;
    }
    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }
    public String getQuantity() {
        return quantity;
    }
    /**
     * Stores the text unchanged: setQuantity("10") makes getQuantity() return "10", and
     * setQuantity("ten") is accepted just the same.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
    public String getSettlementNo() {
        return settlementNo;
    }
    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }
    public String getTransactionNo() {
        return transactionNo;
    }
    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }
    public String getDeliveredQty() {
        return deliveredQty;
    }
    public void setDeliveredQty(String deliveredQty) {
        this.deliveredQty = deliveredQty;
    }
    public String getRejectedReason() {
        return rejectedReason;
    }
    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }
    public String getDpInstrNo() {
        return dpInstrNo;
    }
    public void setDpInstrNo(String dpInstrNo) {
        this.dpInstrNo = dpInstrNo;
    }

}
