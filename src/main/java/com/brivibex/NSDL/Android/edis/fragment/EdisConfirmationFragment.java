/*
 * Shows the EDIS instructions picked for confirmation and sends the confirmation to the server.
 * The list comes from static lists on NSDLApplication, chosen by the select-all argument read in
 * onAttach, and a white theme is applied when pref_dark is false. Confirm shows a spinner, checks
 * the network and calls send_edis_confirm_list. That method builds the request on a worker thread
 * and handles the reply on the UI thread. An "S" status opens a dialog whose OK button moves to
 * EdisAcknoledgeFragment, an "F" status shows the error or a session dialog, and other replies
 * appear as text. Cancel returns to EDIS_Fragment.
 */
package com.brivibex.NSDL.Android.edis.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.IOnBackPressed;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.edis.adapter.EdisConfirmationListAdaptor;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;

import java.util.HashMap;

import org.json.JSONObject;

public class EdisConfirmationFragment extends Fragment implements
		IOnBackPressed {

	private Activity mActivity;
	private ListView edis_confimation_listview;
	private Button confirm_button, cancel_button;
	private ProgressDialog mProgressDialog;
	private ViewUtils viewUtils;
	private WebServicesParams webServicesParams;
	/**
	 * Filled on the worker thread from the last entry of NSDLApplication.loginList just before the
	 * request is built.
	 */
	private String mClientId, mUserId, mDpID; 
	private EdisConfirmationListAdaptor edis_confirmation_list_adapter;
	private String select_all_checked_or_not_string;
	private String confirmationIndicator;
	LinearLayout edis_rootlayout,btn_linear_edis;
	SharedPreferences sp;
	/**
	 * On "S", error_description holds the confirmation timestamp; on "F", these fields hold the
	 * server's error code and text.
	 */
	private String error_code = "", error_description = ""; 
	boolean fromreject,lightmodeA;
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mActivity = null;
		if (activity instanceof Activity)
			mActivity = (Activity) activity;
		viewUtils = new ViewUtils(mActivity);
		webServicesParams = new WebServicesParams(mActivity);
		setHasOptionsMenu(true);

		// A null getArguments() throws here and is swallowed, leaving
		// select_all_checked_or_not_string null and fromreject false.
		try {
			select_all_checked_or_not_string = getArguments().getString(
					"select_all_checked_or_not_string");
			confirmationIndicator = getArguments().getString(
					"confirmationIndicator");
			fromreject = getArguments().getBoolean("fromreject");
			
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNewActionBar();
	}

	public void setNewActionBar() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.edis_confirmation, container,
				false);

		inItResourceReferences(view);
		
		
		sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		lightmodeA = sp.getBoolean("pref_dark", true);
		
		
		// pref_dark defaults to true, so the white theme is applied only when the preference is
		// stored as false. The reflection exceptions declared by lightmodeon are ignored.
		if(!lightmodeA)
		{


			try {
				lightmodeon();
			} catch (NoSuchFieldException e1) {
			} catch (IllegalAccessException e1) {
			}
		
		}
		
		confirm_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				loadSOHList();
			}
		});

		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the acknowledgement screen's back button, this one gives EDIS_Fragment no
				// arguments.
				EDIS_Fragment fragment = new EDIS_Fragment();
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();

				transaction.replace(R.id.main_content, fragment);
				transaction
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});

		return view;
	}

	private void inItResourceReferences(View view) {
		confirm_button = (Button) view.findViewById(R.id.confirm_button);
		cancel_button = (Button) view.findViewById(R.id.cancel_button);
		edis_confimation_listview = (ListView) view
				.findViewById(R.id.list_edis_confimation);
		
		edis_rootlayout  = (LinearLayout) view
				.findViewById(R.id.edis_rootlayout);
		
		btn_linear_edis = (LinearLayout) view
				.findViewById(R.id.btn_linear_edis);

		// Binding the adapter here depends on select_all_checked_or_not_string having been read in
		// onAttach. "c" in any case selects the full inner list.
		if (select_all_checked_or_not_string.equalsIgnoreCase("c")) {

			edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(
					mActivity, NSDLApplication.edis_inner_list);
			edis_confimation_listview
					.setAdapter(edis_confirmation_list_adapter);
		} else {
			edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(
					mActivity, NSDLApplication.edis_instructions_checked_values);
			edis_confimation_listview
					.setAdapter(edis_confirmation_list_adapter);

		}

	}

	/**
	 * The spinner is shown before the network check, so the offline branch has to dismiss it
	 * again, which takes effect after the 1000 ms delay.
	 */
	private void loadSOHList() {
		showProgressDialog();
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// The request starts 1100 ms after the spinner appears. The call runs on a background
			// thread and the reply is handled on the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					send_edis_confirm_list();
				}
			}, 1100);

		} else {
			dissmissProgressDialog();
			viewUtils.internertErrorMsgDialog();
		}
	}

	private void showProgressDialog() {

		// ProgressDialog.show already displays the dialog. Its content is then replaced with a
		// custom layout on a transparent, full-screen window.
		mProgressDialog = ProgressDialog.show(mActivity, "Please wait",
				"Connecting to server");
		mProgressDialog.setContentView(R.layout.progressbar_layout);
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		mProgressDialog.show();

	}

	/**
	 * Dismissal is deferred by 1000 ms and guarded by isShowing. The reply handler can call this
	 * twice (in a branch and again in finally), and the second call does nothing.
	 */
	private void dissmissProgressDialog() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}, 1000);
	}

	public void send_edis_confirm_list() {
		new Thread(new Runnable() {
			@Override
			public void run() {
		String postdata = null;
		try {

			// Each entry overwrites the three ids, so the last entry wins. An empty loginList
			// leaves any earlier values, or null on the first call.
			for (HashMap<String, String> hashMap : NSDLApplication.loginList) {

				
				mClientId = hashMap.get("clientId");
				 mUserId = hashMap.get("userId");
				 mDpID = hashMap.get("dpId");

			}

			// Any exception while building or sending leaves postdata null, which the UI-thread
			// handler reports as a timeout through its catch block.
			postdata = webServicesParams.EdisListConfirmationWebserviceCall(
					mUserId, mClientId, mDpID, confirmationIndicator);
		} catch (Exception e) {
		}
		final String reply = postdata;
		// The reply handling touches views and dialogs, so it is posted back to the main thread
		// through mActivity.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		String postdata = reply;
		try {

			// A null reply makes this call throw, so control jumps to the catch block, which shows
			// "The request timed out."
			if (postdata.equalsIgnoreCase("Socket time out")) { 
				dissmissProgressDialog();
				viewUtils.showdialog("", "The request timed out.");

				// After a timeout, the list is re-bound to edis_instructions_checked_values so the
				// user can try again.
				edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(
						mActivity, NSDLApplication.edis_instructions_checked_values);
				edis_confimation_listview
						.setAdapter(edis_confirmation_list_adapter);
				return;
			} else if (postdata.equalsIgnoreCase("Service Temporarily Unavailable")) {
				dissmissProgressDialog();

				viewUtils
						.showdialog("",
								"Server is temporarily unavailable. Please try again after sometime.");

				edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(
						mActivity, NSDLApplication.edis_instructions_checked_values);
				edis_confimation_listview
						.setAdapter(edis_confirmation_list_adapter);

				return;
			}

			// The parsed status string decides the branch below. The loops after it read
			// NSDLApplication.edisconfirmlist for the timestamp or the error fields.
			ParseJsonResponse jsonResponse = new ParseJsonResponse();
			String msg = jsonResponse
					.EdisConfirmparseJsonResponse(postdata);

			NSDLLogs.logE("=====EDIS====: ", "" + msg);

			// This line throws if postdata is not valid JSON. The catch below then shows the
			// reply as it is.
			JSONObject jsonobject = new JSONObject(postdata);

			// Only "S" or "F" (any case) count as a status. Any other parse result makes the raw
			// reply text the message shown.
			if (msg.equalsIgnoreCase("S") || msg.equalsIgnoreCase("F")) {
				String str_msg = "";
				if (msg.equalsIgnoreCase("S")) {
					// Only the last entry's timestamp is kept. For a stamp T the dialog reads
					// "...received by SPEED-e on " followed by T; an empty list gives an empty
					// message.
					for (HashMap<String, String> hashMap : NSDLApplication.edisconfirmlist) {
						str_msg = "Your instruction has been successfully received by SPEED-e on ";
						error_description = hashMap.get("instrConfTimestamp");
					}
					showconfirmdialog(error_code,str_msg+error_description);
				} else {
					for (HashMap<String, String> hashMap : NSDLApplication.edisconfirmlist) {
						error_code = hashMap.get("errorCode");
						error_description = hashMap.get("errorDescription");
					}
					// Either of these two session texts (any case) opens the kill-session dialog
					// instead of a plain message.
					if (error_description.equalsIgnoreCase("Invalid Session Parameters") ||
							error_description.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
						viewUtils
						.killSessionDialog(
								"",
								error_description);
						} else {
						viewUtils
						.showdialog(
								"",
								error_description);
					}
				}

			} else {

				// A non-empty reply that is not S/F is shown as-is; an empty reply is treated as a
				// timeout.
				if (!postdata.equalsIgnoreCase("")) {
					dissmissProgressDialog();
					viewUtils.showdialog("", postdata);

					edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(
							mActivity, NSDLApplication.edis_instructions_checked_values);
					edis_confimation_listview
							.setAdapter(edis_confirmation_list_adapter);

				} else {
					dissmissProgressDialog();
					viewUtils.showdialog("", "The request timed out.");

					edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(
							mActivity, NSDLApplication.edis_instructions_checked_values);
					edis_confimation_listview
							.setAdapter(edis_confirmation_list_adapter);
				}

			}

		} catch (Exception e) {
			// JSON or parsing failures land here. A non-empty reply is shown verbatim; otherwise
			// the timeout text is shown.
			if (postdata != null && !postdata.equalsIgnoreCase("")) {
				viewUtils.showdialog("", postdata);
			} else {
				viewUtils.showdialog("", "The request timed out.");
			}
		} finally {

			// Runs even after the early returns above, so dismissal is always scheduled once the
			// reply is handled.
			dissmissProgressDialog();
		}
			}
		});
			}
		}).start();

	}

	/**
	 * The dialog cannot be cancelled by touch or back, so only the OK button closes it and moves
	 * to the acknowledgement screen.
	 */
	private void showconfirmdialog(String errorcod,String errmsg) {

		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_beneficiary);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Button button_ok = (Button) dialog
				.findViewById(R.id.button_close_popup);
		TextView disclamor_text = (TextView) dialog
				.findViewById(R.id.disclamor_text);
		viewUtils.setTypeFaceDroidSans(disclamor_text);
		viewUtils.setTypeFaceDroidSans_bold(button_ok);
		disclamor_text
		.setText(errmsg);

		button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				EdisAcknoledgeFragment fragment = new EdisAcknoledgeFragment();
				Bundle b=new Bundle();
				b.putString("select_all_checked_or_not_string", select_all_checked_or_not_string);
				// The acknowledgement screen always gets indicator "A", whatever indicator this
				// fragment received. The select-all flag is forwarded so it lists the same source.
				b.putString("confirmationIndicator", "A");

				// Put only when true; when the key is missing, the acknowledgement screen reads
				// false.
				if(fromreject){
					b.putBoolean("fromreject", true);
				}
				fragment.setArguments(b);
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();

				transaction.replace(R.id.main_content, fragment);
				transaction
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});

		dialog.show();

	}

	
	/**
	 * Paints the list, root layout and button bar white and sets the divider from the yellow theme
	 * color.
	 */
	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {


		edis_confimation_listview.setBackgroundColor(getResources().getColor(R.color.white));
		edis_confimation_listview.setDivider(getResources().getDrawable(R.color.app_theme_text_yellow));
		edis_rootlayout.setBackgroundColor(getResources().getColor(R.color.white));
		btn_linear_edis.setBackgroundColor(getResources().getColor(R.color.white));
		

	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}
}
