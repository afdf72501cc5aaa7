/*
 * Bundles the values of one delivery form as a single serializable bean: a list of
 * SOHPojo.NormalHoldings rows, identifiers, date strings and integer position counts, each read
 * and written through a plain getter and setter with no validation or conversion. Callers fill it
 * field by field in any order, and nothing ties one field to another. Because it is Serializable,
 * the whole form can travel as one value, for example as the sohDeliveryForm held by
 * OTPCommonForm.
 */
package com.brivibex.NSDL.Android.Models;

import com.brivibex.NSDL.Android.POJOClass.SOHPojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and data written before such a change can no longer be
 * read back.
 */
public class SohDeliveryForm implements Serializable {

    /**
     * The list is stored and returned by reference, not copied, so later changes to the list
     * passed to setSohList or returned by getSohList show up in this form. Serializing the form
     * also serializes every element, which succeeds only if SOHPojo.NormalHoldings is itself
     * serializable.
     */
    private ArrayList<SOHPojo.NormalHoldings> sohList;

    /**
     * Public, unlike most fields, so it can be read or written directly as well as through
     * getInstrNumber and setInstrNumber; both paths touch the same value.
     */
    public String instrNumber;
    /**
     * These are plain strings with no format check; fromDateForApi and toDateForApi are stored
     * separately and are never derived from them.
     */
    private String fromDate;
    private String toDate;
    private String tradingid;
    private String cpcode;
    /**
     * Defaults to false until setCustodial is called.
     */
    private boolean custodial;
    private String speedETransNumber;
    private String blockIndicator;
    private String isinNo;
    /**
     * Kept apart from executioDateToShow; no code here derives one from the other, so setting one
     * leaves the other unchanged, and both stay null until set.
     */
    private String executioDateForApi;
    private String executioDateToShow;
    private String tradeDateToShow;
    private String fromDateForApi;
    private String toDateForApi;
    /**
     * The three position counts are ints and read as 0 when never set, so 0 cannot tell an unset
     * position from a real zero.
     */
    private int cmposition;
    private int mtposition;
    private int settlementposiion;
    private String settlementNumber;
    private String clientUcc;
    private String exchangeid;
    private String segmentid;
    private String clearingMemberId;
    private String clearingMemberName;
    /**
     * Held as text, not a number; any arithmetic needs parsing by the caller, and a null or
     * non-numeric value passes through as is.
     */
    private String isinQuantity;
    private String marketTypeName;
    private String marketTypeDescription;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Declared after its accessors, which Java allows; it still starts as null like the other
     * strings.
     */
    private String userType;

    public String getCpcode() {
        return cpcode;
    }

    public void setCpcode(String cpcode) {
        this.cpcode = cpcode;
    }

    public boolean isCustodial() {
        return custodial;
    }

    public void setCustodial(boolean custodial) {
        this.custodial = custodial;
    }

    public String getExchangeid() {
        return exchangeid;
    }

    public void setExchangeid(String exchangeid) {
        this.exchangeid = exchangeid;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTradingid() {
        return tradingid;
    }

    public void setTradingid(String tradingid) {
        this.tradingid = tradingid;
    }

    public String getSegmentid() {
        return segmentid;
    }

    public void setSegmentid(String segmentid) {
        this.segmentid = segmentid;
    }

    public int getCmposition() {
        return cmposition;
    }

    public void setCmposition(int cmposition) {
        this.cmposition = cmposition;
    }

    public String getInstrNumber() {
        return instrNumber;
    }

    public void setInstrNumber(String instrNumber) {
        this.instrNumber = instrNumber;
    }

    public int getMtposition() {
        return mtposition;
    }

    public void setMtposition(int mtposition) {
        this.mtposition = mtposition;
    }

    public String getFromDateForApi() {
        return fromDateForApi;
    }

    public void setFromDateForApi(String fromDateForApi) {
        this.fromDateForApi = fromDateForApi;
    }

    public String getToDateForApi() {
        return toDateForApi;
    }

    public void setToDateForApi(String toDateForApi) {
        this.toDateForApi = toDateForApi;
    }

    public int getSettlementposiion() {
        return settlementposiion;
    }

    public void setSettlementposiion(int settlementposiion) {
        this.settlementposiion = settlementposiion;
    }

    public String getSettlementNumber() {
        return settlementNumber;
    }

    public void setSettlementNumber(String settlementNumber) {
        this.settlementNumber = settlementNumber;
    }

    public String getClientUcc() {
        return clientUcc;
    }

    public void setClientUcc(String clientUcc) {
        this.clientUcc = clientUcc;
    }

    public ArrayList<SOHPojo.NormalHoldings> getSohList() {
        return sohList;
    }

    public void setSohList(ArrayList<SOHPojo.NormalHoldings> sohList) {
        this.sohList = sohList;
    }

    public String getIsinNo() {
        return isinNo;
    }

    public void setIsinNo(String isinNo) {
        this.isinNo = isinNo;
    }

    public String getExecutioDateForApi() {
        return executioDateForApi;
    }

    public void setExecutioDateForApi(String executioDateForApi) {
        this.executioDateForApi = executioDateForApi;
    }

    public String getExecutioDateToShow() {
        return executioDateToShow;
    }

    public void setExecutioDateToShow(String executioDateToShow) {
        this.executioDateToShow = executioDateToShow;
    }

    public String getSpeedETransNumber() {
        return speedETransNumber;
    }

    public void setSpeedETransNumber(String speedETransNumber) {
        this.speedETransNumber = speedETransNumber;
    }

    public String getClearingMemberId() {
        return clearingMemberId;
    }

    public void setClearingMemberId(String clearingMemberId) {
        this.clearingMemberId = clearingMemberId;
    }

    public String getClearingMemberName() {
        return clearingMemberName;
    }

    public void setClearingMemberName(String clearingMemberName) {
        this.clearingMemberName = clearingMemberName;
    }

    public String getTradeDateToShow() {
        return tradeDateToShow;
    }

    public void setTradeDateToShow(String tradeDateToShow) {
        this.tradeDateToShow = tradeDateToShow;
    }

    public String getBlockIndicator() {
        return blockIndicator;
    }

    public void setBlockIndicator(String blockIndicator) {
        this.blockIndicator = blockIndicator;
    }

    public String getIsinQuantity() {
        return isinQuantity;
    }

    public void setIsinQuantity(String isinQuantity) {
        this.isinQuantity = isinQuantity;
    }

    public String getMarketTypeDescription() {
        return marketTypeDescription;
    }

    public void setMarketTypeDescription(String marketTypeDescription) {
        this.marketTypeDescription = marketTypeDescription;
    }

    public String getMarketTypeName() {
        return marketTypeName;
    }

    public void setMarketTypeName(String marketTypeName) {
        this.marketTypeName = marketTypeName;
    }
    /**
     * Public like instrNumber, so it is reachable both directly and through its accessors.
     */
    public String instrSubTimeStamp;

    public String getInstrSubTimeStamp() {
        return instrSubTimeStamp;
    }

    public void setInstrSubTimeStamp(String instrSubTimeStamp) {
        this.instrSubTimeStamp = instrSubTimeStamp;
    }
}
