/*
 * Holds one tmCode and tmName pair bound by Gson; toString returns tmName, so anything rendering
 * these objects by their string form shows the name while tmCode stays available through its
 * getter.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelOP_TM_ListData {
    @SerializedName("tmCode")
    @Expose
    private String tmCode;

    @SerializedName("tmName")
    @Expose
    private String tmName;

    public String getTmCode() {
        return tmCode;
    }

    public String getTmName() {
        return tmName;
    }

    public void setTmCode(String tmCode) {
        this.tmCode = tmCode;
    }

    public void setTmName(String tmName) {
        this.tmName = tmName;
    }
    @NonNull
    @Override
    public String toString() {
        return tmName;
    }
}
