/*
 * Lets the user redeem one mutual fund holding by amount, by units, or as all units, then hands
 * the choice to a confirmation screen. The holding comes from the shared ApplicationVariable form
 * when one is set, otherwise from the "mfredem" argument, and is shown in read-only labels.
 * onCreateView builds the screen once, running initView, initBundle, attachValue and
 * clickListeners in that order. Each order matters: views must be found before the form fills
 * them, and the form must be loaded before listeners read it. The amount, units and allunits flags
 * choose the submit path, and the details link starts an ISIN request that commonResponse turns
 * into a details screen.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.Models.MutualFundForm;
import com.brivibex.NSDL.Android.POJOClass.SOHDetailsPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiInterface;

public class MFReedemPoints extends BaseFragment implements CommonInterface, ClearFields {
    private ViewUtils viewUtils;
    private FragmentCallBacks callBacks;
    private Activity mActivity;
    /**
     * Inflated root, kept across view re-creation so setup runs only once per fragment instance.
     */
    private ViewGroup mContainer;
    private MutualFundForm mutualFundForm;
    /**
     * Holding being redeemed; it also carries the confirmed price or units forward to the next
     * screen.
     */
    private CommonMutualFundForm commonMutualFundForm;
    private FontTextView mf_redempoints_isin_no,mf_redempoints_isin_name,mf_redempoints_units,mf_redempoints_navdate,mf_redempoints_navdatevalue,mf_redempoints_value_rupe,mf_tvdetails;
    private CheckBox mf_cb_allunits;
    /**
     * ISIN captured when details are requested, so commonResponse can pick the matching holding
     * after the reply arrives.
     */
    private String requestedisin;
    private MFApiInterface mfApiInterface;
    private FontEditText  mf_amountEdit,mf_unitsEdit;
    private RadioButton mf_rb_amount,mf_rb_units;
    private RelativeLayout rl_mf_amountEdit,rl_mf_unitsEdit;
    private Button submit_button,reject_button;
    private Bundle mbundle;
    private RadioGroup radiogroup,dummy_layout;
    /**
     * Redemption mode; every handler that sets them leaves exactly one true, and submit checks
     * amount, then units, then falls through to all units.
     */
    private boolean amount,units,allunits;
    private SharedPreferences sp;
    boolean lightmodeA,fromdetail;

    /**
     * Copies the holding's fields into the labels, formatting the rupee value through
     * CommonData.setRechargeAmount.
     */
    private void attachValue(){
        mf_redempoints_isin_no.setText(commonMutualFundForm.getIsin_id());
        mf_redempoints_isin_name.setText(commonMutualFundForm.getIsin_name());
        mf_redempoints_units.setText(commonMutualFundForm.getUnitsAvailabel());
        mf_redempoints_navdate.setText(commonMutualFundForm.getValueDate());
        mf_redempoints_navdatevalue.setText(commonMutualFundForm.getNavdateValue());
        mf_redempoints_value_rupe.setText(CommonData.setRechargeAmount(mActivity,commonMutualFundForm.getInrValue()));
        // If the all-units box is already ticked, this repeats the view changes of the checkbox
        // listener's checked branch, because that listener is only registered later in
        // clickListeners.
        if(mf_cb_allunits.isChecked()){
            mf_unitsEdit.setText(commonMutualFundForm.getUnitsAvailabel());
            radiogroup.setVisibility(View.GONE);
            dummy_layout.setVisibility(View.VISIBLE);
            mf_unitsEdit.setEnabled(false);
            rl_mf_amountEdit.setVisibility(View.GONE);
            rl_mf_unitsEdit.setVisibility(View.VISIBLE);
            mf_rb_amount.setChecked(true);
            mf_rb_amount.setEnabled(false);
            mf_rb_units.setEnabled(false);
        }


    }

    private void clickListeners() {
        // Ticked locks the units field to the full holding and hides the mode choice; unticked
        // returns to units mode with both fields cleared and re-enabled.
        mf_cb_allunits.setOnCheckedChangeListener((view,checked)->{
            if (checked) {
                mf_unitsEdit.setText(commonMutualFundForm.getUnitsAvailabel());
                mf_unitsEdit.setEnabled(false);
                rl_mf_amountEdit.setVisibility(View.GONE);
                rl_mf_unitsEdit.setVisibility(View.VISIBLE);
                mf_rb_amount.setChecked(true);
                mf_rb_amount.setEnabled(false);
                mf_rb_units.setEnabled(false);
                amount = false;
                units = false;
                allunits=true;
                radiogroup.setVisibility(View.GONE);
                dummy_layout.setVisibility(View.VISIBLE);

            } else {
                // Swaps dummy_layout back out for the real radio group so the user can pick amount
                // or units again.
                radiogroup.setVisibility(View.VISIBLE);
                dummy_layout.setVisibility(View.GONE);
                rl_mf_amountEdit.setVisibility(View.GONE);
                rl_mf_unitsEdit.setVisibility(View.VISIBLE);

                mf_amountEdit.setEnabled(true);
                mf_amountEdit.setText("");
                mf_rb_units.setChecked(true);
                mf_unitsEdit.setEnabled(true);
                mf_unitsEdit.setText("");
                mf_rb_amount.setEnabled(true);
                mf_rb_units.setEnabled(true);
                amount = false;
                units=true;
                allunits=false;
            }
        });

        // Switching to amount hides the units field and clears it, so an earlier units entry
        // cannot be carried along.
        mf_rb_amount.setOnClickListener(view -> {
            rl_mf_amountEdit.setVisibility(View.VISIBLE);
            rl_mf_unitsEdit.setVisibility(View.GONE);
            mf_unitsEdit.setText("");
            amount = true;
            units = false;
            allunits=false;
        });

        // Mirror of the amount handler: shows the units field and clears the amount text.
        mf_rb_units.setOnClickListener(view -> {
            rl_mf_amountEdit.setVisibility(View.GONE);
            rl_mf_unitsEdit.setVisibility(View.VISIBLE);
            mf_amountEdit.setText("");
            amount = false;
            units = true;
            allunits=false;
        });

        // The amount and units paths check only that the field is non-empty and does not exceed
        // the holding. For example, 12.5 units is accepted against 12.500 available. Non-numeric
        // amount or units text is treated as empty, and negative values pass.
        submit_button.setOnClickListener(view -> {
            // Example: with an INR value of "1500.75", entering "1500" passes and stores "1500" as
            // the confirm price; "2000" fails the check and shows the formatted limit instead.
            if (amount) {
                if(validateAmountAndUnits(false) && isNumber(mf_amountEdit.getText().toString())){
                    // Text such as "NaN" passes isNumber, but any comparison with NaN is false, so
                    // it ends in the limit dialog.
                    if(Float.parseFloat(commonMutualFundForm.getInrValue())>=Float.parseFloat(mf_amountEdit.getText().toString())){
                        Bundle bundle = new Bundle();
                        Fragment fragment = new MFConfirmationFragment();
                        commonMutualFundForm.setConfirmprice(mf_amountEdit.getText().toString());
                        bundle.putSerializable("mfredem", commonMutualFundForm);
                        bundle.putBoolean("foramountprice", true);
                        fragment.setArguments(bundle);
                        callBacks.loadFragmentToBackStack(fragment);
                    }else {
                        viewUtils.showdialog("","Amount should be less then or equal to \n"+ CommonData.setRechargeAmount(getActivity(), commonMutualFundForm.getInrValue()));
                    }
                }else {
                    viewUtils.showdialog("","Please Enter Amount");
                }
            }else if (units){
                if(validateAmountAndUnits(true) && isNumber(mf_unitsEdit.getText().toString())){
                    // Example: with "12.500" available, "13" fails and the dialog quotes "12.500
                    // Units" as the limit.
                    if(Float.parseFloat(commonMutualFundForm.getUnitsAvailabel())>=Float.parseFloat(mf_unitsEdit.getText().toString())){
                        Bundle bundle = new Bundle();
                        Fragment fragment = new MFConfirmationFragment();
                        commonMutualFundForm.setConfirmunits(mf_unitsEdit.getText().toString());
                        bundle.putSerializable("mfredem", commonMutualFundForm);
                        bundle.putBoolean("forunits", true);
                        fragment.setArguments(bundle);
                        callBacks.loadFragmentToBackStack(fragment);
                    }else {
                        viewUtils.showdialog("","Units should be less then or equal to \n"+ commonMutualFundForm.getUnitsAvailabel() +" Units");
                    }

                }else {
                    viewUtils.showdialog("","Please Enter Units");
                }
            }else {
                // All-units path runs no checks; it sends the units field text, which the checkbox
                // listener set to the full holding.
                Bundle bundle = new Bundle();
                Fragment fragment = new MFConfirmationFragment();
                commonMutualFundForm.setConfirmunits(mf_unitsEdit.getText().toString());
                bundle.putSerializable("mfredem", commonMutualFundForm);
                bundle.putBoolean("forallunits", true);
                fragment.setArguments(bundle);
                callBacks.loadFragmentToBackStack(fragment);
            }
        });

        reject_button.setOnClickListener(view -> {
            // Replaced without the back stack, so Back does not return to this form.
            callBacks.replaceFragmentWithoutBackStack(new MFDashboard());
        });

        mf_tvdetails.setOnClickListener(view -> {
            requestedisin=mf_redempoints_isin_no.getText().toString();
            // The loader is hidden again by commonResponse on an ISIN reply, or by
            // ShowErrorMessage, dismissLoader or ClearEditText.
            showLoader();
            mfApiInterface.getMfIsin(mf_redempoints_isin_no.getText().toString());
        });
    }
    private void initBundle(){
        mbundle = getArguments();
        if(commonMutualFundForm == null){
            commonMutualFundForm = new CommonMutualFundForm();
        }

        // A form held in ApplicationVariable wins over the fragment argument, which is read only
        // when the singleton has none.
        if(ApplicationVariable.getInstance().getCommonMutualFundForm() != null){
            commonMutualFundForm = ApplicationVariable.getInstance().getCommonMutualFundForm();
        }else {
            // Same "mfredem" key that submit uses when it passes the form on.
            commonMutualFundForm = (CommonMutualFundForm) mbundle.getSerializable("mfredem");
        }


    }

    private void initView() {
        mfApiInterface = new MFApiCalls(getActivity(), this,this);
        mf_redempoints_isin_no=mContainer.findViewById(R.id.mf_redempoints_isin_no);
        mf_redempoints_isin_name=mContainer.findViewById(R.id.mf_redempoints_isin_name);
        mf_redempoints_units=mContainer.findViewById(R.id.mf_redempoints_units);
        mf_redempoints_navdate=mContainer.findViewById(R.id.mf_redempoints_navdate);
        mf_redempoints_navdatevalue=mContainer.findViewById(R.id.mf_redempoints_navdatevalue);
        mf_redempoints_value_rupe=mContainer.findViewById(R.id.mf_redempoints_value_rupe);
        mf_cb_allunits=mContainer.findViewById(R.id.mf_cb_allunits);
        mf_amountEdit=mContainer.findViewById(R.id.mf_amountEdit);
        mf_unitsEdit =mContainer.findViewById(R.id.mf_unitsEdit);
        mf_rb_amount=mContainer.findViewById(R.id.mf_rb_amount);
        mf_rb_units=mContainer.findViewById(R.id.mf_rb_units);
        rl_mf_unitsEdit=mContainer.findViewById(R.id.rl_mf_unitsEdit);
        rl_mf_amountEdit=mContainer.findViewById(R.id.rl_mf_amountEdit);
        submit_button=mContainer.findViewById(R.id.submit_button);
        reject_button=mContainer.findViewById(R.id.reject_button);
        radiogroup=mContainer.findViewById(R.id.radiogroup);
        dummy_layout=mContainer.findViewById(R.id.dummy_layout);
        mf_tvdetails=mContainer.findViewById(R.id.mf_tvdetails);
        // Default mode is units: the units radio is checked, only the units field shows, and the
        // flags match that.
        mf_rb_units.setChecked(true);
        rl_mf_amountEdit.setVisibility(View.GONE);
        rl_mf_unitsEdit.setVisibility(View.VISIBLE);
        mf_amountEdit.setText("");
        amount = false;
        units = true;
        allunits=false;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity, and ViewUtils is built with that
        // value.
        mActivity=context instanceof Activity?(Activity)context:null;
        viewUtils=new ViewUtils(mActivity);
        // The cast throws ClassCastException unless the host is MainActivity.
        this.callBacks= (MainActivity)context;
        // fromdetail takes the singleton's MF flag as it stands when the fragment attaches.
        if(ApplicationVariable.getInstance().isMFtrue()){
            fromdetail=true;
        }else {
            fromdetail=false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created only once per fragment instance, so a later onCreate keeps the existing form.
        if (mutualFundForm == null) {
            mutualFundForm = new MutualFundForm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Reads the "pref_dark" preference, defaulting to true when it is unset.
        lightmodeA = sp.getBoolean("pref_dark", true);

        // When the view is requested again and mContainer is set, the same tree is returned with
        // its typed text and mode flags, and setup is skipped.
        if (mContainer == null) {
            if (lightmodeA) {
                mContainer = (ViewGroup) inflater.inflate(R.layout.activity_redeem_all_units, container, false);
            } else {
                mContainer = (ViewGroup) inflater.inflate(R.layout.activity_redeem_all_units, container, false);
            }
            initView();
            initBundle();
            attachValue();
            clickListeners();
        }
        return mContainer;
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicall) {
        // An empty response is ignored, and the switch handles only the ISIN request.
        if(!TextUtils.isEmpty(response)){
            switch (apicall){
                case MF_REQ_ISIN:
                    hideLoader();
                    SOHDetailsPOJO sohDetailspojo = new Gson().fromJson(response,SOHDetailsPOJO.class);
                    // Status "S", compared without case, means success; any other status does
                    // nothing beyond hiding the loader.
                    if(sohDetailspojo.getStatus().equalsIgnoreCase("S")){
                        ApplicationVariable.getInstance().setSohDetailsPOJO(sohDetailspojo);
                        // Searches the normal holdings of the singleton's getSohPojo for the ISIN
                        // saved when details were clicked; each matching entry pushes one details
                        // fragment.
                        for(int i=0;i<ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().size();i++){
                            if(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinNumber().equalsIgnoreCase(requestedisin)){
                                String lastdate = ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinLastTrDate();
                                Bundle bundle = new Bundle();
                                bundle.putString("COMPANY_NAME",commonMutualFundForm.getIsin_name());
                                bundle.putString("INFC_NAME", requestedisin);
                                bundle.putString("QUANTITY", commonMutualFundForm.getUnitsAvailabel());
                                bundle.putString("PRICE", commonMutualFundForm.getNavdateValue());
                                bundle.putString("RUPEE", commonMutualFundForm.getInrValue());
                                bundle.putString("LAST_DAY", lastdate);
                                // frommfreddem plus the full form let the details screen tell it
                                // was opened from this redemption flow.
                                bundle.putBoolean("frommfreddem",true);
                                bundle.putSerializable("commonform",commonMutualFundForm);
                                Fragment fragment = new MFdetailsFragment();
                                fragment.setArguments(bundle);
                                callBacks.loadFragmentToBackStack(fragment);
                            }
                        }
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
    public void ShowErrorMessage(String errormsg, Constants.Apicalls apical, String error_for) {
        // Any API error hides the loader and shows the server message in a dialog with an empty
        // title.
        hideLoader();
        viewUtils.showdialog("",errormsg);
    }

    // true checks the units field, false the amount field
    private boolean validateAmountAndUnits(boolean toggleCheck){
        if(toggleCheck) {
            // Only emptiness is checked here; isNumber then rejects text such as " " that is not
            // empty but trims to nothing.
            if (TextUtils.isEmpty(mf_unitsEdit.getText().toString())) {
                return false;
            }
        }else {
            if (TextUtils.isEmpty(mf_amountEdit.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Float.parseFloat trims surrounding whitespace and accepts forms like "1e3", "12f" and
     * "Infinity", so all of these count as numbers.
     */
    private boolean isNumber(String text){
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void ClearEditText(boolean FalgClear, Constants.Apicalls apical) {
        // Only hides the loader; the clear flag and the API call type are not used.
        hideLoader();

    }

}
