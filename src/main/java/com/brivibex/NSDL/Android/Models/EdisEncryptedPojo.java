package com.brivibex.NSDL.Android.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * e-DIS response envelope: value holds the encrypted JSON.
 */
public class EdisEncryptedPojo implements Serializable {
    /**
     * Null when the reply has no "value" key; decrypt it with EdisSymmetricEncryptionUtil.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
