/*
 * Lets a user choose a six-digit MPIN by typing it twice, then starts the server step that leads
 * on to OTP confirmation. The set button's listener checks input with verifyInput, compares the
 * two entries and runs viewUtils.validateMpin; only then does onClickBtnSubmit store the PIN in
 * the shared OTPCommonForm and call SetMpinALogin. Apicalls reports back through commonResponse,
 * where a status of S passes the same form and the server message to newInstance with the
 * SETMPIN_GENERATE_OTP type. Dark styling is applied in onCreateView when the pref_dark preference
 * is set.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonApicalls;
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

public class Set_MPin extends BaseFragment implements CommonInterface, ClearFields {
    private PinEntryView et_new_mpin, et_conifirm_mpin;
    private Button button_set_mpin;
    private CommonAPiInterface commonAPiInterface;
    private FragmentCallBacks callBack;
    private Activity mActivity;
    private ViewUtils viewUtils;
    /**
     * Built in onAttach and filled with the PIN and the child fragment manager just before the
     * request, so the same object carries them into the newInstance call after success.
     */
    private OTPCommonForm otpCommonForm;
    private String mPin;
    private LinearLayout changerootlinear;
    private SharedPreferences sp;
    private DarkModeClass darkModeClass;
    private TextView tv_forgot, tv_page_title;
    private OTPCommonApicalls otpCommonApicalls;


    @SuppressLint("NewApi")
    private void lightmodeon() throws  NoSuchFieldException, IllegalAccessException {

        darkModeClass.Linearlayout(changerootlinear);
        darkModeClass.Textview(et_new_mpin, et_conifirm_mpin, button_set_mpin, tv_forgot,tv_page_title);
        darkModeClass.ButtonBackgroundColor(button_set_mpin);



    }
    @Override
    public void ClearEditText(boolean b, Constants.Apicalls api) {

        // The loader is hidden only when the flag is true; false leaves it as it is.
        if (b)
        {
            hideLoader();
        }
    }

    @Override
    public void ShowErrorMessage(String errormessage, Constants.Apicalls api, String statusCode) {
        viewUtils.showdialog("", errormessage);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls api) {

        if (!TextUtils.isEmpty(response)) {
            switch (api) {
                // Only this API is handled. On any status other than S the loader is hidden and
                // nothing else is shown.
                case SETMPIN_ALOGIN: {
                    hideLoader();
                    MPINSuccessFailurePojo mpinSuccessPojo = new Gson().fromJson(response, MPINSuccessFailurePojo.class);
                    // The status is compared as a string without regard to case, so both s and S
                    // continue to the OTP step.
                    if (mpinSuccessPojo.getStatus().equalsIgnoreCase("S")) {
                        newInstance(com.brivibex.NSDL.Android.Utils.Constants.APITYPE.SETMPIN_GENERATE_OTP, otpCommonForm, mpinSuccessPojo.getMessage(), getActivity());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Every helper is built here, before onCreateView, because the click path and the dark
        // styling in onCreateView use viewUtils, darkModeClass, otpCommonForm and
        // commonAPiInterface.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        callBack = (MainActivity) context;
        otpCommonForm = new OTPCommonForm();
        commonAPiInterface = new Apicalls(getActivity(), this, this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set__m_pin, container, false);
        et_new_mpin =view.findViewById(R.id.et_new_mpin);
        et_conifirm_mpin =view.findViewById(R.id.et_conifirm_mpin);
        button_set_mpin = view.findViewById(R.id.button_set_mpin);
        changerootlinear = view.findViewById(R.id.changerootlinear);
        tv_page_title = view.findViewById(R.id.tv_page_title);
        tv_forgot = view.findViewById(R.id.tv_forgot);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to false, so no restyling happens when nothing is stored. If the restyle
        // throws, the exception is logged and the view is still returned.
        boolean checkbox = sp.getBoolean("pref_dark", false);
        if (checkbox) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("Set_Mpin", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("Set_Mpin", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }
        button_set_mpin.setOnClickListener(v -> {
            if (verifyInput())
            {
                // Mismatched entries show a dialog and clear both fields. A match that fails
                // validateMpin also clears both fields, but no dialog is shown from here.
                if(et_new_mpin.getText().toString().equalsIgnoreCase(et_conifirm_mpin.getText().toString()))
                {
                    if (viewUtils.validateMpin(et_conifirm_mpin.getText().toString().toString()))
                    {
                        onClickBtnSubmit();
                    }else {
                        et_new_mpin.setText("");
                        et_conifirm_mpin.setText("");
                    }
                }
                else
                {
                    viewUtils.showdialog("", "MPIN and confirm MPIN do not match, Please re-enter the MPIN.");
                    et_new_mpin.setText("");
                    et_conifirm_mpin.setText("");
                }
            }
        });
        return view;
    }
    /**
     * Checks run in a fixed order and stop at the first failure: empty new PIN, empty confirm PIN,
     * new PIN shorter than 6, confirm PIN shorter than 6. For example, new 12345 with confirm
     * 123456 fails the third check, so both fields are cleared. Whitespace is trimmed before
     * measuring, and only a minimum length is tested here.
     */
    private boolean verifyInput() {
        // As a side effect, the trimmed new PIN is also cached in mPin.
        mPin = et_new_mpin.getText().toString().trim();
        if (mPin.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter New MPIN.");
            et_new_mpin.setText("");
            return false;
        }

        if (et_conifirm_mpin.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm New MPIN.");
            et_conifirm_mpin.setText("");
            return false;
        }

        if (mPin.length() < 6) {
            viewUtils.showdialog("", "MPIN length must be 6 digits.");
            et_new_mpin.setText("");
            et_conifirm_mpin.setText("");
            return false;
        }
        if (et_conifirm_mpin.getText().toString().trim().length() < 6) {
            viewUtils.showdialog("", "Confirm New MPIN length must be 6 digits.");
            et_conifirm_mpin.setText("");
            et_new_mpin.setText("");
            return false;
        }
        return true;
    }

    /**
     * Runs verifyInput a second time, then stores the untrimmed new PIN in the form.
     * showLoader(false) is called before SetMpinALogin, and the loader is hidden again in
     * commonResponse, dismissLoader or ClearEditText(true).
     */
    public void onClickBtnSubmit() {
        if (verifyInput()) {
            otpCommonForm.setCommonMPIN(et_new_mpin.getText().toString());
            otpCommonForm.setManager(getChildFragmentManager());
            showLoader(false);
            commonAPiInterface.SetMpinALogin();
        }
    }

}
