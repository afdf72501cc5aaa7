/*
 * Holds a set of string fields and a list of MutualFundModel entries behind plain getters and
 * setters, with no checks, parsing or defaults, so every field stays null until set. It implements
 * Serializable, and since MutualFundModel and ArrayList do too, the whole form including its list
 * can be serialized.
 */
package com.brivibex.NSDL.Android.nsdl.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MutualFundForm implements Serializable{
	private String speedETransNumber;
	private String submissionDate;
	private String userType;
	private String instrNumber;
	private String instrSubTimestamp;
	private String vISINNo;
	/**
	 * The from and to submission dates are separate strings; nothing here checks their format or
	 * that one comes before the other.
	 */
	private String vSubmsnDateFrom;
	private String vSubmsnDateTo;
	private String vSchemeName;
	private String dateOfSubmsnAck;
	/**
	 * The getter returns and the setter stores this same list object, so changes a caller makes
	 * through either reference are seen by the form.
	 */
	private ArrayList<MutualFundModel> mutualFundList;
	
	public ArrayList<MutualFundModel> getMutualFundList() {
		return mutualFundList;
	}
	public void setMutualFundList(ArrayList<MutualFundModel> mutualFundList) {
		this.mutualFundList = mutualFundList;
	}
	public String getSpeedETransNumber() {
		return speedETransNumber;
	}
	public void setSpeedETransNumber(String speedETransNumber) {
		this.speedETransNumber = speedETransNumber;
	}
	public String getSubmissionDate() {
		return submissionDate;
	}
	public void setSubmissionDate(String submissionDate) {
		this.submissionDate = submissionDate;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getInstrNumber() {
		return instrNumber;
	}
	public void setInstrNumber(String instrNumber) {
		this.instrNumber = instrNumber;
	}
	public String getInstrSubTimestamp() {
		return instrSubTimestamp;
	}
	public void setInstrSubTimestamp(String instrSubTimestamp) {
		this.instrSubTimestamp = instrSubTimestamp;
	}
	public String getvISINNo() {
		return vISINNo;
	}
	public void setvISINNo(String vISINNo) {
		this.vISINNo = vISINNo;
	}
	public String getvSubmsnDateFrom() {
		return vSubmsnDateFrom;
	}
	public void setvSubmsnDateFrom(String vSubmsnDateFrom) {
		this.vSubmsnDateFrom = vSubmsnDateFrom;
	}
	public String getvSubmsnDateTo() {
		return vSubmsnDateTo;
	}
	public void setvSubmsnDateTo(String vSubmsnDateTo) {
		this.vSubmsnDateTo = vSubmsnDateTo;
	}
	public String getvSchemeName() {
		return vSchemeName;
	}
	public void setvSchemeName(String vSchemeName) {
		this.vSchemeName = vSchemeName;
	}
	public String getDateOfSubmsnAck() {
		return dateOfSubmsnAck;
	}
	public void setDateOfSubmsnAck(String dateOfSubmsnAck) {
		this.dateOfSubmsnAck = dateOfSubmsnAck;
	}
}
