/*
 * Maps a JSON object holding an evid and a resolution_dtl array of ResolutionDtl entries. Each
 * entry pairs an opid and a resid with a votes value, all kept as strings. Accessors pass values
 * through unchanged.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitionDataEvotingPojo implements Serializable {

    @SerializedName("evid")
    @Expose
    private String evid;
    /**
     * The key is resolution_dtl while the field is camelCase, so the annotation must stay. The
     * field is null until set.
     */
    @SerializedName("resolution_dtl")
    @Expose
    private ArrayList<ResolutionDtl> resolutionDtl = null;

    public String getEvid() {
        return evid;
    }

    public ArrayList<ResolutionDtl> getResolutionDtl() {
        return resolutionDtl;
    }

    public void setEvid(String evid) {
        this.evid = evid;
    }

    public void setResolutionDtl(ArrayList<ResolutionDtl> resolutionDtl) {
        this.resolutionDtl = resolutionDtl;
    }

    public class ResolutionDtl implements Serializable {

        @SerializedName("opid")
        @Expose
        private String opid;
        @SerializedName("resid")
        @Expose
        private String resid;
        /**
         * Votes is a string, so numeric use needs parsing by the caller.
         */
        @SerializedName("votes")
        @Expose
        private String votes;

        public String getOpid() {
            return opid;
        }

        public String getResid() {
            return resid;
        }

        public String getVotes() {
            return votes;
        }

        public void setOpid(String opid) {
            this.opid = opid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setVotes(String votes) {
            this.votes = votes;
        }

    }
}
