/*
 * Holds a reply with three string fields mapped from "nonce", "message" and "status", each null
 * when its key is missing. The getters hand back exactly what arrived, with no checks or trimming.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrRegistartionRequestOtpPojo implements Serializable {

@SerializedName("nonce")
@Expose
private String nonce;
@SerializedName("message")
@Expose
private String message;
@SerializedName("status")
@Expose
private String status;

public String getMessage() {
return message;
}

public String getNonce() {
return nonce;
}

public String getStatus() {
return status;
}

public void setMessage(String message) {
this.message = message;
}

public void setNonce(String nonce) {
this.nonce = nonce;
}

public void setStatus(String status) {
this.status = status;
}
}
