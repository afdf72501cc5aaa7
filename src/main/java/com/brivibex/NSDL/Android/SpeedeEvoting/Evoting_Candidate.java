/*
 * Shows the candidate list for one e-voting event and submits the user's picks. onCreate wires the
 * views and looks up the event's details, then a background call scheduled one second later
 * fetches and parses the list. Every check and the submit payload read the shared
 * NSDLApplication.resolution_array_list. On submit, counts are first checked against each item's
 * allowed votes, then the number of assent/dissent picks against vacancy, then counts against
 * holdings. Only then does a confirmation dialog lead to the JSON build, a network check and the
 * cast-vote call, whose progress dialog is always dismissed after a one-second delay.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Adapters.EvotingCandidateAdapter;
import com.brivibex.NSDL.Android.Utils.EvotingParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.EvotingWebServices;
import com.brivibex.NSDL.Android.Models.ResolutionsItem;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.Util;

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
 * Fields below are shared between the submit path and the background fetch, whose worker replaces
 * selectedMap and sets holdings.
 */
public class Evoting_Candidate extends AppCompatActivity {
    private EvotingWebServices eWebServices;
    private ProgressDialog mProgressDialog;
    /**
     * Inline sample payload read only by parseJson; org.json accepts its single-quoted strings and
     * keys.
     */
    private String json = "{'resndtls':[{'resnid':'1','renm':'resolutin 1','redesc':'Lorem ipsum dolor sit amet, in sit ferri alterum mediocrem, nisl animal ut ius. Dolore dolorum percipit vel et, eu eros adhuc vix. At mei timeam expetenda iracundia. Eos ut pericula quaerendum, dicam invidunt elaboraret nam cu, ea fugit detracto delectus ius. Ad eam graeci quaeque, an feugiat torquatos eum. Has modus percipitur in, nemore salutandi expetenda eos eu.','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}, {'resnid':'2','renm':'resolutin 2','redesc':'resolution description 2','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}, {'resnid':'3','renm':'resolutin 3','redesc':'resolution description 3','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}, {'resnid':'4','renm':'resolutin 4','redesc':'resolution description 4','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[{'optid':'1','optnm':'I/We assent to the fghfgh fghfghf fghfghfg resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, {'optid':'2','optnm':'I/We dissent to fghgf ty gfhfghfgh fgh the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}]}]}";
    private ListView resolution_list_holder;
    /**
     * parseJson appends to this list, while validation and submit read
     * NSDLApplication.resolution_array_list instead.
     */
    private ArrayList<ResolutionsItem> candidateArrayList = new ArrayList<ResolutionsItem>();
    EvotingParseJsonResponse parse;
    EvotingCandidateAdapter adapter;
    private Button btn_submit_candidate;
    /**
     * Details of the event whose "evenId" matches evenId, read for the keys votesAllowed,
     * recordDate, endDate and holdings; when several entries match, the last one in avc_even_list
     * wins, and when none match it stays an empty map.
     */
    HashMap<String, String> selectedMap;
    /**
     * Highest count allowed per item, parsed from selectedMap's "holdings" by the fetch's worker;
     * it stays 0 until then.
     */
    double holdings;
    /**
     * Event id used for the event lookup and for both service calls; replaced from the intent
     * extras when a bundle is present.
     */
    String evenId ="hold";
    /**
     * While false, checkAllEditTextValue checks every count; when true, no item can fail that
     * check.
     */
    boolean isVotesPopupShown=false;
/**
 * Most assent/dissent selections allowed across all items, already-voted ones included; with 3, a
 * fourth selection makes submit show the limit message.
 */
public int vacancy=3;
     /**
      * Selections on items not yet voted, recorded on each submit click; submit goes on only when
      * this is above 0.
      */
     int currentVoteCount;
    ViewUtils viewUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evoting_dashboarding);
        getSupportActionBar().hide();
        // Reads evenId from the intent (default "hold") and looks up the event before the fetch is
        // scheduled.
        initResourceReferences();
        // The fetch runs one second later, so the evenId value set a few lines below is the one
        // its worker sends.
        loadResolutionList(true);
        parseJson();
        // A bundle without "evenId" sets evenId to "test" here, after initResourceReferences has
        // already done its lookup with "hold".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            evenId = bundle.getString("evenId","test");



    }


    /**
     * Runs from onCreate and again after each parsed list response, so each run rebuilds the
     * helpers, repeats the event lookup and re-attaches the submit listener.
     */
    private void initResourceReferences(){
                viewUtils = new ViewUtils(this);
        eWebServices = new EvotingWebServices(this);

        resolution_list_holder = (ListView) findViewById(R.id.resolution_list_holder);
        btn_submit_candidate = (Button)findViewById(R.id.btn_submit_candidate);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            evenId = bundle.getString("evenId","hold");

        selectedMap = new HashMap<String, String>();

        // There is no break, so a later matching entry replaces an earlier one.
        for (int j = 0; j < NSDLApplication.avc_even_list.size(); j++) {
            HashMap<String, String> eventDetailsMap = NSDLApplication.avc_even_list.get(j);
            if (eventDetailsMap.get("evenId").equals(evenId))
                selectedMap = eventDetailsMap;

            // The text is set on every pass, so what stays shown is selectedMap's votesAllowed
            // after the last entry has been checked.
            TextView allowed_voting_tv = (TextView) findViewById(R.id.resolution_holding_tv);
            allowed_voting_tv.setText(selectedMap.get("votesAllowed"));
        }

        String recordDate = selectedMap.get("recordDate");
        String endDate = selectedMap.get("endDate");

        try {
            // Converts, for example, "05-03-21" to "05-Mar-2021"; the month abbreviation follows
            // the default locale, and a two-digit year is placed within the century around the
            // current date.
            SimpleDateFormat from = new SimpleDateFormat("dd-MM-yy");
            SimpleDateFormat to = new SimpleDateFormat("dd-MMM-yyyy");


            Date roughDate = from.parse(recordDate);
            String formattedDate = to.format(roughDate);

            TextView eventRecordDatee = (TextView) findViewById(R.id.candidate_cutoff_date);
            eventRecordDatee.setText(formattedDate);
            // If only the end date fails to parse, the record date above stays set; a
            // ParseException is swallowed and leaves the layout's own text.
            Date endingDate = from.parse(endDate);
            TextView endDatee = (TextView) findViewById(R.id.candidate_voting_enddate);
            endDatee.setText(to.format(endingDate));

        }catch (ParseException e){

        }

        btn_submit_candidate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A false result has already reset every count to its allowed votes, and no
                // message is shown.
                if(checkAllEditTextValue()){
                    currentVoteCount = getVoteCount();
                    // Zero new selections goes straight to the 'select at least one candidate'
                    // message.
                    if(currentVoteCount >0 ) {
                        // Counts already-voted items too: with vacancy 3, one earlier vote plus
                        // three new picks gives 4 and is refused.
                        if(getTotalVoteCount() >  vacancy ) {
                            viewUtils.showdialog("", "You can elect(s) max "+vacancy +" director(s)");

                        }
                        else if (doAllVotesAreValid()) {
                        showConfirmationDialog();
                    }
                    else {
                            // The adapter is refreshed only when it has been set, so the invalid
                            // marks can show in the list.
                            if (adapter != null)
                                adapter.dataSetUpdated();
                        int length_ = NSDLApplication.resolution_array_list.size();
                        // Scrolls to the item that doAllVotesAreValid focused; it focuses at most
                        // one, so only that selection applies.
                        for(int i=0;i<length_;i++){
                            ResolutionsItem resolutionsItem = NSDLApplication.resolution_array_list.get(i);
                            if(resolutionsItem.getFocus()){
                            resolution_list_holder.setSelection(i);
                            }
                        }


                            viewUtils.showdialog("", "Holding to cast vote should less than or equal to "+selectedMap.get("holdings")+" and should be greater than 0.");

                    }}
                    else {
                                viewUtils.showdialog("", "Please select atleast one candidate");

                    }
                }

            }
        });
    }

    /**
     * Non-cancelable, untitled dialog: Yes closes it and submits, No only closes it.
     */
    private void showConfirmationDialog() {

        final Dialog alertDialog;
        alertDialog = new Dialog(Evoting_Candidate.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnyes = (Button) alertDialog.findViewById(R.id.btnyes);
        Button btnNo = (Button) alertDialog.findViewById(R.id.btnNo);
        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before submitVotes starts the network check and can show
                // its own dialogs.
                alertDialog.dismiss();
                submitVotes();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * A blank count is invalid but gets no focus. A count is valid only within (0, holdings]: with
     * holdings 250, 250 passes, 250.5 and 0 fail. Only the first out-of-range item gets focus, because focus is
     * cleared on all items first. A non-numeric count makes Double.parseDouble throw
     * NumberFormatException.
     */
    private boolean doAllVotesAreValid() {
        boolean votesAllValid = true;
        boolean isfocused=false;

        int length = NSDLApplication.resolution_array_list.size();
        for (int i = 0; i < length; i++) {
            ResolutionsItem resolutionsItem = NSDLApplication.resolution_array_list.get(i);
            resolutionsItem.setFocus(false);
            if (resolutionsItem.getVoteCount().equals("")) {
                resolutionsItem.setVoteValid(false);
                votesAllValid = false;

            }else{
            // holdings is 0 until the fetch's worker parses it, so until then every nonblank count
            // fails the range test below.
            double voteCount = Double.parseDouble(resolutionsItem.getVoteCount());
            if (voteCount <= 0 ||voteCount > holdings ) {
                resolutionsItem.setVoteValid(false);
                votesAllValid = false;
                if(isfocused==false) {
                    isfocused = true;
                    resolutionsItem.setFocus(true);
                }
            } else {
                resolutionsItem.setVoteValid(true);
            }
        }}
        return votesAllValid;
    }

    // counts items not yet voted that have an assent or dissent selection
    private int getVoteCount() {
        int length = NSDLApplication.resolution_array_list.size();
        int couter=0;

        for (int i = 0; i < length; i++) {
            ResolutionsItem resolutionsItem = NSDLApplication.resolution_array_list.get(i);
            if(!resolutionsItem.getVoted())
            {
                String votedOption = resolutionsItem.getVotedOption();
                // Only the exact lowercase strings "assent" and "dissent" count; any other value
                // counts as no selection.
                if (votedOption.equals("assent") || votedOption.equals("dissent"))
                {
                    couter++;
                }
            }
        }
        return couter;
    }

    /*
        checks that no vote count is blank or out of range; if any is, every item's vote count is reset to its allowed votes
     */
    public boolean checkAllEditTextValue() {

        // Stays true only if every item passes the checks below.
        boolean editTextEmpty = true;
        int length = NSDLApplication.resolution_array_list.size();
        if (!NSDLApplication.resolution_array_list.equals("")) {

            for (int i = 0; i < length; i++) {
                ResolutionsItem resolutionsItem = NSDLApplication.resolution_array_list.get(i);
                // Also clears each item's focus, so a scroll or a later check drops any focus set
                // by doAllVotesAreValid.
                resolutionsItem.setFocus(false);
                if (resolutionsItem.getVoteCount().equals("") ) {
                    // While the popup flag is set, a blank count does not fail.
                    if(!isVotesPopupShown)
                        editTextEmpty = false;
                }
               else if(!isVotesPopupShown) {
                    double voteCount = Double.parseDouble(resolutionsItem.getVoteCount());
                    double voteAllow = Double.parseDouble(resolutionsItem.getVoteAllow());
                    // The bound here is the item's own allowed votes, not holdings: with voteAllow
                    // 100, a count of 100 passes and 150 or 0 fails; a non-numeric value makes
                    // parseDouble throw.
                    if (voteCount <= 0 ||
                            (voteCount > voteAllow  )
                            ) {
                    editTextEmpty = false;

                    }
                }
            }
            if (editTextEmpty == false) {
                for (int j = 0; j < length; j++) {
                    ResolutionsItem resolutionsItem1 = NSDLApplication.resolution_array_list.get(j);
                    // Each item gets its own allowed votes: counts "150" and "20" with allowed
                    // "100" and "40" become "100" and "40".
                    resolutionsItem1.setVoteCount(resolutionsItem1.getVoteAllow());
                }
            }
        }
        return editTextEmpty;
    }

    /**
     * Counts assent/dissent selections on every item, voted or not, unlike getVoteCount, so the
     * vacancy limit covers earlier votes.
     */
    private int getTotalVoteCount() {
        int length = NSDLApplication.resolution_array_list.size();
        int counter=0;

        for (int i = 0; i < length; i++) {
            ResolutionsItem resolutionsItem = NSDLApplication.resolution_array_list.get(i);
            String votedOption = resolutionsItem.getVotedOption();
            if (votedOption.equals("assent") || votedOption.equals("dissent")) {
                counter++;
            }
        }
        return counter;

    }

    /*
        check if network is available or not
        if available then load resolution list
     */
    private void loadResolutionList(boolean showProgress) {
        // Offline, no fetch is scheduled, the list stays as it was and the network error dialog
        // shows.
        if (NetworkUtil.isNetworkAvailable(Evoting_Candidate.this)) {
            // The fetch starts after a 1000 ms delay; resolutionList sends it from a worker thread.
            new Handler().postDelayed(new Runnable() {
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
     * The first lambda gathers login ids and the event's holdings and calls the list service; the
     * second receives its reply or failure, handles the marker replies, parses the list and
     * attaches the scroll listener.
     */
    public void resolutionList() {


        Util.inBackground(Evoting_Candidate.this, () -> {

            Iterator it = NSDLApplication.loginList.iterator();
            String clid = "";
            String uid = "";
            String demid = "";
            // Each entry overwrites the ids, so the last login entry supplies clid, uid and demid;
            // with an empty list all three stay empty strings.
            while (it.hasNext()) {
                HashMap map = (HashMap) it.next();
                clid = (String) map.get("clientId");
                uid = (String) map.get("userId");
                demid = (String) map.get("dpId");
            }

            // Repeats the event lookup from initResourceReferences, replacing selectedMap inside
            // the worker.
            selectedMap = new HashMap<String, String>();

            for (int j = 0; j < NSDLApplication.avc_even_list.size(); j++) {
                HashMap<String, String> eventDetailsMap = NSDLApplication.avc_even_list.get(j);
                if (eventDetailsMap.get("evenId").equals(evenId))
                    selectedMap = eventDetailsMap;
            }
            String maxHoldings = selectedMap.get("holdings");
            // A missing "holdings" value makes parseDouble throw before the service is called.
            holdings = Double.parseDouble(maxHoldings);

                return eWebServices.resolutionListSeviceCall(
                        uid, demid, clid, evenId);
        }, (reply, failure) -> {
        try {
                // Rethrowing the worker's failure routes it into the catch blocks below.
                if (failure != null) throw failure;
                String resolutionList = reply;

                // These two reply texts are treated as error markers and matched ignoring case;
                // any other reply is parsed as the list.
                if (resolutionList.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                } else if (resolutionList.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else {


                    parse = new EvotingParseJsonResponse();
                     // Parses the reply with the event's holdings and votesAllowed strings.
                     parse.parseResolutionListJsonResponse(resolutionList, selectedMap.get("holdings"), selectedMap.get("votesAllowed"));
                    // Re-runs setup so the event lookup, date fields and submit listener are
                    // refreshed after parsing.
                    initResourceReferences();

                    resolution_list_holder.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                                // Any scroll-state change re-checks counts, resetting every one to
                                // its allowed votes if any is blank or out of range, then hides
                                // the keyboard.
                                checkAllEditTextValue();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                View activityView=getCurrentFocus();
                                if(activityView != null)
                                {
                                    imm.hideSoftInputFromWindow(activityView.getWindowToken(),0);
                                }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        }
                    });
                }
            } catch(InterruptedException e){
            } catch(ExecutionException e){
            } catch(TimeoutException e){
                dissmissProgressDialog();
            } catch(Exception e){
            }finally{
                // Every path, including swallowed exceptions, ends with a delayed dismiss.
                dissmissProgressDialog();
            }
        });
        }

    /*
        build the votes JSON and submit it if network is available
     */

    private void submitVotes() {
        int length = NSDLApplication.resolution_array_list.size();
        try {

            final JSONObject rootObject = new JSONObject();
            // Payload shape: {"evid": evenId, "resolution_dtl": [{"resid", "votes", "opid"},
            // ...]}, where votes is the item's count string.
            rootObject.put("evid", evenId);
            JSONArray resolution_dtl = new JSONArray();
            rootObject.put("resolution_dtl", resolution_dtl);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = new JSONObject();
                ResolutionsItem resolutionsItem = NSDLApplication.resolution_array_list.get(i);
                String resid = resolutionsItem.getResolutionId();
                jsonObject1.put("resid", resid);
                String votes = resolutionsItem.getVoteCount();
                jsonObject1.put("votes", votes);
                // Items already voted, or with no assent/dissent pick, are left out: picks A
                // assent, B dissent and C none give two entries, with opid "1" and "2".
                if(!resolutionsItem.getVoted()) {
                    String votedOption = resolutionsItem.getVotedOption();
                    if (votedOption.equals("assent")) {
                        String opid = "1";
                        jsonObject1.put("opid", opid);
                        resolution_dtl.put(jsonObject1);
                    } else if (votedOption.equals("dissent")) {
                        String opid = "2";
                        jsonObject1.put("opid", opid);
                        resolution_dtl.put(jsonObject1);
                    }
                }
            }

            // Message what 1 means the network is up and the votes are sent; any other value
            // dismisses the progress dialog and shows the network error.
            Handler mHandler = new Handler() {
                public void handleMessage(Message msg) {


                    if (msg.what != 1) {
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                    } else {
                        callCastVoteService(rootObject);
                    }
                }
            };
            viewUtils.isNetworkAvailable(mHandler, 2000);
        } catch (JSONException je) {
            viewUtils.showdialog("","Problem in creating JSON!");
        }
    }


    /**
     * Shows the progress dialog before the background call; the callback's finally always
     * dismisses it.
     */
    private void callCastVoteService(JSONObject rootObject) {
        showProgressDialog();
        Util.inBackground(Evoting_Candidate.this, () -> {
            Iterator it = NSDLApplication.loginList.iterator();
            String clid = "";
            String uid = "";
            String demid = "";
            // As in resolutionList, the last login entry supplies the ids.
            while (it.hasNext()) {
                HashMap map = (HashMap) it.next();
                clid = (String) map.get("clientId");
                uid = (String) map.get("userId");
                demid = (String) map.get("dpId");
            }
                return eWebServices.castVoteServiceCall(
                        uid, demid, clid, evenId, rootObject);
        }, (reply, failure) -> {
        try {
                if (failure != null) throw failure;
                String castvotelist = reply;

                if (castvotelist.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                } else if (castvotelist.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else if (castvotelist.toLowerCase().contains("Number of Votes can not be greater than votesAllowed".toLowerCase())) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Number of Votes can not be greater than votes allowed.");
                } else {
                    EvotingParseJsonResponse parse = new EvotingParseJsonResponse();
                    parse.parseCastVoteResponse(castvotelist);
                }

        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
            dissmissProgressDialog();
        } catch (Exception e) {
        } finally {
            dissmissProgressDialog();
        }
        });
    }

    /**
     * Maps each entry of the "resarr" array in json to a ResolutionsItem, and each entry of its
     * "optarr" to a map keyed vtopid, optionName, votesCast, voterCount and optionDesc.
     */
    private void parseJson() {
        try {
            JSONObject jsonObj = new JSONObject(json);



            JSONArray reslArray = jsonObj.getJSONArray("resarr");
            // A JSONException from any missing key or wrong type ends parsing silently, keeping
            // the items already added.
            for (int i = 0; i < reslArray.length(); ++i) {

                JSONObject obj = reslArray.getJSONObject(i);
                ResolutionsItem item = new ResolutionsItem();
                item.setResolutionId(obj.getString("resnid"));
                item.setResolutionName(obj.getString("renm"));
                item.setResolutionDesc(obj.getString("redesc"));
                item.setOptionFlag(obj.getString("opflg"));
                item.setResolutionFileName(obj.getString("resnfil"));
                item.setVoteCasted(obj.getString("vtcst"));
                item.setVoteCastedOptionId(obj.getString("vtopid"));
                item.setVoteCastStatus(obj.getString("vtst"));
               // Every parsed item starts unvoted, so getVoteCount and submitVotes would consider
               // it.
               item.setVoted(false);

                JSONArray optionArray = obj.getJSONArray("optarr");
                ArrayList<HashMap<String, String>> votingoptionList = new ArrayList<HashMap<String, String>>();

                for (int j = 0; j < optionArray.length(); ++j) {

                    HashMap<String, String> votingOptions = new HashMap<String, String>();
                    JSONObject option = optionArray.getJSONObject(j);
                    votingOptions.put("vtopid", option.getString("optid"));
                    votingOptions.put("optionName", option.getString("optnm"));
                    votingOptions.put("votesCast", option.getString("optvt"));
                    votingOptions.put("voterCount", option.getString("optvtcnt"));
                    votingOptions.put("optionDesc", option.getString("optdesc"));
                    votingoptionList.add(votingOptions);

                }
                item.setOptionList(votingoptionList);
                candidateArrayList.add(item);


            }
        } catch (JSONException e) {
        }
    }


    /**
     * A dialog that is already showing is dismissed first, so only one remains.
     */
    private void showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        try {
            // ProgressDialog.show already displays it; the content is then swapped for
            // progressbar_layout on a transparent, full-screen window, and any failure here is
            // ignored.
            mProgressDialog = ProgressDialog.show(Evoting_Candidate.this, "Please wait", "Connecting to server");
            mProgressDialog.setContentView(R.layout.progressbar_layout);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mProgressDialog.getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mProgressDialog.show();


        } catch (Exception e) {
        }
    }

    /**
     * Dismisses after 1000 ms through a Handler bound to the calling thread's Looper; if nothing
     * is showing by then, it does nothing.
     */
    private void dissmissProgressDialog() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }, 1000);
    }
}
