/*
 * Shows a result screen with a message and a user id taken from the fragment arguments, and a
 * button that starts an SSO logout. onAttach runs first: it binds the host MainActivity, disables
 * its drawer and builds both API helpers with this fragment as their listener. onCreateView then
 * fills the texts from the "common" and "userid" arguments and restyles the views when "pref_dark"
 * is set. It also wires the button to ssoApicalls, which must already exist from onAttach.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.kycattribute.SSOApicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class common_success_mpin extends BaseFragment implements CommonInterface, ClearFields {
    private FontTextView user_id, common_textview;
    private Button login_btn;
    private FragmentCallBacks callBack;
    private CommonAPiInterface commonAPiInterface;
    private TextView tv_page_title;
    private SSOApicalls ssoApicalls;
    SharedPreferences sp;
DarkModeClass darkModeClass;
    private LinearLayout changerootlinear,  ll_cardview;

    /**
     * Hands the views to DarkModeClass in turn: first both layouts, then the three text views and
     * the button, then the button background, and last the card's drawable and padding. It runs
     * only when "pref_dark" is true and relies on darkModeClass being assigned before the call.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        darkModeClass.Linearlayout( changerootlinear, ll_cardview);
        darkModeClass.Textview(common_textview, user_id, login_btn, tv_page_title);
        darkModeClass.ButtonBackgroundColor(login_btn);
        darkModeClass.LinearlayoutDrawableBlack(ll_cardview);
        darkModeClass.LinearlayoutDrawablePadding(true, ll_cardview);

    }
    @Override
    public void commonResponse(String response, Constants.Apicalls callType) {

    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls callType, String title) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        callBack = (MainActivity) context;
        callBack.disableDrawer(true, true);
        // This fragment is passed twice, once as the CommonInterface listener and once as the
        // ClearFields listener.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        ssoApicalls = new SSOApicalls(getActivity(), this, this);

    }

    @Override
    public void ClearEditText(boolean val, Constants.Apicalls callType)
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_success_mpin, container, false);
        // getArguments() must not be null, or the next line throws NullPointerException; a missing
        // key only makes getString return null.
        Bundle extras = getArguments();
        String textValue = extras.getString("common");
        String userid = extras.getString("userid");
        user_id = rootView.findViewById(R.id.user_id);
        common_textview = rootView.findViewById(R.id.common_textview);
        login_btn = rootView.findViewById(R.id.login_btn);
        changerootlinear = rootView.findViewById(R.id.rootlinear);
        ll_cardview = rootView.findViewById(R.id.ll_cardview);
        tv_page_title = rootView.findViewById(R.id.tv_successmpin);
        common_textview.setText(textValue);
        user_id.setText(userid);
        darkModeClass=new DarkModeClass(getActivity());
        sp=PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to false when the key was never written, which leaves the layout's own styling
        // in place.
        boolean mode=sp.getBoolean("pref_dark",false);
        if(mode){
            // Both reflection exceptions declared by lightmodeon must be caught here; if one is
            // thrown, the later styling steps are skipped and the view is still returned.
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            }
        }

        login_btn.setOnClickListener(v -> {
            ssoApicalls.SSOLogout();
        });

        return rootView;
    }


}
