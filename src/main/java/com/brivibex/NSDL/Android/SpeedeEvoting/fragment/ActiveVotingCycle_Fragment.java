/*
 * Shows the signed-in user's active e-voting cycles in a two-column grid, or a placeholder panel
 * when the user is not subscribed or no cycles exist. The subscription flag, cached cycle list and
 * login entries are static state on NSDLApplication, shared with the rest of the app. A fetch goes
 * loadEvenList → evenList → showEvenListResult → AVCList: a delayed start on the main thread, a
 * web-service call on a worker thread, then parsing and a grid rebuild back on the main thread. A
 * progress dialog brackets the fetch and closes one second after each dismiss request. A
 * disclaimer popup, an end-date sort spinner and two buttons that open SOH_Fragment complete the
 * screen.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.adapter.EvotingMainPageAdapter;
import com.brivibex.NSDL.Android.evoting.util.CheckForEvoting;
import com.brivibex.NSDL.Android.evoting.util.EvotingParseJsonResponse;
import com.brivibex.NSDL.Android.evoting.util.EvotingWebServices;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.soh.fragment.SOH_Fragment;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class ActiveVotingCycle_Fragment extends Fragment {

    /**
     * Inflated layout that onCreateView returns; inItResourceReferences binds every view field
     * from it.
     */
    private View rootView;

    /**
     * The three panels are toggled by visibility: ll_not_subscribe for users without e-voting,
     * ll_not_active_cycles for an empty cycle list, and ll_main holding the grid.
     */
    private LinearLayout ll_not_subscribe, ll_not_active_cycles, ll_main;
    private FontTextView active_evoting_cycle_header;

    private ViewUtils viewUtils;
    private EvotingWebServices eWebServices;

    private ImageButton btn_refresh, btn_info;

    private Button go_back, go_back_2;

    private RecyclerView evoting_main_page;
    /**
     * A new EvotingMainPageAdapter over NSDLApplication.avc_even_list is assigned here each time
     * the grid is built or sorted; no old adapter is reused.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Holds two entries. Position 0 is a placeholder and position 1 sorts by end date.
     */
    private Spinner autocomplete_isin;

    /**
     * Replaced on each showProgressDialog call. A delayed dismiss acts on whichever instance is
     * stored when its timer fires.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Created afresh for each service result. AVCList reads the shared list right after parsing,
     * so the grid shows whatever the parse leaves there.
     */
    EvotingParseJsonResponse parse;

    /**
     * Filter button from the host activity's layout, not from rootView. It is hidden while this
     * screen is created and is not shown again here.
     */
    ImageView mLogo;

    SharedPreferences sp;

    /**
     * Holds the "pref_dark" preference, which reads as true when the key has never been stored.
     */
    boolean lightmodeA = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", true);

        if (!lightmodeA) {
            rootView = inflater.inflate(R.layout.activity_evoting_main_page,
                    container, false);
        } else {
            rootView = inflater.inflate(R.layout.activity_evoting_main_page,
                    container, false);
        }

        // Must run before clicklisteneres and the panel branch below, because both dereference the
        // view fields it assigns.
        inItResourceReferences(rootView);

        clicklisteneres();

        mLogo = (ImageView) getActivity().findViewById(R.id.filter_btn);
        mLogo.setVisibility(View.INVISIBLE);

        // A case-sensitive string comparison. Any value other than exactly "true" shows the
        // not-subscribed panel and starts no network call.
        if (!NSDLApplication.isEvotingUser.equals("true")) {
            ll_not_subscribe.setVisibility(View.VISIBLE);
            active_evoting_cycle_header.setVisibility(View.VISIBLE);
            ll_not_active_cycles.setVisibility(View.GONE);
            ll_main.setVisibility(View.GONE);
        } else {
            // A non-empty cached list is drawn straight away with no fetch. Only an empty cache
            // triggers loadEvenList.
            if (NSDLApplication.avc_even_list.size() > 0) {
                AVCList();
            } else {
                loadEvenList(false);
            }
        }

        return rootView;
    }

    private void clicklisteneres() {

        // Refresh passes false, so the progress dialog is shown during the reload. It also
        // constructs a CheckForEvoting with the activity and does not keep the instance.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEvenList(false);
                new CheckForEvoting(getActivity());
            }
        });

        // Builds a fresh untitled dialog on each tap. setCancelable(false) blocks the back key and
        // outside touches, so only the cross image or the close button dismisses it.
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.popup_disclaimer);
                dialog1.setCancelable(false);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);

                FontTextView textview_show_scrollable_data = (FontTextView) dialog1.findViewById(R.id.textview_show_scrollable_data);
                Button button_close_popup = (Button) dialog1.findViewById(R.id.button_close_popup);
                ImageView cross_image_view_close_popup = (ImageView) dialog1.findViewById(R.id.close_dialog);

                // Lets the long disclaimer scroll inside its own text view instead of growing the
                // dialog.
                textview_show_scrollable_data.setMovementMethod(new ScrollingMovementMethod());
                String disclaimer_msg = "Disclaimer: The information contained in this mobile application has been prepared/compiled for the convenience and general information of mobile application visitors and NSDL reserves the right to change (partly or completely) the information provided on the mobile application without any prior intimation /notice.\n" +
                        "        All information provided in this mobile application offering e-Voting service is obtained by NSDL from sources believed to be accurate and reliable. Access and use is a confirmation by the Users that they have understood and accepted the terms and conditions for using this service.\n" +
                        "        While utmost care has been exercised to ensure the accuracy of compilation, correctness and completeness of the information provided on this mobile application, NSDL does not warrant ( whether expressed or implied ) as to the quality, efficacy, completeness, performance, or accuracy of the information and disclaims all claims, liabilities, losses and damages arising out of the use of this information. The information contained herein cannot form the basis for any dispute between NSDL, Company, Scrutinizers and other users of the system/ mobile application. NSDL will not be liable in any manner for any acts of the Scrutinizer in respect of the results being downloaded to the Scrutinizer from the e-Voting website and when the results are in the custody of the Scrutinizer and being collated by the Scrutinizer with the results of the votes received by the Scrutinizer in physical form.\n" +
                        "        NSDL will endeavor to keep all information updated .The formats, frequency of updating and the retention period of information will be decided at the sole discretion of NSDL.\n" +
                        "        The information is provided on 'as is' basis without warranty of any kind and NSDL shall not be liable for any damages, losses (direct or indirect) whatsoever, due to disruption or non availability of any of services/facility/s due to maintenance/technical fault/error or any failure in telecommunication network or any error in any software or hardware systems. NSDL makes no representation and disclaims all express, implied and statutory warranties of any kind to the user and/or any third party including warranties as to accuracy, timeliness, completeness, merchantability or fitness of the information for any particular purpose.\n" +
                        "         All proprietary rights in the information received shall remain the property of NSDL. Reproduction, redistribution and transmission of any information contained on the mobile application are strictly prohibited.\n" +
                        "         NSDL is not responsible for any contents of other websites, linked or referred to from this mobile application. NSDL will not be liable in any manner, if any damage occurs by the use of information presented on other websites referred.";
                textview_show_scrollable_data.setText(disclaimer_msg);
                cross_image_view_close_popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                button_close_popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }

                });
                dialog1.show();
            }

        });

        // Swaps this fragment in R.id.main_content for a new SOH_Fragment on the back stack, so
        // Back returns here. The dialog shown just before closes one second later through the
        // delayed dismiss.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOH_Fragment fragment = new SOH_Fragment();
                showProgressDialog();
                dissmissProgressDialog();
                FragmentTransaction transaction = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_content,
                        fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Same navigation as go_back, wired to the second back button.
        go_back_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOH_Fragment fragment = new SOH_Fragment();
                showProgressDialog();
                dissmissProgressDialog();
                FragmentTransaction transaction = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_content,
                        fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // An Android Spinner normally reports its initial position 0 once after layout, which
        // builds the grid from the shared list in its current order.
        autocomplete_isin
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Sorting is in place on the shared NSDLApplication list. The ascending
                        // end-date order therefore stays for AVCList and later visits until the
                        // list is refilled.
                        if(position != 0) {
                            Collections.sort(NSDLApplication.avc_even_list, new Comparator<HashMap<String, String>>() {
                                // One formatter per sort call. endDate must read day-month-year
                                // with dashes, or parse throws.
                                DateFormat f = new SimpleDateFormat("dd-MM-yyyy");

                                @Override
                                public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                                    try {
                                        // Date.compareTo orders ascending, so the cycle that
                                        // closes soonest comes first in the grid.
                                        return f.parse(lhs.get("endDate")).compareTo(f.parse(rhs.get("endDate")));
                                    } catch (ParseException e) {
                                        // A malformed endDate aborts the whole sort with an
                                        // unchecked exception thrown out of Collections.sort into
                                        // the selection callback.
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });
                        }

                        evoting_main_page.setHasFixedSize(true);
                        evoting_main_page
                                .setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        mAdapter = new EvotingMainPageAdapter(
                                getActivity(), NSDLApplication.avc_even_list);
                        evoting_main_page.setAdapter(mAdapter);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * isRefresh set to true would skip the progress dialog, but every call here passes false. The
     * Handler binds to the calling main thread, so evenList starts on the UI thread 1100 ms later.
     * Without a network, the dialog's dismiss is scheduled and the connection-error dialog is
     * shown.
     */
    private void loadEvenList(boolean isRefresh) {

        if (!isRefresh) {
            showProgressDialog();
        }

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    evenList();
                }
            }, 1100);
        } else {
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }
    }

    /**
     * Reads the shared list at call time, so it shows freshly parsed data or a sorted order alike.
     * A non-empty list gets a two-column grid. An empty list shows the no-active-cycles panel and
     * the header and hides the grid and the not-subscribed panel.
     */
    private void AVCList() {

        if (NSDLApplication.avc_even_list.size() > 0) {
            ll_main.setVisibility(View.VISIBLE);
            ll_not_active_cycles.setVisibility(View.GONE);
            evoting_main_page.setHasFixedSize(true);
            evoting_main_page
                    .setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mAdapter = new EvotingMainPageAdapter(
                    getActivity(), NSDLApplication.avc_even_list);
            evoting_main_page.setAdapter(mAdapter);
        } else {
            ll_main.setVisibility(View.GONE);
            ll_not_active_cycles.setVisibility(View.VISIBLE);
            ll_not_subscribe.setVisibility(View.GONE);
            active_evoting_cycle_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called on a thread with a Looper, since any exception before the worker starts goes
     * to the catch below, which calls dissmissProgressDialog and creates a Handler.
     */
    public void evenList() {

        String user_id = "";
        String dp_id = "";
        String client_id = "";

        try {

            // The last login entry wins
            for (HashMap<String, String> dbValue : NSDLApplication.loginList) {
                // With an empty loginList the three IDs stay empty strings and are still passed to
                // the service.
                client_id = dbValue.get("clientId");
                user_id = dbValue.get("userId");
                dp_id = dbValue.get("dpId");
            }

            // The loop reassigns the IDs, so final copies are needed for the anonymous Runnable to
            // capture them.
            final String fUserId = user_id;
            final String fDpId = dp_id;
            final String fClientId = client_id;
            // Posts to the main looper so showEvenListResult can touch views even though the call
            // runs on the worker thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stays null when the service call throws. In showEvenListResult a null result
                    // fails at equalsIgnoreCase and falls into its catch, so the dialog closes and
                    // the grid is left unchanged.
                    String callResult = null;
                    try {
                        callResult = eWebServices.activeVotingSeviceCall(fUserId,
                                fDpId, fClientId);
                    } catch (InterruptedException | ExecutionException e) {
                    } catch (TimeoutException e) {
                    } catch (Exception e) {
                    }
                    final String result = callResult;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showEvenListResult(result);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            dissmissProgressDialog();
        }

    }

    /**
     * The two sentinel strings are matched ignoring case, and each shows its own message dialog
     * without parsing. Because the returns sit inside try, the finally block still runs and
     * schedules a second dismiss, which the isShowing check makes harmless.
     */
    private void showEvenListResult(String result) {
        try {
            if (result.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("",
                        "The request timed out.");
                return;
            } else if (result.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("",
                        "Server is temporarily unavailable. Please try again after sometime.");
                return;
            }
            parse = new EvotingParseJsonResponse();
            parse.parseActiveVotingCycleResponse(result);
            AVCList();
        } catch (Exception e) {
        } finally {
            dissmissProgressDialog();
        }

    }

    /**
     * Besides binding views, creates the ViewUtils and EvotingWebServices helpers. They must exist
     * before loadEvenList or evenList run, so this method has to run first in onCreateView.
     */
    private void inItResourceReferences(View rootView) {

        evoting_main_page = (RecyclerView) rootView
                .findViewById(R.id.evoting_recyclerview);

        ll_not_subscribe = (LinearLayout) rootView.findViewById(R.id.ll_not_subscribe);
        ll_not_active_cycles = (LinearLayout) rootView.findViewById(R.id.ll_not_active_cycles);
        ll_main = (LinearLayout) rootView.findViewById(R.id.ll_main);
        active_evoting_cycle_header = (FontTextView) rootView.findViewById(R.id.active_evoting_cycle_header);

        btn_refresh = (ImageButton) rootView.findViewById(R.id.btn_refresh);
        btn_info = (ImageButton) rootView.findViewById(R.id.btn_info);

        go_back = (Button) rootView.findViewById(R.id.go_back);
        go_back_2 = (Button) rootView.findViewById(R.id.go_back_2);

        autocomplete_isin = (Spinner) rootView.findViewById(R.id.autocomplete_isin);

        viewUtils = new ViewUtils(getActivity());
        eWebServices = new EvotingWebServices(getActivity());

        List<String> list = new ArrayList<>();

        // Order matters: the selection listener ignores index 0 and sorts for any other index.
        list.add("Sort by: Please Select");
        list.add("Sort by: e-Voting End Date");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autocomplete_isin.setAdapter(dataAdapter);

    }

    /**
     * Runs before onCreateView, so the custom action bar is set up before the layout is inflated.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        setNewActionBar();
    }

    /**
     * Installs a custom action-bar view with its own back image hidden. The title is turned off
     * and the home-as-up arrow turned on. Any failure, such as a host that is not MainActivity, is
     * caught and leaves the action bar untouched.
     */
    private void setNewActionBar() {
        try {
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflate the custom view
            View mCustomView = mInflater.inflate(R.layout.inflate_action_bar, null);
            ImageView back_button = (ImageView) mCustomView.findViewById(R.id.header_back_button_imageview);
            back_button.setVisibility(View.GONE);
            ActionBar actionBar_overLap = ((MainActivity) getActivity()).getSupportActionBar();
            actionBar_overLap.setDisplayShowCustomEnabled(true);
            actionBar_overLap.setHomeButtonEnabled(true);
            actionBar_overLap.setDisplayHomeAsUpEnabled(true);
            actionBar_overLap.setDisplayShowTitleEnabled(false);
            actionBar_overLap.setCustomView(mCustomView);
        } catch (Exception mException) {

        }
    }

    /**
     * ProgressDialog.show already displays the dialog. setContentView then swaps in the custom
     * spinner layout, and the window becomes transparent and full-screen. Any exception, such as
     * no attached activity, leaves mProgressDialog as it was.
     */
    private void showProgressDialog() {
        try {
            mProgressDialog = ProgressDialog.show(getActivity(), "Please wait", "Connecting to server");
            mProgressDialog.setContentView(R.layout.progressbar_layout);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mProgressDialog.show();
        } catch (Exception mException) {
        }
    }

    /**
     * Each call schedules its own check one second later on the calling thread's Looper, and all
     * callers here run on the main thread. The null and isShowing guards make repeated or early
     * calls harmless, and a dialog shown within that second is closed by the pending check.
     */
    private void dissmissProgressDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, 1000);
    }

}
