/*
 * Pairs a market type code with its description as two strings, each starting as "" and changed
 * only by its setter; nothing keeps the description consistent with the code.
 */
package com.brivibex.NSDL.Android.vo;

/**
 * @apiNote VO for Market Type
 */
public class MarketType {
    private String marketType = "";
    private String marketTypeDesc = "";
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
}
