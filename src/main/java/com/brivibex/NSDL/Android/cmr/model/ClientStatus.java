/*
 * Holds one client's status record as mapped by Gson, with each field bound to its JSON key
 * through @SerializedName and marked @Expose so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes it. The class only stores values
 * through plain getters and setters and does no checking or parsing, so dates, codes and statuses
 * stay exactly as the server's strings.
 */
package com.brivibex.NSDL.Android.cmr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientStatus {

    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("clientId")
    @Expose
    private Integer clientId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    @SerializedName("filePath")
    @Expose
    private String filePath;
    /**
     * Kept as the raw string from the response, as is updateDate, so any date comparison or
     * formatting must parse it first.
     */
    @SerializedName("requestDate")
    @Expose
    private String requestDate;
    @SerializedName("requestorId")
    @Expose
    private String requestorId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updateDate")
    @Expose
    private String updateDate;

    public String getChannel() {
        return channel;
    }

    public Integer getClientId() {
        return clientId;
    }

    public String getCode() {
        return code;
    }

    public String getDpId() {
        return dpId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getRequestorId() {
        return requestorId;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setRequestorId(String requestorId) {
        this.requestorId = requestorId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
