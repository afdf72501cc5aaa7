/*
 * Holds strings, three int positions and a list of SohModel rows behind plain getters and setters,
 * with no checks or conversion. Three dates each have two fields, a display or plain one and a
 * ForApi one. The setters keep no link between the two, so a caller that changes one must set the
 * other itself. The class is Serializable, and SohModel is too, so the form and its list can be
 * serialized together.
 */
package com.brivibex.NSDL.Android.nsdl.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SohDeliveryForm implements Serializable{ 
	
	private String clearingMemberName;
	private String clearingMemberId;
	private String marketTypeName;
	private String marketTypeDescription;
	/**
	 * The three int fields default to 0 until set, while every other field defaults to null.
	 */
	private int mtposition;
	private int cmposition;
	private int settlementposiion;
	private String settlementNumber;
	private String speedETransNumber;
	private String tradeDateToShow;
	private String executioDateToShow;
	private String executioDateForApi;
	private String fromDate;
	private String toDate;
	private String fromDateForApi;
	private String toDateForApi;
	private String isinNo;
	private String userType;
	/**
	 * Kept as a string; nothing here parses or validates it.
	 */
	private String isinQuantity;
	/**
	 * These two fields are public, so callers may write them directly instead of through their
	 * setters; both paths reach the same field.
	 */
	public String instrSubTimeStamp;
	public String instrNumber;
	/**
	 * The getter returns and the setter stores this same list object, so edits a caller makes
	 * through either reference reach the form.
	 */
	private ArrayList<SohModel> sohList;
	
	public String getIsinQuantity() {
		return isinQuantity;
	}
	public void setIsinQuantity(String isinQuantity) {
		this.isinQuantity = isinQuantity;
	}
	public ArrayList<SohModel> getSohList() {
		return sohList;
	}
	public void setSohList(ArrayList<SohModel> sohList) {
		this.sohList = sohList;
	}
	public String getClearingMemberName() {
		return clearingMemberName;
	}
	public void setClearingMemberName(String clearingMemberName) {
		this.clearingMemberName = clearingMemberName;
	}
	public String getClearingMemberId() {
		return clearingMemberId;
	}
	public void setClearingMemberId(String clearingMemberId) {
		this.clearingMemberId = clearingMemberId;
	}
	public String getMarketTypeName() {
		return marketTypeName;
	}
	public void setMarketTypeName(String marketTypeName) {
		this.marketTypeName = marketTypeName;
	}
	public String getMarketTypeDescription() {
		return marketTypeDescription;
	}
	public void setMarketTypeDescription(String marketTypeDescription) {
		this.marketTypeDescription = marketTypeDescription;
	}
	public String getSettlementNumber() {
		return settlementNumber;
	}
	public void setSettlementNumber(String settlementNumber) {
		this.settlementNumber = settlementNumber;
	}
	public int getMtposition() {
		return mtposition;
	}
	public void setMtposition(int mtposition) {
		this.mtposition = mtposition;
	}
	public int getCmposition() {
		return cmposition;
	}
	public void setCmposition(int cmposition) {
		this.cmposition = cmposition;
	}
	public int getSettlementposiion() {
		return settlementposiion;
	}
	public void setSettlementposiion(int settlementposiion) {
		this.settlementposiion = settlementposiion;
	}
	public String getSpeedETransNumber() {
		return speedETransNumber;
	}
	public void setSpeedETransNumber(String speedETransNumber) {
		this.speedETransNumber = speedETransNumber;
	}
	public String getExecutioDateToShow() {
		return executioDateToShow;
	}
	public void setExecutioDateToShow(String executioDateToShow) {
		this.executioDateToShow = executioDateToShow;
	}
	public String getExecutioDateForApi() {
		return executioDateForApi;
	}
	public void setExecutioDateForApi(String executioDateForApi) {
		this.executioDateForApi = executioDateForApi;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	public String getIsinNo() {
		return isinNo;
	}
	public void setIsinNo(String isinNo) {
		this.isinNo = isinNo;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getInstrSubTimeStamp() {
		return instrSubTimeStamp;
	}
	public void setInstrSubTimeStamp(String instrSubTimeStamp) {
		this.instrSubTimeStamp = instrSubTimeStamp;
	}
	public String getInstrNumber() {
		return instrNumber;
	}
	public void setInstrNumber(String instrNumber) {
		this.instrNumber = instrNumber;
	}
	public String getTradeDateToShow() {
		return tradeDateToShow;
	}
	public void setTradeDateToShow(String tradeDateToShow) {
		this.tradeDateToShow = tradeDateToShow;
	}
	public String getFromDateForApi() {
		return fromDateForApi;
	}
	public void setFromDateForApi(String fromDateForApi) {
		this.fromDateForApi = fromDateForApi;
	}
	public String getToDateForApi() {
		return toDateForApi;
	}
	public void setToDateForApi(String toDateForApi) {
		this.toDateForApi = toDateForApi;
	}
	

}
