/*
 * Serializable holder with fields named for a scheme name, an ISIN and a submission date range,
 * plus acknowledgement and submission details, a user type, and an ArrayList of MutualFundModel
 * rows. Unlike the other models here, its fields have no initial values, so each getter returns
 * null until its setter runs. Serializing a form also serializes its list, which works because
 * ArrayList and MutualFundModel are both Serializable.
 */
package com.brivibex.NSDL.Android.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class MutualFundForm implements Serializable {

    private String vSchemeName;
    private String vISINNo;
    /**
     * Both date-range bounds are plain strings. Nothing here checks that From comes before To, or
     * that either follows a format.
     */
    private String vSubmsnDateFrom;
    private String vSubmsnDateTo;
    private String dateOfSubmsnAck;
    private String submissionDate;
    private String instrSubTimestamp;
    private String instrNumber;
    private String speedETransNumber;
    private String userType;
    /**
     * Held by reference: the setter keeps the caller's list and the getter returns that same list,
     * so a change made through either side shows up in both.
     */
    private ArrayList<MutualFundModel> mutualFundList;

    /**
     * Empty constructor; a form is built field by field through the setters.
     */
    public MutualFundForm(){

    }

    public String getDateOfSubmsnAck() {
        return dateOfSubmsnAck;
    }

    public String getInstrNumber() {
        return instrNumber;
    }

    public String getInstrSubTimestamp() {
        return instrSubTimestamp;
    }

    public ArrayList<MutualFundModel> getMutualFundList() {
        return mutualFundList;
    }

    public String getSpeedETransNumber() {
        return speedETransNumber;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public String getUserType() {
        return userType;
    }

    public String getvISINNo() {
        return vISINNo;
    }

    public String getvSchemeName() {
        return vSchemeName;
    }

    public String getvSubmsnDateFrom() {
        return vSubmsnDateFrom;
    }

    public String getvSubmsnDateTo() {
        return vSubmsnDateTo;
    }

    public void setDateOfSubmsnAck(String dateOfSubmsnAck) {
        this.dateOfSubmsnAck = dateOfSubmsnAck;
    }

    public void setInstrNumber(String instrNumber) {
        this.instrNumber = instrNumber;
    }

    public void setInstrSubTimestamp(String instrSubTimestamp) {
        this.instrSubTimestamp = instrSubTimestamp;
    }

    public void setMutualFundList(ArrayList<MutualFundModel> mutualFundList) {
        this.mutualFundList = mutualFundList;
    }

    public void setSpeedETransNumber(String speedETransNumber) {
        this.speedETransNumber = speedETransNumber;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setvISINNo(String vISINNo) {
        this.vISINNo = vISINNo;
    }

    public void setvSchemeName(String vSchemeName) {
        this.vSchemeName = vSchemeName;
    }

    public void setvSubmsnDateFrom(String vSubmsnDateFrom) {
        this.vSubmsnDateFrom = vSubmsnDateFrom;
    }

    public void setvSubmsnDateTo(String vSubmsnDateTo) {
        this.vSubmsnDateTo = vSubmsnDateTo;
    }
}
