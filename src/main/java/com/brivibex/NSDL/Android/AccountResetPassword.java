/*
 * Recovers an account password by OTP. The user enters a DP ID, Client ID and User ID, or only the
 * User ID when the intent carries fromrelogin, in which case the DP and Client IDs come from
 * extras. verifyInput checks the values and fogotpass sends the forgot-password request through
 * Util.inBackground; an "S" result opens the sheet from showTrobleShootDialog, whose pin entry
 * calls sendOtpToServer and whose resend link calls regenerateOtpFromServer. Both OTP calls take
 * the DP, client and user IDs from the last entry of NSDLApplication.forgotPasswordList, so they
 * rely on a forgot-password reply having been parsed first. Each request follows a
 * showProgressDialog call, and each result handler dismisses that spinner in its finally block; a
 * verified OTP leads to ResetPasswordConfirmation.
 */
package com.brivibex.NSDL.Android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.signin.SwitchUserAccount;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Forgot password screen: requests an OTP for the entered DP ID, Client ID and User ID,
 * verifies it and lets the user request it again.
 */
@SuppressWarnings("unused")
public class AccountResetPassword extends Activity {

	private LinearLayout forgot_password_root_layout,RPfieldlinear;
	private EditText dp_id_forgot_password_edittext, client_id_forgot_password_edittext, user_id_forgot_password_edittext;
	/**
	 * Holds the errorCode of the last entry read from whichever result list was handled most
	 * recently; all three result handlers overwrite it before passing it as showdialog's first
	 * argument.
	 */
	private String error_code = "";
	private Button generate_otp_forgot_password;
	private ProgressDialog mProgressDialog;
	/**
	 * Raw reply of the last forgot-password request; a null reply makes the first equalsIgnoreCase
	 * in fogotpass throw, which the empty catch absorbs before finally dismisses the spinner.
	 */
	private String jsonResponse = "";
	private ViewUtils viewUtils;
	private WebServicesParams webServicesParams;
	/**
	 * Pin field of the OTP sheet now on screen; showTrobleShootDialog reassigns it for every sheet
	 * it builds, so sendOtpToServer and regenerateOtpFromServer read the newest one, and it is
	 * null until the first sheet appears.
	 */
	PinEntryView otp_Edittext_reset_usrid;
	/**
	 * Filled from the last entry of forgotPasswordList just before each OTP or resend request, not
	 * from the text fields, so masked on-screen values never reach those calls.
	 */
	private String mClientId, mUserId, mDpID;
	/**
	 * The OTP sheet built by showTrobleShootDialog; regenerateOtpFromServer dismisses it through
	 * this field before a replacement is built.
	 */
	Dialog dialog;
	/**
	 * OTP text captured when the pin is submitted, forwarded to ResetPasswordConfirmation as the
	 * "otpforapi" extra.
	 */
	private String OtpforApi;
	private Bundle bundle;
	/**
	 * True when the launching intent set the "fromrelogin" extra; then DP and Client IDs come from
	 * dpfromMpin and clientfromMPin instead of the editable fields, for validation and for the
	 * request. It also picks the back destination and is forwarded to ResetPasswordConfirmation.
	 */
	private boolean fromrelogin;
	/**
	 * Unmasked DP and Client IDs from the "dpid" and "clientid" extras; the fields only show
	 * masked copies.
	 */
	private String dpfromMpin,clientfromMPin;
	SharedPreferences sp;
	private LinearLayout forgetLinear;
	TableLayout RPtablayout;
	TextView dpidText,clientText,useridText,resetpasswordText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_reset_password);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		viewUtils = new ViewUtils(AccountResetPassword.this);
		webServicesParams = new WebServicesParams(AccountResetPassword.this);
		// Initialize the view references
		inItResourceReferences();
		// Without extras fromrelogin keeps its default false, so all three fields stay editable
		// and are read directly.
		Bundle extras = getIntent().getExtras();
		bundle = extras;
		if (extras != null) {
			fromrelogin = extras.getBoolean("fromrelogin");
		}
		if (fromrelogin) {
			dpfromMpin = bundle.getString("dpid");
			clientfromMPin = bundle.getString("clientid");
			// Mask all but the last three characters
			String clientids = clientfromMPin.replaceAll("\\w(?=\\w{3})", "x");
			// The lookahead replaces each word character followed by at least three more, so
			// "IN300123" becomes "xxxxx123"; the same masking applies to the client ID above.
			String dpids = dpfromMpin.replaceAll("\\w(?=\\w{3})", "x");
			dp_id_forgot_password_edittext.setText(dpids);
			// The masked text cannot be edited; in this mode verifyInput and fogotpass read the
			// extras, not these fields.
			dp_id_forgot_password_edittext.setEnabled(false);
			client_id_forgot_password_edittext.setText(clientids);
			client_id_forgot_password_edittext.setEnabled(false);
			user_id_forgot_password_edittext.requestFocus();
		}
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.getBoolean("pref_dark", true);

		// Generate OTP Button Click Listener
		generate_otp_forgot_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Show Progress Bar
				showProgressDialog();
				
				// This check only decides whether to schedule the request; fogotpass and its
				// result handler consult viewUtils.isInternetOn again.
				if (NetworkUtil.isNetworkAvailable(AccountResetPassword.this)) {
				
					// fogotpass runs about 1.1 s later as a separate message on the main thread and
					// sends the request from a worker thread.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
						
							// Call the generate OTP request
							fogotpass();
							
						}
					}, 1100);
				}
				else{
					// Dismiss Progress Bar
					dissmissProgressDialog();
					viewUtils.internertErrorMsgDialog();
				}

			}
		});

	}

	/**
	 * Each call creates a new dialog and overwrites mProgressDialog, so an earlier one still showing
	 * is dismissed first.
	 */
	private void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
		// ProgressDialog.show already displays the dialog; the custom layout then replaces its
		// content, and setLayout(-1, -1) stretches the window to match its parent in both
		// directions, since -1 is MATCH_PARENT.
		mProgressDialog = ProgressDialog.show(AccountResetPassword.this, "Please wait", "Connecting to server");
		mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mProgressDialog.getWindow().setLayout(-1, -1);
		mProgressDialog.show();
	}

	/**
	 * mProgressDialog is not null-checked, so showProgressDialog must have run first; each shown
	 * caller follows such a call.
	 */
	private void dissmissProgressDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	private void inItResourceReferences() {
		forgot_password_root_layout = (LinearLayout) findViewById(R.id.forgot_password_root_layout);
		dp_id_forgot_password_edittext = (EditText) findViewById(R.id.dp_id_forgot_password_edittext);
		dp_id_forgot_password_edittext.setSelection(dp_id_forgot_password_edittext.getText().length());
		forgetLinear = (LinearLayout) findViewById(R.id.forgetLinear);
		RPfieldlinear = (LinearLayout) findViewById(R.id.RPfieldlinear);
		RPtablayout = (TableLayout) findViewById(R.id.RPtablayout);
		dpidText = (TextView) findViewById(R.id.dpidText);
		clientText = (TextView) findViewById(R.id.clientText);
		useridText = (TextView) findViewById(R.id.useridText);
		resetpasswordText = (TextView) findViewById(R.id.resetpasswordText);
		generate_otp_forgot_password = (Button) findViewById(R.id.generate_otp_forgot_password);
		client_id_forgot_password_edittext = (EditText) findViewById(R.id.client_id_forgot_password_edittext);
		user_id_forgot_password_edittext = (EditText) findViewById(R.id.user_id_forgot_password_edittext);
		// All three ID fields get the same limit of 8, which matches the upper bound verifyInput
		// places on the User ID.
		Utils.setEmojiMaxlengthfilter(dp_id_forgot_password_edittext, 8);
		Utils.setEmojiMaxlengthfilter(client_id_forgot_password_edittext, 8);
		Utils.setEmojiMaxlengthfilter(user_id_forgot_password_edittext, 8);
		// The DP field starts focused with the cursor after any existing text; in relogin mode
		// onCreate then moves focus to the User ID.
		dp_id_forgot_password_edittext.requestFocus();
		dp_id_forgot_password_edittext.setSelection(dp_id_forgot_password_edittext.getText().length());
	}

	@Override
	public void onBackPressed() {
		// Back starts SwitchUserAccount when reached from relogin, otherwise UserLoginActivity,
		// and finishes this screen in both cases.
		if (fromrelogin) {
			Intent intent = new Intent(AccountResetPassword.this,SwitchUserAccount.class);
			startActivity(intent);
			finish();
		}else {
			Intent intent = new Intent(AccountResetPassword.this,UserLoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/** WebService API Request **/
	public void fogotpass() {

		// verifyInput shows its own messages, so it runs here on the UI thread, before the request.
		final boolean valid = viewUtils.isInternetOn() && verifyInput();
		// For invalid input the background step returns null without a network call; the handler
		// then returns early, leaving the finally block to dismiss the spinner.
		Util.inBackground(AccountResetPassword.this, () -> {
			if (!valid) return null;
			if (fromrelogin) {
				return webServicesParams.forgotPasswordWebserviceCall(dpfromMpin,
						clientfromMPin, user_id_forgot_password_edittext.getText().toString().trim());
			}else {
				return webServicesParams.forgotPasswordWebserviceCall(dp_id_forgot_password_edittext.getText().toString().trim(),
						client_id_forgot_password_edittext.getText().toString().trim(), user_id_forgot_password_edittext.getText().toString().trim());
			}
		}, (reply, failure) -> {
		try {

			// Connectivity is read again after the call; if it has dropped, the internet dialog is
			// shown even when a reply arrived.
			if (!viewUtils.isInternetOn()) {
				viewUtils.internertErrorMsgDialog();
				return;
			}

			if (!valid) {

				return;
			}

			jsonResponse = reply;

			// These two literal replies are matched before parsing and get fixed messages instead
			// of going through ParseJsonResponse.
			if (jsonResponse.equalsIgnoreCase("Socket time out")) {
				dissmissProgressDialog();
				viewUtils.showdialog("", "The request timed out.");
				return;
			}

			if (jsonResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
				dissmissProgressDialog();
				viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
				return;
			}

			ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
			String message = parseJsonResponse.parseForgotPasswordJsonResponse(jsonResponse);
			// The parser's return value acts as a status: "S" or "F" selects the list branches,
			// anything else falls to the raw-reply branch.
			if (message.equalsIgnoreCase("S") || message.equalsIgnoreCase("F")) {

				if (message.equalsIgnoreCase("S")) {
					String resultMsg = "empty";
					// Only the last map's "message" survives the loop; with an empty
					// forgotPasswordList the sheet shows the literal "empty".
					for (HashMap<String, String> map : NSDLApplication.forgotPasswordList) {
						resultMsg = map.get("message");
					}
					showTrobleShootDialog(resultMsg);
				}
				else if (message.equalsIgnoreCase("F")) {

					String errorDescription = "";
					for (HashMap<String, String> map : NSDLApplication.forgotPasswordList) {
						error_code = map.get("errorCode");
						errorDescription = map.get("errorDescription");
					}

					// These two descriptions, compared case-insensitively, end the session through
					// killSessionDialog instead of an error dialog.
					if (errorDescription.equalsIgnoreCase("Invalid Session Parameters") || errorDescription.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
						viewUtils.killSessionDialog("", errorDescription);
						return;
					}

					viewUtils.showdialog(error_code, errorDescription);
				}
			} else {

				// A non-empty reply here must be JSON with a "message" key, otherwise the
				// JSONException lands in the empty catch and only the spinner is dismissed; an
				// empty reply is reported as a timeout.
				if (!jsonResponse.equalsIgnoreCase("")) {
					JSONObject jobj = new JSONObject(jsonResponse);
					dissmissProgressDialog();
					viewUtils.showdialog("", jobj.getString("message"));
				} else {
					dissmissProgressDialog();
					viewUtils.showdialog("", "The request timed out.");
				}
			}
		} catch (Exception e) {
			
		}
		finally{
			// Runs on every path, including the early returns above, so the spinner never outlives
			// the request.
			dissmissProgressDialog();
		}
		});

	}
	
	private void showTrobleShootDialog(String message) {

		// Cancel by back key and outside touches are off, so only the cancel image, a resend
		// result or leaving the activity closes the sheet.
		dialog = new Dialog(AccountResetPassword.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.otp_forgotpassword);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		otp_Edittext_reset_usrid = (PinEntryView) dialog.findViewById(R.id.otp_Edittext);
		TextView otp_textview = (TextView) dialog.findViewById(R.id.otp_resend_textview);
		TextView msgTxt = (TextView) dialog.findViewById(R.id.tv_title_msg);
		ImageView cancel_btn = (ImageView) dialog.findViewById(R.id.cancel_button);
		Button submit_btn = (Button) dialog.findViewById(R.id.btn_submit);
		msgTxt.setText(message);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Attributes are copied from the window first so only width, height, gravity and animation
		// change: full width, content height, pinned to the bottom.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		lp.windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setAttributes(lp);

		otp_Edittext_reset_usrid.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
			@Override
			public void onPinEntered(CharSequence str) {
				// Auto-submits as soon as six characters are in; the text sent is read again from
				// the view.
				if (str.length() == 6) {
					OtpforApi = otp_Edittext_reset_usrid.getText().toString();
					showProgressDialog();
					sendOtpToServer();
				}
			}
		});

		submit_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submit fires at any length; with "1234", sendOtpToServer skips the call and its
				// handler shows "Please enter valid OTP." and clears the pin.
				OtpforApi = otp_Edittext_reset_usrid.getText().toString();
				showProgressDialog();
				// Call OTP api
				sendOtpToServer();

			}
		});

		otp_textview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressDialog();
				// Call Generate OTP Again api
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (NetworkUtil.isNetworkAvailable(AccountResetPassword.this)) {
							regenerateOtpFromServer();
						}else{
							// Dismiss Progress Bar
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						}

					}
				}, 1000);

			}
		});

		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing only dismisses the sheet; the entry form remains and Generate OTP can be
				// pressed again.
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	private void sendOtpToServer() {

		Util.inBackground(AccountResetPassword.this, () -> {
			// The request needs connectivity and exactly six characters after trim; otherwise null
			// is returned and the handler's own checks choose the message.
			if (viewUtils.isInternetOn() && !otp_Edittext_reset_usrid.getText().toString().equalsIgnoreCase("") && otp_Edittext_reset_usrid.getText().toString().trim().length() == 6) {
				// The last map wins, so these IDs come from the forgot-password reply rather than
				// the entry fields.
				for (HashMap<String, String> map : NSDLApplication.forgotPasswordList) {
					mClientId = map.get("clientId");
					mUserId = map.get("userId");
					mDpID = map.get("dpId");
				}

				// The resend request passes "1017" in the same position and omits the OTP.
				return webServicesParams.otpWebserviceCall("1016",
						mUserId, mClientId, mDpID, viewUtils.getImei(), viewUtils.getUUID(),
						otp_Edittext_reset_usrid.getText().toString().trim());
			}
			return null;
		}, (reply, failure) -> {
		String otp_response = "";

		try {

			if (viewUtils.isInternetOn()) {
				// The pin is checked again here; if it no longer holds six characters the reply is
				// ignored and "Please enter valid OTP." is shown.
				if (!otp_Edittext_reset_usrid.getText().toString().equalsIgnoreCase("") && otp_Edittext_reset_usrid.getText().toString().trim().length() == 6) {

					otp_response = reply;

					if (otp_response.equalsIgnoreCase("Socket time out")) {
						dissmissProgressDialog();
						viewUtils.showdialog("", "The request timed out.");
						return;
					}

					if (otp_response.equalsIgnoreCase("Service Temporarily Unavailable")) {
						dissmissProgressDialog();
						viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
						return;
					}

					ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
					String message = parseJsonResponse.parseOtpJsonResponse(otp_response);

					if (message.equalsIgnoreCase("S") || message.equalsIgnoreCase("F")) {

						if (message.equalsIgnoreCase("S")) {
							String resultMsg = "empty";
							for (HashMap<String, String> map : NSDLApplication.otpList) {
								resultMsg = map.get("message");
							}
							// This local dialog shadows the field, so the OTP sheet held in the
							// field is not dismissed here; finish in the close handler ends the
							// activity instead.
							final Dialog dialog = new Dialog(AccountResetPassword.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.popup_beneficiary);
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							Button mClosePopup;
							TextView disclamorText;
							mClosePopup = (Button) dialog.findViewById(R.id.button_close_popup);
							disclamorText = (TextView) dialog.findViewById(R.id.disclamor_text);
							disclamorText.setText(resultMsg);
							mClosePopup.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Call Reset Password Confirmation
									Intent intent = new Intent(AccountResetPassword.this, ResetPasswordConfirmation.class);
									// Passes the mode flag and the OTP captured at submit time to
									// the confirmation screen.
									intent.putExtra("fromrelogin",fromrelogin);
									intent.putExtra("otpforapi",OtpforApi);
									startActivity(intent);
									finish();
								}
							});
							dialog.show();
						}
						else if (message.equalsIgnoreCase("F")) {
							
							String errorDescription = "";
							for (HashMap<String, String> map : NSDLApplication.otpList) {
								error_code = map.get("errorCode");
								errorDescription = map.get("errorDescription");
							}
							if (errorDescription.equalsIgnoreCase("Invalid Session Parameters")|| errorDescription.equalsIgnoreCase("Invalid session,kindly login to proceed.") ) {
								viewUtils.killSessionDialog("", errorDescription);
							}else {
								viewUtils.showdialog(error_code, errorDescription);
							}
							// The pin is cleared after any "F" result so a fresh OTP can be typed
							// directly.
							otp_Edittext_reset_usrid.setText("");
						}
					} else {
						
						// Unlike fogotpass, a non-status reply here is shown verbatim rather than
						// read as JSON.
						if (!otp_response.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							viewUtils.showdialog("", otp_response);
							otp_Edittext_reset_usrid.setText("");
						} else {
							dissmissProgressDialog();
							viewUtils.showdialog("", "The request timed out.");
							otp_Edittext_reset_usrid.setText("");
						}
					}

				} else {
					viewUtils.showdialog("", "Please enter valid OTP.");
					otp_Edittext_reset_usrid.setText("");
				}

			} else {
				viewUtils.internertErrorMsgDialog();
				otp_Edittext_reset_usrid.setText("");
			}

		} catch (Exception e) {
			
		}
		finally {
			dissmissProgressDialog();
		}
		});

	}

	private void regenerateOtpFromServer() {

		Util.inBackground(AccountResetPassword.this, () -> {
			if (viewUtils.isInternetOn()) {
				for (HashMap<String, String> map : NSDLApplication.forgotPasswordList) {
					mClientId = map.get("clientId");
					mUserId = map.get("userId");
					mDpID = map.get("dpId");
				}

				return webServicesParams.resendotpWebserviceCall("1017",
						mUserId, mClientId, mDpID, viewUtils.getImei(), viewUtils.getUUID());
			}
			return null;
		}, (reply, failure) -> {
		String regenerateotpresponse = "";

		try {

			if (viewUtils.isInternetOn()) {

				regenerateotpresponse = reply;

				if (regenerateotpresponse.equalsIgnoreCase("Socket time out")) {
					dissmissProgressDialog();
					viewUtils.showdialog("", "The request timed out.");
					return;
				}

				if (regenerateotpresponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
					return;
				}

				ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
				String message = parseJsonResponse.resendParseOtpJsonResponse(regenerateotpresponse);

				if (message.equalsIgnoreCase("S") || message.equalsIgnoreCase("F")) {

					if (message.equalsIgnoreCase("S")) {
						
						// A successful resend clears the old pin, then dismisses the sheet and
						// builds a new one, which also replaces otp_Edittext_reset_usrid.
						if (!otp_Edittext_reset_usrid.getText().toString().equalsIgnoreCase("")) {
							otp_Edittext_reset_usrid.setText("");
						}
						// Defaults to "" here, unlike the "empty" default elsewhere, when
						// resendotpList has no entries.
						String resultMsg = "";
						for (HashMap<String, String> map : NSDLApplication.resendotpList) {
							resultMsg = map.get("message");
						}
						
						dialog.dismiss();
						showTrobleShootDialog(resultMsg);
						
					} else {

						String errorDescription = "";
						for (HashMap<String, String> map : NSDLApplication.resendotpList) {
							error_code = map.get("errorCode");
							errorDescription = map.get("errorDescription");
						}

						if (errorDescription.equalsIgnoreCase("Invalid Session Parameters") || errorDescription.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
							// Both failure paths dismiss the sheet, so the user must press
							// Generate OTP again to reach a new one.
							dialog.dismiss();
							viewUtils.killSessionDialog("", errorDescription);
							return;
						}

						dialog.dismiss();
						viewUtils.showdialog(error_code, errorDescription);
					}

				} else {
					
					// A non-status reply is shown verbatim and the sheet stays open.
					if (!regenerateotpresponse.equalsIgnoreCase("")) {
						dissmissProgressDialog();
						viewUtils.showdialog("", regenerateotpresponse);
					} else {
						dissmissProgressDialog();
						viewUtils.showdialog("", "The request timed out.");
					}
				}

			} else {
				viewUtils.internertErrorMsgDialog();
			}

		} catch (Exception e) {
			
		}
		finally {
			dissmissProgressDialog();
		}
		});

	}

	/**
	 * Checks run in order and the first failure shows one dialog and returns false; in relogin
	 * mode the DP and Client IDs checked are the unmasked extras, never the masked field text.
	 */
	private boolean verifyInput() {

		String dpfp,clientp;
		boolean isValid,isValidinput ;
		if (fromrelogin) {
			dpfp = dpfromMpin;
			clientp = clientfromMPin;
			Pattern specialCharactersString = Pattern.compile("[^A-Za-z0-9]");
			Matcher matcher = specialCharactersString.matcher(dpfp);
			isValid = matcher.find();

			String  strings = user_id_forgot_password_edittext.getText().toString().trim();
			Pattern specialCharactersString_ = Pattern.compile("[^A-Za-z0-9]_");
			Matcher matchers = specialCharactersString_.matcher(strings);
			isValidinput = matchers.find();
		}else {
			dpfp = dp_id_forgot_password_edittext.getText().toString().trim();
			clientp = client_id_forgot_password_edittext.getText().toString().trim();
			Pattern specialCharactersString = Pattern.compile("[^A-Za-z0-9]");
			Matcher matcher = specialCharactersString.matcher(dpfp);
			isValid = matcher.find();

			String  strings = user_id_forgot_password_edittext.getText().toString().trim();
			Pattern specialCharactersString_ = Pattern.compile("[^A-Za-z0-9]_");
			Matcher matchers = specialCharactersString_.matcher(strings);
			isValidinput = matchers.find();
		}

		String str = user_id_forgot_password_edittext.getText().toString().trim();
		Pattern specialCharactersString = Pattern.compile("[^A-Za-z0-9]");
		if(str.length() > 0){
			Matcher matcherT = specialCharactersString.matcher(String.valueOf(str.charAt(0)));
			boolean strt = matcherT.find();
		}

		if(dpfp.equalsIgnoreCase("")){
			viewUtils.showdialog("", "Please enter DP ID.");
			return false;

		}else if (dpfp.length() < 8) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;

		}else if(isValid || dpfp.matches(".*\\s+.*")){
			viewUtils.showdialog("", "DP ID should not contain special characters.");
			return false;

		}else if (Utils.isAllLowerCaseChars(dpfp)) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;

		}else if (isValid) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;

		}else if(!String.valueOf(dpfp.charAt(0)).equalsIgnoreCase("I") && !String.valueOf(dpfp.charAt(1)).equalsIgnoreCase("N")){
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;

		}else if ((dpfp.matches("[0-9]+"))) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;

		}else if(!String.valueOf(dpfp.charAt(0)).matches( "[a-zA-Z].*" )){
			viewUtils.showdialog("", "DP ID should not start with a special characters.");
			return false;

		}else if (clientp.equalsIgnoreCase("")) {
			viewUtils.showdialog("", "Please enter Client ID.");
			return false;

		}else if (clientp.length() < 8) {
			viewUtils.showdialog("", "Invalid Client ID.");
			return false;

		}else if (user_id_forgot_password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
			viewUtils.showdialog("", "Please enter User ID.");
			return false;

		}else if(user_id_forgot_password_edittext.getText().toString().trim().length() < 3){
			viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
			return false;

		}else if(user_id_forgot_password_edittext.getText().toString().trim().length() > 8){

			viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
			return false;
		}else if(user_id_forgot_password_edittext.getText().toString().trim().contains(" ")){
			viewUtils.showdialog("", "User ID should not contains spaces.");
			return false;
		}
		return true;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

		dp_id_forgot_password_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		dp_id_forgot_password_edittext.setTextColor(getResources().getColor(R.color.black));
		dp_id_forgot_password_edittext.setPadding(10,0,0,0);

		client_id_forgot_password_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		client_id_forgot_password_edittext.setTextColor(getResources().getColor(R.color.black));
		client_id_forgot_password_edittext.setHintTextColor(getResources().getColor(R.color.black));
		client_id_forgot_password_edittext.setPadding(10,0,0,0);

		user_id_forgot_password_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		user_id_forgot_password_edittext.setTextColor(getResources().getColor(R.color.black));
		user_id_forgot_password_edittext.setHintTextColor(getResources().getColor(R.color.black));
		user_id_forgot_password_edittext.setPadding(10,0,0,0);
		
		forgetLinear.setBackgroundColor(getResources().getColor(R.color.white));
		RPfieldlinear.setBackgroundColor(getResources().getColor(R.color.white));
		RPtablayout.setBackgroundColor(getResources().getColor(R.color.white));
		dpidText.setTextColor(getResources().getColor(R.color.black));
		dpidText.setTypeface(Typeface.DEFAULT_BOLD);
		clientText.setTextColor(getResources().getColor(R.color.black));
		clientText.setTypeface(Typeface.DEFAULT_BOLD);
		useridText.setTextColor(getResources().getColor(R.color.black));
		useridText.setTypeface(Typeface.DEFAULT_BOLD);
		resetpasswordText.setTextColor(getResources().getColor(R.color.black));
		resetpasswordText.setTypeface(Typeface.DEFAULT_BOLD);
		Drawable wrappedDrawable = DrawableCompat.wrap(dp_id_forgot_password_edittext.getBackground());
		Drawable mutate = wrappedDrawable.mutate();
		DrawableCompat.setTint(mutate, getResources().getColor(R.color.white));
		Drawable wrappedDrawablel = DrawableCompat.wrap(client_id_forgot_password_edittext.getBackground());
		Drawable mutatel = wrappedDrawablel.mutate();
		DrawableCompat.setTint(mutatel, getResources().getColor(R.color.white));
		Drawable wrappedDrawables = DrawableCompat.wrap(user_id_forgot_password_edittext.getBackground());
		Drawable mutates = wrappedDrawables.mutate();
		DrawableCompat.setTint(mutates, getResources().getColor(R.color.white));

	}

}
