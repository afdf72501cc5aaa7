/*
 * Confirmation screen after registration: it shows the registered user id taken from the fragment
 * arguments and offers two ways on. Set MPIN opens NewUserMpinFragment with the DP ID, Client ID
 * and user id; submit opens UserLoginFragment. Both go through the host's
 * replaceFragmentWithoutBackStack.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;

public class NewUserRegistration_success extends BaseFragment {

    private FontTextView registered_user;
    private FontTextButton btn_setmpin, btn_submit;
    private FragmentCallBacks callBack;
    private Bundle bundle;
    private String userid, client_id, dp_id;

    /***Add Fragment Callback In this Method */
    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        // The host activity must be a SwitchUserAccount or this cast throws ClassCastException.
        callBack = (SwitchUserAccount) activity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.activity_new_user_registration_success, container, false);
        initresources(root_view);
        clicklisteners();
        return root_view;
    }

    private  void clicklisteners(){
        // The keys written here ("dpid", "client_ID", "user_id") are the names NewUserMpinFragment
        // must read.
        btn_setmpin.setOnClickListener(v -> {
            /** Replace Fragment - NewUserMpinFragment **/
            Bundle bundle=new Bundle();
            Fragment fragment=new NewUserMpinFragment();
            bundle.putString("dpid",dp_id);
            bundle.putString("client_ID",client_id);
            bundle.putString("user_id",userid);
            fragment.setArguments(bundle);
            callBack.replaceFragmentWithoutBackStack(fragment);
        });
        btn_submit.setOnClickListener(view ->
                callBack.replaceFragmentWithoutBackStack(new UserLoginFragment()));
    }

    /**
     * Reads a string from the app's default SharedPreferences and returns null when the key is
     * absent.
     */
    public static String getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }

    private void initresources(View root_view) {

        // Arguments must have been set before this fragment is shown; a null bundle makes the
        // getString calls below throw NullPointerException.
        bundle = getArguments();
        registered_user = root_view.findViewById(R.id.registered_user);
        btn_setmpin = root_view.findViewById(R.id.btn_setmpin);
        btn_submit = root_view.findViewById(R.id.btn_submit);
        // A missing key gives null, and registered_user then shows empty text.
        userid = bundle.getString("user_id");
        client_id = bundle.getString("client_id");
        dp_id = bundle.getString("dp_id");
        registered_user.setText(userid);

    }
}
