/*
 * Holds token response fields that Gson maps from snake_case JSON keys through @SerializedName,
 * exposed only through plain getters and setters. Every value stays a String, including
 * token_expiry, so any parsing is left to callers. Being Serializable, Java serialization writes
 * all eight fields, ClientId included.
 */
package com.brivibex.NSDL.Android.kycattribute;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefreshTokenPojo implements Serializable {
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    @SerializedName("token_expiry")
    @Expose
    private String tokenExpiry;
    @SerializedName("id_token")
    @Expose
    private String idToken;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("nonce")
    @Expose
    private String nonce;

    private String ClientId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getNonce() {
        return nonce;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getState() {
        return state;
    }

    public String getTokenExpiry() {
        return tokenExpiry;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTokenExpiry(String tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
