/*
 * Maps a JSON response body through Gson, where each @SerializedName gives the JSON key for its
 * field. The top level carries errorCode, message, a numeric status and responseObject.
 * responseObject nests the demat block details, the order details with their list of per-security
 * entries, and a contact email and mobile number. @Expose takes effect only when the Gson instance
 * is built to exclude fields that lack it. Every level is Serializable, so a parsed tree can be
 * passed between screens.
 */
package com.brivibex.NSDL.Android.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EdisDetailPojo implements Serializable {
    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the body has no "responseObject" key, so check it before reaching the nested
     * details.
     */
    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;
    /**
     * Declared as Integer rather than int, so a missing "status" key leaves null, and unboxing
     * getStatus() into an int without a null check throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Like the other three nested classes, this is a non-static inner class, so each instance
     * carries a reference to an enclosing EdisDetailPojo.
     */
    public class DmatBlkDtls implements Serializable {

        @SerializedName("clientId")
        @Expose
        private String clientId;
        @SerializedName("clientName")
        @Expose
        private String clientName;
        @SerializedName("clientUCC")
        @Expose
        private String clientUCC;
        @SerializedName("cmbpId")
        @Expose
        private String cmbpId;
        @SerializedName("dpId")
        @Expose
        private String dpId;
        @SerializedName("tmId")
        @Expose
        private String tmId;
        /**
         * The validity date stays a raw string; no date parsing or range check happens here.
         */
        @SerializedName("validityDt")
        @Expose
        private String validityDt;

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getClientUCC() {
            return clientUCC;
        }

        public void setClientUCC(String clientUCC) {
            this.clientUCC = clientUCC;
        }

        public String getCmbpId() {
            return cmbpId;
        }

        public void setCmbpId(String cmbpId) {
            this.cmbpId = cmbpId;
        }

        public String getDpId() {
            return dpId;
        }

        public void setDpId(String dpId) {
            this.dpId = dpId;
        }

        public String getTmId() {
            return tmId;
        }

        public void setTmId(String tmId) {
            this.tmId = tmId;
        }

        public String getValidityDt() {
            return validityDt;
        }

        public void setValidityDt(String validityDt) {
            this.validityDt = validityDt;
        }

    }

    /**
     * Order details: broker order number, exchange code, segment, a declared count, and the list
     * of per-security entries.
     */
    public class OrderDtls implements Serializable {

        @SerializedName("brokerOrdrNo")
        @Expose
        private String brokerOrdrNo;
        @SerializedName("exchangeCd")
        @Expose
        private String exchangeCd;
        /**
         * This is text read from the JSON and is never compared with secDtls.size(), so the two
         * can disagree.
         */
        @SerializedName("numOfSecurities")
        @Expose
        private String numOfSecurities;
        /**
         * Starts as null and stays null when the JSON lacks "secDtls", so iterate only after a
         * null check; an empty JSON array gives an empty list instead.
         */
        @SerializedName("secDtls")
        @Expose
        private ArrayList<SecDtl> secDtls = null;
        @SerializedName("segment")
        @Expose
        private String segment;

        public String getBrokerOrdrNo() {
            return brokerOrdrNo;
        }

        public void setBrokerOrdrNo(String brokerOrdrNo) {
            this.brokerOrdrNo = brokerOrdrNo;
        }

        public String getExchangeCd() {
            return exchangeCd;
        }

        public void setExchangeCd(String exchangeCd) {
            this.exchangeCd = exchangeCd;
        }

        public String getNumOfSecurities() {
            return numOfSecurities;
        }

        public void setNumOfSecurities(String numOfSecurities) {
            this.numOfSecurities = numOfSecurities;
        }

        public ArrayList<SecDtl> getSecDtls() {
            return secDtls;
        }

        public void setSecDtls(ArrayList<SecDtl> secDtls) {
            this.secDtls = secDtls;
        }

        public String getSegment() {
            return segment;
        }

        public void setSegment(String segment) {
            this.segment = segment;
        }

    }

    /**
     * Each of the four keys is read independently, so any one of these fields may be null when its
     * key is absent from the JSON.
     */
    public class ResponseObject implements Serializable {

        @SerializedName("dmatBlkDtls")
        @Expose
        private DmatBlkDtls dmatBlkDtls;
        @SerializedName("orderDtls")
        @Expose
        private OrderDtls orderDtls;
        @SerializedName("emailId")
        @Expose
        private String emailId;
        @SerializedName("mobileNo")
        @Expose
        private String mobileNo;

        public DmatBlkDtls getDmatBlkDtls() {
            return dmatBlkDtls;
        }

        public void setDmatBlkDtls(DmatBlkDtls dmatBlkDtls) {
            this.dmatBlkDtls = dmatBlkDtls;
        }

        public OrderDtls getOrderDtls() {
            return orderDtls;
        }

        public void setOrderDtls(OrderDtls orderDtls) {
            this.orderDtls = orderDtls;
        }

        public String getEmailId() {
            return emailId;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

    }

    /**
     * One entry of secDtls: the block result fields for a single security, plus ISIN, name,
     * quantity and sequence number, all kept as strings.
     */
    public class SecDtl implements Serializable {

        @SerializedName("blkErrorCd")
        @Expose
        private String blkErrorCd;
        @SerializedName("blkRefNo")
        @Expose
        private String blkRefNo;
        @SerializedName("blkStatus")
        @Expose
        private String blkStatus;
        @SerializedName("blkTime")
        @Expose
        private String blkTime;
        @SerializedName("isin")
        @Expose
        private String isin;
        @SerializedName("isinName")
        @Expose
        private String isinName;
        /**
         * quantity is text, so a value such as "100" must be parsed before arithmetic. seqNo is
         * text as well, so sorting by it is lexical unless parsed, which puts "10" before "9".
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("seqNo")
        @Expose
        private String seqNo;

        public String getBlkErrorCd() {
            return blkErrorCd;
        }

        public void setBlkErrorCd(String blkErrorCd) {
            this.blkErrorCd = blkErrorCd;
        }

        public String getBlkRefNo() {
            return blkRefNo;
        }

        public void setBlkRefNo(String blkRefNo) {
            this.blkRefNo = blkRefNo;
        }

        public String getBlkStatus() {
            return blkStatus;
        }

        public void setBlkStatus(String blkStatus) {
            this.blkStatus = blkStatus;
        }

        public String getBlkTime() {
            return blkTime;
        }

        public void setBlkTime(String blkTime) {
            this.blkTime = blkTime;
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

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

    }

}
