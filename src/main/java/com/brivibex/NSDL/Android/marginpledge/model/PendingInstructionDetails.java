/*
 * Gson model for one pending margin-pledge record. It combines a numeric instruction id with
 * nested instruction, pledgee and pledgor objects, which Gson builds from the matching JSON keys.
 * Any nested object is null when its key is absent, so callers chaining getters must check each
 * level.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingInstructionDetails {


    /**
     * A Long, so ids beyond the int range are kept. It is null when missing.
     */
    @SerializedName("instrId")
    @Expose
    private Long instrId;
    @SerializedName("instructionDetails")
    @Expose
    private InstructionDetails instructionDetails;
    /**
     * Declared as Object, so Gson builds a generic value from the JSON, such as a map, list,
     * string, number or boolean. Callers must inspect its type before use.
     */
    @SerializedName("marginPledgeWorkflow")
    @Expose
    private Object marginPledgeWorkflow;
    @SerializedName("pledgeeDetails")
    @Expose
    private PledgeeDetails pledgeeDetails;
    @SerializedName("pledgorDetails")
    @Expose
    private PledgorDetails pledgorDetails;

    public Long getInstrId() {
        return instrId;
    }

    public InstructionDetails getInstructionDetails() {
        return instructionDetails;
    }

    public Object getMarginPledgeWorkflow() {
        return marginPledgeWorkflow;
    }

    public PledgeeDetails getPledgeeDetails() {
        return pledgeeDetails;
    }

    public PledgorDetails getPledgorDetails() {
        return pledgorDetails;
    }

    public void setInstrId(Long instrId) {
        this.instrId = instrId;
    }

    public void setInstructionDetails(InstructionDetails instructionDetails) {
        this.instructionDetails = instructionDetails;
    }

    public void setMarginPledgeWorkflow(Object marginPledgeWorkflow) {
        this.marginPledgeWorkflow = marginPledgeWorkflow;
    }

    public void setPledgeeDetails(PledgeeDetails pledgeeDetails) {
        this.pledgeeDetails = pledgeeDetails;
    }

    public void setPledgorDetails(PledgorDetails pledgorDetails) {
        this.pledgorDetails = pledgorDetails;
    }
}
