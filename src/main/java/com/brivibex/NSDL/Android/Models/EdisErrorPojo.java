/*
 * Maps an error response body through Gson using the same top-level keys as EdisDetailPojo. Here,
 * however, status is a String, and responseObject holds only a count and a mandate list.
 */
package com.brivibex.NSDL.Android.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EdisErrorPojo implements Serializable {

    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;
    @SerializedName("status")
    @Expose
    private String status;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public class ResponseObject implements Serializable {

        /**
         * Declared as Integer, so a missing "count" key gives null rather than 0.
         */
        @SerializedName("count")
        @Expose
        private Integer count;
        /**
         * Declared as Object, so Gson fills it with generic types: a JSON array becomes a List, an
         * object a Map, and a number a Double. Callers must check the runtime type before casting.
         */
        @SerializedName("mandateList")
        @Expose
        private Object mandateList;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Object getMandateList() {
            return mandateList;
        }

        public void setMandateList(Object mandateList) {
            this.mandateList = mandateList;
        }

    }
}
