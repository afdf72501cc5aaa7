/*
 * Holds a list of resolution entries mapped from the "resarr" key, each entry carrying its own
 * list of option entries from "optarr". Alongside the mapped fields, each Resarr also carries four
 * plain fields (voteCount, voted, votedOption, focus) that have no @SerializedName or @Expose.
 * These four are set and read through their own accessors. Both nested types are inner classes, so
 * serializing one also serializes the enclosing ResolutionPOJO and everything it holds.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResolutionPOJO implements Serializable {


/**
 * Null when the key is absent, so callers must check before iterating.
 */
@SerializedName("resarr")
@Expose
private ArrayList<Resarr> resarr = null;


public ArrayList<Resarr> getResarr() {
return resarr;
}

public void setResarr(ArrayList<Resarr> resarr) {
this.resarr = resarr;
}

    public class Optarr implements Serializable {

        @SerializedName("optvt")
        @Expose
        private String optvt;
        @SerializedName("optdesc")
        @Expose
        private String optdesc;
        /**
         * Boxed Integer: it is null when the key is missing, and Gson rejects a fractional JSON
         * number such as 1.5 here with a parsing exception.
         */
        @SerializedName("optvtcnt")
        @Expose
        private Integer optvtcnt;
        @SerializedName("optid")
        @Expose
        private String optid;
        @SerializedName("optnm")
        @Expose
        private String optnm;

        public String getOptvt() {
            return optvt;
        }

        public String getOptdesc() {
            return optdesc;
        }

        public Integer getOptvtcnt() {
            return optvtcnt;
        }

        public String getOptid() {
            return optid;
        }

        public String getOptnm() {
            return optnm;
        }

        public void setOptvt(String optvt) {
            this.optvt = optvt;
        }

        public void setOptdesc(String optdesc) {
            this.optdesc = optdesc;
        }

        public void setOptvtcnt(Integer optvtcnt) {
            this.optvtcnt = optvtcnt;
        }

        public void setOptid(String optid) {
            this.optid = optid;
        }

        public void setOptnm(String optnm) {
            this.optnm = optnm;
        }

    }

    public class Resarr implements Serializable {

        @SerializedName("opflg")
        @Expose
        private String opflg;
        @SerializedName("redesc")
        @Expose
        private String redesc;
        @SerializedName("renm")
        @Expose
        private String renm;
        /**
         * Typed Object, so Gson stores whatever JSON type arrives: a string becomes a String, a
         * number a Double, an object a map and an array a list. Callers must check the type before
         * casting.
         */
        @SerializedName("resnfil")
        @Expose
        private Object resnfil;
        @SerializedName("vtopid")
        @Expose
        private String vtopid;
        @SerializedName("resnid")
        @Expose
        private String resnid;
        @SerializedName("vtst")
        @Expose
        private String vtst;
        @SerializedName("vtcst")
        @Expose
        private String vtcst;
        /**
         * Null when the key is absent; an empty JSON array gives an empty list.
         */
        @SerializedName("optarr")
        @Expose
        private ArrayList<Optarr> optarr = null;
        private String voteCount="200.00";
        /**
         * False until setVoted is called; not part of the annotated mapping.
         */
        private boolean voted;

        public String getVotedOption() {
            return votedOption;
        }

        public String getVoteCount() {
            return voteCount;
        }

        public boolean getVoted() {
            return voted;
        }

        public void setVotedOption(String votedOption) {
            this.votedOption = votedOption;
        }

        /**
         * Starts as the empty string rather than null, so comparing it with equals needs no null
         * check unless setVotedOption is given null.
         */
        private String votedOption = "";

        /**
         * The parameter name differs from the field it sets; the value replaces voteCount as
         * given, with no format check.
         */
        public void setVoteCount(String votedNo) {
            this.voteCount = votedNo;
        }

        public void setVoted(boolean voted) {
            this.voted = voted;
        }

        public String getOpflg() {
            return opflg;
        }

        public String getRedesc() {
            return redesc;
        }

        public String getRenm() {
            return renm;
        }

        public Object getResnfil() {
            return resnfil;
        }

        public String getVtopid() {
            return vtopid;
        }

        public String getResnid() {
            return resnid;
        }

        public String getVtst() {
            return vtst;
        }

        public String getVtcst() {
            return vtcst;
        }

        public ArrayList<Optarr> getOptarr() {
            return optarr;
        }

        public void setOpflg(String opflg) {
            this.opflg = opflg;
        }

        public void setRedesc(String redesc) {
            this.redesc = redesc;
        }

        public void setRenm(String renm) {
            this.renm = renm;
        }

        public void setResnfil(Object resnfil) {
            this.resnfil = resnfil;
        }

        public void setVtopid(String vtopid) {
            this.vtopid = vtopid;
        }

        public void setResnid(String resnid) {
            this.resnid = resnid;
        }

        public void setVtst(String vtst) {
            this.vtst = vtst;
        }

        public void setVtcst(String vtcst) {
            this.vtcst = vtcst;
        }

        public void setOptarr(ArrayList<Optarr> optarr) {
            this.optarr = optarr;
        }

        /**
         * False until setFocus is called; like voted, it carries no mapping annotation.
         */
        private boolean focus=false;

        public void setFocus(boolean focus){
            this.focus=focus;
        }
        public boolean getFocus(){
            return focus;
        }

    }
}
