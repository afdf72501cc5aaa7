/*
 * Gson-mapped row holding three strings, a name, an unlockBlnc value and a company name, plus a
 * selection flag that no @SerializedName names.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelISINData {
 /**
  * The field ModelISIName is bound to the JSON key isinName and reached through getISINName and
  * setISINName, so the field, the key and the accessor names all differ.
  */
 @SerializedName("isinName")
    @Expose
    private String ModelISIName;

    public String getUnlockBlnc() {
        return unlockBlnc;
    }

    public void setUnlockBlnc(String unlockBlnc) {
        this.unlockBlnc = unlockBlnc;
    }

    @SerializedName("unlockBlnc")
    @Expose
    private String unlockBlnc;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @SerializedName("companyName")
    @Expose
    private String companyName;

    boolean Selected =false;

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getISINName() {
        return ModelISIName;
    }

    public void setISINName(String ISINName) {
        this.ModelISIName = ISINName;
    }





}
