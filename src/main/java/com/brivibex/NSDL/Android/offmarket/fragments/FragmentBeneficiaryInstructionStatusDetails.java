/*
 * Shows the details screen for one beneficiary instruction. On attach it captures the host
 * activity and builds the view and dark-mode helpers. On view creation it inflates the details
 * layout and looks up several views: the back button, two instruction sections with their divider
 * views, and the text views for the instruction, reason, payment and status fields. The code here
 * only binds these references. It sets no text, changes no visibility and attaches no listeners,
 * so what appears is the layout's own defaults.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class FragmentBeneficiaryInstructionStatusDetails extends BaseFragment {

    private Activity mActivity;
    private ApplicationVariable AppVar = null;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private FragmentCallBacks callBack;

    private FontTextButton btBack;
    private LinearLayout liNonNSDLInstruction,liNSDLInstruction;
    private View viNonNSDLInstruction,viNSDLInstruction;

    public FragmentBeneficiaryInstructionStatusDetails() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView, so the helpers built here exist by the time the view is made. A
     * host that is not an Activity leaves mActivity null, and the helpers are then built with
     * null.
     */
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
        // The instanceof check above does not cover this cast, so attaching to any host other than
        // MainActivity throws ClassCastException.
        callBack = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The container is passed only so the root's layout parameters can be
        // resolved.
        View view = inflater.inflate(R.layout.fragment_beneficiary_instruction_status_details, container, false);
        // Replaces the ViewUtils made in onAttach with one built from getActivity(), which is the
        // host at view-creation time.
        viewUtils = new ViewUtils(getActivity());

        btBack = (FontTextButton) view.findViewById(R.id.btBack);

        liNonNSDLInstruction         = (LinearLayout) view.findViewById(R.id.liNonNSDLInstruction);
        liNSDLInstruction            = (LinearLayout) view.findViewById(R.id.liNSDLInstruction);

        viNonNSDLInstruction            = (View) view.findViewById(R.id.viNonNSDLInstruction);
        viNSDLInstruction            = (View) view.findViewById(R.id.viNSDLInstruction);

        // These fields are declared further down the class. Java lets methods use fields wherever
        // they appear in the class body.
        tvExecutionDate = (FontTextView) view.findViewById(R.id.tvExecutionDate);
        tvSpeedeTransaction = (FontTextView) view.findViewById(R.id.tvSpeedeTransaction);
        tvInstructionNo = (FontTextView) view.findViewById(R.id.tvInstructionNo);
        tvDPInstructionNo = (FontTextView) view.findViewById(R.id.tvDPInstructionNo);
        tvDP_ID = (FontTextView) view.findViewById(R.id.tvDP_ID);
        tvClientID = (FontTextView) view.findViewById(R.id.tvClientID);
        tvClientCode = (FontTextView) view.findViewById(R.id.tvClientCode);
        tvQTY = (FontTextView) view.findViewById(R.id.tvQTY);
        tvISIN = (FontTextView) view.findViewById(R.id.tvISIN);

        tvReasonPurpose = (FontTextView) view.findViewById(R.id.tvReasonPurpose);
        tvReasonCode = (FontTextView) view.findViewById(R.id.tvReasonCode);
        tvConsideration = (FontTextView) view.findViewById(R.id.tvConsideration);
        tvWithoutConsideration = (FontTextView) view.findViewById(R.id.tvWithoutConsideration);

        tvModePayment             = (FontTextView) view.findViewById(R.id.tvModePayment);
        tvPaymentInstrumentDate   = (FontTextView) view.findViewById(R.id.tvPaymentInstrumentDate);
        tvBuyerBankACNo           = (FontTextView) view.findViewById(R.id.tvBuyerBankACNo);
        tvBuyerName               = (FontTextView) view.findViewById(R.id.tvBuyerName);
        tvPaymentInstrumentNo     = (FontTextView) view.findViewById(R.id.tvPaymentInstrumentNo);
        tvBuyerBankName           = (FontTextView) view.findViewById(R.id.tvBuyerBankName);
        tvStampDutyPaidBy         = (FontTextView) view.findViewById(R.id.tvStampDutyPaidBy);
        tvStatus                  = (FontTextView) view.findViewById(R.id.tvStatus);
        tvRejectionReason         = (FontTextView) view.findViewById(R.id.tvRejectionReason);

        return view;
    }

    /**
     * Each reference is replaced whenever onCreateView runs again, for example when the fragment
     * comes back from the back stack with a new view.
     */
    private FontTextView tvExecutionDate,tvSpeedeTransaction,tvInstructionNo,tvDPInstructionNo,tvDP_ID,tvClientID,tvClientCode,tvQTY,tvISIN,tvReasonPurpose,tvReasonCode,tvConsideration,tvWithoutConsideration;
    private FontTextView tvModePayment,tvPaymentInstrumentDate,tvBuyerBankACNo,tvBuyerName,tvPaymentInstrumentNo,tvBuyerBankName,tvStampDutyPaidBy,tvStatus,tvRejectionReason;

    @Override
    public void onResume() {
        super.onResume();
    }
}
