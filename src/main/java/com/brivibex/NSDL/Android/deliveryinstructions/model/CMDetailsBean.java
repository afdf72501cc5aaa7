/*
 * Holds a clearing member's number and name plus a CC number as plain strings, set through the
 * constructor or the setters.
 */
package com.brivibex.NSDL.Android.deliveryinstructions.model;

/**
 * Bean for CM details
 */
public class CMDetailsBean {

    /**
     * holds CM Number
     */
    private String strCmNumber;

    public String getStrCCNumber() {
        return strCCNumber;
    }

    public void setStrCCNumber(String strCCNumber) {
        this.strCCNumber = strCCNumber;
    }

    private String strCCNumber;


    /**
     * holds CM Name
     */
    private String strCMName;


    public String getStrCmNumber() {
        return strCmNumber;
    }

    public void setStrCmNumber(String strCmNumber) {
        this.strCmNumber = strCmNumber;
    }

    public String getStrCmName() {
        return strCMName;
    }

    public void setStrCmName(String strCmName) {
        this.strCMName = strCmName;
    }


    /**
     * Arguments come in the order number, name, CC number; the CC accessors are spelled StrCC, not
     * StrCm.
     */
    public CMDetailsBean(String CMNumber, String strCmName,String strCCNumber) {
        this.strCmNumber = CMNumber;
        this.strCMName = strCmName;
        this.strCCNumber = strCCNumber;
    }

}
