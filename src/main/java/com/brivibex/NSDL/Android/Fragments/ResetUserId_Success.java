/*
 * Shows the result of a user ID reset by filling three text views from the reset data held in the
 * ApplicationVariable singleton, and offers one button whose action depends on a fromrelogin
 * argument. onAttach keeps the host as the callback, onCreateView fills the labels and reads the
 * argument, and the listener set in onViewCreated reads the flag only when the button is tapped.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;

public class ResetUserId_Success extends BaseFragment {
    Bundle bundle;
    boolean fromrelogin;
    private FragmentCallBacks callBack;

    private void initResources(View view) {
        // The view with this ID receives the success user ID rather than the username; the next
        // two receive the username and the registration number.
        TextView txttranscationid = view.findViewById(R.id.reset_user_TV);
        TextView txtcumsdluserid = view.findViewById(R.id.reset_username_TV);
        TextView txtregnum = view.findViewById(R.id.reset_userreg_TV);

        String userNmae = ApplicationVariable.getInstance().getResetUserPojo().getUsername();
        SpannableString spString = new SpannableString(userNmae);
        spString.setSpan(new StyleSpan(Typeface.BOLD), 0, spString.length(), 0);
        txttranscationid.setText(ApplicationVariable.getInstance().getResetUserPojo().getSuccessUserId());
        txtcumsdluserid.setText(ApplicationVariable.getInstance().getResetUserPojo().getUsername());
        txtregnum.setText(ApplicationVariable.getInstance().getResetUserPojo().getRegistrationNum());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a SwitchUserAccount, because this cast throws ClassCastException for
        // any other activity.
        callBack = (SwitchUserAccount) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(v -> {
            // When true, a fresh SwitchUserAccount is started and the current activity finished;
            // otherwise the login fragment replaces this one without a back-stack entry, so Back
            // cannot return here.
            if (fromrelogin) {
                Intent intent = new Intent(getActivity(), SwitchUserAccount.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            } else {
                callBack.replaceFragmentWithoutBackStack(new UserLoginFragment());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_user_id__success, container, false);
        initResources(view);
        // fromrelogin stays false when no arguments were passed, and it is only read on click, so
        // reading it after initResources is still in time.
        bundle = getArguments();
        if (bundle != null) {
            fromrelogin = bundle.getBoolean("fromrelogin");
        }
        return view;
    }
}
