/*
 * Wraps one page of an open-positions response: the openPosInfoList records, the openPosInfoTmList
 * entries, the as-on date and totalPages, each bound by Gson from its @SerializedName key.
 */
package com.brivibex.NSDL.Android.open_positions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelOP_List {
    /**
     * Field name modelMIDataList differs from both its JSON key and its accessors
     * getOpenPosList/setOpenPosList; Gson binds by the key.
     */
    @SerializedName("openPosInfoList")
    @Expose
    private List<ModelOP_Data> modelMIDataList;

    @SerializedName("posAsOnDate")
    @Expose
    private String             posAsOnDate;

    /**
     * Boxed Integer: null when the key is missing, so unboxing it throws NullPointerException.
     */
    @SerializedName("totalPages")
    @Expose
    private Integer            totalPages;

    @SerializedName("openPosInfoTmList")
    @Expose
    private List<ModelOP_TM_ListData> openPosTmList;

    public List<ModelOP_Data> getOpenPosList() {
        return modelMIDataList;
    }

    public List<ModelOP_TM_ListData> getOpenPosTmList() {
        return openPosTmList;
    }

    public String getPosAsOnDate() {
        return posAsOnDate;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setOpenPosList(List<ModelOP_Data> modelMIDataList) {
        this.modelMIDataList = modelMIDataList;
    }

    public void setOpenPosTmList(List<ModelOP_TM_ListData> openPosTmList) {
        this.openPosTmList = openPosTmList;
    }

    public void setPosAsOnDate(String posAsOnDate) {
        this.posAsOnDate = posAsOnDate;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }
}
