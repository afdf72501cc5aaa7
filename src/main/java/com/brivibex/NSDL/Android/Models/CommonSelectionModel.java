/*
 * Holds a set of selected values as strings and flags: market type, clearing member id and name,
 * exchange, trading and segment ids, block indicator, client code, dates, ISIN and settlement
 * number, plus three boolean switches. The three constructors set only the market type, only the
 * clearing member pair, or nothing at all. Every other field is filled through setters. Because it
 * is Serializable, it can be passed between screens in a Bundle.
 */
package com.brivibex.NSDL.Android.Models;

import java.io.Serializable;

public class CommonSelectionModel implements Serializable {

    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * and bypass the setters.
     */
    String marketType;
    String cpcode,exchangeid,blockIndicator;
    String tradingid,segmentid;
    String cmId;

    public String getBlockIndicator() {
        return blockIndicator;
    }

    public void setBlockIndicator(String blockIndicator) {
        this.blockIndicator = blockIndicator;
    }

    String cmName;
    String clientUcc;


    /**
     * The common* fields are separate from marketType and cmId. For example, setCommonmarketType
     * changes only commonmarketType, and getMarketType still returns whatever the constructor or
     * setMarketType stored.
     */
    String commonExecutionDate;
    String commonTradeDate;
    String commonTodate;
    String commonmarketType;
    String commonClrMem;
    String commonisin;
    String ISINName;
String commonsettlenum;

    /**
     * An empty constructor has to be declared once the other two exist, so that callers can still
     * build a blank instance.
     */
    public CommonSelectionModel() {
    }

    public String getClientUcc() {
        return clientUcc;
    }

    public void setClientUcc(String clientUcc) {
        this.clientUcc = clientUcc;
    }

    public String getISINName() {
        return ISINName;
    }

    public void setISINName(String ISINName) {
        this.ISINName = ISINName;
    }

/**
 * All three flags start false. isSettlement is both a field and a getter name, which Java allows
 * because fields and methods have separate namespaces.
 */
boolean      isSettlement=false;
boolean         isMarkettype=false;
    boolean          custodial=false;

    public boolean isSettlement() {
        return isSettlement;
    }

    public void setSettlement(boolean settlement) {
        isSettlement = settlement;
    }

    public boolean isMarkettype() {
        return isMarkettype;
    }

    public void setMarkettype(boolean markettype) {
        isMarkettype = markettype;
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



    /**
     * Sets only marketType, leaving every other string null and every flag false.
     */
    public CommonSelectionModel(String marketType) {
        this.marketType = marketType;
    }

    /**
     * Sets only cmId and cmName, so marketType stays null.
     */
    public CommonSelectionModel(String cmId, String cmName) {
        this.cmId = cmId;
        this.cmName = cmName;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getCpcode() {
        return cpcode;
    }

    public void setCpcode(String cpcode) {
        this.cpcode = cpcode;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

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



    public String getCommonExecutionDate() {
        return commonExecutionDate;
    }

    public void setCommonExecutionDate(String commonExecutionDate) {
        this.commonExecutionDate = commonExecutionDate;
    }

    public String getCommonmarketType() {
        return commonmarketType;
    }

    public void setCommonmarketType(String commonmarketType) {
        this.commonmarketType = commonmarketType;
    }

    public String getCommonClrMem() {
        return commonClrMem;
    }

    public void setCommonClrMem(String commonClrMem) {
        this.commonClrMem = commonClrMem;
    }

    public String getCommonisin() {
        return commonisin;
    }

    public void setCommonisin(String commonisin) {
        this.commonisin = commonisin;
    }

    public String getCommonsettlenum() {
        return commonsettlenum;
    }

    public void setCommonsettlenum(String commonsettlenum) {
        this.commonsettlenum = commonsettlenum;
    }

    public String getCommonTradeDate() {
        return commonTradeDate;
    }

    public void setCommonTradeDate(String commonTradeDate) {
        this.commonTradeDate = commonTradeDate;
    }

    public String getCommonTodate() {
        return commonTodate;
    }

    /**
     * Stores the end date as text; no check ties it to commonTradeDate or commonExecutionDate.
     */
    public void setCommonTodate(String commonTodate) {
        this.commonTodate = commonTodate;
    }
}
