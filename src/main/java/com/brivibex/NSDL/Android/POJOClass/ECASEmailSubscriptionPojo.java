/*
 * Gson sets status from the reply's "status" key; it stays null when the key is absent.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the e-CAS email subscription.
 */
public class ECASEmailSubscriptionPojo implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
