/*
 * Maps a Gson response with five top-level strings and a pendingInstructionList array, turning
 * each array element into an inner PendingInstruction with twelve string fields. Gson fills every
 * field by its JSON key, and the accessors neither convert nor validate. Values such as quantity
 * and executionDate therefore stay as the raw text received. Keys absent from the JSON leave their
 * fields null, and the list stays null rather than empty when the array is missing.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, together with the PendingInstruction entries held in pendingInstructionList.
 */
public class EDISPojo implements Serializable {
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null until it is set or filled from JSON; the getter hands back this same list, so callers
     * that add or remove entries change this object.
     */
    @SerializedName("pendingInstructionList")
    @Expose
    private ArrayList<PendingInstruction> pendingInstructionList = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<PendingInstruction> getPendingInstructionList() {
        return pendingInstructionList;
    }

    public void setPendingInstructionList(ArrayList<PendingInstruction> pendingInstructionList) {
        this.pendingInstructionList = pendingInstructionList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Non-static, so each entry holds a reference to an enclosing EDISPojo. Java serialization
     * writes that reference too, which works because the outer class is Serializable.
     */
    public class PendingInstruction implements Serializable {
        @SerializedName("ccId")
        @Expose
        private String ccId;
        /**
         * clearingMemberId and clearingMemberName use the same JSON keys as
         * ClearningMemberPojo.ClearingMember, so the same key names appear in both responses.
         */
        @SerializedName("clearingMemberId")
        @Expose
        private String clearingMemberId;
        @SerializedName("clearingMemberName")
        @Expose
        private String clearingMemberName;
        @SerializedName("companyName")
        @Expose
        private String companyName;
        /**
         * Held as unparsed text, so comparing two of these dates as Strings gives chronological
         * order only if the server's format puts the year first.
         */
        @SerializedName("executionDate")
        @Expose
        private String executionDate;
        @SerializedName("instrNumber")
        @Expose
        private String instrNumber;
        @SerializedName("isinNumber")
        @Expose
        private String isinNumber;
        @SerializedName("marketType")
        @Expose
        private String marketType;
        /**
         * marketType and marketTypeShortName come from separate keys, and nothing here derives one
         * from the other.
         */
        @SerializedName("marketTypeShortName")
        @Expose
        private String marketTypeShortName;
        /**
         * Kept as a String rather than a number, so any arithmetic or sorting needs a parse by the
         * caller, which can throw NumberFormatException on non-numeric text.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("settlementNumber")
        @Expose
        private String settlementNumber;
        /**
         * transactionNo and instrNumber also appear in DeliveryInstrOTPSuccessFaliurePOJO under
         * the same keys, but there they sit at the top level rather than in each entry.
         */
        @SerializedName("transactionNo")
        @Expose
        private String transactionNo;


        public String getCcId() {
            return ccId;
        }

        public void setCcId(String ccId) {
            this.ccId = ccId;
        }

        public String getClearingMemberId() {
            return clearingMemberId;
        }

        public void setClearingMemberId(String clearingMemberId) {
            this.clearingMemberId = clearingMemberId;
        }

        public String getClearingMemberName() {
            return clearingMemberName;
        }

        public void setClearingMemberName(String clearingMemberName) {
            this.clearingMemberName = clearingMemberName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getExecutionDate() {
            return executionDate;
        }

        public void setExecutionDate(String executionDate) {
            this.executionDate = executionDate;
        }

        public String getInstrNumber() {
            return instrNumber;
        }

        public void setInstrNumber(String instrNumber) {
            this.instrNumber = instrNumber;
        }

        public String getIsinNumber() {
            return isinNumber;
        }

        public void setIsinNumber(String isinNumber) {
            this.isinNumber = isinNumber;
        }

        public String getMarketType() {
            return marketType;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }

        public String getMarketTypeShortName() {
            return marketTypeShortName;
        }

        public void setMarketTypeShortName(String marketTypeShortName) {
            this.marketTypeShortName = marketTypeShortName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getSettlementNumber() {
            return settlementNumber;
        }

        public void setSettlementNumber(String settlementNumber) {
            this.settlementNumber = settlementNumber;
        }

        public String getTransactionNo() {
            return transactionNo;
        }

        public void setTransactionNo(String transactionNo) {
            this.transactionNo = transactionNo;
        }
    }


}
