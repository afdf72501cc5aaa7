/*
 * Shows the list of pending instructions kept in the shared NSDLApplication.edis_inner_list and
 * fetches it from a web service when that list is empty or the arguments ask for a refresh. A load
 * goes through loadEdisList, which posts sendEdisrequest after 1100 ms; that method takes the
 * client, user and DP ids from the login list, calls the service through Util.inBackground and, on
 * completion, parses the reply and switches between the data layout and the no-data layout with a
 * message. Submit and reject both need at least one checked row, then replace main_content with
 * EdisConfirmationFragment, passing "A" or "R" and the select-all state. A progress dialog is
 * shown before each call and dismissed a second after it ends.
 */
package com.brivibex.NSDL.Android.edis.fragment;

import android.app.Activity;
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.edis.adapter.EdisListAdapter;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.Utils.Util;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Implementing OnRefreshListener lets a swipe-to-refresh layout trigger the same reload as the
 * buttons through onRefresh.
 */
public class EDIS_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private ImageView sync_button;
	private TextView isin_secirity_name_textview, quantityTextview,
			marketTextview, exec_date_Textview, null_edis_list_response_textview;
	private Button reject_button, submit_button, refresh_edis_button;
	private CheckBox select_all_checkbox;
	/**
	 * Holds "c" while the select-all box is checked and "n" otherwise; it is handed both to each
	 * new adapter and to the confirmation fragment.
	 */
	private String select_all_checked_or_not_string = "n";
	private ProgressDialog mProgressDialog;
	/**
	 * Set in onAttach and used as the context for dialogs, adapters and resources; it is null when
	 * the attaching context is not an Activity.
	 */
	private Activity mActivity;
	private WebServicesParams webServicesParams;
	private LinearLayout edisRooLinearLayout, linear_layout_edis_no_data;
	LinearLayout edis_header_layout, accept_reject_layout, executionLinear, e_services_linear_layout;
	private ListView edis_listview;
	private Button portfolio_button, edis_button, soh_button;
	private ViewUtils viewUtils;
	private String mDpID, mClientId, mAccountStatus, mCurrentLogin, mLastLogin,
			mUserId, mUserName;
	private RelativeLayout linear_layout_if_have_data;
	private Boolean exit = false;
	private EdisListAdapter edis_list_adapter;
	/**
	 * Keeps "empty" unless onAttach reads the argument; only the value "REFRESH_EDIS_FRAGMENT", in
	 * any case, makes onCreateView ignore the cached list.
	 */
	private String mRefresh_edis_fragment = "empty";
	/**
	 * Read from the "pref_dark" preference, with true when the key is absent; it picks the
	 * select-all styling branch.
	 */
	boolean lightmodeA;
	SharedPreferences sp;
	ImageView mLogo;

	SwipeRefreshLayout swipeLayout;
	
	/**
	 * Taken from the "fromAck" argument in onResume; while it stays true, every resume reloads the
	 * list.
	 */
	boolean fromback;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast is done only when the context really is an Activity, so a ClassCastException
		// cannot occur here.
		mActivity = (context instanceof Activity) ? (Activity) context : null;
		viewUtils = new ViewUtils(mActivity);
		webServicesParams = new WebServicesParams(mActivity);
		this.setHasOptionsMenu(true);
		setNewActionBar();
		try {
			// When there are no arguments, the NullPointerException is swallowed and the field
			// keeps "empty"; a bundle without the key yields "".
			mRefresh_edis_fragment = getArguments().getString("REFRESH_EDIS_FRAGMENT", "");
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		android.os.Bundle arguments = this.getArguments();
		if (arguments != null) {
			// getBoolean returns false when "fromAck" is missing, so a plain open does not reload
			// here.
			fromback = arguments.getBoolean("fromAck");
			
		}
		if (fromback) {
			loadEdisList(false);
			((MainActivity) getActivity()).getSupportActionBar().show();
		}
	}

	/**
	 * Inflates the custom action bar view, hides its own back button and turns on the home-as-up
	 * arrow. Any failure, such as a host activity that is not a MainActivity, is swallowed so
	 * attaching still goes on.
	 */
	private void setNewActionBar() {
		try {
			LayoutInflater inflator = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View v = inflator.inflate(R.layout.inflate_action_bar, null);

			ImageView backButton = (ImageView) v
					.findViewById(R.id.header_back_button_imageview);
			backButton.setVisibility(View.GONE);

			// set the custom action bar
			ActionBar actionBar = ((MainActivity) getActivity())
					.getSupportActionBar();
			actionBar.setDefaultDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setCustomView(v);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must be bound before anything below reads the list, buttons or layouts.
		View view = inflater.inflate(R.layout.edis, container, false);
		inItResourceReferences(view);
		// The filter button belongs to the activity's layout, not this fragment's, and is hidden
		// while this screen is shown.
		mLogo = (ImageView) getActivity().findViewById(R.id.filter_btn);
		mLogo.setVisibility(View.INVISIBLE);

		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		lightmodeA = sp.getBoolean("pref_dark", true);

		// reuse the cached list unless a refresh was requested
		if ((NSDLApplication.edis_inner_list.size() > 0)
				&& !(mRefresh_edis_fragment
						.equalsIgnoreCase("REFRESH_EDIS_FRAGMENT"))) {

			if (NSDLApplication.edis_inner_list.size() > 0) {

				// "n" starts the cached list with no rows selected.
				edis_list_adapter = new EdisListAdapter(mActivity,
						NSDLApplication.edis_inner_list,
						"n", select_all_checkbox);

				edis_listview.setAdapter(edis_list_adapter);
				edis_list_adapter.notifyDataSetChanged();
				edis_listview.requestLayout();
			} else {
				linear_layout_if_have_data.setVisibility(View.GONE);
				linear_layout_edis_no_data.setVisibility(View.VISIBLE);

				refresh_edis_button.setVisibility(View.VISIBLE);
				null_edis_list_response_textview.setVisibility(View.VISIBLE);

				null_edis_list_response_textview
						.setText("There are no pending Instructions.");
			}
		} else {
			// Reached when the cache is empty or a refresh was requested, so the list is fetched
			// from the network with the progress dialog.
			loadEdisList(false);
		}

		// code for submit button
		submit_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// code for checking if the check box is checked or not
				if (edis_list_adapter != null) {
					// Entries equal to "0" in getcheckID count as unchecked rows, so nothing is
					// selected when that count equals the list size. For example, with 3
					// instructions and {"0","1","0"} the count is 2, so the confirmation screen
					// opens.
					edis_list_adapter.getcheckedInstruction_number();
					String count[] = edis_list_adapter.getcheckID();

					int count_index = 0;

					for (int i = 0; i < count.length; i++) {
						if (count[i].equalsIgnoreCase("0")) {
							count_index += 1;
						}
					}

					if (count_index == NSDLApplication.edis_inner_list.size()) {
						viewUtils.showdialog("",
								"Please select one or more Instructions.");

					} else {
						// Indicator "A" tells the confirmation screen that the checked
						// instructions are being accepted.
						Fragment fragment = new EdisConfirmationFragment();
						Bundle args = new Bundle();
						args.putString("select_all_checked_or_not_string",
								select_all_checked_or_not_string);
						args.putString("confirmationIndicator", "A");
						fragment.setArguments(args);

						// Using the class name as the back-stack entry lets the back key return to
						// this list.
						String backStateName = fragment.getClass().getName();

						FragmentManager manager = getFragmentManager();

						FragmentTransaction ft = manager.beginTransaction();
						ft.replace(R.id.main_content, fragment);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.addToBackStack(backStateName);
						ft.commit();

					}
				}
			}
		});

		// code for reject button
		reject_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// code for checking if the check box is checked or not
				if (edis_list_adapter != null) {
					edis_list_adapter.getcheckedInstruction_number();
					String count[] = edis_list_adapter.getcheckID();

					int count_index = 0;

					for (int i = 0; i < count.length; i++) {
						if (count[i].equalsIgnoreCase("0")) {
							count_index += 1;
						}
					}

					if (count_index == NSDLApplication.edis_inner_list.size()) {
						viewUtils.showdialog("",
								"Please select one or more Instructions.");

					} else {
						Fragment fragment = new EdisConfirmationFragment();
						Bundle args = new Bundle();
						args.putString("select_all_checked_or_not_string",
								select_all_checked_or_not_string);
						// Indicator "R" together with the fromreject flag marks a rejection; this
						// transaction is added to the back stack without a name.
						args.putString("confirmationIndicator", "R");
						args.putBoolean("fromreject", true);
						fragment.setArguments(args);

						FragmentManager manager = getFragmentManager();
						FragmentTransaction ft = manager.beginTransaction();
						ft.replace(R.id.main_content, fragment);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						ft.addToBackStack(null);
						ft.commit();
					}
				}
			}
		});

		// checkbox onclick
		select_all_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Acts only while the box is being pressed, so setChecked calls made in
						// code pass through without rebuilding the list.
						if (select_all_checkbox.isPressed()) {
							// check the ckeck box and change its color
							if (select_all_checkbox.isChecked()) {

								if (lightmodeA == false) {
									select_all_checkbox.setChecked(true);
									select_all_checkbox
											.setButtonDrawable(mActivity
													.getResources()
													.getDrawable(
															R.drawable.checkbox));
								} else {
									select_all_checkbox.setChecked(true);
									select_all_checkbox
											.setButtonDrawable(mActivity
													.getResources()
													.getDrawable(
															R.drawable.checkbox));
								}

								// The adapter takes the selection state in its constructor, so a
								// new adapter built with "c" is needed to render every row as
								// checked.
								select_all_checked_or_not_string = "c";


								// code for when check box is clicked then all
								// the check boxes are clicked
								edis_list_adapter = new EdisListAdapter(
										mActivity,
										NSDLApplication.edis_inner_list,
										select_all_checked_or_not_string,
										select_all_checkbox);
								edis_listview.setAdapter(edis_list_adapter);

								// code for refreshing the list
								edis_list_adapter.notifyDataSetChanged();
								edis_listview.requestLayout();
							} else {
								if (lightmodeA == false) {
									select_all_checkbox.setChecked(false);
									select_all_checkbox
											.setButtonDrawable(mActivity
													.getResources()
													.getDrawable(
															R.drawable.uncheckbox));
									// Only the branch where lightmodeA is false also paints the
									// box background white when it is cleared.
									select_all_checkbox
											.setBackgroundColor(mActivity
													.getResources()
													.getColor(R.color.white));
								}
							else
								{
									select_all_checkbox.setChecked(false);
									select_all_checkbox
											.setButtonDrawable(mActivity
													.getResources()
													.getDrawable(
															R.drawable.uncheckbox));
								}
							// "n" is stored before the rebuild so the new adapter shows every row
							// unchecked and a later submit passes the cleared state on.
							select_all_checked_or_not_string = "n";

								// code for refreshing the list
								edis_list_adapter = new EdisListAdapter(
										mActivity,
										NSDLApplication.edis_inner_list,
										select_all_checked_or_not_string,
										select_all_checkbox);
								edis_listview.setAdapter(edis_list_adapter);
								NSDLLogs.logE("EdisFragement","Unchecked");
								edis_list_adapter.notifyDataSetChanged();
								edis_listview.requestLayout();
							}
						}
					}
				});

		// code to refresh the edis list
		refresh_edis_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both refresh controls reload with the progress dialog shown.
				loadEdisList(false);
			}
		});

		// img refresh
		sync_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadEdisList(false);
			}
		});

		edis_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// Checking getChildCount first keeps getChildAt(0) from returning null on an empty
				// list.
				if (edis_listview != null && edis_listview.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = edis_listview
							.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = edis_listview
							.getChildAt(0).getTop() == 0;
					
				}
			}
		});
		
		
		return view;
	}

	/**
	 * Binds every view field from the inflated layout; onCreateView calls it before attaching any
	 * listener.
	 */
	private void inItResourceReferences(View view) {
		sync_button = (ImageView) view.findViewById(R.id.sync_button);
		edisRooLinearLayout = (LinearLayout) view
				.findViewById(R.id.edisRooLinearLayout);
		edis_header_layout = (LinearLayout) view
				.findViewById(R.id.edis_header_layout);
		accept_reject_layout = (LinearLayout) view
				.findViewById(R.id.accept_reject_layout);

		edis_listview = (ListView) view.findViewById(R.id.list_edi_info);

		select_all_checkbox = (CheckBox) view
				.findViewById(R.id.checkbox_select_all);

		submit_button = (Button) view.findViewById(R.id.submit_button);

		reject_button = (Button) view.findViewById(R.id.reject_button);

		null_edis_list_response_textview = (TextView) view
				.findViewById(R.id.null_edis_list_response_textview);
		isin_secirity_name_textview = (TextView) view
				.findViewById(R.id.isin_secirity_name_textview);

		quantityTextview = (TextView) view
				.findViewById(R.id.quantityTextview);

		marketTextview = (TextView) view.findViewById(R.id.marketTextview);
		exec_date_Textview = (TextView) view
				.findViewById(R.id.exec_date_Textview);
		refresh_edis_button = (Button) view
				.findViewById(R.id.refresh_button_edis);
		linear_layout_if_have_data = (RelativeLayout) view
				.findViewById(R.id.linear_layout_if_have_data);
		linear_layout_edis_no_data = (LinearLayout) view
				.findViewById(R.id.linear_layout_edis_no_data);
		
		executionLinear = (LinearLayout) view.findViewById(R.id.executionLinear);
		e_services_linear_layout = (LinearLayout) view.findViewById(R.id.e_services_linear_layout);
	}

	/*
	 * Code for calling the edis list service
	 * 
	 * @params skip_call_flag
	 */
	private void loadEdisList(boolean skip_call_flag) {
		// A true skip_call_flag loads without showing the progress dialog; every caller here
		// passes false.
		try {
			if (skip_call_flag == false) {
				showProgressDialog(); // showing progress dialog
			}

			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				// The Handler is bound to the calling thread's looper, so when called from the UI
				// the request starts on that thread after 1100 ms.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						sendEdisrequest();
					}
				}, 1100);
			} else {
				// Offline, the dialog is closed and an internet error dialog is shown instead of
				// calling the service.
				dissmissProgressDialog();
				viewUtils.internertErrorMsgDialog();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * The first lambda produces the service reply; the second receives either that reply or the
	 * failure and updates the screen.
	 */
	public void sendEdisrequest() {
		Util.inBackground(mActivity, () -> {
			// code for getting all the details from the login response map

			for (HashMap<String, String> edis_login_map : NSDLApplication.loginList) {
				mClientId = edis_login_map.get("clientId");
				mUserId = edis_login_map.get("userId");
				mDpID = edis_login_map.get("dpId");

			}

			// code for calling the edis web service
			return webServicesParams.EdisWebserviceCall(mUserId,
					mClientId, mDpID);
		}, (reply, failure) -> {
		try {
			// Rethrowing the failure sends it to the typed catch blocks below, so errors and
			// replies share one handler.
			if (failure != null) throw failure;
			String results = reply;
			NSDLLogs.logD("======EDIS", results);
			// code for socket time out
			if (results.equalsIgnoreCase("Socket time out")) {
				dissmissProgressDialog();
				linear_layout_if_have_data.setVisibility(View.GONE);
				linear_layout_edis_no_data.setVisibility(View.VISIBLE);
				refresh_edis_button.setVisibility(View.VISIBLE);
				null_edis_list_response_textview.setVisibility(View.VISIBLE);
				null_edis_list_response_textview.setText("Request time out.");

			} else if (results
					.equalsIgnoreCase("Service Temporarily Unavailable")) {
				dissmissProgressDialog();
				linear_layout_if_have_data.setVisibility(View.GONE);
				linear_layout_edis_no_data.setVisibility(View.VISIBLE);
				refresh_edis_button.setVisibility(View.VISIBLE);
				null_edis_list_response_textview.setVisibility(View.VISIBLE);
				viewUtils
						.showdialog(
								"",
								"Server is temporarily unavailable. Please try again after sometime.");

			} else {

				ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
				// The parsed status must be "S" or "F"; any other value is shown as a timeout.
				String request_status = parseJsonResponse
						.EdisparseJsonResponse(results);

				if ((request_status.equalsIgnoreCase("S"))
						|| (request_status.equalsIgnoreCase("F"))) {
					// success
					if (request_status.equalsIgnoreCase("S")) {
						// After a success status, the shared list alone decides between the rows
						// and the "no pending" message.
						if (NSDLApplication.edis_inner_list.size() > 0) {

							linear_layout_if_have_data.setVisibility(View.VISIBLE);
							linear_layout_edis_no_data.setVisibility(View.GONE);
							// code for setting the adapter
							edis_list_adapter = new EdisListAdapter(mActivity,
									NSDLApplication.edis_inner_list,
									"n",
									select_all_checkbox);
							edis_listview.setAdapter(edis_list_adapter);
							// code for refreshing the list
							edis_list_adapter.notifyDataSetChanged();
							edis_listview.requestLayout();

						} else {
							linear_layout_if_have_data.setVisibility(View.GONE);
							linear_layout_edis_no_data
									.setVisibility(View.VISIBLE);

							refresh_edis_button.setVisibility(View.VISIBLE);
							null_edis_list_response_textview
									.setVisibility(View.VISIBLE);

							null_edis_list_response_textview
									.setText("There are no pending Instructions.");
						}
					} else {

						// Both start empty, so with no error entries no session dialog opens and
						// an empty message is shown; with several entries, the last one wins.
						String error_message_string = "",errorCode = "";
						// error
						for (HashMap<String, String> accountStatement : NSDLApplication.edis_outer_list) {
							 errorCode = accountStatement
									.get("errorCode");
							error_message_string = accountStatement
									.get("errorDescription");
						}
						// These two texts open the kill-session dialog; they must match exactly
						// apart from case.
						if(error_message_string.equalsIgnoreCase("Invalid Session Parameters")||error_message_string.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
							viewUtils.killSessionDialog("",error_message_string);
						}
						// This expired-session text, with its double space, goes to the activity's
						// error dialog instead.
						if(error_message_string.equalsIgnoreCase("Your session has been expired. Please  re-login.") 
								){
							((MainActivity) getActivity()).errorshowdialog("", error_message_string+" ");
						}
						
						linear_layout_if_have_data.setVisibility(View.GONE);
						linear_layout_edis_no_data.setVisibility(View.VISIBLE);

						null_edis_list_response_textview
								.setText(error_message_string);
					}

				} else {
					dissmissProgressDialog();
					linear_layout_if_have_data.setVisibility(View.GONE);
					linear_layout_edis_no_data.setVisibility(View.VISIBLE);
					refresh_edis_button.setVisibility(View.VISIBLE);
					null_edis_list_response_textview.setVisibility(View.VISIBLE);
					null_edis_list_response_textview.setText("Request time out.");
				}
			}
		} catch (InterruptedException | ExecutionException e) {
			viewUtils.showdialog("", "The request timed out.");
		} catch (TimeoutException | SocketTimeoutException e) {
			dissmissProgressDialog();
			linear_layout_if_have_data.setVisibility(View.GONE);
			linear_layout_edis_no_data.setVisibility(View.VISIBLE);
			refresh_edis_button.setVisibility(View.VISIBLE);
			null_edis_list_response_textview.setVisibility(View.VISIBLE);
			null_edis_list_response_textview.setText("Request time out.");
		} catch (Exception e) {
			viewUtils.showdialog("", "The request timed out.");
		} finally {
			((MainActivity) mActivity).setAdapter();
			dissmissProgressDialog();
		}
		});
	}

	/*
	 * Code for showing the progress dialog
	 */
	private void showProgressDialog() {
		// Closing any dialog still showing keeps only one dialog held in mProgressDialog.
		if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
		try {
			// ProgressDialog.show already displays the dialog; its content is then swapped for the
			// custom progress layout on a transparent, full-screen window.
			mProgressDialog = ProgressDialog
					.show(mActivity, "Please wait", "Connecting to server");
			mProgressDialog
					.setContentView(R.layout.progressbar_layout);
			mProgressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mProgressDialog.show();
		} catch (Exception e) {
		}
	}

	/*
	 * Code for dissmissing the progress dialog
	 */
	private void dissmissProgressDialog() {
		// The 1000 ms delay keeps the dialog up briefly; the runnable checks for null and
		// isShowing because the dialog may be gone by then.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}, 1000);

	}

	/**
	 * A swipe reload also shows a short toast.
	 */
	@Override
	public void onRefresh() {
		loadEdisList(false);
		Toast.makeText(mActivity, "superb working", Toast.LENGTH_SHORT).show();
	}

	/**
	 * All view setup happens in onCreateView, so nothing remains to do here.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
	}

	

}
