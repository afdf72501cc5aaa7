/*
 * Shows the full details of one pledge instruction, whose id the caller must place in the static
 * INSTRUCTION_ID before the view is created. onCreateView binds every text view, builds MPApiCalls
 * with this fragment as its callbacks, and then asks for the instruction details. commonResponse
 * parses the returned JSON into PendingInstructionDetails and fills the instruction, investor and
 * trading-member groups. The confirm button adds the static pendingInstructionList to the
 * pending-instructions selection map under INSTRUCTION_ID, goes back, and then informs the
 * callback.
 */
package com.brivibex.NSDL.Android.marginpledge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.FragmentCallback;
import com.brivibex.NSDL.Android.marginpledge.MPApiCalls;
import com.brivibex.NSDL.Android.marginpledge.MarginPledgeInterface;
import com.brivibex.NSDL.Android.marginpledge.model.InstructionDetails;
import com.brivibex.NSDL.Android.marginpledge.model.PendingInstructionDetails;
import com.brivibex.NSDL.Android.marginpledge.model.PendingInstructionList;
import com.brivibex.NSDL.Android.marginpledge.model.PledgeeDetails;
import com.brivibex.NSDL.Android.marginpledge.model.PledgorDetails;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;

public class FragmentMarginPledgeDetails extends BaseFragment implements CommonInterface, ClearFields {

    /**
     * Static, so it is shared by every instance and holds whatever id was set last. It is read
     * both when the request is sent and when confirm is tapped.
     */
    public static Long INSTRUCTION_ID=0L;
    /**
     * The row object that confirm stores in the selection map. If it is still null, the map gets a
     * null value, which the pending-instructions adapter treats as not selected.
     */
    public static PendingInstructionList pendingInstructionList=null;

    private ViewUtils viewUtils;
    /**
     * Created in onCreateView; getInstructionDetailsData depends on it, so it must run after that
     * assignment.
     */
    private MarginPledgeInterface marginPledgeInterface;
    private FragmentCallback fragmentCallback;

    //Investor Details
    private FontTextView tvInvDet_DPID,tvInvDet_DPName, tvInvDet_ClientID,tvInvDet_ClientName,tvInvDet_UCCID,tvInvDet_Segment;

    //Trading Member Details
    private FontTextView tvTradMem_TMID,tvTradMem_TMName, tvTradMem_DPID,tvTradMem_DPName,tvTradMem_ClientID,tvTradMem_ClientName;

    //Instruction Details
    private FontTextView tvInstrDet_ExecutionDate,tvInstrDet_status, tvInstrDet_isin,tvInstrDet_isin_desc,tvInstrDet_pledgeQty,tvInstrDet_remark;

    private FontTextButton btConfirm;


    /**
     * Used by the system when recreating the fragment; the callback is then left unset.
     */
    public FragmentMarginPledgeDetails() {
    }

    /**
     * The callback is given in the constructor.
     */
    public FragmentMarginPledgeDetails(FragmentCallback fragmentCallback) {
        // Stays null when the system uses the no-argument constructor, which is why confirm checks
        // it before calling backclick.
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * Builds the request from a fresh nonce and the tokens stored in ApplicationVariable, with
     * "ANDROID" as the first argument. The reply is handled by commonResponse.
     */
    private void getInstructionDetailsData() {
        String nonce = Util.getNonce();
        RefreshTokenPojo refreshTokenPojo = ApplicationVariable.getInstance().getRefreshTokenPojo();
        // The header value is the access token with a "Bearer " prefix; a token "abc" gives
        // "Bearer abc".
        String split = "Bearer " + refreshTokenPojo.getAccessToken();
        // INSTRUCTION_ID + "" sends the id as decimal text, for example 0L becomes "0".
        marginPledgeInterface.getInstructionDetails("ANDROID", nonce, split, refreshTokenPojo.getClientId(),
                refreshTokenPojo.getIdToken(), refreshTokenPojo.getState(), INSTRUCTION_ID+"");
    }

    /**
     * Each value is concatenated with "" so that a null field shows as "null" instead of failing
     * in setText.
     */
    private void setValues(PendingInstructionDetails pendingInstructionDetails){

        InstructionDetails instructionDetails=pendingInstructionDetails.getInstructionDetails();
        tvInstrDet_ExecutionDate.setText(instructionDetails.getExecutionDate()+"");
        tvInstrDet_status.setText(instructionDetails.getStatus()+"");
        tvInstrDet_isin.setText(instructionDetails.getIsin()+"");
        tvInstrDet_isin_desc.setText(instructionDetails.getIsinDesc()+"");
        tvInstrDet_pledgeQty.setText(instructionDetails.getRequestedQty()+"");
        tvInstrDet_remark.setText(instructionDetails.getRemark()+"");

        PledgorDetails pledgorDetails=pendingInstructionDetails.getPledgorDetails();
        tvInvDet_DPID.setText(pledgorDetails.getPledgorDpId()+"");
        tvInvDet_DPName.setText(pledgorDetails.getPledgorDpName()+"");
        tvInvDet_ClientID.setText(pledgorDetails.getPledgorClientId()+"");
        tvInvDet_ClientName.setText(pledgorDetails.getPledgorClientName()+"");
        tvInvDet_UCCID.setText(pledgorDetails.getInvUcc()+"");
        tvInvDet_Segment.setText(pledgorDetails.getSegment()+"");

        PledgeeDetails pledgeeDetails=pendingInstructionDetails.getPledgeeDetails();
        // Only a pledgee type of "CM" (any case) shows the CM id and name; every other type, such
        // as "TM", shows the TM id and name in the same two views.
        if(pledgeeDetails.getPledgeeType().equalsIgnoreCase("CM")){
            tvTradMem_TMID.setText(pledgeeDetails.getCmId()+"");
            tvTradMem_TMName.setText(pledgeeDetails.getCmName()+"");
        }else{
            tvTradMem_TMID.setText(pledgeeDetails.getTmId()+"");
            tvTradMem_TMName.setText(pledgeeDetails.getTmName()+"");
        }

        // The pledgee DP and client fields are filled the same way whichever pledgee type was
        // chosen above.
        tvTradMem_DPID.setText(pledgeeDetails.getPledgeeDpId()+"");
        tvTradMem_DPName.setText(pledgeeDetails.getPledgeeDpName()+"");
        tvTradMem_ClientID.setText(pledgeeDetails.getPledgeeClientId()+"");
        tvTradMem_ClientName.setText(pledgeeDetails.getPledgeeClientName()+"");

    }

    @Override
    public void ShowErrorMessage(String s, Constants.Apicalls apicalls, String s1) {

    }

    @Override
    public void commonResponse(String s, Constants.Apicalls apicalls) {
        Gson gson = new Gson();
        PendingInstructionDetails pendingInstructionDetails=gson.fromJson(s,PendingInstructionDetails.class);
        setValues(pendingInstructionDetails);
    }

    @Override
    public void ClearEditText(boolean initiate, Constants.Apicalls call) {

    }

    @Override
    public void dismissLoader() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marginpledge_details, container, false);
        viewUtils=new ViewUtils(getActivity());

        tvInvDet_DPID = (FontTextView) view.findViewById(R.id.tvInvDet_DPID);
        tvInvDet_DPName = (FontTextView) view.findViewById(R.id.tvInvDet_DPName);
        tvInvDet_ClientID = (FontTextView) view.findViewById(R.id.tvInvDet_ClientID);
        tvInvDet_ClientName = (FontTextView) view.findViewById(R.id.tvInvDet_ClientName);
        tvInvDet_UCCID = (FontTextView) view.findViewById(R.id.tvInvDet_UCCID);
        tvInvDet_Segment = (FontTextView) view.findViewById(R.id.tvInvDet_Segment);

        tvTradMem_TMID = (FontTextView) view.findViewById(R.id.tvTradMem_TMID);
        tvTradMem_TMName = (FontTextView) view.findViewById(R.id.tvTradMem_TMName);
        tvTradMem_DPID = (FontTextView) view.findViewById(R.id.tvTradMem_DPID);
        tvTradMem_DPName = (FontTextView) view.findViewById(R.id.tvTradMem_DPName);
        tvTradMem_ClientID = (FontTextView) view.findViewById(R.id.tvTradMem_ClientID);
        tvTradMem_ClientName = (FontTextView) view.findViewById(R.id.tvTradMem_ClientName);

        tvInstrDet_ExecutionDate = (FontTextView) view.findViewById(R.id.tvInstrDet_ExecutionDate);
        tvInstrDet_status = (FontTextView) view.findViewById(R.id.tvInstrDet_status);
        tvInstrDet_isin = (FontTextView) view.findViewById(R.id.tvInstrDet_isin);
        tvInstrDet_isin_desc = (FontTextView) view.findViewById(R.id.tvInstrDet_isin_desc);
        tvInstrDet_pledgeQty = (FontTextView) view.findViewById(R.id.tvInstrDet_pledgeQty);
        tvInstrDet_remark = (FontTextView) view.findViewById(R.id.tvInstrDet_remark);

        btConfirm=(FontTextButton) view.findViewById(R.id.btConfirm);

        // Must come before getInstructionDetailsData at the end of this method, which calls
        // through this field.
        marginPledgeInterface = new MPApiCalls(getActivity(), this, this);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the shown instruction as selected in the map shared with the
                // pending-instructions list, so that list shows it as checked when it binds that
                // pledge id.
                FragmentMarginPledgePendingInstructions.hashmapSelected.put(INSTRUCTION_ID,pendingInstructionList);
                // The fragment is popped first and the callback runs afterwards with true; it runs
                // only when a callback was given.
                getActivity().onBackPressed();
                if (fragmentCallback != null) {
                    fragmentCallback.backclick(true);
                }
            }
        });

        // Sent only after all text views are bound, so setValues has views to fill when the
        // response arrives.
        getInstructionDetailsData();

        return view;
    }
}
