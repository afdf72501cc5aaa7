/*
 * Carries the fields of a request record as Gson maps them to and from JSON under the
 * @SerializedName keys, with getters and setters that only store and return values. clientId is
 * the one Integer; the rest, dates and status included, are Strings with no format checks.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelSOARequest {
    /**
     * With Gson's default settings a null field is left out of the serialized JSON rather than
     * written as null, so any setter not called before serialization drops that key from the
     * request body.
     */
    @SerializedName("channel")
    @Expose
    private String channel;

    /**
     * Boxed Integer, so it can be null; unboxing a null clientId into an int throws
     * NullPointerException.
     */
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
