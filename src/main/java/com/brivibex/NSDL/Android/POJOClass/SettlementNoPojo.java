/*
 * Maps one JSON payload of identifiers, status and message plus a list of SettlementNo rows. Each
 * row holds a market type, its description, pay-in and pay-out dates and a settlement number. Gson
 * fills fields through their @SerializedName keys and the accessors only pass values through. All
 * values, dates included, stay strings with no parsing or checks.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SettlementNoPojo implements Serializable {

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
     * Null when the key is absent. The getter returns this same list, so changes made through it
     * show up here.
     */
    @SerializedName("settlementNoList")
    @Expose
    private ArrayList<SettlementNo> settlementNoList = null;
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

    public String getMessage() {
        return message;
    }

    public ArrayList<SettlementNo> getSettlementNoList() {
        return settlementNoList;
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

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Replaces the list reference; the caller's list is kept, so later edits to it are visible
     * through this object.
     */
    public void setSettlementNoList(ArrayList<SettlementNo> settlementNoList) {
        this.settlementNoList = settlementNoList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Inner, non-static class that is Serializable; each element also holds a reference to its
     * outer instance, which is serialized along with it.
     */
    public class SettlementNo implements Serializable {

        @SerializedName("marketType")
        @Expose
        private String marketType;
        @SerializedName("marketTypeDesc")
        @Expose
        private String marketTypeDesc;
        /**
         * Pay-in and pay-out dates are stored exactly as sent; ordering or formatting them needs
         * parsing by the caller.
         */
        @SerializedName("payInDate")
        @Expose
        private String payInDate;
        @SerializedName("payOutDate")
        @Expose
        private String payOutDate;
        /**
         * Key and field share the name settlementNo with the row class itself, so rename carefully
         * while keeping the annotation string.
         */
        @SerializedName("settlementNo")
        @Expose
        private String settlementNo;

        public String getMarketType() {
            return marketType;
        }

        public String getMarketTypeDesc() {
            return marketTypeDesc;
        }

        public String getPayInDate() {
            return payInDate;
        }

        public String getPayOutDate() {
            return payOutDate;
        }

        public String getSettlementNo() {
            return settlementNo;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }

        public void setMarketTypeDesc(String marketTypeDesc) {
            this.marketTypeDesc = marketTypeDesc;
        }

        public void setPayInDate(String payInDate) {
            this.payInDate = payInDate;
        }

        public void setPayOutDate(String payOutDate) {
            this.payOutDate = payOutDate;
        }

        public void setSettlementNo(String settlementNo) {
            this.settlementNo = settlementNo;
        }

    }
}
