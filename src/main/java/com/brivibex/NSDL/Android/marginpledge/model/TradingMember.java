/*
 * Gson data model: each private field is bound to the exact JSON key in its @SerializedName, and
 * @Expose marks it for both serialization and deserialization when Gson is built to require that
 * annotation; the accessors only read and write the fields.
 */
package com.brivibex.NSDL.Android.marginpledge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradingMember {
/**
 * Numeric fields are boxed Integer rather than int, so a key missing from the JSON leaves the
 * field null, and unboxing a getter result into int would then throw.
 */
@SerializedName("clientID")
@Expose
private Integer clientID;
@SerializedName("clientName")
@Expose
private String clientName;
@SerializedName("dPID")
@Expose
private Integer dPID;
@SerializedName("dPName")
@Expose
private String dPName;
/**
 * Keys must match the JSON byte for byte, including case and spelling; renaming the Java field
 * keeps the mapping, but editing the annotation string breaks it.
 */
@SerializedName("IIFLSecutitiesLimited")
@Expose
private String iIFLSecutitiesLimited;
@SerializedName("id")
@Expose
private Integer id;
@SerializedName("TMID")
@Expose
private String tMID;

public Integer getClientID() {
return clientID;
}

public void setClientID(Integer clientID) {
this.clientID = clientID;
}

public String getClientName() {
return clientName;
}

public void setClientName(String clientName) {
this.clientName = clientName;
}

public Integer getDPID() {
return dPID;
}

public void setDPID(Integer dPID) {
this.dPID = dPID;
}

public String getDPName() {
return dPName;
}

public void setDPName(String dPName) {
this.dPName = dPName;
}

public String getIIFLSecutitiesLimited() {
return iIFLSecutitiesLimited;
}

public void setIIFLSecutitiesLimited(String iIFLSecutitiesLimited) {
this.iIFLSecutitiesLimited = iIFLSecutitiesLimited;
}

public Integer getId() {
return id;
}

public void setId(Integer id) {
this.id = id;
}

public String getTMID() {
return tMID;
}

public void setTMID(String tMID) {
this.tMID = tMID;
}

}
