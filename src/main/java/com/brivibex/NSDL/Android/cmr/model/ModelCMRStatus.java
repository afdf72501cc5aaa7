/*
 * Wraps a status response: a numeric result code, its description and the list of ClientStatus
 * records under "clientStatusList", all filled by Gson.
 */
package com.brivibex.NSDL.Android.cmr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelCMRStatus {

    @SerializedName("clientStatusList")
    @Expose
    private List<ClientStatus> clientStatusList = null;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("description")
    @Expose
    private String description;

    public List<ClientStatus> getClientStatusList() {
        return clientStatusList;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setClientStatusList(List<ClientStatus> clientStatusList) {
        this.clientStatusList = clientStatusList;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
