/*
 * Gson maps the isinList array of the reply to a list of ModelISINData; the list is null when the
 * field is absent.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ISIN list response (function 6013).
 */
public class ModelISINList {
    @SerializedName("isinList")
    @Expose
    private List<ModelISINData> modelISINList;

    public List<ModelISINData> getModelISINList() {
        return modelISINList;
    }
}
