/*
 * Gson-mapped response combining a list of ModelFetchPendingTrxnVOLst entries with one
 * ModelInstrHeaderDtlsVO header; each getter returns the stored reference as is.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelPendingTransactions {

    /**
     * Null until set or filled from a fetchPendingTrxnVOLst key; an absent key keeps it null, so
     * callers must null-check before iterating.
     */
    @SerializedName("fetchPendingTrxnVOLst")
    @Expose
    private List<ModelFetchPendingTrxnVOLst> modelFetchPendingTrxnVOLst = null;
    @SerializedName("instrHeaderDtlsVO")
    @Expose
    private ModelInstrHeaderDtlsVO modelInstrHeaderDtlsVO;

    public List<ModelFetchPendingTrxnVOLst> getFetchPendingTrxnVOLst() {
        return modelFetchPendingTrxnVOLst;
    }

    public void setFetchPendingTrxnVOLst(List<ModelFetchPendingTrxnVOLst> modelFetchPendingTrxnVOLst) {
        this.modelFetchPendingTrxnVOLst = modelFetchPendingTrxnVOLst;
    }

    public ModelInstrHeaderDtlsVO getInstrHeaderDtlsVO() {
        return modelInstrHeaderDtlsVO;
    }

    public void setInstrHeaderDtlsVO(ModelInstrHeaderDtlsVO modelInstrHeaderDtlsVO) {
        this.modelInstrHeaderDtlsVO = modelInstrHeaderDtlsVO;
    }

}
