/*
 * Maps a JSON reply holding userId, clientId, dpId, a status, a LastNAVDate string and an array
 * under MFDetails, with each element read by Gson into the inner MFDetail class. Each detail keeps
 * nav, unitsAvailable, valueInINR and mfredemptionRequestValue as Double, the locked and unlocked
 * positions as Integer, and the ISIN, its description and mfredemptionRequestUnits as String.
 * Nothing is computed: valueInINR is taken as sent by the server, not worked out from nav times
 * unitsAvailable, and any key absent from the reply leaves its field null.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MFListPojo implements Serializable {
    @SerializedName("LastNAVDate")
    @Expose
    private String lastNAVDate;
    /**
     * Null rather than empty when MFDetails is absent, so check it before iterating or reading its
     * size.
     */
    @SerializedName("MFDetails")
    @Expose
    private ArrayList<MFDetail> mFDetails = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("dpId")
    @Expose
    private String dpId;

    public String getClientId() {
        return clientId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getLastNAVDate() {
        return lastNAVDate;
    }

    public ArrayList<MFDetail> getMFDetails() {
        return mFDetails;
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

    public void setLastNAVDate(String lastNAVDate) {
        this.lastNAVDate = lastNAVDate;
    }

    public void setMFDetails(ArrayList<MFDetail> mFDetails) {
        this.mFDetails = mFDetails;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A non-static inner class, so each detail holds a hidden reference to an enclosing
     * MFListPojo, and Java serialization of a detail writes that enclosing object as well.
     */
    public class MFDetail implements Serializable {

        /**
         * NAV and the other Double fields are boxed, so a missing key gives null; unboxing for
         * arithmetic, such as multiplying nav by unitsAvailable, throws NullPointerException
         * unless checked first.
         */
        @SerializedName("NAV")
        @Expose
        private Double nav;
        /**
         * Positions are Integer: null if absent, and a JSON value with a fraction such as 2.5
         * makes Gson's parse fail because it cannot be read as an int.
         */
        @SerializedName("beneficiaryLockedPosition")
        @Expose
        private Integer beneficiaryLockedPosition;
        @SerializedName("beneficiaryUnlockedPosition")
        @Expose
        private Integer beneficiaryUnlockedPosition;
        @SerializedName("unitsAvailable")
        @Expose
        private Double unitsAvailable;
        @SerializedName("valueInINR")
        @Expose
        private Double valueInINR;
        @SerializedName("isin")
        @Expose
        private String isin;
        @SerializedName("isinDescription")
        @Expose
        private String isinDescription;
        /**
         * The units of a redemption request arrive as a String while its value is a Double, so the
         * units must be parsed before the two are combined; a non-numeric string is kept as is and
         * fails only when a caller parses it.
         */
        @SerializedName("mfredemptionRequestUnits")
        @Expose
        private String mfredemptionRequestUnits;
        @SerializedName("mfredemptionRequestValue")
        @Expose
        private Double mfredemptionRequestValue;

        public Integer getBeneficiaryLockedPosition() {
            return beneficiaryLockedPosition;
        }

        public Integer getBeneficiaryUnlockedPosition() {
            return beneficiaryUnlockedPosition;
        }

        public String getIsin() {
            return isin;
        }

        public String getIsinDescription() {
            return isinDescription;
        }

        public String getMfredemptionRequestUnits() {
            return mfredemptionRequestUnits;
        }

        public Double getMfredemptionRequestValue() {
            return mfredemptionRequestValue;
        }

        public Double getNav() {
            return nav;
        }

        public Double getUnitsAvailable() {
            return unitsAvailable;
        }

        public Double getValueInINR() {
            return valueInINR;
        }

        public void setBeneficiaryLockedPosition(Integer beneficiaryLockedPosition) {
            this.beneficiaryLockedPosition = beneficiaryLockedPosition;
        }

        public void setBeneficiaryUnlockedPosition(Integer beneficiaryUnlockedPosition) {
            this.beneficiaryUnlockedPosition = beneficiaryUnlockedPosition;
        }

        public void setIsin(String isin) {
            this.isin = isin;
        }

        public void setIsinDescription(String isinDescription) {
            this.isinDescription = isinDescription;
        }

        public void setMfredemptionRequestUnits(String mfredemptionRequestUnits) {
            this.mfredemptionRequestUnits = mfredemptionRequestUnits;
        }

        public void setMfredemptionRequestValue(Double mfredemptionRequestValue) {
            this.mfredemptionRequestValue = mfredemptionRequestValue;
        }

        public void setNav(Double nav) {
            this.nav = nav;
        }

        public void setUnitsAvailable(Double unitsAvailable) {
            this.unitsAvailable = unitsAvailable;
        }

        public void setValueInINR(Double valueInINR) {
            this.valueInINR = valueInINR;
        }
    }
}
