/*
 * Gathers a DP id, client id, PAN and bank account number to start a user id reset, validates them
 * locally, requests an OTP and hands the result on to the OTP step. onCreateView binds views and
 * input filters, attaches listeners, then applies the fragment arguments. In relogin mode the DP
 * and client ids come from the arguments: they are shown masked and locked, and their raw values
 * are what get validated and submitted. Submit runs validateInputs, fills an OTPCommonForm and
 * calls ResetUserGenOtp. The reply reaches commonResponse, which adds the returned user id to the
 * same form and passes it to newInstance.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.ResetUserPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Passed to Apicalls as both CommonInterface and ClearFields, so every reply, error and loader
 * signal for its calls lands in this fragment.
 */
public class ResetUserId_Fragment extends BaseFragment implements CommonInterface, ClearFields {
    private Button btn,submitbtn;
    private EditText resetDpid;
    private EditText resetClientId;
    private EditText pan_card_number;
    private EditText bank_accout_number;
    private Bundle bundle;
    /**
     * Stays false unless the arguments carry fromrelogin true. It decides whether ids come from
     * the arguments or from the editable fields, in both submit and validation.
     */
    boolean fromrelogin;
    private String dpfromMpin;
    private String clientfromMpin;
    public Activity mActivity;
    private ViewUtils viewUtils;
    private CommonAPiInterface commonAPiInterface;
    private WebServicesParams webServicesParams;
    private OTPCommonForm otpCommonForm;
    /**
     * Five capitals, four digits, one capital, as in ABCDE1234F; validateInputs applies it with
     * matches(), so the whole text must fit.
     */
    private Pattern patternPAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");

    /**
     * Drops the whole inserted chunk if any char in it is a surrogate, that is half of a character
     * outside the Basic Multilingual Plane such as most emoji. Returning "" discards the input,
     * while null keeps it as typed.
     */
    public InputFilter EMOJI_FILTER = (source, start, end, dest, dstart, dend) -> {
        int type;
        for (int index = start; index < end; index++) {
            type = Character.getType(source.charAt(index));
            if (type == Character.SURROGATE) {
                return "";
            }
        }
        return null;
    };

    /**
     * Writes into the views bound by inItResourceReferences, so it must run after that method.
     */
    private void bundles(View view) {
        bundle = getArguments();
        if (bundle != null) {
            fromrelogin = bundle.getBoolean("fromrelogin");
        }

        // When fromrelogin is true the bundle is non-null, since the flag can only be set from it.
        if (fromrelogin) {
            dpfromMpin = bundle.getString("dpid");
            clientfromMpin = bundle.getString("clientid");
            // Replaces each word character that has at least three more word characters after it,
            // so only the last three stay visible: IN123456 becomes xxxxx456.
            String Client = clientfromMpin.replaceAll("\\w(?=\\w{3})", "x");
            String DP = dpfromMpin.replaceAll("\\w(?=\\w{3})", "x");
            resetDpid.setText(DP);
            // The masked text is locked; validation and submit use dpfromMpin and clientfromMpin,
            // not this text.
            resetDpid.setEnabled(false);
            resetClientId.setText(Client);
            resetClientId.setEnabled(false);
            pan_card_number.requestFocus();
        }

        // Hides the soft keyboard using the window token of the inflated view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    private void clickListeners() {
        // In relogin mode only the PAN and bank fields are cleared, because the ids are locked.
        // Otherwise the DP field goes back to the prefix IN and the rest are cleared. Focus and
        // the keyboard then go to the first editable field.
        btn.setOnClickListener(view -> {
            if (fromrelogin) {
                pan_card_number.setText("");
                bank_accout_number.setText("");
                if (pan_card_number.requestFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(pan_card_number, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                resetDpid.setText("IN");
                resetClientId.setText("");
                pan_card_number.setText("");
                bank_accout_number.setText("");
                if (resetDpid.requestFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(resetDpid, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        submitbtn.setOnClickListener(view -> {
            boolean validate = validateInputs();
            if (validate) {

                // The loader stays up until commonResponse, ClearEditText or dismissLoader hides
                // it.
                showLoader(false);
                if (fromrelogin) {
                    // The branches differ only in where the DP and client ids come from. PAN and
                    // bank values are trimmed, while typed ids are sent as entered.
                    otpCommonForm.setRESETUSERBANKID(bank_accout_number.getText().toString().trim());
                    otpCommonForm.setRESETUSERCLIENTID(clientfromMpin);
                    otpCommonForm.setRESETUSERDPID(dpfromMpin);
                    otpCommonForm.setRESETUSERPANID(pan_card_number.getText().toString().trim());
                    otpCommonForm.setCOMMONISFROM(fromrelogin);
                    otpCommonForm.setManager(getChildFragmentManager());

                } else {
                    otpCommonForm.setRESETUSERBANKID(bank_accout_number.getText().toString().trim());
                    otpCommonForm.setRESETUSERCLIENTID(resetClientId.getText().toString());
                    otpCommonForm.setRESETUSERDPID(resetDpid.getText().toString());
                    otpCommonForm.setRESETUSERPANID(pan_card_number.getText().toString().trim());
                    otpCommonForm.setCOMMONISFROM(fromrelogin);
                    otpCommonForm.setManager(getChildFragmentManager());

                }
                // Reads the values back from the form, so the request carries exactly what was
                // stored in the form for the OTP step.
                commonAPiInterface.ResetUserGenOtp(otpCommonForm.getRESETUSERDPID(), otpCommonForm.getRESETUSERCLIENTID(),otpCommonForm.getRESETUSERPANID(),
                        otpCommonForm.getRESETUSERBANKID());
            }
        });

        pan_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The length includes this change. Lengths 5 to 8, the digit block of a PAN,
                // switch to a numeric keyboard, and any other length switches back. For example,
                // typing ABCDE gives length 5 and the number pad; the ninth character restores
                // capitals.
                int temp = s.toString().length();
                if (temp >= 5 && temp <= 8) {
                    pan_card_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    pan_card_number.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Creates the helpers and the OTP form before binding views; Apicalls receives this fragment
     * as both callback types.
     */
    private void inItResourceReferences(View view) {
        webServicesParams = new WebServicesParams(getActivity());
        viewUtils = new ViewUtils(getActivity());
        otpCommonForm = new OTPCommonForm();
        commonAPiInterface = new Apicalls(getActivity(), this, this);

        resetDpid = (EditText) view.findViewById(R.id.ed_reset_user_dp_id);
        submitbtn=(Button)view.findViewById(R.id.btn_submit_userid);
        resetDpid.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        resetDpid.setSelection(resetDpid.getText().length());
        resetClientId = (EditText) view.findViewById(R.id.ed_resetUserId_client_id);
        pan_card_number = (EditText) view.findViewById(R.id.et_pan_number);
        pan_card_number.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        bank_accout_number = (EditText) view.findViewById(R.id.ed_bank_ac_no);


        Util.setEmojiMaxlengthfilter(resetDpid, 8);
        Util.setEmojiMaxlengthfilter(resetClientId, 8);
        // Caps the PAN at the 10 characters of the format, drops surrogate input through
        // EMOJI_FILTER, and upper-cases letters as typed.
        pan_card_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), EMOJI_FILTER, new InputFilter.AllCaps()});
        Util.setEmojiMaxlengthfilter(bank_accout_number, 4);

        btn = (Button) view.findViewById(R.id.btn_reset_userid);

    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a dialog and
     * returning false. The PAN format is tested last, after the bank number checks.
     */
    private boolean validateInputs() {

        Matcher matcherPAN = patternPAN.matcher(pan_card_number.getText().toString());
        String dpid,clientId;
        if (fromrelogin) {
            dpid = dpfromMpin;
            clientId=clientfromMpin;
        } else {
            dpid = resetDpid.getText().toString();
            clientId=resetClientId.getText().toString();
        }
        String client = clientId;
        String pan = pan_card_number.getText().toString();
        String pandemo = pan_card_number.getText().toString();
        String bankNo = bank_accout_number.getText().toString();

        // Matches any character outside ASCII letters and digits; b2 records a hit in the trimmed
        // DP id and b one in the trimmed PAN.
        Pattern pattern2 = Pattern.compile("[^A-Za-z0-9]");
        Matcher m1 = pattern2.matcher(dpid.trim());
        Matcher m2 = pattern2.matcher(pandemo.trim());

        boolean b2 = m1.find();
        boolean b = m2.find();
        // A DP id that passes the length check below has at least 8 characters, so the later
        // charAt(0) and charAt(1) calls stay in range.
        if (dpid.equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.enter_dp));
            return false;
        }

        else if (dpid.length() < 8) {
            viewUtils.showdialog("", getString(R.string.invalid_dp));
            return false;
        }
        else if (b2||dpid.matches(".*\\s+.*")) {
            // Reached when the DP id holds whitespace or any character other than ASCII letters
            // and digits, as in IN12 456.
            viewUtils.showdialog("", getString(R.string.dp_not_special));
            return false;
        }
        else if (Util.isAllLowerCaseChars(dpid)) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (b2) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (!(String.valueOf(dpid.trim().charAt(0)).equalsIgnoreCase("I")) && !(String.valueOf(dpid.trim().charAt(1)).equalsIgnoreCase("N"))) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (dpid.matches("[0-9]+")) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (!(String.valueOf(dpid.charAt(0)).matches("[a-zA-Z].*"))) {
            viewUtils.showdialog("", getString(R.string.dp_special_char));
            return false;
        } else if (!Util.isDpIdContainsSixNumbers(dpid)) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (dpid.indexOf("IN") == -1) {
            // Needs the exact uppercase substring IN somewhere in the DP id.
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (client.trim().equalsIgnoreCase("")) {
            // The client id is trimmed only for these checks; in the non-relogin branch the
            // untrimmed text is what gets submitted.
            viewUtils.showdialog("", getString(R.string.enter_client));
            return false;
        } else if (client.trim().trim().length() < 8) {
            viewUtils.showdialog("", getString(R.string.invalid_client));
            return false;
        } else if (pan.equals("")) {
            viewUtils.showdialog("", getString(R.string.enter_pan_no));
            return false;
        } else if (pan.trim().length() < 10) {
            // Emptiness is tested on the raw text but length on the trimmed text, so ten
            // characters are needed after trimming.
            viewUtils.showdialog("", getString(R.string.invalid_pan_length));
            return false;
        } else if (b==true || pandemo.matches(".*\\s+.*")) {
            // b came from the trimmed PAN, so any non-alphanumeric inside it is reported here
            // before the format check.
            viewUtils.showdialog("", getString(R.string.pan_special_char));
            return false;
        } else if (bankNo.equals("")) {
            viewUtils.showdialog("", getString(R.string.enter_acc));
            return false;
        } else if (bankNo.trim().length() < 4) {
            viewUtils.showdialog("", getString(R.string.acc_length));
            // Fewer than 4 characters after trimming is rejected.
            return false;
        } else if (!matcherPAN.matches()) {
            // Only now is the PAN matched against patternPAN. ABCDE1234F passes; ABCDE12345 clears
            // every earlier check but fails here.
            String errorMessage = getString(R.string.invalid_pan_format);
            viewUtils.showdialog("", errorMessage);
            return false;
        } else return true;

    }

    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls apicalls) {
        // Only hides the loader when clear is true; the inputs are kept.
        if (clear)
            hideLoader();
    }

    @Override
    public void ShowErrorMessage(String errormessage, Constants.Apicalls apicalls, String urlendpoint) {
        // Shows the error text as received; the loader is not hidden in this method.
        viewUtils.showdialog("", errormessage);
    }


    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {
        if (!TextUtils.isEmpty(response)) {
            switch (apicalls) {
                case RESETUSER_GENOTP:
                    // The loader is hidden for any non-empty OTP reply before its status is read,
                    // so a non-S status simply leaves the form as filled.
                    hideLoader();
                    ResetUserPojo elog1 = new Gson().fromJson(response, ResetUserPojo.class);
                    if (elog1.getStatus().equalsIgnoreCase("S")) {

                        // Adds the server's user id to the form that already holds the submitted
                        // inputs, then passes it to newInstance with USERID_GENERATE_OTP and the
                        // server message.
                        otpCommonForm.setRESETUSERID(elog1.getUserId());
                        newInstance(Constants.APITYPE.USERID_GENERATE_OTP, otpCommonForm, elog1.getMessage(), getActivity());

                    }
                    break;

            }
        }
    }


    @Override
    public void dismissLoader() {
        hideLoader();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_user_id_fragment, container, false);
        inItResourceReferences(view);
        clickListeners();
        // bundles runs last because it overwrites and locks the id fields bound in
        // inItResourceReferences.
        bundles(view);
        return view;
    }
}
