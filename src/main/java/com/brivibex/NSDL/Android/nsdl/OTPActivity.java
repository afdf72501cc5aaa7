/*
 * Verifies a six-digit one-time password for one of two flows, and lets the user ask for a new
 * one. onCreate reads an optional extra that picks the flow, then wires up the PIN view, the
 * resend link and the cancel button. A full entry or a resend tap shows a progress dialog, checks
 * the network and, after a delay, calls sendOtpToServer or regenerateOtpFromServer. Each of these
 * takes the client, user and DP ids from a shared list in NSDLApplication, makes the web service
 * call through Util.inBackground, and turns the reply into dialogs, navigation or a cleared entry.
 * The single progress dialog field is dismissed in each reply handler's finally block.
 */
package com.brivibex.NSDL.Android.nsdl;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.UserLoginActivity;
import com.brivibex.NSDL.Android.newUserRegistration.NewUserRegistration_success;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.HashMap;

/**
 * The flow choice, the ids sent with each call and the last error code are kept as fields, so the
 * background lambdas and the reply handlers share them.
 */
public class OTPActivity extends Activity {

	private PinEntryView otp_Edittext;
	private WebServicesParams webServicesParams;
	private ViewUtils viewUtils;
	/**
	 * These are filled from the last entry of registerList or forgotPasswordList just before each
	 * call. With an empty list they keep their earlier values, which are null before the first
	 * call.
	 */
	private String mClientId;
	private String mUserId;
	private String mDpID;
	private Boolean exit = false;
	private Button confirm_button,cancel_button;
	private TextView regenerateOtpTextview,submit_otp,submit_desc_otp,submit_main_otp;
	/**
	 * Empty selects the flow that uses registerList with codes 1005 and 1006. Any value of the
	 * NSDLFORGOTPASSWORDINTENT extra selects forgotPasswordList with 1016 and 1017. Only emptiness
	 * is tested, so the extra's content does not matter.
	 */
	private String activity_type="";
	private LinearLayout otp_root_layout,btn_linear,otp_linear,otp_linear_all;
	/**
	 * Replaced on each showProgressDialog call. dissmissProgressDialog acts only on the latest one
	 * and needs showProgressDialog to have run at least once, since the field starts null.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Set from the last otpList or resendotpList entry and used as a dialog title. It is a field,
	 * so its value is kept from one reply to the next.
	 */
	private String error_code="";
	private BroadcastReceiver myReceiver ;
	boolean lightmodeA;
	SharedPreferences sp;
	private boolean myReceiverIsRegistered = false ;
	/**
	 * The four lifecycle overrides only forward to the superclass.
	 */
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no extras, or without the key, activity_type stays empty and the screen runs the
		// registerList flow.
		Bundle urlIntent=getIntent().getExtras();
		
		if (urlIntent != null) {
			if(urlIntent.containsKey("NSDLFORGOTPASSWORDINTENT")){
				activity_type = urlIntent.getString("NSDLFORGOTPASSWORDINTENT");
			} 
		} 

		setContentView(R.layout.otp_forgotpassword);

		viewUtils = new ViewUtils(OTPActivity.this);
		webServicesParams = new WebServicesParams(OTPActivity.this);
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		otp_root_layout=(LinearLayout) findViewById(R.id.otp_root_layout);
		otp_linear=(LinearLayout) findViewById(R.id.otp_linear_root);
		otp_linear_all=(LinearLayout) findViewById(R.id.otp_linear_all_box);
		btn_linear=(LinearLayout) findViewById(R.id.btn_linear);
		confirm_button=(Button) findViewById(R.id.confirm_button);
		regenerateOtpTextview=(TextView) findViewById(R.id.otp_resend_textview);
		submit_otp=(TextView) findViewById(R.id.submit_otp);
		submit_desc_otp=(TextView) findViewById(R.id.tv_title_msg);
		submit_main_otp=(TextView) findViewById(R.id.submit_main_otp);
		cancel_button=(Button)findViewById(R.id.cancel_button);
		otp_Edittext = (PinEntryView) findViewById(R.id.otp_Edittext);

		lightmodeA = sp.getBoolean("pref_dark", true);
		otp_Edittext.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
			@Override
			public void onPinEntered(CharSequence str) {
				// Submits only when the sixth digit is in; shorter entries do nothing, so no
				// request is sent per keystroke.
				if(str.length() == 6){
					sendOtpServerProgressBar();      
				}
			}
		});

		// confirm button has no action; the OTP is submitted once all 6 digits are entered
		confirm_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		regenerateOtpTextview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				regenerateOtpProgressBar();
			}
		});

		cancel_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to login without calling Utils.logOut, unlike the back-button path,
				// which goes through killSession.
				Intent showIntent = new Intent(OTPActivity.this,UserLoginActivity.class);
				startActivity(showIntent);
				finish();

			}
		});

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed here with no action; any other item falls through to the
		// default handling.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The dialog is shown before the network check, so the offline branch dismisses it at once and
	 * no request is made.
	 */
	private void sendOtpServerProgressBar(){
		showProgressDialog();
		if (NetworkUtil.isNetworkAvailable(OTPActivity.this)) {
			Handler handler=new Handler();
			// The Handler is created on the calling (UI) thread, so sendOtpToServer starts on the
			// UI thread, which hands its request to a worker thread. It starts 1100 ms later, which
			// gives the progress dialog shown above time to appear first.
			handler.postDelayed(new Runnable() {
				public void run() {
					sendOtpToServer();   
				}
			},1100);

		}else {
			dissmissProgressDialog();
			viewUtils.internertErrorMsgDialog();

		}
	}

	/**
	 * Follows the same pattern as sendOtpServerProgressBar, but the delayed call asks the server
	 * for a new OTP.
	 */
	private void regenerateOtpProgressBar(){
		showProgressDialog();
		if (NetworkUtil.isNetworkAvailable(OTPActivity.this)) {
			Handler handler=new Handler();
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					regenerateOtpFromServer();   
				}
			},1100);

		}else {
			dissmissProgressDialog();
			viewUtils.internertErrorMsgDialog();

		}
	}

	private void showProgressDialog(){
		// ProgressDialog.show already displays the dialog. Its content is then swapped for
		// progressbar_layout and its window stretched to fill the screen in both directions.
		mProgressDialog=ProgressDialog.show(OTPActivity.this, "Please wait", "Connecting to server");
		mProgressDialog.setContentView(R.layout.progressbar_layout);
		mProgressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT);
		mProgressDialog.show();
	}

	private void dissmissProgressDialog(){
		// The isShowing check lets a path call this twice, as in an early dismiss inside a branch
		// followed by the one in finally.
		if(mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	private void sendOtpToServer() {
		// Empty activity_type sends the entry under code 1005 using registerList ids; the else
		// branch does the same with forgotPasswordList and 1016.
		if(activity_type.equalsIgnoreCase("")){
			Util.inBackground(this, () -> {
				// The background step repeats the network and six-character checks, then takes the
				// ids from the last registerList entry. If any check fails it returns null and no
				// call is made.
				if (viewUtils.isInternetOn() && otp_Edittext.getText().toString().equalsIgnoreCase("") == false && otp_Edittext.getText().toString().trim().length() == 6) {
					for (HashMap<String, String> hashMap : NSDLApplication.registerList) {
						mClientId = hashMap.get("clientId");
						mUserId = hashMap.get("userId");
						mDpID = hashMap.get("dpId");
					}
					// The trimmed entry is sent together with the IMEI and UUID that ViewUtils
					// supplies.
					return webServicesParams.otpWebserviceCall("1005", mUserId, mClientId, mDpID,viewUtils.getImei(), viewUtils.getUUID(), otp_Edittext.getText().toString().trim());
				}
				return null;
			}, (reply, failure) -> {
			// The handler checks the network and the entry again, because the entry can change
			// while the request is running.
			try{
				
				if(viewUtils.isInternetOn()){
					
					if(otp_Edittext.getText().toString().equalsIgnoreCase("") == false && otp_Edittext.getText().toString().trim().length() == 6){
						
						String response=reply;
						
						// Two fixed strings are matched before any parsing as transport outcomes.
						// Any other reply goes to parseOtpJsonResponse, whose result is then
						// tested for S or F.
						if(response.equalsIgnoreCase("Socket time out")){
							dissmissProgressDialog();
							viewUtils.showdialog("","The request timed out.");
						}else if(response.equalsIgnoreCase("Service Temporarily Unavailable")){
							dissmissProgressDialog();
							viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
						}else{
							
							String result=new ParseJsonResponse().parseOtpJsonResponse(response);
							if(result.equalsIgnoreCase("S") || result.equalsIgnoreCase("F") ){
								if(result.equalsIgnoreCase("S")){
									
									//=================== to get anouthe parameter of OTP like message userid and errorcode==============
									String message = "";
									String se_userId = "";
									// Only the last otpList entry's values survive the loop; with
									// an empty list, message and se_userId stay empty strings.
									for (HashMap<String, String> hashMap : NSDLApplication.otpList) {
										
										error_code = hashMap.get("errorCode");
										message = hashMap.get("message");
										se_userId = hashMap.get("userId");
									}
									//===== alertDilog using custom popup=========
									final Dialog dialog=new Dialog(OTPActivity.this);
									// The popup ignores the back key and outside touches, so its
									// close button is the only way on. That button opens
									// NewUserRegistration_success and finishes this screen.
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.setContentView(R.layout.popup_beneficiary);
									dialog.setCancelable(false);
									dialog.setCanceledOnTouchOutside(false);
									final Button buttonclose = (Button)dialog.findViewById(R.id.button_close_popup);
									TextView disclamor_text=(TextView) dialog.findViewById(R.id.disclamor_text);
									disclamor_text.setText(message);
									buttonclose.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Intent showIntent = new Intent(OTPActivity.this,NewUserRegistration_success.class);
											startActivity(showIntent);
											finish();
										
										}
									});

									dialog.show();
									// Runs right after show, before the user closes the popup: the
									// returned user id is stored globally and any existing session
									// id is cleared.
									NSDLApplication.mUSER_ID  = se_userId;
									
									if(NSDLApplication.sessionId.equalsIgnoreCase("")==false){
										NSDLApplication.sessionId  = "";
									}
								}else if(result.equalsIgnoreCase("F")){
									otp_Edittext.setText("");
									//---- To get error code and error description parameter ******
									String errorDesc="";
									for (HashMap<String, String> hashMap : NSDLApplication.otpList) {
										
										error_code = hashMap.get("errorCode");
										errorDesc = hashMap.get("errorDescription");
									}

									// These two descriptions go to killSessionDialog instead of
									// the ordinary error dialog. Matching ignores case but
									// otherwise needs the exact text.
									if(errorDesc.equalsIgnoreCase("Invalid Session Parameters") || errorDesc.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
										viewUtils.killSessionDialog("", errorDesc);
									}else{
										viewUtils.showdialog(error_code, errorDesc);
									}
									otp_Edittext.setText("");

								}
							}else{
								// The parse gave neither S nor F. A non-empty raw response is
								// shown as the message, and an empty one is reported as a timeout.
								if(response.equalsIgnoreCase("")==false){
									dissmissProgressDialog();
									viewUtils.showdialog("", response);
								}else{
									dissmissProgressDialog();
									viewUtils.showdialog("","The request timed out.");
								}

							}
						}

					}else{
						viewUtils.showdialog("", "Please enter OTP.");
					}
				}else{
					viewUtils.internertErrorMsgDialog();
				}
			}catch(Exception e){
				
			}finally{
				// Runs on every exit from the handler, including after a caught exception, so the
				// progress dialog opened by sendOtpServerProgressBar is taken down.
				dissmissProgressDialog();
			}
			});
			}else{
				// This is the forgotPasswordList flow: the same checks, with its last entry's ids
				// and code 1016.
				Util.inBackground(this, () -> {
					if (viewUtils.isInternetOn() && otp_Edittext.getText().toString().equalsIgnoreCase("") == false && otp_Edittext.getText().toString().trim().length() == 6) {
						for (HashMap<String, String> hashMap : NSDLApplication.forgotPasswordList) {
							mClientId = hashMap.get("clientId");
							mUserId = hashMap.get("userId");
							mDpID = hashMap.get("dpId");
						}
						return webServicesParams.otpWebserviceCall("1016", mUserId, mClientId, mDpID,viewUtils.getImei(), viewUtils.getUUID(), otp_Edittext.getText().toString().trim());
					}
					return null;
				}, (reply, failure) -> {
				try{
				
					if(viewUtils.isInternetOn()){
					
					if(otp_Edittext.getText().toString().equalsIgnoreCase("") == false && otp_Edittext.getText().toString().trim().length() == 6){
						
						String response=reply;
						
						if(response.equalsIgnoreCase("Socket time out")){
							dissmissProgressDialog();
							viewUtils.showdialog("","The request timed out.");
						}else 	if(response.equalsIgnoreCase("Service Temporarily Unavailable")){
							dissmissProgressDialog();
							viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
						}else{
							String result=new ParseJsonResponse().parseOtpJsonResponse(response);
							if(result.equalsIgnoreCase("S") || result.equalsIgnoreCase("F") ){
								
								if(result.equalsIgnoreCase("S")){
									// Starts as the literal word empty, so an empty otpList leaves
									// that text in the popup.
									String message="empty";
									for (HashMap<String, String> hashMap : NSDLApplication.otpList) {
										
										message = hashMap.get("message");
									}
									//===== alertDilog using custom popup=========
									final Dialog dialog=new Dialog(OTPActivity.this);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.setContentView(R.layout.popup_beneficiary);
									dialog.setCancelable(false);
									dialog.setCanceledOnTouchOutside(false);
									final Button buttonclose = (Button)dialog.findViewById(R.id.button_close_popup);
									TextView disclamor_text=(TextView) dialog.findViewById(R.id.disclamor_text);
									disclamor_text.setText(message);
									buttonclose.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {								
											dialog.dismiss();
											// Closing this popup only finishes the activity; it
											// starts no other screen.
											OTPActivity.this.finish();
										
										}
									});

									dialog.show();
								}else if(result.equalsIgnoreCase("F")){
									
									//====To get error code  and description==============
									String error_Desc="";
									for (HashMap<String, String> hashMap : NSDLApplication.otpList) {
										
										error_code = hashMap.get("errorCode");
										error_Desc = hashMap.get("errorDescription");
									}
									if(error_Desc.equalsIgnoreCase("Invalid Session Parameters") || error_Desc.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
										viewUtils.killSessionDialog("", error_Desc);
									}else{
										viewUtils.showdialog(error_code, error_Desc);
									}
									otp_Edittext.setText("");
								}
							}else{
								if(response.equalsIgnoreCase("")==false){
									dissmissProgressDialog();
									viewUtils.showdialog("", response);
								}else{
									dissmissProgressDialog();
									viewUtils.showdialog("","The request timed out.");
								}
							}
						}
					}
					else{
						viewUtils.showdialog("", "Please enter valid OTP.");
					}
				}else{
					viewUtils.internertErrorMsgDialog();
				}
			}catch(Exception e){
				
			}finally{
				dissmissProgressDialog();
			}
				});
			}
	}

	/**
	 * One background step picks the list and code by activity_type: 1006 with registerList, 1017
	 * with forgotPasswordList. The handler then repeats the same reply checks for each flow. No
	 * OTP length check applies to a resend.
	 */
	private void regenerateOtpFromServer() {
		Util.inBackground(this, () -> {
			if (viewUtils.isInternetOn()) {
				if (activity_type.equalsIgnoreCase("")) {
					for (HashMap<String, String> hashMap : NSDLApplication.registerList) {
						mClientId = hashMap.get("clientId");
						mUserId = hashMap.get("userId");
						mDpID = hashMap.get("dpId");
					}
					return webServicesParams.resendotpWebserviceCall("1006", mUserId, mClientId, mDpID,viewUtils.getImei(), viewUtils.getUUID());
				} else {
					for (HashMap<String, String> hashMap : NSDLApplication.forgotPasswordList) {
						mClientId = hashMap.get("clientId");
						mUserId = hashMap.get("userId");
						mDpID = hashMap.get("dpId");
					}
					return webServicesParams.resendotpWebserviceCall("1017", mUserId, mClientId, mDpID,viewUtils.getImei(), viewUtils.getUUID());
				}
			}
			return null;
		}, (reply, failure) -> {
		String message="";
		String error_desc="";
		try{
			
			if(viewUtils.isInternetOn()){
			if(activity_type.equalsIgnoreCase("")){
				
				String result=reply;
				if(result.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(result.equalsIgnoreCase("Service Temporarily Unavailable")){
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				}else{
					
					String results=new ParseJsonResponse().resendParseOtpJsonResponse(result);
					if(results.equalsIgnoreCase("S") || results.equalsIgnoreCase("F") ){
						
						if(results.equalsIgnoreCase("S")){
							// A successful resend clears any partly typed OTP, so the new code is
							// entered from the first digit.
							if(otp_Edittext.getText().toString().equalsIgnoreCase("")==false){
								otp_Edittext.setText("");
							}
							
							//====to get anouthe parameter====
							for (HashMap<String, String> hashMap : NSDLApplication.resendotpList) {
								
								error_code = hashMap.get("errorCode");
								message = hashMap.get("message");
							}
							// Uses the errorCode of the success reply as the dialog title, with
							// its message as the body.
							viewUtils.showdialog(error_code, message);
						}else if(results.equalsIgnoreCase("F")){
							
							for (HashMap<String, String> hashMap : NSDLApplication.resendotpList) {
								
								error_code = hashMap.get("errorCode");
								error_desc = hashMap.get("errorDescription");
							}
							if(error_desc.equalsIgnoreCase("Invalid Session Parameters") || error_desc.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
								viewUtils.killSessionDialog("", error_desc);
							}else{
								viewUtils.showdialog(error_code, error_desc);
							}
						}
					}else{
						if(result.equalsIgnoreCase("")==false){
							dissmissProgressDialog();
							viewUtils.showdialog("", result);
						}else{
							dissmissProgressDialog();
							viewUtils.showdialog("","The request timed out.");
						}
					}
				}
				
			}
			else
			{
				
				// Same handling for the forgotPasswordList flow, except that on success only the
				// message is read from resendotpList.
				String result=reply;
				
				
				if(result.equalsIgnoreCase("Socket time out")){
					dissmissProgressDialog();
					viewUtils.showdialog("","The request timed out.");
				}else if(result.equalsIgnoreCase("Service Temporarily Unavailable")){
					dissmissProgressDialog();
					viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
				}else{
					
					String results=new ParseJsonResponse().resendParseOtpJsonResponse(result);
					if(results.equalsIgnoreCase("S") || results.equalsIgnoreCase("F") ){
						
						if(results.equalsIgnoreCase("S")){
							if(otp_Edittext.getText().toString().equalsIgnoreCase("")==false){
								otp_Edittext.setText("");
							}
							for (HashMap<String, String> hashMap : NSDLApplication.resendotpList) {
								message = hashMap.get("message");
							}
							viewUtils.showdialog(error_code, message);
						}else if(results.equalsIgnoreCase("F")){
							
							for (HashMap<String, String> hashMap : NSDLApplication.resendotpList) {
								
								error_code = hashMap.get("errorCode");
								error_desc = hashMap.get("errorDescription");
							}
							if(error_desc.equalsIgnoreCase("Invalid Session Parameters") || error_desc.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
								viewUtils.killSessionDialog("", error_desc);
							}else{
								viewUtils.showdialog(error_code, error_desc);
							}
						}
					}else{
						if(result.equalsIgnoreCase("")==false){
							dissmissProgressDialog();
							viewUtils.showdialog("", result);
						}else{
							dissmissProgressDialog();
							viewUtils.showdialog("","The request timed out.");
						}
					}
				}
			}
		}else{
			viewUtils.internertErrorMsgDialog();
		}
	}catch(Exception e){
		
	}finally{
		dissmissProgressDialog();
	}
		});

}

	@Override
	public void onBackPressed() {
		// Back does not leave directly; it first asks for confirmation.
		yesNoPopup();

	}
	private void yesNoPopup() {
		final Dialog dialog=new Dialog(OTPActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.yes_no_popup);
		final Button btnyes = (Button)dialog.findViewById(R.id.yes_no_popUp_yes_button);
		final Button btnNo = (Button)dialog.findViewById(R.id.yes_no_popUp_no_button);

		// Dismisses the popup first, so its window is closed before killSession finishes the
		// activity.
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				killSession();
			}
		});
		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Opens login, finishes this screen, then calls Utils.logOut. finish only schedules the
	 * teardown, so logOut still runs in this method.
	 */
	private void killSession(){
		Intent intent=new Intent(OTPActivity.this,UserLoginActivity.class);
		startActivity(intent);
		finish();
		Utils.logOut();
	}

}
