/*
 * Gson model for a login response carrying three strings: code, nonce and state. Each stays null
 * if its key is missing. No checks or links between the values are made here.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {


    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("nonce")
    @Expose
    private String nonce;
    @SerializedName("state")
    @Expose
    private String state;

    public String getCode() {
        return code;
    }

    public String getNonce() {
        return nonce;
    }

    public String getState() {
        return state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setState(String state) {
        this.state = state;
    }
}
