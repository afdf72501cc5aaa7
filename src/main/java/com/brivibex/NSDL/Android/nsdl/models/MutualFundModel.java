package com.brivibex.NSDL.Android.nsdl.models;

import java.io.Serializable;

/**
 * Serializable mutual fund row. All amounts are kept as strings, exactly as given.
 */
public class MutualFundModel implements Serializable, Cloneable {
	String beneficiaryLockedPosition;
	String beneficiaryUnLockedPosition;
	String ISIN;
	String iSINDescription;
	String unitsAvailable;
	String valueInINR;
	/**
	 * This starts as the literal "NAV" rather than null until setnAV is called.
	 */
	String nAV = "NAV";
	String redemptionRequestUnits;
	String redemptionRequestValue;
	String instructionNum;
	String orderStatus;
	/**
	 * This field is public, so it can change without going through setChecked.
	 */
	public boolean isChecked;
	/**
	 * These hold the values passed through UnitsAmountListener. Note the spelling of
	 * selectPrefrence in its accessors.
	 */
	String redemptionVal, selectPrefrence;

	public String getnAV() {
		return nAV;
	}

	public void setnAV(String nAV) {
		this.nAV = nAV;
	}

	/**
	 * @return the beneficiaryLockedPosition
	 */
	public String getBeneficiaryLockedPosition() {
		return beneficiaryLockedPosition;
	}

	/**
	 * @param beneficiaryLockedPosition the beneficiaryLockedPosition to set
	 */
	public void setBeneficiaryLockedPosition(String beneficiaryLockedPosition) {
		this.beneficiaryLockedPosition = beneficiaryLockedPosition;
	}

	/**
	 * @return the beneficiaryUnLockedPosition
	 */
	public String getBeneficiaryUnLockedPosition() {
		return beneficiaryUnLockedPosition;
	}

	/**
	 * @param beneficiaryUnLockedPosition the beneficiaryUnLockedPosition to set
	 */
	public void setBeneficiaryUnLockedPosition(
			String beneficiaryUnLockedPosition) {
		this.beneficiaryUnLockedPosition = beneficiaryUnLockedPosition;
	}

	/**
	 * @return the iSIN
	 */
	public String getISIN() {
		return ISIN;
	}

	/**
	 * @param iSIN the iSIN to set
	 */
	public void setISIN(String iSIN) {
		ISIN = iSIN;
	}

	/**
	 * @return the iSINDescription
	 */
	public String getiSINDescription() {
		return iSINDescription;
	}

	/**
	 * @param iSINDescription the iSINDescription to set
	 */
	public void setiSINDescription(String iSINDescription) {
		this.iSINDescription = iSINDescription;
	}

	/**
	 * @return the redemptionRequestUnits
	 */
	public String getRedemptionRequestUnits() {
		return redemptionRequestUnits;
	}

	/**
	 * @param redemptionRequestUnits the redemptionRequestUnits to set
	 */
	public void setRedemptionRequestUnits(String redemptionRequestUnits) {
		this.redemptionRequestUnits = redemptionRequestUnits;
	}

	/**
	 * @return the redemptionRequestValue
	 */
	public String getRedemptionRequestValue() {
		return redemptionRequestValue;
	}

	/**
	 * @param redemptionRequestValue the redemptionRequestValue to set
	 */
	public void setRedemptionRequestValue(String redemptionRequestValue) {
		this.redemptionRequestValue = redemptionRequestValue;
	}

	/**
	 * @return the unitsAvailable
	 */
	public String getUnitsAvailable() {
		return unitsAvailable;
	}

	/**
	 * @param unitsAvailable the unitsAvailable to set
	 */
	public void setUnitsAvailable(String unitsAvailable) {
		this.unitsAvailable = unitsAvailable;
	}

	/**
	 * @return the valueInINR
	 */
	public String getValueInINR() {
		return valueInINR;
	}

	/**
	 * @param valueInINR the valueInINR to set
	 */
	public void setValueInINR(String valueInINR) {
		this.valueInINR = valueInINR;
	}

	/**
	 * @return the isChecked
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * @param isChecked the isChecked to set
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getRedemptionVal() {
		return redemptionVal;
	}

	public void setRedemptionVal(String redemptionVal) {
		this.redemptionVal = redemptionVal;
	}

	public String getSelectPrefrence() {
		return selectPrefrence;
	}

	public void setSelectPrefrence(String selectPrefrence) {
		this.selectPrefrence = selectPrefrence;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	public String getInstructionNum() {
		return instructionNum;
	}

	public void setInstructionNum(String instructionNum) {
		this.instructionNum = instructionNum;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	

}
