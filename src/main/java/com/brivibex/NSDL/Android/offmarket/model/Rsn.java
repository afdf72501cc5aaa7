/*
 * Gson-mapped entry of rsnList in ModelBenReasonAndPurpose, pairing reasonCode with reasondesc
 * plus a local selection flag.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rsn {
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    /**
     * The JSON key is reasondesc in lower case, unlike reasonCode, and the getter keeps that
     * spelling as getReasondesc.
     */
    @SerializedName("reasondesc")
    @Expose
    private String reasondesc;
    boolean Selected =false;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasondesc() {
        return reasondesc;
    }

    public void setReasondesc(String reasondesc) {
        this.reasondesc = reasondesc;
    }

}
