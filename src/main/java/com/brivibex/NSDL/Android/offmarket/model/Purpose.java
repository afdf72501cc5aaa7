/*
 * Gson-mapped entry of purposeList in ModelBenReasonAndPurpose, pairing purpose_code with
 * purpose_desc plus a local selection flag.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Purpose {
    @SerializedName("purpose_code")
    @Expose
    private String purposeCode;
    @SerializedName("purpose_desc")
    @Expose
    private String purposeDesc;
    boolean Selected =false;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public void setPurposeCode(String purposeCode) {
        this.purposeCode = purposeCode;
    }

    public String getPurposeDesc() {
        return purposeDesc;
    }

    public void setPurposeDesc(String purposeDesc) {
        this.purposeDesc = purposeDesc;
    }

}
