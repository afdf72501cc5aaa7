/*
 * Confirmation screen shown after an MPIN is set: it displays the user ID from the arguments in
 * upper case and, on submit, replaces itself with UserLoginFragment without adding a back-stack
 * entry.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.os.Bundle;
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

public class NewUserMPinFragmentSuccess extends BaseFragment {

    private Button btn_submit;
    private String username, client;
    private TextView userid_mpin;
    private FragmentCallBacks callBack;

    /**
     * Because the replace adds no back-stack entry, Back from the login screen cannot return here.
     */
    private void clicklisteners() {
        btn_submit.setOnClickListener(v->{
            callBack.replaceFragmentWithoutBackStack(new UserLoginFragment());
        });
    }

    /**
     * The userid argument is required, because username stays null without it and the toUpperCase
     * call below throws.
     */
    private void initresources(View view) {
        if (getArguments() != null) {
            client = getArguments().getString("common");
            username = getArguments().getString("userid");
        }
        btn_submit = view.findViewById(R.id.btn_submit);
        userid_mpin = view.findViewById(R.id.userid_mpin);
        userid_mpin.setText(username.toUpperCase());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a SwitchUserAccount host works here; any other context fails this cast.
        callBack = (SwitchUserAccount) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_mpin_success, container, false);
        initresources(view);
        clicklisteners();
        return view;
    }
}
