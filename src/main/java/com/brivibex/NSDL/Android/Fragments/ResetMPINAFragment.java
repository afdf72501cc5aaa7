/*
 * Collects a DP ID, client ID, user ID and an MPIN entered twice, validates them, and starts the
 * before-login MPIN flow through Apicalls, which reports back to this fragment as both its
 * CommonInterface and its ClearFields. A submit click runs loadpbar, which copies the IDs and MPIN
 * into an OTPCommonForm, checks them with verifyInput, then calls SetMPINBLogin. If the server
 * replies that the user already has an MPIN, ShowErrorMessage retries with ForgotMPINBLogin from
 * the same form. A status of S from either call hands the form and the server message to
 * newInstance with the matching OTP-generation type, so the form is the state carried from the
 * click into these later callbacks.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonApicalls;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.MPINSuccessFailurePojo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetMPINAFragment extends BaseFragment implements CommonInterface, ClearFields {

    private WebServicesParams webServicesParams;
    private ProgressDialog mProgressDialog;
    private Button btnSubmit;
    private EditText userid_edittext, client_id_edittext, dp_id_edittext;
    private PinEntryView password_edittext, confirm_password_edittext;

    private TextView useridTextview, clientIdTextview;
    private CommonAPiInterface commonAPiInterface;
    private ViewUtils viewUtils;
    private TextView tvTitle, tvPasswordLbl, tvConfirmPasswordLbl, edit_model_text;
    private ImageButton img_show, img_hide;
    private FragmentCallBacks callBack;
    private Boolean exit = false;
    private String error_code = "", error_description = "", activity_type = "", mUserId, mClientId, mDpID;
    /**
     * True when the arguments carry fromrelogin; then the DP and client IDs come from the
     * arguments and their fields are locked.
     */
    private boolean fromrelogin;
    private Bundle bundle;
    /**
     * Unmasked DP and client IDs from the arguments, used by verifyInput and loadpbar in re-login
     * mode.
     */
    private String clientfromMPin, dpfromMpin;
    private boolean isHide = false, notFirstTime = false;
    private boolean isShow = false, isNotFirstTime = false;
    LinearLayout helpLinear, rootlinear;
    TableLayout tablayout;
    private int mpinType;
    private OTPCommonApicalls otpCommonApicalls;
    /**
     * Holds the values for both the set and the forgot call; filled on every submit and read again
     * when the set call fails, so the forgot call needs no new input.
     */
    private OTPCommonForm otpCommonForm;

    /**
     * Must run before onClicklisterner, because it creates the helpers and finds the views that
     * the listeners use.
     */
    private void inItResourceReferences(View v) {
        otpCommonForm = new OTPCommonForm();
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        viewUtils = new ViewUtils(getActivity());
        webServicesParams = new WebServicesParams(getActivity());
        btnSubmit = (Button) v.findViewById(R.id.btn_submit);
        dp_id_edittext = (EditText) v.findViewById(R.id.dp_id_edittext);
        client_id_edittext = (EditText) v.findViewById(R.id.client_id_edittext);
        client_id_edittext.setHint("Client ID");
        userid_edittext = (EditText) v.findViewById(R.id.userid_edittext);
        userid_edittext.setHint("User ID");
        password_edittext = (PinEntryView) v.findViewById(R.id.password_edittext);
        confirm_password_edittext = (PinEntryView) v.findViewById(R.id.confirm_password_edittext);
        tvTitle = (TextView) v.findViewById(R.id.tv_page_title);
        tvPasswordLbl = (TextView) v.findViewById(R.id.tv_pwd_lbl);
        tvConfirmPasswordLbl = (TextView) v.findViewById(R.id.tv_confirm_pwd_lbl);
        useridTextview = (TextView) v.findViewById(R.id.useridTextview);
        clientIdTextview = (TextView) v.findViewById(R.id.clientIdTextview);
        edit_model_text = (TextView) v.findViewById(R.id.edit_model_text);
        helpLinear = (LinearLayout) v.findViewById(R.id.helpLinear);
        rootlinear = (LinearLayout) v.findViewById(R.id.rootlinear);
        img_show = (ImageButton) v.findViewById(R.id.img_show);
        img_hide = (ImageButton) v.findViewById(R.id.img_hide);
        tablayout = (TableLayout) v.findViewById(R.id.tablayout);
        /** prefill details for otp verification from the app-wide otp list **/
        for (HashMap otpitem : NSDLApplication.otpList) {
            // Each entry overwrites all three fields, so with several entries the last one's
            // values remain; an empty list leaves the fields blank.
            dp_id_edittext.setText(((CharSequence) otpitem.get("dpId")));
            client_id_edittext.setText(((CharSequence) otpitem.get("clientId")));
            userid_edittext.setText(((CharSequence) otpitem.get("userId")));
        }
        bundle = getArguments();
        if (bundle != null) {
            fromrelogin = bundle.getBoolean("fromrelogin");
        }
        // mask DP ID and client ID, leaving only the last three characters visible
        if (fromrelogin) {
            dpfromMpin = bundle.getString("dpid");
            clientfromMPin = bundle.getString("clientid");
            // Each word character that still has three word characters after it becomes x, so
            // IN123456 turns into xxxxx456.
            String dp_clientid = clientfromMPin.replaceAll("\\w(?=\\w{3})", "x");
            String dpid_masked = dpfromMpin.replaceAll("\\w(?=\\w{3})", "x");
            dp_id_edittext.setText(dpid_masked);
            // Locked because in re-login mode the arguments, not these fields, supply the IDs.
            dp_id_edittext.setEnabled(false);
            client_id_edittext.setText(dp_clientid);
            client_id_edittext.setEnabled(false);
            userid_edittext.requestFocus();
        }
        mpinType = bundle.getInt("NSDL_MPIN_INTENT");

    }

    // When opened for re-login the edit texts show masked IDs,
    // so the unmasked IDs from the arguments are used for the API calls.

    private void loadpbar() {
        // The form is filled before validation, so it holds the latest input even when verifyInput
        // rejects it; the set and forgot slots get the same values so the fallback in
        // ShowErrorMessage can reuse them.
        if (fromrelogin) {
            otpCommonForm.setCommonMPIN(password_edittext.getText().toString());
            otpCommonForm.setManager(getActivity().getSupportFragmentManager());
            otpCommonForm.setCOMMONISFROM(fromrelogin);
            //for the set mpin
            otpCommonForm.setSetMPINUSERID(userid_edittext.getText().toString());
            otpCommonForm.setSetMPINDPID(dpfromMpin);
            otpCommonForm.setSetMPINCLIENTID(clientfromMPin);
            //for the forgot mpin
            otpCommonForm.setForgotMPINUSERID(userid_edittext.getText().toString());
            otpCommonForm.setForgotMPINDPID(dpfromMpin);
            otpCommonForm.setForgotMPINCLIENTID(clientfromMPin);
        } else {
            otpCommonForm.setCommonMPIN(password_edittext.getText().toString());
            otpCommonForm.setManager(getActivity().getSupportFragmentManager());
            otpCommonForm.setCOMMONISFROM(fromrelogin);
            //for the set mpin
            otpCommonForm.setSetMPINUSERID(userid_edittext.getText().toString());
            otpCommonForm.setSetMPINDPID(dp_id_edittext.getText().toString());
            otpCommonForm.setSetMPINCLIENTID(client_id_edittext.getText().toString());
            //for the forgot mpin
            otpCommonForm.setForgotMPINUSERID(userid_edittext.getText().toString());
            otpCommonForm.setForgotMPINDPID(dp_id_edittext.getText().toString());
            otpCommonForm.setForgotMPINCLIENTID(client_id_edittext.getText().toString());
        }
        if (verifyInput()) {
            // Shown before the ViewUtils check; if that check fails, the else branch clears both
            // PIN fields and hides the loader again.
            showLoader(false);
            if (viewUtils.validateMpin(confirm_password_edittext.getText().toString())) {
                // Only the IDs are sent; the MPIN travels inside the form that commonResponse
                // passes on.
                commonAPiInterface.SetMPINBLogin(otpCommonForm.getSetMPINUSERID(), otpCommonForm.getSetMPINDPID(),
                        otpCommonForm.getSetMPINCLIENTID());

            } else {
                password_edittext.setText("");
                confirm_password_edittext.setText("");
                hideLoader();
            }
        }
    }

    private void onClicklisterner() {

        btnSubmit.setOnClickListener(view -> {
            loadpbar();
        });

        // Moves focus to the confirm field once six characters are entered; shorter input keeps
        // focus where it is.
        password_edittext.setOnPinEnteredListener(mpin -> {
            if (mpin.length() == 6) {
                confirm_password_edittext.requestFocus();
            }
        });

        confirm_password_edittext.setOnEditorActionListener((v, actionId, event) -> {
            // 6 is EditorInfo.IME_ACTION_DONE, so the Done key toggles the soft keyboard;
            // returning false in both branches lets the default editor action run as well.
            if (actionId == 6) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, 0);
                return false;
            } else {
                return false;
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be SwitchUserAccount, otherwise this cast throws
        // ClassCastException on attach.
        callBack = (SwitchUserAccount) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_reset_mpin, container, false);
        inItResourceReferences(v);

        onClicklisterner();
        return v;

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its message in a
     * dialog and returning false; true means every check passed. DP ID comes first, then client
     * ID, user ID and MPIN, and from the empty-confirm check onward a failure also clears both PIN
     * fields.
     */
    private boolean verifyInput() {
        String dpIDStr;
        String clientIDStr;
        // In re-login mode the IDs come untrimmed from the arguments.
        if (fromrelogin) {
            dpIDStr = dpfromMpin;
            clientIDStr = clientfromMPin;

        } else {
            dpIDStr = dp_id_edittext.getText().toString().trim();
            clientIDStr = client_id_edittext.getText().toString().trim();
        }
        Pattern letter = null;
        Matcher matcher1 = null;
        boolean hasSpecial = false;
        boolean userid = false;
        boolean startChar = false;
        // Matches any character that is not an ASCII letter or digit, so a single find() is enough
        // to flag a special character.
        letter = Pattern.compile("[^A-Za-z0-9]");
        userid = Pattern.compile("[^A-Za-z0-9]_").matcher(userid_edittext.getText().toString().trim()).find();
        if (userid_edittext.getText().toString().trim().length() > 0) {
            startChar = letter.matcher(String.valueOf(userid_edittext.getText().toString().trim()
                    .charAt(0))).find();
        }
        if (fromrelogin) {
            matcher1 = letter.matcher(dpfromMpin);
            hasSpecial = matcher1.find();
        } else {
            matcher1 = letter.matcher(dp_id_edittext.getText().toString().trim());
            hasSpecial = matcher1.find();
        }

        if (dpIDStr.equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.enter_dp));
            return false;
        } else if (dpIDStr.length() < 8) {
            viewUtils.showdialog("", getString(R.string.invalid_dp));
            return false;
        } else if (hasSpecial || dpIDStr.matches(".*\\s+.*")) {
            viewUtils.showdialog("", getString(R.string.dp_not_special));
            return false;
        } else if (Util.isAllLowerCaseChars(dpIDStr)) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (hasSpecial) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (!(String.valueOf(dpIDStr.charAt(0)).equalsIgnoreCase("I") || String.valueOf(dpIDStr.charAt(1)).equalsIgnoreCase("N"))) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (dpIDStr.matches("[0-9]+")) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (!String.valueOf(dpIDStr.charAt(0)).matches("[a-zA-Z].*")) {
            // Catches a DP ID that passed the check above through its second character alone, such
            // as 1N300000, whose first character is a digit.
            viewUtils.showdialog("", getString(R.string.dp_special_char));
            return false;
        } else if (clientIDStr.equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.enter_client));
            return false;
        } else if (clientIDStr.length() < 8) {
            // Client ID gets only the empty and minimum-length checks, with no character rules.
            viewUtils.showdialog("", getString(R.string.invalid_client));
            return false;
        } else if (userid_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.userid_enter));
            return false;
        } else if (userid_edittext.getText().toString().trim().length() < 3) {
            viewUtils.showdialog("", getString(R.string.userId_character));
            return false;
        } else if (userid_edittext.getText().toString().trim().contains(" ")) {
            // Trimming already removed outer spaces, so this rejects a space inside the user ID,
            // for example ab cd.
            viewUtils.showdialog("", getString(R.string.userId_space));
            return false;
        } else if (password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            // An empty MPIN fails without clearing the fields, unlike the MPIN checks after it.
            viewUtils.showdialog("", getString(R.string.mpin_enter));
            return false;
        } else if (confirm_password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.confirm_mpin_enter));
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (password_edittext.getText().toString().contains(" ")) {
            // Checked on the untrimmed text, so leading or trailing spaces are also rejected.
            viewUtils.showdialog("", getString(R.string.mpin_space));
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (password_edittext.getText().toString().trim().length() < 6) {
            viewUtils.showdialog("", getString(R.string.mpin_length));
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        }else if (!Character.isDigit(password_edittext.getText().toString().trim().charAt(0))&&!Character.isLetter(password_edittext.getText().toString().trim().charAt(0))){
            // The first character must be a letter or digit as Character defines them, so an MPIN
            // starting with # or * fails here.
            viewUtils.showdialog("", getString(R.string.mpin_special_start));
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        }else if (!password_edittext.getText().toString().trim()
                .equalsIgnoreCase(confirm_password_edittext.getText().toString().trim())) {
            // Reached when the trimmed entries differ, compared ignoring case, so abc123 and
            // ABC123 count as matching.
            viewUtils.showdialog("", getString(R.string.mpin_mismatch));
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;

        } else
            return true;
    }

    @Override
    public void ClearEditText(boolean clearEditText, Constants.Apicalls apicalls) {
        // Only a true flag hides the loader; the call type is not used.
        if (clearEditText) {
            hideLoader();
        }

    }

    @Override
    public void ShowErrorMessage(String ErrorMessage, Constants.Apicalls apicalls, String errorStatus) {
        // Errors are split by the call that failed, and every branch hides the loader first.
        if (apicalls == Constants.Apicalls.SETMPIN_BLOGIN) {
            hideLoader();
            if (ErrorMessage.equalsIgnoreCase("Already MPIN based user")) {
                // This exact text, in any case, switches to the forgot flow with the IDs already
                // in the form; the PIN fields are kept and the loader is shown again for the
                // second call.
                showLoader(false);
                commonAPiInterface.ForgotMPINBLogin(otpCommonForm.getForgotMPINUSERID(),
                        otpCommonForm.getForgotMPINDPID(), otpCommonForm.getForgotMPINCLIENTID());
            }else {
                confirm_password_edittext.setText("");
                password_edittext.setText("");
                viewUtils.showdialog("", ErrorMessage);
            }

        } else if (apicalls == Constants.Apicalls.FORGOTMPIN_BLOGIN) {
            hideLoader();
            confirm_password_edittext.setText("");
            password_edittext.setText("");
            viewUtils.showdialog("", ErrorMessage);
        }else {
            // Errors from any other call only hide the loader, with no message.
            hideLoader();
        }
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {
        // A null or empty response is ignored, leaving the loader as it is.
        if (!(TextUtils.isEmpty(response))) {
            switch (apicalls) {
                case SETMPIN_BLOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo mpinSuccessFailurePojo = new Gson().
                            fromJson(response, MPINSuccessFailurePojo.class);
                    // Any status other than S only hides the loader, with no message shown.
                    if (mpinSuccessFailurePojo.getStatus().equalsIgnoreCase("S")) {
                        // The form, still holding the MPIN and the IDs, goes with the server
                        // message to the set-MPIN OTP step.
                        newInstance(Constants.APITYPE.SETMPIN_BEFORLOGIN_GENERATE_OTP,
                                otpCommonForm, mpinSuccessFailurePojo.getMessage(), getActivity());
                    }
                    break;

                case FORGOTMPIN_BLOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo forgotMPINSuccessFailurePojo = new Gson().
                            fromJson(response, MPINSuccessFailurePojo.class);
                    if (forgotMPINSuccessFailurePojo.getStatus().equalsIgnoreCase("S")) {
                        // The forgot call reaches the same step through its own OTP-generation
                        // type.
                        newInstance(Constants.APITYPE.FORGOTMPIN_BEFORLOGIN_GENERATE_OTP,
                                otpCommonForm, forgotMPINSuccessFailurePojo.getMessage(), getActivity());
                    }
                    break;
            }
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();

    }
}
