package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

/***
 * it is used for display beneficiary instruction search
 */
public class FragmentBeneficiaryInstructionSearch extends BaseFragment {

    /**
     * Set in onAttach but not read anywhere else in this class.
     */
    private ApplicationVariable AppVar = null;
    private Activity mActivity;
    private ViewUtils viewUtils;
    /***
     * call back to update views
     */
    private FragmentCallBacks callBack;
    private FontEditText etISIN, etTransactionNo;
    private FontTextButton btSearch, btReset, btFromDate, btToDate;
    private DarkModeClass darkModeClass;

    /***
     * empty constructor required for fragment subclasses
     */
    public FragmentBeneficiaryInstructionSearch() {
    }


    /***
     * called once the fragment is associated with its activity.
     * @param context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // mActivity is null when the context is not an Activity.
        mActivity=(context instanceof Activity)?(Activity)context:null;
        // get the global variables defined in application variables class
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // Throws ClassCastException unless the host activity is MainActivity.
        callBack = (FragmentCallBacks) ((MainActivity) context);

    }


    /***
     * callback when a fragment has been created.
     * here view is inflated from fragment layout.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only binds the search inputs and buttons; no click listeners are set, so the buttons do
        // nothing here.
        View view = inflater.inflate(R.layout.fragment_beneficiary_instruction_search, container, false);
        // Replaces the ViewUtils made in onAttach with one built from getActivity().
        viewUtils = new ViewUtils(getActivity());


        etISIN = (FontEditText) view.findViewById(R.id.etISIN);
        etTransactionNo = (FontEditText) view.findViewById(R.id.etTransactionNo);
        btSearch = (FontTextButton) view.findViewById(R.id.btSearch);
        btReset = (FontTextButton) view.findViewById(R.id.btReset);
        btFromDate = (FontTextButton) view.findViewById(R.id.btFromDate);
        btToDate = (FontTextButton) view.findViewById(R.id.btToDate);

        return view;
    }


    /***
     * invoked when the fragment resumes
     */
    @Override
    public void onResume() {
        super.onResume();

    }

}
