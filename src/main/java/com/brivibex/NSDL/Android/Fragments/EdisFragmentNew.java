/*
 * Lists pending eDIS transactions and lets the user open the details of one. onAttach supplies the
 * activity callbacks and dialog helper, and onCreateView binds views and wires the buttons.
 * onViewCreated then builds the API client and requests the list. Replies arrive through the
 * CommonInterface methods, and each of them hides the loader first. The selected reference number
 * is shared through the ApplicationVariable singleton, where the adapter and the detail screen can
 * also reach it. A successful detail reply stores the detail there before EdisDetailFragment is
 * pushed.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.EdisAdapterNew;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.EdisDetailPojo;
import com.brivibex.NSDL.Android.Models.EdisErrorPojo;
import com.brivibex.NSDL.Android.Models.EdisListPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiInterface;

import java.util.ArrayList;
import java.util.UUID;

public class EdisFragmentNew extends BaseFragment implements CommonInterface, ClearFields, EdisAdapterNew.EdisCard{

    private RecyclerView rv_data;
    private LinearLayout ll_upper,ll_not_available,accept_reject_layout;
    private Activity mActivity;
    private ViewUtils viewUtils;
    private FragmentCallBacks callBacks;
    private EdisApiInterface edisApiInterface;
    private FontTextView no_data;
    private FontTextButton go_back,submit_button,reject_button;
    /**
     * Built anew by setAdapter on every successful list reply, replacing the previous adapter.
     */
    private EdisAdapterNew edisAdapterNew;

    private void initResource(View view)
    {
        rv_data=view.findViewById(R.id.rv_data);
        ll_upper=view.findViewById(R.id.ll_upper);
        accept_reject_layout=view.findViewById(R.id.accept_reject_layout);
        ll_not_available=view.findViewById(R.id.ll_not_available);
        no_data=view.findViewById(R.id.no_data);
        go_back=view.findViewById(R.id.go_back);

        // buttons
        submit_button=view.findViewById(R.id.submit_button);
        reject_button=view.findViewById(R.id.reject_button);

        rv_data.setHasFixedSize(true);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Back pushes SOH_Fragment onto the back stack instead of popping this fragment.
        go_back.setOnClickListener(view1 -> callBacks.loadFragmentToBackStack(new SOH_Fragment()));
        submit_button.setOnClickListener(view1 -> {
            // The selection lives in the singleton, and an empty or null reference means nothing
            // is chosen, so the dialog is shown instead of a request.
            if (!TextUtils.isEmpty(ApplicationVariable.getInstance().getEdistxnRefNo())){
                // Submit stores false here and card taps store true in onCardClick, so later
                // readers of the flag can tell which path requested the detail.
                ApplicationVariable.getInstance().setDetailClick(false);
                showLoader();
                edisApiInterface.edisDetail( ApplicationVariable.getInstance().getEdistxnRefNo());
            }else{
                viewUtils.showdialog("","Please select atleast one transaction to proceed");
            }
        });
        reject_button.setOnClickListener(view1 -> {
            // Clearing needs both the stored reference and the adapter's static selectedPosition
            // (-1 meaning none), and the notify redraws every row without the highlight.
            ApplicationVariable.getInstance().setEdistxnRefNo("");
            EdisAdapterNew.selectedPosition = -1;
            edisAdapterNew.notifyDataSetChanged();
        });
    }

    private void setAdapter(ArrayList<EdisListPojo.Mandate> mandateList) {
        // Passing this as the EdisCard listener routes card taps back to onCardClick.
        edisAdapterNew = new EdisAdapterNew(getActivity(), mandateList,this);
        rv_data.setAdapter(edisAdapterNew);
    }

    @Override
    public void ClearEditText(boolean status, Constants.Apicalls requestType) {
        hideLoader();
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void ShowErrorMessage(String s, Constants.Apicalls requestType, String code) {
        hideLoader();
        // A "400" code or that exact message (case-insensitive) swaps the list and buttons for the
        // empty-state panel that shows the message; every other error goes to a dialog.
        if (code.equalsIgnoreCase("400") || s.equalsIgnoreCase("No pending transactions are present for this demat account")) {
            ll_not_available.setVisibility(View.VISIBLE);
            ll_upper.setVisibility(View.GONE);
            accept_reject_layout.setVisibility(View.GONE);
            no_data.setText(s);
        }else
        viewUtils.showdialog("", s);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls requestType)
    {
        hideLoader();
        // An empty body is ignored, and the loader has already been hidden above.
        if (!TextUtils.isEmpty(response)) {
            switch (requestType) {
                case GET_EDIS_LIST:
                    final EdisListPojo edisListPojo = new Gson().fromJson(response, EdisListPojo.class);
                    // On status 200 the empty-state panel is hidden and the list shown; the pojo
                    // is also kept in the singleton so other screens can read it.
                    if (edisListPojo.getStatus() == 200) {
                        ll_not_available.setVisibility(View.GONE);
                        ll_upper.setVisibility(View.VISIBLE);
                        accept_reject_layout.setVisibility(View.VISIBLE);
                        ApplicationVariable.getInstance().setEdisListPojo(edisListPojo);
                        setAdapter(edisListPojo.getResponseObject().getMandateList());
                    }
                    else
                    {
                        viewUtils.showdialog("", "" +edisListPojo.getMessage());
                    }

                    break;
                case GET_EDIS_DETAIL:
                    final EdisDetailPojo edisDetailPojo = new Gson().fromJson(response, EdisDetailPojo.class);
                    if (edisDetailPojo.getStatus() == 200) {
                        // Stored before navigating, because the detail fragment reads the detail
                        // from the singleton.
                        ApplicationVariable.getInstance().setEdisDetailPojo(edisDetailPojo);
                        callBacks.loadFragmentToBackStack(new EdisDetailFragment());
                    }
                    else
                    {
                        viewUtils.showdialog("", "" + edisDetailPojo.getMessage());
                    }

                    break;
                case GET_EDIS_COUNT:
                    final EdisErrorPojo edisErrorPojo = new Gson().fromJson(response, EdisErrorPojo.class);
                    edisErrorPojo.getStatus().equalsIgnoreCase("200");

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
        // mActivity is null when the context is not an Activity; the cast to MainActivity throws
        // ClassCastException for any other host.
        mActivity = context instanceof Activity ? (Activity) context : null;
        this.viewUtils = new ViewUtils(mActivity);
        this.callBacks = (MainActivity) context;
        this.callBacks.showCustomToolbar(false, "edisnew");
    }

    @Override
    public void onCardClick(String transRefNo) {
        ApplicationVariable.getInstance().setDetailClick(true);
        showLoader();
        edisApiInterface.edisDetail(transRefNo);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edis_new, container, false);
        initResource(view);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Repeated on resume so the toolbar state is applied again when this fragment returns from
        // the back stack.
        callBacks.showCustomToolbar(false, "edisnew");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApplicationVariable.getInstance().setApprovedList(false);
        // This fragment serves as both the response and clear-fields callback, and the client must
        // exist before edisList or any button press uses it.
        edisApiInterface = new EdisApiCalls(getActivity(), this, this);
        // Each view creation stores a fresh 32-character hex id (a random UUID with its hyphens
        // removed) in the singleton.
        ApplicationVariable.getInstance().setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
        showLoader();
        edisApiInterface.edisList();
    }
}
