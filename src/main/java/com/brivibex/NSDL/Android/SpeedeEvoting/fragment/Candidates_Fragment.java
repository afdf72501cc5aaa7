/*
 * Shows the voting screen for one event chosen by evenId and lets the user mark each pending item
 * as assent or dissent, check the vote amounts, and send the ballot to a web service. onAttach and
 * onCreateView set up the helpers and views and fill the header from the event's map in
 * NSDLApplication.avc_even_list, then schedule resolutionList, which fetches the items and
 * attaches an EvotingCandidateAdapter. The adapter and this fragment share
 * NSDLApplication.resolution_array_list, whose per-item voted flag, chosen option and vote count
 * drive every check. Submitting runs checkAllEditTextValue, the count and vacancy checks, a
 * confirmation dialog, submitVotes and then callCastVoteService, which opens Evoting_success on a
 * status of "S".
 */
package com.brivibex.NSDL.Android.SpeedeEvoting.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.Evoting_success;
import com.brivibex.NSDL.Android.SpeedeEvoting.adapter.EvotingCandidateAdapter;
import com.brivibex.NSDL.Android.evoting.util.EvotingParseJsonResponse;
import com.brivibex.NSDL.Android.evoting.util.EvotingWebServices;
import com.brivibex.NSDL.Android.evoting.util.ResolutionsItem;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are disabled while a confirmation or cast request is pending and re-enabled when it fails,
 * is declined or finishes.
 */
public class Candidates_Fragment extends Fragment {
    private View rootView;
    private EvotingWebServices eWebServices;
    /**
     * Read from the "pref_dark" preference, defaulting to true. Both branches in onCreateView
     * inflate the same layout.
     */
    boolean darkMode;
    private ListView resolution_list_holder;
    private Button btn_submit_candidate;
    private TextView tv_companyname;
    /**
     * Maximum number of items that may carry a choice, parsed from the event's "noOfVaccancy"
     * entry. It stays 0 when that entry is empty, so with no vacancy any single selection (1 > 0)
     * is rejected on submit.
     */
    public int vacancy;
    SharedPreferences sp;
    EvotingParseJsonResponse parse;
    ViewUtils viewUtils;
    private Button btn_reset;

    /**
     * Stays null until resolutionList gets a usable response. The reset and select-all handlers
     * test for null before using it.
     */
    EvotingCandidateAdapter adapter;
    private String json = "{'resndtls':[{'resnid':'1','renm':'resolutin 1','redesc':'Lorem ipsum dolor sit amet, in sit ferri alterum mediocrem, nisl animal ut ius. Dolore dolorum percipit vel et, eu eros adhuc vix. At mei timeam expetenda iracundia. Eos ut pericula quaerendum, dicam invidunt elaboraret nam cu, ea fugit detracto delectus ius. Ad eam graeci quaeque, an feugiat torquatos eum. Has modus percipitur in, nemore salutandi expetenda eos eu.','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}, {'resnid':'2','renm':'resolutin 2','redesc':'resolution description 2','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}, {'resnid':'3','renm':'resolutin 3','redesc':'resolution description 3','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}, {'resnid':'4','renm':'resolutin 4','redesc':'resolution description 4','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the fghfgh fghfghf fghfghfg resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to fghgf ty gfhfghfgh fgh the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}]}";
    /**
     * Filled only by parseJson from the inline json text; nothing else in this class reads it.
     */
    private ArrayList<ResolutionsItem> candidateArrayList = new ArrayList<ResolutionsItem>();
    /**
     * Created by showProgressDialog and dismissed later by dissmissProgressDialog.
     */
    private ProgressDialog mProgressDialog;

    // Votes
    double holdings;

    /**
     * Event map whose "evenId" equals evenId. It supplies company, holdings, votesAllowed,
     * noOfVaccancy, recordDate and endDate, and becomes a new empty map when no entry matches.
     */
    HashMap<String, String> selectedMap;

    /**
     * Replaced from the fragment arguments in both initResourceReferences and onCreateView.
     */
    String evenId = "hold";

    // VOTE VALIDATIONS
    boolean isVotesPopupShown = false;
    /**
     * Starts true. checkAllEditTextValue sets it back to true on each call before validating.
     */
    boolean isVotesValid = true;
    /**
     * Set on submit to the number of pending items that carry an assent or dissent choice.
     */
    int currentVoteCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The default shared preferences of the hosting activity.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        darkMode = sp.getBoolean("pref_dark", true);


        if (!darkMode)
            rootView = inflater.inflate(
                    R.layout.activity_evoting_dashboarding,
                    container, false);
        else
            rootView = inflater.inflate(
                    R.layout.activity_evoting_dashboarding,
                    container, false);


        // Binding runs before the fetch so the header and buttons exist when the delayed
        // resolutionList call re-binds them.
        initResourceReferences(rootView);
        loadResolutionList(true);
        // Builds candidateArrayList from the json field. Any JSONException is swallowed inside.
        parseJson();

        // Runs after initResourceReferences, so when the "evenId" key is absent evenId ends up as
        // "test" instead of the "hold" set there. The delayed resolutionList call uses this final
        // value.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String strtext = bundle.getString("evenId", "test");
            evenId = strtext;
        }

        return rootView;

    }

    /**
     * Installs a custom action bar view with its back image hidden and the title turned off. Any
     * exception, such as a host that is not MainActivity, is ignored and leaves the bar as it was.
     */
    private void setNewActionBar() {
        try {
            LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.inflate_action_bar, null);
            ImageView hamburgerIcon = (ImageView) v.findViewById(R.id.header_back_button_imageview);
            hamburgerIcon.setVisibility(View.GONE);
            ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(v);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates the helpers before onCreateView runs. initResourceReferences builds them again.
        viewUtils = new ViewUtils(getActivity());
        eWebServices = new EvotingWebServices(getActivity());
        setNewActionBar();
    }

    /**
     * Binds the views, works out evenId and the matching event map, fills the holdings, company,
     * cutoff and end-date labels, and installs the reset, submit and select-all listeners. It runs
     * once from onCreateView and again after each successful fetch. Each run replaces the earlier
     * listeners, because setOnClickListener keeps only one per view.
     */
    private void initResourceReferences(View v) {
        viewUtils = new ViewUtils(getActivity());
        eWebServices = new EvotingWebServices(getActivity());
        resolution_list_holder = (ListView) v
                .findViewById(R.id.resolution_list_holder);
        btn_submit_candidate = (Button) v
                .findViewById(R.id.btn_submit_candidate);
        btn_reset = (Button) v.findViewById(R.id.btn_reset);
        Button btn_selectall = (Button) v.findViewById(R.id.resolution_mark_all_assent);
        tv_companyname = (TextView) v.findViewById(R.id.tv_companyname);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String strtext = bundle.getString("evenId", "hold");
            evenId = strtext;
        }

        // A fresh empty map, so the labels receive null lookups when no event matches evenId.
        selectedMap = new HashMap<>();

        // The labels and vacancy are set inside the loop, on every pass. After the loop they
        // reflect the last matching event, or the empty map if none has matched yet.
        for (int i = 0; i < NSDLApplication.avc_even_list.size(); i++) {
            HashMap<String, String> map = NSDLApplication.avc_even_list.get(i);
            if (map.get("evenId").equals(evenId)) {
                selectedMap = map;
            }
            // Set Holdings
            ((TextView) v.findViewById(R.id.resolution_holding_tv)).setText(selectedMap.get("votesAllowed"));
            tv_companyname.setText(selectedMap.get("company"));

            // The parse is guarded, so an empty or missing vacancy entry leaves the previous value
            // of vacancy.
            if (!TextUtils.isEmpty(selectedMap.get("noOfVaccancy"))) {
                vacancy = Integer.parseInt(selectedMap.get("noOfVaccancy"));
            }
        }

        // The dates are stored as "dd-MM-yy" and shown as "dd-MMM-yyyy". For example, "05-03-24"
        // is shown as "05-Mar-2024" in an English locale, since SimpleDateFormat places a
        // two-digit year within 80 years before and 20 years after now. On a ParseException the
        // date labels keep whatever text they had.
        String recordDt = selectedMap.get("recordDate");
        String endDate = selectedMap.get("endDate");

        try {

            // Both formatters use the device's default locale, so the month abbreviation follows
            // it.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
            Date date1 = sdf.parse(recordDt);
            String usedCutoffDate = sdf1.format(date1);

            ((TextView) v.findViewById(R.id.candidate_cutoff_date)).setText(usedCutoffDate);

            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd-MM-yy");
            Date date2 = sdf3.parse(endDate);
            endDate = sdf2.format(date2);
            ((TextView) v.findViewById(R.id.candidate_voting_enddate)).setText(endDate);


        } catch (ParseException e) {


        }


        // Reset Button
        btn_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // checkAllEditTextValue runs first and may reset every vote count to its allowed
                // value. Choices are cleared only when every count was valid.
                if(adapter != null && checkAllEditTextValue()) {
                    clearCheckbox();
                }
            }
        });

        btn_submit_candidate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The vote amounts must pass first, and a failure there shows its own dialog. The
                // choice count is then checked against both zero and vacancy.
                if(checkAllEditTextValue())
                {
                    // Counts only items not yet voted. For example, if one of three pending items
                    // is marked assent, this gives 1 and the flow goes on.
                    currentVoteCount = getVoteCount();

                    if (currentVoteCount > 0) {

                        // The total also counts items already voted, because they keep their
                        // assent or dissent option. For example, with vacancy 3, two earlier votes
                        // and two new picks give 4 > 3, so submission is refused.
                        if (getTotalVoteCount() > vacancy) {
                            viewUtils.showdialog("", "You can elect(s) max " + vacancy + " director(s)");
                            return;
                        }

                        // All Vote count is valid
                        if (isVotesValid) {
                            showConfirmationDialog();
                        } else {
                            adapter.dataSetUpdated();

                            // Focus on the invalid item.
                            int totalItems = NSDLApplication.resolution_array_list.size();
                            for (int k = 0; k < totalItems; k++) {
                                if (NSDLApplication.resolution_array_list.get(k).getFocus()) {
                                    resolution_list_holder.setSelection(k);
                                }
                            }

                            viewUtils.showdialog("", "Holding to cast vote should less than or equal to " + selectedMap.get("holdings") + " and should be greater than 0.");
                            return;
                        }
                    } else {
                        viewUtils.showdialog("", "Please select atleast one candidate");
                        return;
                    }
                }

            }
        });

        btn_selectall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same validation gate as reset, then the adapter marks every row with "assent".
                if(adapter != null && checkAllEditTextValue()) {
                    adapter.markAllCheckBox("assent");
                }
            }
        });


    }

    /**
     * For each visible row it disables the row's checkbox when at least one item in the list is
     * still pending. Only rows currently attached to the ListView are touched.
     */
    private void disableclick() {
        for (int i = 0; i < resolution_list_holder.getChildCount(); i++) {

            CheckBox cb = (CheckBox) resolution_list_holder.getChildAt(i).findViewById(R.id.candidate_button);
            for (int j = 0; j < NSDLApplication.resolution_array_list.size(); j++) {

                if (!NSDLApplication.resolution_array_list.get(j).getVoted()) {
                    cb.setClickable(false);
                    cb.setEnabled(false);

                }

            }

        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Reverses disableclick under the same condition: a visible row's checkbox is re-enabled when
     * any item is still pending.
     */
    private void enableclick() {
        for (int i = 0; i < resolution_list_holder.getChildCount(); i++) {

            CheckBox cb = (CheckBox) resolution_list_holder.getChildAt(i).findViewById(R.id.candidate_button);
            for (int j = 0; j < NSDLApplication.resolution_array_list.size(); j++) {

                if (!NSDLApplication.resolution_array_list.get(j).getVoted()) {
                    cb.setClickable(true);
                    cb.setEnabled(true);

                }

            }

        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Unchecks every visible row's checkbox, sets each pending item's option to "none" and passes
     * it to adapter.sba, then refreshes the adapter with the whole list. Items already voted keep
     * their option.
     */
    public void clearCheckbox() {
        int totalEvents = NSDLApplication.resolution_array_list.size();

        for (int i = 0; i < resolution_list_holder.getChildCount(); i++) {


            CheckBox cb = (CheckBox) resolution_list_holder.getChildAt(i).findViewById(R.id.candidate_button);
            cb.setChecked(false);
            for (int j = 0; j < NSDLApplication.resolution_array_list.size(); j++){

                if (!NSDLApplication.resolution_array_list.get(j).getVoted()) {
                    // Uses "none" because getVoteCount and submitVotes treat only "assent" and
                    // "dissent" as choices.
                    NSDLApplication.resolution_array_list.get(j).setVotedOption("none");
                    adapter.sba(j,NSDLApplication.resolution_array_list);

                }

            }


        }
        // Called after the loop so the adapter redraws from the updated list as well as the
        // visible checkboxes.
        adapter.refreshEvents(NSDLApplication.resolution_array_list);
    }
    // CONFIRM BUTTON
    private void showConfirmationDialog() {
        // The dialog can't be cancelled by back or an outside touch, so the only way out is Yes or
        // No, and each path re-enables the rows later.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);

        Button btnyes = (Button) dialog.findViewById(R.id.btnyes);
        Button btnno = (Button) dialog.findViewById(R.id.btnNo);
        // Rows are locked while the dialog is open. No re-enables them, and Yes leaves them locked
        // until the cast finishes or fails.
        disableclick();
        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissed before submitting so the dialog is gone when the network check or
                // progress dialog appears.
                submitVotes();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Declining puts the rows back in their editable state.
                enableclick();
            }
        });
        dialog.show();
    }

    private boolean doAllVotesAreValid() {
        int totalAvc = NSDLApplication.resolution_array_list.size();
        boolean allValid = true;

        // Check if Individual Holding Is valid
        int focusSetCount = 0;  // To set focus only once.
        for (int i = 0; i < totalAvc; i++) {
            ResolutionsItem res = NSDLApplication.resolution_array_list.get(i);
            res.setFocus(false);
            if (res.getVoteCount().equals("")) {

                res.setVoteValid(false);
                allValid = false;

                continue;
            }

            double voteToCast = Double.parseDouble(res.getVoteCount());

            if (voteToCast <= 9999)
                allValid = true;
            else {

                if (voteToCast <= 0 || voteToCast > 250) {

                    res.setVoteValid(false);

                    if (focusSetCount == 0) {
                        res.setFocus(true);
                        focusSetCount++;
                    }
                    allValid = false;
                } else {
                    res.setVoteValid(true);
                    continue;
                }

            }
        }

        return allValid;
    }

    // Count pending items marked assent or dissent.
    private int getVoteCount() {
        // Items already voted are skipped, so the count reflects only the choices this submission
        // would send.
        int totalCount = 0;
        int totalAvc = NSDLApplication.resolution_array_list.size();
        for (int i = 0; i < totalAvc; i++) {
            ResolutionsItem res = NSDLApplication.resolution_array_list
                    .get(i);
            if(!res.getVoted()) {

                if (res.getVotedOption().equals("assent") || res.getVotedOption().equals("dissent"))
                    totalCount++;
            }
        }

        return totalCount;
    }

    /**
     * Checks every item's vote count against its allowed value and returns true only when each is
     * present, above 0 and at most that value. On any failure, every item's count is reset to its
     * allowed value. For example, an allowed value of "100" with "150" entered gives false, and
     * the count becomes "100".
     */
    public boolean checkAllEditTextValue(){
            int totalAvc = NSDLApplication.resolution_array_list.size();
            // Reset on each call, so one failure marks the whole pass invalid even when other
            // items are fine.
            isVotesValid = true;
            if(NSDLApplication.resolution_array_list.equals("")){
                return isVotesValid;
            }else {
                for (int i = 0; i < totalAvc; i++) {
                    ResolutionsItem res = NSDLApplication.resolution_array_list.get(i);
                    res.setFocus(false);
                    // Each failing item shows its own dialog, so several invalid items can raise
                    // several dialogs in one pass.
                    if (res.getVoteCount().equals("") && !isVotesPopupShown) {
                        isVotesValid = false;
                        viewUtils.showdialog("", "Holding to cast vote is required. Your holding for all resolutions has been reset.");
                        continue;
                    } else if (!isVotesPopupShown) {
                        // Non-numeric text makes Double.parseDouble throw NumberFormatException.
                        // Nothing here catches it, so it reaches the click handler.
                        double futureVoteCount = Double.parseDouble(res.getVoteCount());
                        double currentHoldings = Double.parseDouble(res.getVoteAllow());

                        if (futureVoteCount <= 0){
                            isVotesValid = false;
                            viewUtils.showdialog("", "Holding to cast vote should be greater than 0.00 and should be less than or equal to " + res.getVoteAllow() + ". Your holding for all resolutions has been reset.");
                            continue;
                        } else if(futureVoteCount > currentHoldings && !isVotesPopupShown){
                            isVotesValid = false;
                            viewUtils.showdialog("", "Holding to cast vote should be less than or equal to " + res.getVoteAllow() + ". Your holding for all resolutions has been reset.");
                            continue;
                        }
                    }
                }

                // The reset writes back the allowed value for every item, not only the failing
                // ones, which matches the wording of the dialogs.
                if(!isVotesValid){
                    for (int i = 0; i < totalAvc; i++) {
                        ResolutionsItem res = NSDLApplication.resolution_array_list.get(i);
                        res.setVoteCount(res.getVoteAllow());
                    }
                }

            }
            return isVotesValid;
        }

    /**
     * Unlike getVoteCount, this counts assent and dissent items whether or not they were already
     * voted. It is used for the vacancy limit and for the count passed to Evoting_success.
     */
    private int getTotalVoteCount() {
        int totalCount = 0;
        int totalAvc = NSDLApplication.resolution_array_list.size();
        for (int i = 0; i < totalAvc; i++) {
            ResolutionsItem res = NSDLApplication.resolution_array_list
                    .get(i);
            if (res.getVotedOption().equals("assent") || res.getVotedOption().equals("dissent"))
                totalCount++;
        }

        return totalCount;
    }

    /**
     * With a network, the fetch is posted 1000 ms later on the current thread's looper, which is
     * the main thread when called from onCreateView. Without one, it schedules the progress
     * dialog's dismissal and shows the connection error.
     */
    private void loadResolutionList(boolean isRefresh) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {


            // The delay gives onCreateView time to return and the view to attach before
            // resolutionList re-binds and fills it.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    resolutionList();

                }
            }, 1000);
        } else {
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }
    }

    /**
     * Collects the login ids, finds the event map, reads holdings, calls the list service and, on
     * a normal reply, parses it, re-binds the views and attaches a new adapter over
     * NSDLApplication.resolution_array_list. The two fixed reply strings produce user dialogs, and
     * every exception path ends in the finally block.
     */
    public void resolutionList() {
        try {

            String userId = "", clientId = "",dpId = "";
            // Each entry overwrites the ids, so the last login map wins. With an empty list all
            // three stay "".
            Iterator<HashMap> it2 = NSDLApplication.loginList.iterator();

            while (it2.hasNext()) {
                HashMap map = (HashMap) it2.next();
                clientId = (String) map.get("clientId");
                userId = (String) map.get("userId");
                dpId = (String) map.get("dpId");
            }



            // The event map is looked up again here because evenId may have changed since
            // initResourceReferences last ran.
            selectedMap = new HashMap<>();

            for (int i = 0; i < NSDLApplication.avc_even_list.size(); i++) {
                HashMap<String, String> map = NSDLApplication.avc_even_list.get(i);
                if (map.get("evenId").equals(evenId)) {
                    selectedMap = map;
                }
            }

            // A missing "holdings" entry makes parseDouble throw, and the catch-all below swallows
            // it before the service call.
            holdings = Double.parseDouble(selectedMap.get("holdings"));

            // The service call declares interruption, execution and timeout exceptions, which the
            // catch blocks below handle.
            String serviceResult = eWebServices.resolutionListSeviceCall(userId,dpId,clientId,evenId);
            if (serviceResult.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
            } else if (serviceResult
                    .equalsIgnoreCase("Service Temporarily Unavailable")) {

                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");

            } else {


                // Both the holdings and votesAllowed values of the event are passed to the parser
                // along with the raw reply.
                parse = new EvotingParseJsonResponse();
                parse.parseResolutionListJsonResponse(serviceResult, selectedMap.get("holdings"), selectedMap.get("votesAllowed"));

                // Re-binding refreshes the header and re-installs the button listeners before the
                // adapter is set.
                initResourceReferences(rootView);

                adapter = new EvotingCandidateAdapter(getActivity(),
                        NSDLApplication.resolution_array_list, this);
                resolution_list_holder.setAdapter(adapter);
            }

        } catch (InterruptedException e) {

        } catch (ExecutionException e) {


        } catch (TimeoutException e) {


            dissmissProgressDialog();
        } catch (Exception e) {

        } finally {

            // Runs on every path, so the delayed dismissal is scheduled even after an exception
            // was swallowed.
            dissmissProgressDialog();
        }

    }

    /**
     * Builds the ballot as {"evid": evenId, "resolution_dtl": [ {resid, votes, opid}, ... ]}, then
     * hands it to callCastVoteService only after a network check reports success. For example,
     * with one pending assent item and one pending item set to "none", the array holds a single
     * entry with opid "1".
     */
    private void submitVotes() {
        int total = NSDLApplication.resolution_array_list.size();

        try {

            final JSONArray resreferdtlsArray;
            final JSONObject rootObject;

            rootObject = new JSONObject();
            // For generic attributes
            rootObject.put("evid", evenId);

            resreferdtlsArray = new JSONArray();

            // The array is attached before it is filled. The root keeps that same array object, so
            // the entries added below appear in the sent JSON.
            rootObject.put("resolution_dtl", resreferdtlsArray);

            for (int i = 0; i < total; i++) {

                JSONObject dataObj = new JSONObject();
                ResolutionsItem item = NSDLApplication.resolution_array_list
                        .get(i);
                dataObj.put("resid", item.getResolutionId());
                dataObj.put("votes", item.getVoteCount());

                // Only pending items with a choice are added, with "1" for assent and "2" for
                // dissent. Items already voted or set to "none" are built but never put into the
                // array.
                if(!item.getVoted()){
                    if (item.getVotedOption().equals("assent")) {
                        dataObj.put("opid", "1");
                        resreferdtlsArray.put(dataObj);
                    } else if (item.getVotedOption().equals("dissent")) {
                        dataObj.put("opid", "2");
                        resreferdtlsArray.put(dataObj);
                    }
                }

            }

            // A message with what equal to 1 goes on to cast the vote. Any other value shows the
            // network error and unlocks the rows.
            Handler networkCheckHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {

                        case 1:

                            callCastVoteService(rootObject);
                            break;

                        default:
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                            enableclick();
                            break;
                    }
                }

            };

            // The handler gets its message from ViewUtils after the check. The 2000 passed here is
            // handed to that check.
            viewUtils.isNetworkAvailable(networkCheckHandler, 2000);
        } catch (JSONException e) {
            // On this path only the dialog is shown. The rows locked by showConfirmationDialog are
            // not unlocked here.
            viewUtils.showdialog("", "Problem in creating JSON!");
        }

    }

    /**
     * Sends the ballot with the same last-login ids as resolutionList. It maps the timeout,
     * unavailable and over-limit replies to dialogs that unlock the rows, and otherwise parses a
     * status: "S" means success, anything else resets all choices and shows an error. Each
     * exception path shows a message and unlocks the rows, and the finally block schedules the
     * progress dismissal.
     */
    private void callCastVoteService(JSONObject jsonObj) {
        try {

            // Shown before the blocking call and always dismissed by the finally block after a
            // delay.
            showProgressDialog();

            String clientId = "",userId = "",dpId = "";
            Iterator<HashMap> it2 = NSDLApplication.loginList.iterator();

            while (it2.hasNext()) {
                HashMap map = (HashMap) it2.next();
                clientId = (String) map.get("clientId");
                userId = (String) map.get("userId");
                dpId = (String) map.get("dpId");
            }

            // The reply is checked for two exact strings, ignoring case, before any parsing.
            String serviceResult = eWebServices.castVoteServiceCall(userId, dpId, clientId,evenId,jsonObj);
            if (serviceResult.equalsIgnoreCase("Socket time out")) {

                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                enableclick();
            } else if (serviceResult
                    .equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                enableclick();
            } else {

                // Matched by a case-insensitive substring, because this message is embedded in a
                // longer reply rather than being the whole reply.
                if (serviceResult.toLowerCase().contains("Number of Votes can not be greater than votesAllowed".toLowerCase())) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Number of Votes can not be greater than votes allowed.");
                    enableclick();
                } else {

                    EvotingParseJsonResponse jsonParse = new EvotingParseJsonResponse();
                    ServiceResultStatus result = jsonParse.parseCastVoteResponse(serviceResult);
                    // The success popup is shown first. It reads getTotalVoteCount before the loop
                    // below marks items voted, and that count is the same either way because it
                    // ignores the voted flag.
                    if (result.getStatus().equals("S")) {
                        showSuccessfulPopup();

                        // Set the disabled status for the current voted values.
                        for (int i = 0; i < NSDLApplication.resolution_array_list.size(); i++) {
                            ResolutionsItem res = NSDLApplication.resolution_array_list.get(i);
                            // Only items with a choice become voted. Items left as "none" stay
                            // editable for a later submission.
                            switch (res.getVotedOption()) {
                                case "assent":
                                    res.setVoted(true);

                                    break;
                                case "dissent":
                                    res.setVoted(true);

                                    break;
                            }
                        }

                        // Refreshes the rows so the newly voted items are drawn in their voted
                        // state.
                        adapter.dataSetUpdated();
                    } else {

                        // A failed status clears every choice through the adapter before the error
                        // dialog moves the user away.
                        adapter.markAllCheckBox("none");
                        errorshowdialog("", result.getMessage());

                    }

                }

            }

        } catch (InterruptedException e) {
            viewUtils.showdialog("", "Unable to cast vote. Please try again.");
            enableclick();
        } catch (ExecutionException e) {
            viewUtils.showdialog("", "Unable to cast vote. Please try again.");
            enableclick();
        } catch (TimeoutException e) {
            dissmissProgressDialog();
            viewUtils.showdialog("", "The request timed out.");
            enableclick();
        } catch (Exception e) {
            viewUtils.showdialog("", "Unable to cast vote. Please try again.");
            enableclick();
        } finally {

            dissmissProgressDialog();
        }
    }

    /**
     * Non-cancellable dialog that shows msg centred. The title argument is not displayed.
     */
    public void errorshowdialog(String title, String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);

        Button btnpopupclose = (Button) dialog
                .findViewById(R.id.button_close_popup);

        TextView textView = (TextView) dialog.findViewById(R.id.disclamor_text);
        textView.setText(msg);
        textView.setGravity(Gravity.CENTER);


        btnpopupclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((MainActivity)getActivity()). gotoscreen(new ActiveVotingCycle_Fragment());
                dialog.dismiss();


            }
        });


        dialog.show();

    }
    /**
     * Schedules the progress dismissal, opens Evoting_success with the total choice count and
     * "isfromcandidate" set to true, and unlocks the rows 2000 ms later.
     */
    private void showSuccessfulPopup() {

        dissmissProgressDialog();
        Bundle bundle = new Bundle();
        // For example, two earlier votes plus one new assent pass 3 under the key
        // "getTotalVoteCount".
        bundle.putInt("getTotalVoteCount", getTotalVoteCount());
        bundle.putBoolean("isfromcandidate", true);


        Intent intent = new Intent(getActivity(), Evoting_success.class);
        intent.putExtras(bundle);
        startActivity(intent);



        // The delayed unlock runs on the main looper, even after Evoting_success has started on
        // top.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                enableclick();
            }
        }, 2000);
    }

    /**
     * Reads the array under "resarr" and turns each entry into a ResolutionsItem marked not voted,
     * with its option list as maps keyed vtopid, optionName, votesCast, voterCount and optionDesc.
     * A JSONException stops the loop and is swallowed, so candidateArrayList keeps only the items
     * added before it.
     */
    private void parseJson() {
        try {
            JSONObject obj = new JSONObject(json);

            // getJSONArray throws JSONException when the key is absent, so nothing is added in
            // that case.
            JSONArray resreferarr = obj.getJSONArray("resarr");
            for (int i = 0; i < resreferarr.length(); i++) {
                JSONObject resrefer = resreferarr.getJSONObject(i);

                ResolutionsItem item = new ResolutionsItem();
                item.setResolutionId(resrefer.getString("resnid"));
                item.setResolutionName(resrefer.getString("renm"));
                item.setResolutionDesc(resrefer.getString("redesc"));
                item.setOptionFlag(resrefer.getString("opflg"));
                item.setResolutionFileName(resrefer.getString("resnfil"));
                item.setVoteCasted(resrefer.getString("vtcst"));
                item.setVoteCastedOptionId(resrefer.getString("vtopid"));
                item.setVoteCastStatus(resrefer.getString("vtst"));
                item.setVoted(false);

                // Each item's options are read from its own "optarr" array, with a new map per
                // option.
                JSONArray optioninfoarr = resrefer.getJSONArray("optarr");

                ArrayList<HashMap<String, String>> optionList = new ArrayList<HashMap<String, String>>();

                for (int j = 0; j < optioninfoarr.length(); j++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject optioninfo = optioninfoarr.getJSONObject(j);
                    map.put("vtopid", optioninfo.getString("optid"));
                    map.put("optionName", optioninfo.getString("optnm"));
                    map.put("votesCast", optioninfo.getString("optvt"));
                    map.put("voterCount", optioninfo.getString("optvtcnt"));
                    map.put("optionDesc", optioninfo.getString("optdesc"));

                    optionList.add(map);
                }
                item.setOptionList(optionList);

                // Items are added only after all their options parsed, so a failure partway
                // through an item leaves that item out.
                candidateArrayList.add(item);
            }

        } catch (JSONException e) {
             }
    }

    /**
     * ProgressDialog.show already displays the dialog. Its content is then swapped for
     * progressbar_layout with a transparent, full-screen window. Any exception, such as a detached
     * activity, is ignored and leaves mProgressDialog as it was.
     */
    private void showProgressDialog() {
        try {
            mProgressDialog = ProgressDialog.show(getActivity(), "Please wait",
                    "Connecting to server");
            mProgressDialog.setContentView(R.layout.progressbar_layout);
            mProgressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            mProgressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Dismissal waits 1000 ms on the current looper and checks for null and isShowing. Calling it
     * several times, or before any dialog exists, dismisses at most once and otherwise does
     * nothing.
     */
    private void dissmissProgressDialog() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        }, 1000);
    }
}
