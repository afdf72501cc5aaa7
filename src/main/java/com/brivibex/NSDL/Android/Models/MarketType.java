/*
 * Pairs a market type code with its description. Both start as empty strings, and the no-argument
 * constructor leaves them that way until the setters run.
 */
package com.brivibex.NSDL.Android.Models;

public class MarketType {

    private String marketType       = "";
    private String marketTypeDesc   = "";

    public MarketType () {

    }

    public String getMarketType() {
        return marketType;
    }

    public String getMarketTypeDesc() {
        return marketTypeDesc;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public void setMarketTypeDesc(String marketTypeDesc) {
        this.marketTypeDesc = marketTypeDesc;
    }

}
