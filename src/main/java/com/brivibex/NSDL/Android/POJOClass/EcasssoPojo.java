/*
 * Maps a Gson response with a message string, an Integer status and a docList array whose elements
 * become inner Doc objects holding fileName and fullKey strings. The accessors only read or
 * replace fields, and absent keys leave their fields null.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EcasssoPojo implements Serializable {

    @SerializedName("docList")
    @Expose
    private ArrayList<Doc> docList = null;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A boxed Integer, so an absent status key gives null, and comparing it with == against an int
     * unboxes it and throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public ArrayList<Doc> getDocList() {
        return docList;
    }

    public void setDocList(ArrayList<Doc> docList) {
        this.docList = docList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Serializable, so the outer object can still be serialized once docList holds entries.
     */
    public class Doc implements Serializable{

        @SerializedName("fileName")
        @Expose
        private String fileName;
        @SerializedName("fullKey")
        @Expose
        private String fullKey;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFullKey() {
            return fullKey;
        }

        public void setFullKey(String fullKey) {
            this.fullKey = fullKey;
        }

    }
}
