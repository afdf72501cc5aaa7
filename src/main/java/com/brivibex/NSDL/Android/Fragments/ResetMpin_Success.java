/*
 * Shows the result of the MPIN reset: the message and user ID passed as arguments, the ID in upper
 * case, and a button back to login. onCreateView clears the app-wide session ID, binds the
 * arguments, then wires the button. The static SwitchUserAccount.isFromRelogin flag decides
 * whether the button starts a new SwitchUserAccount activity or swaps in UserLoginFragment through
 * the host callback.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;

public class ResetMpin_Success extends BaseFragment {

    private Button login_btn;
    private FragmentCallBacks callback;
    private FontTextView common_textview;
    private FontTextView user_id;
    private boolean fromrelogin;

    private void inItResourceReferences(View v) {
        // Arguments are required; a missing bundle or a missing userid throws NullPointerException
        // before the view is shown.
        Bundle bundle = getArguments();
        String message = bundle.getString("common");
        String userid = bundle.getString("userid");
        fromrelogin = bundle.getBoolean("fromrelogin");
        user_id = (FontTextView) v.findViewById(R.id.user_id);
        common_textview = (FontTextView) v.findViewById(R.id.common_textview);
        login_btn = (Button) v.findViewById(R.id.login_btn);
        common_textview.setText(message);
        user_id.setText(userid.toUpperCase());
    }


    private void onClicklisterner() {

        login_btn.setOnClickListener(view -> {
            // Decided by the static flag on SwitchUserAccount, not by the fromrelogin argument
            // read above.
            if (SwitchUserAccount.isFromRelogin) {
                Intent intent = new Intent(getActivity(), SwitchUserAccount.class);
                startActivity(intent);
            } else {
                callback.replaceFragmentWithoutBackStack(new UserLoginFragment());
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be SwitchUserAccount, otherwise this cast throws
        // ClassCastException on attach.
        callback = (SwitchUserAccount) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_reset_mpin__success, container, false);
        NSDLApplication.sessionId = "";
        inItResourceReferences(v);
        onClicklisterner();
        return v;

    }

}
