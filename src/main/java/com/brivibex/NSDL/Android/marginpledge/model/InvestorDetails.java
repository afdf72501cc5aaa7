/*
 * Gson model for the investor account tied to a pledge instruction. It holds client and depository
 * identifiers, names, a segment and a numeric id. Every field may be null when its JSON key is
 * missing.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvestorDetails {


    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("clientName")
    @Expose
    private String clientName;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("dpName")
    @Expose
    private String dpName;
    /**
     * Boxed Integer, so it is null rather than 0 when absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("segment")
    @Expose
    private String segment;
    /**
     * The JSON key is matched exactly as "uCCID", case included. The accessors below use UCCID in
     * their names, but the annotation alone fixes the wire name.
     */
    @SerializedName("uCCID")
    @Expose
    private String uCCID;

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDpId() {
        return dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public Integer getId() {
        return id;
    }

    public String getSegment() {
        return segment;
    }

    public String getUCCID() {
        return uCCID;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setUCCID(String uCCID) {
        this.uCCID = uCCID;
    }
}
