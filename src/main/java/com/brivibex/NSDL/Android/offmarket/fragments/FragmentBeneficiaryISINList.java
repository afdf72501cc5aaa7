/*
 * Lists the static arrayISIN entries. When Select is pressed, it reports the index of the first
 * selected row to the FragmentCallback given to the constructor, then goes back. Selection state
 * lives in the ModelISINData items themselves, so the caller fills arrayISIN before showing this
 * screen and can read it again after the callback. If no row is selected, Select does nothing.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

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
import com.brivibex.NSDL.Android.offmarket.adapter.Adapter_ISINList;
import com.brivibex.NSDL.Android.offmarket.model.ModelISINData;

import java.util.ArrayList;

public class FragmentBeneficiaryISINList extends BaseFragment {

    private ApplicationVariable AppVar = null;
    private Activity mActivity;
    private FragmentCallBacks callBack;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private ListView listview;
    private Adapter_ISINList adapter;
    private FontTextView tvTitle,tvSubTitle;
    private FontTextButton btSelect;
    private FragmentCallback fragmentCallback;
    /**
     * The callback comes in through the constructor and is not saved in arguments. If the system
     * recreates this fragment, the callback is not restored.
     */
    public FragmentBeneficiaryISINList(){
    }

    public FragmentBeneficiaryISINList(FragmentCallback fragmentCallback){
        this.fragmentCallback=fragmentCallback;
    }
    /**
     * A static list read by the adapter. It outlives this fragment, so items keep their selection
     * flags between showings unless the caller resets them.
     */
    public static ArrayList<ModelISINData> arrayISIN = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = context instanceof Activity ? (Activity) context : null;
        mActivity = activity;
        viewUtils = new ViewUtils(activity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // The cast throws ClassCastException unless the host is MainActivity.
        callBack = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_isin_list, container, false);
        viewUtils = new ViewUtils(getActivity());

        tvTitle=view.findViewById(R.id.tvTitle);
        tvSubTitle=view.findViewById(R.id.tvSubTitle);
        btSelect=view.findViewById(R.id.btSelect);
        adapter=new Adapter_ISINList(getActivity(),arrayISIN);
        listview=view.findViewById(R.id.listview);
        listview.setAdapter(adapter);

        btSelect.setOnClickListener(v -> {
            // Only the first selected item is reported. Setting i to the size ends the loop after
            // the back press, so later selections are ignored. For example, with rows 1 and 3
            // selected, selectedIndex(1) is called once.
            for(int i=0;i<arrayISIN.size();i++){
                if(arrayISIN.get(i).isSelected()){
                    // fragmentCallback is null when the no-argument constructor was used,
                    // including after the system recreates the fragment. The screen still closes,
                    // but no index is reported.
                    if(fragmentCallback!=null){
                        fragmentCallback.selectedIndex(i);
                    }
                    i=arrayISIN.size();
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
