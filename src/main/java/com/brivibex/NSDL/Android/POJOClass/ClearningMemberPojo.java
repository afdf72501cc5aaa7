/*
 * Models a Gson-mapped response with five strings (clientId, dpId, message, status and userId)
 * plus a list of clearing-member entries, each holding three strings. Gson fills the outer object
 * and creates one inner ClearingMember for each element of the clearingMemberList JSON array. Each
 * accessor only reads or replaces its field, with no checks or conversion. A key missing from the
 * JSON leaves its field null, and the list then stays null rather than empty, so callers must test
 * for null before iterating.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ClearningMemberPojo implements Serializable {

    @SerializedName("clearingMemberList")
    @Expose
    private ArrayList<ClearingMember> clearingMemberList = null;

    /**
     * Returns the live list, not a copy, so adding or removing entries changes this object's
     * state.
     */
    public ArrayList<ClearingMember> getClearingMemberList() {
        return clearingMemberList;
    }

    public void setClearingMemberList(ArrayList<ClearingMember> clearingMemberList) {
        this.clearingMemberList = clearingMemberList;
    }


    /**
     * These fields are declared after the list accessors but are still mapped by Gson, because
     * Gson matches fields by name and field order has no effect.
     */
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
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
     * Non-static inner class: Gson can still fill it, but any other construction needs an
     * enclosing ClearningMemberPojo instance. It is Serializable, so the outer object can be
     * serialized with a non-empty list.
     */
    public class ClearingMember implements Serializable {
        @SerializedName("clearingCorporationId")
        @Expose
        private String clearingCorporationId;
        @SerializedName("clearingMemberId")
        @Expose
        private String clearingMemberId;
        @SerializedName("clearingMemberName")
        @Expose
        private String clearingMemberName;
        public String getClearingCorporationId() {
            return clearingCorporationId;
        }

        public void setClearingCorporationId(String clearingCorporationId) {
            this.clearingCorporationId = clearingCorporationId;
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

    }
}
