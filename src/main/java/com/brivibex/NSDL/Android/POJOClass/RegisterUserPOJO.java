/*
 * Besides status and message, carries userId, dpId and clientId from the reply, each filled by
 * Gson from the JSON key named in its @SerializedName. There are only getters, and any of the five
 * keys missing from the JSON leaves that field null.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the registration OTP submit.
 */
public class RegisterUserPOJO implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("clientId")
    @Expose
    private String clientId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getDpId() {
        return dpId;
    }

    public String getClientId() {
        return clientId;
    }
}
