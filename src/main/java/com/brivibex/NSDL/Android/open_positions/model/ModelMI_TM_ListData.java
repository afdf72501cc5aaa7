/*
 * Holds one marginInfoTmnList entry bound by Gson, with the same keys as ModelMI_Data except
 * clearingCorp, all kept as raw Strings. The accessors read or replace a field without checks.
 * toString returns just tmName, so any view that renders these objects by their string form
 * displays only that name.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelMI_TM_ListData {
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
     * Margins arrive as text, so parse before any sum or comparison; compared as strings, "900"
     * sorts after "1250".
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

    /**
     * tmName doubles as the display text returned by toString below, so changing what it holds
     * changes what such views show.
     */
    @SerializedName("tmName")
    @Expose
    private String tmName;
    @SerializedName("tmPan")
    @Expose
    private String tmPan;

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


    /**
     * Two entries with equal tmName print identically, so a list that shows them by toString
     * cannot tell them apart; tmPan or clientCode distinguishes them where the payload fills those
     * keys.
     */
    @NonNull
    @Override
    public String toString() {
        return tmName;
    }
}
