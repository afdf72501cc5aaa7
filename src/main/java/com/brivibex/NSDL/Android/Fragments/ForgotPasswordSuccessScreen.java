/*
 * Shows the success screen after a password reset. It uses a layout that holds both a
 * reset-password panel and a reset-user-id panel, and reveals only the password one. The user id
 * is read from the reset response stored in ApplicationVariable. The single button asks the host
 * activity, reached through FragmentCallBacks, to replace this fragment with a fresh
 * UserLoginFragment without adding to the back stack.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontTextView;

public class ForgotPasswordSuccessScreen extends BaseFragment {

    private FragmentCallBacks callBack;
    private LinearLayout ll_resetpass, ll_resetuser;
    private FontTextView user_id;
    private void initResources(View view) {

        ll_resetuser=(LinearLayout)view.findViewById(R.id.ll_resetuser);
        ll_resetpass=(LinearLayout)view.findViewById(R.id.ll_resetpass);
        // The layout serves two flows, so this fixes the visible panel to the password-reset one.
        ll_resetpass.setVisibility(View.VISIBLE);
        ll_resetuser.setVisibility(View.GONE);


        user_id = (FontTextView) view.findViewById(R.id.user_id);

            // The reset response must already be stored in ApplicationVariable before this view is
            // created, or the getter chain fails.
            String userid = ApplicationVariable.getInstance().getResetPasswordSuccessFailurePojo().getUserId();
            SpannableString spannableString = new SpannableString(userid);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);

            user_id.setText(ApplicationVariable.getInstance().getResetPasswordSuccessFailurePojo().getUserId());

    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must be a SwitchUserAccount, or this cast throws ClassCastException; the button
        // relies on callBack being set here.
        callBack = (SwitchUserAccount) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_user_id__success, container, false);

        initResources(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button button = (Button) view.findViewById(R.id.btn_submit);


        button.setOnClickListener(v -> {


                // Leaves the navigation to the host's callback, with a new UserLoginFragment
                // instance on each click.
                callBack.replaceFragmentWithoutBackStack(new UserLoginFragment());

        });
    }
}
