/*
 * Runs the one-time-code step of a password flow. The launching intent's
 * "NSDLFORGOTPASSWORDINTENT" extra picks one of two flows, and that choice decides which shared
 * static list supplies the ids and which request code is sent. Confirm, or a completed six-digit
 * entry, goes through sendOtpServerProgressBar to sendOtpToServer; the resend link goes through
 * regenerateOtpProgressBar to regenerateOtpFromServer. Each path shows the progress dialog, checks
 * the network, builds the request in the first lambda passed to Util.inBackground, and handles the
 * reply in the second. A verified code opens ResetPasswordConfirmation, and Back asks for
 * confirmation before returning to login and logging out.
 */
package com.brivibex.NSDL.Android;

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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.HashMap;

/**
 * activity_type splits every request path: an empty value uses registerList with codes "1005" and
 * "1006", and any other value uses forgotPasswordList with "1016" and "1017".
 */
public class ResetPasswordOtpActivity extends Activity{
  /**
   * mDpID, mClientId and mUserId are overwritten from a shared list just before each request, so
   * they only hold the ids of the most recent call.
   */
  private String mDpID;
  private String mClientId;
  private String mUserId;
  private Button confirm_button;
  private Button cancel_button;
  private PinEntryView otp_Edittext;
  private TextView regenerateOtpTextview;
  private Boolean exit = false;
  private boolean myReceiverIsRegistered = false;
  private BroadcastReceiver myReceiver;
  private TextView submit_otp,submit_desc_otp,submit_main_otp;
  LinearLayout btn_linear,otp_linear_all;
  /**
   * Holds the last errorCode read from a reply list and is shared by every handler, so a branch
   * that skips reading it shows the value an earlier reply stored.
   */
  private String error_code = "";
  private ViewUtils viewUtils;
  private WebServicesParams webServicesParams;
  /**
   * Starts empty and is replaced only when the intent extra is present, so a plain launch takes
   * the register-list flow.
   */
  private String activity_type = "";
  private ProgressDialog mProgressDialog;
  LinearLayout otp_linear;
  private LinearLayout otp_root_layout;
  private ImageView Id_iv_close;
  /**
   * Read from the "pref_dark" preference key in onCreate.
   */
  boolean lightmodeA;
  SharedPreferences sp;

  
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

    Bundle bundle = getIntent().getExtras();
    // Only the presence of the key is checked, so any value, even one differing by case, selects
    // the second flow.
    if(bundle != null && bundle.containsKey("NSDLFORGOTPASSWORDINTENT")){
      activity_type = bundle.getString("NSDLFORGOTPASSWORDINTENT");

    }
  
    // Both branches inflate the same layout, so the flow changes only the lists and request codes
    // used later, not the screen.
    if(activity_type.equalsIgnoreCase("")){
      setContentView(R.layout.activity_reset_password_otp);
    }else {
      setContentView(R.layout.activity_reset_password_otp);

    }

    // viewUtils and webServicesParams are created before any listener is attached, because every
    // request and dialog path goes through them.
    viewUtils = new ViewUtils(this);
    webServicesParams = new WebServicesParams(this);
    
    sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    
    otp_root_layout=(LinearLayout)findViewById(R.id.otp_root_layout);
    otp_linear = (LinearLayout) findViewById(R.id.otp_linear_root);
    otp_linear_all = (LinearLayout) findViewById(R.id.otp_linear_all_box);
    btn_linear = (LinearLayout) findViewById(R.id.btn_linear);
    confirm_button = (Button) findViewById(R.id.confirm_button);
    regenerateOtpTextview = (TextView) findViewById(R.id.otp_resend_textview);
    submit_otp = (TextView) findViewById(R.id.submit_otp);
    submit_desc_otp = (TextView) findViewById(R.id.tv_title_msg);
    submit_main_otp = (TextView) findViewById(R.id.submit_main_otp);
    cancel_button = (Button) findViewById(R.id.cancel_button);
    otp_Edittext = (PinEntryView) findViewById(R.id.otp_Edittext);
    Id_iv_close = (ImageView) findViewById(R.id.Id_iv_close);
    // The close icon only finishes this screen, while Cancel also opens the login screen.
    Id_iv_close.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
    
    // Defaults to true when the "pref_dark" key has never been stored.
    lightmodeA = sp.getBoolean("pref_dark", true);
    
    // Submit automatically once all six digits are entered
    otp_Edittext.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
      @Override
      public void onPinEntered(CharSequence str) {
        // Fires only at exactly six characters; for example, a fifth digit does nothing and the
        // sixth starts the submit.
        if(str.length() == 6) {
        	sendOtpServerProgressBar();
          }
      }
    });
    
    // Unlike the pin listener, this button submits whatever length is entered; sendOtpToServer
    // then rejects anything that is not six characters once trimmed.
    confirm_button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
    	  sendOtpServerProgressBar();
      }
    });
    regenerateOtpTextview.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
    	  regenerateOtpProgressBar();
      }
    });
    // Returns to UserLoginActivity and finishes without calling Utils.logOut, unlike the confirmed
    // back path in killSession.
    cancel_button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ResetPasswordOtpActivity.this,UserLoginActivity.class);
        startActivity(intent);
        ResetPasswordOtpActivity.this.finish();
      }
    });
    
  

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();
    return super.onOptionsItemSelected(item);
  }

  /**
   * The dialog is shown before the network check, so the offline branch has to dismiss it before
   * showing the internet error.
   */
  private void sendOtpServerProgressBar() {
    showProgressDialog();
    if (NetworkUtil.isNetworkAvailable(this)) {
      // sendOtpToServer runs after an 1100 ms delay, on the looper of the thread that created this
      // Handler. Here that is the UI thread, and it sends the request from a worker thread while
      // the progress dialog is showing.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
        	sendOtpToServer();
        }

      }, 1100);

    } else {
      dissmissProgressDialog();
      viewUtils.internertErrorMsgDialog();
    }
  }
  
  /**
   * Same shape as sendOtpServerProgressBar, but the delayed task requests a new code instead of
   * verifying one.
   */
  private void regenerateOtpProgressBar(){
    showProgressDialog();
    if (NetworkUtil.isNetworkAvailable(this)) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
        
        	regenerateOtpFromServer();
        }

      }, 1100);

    } else {
      dissmissProgressDialog();
      viewUtils.internertErrorMsgDialog();
    }
  }

  /**
   * Each call builds a new dialog and overwrites mProgressDialog, so an earlier one still showing
   * is dismissed first.
   */
  private void showProgressDialog() {
      if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
      // ProgressDialog.show already displays the dialog; the content view is then replaced with
      // the custom loading layout and the window stretched to full screen before show is called
      // again.
      mProgressDialog = ProgressDialog.show(ResetPasswordOtpActivity.this,
              "Please wait", "Connecting to server");
      mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
      mProgressDialog.getWindow().setLayout(
              android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                      android.view.ViewGroup.LayoutParams.MATCH_PARENT);
      mProgressDialog.show();
  }

  /**
   * Requires showProgressDialog to have run at least once, because mProgressDialog is used here
   * without a null check.
   */
  private void dissmissProgressDialog() {
      if (mProgressDialog.isShowing()) {
          mProgressDialog.dismiss();
      }
  }

  /**
   * Both branches share one structure and differ only in the list read, the request code, and the
   * message shown for an invalid entry.
   */
  private void sendOtpToServer(){

	  if(activity_type.equalsIgnoreCase("")){
		  Util.inBackground(ResetPasswordOtpActivity.this, () -> {
			  // When offline, or when the trimmed text is not six characters, the lambda returns
			  // null and the reply handler decides which message to show.
			  if(viewUtils.isInternetOn() && !otp_Edittext.getText().toString().equalsIgnoreCase("") && otp_Edittext.getText().toString().trim().length() == 6){
				  // Only the last entry wins: with two registered entries the second one's ids are
				  // sent. With an empty list the fields keep whatever they held before.
				  for(HashMap<String,String> item_value: NSDLApplication.registerList){
					  mClientId = item_value.get("clientId");
					  mUserId = item_value.get("userId");
					  mDpID = item_value.get("dpId"); 
				  }
				  // Sends request code "1005" with the stored ids, the device IMEI and UUID from
				  // viewUtils, and the trimmed code.
				  return webServicesParams.otpWebserviceCall("1005",mUserId,mClientId,mDpID,viewUtils.getImei(),viewUtils.getUUID(),otp_Edittext.getText().toString().trim());
			  }
			  return null;
		  }, (reply, failure) -> {
		  // The finally block dismisses the progress dialog on every exit, including the early
		  // return after the unavailable-service message.
		  try{
			  if(viewUtils.isInternetOn()){
				  String otp_response_data,message;
				  // The entry is checked again when the reply arrives; for example, a three-digit
				  // entry submitted with Confirm ends here with "Please enter OTP."
				  if(!otp_Edittext.getText().toString().equalsIgnoreCase("") && otp_Edittext.getText().toString().trim().length() == 6){
					  otp_response_data = reply;
					  // The two sentinel strings are matched case-insensitively before any JSON
					  // parsing, so a timeout reply never reaches the parser.
					  if(otp_response_data.equalsIgnoreCase("Socket time out")){
						  dissmissProgressDialog();
						  viewUtils.showdialog("", "The request timed out.");
					  }else if(otp_response_data.equalsIgnoreCase("Service Temporarily Unavailable")){
						  dissmissProgressDialog();
						  viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
						  return;
					  }else{
						  // Only "S" and "F", in any case, count as a verdict; any other result
						  // shows the raw reply, or the timeout text when the reply is empty.
						  String otp_result = new ParseJsonResponse().parseOtpJsonResponse(otp_response_data);
						  if(otp_result.equalsIgnoreCase("S") || otp_result.equalsIgnoreCase("F")){
							  if( otp_result.equalsIgnoreCase("S")){
								  message = "";
								  String userId = "";
								  // Takes errorCode, message and userId from the last entry of
								  // otpList, so with several entries only the final one is shown
								  // and stored.
								  for(HashMap<String,String> item : NSDLApplication.otpList){
									  error_code = item.get("errorCode");
									  message = item.get("message");
									  userId = item.get("userId");

								  }
								  // The popup cannot be dismissed by Back or by an outside touch,
								  // so its button is the only way to reach
								  // ResetPasswordConfirmation.
								  final Dialog successAlertDialog = new Dialog(this);
								  successAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								  successAlertDialog.setContentView(R.layout.popup_beneficiary);
								  successAlertDialog.setCancelable(false);
								  successAlertDialog.setCanceledOnTouchOutside(false);
								  Button button_popup =(Button) successAlertDialog.findViewById(R.id.button_close_popup);
								  TextView disclamor = (TextView) successAlertDialog.findViewById(R.id.disclamor_text);
								  disclamor.setText(message);

								  button_popup.setOnClickListener(new OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  successAlertDialog.dismiss();

										  Intent intent = new Intent(ResetPasswordOtpActivity.this,ResetPasswordConfirmation.class);
										  startActivity(intent);
										  ResetPasswordOtpActivity.this.finish();

									  }
								  });

								  successAlertDialog.show();

								  // Only this flow writes the returned userId into the
								  // application-wide field and clears a non-empty session id; the
								  // forgot-password branch changes neither.
								  NSDLApplication.mUSER_ID = userId;
								  if(!NSDLApplication.sessionId.equalsIgnoreCase("")){
									  NSDLApplication.sessionId = "";

								  }
							  }else if( otp_result.equalsIgnoreCase("F")){
								  // The entry is cleared before the dialog appears, so a retry
								  // starts from an empty pin.
								  otp_Edittext.setText("");
								  message = "";
								  for(HashMap<String,String> item : NSDLApplication.otpList){
									  error_code = item.get("errorCode");
									  message = item.get("errorDescription");
								  }
								  // These two exact messages, in any case, open the session-ending
								  // dialog; any other failure text goes to the plain dialog with
								  // its error code.
								  if(message.equalsIgnoreCase("Invalid Session Parameters") || message.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
									  viewUtils.killSessionDialog("", message);
								  }else{
									  viewUtils.showdialog(error_code, message);
								  }
								  otp_Edittext.setText("");
							  } 
						  }else{
							  // An unrecognised reply is shown to the user as received, while an
							  // empty reply is reported as a timeout.
							  if(!otp_response_data.equalsIgnoreCase("")){
								  dissmissProgressDialog();
								  viewUtils.showdialog("", otp_response_data);
							  }else{
								  dissmissProgressDialog();
								  viewUtils.showdialog("", "The request timed out.");
							  }
						  }
					  }
				  } else{
					  viewUtils.showdialog("", "Please enter OTP.");
				  }
			  }else{
				  viewUtils.internertErrorMsgDialog();
			  }
		  }catch (Exception e){	
		  }finally{
			  dissmissProgressDialog();
		  }        
		  });
	  }else{
		  // Same checks as the first branch, but the ids come from forgotPasswordList and the
		  // request uses code "1016".
		  Util.inBackground(ResetPasswordOtpActivity.this, () -> {
			  if(viewUtils.isInternetOn() && !otp_Edittext.getText().toString().equalsIgnoreCase("") && otp_Edittext.getText().toString().trim().length() == 6){
				  for(HashMap<String,String> item_value: NSDLApplication.forgotPasswordList){
					  mClientId = item_value.get("clientId");
					  mUserId = item_value.get("userId");
					  mDpID = item_value.get("dpId");	
				  }
				  return webServicesParams.otpWebserviceCall("1016",mUserId,mClientId,mDpID,viewUtils.getImei(),viewUtils.getUUID(),otp_Edittext.getText().toString().trim());
			  }
			  return null;
		  }, (reply, failure) -> {
		  try{
			  if(viewUtils.isInternetOn()){
				  String otp_response_data;
				  if(!otp_Edittext.getText().toString().equalsIgnoreCase("") && otp_Edittext.getText().toString().trim().length() == 6){
					  otp_response_data = reply;
					  if(otp_response_data.equalsIgnoreCase("Socket time out")){
						  dissmissProgressDialog();
						  viewUtils.showdialog("", "The request timed out.");
					  }else if(otp_response_data.equalsIgnoreCase("Service Temporarily Unavailable")){
						  dissmissProgressDialog();
						  viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
						  return;
					  }else{
						  String otp_result = new ParseJsonResponse().parseOtpJsonResponse(otp_response_data);
						  if(otp_result.equalsIgnoreCase("S") || otp_result.equalsIgnoreCase("F")){
							  if( otp_result.equalsIgnoreCase("S") ){
								  // Starts as the literal "empty", so that word appears in the
								  // popup when otpList has no entries.
								  String messagesuccess = "empty";

								  for(HashMap<String,String> item : NSDLApplication.otpList){
									  messagesuccess = item.get("message");
								  }
								  final Dialog successAlertDialog = new Dialog(this);
								  successAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								  successAlertDialog.setContentView(R.layout.popup_beneficiary);
								  successAlertDialog.setCancelable(false);
								  successAlertDialog.setCanceledOnTouchOutside(false);
								  Button button_popup =(Button) successAlertDialog.findViewById(R.id.button_close_popup);
								  TextView disclamor = (TextView) successAlertDialog.findViewById(R.id.disclamor_text);
								  disclamor.setText(messagesuccess);

								  button_popup.setOnClickListener(new OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  successAlertDialog.dismiss();

										  Intent intent = new Intent(ResetPasswordOtpActivity.this,ResetPasswordConfirmation.class);
										  startActivity(intent);
										  ResetPasswordOtpActivity.this.finish();

									  }
								  });

								  successAlertDialog.show();
							  }else if( otp_result.equalsIgnoreCase("F") ){
								  String message_failure = "";
								  for(HashMap<String,String> item : NSDLApplication.otpList){
									  // error_code is refreshed here, so the failure dialog shows
									  // the code from this reply.
									  error_code = item.get("errorCode");
									  message_failure = item.get("errorDescription");
								  }
								  if(message_failure.equalsIgnoreCase("Invalid Session Parameters") || message_failure.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
									  viewUtils.killSessionDialog("", message_failure);

								  }else{
									  viewUtils.showdialog(error_code, message_failure);
								  }
								  otp_Edittext.setText("");
							  }
						  }else{
							  if(!otp_response_data.equalsIgnoreCase("")){
								  dissmissProgressDialog();
								  viewUtils.showdialog("", otp_response_data);
							  }else{
								  dissmissProgressDialog();
								  viewUtils.showdialog("", "The request timed out.");
							  }
						  }
					  }
				  }else{
					  // This flow words the invalid-entry message as "Please enter valid OTP."
					  // instead of "Please enter OTP."
					  viewUtils.showdialog("", "Please enter valid OTP.");
				  }
			  }else{
				  viewUtils.internertErrorMsgDialog();
			  }
		  }catch (Exception e){	
		  }finally{
			  dissmissProgressDialog();
		  }      
		  });
	  }
  }
  /**
   * Unlike verification, a resend needs no code from the user: it sends only the stored ids and
   * device identifiers, with code "1006" or "1017".
   */
  private void regenerateOtpFromServer(){

	  Util.inBackground(ResetPasswordOtpActivity.this, () -> {
		  // Offline yields null, and the reply handler then shows the internet error without
		  // touching the reply.
		  if(viewUtils.isInternetOn()){
			  // activity_type is checked once here to choose the list and code, and again in the
			  // reply handler to choose how the result is read.
			  if(activity_type.equalsIgnoreCase("")){
				  for(HashMap<String,String> item_value: NSDLApplication.registerList){
					  mClientId = item_value.get("clientId");
					  mUserId = item_value.get("userId");
					  mDpID = item_value.get("dpId");	
				  }
				  return webServicesParams.resendotpWebserviceCall("1006", mUserId, mClientId, mDpID, viewUtils.getImei(), viewUtils.getUUID());
			  }else{
				  for(HashMap<String,String> item_value: NSDLApplication.forgotPasswordList){
					  mClientId = item_value.get("clientId");
					  mUserId = item_value.get("userId");
					  mDpID = item_value.get("dpId");		
				  }
				  return webServicesParams.resendotpWebserviceCall("1017", mUserId, mClientId, mDpID, viewUtils.getImei(), viewUtils.getUUID());
			  }
		  }
		  return null;
	  }, (reply, failure) -> {
	  try{
		  if(viewUtils.isInternetOn()){
			  if(activity_type.equalsIgnoreCase("")){
				  String regenerateOtpResult = reply;
				  if(regenerateOtpResult.equalsIgnoreCase("Socket time out")){
					  dissmissProgressDialog();
					  viewUtils.showdialog("", "The request timed out.");
					  return;
				  }else if(regenerateOtpResult.equalsIgnoreCase("Service Temporarily Unavailable")){
					  dissmissProgressDialog();
					  viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
					  return;
				  }else{
					  // Uses the resend parser rather than parseOtpJsonResponse, and reads its
					  // details from resendotpList.
					  String regenerateOtp_result = new ParseJsonResponse().resendParseOtpJsonResponse(regenerateOtpResult);
					  if(regenerateOtp_result.equalsIgnoreCase("S") || regenerateOtp_result.equalsIgnoreCase("F")){
						  if( regenerateOtp_result.equalsIgnoreCase("S")){
							  // On a successful resend the screen stays open for the new OTP.
							  if(!otp_Edittext.getText().toString().equalsIgnoreCase("")){
								  // A code typed before the resend is cleared so it cannot be
								  // submitted against the new one.
								  otp_Edittext.setText("");
							  }
							  String reponesData = "";
							  // In this flow the success path also refreshes error_code from the
							  // reply before showing the message.
							  for(HashMap<String,String> item : NSDLApplication.resendotpList){
								  error_code = item.get("errorCode");
								  reponesData = item.get("message");
							  }
							  viewUtils.showdialog(error_code, reponesData);
						  }else if( regenerateOtp_result.equalsIgnoreCase("F") ){
							  String response_message = "";
							  for(HashMap<String,String> item : NSDLApplication.resendotpList){
								  error_code = item.get("errorCode");
								  response_message = item.get("errorDescription");
							  }

							  if(response_message.equalsIgnoreCase("Invalid Session Parameters") || response_message.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
								  viewUtils.killSessionDialog("", response_message);
							  }else{
								  viewUtils.showdialog(error_code, response_message);
							  }
						  }
					  }else{
						  if(!regenerateOtpResult.equalsIgnoreCase("")){
							  dissmissProgressDialog();
							  viewUtils.showdialog("", regenerateOtpResult);
						  }else{
							  dissmissProgressDialog();
							  viewUtils.showdialog("", "The request timed out.");
						  }
					  }
				  }
			  }else{
				  String regenerateOtpResult = reply;
				  if(regenerateOtpResult.equalsIgnoreCase("Socket time out")){
					  dissmissProgressDialog();
					  viewUtils.showdialog("", "The request timed out.");
					  return;
				  }else if(regenerateOtpResult.equalsIgnoreCase("Service Temporarily Unavailable")){
					  dissmissProgressDialog();
					  viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
					  return;
				  }
				  // Unlike the first branch, this one is not nested in an else, because both
				  // sentinel checks return early.
				  String regenerateOtp_result = new ParseJsonResponse().resendParseOtpJsonResponse(regenerateOtpResult);
				  if(regenerateOtp_result.equalsIgnoreCase("S") || regenerateOtp_result.equalsIgnoreCase("F")){
					  if( regenerateOtp_result.equalsIgnoreCase("S")){
						  if(!otp_Edittext.getText().toString().equalsIgnoreCase("")){
							  otp_Edittext.setText("");
						  }
						  String reponesData = "";
						  // Only the message is read here; error_code keeps the value from the
						  // last reply that set it.
						  for(HashMap<String,String> item : NSDLApplication.resendotpList){
							  reponesData = item.get("message");
						  }
						  viewUtils.showdialog(error_code, reponesData);
					  }else if( regenerateOtp_result.equalsIgnoreCase("F") ){
						  String response_message = "";
						  for(HashMap<String,String> item : NSDLApplication.resendotpList){
							  error_code = item.get("errorCode");
							  response_message = item.get("errorDescription");
						  }

						  // The session-ending check matches the same two messages as the verify
						  // handlers.
						  if(response_message.equalsIgnoreCase("Invalid Session Parameters") || response_message.equalsIgnoreCase("Invalid session,kindly login to proceed.")){
							  viewUtils.killSessionDialog("", response_message);
						  }else{
							  viewUtils.showdialog(error_code, response_message);
						  }
					  }
				  }else{
					  if(!regenerateOtpResult.equalsIgnoreCase("")){
						  dissmissProgressDialog();
						  viewUtils.showdialog("", regenerateOtpResult);
					  }else{
						  dissmissProgressDialog();
						  viewUtils.showdialog("", "The request timed out.");
					  }
				  }
			  }
		  }else{
			  viewUtils.internertErrorMsgDialog();
		  }
	  }catch (Exception e){	
	  }finally{
		  // The dialog is dismissed here even after the early returns above, because they leave
		  // from inside the try.
		  dissmissProgressDialog();
	  }
	  });
  }
  
	@Override
	public void onBackPressed() {
	  yesNoPopup();
	}

	 /**
	  * Yes dismisses the popup and ends the session through killSession; No only dismisses it and
	  * stays on this screen.
	  */
	 private void yesNoPopup() {
		    final Dialog yesnoPopup = new Dialog(this);
		    yesnoPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    yesnoPopup.setContentView(R.layout.yes_no_popup);
		    Button yes_button = (Button) yesnoPopup.findViewById(R.id.yes_no_popUp_yes_button);
		    Button no_button = (Button) yesnoPopup.findViewById(R.id.yes_no_popUp_no_button);

		    yes_button.setOnClickListener(new OnClickListener() {
		      @Override
		      public void onClick(View v) {
		        yesnoPopup.dismiss();
		        killSession();
		      }
		    });
		    no_button.setOnClickListener(new OnClickListener() {

		      @Override
		      public void onClick(View v) {
		        yesnoPopup.dismiss();
		      }
		    });

		    yesnoPopup.show();
		  }
	 /**
	  * The login screen is started and this activity finished before Utils.logOut runs, so logout
	  * happens after the navigation is queued.
	  */
	 private void killSession(){
		    Intent intent=new Intent(this, UserLoginActivity.class);
		    startActivity(intent);
		    finish();
		    Utils.logOut();
		  }
	
	

	 /**
	  * Applies a white background and black text to the entry field, the resend link and the title
	  * texts, and adds rounded-corner drawables; gravity 17 is Gravity.CENTER, and the padding
	  * values are raw pixels.
	  */
	 private void lightmodeon() throws NoSuchFieldException, IllegalAccessException{
		 otp_Edittext.setBackgroundColor(getResources().getColor(R.color.white));
		 otp_Edittext.setTextColor(getResources().getColor(R.color.black));
		 otp_Edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		 
		 regenerateOtpTextview.setBackgroundColor(getResources().getColor(R.color.white));
		 regenerateOtpTextview.setTextColor(getResources().getColor(R.color.black));
		 regenerateOtpTextview.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		 regenerateOtpTextview.setPadding(30, 28, 30, 30);
		 // setBackground after setBackgroundColor replaces the colour with the drawable, so the
		 // rounded-corner drawable is what remains.
		 regenerateOtpTextview.setGravity(17);
		 
		 otp_root_layout.setBackgroundColor(getResources().getColor(R.color.white));
		 otp_linear_all.setBackgroundColor(getResources().getColor(R.color.white));
		 btn_linear.setPadding(15, 0, 15, 15);
		 otp_linear_all.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
		 
		 submit_otp.setTextColor(getResources().getColor(R.color.black));
		 submit_desc_otp.setTextColor(getResources().getColor(R.color.black));
		 submit_main_otp.setTextColor(getResources().getColor(R.color.black));


	 }
	 

}
