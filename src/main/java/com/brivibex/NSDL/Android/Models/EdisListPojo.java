/*
 * Models a JSON reply for Gson: a top-level status, error code and message, plus a ResponseObject
 * that carries a count and a list of Mandate records. Gson reads each field by its @SerializedName
 * key, and the getters and setters only expose the parsed values. ResponseObject and Mandate are
 * inner, non-static classes, so each instance keeps a reference to an enclosing EdisListPojo. All
 * three types are Serializable, so a parsed reply can be written whole with Java serialization.
 */
package com.brivibex.NSDL.Android.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EdisListPojo implements Serializable {

/**
 * Integer wrapper rather than int, so a reply without "status" leaves this null instead of 0.
 */
@SerializedName("status")
@Expose
private Integer status;
@SerializedName("responseObject")
@Expose
private ResponseObject responseObject;
/**
 * Typed as Object, so Gson stores whatever JSON type arrives: a String, a Double for numbers, a
 * map or list for nested JSON, or null.
 */
@SerializedName("errorCode")
@Expose
private Object errorCode;
@SerializedName("message")
@Expose
private Object message;

public Integer getStatus() {
return status;
}

public void setStatus(Integer status) {
this.status = status;
}

public ResponseObject getResponseObject() {
return responseObject;
}

public void setResponseObject(ResponseObject responseObject) {
this.responseObject = responseObject;
}

public Object getErrorCode() {
return errorCode;
}

public void setErrorCode(Object errorCode) {
this.errorCode = errorCode;
}

public Object getMessage() {
return message;
}

public void setMessage(Object message) {
this.message = message;
}

    /**
     * Serializing a ResponseObject also writes its enclosing EdisListPojo, because the inner class
     * holds a hidden reference to it.
     */
    public class ResponseObject implements Serializable {

        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("mandateList")
        @Expose
        private ArrayList<Mandate> mandateList = null;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public ArrayList<Mandate> getMandateList() {
            return mandateList;
        }

        public void setMandateList(ArrayList<Mandate> mandateList) {
            this.mandateList = mandateList;
        }

    }

    public class Mandate implements Serializable {

        @SerializedName("transactionReferenceNumber")
        @Expose
        private Long transactionReferenceNumber;
        @SerializedName("validityDate")
        @Expose
        private String validityDate;
        @SerializedName("requestedDate")
        @Expose
        private String requestedDate;
        @SerializedName("numberOfIsins")
        @Expose
        private Integer numberOfIsins;
        @SerializedName("requestReferenceNumber")
        @Expose
        private String requestReferenceNumber;

        public Long getTransactionReferenceNumber() {
            return transactionReferenceNumber;
        }

        public void setTransactionReferenceNumber(Long transactionReferenceNumber) {
            this.transactionReferenceNumber = transactionReferenceNumber;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public void setValidityDate(String validityDate) {
            this.validityDate = validityDate;
        }

        public String getRequestedDate() {
            return requestedDate;
        }

        public void setRequestedDate(String requestedDate) {
            this.requestedDate = requestedDate;
        }

        public Integer getNumberOfIsins() {
            return numberOfIsins;
        }

        public void setNumberOfIsins(Integer numberOfIsins) {
            this.numberOfIsins = numberOfIsins;
        }

        public String getRequestReferenceNumber() {
            return requestReferenceNumber;
        }

        public void setRequestReferenceNumber(String requestReferenceNumber) {
            this.requestReferenceNumber = requestReferenceNumber;
        }

    }
}
