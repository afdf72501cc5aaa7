/*
 * Shows an acknowledgement screen in one of two modes, chosen by the isAcknowledgedEdis flag in
 * the ApplicationVariable singleton. When the flag is set, the screen shows the stored eDIS
 * message, and the button resets the eDIS state and opens EdisFragmentNew. Otherwise it shows the
 * ISIN of the first submitted mutual fund record, and the button opens MFDashboard. Both paths
 * re-enable the drawer and replace this screen without adding it to the back stack.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.EdisAdapterNew;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.POJOClass.MFSubOtpPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.Util;

public class CommonSuccessScreen extends BaseFragment {

    private FontTextView mf_ack_isinid, mf_ack_orderstatus, mf_ack_submi_date, mf_ack_transaction_number, common_textview;
    private Button login_btn;
    private FragmentCallBacks callBacks;
    private CommonMutualFundForm commonMutualFundForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.hideKeyBoard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success_mf, container, false);
        // The "mfack" argument is read only in mutual fund mode.
        if(!ApplicationVariable.getInstance().isAcknowledgedEdis()){
            Bundle bundle=getArguments();
            if(bundle!=null){
                commonMutualFundForm=(CommonMutualFundForm) bundle.getSerializable("mfack");
            }
        }
        // The host activity must be a MainActivity for this cast to succeed.
        callBacks = (MainActivity) getActivity();
        init(view);
        initValue();
        clicklistener();
        return view;
    }

    private void clicklistener() {
        login_btn.setOnClickListener(v -> {
            // Clearing the reference number, the adapter's static selection index and the flag
            // before leaving means the next eDIS screen starts with no selection, and the next
            // visit here opens in mutual fund mode.
            if(ApplicationVariable.getInstance().isAcknowledgedEdis()){
                ApplicationVariable.getInstance().setEdistxnRefNo("");
                EdisAdapterNew.selectedPosition = -1;
                ApplicationVariable.getInstance().setAcknowledgedEdis(false);
                callBacks.disableDrawer(false, false);
                callBacks.replaceFragmentWithoutBackStack(new EdisFragmentNew());
            }else{
                callBacks.disableDrawer(false, false);
                callBacks.replaceFragmentWithoutBackStack(new MFDashboard());
            }
        });
    }

    private void init(View view) {
        mf_ack_isinid = view.findViewById(R.id.mf_ack_isinid);
        mf_ack_orderstatus = view.findViewById(R.id.mf_ack_orderstatus);
        mf_ack_submi_date = view.findViewById(R.id.mf_ack_submi_date);
        mf_ack_transaction_number = view.findViewById(R.id.mf_ack_transaction_number);
        login_btn = view.findViewById(R.id.login_btn);
        common_textview = view.findViewById(R.id.common_textview);

    }

    private void initValue() {
        if(ApplicationVariable.getInstance().isAcknowledgedEdis()){
            mf_ack_isinid.setVisibility(View.GONE);
            login_btn.setText("BACK TO HOME");
            common_textview.setText(ApplicationVariable.getInstance().getEdisMessage());
        }else{
            // Needs a cached MFSubOtpPOJO whose submitted data has at least one element, which is
            // cast to DataSubmitted.
            mf_ack_isinid.setText(((MFSubOtpPOJO.DataSubmitted) ApplicationVariable.getInstance().getMfSubOtpPOJO().getDataSubmitted().get(0)).getIsin());
        }
    }

}
