/*
 * Holds one instruction record as plain strings: identifiers, ISIN, quantities, dates, status and
 * rejection reason, with one getter and one setter per field. Every field starts as an empty
 * string, so a new Instruction reads back "" rather than null until a setter assigns something
 * else. Quantities and dates stay as text, so any arithmetic or date comparison needs the caller
 * to parse them first.
 */
package com.brivibex.NSDL.Android.Models;

public class Instruction {

    /**
     * With "" as the default, callers can display or concatenate fields without null checks.
     * Passing null to a setter removes that guarantee for that field.
     */
    private String instrNo          = "";
    private String cmId             = "";
    private String isin             = "";
    /**
     * Quantity and deliveredQty are both text. For example, "100" compared with "40" as strings
     * sorts first, because '1' is less than '4', so parse them before comparing amounts.
     */
    private String quantity         = "";
    private String transactionNo    = "";
    private String executionDate    = "";
    private String settlementNo     = "";
    private String instructionStatus= "";
    private String companyName      = "";
    private String marketType       = "";
    private String deliveredQty     = "";
    /**
     * Stays "" unless it is set, so an empty value by itself cannot tell a record with no reason
     * from one that was never filled.
     */
    private String rejectedReason   = "";
    private String dpInstrNo        = "";
    private String cmName           = "";

    /**
     * No-argument constructor; fields are filled afterwards through the setters.
     */
    public Instruction () {

    }

    public String getCmId() {
        return cmId;
    }

    public String getCmName() {
        return cmName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeliveredQty() {
        return deliveredQty;
    }

    public String getDpInstrNo() {
        return dpInstrNo;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public String getInstrNo() {
        return instrNo;
    }

    public String getInstructionStatus() {
        return instructionStatus;
    }

    public String getIsin() {
        return isin;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setCmId(String cmId) {
        this.cmId = cmId;
    }

    public void setCmName(String cmName) {
        this.cmName = cmName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeliveredQty(String deliveredQty) {
        this.deliveredQty = deliveredQty;
    }

    public void setDpInstrNo(String dpInstrNo) {
        this.dpInstrNo = dpInstrNo;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public void setInstrNo(String instrNo) {
        this.instrNo = instrNo;
    }

    public void setInstructionStatus(String instructionStatus) {
        this.instructionStatus = instructionStatus;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }
}
