/*
 * Shows the order and demat block details of one eDIS record stored in the ApplicationVariable
 * singleton, with optional accept and reject actions. onAttach takes MainActivity as the
 * navigation callback and shows the "edisdetail" toolbar, and onResume shows it again when the
 * screen returns. onCreateView binds the views, then fills each text field from the stored detail,
 * using "NA" when any object in the chain is null or the value is empty. The accept and reject row
 * is hidden when the detail-click flag is set and shown otherwise. Submit pushes
 * Selected_EdisNew_Fragment and reject pushes SOH_Fragment, both onto the back stack.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.EdisOrderDetailAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class EdisDetailFragment extends BaseFragment {

    private Activity mActivity;
    private ViewUtils viewUtils;
    private FragmentCallBacks callBacks;
    /**
     * Each text view shows one field of the stored detail, or "NA" when that field is missing.
     */
    private FontTextView tv_broker, tv_exchange, tv_market, tv_dpid, tv_clientid, tv_cmid, tv_setdate;
    private RecyclerView rv_isindetail;
    private LinearLayout accept_reject_layout;
    private FontTextButton submit_button, reject_button;

    private void initResource(View view) {
        tv_broker = view.findViewById(R.id.tv_broker);
        tv_exchange = view.findViewById(R.id.tv_exchange);
        tv_market = view.findViewById(R.id.tv_market);
        tv_dpid = view.findViewById(R.id.tv_dpid);
        tv_clientid = view.findViewById(R.id.tv_clientid);
        tv_cmid = view.findViewById(R.id.tv_cmid);
        tv_setdate = view.findViewById(R.id.tv_setdate);
        rv_isindetail = view.findViewById(R.id.rv_isindetail);
        accept_reject_layout = view.findViewById(R.id.accept_reject_layout);
        submit_button = view.findViewById(R.id.submit_button);
        reject_button = view.findViewById(R.id.reject_button);
        // EdisApprovedFragment.onCardClick sets this flag to true, so a detail opened from the
        // approved list shows no accept or reject row; this fragment never resets the flag.
        if(ApplicationVariable.getInstance().isDetailClick()){
            accept_reject_layout.setVisibility(View.GONE);
        }
        else{
            accept_reject_layout.setVisibility(View.VISIBLE);
        }
    }

    private void setDataAndRecycler() {

        // Every link is checked in order, so a null detail, response object or order details
        // yields "NA" before any getter can throw; TextUtils.isEmpty also maps null or "" to "NA".
        tv_broker.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getBrokerOrdrNo()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getBrokerOrdrNo() : "NA");
        // The same null chain through order details, here for the exchange code.
        tv_exchange.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getExchangeCd()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getExchangeCd() : "NA");
        // The segment value fills the market field, using the same "NA" fallback.
        tv_market.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getSegment()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getSegment() : "NA");
        tv_broker.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getBrokerOrdrNo()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getBrokerOrdrNo() : "NA");
        // These four fields come from the demat block details rather than the order details, so a
        // missing block gives "NA" in all four.
        tv_dpid.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getDpId()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getDpId() : "NA");
        tv_clientid.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getClientId()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getClientId() : "NA");
        // The CM id field shows getCmbpId from the block details.
        tv_cmid.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getCmbpId()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getCmbpId() : "NA");
        // The settlement date field shows the block's validity date.
        tv_setdate.setText(ApplicationVariable.getInstance().getEdisDetailPojo()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()!=null && ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls()!=null
                && !TextUtils.isEmpty(ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getValidityDt()) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getDmatBlkDtls().getValidityDt() : "NA");

        // The layout manager must be set before the adapter, or the RecyclerView has nothing to
        // lay out its rows.
        rv_isindetail.setHasFixedSize(true);
        rv_isindetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No list is passed to the adapter here, only the activity.
        EdisOrderDetailAdapter edisOrderDetailAdapter = new EdisOrderDetailAdapter(getActivity());
        rv_isindetail.setAdapter(edisOrderDetailAdapter);
        // Both actions push onto the back stack, so pressing back returns to this detail screen.
        submit_button.setOnClickListener(v -> callBacks.loadFragmentToBackStack(new Selected_EdisNew_Fragment()));
        reject_button.setOnClickListener(v -> callBacks.loadFragmentToBackStack(new SOH_Fragment()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        // The cast throws ClassCastException if the host is not MainActivity, and the toolbar call
        // below needs callBacks set.
        callBacks = (MainActivity) context;
        callBacks.showCustomToolbar(true, "edisdetail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edis_detail, container, false);
        initResource(view);
        setDataAndRecycler();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again on resume so the toolbar is restored when a pushed fragment is popped.
        callBacks.showCustomToolbar(true, "edisdetail");
    }
}
