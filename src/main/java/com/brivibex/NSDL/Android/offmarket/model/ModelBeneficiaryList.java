/*
 * Gson-mapped record for one entry in a beneficiary list, built from a JSON object whose keys
 * match the @SerializedName values. It adds one extra flag, isChecked, that no @SerializedName
 * names and that only the app's own code sets. Every mapped field except panCount is a String, so
 * dates, timestamps and codes arrive as raw text and are never parsed here. Getters and setters
 * read and write the fields directly with no checks, so a key missing from the JSON simply leaves
 * its field null.
 */
package com.brivibex.NSDL.Android.offmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelBeneficiaryList {
    private boolean isChecked=false;

    @SerializedName("accType")
    @Expose
    private String accType;
    /**
     * benDpId and benClientId are kept as separate strings with no cross-check between them.
     */
    @SerializedName("benClientId")
    @Expose
    private String benClientId;
    @SerializedName("benDpId")
    @Expose
    private String benDpId;
    @SerializedName("benErrCode")
    @Expose
    private String benErrCode;
    @SerializedName("benName")
    @Expose
    private String benName;
    @SerializedName("benPan")
    @Expose
    private String benPan;
    @SerializedName("benUserId")
    @Expose
    private String benUserId;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("creatnAuthId")
    @Expose
    private String creatnAuthId;
    /**
     * creatnDate and creatnTimestamp are distinct keys held as unparsed text, so comparing or
     * sorting by them needs parsing by the caller, in whatever format the JSON carries.
     */
    @SerializedName("creatnDate")
    @Expose
    private String creatnDate;
    @SerializedName("creatnTimestamp")
    @Expose
    private String creatnTimestamp;
    /**
     * deRgstrnDate is a separate key from rgstrnDate further down; each is filled only from its
     * own key.
     */
    @SerializedName("deRgstrnDate")
    @Expose
    private String deRgstrnDate;
    @SerializedName("dpId")
    @Expose
    private String dpId;
    /**
     * flag, like status below, is free text; no allowed values are enforced here.
     */
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("instrType")
    @Expose
    private String instrType;
    /**
     * Boxed Integer rather than int, so an absent or null panCount key gives null, not 0; unboxing
     * it without a null check throws NullPointerException.
     */
    @SerializedName("panCount")
    @Expose
    private Integer panCount;
    /**
     * rebenClientId and rebenDpId are mapped independently of benClientId and benDpId; this class
     * never copies one pair into the other.
     */
    @SerializedName("rebenClientId")
    @Expose
    private String rebenClientId;
    @SerializedName("rebenDpId")
    @Expose
    private String rebenDpId;
    @SerializedName("rgstrnDate")
    @Expose
    private String rgstrnDate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updtnAuthId")
    @Expose
    private String updtnAuthId;
    @SerializedName("updtnDate")
    @Expose
    private String updtnDate;
    @SerializedName("updtnTimestamp")
    @Expose
    private String updtnTimestamp;
    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * Bean-style accessor pair: the getter is isChecked() and the setter setChecked(), so tools
     * that follow that naming see a property called checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getBenClientId() {
        return benClientId;
    }

    public void setBenClientId(String benClientId) {
        this.benClientId = benClientId;
    }

    public String getBenDpId() {
        return benDpId;
    }

    public void setBenDpId(String benDpId) {
        this.benDpId = benDpId;
    }

    public String getBenErrCode() {
        return benErrCode;
    }

    public void setBenErrCode(String benErrCode) {
        this.benErrCode = benErrCode;
    }

    public String getBenName() {
        return benName;
    }

    public void setBenName(String benName) {
        this.benName = benName;
    }

    public String getBenPan() {
        return benPan;
    }

    public void setBenPan(String benPan) {
        this.benPan = benPan;
    }

    public String getBenUserId() {
        return benUserId;
    }

    public void setBenUserId(String benUserId) {
        this.benUserId = benUserId;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCreatnAuthId() {
        return creatnAuthId;
    }

    public void setCreatnAuthId(String creatnAuthId) {
        this.creatnAuthId = creatnAuthId;
    }

    public String getCreatnDate() {
        return creatnDate;
    }

    public void setCreatnDate(String creatnDate) {
        this.creatnDate = creatnDate;
    }

    public String getCreatnTimestamp() {
        return creatnTimestamp;
    }

    public void setCreatnTimestamp(String creatnTimestamp) {
        this.creatnTimestamp = creatnTimestamp;
    }

    public String getDeRgstrnDate() {
        return deRgstrnDate;
    }

    public void setDeRgstrnDate(String deRgstrnDate) {
        this.deRgstrnDate = deRgstrnDate;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInstrType() {
        return instrType;
    }

    public void setInstrType(String instrType) {
        this.instrType = instrType;
    }

    public Integer getPanCount() {
        return panCount;
    }

    public void setPanCount(Integer panCount) {
        this.panCount = panCount;
    }

    public String getRebenClientId() {
        return rebenClientId;
    }

    public void setRebenClientId(String rebenClientId) {
        this.rebenClientId = rebenClientId;
    }

    public String getRebenDpId() {
        return rebenDpId;
    }

    public void setRebenDpId(String rebenDpId) {
        this.rebenDpId = rebenDpId;
    }

    public String getRgstrnDate() {
        return rgstrnDate;
    }

    public void setRgstrnDate(String rgstrnDate) {
        this.rgstrnDate = rgstrnDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdtnAuthId() {
        return updtnAuthId;
    }

    public void setUpdtnAuthId(String updtnAuthId) {
        this.updtnAuthId = updtnAuthId;
    }

    public String getUpdtnDate() {
        return updtnDate;
    }

    public void setUpdtnDate(String updtnDate) {
        this.updtnDate = updtnDate;
    }

    public String getUpdtnTimestamp() {
        return updtnTimestamp;
    }

    public void setUpdtnTimestamp(String updtnTimestamp) {
        this.updtnTimestamp = updtnTimestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
