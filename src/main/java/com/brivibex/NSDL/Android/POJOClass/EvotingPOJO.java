/*
 * Maps a JSON reply whose only key, evLst, is an array of entries that Gson reads into EvLst
 * objects. Each entry is a flat set of String fields named after short JSON keys such as vtAllow,
 * recdt, cylSt and cmp, plus one Integer, vac. None of the values are parsed or checked, so dates,
 * times and flags stay in the text form the server sends and are read back unchanged through the
 * getters.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EvotingPOJO implements Serializable {
    @Expose
    @SerializedName("evLst")
    private ArrayList<EvLst> evLst = null;

    public ArrayList<EvLst> getEvLst() {
        return evLst;
    }

    public void setEvLst(ArrayList<EvLst> evLst) {
        this.evLst = evLst;
    }

    /**
     * Declared static, unlike the inner element classes in EvotingNewPojoCdsl and MFListPojo, so
     * it can be created with new EvotingPOJO.EvLst() and needs no enclosing EvotingPOJO instance.
     */
    public static class EvLst {
        @Expose
        @SerializedName("vtAllow")
        private String vtAllow;
        /**
         * vac is the only boxed number in an entry: it is null when the key is absent, so compare
         * or unbox it only after a null check.
         */
        @Expose
        @SerializedName("vac")
        private Integer vac;
        @Expose
        @SerializedName("VoteStat")
        private String VoteStat;
        @Expose
        @SerializedName("recdt")
        private String recdt;
        @Expose
        @SerializedName("resdt")
        private String resdt;
        @Expose
        @SerializedName("isinNm")
        private String isinNm;
        @Expose
        @SerializedName("isin")
        private String isin;
        @Expose
        @SerializedName("hold")
        private String hold;
        @Expose
        @SerializedName("evTyp")
        private String evTyp;
        @Expose
        @SerializedName("evId")
        private String evId;
        /**
         * The five cyl-prefixed keys are separate JSON values each mapped to its own field; cylSt
         * and cylSttm, for example, are read independently and neither is derived from the other.
         */
        @Expose
        @SerializedName("cylStat")
        private String cylStat;
        @Expose
        @SerializedName("cylSttm")
        private String cylSttm;
        @Expose
        @SerializedName("cylSt")
        private String cylSt;
        @Expose
        @SerializedName("cylEdtm")
        private String cylEdtm;
        @Expose
        @SerializedName("cylEd")
        private String cylEd;
        @Expose
        @SerializedName("cmp")
        private String cmp;
        @Expose
        @SerializedName("vtrt")
        private String vtrt;

        public String getCmp() {
            return cmp;
        }

        public String getCylEd() {
            return cylEd;
        }

        public String getCylEdtm() {
            return cylEdtm;
        }

        public String getCylSt() {
            return cylSt;
        }

        public String getCylStat() {
            return cylStat;
        }

        public String getCylSttm() {
            return cylSttm;
        }

        public String getEvId() {
            return evId;
        }

        public String getEvTyp() {
            return evTyp;
        }

        public String getHold() {
            return hold;
        }

        public String getIsin() {
            return isin;
        }

        public String getIsinNm() {
            return isinNm;
        }

        public String getRecdt() {
            return recdt;
        }

        public String getResdt() {
            return resdt;
        }

        public Integer getVac() {
            return vac;
        }

        public String getVoteStat() {
            return VoteStat;
        }

        public String getVtAllow() {
            return vtAllow;
        }

        public String getVtrt() {
            return vtrt;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public void setCylEd(String cylEd) {
            this.cylEd = cylEd;
        }

        public void setCylEdtm(String cylEdtm) {
            this.cylEdtm = cylEdtm;
        }

        public void setCylSt(String cylSt) {
            this.cylSt = cylSt;
        }

        public void setCylStat(String cylStat) {
            this.cylStat = cylStat;
        }

        public void setCylSttm(String cylSttm) {
            this.cylSttm = cylSttm;
        }

        public void setEvId(String evId) {
            this.evId = evId;
        }

        public void setEvTyp(String evTyp) {
            this.evTyp = evTyp;
        }

        public void setHold(String hold) {
            this.hold = hold;
        }

        public void setIsin(String isin) {
            this.isin = isin;
        }

        public void setIsinNm(String isinNm) {
            this.isinNm = isinNm;
        }

        public void setRecdt(String recdt) {
            this.recdt = recdt;
        }

        public void setResdt(String resdt) {
            this.resdt = resdt;
        }

        public void setVac(Integer vac) {
            this.vac = vac;
        }

        public void setVtAllow(String vtAllow) {
            this.vtAllow = vtAllow;
        }

        public void setVtrt(String vtrt) {
            this.vtrt = vtrt;
        }
    }

}
