/*
 * Shows a screen with four reject-reason checkboxes, a Submit button and a Back button. On Submit,
 * the labels of the checked reasons are joined into the static REASON_REJECT. If at least one
 * reason was chosen, it reports true to the optional FragmentCallback and pops back. Otherwise it
 * shows an alert and stays on screen. Because REASON_REJECT is static, other code can read it
 * after this fragment closes.
 */
package com.brivibex.NSDL.Android.marginpledge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.marginpledge.FragmentCallback;

public class FragmentMarginPledgeReject extends BaseFragment {


    /**
     * Shared by every instance and kept after the fragment is gone. Each Submit overwrites it, so
     * it holds only the latest attempt, including a failed one with no reasons.
     */
    public  static  String REASON_REJECT = "";
    private FontTextButton btSubmit, btBack;
    private FontTextView tvMessage;
    private ViewUtils viewUtils;
    private CheckBox cbPledgeQtyNotAccept, cbClosureDateNotAccepted, cbISINnotAccepted, cbSecurityDetailNotAccepted;
    private FragmentCallback fragmentCallback ;


    /**
     * The callback is optional. With the no-arg constructor it stays null, and Submit then only
     * pops back.
     */
    public FragmentMarginPledgeReject(FragmentCallback fragmentCallback){
        this.fragmentCallback = fragmentCallback;
    }

    public FragmentMarginPledgeReject(){
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_marginpledge_reject, container, false);

        viewUtils = new ViewUtils(getActivity());

        cbPledgeQtyNotAccept = v.findViewById(R.id.cbPledgeQtyNotAccept);
        cbClosureDateNotAccepted = v.findViewById(R.id.cbClosureDateNotAccepted);
        cbISINnotAccepted = v.findViewById(R.id.cbISINnotAccepted);
        cbSecurityDetailNotAccepted = v.findViewById(R.id.cbSecurityDetailNotAccepted);

        tvMessage = v.findViewById(R.id.tvMessage);
        tvMessage.setText("Select Reject Reasons");
        btSubmit = v.findViewById(R.id.btSubmit);
        btBack = v.findViewById(R.id.btBack);




        btSubmit.setOnClickListener(view -> {

            // Starts from a single blank, and each checked box adds a blank plus its label. With
            // nothing checked the length stays 1 and the check below fails. One checked label of n
            // characters gives length 2 + n.
            REASON_REJECT = " ";
            if (cbPledgeQtyNotAccept.isChecked()){
                REASON_REJECT = REASON_REJECT+" "+getResources().getString(R.string.pledge_quantity_not_accepted);
            }
            if (cbClosureDateNotAccepted.isChecked()){
                REASON_REJECT = REASON_REJECT+" "+getResources().getString(R.string.closure_date_not_accepted);
            }
            if (cbISINnotAccepted.isChecked()){
                REASON_REJECT = REASON_REJECT+" "+getResources().getString(R.string.isin_not_accepted);
            }
            if (cbSecurityDetailNotAccepted.isChecked()){
                REASON_REJECT = REASON_REJECT+" "+getResources().getString(R.string.security_detail_not_accepted);
            }

            // longer than the leading blank only when a reason was appended
            if(REASON_REJECT.length()>4) {
                if (fragmentCallback != null) {
                    // The callback fires before the back press, so it runs while this fragment is
                    // still attached.
                    fragmentCallback.backclick(true);
                }
                getActivity().onBackPressed();
            }
            else {
                // Shown when no reason was picked; the fragment stays open.
                viewUtils.genericAlert(""+getResources().getString(R.string.please_select_rejection_reason));
            }

        });

        btBack.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });

        return v;
    }
}
