/*
 * Gson-mapped header object nested under the instrHeaderDtlsVO key in ModelPendingTransactions,
 * holding five strings: ids, names and exeDate.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelInstrHeaderDtlsVO {
    /**
     * Each field stays null when its key is absent from the JSON object.
     */
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("clientName")
    @Expose
    private String clientName;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("dpName")
    @Expose
    private String dpName;
    /**
     * exeDate is kept as raw text in whatever format the JSON carries; nothing here parses or
     * validates it, so any date comparison needs parsing by the caller.
     */
    @SerializedName("exeDate")
    @Expose
    private String exeDate;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getExeDate() {
        return exeDate;
    }

    public void setExeDate(String exeDate) {
        this.exeDate = exeDate;
    }

}
