/*
 * Runs one OTP network step for the app's credential, registration, delivery-instruction,
 * mutual-fund and login flows, chosen by the APITYPE given at construction. The constructor builds
 * three API clients that report back to this object, picks the navigation host from the activity,
 * then immediately sends the request for that APITYPE using values from the shared OTPCommonForm.
 * Responses come back through commonResponse, which parses the JSON with Gson, checks the status
 * and either opens a fresh OTP dialog carrying the same form or navigates to a result screen.
 * Delivery-instruction submission takes two calls in a fixed order: the submit result is kept in a
 * field and then read when the delivery-status response arrives. Errors are shown in a dialog and
 * passed to the Clearfield host.
 */
package com.brivibex.NSDL.Android.OTPBottomSheet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.CommonSuccessScreen;
import com.brivibex.NSDL.Android.Fragments.DeliveryAcknoledgmntfragment;
import com.brivibex.NSDL.Android.Fragments.NewUserMPinFragmentSuccess;
import com.brivibex.NSDL.Android.Fragments.NewUserRegistration_success;
import com.brivibex.NSDL.Android.Fragments.ResetMpin_Success;
import com.brivibex.NSDL.Android.Fragments.ResetPasswordConfirmation;
import com.brivibex.NSDL.Android.Fragments.ResetUserId_Success;
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment;
import com.brivibex.NSDL.Android.Fragments.common_success_mpin;
import com.brivibex.NSDL.Android.POJOClass.ChangeCrediatialsPOJO;
import com.brivibex.NSDL.Android.POJOClass.DeliveryInstrOTPSuccessFaliurePOJO;
import com.brivibex.NSDL.Android.POJOClass.MFRegOTPPOjo;
import com.brivibex.NSDL.Android.POJOClass.MFSubOtpPOJO;
import com.brivibex.NSDL.Android.POJOClass.MPINSuccessFailurePojo;
import com.brivibex.NSDL.Android.POJOClass.RegisterUserPOJO;
import com.brivibex.NSDL.Android.POJOClass.RegisterUserWithTNCPojo;
import com.brivibex.NSDL.Android.POJOClass.ResetPasswordSuccessFailurePojo;
import com.brivibex.NSDL.Android.POJOClass.ResetUserPojo;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.POJOClass.ViewDeliveryStatusPOJO;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.OtpLoginInterface;
import com.brivibex.NSDL.Android.kycattribute.SSOApicalls;
import com.brivibex.NSDL.Android.kycattribute.SSOInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiInterface;

import java.util.ArrayList;

/**
 * Serves as the callback target for Apicalls, SSOApicalls and MFApiCalls, each of which gets this
 * instance in both of its listener arguments, so every response and error from the three clients
 * lands in the overrides below.
 */
public class OTPCommonApicalls extends BaseFragment implements CommonInterface, ClearFields, ErrorSingleButtonDialog.OnDialogHandleClick {
    private CommonAPiInterface commonAPiInterface;
    /**
     * Shared form holding the identifiers, OTP, MPIN, the bottom sheet and the fragment manager;
     * it is handed unchanged to every OTPDialogFragment opened here, so values entered in one step
     * carry into the next.
     */
    private OTPCommonForm otpCommonForm;
    private SSOInterface ssoInterface;
    private MFApiInterface mfApiInterface;
    private Constants.APITYPE apitype;
    private Activity activity;
    /**
     * Host that clears the OTP field and hides its loader; it is told after errors and after each
     * submit-type response.
     */
    private Clearfield clearfield;
    /**
     * Navigation host used to swap fragments without a back stack and to set the toolbar and
     * drawer.
     */
    private FragmentCallBacks callBack;
    /**
     * Taken from the form at construction; most response branches close it before showing the next
     * screen or dialog.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ViewUtils viewUtils;
    /**
     * Assigned only by the five-argument constructor; the login OTP response branches pass their
     * results to it.
     */
    private OtpLoginInterface otpLoginInterface;

    /**
     * Construction has a side effect: the request for apitype is sent before the constructor
     * returns. Every field the request methods and callbacks rely on is assigned first, so
     * switchbyApiType must stay the last statement.
     */
    public OTPCommonApicalls(OTPCommonForm otpCommonForm, Constants.APITYPE apitype, Activity activity, Clearfield clearfield, OtpLoginInterface otpLoginInterface) {
        this.otpCommonForm = otpCommonForm;
        this.apitype = apitype;
        this.activity = activity;
        this.clearfield = clearfield;
        commonAPiInterface = new Apicalls(activity, OTPCommonApicalls.this, OTPCommonApicalls.this);
        ssoInterface = new SSOApicalls(activity, OTPCommonApicalls.this, OTPCommonApicalls.this);
        mfApiInterface = new MFApiCalls(activity, OTPCommonApicalls.this, OTPCommonApicalls.this);
        // Any activity that is not a SwitchUserAccount is cast to MainActivity, so passing a
        // different Activity type fails here with a ClassCastException.
        if (activity instanceof SwitchUserAccount) {
            callBack = (SwitchUserAccount) activity;
        } else
            callBack = (MainActivity) activity;
        bottomSheetDialog = otpCommonForm.getBottomSheetDialog();
        viewUtils = new ViewUtils(activity);
        // Set before the dispatch so the login flows already have their listener when the request
        // goes out.
        this.otpLoginInterface = otpLoginInterface;
        switchbyApiType(apitype);
    }

    /**
     * Same setup as the five-argument constructor, except otpLoginInterface stays null; the
     * LOGIN_OTP_SUBMIT, SSO_LOGIN and LOGIN_OTP_RESEND branches of commonResponse read that field.
     */
    public OTPCommonApicalls(OTPCommonForm otpCommonForm, Constants.APITYPE apitype, Activity activity, Clearfield clearfield) {
        this.otpCommonForm = otpCommonForm;
        this.apitype = apitype;
        this.activity = activity;
        this.clearfield = clearfield;
        commonAPiInterface = new Apicalls(activity, OTPCommonApicalls.this, OTPCommonApicalls.this);
        ssoInterface = new SSOApicalls(activity, OTPCommonApicalls.this, OTPCommonApicalls.this);

        mfApiInterface = new MFApiCalls(activity, OTPCommonApicalls.this, OTPCommonApicalls.this);


        if (activity instanceof SwitchUserAccount) {
            callBack = (SwitchUserAccount) activity;
        } else
            callBack = (MainActivity) activity;
        bottomSheetDialog = otpCommonForm.getBottomSheetDialog();
        viewUtils = new ViewUtils(activity);
        switchbyApiType(apitype);

    }


    /**
     * Callbacks to the OTP entry screen. ShowErrorMessage calls both with true, and each
     * submit-type success branch calls dismissLoader(true).
     */
    public interface Clearfield {
        void onErrorinOtp(boolean clear);

        void dismissLoader(boolean dismiss);
    }


    /**
     * Maps each APITYPE to one request method. The regenerate and resend types ask for a new OTP
     * using only identifiers, while the submit types also send the entered OTP and, for MPIN
     * flows, the new MPIN. A type with no case sends nothing and shows no loader, and a null
     * apitype throws NullPointerException at the switch.
     */
    private void switchbyApiType(Constants.APITYPE apitype) {
        switch (apitype) {
            case REGISTER_USER_REGOTP:
                registerRegOtp();
                break;

            case REGISTER_USER_SUBOTP:
                registerSubOtp();
                break;

            case USERID_REGENERATE_OTP:
                regenarateOtpResetUSERID();
                break;

            case USERID_SUBMIT_OTP:
                submitUserIdOtp();
                break;

            case SETMPIN_REGISTRATION_REGENERATEOTP:
                registersetmpinRegenerateOtp();
                break;
            case SETMPIN_REGISTRATION_SUBMITOTP:
                registersetmpinSubmitOtp();
                break;

            case FORGOTMPIN_BEFORLOGIN_REGENERATE_OTP:
                regenerateOtpForForgotMpinBeforeLogin();
                break;
            case FORGOTMPIN_BEFORLOGIN_SUBMIT_OTP:
                forgetMpinBeforeLogin();
                break;
            case SETMPIN_REGENERATE_OTP:
                regenerateOtpForSetMpin();
                break;
            case SETMPIN_SUBMIT_OTP:
                setMpin();
                break;
            case FORGOTMPIN_REGENERATE_OTP:
                regenerateOtpForForgotMpinALogin();
                break;
            case FORGOTMPIN_SUBMIT_OTP:
                forgetMpinALogin();
                break;
            case SETMPIN_BEFORLOGIN_SUBMIT_OTP:
                setMpinBeforeLogin();
                break;
            case SETMPIN_BEFORLOGIN_REGENERATE_OTP:
                regenerateOtpForSetMpinBeforeLogin();
                break;


            case ACCOUNT_RESETPASS_REGOTP:
                accountRegenerateotp();
                break;
            case ACCOUNT_RESETPASS_SUBOTP:
                accountSubmitOtp();
                break;
            case DELIVERY_INST_REGENERATE_OTP:
                regenerateOtpforDelivryINST();
                break;
            case DELIVERY_INST_SUBMIT_OTP:
                verifyOtpToSellDelivtyINST();
                break;

            case MF_RESEND_OTP:
                regenarteMFOTP();
                break;
            case MF_SUBMIT_OTP:
                submitMFOTP();
                break;

            case OTP_LOGIN_SUBMIT:
                submitOTPLogin();
                break;
            case OTP_LOGIN_RESEND:
                resendOTPLogin();
                break;

        }
    }

    /**
     * Asks for a new login OTP for the user ID stored in the register-user field of the form.
     */
    private void resendOTPLogin() {
        showLoader(false);
        commonAPiInterface.LoginOTPResend(otpCommonForm.getRegisterUserUserID());
    }

    /**
     * Sends the user ID and entered OTP through the SSO client with fixed third and fourth
     * arguments; the response is handled by the shared LOGIN_OTP_SUBMIT / SSO_LOGIN branch, which
     * hands the raw body to otpLoginInterface.
     */
    private void submitOTPLogin() {
        showLoader(false);
        ssoInterface.SSOLogin(otpCommonForm.getRegisterUserUserID(), otpCommonForm.getCommonOTP() + "", "dummy", 3);
    }

    /**
     * Collects the mutual-fund order details from the form's mutual fund sub-form and the speed-e
     * transaction number from the ApplicationVariable singleton, which must already hold the MF
     * OTP request result or the chained getters fail.
     */
    private void submitMFOTP() {
        String otp = otpCommonForm.getCommonOTP();
        // Price wins when present, otherwise units are sent. TextUtils.isEmpty treats null and ""
        // alike, so price "" with units "12.5" sends "12.5", and price "5000" sends "5000"
        // whatever the units are.
        String fundorAmount = (TextUtils.isEmpty(otpCommonForm.getCommonMutualFundForm().getConfirmprice()))
                ? otpCommonForm.getCommonMutualFundForm().getConfirmunits() : otpCommonForm.getCommonMutualFundForm().getConfirmprice();

        String isin = otpCommonForm.getCommonMutualFundForm().getIsin_id();
        // The value passed as product code is read from getMfredemptionRequestUnits.
        String product_code = otpCommonForm.getCommonMutualFundForm().getMfredemptionRequestUnits();
        String speedTransNo = ApplicationVariable.getInstance().getMfReqOTPPOJO().getSpeedeTransactionNumber().toString();

        showLoader(false);
        mfApiInterface.submitOTP(otp, speedTransNo, product_code, isin, fundorAmount);
    }

    /**
     * Needs no arguments because the MF client takes the request context itself; success reopens
     * the dialog as MF_RESEND_OTP.
     */
    private void regenarteMFOTP() {

        showLoader(false);
        mfApiInterface.regenerateOTP();

    }

    /**
     * Sends the same DP ID, client ID and user ID as the regenerate call, plus the entered OTP, in
     * that argument order.
     */
    private void accountSubmitOtp() {
        showLoader(false);
        commonAPiInterface.AccountResetPasswordOTPSubmit(otpCommonForm.getAccountResetdpID(), otpCommonForm.getAccountResetClientID(), otpCommonForm.getAccountResetUserID(), otpCommonForm.getCommonOTP());
    }

    private void accountRegenerateotp() {
        showLoader(false);
        commonAPiInterface.AccountResetPasswordRegOTP(otpCommonForm.getAccountResetdpID(), otpCommonForm.getAccountResetClientID(), otpCommonForm.getAccountResetUserID());

    }

    /**
     * The after-login variant sends only the new MPIN and OTP. The before-login variant below also
     * has to send user, DP and client IDs from the form's forgot-MPIN fields.
     */
    private void forgetMpinALogin() {
        showLoader(false);
        commonAPiInterface.ForgotMPINALoginSubmit(otpCommonForm.getCommonMPIN(), otpCommonForm.getCommonOTP());

    }

    private void forgetMpinBeforeLogin() {
        showLoader(false);
        commonAPiInterface.ForgotMPINBLoginSubmit(otpCommonForm.getForgotMPINUSERID(), otpCommonForm.getForgotMPINDPID(), otpCommonForm.getForgotMPINCLIENTID(), otpCommonForm.getCommonMPIN(), otpCommonForm.getCommonOTP());

    }

    private void regenerateOtpForForgotMpinBeforeLogin() {
        showLoader(false);
        commonAPiInterface.ForgotMPINBLoginRegenarate(otpCommonForm.getForgotMPINUSERID(), otpCommonForm.getForgotMPINDPID(), otpCommonForm.getForgotMPINCLIENTID());
    }

    /**
     * Reads the set-MPIN identifier fields, which are separate from the forgot-MPIN and
     * register-user fields, so the caller must fill the matching group for this APITYPE.
     */
    private void setMpinBeforeLogin() {
        showLoader(false);
        commonAPiInterface.SetMPINBLoginSubmit(otpCommonForm.getSetMPINUSERID(), otpCommonForm.getSetMPINDPID(), otpCommonForm.getSetMPINCLIENTID(), otpCommonForm.getCommonMPIN(), otpCommonForm.getCommonOTP());

    }

    private void regenerateOtpForSetMpinBeforeLogin() {
        showLoader(false);
        commonAPiInterface.SetMPINBLoginRegenarate(otpCommonForm.getSetMPINUSERID(), otpCommonForm.getSetMPINDPID(), otpCommonForm.getSetMPINCLIENTID());
    }

    /**
     * After login only the MPIN and OTP are sent, as with forgetMpinALogin.
     */
    private void setMpin() {
        showLoader(false);
        commonAPiInterface.SetMPINALoginSubmit(otpCommonForm.getCommonMPIN(), otpCommonForm.getCommonOTP());

    }

    private void regenerateOtpForSetMpin() {
        showLoader(false);
        commonAPiInterface.SetMPINALoginRegenarate();
    }

    private void regenerateOtpForForgotMpinALogin() {
        showLoader(false);
        commonAPiInterface.ForgotMPINALoginRegenarate();
    }

    /**
     * Builds two comma-joined lists from the selected holdings, one of ISINs and one of
     * quantities, in the same list order, so the nth ISIN pairs with the nth quantity. For
     * holdings (A, 10) and (B, 5) the lists are "A,B" and "10,5".
     */
    private void verifyOtpToSellDelivtyINST() {
        showLoader(false);
        StringBuilder selecetedisin = new StringBuilder();
        StringBuilder selecetedisinq = new StringBuilder();
        for (SOHPojo.NormalHoldings normalHoldings : otpCommonForm.getSohDeliveryForm().getSohList()) {
            selecetedisin.append(normalHoldings.getIsinNumber()).append(",");
        }
        // A second pass over the same list keeps the quantity order matched to the ISIN order, as
        // long as the list does not change between the loops.
        for (SOHPojo.NormalHoldings normalHoldings : otpCommonForm.getSohDeliveryForm().getSohList()) {
            selecetedisinq.append(normalHoldings.getQuantity()).append(",");
        }
        // drop the trailing separator
        selecetedisin.setLength(selecetedisin.length() - 1);
        // The trim needs at least one holding. With an empty list the builder length is 0 and
        // setLength(-1) throws StringIndexOutOfBoundsException.
        NSDLLogs.logE("=====selected_isin: ", selecetedisin + "");
        selecetedisinq.setLength(selecetedisinq.length() - 1);
        NSDLLogs.logE("=====selected_isinq: ", selecetedisinq + "");

        // Despite the local names, marketTypeName holds the clearing member ID and mktype holds
        // the market type name; they go to DeliverySubmitOTP in that order as the fourth and fifth
        // arguments.
        String marketTypeName = otpCommonForm.getSohDeliveryForm().getClearingMemberId();
        String mktype = otpCommonForm.getSohDeliveryForm().getMarketTypeName();
        String settNo = otpCommonForm.getSohDeliveryForm().getSettlementNumber();


        // The whole delivery form goes along as the last argument, next to the fields already
        // taken from it.
        commonAPiInterface.DeliverySubmitOTP(selecetedisin + "", otpCommonForm.getSohDeliveryForm().getExecutioDateForApi(), selecetedisinq + "", marketTypeName, mktype, settNo, otpCommonForm.getCommonOTP(), otpCommonForm.getSohDeliveryForm().getUserType(), otpCommonForm.getSohDeliveryForm().getSpeedETransNumber(), otpCommonForm.getSohDeliveryForm());

    }

    /**
     * A new delivery OTP needs only the speed-e transaction number from the delivery form.
     */
    private void regenerateOtpforDelivryINST() {
        showLoader(false);
        commonAPiInterface.DeliveryInstrRegOTP(otpCommonForm.getSohDeliveryForm().getSpeedETransNumber());
    }

    /**
     * Registration reuses the same user, DP and client ID fields for the OTP request and the
     * submit; the submit adds the entered OTP.
     */
    private void registerSubOtp() {
        showLoader(false);
        commonAPiInterface.RegisterUserSubOTP(otpCommonForm.getRegisterUserUserID(), otpCommonForm.getRegisterUserdpID(), otpCommonForm.getRegisterUserClientID(), otpCommonForm.getCommonOTP());
    }

    private void registerRegOtp() {
        showLoader(false);
        commonAPiInterface.RegisterUserRegOTP(otpCommonForm.getRegisterUserUserID(), otpCommonForm.getRegisterUserdpID(), otpCommonForm.getRegisterUserClientID());
    }

    /**
     * Set-MPIN during registration also reads the register-user identifiers rather than the
     * set-MPIN fields.
     */
    private void registersetmpinRegenerateOtp() {
        showLoader(false);
        commonAPiInterface.SetMPINRegLoginRegenarate(otpCommonForm.getRegisterUserUserID(), otpCommonForm.getRegisterUserdpID(), otpCommonForm.getRegisterUserClientID());

    }

    private void registersetmpinSubmitOtp() {
        showLoader(false);
        commonAPiInterface.SetMPINRegLoginSubmit(otpCommonForm.getRegisterUserUserID(), otpCommonForm.getRegisterUserdpID(), otpCommonForm.getRegisterUserClientID(), otpCommonForm.getCommonMPIN(), otpCommonForm.getCommonOTP());

    }

    /**
     * Public, unlike the other request methods, and reads the reset-user-ID fields. A successful
     * regenerate response overwrites RESETUSERID with the user ID the server returns.
     */
    public void regenarateOtpResetUSERID() {
        showLoader(false);
        commonAPiInterface.ResetUserRegOtp(otpCommonForm.getRESETUSERID(), otpCommonForm.getRESETUSERDPID(), otpCommonForm.getRESETUSERCLIENTID());

    }

    public void submitUserIdOtp() {
        showLoader(false);
        commonAPiInterface.ResetUserOtpSubmit(otpCommonForm.getRESETUSERID(), otpCommonForm.getRESETUSERDPID(), otpCommonForm.getRESETUSERCLIENTID(), otpCommonForm.getCommonOTP());

    }


    /**
     * Hides the loader only when clear is true; the apicalls value does not affect the result.
     */
    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls apicalls) {
        if (clear) {
            hideLoader();
        }
    }

    /**
     * Shows the message with an empty title, then tells the host both to clear the OTP input and
     * to hide its loader, so the user can type a new code.
     */
    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apicalls, String errorResponse) {

        viewUtils.showdialog("", message);

        clearfield.onErrorinOtp(true);
        clearfield.dismissLoader(true);

    }

    /**
     * The parameter named errorMessage carries the raw JSON response body; null or empty bodies
     * are ignored. Regenerate branches hide the loader and call newInstance to open a fresh OTP
     * dialog with the server message. Submit branches call clearfield.dismissLoader(true), close
     * the sheet and move to a result screen. Status checks ignore case, so a status of "s" matches
     * "S".
     */
    @Override
    public void commonResponse(String errorMessage, Constants.Apicalls apicalls) {
        if (!TextUtils.isEmpty(errorMessage)) {
            switch (apicalls) {
                // This branch tests for "success" rather than "S", and closes the sheet only when
                // that matches, so any other status leaves the current sheet open.
                case SETMPINREG_BLOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo setRegisterblogin = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (setRegisterblogin.getStatus().equalsIgnoreCase("success")) {

                        bottomSheetDialog.dismiss();
                        newInstance(Constants.APITYPE.SETMPIN_BEFORLOGIN_REGENERATE_OTP, otpCommonForm, setRegisterblogin.getMessage(), activity);
                    }
                    break;
                // The sheet is closed before the status is parsed, so a failed submit still closes
                // it and no screen follows.
                case SETMPIN_BLOGIN_SUBMIT:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    MPINSuccessFailurePojo setRegisterbpojo_submit = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    // Navigation without a back stack keeps Back from returning to the OTP step;
                    // fromrelogin passes the form's COMMONISFROM flag to the success screen.
                    if (setRegisterbpojo_submit.getStatus().equalsIgnoreCase("S")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("common", setRegisterbpojo_submit.getMessage());
                        bundle1.putString("userid", otpCommonForm.getSetMPINUSERID());
                        bundle1.putBoolean("fromrelogin", otpCommonForm.isCOMMONISFROM());
                        Fragment fragment = new ResetMpin_Success();
                        fragment.setArguments(bundle1);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }

                    break;
                
                // The sheet is closed only on status "S"; any other status leaves it open with the
                // loader hidden.
                case FORGOTMPINREG_BLOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo resforgotmpinbLogin_regenerate = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (resforgotmpinbLogin_regenerate.getStatus().equalsIgnoreCase("S")) {
                        bottomSheetDialog.dismiss();
                        newInstance(Constants.APITYPE.FORGOTMPIN_BEFORLOGIN_REGENERATE_OTP, otpCommonForm, resforgotmpinbLogin_regenerate.getMessage(), activity);
                    }
                    break;

                case FORGOTMPIN_BLOGIN_SUBMIT:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    MPINSuccessFailurePojo resforgotmpinbLogin_submit = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (resforgotmpinbLogin_submit.getStatus().equalsIgnoreCase("S")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("common", resforgotmpinbLogin_submit.getMessage());
                        bundle1.putString("userid", otpCommonForm.getForgotMPINUSERID());
                        bundle1.putBoolean("fromrelogin", otpCommonForm.isCOMMONISFROM());
                        Fragment fragment = new ResetMpin_Success();
                        fragment.setArguments(bundle1);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }

                    break;

                // Closes the sheet before checking the status, so a failed regenerate leaves no
                // OTP dialog on screen.
                case RESTUSER_REGOTP:
                    hideLoader();
                    bottomSheetDialog.dismiss();
                    ResetUserPojo resetUserPojo_regeOTP = new Gson().fromJson(errorMessage, ResetUserPojo.class);
                    if (resetUserPojo_regeOTP.getStatus().equalsIgnoreCase("S")) {
                        // The user ID returned by the server replaces the form value before the
                        // new dialog opens, so the next submit sends the server's ID.
                        otpCommonForm.setRESETUSERID(resetUserPojo_regeOTP.getUserId());
                        newInstance(Constants.APITYPE.USERID_REGENERATE_OTP, otpCommonForm, resetUserPojo_regeOTP.getMessage(), getActivity());
                    }

                    break;

                case RESTUSER_SUBOTP:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    ResetUserPojo resetUserPojo_subOTP = new Gson().fromJson(errorMessage, ResetUserPojo.class);
                    // On success the response is stored in the app-wide ApplicationVariable
                    // singleton; only the fromrelogin flag goes through the bundle.
                    if (resetUserPojo_subOTP.getStatus().equalsIgnoreCase("S")) {

                        ApplicationVariable.getInstance().setResetUserPojo(resetUserPojo_subOTP);
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("fromrelogin", otpCommonForm.isCOMMONISFROM());
                        Fragment fragment = new ResetUserId_Success();
                        fragment.setArguments(bundle1);
                        callBack.replaceFragmentWithoutBackStack(fragment);

                    }

                    break;
                // Checks for "success", as the other set-MPIN regenerate branches do.
                case SETMPINREG_ALOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo setRegisterpojo = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (setRegisterpojo.getStatus().equalsIgnoreCase("success")) {

                        bottomSheetDialog.dismiss();
                        newInstance(Constants.APITYPE.SETMPIN_REGENERATE_OTP, otpCommonForm, setRegisterpojo.getMessage(), activity);
                    }
                    break;
                case SETMPIN_ALOGIN_SUBMIT:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    MPINSuccessFailurePojo setALoginSubmitpojo = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    // The user ID shown on the success screen comes from the response here,
                    // whereas the forgot-MPIN submit branch below takes it from the form.
                    if (setALoginSubmitpojo.getStatus().equalsIgnoreCase("S")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("common", setALoginSubmitpojo.getMessage());
                        bundle1.putString("userid", setALoginSubmitpojo.getUserId());
                        Fragment fragment = new common_success_mpin();
                        fragment.setArguments(bundle1);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }

                    break;
                case FORGOTMPINREG_ALOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo forgotRegisteralogin_mpinpojo = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (forgotRegisteralogin_mpinpojo.getStatus().equalsIgnoreCase("S")) {

                        bottomSheetDialog.dismiss();
                        newInstance(Constants.APITYPE.FORGOTMPIN_REGENERATE_OTP, otpCommonForm, forgotRegisteralogin_mpinpojo.getMessage(), activity);
                    }
                    break;

                case FORGOTMPIN_ALOGIN_SUBMIT:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    MPINSuccessFailurePojo forgotmpin_submit_pojo = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (forgotmpin_submit_pojo.getStatus().equalsIgnoreCase("S")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("common", forgotmpin_submit_pojo.getMessage());
                        bundle1.putString("userid", otpCommonForm.getForgotMPINUSERID());
                        Fragment fragment = new common_success_mpin();
                        fragment.setArguments(bundle1);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }

                    break;

                // Sheet closed before the status check; on "S" a new dialog reopens with the
                // form's reset identifiers.
                case ACCOUNT_RESET_PASSWORD_REG_OTP:
                    hideLoader();
                    bottomSheetDialog.dismiss();
                    ResetPasswordSuccessFailurePojo resetPasswordSuccessFailurePojo_accregneOTP = new Gson().fromJson(errorMessage, ResetPasswordSuccessFailurePojo.class);
                    if (resetPasswordSuccessFailurePojo_accregneOTP.getStatus().equalsIgnoreCase("S")) {
                        newInstance(Constants.APITYPE.ACCOUNT_RESETPASS_REGOTP, otpCommonForm, resetPasswordSuccessFailurePojo_accregneOTP.getMessage(), activity);


                    }

                    break;
                case ACCOUNTRESET_PASSWORD_SUBMIT:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    ResetPasswordSuccessFailurePojo resetPasswordSuccessFailurePojo_accsubOTP = new Gson().fromJson(errorMessage, ResetPasswordSuccessFailurePojo.class);
                    // On success the OTP and the three identifiers go into the confirmation
                    // screen's bundle, and the response is also stored in ApplicationVariable; the
                    // server message is shown in a redirection dialog that leads to that screen.
                    if (resetPasswordSuccessFailurePojo_accsubOTP.getStatus().equalsIgnoreCase("S")) {
                        ApplicationVariable.getInstance().setResetPasswordSuccessFailurePojo(resetPasswordSuccessFailurePojo_accsubOTP);
                        Bundle bundle = new Bundle();
                        bundle.putString("otpforapi", otpCommonForm.getCommonOTP());
                        bundle.putString("userid", otpCommonForm.getAccountResetUserID());
                        bundle.putString("dpid", otpCommonForm.getAccountResetdpID());
                        bundle.putString("clientid", otpCommonForm.getAccountResetClientID());
                        Fragment fragment = new ResetPasswordConfirmation();
                        fragment.setArguments(bundle);
                        viewUtils.redirectionDialog(resetPasswordSuccessFailurePojo_accsubOTP.getMessage(), fragment);
                        break;
                    }
                    // a non-success status falls through to the registration OTP handling
                case REGISTERUSER_REGOTP:
                    bottomSheetDialog.dismiss();
                    // Reached directly, and also by fall-through from the password submit branch;
                    // in that case the same body is parsed again as RegisterUserWithTNCPojo and
                    // the sheet is closed a second time.
                    RegisterUserWithTNCPojo registerUserWithTNCPojo = new Gson().fromJson(errorMessage, RegisterUserWithTNCPojo.class);
                    if (registerUserWithTNCPojo.getStatus().equalsIgnoreCase("S")) {
                        newInstance(Constants.APITYPE.REGISTER_USER_REGOTP, otpCommonForm, registerUserWithTNCPojo.getMessage(), getActivity());

                    }
                    break;
                case REGISTERUSER_SUBOTP:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    RegisterUserPOJO registerUserPOJO = new Gson().fromJson(errorMessage, RegisterUserPOJO.class);
                    // The success screen gets the user, DP and client IDs from the response, not
                    // from the form, inside a redirection dialog showing the server message.
                    if (registerUserPOJO.getStatus().equalsIgnoreCase("S")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", registerUserPOJO.getUserId());
                        bundle.putString("dp_id", registerUserPOJO.getDpId());
                        bundle.putString("client_id", registerUserPOJO.getClientId());
                        Fragment fragment = new NewUserRegistration_success();
                        fragment.setArguments(bundle);
                        viewUtils.redirectionDialog(registerUserPOJO.getMessage(), fragment);
                    }
                    break;

                // Set-MPIN during registration follows the same "success"-only rule as the other
                // set-MPIN regenerate branches.
                case SETMPINREG_REGLOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo setpinreg_pojo = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (setpinreg_pojo.getStatus().equalsIgnoreCase("success")) {

                        bottomSheetDialog.dismiss();
                        newInstance(Constants.APITYPE.SETMPIN_REGISTRATION_REGENERATEOTP, otpCommonForm, setpinreg_pojo.getMessage(), activity);
                    }
                    break;

                case SETMPIN_REGLOGIN_SUBMIT:
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    MPINSuccessFailurePojo setRegisterrpojo_submit = new Gson().fromJson(errorMessage, MPINSuccessFailurePojo.class);
                    if (setRegisterrpojo_submit.getStatus().equalsIgnoreCase("S")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("common", setRegisterrpojo_submit.getMessage());
                        bundle1.putString("userid", setRegisterrpojo_submit.getUserId());
                        // Registration ends on NewUserMPinFragmentSuccess, unlike the before-login
                        // and after-login set-MPIN screens.
                        Fragment fragment = new NewUserMPinFragmentSuccess();
                        fragment.setArguments(bundle1);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }

                    break;

                // On "S" a new OTP dialog opens with the delivery form; this branch does not close
                // the current sheet first.
                case DELIVERY_REGENERATE:
                    hideLoader();
                    DeliveryInstrOTPSuccessFaliurePOJO deliveryregen = new Gson().fromJson(errorMessage, DeliveryInstrOTPSuccessFaliurePOJO.class);
                    if (deliveryregen.getStatus().equalsIgnoreCase("S"))
                        newInstance(Constants.APITYPE.DELIVERY_INST_REGENERATE_OTP, otpCommonForm, deliveryregen.getMessage(), activity);
                    break;

                // First half of a two-call sequence. The parsed submit result is kept in
                // deliveryInstrOTPSuccessFaliurePOJO1 and in ApplicationVariable, then
                // getDeliveryStatus is called; the sheet stays open until the status response
                // arrives.
                case DELIVERY_SUBMIT_OTP:
                    clearfield.dismissLoader(true);
                    deliveryInstrOTPSuccessFaliurePOJO1 = new Gson().fromJson(errorMessage, DeliveryInstrOTPSuccessFaliurePOJO.class);
                    if (deliveryInstrOTPSuccessFaliurePOJO1.getStatus().equalsIgnoreCase("S")) {

                        ApplicationVariable.getInstance().setDlvryInst(deliveryInstrOTPSuccessFaliurePOJO1);
                        getDeliveryStatus();
                    }
                    break;
                // Second half of the delivery sequence; it reads
                // deliveryInstrOTPSuccessFaliurePOJO1, so it depends on a successful
                // DELIVERY_SUBMIT_OTP having run first.
                case VIEW_DELIVERY_STATUS:
                    hideLoader();
                    ViewDeliveryStatusPOJO viewDeliveryStatusPOJO = new Gson().fromJson(errorMessage, ViewDeliveryStatusPOJO.class);
                    if (viewDeliveryStatusPOJO.getStatus().equalsIgnoreCase("S")) {
                        ApplicationVariable.getInstance().setViewDeliveryStatusPOJO(viewDeliveryStatusPOJO);
                        if (deliveryInstrOTPSuccessFaliurePOJO1.getInstrNumber() != null) {

                            // The instruction number goes both into the delivery form and into the
                            // NSDLApplication static field; each copy is skipped when the value is
                            // null.
                            otpCommonForm.getSohDeliveryForm().setInstrNumber(deliveryInstrOTPSuccessFaliurePOJO1.getInstrNumber());
                            NSDLApplication.InstructionNo = deliveryInstrOTPSuccessFaliurePOJO1.getInstrNumber();
                        }
                        if (deliveryInstrOTPSuccessFaliurePOJO1.getInstrSubTimestamp() != null) {
                            otpCommonForm.getSohDeliveryForm().setInstrSubTimeStamp(deliveryInstrOTPSuccessFaliurePOJO1.getInstrSubTimestamp());
                        }

                        Bundle bundle = new Bundle();
                        // The form is serialized into the bundle after the instruction number and
                        // timestamp are set, so the acknowledgment screen receives them.
                        bundle.putSerializable("STEP_ONE_FORM", otpCommonForm.getSohDeliveryForm());

                        bottomSheetDialog.dismiss();

                        // The keyboard is hidden before the fragment swap so it does not stay over
                        // the acknowledgment screen.
                        Util.hideKeyBoard(activity);
                        Fragment fragment = new DeliveryAcknoledgmntfragment();

                        fragment.setArguments(bundle);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }
                    break;

                case MF_REGENE_OTP:
                    hideLoader();
                    bottomSheetDialog.dismiss();
                    // Sheet closed before parsing; a new dialog opens only on "S".
                    MFRegOTPPOjo mfregeOTPPojo = new Gson().fromJson(errorMessage, MFRegOTPPOjo.class);

                    if (mfregeOTPPojo.getStatus().equalsIgnoreCase("S")) {
                        newInstance(Constants.APITYPE.MF_RESEND_OTP, otpCommonForm, mfregeOTPPojo.getMessage(), getActivity());

                    }
                    break;

                case MF_SUB_OTP:
                    hideLoader();
                    bottomSheetDialog.dismiss();
                    MFSubOtpPOJO mfSubOtpPOJO = new Gson().fromJson(errorMessage, MFSubOtpPOJO.class);
                    if (mfSubOtpPOJO.getStatus().equalsIgnoreCase("S")) {
                        // The response is stored app-wide, and its submission date is written into
                        // the mutual fund form before that form is serialized under "mfack", so
                        // the success screen sees the date.
                        ApplicationVariable.getInstance().setMfSubOtpPOJO(mfSubOtpPOJO);
                        otpCommonForm.getCommonMutualFundForm().setDateofSubmission(mfSubOtpPOJO.getDateOfSubmission());

                        Fragment fragment = new CommonSuccessScreen();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mfack", otpCommonForm.getCommonMutualFundForm());
                        fragment.setArguments(bundle);
                        // The drawer is changed before navigation so it is already set when
                        // CommonSuccessScreen appears.
                        callBack.disableDrawer(true, true);
                        callBack.replaceFragmentWithoutBackStack(fragment);

                    }
                    break;

                // Both login outcomes share one path: loaders hidden in both places, sheet closed,
                // and the unparsed body plus the call type handed to otpLoginInterface for the
                // caller to interpret.
                case LOGIN_OTP_SUBMIT:
                case SSO_LOGIN:
                    hideLoader();
                    clearfield.dismissLoader(true);
                    bottomSheetDialog.dismiss();
                    otpLoginInterface.otpSuccess(errorMessage, apicalls);
                    break;

                case LOGIN_OTP_RESEND:
                    hideLoader();
                    bottomSheetDialog.dismiss();
                    // The status is not checked here; the server message goes to newInstanceOTP,
                    // which also gets otpLoginInterface so the next dialog keeps reporting login
                    // results.
                    ChangeCrediatialsPOJO otpResendPOJO = new Gson().fromJson(errorMessage, ChangeCrediatialsPOJO.class);
                    newInstanceOTP(Constants.APITYPE.OTP_LOGIN_RESEND, otpCommonForm, otpResendPOJO.getMessage(), getActivity(), otpLoginInterface);
                    break;

            }


        }
    }

    /**
     * Lets the API clients hide the loader shown by the request methods.
     */
    @Override
    public void dismissLoader() {
        hideLoader();

    }

    /**
     * Opens the next OTP dialog with the same form, so identifiers entered so far carry forward.
     * setCancelable(false) stops Back and outside touches from closing it. The tag is read from a
     * fragment not yet added, so it is null; callers here ignore the returned dialog.
     */
    @Override
    public OTPDialogFragment newInstance(Constants.APITYPE apitype, OTPCommonForm otpCommonForm, String message, Activity activity) {

        OTPDialogFragment otpDialogFragment = new OTPDialogFragment(apitype, otpCommonForm, message, activity);
        otpDialogFragment.setCancelable(false);

        otpDialogFragment.show(otpCommonForm.getManager(),
                otpDialogFragment.getTag());

        return otpDialogFragment;

    }

    private String appUpdateUrl = "";
    private ErrorSingleButtonDialog errorSingleButtonDialog;
    /**
     * Written by the DELIVERY_SUBMIT_OTP branch and read by the VIEW_DELIVERY_STATUS branch; it
     * holds the submit result between those two responses.
     */
    private DeliveryInstrOTPSuccessFaliurePOJO deliveryInstrOTPSuccessFaliurePOJO1;

    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {
        errorSingleButtonDialog.dismiss();
    }

    /**
     * Only SIMPLE_DISMISS has an effect: it sets the custom toolbar and replaces the screen with
     * SOH_Fragment without a back stack. Any other handle does nothing.
     */
    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {
        if (okButtonHandle.equals(Constants.OkButtonHandle.SIMPLE_DISMISS)) {

            callBack.showCustomToolbar(false, "wrong pin");
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());


        }

    }

    /**
     * Sends only the speed-e transaction number, read from the NSDLApplication static field rather
     * than from the delivery form; the other five arguments are empty strings.
     */
    private void getDeliveryStatus() {
        showLoader(false);
        commonAPiInterface.ViewDeliveryStatus("", "", NSDLApplication.SpeedeTransNumber, "", "", "");

    }
}
