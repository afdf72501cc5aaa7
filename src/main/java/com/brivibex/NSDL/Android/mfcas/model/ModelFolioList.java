/*
 * ModelFolioList holds a response envelope that Gson fills from JSON: a status, response code,
 * message and error flags sit beside responseObject, which carries the nested ResponseObject.
 * Accessors store and return values unchanged.
 */
package com.brivibex.NSDL.Android.mfcas.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelFolioList {

    /**
     * This is typed Object, so a numeric errorCode arrives as a Double and a string one as a
     * String.
     */
    @SerializedName("errorCode")
    @Expose
    private Object errorCode;
    /**
     * Boolean wrappers stay null when the key is missing, so if (getIsSamePageError()) throws
     * NullPointerException in that case; Boolean.TRUE.equals(...) avoids it.
     */
    @SerializedName("isSamePageError")
    @Expose
    private Boolean isSamePageError;
    @SerializedName("isUiRedirect")
    @Expose
    private Boolean isUiRedirect;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;
    /**
     * status is Integer while responseCode is String, so comparing the two needs a conversion; a
     * missing status key leaves null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Boolean getIsSamePageError() {
        return isSamePageError;
    }

    public void setIsSamePageError(Boolean isSamePageError) {
        this.isSamePageError = isSamePageError;
    }

    public Boolean getIsUiRedirect() {
        return isUiRedirect;
    }

    public void setIsUiRedirect(Boolean isUiRedirect) {
        this.isUiRedirect = isUiRedirect;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
