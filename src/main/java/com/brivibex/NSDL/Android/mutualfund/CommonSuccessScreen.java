/*
 * Shows the acknowledgement of a submitted mutual fund request. It takes a CommonMutualFundForm
 * from its arguments and writes the form's ISIN, order status, submission date and transaction
 * number into four text views. Its button sends the user back to MFDashboard. onCreateView must
 * run init before initValue, because initValue writes into the views that init looks up.
 */
package com.brivibex.NSDL.Android.mutualfund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.Utils;

public class CommonSuccessScreen extends Fragment {

    private CommonMutualFundForm commonMutualFundForm;
    private FontTextView mf_ack_isinid,mf_ack_orderstatus,mf_ack_submi_date,mf_ack_transaction_number;
    private Button login_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        Utils.hideKeyBoard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_success_mf, container, false);
        Bundle arguments=getArguments();
        // Without arguments, or without an "mfack" entry, the form stays null and initValue throws
        // on its first getter call.
        if (arguments!=null){
            commonMutualFundForm= (CommonMutualFundForm) arguments.getSerializable("mfack");
        }
        init(rootView);
        initValue();
        clicklistener();
        return rootView;
    }

    private void clicklistener(){
        // The button hands a new MFDashboard instance to MainActivity.gotoscreen; that instance
        // has no cached view, so it fetches its list again.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).gotoscreen(new MFDashboard());
            }
        });
    }

    private void initValue(){
        mf_ack_isinid.setText(commonMutualFundForm.getIsin_id());
        mf_ack_orderstatus.setText(commonMutualFundForm.getOrderStatus());
        mf_ack_submi_date.setText(commonMutualFundForm.getSubmissionDate());
        mf_ack_transaction_number.setText(commonMutualFundForm.getSpeedeTXNnumber());
    }

    private void init(View rootView) {
        mf_ack_isinid= (FontTextView) rootView.findViewById(R.id.mf_ack_isinid);
        mf_ack_orderstatus= (FontTextView) rootView.findViewById(R.id.mf_ack_orderstatus);
        mf_ack_submi_date= (FontTextView) rootView.findViewById(R.id.mf_ack_submi_date);
        mf_ack_transaction_number= (FontTextView) rootView.findViewById(R.id.mf_ack_transaction_number);
        login_btn= (Button) rootView.findViewById(R.id.login_btn);
    }
}
