/*
 * Holds one parsed JSON payload: a header of identifiers, dates, status and message, a Float
 * total, and a list of NormalHoldings rows. Gson fills each field from the key given in
 * @SerializedName. The accessors read and write fields with no conversion or checks, so any key
 * missing from the JSON leaves its field null. NormalHoldings is static nested, so its rows carry
 * no reference to an outer SOHPojo.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SOHPojo implements Serializable {

    @SerializedName("businessDate")
    @Expose
    private String businessDate;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("commodityDate")
    @Expose
    private String commodityDate;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    /**
     * Typed as Object, so Gson stores whatever arrives: a String, a Double for any number, a
     * Boolean, a Map, a List or null. Check the runtime type before casting.
     */
    @SerializedName("errorCode")
    @Expose
    private Object errorCode;
    @SerializedName("errorDescription")
    @Expose
    private Object errorDescription;
    @SerializedName("invAccStatus")
    @Expose
    private String invAccStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("navDate")
    @Expose
    private String navDate;
    /**
     * Stays null when the key is absent, while an empty JSON array gives an empty list, so callers
     * must handle both.
     */
    @SerializedName("normalHoldingsList")
    @Expose
    private ArrayList<NormalHoldings> normalHoldingsList = null;
    @SerializedName("secDate")
    @Expose
    private String secDate;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed, so an absent key yields null and unboxing that throws NullPointerException. Float
     * keeps about seven significant digits, so 12345678.9 is held as 12345679.0.
     */
    @SerializedName("totalValueOfHoldings")
    @Expose
    private Float totalValueOfHoldings;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getBusinessDate() {
        return businessDate;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCommodityDate() {
        return commodityDate;
    }

    public String getDpId() {
        return dpId;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public Object getErrorDescription() {
        return errorDescription;
    }

    public String getInvAccStatus() {
        return invAccStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getNavDate() {
        return navDate;
    }

    /**
     * Returns the stored list itself, so edits through it change this object.
     */
    public ArrayList<NormalHoldings> getNormalHoldingsList() {
        return normalHoldingsList;
    }

    public String getSecDate() {
        return secDate;
    }

    public String getStatus() {
        return status;
    }

    public Float getTotalValueOfHoldings() {
        return totalValueOfHoldings;
    }

    public String getUserId() {
        return userId;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCommodityDate(String commodityDate) {
        this.commodityDate = commodityDate;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(Object errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setInvAccStatus(String invAccStatus) {
        this.invAccStatus = invAccStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public void setNormalHoldingsList(ArrayList<NormalHoldings> normalHoldingsList) {
        this.normalHoldingsList = normalHoldingsList;
    }

    public void setSecDate(String secDate) {
        this.secDate = secDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalValueOfHoldings(Float totalValueOfHoldings) {
        this.totalValueOfHoldings = totalValueOfHoldings;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

public static class NormalHoldings implements Serializable {

    /**
     * Balance, price and value are strings, so a blank or non-numeric value fails only when a
     * caller parses it, not during JSON parsing.
     */
    @SerializedName("isinBalance")
    @Expose
    private String isinBalance;
    @SerializedName("isinLastTrDate")
    @Expose
    private String isinLastTrDate;
    @SerializedName("isinName")
    @Expose
    private String isinName;
    @SerializedName("isinNumber")
    @Expose
    private String isinNumber;
    @SerializedName("isinPrice")
    @Expose
    private String isinPrice;
    @SerializedName("isinValue")
    @Expose
    private String isinValue;
    public String quantity;

    /**
     * Defaults to false for each new row and changes only through setChecked or direct assignment.
     */
    public boolean isChecked;

    public String getIsinBalance() {
        return isinBalance;
    }

    public String getIsinLastTrDate() {
        return isinLastTrDate;
    }

    public String getIsinName() {
        return isinName;
    }

    public String getIsinNumber() {
        return isinNumber;
    }

    public String getIsinPrice() {
        return isinPrice;
    }

    public String getIsinValue() {
        return isinValue;
    }

    public String getQuantity() {
        return quantity;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIsinBalance(String isinBalance) {
        this.isinBalance = isinBalance;
    }

    public void setIsinLastTrDate(String isinLastTrDate) {
        this.isinLastTrDate = isinLastTrDate;
    }

    public void setIsinName(String isinName) {
        this.isinName = isinName;
    }

    public void setIsinNumber(String isinNumber) {
        this.isinNumber = isinNumber;
    }

    public void setIsinPrice(String isinPrice) {
        this.isinPrice = isinPrice;
    }

    public void setIsinValue(String isinValue) {
        this.isinValue = isinValue;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

}

}
