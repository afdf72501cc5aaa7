/*
 * Holds the pledgor side of a margin pledge as Gson maps it from JSON. Most fields are String, but
 * segmentId is a boxed Integer. Missing keys leave fields null, and the accessors pass values
 * through unchanged.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PledgorDetails {
    /**
     * Kept as String here but as Long in PendingInstructionList, so a conversion is needed before
     * comparing exchange codes taken from the two models.
     */
    @SerializedName("exchangeCode")
    @Expose
    private String exchangeCode;




    @SerializedName("invUcc")
    @Expose
    private String invUcc;
    /**
     * Kept as String here, whereas PendingInstructionList stores pledgorClientId as Long, so
     * moving a value between them needs an explicit parse or a toString.
     */
    @SerializedName("pledgorClientId")
    @Expose
    private String pledgorClientId;
    @SerializedName("pledgorClientName")
    @Expose
    private String pledgorClientName;
    @SerializedName("pledgorDpId")
    @Expose
    private String pledgorDpId;
    @SerializedName("pledgorDpName")
    @Expose
    private String pledgorDpName;
    @SerializedName("pledgorName")
    @Expose
    private String pledgorName;
    @SerializedName("pledgorType")
    @Expose
    private String pledgorType;
    @SerializedName("segment")
    @Expose
    private String segment;
    /**
     * A boxed Integer that is null when the key is absent, so unboxing it to int throws
     * NullPointerException. Gson fails the parse if the JSON value is fractional or exceeds the
     * int range.
     */
    @SerializedName("segmentId")
    @Expose
    private Integer segmentId;
    @SerializedName("tmId")
    @Expose
    private String tmId;

    public String getExchangeCode() {
        return exchangeCode;
    }


    public String getInvUcc() {
        return invUcc;
    }


    public String getPledgorClientId() {
        return pledgorClientId;
    }


    public String getPledgorClientName() {
        return pledgorClientName;
    }


    public String getPledgorDpId() {
        return pledgorDpId;
    }


    public String getPledgorDpName() {
        return pledgorDpName;
    }


    public String getPledgorName() {
        return pledgorName;
    }


    public String getPledgorType() {
        return pledgorType;
    }


    public String getSegment() {
        return segment;
    }


    public Integer getSegmentId() {
        return segmentId;
    }


    public String getTmId() {
        return tmId;
    }


    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }


    public void setInvUcc(String invUcc) {
        this.invUcc = invUcc;
    }


    public void setPledgorClientId(String pledgorClientId) {
        this.pledgorClientId = pledgorClientId;
    }


    public void setPledgorClientName(String pledgorClientName) {
        this.pledgorClientName = pledgorClientName;
    }


    public void setPledgorDpId(String pledgorDpId) {
        this.pledgorDpId = pledgorDpId;
    }


    public void setPledgorDpName(String pledgorDpName) {
        this.pledgorDpName = pledgorDpName;
    }


    public void setPledgorName(String pledgorName) {
        this.pledgorName = pledgorName;
    }


    public void setPledgorType(String pledgorType) {
        this.pledgorType = pledgorType;
    }


    public void setSegment(String segment) {
        this.segment = segment;
    }


    /**
     * Accepts null, which clears the segment id, and does not check its range.
     */
    public void setSegmentId(Integer segmentId) {
        this.segmentId = segmentId;
    }


    public void setTmId(String tmId) {
        this.tmId = tmId;
    }
}
