/*
 * Lists the user's mutual fund holdings and opens the redemption screen for the one tapped.
 * onAttach clears the shared CommonMutualFundForm and builds the API client, then onCreate shows
 * the loader and requests the list. The view is inflated once and the RecyclerView prepared in
 * initView. When the MF_LIST response arrives, commonResponse either fills the list through
 * MFDashboardAdapter or shows the empty-state layout. Taps come back through onClick, which pushes
 * MFReedemPoints with the chosen form.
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
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.MFDashboardAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.Models.MutualFundForm;
import com.brivibex.NSDL.Android.POJOClass.MFListPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiInterface;

public class MFDashboard extends BaseFragment implements MFDashboardAdapter.onMutualFund, CommonInterface, ClearFields {
    private MutualFundForm mutualFundForm;
    private FragmentCallBacks callBacks;
    private Bundle mbundle;
    private MFDashboardAdapter mutualFundSubmissionAdapter;
    private RecyclerView mutualFundRecyclerView;
    private MFApiInterface mfApiInterface;
    private ViewGroup mContainer;
    LinearLayout ll_not_active_mutual,ll_main;
    private Activity mActivity;
    private ViewUtils viewUtils;
    boolean lightmodeA;
    SharedPreferences sp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            this.mActivity = (Activity) context;
        viewUtils = new ViewUtils(this.mActivity);
        callBacks = (MainActivity) context;
        mfApiInterface = new MFApiCalls(getActivity(), this, this);
        // Resets the shared form to null on every attach.
        ApplicationVariable.getInstance().setCommonMutualFundForm(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mutualFundForm == null){
            mutualFundForm = new MutualFundForm();
        }
        // The same Bundle is reused for every tap, so each click overwrites its "mfredem" entry.
        if (mbundle == null){
            mbundle = new Bundle();
        }
        // The request is issued once per fragment instance, in onCreate rather than onCreateView.
        // The loader is hidden by commonResponse or the error and clear callbacks.
        showLoader();
        mfApiInterface.getMfList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An unset preference reads as true.
        lightmodeA = sp.getBoolean("pref_dark",true);
        // Built once and reused when the fragment's view is recreated.
        if (mContainer == null) {

            if (!lightmodeA)
                this.mContainer = (ViewGroup) inflater
                        .inflate(R.layout.activity_mf_select_unit, container, false);
            else
                this.mContainer = (ViewGroup) inflater
                        .inflate(R.layout.activity_mf_select_unit, container, false);

            initView();
        }
        return mContainer;
    }

    private void initView() {
        mutualFundRecyclerView = (RecyclerView) mContainer.findViewById(R.id.recycler_view);
        ll_not_active_mutual= (LinearLayout) mContainer.findViewById(R.id.ll_not_active_mutual);
        ll_main= (LinearLayout) mContainer.findViewById(R.id.ll_main);
        // setHasFixedSize tells RecyclerView that item changes will not alter its own size.
        mutualFundRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mutualFundRecyclerView.setLayoutManager(layoutManager);
    }

    private void setupList(MFListPojo mfListPojo) {
        mutualFundRecyclerView.setNestedScrollingEnabled(false);
        mutualFundRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call with this fragment as its onMutualFund listener, so
        // taps reach onClick below.
        mutualFundSubmissionAdapter = new MFDashboardAdapter(getActivity(), mfListPojo,this);
        mutualFundRecyclerView.setAdapter(mutualFundSubmissionAdapter);

    }



    @Override
    public void commonResponse(String responsePojo, Constants.Apicalls apicallss) {
        // An empty response is ignored, leaving the loader visible.
        if (!TextUtils.isEmpty(responsePojo)) {
            switch (apicallss) {
                case MF_LIST:
                    hideLoader();
                    MFListPojo mfListPojo = new Gson().fromJson(responsePojo,MFListPojo.class);
                    // Only status "S" changes the layout; another status keeps the current
                    // visibility.
                    if (mfListPojo.getStatus().equalsIgnoreCase("S")){
                        // A non-empty list hides the empty-state layout, stores the result in
                        // ApplicationVariable and fills the list. An empty list shows the
                        // empty-state layout instead.
                        if (mfListPojo.getMFDetails().size() > 0){
                            ll_not_active_mutual.setVisibility(View.GONE);
                            ll_main.setVisibility(View.VISIBLE);
                            ApplicationVariable.getInstance().setMfListPojo(mfListPojo);
                            setupList(mfListPojo);
                        }
                        else {
                            ll_not_active_mutual.setVisibility(View.VISIBLE);
                            ll_main.setVisibility(View.GONE);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void ShowErrorMessage(String response, Constants.Apicalls apicallss, String message) {
        hideLoader();
        viewUtils.showdialog("", response);
    }

    @Override
    public void ClearEditText(boolean booleanValue, Constants.Apicalls apicallss) {
        hideLoader();
    }

    @Override
    public void onClick(CommonMutualFundForm mutualFundTimeLineStatusForm) {
        Fragment fragment = new MFReedemPoints();
        // The tapped item's form goes under the "mfredem" key, which MFConfirmationFragment also
        // reads from its own arguments.
        mbundle.putSerializable("mfredem", mutualFundTimeLineStatusForm);
        fragment.setArguments(mbundle);
        callBacks.loadFragmentToBackStack(fragment);
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }
}
