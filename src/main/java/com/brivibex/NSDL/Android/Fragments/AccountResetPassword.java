/*
 * Screen that collects a DP id, client id and user id, checks them locally, requests a
 * password-reset OTP and opens the OTP dialog when the server answers with success. A click on the
 * generate button runs verifyInput, shows a non-cancelable loader and calls fogotpass. fogotpass
 * stores the three ids and the child fragment manager in commonForm before calling Apicalls.
 * Apicalls answers through the CommonInterface and ClearFields methods implemented here, and
 * commonResponse hands the same commonForm to newInstance. When the arguments carry fromrelogin,
 * the DP and client ids come from the arguments and are shown masked and locked, so only the user
 * id is typed.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.ResetPasswordSuccessFailurePojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.regex.Pattern;

public class AccountResetPassword extends BaseFragment implements CommonInterface, ClearFields {

    private LinearLayout forgot_password_root_layout;
    private Button generate_otp_forgot_password;
    private EditText dp_id_forgot_password_edittext, client_id_forgot_password_edittext, user_id_forgot_password_edittext;
    private Dialog mdialog;
    private FragmentCallBacks callback;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;
    private String error_code = "";
    private String jsonResponse = "";
    /**
     * Carries the ids and the fragment manager from fogotpass to the OTP dialog opened in
     * commonResponse, so it must be filled before the response arrives.
     */
    private OTPCommonForm commonForm;
    private CommonAPiInterface commonAPiInterface;
    private PinEntryView otp_Edittext_reset_usrid;
    private String mDpID, mClientId, mUserId;
    private String OtpforApi;
    /**
     * Unmasked DP id from the arguments. It is used for validation and for the request whenever
     * fromrelogin is set, because the field shows only a masked copy.
     */
    private String dpfromMpin;
    private String clientfromMPin;
    private Bundle bundle;
    /**
     * Stays false when there are no arguments or the key is absent.
     */
    private boolean fromrelogin;
    private LinearLayout forgetLinear, RPfieldlinear;
    private TableLayout RPtablayout;
    private TextView dpidText, clientText, useridText, resetpasswordText;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a SwitchUserAccount; any other activity makes this cast throw
        // ClassCastException.
        callback = (FragmentCallBacks) ((SwitchUserAccount) context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_account_reset_password, container, false);

        // Views must be bound before onClickListener runs, because it sets a listener on the
        // button found here.
        inItResourceReferences(view);
        onClickListener();
        return view;
    }

    private void inItResourceReferences(View view) {
        viewUtils = new ViewUtils(getActivity());
        webServicesParams = new WebServicesParams(getActivity());
        commonForm = new OTPCommonForm();
        // Registers this fragment as both the CommonInterface and the ClearFields of the API
        // helper; the overrides below receive its calls.
        commonAPiInterface = new Apicalls(getActivity(), (CommonInterface) this, (ClearFields) this);

        forgot_password_root_layout = (LinearLayout) view.findViewById(R.id.forgot_password_root_layout);


        dp_id_forgot_password_edittext = (EditText) view.findViewById(R.id.dp_id_forgot_password_edittext);
        dp_id_forgot_password_edittext.setSelection(dp_id_forgot_password_edittext.getText().length());
        forgetLinear = view.findViewById(R.id.forgetLinear);
        RPfieldlinear = view.findViewById(R.id.RPfieldlinear);
        RPtablayout = view.findViewById(R.id.RPtablayout);
        dpidText = view.findViewById(R.id.dpidText);
        clientText = view.findViewById(R.id.clientText);
        useridText = view.findViewById(R.id.useridText);
        resetpasswordText = view.findViewById(R.id.resetpasswordText);

        generate_otp_forgot_password = (Button) view.findViewById(R.id.generate_otp_forgot_password);
        client_id_forgot_password_edittext = (EditText) view.findViewById(R.id.client_id_forgot_password_edittext);
        user_id_forgot_password_edittext = (EditText) view.findViewById(R.id.user_id_forgot_password_edittext);

        Util.setEmojiMaxlengthfilter(dp_id_forgot_password_edittext, 8);
        Util.setEmojiMaxlengthfilter(client_id_forgot_password_edittext, 8);
        Util.setEmojiMaxlengthfilter(user_id_forgot_password_edittext, 8);
        dp_id_forgot_password_edittext.requestFocus();
        dp_id_forgot_password_edittext.setSelection(dp_id_forgot_password_edittext.getText().length());
        bundle = (Bundle) this.getArguments();
        if (bundle != null) {
            fromrelogin = bundle.getBoolean("fromrelogin");
        }

        // The flag can only be true when the bundle is non-null. Both dpid and clientid must be
        // present, or replaceAll is called on null.
        if (fromrelogin) {
            dpfromMpin = bundle.getString("dpid");
            clientfromMPin = bundle.getString("clientid");
            // Mask all but the last three characters
            String maskedClientid = clientfromMPin.replaceAll("\\w(?=\\w{3})", "x");
            String maskeddpID = dpfromMpin.replaceAll("\\w(?=\\w{3})", "x");
            dp_id_forgot_password_edittext.setText(maskeddpID);
            // Disabled so the masked text can't be edited; verifyInput and fogotpass read
            // dpfromMpin and clientfromMPin instead of these fields.
            dp_id_forgot_password_edittext.setEnabled(false);
            client_id_forgot_password_edittext.setText(maskedClientid);
            client_id_forgot_password_edittext.setEnabled(false);
            user_id_forgot_password_edittext.requestFocus();

        }

    }
    private void onClickListener() {
        // showLoader(false) makes the loader non-cancelable, so it stays up until commonResponse,
        // dismissLoader or ClearEditText hides it.
        generate_otp_forgot_password.setOnClickListener(v -> {
            if (verifyInput()) {
                showLoader(false);
                fogotpass();
            }
        });
    }

    /**
     * Returns true only if every check passes. The checks run in order, and the first failure
     * shows its message in a dialog and returns false; an empty DP id, for example, reports
     * enter_dp before the client id is examined.
     */
    private boolean verifyInput() {
        String dpid;
        String clientid;
        boolean havespecialCharacterCLIENTID;
        // In relogin mode the unmasked values from the arguments are checked, not the masked field
        // text.
        if (fromrelogin) {
            dpid = dpfromMpin;
            clientid = clientfromMPin;
            Pattern specialCharPatternforDP = Pattern.compile("[^A-Za-z0-9]");
            // Set from the DP id: true when it holds any character other than an ASCII letter or
            // digit.
            havespecialCharacterCLIENTID = specialCharPatternforDP.matcher(dpid).find();
        } else {
            dpid = dp_id_forgot_password_edittext.getText().toString().trim();
            clientid = client_id_forgot_password_edittext.getText().toString().trim();
            Pattern specialCharPatternforDP = Pattern.compile("[^A-Za-z0-9]");
            havespecialCharacterCLIENTID = specialCharPatternforDP.matcher(dpid).find();

        }
        Pattern specialCharPatternforCLIENTID = Pattern.compile("[^A-Za-z0-9]_");
        String userId = user_id_forgot_password_edittext.getText().toString().trim();
        boolean havespecialCharacterUserid = specialCharPatternforCLIENTID.matcher(userId).find();
        Pattern specialCharPatternusid = Pattern.compile("[^A-Za-z0-9]");
        if (user_id_forgot_password_edittext.getText().toString().trim().length() > 0) {
            String userIdFirChar = String.valueOf(user_id_forgot_password_edittext.getText().toString().trim().charAt(0));
            boolean specialCharusridStart = specialCharPatternusid.matcher(userIdFirChar).find();

        }
        // The DP id must be non-empty, at least 8 characters, letters and digits only with no
        // whitespace, not all lowercase, and must start with an ASCII letter.
        if (dpid.equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.enter_dp));
            return false;
        } else if (dpid.length() < 8) {
            viewUtils.showdialog("", getString(R.string.invalid_dp));
            return false;
        } else if (havespecialCharacterCLIENTID || dpid.matches(".*\\s+.*")) {
            viewUtils.showdialog("", getString(R.string.dp_not_special));
            return false;
        } else if (Util.isAllLowerCaseChars(dpid)) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (havespecialCharacterCLIENTID) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (!String.valueOf(dpid.charAt(0)).equalsIgnoreCase("I") && !String.valueOf(dpid.charAt(1)).equalsIgnoreCase("N")) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (dpid.matches("[0-9]+")) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (!String.valueOf(dpid.charAt(0)).matches("[a-zA-Z].*")) {
            viewUtils.showdialog("", getString(R.string.dp_special_char));
            return false;
        } else if (clientid.equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.enter_client));
            return false;
        } else if (clientid.length() < 8) {
            viewUtils.showdialog("", getString(R.string.invalid_client));
            return false;
        } else if (user_id_forgot_password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.userid_enter));
            return false;
        } else if (user_id_forgot_password_edittext.getText().toString().trim().length() < 3) {
            viewUtils.showdialog("", getString(R.string.userId_character));
            return false;
        } else if (user_id_forgot_password_edittext.getText().toString().trim().length() > 8) {
            viewUtils.showdialog("", getString(R.string.userId_character));
            return false;
        } else if (user_id_forgot_password_edittext.getText().toString().trim().contains(" ")) {
            viewUtils.showdialog("", getString(R.string.userid_spaces));

            return false;
        }
        return true;
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicall) {
        // An empty response is skipped entirely, so this path does not hide the loader.
        if (!TextUtils.isEmpty(response)) {
            switch (apicall) {

                case ACCOUNT_RESET_PASSWORDOTP:
                    hideLoader();

                    ResetPasswordSuccessFailurePojo forgetPasszz = new Gson().fromJson(response, ResetPasswordSuccessFailurePojo.class);
                    // Only status S, in any case, opens the OTP dialog; any other status just
                    // hides the loader and shows nothing.
                    if (forgetPasszz.getStatus().equalsIgnoreCase("S")) {
                        // commonForm already holds the ids and the child fragment manager set in
                        // fogotpass, and newInstance shows the dialog on that manager with the
                        // server's message passed in.
                        newInstance(Constants.APITYPE.ACCOUNT_RESETPASS_GENOTP, commonForm, forgetPasszz.getMessage(), getActivity());


                    }

                    break;

            }
        }
    }


    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * Only the loader is affected: it is hidden when isRemoveNumber is true, and nothing happens
     * otherwise. No field is cleared.
     */
    @Override
    public void ClearEditText(boolean isRemoveNumber, Constants.Apicalls apicall) {
        if (isRemoveNumber) {
            hideLoader();
        }
    }

    @Override
    public void ShowErrorMessage(String showErrorDialog, Constants.Apicalls apicall, String ErrorCode) {
        viewUtils.showdialog("", showErrorDialog);

    }


    /**
     * Sends the request with the same trimmed values it stores in commonForm, so the OTP dialog
     * holds exactly what the server received. setManager comes before the call because the
     * response handler shows the dialog on that manager.
     */
    public void fogotpass() {

        // Relogin sends the unmasked ids from the arguments rather than the masked text in the
        // fields.
        if (fromrelogin) {
            commonForm.setAccountResetdpID(dpfromMpin);
            commonForm.setAccountResetClientID(clientfromMPin);
            commonForm.setAccountResetUserID(user_id_forgot_password_edittext.getText().toString().trim());
            commonForm.setManager(getChildFragmentManager());
            commonAPiInterface.AccountResetPasswordOTP(dpfromMpin, clientfromMPin, user_id_forgot_password_edittext.getText().toString().trim());
        } else {
            commonForm.setAccountResetdpID(dp_id_forgot_password_edittext.getText().toString().trim());
            commonForm.setAccountResetClientID(client_id_forgot_password_edittext.getText().toString().trim());
            commonForm.setAccountResetUserID(user_id_forgot_password_edittext.getText().toString().trim());
            commonForm.setManager(getChildFragmentManager());
            commonAPiInterface.AccountResetPasswordOTP(dp_id_forgot_password_edittext.getText().toString().trim(), client_id_forgot_password_edittext.getText().toString().trim(), user_id_forgot_password_edittext.getText().toString().trim());
        }

    }
}
