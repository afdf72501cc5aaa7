/*
 * Wraps one margin response page: a list of ModelMI_Data records, a second list of
 * ModelMI_TM_ListData entries, the as-on date and paging counts, all filled by Gson from the JSON
 * keys named in @SerializedName.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelMI_List {
    /**
     * The field name differs from its JSON key marginInfoList and from its accessor pair
     * getMarginInfoList/setMarginInfoList; only the key matters to Gson.
     */
    @SerializedName("marginInfoList")
    @Expose
    private List<ModelMI_Data> modelMIDataList;

    @SerializedName("posAsOnDate")
    @Expose
    private String         posAsOnDate;

    /**
     * Integer rather than int, so an absent key leaves null and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("totalPages")
    @Expose
    private Integer        totalPages;

    @SerializedName("totalElements")
    @Expose
    private Integer        totalElements;

    @SerializedName("marginInfoTmnList")
    @Expose
    private List<ModelMI_TM_ListData> marginInfoTmnList;

    public List<ModelMI_Data> getMarginInfoList() {
        return modelMIDataList;
    }

    public List<ModelMI_TM_ListData> getMarginInfoTmnList() {
        return marginInfoTmnList;
    }

    public String getPosAsOnDate() {
        return posAsOnDate;
    }

    public Integer getTotalElements() {
        return totalElements;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setMarginInfoList(List<ModelMI_Data> modelMIDataList) {
        this.modelMIDataList = modelMIDataList;
    }

    public void setMarginInfoTmnList(List<ModelMI_TM_ListData> marginInfoTmnList) {
        this.marginInfoTmnList = marginInfoTmnList;
    }

    public void setPosAsOnDate(String posAsOnDate) {
        this.posAsOnDate = posAsOnDate;
    }

    public void setTotalElements(Integer totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }
}
