/*
 * Folio holds one record that Gson fills from JSON. Each annotated field takes the value of the
 * key named in its SerializedName, nested Isin entries arrive through isinList, and the selected
 * flag lives only in memory. Getters and setters read and write the fields directly, with no
 * checks, copying or conversion, so callers see and change the same objects Gson created.
 */
package com.brivibex.NSDL.Android.mfcas.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Equality is object identity because equals and hashCode are not overridden, so two Folio
 * instances with identical fields still count as different keys in a set or map.
 */
public class Folio {

    /**
     * Wrapper types such as Integer and Long stay null when the key is absent or null in the JSON,
     * so unboxing them into int or long throws NullPointerException.
     */
    @SerializedName("checked")
    @Expose
    private Integer checked;
    @SerializedName("convReqDate")
    @Expose
    private Long convReqDate;
    /**
     * Fields typed Object take whatever JSON shape arrives: Gson maps a string to String, a number
     * to Double, an object to a map and an array to a list, so callers must check the type before
     * casting.
     */
    @SerializedName("convStatus")
    @Expose
    private Object convStatus;
    @SerializedName("eligibleConv")
    @Expose
    private Integer eligibleConv;
    @SerializedName("fhPan")
    @Expose
    private String fhPan;
    @SerializedName("folioNo")
    @Expose
    private String folioNo;
    @SerializedName("folioReqId")
    @Expose
    private Integer folioReqId;
    @SerializedName("ineligibilityReason")
    @Expose
    private String ineligibilityReason;
    /**
     * This stays null unless the JSON carries isinList or setIsinList is called, so loops over
     * getIsinList need a null check; an empty JSON array gives an empty list.
     */
    @SerializedName("isinList")
    @Expose
    private List<Isin> isinList = null;
    @SerializedName("issuerCode")
    @Expose
    private String issuerCode;
    @SerializedName("issuerName")
    @Expose
    private String issuerName;
    @SerializedName("rejectionReason")
    @Expose
    private String rejectionReason;
    @SerializedName("reqFolioCrn")
    @Expose
    private Object reqFolioCrn;
    @SerializedName("reqRefNo")
    @Expose
    private String reqRefNo;
    @SerializedName("serialNo")
    @Expose
    private Integer serialNo;
    @SerializedName("shPan")
    @Expose
    private Object shPan;
    @SerializedName("thPan")
    @Expose
    private Object thPan;
    @SerializedName("txnRefNo")
    @Expose
    private String txnRefNo;
    /**
     * This field has no Expose or SerializedName, so a Gson built with
     * excludeFieldsWithoutExposeAnnotation neither reads nor writes it; it starts false and
     * changes only through setSelected.
     */
    private boolean selected=false;

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public Long getConvReqDate() {
        return convReqDate;
    }

    public void setConvReqDate(Long convReqDate) {
        this.convReqDate = convReqDate;
    }

    public Object getConvStatus() {
        return convStatus;
    }

    public void setConvStatus(Object convStatus) {
        this.convStatus = convStatus;
    }

    public Integer getEligibleConv() {
        return eligibleConv;
    }

    public void setEligibleConv(Integer eligibleConv) {
        this.eligibleConv = eligibleConv;
    }

    public String getFhPan() {
        return fhPan;
    }

    public void setFhPan(String fhPan) {
        this.fhPan = fhPan;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public Integer getFolioReqId() {
        return folioReqId;
    }

    public void setFolioReqId(Integer folioReqId) {
        this.folioReqId = folioReqId;
    }

    public String getIneligibilityReason() {
        return ineligibilityReason;
    }

    public void setIneligibilityReason(String ineligibilityReason) {
        this.ineligibilityReason = ineligibilityReason;
    }

    /**
     * This returns the stored list itself, so adding or removing entries through it changes this
     * Folio's list.
     */
    public List<Isin> getIsinList() {
        return isinList;
    }

    public void setIsinList(List<Isin> isinList) {
        this.isinList = isinList;
    }

    public String getIssuerCode() {
        return issuerCode;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public Object getReqFolioCrn() {
        return reqFolioCrn;
    }

    public void setReqFolioCrn(Object reqFolioCrn) {
        this.reqFolioCrn = reqFolioCrn;
    }

    public String getReqRefNo() {
        return reqRefNo;
    }

    public void setReqRefNo(String reqRefNo) {
        this.reqRefNo = reqRefNo;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public Object getShPan() {
        return shPan;
    }

    public void setShPan(Object shPan) {
        this.shPan = shPan;
    }

    public Object getThPan() {
        return thPan;
    }

    public void setThPan(Object thPan) {
        this.thPan = thPan;
    }

    public String getTxnRefNo() {
        return txnRefNo;
    }

    public void setTxnRefNo(String txnRefNo) {
        this.txnRefNo = txnRefNo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
