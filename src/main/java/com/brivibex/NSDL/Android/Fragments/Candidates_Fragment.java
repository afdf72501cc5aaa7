/*
 * Shows the candidates of one e-voting event, lets the user choose candidates within the event's
 * vacancy limit and sends the chosen votes to the server. onCreateView builds the views and, after
 * a one-second delay, resolutionList requests the event's data through the CommonAPiInterface. The
 * results come back through commonResponse, which fills the list's adapter on data and records the
 * outcome on a cast. Submitting runs checkAllEditTextValue, then the vacancy check, then a
 * confirmation dialog, then submitVotes, which waits for a network check before
 * callCastVoteService sends the request. Event details come from the shared
 * NSDLApplication.avc_even_list, and the resolution rows come from the shared
 * NSDLApplication.resolution_array_list.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.EvotingCandidateAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for Apicalls (CommonInterface and ClearFields) and for
 * ErrorSingleButtonDialog, so network results and dialog buttons all return here.
 */
public class Candidates_Fragment extends BaseFragment implements CommonInterface, ClearFields, ErrorSingleButtonDialog.OnDialogHandleClick {
	private View rootView;
	private FragmentCallBacks callBack;
	private ListView resolution_list_holder;
	private Button btn_submit_candidate;
	private Button btn_reset;
	private TextView recordDateTv;
	private TextView votingEndDate;
	private EvotingWebServices eWebServices;
	EvotingCandidateAdapter adapter;
	ViewUtils viewUtils;
	double holdings;
	/**
	 * Inline resolution list written in single-quoted JSON, which org.json's JSONObject accepts;
	 * only parseJson reads it.
	 */
	private String json = "{" +
			"'resndtls':[" +
			"{'resnid':'1','renm':'resolutin 1','redesc':'Lorem ipsum dolor sit amet, in sit ferri alterum mediocrem, nisl" +
			" animal ut ius. Dolore dolorum percipit vel et, eu eros adhuc vix. At mei timeam expetenda iracundia. Eos ut p" +
			"ericula quaerendum, dicam invidunt elaboraret nam cu, ea fugit detracto delectus ius. Ad eam graeci q" +
			"uaeque, an feugiat torquatos eum. Has modus percipitur in, nemore salutandi expetenda eos eu.','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[" +
			"{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, " +
			"{'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}" +
			"]}, " +
			"{'resnid':'2','renm':'resolutin 2','redesc':'resolution description 2','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[" +
			"{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, " +
			"{'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}" +
			"]}, " +
			"{'resnid':'3','renm':'resolutin 3','redesc':'resolution description 3','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[" +
			"{'optid':'1','optnm':'I/We assent to the resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, " +
			"{'optid':'2','optnm':'I/We dissent to the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}" +
			"]}, " +
			"{'resnid':'4','renm':'resolutin 4','redesc':'resolution description 4','opflg':'N','resnfil':null,'vtcst':'','vtopid':'','vtst':'N', 'optdtls':[" +
			"{'optid':'1','optnm':'I/We assent to the fghfgh fghfghf fghfghfg resolution(For/ Yes/ Favour)','optvt':'0.000','optvtcnt':0,'optdesc':''}, " +
			"{'optid':'2','optnm':'I/We dissent to fghgf ty gfhfghfgh fgh the resolution(Against/ No)','optvt':'0.000','optvtcnt':0,'optdesc':''}" +
			"]}" +
			"]" +
			"}";

	/**
	 * Filled only by parseJson; the list view's adapter is built from
	 * NSDLApplication.resolution_array_list instead.
	 */
	private ArrayList<ResolutionsItem> candidateArrayList = new ArrayList<ResolutionsItem>();
	CommonAPiInterface commonAPiInterface;
	private TextView tv_companyname;
	private TextView heading_candidate;
	EvotingParseJsonResponse parse;
	private ProgressDialog mProgressDialog;
	SharedPreferences sp;
	/**
	 * Event id sent with every request; "hold" stays when the fragment has no arguments.
	 */
	String evenId = "hold";
	DarkModeClass darkModeClass;
	RelativeLayout rl_evoting;
	private LinearLayout ll_btn,ll_cutoff;

	/**
	 * Event record from avc_even_list whose "evenId" matches evenId; it holds votesAllowed,
	 * company, noOfVaccancy, recordDate, endDate and holdings as strings.
	 */
	HashMap<String, String> selectedMap;
	private TextView holdingTv;
	/**
	 * While true, checkAllEditTextValue skips every per-item check and returns true.
	 */
	boolean isVotesPopupShown = false;
	boolean isVotesValid = true;
	/**
	 * Read from the "pref_dark" preference; when true, lightmodeon and the confirmation dialog
	 * apply DarkModeClass styling.
	 */
	boolean lightmodeA;
	/**
	 * Most candidates the user may elect in total, counting those voted before; it stays 0 if
	 * noOfVaccancy is empty.
	 */
	public int vacancy;
	int currentVoteCount;

	/**
	 * Runs from onCreateView and again after the event data arrives, so each run finds the views,
	 * reads the event and sets up the button listeners again.
	 */
	private void initResourceReferences(View view) {
		viewUtils = new ViewUtils(getActivity());
		eWebServices = new EvotingWebServices(getActivity());
		resolution_list_holder = (ListView) view.findViewById(R.id.resolution_list_holder);
		rl_evoting = (RelativeLayout) view.findViewById(R.id.rl_evoting);
		btn_submit_candidate = (Button) view.findViewById(R.id.btn_submit_candidate);
		btn_reset = (Button) view.findViewById(R.id.btn_reset);
		Button resolution_mark_all_assent = (Button) view.findViewById(R.id.resolution_mark_all_assent);
		tv_companyname = (TextView) view.findViewById(R.id.tv_companyname);
		heading_candidate = (TextView) view.findViewById(R.id.heading_candidate);
		ll_cutoff = (LinearLayout) view.findViewById(R.id.ll_cutoff);
		ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);

		// Reads evenId with default "hold"; onCreateView later reads it again with default "test".
		final Bundle bundle = getArguments();
		if (bundle != null) {
			evenId = bundle.getString("evenId", "hold");

		}
		selectedMap = new HashMap<>();
		// The labels are set on every pass and not only on a match, so after the loop they show
		// the last matching event; before any match selectedMap is an empty map.
		for (int i = 0; i < NSDLApplication.avc_even_list.size(); i++) {
			HashMap<String, String> map = NSDLApplication.avc_even_list.get(i);
			if (map.get("evenId").equals(evenId)) {
				selectedMap = map;
			}

			holdingTv = (TextView) view.findViewById(R.id.resolution_holding_tv);
			holdingTv.setText(selectedMap.get("votesAllowed"));
			tv_companyname.setText(selectedMap.get("company"));
			if (!TextUtils.isEmpty(selectedMap.get("noOfVaccancy"))){
				vacancy = Integer.parseInt(selectedMap.get("noOfVaccancy"));
			}

		}
		// Dates come as day-month-two-digit-year; for example "05-03-24" becomes "05-Mar-2024" in
		// an English locale.
		String str = selectedMap.get("recordDate");
		String endDateStr = selectedMap.get("endDate");

		// If the record date fails to parse, neither date label is looked up or set, and the
		// ParseException is ignored.
		try {
			SimpleDateFormat sdfInput = new SimpleDateFormat("dd-MM-yy");
			SimpleDateFormat sdfOutput = new SimpleDateFormat("dd-MMM-yyyy");
			Date date = sdfInput.parse(str);
			String formattedDate = sdfOutput.format(date);
			recordDateTv = (TextView) view.findViewById(R.id.candidate_cutoff_date);
			recordDateTv.setText(formattedDate);

			votingEndDate = (TextView) view.findViewById(R.id.candidate_voting_enddate);
			Date endDate = sdfInput.parse(endDateStr);
			String formattedEndDate = sdfOutput.format(endDate);
			votingEndDate.setText(formattedEndDate);
		} catch (ParseException e) {

		}
		// Reset acts only after the list has loaded and the holdings pass validation.
		btn_reset.setOnClickListener(view1 -> {
			if (adapter != null && checkAllEditTextValue()) {
				clearCheckbox();
			}
		});
		// Validation must pass first, and at least one new assent or dissent must be chosen.
		btn_submit_candidate.setOnClickListener(view12 -> {
			if (checkAllEditTextValue()) {
				currentVoteCount = getVoteCount();
				if (currentVoteCount > 0) {
					// The limit counts every chosen candidate, including those voted before; with
					// vacancy 3, one earlier vote and three new picks, the total is 4 and the
					// submit stops.
					if (getTotalVoteCount() > vacancy){
						viewUtils.showdialog("","You can elect(s) max "+vacancy + " director(s)");
						return;
					}

					// isVotesValid is recomputed on each checkAllEditTextValue call, which already
					// returned true above, so this branch is normally not taken.
					if (isVotesValid) {
						showConfirmationDialog();
					} else {
						adapter.dataSetUpdated();

						// Scrolls the list to the resolution that is marked with focus; the last
						// focused item wins.
						int length = NSDLApplication.resolution_array_list.size();

						for (int i = 0; i < length; i++) {
							if (NSDLApplication.resolution_array_list.get(i).getFocus()){
								resolution_list_holder.setSelection(i);
							}
						}
						viewUtils.showdialog("", "Holding to cast vote should less than or equal to " + selectedMap.get("holdings") + " and should be greater than 0.");
					}
				} else {
					viewUtils.showdialog("", "Please select atleast one candidate");
				}
			}
		});


		// Marks every row as "assent" through the adapter, but only after the list has loaded and
		// validation passes.
		resolution_mark_all_assent.setOnClickListener(view13 -> {
			if (adapter != null && checkAllEditTextValue()) {
				adapter.markAllCheckBox("assent");

			}
		});
	}
	/**
	 * Counts resolutions not yet voted whose chosen option is "assent" or "dissent"; these are the
	 * ones submitVotes will send.
	 */
	private int getVoteCount() {
		int count = 0;
		int length = NSDLApplication.resolution_array_list.size();
		for (int i = 0; i < length; i++){
			ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
			if (!item.getVoted() && ((item.getVotedOption().equals("assent") || item.getVotedOption().equals("dissent")))){
				count++;
			}
		}
		return count;
	}

	/**
	 * Counts every assent or dissent choice, voted or not, so votes cast before still use up the
	 * vacancy limit.
	 */
	private int getTotalVoteCount() {
		int count = 0;
		int length = NSDLApplication.resolution_array_list.size();
		for (int i = 0; i < length; i++){
			ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
			if ((item.getVotedOption().equals("assent") || item.getVotedOption().equals("dissent"))){
				count++;
			}
		}
		return count;
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		viewUtils = new ViewUtils(getActivity());
		darkModeClass = new DarkModeClass(getActivity());
		eWebServices = new EvotingWebServices(getActivity());
		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		callBack = (MainActivity) context;
		hideLoader();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_evoting_dashboarding, container, false);
		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		lightmodeA = sp.getBoolean("pref_dark",false);
		// Passes this fragment as both callback interfaces, so API results arrive in
		// commonResponse and the loader callbacks.
		commonAPiInterface = new Apicalls(getActivity(), this, this);
		initResourceReferences(rootView);
		// Only schedules the request, so the loader shown next is already up when the call starts
		// a second later.
		loadResolutionList(true);
		showLoader(false);
		setLoaderMessage("Getting List...");



		parseJson();

		if (lightmodeA){
			try {
				lightmodeon();
			} catch (NoSuchFieldException e) {
				Log.e( "Candidates_Fragment","NoSuchFieldException in lightmodeon(): "+ e.getMessage(), e);

			} catch (IllegalAccessException e) {
				Log.e( "Candidates_Fragment","IllegalAccessException in lightmodeon(): "+ e.getMessage(), e);

			}
		}
		// The value read here is the one the delayed resolutionList uses, so an argument bundle
		// that lacks "evenId" ends with "test".
		final Bundle bundle = getArguments();
		if (bundle != null) {
			evenId = bundle.getString("evenId", "test");

		}
		return rootView;
	}
	/**
	 * Applies the dark styling to the dashboard layout, texts and both buttons; DarkModeClass may
	 * throw the reflection exceptions that onCreateView logs.
	 */
	@SuppressLint("NewApi")
	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
		rl_evoting.setBackgroundColor(getResources().getColor(R.color.black));
		darkModeClass.Linearlayout(ll_cutoff,ll_btn);
		darkModeClass.LinearlayoutDrawableBlack(ll_cutoff);
		darkModeClass.LinearlayoutDrawablePadding(true,ll_cutoff);
		darkModeClass.Textview(heading_candidate,tv_companyname,recordDateTv,votingEndDate,holdingTv,btn_submit_candidate,btn_reset);
		darkModeClass.ButtonSubmitBackgroundDrawable(btn_submit_candidate);
		darkModeClass.ButtonRejectBackgroundDrawable(btn_reset);
	}

	/**
	 * When online, resolutionList runs once, 1000 ms later, on this thread's Looper; when offline,
	 * only the loader is hidden and nothing is requested.
	 */
	private void loadResolutionList(boolean loadFromNetwork) {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			new Handler().postDelayed(this::resolutionList,1000);


		} else {
			hideLoader();
		}
	}

	/**
	 * Builds ResolutionsItems from the inline json, reading the array under "resarr" and, for each
	 * entry, its options under "optarr", and adds them to candidateArrayList.
	 */
	private void parseJson() {

		try {
			JSONObject obj = new JSONObject(json);
			JSONArray m_jArry = obj.getJSONArray("resarr");

			for (int i = 0; i < m_jArry.length(); i++) {
				JSONObject jo_inside = m_jArry.getJSONObject(i);

				ResolutionsItem item = new ResolutionsItem();
				item.setResolutionId(jo_inside.getString("resnid"));

				item.setResolutionName(jo_inside.getString("renm"));
				item.setResolutionDesc(jo_inside.getString("redesc"));
				item.setOptionFlag(jo_inside.getString("opflg"));

				item.setResolutionFileName(jo_inside.getString("resnfil"));
				item.setVoteCasted(jo_inside.getString("vtcst"));
				item.setVoteCastedOptionId(jo_inside.getString("vtopid"));
				item.setVoteCastStatus(jo_inside.getString("vtst"));
				item.setVoted(false);

				JSONArray m_jArry_inside = jo_inside.getJSONArray("optarr");
				ArrayList<HashMap<String, String>> formList = new ArrayList<>();
				HashMap<String, String> m_li;
				for (int j = 0; j < m_jArry_inside.length(); j++) {
					// Option maps use this screen's own keys (vtopid, optionName, votesCast,
					// voterCount, optionDesc) in place of the raw JSON names.
					m_li = new HashMap<String, String>();
					JSONObject jo_inside2 = m_jArry_inside.getJSONObject(j);
					m_li.put("vtopid", jo_inside2.getString("optid"));
					m_li.put("optionName", jo_inside2.getString("optnm"));
					m_li.put("votesCast", jo_inside2.getString("optvt"));
					m_li.put("voterCount", jo_inside2.getString("optvtcnt"));
					m_li.put("optionDesc", jo_inside2.getString("optdesc"));
					formList.add(m_li);

				}
				item.setOptionList(formList);
				candidateArrayList.add(item);
			}

		} catch (JSONException e) {
		}
	}


	/**
	 * Works only on the rows the ListView has created right now; each row's checkbox is disabled
	 * when at least one resolution is still unvoted.
	 */
	private void disableclick() {

		for (int i = 0; i < resolution_list_holder.getChildCount(); i++) {
			CheckBox candidatebutton =
					resolution_list_holder.getChildAt(i).findViewById(R.id.candidate_button);
			for (int j = 0; j < NSDLApplication.resolution_array_list.size(); j++) {
				if (!NSDLApplication.resolution_array_list.get(j).getVoted()) {
					candidatebutton.setClickable(false);
					candidatebutton.setEnabled(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Undoes disableclick with the same rule, enabling visible checkboxes while any resolution is
	 * unvoted.
	 */
	private void enableclick() {

		for (int i = 0; i <resolution_list_holder.getChildCount(); i++) {
			CheckBox candidatebutton =
					resolution_list_holder.getChildAt(i).findViewById(R.id.candidate_button);
			for(int j=0;j<NSDLApplication.resolution_array_list.size();j++){
				if (!NSDLApplication.resolution_array_list.get(j).getVoted()) {
					candidatebutton.setClickable(true);
					candidatebutton.setEnabled(true);

				}
			}
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Shows a non-cancelable confirmation dialog, so the user must choose Yes or No.
	 */
	private void showConfirmationDialog() {

		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


		Button mBtnyes;   // buttons
		Button mBtnno;
		TextView id;
		LinearLayout ll;

		id = (TextView) dialog.findViewById(R.id.tvErrorMsg);
		ll = (LinearLayout) dialog.findViewById(R.id.popup_beneficiary);

		mBtnyes = (Button) dialog.findViewById(R.id.btnyes);
		mBtnno = (Button) dialog.findViewById(R.id.btnNo);
		// The rows are disabled while the confirmation is open. "No" enables them again, and "Yes"
		// leaves them disabled until the cast fails or, on success, for two more seconds.
		disableclick();


		// Styling errors are only logged, so the dialog still opens.
		if (lightmodeA){
			try {
				id.setBackgroundColor(getResources().getColor(R.color.black));
				darkModeClass.Linearlayout(ll);
				darkModeClass.LinearlayoutDrawableBlack(ll);
				darkModeClass.Textview(id,mBtnyes);
				darkModeClass.ButtonSubmitBackgroundDrawable(mBtnyes);
				darkModeClass.ButtonRejectBackgroundDrawable(mBtnno);

			} catch (Exception e2) {
				Log.e( "LightModeError", "Error applying light mode styles", e2);

			}
		}
		// Yes dismisses the dialog before submitVotes starts the network check.
		mBtnyes.setOnClickListener(v -> {
			dialog.dismiss();
			submitVotes();

		});

		// No dismisses the dialog and enables the rows again; nothing is sent.
		mBtnno.setOnClickListener(v -> {
			dialog.dismiss();
			enableclick();
		});
		dialog.show();
	}

	/**
	 * Opens Evoting_success with the total count of assent and dissent choices and a flag marking
	 * that it came from the candidate screen.
	 */
	private void showSuccessfulPopup() {
		hideLoader();
		Bundle bundle = new Bundle();
		bundle.putInt("getTotalVoteCount", getTotalVoteCount());
		bundle.putBoolean("isfromcandidate", true);
		Intent intent = new Intent(getActivity(), Evoting_success.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Re-enables the rows 2000 ms after the success screen is started.
		new Handler().postDelayed(() -> enableclick(),2000);

	}

	/**
	 * The OK and Cancel buttons of ErrorSingleButtonDialog need no further action on this screen.
	 */
	@Override
	public void processOkButton(Constants.OkButtonHandle okButtonAction) {

	}

	@Override
	public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {

	}


	/**
	 * Unchecks every visible row and sets each unvoted resolution back to "none"; resolutions
	 * voted before keep their choice.
	 */
	public void clearCheckbox() {
		int size = NSDLApplication.resolution_array_list.size();


		for (int i = 0; i < resolution_list_holder.getChildCount(); i++) {
			CheckBox candidatebutton =
					resolution_list_holder.getChildAt(i).findViewById(R.id.candidate_button);
			candidatebutton.setChecked(false);
			// This inner loop runs once per visible row, so the same reset repeats, and nothing is
			// reset when no row is visible.
			for (int j = 0; j < NSDLApplication.resolution_array_list.size(); j++) {
				if (!NSDLApplication.resolution_array_list.get(j).getVoted()) {
					NSDLApplication.resolution_array_list.get(j).setVotedOption("none");
					adapter.sba(j, NSDLApplication.resolution_array_list);
				}
			}
		}

		// Rebinds the adapter with the shared list so the rows that are not visible also show the
		// cleared state.
		adapter.refreshEvents(NSDLApplication.resolution_array_list);
	}


	/**
	 * ClearFields callback; here it only hides the loader.
	 */
	@Override
	public void ClearEditText(boolean b, Constants.Apicalls apicallsPresent) {
		hideLoader();
	}

	/**
	 * Shows the error in a single-button dialog for any API failure.
	 */
	@Override
	public void ShowErrorMessage(String message, Constants.Apicalls aPICallsNetworkError, String txtInput) {
		new ErrorSingleButtonDialog(getActivity(), this, false, message, getActivity()
				.getResources().getString(R.string.okBtn), "", false,
				Constants.OkButtonHandle.OK).show();
		// Only a failed cast re-enables the rows that showConfirmationDialog disabled.
		if (aPICallsNetworkError == Constants.Apicalls.EVOTING_CASTVOTE) enableclick();
	}
	/**
	 * Builds the cast request as {"evid", "resolution_dtl": [{"resid", "votes", "opid"}]} from
	 * unvoted choices, then sends it after a network check.
	 */
	private void submitVotes() {
		int size = NSDLApplication.resolution_array_list.size();

		try {
			final JSONObject rootObject = new JSONObject();
			rootObject.put("evid", evenId);
			JSONArray resolution_dtl = new JSONArray();
			// The array is added before it is filled, since the root object keeps a reference to
			// it and later additions still appear in it.
			rootObject.put("resolution_dtl", resolution_dtl);
			for (int i = 0; i < size; i++) {

				JSONObject options = new JSONObject();
				ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
				options.put("resid", item.getResolutionId());
				options.put("votes", item.getVoteCount());
				// Only unvoted assent ("1") or dissent ("2") choices are sent; for example A
				// assent, B none and C dissent but voted before give one entry, for A.
				if (!item.getVoted()) {

					if (item.getVotedOption().equals("assent")) {

						options.put("opid", "1");

						resolution_dtl.put(options);
					} else if (item.getVotedOption().equals("dissent")) {

						options.put("opid", "2");

						resolution_dtl.put(options);
					}
				}


			}
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {


					// what == 1 means the network check passed, and only then is the cast request
					// sent; any other value hides the loader and re-enables the rows.
					if (msg.what != 1) {
						hideLoader();
						enableclick();
						return;
					} else {

						showLoader(false);


						callCastVoteService(rootObject);
					}

				}
			};
			// The result arrives as a Message on the handler above; the request is sent only from
			// there.
			viewUtils.isNetworkAvailable(handler, 2000);

		} catch (JSONException e) {
			// A JSONException here means nothing is sent; the rows stay disabled from the
			// confirmation dialog.
			viewUtils.showdialog("", "Problem in creating JSON!");
		}

	}

	/**
	 * Sends the built request and keeps a Gson copy of it in the ApplicationVariable singleton for
	 * other screens.
	 */
	private void callCastVoteService(JSONObject jsonObject) {
		String data = jsonObject.toString();
		Gson gson = new Gson();
		SubmitionDataEvotingPojo submitionDataEvotingPojo = gson.fromJson(data, SubmitionDataEvotingPojo.class);
		ApplicationVariable.getInstance().setSubmitionDataEvotingPojo(submitionDataEvotingPojo);
		NSDLLogs.logE("===data", data);
		showLoader(false);
		setLoaderMessage("Voting Your selection..");
		// The reply returns through commonResponse under EVOTING_CASTVOTE.
		commonAPiInterface.EvotingCastVote(evenId, jsonObject);
	}

	/**
	 * Takes the API results; an empty or null result is ignored for both calls.
	 */
	@Override
	public void commonResponse(String result, Constants.Apicalls apiName) {
		if (!TextUtils.isEmpty(result)) {
			switch (apiName) {
				case EVOTING_DATA: {
					hideLoader();
					try {
						parse = new EvotingParseJsonResponse();
						// Parses the event data using the event's holdings and votesAllowed
						// strings, then runs initResourceReferences again against the loaded data.
						parse.parseResolutionListJsonResponse(result,selectedMap.get("holdings"),selectedMap.get("votesAllowed"));
						initResourceReferences(rootView);
						// A new adapter is built over the shared resolution list on each data
						// response; any exception in this block is swallowed.
						adapter = new EvotingCandidateAdapter(getActivity(), NSDLApplication.resolution_array_list, this);
						resolution_list_holder.setAdapter(adapter);

					} catch (Exception e) {

					}
					break;
				}
				case EVOTING_CASTVOTE: {
					hideLoader();
					try {
						ServiceResultStatus castVoteStatus = new EvotingParseJsonResponse().parseCastVoteResponse(result);

						// Status "S" means the votes were recorded.
						if (castVoteStatus.getStatus().equals("S")) {
							showSuccessfulPopup();
							// Marking these items as voted keeps them out of getVoteCount and of
							// the next submitVotes, while getTotalVoteCount still counts them.
							for(int i=0;i<NSDLApplication.resolution_array_list.size(); i++){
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

						} else {
							// On a status other than "S", every selection is cleared and the
							// server's message is shown.
							adapter.markAllCheckBox("none");

							errorshowdialog("",castVoteStatus.getMessage());
						}
						break;

					} catch (Exception exception) {
						NSDLLogs.logE("TAG",exception.getMessage());
						// A reply that cannot be parsed re-enables the rows and warns that the
						// vote may or may not have been recorded.
						enableclick();
						errorshowdialog("", "Unable to confirm whether the vote was recorded.");

					}
				}
			}
		}
	}

	/**
	 * Checks each resolution's holding against its allowed votes, shows a dialog for each bad
	 * item, and returns whether all passed.
	 */
	public boolean checkAllEditTextValue() {
		int size = NSDLApplication.resolution_array_list.size();
		// Starts out valid on each call and clears each item's focus, so earlier failures don't
		// carry over.
		isVotesValid = true;
		if (!NSDLApplication.resolution_array_list.equals("")) {

			for (int i = 0; i < size; i++) {
				ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
				item.setFocus(false);
				// An empty holding fails; otherwise the holding must be above 0 and not above the
				// allowed votes.
				if ((item.getVoteCount().equals("")) && !isVotesPopupShown) {
					isVotesValid = false;

					viewUtils.showdialog("","Holding to cast vote is required. Your holding for all resolutions has been reset.");

				}else if(!isVotesPopupShown){
					// For example, with allowed "100" a holding of "150" fails and "0" fails,
					// while "100" passes.
					double holdings  =  Double.parseDouble(item.getVoteCount());
					double votesBalance = Double.parseDouble(item.getVoteAllow());
					if (holdings <= 0){
						viewUtils.showdialog("","Holding to cast vote should be greater than 0.00 and should be less than or equal to "+ item.getVoteAllow()+". Your holding for all resolutions has been reset.");
						isVotesValid = false;
					}
					else if (holdings > votesBalance && !isVotesPopupShown){
						viewUtils.showdialog("","Holding to cast vote should be less than or equal to "+ item.getVoteAllow()+". Your holding for all resolutions has been reset.");
						isVotesValid = false;
					}

				}

			}
				// reset every resolution's holding to its allowed votes
				if (!isVotesValid){
					for (int i = 0; i < size; i++) {
						ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
						item.setVoteCount(item.getVoteAllow());
					}
				}
		}
		return isVotesValid;
	}
	/**
	 * Shows Msg centered in the show_error layout; the first argument is not used, and only the
	 * close button dismisses the dialog.
	 */
	public void errorshowdialog(String message, String Msg) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.show_error);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		Button close;
		close = (Button) dialog.findViewById(R.id.button_close_popup);
		TextView disclamor = (TextView) dialog.findViewById(R.id.disclamor_text);
		disclamor.setText(Msg);
		disclamor.setGravity(Gravity.CENTER);
		close.setOnClickListener(v -> {
			dialog.dismiss();
		});
		dialog.show();
	}

	/**
	 * CommonInterface callback, used to hide the loader.
	 */
	@Override
	public void dismissLoader() {
		hideLoader();

	}

	/**
	 * Finds the event again in avc_even_list, with the last match winning, and requests its data;
	 * the reply comes back to commonResponse as EVOTING_DATA.
	 */
	public void resolutionList() {
		selectedMap = new HashMap<>();
		for (int i = 0; i < NSDLApplication.avc_even_list.size(); i++) {
			HashMap<String, String> map = NSDLApplication.avc_even_list.get(i);
			if (map.get("evenId").equals(evenId)) {
				selectedMap = map;
			}

		}
		// If the event has no "holdings" entry or no event matches evenId, the loader is dismissed
		// and EvotingData is not called.
		if (selectedMap.get("holdings") == null) {
			dismissLoader();
			return;
		}
		// Stores the event's holdings as a number before the request; a value that is not numeric
		// throws here, before the request is made.
		holdings = Double.parseDouble(selectedMap.get("holdings"));
		commonAPiInterface.EvotingData(evenId);
	}

}
