/*
 * Resets or sets up a user's MPIN in two server round trips: first an OTP request, then the new
 * MPIN together with that OTP. onCreate fills the form, and loadpbar checks it through
 * verifyInput. mpinType then picks the flow: 0 runs generateOtpForSetMpin then setMpin, and any
 * other value runs generateOtpForForgotMpin then ForgetMpin. Each OTP success opens
 * showTrobleShootDialog, whose auto-submit, submit and resend actions post the second call, or a
 * regenerate call, 1100 ms later on the main looper. fromrelogin decides whether IDs come from the
 * unmasked intent extras or from the edit texts. Every server method ends by dismissing the shared
 * progress dialog in its finally block.
 */
package com.brivibex.NSDL.Android.signin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.UserLoginActivity;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetMPINActivity extends Activity {
	// define activity attributes
	private EditText dp_id_edittext, client_id_edittext, userid_edittext;
	/**
	 * Holds only the progress dialog from the latest showProgressDialog call, so
	 * dissmissProgressDialog can close only that one.
	 */
	private ProgressDialog mProgressDialog;
	private TextView tvTitle, tvPasswordLbl, tvConfirmPasswordLbl;
	private TextView useridTextview, clientIdTextview, edit_model_text;
	/**
	 * True only when the extras carry fromrelogin=true. Every server call and verifyInput then use
	 * dpfromMpin and clientfromMPin instead of the masked text shown in the fields.
	 */
	private boolean fromrelogin;
	private Button btnSubmit;
	private Bundle bundle;
	/**
	 * Unmasked DP and client IDs read from the intent in relogin mode. The edit texts show only
	 * their last three characters, so these strings are the real values sent to the server.
	 */
	private String dpfromMpin, clientfromMPin;
	/**
	 * OTP input of the current OTP dialog, assigned each time showTrobleShootDialog runs. setMpin
	 * and ForgetMpin read the OTP from it, so they depend on that dialog having been built first.
	 */
	PinEntryView otp_Edittext_reset_usrid;
	private PinEntryView password_edittext, confirm_password_edittext;
	private Boolean exit = false;
	private String error_code = "";
	private String error_description = "";
	private String mClientId, mDpID, mUserId;
	/**
	 * 0 selects the set-MPIN service calls and any other value selects the forgot-MPIN calls. It
	 * is read at the moment each posted runnable is scheduled, and it can switch to 1 while the
	 * screen is running.
	 */
	private int mpinType;
	private ViewUtils viewUtils;
	private WebServicesParams webServicesParams;
	/**
	 * The two OTP-generation methods call the server only while this is empty, compared
	 * case-insensitively.
	 */
	private String activity_type = "";
	private boolean isHide = false;
	private boolean notFirstTime = false;
	private boolean isShow = false;
	private boolean isNotFirstTime = false;
	LinearLayout helpLinear,rootlinear,helpdesc;
	TableLayout tablayout;
	/**
	 * The OTP bottom dialog. It is replaced on every showTrobleShootDialog call, and the
	 * regenerate methods dismiss the current one before opening its replacement.
	 */
	Dialog dialog;
	private ImageButton img_show, img_hide;
	SharedPreferences sp;
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, and setContentView before
		// inItResourceReferences, because findViewById returns nothing until the layout is
		// inflated.
		super.onCreate(savedInstanceState);
		// Set No TitleBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set Reset MPIN Layout Screen
		setContentView(R.layout.activity_reset_mpin);
		// Initialize all the Resources
		inItResourceReferences();
		// Get Reference of View Utils
		viewUtils = new ViewUtils(this);
		// Get Referance of WebServices Parameters
		webServicesParams = new WebServicesParams(this);
		// Fetch Values from Intent
		bundle = getIntent().getExtras();
		// Without extras, fromrelogin keeps its default of false and the screen behaves as the
		// plain login-screen flow.
		if (bundle != null) {
			fromrelogin = bundle.getBoolean("fromrelogin");
		}

		// if user is mPin Based User then show the masked Client Id and DP
		// ID
		if (fromrelogin) {
			// Reached only when bundle is non-null, because fromrelogin can become true only from
			// the extras read just above.
			dpfromMpin = bundle.getString("dpid");
			clientfromMPin = bundle.getString("clientid");

			// Each word character that still has at least three word characters after it becomes
			// "x". For example, "12345678" becomes "xxxxx678".
			String client_id = clientfromMPin.replaceAll("\\w(?=\\w{3})", "x");
			String dp_id = dpfromMpin.replaceAll("\\w(?=\\w{3})", "x");
			dp_id_edittext.setText(dp_id);
			// Both ID fields are locked because verifyInput and the service calls ignore their
			// text in relogin mode. Editing them would have no effect.
			dp_id_edittext.setEnabled(false);
			client_id_edittext.setText(client_id);
			client_id_edittext.setEnabled(false);
			userid_edittext.requestFocus();
		}
		// getInt returns 0 when the key is absent, so a missing extra starts the set-MPIN flow.
		mpinType = getIntent().getExtras().getInt("NSDL_MPIN_INTENT");
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The default is true, so the light styling is applied only when the preference has been
		// stored as false.
		boolean nightmode = sp.getBoolean("pref_dark", true);
		if(!nightmode) {
			// lightmodeon declares reflective exceptions. Both are swallowed here, and the screen
			// keeps whatever styling was applied before the throw.
			try {
				lightmodeon();
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			}
		}
		// If Submit Button is Clicked
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation, the progress dialog and the delayed OTP request all happen inside
				// loadpbar. The button itself only triggers it.
				loadpbar();
		
			}
		});
	}

	/**
	 * this method navigates user when back button of device is pressed
	 */
	@Override
	public void onBackPressed() {
		// Check User is forgot Password Or relogin
		// If from Relogin(MPIN Based User)
		if (fromrelogin) {
			// Both branches pass NSDL_MPIN_INTENT 0 and call finish, so this screen leaves the
			// back stack. The "No" button of displayDialogToResetMPIN routes through here as well.
			Intent mpinIntent = new Intent(ResetMPINActivity.this, SwitchUserAccount.class);
			mpinIntent.putExtra("NSDL_MPIN_INTENT", 0);
			startActivity(mpinIntent);
			finish();
		} else {// If from Forgot NON MPIN User
			Intent mpinIntent = new Intent(ResetMPINActivity.this, UserLoginActivity.class);
			mpinIntent.putExtra("NSDL_MPIN_INTENT", 0);
			startActivity(mpinIntent);
			finish();
		}
	}

	/*
	 * Initialize All the Required Resources
	 */
	private void inItResourceReferences() {
		// Initializing Elements
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		// Runs before onCreate reads the extras, so in relogin mode the masked IDs set later
		// overwrite the values loaded from the list below.
		dp_id_edittext = (EditText) findViewById(R.id.dp_id_edittext);
		client_id_edittext = (EditText) findViewById(R.id.client_id_edittext);
		client_id_edittext.setHint("Client ID");
		userid_edittext = (EditText) findViewById(R.id.userid_edittext);
		userid_edittext.setHint("User ID");
		password_edittext = (PinEntryView) findViewById(R.id.password_edittext);
		confirm_password_edittext = (PinEntryView) findViewById(R.id.confirm_password_edittext);
		tvTitle = (TextView) findViewById(R.id.tv_page_title);
		tvPasswordLbl = (TextView) findViewById(R.id.tv_pwd_lbl);
		tvConfirmPasswordLbl = (TextView) findViewById(R.id.tv_confirm_pwd_lbl);
		useridTextview = (TextView) findViewById(R.id.useridTextview);
		clientIdTextview = (TextView) findViewById(R.id.clientIdTextview);
		edit_model_text = (TextView) findViewById(R.id.edit_model_text);
		helpLinear = (LinearLayout) findViewById(R.id.helpLinear);
		rootlinear = (LinearLayout) findViewById(R.id.rootlinear);
		img_show = (ImageButton) findViewById(R.id.img_show);
		img_hide = (ImageButton) findViewById(R.id.img_hide);
		tablayout = (TableLayout) findViewById(R.id.tablayout);
		// Each entry overwrites the three fields, so the last entry of NSDLApplication.otpList
		// wins. An empty list leaves the fields blank apart from their hints.
		for (HashMap<String, String> dpList : NSDLApplication.otpList) {
			dp_id_edittext.setText(dpList.get("dpId"));
			client_id_edittext.setText(dpList.get("clientId"));
			userid_edittext.setText(dpList.get("userId"));
		}
		password_edittext
				.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
					@Override
					public void onPinEntered(CharSequence str) {
						// Once six characters are typed into the MPIN, focus jumps to the confirm
						// field. Shorter input keeps focus in place.
						if (str.length() == 6) {
							confirm_password_edittext.requestFocus();
						}
					}
				});

		confirm_password_edittext
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The Done key toggles the soft keyboard. Returning false still lets the
						// view run its default Done handling.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.toggleSoftInput(0, 0);
						}
						return false;
					}
				});
	}

	/**
	 * Checks the network, then verifyInput, then shows the progress dialog and checks the network
	 * again. Only then does it post the OTP request with a 1100 ms delay. A failed verifyInput
	 * shows its own message and leaves no progress dialog open.
	 */
	private void loadpbar() {
		// If Network is Available
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Verify input Data
			if (verifyInput()) {


				// If user is Non MPIN User
				if (mpinType == 0) {
					// Show Progress Dialog
					showProgressDialog();
					// Check Network is Available

					if (NetworkUtil.isNetworkAvailable(this)) {

						// Call Set Mpin(OTP) after 1100 milliseconds
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								// The confirm MPIN is checked because verifyInput already made it
								// equal to the MPIN, ignoring case. On rejection both PIN fields
								// are cleared and the progress dialog closes, so the user must
								// retype both.
								if (viewUtils.validateMpin(confirm_password_edittext.getText().toString())) {
									generateOtpForSetMpin();
								} else {
									password_edittext.setText("");
									confirm_password_edittext.setText("");
									dissmissProgressDialog();
								}
							}
						}, 1100L);
					}
					// Show Error Message , if Network is not Available
					else {
						// Dismiss the Progress Dialog
						dissmissProgressDialog();
						// Show the Error Message
						viewUtils.internertErrorMsgDialog();
					}
				}
				// If User is MPIN User
				else {
					// Show the Progress Dialog
					showProgressDialog();
					// Check Network is Available or not
					if (NetworkUtil.isNetworkAvailable(this)) {
						// Call Forget(Reset/Reset MPIN) after 1100
						// milliseconds
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								// Same gate as the set-MPIN branch, but on success the forgot-MPIN
								// OTP is requested instead.
								if (viewUtils.validateMpin(confirm_password_edittext.getText().toString())) {
									generateOtpForForgotMpin();
								} else {
									password_edittext.setText("");
									confirm_password_edittext.setText("");
									dissmissProgressDialog();
								}
							}
						}, 1100L);
					}
					// Show the Error Message
					else {
						// Dissmiss the Progress Dialog
						dissmissProgressDialog();
						// Show Error Message
						viewUtils.internertErrorMsgDialog();
					}
				}
			}
		}
		// Show Error Message , if user is not connected to internet
		else {
			// dissmissProgressDialog does nothing when no dialog is showing, so calling it here
			// before any progress was shown is harmless.
			dissmissProgressDialog();
			viewUtils.internertErrorMsgDialog();
		}
	}

	// check user input before getting otp through server
	private boolean verifyInput() {
		// Runs its checks in a fixed order and stops at the first failure, showing one message and
		// returning false. The OTP dialog's actions call it again, so the form must still hold
		// valid values while that dialog is open.
		String dp_ID;
		String caller_id;

		// In relogin mode the fields hold masked text such as "xxxxx678", so the raw intent values
		// are validated instead.
		if (fromrelogin) {
			dp_ID = dpfromMpin;
			caller_id = clientfromMPin;
		} else {
			dp_ID = dp_id_edittext.getText().toString().trim();
			caller_id = client_id_edittext.getText().toString().trim();
		}

		Pattern pdp;
		boolean dp1;
		if (fromrelogin) {
			// Matches any character outside ASCII letters and digits. find() makes dp1 true if
			// such a character appears anywhere in the ID.
			pdp = Pattern.compile("[^A-Za-z0-9]");
			dp1 = pdp.matcher(dp_ID).find();
		} else {
			pdp = Pattern.compile("[^A-Za-z0-9]");
			dp1 = pdp.matcher(dp_ID).find();
		}

		Pattern p = Pattern.compile("[^A-Za-z0-9]_");
		boolean isUserIDContainsSpecial = p.matcher(userid_edittext.getText().toString().trim()).find();

		// user name starting with special characters or not
		if (userid_edittext.getText().toString().trim().length() > 0) {
			boolean isuserstartWithSpecialcharacter = pdp.matcher(String.valueOf(userid_edittext.getText().toString().trim().charAt(0))).find();
		}

		if (dp_ID.equalsIgnoreCase("")) {
			viewUtils.showdialog("","Please enter DP ID");
			return false;
		}

		else if (dp_ID.equalsIgnoreCase("")) {
			viewUtils.showdialog("","Please enter DP ID.");
			return false;
		} else if (dp_ID.length() < 8) {
			viewUtils.showdialog("","Invalid DP ID.");
			return false;
		} else if (dp1 || dp_ID.matches(".*\\s+.*")) {
			viewUtils.showdialog("", "DP ID should not contain special characters.");
			return false;
		} else if (Utils.isAllLowerCaseChars(dp_ID)) {
			viewUtils.showdialog("","Invalid DP ID.");
			return false;
		} else if (dp1) {
			viewUtils.showdialog("","Invalid DP ID.");
			return false;
		} else if (!String.valueOf(dp_ID.charAt(0)).equalsIgnoreCase("I")
                && !String.valueOf(dp_ID.charAt(1)).equalsIgnoreCase("N")) {
			viewUtils.showdialog("","Invalid DP ID.");
			return false;
		} else if (dp_ID.matches("[0-9]+")) {
			viewUtils.showdialog("","Invalid DP ID.");
			return false;
		} else if (!String.valueOf(dp_ID.charAt(0)).matches("[a-zA-Z].*")) {

			viewUtils.showdialog("","DP ID should not start with a special characters.");
			return false;
		} else if (caller_id.equalsIgnoreCase("")) {
			viewUtils.showdialog("","Please enter Client ID.");
			return false;
		} else if (caller_id.length() < 8) {
			viewUtils.showdialog("","Invalid Client ID.");
			return false;
		} else if (userid_edittext.getText().toString().trim().equalsIgnoreCase("")) {
			viewUtils.showdialog("","Please enter User ID.");
			return false;
		} else if (userid_edittext.getText().toString().trim().length() < 3) {
			viewUtils.showdialog("","User ID length must be minimum 3 characters.");
			return false;
		} else if (userid_edittext.getText().toString().trim().contains(" ")){
			viewUtils.showdialog("","User ID should not contains spaces.");
			return false;
		}
		else if (password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
			viewUtils.showdialog("","Please enter MPIN.");
			return false;
		} else if (confirm_password_edittext.getText().toString().trim().equalsIgnoreCase("")){
			viewUtils.showdialog("","Please enter Confirm MPIN.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		} else if (password_edittext.getText().toString().contains(" ")) {
			viewUtils.showdialog("","MPIN should not contain spaces");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		} else if (password_edittext.getText().toString().trim().length() < 6) {
			viewUtils.showdialog("","MPIN length must be 6 digits.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		} else if (!Character.isDigit(password_edittext.getText().toString().trim().charAt(0)) && !Character.isLetter(password_edittext.getText().toString().trim().charAt(0))) {
			viewUtils.showdialog("","MPIN should not start with a special character.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		} else if (!password_edittext.getText().toString().trim().equalsIgnoreCase(confirm_password_edittext.getText().toString().trim())) {
			viewUtils.showdialog("","MPIN and confirm MPIN do not match, Please re-enter the MPIN.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		} 
		else {
			return true;
		}
	}

	/*
	 * Generate OTP For Set Mpin(Reset New User)
	 * 
	 * Here Web Service is Called and get the data from Web Service call
	 */
	private void generateOtpForSetMpin() {
		// Requests the set-MPIN OTP. The reply either carries one of the webServicesParams
		// sentinel strings or JSON whose "status" chooses the path: "S" opens the OTP dialog, "F"
		// shows an error or switches flows, and anything else shows the server message.
		try {
			if (viewUtils.isInternetOn()) {
				String setMpinResponse = "";
				if (activity_type.equalsIgnoreCase("")) {
					// Calling Generate Otp for Set Mpin Web Service Call
					// getting data from Web Service
					if (fromrelogin) {
						// Relogin mode sends the unmasked intent IDs. Otherwise the raw field text
						// is sent untrimmed.
						setMpinResponse = webServicesParams.generateOtpForSetMpinWebserviceCall(userid_edittext
										.getText().toString(), clientfromMPin,
								dpfromMpin);
					} else {
						setMpinResponse = webServicesParams.generateOtpForSetMpinWebserviceCall(userid_edittext
										.getText().toString(),
								client_id_edittext.getText().toString(),
								dp_id_edittext.getText().toString());

					}
					// If web service call is time out
					if (setMpinResponse
							.equalsIgnoreCase("Socket time out")) {
						dissmissProgressDialog();
						viewUtils
								.showdialog(
										"",
										"The request timed out.");
						return;
					}
					// If web service call is not available
					else if (setMpinResponse
							.equalsIgnoreCase("Service Temporarily Unavailable")) {
						dissmissProgressDialog();
						viewUtils
								.showdialog(
										"",
										"Server is temporarily unavailable. Please try again after sometime.");
						return;
					} else {
						// hide the Key Board
						Utils.hideKeyBoard(ResetMPINActivity.this);
						// Dismiss the Progress Dialog
						dissmissProgressDialog();
						// extract data from the JSON
						JSONObject obj = null;
						try {
							// A parse failure is swallowed here and leaves obj null. The status
							// read below then throws, and the outer catch ends the method.
							obj = new JSONObject(setMpinResponse);
						} catch (JSONException ex) {
						}
						// If response is not Success and Failure
						if (!obj.getString("status").equalsIgnoreCase("S")
								&& !obj.getString("status").equalsIgnoreCase(
										"F")) {
							// A status that is neither "S" nor "F" shows the top-level "message"
							// only when that key is present. Otherwise no dialog appears.
							if (!setMpinResponse.equalsIgnoreCase("")) {
								// Dissmiss The Progress Dialog
								dissmissProgressDialog();
								// Show the Data which is received from The Web
								// Service Call
								JSONObject rootObject = new JSONObject(
										setMpinResponse);
								if (rootObject.has("message")) {
									viewUtils.showdialog("",
											rootObject.getString("message"));
								}
							} else {
								// Dissmiss Progress Dialog
								dissmissProgressDialog();
								// Show the timeout message
								viewUtils
										.showdialog(
												"",
												"The request timed out.");
								return;
							}
						} else if (obj.getString("status").equalsIgnoreCase(
								"S")) {
							// Get Root Object
							JSONObject rootObject = new JSONObject(
									setMpinResponse);
							// Dismiss the Progress Dialog
							dissmissProgressDialog();
							// Show the Message
							showTrobleShootDialog(rootObject
									.getString("message"));
						}
						// If response is failure
						else {
							// Get Root Object
							JSONObject rootObject = new JSONObject(
									setMpinResponse);
							// If From Response Error Description
							// "Already MPIN based user"
							if (rootObject.has("errorDescription")
									&& rootObject
											.getString("errorDescription")
											.equalsIgnoreCase(
													"Already MPIN based user")) {

								// This server reply switches the screen to the forgot-MPIN flow
								// and reruns loadpbar, which revalidates and schedules
								// generateOtpForForgotMpin. The finally block below then dismisses
								// the progress dialog that loadpbar has just shown.
								mpinType = 1;
								loadpbar();
							} else {
								// Get the Error Description from the Web
								// Service Response
								String errorDescription = rootObject
										.getString("errorDescription");
								// getString throws if "errorDescription" is missing, and the outer
								// catch then ends the method silently.
								viewUtils.showdialog("", errorDescription);
								for (HashMap<String, String> dpList : NSDLApplication.resendotpList) {
								}
							}
						}
					}
				}
			} else {
				// Show the Internet Error Message
				viewUtils.internertErrorMsgDialog();
				return;
			}
		} catch (Exception e) {
		} finally {
			// Runs on every exit, including the early returns and exceptions swallowed by the
			// empty catch.
			dissmissProgressDialog();
		}
	}

	/*
	 * Display Dialog to Reset (MPIN)
	 */
	private void displayDialogToResetMPIN() {
		// Get Referance of THe Dialog
		Dialog model_result_dialog = new Dialog(ResetMPINActivity.this);
		// A blocking yes/no prompt. It cannot be cancelled by back or outside touches, so one of
		// the two buttons must close it.
		model_result_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set content
		model_result_dialog.setContentView(R.layout.yes_no_popup);
		// do not cancel on back press
		model_result_dialog.setCancelable(false);
		// do not cancel if outside area touched
		model_result_dialog.setCanceledOnTouchOutside(false);
		// set transparent dialog background
		model_result_dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// get and set referance for buttons and text
		Button yes_button = (Button) model_result_dialog
				.findViewById(R.id.yes_no_popUp_yes_button);
		Button no_button = (Button) model_result_dialog
				.findViewById(R.id.yes_no_popUp_no_button);
		TextView displayText = (TextView) model_result_dialog
				.findViewById(R.id.yes_no_popUp_textview);
		displayText
				.setText("MPIN is already available for this user. Do you want to reset MPIN ?");
		// to make yes button listener
		yes_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "Yes" switches to the forgot-MPIN flow and restarts the full loadpbar sequence.
				model_result_dialog.dismiss();
				mpinType = 1;
				loadpbar();
			}
		});

		no_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "No" leaves the screen through the same navigation as the back key.
				model_result_dialog.dismiss();

				onBackPressed();
				return;
			}
		});
		// finally show dialog box
		model_result_dialog.show();
	}

	/*
	 * Generate(New Mpin) New OTP for Forgot MPIN And Reset MPIN
	 */
	private void generateOtpForForgotMpin() {
		// Forgot-MPIN counterpart of generateOtpForSetMpin with the same sentinel and status
		// handling. It has no "Already MPIN based user" switch. When isInternetOn is false nothing
		// is shown, and only the finally block runs.
		try {
			if (viewUtils.isInternetOn()) {
				String setMpinResponse = "";
				if (activity_type.equalsIgnoreCase("")) {
					if (fromrelogin) {
						setMpinResponse = webServicesParams.generateOtpForgotMpinWebserviceCall(userid_edittext
										.getText().toString(), clientfromMPin,
								dpfromMpin);
					} else {
						setMpinResponse = webServicesParams.generateOtpForgotMpinWebserviceCall(userid_edittext
										.getText().toString(),
								client_id_edittext.getText().toString(),
								dp_id_edittext.getText().toString());
					}
					if (setMpinResponse
							.equalsIgnoreCase("Socket time out")) {
						dissmissProgressDialog();
						viewUtils
								.showdialog(
										"",
										"The request timed out.");
						return;
					} else if (setMpinResponse
							.equalsIgnoreCase("Service Temporarily Unavailable")) {
						dissmissProgressDialog();
						viewUtils
								.showdialog(
										"",
										"Server is temporarily unavailable. Please try again after sometime.");
						return;
					} else {
						Utils.hideKeyBoard(ResetMPINActivity.this);
						dissmissProgressDialog();
						JSONObject obj = null;
						try {
							obj = new JSONObject(setMpinResponse);
						} catch (JSONException ex) {
						}
						// obj stays null if parsing failed above. The exception from this read
						// then goes to the outer catch.
						if (!obj.getString("status").equalsIgnoreCase("S")
								&& !obj.getString("status").equalsIgnoreCase(
										"F")) {
							if (!setMpinResponse.equalsIgnoreCase("")) {
								dissmissProgressDialog();
								JSONObject rootObject = new JSONObject(
										setMpinResponse);
								if (rootObject.has("message")) {
									viewUtils.showdialog("",
											rootObject.getString("message"));
								}
							} else {
								dissmissProgressDialog();
								viewUtils
										.showdialog(
												"",
												"The request timed out.");
								return;
							}
						} else if (obj.getString("status").equalsIgnoreCase(
								"S")) {
							// Get the Value from JSON
							JSONObject rootObject = new JSONObject(
									setMpinResponse);
							// Dismiss the Progress Dialog
							dissmissProgressDialog();
							// Display the OTP dialog
							showTrobleShootDialog(rootObject
									.getString("message"));
						} else {
							// An "F" status shows the server's errorDescription in a plain dialog,
							// and the OTP dialog is not opened.
							JSONObject rootObject = new JSONObject(
									setMpinResponse);
							String errorDescription = rootObject
									.getString("errorDescription");
							viewUtils.showdialog("", errorDescription);
							for (HashMap<String, String> dpList : NSDLApplication.resendotpList) {
							}
						}
					}
				}
			}

		} catch (Exception e) {
		} finally {
			dissmissProgressDialog();
		}
	}

	/*
	 * Show Trouble Shoot Dialog To Display The OTP
	 * 
	 * @message -> Response Message of the otp
	 */
	private void showTrobleShootDialog(String message) {
		// Get Referance of THe Dialog
		dialog = new Dialog(ResetMPINActivity.this);
		// Rebuilt on every call and stored in the dialog field. The regenerate methods rely on
		// that field to close the old sheet before opening a new one.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// dialog is not cancelable
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// set content
		dialog.setContentView(R.layout.otp_forgotpassword);
		// set transparent dialog background
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The OTP view is published to the field so that setMpin and ForgetMpin can read the
		// entered OTP later.
		otp_Edittext_reset_usrid = (PinEntryView) dialog
				.findViewById(R.id.otp_Edittext);

		TextView resend_text_view = (TextView) dialog
				.findViewById(R.id.otp_resend_textview);
		TextView display_title_message_view = (TextView) dialog
				.findViewById(R.id.tv_title_msg);
		ImageView cancel_button = (ImageView) dialog
				.findViewById(R.id.cancel_button);
		Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
		display_title_message_view.setText(message);
		// ColorDrawable(0) is fully transparent, the same as Color.TRANSPARENT above, so the
		// layout's own background is what shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// Setting Layout Parameters To The Dialog Params
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// The current attributes are copied first, and then only size, gravity and animation are
		// overridden. The sheet spans the full width, wraps its height and sits at the bottom of
		// the screen.
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		params.windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setAttributes(params);

		otp_Edittext_reset_usrid
				.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
					@Override
					public void onPinEntered(CharSequence str) {

						// Entering the sixth OTP digit submits automatically. It runs the same
						// checks and dispatch as the submit button, and shorter input does
						// nothing.
						if (str.length() == 6) {
							/*** here note MPIN and Confirm MPIN is allowed ***/

							// If User is Not the Mpin User(Reset Mpin/New MPIN)
							if (NetworkUtil
									.isNetworkAvailable(ResetMPINActivity.this)) {
								// verifyInput rechecks the main form behind the dialog. Any MPIN
								// failure there clears both PIN fields, and the OTP is then not
								// sent.
								if (verifyInput()) {
									// If Network is Available
									if (mpinType == 0) {
										// Show Progress Dialog
										showProgressDialog();
										if (NetworkUtil
												.isNetworkAvailable(ResetMPINActivity.this)) {
											// Set Mpin
											new Handler()
													.postDelayed(
															new Runnable() {
																@Override
																public void run() {
																	setMpin();
																}
															},
															1100L);
										} else {
											dissmissProgressDialog();
											viewUtils
													.internertErrorMsgDialog();
										}
									}
									// If User is Mpin User
									else {
										// Show Progress Dialog
										showProgressDialog();
										if (NetworkUtil
												.isNetworkAvailable(ResetMPINActivity.this)) {
											// Forgot Mpin
											new Handler()
													.postDelayed(
															new Runnable() {
																@Override
																public void run() {
																	ForgetMpin();
																}
															},
															1100L);
										} else {
											dissmissProgressDialog();
											viewUtils
													.internertErrorMsgDialog();
										}
									}
								}
							} else {
								// Offline at auto-submit, the only output is the internet error
								// dialog. The OTP dialog stays open.
								dissmissProgressDialog();
								viewUtils
										.internertErrorMsgDialog();
							}

							return;
						}
					}
				});

		// Click Listener To Submit
		btn_submit.setOnClickListener(new View.OnClickListener() {

			// The manual submit button posts setMpin when mpinType is 0 and ForgetMpin otherwise,
			// after the same checks and 1100 ms delay.
			@Override
			public void onClick(View v) {
				// If Network is Available
				if (NetworkUtil.isNetworkAvailable(ResetMPINActivity.this)) {
					// Verify Input
					if (verifyInput()) {
						// If Mpin Type is Non MPIN Then Call Setup Mpin
						if (mpinType == 0) {
							// Show the Progress Dialog
							showProgressDialog();
							if (NetworkUtil
									.isNetworkAvailable(ResetMPINActivity.this)) {
								new Handler()
										.postDelayed(new Runnable() {
											@Override
											public void run() {
												setMpin();
											}
										},
												1100L);
							} else {
								// Dismiss Progress Dialog
								dissmissProgressDialog();
								// Show the Error Message
								viewUtils.internertErrorMsgDialog();
							}
						} // If Mpin Type is MPIN then Call Forget Mpin i.e
							// Rest New Mpin
						else {
							// Show Progress Dialog
							showProgressDialog();
							if (NetworkUtil
									.isNetworkAvailable(ResetMPINActivity.this)) {
								new Handler()
										.postDelayed(new Runnable() {
											@Override
											public void run() {
												ForgetMpin();
											}
										},
												1100L);
							} else {
								dissmissProgressDialog();
								viewUtils.internertErrorMsgDialog();
							}
						}
					}
				}
				// If No Network is Available
				else {
					dissmissProgressDialog();
					viewUtils.internertErrorMsgDialog();
				}
			}
		});

		// Click Listener To Resend
		resend_text_view.setOnClickListener(new View.OnClickListener() {

			// Resend asks the server for a fresh OTP in the flow given by mpinType. On success the
			// regenerate method replaces this dialog.
			@Override
			public void onClick(View v) {

				// If Network is Available
				if (NetworkUtil.isNetworkAvailable(ResetMPINActivity.this)) {
					if (verifyInput()) {
						// If Mpin Type is Non Mpin User or New User(Reset
						// Mpin)
						if (mpinType == 0) {
							showProgressDialog();
							if (NetworkUtil
									.isNetworkAvailable(ResetMPINActivity.this)) {
								new Handler()
										.postDelayed(new Runnable() {
											@Override
											public void run() {
												regenerateOtpForSetMpin();
											}
										},
												1100L);
							} else {
								dissmissProgressDialog();
								viewUtils.internertErrorMsgDialog();
							}
						}
						// If Mpin User(Forgot Mpin)
						else {
							showProgressDialog();
							if (NetworkUtil
									.isNetworkAvailable(ResetMPINActivity.this)) {
								new Handler()
										.postDelayed(new Runnable() {
											@Override
											public void run() {
												regenerateOtpForForgotMpin();
											}
										},
												1100L);
							} else {
								dissmissProgressDialog();
								viewUtils.internertErrorMsgDialog();
							}
						}

					}
				}
				// If No Network is Available
				else {
					dissmissProgressDialog();
					viewUtils.internertErrorMsgDialog();
				}
			}
		});

		// Click Listener To Cancel
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes only the OTP sheet. The form and mpinType are kept, so submitting the
				// form again requests a new OTP.
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/*
	 * If Already Mpin Exists in the Device then Forget Mpin
	 */

	private void ForgetMpin() {
		// Sends user ID, client ID, DP ID, the new MPIN and the OTP, using the unmasked IDs in
		// relogin mode. The string returned by ParseJsonResponse.resendParseOtpJsonResponse then
		// chooses between success, a listed error and a raw-response message.
		String forgetMpinResponse = "";
		try {
			if (viewUtils.isInternetOn()) {
				if (fromrelogin) {
					forgetMpinResponse = webServicesParams.forgetMpinWebservicenew(
							userid_edittext.getText().toString(), clientfromMPin,
							dpfromMpin, password_edittext.getText().toString(),
							otp_Edittext_reset_usrid.getText().toString());
				} else {
					forgetMpinResponse = webServicesParams.forgetMpinWebservicenew(
							userid_edittext.getText().toString(),
							client_id_edittext.getText().toString(),
							dp_id_edittext.getText().toString(),
							password_edittext.getText().toString(),
							otp_Edittext_reset_usrid.getText().toString());
				}
				if (forgetMpinResponse
						.equalsIgnoreCase("Socket time out")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"The request timed out.");
					return;
				} else if (forgetMpinResponse
						.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"Server is temporarily unavailable. Please try again after sometime.");
					return;
				} else {
					String result = new ParseJsonResponse()
							.resendParseOtpJsonResponse(forgetMpinResponse);
					// A result other than "S" or "F" shows the whole raw response text, or a
					// timeout message when the response is empty. The OTP field is cleared only in
					// the non-empty case.
					if (!result.equalsIgnoreCase("S")
							&& !result.equalsIgnoreCase("F")) {
						if (!forgetMpinResponse.equalsIgnoreCase("")) {
							// Display The Message
							dissmissProgressDialog();
							otp_Edittext_reset_usrid.setText("");
							viewUtils.showdialog("",
									forgetMpinResponse);
						} else {
							dissmissProgressDialog();
							viewUtils
									.showdialog(
											"",
											"The request timed out.");
						}
					} else {
						// On "S" the server message, user ID and fromrelogin are passed to
						// ResetMpin_Success. This activity is not finished here, so it stays on
						// the back stack.
						Bundle bundle = new Bundle();
						dissmissProgressDialog();
						if (result.equalsIgnoreCase("S")) {
							JSONObject rootObject = new JSONObject(
									forgetMpinResponse);
							if (rootObject.has("message")) {
								bundle.putString("common",
										rootObject.getString("message"));
							}
							bundle.putString("userid", userid_edittext.getText()
									.toString());
							bundle.putBoolean("fromrelogin", fromrelogin);
							Intent intent = new Intent(
									ResetMPINActivity.this,
									ResetMpin_Success.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							// On "F" the OTP field is cleared and one dialog is shown for each
							// entry in NSDLApplication.resendotpList. An empty list shows nothing.
							otp_Edittext_reset_usrid.setText("");
							for (HashMap<String, String> dpList : NSDLApplication.resendotpList) {
								String errorDescription = dpList
										.get("errorDescription");
								viewUtils.showdialog("",
										errorDescription);
							}
						}
					}

				}
			} else {
				// Unlike generateOtpForForgotMpin, this method reports the missing connection.
				viewUtils.internertErrorMsgDialog();
			}
		} catch (Exception ex) {
		} finally {
			dissmissProgressDialog();
		}
	}

	/*
	 * Regenerate OTP For Forgot MPIN
	 */
	private void regenerateOtpForForgotMpin() {

		// Asks the server to resend the forgot-MPIN OTP. On "S" the current OTP dialog is swapped
		// for a new one titled with the fresh message. Other statuses clear the OTP field or show
		// the error in a plain dialog.
		String setMpinResponse = "";
		try {
			if (viewUtils.isInternetOn()) {

				if (fromrelogin) {
					setMpinResponse = webServicesParams
							.reGenerateOtpForForgotMpinWebserviceCall(userid_edittext.getText()
									.toString(), clientfromMPin,
									dpfromMpin);

				} else {
					setMpinResponse = webServicesParams
							.reGenerateOtpForForgotMpinWebserviceCall(userid_edittext.getText()
											.toString(),
									client_id_edittext.getText().toString(),
									dp_id_edittext.getText().toString());

				}

				if (setMpinResponse
						.equalsIgnoreCase("Socket time out")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"The request timed out.");
					return;
				} else if (setMpinResponse
						.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"Server is temporarily unavailable. Please try again after sometime.");
					return;
				} else {

					dissmissProgressDialog();

					JSONObject obj = null;
					try {
						obj = new JSONObject(setMpinResponse);
					} catch (JSONException ex) {
					}

					if (!obj.getString("status").equalsIgnoreCase("S")
							&& !obj.getString("status").equalsIgnoreCase("F")) {
						if (!setMpinResponse.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext_reset_usrid.setText("");
							JSONObject rootObject = new JSONObject(
									setMpinResponse);
							if (rootObject.has("message")) {
								otp_Edittext_reset_usrid.setText("");
								viewUtils.showdialog("",
										rootObject.getString("message"));

							}
						} else {
							dissmissProgressDialog();
							otp_Edittext_reset_usrid.setText("");
							viewUtils
									.showdialog(
											"",
											"The request timed out.");

							return;
						}
					} else if (obj.getString("status").equalsIgnoreCase("S")) {

						dissmissProgressDialog();

						JSONObject rootObject = new JSONObject(setMpinResponse);
						// Dismiss dialog before showing trouble shoot dialog
						dialog.dismiss();
						showTrobleShootDialog(rootObject.getString("message"));
					} else {

						JSONObject rootObject = new JSONObject(setMpinResponse);
						String errorDescription = rootObject
								.getString("errorDescription");
						viewUtils.showdialog("",
								errorDescription);
						for (HashMap<String, String> dpList : NSDLApplication.resendotpList) {
						}
					}

				}
			} else {
				viewUtils.internertErrorMsgDialog();
			}

		} catch (Exception e) {
			// The catch returns quietly, and the finally block still dismisses the progress
			// dialog.
			return;
		} finally {
			dissmissProgressDialog();
		}
	}

	/*
	 * Set Mpin
	 */
	private void setMpin() {

		// Set-MPIN counterpart of ForgetMpin. It sends the same five values to
		// setMpinWebserviceCall, reads the result the same way and opens ResetMpin_Success on "S".
		String setMpinResponse = "";
		try {
			if (viewUtils.isInternetOn()) {
				if (fromrelogin) {
					setMpinResponse = webServicesParams.setMpinWebserviceCall(
							userid_edittext.getText().toString(), clientfromMPin,
							dpfromMpin, password_edittext.getText().toString(),
							otp_Edittext_reset_usrid.getText().toString());
				} else {
					setMpinResponse = webServicesParams.setMpinWebserviceCall(
							userid_edittext.getText().toString(),
							client_id_edittext.getText().toString(),
							dp_id_edittext.getText().toString(),
							password_edittext.getText().toString(),
							otp_Edittext_reset_usrid.getText().toString());

				}

				if (setMpinResponse
						.equalsIgnoreCase("Socket time out")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"The request timed out.");
					return;
				} else if (setMpinResponse
						.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"Server is temporarily unavailable. Please try again after sometime.");
					return;
				} else {

					String result = new ParseJsonResponse()
							.resendParseOtpJsonResponse(setMpinResponse);

					if (!result.equalsIgnoreCase("S")
							&& !result.equalsIgnoreCase("F")) {
						if (!setMpinResponse.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext_reset_usrid.setText("");
							// Any parsed result other than "S" or "F" shows the raw response body
							// as the message.
							viewUtils.showdialog("",
									setMpinResponse);
						} else {
							dissmissProgressDialog();
							otp_Edittext_reset_usrid.setText("");
							viewUtils
									.showdialog(
											"",
											"The request timed out.");

						}
					} else {
						dissmissProgressDialog();
						if (result.equalsIgnoreCase("S")) {
							Bundle bundle = new Bundle();
							dissmissProgressDialog();
							JSONObject rootObject = new JSONObject(
									setMpinResponse);
							if (rootObject.has("message")) {
								bundle.putString("common",
										rootObject.getString("message"));
							}
							bundle.putString("userid", userid_edittext.getText()
									.toString());
							bundle.putBoolean("fromrelogin", fromrelogin);
							Intent intent = new Intent(ResetMPINActivity.this,
									ResetMpin_Success.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							dissmissProgressDialog();

							otp_Edittext_reset_usrid.setText("");
							// Each entry of NSDLApplication.resendotpList produces its own error
							// dialog. With an empty list the user sees only the cleared OTP field.
							for (HashMap<String, String> dpList : NSDLApplication.resendotpList) {
								String errorDescription = dpList
										.get("errorDescription");
								viewUtils.showdialog("",
										errorDescription);
							}

						}
					}

				}
			} else {
				viewUtils.internertErrorMsgDialog();
				return;
			}

		} catch (Exception e) {

			// Unlike the other server methods, this catch logs the exception before returning. The
			// finally block still closes the progress dialog.
			NSDLLogs.logE("#Otp", e.toString());
			return;

		} finally {
			dissmissProgressDialog();
		}
	}

	/*
	 * Regenerate Otp For Set Mpin
	 */
	private void regenerateOtpForSetMpin() {

		// Asks the server to resend the set-MPIN OTP. Here a status other than "S" or "F" that
		// carries a "message" also swaps in a new OTP dialog titled with that message, not a plain
		// message dialog.
		String setMpinResponse = "";
		try {
			if (viewUtils.isInternetOn()) {

				if (fromrelogin) {
					setMpinResponse = webServicesParams
							.regenerateOtpForSetMpinWebserviceCall(userid_edittext.getText()
									.toString(), clientfromMPin,
									dpfromMpin);

				} else {
					setMpinResponse = webServicesParams
							.regenerateOtpForSetMpinWebserviceCall(userid_edittext.getText()
											.toString(),
									client_id_edittext.getText().toString(),
									dp_id_edittext.getText().toString());

				}
				if (setMpinResponse
						.equalsIgnoreCase("Socket time out")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"The request timed out.");
					return;
				} else if (setMpinResponse
						.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils
							.showdialog(
									"",
									"Server is temporarily unavailable. Please try again after sometime.");
					return;
				} else {
					dissmissProgressDialog();
					JSONObject obj = null;
					try {
						obj = new JSONObject(setMpinResponse);
					} catch (JSONException ex) {
					}
					if (!obj.getString("status").equalsIgnoreCase("S")
							&& !obj.getString("status").equalsIgnoreCase("F")) {
						if (!setMpinResponse.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext_reset_usrid.setText("");
							JSONObject rootObject = new JSONObject(
									setMpinResponse);
							if (rootObject.has("message")) {
								otp_Edittext_reset_usrid.setText("");
								// The old sheet is closed before its replacement is built, because
								// showTrobleShootDialog reassigns the dialog field.
								dialog.dismiss();
								showTrobleShootDialog(rootObject
										.getString("message"));
							}
						} else {
							dissmissProgressDialog();
							otp_Edittext_reset_usrid.setText("");
							viewUtils
									.showdialog(
											"",
											"The request timed out.");
							return;
						}
					} else if (obj.getString("status").equalsIgnoreCase("S")) {
						dissmissProgressDialog();
						JSONObject rootObject = new JSONObject(setMpinResponse);
						dialog.dismiss();
						showTrobleShootDialog(rootObject.getString("message"));
					} else {
						JSONObject rootObject = new JSONObject(setMpinResponse);
						String errorDescription = rootObject
								.getString("errorDescription");
						viewUtils.showdialog("",
								errorDescription);
						for (HashMap<String, String> dpList : NSDLApplication.resendotpList) {
						}
					}
				}
			} else {
				viewUtils.internertErrorMsgDialog();
			}

		} catch (Exception e) {
			return;
		} finally {
			dissmissProgressDialog();
		}
	}

	/**
	 * this method used to show progress dialog while getting validating userID
	 */
	private void showProgressDialog() {
		// ProgressDialog.show creates and displays the dialog. The custom layout then replaces its
		// content, and the window is made transparent and full-screen. Each call replaces
		// mProgressDialog.
		mProgressDialog = ProgressDialog.show(this, "Please wait",
				"Connecting to server");
		mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
		mProgressDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mProgressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mProgressDialog.show();
	}

	/**
	 * this method used to dissmiss progress dialog
	 */
	private void dissmissProgressDialog() {
		// The guard makes this a no-op when nothing was shown yet or the dialog is already closed,
		// which is why the finally blocks can call it unconditionally.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
		// setPadding takes raw pixels, so each field gets a 10 px left inset and no other padding
		// after its background is replaced.
		dp_id_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		dp_id_edittext.setTextColor(getResources().getColor(R.color.black));
		dp_id_edittext.setPadding(10,0,0,0);
		client_id_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		client_id_edittext.setTextColor(getResources().getColor(R.color.black));
		client_id_edittext.setHintTextColor(getResources().getColor(R.color.gray));
		client_id_edittext.setPadding(10,0,0,0);
		userid_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		userid_edittext.setTextColor(getResources().getColor(R.color.black));
		userid_edittext.setHintTextColor(getResources().getColor(R.color.gray));
		userid_edittext.setPadding(10,0,0,0);
		password_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		password_edittext.setTextColor(getResources().getColor(R.color.black));
		password_edittext.setHintTextColor(getResources().getColor(R.color.gray));
		password_edittext.setPadding(10,0,0,0);
		confirm_password_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		confirm_password_edittext.setTextColor(getResources().getColor(R.color.black));
		confirm_password_edittext.setHintTextColor(getResources().getColor(R.color.gray));
		confirm_password_edittext.setPadding(10,0,0,0);

		// The three container layouts are switched to white so that the black text set below stays
		// readable.
		helpLinear.setBackgroundColor(getResources().getColor(R.color.white));
		rootlinear.setBackgroundColor(getResources().getColor(R.color.white));
		tablayout.setBackgroundColor(getResources().getColor(R.color.white));

		tvTitle.setTextColor(getResources().getColor(R.color.black));
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		edit_model_text.setTextColor(getResources().getColor(R.color.black));
		edit_model_text.setTypeface(Typeface.DEFAULT_BOLD);
		clientIdTextview.setTextColor(getResources().getColor(R.color.black));
		clientIdTextview.setTypeface(Typeface.DEFAULT_BOLD);
		useridTextview.setTextColor(getResources().getColor(R.color.black));
		useridTextview.setTypeface(Typeface.DEFAULT_BOLD);

		tvPasswordLbl.setTextColor(getResources().getColor(R.color.black));
		tvPasswordLbl.setTypeface(Typeface.DEFAULT_BOLD);
		tvConfirmPasswordLbl.setTextColor(getResources().getColor(R.color.black));
		tvConfirmPasswordLbl.setTypeface(Typeface.DEFAULT_BOLD);

		Drawable drawable1 = DrawableCompat.wrap(dp_id_edittext.getBackground()).mutate();
		// The tint is the color value resolved from R.color.white. mutate() keeps the tint on this
		// field's background only, without touching other users of the same drawable.
		DrawableCompat.setTint(drawable1, getResources().getColor(R.color.white));
		// Each field's background is wrapped and mutated separately, so every tint stays on that
		// field alone.
		Drawable drawable2 = DrawableCompat.wrap(client_id_edittext.getBackground()).mutate();
		DrawableCompat.setTint(drawable2, getResources().getColor(R.color.white));
		Drawable drawable3 = DrawableCompat.wrap(userid_edittext.getBackground()).mutate();
		DrawableCompat.setTint(drawable3, getResources().getColor(R.color.white));
		Drawable drawable4 = DrawableCompat.wrap(password_edittext.getBackground()).mutate();
		DrawableCompat.setTint(drawable4, getResources().getColor(R.color.white));
		Drawable drawable5 = DrawableCompat.wrap(confirm_password_edittext.getBackground()).mutate();
		DrawableCompat.setTint(drawable5, getResources().getColor(R.color.white));
	}
}
