/*
 * Maps a Gson response with message and status strings plus a docList array whose elements become
 * inner Doc objects holding fileName and fullKey strings. Its field layout matches EcasssoPojo
 * except that status is a String here and an Integer there. Code that reads status must therefore
 * use the type that matches the class it holds.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EcasDocListPojo implements Serializable {

    /**
     * Null when the docList key is absent; the getter returns this list itself, not a copy.
     */
    @SerializedName("docList")
    @Expose
    private ArrayList<Doc> docList = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Serializable, like EcasssoPojo.Doc, so a non-empty docList can be serialized with the
     * outer object.
     */
    public class Doc implements Serializable {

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
