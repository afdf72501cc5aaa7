/*
 * Holds one shared object of response and screen state: parsed server responses, flags, a counter
 * and a few strings that callers store and read back by reference. Most fields are public and also
 * have a getter and setter, so direct field access and the accessors read and write the same
 * storage. Nothing here clears or resets a value; it stays until a setter or a direct write
 * replaces it, and anything never set reads as null, false or zero.
 */
package com.brivibex.NSDL.Android.Utils;

import android.util.Log;

import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.Models.EdisDetailPojo;
import com.brivibex.NSDL.Android.Models.EdisListPojo;
import com.brivibex.NSDL.Android.Models.MutualFundModel;
import com.brivibex.NSDL.Android.Models.SohModel;
import com.brivibex.NSDL.Android.POJOClass.ClearningMemberPojo;
import com.brivibex.NSDL.Android.POJOClass.DeliveryInstrOTPSuccessFaliurePOJO;
import com.brivibex.NSDL.Android.POJOClass.ECASEmailSubscriptionPojo;
import com.brivibex.NSDL.Android.POJOClass.ECASPojo;
import com.brivibex.NSDL.Android.POJOClass.EvotingNewPojoCdsl;
import com.brivibex.NSDL.Android.POJOClass.EvotingPOJO;
import com.brivibex.NSDL.Android.POJOClass.LoginPojo;
import com.brivibex.NSDL.Android.POJOClass.MFListPojo;
import com.brivibex.NSDL.Android.POJOClass.MFReqOTPPOJO;
import com.brivibex.NSDL.Android.POJOClass.MFSubOtpPOJO;
import com.brivibex.NSDL.Android.POJOClass.MarketTypePojo;
import com.brivibex.NSDL.Android.POJOClass.MfViewStatusPojo;
import com.brivibex.NSDL.Android.POJOClass.MobileflagPojo;
import com.brivibex.NSDL.Android.POJOClass.POJOEvotingCount;
import com.brivibex.NSDL.Android.POJOClass.QrRegistartionRequestOtpPojo;
import com.brivibex.NSDL.Android.POJOClass.QrSubmitOtpPojo;
import com.brivibex.NSDL.Android.POJOClass.ResetPasswordSuccessFailurePojo;
import com.brivibex.NSDL.Android.POJOClass.ResetUserPojo;
import com.brivibex.NSDL.Android.POJOClass.ResolutionPOJO;
import com.brivibex.NSDL.Android.POJOClass.SOHDetailsPOJO;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.POJOClass.SettlementNoPojo;
import com.brivibex.NSDL.Android.POJOClass.StampDutyAmountPojo;
import com.brivibex.NSDL.Android.POJOClass.SubmitionDataEvotingPojo;
import com.brivibex.NSDL.Android.POJOClass.ViewDeliveryStatusPOJO;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;

import java.util.ArrayList;

/**
 * This is a singleton Class.
 */
public class ApplicationVariable {

    /**
     * Created on the first getInstance call and kept from then on; no method here sets it back to
     * null.
     */
    private static ApplicationVariable instance;
    public MFSubOtpPOJO mfSubOtpPOJO;
    public MFListPojo mfListPojo;
    public SOHPojo sohPojo;
    public SOHDetailsPOJO sohDetailsPOJO;
    public POJOEvotingCount evotingCount;
    public EvotingNewPojoCdsl evotingNewPojoCdsl;
    public StampDutyAmountPojo stampDutyAmountPojo;
    public ECASPojo ecasPojo;
    public ECASEmailSubscriptionPojo ecasEmailSubscriptionPojo;
    public QrRegistartionRequestOtpPojo qrRegistartionRequestOtpPojo;
    public QrSubmitOtpPojo otpPojo;
    /**
     * Private, as are className, submitionDataEvotingPojo, uuid, evoteRetval, noOfOTPClicked,
     * evotingRawResponse, edisMessage and isExternalStorageAllowed, so these change only through
     * their setters.
     */
    private String GlobalNON;
    /**
     * Public and also set by setCodeVerifier, so a direct write and the setter have the same
     * effect.
     */
    public String CodeVerifier;
    public ResetPasswordSuccessFailurePojo resetPasswordSuccessFailurePojo;
    public ResetUserPojo resetUserPojo;
    public MobileflagPojo mobileflagPojo;
    public MarketTypePojo marketTypePojo;
    public SettlementNoPojo settlementNoPojo;
    private String className;
    public ClearningMemberPojo clearningMemberPojo;
    public MFReqOTPPOJO mfReqOTPPOJO;
    private SubmitionDataEvotingPojo submitionDataEvotingPojo;
    private String uuid;
    public LoginPojo loginPojo;
    public MfViewStatusPojo mfViewStatusPojo;
    public DeliveryInstrOTPSuccessFaliurePOJO dlvryInst;
    public ViewDeliveryStatusPOJO viewDeliveryStatusPOJO;
    private String evoteRetval;
    /**
     * Starts at 0 and is only changed by setNoOfOTPClicked, which replaces the value instead of
     * adding to it; counting one more click means setNoOfOTPClicked(getNoOfOTPClicked() + 1),
     * turning 2 into 3.
     */
    private int noOfOTPClicked = 0;
    /**
     * Read and written through getSohModelArrayList and setSohModelArrayList, whose names differ
     * from the field.
     */
    public ArrayList<SohModel> sohList;
    public EvotingPOJO evotingPOJO;
    public ResolutionPOJO resolutionPOJO;
    public RefreshTokenPojo refreshTokenPojo;
    /**
     * Boolean flags are false until set; their setters drop the "is" prefix, so setApprovedList
     * writes isApprovedList.
     */
    public boolean isApprovedList;
    public boolean isMFtrue;
    private String evotingRawResponse;
    public EdisDetailPojo edisDetailPojo;
    private String edisMessage;
    public EdisListPojo edisListPojo;
    /**
     * Public and also set by setAcknowledgedEdis, so either path changes the same value.
     */
    public boolean isAcknowledgedEdis;
    public boolean isPresentInstruction;
    public boolean isDetailClick;
    private boolean isExternalStorageAllowed;
    /**
     * The only flag given an explicit initial value; false matches the Java default.
     */
    public boolean IAAM_Enabled = false;
    /**
     * Holds MutualFundModel entries and stays null until setMutualFundList runs or the field is
     * assigned.
     */
    public ArrayList<MutualFundModel> mutualFundList;
    public CommonMutualFundForm commonMutualFundForm;
    public String EdistxnRefNo;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private ApplicationVariable() {
    }

    // This method provides only one instance of this class for each application.
    public static ApplicationVariable getInstance() {
        // The first call creates the object and every later call returns that same one, so state
        // set through one reference is seen through all.
        if (instance == null) {

            instance = new ApplicationVariable();
        }

        return instance;
    }

    /**
     * Each getter returns the stored reference or value as is, with no copy and no default, so an
     * unset object field comes back null.
     */
    public String getClassName() {
        return className;
    }

    public ClearningMemberPojo getClearningMemberPojo() {
        return clearningMemberPojo;
    }

    public String getCodeVerifier() {
        return CodeVerifier;
    }

    public CommonMutualFundForm getCommonMutualFundForm() {
        return commonMutualFundForm;
    }

    public DeliveryInstrOTPSuccessFaliurePOJO getDlvryInst() {
        return dlvryInst;
    }

    public ECASEmailSubscriptionPojo getEcasEmailSubscriptionPojo() {
        return ecasEmailSubscriptionPojo;
    }

    public ECASPojo getEcasPojo() {
        return ecasPojo;
    }

    public EdisDetailPojo getEdisDetailPojo() {
        return edisDetailPojo;
    }

    public EdisListPojo getEdisListPojo() {
        return edisListPojo;
    }

    public String getEdisMessage() {
        return edisMessage;
    }

    /**
     * EdistxnRefNo is public, so this may return a direct write as well as a value given to
     * setEdistxnRefNo.
     */
    public String getEdistxnRefNo() {
        return EdistxnRefNo;
    }

    public String getEvoteRetval() {
        return evoteRetval;
    }

    public POJOEvotingCount getEvotingCount() {
        return evotingCount;
    }

    public EvotingNewPojoCdsl getEvotingNewPojoCdsl() {
        return evotingNewPojoCdsl;
    }

    public EvotingPOJO getEvotingPOJO() {
        return evotingPOJO;
    }

    /**
     * Returns the exact text last passed to setEvotingRawResponse, or null if that was never
     * called.
     */
    public String getEvotingRawResponse() {
        return evotingRawResponse;
    }

    /**
     * GlobalNON is private, so setGlobalNON is the only writer of what this returns.
     */
    public String getGlobalNON() {
        return GlobalNON;
    }

    public LoginPojo getLoginPojo() {
        return loginPojo;
    }

    public MarketTypePojo getMarketTypePojo() {
        return marketTypePojo;
    }

    public MFListPojo getMfListPojo() {
        return mfListPojo;
    }

    public MFReqOTPPOJO getMfReqOTPPOJO() {
        return mfReqOTPPOJO;
    }

    public MFSubOtpPOJO getMfSubOtpPOJO() {
        return mfSubOtpPOJO;
    }

    public MfViewStatusPojo getMfViewStatusPojo() {
        return mfViewStatusPojo;
    }

    public MobileflagPojo getMobileflagPojo() {
        return mobileflagPojo;
    }

    public ArrayList<MutualFundModel> getMutualFundList() {
        return mutualFundList;
    }

    /**
     * Returns 0 until setNoOfOTPClicked has run.
     */
    public int getNoOfOTPClicked() {
        return noOfOTPClicked;
    }

    public QrSubmitOtpPojo getOtpPojo() {
        return otpPojo;
    }

    public QrRegistartionRequestOtpPojo getQrRegistartionRequestOtpPojo() {
        return qrRegistartionRequestOtpPojo;
    }

    public RefreshTokenPojo getRefreshTokenPojo() {
        return refreshTokenPojo;
    }

    public ResetPasswordSuccessFailurePojo getResetPasswordSuccessFailurePojo() {
        return resetPasswordSuccessFailurePojo;
    }

    public ResetUserPojo getResetUserPojo() {
        return resetUserPojo;
    }

    public ResolutionPOJO getResolutionPOJO() {
        return resolutionPOJO;
    }

    public SettlementNoPojo getSettlementNoPojo() {
        return settlementNoPojo;
    }

    public SOHDetailsPOJO getSohDetailsPOJO() {
        return sohDetailsPOJO;
    }

    /**
     * Returns sohList itself, so a caller that modifies the result modifies the stored list.
     */
    public ArrayList<SohModel> getSohModelArrayList() {
        return sohList;
    }

    public SOHPojo getSohPojo() {
        return sohPojo;
    }

    public StampDutyAmountPojo getStampDutyAmountPojo() {
        return stampDutyAmountPojo;
    }

    public SubmitionDataEvotingPojo getSubmitionDataEvotingPojo() {
        return submitionDataEvotingPojo;
    }

    /**
     * uuid stays null until setUuid is called.
     */
    public String getUuid() {
        return uuid;
    }

    public ViewDeliveryStatusPOJO getViewDeliveryStatusPOJO() {
        return viewDeliveryStatusPOJO;
    }

    public boolean isAcknowledgedEdis() {
        return isAcknowledgedEdis;
    }

    public boolean isApprovedList() {
        return isApprovedList;
    }

    public boolean isDetailClick() {
        return isDetailClick;
    }

    /**
     * Backed by a private field, unlike the other boolean getters here, whose fields are public;
     * setExternalStorageAllowed is its only writer.
     */
    public boolean isExternalStorageAllowed() {
        return isExternalStorageAllowed;
    }

    /**
     * Returns false until setIAAM_Enabled(true) runs or the public field is written directly.
     */
    public boolean isIAAM_Enabled() {
        return IAAM_Enabled;
    }

    public boolean isMFtrue() {
        return isMFtrue;
    }

    public boolean isPresentInstruction() {
        return isPresentInstruction;
    }

    /**
     * Each setter below replaces the stored value with its argument and does no null check, so
     * passing null clears an object field.
     */
    public void setAcknowledgedEdis(boolean acknowledgedEdis) {
        isAcknowledgedEdis = acknowledgedEdis;
    }

    public void setApprovedList(boolean approvedList) {
        isApprovedList = approvedList;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClearningMemberPojo(ClearningMemberPojo clearningMemberPojo) {
        this.clearningMemberPojo = clearningMemberPojo;
    }

    public void setCodeVerifier(String codeVerifier) {
        CodeVerifier = codeVerifier;
    }

    public void setCommonMutualFundForm(CommonMutualFundForm commonMutualFundForm) {
        this.commonMutualFundForm = commonMutualFundForm;
    }

    public void setDetailClick(boolean detailClick) {
        isDetailClick = detailClick;
    }

    public void setDlvryInst(DeliveryInstrOTPSuccessFaliurePOJO dlvryInst) {
        this.dlvryInst = dlvryInst;
    }

    public void setEcasEmailSubscriptionPojo(ECASEmailSubscriptionPojo ecasEmailSubscriptionPojo) {
        this.ecasEmailSubscriptionPojo = ecasEmailSubscriptionPojo;
    }

    public void setEcasPojo(ECASPojo ecasPojo) {
        this.ecasPojo = ecasPojo;
    }

    public void setEdisDetailPojo(EdisDetailPojo edisDetailPojo) {
        this.edisDetailPojo = edisDetailPojo;
    }

    public void setEdisListPojo(EdisListPojo edisListPojo) {
        this.edisListPojo = edisListPojo;
    }

    /**
     * edisMessage is private, so this setter and getEdisMessage are its only access points.
     */
    public void setEdisMessage(String edisMessage) {
        this.edisMessage = edisMessage;
    }

    public void setEdistxnRefNo(String edistxnRefNo) {
        EdistxnRefNo = edistxnRefNo;
    }

    public void setEvoteRetval(String evoteRetval) {
        this.evoteRetval = evoteRetval;
    }

    public void setEvotingCount(POJOEvotingCount evotingCount) {
        this.evotingCount = evotingCount;
    }

    public void setEvotingNewPojoCdsl(EvotingNewPojoCdsl evotingNewPojoCdsl) {
        this.evotingNewPojoCdsl = evotingNewPojoCdsl;
    }

    public void setEvotingPOJO(EvotingPOJO evotingPOJO) {
        this.evotingPOJO = evotingPOJO;
    }

    /**
     * Besides storing the text, logs the whole value at debug level under the tag EvotingResponse
     * through android.util.Log, so each call writes the full response to the device log.
     */
    public void setEvotingRawResponse(String evotingRawResponse) {
        this.evotingRawResponse = evotingRawResponse;
        Log.d("EvotingResponse", "Stored in ApplicationVariable: " + evotingRawResponse);

    }

    public void setExternalStorageAllowed(boolean externalStorageAllowed) {
        isExternalStorageAllowed = externalStorageAllowed;
    }

    public void setGlobalNON(String globalNON) {
        GlobalNON = globalNON;
    }

    /**
     * The parameter has the same name as the field, hence this.IAAM_Enabled on the left side.
     */
    public void setIAAM_Enabled(boolean IAAM_Enabled) {
        this.IAAM_Enabled = IAAM_Enabled;
    }

    public void setLoginPojo(LoginPojo loginPojo) {
        this.loginPojo = loginPojo;
    }

    public void setMFtrue(boolean MFtrue) {
        isMFtrue = MFtrue;
    }

    public void setMarketTypePojo(MarketTypePojo marketTypePojo) {
        this.marketTypePojo = marketTypePojo;
    }

    public void setMfListPojo(MFListPojo mfListPojo) {
        this.mfListPojo = mfListPojo;
    }

    public void setMfReqOTPPOJO(MFReqOTPPOJO mfReqOTPPOJO) {
        this.mfReqOTPPOJO = mfReqOTPPOJO;
    }

    public void setMfSubOtpPOJO(MFSubOtpPOJO mfSubOtpPOJO) {
        this.mfSubOtpPOJO = mfSubOtpPOJO;
    }

    public void setMfViewStatusPojo(MfViewStatusPojo mfViewStatusPojo) {
        this.mfViewStatusPojo = mfViewStatusPojo;
    }

    public void setMobileflagPojo(MobileflagPojo mobileflagPojo) {
        this.mobileflagPojo = mobileflagPojo;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes to that list show
     * through getMutualFundList.
     */
    public void setMutualFundList(ArrayList<MutualFundModel> mutualFundList) {
        this.mutualFundList = mutualFundList;
    }

    /**
     * Overwrites the count outright; passing 0 resets it.
     */
    public void setNoOfOTPClicked(int noOfOTPClicked) {
        this.noOfOTPClicked = noOfOTPClicked;
    }

    public void setOtpPojo(QrSubmitOtpPojo otpPojo) {
        this.otpPojo = otpPojo;
    }

    public void setPresentInstruction(boolean presentInstruction) {
        isPresentInstruction = presentInstruction;
    }

    public void setQrRegistartionRequestOtpPojo(QrRegistartionRequestOtpPojo qrRegistartionRequestOtpPojo) {
        this.qrRegistartionRequestOtpPojo = qrRegistartionRequestOtpPojo;
    }

    public void setRefreshTokenPojo(RefreshTokenPojo refreshTokenPojo) {
        this.refreshTokenPojo = refreshTokenPojo;
    }

    public void setResetPasswordSuccessFailurePojo(ResetPasswordSuccessFailurePojo resetPasswordSuccessFailurePojo) {
        this.resetPasswordSuccessFailurePojo = resetPasswordSuccessFailurePojo;
    }

    public void setResetUserPojo(ResetUserPojo resetUserPojo) {
        this.resetUserPojo = resetUserPojo;
    }

    public void setResolutionPOJO(ResolutionPOJO resolutionPOJO) {
        this.resolutionPOJO = resolutionPOJO;
    }

    public void setSettlementNoPojo(SettlementNoPojo settlementNoPojo) {
        this.settlementNoPojo = settlementNoPojo;
    }

    public void setSohDetailsPOJO(SOHDetailsPOJO sohDetailsPOJO) {
        this.sohDetailsPOJO = sohDetailsPOJO;
    }

    /**
     * Writes sohList, keeping the list by reference as setMutualFundList does.
     */
    public void setSohModelArrayList(ArrayList<SohModel> sohList) {
        this.sohList = sohList;
    }

    public void setSohPojo(SOHPojo sohPojo) {
        this.sohPojo = sohPojo;
    }

    public void setStampDutyAmountPojo(StampDutyAmountPojo stampDutyAmountPojo) {
        this.stampDutyAmountPojo = stampDutyAmountPojo;
    }

    /**
     * Only way to set the private submitionDataEvotingPojo, which getSubmitionDataEvotingPojo
     * returns.
     */
    public void setSubmitionDataEvotingPojo(SubmitionDataEvotingPojo submitionDataEvotingPojo) {
        this.submitionDataEvotingPojo = submitionDataEvotingPojo;
    }

    /**
     * Calling this again replaces the earlier uuid.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Like every setter here it keeps only the latest value, with no record of earlier ones.
     */
    public void setViewDeliveryStatusPOJO(ViewDeliveryStatusPOJO viewDeliveryStatusPOJO) {
        this.viewDeliveryStatusPOJO = viewDeliveryStatusPOJO;
    }


}
