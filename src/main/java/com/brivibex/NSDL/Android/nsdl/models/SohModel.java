/*
 * Holds an ISIN number, name, balance, value, price, last transaction date and quantity as
 * strings, plus a checked flag; the public fields and their accessors reach the same storage.
 * SearchIsInAdapter filters on the number, name and value and displays the number and name.
 */
package com.brivibex.NSDL.Android.nsdl.models;

import java.io.Serializable;

public class SohModel implements Serializable, Cloneable{ 
	
	
	
	public String ISINNumber;
	public String ISINName;
	public String ISINBalance;
	public String ISINValue;
	public String ISINPrice;
	public String lastTransactionDate;
	public boolean isChecked;
	public String quantity;

	public String getLastTransactionDate() {
		return lastTransactionDate;
	}
	public void setLastTransactionDate(String lastTransactionDate) {
		this.lastTransactionDate = lastTransactionDate;
	}
	public String getISINBalance() {
		return ISINBalance;
	}
	public void setISINBalance(String iSINBalance) {
		ISINBalance = iSINBalance;
	}
	public String getISINValue() {
		return ISINValue;
	}
	public void setISINValue(String iSINValue) {
		ISINValue = iSINValue;
	}
	public String getISINNumber() {
		return ISINNumber;
	}
	public void setISINNumber(String iSINNumber) {
		ISINNumber = iSINNumber;
	}
	public String getISINPrice() {
		return ISINPrice;
	}
	public void setISINPrice(String iSINPrice) {
		ISINPrice = iSINPrice;
	}
	public String getISINName() {
		return ISINName;
	}
	public void setISINName(String iSINName) {
		ISINName = iSINName;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		// Object.clone copies each field into a new instance; because the fields are Strings and a
		// boolean, changing a field on the copy leaves the original unchanged.
		return super.clone();
	}
	
	

}
