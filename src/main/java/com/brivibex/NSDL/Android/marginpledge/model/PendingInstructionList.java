/*
 * Holds one pending instruction record as Gson reads it from a JSON reply, plus a selection flag
 * that the app keeps for itself. Gson fills each private field directly from the JSON key named in
 * its @SerializedName. The getters and setters only read and write those fields, with no checking
 * or conversion. A key that is absent or JSON null leaves its field null. Because the class has
 * the implicit no-argument constructor that Gson uses, the field initializers run, so every
 * freshly parsed record starts unselected.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingInstructionList {

    /**
     * Typed Object, so Gson's default handling keeps a JSON string as String, a number as Double,
     * an object as a map and an array as a list. Callers must check the runtime type before
     * casting, and the same holds for every other Object field in this class.
     */
    @SerializedName("accRejFlag")
    @Expose
    private Object accRejFlag;

    /**
     * This date, and the timestamp fields below, stay as the raw JSON text. Nothing here parses
     * them or checks their format, so any date logic must parse them and handle a null or
     * malformed value itself.
     */
    @SerializedName("agreementClsDate")
    @Expose
    private String agreementClsDate;

    @SerializedName("agreementNo")
    @Expose
    private String agreementNo;

    /**
     * Declared Object, while origBpInstrId below is Long. Comparing the two needs a type check and
     * a conversion first, because a JSON number here arrives as Double (for example 42.0), which
     * does not equal a Long 42.
     */
    @SerializedName("bpInstructionId")
    @Expose
    private Object bpInstructionId;

    @SerializedName("capTimestamp")
    @Expose
    private String capTimestamp;

    @SerializedName("ccId")
    @Expose
    private Object ccId;

    @SerializedName("ccName")
    @Expose
    private Object ccName;

    @SerializedName("channelInd")
    @Expose
    private String channelInd;

    @SerializedName("clsrType")
    @Expose
    private Object clsrType;

    @SerializedName("cmId")
    @Expose
    private Object cmId;

    /**
     * A boxed Long that stays null when the key is missing, so unboxing it to a primitive long
     * throws NullPointerException. SelectedInstruction holds this value as a String, so it has to
     * be converted when one is built from this record.
     */
    @SerializedName("cmsId")
    @Expose
    private Long cmsId;

    /**
     * An amount typed Object. A JSON number arrives as Double and a quoted number arrives as
     * String, so code that sums or formats it has to handle both shapes.
     */
    @SerializedName("considerationAmount")
    @Expose
    private Object considerationAmount;

    @SerializedName("cpId")
    @Expose
    private Object cpId;

    /**
     * Long here but String in PledgorDetails, so values read through the two classes need a
     * conversion before they can be compared or copied across.
     */
    @SerializedName("exchangeCode")
    @Expose
    private Long exchangeCode;

    @SerializedName("initiatedBy")
    @Expose
    private String initiatedBy;

    /**
     * Like cmsId, this is a boxed Long that may be null, and SelectedInstruction stores it as a
     * String. Gson's Long handling accepts a JSON number or a numeric string here, but it fails
     * the whole parse on a fractional value such as 3.5.
     */
    @SerializedName("instrId")
    @Expose
    private Long instrId;

    @SerializedName("invUcc")
    @Expose
    private String invUcc;

    @SerializedName("isin")
    @Expose
    private String isin;

    @SerializedName("isinDesc")
    @Expose
    private String isinDesc;

    @SerializedName("lckReleaseDate")
    @Expose
    private Object lckReleaseDate;

    @SerializedName("lckRsncode")
    @Expose
    private Long lckRsncode;

    @SerializedName("linkingCmsId")
    @Expose
    private Long linkingCmsId;

    /**
     * A numeric status kept beside the text in marginPledgTxnStatusDesc. The two fields are filled
     * independently from the JSON, and nothing in this class keeps them consistent or maps one to
     * the other.
     */
    @SerializedName("marginPledgTxnStatus")
    @Expose
    private Long marginPledgTxnStatus;

    @SerializedName("marginPledgTxnStatusDesc")
    @Expose
    private String marginPledgTxnStatusDesc;

    @SerializedName("mrgnInd")
    @Expose
    private String mrgnInd;

    /**
     * This quantity and the other quantity fields typed Object arrive from a JSON number as
     * Double, so a whole count of 10 prints as 10.0 unless the caller converts it first.
     */
    @SerializedName("openQty")
    @Expose
    private Object openQty;

    @SerializedName("origBpInstrId")
    @Expose
    private Long origBpInstrId;

    @SerializedName("pledgeId")
    @Expose
    private Long pledgeId;

    @SerializedName("pledgeeClientId")
    @Expose
    private String pledgeeClientId;

    @SerializedName("pledgeeClientName")
    @Expose
    private String pledgeeClientName;

    @SerializedName("pledgeeDpId")
    @Expose
    private String pledgeeDpId;

    @SerializedName("pledgeeDpName")
    @Expose
    private String pledgeeDpName;

    @SerializedName("pledgeeId")
    @Expose
    private Object pledgeeId;

    @SerializedName("pledgeeName")
    @Expose
    private Object pledgeeName;

    @SerializedName("pledgeeType")
    @Expose
    private String pledgeeType;

    /**
     * Long here although PledgorDetails keeps the same pledgorClientId key as a String. Moving a
     * value between the two types therefore needs an explicit conversion, and a null here cannot
     * be unboxed.
     */
    @SerializedName("pledgorClientId")
    @Expose
    private Long pledgorClientId;

    @SerializedName("pledgorClientName")
    @Expose
    private String pledgorClientName;

    @SerializedName("pledgorDpId")
    @Expose
    private String pledgorDpId;

    @SerializedName("pledgorDpName")
    @Expose
    private String pledgorDpName;

    @SerializedName("pledgorType")
    @Expose
    private String pledgorType;

    @SerializedName("prtyFlag")
    @Expose
    private Long prtyFlag;

    /**
     * The four numbered reason slots and rjctnRsnCode further down are separate Object fields. No
     * code here combines them or picks the first non-null one, so callers must inspect each one.
     */
    @SerializedName("rejtRsnCode1")
    @Expose
    private Object rejtRsnCode1;

    @SerializedName("rejtRsnCode2")
    @Expose
    private Object rejtRsnCode2;

    @SerializedName("rejtRsnCode3")
    @Expose
    private Object rejtRsnCode3;

    @SerializedName("rejtRsnCode4")
    @Expose
    private Object rejtRsnCode4;

    @SerializedName("remark")
    @Expose
    private String remark;

    @SerializedName("repledgeInvokedQuantity")
    @Expose
    private Object repledgeInvokedQuantity;

    @SerializedName("repledgeQuantity")
    @Expose
    private Object repledgeQuantity;

    /**
     * Unlike the other quantities, which are Object, the requested quantity is a String. Any
     * arithmetic needs parsing first, and text such as "12.0" makes Long.parseLong throw
     * NumberFormatException in the caller.
     */
    @SerializedName("requestedQty")
    @Expose
    private String requestedQty;

    @SerializedName("rjctnRsnCode")
    @Expose
    private Object rjctnRsnCode;

    @SerializedName("segment")
    @Expose
    private String segment;

    /**
     * Long here, String in PledgeeDetails and Integer in PledgorDetails. Matching a segment across
     * these models therefore means converting all of them to one type first.
     */
    @SerializedName("segmentId")
    @Expose
    private Long segmentId;

    @SerializedName("senderRefNum1")
    @Expose
    private Object senderRefNum1;

    @SerializedName("senderRefNum2")
    @Expose
    private Object senderRefNum2;

    @SerializedName("srcDpId")
    @Expose
    private Object srcDpId;

    @SerializedName("stmpDtyFlag")
    @Expose
    private Object stmpDtyFlag;

    @SerializedName("tblSource")
    @Expose
    private Object tblSource;

    @SerializedName("tmId")
    @Expose
    private String tmId;

    /**
     * With a JSON value of 150, this field holds the Double 150.0. Casting it straight to Long
     * throws ClassCastException, so callers should go through Number.
     */
    @SerializedName("totalClsQty")
    @Expose
    private Object totalClsQty;

    @SerializedName("totalInvokeQty")
    @Expose
    private Object totalInvokeQty;

    @SerializedName("transactionExecutionDt")
    @Expose
    private String transactionExecutionDt;

    @SerializedName("transactionMethod")
    @Expose
    private String transactionMethod;

    @SerializedName("transactionTypeDesc")
    @Expose
    private String transactionTypeDesc;

    @SerializedName("updationTime")
    @Expose
    private String updationTime;

    /**
     * Each getter returns the stored reference unchanged. Object fields come back with whatever
     * runtime type Gson chose at parse time, and Long fields may be null.
     */
    public Object getAccRejFlag() {
        return accRejFlag;
    }

    public String getAgreementClsDate() {
        return agreementClsDate;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public Object getBpInstructionId() {
        return bpInstructionId;
    }

    public String getCapTimestamp() {
        return capTimestamp;
    }

    public Object getCcId() {
        return ccId;
    }

    public Object getCcName() {
        return ccName;
    }

    public String getChannelInd() {
        return channelInd;
    }

    public Object getClsrType() {
        return clsrType;
    }

    public Object getCmId() {
        return cmId;
    }

    public Long getCmsId() {
        return cmsId;
    }

    public Object getConsiderationAmount() {
        return considerationAmount;
    }

    public Object getCpId() {
        return cpId;
    }

    public Long getExchangeCode() {
        return exchangeCode;
    }

    public String getInitiatedBy() {
        return initiatedBy;
    }

    public Long getInstrId() {
        return instrId;
    }

    public String getInvUcc() {
        return invUcc;
    }

    public String getIsin() {
        return isin;
    }

    public String getIsinDesc() {
        return isinDesc;
    }

    public Object getLckReleaseDate() {
        return lckReleaseDate;
    }

    public Long getLckRsncode() {
        return lckRsncode;
    }

    public Long getLinkingCmsId() {
        return linkingCmsId;
    }

    public Long getMarginPledgTxnStatus() {
        return marginPledgTxnStatus;
    }

    public String getMarginPledgTxnStatusDesc() {
        return marginPledgTxnStatusDesc;
    }

    public String getMrgnInd() {
        return mrgnInd;
    }

    public Object getOpenQty() {
        return openQty;
    }

    public Long getOrigBpInstrId() {
        return origBpInstrId;
    }

    public Long getPledgeId() {
        return pledgeId;
    }

    public String getPledgeeClientId() {
        return pledgeeClientId;
    }

    public String getPledgeeClientName() {
        return pledgeeClientName;
    }

    public String getPledgeeDpId() {
        return pledgeeDpId;
    }

    public String getPledgeeDpName() {
        return pledgeeDpName;
    }

    public Object getPledgeeId() {
        return pledgeeId;
    }

    public Object getPledgeeName() {
        return pledgeeName;
    }

    public String getPledgeeType() {
        return pledgeeType;
    }

    public Long getPledgorClientId() {
        return pledgorClientId;
    }

    public String getPledgorClientName() {
        return pledgorClientName;
    }

    public String getPledgorDpId() {
        return pledgorDpId;
    }

    public String getPledgorDpName() {
        return pledgorDpName;
    }

    public String getPledgorType() {
        return pledgorType;
    }

    public Long getPrtyFlag() {
        return prtyFlag;
    }

    public Object getRejtRsnCode1() {
        return rejtRsnCode1;
    }

    public Object getRejtRsnCode2() {
        return rejtRsnCode2;
    }

    public Object getRejtRsnCode3() {
        return rejtRsnCode3;
    }

    public Object getRejtRsnCode4() {
        return rejtRsnCode4;
    }

    public String getRemark() {
        return remark;
    }

    public Object getRepledgeInvokedQuantity() {
        return repledgeInvokedQuantity;
    }

    public Object getRepledgeQuantity() {
        return repledgeQuantity;
    }

    public String getRequestedQty() {
        return requestedQty;
    }

    public Object getRjctnRsnCode() {
        return rjctnRsnCode;
    }

    public String getSegment() {
        return segment;
    }

    public Long getSegmentId() {
        return segmentId;
    }

    public Object getSenderRefNum1() {
        return senderRefNum1;
    }

    public Object getSenderRefNum2() {
        return senderRefNum2;
    }

    public Object getSrcDpId() {
        return srcDpId;
    }

    public Object getStmpDtyFlag() {
        return stmpDtyFlag;
    }

    public Object getTblSource() {
        return tblSource;
    }

    public String getTmId() {
        return tmId;
    }

    public Object getTotalClsQty() {
        return totalClsQty;
    }

    public Object getTotalInvokeQty() {
        return totalInvokeQty;
    }

    public String getTransactionExecutionDt() {
        return transactionExecutionDt;
    }

    public String getTransactionMethod() {
        return transactionMethod;
    }

    public String getTransactionTypeDesc() {
        return transactionTypeDesc;
    }

    public String getUpdationTime() {
        return updationTime;
    }

    /**
     * Each setter overwrites its field without any checks and accepts null. When Gson serializes
     * with its default settings, null fields are left out of the output entirely rather than
     * written as JSON null.
     */
    public void setAccRejFlag(Object accRejFlag) {
        this.accRejFlag = accRejFlag;
    }

    public void setAgreementClsDate(String agreementClsDate) {
        this.agreementClsDate = agreementClsDate;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public void setBpInstructionId(Object bpInstructionId) {
        this.bpInstructionId = bpInstructionId;
    }

    public void setCapTimestamp(String capTimestamp) {
        this.capTimestamp = capTimestamp;
    }

    public void setCcId(Object ccId) {
        this.ccId = ccId;
    }

    public void setCcName(Object ccName) {
        this.ccName = ccName;
    }

    public void setChannelInd(String channelInd) {
        this.channelInd = channelInd;
    }

    public void setClsrType(Object clsrType) {
        this.clsrType = clsrType;
    }

    public void setCmId(Object cmId) {
        this.cmId = cmId;
    }

    public void setCmsId(Long cmsId) {
        this.cmsId = cmsId;
    }

    public void setConsiderationAmount(Object considerationAmount) {
        this.considerationAmount = considerationAmount;
    }

    public void setCpId(Object cpId) {
        this.cpId = cpId;
    }

    public void setExchangeCode(Long exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setInitiatedBy(String initiatedBy) {
        this.initiatedBy = initiatedBy;
    }

    public void setInstrId(Long instrId) {
        this.instrId = instrId;
    }

    public void setInvUcc(String invUcc) {
        this.invUcc = invUcc;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setIsinDesc(String isinDesc) {
        this.isinDesc = isinDesc;
    }

    public void setLckReleaseDate(Object lckReleaseDate) {
        this.lckReleaseDate = lckReleaseDate;
    }

    public void setLckRsncode(Long lckRsncode) {
        this.lckRsncode = lckRsncode;
    }

    public void setLinkingCmsId(Long linkingCmsId) {
        this.linkingCmsId = linkingCmsId;
    }

    public void setMarginPledgTxnStatus(Long marginPledgTxnStatus) {
        this.marginPledgTxnStatus = marginPledgTxnStatus;
    }

    public void setMarginPledgTxnStatusDesc(String marginPledgTxnStatusDesc) {
        this.marginPledgTxnStatusDesc = marginPledgTxnStatusDesc;
    }

    public void setMrgnInd(String mrgnInd) {
        this.mrgnInd = mrgnInd;
    }

    public void setOpenQty(Object openQty) {
        this.openQty = openQty;
    }

    public void setOrigBpInstrId(Long origBpInstrId) {
        this.origBpInstrId = origBpInstrId;
    }

    public void setPledgeId(Long pledgeId) {
        this.pledgeId = pledgeId;
    }

    public void setPledgeeClientId(String pledgeeClientId) {
        this.pledgeeClientId = pledgeeClientId;
    }

    public void setPledgeeClientName(String pledgeeClientName) {
        this.pledgeeClientName = pledgeeClientName;
    }

    public void setPledgeeDpId(String pledgeeDpId) {
        this.pledgeeDpId = pledgeeDpId;
    }

    public void setPledgeeDpName(String pledgeeDpName) {
        this.pledgeeDpName = pledgeeDpName;
    }

    public void setPledgeeId(Object pledgeeId) {
        this.pledgeeId = pledgeeId;
    }

    public void setPledgeeName(Object pledgeeName) {
        this.pledgeeName = pledgeeName;
    }

    public void setPledgeeType(String pledgeeType) {
        this.pledgeeType = pledgeeType;
    }

    public void setPledgorClientId(Long pledgorClientId) {
        this.pledgorClientId = pledgorClientId;
    }

    public void setPledgorClientName(String pledgorClientName) {
        this.pledgorClientName = pledgorClientName;
    }

    public void setPledgorDpId(String pledgorDpId) {
        this.pledgorDpId = pledgorDpId;
    }

    public void setPledgorDpName(String pledgorDpName) {
        this.pledgorDpName = pledgorDpName;
    }

    public void setPledgorType(String pledgorType) {
        this.pledgorType = pledgorType;
    }

    public void setPrtyFlag(Long prtyFlag) {
        this.prtyFlag = prtyFlag;
    }

    public void setRejtRsnCode1(Object rejtRsnCode1) {
        this.rejtRsnCode1 = rejtRsnCode1;
    }

    public void setRejtRsnCode2(Object rejtRsnCode2) {
        this.rejtRsnCode2 = rejtRsnCode2;
    }

    public void setRejtRsnCode3(Object rejtRsnCode3) {
        this.rejtRsnCode3 = rejtRsnCode3;
    }

    public void setRejtRsnCode4(Object rejtRsnCode4) {
        this.rejtRsnCode4 = rejtRsnCode4;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepledgeInvokedQuantity(Object repledgeInvokedQuantity) {
        this.repledgeInvokedQuantity = repledgeInvokedQuantity;
    }

    public void setRepledgeQuantity(Object repledgeQuantity) {
        this.repledgeQuantity = repledgeQuantity;
    }

    public void setRequestedQty(String requestedQty) {
        this.requestedQty = requestedQty;
    }

    public void setRjctnRsnCode(Object rjctnRsnCode) {
        this.rjctnRsnCode = rjctnRsnCode;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setSegmentId(Long segmentId) {
        this.segmentId = segmentId;
    }

    public void setSenderRefNum1(Object senderRefNum1) {
        this.senderRefNum1 = senderRefNum1;
    }

    public void setSenderRefNum2(Object senderRefNum2) {
        this.senderRefNum2 = senderRefNum2;
    }

    public void setSrcDpId(Object srcDpId) {
        this.srcDpId = srcDpId;
    }

    public void setStmpDtyFlag(Object stmpDtyFlag) {
        this.stmpDtyFlag = stmpDtyFlag;
    }

    public void setTblSource(Object tblSource) {
        this.tblSource = tblSource;
    }

    public void setTmId(String tmId) {
        this.tmId = tmId;
    }

    public void setTotalClsQty(Object totalClsQty) {
        this.totalClsQty = totalClsQty;
    }

    public void setTotalInvokeQty(Object totalInvokeQty) {
        this.totalInvokeQty = totalInvokeQty;
    }

    public void setTransactionExecutionDt(String transactionExecutionDt) {
        this.transactionExecutionDt = transactionExecutionDt;
    }

    public void setTransactionMethod(String transactionMethod) {
        this.transactionMethod = transactionMethod;
    }

    public void setTransactionTypeDesc(String transactionTypeDesc) {
        this.transactionTypeDesc = transactionTypeDesc;
    }

    public void setUpdationTime(String updationTime) {
        this.updationTime = updationTime;
    }


    private boolean Selected = false;

    /**
     * Gson works on fields rather than accessors, so this boolean-style getter name has no effect
     * on the JSON mapping.
     */
    public boolean isSelected() {
        return Selected;
    }

    /**
     * Changes only this object's in-memory flag. A record produced by a fresh parse starts at
     * false again, so any selection has to be carried over by the caller.
     */
    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
