/*
 * Runs a screen that takes a 6-digit OTP and uses it to set or reset the user's MPIN, either
 * during login or from inside the app. onCreate reads the intent extras into fields. Two of them
 * pick every branch: isMpin (in-app or login flow) and mpinType (0 sets the MPIN, any other value
 * resets it). Submitting or resending an OTP shows a progress dialog, checks the network and,
 * after 1100 ms, runs a method that calls the server through Util.inBackground and handles the
 * reply on its second lambda. A successful set or reset goes through goToLogin, which either
 * restarts SwitchUserAccount or finishes with result code 2.
 */
package com.brivibex.NSDL.Android.signin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.Utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.Utils.PinEntryView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleOTPActivity extends FragmentActivity {
	private ProgressDialog mProgressDialog;
	private PinEntryView otp_Edittext;
	private Button confirm_button;
	private ViewUtils viewUtils;
	private WebServicesParams webServicesParams;
	LinearLayout otp_linear,otp_linear_all,btn_linear;
	private TextView submit_otp,submit_main_otp;
	private ImageView Id_iv_close;
	SharedPreferences sp;
	boolean lightmodeA;
	private LinearLayout otp_root_layout;
	private Boolean exit = false;
	private String mUserId;
	private String mClientId;
	private String mDpID;
	private String mMpin;
	/**
	 * Read from the NSDL_MPIN_INTENT extra. 0 selects the set-MPIN calls and title; 1 selects the
	 * reset title; any nonzero value selects the forgot/reset calls.
	 */
	private int mpinType = 0;
	private String error_code = "";
	private TextView tvTitle;

	private ImageView cancel_button;
	private TextView regenerateOtpTextview;
	private BroadcastReceiver myReceiver;
	private boolean myReceiverIsRegistered =false;
	/**
	 * Non-null means the screen came from inside the app. On success it returns to the caller with
	 * setResult instead of restarting SwitchUserAccount. Cancel also just finishes.
	 */
	private String isMpin = null;

	/**
	 * Used as both the extra key and its value in the result intent that goToLogin builds for the
	 * in-app caller.
	 */
	private String isFromOtp = "IS_FROM_OTP"; 

	@Override
	protected void onStart() {
		super.onStart();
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

	@Override
	protected void onCreate(Bundle arg0) {
		// Reads all extras before inflating the layout and wiring listeners, so every handler sees
		// mpinType, isMpin and the id fields already set.
		super.onCreate(arg0);

		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		isMpin = getIntent().getStringExtra("setOtp");

		// mpinType changes only when the key is present, so a missing bundle or key leaves it at
		// 0, the set-MPIN path.
		if(mBundle!=null){
			if (mBundle.containsKey("NSDL_MPIN_INTENT")) {
				mpinType = mBundle.getInt("NSDL_MPIN_INTENT");
			}
		}

		mUserId = mIntent.getStringExtra("userId");
		mClientId = mIntent.getStringExtra("clientId");
		mDpID = mIntent.getStringExtra("dpId");
		// This extra is the MPIN sent together with the OTP by setMpin, ForgetMpin and
		// forgetMpinALogin.
		mMpin   = mIntent.getStringExtra("IS_FROM_MPIN");

		// The layout must be inflated before the findViewById calls below; otherwise every view
		// field would be null and lightmodeon would throw.
		setContentView(R.layout.otp_forgotpassword);
		
		
		viewUtils = new ViewUtils(MultipleOTPActivity.this);
		webServicesParams = new WebServicesParams(MultipleOTPActivity.this);
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		otp_root_layout = (LinearLayout)findViewById(R.id.otp_root_layout);
		confirm_button = (Button) findViewById(R.id.confirm_button);
		regenerateOtpTextview = (TextView) findViewById(R.id.otp_resend_textview);
		cancel_button = (ImageView) findViewById(R.id.cancel_button);
		otp_Edittext = (PinEntryView) findViewById(R.id.otp_Edittext);
		tvTitle = (TextView)findViewById(R.id.tv_title_msg);
		otp_linear=findViewById(R.id.otp_linear_root);
		otp_linear_all=findViewById(R.id.otp_linear_all_box);
		btn_linear=findViewById(R.id.btn_linear);
		submit_otp=findViewById(R.id.submit_otp);

		submit_main_otp=findViewById(R.id.submit_main_otp);


		// light theme is applied when the dark preference is off
		lightmodeA = sp.getBoolean("pref_dark", true);
		if(!lightmodeA){
			// lightmodeon declares checked reflection exceptions, so the call must be wrapped. Any
			// such exception is dropped and the screen keeps the default theme.
			try {
				lightmodeon();
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			}


		}




		// Runs when the PIN view reports a full entry. In the in-app flow, verifyInput must pass
		// first, and then mpinType 0 calls setMpin while any other value calls forgetMpinALogin.
		// In the login flow there is no verifyInput step, and mpinType picks setMpin or
		// ForgetMpin.
		otp_Edittext.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
			@Override
			public void onPinEntered(CharSequence str) {
				if (isMpin != null) {
					if (verifyInput()) {
						if (mpinType == 0) {
							showProgressDialog();
							if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
								// setMpin starts after 1.1 s; its web service call runs on a worker
								// thread.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										setMpin();
									}
								}, 1100);
							}
							else{
								// No network: the progress dialog shown just above is closed
								// before the error dialog appears, so the two never stack.
								dissmissProgressDialog();
								viewUtils.internertErrorMsgDialog();
							}
						}
						else {
							showProgressDialog();
							if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
								new Handler().postDelayed(new Runnable() {
									public void run() {
										forgetMpinALogin();
									}
								}, 1100);
							}
							else{
								dissmissProgressDialog();
								viewUtils.internertErrorMsgDialog();
							}
						}
					}
				}else {
					if (mpinType == 0) {
						showProgressDialog();
						if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									setMpin();
								}
							}, 1100);
						}
						else{
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						}
					}
					else {
						showProgressDialog();
						if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									ForgetMpin();
								}
							}, 1100);
						}
						else{
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						}
					}
				}
			}
		});

		// The confirm button repeats the PIN-entered dispatch branch for branch. A change to one
		// listener must be made in the other too, or typing and tapping confirm will behave
		// differently.
		confirm_button.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				if (isMpin != null) {
					if (verifyInput()) {
						if (mpinType == 0) {
							showProgressDialog();
							if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
								new Handler().postDelayed(new Runnable() {
									public void run() {
										setMpin();
									}
								}, 1100);
							}
							else{
								dissmissProgressDialog();
								viewUtils.internertErrorMsgDialog();
							}
						}
						else {
							showProgressDialog();
							if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
								new Handler().postDelayed(new Runnable() {
									public void run() {
										forgetMpinALogin();
									}
								}, 1100);
							}
							else{
								dissmissProgressDialog();
								viewUtils.internertErrorMsgDialog();
							}
						}
					}
				}else {
					if (mpinType == 0) {
						showProgressDialog();
						if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									setMpin();
								}
							}, 1100);
						}
						else{
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						}
					}
					else {
						showProgressDialog();
						if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									ForgetMpin();
								}
							}, 1100);
						}
						else{
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						}
					}
				}
			}
		});

		// Resending needs no OTP, so verifyInput is not called. In the in-app flow mpinType picks
		// regenerateOtpForSetMpin or regenerateOtpForForgotMpinALogin. In the login flow
		// regenerateOtpForForgotMpin runs for every mpinType.
		regenerateOtpTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isMpin != null) {
					if (mpinType == 0) {
						showProgressDialog();
						if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									regenerateOtpForSetMpin();
								}
							}, 1100);
						}
						else{
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						}
					}
					else {
						showProgressDialog();
						if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									regenerateOtpForForgotMpinALogin();
								}
							}, 1100);
						}
						else{
							dissmissProgressDialog();
							viewUtils.internertErrorMsgDialog();
						}
					}

				}else {
					showProgressDialog();
					if (NetworkUtil.isNetworkAvailable(MultipleOTPActivity.this)) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								regenerateOtpForForgotMpin();
							}
						}, 1100);
					}
					else{
						dissmissProgressDialog();
						viewUtils.internertErrorMsgDialog();
					}

				}

			}
		});

		// The in-app flow just finishes back to its caller. The login flow opens SwitchUserAccount
		// in mode 0 first, so the user is never left without a screen.
		cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (isMpin != null) {
					finish();
				} else {
					Intent mIntent = new Intent(MultipleOTPActivity.this, SwitchUserAccount.class);
					mIntent.putExtra("NSDL_MPIN_INTENT", 0);
					startActivity(mIntent);
					finish();
				}
			}
		});

		// A mpinType other than 0 or 1 leaves the title text the layout supplies.
		if (mpinType == 0) {
			tvTitle.setText(getResources().getString(R.string.set_otp_mpin_msg));
		}
		else if (mpinType == 1) {
			tvTitle.setText(getResources().getString(R.string.reset_otp_mpin_msg));
		}
	}

	/**
	 * The switch has no cases, so every menu item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {	
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Shows the progress dialog, then lets viewUtils.isNetworkAvailable report through the
	 * handler, passing 2000 along. A message with what == 1 goes on to sendOtpToServer; any other
	 * value closes the dialog and shows the internet error.
	 */
	private void sendOtpServerProgressBar() {
		showProgressDialog();
		Handler isNetworkAvailableHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					sendOtpToServer();
				} else {
					dissmissProgressDialog();
					viewUtils.internertErrorMsgDialog();
				}
			}
		};
		viewUtils.isNetworkAvailable(isNetworkAvailableHandler, 2000);
	}

	/**
	 * Like sendOtpServerProgressBar but does not show a progress dialog itself. Its failure branch
	 * only closes one that a caller already opened.
	 */
	private void regenerateOtpProgressBar() {
		Handler isNetworkAvailableHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what==1) {	
					regenerateOtpFromServer();
				}else {
					dissmissProgressDialog();
					viewUtils.internertErrorMsgDialog();
				}
			}
		};
		viewUtils.isNetworkAvailable(isNetworkAvailableHandler, 2000);
	}

	/**
	 * Each call creates a new dialog and overwrites mProgressDialog, so dissmissProgressDialog can
	 * reach only the most recent one. One show should therefore be paired with one dismissal path.
	 */
	private void showProgressDialog() {
		mProgressDialog = ProgressDialog.show(MultipleOTPActivity.this, "Please wait", "Connecting to server");
		mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
		// The transparent background and full-screen size make the custom loading layout cover the
		// whole window instead of showing the stock dialog frame.
		mProgressDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		mProgressDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mProgressDialog.show();
	}

	/**
	 * The isShowing check lets this run any number of times, which the reply handlers rely on:
	 * they dismiss inside a branch and again in finally. If mProgressDialog is still null, the
	 * exception is caught and its message is shown as a toast.
	 */
	private void dissmissProgressDialog() {
		try{
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}catch (Exception e) {
			Toast.makeText(MultipleOTPActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	private void sendOtpToServer() {
		// Both checks are needed: after trimming the text must be exactly 6 characters. For
		// example " 123456 " passes, while "12345" or "1234567" shows the invalid-OTP dialog.
		if (!otp_Edittext.getText().toString().equalsIgnoreCase("") && otp_Edittext.getText().toString().trim().length() == 6) {
			final Dialog dialog = new Dialog(MultipleOTPActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup_beneficiary);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			Button dialog_ok_button = (Button) dialog.findViewById(R.id.button_close_popup);
			TextView mPopupTV_Line1 = (TextView)dialog.findViewById(R.id.disclamor_text);
			mPopupTV_Line1.setText("MPIN set successfully");
			dialog_ok_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					Intent mIntent = new Intent(MultipleOTPActivity.this,SwitchUserAccount.class);
					mIntent.putExtra("NSDL_MPIN_INTENT", 0);
					// finishAffinity clears this task's activities before SwitchUserAccount
					// starts, so Back cannot return to the OTP screen.
					finishAffinity();
					startActivity(mIntent);
				}
			});				
			dialog.show();					
		}
		else {
			viewUtils.showdialog("","Please enter valid OTP");
		}
	}

	/**
	 * Shows a fixed "OTP sent" popup. Pressing OK clears the PIN view so the new OTP is typed into
	 * an empty field.
	 */
	private void regenerateOtpFromServer() {
		final Dialog dialog = new Dialog(MultipleOTPActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_beneficiary);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button dialog_ok_button = (Button) dialog.findViewById(R.id.button_close_popup);
		TextView mPopupTV_Line1 = (TextView)dialog.findViewById(R.id.disclamor_text);
		mPopupTV_Line1.setText("We have sent you OTP on your registered mobile number and email Id.");
		dialog_ok_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Clearing here, not when the dialog opens, keeps the old digits visible until the
				// user acknowledges the message.
				otp_Edittext.setText("");
			}
		});						
		dialog.show();					
	}

	/**
	 * The first lambda returns the web service reply, or null when offline. The second lambda
	 * receives that reply and does not read its failure argument. Special reply strings map to
	 * fixed messages. Otherwise the JSON "status" picks the text: S shows "message", F shows
	 * "errorDescription". Any other status shows "message" if present, and an empty reply shows
	 * the timeout text.
	 */
	private void regenerateOtpForSetMpin() {
		Util.inBackground(this, () -> {
			if (viewUtils.isInternetOn()) return webServicesParams.regenerateOtpForSetMpinWebserviceCall(mUserId, mClientId, mDpID);
			return null;
		}, (reply, failure) -> {
		try {
			// Connectivity is checked again on the reply side. Losing the network during the call
			// shows the internet error instead of parsing the reply.
			if(viewUtils.isInternetOn()){
				String  mResult = reply;

				if(mResult.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(mResult.equalsIgnoreCase("Service Temporarily Unavailable")){
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				}else {
					dissmissProgressDialog();
					JSONObject mainMessageObj = null;
					try {
						// A reply that is not JSON leaves mainMessageObj null, and reading
						// "status" below then throws. The outer catch ends handling, and finally
						// still closes the progress dialog.
						mainMessageObj = new JSONObject(mResult);
					} catch (JSONException e) {

					}
					if(mainMessageObj.getString("status").equalsIgnoreCase("S")|| mainMessageObj.getString("status").equalsIgnoreCase("F")){
						if(mainMessageObj.getString("status").equalsIgnoreCase("S")){

							dissmissProgressDialog();
							JSONObject jsonObj = new JSONObject(mResult);
							viewUtils.showdialog("",jsonObj.getString("message"));
						}else{
							JSONObject	jsonObj = new JSONObject(mResult);

							String errorDesc = jsonObj.getString("errorDescription");

							viewUtils.showdialog("",errorDesc);


							for( int i = 0; i < NSDLApplication.resendotpList.size(); i++ )
							{    
							}
						}

					}
					else{
						if (!mResult.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							JSONObject jsonObj = new JSONObject(mResult);
							if(jsonObj.has("message")){
								otp_Edittext.setText("");
								viewUtils.showdialog("",jsonObj.getString("message")); 
							}
						}
						else {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							viewUtils.showdialog("","The request timed out.");
						}
					}
				}		
			}
			else {
				viewUtils.internertErrorMsgDialog();
			}
		} 
		catch (Exception e) {

		}	
		finally {
			dissmissProgressDialog();
		}
		});
	}

	/**
	 * Sends the ids, mMpin and the PIN view's text as read when the background lambda runs.
	 * ParseJsonResponse.resendParseOtpJsonResponse gives the reply type. S goes to goToLogin,
	 * choosing in-app or login behaviour from isMpin. F shows error dialogs. Any other non-empty
	 * reply is shown verbatim, and an empty one shows the timeout text.
	 */
	private void setMpin() {
		Util.inBackground(this, () -> {
			if (viewUtils.isInternetOn()) return webServicesParams.setMpinWebserviceCall(mUserId, mClientId, mDpID, mMpin, otp_Edittext.getText().toString());
			return null;
		}, (reply, failure) -> {
		try {
			if (viewUtils.isInternetOn()){
				String mResult = reply;

				if(mResult.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(mResult.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				} else {
					String mJsonType = new ParseJsonResponse().resendParseOtpJsonResponse(mResult);
					if(mJsonType.equalsIgnoreCase("S") || mJsonType.equalsIgnoreCase("F")){
						dissmissProgressDialog();

						// In the in-app variant, "S" shows the server's "Message" and the screen
						// returns to the caller. The key here is
						// capitalised "Message", unlike the lowercase "message" used in the
						// regenerate methods.
						if (isMpin != null && mJsonType.equalsIgnoreCase("S")) {
							JSONObject jsonObj = new JSONObject(mResult);
							if (jsonObj.has("Message")){
								goToLogin(jsonObj.getString("Message"), false);
							}
						}else {
							// Login flow success: goToLogin with true sends the user to
							// SwitchUserAccount in mode 0. Nothing appears if the reply lacks a
							// "Message" key.
							if(mJsonType.equalsIgnoreCase("S")){
								dissmissProgressDialog();
								JSONObject jsonObj = new JSONObject(mResult);
								if (jsonObj.has("Message")){
									goToLogin(jsonObj.getString("Message"),true);
								}
							}else{
								// F clears the entered OTP, then opens one dialog per map in
								// NSDLApplication.resendotpList, each with that map's
								// "errorDescription". An empty list shows no dialog.
								dissmissProgressDialog();
								otp_Edittext.setText("");
								HashMap<String, String> maps;
								for( int i = 0; i < NSDLApplication.resendotpList.size(); i++ )
								{
									maps = NSDLApplication.resendotpList.get(i);
									String errorDesc = maps.get("errorDescription");
									viewUtils.showdialog("",errorDesc);
								}
							}
						}
					}
					else{
						if (!mResult.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							viewUtils.showdialog("",mResult);
						}
						else {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							viewUtils.showdialog("","The request timed out.");
						}
					}
				}		
			} else {
				viewUtils.internertErrorMsgDialog();
			}
		}
		catch (Exception e) {
			// Unlike the other reply handlers, this one logs the exception under the "#Otp" tag
			// before finally closes the progress dialog.
			NSDLLogs.logE("#Otp",e.toString());
		}
		finally {
			dissmissProgressDialog();
		}
		});
	}

	/**
	 * isFromOtpSuccess true: restart SwitchUserAccount in mode 0 and finish. false: finish with
	 * result code 2 so the in-app caller can react. The dialog is not cancelable, so the OK button
	 * is the only way forward.
	 */
	private void goToLogin(String message, boolean isFromOtpSuccess) {
		final Dialog dialog = new Dialog(MultipleOTPActivity.this);					
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_beneficiary);
		dialog.setCancelable(false);
		Button dialog_ok_button = (Button) dialog.findViewById(R.id.button_close_popup);
		TextView mPopupTV_Line1 = (TextView)dialog.findViewById(R.id.disclamor_text);
		mPopupTV_Line1.setGravity(Gravity.CENTER_HORIZONTAL);
		mPopupTV_Line1.setText(message);

		dialog_ok_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (isFromOtpSuccess) {
					Intent mIntent = new Intent(MultipleOTPActivity.this,SwitchUserAccount.class);
					mIntent.putExtra("NSDL_MPIN_INTENT", 0);
					startActivity(mIntent);
					finish();
				}else {
					Intent intent = new Intent(); 
					// The caller can find this extra under the same string it holds,
					// "IS_FROM_OTP".
					intent.putExtra(isFromOtp, MultipleOTPActivity.this.isFromOtp);
					setResult(2, intent);
					// The keyboard is hidden before finish so it does not stay over the caller's
					// screen.
					closeKeyboard();
					finish();
				}
			}
		});					
		dialog.show();	
	}

	/**
	 * Login-flow resend, used whatever mpinType is. Reply handling matches
	 * regenerateOtpForSetMpin: S shows "message", F shows "errorDescription", and exceptions end
	 * silently with the progress dialog closed in finally.
	 */
	private void regenerateOtpForForgotMpin() {
		Util.inBackground(this, () -> {
			if (viewUtils.isInternetOn()) return webServicesParams.reGenerateOtpForForgotMpinWebserviceCall(mUserId, mClientId, mDpID);
			return null;
		}, (reply, failure) -> {
		try {
			if(viewUtils.isInternetOn()){
				String  mResult = reply;

				if(mResult.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(mResult.equalsIgnoreCase("Service Temporarily Unavailable")){
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				}
				else {
					dissmissProgressDialog();
					JSONObject mainMessageObj = null;
					try {
						// A reply that is not JSON leaves mainMessageObj null. The "status" read
						// below then throws into the outer catch.
						mainMessageObj = new JSONObject(mResult);
					} catch (JSONException e) {

					}
					if(mainMessageObj.getString("status").equalsIgnoreCase("S")|| mainMessageObj.getString("status").equalsIgnoreCase("F")){
						if(mainMessageObj.getString("status").equalsIgnoreCase("S")){

							dissmissProgressDialog();
							JSONObject jsonObj = new JSONObject(mResult);
							viewUtils.showdialog("",jsonObj.getString("message"));
						}else{
							JSONObject	jsonObj = new JSONObject(mResult);

							String errorDesc = jsonObj.getString("errorDescription");

							viewUtils.showdialog("",errorDesc);


							for( int i = 0; i < NSDLApplication.resendotpList.size(); i++ )
							{    
							}
						}

					}
					else{
						if (!mResult.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							JSONObject jsonObj = new JSONObject(mResult);
							if(jsonObj.has("message")){
								otp_Edittext.setText("");
								viewUtils.showdialog("",jsonObj.getString("message")); 
							}
						}
						else {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							viewUtils.showdialog("","The request timed out.");	
						}
					}
				}		
			}
			else {
				viewUtils.internertErrorMsgDialog();
			}
		} 
		catch (Exception e) {

		}
		finally {
			dissmissProgressDialog();
		}
		});
	}

	/**
	 * In-app resend for the reset case (mpinType nonzero). It differs from
	 * regenerateOtpForForgotMpin only in the web service call; the reply branches are the same.
	 */
	private void regenerateOtpForForgotMpinALogin() {
		Util.inBackground(this, () -> {
			if (viewUtils.isInternetOn()) return webServicesParams.reGenerateOtpForForgotMpinWebserviceCallALogin(mUserId, mClientId, mDpID);
			return null;
		}, (reply, failure) -> {
		try {
			if(viewUtils.isInternetOn()){
				String  mResult = reply;

				if(mResult.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(mResult.equalsIgnoreCase("Service Temporarily Unavailable")){
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				}
				else {
					dissmissProgressDialog();
					JSONObject mainMessageObj = null;
					try {
						mainMessageObj = new JSONObject(mResult);
					} catch (JSONException e) {

					}
					if(mainMessageObj.getString("status").equalsIgnoreCase("S")|| mainMessageObj.getString("status").equalsIgnoreCase("F")){
						if(mainMessageObj.getString("status").equalsIgnoreCase("S")){

							dissmissProgressDialog();
							JSONObject jsonObj = new JSONObject(mResult);
							viewUtils.showdialog("",jsonObj.getString("message"));
						}else{
							JSONObject	jsonObj = new JSONObject(mResult);

							String errorDesc = jsonObj.getString("errorDescription");

							viewUtils.showdialog("",errorDesc);


							for( int i = 0; i < NSDLApplication.resendotpList.size(); i++ )
							{    
							}
						}

					}
					else{
						if (!mResult.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							JSONObject jsonObj = new JSONObject(mResult);
							if(jsonObj.has("message")){
								otp_Edittext.setText("");
								viewUtils.showdialog("",jsonObj.getString("message")); 
							}
						}
						else {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							viewUtils.showdialog("","The request timed out.");	
						}
					}
				}		
			}
			else {
				viewUtils.internertErrorMsgDialog();
			}
		} 
		catch (Exception e) {

		}
		finally {
			dissmissProgressDialog();
		}
		});
	}

	/**
	 * Login-flow MPIN reset. S calls goToLogin with true, restarting SwitchUserAccount. F clears
	 * the field and shows one dialog per resendotpList entry. Any other non-empty reply is shown
	 * verbatim.
	 */
	private void ForgetMpin() {
		Util.inBackground(this, () -> {
			if (viewUtils.isInternetOn()) return webServicesParams.forgetMpinWebservicenew(mUserId, mClientId, mDpID, mMpin, otp_Edittext.getText().toString());
			return null;
		}, (reply, failure) -> {
		try {
			if (viewUtils.isInternetOn()){
				String mResult = reply;

				if(mResult.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(mResult.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				} else {
					String mJsonType = new ParseJsonResponse().resendParseOtpJsonResponse(mResult);
					if(mJsonType.equalsIgnoreCase("S") || mJsonType.equalsIgnoreCase("F")){
						dissmissProgressDialog();
						if(mJsonType.equalsIgnoreCase("S")){
							dissmissProgressDialog();
							JSONObject jsonObj = new JSONObject(mResult);
							if (jsonObj.has("Message")){
								goToLogin(jsonObj.getString("Message"),true);
							}
						}else{
							otp_Edittext.setText("");
							HashMap<String, String> maps;
							for( int i = 0; i < NSDLApplication.resendotpList.size(); i++ )
							{
								maps = NSDLApplication.resendotpList.get(i);
								String errorDesc = maps.get("errorDescription");
								viewUtils.showdialog("",errorDesc);
							}
						}
					}
					else{
						if (!mResult.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							viewUtils.showdialog("",mResult); 
						}
						else {
							// Unlike the non-empty branch, an empty reply does not clear the
							// entered OTP, so the user can submit it again.
							dissmissProgressDialog();
							viewUtils.showdialog("","The request timed out.");	
						}
					}
				}		
			} else {
				viewUtils.internertErrorMsgDialog();
			}
		}
		catch (Exception e) {

		}
		finally {
			dissmissProgressDialog();
		}
		});
	}

	/**
	 * In-app MPIN reset. It matches ForgetMpin except for the web service call and that success
	 * calls goToLogin with false, which finishes with result code 2 for the caller.
	 */
	private void forgetMpinALogin() {
		Util.inBackground(this, () -> {
			if (viewUtils.isInternetOn()) return webServicesParams.forgetMpinWebservicenewALogin(mUserId, mClientId, mDpID, mMpin, otp_Edittext.getText().toString());
			return null;
		}, (reply, failure) -> {
		try {
			if (viewUtils.isInternetOn()){
				String mResult = reply;

				if(mResult.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(mResult.equalsIgnoreCase("Service Temporarily Unavailable")) {
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				} else {
					String mJsonType = new ParseJsonResponse().resendParseOtpJsonResponse(mResult);
					if(mJsonType.equalsIgnoreCase("S") || mJsonType.equalsIgnoreCase("F")){
						dissmissProgressDialog();
						if(mJsonType.equalsIgnoreCase("S")){
							dissmissProgressDialog();
							JSONObject jsonObj = new JSONObject(mResult);
							if (jsonObj.has("Message")){
								// Nothing appears on success if the reply has no "Message" key.
								// The progress dialog is still closed in finally.
								goToLogin(jsonObj.getString("Message"),false);
							}
						}else{
							otp_Edittext.setText("");
							HashMap<String, String> maps;
							for( int i = 0; i < NSDLApplication.resendotpList.size(); i++ )
							{
								maps = NSDLApplication.resendotpList.get(i);
								String errorDesc = maps.get("errorDescription");
								viewUtils.showdialog("",errorDesc);
							}
						}

					} else{
						if (!mResult.equalsIgnoreCase("")) {
							dissmissProgressDialog();
							otp_Edittext.setText("");
							viewUtils.showdialog("",mResult);
						} else {
							dissmissProgressDialog();
							viewUtils.showdialog("","The request timed out.");
						}
					}
				}
			} else {
				viewUtils.internertErrorMsgDialog();
			}
		}
		catch (Exception e) {

		}
		finally {
			dissmissProgressDialog();
		}
		});
	}

	/**
	 * Back asks for confirmation instead of finishing. Confirming ends the session rather than
	 * returning to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		yesNoPopup();
	}

	/**
	 * Yes closes the dialog and runs killSession. No only closes the dialog and leaves the OTP
	 * entry as it was.
	 */
	private void yesNoPopup() {
		final Dialog dialog = new Dialog(MultipleOTPActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.yes_no_popup);
		Button yes_button = (Button) dialog.findViewById(R.id.yes_no_popUp_yes_button);
		Button no_button = (Button) dialog.findViewById(R.id.yes_no_popUp_no_button);
		yes_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				killSession();
			}
		});
		no_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Login is started and this screen finished before Util.logOut runs.
	 */
	private void killSession() {
		Intent i = new Intent(MultipleOTPActivity.this,SwitchUserAccount.class);
		startActivity(i);
		finish();
		Util.logOut();
	}
	/**
	 * Reads the trimmed PIN text. Empty text shows "Please enter OTP" and fewer than 6 characters
	 * shows "OTP should be 6 digits"; both clear the field and return false. Length 6 or more
	 * returns true, so "1234" fails and "123456" passes.
	 */
	private boolean verifyInput() {

		boolean isValid = true;

		if(TextUtils.isEmpty(otp_Edittext.getText().toString().trim())){

			viewUtils.showdialog("", "Please enter OTP");
			otp_Edittext.setText("");
			isValid =false;

		}else if(otp_Edittext.getText().toString().trim().length()<6){
			viewUtils.showdialog("", "OTP should be 6 digits");    
			otp_Edittext.setText("");
			isValid =false;
		}      
		return isValid;
	}

	/**
	 * When no view has focus, getCurrentFocus returns null and the resulting exception is caught,
	 * so closing the keyboard never stops the finish that follows.
	 */
	public void closeKeyboard() {

		try {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception e) {
		}
	}

	/**
	 * Repaints the views looked up in onCreate with white backgrounds and black text, so it must
	 * run after those lookups. Each setBackground call after setBackgroundColor replaces that
	 * colour with the rounded drawable. The padding values are in pixels.
	 */
	private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
		otp_Edittext.setBackgroundColor(getResources().getColor(R.color.white));
		otp_Edittext.setTextColor(getResources().getColor(R.color.black));
		otp_Edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		regenerateOtpTextview.setBackgroundColor(getResources().getColor(R.color.white));
		regenerateOtpTextview.setTextColor(getResources().getColor(R.color.black));
		regenerateOtpTextview.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		regenerateOtpTextview.setPadding(30,28,30,30);
		regenerateOtpTextview.setGravity(Gravity.CENTER);
		otp_linear.setBackgroundColor(getResources().getColor(R.color.white));
		otp_root_layout.setBackgroundColor(getResources().getColor(R.color.white));
		otp_linear_all.setBackgroundColor(getResources().getColor(R.color.white));
		btn_linear.setPadding(15,0,15,15);
		otp_linear_all.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		submit_otp.setTextColor(getResources().getColor(R.color.black));
		tvTitle.setTextColor(getResources().getColor(R.color.black));
		submit_main_otp.setTextColor(getResources().getColor(R.color.black));
	}
}
