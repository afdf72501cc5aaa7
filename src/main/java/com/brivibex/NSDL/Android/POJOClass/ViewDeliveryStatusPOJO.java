/*
 * Maps a JSON payload carrying identifiers, status, message, two loosely typed error fields and a
 * list of Instruction records. Each Instruction holds instruction and transaction numbers, cm and
 * company names, isin, market type, settlement number, quantity, deliveredQty, execution date,
 * instruction status and rejection reason, all as strings. Gson fills fields through their
 * @SerializedName keys and the accessors pass values through unchanged, so absent keys leave
 * nulls.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to deserialize.
 */
public class ViewDeliveryStatusPOJO implements Serializable {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    /**
     * Typed as Object, so Gson may store a String, a Double, a Boolean, a Map, a List or null
     * here. Callers must check the type before casting.
     */
    @SerializedName("errorCode")
    @Expose
    private Object errorCode;
    /**
     * Same loose Object typing as errorCode.
     */
    @SerializedName("errorDescription")
    @Expose
    private Object errorDescription;
    /**
     * Null when the key is absent and an empty list for an empty JSON array, so check for both
     * before iterating.
     */
    @SerializedName("instructionList")
    @Expose
    private ArrayList<Instruction> instructionList = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getClientId() {
        return clientId;
    }

    public String getDpId() {
        return dpId;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public Object getErrorDescription() {
        return errorDescription;
    }

    /**
     * Returns the stored list, not a copy; edits through it alter this object.
     */
    public ArrayList<Instruction> getInstructionList() {
        return instructionList;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(Object errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setInstructionList(ArrayList<Instruction> instructionList) {
        this.instructionList = instructionList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Inner, non-static class that is Serializable, so this pojo can go through Java
     * serialization with a non-empty instructionList.
     */
    public class Instruction implements Serializable {

        @SerializedName("cmId")
        @Expose
        private String cmId;
        @SerializedName("cmName")
        @Expose
        private String cmName;
        @SerializedName("companyName")
        @Expose
        private String companyName;
        /**
         * deliveredQty and quantity are separate strings, so comparing them needs parsing first.
         * As text, "10" sorts before "9".
         */
        @SerializedName("deliveredQty")
        @Expose
        private String deliveredQty;
        /**
         * dpInstrNo and instrNo come from different keys and hold separate values, so neither can
         * stand in for the other.
         */
        @SerializedName("dpInstrNo")
        @Expose
        private String dpInstrNo;
        @SerializedName("executionDate")
        @Expose
        private String executionDate;
        @SerializedName("instrNo")
        @Expose
        private String instrNo;
        @SerializedName("instructionStatus")
        @Expose
        private String instructionStatus;
        @SerializedName("isin")
        @Expose
        private String isin;
        @SerializedName("marketType")
        @Expose
        private String marketType;
        @SerializedName("quantity")
        @Expose
        private String quantity;
        /**
         * Holds only what the JSON sends; nothing here ties it to instructionStatus.
         */
        @SerializedName("rejectionReason")
        @Expose
        private String rejectionReason;
        @SerializedName("settlementNo")
        @Expose
        private String settlementNo;
        @SerializedName("transactionNo")
        @Expose
        private String transactionNo;

        public String getCmId() {
            return cmId;
        }

        public String getCmName() {
            return cmName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDeliveredQty() {
            return deliveredQty;
        }

        public String getDpInstrNo() {
            return dpInstrNo;
        }

        /**
         * The execution date stays as sent; sorting instructions by it as text is only correct if
         * every value uses the same fixed-width format.
         */
        public String getExecutionDate() {
            return executionDate;
        }

        public String getInstrNo() {
            return instrNo;
        }

        public String getInstructionStatus() {
            return instructionStatus;
        }

        public String getIsin() {
            return isin;
        }

        public String getMarketType() {
            return marketType;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRejectionReason() {
            return rejectionReason;
        }

        public String getSettlementNo() {
            return settlementNo;
        }

        public String getTransactionNo() {
            return transactionNo;
        }

        public void setCmId(String cmId) {
            this.cmId = cmId;
        }

        public void setCmName(String cmName) {
            this.cmName = cmName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setDeliveredQty(String deliveredQty) {
            this.deliveredQty = deliveredQty;
        }

        public void setDpInstrNo(String dpInstrNo) {
            this.dpInstrNo = dpInstrNo;
        }

        public void setExecutionDate(String executionDate) {
            this.executionDate = executionDate;
        }

        public void setInstrNo(String instrNo) {
            this.instrNo = instrNo;
        }

        public void setInstructionStatus(String instructionStatus) {
            this.instructionStatus = instructionStatus;
        }

        public void setIsin(String isin) {
            this.isin = isin;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public void setSettlementNo(String settlementNo) {
            this.settlementNo = settlementNo;
        }

        public void setTransactionNo(String transactionNo) {
            this.transactionNo = transactionNo;
        }

    }
}
