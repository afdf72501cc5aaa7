/*
 * Holds one mutual fund row: ISIN and description, NAV, locked and unlocked positions, available
 * units, value in INR, redemption request fields, preference, order status, instruction number and
 * a checked flag. Fields are package-private, so classes in this package can reach them directly
 * as well as through the getters and setters. It is Serializable and Cloneable, and clone gives a
 * field-by-field copy of a row.
 */
package com.brivibex.NSDL.Android.Models;

import java.io.Serializable;

public class MutualFundModel implements Serializable, Cloneable {

    String ISIN;
    String iSINDescription;
    /**
     * Starts as the literal text "NAV", not null, until setnAV replaces it.
     */
    String nAV                      = "NAV";
    String beneficiaryLockedPosition;
    String beneficiaryUnLockedPosition;
    String unitsAvailable;
    String redemptionRequestUnits;
    String valueInINR;
    String redemptionRequestValue;

    String selectPrefrence;
    String orderStatus;
    String instructionNum;


    public String getRedemptionVal() {
        return redemptionVal;
    }

    public void setRedemptionVal(String redemptionVal) {
        this.redemptionVal = redemptionVal;
    }

    /**
     * Declared between its own accessors. It is a separate field from redemptionRequestValue, and
     * neither field's setter touches the other.
     */
    String redemptionVal;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * This flag is public and also reachable through isChecked and setChecked, so a write can skip
     * the setter. Both paths change the same flag, which defaults to false.
     */
    public boolean isChecked;

    /**
     * Calls Object.clone, which works only because the class implements Cloneable. The copy is
     * shallow: the clone shares the immutable String values but has its own isChecked, so toggling
     * the flag on a copy leaves the original unchanged.
     */
    public Object clone()throws CloneNotSupportedException{
        return super.clone();
    }

    public String getBeneficiaryLockedPosition() {
        return beneficiaryLockedPosition;
    }

    public String getBeneficiaryUnLockedPosition() {
        return beneficiaryUnLockedPosition;
    }

    public String getISIN() {
        return ISIN;
    }

    public String getInstructionNum() {
        return instructionNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getRedemptionRequestUnits() {
        return redemptionRequestUnits;
    }

    public String getRedemptionRequestValue() {
        return redemptionRequestValue;
    }

    public String getSelectPrefrence() {
        return selectPrefrence;
    }

    public String getUnitsAvailable() {
        return unitsAvailable;
    }

    public String getValueInINR() {
        return valueInINR;
    }

    public String getiSINDescription() {
        return iSINDescription;
    }

    public String getnAV() {
        return nAV;
    }

    public void setBeneficiaryLockedPosition(String beneficiaryLockedPosition) {
        this.beneficiaryLockedPosition = beneficiaryLockedPosition;
    }

    public void setBeneficiaryUnLockedPosition(String beneficiaryUnLockedPosition) {
        this.beneficiaryUnLockedPosition = beneficiaryUnLockedPosition;
    }

    public void setISIN(String ISIN) {
        this.ISIN = ISIN;
    }

    public void setInstructionNum(String instructionNum) {
        this.instructionNum = instructionNum;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRedemptionRequestUnits(String redemptionRequestUnits) {
        this.redemptionRequestUnits = redemptionRequestUnits;
    }

    public void setRedemptionRequestValue(String redemptionRequestValue) {
        this.redemptionRequestValue = redemptionRequestValue;
    }

    public void setSelectPrefrence(String selectPrefrence) {
        this.selectPrefrence = selectPrefrence;
    }

    public void setUnitsAvailable(String unitsAvailable) {
        this.unitsAvailable = unitsAvailable;
    }

    public void setValueInINR(String valueInINR) {
        this.valueInINR = valueInINR;
    }

    public void setiSINDescription(String iSINDescription) {
        this.iSINDescription = iSINDescription;
    }

    public void setnAV(String nAV) {
        this.nAV = nAV;
    }
}
