/*
 * Holds the two string values mapped from the JSON keys "dtx" and "fnx"; each stays null if its
 * key is missing, and a JSON number there arrives as its text.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QRCodeJSONPojo implements Serializable {

    @SerializedName("dtx")
    @Expose
    private String dtx;
    @SerializedName("fnx")
    @Expose
    private String fnx;

    public String getDtx() {
        return dtx;
    }

    public String getFnx() {
        return fnx;
    }

    public void setDtx(String dtx) {
        this.dtx = dtx;
    }

    public void setFnx(String fnx) {
        this.fnx = fnx;
    }
}
