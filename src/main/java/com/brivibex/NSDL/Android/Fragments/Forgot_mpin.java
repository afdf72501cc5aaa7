/*
 * Lets a user set a new six-digit MPIN during the forgot-MPIN flow. The button listener validates
 * both pin fields and their match, then onClickBtnSubmit stores the MPIN and user id in a shared
 * OTPCommonForm and sends the ForgotMPINALogin request. Apicalls was built with this fragment as
 * its CommonInterface and ClearFields, so replies come back through commonResponse,
 * ShowErrorMessage and ClearEditText. A status of "S" hands the form and server message on to the
 * OTP step. onAttach must run before onCreateView, because the helpers it builds are used there.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonApicalls;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.MPINSuccessFailurePojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class Forgot_mpin extends BaseFragment implements CommonInterface, ClearFields {

    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    private String mUserId, mClientId, mPin, mDpid;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;
    private CommonAPiInterface commonAPiInterface;
    private FragmentCallBacks callBack;
    private LinearLayout changerootlinear;
    private TextView tv_forgot,tv_page_title;
    /**
     * Both fields start empty and are not touched by the code here.
     */
    private String error_code = "", error_description = "";
    private String activity_type = "";
    private Button button_set_mpin;
    private PinEntryView et_new_mpin, et_conifirm_mpin;
    private OTPCommonForm otpCommonForm;
    private OTPCommonApicalls otpCommonApicalls;
    DarkModeClass darkModeClass;
    //==============================================dark mode
    SharedPreferences sp;

    /**
     * Applies DarkModeClass colours to the root layout, the pin fields, labels and button; it is
     * only called when "pref_dark" is set.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        darkModeClass.Linearlayout(changerootlinear);
        darkModeClass.Textview(et_new_mpin,et_conifirm_mpin,button_set_mpin,tv_forgot,tv_page_title);
        darkModeClass.ButtonBackgroundColor(button_set_mpin);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the context is not an Activity, mActivity is null and the helpers below receive null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        // The host must be MainActivity, or this cast throws ClassCastException.
        callBack = (MainActivity) context;
        otpCommonForm = new OTPCommonForm();
        // The form is created here, so one OTPCommonForm instance is shared between the submit
        // call and the later OTP step.
        commonAPiInterface = new Apicalls(getActivity(), (CommonInterface) this, (ClearFields) this);

    }

    @Override
    public void ClearEditText(boolean hideLoader, Constants.Apicalls mApicalls) {
        if (hideLoader) {
            hideLoader();
        }
    }

    @Override
    public void ShowErrorMessage(String Message, Constants.Apicalls mApicalls, String errorResponseCode) {
        // Every API error appears as an untitled dialog; the call type and response code are not
        // used.
        viewUtils.showdialog("", Message);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls mApicalls) {
        // An empty response is dropped, and any other call type falls through unhandled, so the
        // loader stays up unless ClearEditText or dismissLoader hides it.
        if (!TextUtils.isEmpty(response))
            switch (mApicalls) {
                case FORGOTMPIN_ALOGIN:
                    hideLoader();
                    MPINSuccessFailurePojo resetPasswordSuccessFailurePojo = new Gson().fromJson(response, MPINSuccessFailurePojo.class);
                    // Any status other than "S" (case ignored) does nothing here beyond the loader
                    // already being hidden.
                    if (resetPasswordSuccessFailurePojo.getStatus().equalsIgnoreCase("S")) {

                        newInstance(Constants.APITYPE.FORGOTMPIN_GENERATE_OTP,
                                otpCommonForm,
                                resetPasswordSuccessFailurePojo.getMessage(),
                                getActivity());
                   }
                    break;
            }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * Checks in a fixed order: empty new pin, empty confirm pin, new pin shorter than 6, then
     * confirm pin shorter than 6. It stops at the first failure with a dialog. For example,
     * entering "12345" twice fails the third check and clears both fields. Only a minimum length
     * is checked here.
     */
    private boolean verifyInput() {

        mPin = et_new_mpin.getText().toString().trim();
       if (mPin.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter New MPIN.");
            et_new_mpin.setText("");
            return false;

        } else if (et_conifirm_mpin.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm New MPIN.");
            et_conifirm_mpin.setText("");
            return false;

        } else if (mPin.length() < 6) {

            viewUtils.showdialog("", "MPIN length must be 6 digits.");
            et_new_mpin.setText("");
            et_conifirm_mpin.setText("");
            return false;

        } else if (et_conifirm_mpin.getText().toString().trim().length() < 6) {

            viewUtils.showdialog("", "Confirm New MPIN length must be 6 digits.");
            et_conifirm_mpin.setText("");
            et_new_mpin.setText("");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_mpin, container, false);

        et_new_mpin = (PinEntryView) rootView.findViewById(R.id.et_new_mpin);
        et_conifirm_mpin = (PinEntryView) rootView.findViewById(R.id.et_conifirm_mpin);
        button_set_mpin = (Button) rootView.findViewById(R.id.button_set_mpin);
        changerootlinear = (LinearLayout) rootView.findViewById(R.id.changerootlinear);

        tv_forgot = (TextView) rootView.findViewById(R.id.tv_forgot);
        tv_page_title=(TextView) rootView.findViewById(R.id.tv_page_title);

        //==============================================dark mode
         sp= PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean lightmodeA = sp.getBoolean("pref_dark", false);

        if (lightmodeA) {

            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("Forgot_Mpin", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("Forgot_Mpin", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }

        }
        //==============================================dark mode

        button_set_mpin.setOnClickListener(v -> {

           if(verifyInput()){
               // The match is checked only after verifyInput passes. Both pins must be equal (case
               // ignored) and then pass viewUtils.validateMpin; a validateMpin failure clears both
               // fields without showing a dialog here.
               if (et_new_mpin.getText().toString().equalsIgnoreCase(et_conifirm_mpin.getText().toString())) {
                   if (viewUtils.validateMpin(et_conifirm_mpin.getText().toString())) {
                       onClickBtnSubmit();
                   } else {
                       et_new_mpin.setText("");
                       et_conifirm_mpin.setText("");
                   }
               } else {
                   viewUtils.showdialog("", "MPIN and confirm MPIN do not match, Please re-enter the MPIN.");
                   et_new_mpin.setText("");
                   et_conifirm_mpin.setText("");
               }
           }
        });

        return rootView;
    }

    /**
     * Runs verifyInput again, so a direct call still validates the fields.
     * NSDLApplication.mUSER_ID must be non-null because it is upper-cased for the form.
     */
    public void onClickBtnSubmit() {
        if (verifyInput()) {
            showLoader(false);
            otpCommonForm.setCommonMPIN(et_new_mpin.getText().toString());
            otpCommonForm.setManager(getChildFragmentManager());
            otpCommonForm.setForgotMPINUSERID(NSDLApplication.mUSER_ID.toUpperCase());
            // The reply is handled by the FORGOTMPIN_ALOGIN case in commonResponse, which hides
            // the loader shown just above.
            commonAPiInterface.ForgotMPINALogin();
        }
    }

}
