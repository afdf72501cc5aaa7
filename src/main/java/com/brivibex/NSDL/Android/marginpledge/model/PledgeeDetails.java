/*
 * Holds the pledgee side of a margin pledge as Gson reads it from JSON. Every field, ids included,
 * is a String, so values keep their exact text, such as leading zeros, and are never parsed. A
 * missing key leaves its field null, and the getters and setters pass values through unchanged.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PledgeeDetails {


    @SerializedName("cmId")
    @Expose
    private String cmId;
    @SerializedName("cmName")
    @Expose
    private String cmName;
    @SerializedName("pledgeeClientId")
    @Expose
    private String pledgeeClientId;
    @SerializedName("pledgeeClientName")
    @Expose
    private String pledgeeClientName;
    @SerializedName("pledgeeDpId")
    @Expose
    private String pledgeeDpId;
    @SerializedName("pledgeeDpName")
    @Expose
    private String pledgeeDpName;
    @SerializedName("pledgeeName")
    @Expose
    private String pledgeeName;
    @SerializedName("pledgeeType")
    @Expose
    private String pledgeeType;
    /**
     * A String here, while PendingInstructionList uses Long and PledgorDetails uses Integer for
     * segmentId. Comparing a segment across these models needs parsing, and parsing fails on null
     * or non-numeric text.
     */
    @SerializedName("segmentId")
    @Expose
    private String segmentId;
    @SerializedName("tmId")
    @Expose
    private String tmId;
    @SerializedName("tmName")
    @Expose
    private String tmName;

    /**
     * Each getter returns the raw field, possibly null, so display code must supply its own
     * fallback text.
     */
    public String getCmId() {
        return cmId;
    }


    public String getCmName() {
        return cmName;
    }


    public String getPledgeeClientId() {
        return pledgeeClientId;
    }


    public String getPledgeeClientName() {
        return pledgeeClientName;
    }


    public String getPledgeeDpId() {
        return pledgeeDpId;
    }


    public String getPledgeeDpName() {
        return pledgeeDpName;
    }


    public String getPledgeeName() {
        return pledgeeName;
    }


    public String getPledgeeType() {
        return pledgeeType;
    }


    public String getSegmentId() {
        return segmentId;
    }


    public String getTmId() {
        return tmId;
    }


    public String getTmName() {
        return tmName;
    }


    /**
     * Setters assign without validation. Null is accepted, and Gson's default serialization omits
     * it from the output.
     */
    public void setCmId(String cmId) {
        this.cmId = cmId;
    }


    public void setCmName(String cmName) {
        this.cmName = cmName;
    }


    public void setPledgeeClientId(String pledgeeClientId) {
        this.pledgeeClientId = pledgeeClientId;
    }


    public void setPledgeeClientName(String pledgeeClientName) {
        this.pledgeeClientName = pledgeeClientName;
    }


    public void setPledgeeDpId(String pledgeeDpId) {
        this.pledgeeDpId = pledgeeDpId;
    }


    public void setPledgeeDpName(String pledgeeDpName) {
        this.pledgeeDpName = pledgeeDpName;
    }


    public void setPledgeeName(String pledgeeName) {
        this.pledgeeName = pledgeeName;
    }


    public void setPledgeeType(String pledgeeType) {
        this.pledgeeType = pledgeeType;
    }


    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }


    public void setTmId(String tmId) {
        this.tmId = tmId;
    }


    public void setTmName(String tmName) {
        this.tmName = tmName;
    }
}
