package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Despite the class name, the only field carries the "encryptedOutput" key.
 */
public class DecryptionPojo implements Serializable {

    @SerializedName("encryptedOutput")
    @Expose
    private String encryptedOutput;

    public String getEncryptedOutput() {
        return encryptedOutput;
    }

    public void setEncryptedOutput(String encryptedOutput) {
        this.encryptedOutput = encryptedOutput;
    }

}
