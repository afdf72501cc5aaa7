/*
 * Shows the stamp duty account balance together with the current date and lets the user reload it.
 * The request is sent once when the view is created and again each time the refresh button is
 * tapped. The reply comes back through commonResponse, which parses it, stores it in the shared
 * ApplicationVariable singleton for other screens, and shows either the first balance entry or
 * "0".
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.StampDutyAmountPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentAccountBalanceFragment extends BaseFragment implements CommonInterface, ClearFields {

    private FragmentCallBacks callBacks;
    private Activity mActivity;
    private FontTextView tv_cumulative_sum_ss, tv_date_ss;
    private ViewUtils viewUtils;
    private EdisApiInterface edisApiInterface;
    private Button imageview_refresh;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that is not an Activity gives a null mActivity, which is then passed to
        // ViewUtils.
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        // The cast assumes the host is MainActivity. Any other host throws ClassCastException.
        callBacks = (MainActivity) context;
        callBacks.showCustomToolbar(false, "stampduty");
        // The API object is created here, before onViewCreated sends the first request.
        edisApiInterface = new EdisApiCalls(getActivity(), this, this);


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_account_balance, container, false);
        tv_cumulative_sum_ss = view.findViewById(R.id.tv_cumulative_sum_ss);
        tv_date_ss = view.findViewById(R.id.tv_date_ss);
        imageview_refresh = view.findViewById(R.id.imageview_refresh);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set again on each resume so it stays right after returning from another
        // screen.
        callBacks.showCustomToolbar(false, "stampduty");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoader();
        edisApiInterface.getStampDutyAmount();
        // Each tap shows the loader and sends a new request. The reply overwrites the stored
        // object and both labels.
        imageview_refresh.setOnClickListener(v -> {
            showLoader();
            edisApiInterface.getStampDutyAmount();
        });

    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {
        if (!TextUtils.isEmpty(response)) {
            // The loader is hidden only for a non-empty response. An empty reply leaves it up
            // until an error or clear callback arrives.
            hideLoader();
            switch (apicalls) {
                case GET_AMOUNT_STAMP_DUTY:
                    StampDutyAmountPojo amountPojo = new Gson().fromJson(response, StampDutyAmountPojo.class);
                    ApplicationVariable.getInstance().setStampDutyAmountPojo(amountPojo);
                    // The first balance entry is used only if the parsed object and its balance
                    // list are present, the list is not empty, and respcode equals "00". In every
                    // other case the text is "0".
                    String balance = ApplicationVariable.getInstance().getStampDutyAmountPojo() != null && ApplicationVariable.getInstance().getStampDutyAmountPojo().getEntitybaldtls() != null && !ApplicationVariable.getInstance().getStampDutyAmountPojo().getEntitybaldtls().isEmpty() && ApplicationVariable.getInstance().getStampDutyAmountPojo().getRespcode().equalsIgnoreCase("00") ? ApplicationVariable.getInstance().getStampDutyAmountPojo().getEntitybaldtls().get(0).getBalance() + "" : "0";
                    tv_cumulative_sum_ss.setText(CommonData.setRechargeAmount(getActivity(), balance));
                    // The date is when the reply arrived, not a date from the response. It is
                    // shown as a two-digit day, short month name and four-digit year in the
                    // device's default locale.
                    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateobj = new Date();
                    tv_date_ss.setText(df.format(dateobj));
                    break;
            }
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * No dialog is shown here; an error only hides the loader.
     */
    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apicalls, String type) {
        hideLoader();
    }

    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls apicalls) {
        hideLoader();
    }
}
