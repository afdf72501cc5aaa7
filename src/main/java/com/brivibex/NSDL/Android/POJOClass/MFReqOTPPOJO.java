/*
 * Maps a JSON payload to Java objects through Gson: each field is filled from, or written to, the
 * key named in its @SerializedName, and each entry of the selectedHoldindsList array becomes one
 * SelectedHoldinds row. The outer object holds client, depository and user identifiers, a status,
 * a message, a transaction number and a submission date. Each row repeats position, price,
 * redemption and instruction figures for one holding. Every method only reads or assigns a single
 * field, so no call order is needed, nothing is validated and a key missing from the JSON simply
 * leaves its field null. Both levels implement Serializable, so a parsed instance can be written
 * whole with Java serialization.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MFReqOTPPOJO implements Serializable {

    /**
     * Every field uses a wrapper type rather than a primitive, so a key absent from the JSON
     * leaves null instead of zero or false, and unboxing such a value throws NullPointerException.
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
    /**
     * Stays null when the key is missing or holds JSON null, while an empty JSON array gives an
     * empty list, so code that loops over it must handle both cases.
     */
    @SerializedName("selectedHoldindsList")
    @Expose
    private ArrayList<SelectedHoldinds> selectedHoldindsList = null;
    /**
     * Gson reads this as an int: 12.0 is accepted as 12, but 12.5 or a value outside int range
     * throws JsonSyntaxException and fails the whole parse.
     */
    @SerializedName("SpeedeTransactionNumber")
    @Expose
    private Integer speedeTransactionNumber;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as raw text, so the date is neither parsed nor checked here; any comparison or
     * reformatting has to parse it first.
     */
    @SerializedName("SubmissionDate ")
    @Expose
    private String submissionDate;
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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through the
     * returned reference changes this object.
     */
    public ArrayList<SelectedHoldinds> getSelectedHoldindsList() {
        return selectedHoldindsList;
    }

    public Integer getSpeedeTransactionNumber() {
        return speedeTransactionNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmissionDate() {
        return submissionDate;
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
     * Stores the caller's reference without copying, so later changes to that list show up here;
     * null is accepted and replaces any list already held.
     */
    public void setSelectedHoldindsList(ArrayList<SelectedHoldinds> selectedHoldindsList) {
        this.selectedHoldindsList = selectedHoldindsList;
    }

    public void setSpeedeTransactionNumber(Integer speedeTransactionNumber) {
        this.speedeTransactionNumber = speedeTransactionNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Non-static inner class, so each row carries a hidden reference to an enclosing MFReqOTPPOJO,
     * and Java serialization of a row writes that enclosing object too. Creating one by hand needs
     * an outer instance, as in outer.new SelectedHoldinds().
     */
    public class SelectedHoldinds implements Serializable {

        @SerializedName("authorizersList")
        @Expose
        private String authorizersList;
        /**
         * Double fields accept a JSON number or a numeric string such as "250.5", and they hold
         * binary floating point, so sums of several amounts can show rounding in the last digits.
         */
        @SerializedName("beneficiaryLockedPosition")
        @Expose
        private Double beneficiaryLockedPosition;
        @SerializedName("beneficiaryUnlockedPosition")
        @Expose
        private Double beneficiaryUnlockedPosition;
        /**
         * Typed Double here, so an integer such as 42 is held as 42.0; the same key in
         * MFSubOtpPOJO.DataSubmitted is Integer and rejects fractional values.
         */
        @SerializedName("instructionNum")
        @Expose
        private Double instructionNum;
        /**
         * Held as text rather than Boolean, so a JSON true arrives as the string "true" and any
         * check has to compare strings.
         */
        @SerializedName("isSelected")
        @Expose
        private String isSelected;
        @SerializedName("isin")
        @Expose
        private String isin;
        @SerializedName("isinDecInd")
        @Expose
        private Double isinDecInd;
        /**
         * Gson reads JSON true or false here and also a string through Boolean.parseBoolean, so
         * "TRUE" gives true and any other text, such as "Y", gives false.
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
         * Text companion to mfPosition; the two are set independently, so nothing keeps them in
         * step when one changes.
         */
        @SerializedName("mfPositionValue")
        @Expose
        private String mfPositionValue;
        /**
         * The redemption amount arrives in three independent forms, this comma text, the units
         * text and the Double mfredemptionRequestValue, and no field is derived from another.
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
         * Declared Object, so Gson picks the runtime type from the JSON: text gives a String, a
         * number gives a Double (5 becomes 5.0), true gives a Boolean, an object gives a Map and
         * an array a List. Callers must check the type before casting.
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
        /**
         * Integer field, so the same int rules as speedeTransactionNumber apply: a fractional or
         * out-of-range number fails the parse.
         */
        @SerializedName("spinstructionNum")
        @Expose
        private Integer spinstructionNum;
        @SerializedName("sptransactionNum")
        @Expose
        private Integer sptransactionNum;
        /**
         * Separate from the outer status field; inside this class getStatus returns this Object
         * value, not the enclosing String.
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
         * Numeric amount paired with the text form in valueInINRValue; the two are stored
         * separately and never reconciled here.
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

        public Double getInstructionNum() {
            return instructionNum;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public String getIsin() {
            return isin;
        }

        public Double getIsinDecInd() {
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

        /**
         * Returns whatever type Gson built for msgType, so the result may be a String, Double,
         * Boolean, Map, List or null.
         */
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

        public void setInstructionNum(Double instructionNum) {
            this.instructionNum = instructionNum;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public void setIsin(String isin) {
            this.isin = isin;
        }

        public void setIsinDecInd(Double isinDecInd) {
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
