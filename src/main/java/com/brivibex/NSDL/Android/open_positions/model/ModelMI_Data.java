/*
 * Holds one margin record as read from a JSON payload by Gson: each private field is bound to the
 * JSON key in its @SerializedName, and the getters and setters only read or replace that field
 * with no checks or conversion. Every value, margins and dates included, is kept as the raw String
 * the payload carried, so a caller doing arithmetic or date handling must parse it and handle null
 * or non-numeric text itself. A key missing from the JSON leaves its field null.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelMI_Data {
    @SerializedName("clearingCorp")
    @Expose
    private String clearingCorp;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    @SerializedName("clientPan")
    @Expose
    private String clientPan;
    @SerializedName("dataSource")
    @Expose
    private String dataSource;
    /**
     * The margin fields hold text, so a value such as 1250.50 sent as a JSON number is still read
     * into a String; comparing two margins as strings orders them by characters, putting "900"
     * after "1250".
     */
    @SerializedName("deliveryMargin")
    @Expose
    private String deliveryMargin;
    @SerializedName("extremeLossMargin")
    @Expose
    private String extremeLossMargin;
    @SerializedName("initialMargin")
    @Expose
    private String initialMargin;
    /**
     * marginDate is stored as given, with no format enforced here.
     */
    @SerializedName("marginDate")
    @Expose
    private String marginDate;
    @SerializedName("minimumMargin")
    @Expose
    private String minimumMargin;
    @SerializedName("otherMargins")
    @Expose
    private String otherMargins;
    @SerializedName("segment")
    @Expose
    private String segment;
    @SerializedName("tmName")
    @Expose
    private String tmName;
    @SerializedName("tmPan")
    @Expose
    private String tmPan;

    public String getClearingCorp() {
        return clearingCorp;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getClientPan() {
        return clientPan;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDeliveryMargin() {
        return deliveryMargin;
    }

    public String getExtremeLossMargin() {
        return extremeLossMargin;
    }

    public String getInitialMargin() {
        return initialMargin;
    }

    public String getMarginDate() {
        return marginDate;
    }

    public String getMinimumMargin() {
        return minimumMargin;
    }

    public String getOtherMargins() {
        return otherMargins;
    }

    public String getSegment() {
        return segment;
    }

    public String getTmName() {
        return tmName;
    }

    public String getTmPan() {
        return tmPan;
    }

    public void setClearingCorp(String clearingCorp) {
        this.clearingCorp = clearingCorp;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setClientPan(String clientPan) {
        this.clientPan = clientPan;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDeliveryMargin(String deliveryMargin) {
        this.deliveryMargin = deliveryMargin;
    }

    public void setExtremeLossMargin(String extremeLossMargin) {
        this.extremeLossMargin = extremeLossMargin;
    }

    public void setInitialMargin(String initialMargin) {
        this.initialMargin = initialMargin;
    }

    public void setMarginDate(String marginDate) {
        this.marginDate = marginDate;
    }

    public void setMinimumMargin(String minimumMargin) {
        this.minimumMargin = minimumMargin;
    }

    public void setOtherMargins(String otherMargins) {
        this.otherMargins = otherMargins;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }

    public void setTmPan(String tmPan) {
        this.tmPan = tmPan;
    }
}
