/*
 * Holds one settlement entry as four strings: a market type code and description, a pay-in date
 * and a settlement number, each starting as "". The first two fields match MarketType's in name
 * and default, but the classes share no link.
 */
package com.brivibex.NSDL.Android.vo;

/**VO class to store Settlement No.s.
 *@apiNote vo for the SettlementNo.
 */
public class SettlementNo {
    private String marketType = "";
    private String marketTypeDesc = "";
    /**
     * The date is plain text; nothing parses it or checks its format.
     */
    private String payInDate = "";
    private String settlementNo = "";

    public String getMarketType() {
        return marketType;
    }
    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }
    public String getMarketTypeDesc() {
        return marketTypeDesc;
    }
    public void setMarketTypeDesc(String marketTypeDesc) {
        this.marketTypeDesc = marketTypeDesc;
    }
    public String getPayInDate() {
        return payInDate;
    }
    public void setPayInDate(String payInDate) {
        this.payInDate = payInDate;
    }
    public String getSettlementNo() {
        return settlementNo;
    }
    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

}
