/*
 * Represents one ISIN row, with its number, name, last transaction date and amounts all held as
 * strings, plus a checked flag for selection; the row can be serialized or cloned as a whole.
 */
package com.brivibex.NSDL.Android.Models;

import java.io.Serializable;

public class SohModel implements Serializable, Cloneable {

    public String ISINNumber;
    public String ISINName;
    public String lastTransactionDate;
    public String quantity;
    public String ISINBalance;
    public String ISINPrice;
    public String ISINValue;
    /**
     * Public and also exposed through isChecked and setChecked, so direct writes and setter calls
     * change the same flag; it starts false.
     */
    public boolean isChecked;

    public String getISINNumber() {

        return ISINNumber;
    }

    public void setISINNumber(String ISINNumber) {
        this.ISINNumber = ISINNumber;
    }

    public String getISINName() {
        return ISINName;
    }

    public void setISINName(String ISINName) {
        this.ISINName = ISINName;
    }

    public String getLastTransactionDate() {
        return lastTransactionDate;
    }

    public void setLastTransactionDate(String lastTransactionDate) {
        this.lastTransactionDate = lastTransactionDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getISINBalance() {
        return ISINBalance;
    }

    public void setISINBalance(String ISINBalance) {
        this.ISINBalance = ISINBalance;
    }

    public String getISINPrice() {
        return ISINPrice;
    }

    public void setISINPrice(String ISINPrice) {
        this.ISINPrice = ISINPrice;
    }

    public String getISINValue() {
        return ISINValue;
    }

    public void setISINValue(String ISINValue) {
        this.ISINValue = ISINValue;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Object.clone makes a field-by-field copy, which works because the class implements
     * Cloneable; the String fields share the same immutable values, so setting a field on the
     * copy, such as toggling isChecked, leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
