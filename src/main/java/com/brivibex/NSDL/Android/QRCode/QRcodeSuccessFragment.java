/*
 * Result screen that shows the OTP passed in its arguments. Its OK button calls the host's
 * disableDrawer(false, false) and replaces the screen with SOH_Fragment.
 */
package com.brivibex.NSDL.Android.QRCode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;

public class QRcodeSuccessFragment extends BaseFragment {
    private FragmentCallBacks callBack;
    private FontTextView user_id;
    private String Otp;
    private FontTextButton ok_btn;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException.
        callBack = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_success_fragment, container,
                false);
        inItResourceReferences(view);
        return view;
    }

    private void inItResourceReferences(View view) {
        // The creator must set arguments; null arguments make the next line throw. If "otpvalue"
        // is missing, getString returns null and the text reads "Your Otp is : null".
        Bundle data = getArguments();
        Otp = data.getString("otpvalue");
        user_id = (FontTextView) view.findViewById(R.id.user_id);
        ok_btn = (FontTextButton) view.findViewById(R.id.ok_btn);
        user_id.setText("Your Otp is : "+Otp);
        ok_btn.setOnClickListener(v -> {
            callBack.disableDrawer(false,false);
            SOH_Fragment sohFragment = new SOH_Fragment();
            // Not added to the back stack, so Back does not bring the OTP screen back.
            callBack.replaceFragmentWithoutBackStack(sohFragment);
        });
    }
}
