/*
 * Maps a JSON reply carrying user identity, login times, error code and text, several flag
 * strings, paid-feature dates, nonce, state and code values, and two links onto fields that Gson
 * fills by the key in each @SerializedName. Apart from getInvPan, every getter returns its field
 * unchanged and every setter only assigns. The invPan field is expected to hold an encrypted
 * value: getInvPan decrypts it on each call with Crypt and the bytes from CryptoConstants, while
 * setInvPan stores whatever it is given. Keys absent from the reply leave their fields null.
 */
package com.brivibex.NSDL.Android.POJOClass;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;

import java.io.Serializable;

public class LoginPojo implements Serializable {

    /**
     * Here the annotations follow the private modifier; Java treats that the same as writing them
     * first, so these fields map exactly like the ones further down declared the other way.
     */
    private @Expose
    @SerializedName("status")
    String status;
    private @Expose
    @SerializedName("userId")
    String userId;
    private @Expose
    @SerializedName("userType")
    String userType;
    private @Expose
    @SerializedName("userRole")
    String userRole;
    private @Expose
    @SerializedName("userName")
    String userName;
    private @Expose
    @SerializedName("invPan")
    String invPan;
    private @Expose
    @SerializedName("dpId")
    String dpId;
    private @Expose
    @SerializedName("clientId")
    String clientId;
    private @Expose
    @SerializedName("loginTime")
    String loginTime;
    private @Expose
    @SerializedName("lastLogin")
    String lastLogin;
    private @Expose
    @SerializedName("errorCode")
    String errorCode;
    private @Expose
    @SerializedName("errorDescription")
    String errorDescription;
    private @Expose
    @SerializedName("message")
    String message;
    /**
     * Integer here, so Gson needs a JSON number or numeric string for this key; a non-numeric
     * value makes the whole parse fail, and a missing key leaves null that must not be unboxed.
     */
    private @Expose
    @SerializedName("noOfInstructionPending")
    Integer noOfInstructionPending;

    /**
     * This field and PaidInd, PaidAvailedDate and PaidExpiryDate start upper-case to mirror their
     * keys, which is why their setters assign without this.: the parameter names differ only in
     * the case of the first letter.
     */
    private @Expose
    @SerializedName("Current_availed_feature_Days")
    String Current_availed_feature_Days;

    private @Expose
    @SerializedName("PaidInd")
    String PaidInd;

    private @Expose
    @SerializedName("PaidAvailedDate")
    String PaidAvailedDate;


    private @Expose
    @SerializedName("PaidExpiryDate")
    String PaidExpiryDate;

    private @Expose
    @SerializedName("twoFactorFlag")
    String twoFactorFlag;

    private @Expose
    @SerializedName("mobileFlag")
    String mobileFlag;

    private @Expose
    @SerializedName("nominee")
    String nominee;
    /**
     * The JSON key is MPINFlag and the field is mPINFlag; getMPINFlag and getmPINFlag both read
     * this one field, and setMPINFlag and setmPINFlag both write it, so either pair gives the same
     * result.
     */
    @Expose
    @SerializedName("MPINFlag")
    private String mPINFlag;
    @Expose
    @SerializedName("passwordResetFlag")
    private String passwordResetFlag;
    @Expose
    @SerializedName("ccrFlag")
    private String ccrFlag;
    @Expose
    @SerializedName("announcement")
    private String announcement;
    @Expose
    @SerializedName("nonce")
    private String nonce;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("individual")
    private String individual;

    @Expose
    @SerializedName("appUpdateUrl")
    private String appUpdateUrl;

    @Expose
    @SerializedName("nomineeURL")
    private String nomineeURL;

    public String getAnnouncement() {
        return announcement;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public String getCcrFlag() {
        return ccrFlag;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCode() {
        return code;
    }

    public String getCurrent_availed_feature_Days() {
        return Current_availed_feature_Days;
    }

    public String getDpId() {
        return dpId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getIndividual() {
        return individual;
    }

    /**
     * Decrypts on every call instead of caching, so the plain value is never stored in a field and
     * the encrypted text remains the only form kept.
     */
    public String getInvPan() {

        // Null and empty are treated alike: decryption is skipped, an error is logged under the
        // tag getInvPan, and null is returned, so callers must handle a null result.
        if (invPan != null && !invPan.isEmpty()) {
           // The key bytes are fetched from CryptoConstants on each call, and whatever
           // Crypt.decrypt returns is passed straight back with no further check.
           String decryptedPan= Crypt.decrypt(this.invPan, CryptoConstants.getStringBytes());

            return decryptedPan;
        } else {
            Log.e("getInvPan", "invPan is null or empty, returning null");
            return null;
        }


    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMPINFlag() {
        return mPINFlag;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileFlag() {
        return mobileFlag;
    }

    public Integer getNoOfInstructionPending() {
        return noOfInstructionPending;
    }

    public String getNominee() {
        return nominee;
    }

    public String getNomineeURL() {
        return nomineeURL;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPaidAvailedDate() {
        return PaidAvailedDate;
    }

    public String getPaidExpiryDate() {
        return PaidExpiryDate;
    }

    public String getPaidInd() {
        return PaidInd;
    }

    public String getPasswordResetFlag() {
        return passwordResetFlag;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getTwoFactorFlag() {
        return twoFactorFlag;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserType() {
        return userType;
    }

    public String getmPINFlag() {
        return mPINFlag;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }

    public void setCcrFlag(String ccrFlag) {
        this.ccrFlag = ccrFlag;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrent_availed_feature_Days(String current_availed_feature_Days) {
        Current_availed_feature_Days = current_availed_feature_Days;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
    }

    /**
     * Stores the value as given with no encryption, so it must already be in the encrypted form
     * getInvPan expects; plain text passed here would later be run through decryption.
     */
    public void setInvPan(String invPan) {
        this.invPan = invPan;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMPINFlag(String mPINFlag) {
        this.mPINFlag = mPINFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileFlag(String mobileFlag) {
        this.mobileFlag = mobileFlag;
    }

    public void setNoOfInstructionPending(Integer noOfInstructionPending) {
        this.noOfInstructionPending = noOfInstructionPending;
    }

    public void setNominee(String nominee) {
        this.nominee = nominee;
    }

    public void setNomineeURL(String nomineeURL) {
        this.nomineeURL = nomineeURL;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setPaidAvailedDate(String paidAvailedDate) {
        PaidAvailedDate = paidAvailedDate;
    }

    public void setPaidExpiryDate(String paidExpiryDate) {
        PaidExpiryDate = paidExpiryDate;
    }

    public void setPaidInd(String paidInd) {
        PaidInd = paidInd;
    }

    public void setPasswordResetFlag(String passwordResetFlag) {
        this.passwordResetFlag = passwordResetFlag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTwoFactorFlag(String twoFactorFlag) {
        this.twoFactorFlag = twoFactorFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setmPINFlag(String mPINFlag) {
        this.mPINFlag = mPINFlag;
    }
}
