/*
 * Shows a stamp duty entry form. onCreateView inflates the layout, and onViewCreated looks up
 * every widget, then sets up the amount field before calling init. init fills the DP, client and
 * user id fields from static application values and wires the reset button. init must run after
 * the lookups because it dereferences the fields they assign.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.InputFilterMinMax;
import com.brivibex.NSDL.Android.Utils.NumberTextWatcher;

public class StampDutyDashboardFragment extends BaseFragment {
    private FontEditText dp_id, client_id, user_id, amount, challan, refund, available_balnc;
    private FontTextView numberinrupee;
    private LinearLayout registration_root_layout;
    private RelativeLayout bottom_button;
    private FontTextButton reset_button;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stamp_duty_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dp_id = view.findViewById(R.id.dp_id);
        client_id = view.findViewById(R.id.client_id);
        user_id = view.findViewById(R.id.user_id);
        amount = view.findViewById(R.id.amount);
        challan = view.findViewById(R.id.challan);
        refund = view.findViewById(R.id.refund);
        available_balnc = view.findViewById(R.id.available_balnc);
        numberinrupee = view.findViewById(R.id.numberinrupee);
        registration_root_layout = view.findViewById(R.id.registration_root_layout);
        bottom_button = view.findViewById(R.id.bottom_button);
        reset_button = view.findViewById(R.id.reset_button);
        // The filter keeps typed amounts in the range 1 to 999999. The watcher is given both the
        // amount field and the numberinrupee label, so the label follows the amount as it changes.
        amount.setFilters(new InputFilter[]{new InputFilterMinMax(1, 999999)});
        amount.addTextChangedListener(new NumberTextWatcher(amount, numberinrupee));

        init();
    }

    private void init()
    {
        dp_id.setText(NSDLApplication.DP_Id);
        client_id.setText(NSDLApplication.clientId);
        // toUpperCase is called directly on mUSER_ID, so that static must be set before this view
        // is created; otherwise a NullPointerException is thrown here.
        user_id.setText(NSDLApplication.mUSER_ID.toUpperCase());
        // Reset clears only the amount-related inputs and puts back the label's placeholder text;
        // the three identity fields filled above are left as they are.
        reset_button.setOnClickListener(view -> {
            amount.setText("");
            challan.setText("");
            amount.setText("");
            refund.setText("");
            available_balnc.setText("");
            numberinrupee.setText("Amount in Rupess");
        });
    }
}
