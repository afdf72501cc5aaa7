/*
 * Carries one mutual fund holding and the state of a redemption request between screens, held
 * entirely as text fields. It implements Serializable so a whole instance can travel in a fragment
 * Bundle: MFDashboard stores one under "mfredem" for the redemption screen, and
 * CommonSuccessScreen reads one back under "mfack". Every field is a String with no parsing,
 * validation or default. Units, prices and dates therefore keep whatever text the caller set, and
 * a field left unset reads back as null.
 */
package com.brivibex.NSDL.Android.mutualfund;

import java.io.Serializable;

public class CommonMutualFundForm implements Serializable {
    private String isin_id;
    private String isin_name;
    private String unitsAvailabel;
    /**
     * MFDashboardAdapter fills this with the row's NAV figure from getnAV, not a date; the date
     * text goes into valueDate instead.
     */
    private String navdateValue;
    private String inrValue;
    /**
     * Holds the displayed label text, such as "NAV on " followed by the last NAV date, copied from
     * the row's view.
     */
    private String valueDate;
    private String confirmprice;
    private String confirmunits;
    private String mfredemptionRequestUnits;
    /**
     * Separate from submissionDate further down; of the two date fields, CommonSuccessScreen shows
     * only submissionDate, so a value set here does not appear there.
     */
    private String dateofSubmission;
    private String instructionNo;
    private String orderStatus;
    /**
     * Shown as the transaction number on CommonSuccessScreen.
     */
    private String speedeTXNnumber;
    private String submissionDate;

    public String getDateofSubmission() {
        return dateofSubmission;
    }

    public void setDateofSubmission(String dateofSubmission) {
        this.dateofSubmission = dateofSubmission;
    }

    public String getInstructionNo() {
        return instructionNo;
    }

    public void setInstructionNo(String instructionNo) {
        this.instructionNo = instructionNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSpeedeTXNnumber() {
        return speedeTXNnumber;
    }

    public void setSpeedeTXNnumber(String speedeTXNnumber) {
        this.speedeTXNnumber = speedeTXNnumber;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getMfredemptionRequestUnits() {
        return mfredemptionRequestUnits;
    }

    public void setMfredemptionRequestUnits(String mfredemptionRequestUnits) {
        this.mfredemptionRequestUnits = mfredemptionRequestUnits;
    }

    public String getConfirmprice() {
        return confirmprice;
    }

    public void setConfirmprice(String confirmprice) {
        this.confirmprice = confirmprice;
    }

    public String getConfirmunits() {
        return confirmunits;
    }

    public void setConfirmunits(String confirmunits) {
        this.confirmunits = confirmunits;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getIsin_id() {
        return isin_id;
    }

    public void setIsin_id(String isin_id) {
        this.isin_id = isin_id;
    }

    public String getIsin_name() {
        return isin_name;
    }

    public void setIsin_name(String isin_name) {
        this.isin_name = isin_name;
    }

    public String getUnitsAvailabel() {
        return unitsAvailabel;
    }

    public void setUnitsAvailabel(String unitsAvailabel) {
        this.unitsAvailabel = unitsAvailabel;
    }

    public String getNavdateValue() {
        return navdateValue;
    }

    public void setNavdateValue(String navdateValue) {
        this.navdateValue = navdateValue;
    }

    public String getInrValue() {
        return inrValue;
    }

    public void setInrValue(String inrValue) {
        this.inrValue = inrValue;
    }
}
