/*
 * Wraps only the marginInfoTmnList array of a JSON response, the same key ModelMI_List also binds,
 * for payloads that carry that list alone; the list stays null when the key is absent.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelMI_TM_List {
    @SerializedName("marginInfoTmnList")
    @Expose
    private List<ModelMI_TM_ListData> marginInfoTmnList;

    public List<ModelMI_TM_ListData> getMarginInfoTmnList() {
        return marginInfoTmnList;
    }

    public void setMarginInfoTmnList(List<ModelMI_TM_ListData> marginInfoTmnList) {
        this.marginInfoTmnList = marginInfoTmnList;
    }
}
