/*
 * Holds three string values mapped from the keys "evFlg", "evCnt" and "penEvCnt". The counts
 * arrive as text, so a caller needs Integer.parseInt or similar, which throws on null or
 * non-numeric input.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class POJOEvotingCount implements Serializable{
@SerializedName("evFlg")
@Expose
private String evFlg;
@SerializedName("evCnt")
@Expose
private String evCnt;

    public String getEvCnt() {
        return evCnt;
    }

    public String getEvFlg() {
        return evFlg;
    }

    public void setEvCnt(String evCnt) {
        this.evCnt = evCnt;
    }

    public void setEvFlg(String evFlg) {
        this.evFlg = evFlg;
    }

    public String getPenEvCnt() {
        return penEvCnt;
    }

    public void setPenEvCnt(String penEvCnt) {
        this.penEvCnt = penEvCnt;
    }

    @SerializedName("penEvCnt")
@Expose
private String penEvCnt;

}
