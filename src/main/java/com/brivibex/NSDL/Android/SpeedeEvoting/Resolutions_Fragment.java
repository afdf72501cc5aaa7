/*
 * Shows the resolutions of one voting event, checks the holdings entered for each one, and submits
 * the chosen assent or dissent options to the e-voting service. onAttach stores the host activity,
 * builds the action bar and creates the view and web-service helpers. onCreateView then schedules
 * the load, and resolutionList fetches and parses the resolutions and wires the list. The
 * fragment, its adapter and every validation and counting method share the static
 * NSDLApplication.resolution_array_list, so an edit made through the adapter is seen everywhere.
 * Submitting runs checkAllEditTextValue, getVoteCount, showConfirmationDialog, submitVotes and
 * callCastVoteService in that order, and ends on a success screen or an error dialog.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.adapter.ResolutionListAdapter;
import com.brivibex.NSDL.Android.SpeedeEvoting.fragment.ActiveVotingCycle_Fragment;
import com.brivibex.NSDL.Android.evoting.util.EvotingParseJsonResponse;
import com.brivibex.NSDL.Android.evoting.util.EvotingWebServices;
import com.brivibex.NSDL.Android.evoting.util.ResolutionsItem;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state of one resolution screen. Most fields are assigned lazily by resolutionList,
 * initResourceReferences and addFilters, so a click handler can only run after a successful load
 * has wired it.
 */
public class Resolutions_Fragment extends Fragment {

	/**
	 * Set in onAttach only when the context is an AppCompatActivity, and used by the custom
	 * dialogs, the keyboard service and the colour lookups.
	 */
	private AppCompatActivity mActivity;
	private ListView resolutionListView;
	private LinearLayout linear_active_layout_avc_no_resolution;
	private TextView null_avc_list_response_textview, tv_companyname;
	private Button Ok_button;
	/**
	 * Created in onAttach, so onAttach must run before any load or submit path shows a dialog
	 * through it.
	 */
	ViewUtils viewUtils;
	private View rootView;
	ResolutionListAdapter adapter;
	private EvotingWebServices eWebServices;

	private LinearLayout resolutionDetailExpander, resolutionDetailExpandable;

	/**
	 * Holds only the most recently shown progress dialog, because showProgressDialog replaces it
	 * on each call and dissmissProgressDialog closes that one.
	 */
	private ProgressDialog mProgressDialog;

	SharedPreferences sp;
	boolean lightMode;
	ImageView mLogo;

	double resolutionid;
	ImageView filterBtn;
	RelativeLayout filterMenu;
	LinearLayout showAll, pending, favour, against;
	ImageView showAllTick, pendingTick, favourTick, againstTick;
	Button exitBtn, clickBtn;

	/**
	 * The selected event's "holdings" value, parsed in resolutionList and used as the upper bound
	 * in doAllVotesAreValid.
	 */
	double holdings;
	EvotingParseJsonResponse parse;

	/**
	 * The attribute map of the event whose "evenId" matches; its holdings, votesAllowed,
	 * recordDate, endDate and company entries fill the header and the parser input.
	 */
	HashMap<String, String> selectedMap;

	/**
	 * The number of not-yet-submitted resolutions that have an option, recorded when Submit is
	 * pressed.
	 */
	int currentVoteCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		lightMode = sp.getBoolean("pref_dark", true);
		if (!lightMode) {
			rootView = inflater.inflate(R.layout.activity_resolution_dashboard, container, false);
		} else {
			rootView = inflater.inflate(R.layout.activity_resolution_dashboard, container, false);
		}

		// The load is started here but runs through a delayed post, so rootView is returned first
		// and the later view lookups in initResourceReferences find an inflated layout.
		loadResolutionList(true);
		// The filter button is looked up in the activity's window rather than rootView, because
		// setNewActionBar placed it in the action bar's custom view during onAttach.
		mLogo = (ImageView) getActivity().findViewById(R.id.filter_btn);
		mLogo.setVisibility(View.VISIBLE);

		return rootView;
	}

	private void loadResolutionList(final boolean showProgressDialog) {
		// Check for network availability
		if (!showProgressDialog) {
			// The progress dialog is shown only when the argument is false; onCreateView passes
			// true, so the first load opens no dialog here.
			showProgressDialog();
		}

		if (NetworkUtil.isNetworkAvailable(getActivity())) {

			// The Handler binds to the calling thread's looper, so resolutionList runs on that
			// thread one second (1000 ms) after this call.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					resolutionList();
				}
			}, 1000);
		} else {
			// With no network, any open progress dialog is closed and the shared internet-error
			// dialog is shown instead of calling the service.
			dissmissProgressDialog();
			viewUtils.internertErrorMsgDialog();
		}
	}

	/**
	 * Defaults to "test" and is replaced by the "evenId" fragment argument; the same value is sent
	 * as "evid" in the vote JSON and to castVoteServiceCall.
	 */
	String evenId = "test";

	/**
	 * Resolves the user and event, calls the resolution-list service, and on a normal reply parses
	 * it and wires the list, buttons and filters. Every path ends in the finally block, which
	 * dismisses the progress dialog.
	 */
	public void resolutionList() {
		try {
			Bundle arg = getArguments();
			if (arg != null) {
				evenId = arg.getString("evenId", "test");
			}

			String userId = "", clientId = "", depType = "";
			HashMap<String, String> nameMap = null;
			// Each login entry overwrites the three ids, so the last entry in loginList wins; an
			// empty list leaves all three as empty strings.
			for (Iterator<HashMap> iterator = NSDLApplication.loginList.iterator(); iterator.hasNext();) {
				nameMap = iterator.next();
				clientId = nameMap.get("clientId");
				userId = nameMap.get("userId");
				depType = nameMap.get("dpId");
			}

			selectedMap = new HashMap<>();

			// A linear scan where a later match overwrites an earlier one. With no match,
			// selectedMap stays empty, so get("holdings") yields null, parseDouble throws, and the
			// generic catch leaves the screen unwired.
			for (int loop = 0; loop < NSDLApplication.avc_even_list.size(); loop++) {
				HashMap<String, String> attribute = NSDLApplication.avc_even_list.get(loop);
				if (attribute.get("evenId").equals(evenId)) {
					selectedMap = attribute;
				}
			}

			holdings = Double.parseDouble(selectedMap.get("holdings"));

			String responeFromResolutionDto = eWebServices.resolutionListSeviceCall(userId, depType, clientId, evenId);

			// The service returns these exact texts, compared case-insensitively, in place of a
			// reply body; anything else is treated as JSON to parse.
			if (responeFromResolutionDto.equalsIgnoreCase("Socket time out")) {
				// server error dialog
				dissmissProgressDialog();
				viewUtils.showdialog("", "The request timed out.");

			}

			// check if request errored
			else if (responeFromResolutionDto.equalsIgnoreCase("Service Temporarily Unavailable")) {
				// server error dialog
				dissmissProgressDialog();
				viewUtils.showdialog("",
						"Server is temporarily unavailable. Please try again after sometime.");
			}

			else {
				// The event's holdings and votesAllowed are passed as strings alongside the raw
				// response.
				parse = new EvotingParseJsonResponse();
				parse.parseResolutionListJsonResponse(responeFromResolutionDto, selectedMap.get("holdings"),
						selectedMap.get("votesAllowed"));

				// initResourceReferences must run before setAdapter because it assigns
				// resolutionListView; addFilters only registers listeners, which need the adapter
				// later, when clicked.
				initResourceReferences();
				addFilters();

				// The adapter receives the same static list the fragment validates and submits,
				// plus this fragment.
				adapter = new ResolutionListAdapter(getActivity(), NSDLApplication.resolution_array_list, this);

				resolutionListView.setAdapter(adapter);

				resolutionListView.setOnScrollListener(new AbsListView.OnScrollListener() {

					// Each scroll-state change validates every holding, which may open the reset
					// popup, and hides the soft keyboard so no field keeps editing while the list
					// moves.
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// On popup Max / Min dialog, list view should not
						// be scrolled. So removing
						// any focus on current edittext and showing warning
						// dialog.

						checkAllEditTextValue();

						// Hiding the keyboard needs a window token, which comes from whichever
						// view currently has focus in the activity.
						InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
								Context.INPUT_METHOD_SERVICE);
						//Find the currently focused view, so we can grab the correct window token from it.
						View view_focus = mActivity.getCurrentFocus();
						//Only hide the keyboard when some view has focus
						if (view_focus != null) {
							imm.hideSoftInputFromWindow(view_focus.getWindowToken(), 0);
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
			}
		} catch (InterruptedException | ExecutionException e) {
		} catch (TimeoutException e) {
		} catch (Exception e) {
		} finally {
			// Runs on success, on the dialog branches and after any caught exception, so the
			// progress dialog never outlives the load.
			dissmissProgressDialog();
		}

	}

	/**
	 * Finds the header, list and action views in rootView. A non-empty list fills the header and
	 * wires the mark-all, reset and submit actions; an empty list disables the filter and mark-all
	 * controls and shows the empty-state layout.
	 */
	private void initResourceReferences() {
		resolutionListView = (ListView) rootView.findViewById(R.id.resolution_list_holder);
		final RadioButton markAllInFavour = (RadioButton) rootView.findViewById(R.id.resolution_mark_all_assent);
		final RadioButton markAllInAgainst = (RadioButton) rootView.findViewById(R.id.resolution_mark_all_dissent);

		Button resetAllButton = (Button) rootView.findViewById(R.id.resolution_reset_all_btn);
		Button submitButton = (Button) rootView.findViewById(R.id.resolution_submit_btn);

		linear_active_layout_avc_no_resolution = (LinearLayout) rootView.findViewById(
				R.id.linear_active_layout_avc_no_resolution);
		null_avc_list_response_textview = (TextView) rootView.findViewById(
				R.id.null_resolution_list_response_textview);
		tv_companyname = (TextView) rootView.findViewById(R.id.tv_companyname);

		if (NSDLApplication.resolution_array_list.size() > 0) {

			String cutdate = selectedMap.get("recordDate");
			String enddate = selectedMap.get("endDate");

			try {
				// Record and end dates arrive as dd-MM-yy and are shown as dd-MMM-yyyy, for
				// example "05-03-24" becomes "05-Mar-2024" with the month name in the default
				// locale. A parse failure leaves both date views as they were.
				SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy");
				SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd-MM-yy");
				String cutoffdatestr = spf.format(inputDateFormat.parse(cutdate));

				TextView cutoffDateTV = (TextView) rootView.findViewById(R.id.resolution_cutoff_date_tv);
				cutoffDateTV.setText(cutoffdatestr);

				String enddatestr = spf.format(inputDateFormat.parse(enddate));

				TextView endDateTV = (TextView) rootView.findViewById(R.id.resolution_end_date_tv);
				endDateTV.setText(enddatestr);
			} catch (ParseException e) {
			}

			TextView holdingsTV = (TextView) rootView.findViewById(R.id.resolution_holding_tv);
			// The holding field shows the event's votesAllowed value, not the parsed holdings.
			holdingsTV.setText(selectedMap.get("votesAllowed"));

			tv_companyname.setText(selectedMap.get("company"));

			// Each mark-all action runs only when every entered holding passes
			// checkAllEditTextValue, and then passes "assent", "dissent" or "none" to the adapter.
			markAllInFavour.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (checkAllEditTextValue()) {
						adapter.markAllRadio("assent");
					}
				}
			});

			markAllInAgainst.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (checkAllEditTextValue()) {
						adapter.markAllRadio("dissent");
					}
				}
			});

			resetAllButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (checkAllEditTextValue()) {
						adapter.markAllRadio("none");
						// Only one mark-all radio is expected to be checked; when neither is, the
						// against radio is unchecked, which changes nothing.
						if (markAllInFavour.isChecked()) {
							markAllInFavour.setChecked(false);
						}else{
							markAllInAgainst.setChecked(false);
						}
					}
				}
			});

			// Submit first validates the holdings, then requires at least one pending resolution
			// with an option before asking for confirmation.
			submitButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (checkAllEditTextValue()) {
						currentVoteCount = getVoteCount();
						if (currentVoteCount > 0) {
							showConfirmationDialog(markAllInFavour, markAllInAgainst);
						} else {
							viewUtils.showdialog("", "Please select atleast one resolution.");
						}
					}
				}
			});

		} else {

			// filterBtn is the action-bar button found in setNewActionBar; disabling it and the
			// mark-all radios stops filtering or bulk marking on an empty list.
			filterBtn.setEnabled(false);
			markAllInFavour.setEnabled(false);
			markAllInAgainst.setEnabled(false);

			linear_active_layout_avc_no_resolution.setVisibility(View.VISIBLE);
			null_avc_list_response_textview.setVisibility(View.VISIBLE);
			if (Ok_button != null) {
				Ok_button.setVisibility(View.VISIBLE);

				Ok_button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
					}
				});
			}

		}

	}

	/**
	 * Clears every item's focus and checks its vote count against three rules: not empty, greater
	 * than 0.00, and at most its own vote allowance. Only the first failure opens a popup, because
	 * showdialog sets isVotesPopupShown and later items are then skipped. For example, allowance
	 * "100" and entry "150" shows the maximum message, returns false and resets every count to its
	 * allowance.
	 */
	public boolean checkAllEditTextValue() {
		int size = NSDLApplication.resolution_array_list.size();

		boolean voteValidation = true;

		if (!NSDLApplication.resolution_array_list.equals("")) {

			for (int i = 0; i < size; i++) {
				ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
				item.setFocus(false);
				// checking for empty value

				if (item.getVoteCount().equals("") && !isVotesPopupShown) {

					showdialog("",
							"Holding to cast vote is required. Your holding for all resolutions has been reset.");

					voteValidation = false;
				} else if (!isVotesPopupShown) {
					// checking the holdings for a minimum value of 0.00
					double enteredHolding = Double.parseDouble(item.getVoteCount());
					double holdingAllowed = Double.parseDouble(item.getVoteAllow());

					if (enteredHolding <= 0.00) {
						showdialog(
								"",
								"Holding to cast vote should be greater than 0.00 and should be less than or equal to "
										+ item.getVoteAllow()
										+ ". Your holding for all resolutions has been reset.");

						voteValidation = false;
					} else if (enteredHolding > holdingAllowed && !isVotesPopupShown) {
						// checking the holdings for a maximum value of the
						// allowed holdings

						showdialog("", "Holding to cast vote should be less than or equal to "
								+ item.getVoteAllow() + ". Your holding for all resolutions has been reset.");

						voteValidation = false;
					}
				}

			}
			// On any failure, every count is reset at once, before the popup is dismissed, and the
			// adapter is told to redraw.
			if (!voteValidation) {
				for (int i = 0; i < size; i++) {
					ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
					item.setVoteCount(item.getVoteAllow());
				}
				adapter.dataSetUpdated();
			}
		}

		return voteValidation;
	}

	/**
	 * True from the moment showdialog opens until its OK button is pressed, which keeps validation
	 * from stacking popups.
	 */
	boolean isVotesPopupShown = false;

	/**
	 * Opens a non-cancelable popup showing the message; the title argument is not displayed. Only
	 * the OK button closes it.
	 */
	private void showdialog(String titletext, String message) {
		isVotesPopupShown = true;

		//create a custom dialog
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.resolution_setvalue_popup_evoting);

		//make dialog background transparent
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		//confirm button for popup
		Button btnOK = (Button) dialog.findViewById(R.id.resolution_confirm_popup_ok);
		TextView msgTextView = (TextView) dialog.findViewById(R.id.setvalue);

		msgTextView.setText(message);
		//if OK button is pressed, reset all holdings to the allowed values
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isVotesPopupShown = false;
				for (int i = 0; i < NSDLApplication.resolution_array_list.size(); i++) {
					ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
					item.setVoteCount(item.getVoteAllow());
				}
				adapter.dataSetUpdated();
			}
		});

		dialog.show();
	}

	/**
	 * Marks each item valid or invalid and returns whether all passed. Unlike
	 * checkAllEditTextValue, it compares against the event-wide holdings value and opens no
	 * dialog. Only the first item failing a numeric check gets focus; empty counts are marked
	 * invalid but never focused.
	 */
	private boolean doAllVotesAreValid() {
		int size = NSDLApplication.resolution_array_list.size();
		boolean voteValidation = true;
		boolean isHighlighted = false;

		if (!NSDLApplication.resolution_array_list.equals("")) {

			for (int i = 0; i < size; i++) {
				ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);
				item.setFocus(false);
				// checking for empty value

				if (item.getVoteCount().equals("")) {
					item.setVoteValid(false);
					voteValidation = false;
				} else {
					// checking the holdings for a value greater than 0

					double enteredHolding = Double.parseDouble(item.getVoteCount());

					if (enteredHolding <= 0.0) {
						item.setVoteValid(false);
						voteValidation = false;
						// focus only the first invalid holding
						if (!isHighlighted) {
							item.setFocus(true);
							isHighlighted = true;
						}
					} else if (enteredHolding > holdings) {
						// checking the holdings for a maximum value of the
						// allowed holdings

						item.setVoteValid(false);
						voteValidation = false;
						if (!isHighlighted) {
							item.setFocus(true);
							isHighlighted = true;
						}

					} else {
						item.setVoteValid(true);
					}
				}
			}
		}
		return voteValidation;
	}

	/**
	 * Builds {"evid": evenId, "resolution_dtl": [...]} with one entry per resolution that is not
	 * yet voted and whose option is assent (opid "1") or dissent (opid "2"). For example, with
	 * three items, one already voted, one assent and one with no option, the array holds a single
	 * entry with opid "1".
	 */
	private void submitVotes(final RadioButton markFavor, final RadioButton markAgainst) {
		int size = NSDLApplication.resolution_array_list.size();

		try {
			final JSONObject rootObject = new JSONObject();

			rootObject.put("evid", evenId);

			JSONArray resultionArray = new JSONArray();
			// The array is attached before it is filled; org.json stores the reference, so the
			// entries added below appear in rootObject.
			rootObject.put("resolution_dtl", resultionArray);

			for (int i = 0; i < size; i++) {
				JSONObject resolution = new JSONObject();
				ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);

				resolution.put("resid", item.getResolutionId());
				resolution.put("votes", item.getVoteCount());

				if (!item.getVoted()) {
					if (item.getVotedOption().equals("assent")) {
						resolution.put("opid", "1");
						resultionArray.put(resolution);
					} else if (item.getVotedOption().equals("dissent")) {
						resolution.put("opid", "2");
						resultionArray.put(resolution);
					}
				}

			}

			// viewUtils.isNetworkAvailable reports back through this handler: message 1 sends the
			// votes, and any other code closes the progress dialog and shows the internet error.
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						callCastVoteService(rootObject, markFavor, markAgainst);
						break;

					default:
						dissmissProgressDialog();
						viewUtils.internertErrorMsgDialog();
						break;
					}
				}
			};
			viewUtils.isNetworkAvailable(mHandler, 2000);

		} catch (JSONException e) {
			viewUtils.showdialog("", "Problem in creating JSON!");
		}
	}

	/**
	 * Sends the vote JSON with the last login entry's ids, screens the reply for the timeout,
	 * unavailable and votes-allowed texts, and otherwise parses a status. On "S" it marks the
	 * chosen items voted and may lock the screen; any other status clears all options and shows
	 * the server message.
	 */
	private void callCastVoteService(JSONObject rootObject, final RadioButton markFavor, final RadioButton markAgainst) {

		try {
			String userId = "", clientId = "", depId = "";
			HashMap<String, String> nameMap = null;
			for (Iterator<HashMap> iterator = NSDLApplication.loginList.iterator(); iterator.hasNext();) {
				nameMap = iterator.next();
				clientId = nameMap.get("clientId");
				userId = nameMap.get("userId");
				depId = nameMap.get("dpId");
			}

			// Logs the number of top-level keys in rootObject, which is always 2 here: evid and
			// resolution_dtl.
			Log.e("===data", "" + rootObject.length());
			String response = eWebServices.castVoteServiceCall(userId, depId, clientId, evenId, rootObject);

			if (response.equalsIgnoreCase("Socket time out")) {
				// server error dialog
				dissmissProgressDialog();
				viewUtils.showdialog("", "The request timed out.");

			}

			// check if request errored
			else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
				// server error dialog
				dissmissProgressDialog();
				viewUtils.showdialog("",
						"Server is temporarily unavailable. Please try again after sometime.");
			} else {

				// checking the response for a votes-allowed error
				if (response.toLowerCase().contains("Number of Votes can not be greater than votesAllowed".toLowerCase())) {
					dissmissProgressDialog();
					viewUtils.showdialog("", "Number of Votes can not be greater than votes allowed.");
				}

				else {

					ServiceResultStatus status = new EvotingParseJsonResponse().parseCastVoteResponse(response);

					if (status.getStatus().equals("S")) {

						dissmissProgressDialog();
						// The success screen is started before items are marked voted; its total
						// comes from getTotalVoteCount, which counts options whether or not they
						// are marked voted.
						showSuccessfulPopup(markFavor, markAgainst);

						//iterate over resolution list and mark the options voted
						for (int i = 0; i < NSDLApplication.resolution_array_list.size(); i++) {
							ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);

							// Items with assent or dissent become voted, so getVoteCount and
							// submitVotes skip them on the next submit.
							switch (item.getVotedOption()) {
							case "assent":
								item.setVoted(true);
								break;

							case "dissent":
								item.setVoted(true);
								break;
							}

						}

						adapter.dataSetUpdated();

						// Once the vote is cast and every resolution has a choice, the action
						// buttons are disabled.
						if (getTotalVoteCount() == NSDLApplication.resolution_array_list.size()) {
							Button submitButton = (Button) rootView.findViewById(R.id.resolution_submit_btn);
							submitButton.setEnabled(false);

							Button resetAllButton = (Button) rootView.findViewById(R.id.resolution_reset_all_btn);
							resetAllButton.setEnabled(false);

							RadioButton markAllInFavour = (RadioButton) rootView.findViewById(R.id.resolution_mark_all_assent);
							markAllInFavour.setEnabled(false);

							RadioButton markAllInAgainst = (RadioButton) rootView.findViewById(R.id.resolution_mark_all_dissent);
							markAllInAgainst.setEnabled(false);
						}

					}

					else {
						// On a failed status, every option in the adapter is cleared before the
						// server's message is shown.
						adapter.markAllRadio("none");
						errorshowdialog("", status.getMessage());
					}
				}
			}
		} catch (InterruptedException | ExecutionException e) {
			dissmissProgressDialog();
			viewUtils.showdialog("", "Unable to submit your vote. Please try again.");
		} catch (TimeoutException e) {
			dissmissProgressDialog();
			viewUtils.showdialog("", "Timeout Exception");
		} catch (Exception e) {
			dissmissProgressDialog();
			viewUtils.showdialog("", "Unable to submit your vote. Please try again.");
		} finally {
			dissmissProgressDialog();
		}
	}

	/**
	 * Opens a non-cancelable error popup. Its close button casts the host to MainActivity and
	 * navigates to a new ActiveVotingCycle_Fragment before dismissing.
	 */
	public void errorshowdialog(String titletext, String message) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.show_error);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		// make dialog background transparent
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// corner buttons for popup
		Button btnCancel = (Button) dialog.findViewById(R.id.button_close_popup);

		TextView textView = (TextView) dialog.findViewById(R.id.disclamor_text);
		textView.setText(message);
		textView.setGravity(Gravity.CENTER);

		// if close button is pressed
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View arg0) {
				((MainActivity) getActivity()).gotoscreen(new ActiveVotingCycle_Fragment());
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Counts every resolution with assent or dissent, including ones already submitted; for
	 * example, two submitted and one newly chosen give 3.
	 */
	private int getTotalVoteCount() {
		int size = NSDLApplication.resolution_array_list.size();
		int votedCount = 0;
		for (int i = 0; i < size; i++) {
			ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);

			if (item.getVotedOption().equals("assent") || item.getVotedOption().equals("dissent")) {
				votedCount += 1;
			}
		}
		return votedCount;
	}

	/**
	 * Counts only resolutions not yet voted that carry assent or dissent; with the same two
	 * submitted and one new, this gives 1, which enables submit.
	 */
	private int getVoteCount() {
		int size = NSDLApplication.resolution_array_list.size();
		int votedCount = 0;
		for (int i = 0; i < size; i++) {
			ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);

			if (!item.getVoted()) {
				if (item.getVotedOption().equals("assent") || item.getVotedOption().equals("dissent")) {
					votedCount += 1;
				}
			}
		}
		return votedCount;
	}

	/**
	 * Counts items whose cast option id equals 1 or 2; the literals are boxed to Integer for the
	 * equals call.
	 */
	private int getVoteCastedOptionId() {
		int size = NSDLApplication.resolution_array_list.size();
		int votedCount = 0;
		for (int i = 0; i < size; i++) {
			ResolutionsItem item = NSDLApplication.resolution_array_list.get(i);

			if (item.getVoteCastedOptionId().equals(1) || item.getVoteCastedOptionId().equals(2)) {
				votedCount += 1;
			}
		}
		return votedCount;
	}

	/**
	 * Yes closes the popup, shows the progress dialog and starts submitVotes. No clears every
	 * option through the adapter and unchecks the mark-all radio.
	 */
	private void showConfirmationDialog(final RadioButton markFavor, final RadioButton markAgainst) {
		//create a custom dialog
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);

		//make dialog background transparent
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		//confirm button for popup
		Button btnYes = (Button) dialog.findViewById(R.id.btnyes);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

		//if Yes button is pressed

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showProgressDialog();
				submitVotes(markFavor, markAgainst);
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				adapter.markAllRadio("none");
				if (markFavor.isChecked()) {
					markFavor.setChecked(false);
				}else{
					markAgainst.setChecked(false);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Opens Evoting_success with the total option count and isfromcandidate set to false, then
	 * unchecks whichever mark-all radio is set.
	 */
	private void showSuccessfulPopup(RadioButton markFavor, RadioButton markAgainst) {

		dissmissProgressDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("getTotalVoteCount", getTotalVoteCount());
		bundle.putBoolean("isfromcandidate", false);
		Intent intent = new Intent(getActivity(), Evoting_success.class);
		intent.putExtras(bundle);
		startActivity(intent);

		if (markFavor.isChecked()) {
			markFavor.setChecked(false);
		}else{
			markAgainst.setChecked(false);
		}

	}

	/**
	 * Wires the filter menu. The action-bar button opens it only if the holdings validate, tapping
	 * the menu backdrop closes it, and each option clears all highlights, filters the adapter by
	 * "showAll", "none", "assent" or "dissent", then highlights itself.
	 */
	private void addFilters(){
		filterMenu = (RelativeLayout) rootView.findViewById(R.id.resolution_filter_menu);

		showAll = (LinearLayout) rootView.findViewById(R.id.resolution_filter_all);
		pending = (LinearLayout) rootView.findViewById(R.id.resolution_filter_pending);
		favour = (LinearLayout) rootView.findViewById(R.id.resolution_filter_favour);
		against = (LinearLayout) rootView.findViewById(R.id.resolution_filter_against);

		mLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (checkAllEditTextValue()) {
					filterMenu.setVisibility(View.VISIBLE);
				}
			}
		});

		filterMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				filterMenu.setVisibility(View.GONE);
			}
		});

		showAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideFilterTicks();
				adapter.showFilteredItems("showAll");
				showAll.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
			}
		});

		pending.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideFilterTicks();
				adapter.showFilteredItems("none");
				pending.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
			}
		});

		favour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideFilterTicks();
				adapter.showFilteredItems("assent");
				favour.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
			}
		});

		against.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideFilterTicks();
				adapter.showFilteredItems("dissent");
				against.setBackgroundColor(mActivity.getResources().getColor(R.color.app_theme_text_yellow));
			}
		});

	}

	/**
	 * Resets all four filter rows to white and closes the menu; each filter click calls this
	 * before highlighting its own row.
	 */
	private void hideFilterTicks() {
		showAll.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		pending.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		favour.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
		against.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

		filterMenu.setVisibility(View.GONE);
	}

	/**
	 * Inflates the custom action-bar view, keeps its filter button in filterBtn and installs it on
	 * the host's support action bar. This requires a MainActivity host, and any exception leaves
	 * the action bar as it was.
	 */
	private void setNewActionBar() {
		try {
			LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mCustomView = mInflater.inflate(R.layout.inflate_action_bar, null);

			filterBtn = (ImageView) mCustomView.findViewById(R.id.filter_btn);
			filterBtn.setVisibility(View.VISIBLE);

			// set the custom view
			ActionBar mActionBar = ((MainActivity) getActivity()).getSupportActionBar();
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);

			mActionBar.setCustomView(mCustomView);
		} catch (Exception e) {

		}
	}

	/**
	 * mActivity must be set before setNewActionBar and the two helpers, because all three use it.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = null;

		if (context instanceof AppCompatActivity) {
			mActivity = (AppCompatActivity) context;
		}

		setNewActionBar();
		viewUtils = new ViewUtils(mActivity);
		eWebServices = new EvotingWebServices(mActivity);
	}

	/*Progress Dialog starts here*/
	private void showProgressDialog() {
		mProgressDialog = ProgressDialog.show(getActivity(), "Please wait", "Connecting to server");
		mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mProgressDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		mProgressDialog.show();
	}

	/**
	 * The null check covers calls made before any progress dialog has been shown.
	 */
	private void dissmissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Fragment defines no back-press callback, so this runs only when called directly; it opens
	 * EvotingMainPage and finishes the host activity.
	 */
	public void onBackPressed() {
        startActivity(new Intent(getActivity(), EvotingMainPage.class));
        getActivity().finish();
	}
}
