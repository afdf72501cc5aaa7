/*
 * Gson model of the folio holdings reply's responseObject; folioList stays null when the key is
 * absent.
 */
package com.brivibex.NSDL.Android.mfcas.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The responseObject of the folio holdings response.
 */
public class ResponseObject {
    @SerializedName("folioList")
    @Expose
    private List<Folio> folioList;

    public List<Folio> getFolioList() {
        return folioList;
    }
}
