/*
 * Maps a JSON reply holding a status string and an array under the key List, where each element
 * gives an ISIN, its description, an integer EspCode, vote start and end date strings and a vote
 * status. Gson fills the outer ArrayList with instances of the inner List class, and when the key
 * is missing the list stays null.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EvotingNewPojoCdsl implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("List")
    private ArrayList<List> list = null;

    public ArrayList<List> getList() {
        return list;
    }

    public String getStatus() {
        return status;
    }

    public void setList(ArrayList<List> list) {
        this.list = list;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so each instance carries a hidden reference to an enclosing
     * EvotingNewPojoCdsl, and Java serialization of an element also writes that enclosing object.
     */
    public class List implements Serializable {
        @Expose
        @SerializedName("ISIN")
        private String isin;
        @Expose
        @SerializedName("ISINDesc")
        private String iSINDesc;
        /**
         * Boxed Integer: it is null when EspCode is absent, and unboxing it to int then throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("EspCode")
        private Integer espCode;
        @Expose
        @SerializedName("VoteStartDate")
        private String voteStartDate;
        @Expose
        @SerializedName("VoteEndDate")
        private String voteEndDate;
        @Expose
        @SerializedName("VoteStat")
        private String VoteStat;

        public Integer getEspCode() {
            return espCode;
        }

        public String getISINDesc() {
            return iSINDesc;
        }

        public String getIsin() {
            return isin;
        }

        public String getVoteEndDate() {
            return voteEndDate;
        }

        public String getVoteStartDate() {
            return voteStartDate;
        }

        public String getVoteStat() {
            return VoteStat;
        }

        public void setEspCode(Integer espCode) {
            this.espCode = espCode;
        }

        public void setISINDesc(String iSINDesc) {
            this.iSINDesc = iSINDesc;
        }

        public void setIsin(String isin) {
            this.isin = isin;
        }

        public void setVoteEndDate(String voteEndDate) {
            this.voteEndDate = voteEndDate;
        }

        public void setVoteStartDate(String voteStartDate) {
            this.voteStartDate = voteStartDate;
        }
    }
}
