/*
 * Gson maps the reply's data field to a list of ModelBeneficiaryList; the list is null when the
 * field is absent.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The beneficiary list response: its data array.
 */
public class ModelBeneficiaryListData {
    @SerializedName("data")
    @Expose
    private List<ModelBeneficiaryList> data;

    public List<ModelBeneficiaryList> getData() {
        return data;
    }
}
