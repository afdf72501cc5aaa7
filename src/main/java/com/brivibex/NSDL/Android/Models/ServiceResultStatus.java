/*
 * Plain holder for a response's status and message. Both fields start non-null, so the getters
 * return non-null strings until a setter is given null.
 */
package com.brivibex.NSDL.Android.Models;

/**
 * Status and message of a parsed service response.
 */
public class ServiceResultStatus {

    private String status = "";
    private String message = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
