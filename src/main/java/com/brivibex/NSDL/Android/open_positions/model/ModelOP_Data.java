/*
 * Holds one open-position record bound by Gson from the JSON keys in its @SerializedName
 * annotations, with plain getters and setters that neither validate nor convert. Every field,
 * quantities, strike price and dates included, is a String exactly as the payload sent it, and any
 * key the JSON lacks leaves its field null. Consumers that total or compare positions must parse
 * these values themselves.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelOP_Data {
    /**
     * tmCode and tmName repeat the pair held by ModelOP_TM_ListData, so a record can be matched to
     * an entry of that list by comparing tmCode strings with equals.
     */
    @SerializedName("tmCode")
    @Expose
    private String tmCode;

    @SerializedName("tmName")
    @Expose
    private String tmName;

    @SerializedName("isin")
    @Expose
    private String isin;

    @SerializedName("optionType")
    @Expose
    private String optionType;

    @SerializedName("segmentIndicator")
    @Expose
    private String segmentIndicator;

    @SerializedName("settlementType")
    @Expose
    private String settlementType;

    /**
     * strikePrice stays text; a payload value such as 1500.00 must be parsed, and string
     * comparison would put "950" after "1500".
     */
    @SerializedName("strikePrice")
    @Expose
    private String strikePrice;

    /**
     * expiryDate, like positionDate, carries no format check here, so date parsing and its failure
     * handling sit with the caller.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("exchangeName")
    @Expose
    private String exchangeName;
    @SerializedName("instrumentType")
    @Expose
    private String instrumentType;
    @SerializedName("clearingMemberCode")
    @Expose
    private String clearingMemberCode;
    /**
     * longQuantity and shortQuantity come as separate strings; a net figure such as 100 long and
     * 40 short giving 60 requires parsing both, and either may be null when its key is missing.
     */
    @SerializedName("longQuantity")
    @Expose
    private String longQuantity;
    @SerializedName("shortQuantity")
    @Expose
    private String shortQuantity;
    @SerializedName("positionDate")
    @Expose
    private String positionDate;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;

    /**
     * The accessors below are declared in alphabetical order, not field order; each returns the
     * field's current value, null included.
     */
    public String getClearingMemberCode() {
        return clearingMemberCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getInstrumentType() {
        return instrumentType;
    }

    public String getIsin() {
        return isin;
    }

    public String getLongQuantity() {
        return longQuantity;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getPositionDate() {
        return positionDate;
    }

    public String getSegmentIndicator() {
        return segmentIndicator;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public String getShortQuantity() {
        return shortQuantity;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public String getTmCode() {
        return tmCode;
    }

    public String getTmName() {
        return tmName;
    }

    public void setClearingMemberCode(String clearingMemberCode) {
        this.clearingMemberCode = clearingMemberCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setInstrumentType(String instrumentType) {
        this.instrumentType = instrumentType;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setLongQuantity(String longQuantity) {
        this.longQuantity = longQuantity;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setPositionDate(String positionDate) {
        this.positionDate = positionDate;
    }

    public void setSegmentIndicator(String segmentIndicator) {
        this.segmentIndicator = segmentIndicator;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public void setShortQuantity(String shortQuantity) {
        this.shortQuantity = shortQuantity;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public void setTmCode(String tmCode) {
        this.tmCode = tmCode;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }
}
