/*
 * Holds a Form 121 response that Gson fills from JSON, binding each field by its @SerializedName
 * key. The getters turn a missing or null string into "" and a missing list into a new empty list,
 * so callers need no null checks. Only errorResponse is returned as parsed and may be null.
 */
package com.brivibex.NSDL.Android.Form121.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Form121ResponsePojo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("errorResponse")
    private Object errorResponse;

    @SerializedName("financialYears")
    private List<String> financialYears;

    @SerializedName("forms")
    private List<FormItemPojo> forms;

    @SerializedName("maskedPan")
    private String maskedPan;

    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("name")
    private String name;

    @SerializedName("pan")
    private String pan;

    public String getDateOfBirth() {
        return dateOfBirth != null ? dateOfBirth : "";
    }

    public String getEmailId() {
        return emailId != null ? emailId : "";
    }

    public Object getErrorResponse() {
        return errorResponse;
    }

    public List<String> getFinancialYears() {
        // The empty list is created fresh on each call and is not stored, so adding to it does not
        // change this object.
        return financialYears != null ? financialYears : new ArrayList<>();
    }

    public List<FormItemPojo> getForms() {
        return forms != null ? forms : new ArrayList<>();
    }

    public String getMaskedPan() {
        return maskedPan != null ? maskedPan : "";
    }

    public String getMobileNo() {
        return mobileNo != null ? mobileNo : "";
    }

    public String getName() {
        return name != null ? name : "";
    }

    public String getPan() {
        return pan != null ? pan : "";
    }
}
