/*
 * Shows the resolutions of one e-voting event and lets the user mark each one assent or dissent,
 * mark all of them at once, or take the marks from a proxy company's recommendations, then submits
 * the marks not yet sent. onCreateView starts a delayed event lookup in resolutionList and a
 * proxy-company request, and every network reply comes back through commonResponse, which branches
 * on the API key. The fragment, its adapter and the dialogs all read and change the shared
 * NSDLApplication.resolution_array_list, whose items carry each resolution's option, vote count,
 * allowed count and submitted flag. initResourceReferences and addFilters need that list parsed
 * and selectedMap chosen, so they run only after the EVOTING_DATA reply.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.ResolutionListAdapter;
import com.brivibex.NSDL.Android.Models.ResolutionsItem;
import com.brivibex.NSDL.Android.Models.ServiceResultStatus;
import com.brivibex.NSDL.Android.POJOClass.SubmitionDataEvotingPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EvotingParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.EvotingWebServices;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.Utils.ProxyCompanyResponse;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives API replies and error callbacks from Apicalls through the implemented interfaces.
 * processOkButton and processCancelButton are empty, so the dialogs built in ShowErrorMessage only
 * close when tapped.
 */
public class Resolutions_Fragment extends BaseFragment implements CommonInterface, ClearFields, ErrorSingleButtonDialog.OnDialogHandleClick {
    private View rootView;
    private AppCompatActivity mActivity;
    private ProgressDialog mProgressDialog;
    ImageView mLogo;
    RelativeLayout rl_evoting;

    private ListView resolutionListView;
    ResolutionListAdapter adapter;
    Button resetAll;
    private Button Ok_button;
    private TextView heading_candidate;
    RadioButton markVote;
    RadioButton markAllInFavour;
    RadioButton markAllInAgainst;
    LinearLayout favour;
    LinearLayout against;
    LinearLayout pending;
    LinearLayout showAll;
    RelativeLayout filterMenu;
    Button submitBtn;
    /**
     * Set on each submit tap to the number of resolutions that are marked but not yet submitted,
     * as counted by getVoteCount.
     */
    int currentVoteCount;
    private TextView recordDateTv;
    private TextView votingEndDate;
    private TextView holdingTv;
    private Spinner proxyCompanySpinner;
    private View proxyCompanyLayout;

    private TextView tv_companyname;
    /**
     * Read from the "pref_dark" preference. When it is true, lightmodeon and the confirmation
     * dialog restyle their views through DarkModeClass.
     */
    boolean lightmodeA;
    DarkModeClass darkModeClass;

    /**
     * Replaced by the "evenId" fragment argument when one is given. It is the key for finding the
     * event in avc_even_list and is sent with every event request.
     */
    String evenId = "test";
    double holdings;
    private LinearLayout linear_active_layout_avc_no_resolution;
    private TextView null_avc_list_response_textview;
    EvotingParseJsonResponse parse;
    /**
     * The avc_even_list entry for evenId. Its keys "holdings", "votesAllowed", "recordDate",
     * "endDate" and "company" feed the parse step and the header views.
     */
    HashMap<String, String> selectedMap;
    CommonAPiInterface commonAPiInterface;
    ViewUtils viewUtils;
    private EvotingWebServices eWebServices;
    SharedPreferences sp;
    private LinearLayout ll_cutoff;
    private LinearLayout ll_btn;
    private LinearLayout resolutionDetailExpander;
    private LinearLayout resolutionDetailExpandable;

    /**
     * Set by showdialog and cleared only by that dialog's OK button. While it is set,
     * checkAllEditTextValue skips its checks, so a second validation dialog cannot open on top of
     * the first.
     */
    boolean isVotesPopupShown = false;

    /**
     * mActivity becomes null when the host is not an AppCompatActivity, and the helpers built here
     * are then created with that null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
        mActivity = activity;
        viewUtils = new ViewUtils(activity);
        darkModeClass = new DarkModeClass(mActivity);
        eWebServices = new EvotingWebServices(mActivity);
    }

    /**
     * loadResolutionList runs before commonAPiInterface is assigned. This works only because
     * resolutionList is posted with a one-second delay, and by then the assignment below has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_resolution_dashboard, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        proxyCompanyLayout = rootView.findViewById(R.id.proxy_company_layout);
        proxyCompanySpinner = rootView.findViewById(R.id.proxy_company_spinner);
        lightmodeA = sp.getBoolean("pref_dark", false);

        // Passing true means loadResolutionList does not show the loader itself.
        loadResolutionList(true);
        // The filter button is looked up in the host activity's layout, not in this fragment's
        // view, and is made visible while the fragment is shown.
        mLogo = getActivity().findViewById(R.id.filter_btn);
        mLogo.setVisibility(View.VISIBLE);

        commonAPiInterface = new Apicalls(getActivity(), this, this);

        // The reply arrives in commonResponse as GET_PROXY_COMPANY and fills the proxy spinner.
        commonAPiInterface.GetProxy();

        return rootView;

    }

    /**
     * The parameter works in reverse of its name: the loader is shown only when showLoader is
     * false. With a network the lookup is deferred, and without one the loader is dismissed and
     * nothing is requested.
     */
    private void loadResolutionList(boolean showLoader) {

        if (!showLoader)
            showLoader(false);

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // The no-argument Handler posts to the calling thread's looper, which is the main
            // thread here, so resolutionList runs on the UI thread about 1000 ms later.
            new Handler().postDelayed(this::resolutionList, 1000);
        } else {
            dismissLoader();
        }
    }

    /**
     * Chooses the event from the fragment argument, falling back to "test". If no entry matches,
     * selectedMap stays empty and the loader is dismissed without a request.
     */
    public void resolutionList() {
        if (getArguments() != null)
            evenId = getArguments().getString("evenId", "test");

        // A fresh map each call means a stale entry from an earlier lookup cannot survive when no
        // event matches.
        selectedMap = new HashMap<>();

        // Every entry is compared, so if two entries share an evenId the last one wins.
        for (int i = 0; i < NSDLApplication.avc_even_list.size(); i++) {
            HashMap m1 = NSDLApplication.avc_even_list.get(i);
            if (((String) m1.get("evenId")).equals(evenId)) {
                selectedMap = m1;
            }
        }
        // A missing "holdings" key is treated as "event not found".
        if (selectedMap.get("holdings") == null) {
            dismissLoader();
            return;
        }
        // Double.parseDouble throws NumberFormatException if the stored holdings string is not
        // numeric.
        holdings = Double.parseDouble(selectedMap.get("holdings"));
        // The reply comes back to commonResponse under EVOTING_DATA.
        commonAPiInterface.EvotingData(evenId);
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle okCallType) {

    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle okCallType) {
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * A null or empty response skips every branch, and the loader is not hidden on that path.
     */
    public void commonResponse(String response, Constants.Apicalls apiKey) {
        ServiceResultStatus serviceResultStatus;

        if (!TextUtils.isEmpty(response)) {

            switch (apiKey) {
                case EVOTING_DATA:

                    try {
                        hideLoader();
                        Log.d("TRACE_TAG", "TRACE222");
                        parse = new EvotingParseJsonResponse();
                        String votesAllowed = selectedMap.get("votesAllowed");
                        // initResourceReferences and the adapter below read
                        // NSDLApplication.resolution_array_list and selectedMap, so parsing has to
                        // happen first. The event's "holdings" and "votesAllowed" values are
                        // passed in.
                        parse.parseResolutionListJsonResponse(response, selectedMap.get("holdings"), votesAllowed);

                        initResourceReferences();
                        addFilters();
                        adapter = new ResolutionListAdapter(getActivity(), NSDLApplication.resolution_array_list, this);
                        resolutionListView.setAdapter(adapter);
                        // Reflection errors thrown by lightmodeon are ignored, so a styling
                        // failure does not stop the list from showing.
                        if(lightmodeA) {
                            try {
                                lightmodeon();
                            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                            }
                        }

                        // On every scroll-state change, typed vote counts are validated and the
                        // soft keyboard is closed, so edits in rows that scroll away are still
                        // checked.
                        resolutionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {

                                checkAllEditTextValue();
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                View currentFocus = mActivity.getCurrentFocus();
                                if (null != currentFocus) {
                                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            }
                        });
                    } catch (Exception e) {
                    }
                    break;

                case EVOTING_CASTVOTE:
                    try {
                        hideLoader();
                        serviceResultStatus = new EvotingParseJsonResponse().parseCastVoteResponse(response);
                        // "S" is the success status. On any other status, the else branch
                        // re-enables the submit and reset buttons and clears all marks.
                        if (serviceResultStatus.getStatus().equals("S")) {
                            hideLoader();
                            showSuccessfulPopup(markAllInFavour, markAllInAgainst);

                            // Update UI to show submitted votes
                            for (int i = 0; i < NSDLApplication.resolution_array_list.size(); i++) {
                                ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
                                String votedOption = item.getVotedOption();
                                switch (votedOption) {
                                    case "assent":
                                        item.setVoted(true);
                                        break;
                                    case "dissent":

                                        item.setVoted(true);
                                        break;
                                }
                            }

                            adapter.dataSetUpdated();
                            // Only after a successful cast: if user has voted for all, disable the buttons
                            if (getTotalVoteCount() == NSDLApplication.resolution_array_list.size()) {
                                (rootView.findViewById(R.id.resolution_submit_btn)).setEnabled(false);
                                (rootView.findViewById(R.id.resolution_reset_all_btn)).setEnabled(false);
                                (rootView.findViewById(R.id.resolution_mark_all_assent)).setEnabled(false);
                                (rootView.findViewById(R.id.resolution_mark_all_dissent)).setEnabled(false);
                            }
                        } else {
                            (rootView.findViewById(R.id.resolution_submit_btn)).setEnabled(true);
                            (rootView.findViewById(R.id.resolution_reset_all_btn)).setEnabled(true);


                            adapter.markAllRadio("none");
                            errorshowdialog("", serviceResultStatus.getMessage());
                        }

                    } catch (Exception e) {
                        (rootView.findViewById(R.id.resolution_submit_btn)).setEnabled(true);
                        (rootView.findViewById(R.id.resolution_reset_all_btn)).setEnabled(true);
                        errorshowdialog("", "Unable to confirm whether the vote was recorded.");
                    }
                    break;

                case GET_PROXY_COMPANY:
                    hideLoader();
                    Log.d("RAW_RESPONSE_PROXY", response);

                    try {
                        Gson gson = new Gson();
                        ProxyCompanyResponse proxyResponse = gson.fromJson(response, ProxyCompanyResponse.class);

                        if (proxyResponse != null && proxyResponse.getProxyList() != null) {

                            // The list is copied so that inserting the header entry does not
                            // change the parsed response object.
                            List<String> companies = new ArrayList<>(proxyResponse.getProxyList());

                            // The placeholder sits at position 0. The spinner listener ignores it,
                            // and setSelection(0) elsewhere returns the spinner to it without
                            // sending a request.
                            companies.add(0, "Select Proxy Company");

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                    requireContext(),
                                    android.R.layout.simple_spinner_item,
                                    companies
                            );

                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // The adapter is attached on the UI thread. The spinner can be null if
                            // the view was never inflated.
                            requireActivity().runOnUiThread(() -> {

                                if (proxyCompanySpinner != null) {

                                    proxyCompanySpinner.setAdapter(adapter);

                                    Log.d(
                                            "SPINNER_COUNT",
                                            String.valueOf(
                                                    proxyCompanySpinner.getAdapter().getCount()
                                            )
                                    );

                                } else {

                                    Log.e(
                                            "SPINNER_NULL",
                                            "proxyCompanySpinner is NULL"
                                    );

                                    showToast("proxyCompanySpinner is NULL");
                                }

                            });

                        } else {

                            Toast.makeText(
                                    requireContext(),
                                    "No Proxy Companies Found",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                    } catch (JsonSyntaxException e) {

                        e.printStackTrace();

                        Toast.makeText(
                                requireContext(),
                                "Failed to parse proxy list",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                    break;

                case GET_VOTE_PROXY:
                    hideLoader();
                    Log.e("getproxyvote","reqcalled1");
                    try {
                        // Parse the response JSON
                        JSONObject jsonResponse = new JSONObject(response);
                        
                        // Only status "S" applies the recommendations. Any other status, and any
                        // parse exception, puts the spinner back on the placeholder, hides the
                        // proxy section and unchecks the proxy radio button.
                        if (jsonResponse.has("status") && "S".equals(jsonResponse.getString("status"))) {
                            // Apply the proxy recommendations
                            showProxyVoteConfirmationDialog(response);
                        } else {
                            // Handle error case
                            String errorMessage = jsonResponse.optString("Message", "Failed to get proxy voting recommendations");
                            showToast("Error: " + errorMessage);
                            // Reset selection
                            proxyCompanySpinner.setSelection(0);
                            proxyCompanyLayout.setVisibility(View.GONE);
                            markVote.setChecked(false);
                        }
                    } catch (Exception e) {
                        Log.e("ProxyVote", "Error processing proxy vote response", e);
                        showToast("Error processing proxy vote response");
                        proxyCompanySpinner.setSelection(0);
                        proxyCompanyLayout.setVisibility(View.GONE);
                        markVote.setChecked(false);
                    }
                    break;
            }
        }
    }

    /**
     * No dialog is created here. The recommendations are applied to the list and a toast confirms
     * it.
     */
    private void showProxyVoteConfirmationDialog(String responseJson) {
        // Update the voting options based on proxy recommendations
        updateVotingOptionsFromResponse(responseJson);
        // Show success message
        showToast("Proxy voting recommendations applied successfully!");
    }

    /**
     * The status is checked again on this path, and parse errors are caught here, so they only
     * show a toast.
     */
    private void updateVotingOptionsFromResponse(String responseJson) {
        try {
            JSONObject response = new JSONObject(responseJson);
            if (response.has("status") && "S".equals(response.getString("status"))) {
                JSONArray resolutions = response.getJSONArray("resolutions");
                
                // Clear previous selections
                adapter.markAllRadio("none");
                
                // Update each resolution with proxy recommendations
                for (int i = 0; i < resolutions.length(); i++) {
                    JSONObject resolution = resolutions.getJSONObject(i);
                    String resId = resolution.getString("res_id");
                    String optId = resolution.getString("opt_id");
                    
                    updateResolutionVote(resId, optId);
                }
                
                // Refresh the UI
                adapter.dataSetUpdated();
            } else {
                showToast("Error: " + response.optString("Message", "Unknown error occurred"));
            }
        } catch (JSONException e) {
            Log.e("VotingResponse", "Error parsing voting response", e);
            showToast("Error parsing voting response");
        }
    }

    /**
     * Maps a proxy option code onto the first resolution with this id: "1" and "Y" become assent,
     * "2" and "N" become dissent, and any other code becomes none. For example, res_id "R3" with
     * opt_id "Y" marks R3 assent. An id with no match changes nothing.
     */
    private void updateResolutionVote(String resolutionId, String optionId) {
        // Find and update the matching resolution
        for (ResolutionsItem item : NSDLApplication.resolution_array_list) {
            if (item.getResolutionId().equals(resolutionId)) {
                switch (optionId) {
                    case "1":
                        item.setVotedOption("assent");

                        break;
                    case "2":
                        item.setVotedOption("dissent");

                        break;
                    case "N":
                        item.setVotedOption("dissent");
                        break;
                    case "Y":
                        item.setVotedOption("assent");
                        break;
                    default:
                        item.setVotedOption("none");


                }
                break;
            }
        }
    }

    /**
     * Only the loader is hidden; no field is cleared.
     */
    @Override
    public void ClearEditText(boolean isClear, Constants.Apicalls apiCall) {
        hideLoader();
    }

    /**
     * The dialog uses the OK handle, and its tap lands in the empty processOkButton.
     */
    @Override
    public void ShowErrorMessage(String msg, Constants.Apicalls apiCall, String error) {
        ErrorSingleButtonDialog errorSingleButtonDialog = new ErrorSingleButtonDialog(getActivity(), this, false, msg, getActivity().getResources().getString(R.string.okBtn), "", false, Constants.OkButtonHandle.OK);
        errorSingleButtonDialog.show();
    }

    /**
     * Called from the EVOTING_DATA branch after parsing. It binds the views and the header, and
     * attaches every action listener. When the list is empty, only the view lookups run and no
     * button gets a handler.
     */
    private void initResourceReferences() {

        resolutionListView = (ListView) rootView.findViewById(R.id.resolution_list_holder);

        markAllInFavour = (RadioButton) rootView.findViewById(R.id.resolution_mark_all_assent);
        markAllInAgainst = (RadioButton) rootView.findViewById(R.id.resolution_mark_all_dissent);
        markVote = (RadioButton) rootView.findViewById(R.id.resolution_abstain_all);

        // The change listeners are removed; all actions are driven by the click listeners set
        // below.
        markAllInFavour.setOnCheckedChangeListener(null);
        markAllInAgainst.setOnCheckedChangeListener(null);
        markVote.setOnCheckedChangeListener(null);

        resetAll = (Button) rootView.findViewById(R.id.resolution_reset_all_btn);

        submitBtn = (Button) rootView.findViewById(R.id.resolution_submit_btn);

        linear_active_layout_avc_no_resolution = rootView.findViewById(R.id.linear_active_layout_avc_no_resolution);
        ll_cutoff = rootView.findViewById(R.id.ll_cutoff);
        rl_evoting = getActivity().findViewById(R.id.rl_evoting);
        ll_btn = rootView.findViewById(R.id.ll_btn);

        null_avc_list_response_textview = rootView.findViewById(R.id.null_resolution_list_response_textview);
        tv_companyname = rootView.findViewById(R.id.tv_companyname);
        heading_candidate = rootView.findViewById(R.id.heading_candidate);

        if (NSDLApplication.resolution_array_list.size() > 0) {

            String recordDate = selectedMap.get("recordDate");
            String votingEndDate = selectedMap.get("endDate");

            try {
                // Dates arrive as "dd-MM-yy" and are shown as "dd-MMM-yyyy". For example,
                // "05-03-24" becomes "05-Mar-2024" in the default locale. If the record date fails
                // to parse, the end date is skipped too.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                Date date1 = new SimpleDateFormat("dd-MM-yy").parse(recordDate);
                String date1Cutoff = dateFormat.format(date1);
                recordDateTv = (TextView) rootView.findViewById(R.id.resolution_cutoff_date_tv);
                recordDateTv.setText(date1Cutoff);

                Date date2 = new SimpleDateFormat("dd-MM-yy").parse(votingEndDate);
                String votingendDate1 = dateFormat.format(date2);
                this.votingEndDate = (TextView) rootView.findViewById(R.id.resolution_end_date_tv);
                this.votingEndDate.setText(votingendDate1);
            } catch (ParseException ignored) {
            }

            holdingTv = (TextView) rootView.findViewById(R.id.resolution_holding_tv);
            // The header shows the event's "votesAllowed" value, not the parsed holdings.
            holdingTv.setText(selectedMap.get("votesAllowed"));

            tv_companyname.setText(selectedMap.get("company"));
            // Each item overwrites the enabled state, so after the loops only the last
            // resolution's voted flag decides it. For example, [voted, not voted] leaves both
            // mark-all buttons enabled. The outer loop repeats the same pass once per item.
            for (int i = 0; i < NSDLApplication.resolution_array_list.size(); i++) {

                for (ResolutionsItem o : NSDLApplication.resolution_array_list) {
                    if (o.getVoted()) {
                        markAllInFavour.setEnabled(false);
                        markAllInAgainst.setEnabled(false);
                    } else {
                        markAllInFavour.setEnabled(true);
                        markAllInAgainst.setEnabled(true);
                    }
                }

            }


            // Runs only if every vote count passes validation. It also hides the proxy section and
            // resets the spinner to the placeholder, so switching away from proxy voting sends no
            // request.
            markAllInFavour.setOnClickListener(v -> {
                if (checkAllEditTextValue()) {
                    markAllInFavour.setChecked(true);
                    markAllInAgainst.setChecked(false);
                    markVote.setChecked(false);
                    proxyCompanyLayout.setVisibility(View.GONE);
                    adapter.markAllRadio("assent");
                    proxyCompanySpinner.setSelection(0);
                    
                }

            });

            markAllInAgainst.setOnClickListener(v -> {
                if (checkAllEditTextValue()) {
                    markAllInFavour.setChecked(false);
                    markAllInAgainst.setChecked(true);
                    proxyCompanyLayout.setVisibility(View.GONE);
                    proxyCompanySpinner.setSelection(0);
                    markVote.setChecked(false);
                    adapter.markAllRadio("dissent");
                }
            });

            // There is no validation here. The proxy notice opens and the spinner section is
            // shown, but a request is sent only once a real company is picked.
            markVote.setOnClickListener(v -> {
                markAllInFavour.setChecked(false);
                markAllInAgainst.setChecked(false);
                markVote.setChecked(true);

                showProxyDailog();

                proxyCompanyLayout.setVisibility(View.VISIBLE);
            });

            // Clears every resolution's mark and unchecks whichever mark-all button is on. The
            // proxy section is hidden only when neither mark-all button was checked.
            resetAll.setOnClickListener(v -> {
                if (checkAllEditTextValue()) {
                    adapter.markAllRadio("none");

                    if (markAllInFavour.isChecked()) {
                        markAllInFavour.setChecked(false);
                    } else if (markAllInAgainst.isChecked()) {
                        markAllInAgainst.setChecked(false);
                    } else {
                        markVote.setChecked(false);
                        proxyCompanyLayout.setVisibility(View.GONE);
                    }
                }

            });

            // Only new marks count. For example, with three resolutions, one already submitted and
            // two newly marked, the count is 2 and the confirmation opens. With 0, the user is
            // asked to select at least one.
            submitBtn.setOnClickListener(v -> {
                if (checkAllEditTextValue()) {
                    currentVoteCount = getVoteCount();

                    if (currentVoteCount > 0) {
                        showConfirmationDialog(markAllInFavour, markAllInAgainst);
                    } else {
                        viewUtils.showdialog("", "Please select atleast one resolution.");
                    }

                }

            });
            // Picking the placeholder, including the initial selection and setSelection(0) resets,
            // sends nothing. Picking a company name asks for its recommendations, which return as
            // GET_VOTE_PROXY.
            proxyCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String proxyCompany = parent.getItemAtPosition(position).toString();

                    if (!proxyCompany.equals("Select Proxy Company")) {

                        commonAPiInterface.GetProxyVote(evenId, proxyCompany);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Applies DarkModeClass styling when "pref_dark" is true. recordDateTv, votingEndDate and
     * holdingTv are set only when the list was non-empty at bind time.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        markAllInFavour.setTextColor(getResources().getColor(R.color.white));
        markAllInAgainst.setTextColor(getResources().getColor(R.color.white));
        rl_evoting.setBackgroundColor(getResources().getColor(R.color.black));
        darkModeClass.Linearlayout(ll_cutoff, ll_btn);
        darkModeClass.LinearlayoutDrawableBlack(ll_cutoff);

        darkModeClass.LinearlayoutDrawablePadding(true, ll_cutoff);
        darkModeClass.Textview(heading_candidate, tv_companyname, recordDateTv, votingEndDate, holdingTv, submitBtn, resetAll);
        darkModeClass.ButtonSubmitBackgroundDrawable(submitBtn);
        darkModeClass.ButtonRejectBackgroundDrawable(resetAll);
    }

    /**
     * Counts resolutions marked assent or dissent, whether or not they have been submitted. The
     * completion check and the success screen use this count.
     */
    private int getTotalVoteCount() {
        int totalVotes = 0;
        int length = NSDLApplication.resolution_array_list.size();

        for (int i = 0; i < length; i++) {
            ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);

            if (item.getVotedOption().equals("assent") || item.getVotedOption().equals("dissent")) {
                totalVotes++;
            }

        }
        return totalVotes;
    }

    /**
     * Counts assent and dissent marks only on resolutions not yet submitted. This is the same
     * filter submitVotes uses to build its request.
     */
    private int getVoteCount() {
        int totalVotes = 0;
        int length = NSDLApplication.resolution_array_list.size();

        for (int i = 0; i < length; i++) {
            ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);

            if (!item.getVoted()) {
                if (item.getVotedOption().equals("assent") || item.getVotedOption().equals("dissent")) {
                    totalVotes++;
                }
            }
        }
        return totalVotes;
    }

    /**
     * Validates each resolution's typed vote count against its allowed count and clears each row's
     * focus. An empty count, a count of 0 or less, or a count above the allowed value fails. For
     * example, allowed "100" with typed "150" fails the last check. On any failure, every count is
     * reset to its allowed value and false is returned.
     */
    public boolean checkAllEditTextValue() {

        boolean boolename = true;

        int resoListCount = NSDLApplication.resolution_array_list.size();

        if (!NSDLApplication.resolution_array_list.equals("")) {
            for (int i = 0; i < resoListCount; i++) {

                ResolutionsItem obtainedObjectFromShares = NSDLApplication.resolution_array_list.get(i);
                obtainedObjectFromShares.setFocus(false);

                // Once showdialog sets isVotesPopupShown, the short-circuited conditions skip both
                // checks and parsing for later items, so one pass opens at most one dialog. If the
                // flag is already set on entry, no item fails.
                if (obtainedObjectFromShares.getVoteCount().equals("") && !isVotesPopupShown) {
                    showdialog("", "Holding to cast vote is required. Your holding for all resolutions has been reset.");
                    boolename = false;
                } else {
                    if (!isVotesPopupShown && Double.parseDouble(obtainedObjectFromShares.getVoteCount()) <= 0) {
                        boolename = false;
                        showdialog("", "Holding to cast vote should be greater than 0.00 and should be less than or equal to " + obtainedObjectFromShares.getVoteAllow() + ". Your holding for all resolutions has been reset.");
                    } else if ((!isVotesPopupShown && (Double.parseDouble(obtainedObjectFromShares.getVoteCount()) > Double.parseDouble(obtainedObjectFromShares.getVoteAllow())))) {
                        boolename = false;
                        showdialog("", "Holding to cast vote should be less than or equal to " + obtainedObjectFromShares.getVoteAllow() + ". Your holding for all resolutions has been reset.");
                    }
                }
            }

            if (!boolename) {
                for (int i = 0; i < resoListCount; i++) {
                    ResolutionsItem obtainedObjectFromShares = NSDLApplication.resolution_array_list.get(i);
                    obtainedObjectFromShares.setVoteCount(obtainedObjectFromShares.getVoteAllow());
                }
                adapter.dataSetUpdated();
            }
        }
        return boolename;
    }

    /**
     * Builds {"evid", "resolution_dtl": [{"resid", "votes", "opid"}]} containing only resolutions
     * not yet submitted: opid "1" for assent and "2" for dissent. Objects built for other items
     * are never added.
     */
    private void submitVotes(RadioButton favour, RadioButton against) {
        int resoListCount = NSDLApplication.resolution_array_list.size();

        try {

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("evid", evenId);

            JSONArray jarr = new JSONArray();

            // The array is put into the request before it is filled. JSONObject.put keeps a
            // reference to the same JSONArray, so the entries added later are still sent.
            jsonObject.put("resolution_dtl", jarr);
            for (int i = 0; i < resoListCount; i++) {
                JSONObject object = new JSONObject();
                ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
                object.put("resid", item.getResolutionId());
                object.put("votes", item.getVoteCount());

                if (!item.getVoted()) {
                    if (item.getVotedOption().equals("assent")) {
                        object.put("opid", "1");
                        jarr.put(object);
                    } else if (item.getVotedOption().equals("dissent")) {
                        object.put("opid", "2");
                        jarr.put(object);
                    }
                }
            }

            // A message with what == 1 shows the loader and sends the cast request; any other
            // value hides the loader.
            Handler mHandler = new Handler() {
                public void handleMessage(Message message) {

                    if (message.what == 1) {
                        showLoader(false);
                        callCastVoteService(jsonObject, favour, against);
                    } else {
                        hideLoader();
                    }
                }
            };
            viewUtils.isNetworkAvailable(mHandler, 2000);

        } catch (
                JSONException e) {
            viewUtils.showdialog("", "Problem in creating JSON!");
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Yes submits the marks. No clears
     * every mark and unchecks assent if it was on, otherwise dissent.
     */
    private void showConfirmationDialog(RadioButton favour, RadioButton against) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView submitText = (TextView) dialog.findViewById(R.id.tvErrorMsg);

        LinearLayout dialogLL = dialog.findViewById(R.id.popup_beneficiary);

        final Button yesBtn = (Button) dialog.findViewById(R.id.btnyes);
        final Button noBtn = (Button) dialog.findViewById(R.id.btnNo);
        if(lightmodeA){

            try {
                submitText.setBackgroundColor(getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(dialogLL);
                darkModeClass.LinearlayoutDrawableBlack(dialogLL);
                darkModeClass.Textview(submitText, yesBtn);
                darkModeClass.ButtonSubmitBackgroundDrawable(yesBtn);
                darkModeClass.ButtonRejectBackgroundDrawable(noBtn);
            } catch (Exception e) {
                android.util.Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }


        yesBtn.setOnClickListener(v -> {
            dialog.dismiss();
            showLoader(false);
            submitVotes(favour, against);

        });
        noBtn.setOnClickListener(v -> {
            dialog.dismiss();
            adapter.markAllRadio("none");
            if (favour.isChecked()) {
                favour.setChecked(false);
            } else {
                against.setChecked(false);
            }
        });
        dialog.show();
    }

    /**
     * Both buttons only close the notice. The proxy section is already shown by the caller
     * whichever button is tapped.
     */
    private void showProxyDailog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView submitText = (TextView) dialog.findViewById(R.id.tvErrorMsg);
        submitText.setText("Your Request has been redirected to Proxy Advisory site. Please verify voting pattern. Please click on OK to proceed else click CANCLED");

        final Button yesBtn = (Button) dialog.findViewById(R.id.btnyes);
        final Button noBtn = (Button) dialog.findViewById(R.id.btnNo);


        yesBtn.setOnClickListener(v -> {
            dialog.dismiss();

        });
        noBtn.setOnClickListener(v -> {
            dialog.dismiss();

        });
        dialog.show();
    }

    /**
     * Opens the success screen with the total marked count, including earlier submissions, then
     * unchecks whichever mark-all button was on.
     */
    private void showSuccessfulPopup(RadioButton favour, RadioButton against) {
        hideLoader();
        int cCount = getTotalVoteCount();
        Bundle bundle = new Bundle();
        bundle.putInt("getTotalVoteCount", cCount);
        bundle.putBoolean("isfromcandidate", false);
        Intent intent = new Intent(getActivity(), Evoting_success.class);
        intent.putExtras(bundle);
        startActivity(intent);
        if (favour.isChecked()) {
            favour.setChecked(false);
        } else {
            against.setChecked(false);
        }
    }

    /**
     * The request JSON is converted into a SubmitionDataEvotingPojo and stored in the
     * ApplicationVariable singleton before sending. The reply returns under EVOTING_CASTVOTE.
     */
    private void callCastVoteService(JSONObject jsonObject, RadioButton favour, RadioButton against) {
        String data = jsonObject.toString();
        Gson gson = new Gson();
        SubmitionDataEvotingPojo obj1 = gson.fromJson(data, SubmitionDataEvotingPojo.class);
        ApplicationVariable.getInstance().setSubmitionDataEvotingPojo(obj1);
        NSDLLogs.logE("===data", data);
        showLoader(false);
        setLoaderMessage("Voting.......");
        commonAPiInterface.EvotingCastVote(evenId, jsonObject);

    }

    /**
     * Wires the filter panel. The toolbar filter button opens it only when the vote counts pass
     * validation, and tapping the panel background closes it. Rows filter the adapter by
     * "showAll", "none" (pending), "assent" or "dissent".
     */
    private void addFilters() {

        filterMenu = (RelativeLayout) rootView.findViewById(R.id.resolution_filter_menu);
        showAll = (LinearLayout) rootView.findViewById(R.id.resolution_filter_all);
        pending = (LinearLayout) rootView.findViewById(R.id.resolution_filter_pending);
        favour = (LinearLayout) rootView.findViewById(R.id.resolution_filter_favour);
        against = (LinearLayout) rootView.findViewById(R.id.resolution_filter_against);

        mLogo.setOnClickListener(v -> {
            if (checkAllEditTextValue()) {
                filterMenu.setVisibility(View.VISIBLE);
            }
        });

        filterMenu.setOnClickListener(v -> filterMenu.setVisibility(View.GONE));

        showAll.setOnClickListener(v -> {
            hideFilterTicks();
            adapter.showFilteredItems("showAll");
            showAll.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
        });
        pending.setOnClickListener(v -> {
            hideFilterTicks();
            adapter.showFilteredItems("none");
            pending.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
        });
        favour.setOnClickListener(v -> {
            hideFilterTicks();
            adapter.showFilteredItems("assent");
            favour.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
        });
        against.setOnClickListener(v -> {
            hideFilterTicks();
            adapter.showFilteredItems("dissent");
            against.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
        });

    }

    /**
     * Every row is reset to white and the panel is closed, so after each filter tap only the
     * chosen row is highlighted.
     */
    private void hideFilterTicks() {
        showAll.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        pending.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        favour.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        against.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        filterMenu.setVisibility(View.GONE);
    }

    /**
     * Shows the message centred in a dialog that only its close button can dismiss.
     */
    public void errorshowdialog(String title, String message) {
        Dialog dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.show_error);
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button cancel = (Button) dialog1.findViewById(R.id.button_close_popup);

        TextView disclamor_text = (TextView) dialog1.findViewById(R.id.disclamor_text);
        disclamor_text.setText(message);
        disclamor_text.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> dialog1.dismiss());
        dialog1.show();
    }

    /**
     * Opens the validation dialog and sets isVotesPopupShown. Because the dialog cannot be
     * cancelled, the flag is cleared only by OK, which also resets every count to its allowed
     * value and refreshes the list.
     */
    private void showdialog(String title, String message) {
        isVotesPopupShown = true;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.resolution_setvalue_popup_evoting);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final Button okBtn = (Button) dialog.findViewById(R.id.resolution_confirm_popup_ok);
        final TextView setValue = (TextView) dialog.findViewById(R.id.setvalue);

        setValue.setText(message);

        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            isVotesPopupShown = false;
            for (int i = 0; i < NSDLApplication.resolution_array_list.size(); i++) {
                ResolutionsItem obtainedObjectFromShares = NSDLApplication.resolution_array_list.get(i);
                obtainedObjectFromShares.setVoteCount(obtainedObjectFromShares.getVoteAllow());
            }
            adapter.dataSetUpdated();
        });

        dialog.show();
    }
}
