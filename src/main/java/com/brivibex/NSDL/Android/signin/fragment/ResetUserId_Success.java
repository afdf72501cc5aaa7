/*
 * Shows the outcome of a successful user ID reset: the recovered user ID, user name and registered
 * mobile, read from the application-wide resetUserIdOtpList map. Its one button leaves the reset
 * flow by starting the switch-account screen in relogin mode, or the login screen otherwise, and
 * then finishing the host activity.
 */
package com.brivibex.NSDL.Android.signin.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.UserLoginActivity;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.signin.SwitchUserAccount;

public class ResetUserId_Success extends Fragment {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    Bundle bundle;
    boolean fromrelogin;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_reset_user_id__success, container, false);
        initResources(view);
        // Arguments are read after the views are bound; the flag is needed only when the button is
        // pressed.
        bundle=getArguments();
        if (bundle!=null){
            fromrelogin = bundle.getBoolean("fromrelogin");
        }
        return view;
    }

    private void initResources(View view) {
        TextView userId,userName,Registtratedmobile;
        userId=(TextView)view.findViewById(R.id.reset_user_TV);
        userName=(TextView)view.findViewById(R.id.reset_username_TV);
        Registtratedmobile=(TextView)view.findViewById(R.id.reset_userreg_TV);
        SpannableString spannableString = new SpannableString(NSDLApplication.resetUserIdOtpList.get("Username"));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, spannableString.length(), 0);
        // Each value comes from the application-wide map under the keys "UserId", "Username" and
        // "RegistrationNum", so that map must be filled before this fragment is shown.
        userId.setText(NSDLApplication.resetUserIdOtpList.get("UserId"));
        userName.setText(NSDLApplication.resetUserIdOtpList.get("Username"));
        Registtratedmobile.setText(NSDLApplication.resetUserIdOtpList.get("RegistrationNum"));
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(fromrelogin){
                    Intent intent = new  Intent(getActivity(), SwitchUserAccount.class);
                    getActivity().startActivity(intent);
                    // Finishing the host activity means Back cannot return to the reset screens.
                    getActivity().finish();
                }else{
                    Intent intentregst = new Intent(getActivity(), UserLoginActivity.class);
                    getActivity().startActivity(intentregst);
                    getActivity().finish();
                }
            }
        });
    }

}
