/*
 * Holds a status reply whose fields are mapped by Gson annotations: identity strings for the
 * account, a top-level status, and a list of holding entries. Each entry carries its own status,
 * quantity, timing strings and a list of rejection reasons. Gson matches each @SerializedName key
 * exactly, case included, so "MFHoldingList" and "InstrNo" must arrive with that spelling or the
 * field keeps its default. Callers read the top-level status and then walk the list returned by
 * getMFHoldingList. Both classes implement Serializable, so a filled instance can be passed on
 * through Java serialization.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MfViewStatusPojo implements Serializable {

@SerializedName("clientId")
@Expose
private String clientId;
@SerializedName("dpId")
@Expose
private String dpId;
/**
 * Stays null when the reply has no "MFHoldingList" key, so callers must check for null before
 * iterating; an empty JSON array gives an empty list instead.
 */
@SerializedName("MFHoldingList")
@Expose
private ArrayList<MFHolding> mFHoldingList = null;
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

/**
 * Returns the stored list itself, so changes made through it show in this object.
 */
public ArrayList<MFHolding> getMFHoldingList() {
return mFHoldingList;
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

public void setMFHoldingList(ArrayList<MFHolding> mFHoldingList) {
this.mFHoldingList = mFHoldingList;
}

public void setStatus(String status) {
this.status = status;
}

public void setUserId(String userId) {
this.userId = userId;
}

    /**
     * Non-static inner class: each entry keeps a hidden reference to its enclosing
     * MfViewStatusPojo, so serializing one entry also serializes the whole outer object and its
     * other entries.
     */
    public class MFHolding implements Serializable {

        /**
         * Boxed Integer, so it is null when the key is absent; unboxing it into an int would then
         * throw NullPointerException.
         */
        @SerializedName("InstrNo")
        @Expose
        private Integer instrNo;
        @SerializedName("instructionStatus")
        @Expose
        private String instructionStatus;
        @SerializedName("ISIN")
        @Expose
        private String isin;
        @SerializedName("RTAreceivedTime")
        @Expose
        private String rTAreceivedTime;
        /**
         * Null when the key is missing; a reply with several reasons fills one string per array
         * element.
         */
        @SerializedName("RejectionReason")
        @Expose
        private ArrayList<String> rejectionReason = null;
        /**
         * Double rather than an integer type, so fractional quantities such as 2.5 are kept as
         * given.
         */
        @SerializedName("RequiredQuantity")
        @Expose
        private Double requiredQuantity;
        @SerializedName("SchemeName")
        @Expose
        private String schemeName;
        @SerializedName("SpeedeTransactionNumber")
        @Expose
        private Integer speedeTransactionNumber;
        @SerializedName("SubmissionDate")
        @Expose
        private String submissionDate;
        @SerializedName("SubmissionTime")
        @Expose
        private String submissionTime;

        public Integer getInstrNo() {
            return instrNo;
        }

        public String getInstructionStatus() {
            return instructionStatus;
        }

        public String getIsin() {
            return isin;
        }

        public String getRTAreceivedTime() {
            return rTAreceivedTime;
        }

        public ArrayList<String> getRejectionReason() {
            return rejectionReason;
        }

        public Double getRequiredQuantity() {
            return requiredQuantity;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public Integer getSpeedeTransactionNumber() {
            return speedeTransactionNumber;
        }

        public String getSubmissionDate() {
            return submissionDate;
        }

        public String getSubmissionTime() {
            return submissionTime;
        }

        public void setInstrNo(Integer instrNo) {
            this.instrNo = instrNo;
        }

        public void setInstructionStatus(String instructionStatus) {
            this.instructionStatus = instructionStatus;
        }

        public void setIsin(String isin) {
            this.isin = isin;
        }

        public void setRTAreceivedTime(String rTAreceivedTime) {
            this.rTAreceivedTime = rTAreceivedTime;
        }

        public void setRejectionReason(ArrayList<String> rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public void setRequiredQuantity(Double requiredQuantity) {
            this.requiredQuantity = requiredQuantity;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public void setSpeedeTransactionNumber(Integer speedeTransactionNumber) {
            this.speedeTransactionNumber = speedeTransactionNumber;
        }

        public void setSubmissionDate(String submissionDate) {
            this.submissionDate = submissionDate;
        }

        public void setSubmissionTime(String submissionTime) {
            this.submissionTime = submissionTime;
        }
    }
}
