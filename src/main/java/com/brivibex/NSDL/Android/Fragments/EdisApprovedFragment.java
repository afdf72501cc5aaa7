/*
 * Shows the approved mandates fetched from the server and opens the detail screen for one of them.
 * Creating the view marks the approved list in the ApplicationVariable singleton, shows a loader
 * and requests the list. Results come back through commonResponse, keyed by the Apicalls value. A
 * status of 200 stores the parsed object in the singleton and then either fills the RecyclerView
 * or pushes EdisDetailFragment, which reads the stored detail. A card tap sets the detail-click
 * flag and requests that card's detail, so the same response path handles both calls.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.EdisAdapterNew;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.EdisDetailPojo;
import com.brivibex.NSDL.Android.Models.EdisListPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiInterface;

import java.util.ArrayList;

/**
 * Implements the network callbacks and the adapter's card listener, so list results, errors and
 * card taps all arrive in this fragment.
 */
public class EdisApprovedFragment extends BaseFragment implements CommonInterface, ClearFields, EdisAdapterNew.EdisCard {

    private Activity mActivity;
    private ViewUtils viewUtils;
    private FragmentCallBacks callBacks;
    private RecyclerView rv_data;
    private EdisAdapterNew edisAdapterNew;
    private EdisApiInterface edisApiInterface;

    private void initResource(View view) {
        // Set before the request is sent, so the flag is already in place when any response
        // arrives.
        ApplicationVariable.getInstance().setApprovedList(true);
        rv_data = view.findViewById(R.id.rv_data);
        rv_data.setHasFixedSize(true);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed as both callback arguments, so results and the field-clearing
        // call return here.
        edisApiInterface = new EdisApiCalls(getActivity(), this, this);
        // The loader is hidden again in commonResponse, ShowErrorMessage, ClearEditText and
        // dismissLoader.
        showLoader();
        edisApiInterface.edisApprovedList();
    }

    private void setAdapter(ArrayList<EdisListPojo.Mandate> data) {
        // A new adapter is built on each call, with this fragment as the card listener, so card
        // taps reach onCardClick.
        edisAdapterNew = new EdisAdapterNew(getActivity(), data, this);
        rv_data.setAdapter(edisAdapterNew);
    }

    @Override
    public void ClearEditText(boolean isClear, Constants.Apicalls apiCalls) {
        // Only hides the loader; isClear and apiCalls are not used.
        hideLoader();
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void ShowErrorMessage(String errorMessage, Constants.Apicalls apiCalls, String errorCode) {
        hideLoader();
        // Shown with an empty title.
        viewUtils.showdialog("", errorMessage);
    }

    @Override
    public void commonResponse(String result, Constants.Apicalls apicalls) {
        // The loader is hidden before parsing, and a null or empty result leaves the screen
        // unchanged.
        hideLoader();
        if(!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            switch (apicalls) {

                case GET_EDIS_APPROVED_LIST:
                   EdisListPojo edisListPojo = gson.fromJson(result,EdisListPojo.class);
                    // Only 200 counts as success; any other status shows the server message, and
                    // the "" + prefix prints a null message as the text "null".
                    if(edisListPojo.getStatus()==200){
                        // Stored in the singleton before the adapter is set, so other screens can
                        // read the same list.
                        ApplicationVariable.getInstance().setEdisListPojo(edisListPojo);
                        setAdapter(edisListPojo.getResponseObject().getMandateList());
                    }
                    else{
                        viewUtils.showdialog("",""+edisListPojo.getMessage());
                    }
                    break;

                case GET_EDIS_DETAIL:
                    EdisDetailPojo edisDetailPojo = gson.fromJson(result,EdisDetailPojo.class);
                    if(edisDetailPojo.getStatus()==200){
                        // Must be stored before the fragment is pushed, because EdisDetailFragment
                        // reads it from the singleton in onCreateView.
                        ApplicationVariable.getInstance().setEdisDetailPojo(edisDetailPojo);
                        callBacks.loadFragmentToBackStack(new EdisDetailFragment());
                    }
                    else{
                        viewUtils.showdialog("",""+edisDetailPojo.getMessage());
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity, and ViewUtils receives that null.
        mActivity = (context instanceof Activity)? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        // The cast throws ClassCastException if the host is not MainActivity.
        callBacks=(MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edis_approved, container, false);
        initResource(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCardClick(String exchange_id) {
        // Setting this flag makes EdisDetailFragment hide its accept and reject buttons.
        ApplicationVariable.getInstance().setDetailClick(true);
        showLoader();
        edisApiInterface.edisDetail(exchange_id);
    }
}
