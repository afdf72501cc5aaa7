/*
 * Maps four flat JSON keys (casId, dmatEmailId, regEmailId and status) into strings through Gson
 * annotations, with getters and setters that only read or replace each field. Unlike the other
 * Gson-annotated classes beside it, it does not implement Serializable, so Java serialization of
 * an instance throws NotSerializableException. Any key absent from the JSON leaves its field null.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ECASPojo {
    @SerializedName("casId")
    @Expose
    private String casId;
    @SerializedName("dmatEmailId")
    @Expose
    private String dmatEmailId;
    @SerializedName("regEmailId")
    @Expose
    private String regEmailId;
    @SerializedName("status")
    @Expose
    private String status;

    public String getCasId() {
        return casId;
    }

    public void setCasId(String casId) {
        this.casId = casId;
    }

    public String getDmatEmailId() {
        return dmatEmailId;
    }

    public void setDmatEmailId(String dmatEmailId) {
        this.dmatEmailId = dmatEmailId;
    }

    public String getRegEmailId() {
        return regEmailId;
    }

    public void setRegEmailId(String regEmailId) {
        this.regEmailId = regEmailId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
