/*
 * Gson-mapped nested object holding entityAvailableBal, entitySdAmt and shortFallAmt as strings,
 * read from the shortFall key of ModelValidateOTP.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelShortFall {

    @SerializedName("entityAvailableBal")
    @Expose
    private String entityAvailableBal;
    @SerializedName("entitySdAmt")
    @Expose
    private String entitySdAmt;
    /**
     * All three amounts are text, so this class does no arithmetic; shortFallAmt comes from the
     * JSON as given and is not derived from the other two here.
     */
    @SerializedName("shortFallAmt")
    @Expose
    private String shortFallAmt;

    public String getEntityAvailableBal() {
        return entityAvailableBal;
    }

    public void setEntityAvailableBal(String entityAvailableBal) {
        this.entityAvailableBal = entityAvailableBal;
    }

    public String getEntitySdAmt() {
        return entitySdAmt;
    }

    public void setEntitySdAmt(String entitySdAmt) {
        this.entitySdAmt = entitySdAmt;
    }

    public String getShortFallAmt() {
        return shortFallAmt;
    }

    public void setShortFallAmt(String shortFallAmt) {
        this.shortFallAmt = shortFallAmt;
    }

}
