/*
 * Bundles into one serializable object the entered OTP and MPIN strings, a boolean flag, an
 * optional SohDeliveryForm or CommonMutualFundForm, and separate groups of user, client and DP
 * identifiers for the reset, forgot-MPIN, register-user, set-MPIN and account-reset groups. Each
 * value is set and read through plain accessors with no checks. The bottom sheet dialog and
 * fragment manager are transient, so they exist only in the live object, while every other field
 * goes into the serialized form.
 */
package com.brivibex.NSDL.Android.OTPBottomSheet;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;

import java.io.Serializable;

/**
 * Serialization also writes the nested sohDeliveryForm and commonMutualFundForm, so it succeeds
 * only when each non-null nested form is serializable; SohDeliveryForm is, and
 * CommonMutualFundForm must be as well.
 */
public class OTPCommonForm implements Serializable {

    /**
     * Defaults to false; the caller sets it and reads it back through isCOMMONISFROM.
     */
    private boolean COMMONISFROM;
    private SohDeliveryForm sohDeliveryForm;
    private CommonMutualFundForm commonMutualFundForm;
    /**
     * Transient: after the form is serialized and read back, this field and manager come back null
     * and must be set again before the dialog or manager is used.
     */
    private transient BottomSheetDialog bottomSheetDialog;
    private transient FragmentManager manager;
    /**
     * Stored as entered, with no validation; this and commonMPIN are not transient, so both are
     * written whenever the form is serialized.
     */
    private String commonOTP;
    private String commonMPIN;
    /**
     * The reset group is the only one with bank and PAN fields; its five values are independent
     * and none is filled in from another group.
     */
    private String RESETUSERID;
    private String RESETUSERCLIENTID;
    private String RESETUSERBANKID;
    private String RESETUSERDPID;
    private String RESETUSERPANID;


    /**
     * Each group keeps its own user, client and DP triple; setting, say, the forgot-MPIN user ID
     * leaves the set-MPIN and account-reset IDs null, so a caller must read the group that matches
     * the one it filled.
     */
    private String ForgotMPINUSERID;
    private String ForgotMPINCLIENTID;
    private String ForgotMPINDPID;

    private String RegisterUserUserID;
    private String RegisterUserClientID;
    private String RegisterUserdpID;

    private String SetMPINUSERID;
    private String SetMPINCLIENTID;
    private String SetMPINDPID;

    private String AccountResetUserID;
    private String AccountResetClientID;
    private String AccountResetdpID;

    public boolean isCOMMONISFROM() {
        return COMMONISFROM;
    }

    public void setCOMMONISFROM(boolean COMMONISFROM) {
        this.COMMONISFROM = COMMONISFROM;
    }

    /**
     * Returns the same SohDeliveryForm instance that was set, not a copy, so changes made through
     * it are seen by every holder of this form.
     */
    public SohDeliveryForm getSohDeliveryForm() {
        return sohDeliveryForm;
    }

    public void setSohDeliveryForm(SohDeliveryForm sohDeliveryForm) {
        this.sohDeliveryForm = sohDeliveryForm;
    }

    public CommonMutualFundForm getCommonMutualFundForm() {
        return commonMutualFundForm;
    }

    public void setCommonMutualFundForm(CommonMutualFundForm commonMutualFundForm) {
        this.commonMutualFundForm = commonMutualFundForm;
    }

    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    public void setBottomSheetDialog(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog;
    }

    public FragmentManager getManager() {
        return manager;
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public String getCommonOTP() {
        return commonOTP;
    }

    public void setCommonOTP(String commonOTP) {
        this.commonOTP = commonOTP;
    }

    public String getCommonMPIN() {
        return commonMPIN;
    }

    public void setCommonMPIN(String commonMPIN) {
        this.commonMPIN = commonMPIN;
    }

    public String getRESETUSERID() {
        return RESETUSERID;
    }

    public void setRESETUSERID(String RESETUSERID) {
        this.RESETUSERID = RESETUSERID;
    }

    public String getRESETUSERCLIENTID() {
        return RESETUSERCLIENTID;
    }

    public void setRESETUSERCLIENTID(String RESETUSERCLIENTID) {
        this.RESETUSERCLIENTID = RESETUSERCLIENTID;
    }

    public String getRESETUSERBANKID() {
        return RESETUSERBANKID;
    }

    public void setRESETUSERBANKID(String RESETUSERBANKID) {
        this.RESETUSERBANKID = RESETUSERBANKID;
    }

    public String getRESETUSERDPID() {
        return RESETUSERDPID;
    }

    public void setRESETUSERDPID(String RESETUSERDPID) {
        this.RESETUSERDPID = RESETUSERDPID;
    }

    public String getRESETUSERPANID() {
        return RESETUSERPANID;
    }

    public void setRESETUSERPANID(String RESETUSERPANID) {
        this.RESETUSERPANID = RESETUSERPANID;
    }


    public String getForgotMPINUSERID() {
        return ForgotMPINUSERID;
    }

    public void setForgotMPINUSERID(String ForgotMPINUSERID) {
        this.ForgotMPINUSERID = ForgotMPINUSERID;
    }

    public String getForgotMPINCLIENTID() {
        return ForgotMPINCLIENTID;
    }

    public void setForgotMPINCLIENTID(String ForgotMPINCLIENTID) {
        this.ForgotMPINCLIENTID = ForgotMPINCLIENTID;
    }

    public String getForgotMPINDPID() {
        return ForgotMPINDPID;
    }

    public void setForgotMPINDPID(String ForgotMPINDPID) {
        this.ForgotMPINDPID = ForgotMPINDPID;
    }


    public String getRegisterUserUserID() {
        return RegisterUserUserID;
    }

    public void setRegisterUserUserID(String RegisterUserUserID) {
        this.RegisterUserUserID = RegisterUserUserID;
    }

    public String getRegisterUserClientID() {
        return RegisterUserClientID;
    }

    public void setRegisterUserClientID(String RegisterUserClientID) {
        this.RegisterUserClientID = RegisterUserClientID;
    }

    public String getRegisterUserdpID() {
        return RegisterUserdpID;
    }

    public void setRegisterUserdpID(String RegisterUserdpID) {
        this.RegisterUserdpID = RegisterUserdpID;
    }


    public String getSetMPINUSERID() {
        return SetMPINUSERID;
    }

    public void setSetMPINUSERID(String SetMPINUSERID) {
        this.SetMPINUSERID = SetMPINUSERID;
    }

    public String getSetMPINCLIENTID() {
        return SetMPINCLIENTID;
    }

    public void setSetMPINCLIENTID(String SetMPINCLIENTID) {
        this.SetMPINCLIENTID = SetMPINCLIENTID;
    }

    public String getSetMPINDPID() {
        return SetMPINDPID;
    }

    public void setSetMPINDPID(String SetMPINDPID) {
        this.SetMPINDPID = SetMPINDPID;
    }



    public String getAccountResetUserID() {
        return AccountResetUserID;
    }

    public void setAccountResetUserID(String AccountResetUserID) {
        this.AccountResetUserID = AccountResetUserID;
    }

    public String getAccountResetClientID() {
        return AccountResetClientID;
    }

    public void setAccountResetClientID(String AccountResetClientID) {
        this.AccountResetClientID = AccountResetClientID;
    }

    public String getAccountResetdpID() {
        return AccountResetdpID;
    }

    public void setAccountResetdpID(String AccountResetdpID) {
        this.AccountResetdpID = AccountResetdpID;
    }


}
