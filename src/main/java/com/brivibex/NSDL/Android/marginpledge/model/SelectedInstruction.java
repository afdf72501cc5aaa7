/*
 * Pairs an instrId with a cmsId as two Strings for one chosen instruction. Unlike
 * PendingInstructionList, which stores both as Long, this class needs them converted to text
 * before construction.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

public class SelectedInstruction {

    private String instrId, cmsId;

    public SelectedInstruction(String instrid, String cmsid) {
        this.instrId = instrid;
        this.cmsId = cmsid;

    }

    public String getCmsId() {
        return cmsId;
    }

    public String getInstrId() {
        return instrId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }

    public void setInstrId(String instrId) {
        this.instrId = instrId;
    }

    /**
     * Produces only the instrId, so a null id prints as "null".
     */
    @Override
    public String toString() {
        return "" + this.instrId;
    }
}
