/*
 * Carries the details of one mutual fund instruction as strings: identifiers, security id and
 * name, value and unit figures, order status, confirmed price and units, and several dates.
 * Because it is Serializable, an instance can travel in a Bundle or Intent extra between screens.
 * Every accessor is a plain get/set pair with no checks.
 */
package com.brivibex.NSDL.Android.Models;

import java.io.Serializable;

public class CommonMutualFundForm implements Serializable {

    /**
     * No field has an initial value, so each getter returns null until its setter runs.
     */
    private String instructionNo;
    private String speedeTXNnumber;
    private String isin_id;
    private String isin_name;
    private String valueDate;
    /**
     * Amounts, units and prices are kept as text, so callers must parse them before any
     * arithmetic; nothing here checks that they are numeric.
     */
    private String inrValue;
    private String unitsAvailabel;
    private String mfredemptionRequestUnits;
    private String orderStatus;
    private String confirmprice;
    private String confirmunits;
    private String navdateValue;
    /**
     * dateofSubmission and submissionDate are two independent fields; setting one leaves the other
     * unchanged.
     */
    private String dateofSubmission;
    private String submissionDate;

    public String getConfirmprice() {
        return confirmprice;
    }

    public String getConfirmunits() {
        return confirmunits;
    }

    public String getDateofSubmission() {
        return dateofSubmission;
    }

    public String getInrValue() {
        return inrValue;
    }

    public String getInstructionNo() {
        return instructionNo;
    }

    public String getIsin_id() {
        return isin_id;
    }

    public String getIsin_name() {
        return isin_name;
    }

    public String getMfredemptionRequestUnits() {
        return mfredemptionRequestUnits;
    }

    public String getNavdateValue() {
        return navdateValue;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getSpeedeTXNnumber() {
        return speedeTXNnumber;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public String getUnitsAvailabel() {
        return unitsAvailabel;
    }

    public String getValueDate() {
        return valueDate;
    }

    /**
     * Setters store the argument exactly as given, including null or empty values, with no
     * trimming or format checks.
     */
    public void setConfirmprice(String confirmprice) {
        this.confirmprice = confirmprice;
    }

    public void setConfirmunits(String confirmunits) {
        this.confirmunits = confirmunits;
    }

    public void setDateofSubmission(String dateofSubmission) {
        this.dateofSubmission = dateofSubmission;
    }

    public void setInrValue(String inrValue) {
        this.inrValue = inrValue;
    }

    public void setInstructionNo(String instructionNo) {
        this.instructionNo = instructionNo;
    }

    public void setIsin_id(String isin_id) {
        this.isin_id = isin_id;
    }

    public void setIsin_name(String isin_name) {
        this.isin_name = isin_name;
    }

    public void setMfredemptionRequestUnits(String mfredemptionRequestUnits) {
        this.mfredemptionRequestUnits = mfredemptionRequestUnits;
    }

    public void setNavdateValue(String navdateValue) {
        this.navdateValue = navdateValue;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSpeedeTXNnumber(String speedeTXNnumber) {
        this.speedeTXNnumber = speedeTXNnumber;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public void setUnitsAvailabel(String unitsAvailabel) {
        this.unitsAvailabel = unitsAvailabel;
    }

    /**
     * valueDate is stored as text, so its format is whatever the caller supplies; nothing here
     * parses or compares it.
     */
    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }
}
