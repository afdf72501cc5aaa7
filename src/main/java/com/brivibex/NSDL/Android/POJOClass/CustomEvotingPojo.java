/*
 * Holds nineteen values for one entry, all set in a single constructor call and read back through
 * getters. Unlike the Gson-mapped classes beside it, it carries no JSON annotations and does not
 * implement Serializable. Eighteen of the values also have setters, but voteStat can only be read
 * through getVoteStatus, so it is fixed once the object is built. There is no no-argument
 * constructor, so Java code that creates an instance must pass all nineteen arguments.
 */
package com.brivibex.NSDL.Android.POJOClass;

public class CustomEvotingPojo {

    private String cmp;
    private String cylEd;
    private String cylEdtm;
    private String cylSt;
    private String cylStat;
    private String cylSttm;
    /**
     * espCode and vac are boxed Integers, so they may hold null, and a caller that unboxes them to
     * int then gets a NullPointerException.
     */
    private Integer espCode;
    private String evId;
    private String evTyp;
    private String hold;
    private String isin;
    private String isinNm;
    /**
     * A primitive boolean, so it defaults to false and can never be null; its accessors are isCdsl
     * and setCdsl.
     */
    private boolean isCdsl;
    private String recdt;
    private String resdt;
    private Integer vac;
    private String vtAllow;
    private String vtrt;
    private String voteStat;

    /**
     * The parameters come in a different order from the field declarations, starting with recdt,
     * vtrt and cmp. Most of them are Strings, so passing two in swapped positions still compiles
     * and silently stores each value in the wrong field. Each argument is stored as given, with no
     * null or format checks.
     */
    public CustomEvotingPojo(String recdt, String vtrt, String cmp, String cylStat, String vtAllow, String evId, String cylEdtm, String isinNm, String isin,
                             String cylSttm, String resdt, String cylEd, String cylSt, Integer vac, String evTyp, String hold, Integer espCode,
                             boolean isCdsl, String voteStat) {
        this.recdt = recdt;
        this.vtrt = vtrt;
        this.cmp = cmp;
        this.cylStat = cylStat;
        this.vtAllow = vtAllow;
        this.evId = evId;
        this.cylEdtm = cylEdtm;
        this.isinNm = isinNm;
        this.isin = isin;
        this.cylSttm = cylSttm;
        this.resdt = resdt;
        this.cylEd = cylEd;
        this.cylSt = cylSt;
        this.vac = vac;
        this.evTyp = evTyp;
        this.hold = hold;
        this.espCode = espCode;
        this.isCdsl = isCdsl;
        this.voteStat = voteStat;

    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }

    public String getCylEd() {
        return cylEd;
    }

    public void setCylEd(String cylEd) {
        this.cylEd = cylEd;
    }

    public String getCylEdtm() {
        return cylEdtm;
    }

    public void setCylEdtm(String cylEdtm) {
        this.cylEdtm = cylEdtm;
    }

    public String getCylSt() {
        return cylSt;
    }

    public void setCylSt(String cylSt) {
        this.cylSt = cylSt;
    }

    public String getCylStat() {
        return cylStat;
    }

    public void setCylStat(String cylStat) {
        this.cylStat = cylStat;
    }

    public String getCylSttm() {
        return cylSttm;
    }

    public void setCylSttm(String cylSttm) {
        this.cylSttm = cylSttm;
    }

    public Integer getEspCode() {
        return espCode;
    }

    public void setEspCode(Integer espCode) {
        this.espCode = espCode;
    }

    public String getEvId() {
        return evId;
    }

    public void setEvId(String evId) {
        this.evId = evId;
    }

    public String getEvTyp() {
        return evTyp;
    }

    public void setEvTyp(String evTyp) {
        this.evTyp = evTyp;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getIsinNm() {
        return isinNm;
    }

    public void setIsinNm(String isinNm) {
        this.isinNm = isinNm;
    }

    public String getRecdt() {
        return recdt;
    }

    public void setRecdt(String recdt) {
        this.recdt = recdt;
    }

    public String getResdt() {
        return resdt;
    }

    public void setResdt(String resdt) {
        this.resdt = resdt;
    }

    public Integer getVac() {
        return vac;
    }

    public void setVac(Integer vac) {
        this.vac = vac;
    }

    public String getVtAllow() {
        return vtAllow;
    }

    public void setVtAllow(String vtAllow) {
        this.vtAllow = vtAllow;
    }

    public String getVtrt() {
        return vtrt;
    }

    public void setVtrt(String vtrt) {
        this.vtrt = vtrt;
    }

    public boolean isCdsl() {
        return isCdsl;
    }

    /**
     * The parameter name differs from the field name, so the unqualified assignment still targets
     * the field.
     */
    public void setCdsl(boolean cdsl) {
        isCdsl = cdsl;
    }

    /**
     * The getter name does not match the field name voteStat, and this is the only accessor for
     * that field, with no setter.
     */
    public String getVoteStatus() {
        return voteStat;
    }

}
