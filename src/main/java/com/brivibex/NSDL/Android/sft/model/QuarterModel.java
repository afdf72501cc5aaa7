/*
 * Holds a qtrName and a startEndDate string, set once by the constructor and readable only through
 * getters.
 */
package com.brivibex.NSDL.Android.sft.model;

public class QuarterModel {

    private String qtrName, startEndDate;

    public QuarterModel(String qtrName, String startEndDate) {
        this.qtrName = qtrName;
        this.startEndDate = startEndDate;
    }

    public String getQtrName() {
        return qtrName;
    }

    public String getStartEndDate() {
        return startEndDate;
    }

}
