/*
 * Lists pending EDIS instructions and lets the user select some of them to approve or reject.
 * onAttach builds the Apicalls object and requests the list, and commonResponse parses it into
 * edisPojo. commonResponse then shows either the list or an empty-state panel, sets the static
 * NSDLApplication.ediscount and asks MainActivity to refresh its count and adapter. Submit and
 * reject go to EdisConfirmationFragment only when at least one row is checked, passing the
 * select-all mode and an "A" or "R" indicator. The select-all checkbox rebuilds the adapter in "c"
 * or "n" mode. A dark-mode preference restyles the views in onCreateView.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.EdisListAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.EDISPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class EDIS_Fragment extends BaseFragment implements CommonInterface, ClearFields {


    private Activity mActivity;
    private ViewUtils viewUtils;
    boolean lightmodeA;
    private FragmentCallBacks callBack;
    private ListView edis_listview;
    private RelativeLayout linear_layout_if_have_data;
    private LinearLayout linear_layout_edis_no_data, edisRooLinearLayout;

    private TextView null_edis_list_response_textview;

    private DarkModeClass darkModeClass;
    /**
     * Holds the select-all mode, "c" when select-all is on and "n" otherwise. It is forwarded to
     * the confirmation screen so that screen knows which selection to use.
     */
    private String select_all_checked_or_not_string = "n";
    private CheckBox select_all_checkbox;
    private Button submit_button, reject_button;
    private EdisListAdapter edis_list_adapter;

    private TextView heading_edis, heading_desc_edis;
    /**
     * Stays null until the first EDIS response is parsed. The select-all listener checks for this
     * before it rebuilds the adapter.
     */
    private EDISPojo edisPojo = null;

    private CommonAPiInterface commonAPiInterface;
    private Button refresh_edis_button;
    boolean fromback;

    private void inItResourceReferences(View view) {
        edisRooLinearLayout = (LinearLayout) view.findViewById(R.id.edisRooLinearLayout);
        edis_listview = (ListView) view.findViewById(R.id.list_edi_info);
        select_all_checkbox = (CheckBox) view.findViewById(R.id.checkbox_select_all);
        submit_button = (Button) view.findViewById(R.id.submit_button);
        reject_button = (Button) view.findViewById(R.id.reject_button);
        heading_edis = (TextView) view.findViewById(R.id.heading_edis);
        heading_desc_edis = (TextView) view.findViewById(R.id.heading_desc_edis);
        null_edis_list_response_textview = (TextView) view.findViewById(R.id.null_edis_list_response_textview);
        refresh_edis_button = view.findViewById(R.id.refresh_button_edis);

        linear_layout_if_have_data = (RelativeLayout) view.findViewById(R.id.linear_layout_if_have_data);
        linear_layout_edis_no_data = (LinearLayout) view.findViewById(R.id.linear_layout_edis_no_data);

    }


    /**
     * Restyles the root layout, texts and both buttons through DarkModeClass. The reflection
     * exceptions it declares are caught and logged by onCreateView, which only calls it when the
     * "pref_dark" preference is true.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        darkModeClass.Linearlayout(edisRooLinearLayout);
        darkModeClass.Textview(heading_edis, heading_desc_edis, null_edis_list_response_textview, select_all_checkbox, submit_button);
        darkModeClass.ButtonSubmitBackgroundDrawable(submit_button);
        darkModeClass.ButtonRejectBackgroundDrawable(reject_button);
    }

    @Override
    public void ClearEditText(boolean isClear, Constants.Apicalls apicalls) {
        hideLoader();
    }

    @Override
    public void ShowErrorMessage(String errorMsg, Constants.Apicalls apicalls, String filterNote) {

        // Only errors from the EDIS list call change the screen: the no-data panel shows the error
        // text and the refresh button so the user can retry. Errors from other calls are ignored.
        if (apicalls == Constants.Apicalls.EDIS) {
            linear_layout_if_have_data.setVisibility(View.GONE);
            linear_layout_edis_no_data.setVisibility(View.VISIBLE);
            refresh_edis_button.setVisibility(View.VISIBLE);
            null_edis_list_response_textview.setVisibility(View.VISIBLE);
            null_edis_list_response_textview.setText(errorMsg);

        }

    }


    @SuppressLint("SetTextI18n")

    @Override
    public void commonResponse(String response, Constants.Apicalls method) {

        if (!TextUtils.isEmpty(response)) {

            switch (method) {

                case EDIS: {

                    // edisPojo is replaced before the status is checked, so the button handlers
                    // compare against the latest parsed list even when the status is not "S".
                    edisPojo = new Gson().fromJson(response, EDISPojo.class);
                    if (edisPojo.getStatus().equalsIgnoreCase("S")) {

                        // For example, 3 pending instructions show the list panel and set
                        // ediscount to 3, while 0 instructions go to the empty-state branch below.
                        if (edisPojo.getPendingInstructionList().size() > 0) {
                            linear_layout_if_have_data.setVisibility(View.VISIBLE);
                            linear_layout_edis_no_data.setVisibility(View.GONE);
                            // A new adapter is built in "n" mode, the same mode used when
                            // select-all is cleared, and it is given the checkbox so it can work
                            // with it.
                            edis_list_adapter = new EdisListAdapter(mActivity, edisPojo.getPendingInstructionList(), "n", select_all_checkbox);
                            edis_listview.setAdapter(edis_list_adapter);
                            edis_list_adapter.notifyDataSetChanged();
                            edis_listview.requestLayout();
                            // Shared static count read by MainActivity.getCount(); an empty
                            // result resets it to zero below.
                            NSDLApplication.ediscount = edisPojo.getPendingInstructionList().size();
                            ((MainActivity) getActivity()).getCount();
                            ((MainActivity) getActivity()).setAdapter();

                        } else {
                            // An empty list clears the badge count first and then shows the
                            // no-data panel with a fixed message and the refresh button.
                            NSDLApplication.ediscount = 0;
                            ((MainActivity) getActivity()).getCount();
                            ((MainActivity) getActivity()).setAdapter();
                            linear_layout_if_have_data.setVisibility(View.GONE);
                            linear_layout_edis_no_data.setVisibility(View.VISIBLE);
                            refresh_edis_button.setVisibility(View.VISIBLE);
                            null_edis_list_response_textview.setVisibility(View.VISIBLE);
                            null_edis_list_response_textview.setText("There are no pending Instructions.");
                        }
                    }
                }
                break;


                default:
                    break;
            }
        }


    }

    /**
     * The loader is shown before Edis() is called and hidden as soon as that call returns. The
     * response itself is handled later in commonResponse.
     */
    private void loadEdisList() {
        showLoader(false);
        commonAPiInterface.Edis();
        hideLoader();
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity =  (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        callBack = (MainActivity) context;

        // A list request is made when there are no arguments, or when "fromAck" is true. If
        // arguments exist without "fromAck", getBoolean returns false and no request is sent.
        Bundle args = this.getArguments();
        if (args != null) {
            fromback = args.getBoolean("fromAck");

            if (fromback) {
                loadEdisList();
            }
        }else {
            loadEdisList();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edis, container, false);
        inItResourceReferences(rootView);

        // The preference defaults to false, so the dark styling is applied only when "pref_dark"
        // has been set to true.
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA=sp.getBoolean("pref_dark",false);
        if(lightmodeA){
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("EDIS_Fragement", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("EDIS_Fragement", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }

        submit_button.setOnClickListener(view -> {
            if (edis_list_adapter != null) {
                // The adapter's selection is gathered before its check IDs are read.
                edis_list_adapter.getcheckedInstruction_number();

                int checkCount = 0;
                String[] check_id = edis_list_adapter.getcheckID();
                // Counts the rows whose check ID is "0", meaning unchecked. With 4 instructions
                // and IDs {"0","1","0","0"} the count is 3, which is not 4, so the flow continues.
                // If all 4 are "0", the prompt is shown instead.
                for (String s : check_id) {
                    if (s.equalsIgnoreCase("0")) {
                        checkCount++;
                    }
                }

                if (checkCount == edisPojo.getPendingInstructionList().size()) {
                    viewUtils.showdialog("", "Please select one or more Instructions.");
                } else {
                    Fragment edsConfirmFragment = new EdisConfirmationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("select_all_checked_or_not_string", select_all_checked_or_not_string);
                    bundle.putString("confirmationIndicator", "A");
                    edsConfirmFragment.setArguments(bundle);
                    // Approval is pushed onto the back stack, so Back returns to this list.
                    callBack.loadFragmentToBackStack(edsConfirmFragment);
                }

            }


        });


        reject_button.setOnClickListener(view -> {

            if (edis_list_adapter != null) {
                edis_list_adapter.getcheckedInstruction_number();
                int checkCount = 0;
                String[] check_id = edis_list_adapter.getcheckID();
                for (String s : check_id) {
                    if (s.equalsIgnoreCase("0")) {
                        checkCount++;
                    }
                }
                if (checkCount == edisPojo.getPendingInstructionList().size()) {
                    viewUtils.showdialog("", "Please select one or more Instructions.");
                } else {
                    Fragment edsConfirmFragment = new EdisConfirmationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("select_all_checked_or_not_string", select_all_checked_or_not_string);
                    bundle.putString("confirmationIndicator", "R");
                    // Unlike submit, reject sets "fromreject", which the acknowledgement screen
                    // reads later. It also replaces this fragment without a back-stack entry.
                    bundle.putBoolean("fromreject",true);
                    edsConfirmFragment.setArguments(bundle);
                    callBack.replaceFragmentWithoutBackStack(edsConfirmFragment);
                }

            }


        });
        select_all_checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed() limits the reaction to changes the user makes by touch. edisPojo must
            // already exist, because the adapter is rebuilt from its list.
            if (select_all_checkbox.isPressed() && edisPojo != null) {
                if (select_all_checkbox.isChecked()) {
                    select_all_checked_or_not_string = "c";
                    // Building a new adapter in "c" mode applies select-all to every row instead
                    // of changing the rows one by one.
                    edis_list_adapter = new EdisListAdapter(mActivity, edisPojo.getPendingInstructionList(), "c", select_all_checkbox);
                    edis_listview.setAdapter(edis_list_adapter);
                    edis_list_adapter.notifyDataSetChanged();
                    edis_listview.requestLayout();
                } else {
                    select_all_checked_or_not_string = "n";
                    edis_list_adapter = new EdisListAdapter(mActivity, edisPojo.getPendingInstructionList(), "n", select_all_checkbox);
                    edis_listview.setAdapter(edis_list_adapter);
                    NSDLLogs.logE("EdisFragement", "Unchecked");
                    edis_list_adapter.notifyDataSetChanged();
                    edis_listview.requestLayout();
                }
            }
        });


        refresh_edis_button.setOnClickListener(view1 -> {

            // Sends the same request as the first load, and the response again passes through
            // commonResponse.
            loadEdisList();

        });
        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();


    }
}
