/*
 * Shows the result of OTP validation, read from the static MODEL_VALIDATE_OTP that must be set
 * before this screen is opened. The message names the reference number in an accent colour. When
 * the model has a shortfall, the available balance, stamp duty amount and shortfall amount are
 * shown, along with a pay-now button that opens the stamp-duty payment web page; otherwise the
 * middle section and pay-now button are hidden. Back pops the whole back stack.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.model.ModelValidateOTP;

public class FragmentOffMarketAcknowledgement extends Fragment {

    private FontTextView tvTitleMessage, tvMessage, tvAvailableBalance, tvStampDutyPaidBy, tvShortfallMessage;
    private LinearLayout liMiddle;
    private FontTextButton btBack, btPayNow;

    public static ModelValidateOTP MODEL_VALIDATE_OTP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offmarket_acknowledgement, container, false);

        tvTitleMessage = (FontTextView) view.findViewById(R.id.tvTitleMessage);
        tvMessage = (FontTextView) view.findViewById(R.id.tvMessage);
        tvAvailableBalance = (FontTextView) view.findViewById(R.id.tvAvailableBalance);
        tvStampDutyPaidBy = (FontTextView) view.findViewById(R.id.tvStampDutyPaidBy);
        tvShortfallMessage = (FontTextView) view.findViewById(R.id.tvShortfallMessage);
        liMiddle = (LinearLayout) view.findViewById(R.id.liMiddle);
        btBack = (FontTextButton) view.findViewById(R.id.btBack);
        btPayNow = (FontTextButton) view.findViewById(R.id.btPayNow);

        // With a null model no text is set and both buttons keep their layout state, but their
        // listeners are still attached below.
        if (MODEL_VALIDATE_OTP != null) {
            tvMessage.setText(getString(R.string.your_transactions_for_reference_number) + " ");
            // Html.fromHtml turns the font tag into a coloured span, appended between the two
            // plain-text parts of the sentence.
            tvMessage.append(Html.fromHtml("<font color='#e7a847'>" + MODEL_VALIDATE_OTP.getReferenceNo() + "</font>"));
            tvMessage.append(" " + getString(R.string.has_been_successfully_verified_));

            if (MODEL_VALIDATE_OTP.getShortFall() != null) {

                // Each amount gets the rupee label and a space; the shortfall sentence puts the
                // amount between two string resources with no added spaces, so any spacing must
                // come from those resources.
                tvAvailableBalance.setText(getString(R.string.rs_) + " " + MODEL_VALIDATE_OTP.getShortFall().getEntityAvailableBal());
                tvStampDutyPaidBy.setText(getString(R.string.rs_) + " " + MODEL_VALIDATE_OTP.getShortFall().getEntitySdAmt());
                tvShortfallMessage.setText(getString(R.string.there_is_a_shortfall_of_stamp_duty_payable_rs__) +
                        MODEL_VALIDATE_OTP.getShortFall().getShortFallAmt() +
                        getString(R.string.on_above_confirmed_transactions_));
            } else {

                // No shortfall: Back becomes the only button, so it gets its own rounded
                // background while the amount rows and pay-now button are hidden.
                btBack.setBackground(getResources().getDrawable(R.drawable.download_back_round));
                btPayNow.setVisibility(View.GONE);
                liMiddle.setVisibility(View.GONE);
            }
        }

        // Clear the whole back stack
        btBack.setOnClickListener(view1 -> {

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // popBackStack only queues a pop, so the count read on each pass stays at its starting
            // value and one pop is queued per entry, emptying the stack.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                fragmentManager.popBackStack();
            }
        });

        btPayNow.setOnClickListener(view1 -> {
            // Opens the payment web page through CommonData with a fixed address; no reference
            // number or amount from the model is passed.
            CommonData.openWebpage(getActivity(), "https://eservices.depository.example/sd-payment-web/#/sdAuthValidate");
        });

        return view;
    }
}
