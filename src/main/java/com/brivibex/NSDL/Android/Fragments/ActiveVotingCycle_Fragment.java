/*
 * Shows the user's active e-voting cycles as a two-column grid built from one or two server
 * replies, and lets the user sort them by end date or open one. Creation checks a stored
 * subscription flag, then loadEvenList shows a loader and sends the Evoting request, and the
 * Apicalls object reports back through commonResponse, ShowErrorMessage, ClearEditText and
 * dismissLoader. An EVOTING reply is stored in the ApplicationVariable singleton. For individual
 * logins whose mobile flags enable it, a CDSLKary request follows, and its CDSL_KARVY reply is
 * merged with that stored list. Each render rebuilds the customEvotingPojos field, which the sort
 * dropdown later reorders in place, and adapter callbacks either swap in another fragment or
 * request a URL whose EVOTING_ESP reply opens a web view.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.EvotingMainPageAdapter;
import com.brivibex.NSDL.Android.Adapters.EvotingMainPageAdapterCDSLKARVY;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.CustomEvotingPojo;
import com.brivibex.NSDL.Android.POJOClass.DecryptionPojo;
import com.brivibex.NSDL.Android.POJOClass.EvotingEspCodePojo;
import com.brivibex.NSDL.Android.POJOClass.EvotingNewPojoCdsl;
import com.brivibex.NSDL.Android.POJOClass.EvotingPOJO;
import com.brivibex.NSDL.Android.POJOClass.MobileflagPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EvotingParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.EvotingWebServices;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.esp.FragmentWebView;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the click target for both grid adapters and as the result target for the network
 * layer. View references are looked up once in inItResourceReferences, so every method that
 * touches a view assumes onCreateView has already run.
 */
public class ActiveVotingCycle_Fragment extends BaseFragment implements EvotingMainPageAdapter.onFragmentCall,
        EvotingMainPageAdapterCDSLKARVY.onClick, CommonInterface, ClearFields
{
    /**
     * Replaced with a new adapter on every render instead of being updated in place.
     */
    private RecyclerView.Adapter mAdapter;
    private View rootView;
    private ProgressDialog mProgressDialog;
    private FragmentCallBacks callBack;
    private ViewUtils viewUtils;
    private EvotingWebServices eWebServices;
    private EvotingMainPageAdapterCDSLKARVY evotingMainPageAdapterCDSLKARVY;
    private RecyclerView evoting_main_page;
    private RecyclerView evoting_recyclerview2;
    private CommonAPiInterface commonAPiInterface;
    private Spinner autocomplete_isin;
    ImageView mLogo;
    private ImageButton btn_refresh;
    private ImageButton btn_info;
    private FontTextView tv_page_title;
    private FontTextView tv_page_title_desc;
    private LinearLayout ll_main;
    private LinearLayout ll_not_subscribe;
    private LinearLayout ll_not_active_cycles;
    private LinearLayout changerootlinear;
    private FontTextView active_evoting_cycle_header;
    private Button go_back;
    private Button go_back_2;
    /**
     * The list behind the main grid. It is replaced with a new list on every render in
     * commonResponse and ShowErrorMessage, and the sort listener reorders whatever list this field
     * holds when a selection is made. dropDownUpdater is called only after this field is assigned,
     * so the listener never sees it null.
     */
    private ArrayList<CustomEvotingPojo> customEvotingPojos;
    DarkModeClass darkModeClass;
    boolean lightmodeA;
    SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView =
                inflater.inflate(R.layout.activity_evoting_main_page, container, false);
        // This must run first, because lightmodeon and clicklisteneres use the views and the
        // darkModeClass instance it creates.
        inItResourceReferences(rootView);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // pref_dark defaults to false when unset, so the recoloring runs only when it has been
        // stored as true. lightmodeon declares reflection exceptions; they are logged and the view
        // is still returned.
        lightmodeA = sp.getBoolean("pref_dark", false);
        if (lightmodeA)
        {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("ActiveVotingCycle_Fragment", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("ActiveVotingCycle_Fragment", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }
        clicklisteneres();
       // The filter button belongs to the host activity's layout, not this fragment's, so it is
       // found through getActivity() and hidden while this screen is shown. Nothing here makes it
       // visible again.
       mLogo=(ImageView)getActivity().findViewById(R.id.filter_btn);
       mLogo.setVisibility(View.INVISIBLE);
        // EvFlg is compared case-sensitively with the string "true", so any other value, including
        // "True", shows the not-subscribed panel and sends no request. getEvotingCount() must
        // already be populated when the fragment is created.
        if(!ApplicationVariable.getInstance().getEvotingCount().getEvFlg().equals("true"))
        {
            ll_not_subscribe.setVisibility(View.VISIBLE);
            active_evoting_cycle_header.setVisibility(View.VISIBLE);
            ll_not_active_cycles.setVisibility(View.GONE);
            ll_main.setVisibility(View.GONE);
        }
        else
        {
            // Only this branch starts a request on creation. Everything the screen shows
            // afterwards comes from commonResponse or ShowErrorMessage.
            loadEvenList();
        }
        return rootView;
    }

    /**
     * Chooses between the grid and the no-active-cycles panel by list size. For a non-empty list
     * it also builds a new adapter, which replaces the one updateAdapter set just before at every
     * call site. Only the empty branch touches the not-subscribed panel and the header; the
     * non-empty branch leaves them as they were.
     */
    private void AVCList(ArrayList<CustomEvotingPojo> customEvotingPojos1)
    {
        if (customEvotingPojos1.size() > 0) {
            ll_main.setVisibility(View.VISIBLE);
            ll_not_active_cycles.setVisibility(View.GONE);
            evoting_main_page.setHasFixedSize(true);
            evoting_main_page.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mAdapter = new EvotingMainPageAdapter(getActivity(), customEvotingPojos1, this);
            evoting_main_page.setAdapter(mAdapter);
        }
        else
        {
            ll_main.setVisibility(View.GONE);
            ll_not_active_cycles.setVisibility(View.VISIBLE);
            ll_not_subscribe.setVisibility(View.GONE);
            active_evoting_cycle_header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refresh repeats loadEvenList without rechecking EvFlg as onCreateView does, so it always
     * sends the Evoting request.
     */
    private void clicklisteneres() {

        btn_refresh.setOnClickListener(view -> loadEvenList());
        btn_info.setOnClickListener(view -> {
            // A new Dialog is built on every tap. Back presses and outside touches are disabled,
            // so the two close controls wired below are the only way to dismiss it.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_disclaimer);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView textViewScrollable = (FontTextView) dialog.findViewById(R.id.textview_show_scrollable_data);
            Button close_btn = (Button) dialog.findViewById(R.id.button_close_popup);
            ImageView close_dailog = (ImageView) dialog.findViewById(R.id.close_dialog);
            textViewScrollable.setMovementMethod(new ScrollingMovementMethod());
            textViewScrollable.setText("Disclaimer: The information contained in this mobile application has been prepared/compiled for the convenience and general information of mobile application visitors and NSDL reserves the right to change (partly or completely) the information provided on the mobile application without any prior intimation /notice.\n" +
                    "        All information provided in this mobile application offering e-Voting service is obtained by NSDL from sources believed to be accurate and reliable. Access and use is a confirmation by the Users that they have understood and accepted the terms and conditions for using this service.\n" +
                    "        While utmost care has been exercised to ensure the accuracy of compilation, correctness and completeness of the information provided on this mobile application, NSDL does not warrant ( whether expressed or implied ) as to the quality, efficacy, completeness, performance, or accuracy of the information and disclaims all claims, liabilities, losses and damages arising out of the use of this information. The information contained herein cannot form the basis for any dispute between NSDL, Company, Scrutinizers and other users of the system/ mobile application. NSDL will not be liable in any manner for any acts of the Scrutinizer in respect of the results being downloaded to the Scrutinizer from the e-Voting website and when the results are in the custody of the Scrutinizer and being collated by the Scrutinizer with the results of the votes received by the Scrutinizer in physical form.\n" +
                    "        NSDL will endeavor to keep all information updated .The formats, frequency of updating and the retention period of information will be decided at the sole discretion of NSDL.\n" +
                    "        The information is provided on 'as is' basis without warranty of any kind and NSDL shall not be liable for any damages, losses (direct or indirect) whatsoever, due to disruption or non availability of any of services/facility/s due to maintenance/technical fault/error or any failure in telecommunication network or any error in any software or hardware systems. NSDL makes no representation and disclaims all express, implied and statutory warranties of any kind to the user and/or any third party including warranties as to accuracy, timeliness, completeness, merchantability or fitness of the information for any particular purpose.\n" +
                    "         All proprietary rights in the information received shall remain the property of NSDL. Reproduction, redistribution and transmission of any information contained on the mobile application are strictly prohibited.\n" +
                    "         NSDL is not responsible for any contents of other websites, linked or referred to from this mobile application. NSDL will not be liable in any manner, if any damage occurs by the use of information presented on other websites referred.");
            close_dailog.setOnClickListener(view1 -> dialog.dismiss());
            close_btn.setOnClickListener(view12 -> dialog.dismiss());
            dialog.show();
        });

        // Both back buttons behave the same way: they replace this fragment with SOH_Fragment
        // without a back-stack entry, so the system back press does not return here. The loader is
        // shown and hidden at once around the swap.
        go_back.setOnClickListener(view ->
        {
            showLoader(false);
            hideLoader();
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
        });
        go_back_2.setOnClickListener(view ->
        {
            showLoader(false);
            hideLoader();
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
        });
    }

    /**
     * The loader shown here stays up for the whole wait. This method does not hide it;
     * commonResponse, ClearEditText or dismissLoader do.
     */
    private void loadEvenList() {
        showLoader(false);
        commonAPiInterface.Evoting();
    }

    private void inItResourceReferences(View rootView) {
        // The fragment is passed twice, and it implements both CommonInterface and ClearFields, so
        // results, errors and loader dismissal for every request on this screen come back to the
        // overridden methods below.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        evoting_main_page = (RecyclerView) rootView.findViewById(R.id.evoting_recyclerview);
        evoting_recyclerview2 = (RecyclerView) rootView.findViewById(R.id.evoting_recyclerview2);
        ll_not_subscribe = (LinearLayout) rootView.findViewById(R.id.ll_not_subscribe);
        ll_not_active_cycles = (LinearLayout) rootView.findViewById(R.id.ll_not_active_cycles);
        ll_main = (LinearLayout) rootView.findViewById(R.id.ll_main);
        changerootlinear = (LinearLayout) rootView.findViewById(R.id.changerootlinear);
        tv_page_title = (FontTextView) rootView.findViewById(R.id.tv_page_title);
        tv_page_title_desc = (FontTextView) rootView.findViewById(R.id.tv_page_title_desc);
        active_evoting_cycle_header = (FontTextView) rootView.findViewById(R.id.active_evoting_cycle_header);
        btn_refresh = (ImageButton) rootView.findViewById(R.id.btn_refresh);
        btn_info = (ImageButton) rootView.findViewById(R.id.btn_info);
        go_back = (Button) rootView.findViewById(R.id.go_back);
        go_back_2 = (Button) rootView.findViewById(R.id.go_back_2);
        autocomplete_isin = (Spinner) rootView.findViewById(R.id.autocomplete_isin);
        viewUtils = new ViewUtils(getActivity());
        darkModeClass = new DarkModeClass(getActivity());
        eWebServices = new EvotingWebServices(getActivity());
        // Position 0 is a placeholder. The listener in dropDownUpdater sorts for every position
        // other than 0, so any entry added here would also sort by end date unless that listener
        // changes.
        List<String> list = new ArrayList<String>();
        list.add("Sort by: Please Select");
        list.add("Sort by: e-Voting End Date");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autocomplete_isin.setAdapter(dataAdapter);
    }

    /**
     * Adapter callback that swaps in the fragment the tapped item supplies, again without a
     * back-stack entry, so back does not return to this list.
     */
    @Override
    public void onCallFrag(Fragment fragment) {
        showLoader(false);
        callBack.replaceFragmentWithoutBackStack(fragment);
        hideLoader();
    }

    /**
     * Both URL callbacks send the same EvotingUrls request with the loader showing. The reply
     * arrives in commonResponse under whatever call type Apicalls attaches, and the EVOTING_ESP_2,
     * 3 and 4 cases there open the web view.
     */
    @Override
    public void onClick(String url) {
        showLoader(false);
        commonAPiInterface.EvotingUrls(url);
    }

    @Override
    public void onClickEsp(String API) {
        showLoader(false);
        commonAPiInterface.EvotingUrls(API);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, because the cast throws ClassCastException for any other
        // context. callBack handles every fragment swap on this screen, so it must be set before
        // any click or reply arrives.
        callBack = (MainActivity) context;
    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        // The spinner's selected view may not exist until layout and can change with the
        // selection, so the white text color is reapplied on every global layout pass. The
        // listener is never removed.
        autocomplete_isin.getViewTreeObserver().addOnGlobalLayoutListener(() -> ((TextView) autocomplete_isin.getSelectedView()).setTextColor(Color.WHITE));
        darkModeClass.Linearlayout(changerootlinear);
        darkModeClass.Textview(tv_page_title, tv_page_title_desc);
        darkModeClass.ImageviewDrawableBlack(btn_refresh, btn_info);
    }

    /**
     * Rebuilds the main grid with a two-column layout and a new adapter that calls back into this
     * fragment. It leaves panel visibility to AVCList.
     */
    public void updateAdapter(ArrayList<CustomEvotingPojo> customEvotingPojos1) {
        evoting_main_page.setHasFixedSize(true);
        evoting_main_page.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new EvotingMainPageAdapter(getActivity(), customEvotingPojos1, this);
        evoting_main_page.setAdapter(mAdapter);
    }

    /**
     * Counterpart for the second grid: it uses the second adapter type with the raw list from the
     * CDSL_KARVY reply, and this fragment as that adapter's click target.
     */
    public void updateAdapter2(ArrayList<EvotingNewPojoCdsl.List> list) {
        evoting_recyclerview2.setHasFixedSize(true);
        evoting_recyclerview2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        evotingMainPageAdapterCDSLKARVY = new EvotingMainPageAdapterCDSLKARVY(getActivity(), list, this);
        evoting_recyclerview2.setAdapter(evotingMainPageAdapterCDSLKARVY);
    }

    /**
     * Called after every rebuild of customEvotingPojos. Each call replaces the previous listener,
     * so only one listener is active at a time.
     */
    public void dropDownUpdater()
    {
        autocomplete_isin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any selection other than the placeholder sorts by e-Voting end date
                if (i != 0) {
                    // Sorts in ascending order of parsed end date, so the cycle that ends earliest
                    // comes first. Parsing is needed because comparing the dd-MM-yyyy strings
                    // directly would order by day of month before month and year. Collections.sort
                    // is stable, so cycles with the same date keep their server order.
                    Collections.sort(customEvotingPojos, new Comparator<CustomEvotingPojo>() {
                        // A single formatter is created with each comparator and used on the UI
                        // thread only. Merged entries from the CDSL_KARVY reply carry their
                        // VoteEndDate in this slot, so those dates must follow the same pattern to
                        // be sorted.
                        DateFormat f = new SimpleDateFormat("dd-MM-yyyy");

                        @Override
                        public int compare(CustomEvotingPojo lhs, CustomEvotingPojo rhs) {
                            try {
                                return f.parse(lhs.getCylEd()).compareTo(f.parse(rhs.getCylEd()));
                            } catch (ParseException e) {
                                // An unparseable end date aborts the sort by throwing out of
                                // onItemSelected on the UI thread. It is not treated as equal or
                                // skipped.
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });
                }

                // The grid is rebuilt for position 0 as well. Picking the placeholder after a sort
                // therefore re-renders the sorted order; it does not restore the server order.
                updateAdapter(customEvotingPojos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Single handler for successful replies, switched on the call type Apicalls reports. An empty
     * or null response skips every case without hiding the loader, so the loader then depends on
     * ClearEditText or dismissLoader.
     */
    @Override
    public void commonResponse(String mResponse, Constants.Apicalls mApicalls) {
        if (!TextUtils.isEmpty(mResponse)) {
            switch (mApicalls)
            {
                case EVOTING: {
                    DecryptionPojo decryptionPojoListResp = new Gson().fromJson(mResponse, DecryptionPojo.class);
                    hideLoader();
                    // The reply is stored in the ApplicationVariable singleton before any
                    // branching. The CDSL_KARVY case and the failure path in ShowErrorMessage both
                    // rebuild from this stored copy, so it is set before CDSLKary can be sent.
                    EvotingPOJO evotingPOJO = new Gson().fromJson(mResponse, EvotingPOJO.class);
                    ApplicationVariable.getInstance().setEvotingPOJO(evotingPOJO);
                    // An empty EvLst goes to the else branch at the bottom of this case, which may
                    // still send CDSLKary to find cycles from the second source.
                    if (evotingPOJO.getEvLst().size() > 0) {
                        EvotingParseJsonResponse evotingParseJsonResponse = new EvotingParseJsonResponse();
                        try {
                            // This second parse works on the raw string. A JSONException from it
                            // is ignored, and rendering continues from the Gson-parsed POJO.
                            evotingParseJsonResponse.parseActiveVotingCycleResponse(mResponse);
                        } catch (JSONException e) {

                        }
                        // Only logins whose getIndividual equals Y, ignoring case, can trigger the
                        // second request. All other logins render the EvLst entries directly in
                        // the else branch below.
                        if (ApplicationVariable.getInstance().getLoginPojo().getIndividual().equalsIgnoreCase("Y")) {
                            if (ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                                boolean findEsp = false;
                                // Scans every mobile flag. An entry named ANDROID_ESP_ENABLED
                                // whose value is true, both compared ignoring case, sends
                                // CDSLKary. Rendering is then left to the CDSL_KARVY reply or to
                                // its failure in ShowErrorMessage, and both rebuild from the
                                // stored EvotingPOJO.
                                for (int j = 0; j < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); j++) {
                                    if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptName().equalsIgnoreCase("ANDROID_ESP_ENABLED")) {
                                        if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptValue().equalsIgnoreCase("true")) {
                                            showLoader();
                                            commonAPiInterface.CDSLKary();
                                            findEsp = true;
                                        }
                                    }
                                }
                                // With no enabled flag, the list is built and rendered once for
                                // each flag named ANDROID_ESP_UNAVAILABLE_MSG; that flag's value
                                // is not read. If neither flag name is present, this branch
                                // changes no view and the screen keeps what it showed before.
                                if(!findEsp)
                                {
                                    for (int j = 0; j < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); j++) {
                                        if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptName().equalsIgnoreCase("ANDROID_ESP_UNAVAILABLE_MSG"))
                                        {

                                            // Each EvLst entry becomes a CustomEvotingPojo with
                                            // the constant pair 1 and false as its seventeenth and
                                            // eighteenth arguments. Entries appended in the
                                            // CDSL_KARVY case put their getEspCode value and true
                                            // in those slots.
                                            customEvotingPojos = new ArrayList<>();
                                            for (int count = 0; count < ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size(); count++) {
                                                customEvotingPojos.add(new CustomEvotingPojo
                                                        (ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getRecdt(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getVtrt(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getCmp(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getCylStat(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getVtAllow(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getEvId(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getCylEdtm(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getIsinNm(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getIsin(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getCylSttm(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getResdt(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getCylEd(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getCylSt(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getVac(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getEvTyp(),
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getHold(),
                                                                1,
                                                                false,
                                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(count).getVoteStat()));
                                            }
                                            // The listener is attached only after
                                            // customEvotingPojos is assigned. updateAdapter and
                                            // AVCList then both set an adapter, and AVCList also
                                            // sets which panel is visible.
                                            dropDownUpdater();
                                            updateAdapter(customEvotingPojos);
                                            AVCList(customEvotingPojos);
                                        }
                                    }
                                }
                            } else {

                                // When no mobile flag data is stored, the second request cannot be
                                // chosen, so the EvLst entries are rendered directly, as in the
                                // non-individual branch.
                                customEvotingPojos = new ArrayList<>();
                                for (int j = 0; j < ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size(); j++) {
                                    customEvotingPojos.add(new CustomEvotingPojo
                                            (ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getRecdt(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtrt(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCmp(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylStat(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtAllow(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvId(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEdtm(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsinNm(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsin(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSttm(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getResdt(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEd(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSt(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVac(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvTyp(),
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getHold(),
                                                    1,
                                                    false,
                                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVoteStat()));
                                }
                                dropDownUpdater();
                                updateAdapter(customEvotingPojos);
                                AVCList(customEvotingPojos);
                            }


                        } else {
                            // Non-individual logins never reach the second request and see only
                            // the EvLst entries.
                            customEvotingPojos = new ArrayList<>();
                            for (int j = 0; j < ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size(); j++) {
                                customEvotingPojos.add(new CustomEvotingPojo
                                        (ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getRecdt(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtrt(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCmp(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylStat(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtAllow(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvId(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEdtm(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsinNm(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsin(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSttm(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getResdt(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEd(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSt(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVac(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvTyp(),
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getHold(),
                                                1,
                                                false,
                                                ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVoteStat()));
                            }
                            dropDownUpdater();
                            updateAdapter(customEvotingPojos);
                            AVCList(customEvotingPojos);
                        }
                    }
                    else
                    {
                        // With an empty EvLst, the same flag scan decides whether CDSLKary may
                        // still supply cycles. If it is sent, the CDSL_KARVY case merges its
                        // entries with the stored empty EvLst, so the grid can be filled from the
                        // second source alone.
                        if (ApplicationVariable.getInstance().getLoginPojo().getIndividual().equalsIgnoreCase("Y")) {
                                if (ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                                    boolean findEsp = false;
                                    for (int j = 0; j < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); j++) {
                                        if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptName().equalsIgnoreCase("ANDROID_ESP_ENABLED")) {
                                            if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptValue().equalsIgnoreCase("true")) {
                                                showLoader();
                                                commonAPiInterface.CDSLKary();
                                                findEsp = true;
                                            }
                                        }
                                    }
                                    // Unlike the non-empty case, a matching
                                    // ANDROID_ESP_UNAVAILABLE_MSG flag here shows the
                                    // no-active-cycles panel instead of a list.
                                    if(!findEsp) {
                                        for (int j = 0; j < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); j++) {
                                            if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptName().equalsIgnoreCase("ANDROID_ESP_UNAVAILABLE_MSG")) {
                                                ll_main.setVisibility(View.GONE);
                                                ll_not_active_cycles.setVisibility(View.VISIBLE);
                                                ll_not_subscribe.setVisibility(View.GONE);
                                                active_evoting_cycle_header.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } else {
                                    ll_main.setVisibility(View.GONE);
                                    ll_not_active_cycles.setVisibility(View.VISIBLE);
                                    ll_not_subscribe.setVisibility(View.GONE);
                                    active_evoting_cycle_header.setVisibility(View.VISIBLE);
                                }
                        }
                       else
                       {
                            ll_main.setVisibility(View.GONE);
                            ll_not_active_cycles.setVisibility(View.VISIBLE);
                            ll_not_subscribe.setVisibility(View.GONE);
                            active_evoting_cycle_header.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                }
                // Builds the merged list: the stored EvotingPOJO entries first, then the entries
                // of this reply whose ESP code is not 1. The first part checks the stored POJO and
                // its list for null, so this case still renders when no EVOTING reply has been
                // stored.
                case CDSL_KARVY: {
                    hideLoader();
                    EvotingNewPojoCdsl evotingNewPojoCdsl = new Gson().fromJson(mResponse, EvotingNewPojoCdsl.class);
                    // The append loop below reads this list back from the singleton, not from the
                    // local variable, so this store has to come first.
                    ApplicationVariable.getInstance().setEvotingNewPojoCdsl(evotingNewPojoCdsl);

                    customEvotingPojos = new ArrayList<>();
                    if (ApplicationVariable.getInstance().getEvotingPOJO() != null && ApplicationVariable.getInstance().getEvotingPOJO().getEvLst() != null) {
                        for (int j = 0; j < ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size(); j++) {
                            customEvotingPojos.add(new CustomEvotingPojo
                                    (ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getRecdt(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtrt(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCmp(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylStat(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtAllow(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvId(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEdtm(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsinNm(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsin(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSttm(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getResdt(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEd(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSt(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVac(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvTyp(),
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getHold(),
                                            1,
                                            false,
                                            ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVoteStat()));
                        }
                    }
                    // Entries with ESP code 1 are skipped
                    for (int j = 0; j < ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().size(); j++) {
                        // For example, a second list with codes 1, 2 and 3 appends two entries,
                        // those with codes 2 and 3, after all primary entries. A list holding only
                        // code 1 entries gives the same grid as the EvLst-only render.
                        if (ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(j).getEspCode() != 1) {
                            // Fields this reply does not carry are filled with empty strings, and
                            // the numeric slot gets 0, so the adapter gets blanks instead of
                            // nulls. getISINDesc takes the slot that holds getCmp for primary
                            // entries, and getVoteEndDate takes the end-date slot that the sort
                            // reads.
                            customEvotingPojos.add(new CustomEvotingPojo
                                    ("",
                                            "",
                                            ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(j).getISINDesc(),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(j).getIsin(),
                                            "",
                                            "",
                                            ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(j).getVoteEndDate(),
                                            "",
                                            0,
                                            "",
                                            "",
                                            ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(j).getEspCode(),
                                            true,
                                            ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(j).getVoteStat()));
                        }
                    }

                    // Renders in the same order as the EVOTING case, then logs the raw reply
                    // through NSDLLogs.
                    dropDownUpdater();
                    updateAdapter(customEvotingPojos);
                    AVCList(customEvotingPojos);
                    NSDLLogs.logE("Evoting", mResponse);
                    break;
                }
                // All three call types are handled identically here.
                case EVOTING_ESP_2:
                case EVOTING_ESP_3:
                case EVOTING_ESP_4:{
                    hideLoader();
                    EvotingEspCodePojo eep = new Gson().fromJson(mResponse, EvotingEspCodePojo.class);
                    // Proceeds when either status or url is set. Only a reply with both null falls
                    // through to the toast.
                    if (!(eep.getStatus() == null && eep.getUrl() == null)) {
                        try {
                            // FragmentWebView takes its input from static fields, so all three are
                            // assigned before the new instance is pushed. The data is URL-encoded
                            // as UTF-8 first. A null data value makes URLEncoder.encode throw; the
                            // catch below logs that, and no web view is opened.
                            FragmentWebView.sURL = eep.getUrl();
                            FragmentWebView.sData = URLEncoder.encode(eep.getData(),"UTF-8");
                            FragmentWebView.sEntityId = eep.getSourceEntityId();
                            callBack.loadFragmentToBackStack(new FragmentWebView());
                        } catch (Exception ex) {
                            ConstantMP.SOUT("Error in ESP " + ex);
                        }
                    } else {
                        // No navigation happens on this path. The loader was already hidden at the
                        // top of the case.
                        Toast.makeText(getActivity(), !TextUtils.isEmpty(eep.getStatus()) && eep.getStatus().equalsIgnoreCase("F") ? "Something Went Wrong" : "Unhandled", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }


        }
    }

    @Override
    public void ShowErrorMessage(String error, Constants.Apicalls mApicalls, String status) {
        // A CDSL_KARVY failure with status F falls back to the EvLst entries alone, taken from the
        // copy stored when the EVOTING reply arrived. If no copy is stored, nothing on screen
        // changes.
        if (mApicalls.equals(Constants.Apicalls.CDSL_KARVY)&&status.equalsIgnoreCase("F")) {
            if(ApplicationVariable.getInstance().getEvotingPOJO()!=null && ApplicationVariable.getInstance().getEvotingPOJO().getEvLst()!=null)
            {
                customEvotingPojos = new ArrayList<>();
                for (int j = 0; j < ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size(); j++) {
                    customEvotingPojos.add(new CustomEvotingPojo
                            (ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getRecdt(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtrt(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCmp(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylStat(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVtAllow(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvId(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEdtm(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsinNm(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getIsin(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSttm(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getResdt(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylEd(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getCylSt(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVac(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getEvTyp(),
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getHold(),
                                    1,
                                    false,
                                    ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().get(j).getVoteStat()));
                }
                dropDownUpdater();
                updateAdapter(customEvotingPojos);
                AVCList(customEvotingPojos);
            }
        }
        else if (mApicalls.equals(Constants.Apicalls.EVOTING)&&status.equalsIgnoreCase("F"))
        {
            // An EVOTING failure with status F repeats the empty-list decision from
            // commonResponse. When ANDROID_ESP_ENABLED is true, CDSLKary is still sent, and its
            // CDSL_KARVY reply merges with whatever EvotingPOJO an earlier load stored. Otherwise
            // the no-active-cycles panel is shown when the unavailable flag is present, when flags
            // are missing, or when the login is not individual.
            if (ApplicationVariable.getInstance().getLoginPojo().getIndividual().equalsIgnoreCase("Y")) {
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    boolean findEsp = false;
                    for (int j = 0; j < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); j++) {
                        if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptName().equalsIgnoreCase("ANDROID_ESP_ENABLED")) {
                            if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptValue().equalsIgnoreCase("true")) {
                                showLoader();
                                commonAPiInterface.CDSLKary();
                                findEsp=true;
                            }
                        }
                    }
                    if(!findEsp)
                    {
                        for (int j = 0; j < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); j++) {
                            if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(j).getSptName().equalsIgnoreCase("ANDROID_ESP_UNAVAILABLE_MSG")) {
                                ll_main.setVisibility(View.GONE);
                                ll_not_active_cycles.setVisibility(View.VISIBLE);
                                ll_not_subscribe.setVisibility(View.GONE);
                                active_evoting_cycle_header.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                else
                {
                    ll_main.setVisibility(View.GONE);
                    ll_not_active_cycles.setVisibility(View.VISIBLE);
                    ll_not_subscribe.setVisibility(View.GONE);
                    active_evoting_cycle_header.setVisibility(View.VISIBLE);
                }
            } else {
                ll_main.setVisibility(View.GONE);
                ll_not_active_cycles.setVisibility(View.VISIBLE);
                ll_not_subscribe.setVisibility(View.GONE);
                active_evoting_cycle_header.setVisibility(View.VISIBLE);
            }
        }
            else {
            // Every other failure, including EVOTING or CDSL_KARVY with a status other than F,
            // shows the error text through viewUtils.showdialog. The loader is not hidden on this
            // path.
            viewUtils.showdialog("", error);
        }

    }

    /**
     * Ignores both arguments and only hides the loader. It is one of the ways a request's loader
     * can end outside commonResponse.
     */
    @Override
    public void ClearEditText(boolean isClearText, Constants.Apicalls mApicalls) {
        hideLoader();
    }

    /**
     * Hides the loader when the network layer asks. commonResponse hides it only inside its cases,
     * so this covers replies that never reach one.
     */
    @Override
    public void dismissLoader() {
        hideLoader();
    }
}
