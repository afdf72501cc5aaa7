/*
 * Holds one reply whose fields are mapped by Gson annotations. It carries account identity
 * strings, a status and message, error details, a security's name and number, and balance figures
 * split by states such as pledge, lock-in, remat, block and hold. Every balance is kept as a
 * String exactly as the reply gives it, so a caller that adds or compares balances must parse each
 * one first. The class does no parsing, totalling or validation itself; each getter returns what
 * was stored by Gson or by its setter.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SOHDetailsPOJO implements Serializable{

@SerializedName("clientId")
@Expose
private String clientId;
@SerializedName("dpId")
@Expose
private String dpId;
@SerializedName("userId")
@Expose
private String userId;
@SerializedName("status")
@Expose
private String status;
@SerializedName("message")
@Expose
private String message;
/**
 * Typed Object, unlike the other fields. Gson stores a JSON string as a String, a number as a
 * Double, an object as a map and null as null. Code using it should test with instanceof or call
 * String.valueOf rather than cast straight to String.
 */
@SerializedName("errorCode")
@Expose
private Object errorCode;
/**
 * Same Object typing as errorCode, with the same need to check the runtime type before use.
 */
@SerializedName("errorDescription")
@Expose
private Object errorDescription;
@SerializedName("isinName")
@Expose
private String isinName;
@SerializedName("isinNumber")
@Expose
private String isinNumber;
/**
 * The balance fields from here on are Strings. A JSON number such as 150.5 is stored as the text
 * "150.5", and Double.parseDouble on it gives 150.5. Parsing a missing value (null) that way
 * throws NullPointerException.
 */
@SerializedName("pledge")
@Expose
private String pledge;
@SerializedName("pledgeTransitUnlock")
@Expose
private String pledgeTransitUnlock;
@SerializedName("pledgeLockin")
@Expose
private String pledgeLockin;
@SerializedName("pledgeLockinTransit")
@Expose
private String pledgeLockinTransit;
@SerializedName("lockin")
@Expose
private String lockin;
@SerializedName("rematUnlock")
@Expose
private String rematUnlock;
@SerializedName("rematLockin")
@Expose
private String rematLockin;
/**
 * Gson fills this only from the exact key "benificiaryFreeBalance". Renaming the Java field is
 * harmless, but changing the annotation text breaks the mapping.
 */
@SerializedName("benificiaryFreeBalance")
@Expose
private String benificiaryFreeBalance;
@SerializedName("blockedIDT")
@Expose
private String blockedIDT;
@SerializedName("block")
@Expose
private String block;
@SerializedName("dmatUnlock")
@Expose
private String dmatUnlock;
/**
 * The four hold balances use keys starting with a capital letter, unlike the fields above. Gson
 * needs that exact case, so a reply sending "holdLockBal" would leave holdLockBal null.
 */
@SerializedName("HoldTransitUnlockBal")
@Expose
private String holdTransitUnlockBal;
@SerializedName("HoldUnlockBal")
@Expose
private String holdUnlockBal;
@SerializedName("HoldTransitLockBal")
@Expose
private String holdTransitLockBal;
@SerializedName("HoldLockBal")
@Expose
private String holdLockBal;

public String getClientId() {
return clientId;
}

public String getDpId() {
return dpId;
}

public String getUserId() {
return userId;
}

public String getStatus() {
return status;
}

public String getMessage() {
return message;
}

/**
 * Returns Object; see the field for the runtime types it can hold.
 */
public Object getErrorCode() {
return errorCode;
}

public Object getErrorDescription() {
return errorDescription;
}

public String getIsinName() {
return isinName;
}

public String getIsinNumber() {
return isinNumber;
}

public String getPledge() {
return pledge;
}

public String getPledgeTransitUnlock() {
return pledgeTransitUnlock;
}

public String getPledgeLockin() {
return pledgeLockin;
}

public String getPledgeLockinTransit() {
return pledgeLockinTransit;
}

public String getLockin() {
return lockin;
}

public String getRematUnlock() {
return rematUnlock;
}

public String getRematLockin() {
return rematLockin;
}

public String getBenificiaryFreeBalance() {
return benificiaryFreeBalance;
}

public String getBlockedIDT() {
return blockedIDT;
}

public String getBlock() {
return block;
}

public String getDmatUnlock() {
return dmatUnlock;
}

public String getHoldTransitUnlockBal() {
return holdTransitUnlockBal;
}

public String getHoldUnlockBal() {
return holdUnlockBal;
}

public String getHoldTransitLockBal() {
return holdTransitLockBal;
}

public String getHoldLockBal() {
return holdLockBal;
}

public void setClientId(String clientId) {
this.clientId = clientId;
}

public void setDpId(String dpId) {
this.dpId = dpId;
}

public void setUserId(String userId) {
this.userId = userId;
}

public void setStatus(String status) {
this.status = status;
}

public void setMessage(String message) {
this.message = message;
}

public void setErrorCode(Object errorCode) {
this.errorCode = errorCode;
}

public void setErrorDescription(Object errorDescription) {
this.errorDescription = errorDescription;
}

public void setIsinName(String isinName) {
this.isinName = isinName;
}

public void setIsinNumber(String isinNumber) {
this.isinNumber = isinNumber;
}

public void setPledge(String pledge) {
this.pledge = pledge;
}

public void setPledgeTransitUnlock(String pledgeTransitUnlock) {
this.pledgeTransitUnlock = pledgeTransitUnlock;
}

public void setPledgeLockin(String pledgeLockin) {
this.pledgeLockin = pledgeLockin;
}

public void setPledgeLockinTransit(String pledgeLockinTransit) {
this.pledgeLockinTransit = pledgeLockinTransit;
}

public void setLockin(String lockin) {
this.lockin = lockin;
}

public void setRematUnlock(String rematUnlock) {
this.rematUnlock = rematUnlock;
}

public void setRematLockin(String rematLockin) {
this.rematLockin = rematLockin;
}

public void setBenificiaryFreeBalance(String benificiaryFreeBalance) {
this.benificiaryFreeBalance = benificiaryFreeBalance;
}

public void setBlockedIDT(String blockedIDT) {
this.blockedIDT = blockedIDT;
}

public void setBlock(String block) {
this.block = block;
}

public void setDmatUnlock(String dmatUnlock) {
this.dmatUnlock = dmatUnlock;
}

public void setHoldTransitUnlockBal(String holdTransitUnlockBal) {
this.holdTransitUnlockBal = holdTransitUnlockBal;
}

public void setHoldUnlockBal(String holdUnlockBal) {
this.holdUnlockBal = holdUnlockBal;
}

public void setHoldTransitLockBal(String holdTransitLockBal) {
this.holdTransitLockBal = holdTransitLockBal;
}

public void setHoldLockBal(String holdLockBal) {
this.holdLockBal = holdLockBal;
}


}
