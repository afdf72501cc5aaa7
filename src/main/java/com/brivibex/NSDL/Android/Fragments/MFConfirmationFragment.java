/*
 * Shows a mutual fund redemption request for the user to confirm, then asks the server for an OTP
 * to authorize it. onCreateView inflates the layout once and runs four steps in order: bind views,
 * read the CommonMutualFundForm and mode flags from the arguments, fill the labels, and wire the
 * buttons. Each step uses fields set by the one before. The submit button tags the form with the
 * redemption type, prepares the OTP form and calls requestOTP, and the details link calls
 * getMfIsin. Results return through commonResponse, which opens the OTP sheet or a details screen;
 * the other callbacks hide the loader or show an error dialog.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.Models.MutualFundForm;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.MFReqOTPPOJO;
import com.brivibex.NSDL.Android.POJOClass.SOHDetailsPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiInterface;

public class MFConfirmationFragment extends BaseFragment implements CommonInterface, ClearFields {
    private MutualFundForm mutualFundForm;
    private CommonMutualFundForm commonMutualFundForm;
    private FragmentCallBacks callBacks;
    private Bundle mbundle;
    private FontTextView mf_confirm_isinno,mf_confirm_isinname,mf_confirm_unitavail,mf_confirm_navvalue,
            mf_confirm_navvaluedate,mf_redempoints_value_rupe, mf_tvdetails,mf_confirm_request, mf_allunits_textview;
    private MFApiInterface mfApiInterface;
    private OTPCommonForm otpCommonForm;
    private Button submit_button, reject_button;
    private ViewGroup mContainer;
    private Activity mActivity;
    private ViewUtils viewUtils;
    /**
     * The amount flag takes priority over the units flag in both attachValue and the submit
     * handler; when both are false the all-units branch runs.
     */
    boolean lightmodeA, forunits, foramountprice, forallunits;
    private SharedPreferences sp;
    /**
     * Set when the details link is tapped so the MF_REQ_ISIN response can be matched against
     * holdings by ISIN.
     */
    private String requestedisin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            this.mActivity = (Activity) context;
        viewUtils = new ViewUtils(this.mActivity);
        // The cast throws ClassCastException if the hosting context is not a MainActivity.
        callBacks = (MainActivity) context;
        // This fragment is passed as both result listeners, so MFApiCalls reports back through
        // commonResponse, ShowErrorMessage and ClearEditText below.
        mfApiInterface = new MFApiCalls(getActivity(), this, this);
        // Created on each attach; the submit handler fills it and the MF_REQ_OTP response hands it
        // to newInstance.
        otpCommonForm = new OTPCommonForm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mutualFundForm == null) {
            mutualFundForm = new MutualFundForm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An unset preference reads as true.
        lightmodeA = sp.getBoolean("pref_dark", true);
        // The view and its setup are built only the first time; later calls return the cached
        // container, so labels are not refilled from new arguments.
        if (mContainer == null) {

            if (!lightmodeA) {
                this.mContainer = (ViewGroup) inflater
                        .inflate(R.layout.activity_mutual_fund_confirm_redemption, container, false);
            }
            else {
                this.mContainer = (ViewGroup) inflater
                        .inflate(R.layout.activity_mutual_fund_confirm_redemption, container, false);
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the soft keyboard state rather than forcing it shown or
            // hidden.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            // initView must precede attachValue, which writes into the bound views, and initBundle
            // must precede it too because it supplies the form and flags.
            initView();
            initBundle();
            attachValue();
            clickListeners();
        }
        return mContainer;
    }

    private void attachValue() {
        mf_confirm_isinno.setText(commonMutualFundForm.getIsin_id());
        mf_confirm_isinname.setText(commonMutualFundForm.getIsin_name());
        mf_confirm_unitavail.setText(commonMutualFundForm.getUnitsAvailabel());
        mf_confirm_navvaluedate.setText(commonMutualFundForm.getValueDate());
        mf_confirm_navvalue.setText(commonMutualFundForm.getNavdateValue());
        // setRechargeAmount formats the INR value string for display using the activity.
        mf_redempoints_value_rupe.setText(CommonData.setRechargeAmount(mActivity, commonMutualFundForm.getInrValue()));

        // Amount mode shows the confirm price formatted as an amount; units mode appends the
        // suffix with no space, so a units value of 10 shows as 10Units.
        if (foramountprice){
            mf_confirm_request.setText(CommonData.setRechargeAmount(mActivity, commonMutualFundForm.getConfirmprice()));
        }
        else if (forunits){
            mf_confirm_request.setText(commonMutualFundForm.getConfirmunits()+"Units");
        }
        else {
            // All-units mode reveals the extra label and shows the confirm units without a suffix.
            mf_allunits_textview.setVisibility(View.VISIBLE);
            mf_confirm_request.setText(commonMutualFundForm.getConfirmunits());
        }
    }

    private void clickListeners() {
        submit_button.setOnClickListener(v -> {
            // The loader stays up until commonResponse handles MF_REQ_OTP or an error or clear
            // callback hides it.
            showLoader();
            if (foramountprice){
                // The label is stored on the form so the OTP form carries it, and the same label
                // is sent as the third argument to requestOTP. Amount mode sends the confirm price
                // as the value; both unit modes send the confirm units.
                commonMutualFundForm.setMfredemptionRequestUnits("Amount");
                // The child fragment manager and form are set before the request, so the OTP form
                // has them when the response calls newInstance.
                otpCommonForm.setManager(getChildFragmentManager());
                otpCommonForm.setCommonMutualFundForm(commonMutualFundForm);
                mfApiInterface.requestOTP(commonMutualFundForm.getConfirmprice(),
                        commonMutualFundForm.getIsin_id(),
                        commonMutualFundForm.getMfredemptionRequestUnits());

            }
            else if (forunits){
                commonMutualFundForm.setMfredemptionRequestUnits("Units");
                otpCommonForm.setManager(getChildFragmentManager());
                otpCommonForm.setCommonMutualFundForm(commonMutualFundForm);
                mfApiInterface.requestOTP(commonMutualFundForm.getConfirmunits(),
                        commonMutualFundForm.getIsin_id(),
                        commonMutualFundForm.getMfredemptionRequestUnits());
            }
            else {
                commonMutualFundForm.setMfredemptionRequestUnits("All Units");
                otpCommonForm.setManager(getChildFragmentManager());
                otpCommonForm.setCommonMutualFundForm(commonMutualFundForm);
                mfApiInterface.requestOTP(commonMutualFundForm.getConfirmunits(),
                        commonMutualFundForm.getIsin_id(),
                        commonMutualFundForm.getMfredemptionRequestUnits());
            }

        });

        reject_button.setOnClickListener(v -> {
            // Replacing without the back stack means Back does not return to this confirmation.
            // The new dashboard reloads the list in its own onCreate.
            callBacks.replaceFragmentWithoutBackStack(new MFDashboard());
        });

        mf_tvdetails.setOnClickListener(v -> {
            // The ISIN is read from the label that attachValue filled from the form, and it is
            // kept for matching in the response.
            requestedisin = mf_confirm_isinno.getText().toString();
            mfApiInterface.getMfIsin(mf_confirm_isinno.getText().toString());
        });
    }

    private void initBundle() {
        // The arguments must exist and carry the "mfredem" form; a missing boolean key reads as
        // false.
        mbundle          = getArguments();
        if(commonMutualFundForm == null){
            commonMutualFundForm = new CommonMutualFundForm();
        }
        // The placeholder created above is replaced by the form from the arguments, and
        // attachValue reads this object.
        commonMutualFundForm = (CommonMutualFundForm) mbundle.getSerializable("mfredem");
        forallunits = mbundle.getBoolean("forallunits");
        foramountprice = mbundle.getBoolean("foramountprice");
        forunits = mbundle.getBoolean("forunits");
    }

    private void initView() {
        mf_confirm_isinno = mContainer.findViewById(R.id.mf_confirm_isinno);
        mf_confirm_isinname = mContainer.findViewById(R.id.mf_confirm_isinname);
        mf_confirm_unitavail = mContainer.findViewById(R.id.mf_confirm_unitavail);
        mf_confirm_navvalue = mContainer.findViewById(R.id.mf_confirm_navvalue);
        mf_confirm_navvaluedate = mContainer.findViewById(R.id.mf_confirm_navvaluedate);
        mf_redempoints_value_rupe = mContainer.findViewById(R.id.mf_redempoints_value_rupe);
        submit_button = mContainer.findViewById(R.id.btn_confirm);
        reject_button = mContainer.findViewById(R.id.btn_cancel);
        mf_tvdetails = mContainer.findViewById(R.id.mf_tvdetails);
        mf_confirm_request = mContainer.findViewById(R.id.mf_confirm_request);
        mf_allunits_textview = mContainer.findViewById(R.id.mf_allunits_textview);
    }

    @Override
    public void commonResponse(String responsePojo, Constants.Apicalls apicallss) {
        // An empty response is ignored entirely, so the loader is not hidden on that path.
        if (!TextUtils.isEmpty(responsePojo)) {
            switch (apicallss) {
                case MF_REQ_ISIN:
                    hideLoader();
                    SOHDetailsPOJO sohDetailsPOJO = new Gson().fromJson(responsePojo, SOHDetailsPOJO.class);
                    // Only status "S" proceeds; any other status just leaves the screen as is
                    // after hiding the loader.
                    if (sohDetailsPOJO.getStatus().equalsIgnoreCase("S")){
                        ApplicationVariable.getInstance().setSohDetailsPOJO(sohDetailsPOJO);
                        // The holdings list is scanned with a case-insensitive ISIN comparison.
                        // Each matching entry pushes its own details fragment, so duplicate ISINs
                        // push more than one.
                        for (int i = 0 ; i < ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().size(); i++){
                            if (ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).
                                    getIsinNumber().equalsIgnoreCase(requestedisin)){
                                // The bundle combines the form's name, units, NAV and INR value
                                // with this holding's last transaction date and the requested
                                // ISIN.
                                String lastTranceDate = ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinLastTrDate();
                                Bundle bundle = new Bundle();
                                bundle.putString("COMPANY_NAME", commonMutualFundForm.getIsin_name());
                                bundle.putString("INFC_NAME", requestedisin);
                                bundle.putString("QUANTITY", commonMutualFundForm.getUnitsAvailabel());
                                bundle.putString("PRICE", commonMutualFundForm.getNavdateValue());
                                bundle.putString("RUPEE", commonMutualFundForm.getInrValue());
                                bundle.putString("LAST_DAY",lastTranceDate);
                                bundle.putBoolean("frommfreddem", true);
                                // The form itself travels with the flag so the details screen
                                // receives the same redemption data.
                                bundle.putSerializable("commonform", commonMutualFundForm );
                                Fragment mfdetailsFragment = new MFdetailsFragment();
                                mfdetailsFragment.setArguments(bundle);
                                callBacks.loadFragmentToBackStack(mfdetailsFragment);
                            }
                        }
                    }
                    break;
                case MF_REQ_OTP:
                    hideLoader();
                    MFReqOTPPOJO mfReqOTPPOJO = new Gson().fromJson(responsePojo, MFReqOTPPOJO.class);
                    if (mfReqOTPPOJO.getStatus().equalsIgnoreCase("S")){
                        ApplicationVariable.getInstance().setMfReqOTPPOJO(mfReqOTPPOJO);
                        // The prepared OTP form and the server's message are handed to newInstance
                        // with the MF_REQUESTED_OTP type.
                        newInstance(Constants.APITYPE.MF_REQUESTED_OTP, otpCommonForm, mfReqOTPPOJO.getMessage(), getActivity());
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void ShowErrorMessage(String response, Constants.Apicalls apicallss, String message) {
        hideLoader();
        // The dialog has an empty title and shows the response text as its body.
        viewUtils.showdialog("", response);
    }

    @Override
    public void ClearEditText(boolean booleanValue, Constants.Apicalls apicallss) {
        // Only hides the loader; no fields are cleared here.
        hideLoader();
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }
}
