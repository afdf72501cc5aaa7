/*
 * Collects a new six-digit MPIN twice and starts MPIN registration for the user, client and DP IDs
 * passed in the arguments. The submit listener runs verifyInput, checks that both entries match
 * and passes the value to viewUtils.validateMpin; onClickBtnSubmit then calls SetMPINRegLogin
 * through Apicalls. Apicalls reports back through this fragment's CommonInterface and ClearFields
 * methods. A SETMPIN_REGLOGIN response with status S hands the prepared OTPCommonForm, now
 * carrying the MPIN, to newInstance with SETMPIN_REGISTRATION_OTP.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.MPINSuccessFailurePojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class NewUserMpinFragment extends BaseFragment implements CommonInterface, ClearFields {
    private String mPin;
    private String userid;
    private String clientid;
    private String dpid;
    private ViewUtils viewUtils;
    private CommonAPiInterface commonAPiInterface;

    private PinEntryView mpin_edittext;
    private PinEntryView conifirm_mpin_edittext;
    private Button button_submit_mpin;
    private Bundle bundle;
    /**
     * Carries the three IDs, set in inItResourceReferences, and the MPIN, set only at submit time,
     * into the OTP step.
     */
    private  OTPCommonForm otpCommonForm;

    private void clicklisteners() {
        button_submit_mpin.setOnClickListener(v -> {
            if (verifyInput()) {
                // For digit strings, equalsIgnoreCase behaves the same as exact equality.
                if (mpin_edittext.getText().toString().equalsIgnoreCase(conifirm_mpin_edittext.getText().toString())) {
                    if (viewUtils.validateMpin((conifirm_mpin_edittext.getText().toString()))) {
                        onClickBtnSubmit();
                    } else {
                        // A value rejected by validateMpin clears both fields, so the user must
                        // type both entries again.
                        mpin_edittext.setText("");
                        conifirm_mpin_edittext.setText("");
                    }
                } else {
                    viewUtils.showdialog("","MPIN and confirm MPIN do not match, Please re-enter the MPIN.");
                    mpin_edittext.setText("");
                    conifirm_mpin_edittext.setText("");
                }
            }
        });
    }

    private void inItResourceReferences(View view) {
        bundle = getArguments();
        mpin_edittext = view.findViewById(R.id.et_mpin);
        conifirm_mpin_edittext = view.findViewById(R.id.et_conifirm_mpin);
        button_submit_mpin = view.findViewById(R.id.button_submit_mpin);
        // LengthFilter(6) drops any key typed after the sixth, and verifyInput rejects anything
        // shorter, so an accepted MPIN is exactly 6 characters; for example, 12345 is rejected.
        mpin_edittext.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        mpin_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mpin_edittext.setHint(getResources().getString(R.string.new_mpin));
        conifirm_mpin_edittext.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        conifirm_mpin_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        conifirm_mpin_edittext.setHint(getResources().getString(R.string.confirm_new_mpin));

        // Without arguments, all three IDs stay null and are still copied into otpCommonForm and
        // passed to SetMPINRegLogin.
        if (bundle != null) {
            userid = bundle.getString("user_id");
            clientid = bundle.getString("client_ID");
            dpid = bundle.getString("dpid");
        }
        viewUtils = new ViewUtils(getActivity());
        // This fragment serves as both the response callback and the ClearFields callback for
        // every call made through this Apicalls instance.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        otpCommonForm = new OTPCommonForm();
        otpCommonForm.setManager(getChildFragmentManager());
        otpCommonForm.setRegisterUserdpID(dpid);
        otpCommonForm.setRegisterUserClientID(clientid);
        otpCommonForm.setRegisterUserUserID(userid);
    }

    /**
     * Checks the MPIN field completely before the confirm field and clears only the field that
     * failed. Because of trim, an entry of only spaces counts as empty.
     */
    private boolean verifyInput() {
        mPin = mpin_edittext.getText().toString().trim();
        if (mPin.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter MPIN");
            mpin_edittext.setText("");
            return false;
        }

        if ((mPin.length()) < 6) {
            viewUtils.showdialog("", "MPIN should be 6 digits");
            mpin_edittext.setText("");
            return false;
        }

        if ((conifirm_mpin_edittext.getText().toString().trim()).equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm MPIN");
            conifirm_mpin_edittext.setText("");
            return false;
        }
        if ((conifirm_mpin_edittext.getText().toString().trim().length()) < 6) {
            viewUtils.showdialog("", "Confirm MPIN should be 6 digits");
            conifirm_mpin_edittext.setText("");
            return false;
        }
        return true;
    }


    @Override
    public void ClearEditText(boolean hideLoaderFlag, Constants.Apicalls apicall) {
        if (hideLoaderFlag) {
            hideLoader();
        }
    }

    @Override
    public void ShowErrorMessage(String errormesssge, Constants.Apicalls apicall, String type) {
        viewUtils.showdialog("", errormesssge);
    }

    @Override
    public void commonResponse(String jsonObject, Constants.Apicalls apicall) {
        // An empty response is ignored entirely, so the loader is not hidden on this path.
        if (!TextUtils.isEmpty(jsonObject)) {
            MPINSuccessFailurePojo mpinSuccessFailurePojo;
            switch (apicall) {
                case SETMPIN_REGLOGIN:
                    hideLoader();
                    mpinSuccessFailurePojo = new Gson().fromJson(jsonObject, MPINSuccessFailurePojo.class);
                    // Any status other than S only hides the loader; this method shows no message
                    // for it.
                    if (mpinSuccessFailurePojo.getStatus().equalsIgnoreCase("S")) {
                        newInstance(Constants.APITYPE.SETMPIN_REGISTRATION_OTP, otpCommonForm, mpinSuccessFailurePojo.getMessage(), getActivity());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    public void onClickBtnSubmit() {
        // verifyInput runs again here, so a direct call to this public method also enforces the
        // empty and length checks.
        if (verifyInput()) {
            showLoader(false);
            // Uses the confirm entry, which already matches the first. The MPIN is carried in
            // otpCommonForm for the OTP step, not passed as an argument to SetMPINRegLogin.
            otpCommonForm.setCommonMPIN(conifirm_mpin_edittext.getText().toString());
            commonAPiInterface.SetMPINRegLogin(userid, dpid, clientid);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_mpin, container, false);
        inItResourceReferences(view);
        clicklisteners();
        return view;
    }

}
