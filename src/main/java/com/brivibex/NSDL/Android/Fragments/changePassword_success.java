/*
 * Shows the confirmation after a password change. onAttach takes MainActivity as the callback,
 * disables its drawer, and creates two API helpers with this fragment as their listener.
 * onCreateView shows the user id passed under "mUserId" and applies dark styling when "pref_dark"
 * is set. The login button calls SSOLogout and stores that id in the static mUSER_ID. Of the
 * listener methods, only dismissLoader acts; the others ignore what they receive.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.kycattribute.SSOApicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class changePassword_success extends BaseFragment implements CommonInterface, ClearFields {

    private FragmentCallBacks callBack;
    private LinearLayout ll_success,rootlinear;
    private CommonAPiInterface commonAPiInterface;
    private FontTextView  user_id, tv_dummy_text, tv_success_text;
    private Button login_btn;
    private SSOApicalls ssoApicalls;

    SharedPreferences sp;
    DarkModeClass darkModeClass;


    /**
     * Called only when "pref_dark" is true. The two exceptions it declares are caught and logged
     * by onCreateView.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        darkModeClass.Linearlayout(rootlinear,ll_success);
        darkModeClass.LinearlayoutDrawableBlack(ll_success);
        darkModeClass.Textview(user_id,tv_success_text,tv_dummy_text,login_btn);
        darkModeClass.ButtonBackgroundColor(login_btn);
        darkModeClass.LinearlayoutDrawablePadding(true,ll_success);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apiCall) {

    }

    @Override
    public void dismissLoader() {
        // Delegates to BaseFragment's hideLoader.
        hideLoader();
    }

    @Override
    public void ClearEditText(boolean isClearEditText, Constants.Apicalls apiCall) {

    }

    @Override
    public void ShowErrorMessage(String errorMessage, Constants.Apicalls apicalls, String isFromWhichScreen) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires a MainActivity host; any other activity throws ClassCastException
        // here.
        callBack=(MainActivity)context;
        callBack.disableDrawer(true,true);
        // Both helpers receive this fragment in both listener roles, so their responses and loader
        // calls come back to the methods above.
        commonAPiInterface = new Apicalls(getActivity(),changePassword_success.this,changePassword_success.this);
        ssoApicalls = new SSOApicalls(getActivity(),this,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView =  inflater.inflate(R.layout.fragment_change_password_success, container, false);
        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // and this line throws. A missing "mUserId" key gives null, which the user id label then
        // shows as empty.
        String userID=getArguments().getString("mUserId");
        rootlinear = rootView.findViewById(R.id.rootlinear);
        ll_success = rootView.findViewById(R.id.ll_success);
        tv_success_text = rootView.findViewById(R.id.tv_success_text);
        tv_dummy_text = rootView.findViewById(R.id.tv_dummy_text);
        user_id = rootView.findViewById(R.id.user_id);
        login_btn = rootView.findViewById(R.id.login_btn);
        user_id.setText(userID);

        darkModeClass = new DarkModeClass(getActivity());
        // Dark mode
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean id = sp.getBoolean("pref_dark", false);
        if (id) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                // If the field doesn't exist
                Log.e("changePassword_success", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);

            } catch (IllegalAccessException e) {
                // If the field can't be accessed
                Log.e("changePassword_success", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }

        }
        // userID is captured from the arguments read above, so the value stored in mUSER_ID is the
        // same one shown on screen.
        login_btn.setOnClickListener(v -> {
            ssoApicalls.SSOLogout();
            NSDLApplication.mUSER_ID=userID;
        });
       return rootView;
    }
}
