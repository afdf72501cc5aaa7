/*
 * Maps a Gson JSON payload holding client, depository and user identifiers, a status, a message
 * and a list of market types, where each entry pairs a code with its description. Values are
 * matched by the key in each @SerializedName and only stored and returned, with no checks.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketTypePojo implements Serializable {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    /**
     * Null until the JSON supplies the key; an empty array yields an empty list, and the getter
     * and setter pass the list reference through without copying.
     */
    @SerializedName("marketTypeList")
    @Expose
    private ArrayList<MarketType> marketTypeList = null;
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

    public ArrayList<MarketType> getMarketTypeList() {
        return marketTypeList;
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

    public void setMarketTypeList(ArrayList<MarketType> marketTypeList) {
        this.marketTypeList = marketTypeList;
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
    * Non-static inner class, so each entry references an enclosing MarketTypePojo and building one
    * manually needs outer.new MarketType().
    */
   public class MarketType implements Serializable {

        @SerializedName("marketType")
        @Expose
        private String marketType;
        @SerializedName("marketTypeDesc")
        @Expose
        private String marketTypeDesc;

        public String getMarketType() {
            return marketType;
        }

        public String getMarketTypeDesc() {
            return marketTypeDesc;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }

        public void setMarketTypeDesc(String marketTypeDesc) {
            this.marketTypeDesc = marketTypeDesc;
        }

    }
}
