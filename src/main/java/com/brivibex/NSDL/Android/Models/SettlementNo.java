/*
 * Holds one settlement entry: settlement number, pay-in date, market type code and its
 * description, each a string that starts empty. Only the no-argument constructor exists, so values
 * arrive through the setters. The pay-in date is kept as text, so any date comparison needs the
 * caller to parse it first.
 */
package com.brivibex.NSDL.Android.Models;

public class SettlementNo {

    private String settlementNo     = "";
    private String payInDate        = "";
    private String marketTypeDesc   = "";
    private String marketType       = "";

    public SettlementNo () {

    }

    public String getMarketType() {
        return marketType;
    }

    public String getMarketTypeDesc() {
        return marketTypeDesc;
    }

    public String getPayInDate() {
        return payInDate;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setMarketTypeDesc(String marketTypeDesc) {
        this.marketTypeDesc = marketTypeDesc;
    }

    public void setPayInDate(String payInDate) {
        this.payInDate = payInDate;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }
}
