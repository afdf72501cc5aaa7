/*
 * Gson-mapped element of the pending-transaction list held by ModelPendingTransactions, one object
 * per JSON array entry. Every field is a String filled from the matching @SerializedName key,
 * including the ones named as amounts and quantity. No numeric parsing or validation happens here,
 * and a missing key leaves its field null. Accessors read and write the fields directly.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelFetchPendingTrxnVOLst {

    @SerializedName("irtBpInstrId")
    @Expose
    private String irtBpInstrId;
    /**
     * irtConsidAmt and irtSdAmt are text, not numbers; a caller doing arithmetic must parse them
     * and handle null or non-numeric input itself.
     */
    @SerializedName("irtConsidAmt")
    @Expose
    private String irtConsidAmt;
    @SerializedName("irtFlagPaidBy")
    @Expose
    private String irtFlagPaidBy;
    @SerializedName("irtIsin")
    @Expose
    private String irtIsin;
    /**
     * irtQty is also a String, so leading zeros or decimal text arrive exactly as the JSON holds
     * them.
     */
    @SerializedName("irtQty")
    @Expose
    private String irtQty;
    /**
     * irtRecId is only stored; nothing here makes it unique across entries.
     */
    @SerializedName("irtRecId")
    @Expose
    private String irtRecId;
    @SerializedName("irtSdAmt")
    @Expose
    private String irtSdAmt;
    @SerializedName("irtSecType")
    @Expose
    private String irtSecType;
    /**
     * irtTargetClientId and irtTargetDpId are separate keys with no check that both are present.
     */
    @SerializedName("irtTargetClientId")
    @Expose
    private String irtTargetClientId;
    @SerializedName("irtTargetDpId")
    @Expose
    private String irtTargetDpId;

    public String getIrtBpInstrId() {
        return irtBpInstrId;
    }

    public void setIrtBpInstrId(String irtBpInstrId) {
        this.irtBpInstrId = irtBpInstrId;
    }

    public String getIrtConsidAmt() {
        return irtConsidAmt;
    }

    public void setIrtConsidAmt(String irtConsidAmt) {
        this.irtConsidAmt = irtConsidAmt;
    }

    public String getIrtFlagPaidBy() {
        return irtFlagPaidBy;
    }

    public void setIrtFlagPaidBy(String irtFlagPaidBy) {
        this.irtFlagPaidBy = irtFlagPaidBy;
    }

    public String getIrtIsin() {
        return irtIsin;
    }

    public void setIrtIsin(String irtIsin) {
        this.irtIsin = irtIsin;
    }

    public String getIrtQty() {
        return irtQty;
    }

    public void setIrtQty(String irtQty) {
        this.irtQty = irtQty;
    }

    public String getIrtRecId() {
        return irtRecId;
    }

    public void setIrtRecId(String irtRecId) {
        this.irtRecId = irtRecId;
    }

    public String getIrtSdAmt() {
        return irtSdAmt;
    }

    public void setIrtSdAmt(String irtSdAmt) {
        this.irtSdAmt = irtSdAmt;
    }

    public String getIrtSecType() {
        return irtSecType;
    }

    public void setIrtSecType(String irtSecType) {
        this.irtSecType = irtSecType;
    }

    public String getIrtTargetClientId() {
        return irtTargetClientId;
    }

    public void setIrtTargetClientId(String irtTargetClientId) {
        this.irtTargetClientId = irtTargetClientId;
    }

    public String getIrtTargetDpId() {
        return irtTargetDpId;
    }

    public void setIrtTargetDpId(String irtTargetDpId) {
        this.irtTargetDpId = irtTargetDpId;
    }

}
