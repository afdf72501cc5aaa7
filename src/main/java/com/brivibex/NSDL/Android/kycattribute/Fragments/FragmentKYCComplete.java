/*
 * Shows the closing screen of the KYC update flow. The message text comes from the static
 * sSuccessMessage, which is read once when the view is built. The close button swaps in
 * SOH_Fragment without adding a back-stack entry.
 */
package com.brivibex.NSDL.Android.kycattribute.Fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class FragmentKYCComplete extends BaseFragment {

    private View rootView;
    private FragmentCallBacks callBacks;
    private FontTextButton btClose;
    private FontTextView tvSuccess;
    private ViewUtils viewUtils;
    /**
     * Static, so it must be assigned before this fragment's view is created. Later changes do not
     * reach a view that is already shown.
     */
    public static String sSuccessMessage = "";


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException when the
        // fragment attaches.
        callBacks = (MainActivity) context;
        viewUtils = new ViewUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kyc_complete, container, false);


        btClose = rootView.findViewById(R.id.btClose);
        tvSuccess = rootView.findViewById(R.id.tvSuccess);

        tvSuccess.setText("" + sSuccessMessage);


        // Because this screen is replaced without a back-stack entry, Back from SOH_Fragment does
        // not return to it.
        btClose.setOnClickListener(view -> callBacks.replaceFragmentWithoutBackStack(new SOH_Fragment()));
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


}
