/*
 * Maps a small JSON reply of four text keys, status, data, source_entity_id and url, onto String
 * fields through Gson, with plain getters and setters and no validation.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvotingEspCodePojo implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private String data;
    @Expose
    @SerializedName("source_entity_id")
    private String sourceEntityId;
    @Expose
    @SerializedName("url")
    private String url;

    public String getData() {
        return data;
    }

    public String getSourceEntityId() {
        return sourceEntityId;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSourceEntityId(String sourceEntityId) {
        this.sourceEntityId = sourceEntityId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
