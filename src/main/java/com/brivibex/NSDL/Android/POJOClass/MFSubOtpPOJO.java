/*
 * Maps a JSON payload through Gson, turning its DataSubmitted array into a list of inner
 * DataSubmitted rows next to client, depository and user identifiers, a status, a submission date
 * and a transaction number. Fields are matched purely by the key in each @SerializedName, and the
 * class only stores and returns values without checking them. Each row carries the same keys as
 * MFReqOTPPOJO.SelectedHoldinds, except that instructionNum and isinDecInd are Integer here, so a
 * fractional value the Double fields there accept would fail this parse. Both levels implement
 * Serializable, so a parsed tree can be written with Java serialization as one object.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MFSubOtpPOJO implements Serializable {

    /**
     * All fields are wrapper types, so any key missing from the JSON leaves null rather than a
     * default, and unboxing one of them throws NullPointerException.
     */
    @SerializedName("clientId")
    @Expose
    private String clientId;
    /**
     * Keys match case-sensitively, so only "DataSubmitted" with a capital D fills this list; it
     * stays null when the key is absent, while [] gives an empty list.
     */
    @SerializedName("DataSubmitted")
    @Expose
    private ArrayList<DataSubmitted> dataSubmitted = null;
    /**
     * Stored as text, so the date is not parsed or validated here; anything ordering or formatting
     * it must parse it first.
     */
    @SerializedName("DateOfSubmission")
    @Expose
    private String dateOfSubmission;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    /**
     * Kept as String although MFReqOTPPOJO types the same key as Integer; Gson stores a JSON
     * number such as 1024 as the text "1024", and a quoted value like "007" keeps its leading
     * zeros.
     */
    @SerializedName("SpeedeTransactionNumber")
    @Expose
    private String speedeTransactionNumber;
    /**
     * Plain text status; no fixed set of values is enforced, so comparisons must match the exact
     * string received.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getClientId() {
        return clientId;
    }

    /**
     * Hands back the held list itself, so edits through the returned reference alter this object
     * directly.
     */
    public ArrayList<DataSubmitted> getDataSubmitted() {
        return dataSubmitted;
    }

    public String getDateOfSubmission() {
        return dateOfSubmission;
    }

    public String getDpId() {
        return dpId;
    }

    public String getSpeedeTransactionNumber() {
        return speedeTransactionNumber;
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

    /**
     * Keeps the caller's reference without copying, so later edits to that list appear here;
     * passing null clears the rows.
     */
    public void setDataSubmitted(ArrayList<DataSubmitted> dataSubmitted) {
        this.dataSubmitted = dataSubmitted;
    }

    public void setDateOfSubmission(String dateOfSubmission) {
        this.dateOfSubmission = dateOfSubmission;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setSpeedeTransactionNumber(String speedeTransactionNumber) {
        this.speedeTransactionNumber = speedeTransactionNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Non-static inner class: every row holds a hidden reference to an enclosing MFSubOtpPOJO,
     * which Java serialization of the row also writes. Manual creation needs an outer instance, as
     * in outer.new DataSubmitted().
     */
    public class DataSubmitted implements Serializable {

        @SerializedName("authorizersList")
        @Expose
        private String authorizersList;
        /**
         * Double fields accept a JSON number or a numeric string such as "10.5" and hold binary
         * floating point, so arithmetic on them can drift in the last digits.
         */
        @SerializedName("beneficiaryLockedPosition")
        @Expose
        private Double beneficiaryLockedPosition;
        @SerializedName("beneficiaryUnlockedPosition")
        @Expose
        private Double beneficiaryUnlockedPosition;
        /**
         * Gson reads this as an int: 42 or 42.0 both give 42, but 42.5 or a value beyond int range
         * throws JsonSyntaxException and aborts the parse.
         */
        @SerializedName("instructionNum")
        @Expose
        private Integer instructionNum;
        /**
         * Text rather than Boolean, so JSON true is stored as "true" and tests must compare
         * strings.
         */
        @SerializedName("isSelected")
        @Expose
        private String isSelected;
        @SerializedName("isin")
        @Expose
        private String isin;
        /**
         * Integer here but Double in MFReqOTPPOJO.SelectedHoldinds, so the same JSON value can
         * parse there and fail here if it has a fraction.
         */
        @SerializedName("isinDecInd")
        @Expose
        private Integer isinDecInd;
        /**
         * Accepts JSON true or false and also a string through Boolean.parseBoolean, where "true"
         * in any letter case gives true and every other text gives false.
         */
        @SerializedName("isinDecimal")
        @Expose
        private Boolean isinDecimal;
        @SerializedName("isinDescription")
        @Expose
        private String isinDescription;
        @SerializedName("maturityCrossedDate")
        @Expose
        private Boolean maturityCrossedDate;
        @SerializedName("mfPosition")
        @Expose
        private Double mfPosition;
        /**
         * Text form stored apart from mfPosition; setting one never updates the other.
         */
        @SerializedName("mfPositionValue")
        @Expose
        private String mfPositionValue;
        /**
         * Redemption comes in three separate forms, this comma text, the units text and the Double
         * mfredemptionRequestValue, none derived from another.
         */
        @SerializedName("mfredemptionRequestCommaValue")
        @Expose
        private String mfredemptionRequestCommaValue;
        @SerializedName("mfredemptionRequestUnits")
        @Expose
        private String mfredemptionRequestUnits;
        @SerializedName("mfredemptionRequestValue")
        @Expose
        private Double mfredemptionRequestValue;
        @SerializedName("mobilePriceDate")
        @Expose
        private String mobilePriceDate;
        /**
         * Object-typed, so the runtime type follows the JSON: String for text, Double for numbers
         * (7 becomes 7.0), Boolean, a Map for objects, a List for arrays, or null.
         */
        @SerializedName("msgType")
        @Expose
        private Object msgType;
        @SerializedName("orderStatus")
        @Expose
        private String orderStatus;
        @SerializedName("price")
        @Expose
        private Double price;
        @SerializedName("priceDate")
        @Expose
        private Object priceDate;
        @SerializedName("priceValue")
        @Expose
        private String priceValue;
        @SerializedName("spinstructionNum")
        @Expose
        private Integer spinstructionNum;
        @SerializedName("sptransactionNum")
        @Expose
        private Integer sptransactionNum;
        /**
         * Distinct from the outer String status; getStatus on a row returns this Object value,
         * which may be any of the Gson-built types.
         */
        @SerializedName("status")
        @Expose
        private Object status;
        @SerializedName("subMsgType")
        @Expose
        private Object subMsgType;
        @SerializedName("transactionNum")
        @Expose
        private Integer transactionNum;
        /**
         * Numeric amount kept alongside the text in valueInINRValue; nothing here keeps the pair
         * consistent.
         */
        @SerializedName("valueInINR")
        @Expose
        private Double valueInINR;
        @SerializedName("valueInINRValue")
        @Expose
        private String valueInINRValue;

        public String getAuthorizersList() {
            return authorizersList;
        }

        public Double getBeneficiaryLockedPosition() {
            return beneficiaryLockedPosition;
        }

        public Double getBeneficiaryUnlockedPosition() {
            return beneficiaryUnlockedPosition;
        }

        public Integer getInstructionNum() {
            return instructionNum;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public String getIsin() {
            return isin;
        }

        public Integer getIsinDecInd() {
            return isinDecInd;
        }

        public Boolean getIsinDecimal() {
            return isinDecimal;
        }

        public String getIsinDescription() {
            return isinDescription;
        }

        public Boolean getMaturityCrossedDate() {
            return maturityCrossedDate;
        }

        public Double getMfPosition() {
            return mfPosition;
        }

        public String getMfPositionValue() {
            return mfPositionValue;
        }

        public String getMfredemptionRequestCommaValue() {
            return mfredemptionRequestCommaValue;
        }

        public String getMfredemptionRequestUnits() {
            return mfredemptionRequestUnits;
        }

        public Double getMfredemptionRequestValue() {
            return mfredemptionRequestValue;
        }

        public String getMobilePriceDate() {
            return mobilePriceDate;
        }

        public Object getMsgType() {
            return msgType;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public Double getPrice() {
            return price;
        }

        public Object getPriceDate() {
            return priceDate;
        }

        public String getPriceValue() {
            return priceValue;
        }

        public Integer getSpinstructionNum() {
            return spinstructionNum;
        }

        public Integer getSptransactionNum() {
            return sptransactionNum;
        }

        /**
         * Result may be a String, Double, Boolean, Map, List or null, so callers check its type
         * before casting.
         */
        public Object getStatus() {
            return status;
        }

        public Object getSubMsgType() {
            return subMsgType;
        }

        public Integer getTransactionNum() {
            return transactionNum;
        }

        public Double getValueInINR() {
            return valueInINR;
        }

        public String getValueInINRValue() {
            return valueInINRValue;
        }

        public void setAuthorizersList(String authorizersList) {
            this.authorizersList = authorizersList;
        }

        public void setBeneficiaryLockedPosition(Double beneficiaryLockedPosition) {
            this.beneficiaryLockedPosition = beneficiaryLockedPosition;
        }

        public void setBeneficiaryUnlockedPosition(Double beneficiaryUnlockedPosition) {
            this.beneficiaryUnlockedPosition = beneficiaryUnlockedPosition;
        }

        public void setInstructionNum(Integer instructionNum) {
            this.instructionNum = instructionNum;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public void setIsin(String isin) {
            this.isin = isin;
        }

        public void setIsinDecInd(Integer isinDecInd) {
            this.isinDecInd = isinDecInd;
        }

        public void setIsinDecimal(Boolean isinDecimal) {
            this.isinDecimal = isinDecimal;
        }

        public void setIsinDescription(String isinDescription) {
            this.isinDescription = isinDescription;
        }

        public void setMaturityCrossedDate(Boolean maturityCrossedDate) {
            this.maturityCrossedDate = maturityCrossedDate;
        }

        public void setMfPosition(Double mfPosition) {
            this.mfPosition = mfPosition;
        }

        public void setMfPositionValue(String mfPositionValue) {
            this.mfPositionValue = mfPositionValue;
        }

        public void setMfredemptionRequestCommaValue(String mfredemptionRequestCommaValue) {
            this.mfredemptionRequestCommaValue = mfredemptionRequestCommaValue;
        }

        public void setMfredemptionRequestUnits(String mfredemptionRequestUnits) {
            this.mfredemptionRequestUnits = mfredemptionRequestUnits;
        }

        public void setMfredemptionRequestValue(Double mfredemptionRequestValue) {
            this.mfredemptionRequestValue = mfredemptionRequestValue;
        }

        public void setMobilePriceDate(String mobilePriceDate) {
            this.mobilePriceDate = mobilePriceDate;
        }

        public void setMsgType(Object msgType) {
            this.msgType = msgType;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public void setPriceDate(Object priceDate) {
            this.priceDate = priceDate;
        }

        public void setPriceValue(String priceValue) {
            this.priceValue = priceValue;
        }

        public void setSpinstructionNum(Integer spinstructionNum) {
            this.spinstructionNum = spinstructionNum;
        }

        public void setSptransactionNum(Integer sptransactionNum) {
            this.sptransactionNum = sptransactionNum;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public void setSubMsgType(Object subMsgType) {
            this.subMsgType = subMsgType;
        }

        public void setTransactionNum(Integer transactionNum) {
            this.transactionNum = transactionNum;
        }

        public void setValueInINR(Double valueInINR) {
            this.valueInINR = valueInINR;
        }

        public void setValueInINRValue(String valueInINRValue) {
            this.valueInINRValue = valueInINRValue;
        }

    }

}
