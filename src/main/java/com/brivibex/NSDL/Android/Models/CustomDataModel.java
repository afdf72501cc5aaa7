/*
 * Holds the data for a header item: header text, an amount and an as-on date as strings, plus two
 * flags for showing the as-on line and a refresh control.
 */
package com.brivibex.NSDL.Android.Models;

import java.io.Serializable;

public class CustomDataModel implements Serializable {
    private boolean showAsOn,showRefresh;
    private String headerText;
    private String amount;
    private String asOnDate;

    /**
     * The arguments mix types in the order header, amount, showAsOn, showRefresh, asOnDate, so
     * swapping the two boolean flags still compiles but reverses their meaning.
     */
    public CustomDataModel(String headerText, String amount, boolean showAsOn, boolean showRefresh, String asOnDate) {
        this.headerText = headerText;
        this.amount=amount;
        this.showAsOn = showAsOn;
        this.showRefresh=showRefresh;
        this.asOnDate = asOnDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getAsOnDate() {
        return asOnDate;
    }

    public String getHeaderText() {
        return headerText;
    }

    public boolean isShowAsOn() {
        return showAsOn;
    }

    public boolean isShowRefresh() {
        return showRefresh;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAsOnDate(String asOnDate) {
        this.asOnDate = asOnDate;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setShowAsOn(boolean showAsOn) {
        this.showAsOn = showAsOn;
    }

    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
    }
}
