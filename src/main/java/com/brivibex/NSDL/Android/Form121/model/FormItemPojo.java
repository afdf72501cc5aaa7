/*
 * Describes one Form 121 entry in a response's forms list. Gson binds each field by the exact JSON
 * key in its @SerializedName, including spellings such as form121SumbmitConsent and
 * itrPreviousYearRetrunIncome1, which must stay as written to match the payload. Fields use boxed
 * types, so an absent key stays null rather than taking a primitive default. Most getters replace
 * null with a neutral value: "" for strings, 0 for age and false for the two flags. getDob,
 * getTotalNoOfFormFilledEarlier and getWhetherAgeIs60OrMore return the raw field, so callers must
 * handle null from those.
 */
package com.brivibex.NSDL.Android.Form121.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormItemPojo implements Serializable {
    /**
     * Boxed so that a missing age can be told apart from zero inside this class, although getAge
     * turns both into 0.
     */
    @SerializedName("age")
    private Integer age;

    @SerializedName("aggregateIncomeFromForm121")
    private String aggregateIncomeFromForm121;

    @SerializedName("consentPlace")
    private String consentPlace;

    @SerializedName("consentTimestamp")
    private String consentTimestamp;

    @SerializedName("detailsOfForm121")
    private String detailsOfForm121;

    @SerializedName("detailsOfForm121OtherThanThisFormFilledThisYear")
    private String detailsOfForm121OtherThanThisFormFilledThisYear;

    @SerializedName("dob")
    private String dob;

    @SerializedName("estimatedAmount")
    private String estimatedAmount;

    @SerializedName("financialYear")
    private String financialYear;

    /**
     * Null, false and a missing key all read as false through getForm121Submitted; only an
     * explicit true gives true.
     */
    @SerializedName("form121Submitted")
    private Boolean form121Submitted;

    @SerializedName("form121SumbmitConsent")
    private Boolean form121SumbmitConsent;

    @SerializedName("itrPreviousAcknowledgementYear1")
    private String itrPreviousAcknowledgementYear1;

    @SerializedName("itrPreviousAcknowledgementYear2")
    private String itrPreviousAcknowledgementYear2;

    @SerializedName("itrPreviousYear1")
    private String itrPreviousYear1;

    @SerializedName("itrPreviousYear2")
    private String itrPreviousYear2;

    @SerializedName("itrPreviousYearRetrunIncome1")
    private String itrPreviousYearRetrunIncome1;

    @SerializedName("itrPreviousYearReturnIncome2")
    private String itrPreviousYearReturnIncome2;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("residentialStatus")
    private String residentialStatus;

    @SerializedName("sourceOfForm")
    private String sourceOfForm;

    @SerializedName("status")
    private String status;

    @SerializedName("totEstIncome")
    private String totEstIncome;

    @SerializedName("totInc121")
    private String totInc121;

    @SerializedName("totalNoOfFormFilledEarlier")
    private Integer totalNoOfFormFilledEarlier;

    @SerializedName("whetherAgeIs60OrMore")
    private String whetherAgeIs60OrMore;

    /**
     * Unboxes age when it is present; without the null check, a missing age would throw
     * NullPointerException here.
     */
    public int getAge() {
        return age != null ? age : 0;
    }

    public String getAggregateIncomeFromForm121() {
        return aggregateIncomeFromForm121 != null ? aggregateIncomeFromForm121 : "";
    }

    public String getConsentPlace() {
        return consentPlace != null ? consentPlace : "";
    }

    public String getConsentTimestamp() {
        return consentTimestamp != null ? consentTimestamp : "";
    }

    public String getDetailsOfForm121() {
        return detailsOfForm121 != null ? detailsOfForm121 : "";
    }

    public String getDetailsOfForm121OtherThanThisFormFilledThisYear() {
        return detailsOfForm121OtherThanThisFormFilledThisYear != null ? detailsOfForm121OtherThanThisFormFilledThisYear : "";
    }

    /**
     * Returns null when the key was absent, unlike the string getters around it.
     */
    public String getDob() {
        return dob;
    }

    public String getEstimatedAmount() {
        return estimatedAmount != null ? estimatedAmount : "";
    }

    public String getFinancialYear() {
        return financialYear != null ? financialYear : "";
    }

    public boolean getForm121Submitted() {
        // The short-circuit stops the unboxing from running on null: null gives false, and
        // Boolean.TRUE gives true.
        return form121Submitted != null && form121Submitted;
    }

    public boolean getForm121SumbmitConsent() {
        return form121SumbmitConsent != null && form121SumbmitConsent;
    }

    public String getItrPreviousAcknowledgementYear1() {
        return itrPreviousAcknowledgementYear1 != null ? itrPreviousAcknowledgementYear1 : "";
    }

    public String getItrPreviousAcknowledgementYear2() {
        return itrPreviousAcknowledgementYear2 != null ? itrPreviousAcknowledgementYear2 : "";
    }

    public String getItrPreviousYear1() {
        return itrPreviousYear1 != null ? itrPreviousYear1 : "";
    }

    public String getItrPreviousYear2() {
        return itrPreviousYear2 != null ? itrPreviousYear2 : "";
    }

    public String getItrPreviousYearRetrunIncome1() {
        return itrPreviousYearRetrunIncome1 != null ? itrPreviousYearRetrunIncome1 : "";
    }

    public String getItrPreviousYearReturnIncome2() {
        return itrPreviousYearReturnIncome2 != null ? itrPreviousYearReturnIncome2 : "";
    }

    public String getRequestId() {
        return requestId != null ? requestId : "";
    }

    public String getResidentialStatus() {
        return residentialStatus != null ? residentialStatus : "";
    }

    public String getSourceOfForm() {
        return sourceOfForm != null ? sourceOfForm : "";
    }

    public String getStatus() {
        return status != null ? status : "";
    }

    public String getTotEstIncome() {
        return totEstIncome != null ? totEstIncome : "";
    }

    public String getTotInc121() {
        return totInc121 != null ? totInc121 : "";
    }

    /**
     * Stays boxed and may be null; unboxing it into an int at the call site throws when the key
     * was absent.
     */
    public Integer getTotalNoOfFormFilledEarlier() {
        return totalNoOfFormFilledEarlier;
    }

    /**
     * Returns the raw string, possibly null, with no conversion to a boolean.
     */
    public String getWhetherAgeIs60OrMore() {
        return whetherAgeIs60OrMore;
    }
}
