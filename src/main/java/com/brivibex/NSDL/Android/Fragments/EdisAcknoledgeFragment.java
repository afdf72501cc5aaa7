/*
 * Shows the result screen after EDIS instructions are confirmed or rejected, and offers a way back
 * to the EDIS list. onAttach reads the arguments: the select-all mode, the indicator, the reject
 * flag and a serialized EDISConfrmPojo stored under "sohconfirm". onCreateView then finds the
 * views, sets the rejection text when the flag is set, applies dark styling and fills the list.
 * The rows come from static lists on NSDLApplication, and the select-all mode decides which of
 * those lists is used. The back button replaces this screen with a new EDIS_Fragment and passes
 * "fromAck" true, so the list is requested again.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.EdisAcknowledgeListAdaptor;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.EDISConfrmPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;

public class EdisAcknoledgeFragment extends BaseFragment  {


    private Activity mActivity;
    private ViewUtils viewUtils;
    private FragmentCallBacks callBack;
    private ListView edis_acknowledgment_listview;
    private String select_all_checked_or_not_string;
    private EdisAcknowledgeListAdaptor edis_acknoledgment_list_dapter;
    private ProgressDialog mProgressDialog;
    private WebServicesParams webServicesParams;
    private String confirmationIndicator;
    private Button back_button;
    private TextView tv_heading,tv_heading_dummy;
    private FontTextView tv_amount;
    private EDISConfrmPojo edisPojo = null;
    boolean fromreject;
    DarkModeClass darkModeClass;
    boolean lightmodeA;
    SharedPreferences sp;
    LinearLayout rootlinearAcknowledge,ll_main;

    /**
     * Restyles both layouts, the headings, the amount text and the back button through
     * DarkModeClass. onCreateView calls this only when "pref_dark" is true, and it catches and
     * logs the reflection exceptions.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        darkModeClass.Linearlayout(rootlinearAcknowledge,ll_main);
        darkModeClass.LinearlayoutDrawableBlack(ll_main);
        darkModeClass.LinearlayoutDrawablePadding(true,ll_main);
        darkModeClass.Textview(tv_heading,tv_heading_dummy,tv_amount,back_button);
        darkModeClass.ButtonSubmitBackgroundDrawable(back_button);

    }


    /**
     * In "c" mode the adapter shows every entry from NSDLApplication.edis_inner_list. In any other
     * mode it shows only edis_instructions_checked_values. Both cases pass along the parsed
     * confirmation object.
     */
    private void loadl_list_acknowledgment() {
        if (select_all_checked_or_not_string.equalsIgnoreCase("c")) {
            edis_acknoledgment_list_dapter = new EdisAcknowledgeListAdaptor(mActivity, NSDLApplication.edis_inner_list, edisPojo);
            edis_acknowledgment_listview.setAdapter(edis_acknoledgment_list_dapter);
        } else {
            edis_acknoledgment_list_dapter = new EdisAcknowledgeListAdaptor(mActivity, NSDLApplication.edis_instructions_checked_values, edisPojo);
            edis_acknowledgment_listview.setAdapter(edis_acknoledgment_list_dapter);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = ((context instanceof Activity) ? (Activity) context : null);
        viewUtils = new ViewUtils(mActivity);
        darkModeClass=new DarkModeClass(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        callBack = (MainActivity) context;
        // If there are no arguments, getArguments() returns null and the NullPointerException is
        // logged. Fields read before the failure keep their values, and the rest stay null or
        // false.
        try {
            select_all_checked_or_not_string = getArguments().getString("select_all_checked_or_not_string");
            confirmationIndicator = getArguments().getString("confirmationIndicator");
            fromreject=getArguments().getBoolean("fromreject");
            // The confirmation result arrives as a Serializable and is cast back to
            // EDISConfrmPojo.
            edisPojo = (EDISConfrmPojo) getArguments().getSerializable("sohconfirm");
        } catch (NullPointerException e) {
            Log.e("EdisAcknoledgeFragment", "NullPointerException: " + e.getMessage(), e);
        } catch (Exception e) {
            Log.e("EdisAcknoledgeFragment", "Exception: " + e.getMessage(), e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edis_acknowledgement, container, false);
        edis_acknowledgment_listview = (ListView) rootView.findViewById(R.id.edis_acknowledgment_listview);
        rootlinearAcknowledge=(LinearLayout) rootView.findViewById(R.id.rootlinearAcknowledge);
        ll_main=(LinearLayout) rootView.findViewById(R.id.ll_main);
        tv_heading=(TextView) rootView.findViewById(R.id.tv_heading);
        tv_heading_dummy=(TextView) rootView.findViewById(R.id.tv_heading_dummy);
        tv_amount=(FontTextView) rootView.findViewById(R.id.tv_amount);
        back_button = (Button) rootView.findViewById(R.id.back_button);

        sp= PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA=sp.getBoolean("pref_dark",false);

        // Only a rejection changes the amount text. For an approval the layout's own text stays as
        // it is.
        if(fromreject==true){
            tv_amount.setText("Rejected Successfully");
        }


        if(lightmodeA){
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("EdisAcknoledgeFragment", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("EdisAcknoledgeFragment", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }


        // The views and the mode from onAttach must both be ready before the list adapter is built
        // here.
        loadl_list_acknowledgment();

        // There is no back-stack entry to return to, so a fresh EDIS_Fragment is created. Its
        // "fromAck" true argument makes its onAttach load the pending list again.
        back_button.setOnClickListener(view -> {

            Fragment edisFragment = new EDIS_Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromAck",true);
            edisFragment.setArguments(bundle);
            callBack.replaceFragmentWithoutBackStack(edisFragment);

        });

        return rootView;

    }


}
