/*
 * Maps a Gson response with five top-level strings and a message array whose elements become inner
 * Message objects, each holding four string fields. Unlike the sibling responses, message is a
 * list here rather than a single string. JSON that sends message as plain text therefore does not
 * fit this type, and Gson fails to parse it. The accessors only read or replace fields, and absent
 * keys leave their fields null.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EDISConfrmPojo implements Serializable {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("instrConfTimestamp")
    @Expose
    private String instrConfTimestamp;
    /**
     * Starts as null, not empty, and the getter returns this same list. Callers must therefore
     * check for null, and any change they make to the list alters this object.
     */
    @SerializedName("message")
    @Expose
    private ArrayList<Message> message = null;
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

    public String getInstrConfTimestamp() {
        return instrConfTimestamp;
    }

    public void setInstrConfTimestamp(String instrConfTimestamp) {
        this.instrConfTimestamp = instrConfTimestamp;
    }

    public ArrayList<Message> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<Message> message) {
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
     * Serializable, so it does not block serialization of the outer object once the
     * list has entries.
     */
    public class Message implements Serializable {

        /**
         * Each entry's statusCode and statusMessage are separate from the outer status field, so
         * one response can carry a different status for each entry alongside the outer one.
         */
        @SerializedName("instructionId")
        @Expose
        private String instructionId;
        @SerializedName("newExecDate")
        @Expose
        private String newExecDate;
        @SerializedName("statusCode")
        @Expose
        private String statusCode;
        @SerializedName("statusMessage")
        @Expose
        private String statusMessage;

        public String getInstructionId() {
            return instructionId;
        }

        public void setInstructionId(String instructionId) {
            this.instructionId = instructionId;
        }

        public String getNewExecDate() {
            return newExecDate;
        }

        public void setNewExecDate(String newExecDate) {
            this.newExecDate = newExecDate;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusMessage() {
            return statusMessage;
        }

        public void setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
        }

    }
}
