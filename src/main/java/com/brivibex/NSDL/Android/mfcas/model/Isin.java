/*
 * Isin is the element type of Folio's isinList, and Gson fills it from the JSON keys named in each
 * SerializedName. Several keys share names with Folio, such as checked, convReqDate, folioNo,
 * reqRefNo and txnRefNo, but some differ in type: here convStatus is Integer where Folio's is
 * Object, and issuerCode is Object where Folio's is String. Accessors pass values straight
 * through, and selected is an in-memory flag not bound to any key.
 */
package com.brivibex.NSDL.Android.mfcas.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No equals or hashCode override exists, so list lookups such as indexOf or contains compare by
 * reference, not by isin or isinReqId.
 */
public class Isin {

    @SerializedName("checked")
    @Expose
    private Integer checked;
    @SerializedName("convReqDate")
    @Expose
    private Long convReqDate;
    @SerializedName("convReqIsinCrn")
    @Expose
    private Object convReqIsinCrn;
    /**
     * Because this is Integer, a JSON string here parses only if it holds a number; any other
     * string makes Gson throw JsonSyntaxException, whereas Folio's Object convStatus accepts any
     * shape.
     */
    @SerializedName("convStatus")
    @Expose
    private Integer convStatus;
    @SerializedName("eligibleConv")
    @Expose
    private Integer eligibleConv;
    /**
     * The four filler fields are typed Object, so Gson stores strings as String, numbers as
     * Double, objects as maps and arrays as lists; nothing in these classes reads them beyond
     * their getters.
     */
    @SerializedName("filler1")
    @Expose
    private Object filler1;
    @SerializedName("filler2")
    @Expose
    private Object filler2;
    @SerializedName("filler3")
    @Expose
    private Object filler3;
    @SerializedName("filler4")
    @Expose
    private Object filler4;
    @SerializedName("folioNo")
    @Expose
    private String folioNo;
    @SerializedName("ineligibilityReason")
    @Expose
    private String ineligibilityReason;
    @SerializedName("isin")
    @Expose
    private String isin;
    @SerializedName("isinName")
    @Expose
    private String isinName;
    @SerializedName("isinReqId")
    @Expose
    private Integer isinReqId;
    /**
     * This is typed Object here rather than String as in Folio, so a numeric code arrives as a
     * Double: JSON 12 becomes 12.0, and toString gives "12.0", not "12".
     */
    @SerializedName("issuerCode")
    @Expose
    private Object issuerCode;
    @SerializedName("recordType")
    @Expose
    private String recordType;
    @SerializedName("rejectionReason")
    @Expose
    private String rejectionReason;
    @SerializedName("rejectionRemark")
    @Expose
    private String rejectionRemark;
    @SerializedName("reqIsinCrn")
    @Expose
    private Object reqIsinCrn;
    /**
     * A numeric reqQty is held as Double, so a JSON value 10 comes back from getReqQty as 10.0 and
     * needs a cast to Number before use as an integer.
     */
    @SerializedName("reqQty")
    @Expose
    private Object reqQty;
    @SerializedName("reqRefNo")
    @Expose
    private String reqRefNo;
    @SerializedName("reqStatus")
    @Expose
    private Object reqStatus;
    @SerializedName("serialNo")
    @Expose
    private Integer serialNo;
    @SerializedName("sysRejectReason")
    @Expose
    private Object sysRejectReason;
    @SerializedName("txnRefNo")
    @Expose
    private String txnRefNo;
    /**
     * This field carries neither annotation, so a Gson instance that honours Expose-only fields
     * skips it when reading and writing; the initializer makes every new Isin start unselected.
     */
    private boolean selected=false;
    /**
     * This returns null when the checked key was absent or null, so unboxing the result into int
     * throws NullPointerException.
     */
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

    public Object getConvReqIsinCrn() {
        return convReqIsinCrn;
    }

    public void setConvReqIsinCrn(Object convReqIsinCrn) {
        this.convReqIsinCrn = convReqIsinCrn;
    }

    public Integer getConvStatus() {
        return convStatus;
    }

    public void setConvStatus(Integer convStatus) {
        this.convStatus = convStatus;
    }

    public Integer getEligibleConv() {
        return eligibleConv;
    }

    public void setEligibleConv(Integer eligibleConv) {
        this.eligibleConv = eligibleConv;
    }

    public Object getFiller1() {
        return filler1;
    }

    public void setFiller1(Object filler1) {
        this.filler1 = filler1;
    }

    public Object getFiller2() {
        return filler2;
    }

    public void setFiller2(Object filler2) {
        this.filler2 = filler2;
    }

    public Object getFiller3() {
        return filler3;
    }

    public void setFiller3(Object filler3) {
        this.filler3 = filler3;
    }

    public Object getFiller4() {
        return filler4;
    }

    public void setFiller4(Object filler4) {
        this.filler4 = filler4;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getIneligibilityReason() {
        return ineligibilityReason;
    }

    public void setIneligibilityReason(String ineligibilityReason) {
        this.ineligibilityReason = ineligibilityReason;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getIsinName() {
        return isinName;
    }

    public void setIsinName(String isinName) {
        this.isinName = isinName;
    }

    /**
     * Integer range applies here: a JSON isinReqId beyond Integer.MAX_VALUE makes Gson throw
     * JsonSyntaxException rather than wrap around.
     */
    public Integer getIsinReqId() {
        return isinReqId;
    }

    public void setIsinReqId(Integer isinReqId) {
        this.isinReqId = isinReqId;
    }

    public Object getIssuerCode() {
        return issuerCode;
    }

    public void setIssuerCode(Object issuerCode) {
        this.issuerCode = issuerCode;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public String getRejectionRemark() {
        return rejectionRemark;
    }

    public void setRejectionRemark(String rejectionRemark) {
        this.rejectionRemark = rejectionRemark;
    }

    public Object getReqIsinCrn() {
        return reqIsinCrn;
    }

    public void setReqIsinCrn(Object reqIsinCrn) {
        this.reqIsinCrn = reqIsinCrn;
    }

    public Object getReqQty() {
        return reqQty;
    }

    public void setReqQty(Object reqQty) {
        this.reqQty = reqQty;
    }

    public String getReqRefNo() {
        return reqRefNo;
    }

    public void setReqRefNo(String reqRefNo) {
        this.reqRefNo = reqRefNo;
    }

    public Object getReqStatus() {
        return reqStatus;
    }

    public void setReqStatus(Object reqStatus) {
        this.reqStatus = reqStatus;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public Object getSysRejectReason() {
        return sysRejectReason;
    }

    public void setSysRejectReason(Object sysRejectReason) {
        this.sysRejectReason = sysRejectReason;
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
