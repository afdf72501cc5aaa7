/*
 * Shows the single EDIS mandate the user picked and lets them confirm it after ticking two consent
 * boxes, or go back to the mandate list. The mandate is found by matching the stored transaction
 * reference number against the list cached in ApplicationVariable, then shown through
 * EdisAdapterNew, whose card taps call back into onCardClick. The detail request and the confirm
 * request both go through EdisApiCalls, which reports back through commonResponse,
 * ShowErrorMessage, ClearEditText and dismissLoader, and each of these hides the loader shown
 * before the request. The listeners are set in onCreateView, but edisApiInterface is only built in
 * onViewCreated, which runs before any click can arrive.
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
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiInterface;

import java.util.ArrayList;

public class Selected_EdisNew_Fragment extends BaseFragment implements EdisAdapterNew.EdisCard, CommonInterface, ClearFields {
    private FragmentCallBacks callBacks;
    private ViewUtils viewUtils;
    private Activity mActivity;
    RecyclerView rv_data;
    private EdisAdapterNew edisAdapterNew;
    private FontTextButton submit_button, reject_button;
    private EdisApiInterface edisApiInterface;
    private CheckBox checkbox_tnc_one, checkbox_tnc_two;

    private void initResource(View view) {
        ArrayList<EdisListPojo.Mandate> selectedEdisList = new ArrayList<>();
        rv_data = view.findViewById(R.id.rv_data);
        rv_data.setHasFixedSize(true);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        submit_button = view.findViewById(R.id.submit_button);
        reject_button = view.findViewById(R.id.reject_button);
        checkbox_tnc_one = view.findViewById(R.id.checkbox_tnc_one);
        checkbox_tnc_two = view.findViewById(R.id.checkbox_tnc_two);
        // Scans the whole cached mandate list and keeps each mandate whose reference number equals
        // the parsed stored reference. A duplicate reference therefore shows more than one card,
        // and no match shows an empty list. Long.parseLong throws NumberFormatException if the
        // stored reference is not a number.
        for (int i =0; i < ApplicationVariable.getInstance().getEdisListPojo().getResponseObject().getMandateList().size(); i++){
            if (ApplicationVariable.getInstance().getEdisListPojo().getResponseObject().getMandateList().get(i).getTransactionReferenceNumber().equals(Long.parseLong(ApplicationVariable.getInstance().getEdistxnRefNo()))) {
                selectedEdisList.add(ApplicationVariable.getInstance().getEdisListPojo().getResponseObject().getMandateList().get(i));
            }
        }
        setAdapter(selectedEdisList);
        submit_button.setOnClickListener(v -> {
            // The first box is checked first, so with both unticked only the securities message
            // appears. The confirm call is sent with the stored reference only when both boxes are
            // ticked.
            if (checkbox_tnc_one.isChecked()){
                if (checkbox_tnc_two.isChecked()){
                    showLoader();
                    edisApiInterface.edisDetailConfirm(ApplicationVariable.getInstance().getEdistxnRefNo());
                }else {
                    viewUtils.showdialog("", "Please Accept T&C for Clients");
                }
            }else {
                viewUtils.showdialog("", "Please Accept Securities");
            }
        });

        reject_button.setOnClickListener(v -> {
            // Rejecting only opens the mandate list again on the back stack and sends no request.
            callBacks.loadFragmentToBackStack(new EdisFragmentNew());
        });
    }

    private void setAdapter(ArrayList<EdisListPojo.Mandate> mandateList){
        edisAdapterNew = new EdisAdapterNew(getActivity(), mandateList, this);
        rv_data.setAdapter(edisAdapterNew);
    }

    @Override
    public void ClearEditText(boolean b, Constants.Apicalls api) {
        hideLoader();
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void ShowErrorMessage(String errormessage, Constants.Apicalls api, String statusCode) {
        hideLoader();
            viewUtils.showdialog("", errormessage);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls api) {
        hideLoader();
        // An empty response does nothing further, since the loader is already hidden.
        if (!TextUtils.isEmpty(response)) {
            switch (api) {
                case GET_EDIS_DETAIL:
                    // This case is reached after a card tap. On status 200 the parsed detail is
                    // cached in ApplicationVariable before EdisDetailFragment is opened, and any
                    // other status shows the server message. Prefixing an empty string makes a
                    // missing message print as null instead of failing.
                    EdisDetailPojo edisdetailpojo = new Gson().fromJson(response, EdisDetailPojo.class);
                    if (edisdetailpojo.getStatus() == 200) {
                        ApplicationVariable.getInstance().setEdisDetailPojo(edisdetailpojo);
                        callBacks.loadFragmentToBackStack(new EdisDetailFragment());
                    } else {
                        viewUtils.showdialog("", "" + edisdetailpojo.getMessage());
                    }
                    break;

                case GET_EDIS_DETAIL_CONFIRM:
                    EdisDetailPojo detailpojo = new Gson().fromJson(response, EdisDetailPojo.class);
                    // On 200 the acknowledged flag and the message are stored and
                    // disableDrawer(true, true) is called before CommonSuccessScreen opens. Each
                    // branch breaks on its own, so nothing falls through.
                    if (detailpojo.getStatus() == 200)
                    {
                        ApplicationVariable.getInstance().setAcknowledgedEdis(true);
                        ApplicationVariable.getInstance().setEdisMessage(detailpojo.getMessage());
                        callBacks.disableDrawer(true, true);
                        callBacks.loadFragmentToBackStack(new CommonSuccessScreen());
                        break;
                    } else {
                        viewUtils.showdialog("", "" + detailpojo.getMessage());
                        break;
                    }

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
        // mActivity is null when the context is not an Activity, and the MainActivity cast below
        // requires the host to be MainActivity.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        callBacks = (MainActivity) context;
        callBacks.showCustomToolbar(false, "edisnew");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected_edis_new, container, false);
        initResource(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edisApiInterface = new EdisApiCalls(getActivity(), this , this);
    }

    @Override
    public void onCardClick(String transactionId) {
        // Flags the detail as opened from a card before requesting it; the reply arrives in
        // commonResponse as GET_EDIS_DETAIL.
        ApplicationVariable.getInstance().setDetailClick(true);
        showLoader();
        edisApiInterface.edisDetail(transactionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, not only in onAttach, so the toolbar is set again whenever
        // this fragment comes back to the foreground, for example after Back from a detail screen.
        callBacks.showCustomToolbar(false, "edisnew");
    }

}
