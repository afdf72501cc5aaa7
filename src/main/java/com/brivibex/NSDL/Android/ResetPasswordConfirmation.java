/*
 * Lets a user set a new password for the DP ID, client ID and user ID held in
 * NSDLApplication.otpList, then sends it to the server with the OTP passed in the launching
 * intent. onCreate binds the views and fills the ID fields through inItResourceReferences,
 * optionally switches to light colours, and wires the show/hide toggles of both password fields.
 * The reset button runs loadpbar, which shows a progress dialog, checks the network and after a
 * delay calls reset. reset validates with VerifyInput and then verifypassword, sends the request
 * off the UI thread and handles the reply back on it. A parsed "S" ends in a dialog that opens
 * SwitchUserAccount or UserLoginActivity depending on fromrelogin, and a confirmed back press logs
 * out along the same two routes.
 */
package com.brivibex.NSDL.Android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.signin.SwitchUserAccount;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordConfirmation extends Activity {

	private EditText password_edittext, confirm_password_edittext;
	private TextView dp_id_edittext, client_id_edittext, userid_edittext;
	private ViewUtils viewUtils;
	private ProgressDialog mProgressDialog;
	private Button reset_button;
	private Boolean exit = false;
	private WebServicesParams webServicesParams;
	private ImageButton img_hide, img_show;
	/**
	 * isHide is read and flipped by both toggles and by both text watchers, so a tap on one toggle
	 * changes which state the other toggle applies next. false means the next tap masks the field;
	 * true means it reveals it.
	 */
	private boolean isHide = false, notFirstTime = false, isShow = false,
			isNotFirstTime = false;

	/**
	 * Each lookahead must succeed somewhere in the whole string: at least one digit, one lowercase
	 * letter, one uppercase letter and one of @#$%^&+=, with no whitespace anywhere. .{4,} sets
	 * only a four-character floor; the eight-character minimum comes from VerifyInput. "Abcde12@"
	 * matches; "Abcdef12" fails for lack of a special character.
	 */
	private static final Pattern Password_pattern = Pattern
			.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$");

	/**
	 * error_code and error_description start empty and are overwritten from
	 * NSDLApplication.resetpasswordlist after each parsed reply; dp, client and user are set in
	 * inItResourceReferences and stay null if otpList has no entries.
	 */
	private String dp, client, user, error_code = "", error_description = "";
	/**
	 * OTP taken from the "otpforapi" intent extra and passed unchanged to the reset request; it
	 * stays null when the activity starts without extras.
	 */
	private String OtpforApi;

	/**
	 * True when launched with the "fromrelogin" extra set; it selects SwitchUserAccount instead of
	 * UserLoginActivity as the screen opened after a successful reset or a confirmed back press.
	 */
	private boolean fromrelogin;

	Bundle bundle;
	LinearLayout forgetLinear, RPfieldlinear;
	TableLayout RPtablayout;
	TextView edit_model_text, clientText, useridText, newpasswordText, confirmpasswordText, resetpasswordText;
	SharedPreferences sp;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay ahead of the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reset_password_confirmation);
		viewUtils = new ViewUtils(ResetPasswordConfirmation.this);
		webServicesParams = new WebServicesParams(
				ResetPasswordConfirmation.this);

		// Must run before lightmodeon and the listener setup below, since both use the view fields
		// it assigns.
		inItResourceReferences();

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference defaults to true, so light colours are applied only when "pref_dark" has
		// been stored as false; the reflection exceptions lightmodeon declares are ignored and
		// leave the default look.
		if (!sp.getBoolean("pref_dark", true)) {
			try
			{
				lightmodeon();
			}
			catch (NoSuchFieldException | IllegalAccessException e)
			{

			}
		}

		bundle = getIntent().getExtras();
		if (bundle != null) {
			// getBoolean returns false when the key is absent, so a bundle without "fromrelogin"
			// leads back to UserLoginActivity.
			fromrelogin = bundle.getBoolean("fromrelogin");
			OtpforApi = bundle.getString("otpforapi");

		}
		reset_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap starts a new progress dialog and a new delayed reset;
				// showProgressDialog dismisses a dialog that is still showing before creating the
				// next.
				loadpbar();
			}
		});

		password_edittext.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty: the toggle is hidden and the field is
				// forced back to masked with isHide true, so the first tap after typing again
				// reveals the text.
				if (!TextUtils.isEmpty(password_edittext.getText().toString()
						.trim())) {
					img_show.setVisibility(View.VISIBLE);
				} else {
					img_show.setVisibility(View.GONE);
					password_edittext
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					img_show.setImageResource(R.drawable.show);
					isHide = true;
				}

			}
		});

		img_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
				// shows it; setSelection puts the cursor back at the end after the switch.
				if (!isHide) {
					password_edittext
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					img_show.setImageResource(R.drawable.show);
					password_edittext.setSelection(password_edittext.getText()
							.length());
					isHide = true;
				} else {
					password_edittext
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					img_show.setImageResource(R.drawable.hide);
					password_edittext.setSelection(password_edittext.getText()
							.length());
					isHide = false;
				}
			}

		});

		confirm_password_edittext.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

				// Same rule as the new-password watcher, applied to the confirm field and its
				// img_hide toggle, but writing the shared isHide flag.
				if (!TextUtils.isEmpty(confirm_password_edittext.getText().toString()
						.trim())) {
					img_hide.setVisibility(View.VISIBLE);
				} else {
					img_hide.setVisibility(View.GONE);
					confirm_password_edittext
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					img_hide.setImageResource(R.drawable.show);
					isHide = true;
				}

			}
		});

		img_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Mirrors the img_show handler for the confirm field, reading and writing the same
				// isHide flag.
				if (!isHide) {
					confirm_password_edittext
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					img_hide.setImageResource(R.drawable.show);
					confirm_password_edittext.setSelection(confirm_password_edittext.getText()
							.length());
					isHide = true;
				} else {
					confirm_password_edittext
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					img_hide.setImageResource(R.drawable.hide);
					confirm_password_edittext.setSelection(confirm_password_edittext.getText()
							.length());
					isHide = false;
				}
			}

		});

	}

	private void inItResourceReferences() {
		reset_button = (Button) findViewById(R.id.reset_button);
		dp_id_edittext = (TextView) findViewById(R.id.dp_id_edittext);
		client_id_edittext = (TextView) findViewById(R.id.client_id_edittext);
		userid_edittext = (TextView) findViewById(R.id.userid_edittext);
		password_edittext = (EditText) findViewById(R.id.password_edittext);
		confirm_password_edittext = (EditText) findViewById(R.id.confirm_password_edittext);
		img_show = (ImageButton) findViewById(R.id.img_show);
		img_hide = (ImageButton) findViewById(R.id.img_hide);
		forgetLinear = (LinearLayout) findViewById(R.id.forgetLinear);
		RPfieldlinear = (LinearLayout) findViewById(R.id.RPfieldlinear);
		RPtablayout = (TableLayout) findViewById(R.id.RPtablayout);
		edit_model_text = (TextView) findViewById(R.id.edit_model_text);
		clientText = (TextView) findViewById(R.id.clientText);
		useridText = (TextView) findViewById(R.id.useridText);
		newpasswordText = (TextView) findViewById(R.id.newpasswordText);
		confirmpasswordText = (TextView) findViewById(R.id.confirmpasswordText);
		resetpasswordText = (TextView) findViewById(R.id.resetpasswordText);

		// Every entry overwrites the previous one, so the last map in the list wins; with an empty
		// list the text views keep their layout text and dp, client and user stay null.
		Iterator<HashMap<String, String>> itr = NSDLApplication.otpList
				.iterator();
		while (itr.hasNext()) {
			HashMap<String, String> map = itr.next();
			dp_id_edittext.setText(map.get("dpId"));
			client_id_edittext.setText(map.get("clientId"));
			userid_edittext.setText(map.get("userId"));

			dp = map.get("dpId");
			client = map.get("clientId");
			user = map.get("userId");

		}

		// Focus goes to the new-password field since the three ID fields are already filled from
		// the list.
		password_edittext.requestFocus();

	}

	/**
	 * Shows the progress dialog first so it covers the screen during both the delay and the
	 * request; without a connection it is dismissed at once and only the network error dialog
	 * appears.
	 */
	private void loadpbar() {
		// progress bar will appear
		showProgressDialog();
		// check for Internet status
		if (NetworkUtil.isNetworkAvailable(ResetPasswordConfirmation.this)) {
			// Internet Connection is Present
			// make API call after few secs
			new Handler().postDelayed(new Runnable() {
				// The Handler posts to the main thread, so reset() runs on the UI thread after the
				// 1.1 s delay, while the progress dialog is showing, and sends its request from a
				// worker thread.
				@Override
				public void run() {
					reset();
				}
			}, 1100);
		} else {
			// dismiss the progressbar and show
			dissmissProgressDialog();
			// no internet connection alert
			viewUtils.internertErrorMsgDialog();
		}
	}

	private void reset() {
		// VerifyInput runs first, so verifypassword only sees fields that are non-empty,
		// the same length and equal. Both show their own messages, so they run here on the UI
		// thread, before the request.
		final boolean valid = viewUtils.isInternetOn() && VerifyInput() &&verifypassword();
		// The && chain stops at the first false, so without internet neither check runs and the
		// callback shows the network error. When valid is false the background step makes no
		// request and returns null, and the callback only dismisses the progress dialog, leaving
		// the message from VerifyInput or verifypassword on screen.
		Util.inBackground(ResetPasswordConfirmation.this, () -> {
			// Equality is checked again against the current field text; if it no longer holds, no
			// request is made and null is returned.
			if (valid && password_edittext.getText().toString().trim()
					.equals(confirm_password_edittext.getText().toString().trim())) {
				// Only the trimmed new password is sent, with the IDs from otpList, the device
				// identifiers from ViewUtils and the OTP from the intent.
				return webServicesParams
						.resetpasswordWebserviceCall(
								dp,
								client,
								user,
								password_edittext.getText().toString()
										.trim(), viewUtils.getImei(),
								viewUtils.getUUID(), OtpforApi);
			}
			return null;
		}, (reply, failure) -> {
		// Every exit from this block, including each rethrown failure and each message dialog,
		// passes through the finally below, so the progress dialog is dismissed even where a
		// branch already did so.
		try {
			// check for internet availability
			if (viewUtils.isInternetOn()) {
				// When valid is false nothing further is shown here.
				if (valid) {
					if (password_edittext.getText().toString().trim()
							.equals(confirm_password_edittext.getText().toString().trim())) {
						// A failure from the background step is rethrown so the catch clauses
						// below handle it: an InterruptedException is ignored, while an
						// ExecutionException or any other exception is logged.
						if (failure != null) throw failure;
						// The raw reply is tested for the two fixed failure strings before it is
						// handed to the JSON parser.
						String rsonrss = reply;
						// double check for api request failures
						if (rsonrss
								.equalsIgnoreCase("Socket time out")) {
							// dismiss the progressbar and show
							dissmissProgressDialog();
							viewUtils.showdialog("",
									"The request timed out.");
						} else if (rsonrss
								.equalsIgnoreCase("Service Temporarily Unavailable")) {
							// dismiss the progressbar and show
							dissmissProgressDialog();
							viewUtils
									.showdialog(
											"",
											"Server is temporarily unavailable. Please try again after sometime.");
						} else {
							// The parsed value is compared with "S" and "F" ignoring case; for
							// either, the message details are then read from
							// NSDLApplication.resetpasswordlist rather than from this value.
							String responseLoginMPINJsonResponse = new ParseJsonResponse()
									.parseResetPasswordJsonResponse(rsonrss);
							if (responseLoginMPINJsonResponse
									.equalsIgnoreCase("S")
									|| responseLoginMPINJsonResponse
											.equalsIgnoreCase("F")) {
								if (responseLoginMPINJsonResponse
										.equalsIgnoreCase("S")) {
									// The last map in resetpasswordlist wins; on success the text
									// shown comes from its "message" key.
									Iterator<HashMap<String, String>> itrvalue = NSDLApplication.resetpasswordlist
											.iterator();
									while (itrvalue.hasNext()) {
										HashMap<String, String> map = itrvalue
												.next();
										error_code = map.get("errorCode");
										error_description = map.get("message");

									}

									// The dialog cannot be cancelled by back or an outside touch,
									// so OK is the only way out, and both OK branches leave this
									// screen.
									final Dialog dialog = new Dialog(
											ResetPasswordConfirmation.this);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.setContentView(R.layout.popup_beneficiary);
									dialog.setCancelable(false);
									dialog.setCanceledOnTouchOutside(false);
									dialog.getWindow()
											.setBackgroundDrawableResource(
													android.R.color.transparent);
									Button ok_text = (Button) dialog
											.findViewById(R.id.button_close_popup);
									final TextView text = (TextView) dialog
											.findViewById(R.id.disclamor_text);
									text.setText(error_description.trim());
									ok_text.setText("OK");
									ok_text.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Both branches start the next screen, finish this one
											// and store user in NSDLApplication.mUSER_ID; they
											// differ only in the target class chosen by
											// fromrelogin.
											if (fromrelogin) {
												Intent ma = new Intent(
														ResetPasswordConfirmation.this,
														SwitchUserAccount.class);
												startActivity(ma);
												ResetPasswordConfirmation
														.this.finish();
												NSDLApplication.mUSER_ID = user;

											}
											else
											{
												Intent ma = new Intent(
														ResetPasswordConfirmation.this,
														UserLoginActivity.class);
												startActivity(ma);
												ResetPasswordConfirmation.this
														.finish();
												NSDLApplication.mUSER_ID = user;
											}
										}
									});
									dialog.show();

								} else {
									// On failure the text comes from the "errorDescription" key of
									// the last map, not from "message" as on success.
									Iterator<HashMap<String, String>> itrvalue = NSDLApplication.resetpasswordlist
											.iterator();
									while (itrvalue.hasNext()) {
										HashMap<String, String> map = itrvalue
												.next();
										error_code = map.get("errorCode");
										error_description = map
												.get("errorDescription");

									}

									// These two exact texts, compared ignoring case, go to
									// ViewUtils.killSessionDialog; any other description is shown
									// with its error code.
									if (error_description
											.equalsIgnoreCase("Invalid Session Parameters")
											|| error_description
													.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {

										viewUtils.killSessionDialog("",
												error_description);

									} else {
										viewUtils.showdialog(error_code,
												error_description);
									}

									// Both fields are cleared after a failed reset, so the user
									// must type the password again.
									confirm_password_edittext.setText("");
									password_edittext.setText("");
									password_edittext.requestFocus();

								}
							} else {

								// A reply that parses to neither status is shown as it is; an
								// empty reply is reported as a timeout.
								if (!rsonrss.equalsIgnoreCase("")) {
									dissmissProgressDialog();
									viewUtils.showdialog("", rsonrss);
								} else {
									// dismiss the progressbar and show
									dissmissProgressDialog();
									viewUtils
											.showdialog(
													"",
													"The request timed out.");
								}
							}

						}
					} else {
						viewUtils
								.showdialog("",
										"Password and Confirm Password do not match, Please re-enter the Password.");
					}
				}
			} else {
				// no internet connection error
				viewUtils.internertErrorMsgDialog();
			}
		} catch (InterruptedException e) {
		} catch (ExecutionException e) {
			NSDLLogs.logE("Execution", e.getMessage());
		} catch (Exception e) {
			NSDLLogs.logE("Exception", e.getMessage());
		} finally {
			// cancel the progressbar after final api call
			// and response parsing
			dissmissProgressDialog();
		}
		});
	}

	private void showProgressDialog() {
		// Dismissing a dialog still on screen keeps repeated taps from leaving an earlier dialog
		// showing with no reference left to close it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
		mProgressDialog = ProgressDialog.show(this, "Please wait",
				"Connecting to server");
		// ProgressDialog.show already displays the dialog; its content is then replaced with the
		// custom loading layout, given a transparent background and stretched to the full window.
		mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
		// transparent the background of the progress dialog
		mProgressDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// make the progress dialog fill the entire screen
		mProgressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mProgressDialog.show();
	}

	/**
	 * mProgressDialog is created by showProgressDialog, which loadpbar calls before any path that
	 * reaches this method.
	 */
	private void dissmissProgressDialog() {
		// dismiss the progress dialog
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Back never closes the screen directly; it opens the yes/no confirmation instead.
	 */
	@Override
	public void onBackPressed() {
		yesNoPopup();
	}

	private void yesNoPopup() {
		final Dialog dialog = new Dialog(ResetPasswordConfirmation.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.yes_no_popup);
		// Not cancelable, so the user must pick yes or no.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		Button yes_text = (Button) dialog
				.findViewById(R.id.yes_no_popUp_yes_button);
		Button no_text = (Button) dialog
				.findViewById(R.id.yes_no_popUp_no_button);

		yes_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				killSession();
			}
		});
		no_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Both branches open the next screen, finish this one and then call Utils.logOut; fromrelogin
	 * only decides between SwitchUserAccount and UserLoginActivity.
	 */
	private void killSession() {
		if (fromrelogin) {
			Intent ma = new Intent(ResetPasswordConfirmation.this,
					SwitchUserAccount.class);
			startActivity(ma);
			ResetPasswordConfirmation.this.finish();
			Utils.logOut();
		} else {
			Intent ma = new Intent(ResetPasswordConfirmation.this,
					UserLoginActivity.class);
			startActivity(ma);
			ResetPasswordConfirmation.this.finish();
			Utils.logOut();
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its message and returns false.
	 * Failures in the password checks also clear both password fields; failures in the ID checks
	 * leave them. The ID fields are the text views filled from otpList, so these checks test the
	 * stored IDs.
	 */
	private boolean VerifyInput() {

		// b is true when the DP ID holds any character other than an ASCII letter or digit, spaces
		// included.
		Pattern p = Pattern.compile("[^A-Za-z0-9]");
		Matcher m = p.matcher(dp_id_edittext.getText().toString().trim());
		boolean b = m.find();

		Pattern p2 = Pattern.compile("[^A-Za-z0-9]_");
		Matcher m2 = p2.matcher(userid_edittext.getText().toString().trim());
		boolean b2 = m2.find();

		Pattern p3 = Pattern.compile("[^A-Za-z0-9]");
		if (userid_edittext.getText().toString().trim().length() > 0) {
			Matcher m3 = p3.matcher(String.valueOf(userid_edittext.getText()
					.toString().trim().charAt(0)));
			boolean b3 = m3.find();
		}

		if (dp_id_edittext.getText().toString().equalsIgnoreCase("")) {
			viewUtils.showdialog("", "Please enter DP ID.");
			return false;
		} else if (dp_id_edittext.getText().toString().length() < 8) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;
		} else if (b || dp_id_edittext.getText().toString().matches(".*\\s+.*")) {
			// Once this passes, the DP ID has no spaces, so its trimmed form equals the untrimmed
			// one and has at least eight characters, which keeps charAt(1) below in range.
			viewUtils.showdialog("", "DP ID should not contain special characters.");
			return false;
		} else if (Utils.isAllLowerCaseChars(dp_id_edittext.getText().toString())) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;
		} else if (b) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;
		} else if (!String
				.valueOf(dp_id_edittext.getText().toString().trim().charAt(0))
				.equalsIgnoreCase("I")
				&& !String
				.valueOf(
						dp_id_edittext.getText().toString().trim()
								.charAt(1))
				.equalsIgnoreCase("N")) {
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;
		}
		else if (dp_id_edittext.getText().toString().matches("[0-9]+"))
		{
			viewUtils.showdialog("", "Invalid DP ID.");
			return false;
		}
		else if (!String.valueOf(dp_id_edittext.getText().toString().charAt(0)).matches("[a-zA-Z].*"))
		{
			// Needs a letter first; "1N345678" passes the I/N check above and is stopped here.
			viewUtils.showdialog("", "DP ID should not start with a special characters.");
			return false;
		}
		else if (client_id_edittext.getText().toString().trim()
				.equalsIgnoreCase("")) {
			viewUtils.showdialog("", "Please enter Client ID.");
			return false;
		} else if (client_id_edittext.getText().toString().trim().trim().length() < 8) {
			// The client ID needs at least eight characters after trimming; its characters are not
			// checked.
			viewUtils.showdialog("", "Invalid Client ID.");
			return false;
		} else if (userid_edittext.getText().toString().trim()
				.equalsIgnoreCase("")) {
			viewUtils.showdialog("", "Please enter User ID.");
			return false;
		} else if (userid_edittext.getText().toString().trim().length() < 3) {
			viewUtils.showdialog("",
					"User ID length must be minimum 3 characters.");
			return false;
		} else if (userid_edittext.getText().toString().trim().contains(" ")) {
			// Trimming removes only outer spaces, so any inner space still rejects the user ID.
			viewUtils.showdialog("", "User ID should not contains spaces.");
			return false;
		} else if (confirm_password_edittext.getText().toString().trim()
				.equalsIgnoreCase("")) {
			// The confirm field is checked before the new-password field, so with both empty this
			// message appears first.
			viewUtils.showdialog("", "Please enter Confirm Password.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		}  else if (password_edittext.getText().toString()
				.equalsIgnoreCase("")) {
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			viewUtils.showdialog("", "Please enter Password.");
			return false;
		}  else if (password_edittext.getText().toString().contains(" ")) {
			// A password of spaces only passes the untrimmed empty check above and is rejected
			// here.
			viewUtils.showdialog("", "Password should not contain spaces");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		}else if (password_edittext.getText().toString().trim().length() < 8) {
			viewUtils.showdialog("", "Password length must be minimum 8 characters.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		}else if(!Utils.check_one_letter_two_number_in_password(password_edittext.getText().toString().trim()))
		{
			// The rule is applied by Utils.check_one_letter_two_number_in_password to the trimmed
			// text.
			viewUtils.showdialog("", "Password must contain at least one alphabet and two numerics.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		} else if(!Character.isDigit(password_edittext.getText().toString().trim().charAt(0)) && !Character.isLetter(password_edittext.getText().toString().trim().charAt(0)))
		{
			// The first character must be a letter or a digit by Character's rules, so "@bc12345"
			// is rejected here.
			viewUtils.showdialog("", "Password should not start with a special character.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		} else if (!password_edittext.getText().toString().trim()
				.equals(confirm_password_edittext.getText().toString().trim())) {
			// The trimmed passwords are compared exactly, case included; this is reached only once
			// the new password has passed every rule above.
			viewUtils.showdialog("", "Password and confirm Password do not match, Please re-enter the password.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		}
		else if (password_edittext.getText().toString().trim().matches("[0-9]+"))
		{
			viewUtils.showdialog("", "Password should not contain only numbers.");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Applies Password_pattern to the trimmed text of both fields. Both strings are read before
	 * either check, so clearing the fields after a confirm-field failure does not change the
	 * second test; since VerifyInput has already made them equal, both checks agree, and only the
	 * second decides the return value.
	 */
	private boolean verifypassword() {
		String password = confirm_password_edittext.getText().toString().trim();
		String passwordmain = password_edittext.getText().toString().trim();

		Matcher Password_matcher;
		Matcher Password_matcherMain;

		Password_matcher = Password_pattern.matcher(password);
		if (!Password_matcher.matches()) {
			viewUtils
					.showdialog(
							"",
							"Your password must contain"+":"+"At least 8 characters"+
									" with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
		}

		Password_matcherMain = Password_pattern.matcher(passwordmain);
		if (!Password_matcherMain.matches()) {
			viewUtils
					.showdialog(
							"",
							"Your password must contain"+":"+"At least 8 characters"+
									" with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
			password_edittext.setText("");
			confirm_password_edittext.setText("");
			return false;
		}
		return true;
	}

	/**
	 * Recolours the form for light mode: rounded light backgrounds, black text and hints, white
	 * containers and bold labels, then a white tint on each input background.
	 */
	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
		dp_id_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		dp_id_edittext.setTextColor(getResources().getColor(R.color.black));
		// Padding values are in pixels: a 10 px left inset and zero on the other three sides.
		dp_id_edittext.setPadding(10,0,0,0);
		client_id_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		client_id_edittext.setTextColor(getResources().getColor(R.color.black));
		client_id_edittext.setHintTextColor(getResources().getColor(R.color.black));
		client_id_edittext.setPadding(10,0,0,0);
		userid_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		userid_edittext.setTextColor(getResources().getColor(R.color.black));
		userid_edittext.setHintTextColor(getResources().getColor(R.color.black));
		userid_edittext.setPadding(10,0,0,0);
		password_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		password_edittext.setTextColor(getResources().getColor(R.color.black));
		password_edittext.setHintTextColor(getResources().getColor(R.color.black));
		password_edittext.setPadding(10,0,0,0);
		password_edittext.setHint("New Password");
		password_edittext.setHintTextColor(getResources().getColor(R.color.black));
		confirm_password_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		confirm_password_edittext.setTextColor(getResources().getColor(R.color.black));
		confirm_password_edittext.setHintTextColor(getResources().getColor(R.color.black));
		confirm_password_edittext.setPadding(10,0,0,0);
		confirm_password_edittext.setHint("Confirm New Password");
		confirm_password_edittext.setHintTextColor(getResources().getColor(R.color.black));



		forgetLinear.setBackgroundColor(getResources().getColor(R.color.white));
		RPfieldlinear.setBackgroundColor(getResources().getColor(R.color.white));
		RPtablayout.setBackgroundColor(getResources().getColor(R.color.white));

		edit_model_text.setTextColor(getResources().getColor(R.color.black));
		edit_model_text.setTypeface(Typeface.DEFAULT_BOLD);

		clientText.setTextColor(getResources().getColor(R.color.black));
		clientText.setTypeface(Typeface.DEFAULT_BOLD);

		useridText.setTextColor(getResources().getColor(R.color.black));
		useridText.setTypeface(Typeface.DEFAULT_BOLD);

		newpasswordText.setTextColor(getResources().getColor(R.color.black));
		newpasswordText.setTypeface(Typeface.DEFAULT_BOLD);

		confirmpasswordText.setTextColor(getResources().getColor(R.color.black));
		confirmpasswordText.setTypeface(Typeface.DEFAULT_BOLD);

		resetpasswordText.setTextColor(getResources().getColor(R.color.black));
		resetpasswordText.setTypeface(Typeface.DEFAULT_BOLD);

		// The second argument is the color value resolved from R.color.white.
		DrawableCompat.setTint(DrawableCompat.wrap(dp_id_edittext.getBackground()).mutate(), getResources().getColor(R.color.white));
		// mutate gives this field's background its own drawable state, so the tint does not reach
		// other views that use the same resource.
		DrawableCompat.setTint(DrawableCompat.wrap(client_id_edittext.getBackground()).mutate(), getResources().getColor(R.color.white));
		DrawableCompat.setTint(DrawableCompat.wrap(userid_edittext.getBackground()).mutate(), getResources().getColor(R.color.white));
		DrawableCompat.setTint(DrawableCompat.wrap(password_edittext.getBackground()).mutate(), getResources().getColor(R.color.white));
		DrawableCompat.setTint(DrawableCompat.wrap(confirm_password_edittext.getBackground()).mutate(), getResources().getColor(R.color.white));

	}
}
