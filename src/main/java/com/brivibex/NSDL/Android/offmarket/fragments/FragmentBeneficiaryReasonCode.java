/*
 * Lets the user pick one reason code from the static arrayReasonCode list and reports the chosen
 * index back. The list is filled outside this class. onCreateView binds it to an
 * Adapter_ReasonCode. Select finds the first selected entry, passes its index to fragmentCallback
 * and closes the screen with onBackPressed.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.marginpledge.FragmentCallback;
import com.brivibex.NSDL.Android.offmarket.adapter.Adapter_ReasonCode;
import com.brivibex.NSDL.Android.offmarket.model.Rsn;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentBeneficiaryReasonCode extends BaseFragment {

    private Activity mActivity;
    private ApplicationVariable AppVar = null;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private FragmentCallBacks callBack;
    private FontTextButton btSelect;
    private FontTextView tvTitle, tvSubTitle;
    private Adapter_ReasonCode adapter;
    /**
     * Public and static, so the entries present when onCreateView runs are the ones the adapter
     * displays.
     */
    public static ArrayList<Rsn> arrayReasonCode = new ArrayList<Rsn>();
    private ListView listview;
    private FragmentCallback fragmentCallback;

    public FragmentBeneficiaryReasonCode() {
    }

    /**
     * When the framework recreates a fragment it uses the no-argument constructor.
     * fragmentCallback is then null, and the null check in the Select handler skips the report.
     */
    @SuppressLint("ValidFragment")
    public FragmentBeneficiaryReasonCode(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // This cast is unguarded, so a host other than MainActivity throws ClassCastException.
        callBack = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_reason_code, container, false);
        viewUtils = new ViewUtils(getActivity());
        tvTitle = (FontTextView) view.findViewById(R.id.tvTitle);
        tvSubTitle = (FontTextView) view.findViewById(R.id.tvSubTitle);
        btSelect = (FontTextButton) view.findViewById(R.id.btSelect);

        adapter = new Adapter_ReasonCode(getActivity(), arrayReasonCode);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);

        // Example: with four entries where entry 2 is selected, selectedIndex(2) is called and the
        // screen closes. Setting i to the size ends the loop, so only the first selected entry is
        // reported and onBackPressed runs once. With nothing selected, nothing happens and the
        // screen stays open.
        btSelect.setOnClickListener(v -> {
            for (int i = 0; i < arrayReasonCode.size(); i++) {
                if (arrayReasonCode.get(i).isSelected()) {
                    if (fragmentCallback != null) {
                        fragmentCallback.selectedIndex(i);
                    }
                    i = arrayReasonCode.size();
                    getActivity().onBackPressed();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
