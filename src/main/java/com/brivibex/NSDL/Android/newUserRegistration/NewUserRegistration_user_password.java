/*
 * Collects a new user's ID, password and password confirmation, checks them on the device, sends
 * them to the server, and then verifies a six-character OTP in a dialog pinned to the bottom of
 * the screen. Tapping the OTP button runs verifyInputFields and then verifypasswords, shows a
 * progress dialog, and after a delay calls register, whose reply either opens
 * showTrobleShootDialog or shows an error. That dialog submits the code through sendOtpToServer or
 * asks for a new one through regenerateOtpFromServer. Both of those read the client, user and DP
 * ids that the register reply left in NSDLApplication.registerList. The terms text is fetched in
 * onCreate and kept in TermsConditionContent; tapping the link in the checkbox label shows it.
 */
package com.brivibex.NSDL.Android.newUserRegistration;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.Constants;
import com.brivibex.NSDL.Android.speedy.utils.FontEditText;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One activity holds the whole registration flow. The fields below are shared between the click
 * listeners and the reply lambdas passed to Util.inBackground, so they carry state from one step
 * of the flow to the next.
 */
public class NewUserRegistration_user_password extends AppCompatActivity {

    private WebServicesParams webServicesParams;
    private ViewUtils viewUtils;
    private FontEditText password_edittext;
    private FontEditText confirm_password_edittext;
    /**
     * Starts empty and is not reassigned in this class, so the activity_type guards in
     * sendOtpToServer and regenerateOtpFromServer let their requests through.
     */
    private String activity_type="";
    /**
     * Overwritten by each OTP and resend reply with the errorCode of the last entry in the parsed
     * list. In the F branches it is used as the dialog title.
     */
    private String error_code = "";
    /**
     * These three ids are filled from the last entry of NSDLApplication.registerList inside the
     * worker lambdas, just before each OTP or resend request.
     */
    private String mDpID;
    private String mClientId;
    private String mUserId;
    private Button get_otp_button;
    private ProgressDialog mProgressDialog;
    private TextView tv_terms_condition;
    private CheckBox termsCheckbox;
    private FontEditText set_user_id;
    /**
     * Filled from the intent extras at the end of onCreate and sent with the register request.
     * They stay null if the activity starts without extras.
     */
    private String username;
    private String client;
    private String dpid;
    private String mobile;
    private String emailid;
    private String userid;
    /**
     * Rebound each time showTrobleShootDialog builds a new dialog, so after a resend it points at
     * the PIN view of the newest dialog.
     */
    PinEntryView otp_Edittext_reset_usrid;
    Dialog dialog;
    private ImageView img_cp,img_sp;
    /**
     * One flag shared by both eye icons and both text watchers, so toggling or clearing one field
     * changes what the next tap on the other icon does. When it is true, the next tap reveals the
     * text.
     */
    private boolean isHide = false;
    private boolean notFirstTime = false;
    /**
     * Filled by the terms reply handler and handed to BottomTermsAndCondition when the link is
     * tapped. Each parsed paragraph is appended and nothing clears the list.
     */
    ArrayList<String> TermsConditionContent = new ArrayList<>();
    /**
     * For example "Abcdef1@" matches, with a digit, a lower case letter, an upper case letter, '@'
     * and 8 characters. "Abcdef1!" fails because '!' is not in the bracketed special set, and
     * "Ab1@cdefg " fails because of the trailing space.
     */
    private static final Pattern Password_pattern =
            Pattern.compile("^" +
                    "(?=.*[0-9])" +         //at least 1 digit
                    "(?=.*[a-z])" +         //at least 1 lower case letter
                    "(?=.*[A-Z])" +         //at least 1 upper case letter
                    "(?=.*[@#$%^&+=])" +    //at least 1 special character
                    "(?=\\S+$)" +           //no white spaces
                    ".{8,}" +               //at least 8 characters
                    "$");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_registration_user_password);
        // The layout draws its own header, so the support action bar is hidden. If the theme has
        // no action bar, getSupportActionBar() returns null and this call throws.
        getSupportActionBar().hide();

        // initresources must run before clicklistenrs, because the listeners are attached to the
        // views it looks up. viewUtils is created afterwards, but it is only read when a listener
        // fires.
        initresources();
        clicklistenrs();
        viewUtils = new ViewUtils(NewUserRegistration_user_password.this);
        webServicesParams = new WebServicesParams(this);


        // The terms request is sent here from a worker thread, before the intent extras are read.
        registerTermsCondition();
        // Builds the clickable label now. Its dialog reads TermsConditionContent when it is
        // tapped, so a tap before the terms reply arrives shows an empty list.
        setTermsCondtion();

        // The extras are read before any click can reach register, so dpid, client, username and
        // emailid are set by the time the request is built.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            username = extras.getString("username");
            client = extras.getString("client");
            dpid = extras.getString("dpid");
            mobile = extras.getString("mobile");
            emailid = extras.getString("emailid");
        }
    }

    /**
     * Every view used elsewhere in the activity is looked up here, once. A missing id in the
     * layout leaves the matching field null.
     */
    private void initresources() {
        set_user_id=(FontEditText)findViewById(R.id.set_user_id);
        password_edittext=(FontEditText)findViewById(R.id.password_edittext);
        confirm_password_edittext=(FontEditText)findViewById(R.id.confirm_password_edittext);
        get_otp_button=(Button)findViewById(R.id.get_otp_button);
        termsCheckbox=(CheckBox) findViewById(R.id.termsCheckbox);
        img_cp = (ImageView) findViewById(R.id.img_cp);
        img_sp = (ImageView) findViewById(R.id.img_sp);
        tv_terms_condition=(TextView)findViewById(R.id.tv_terms_condition);
    }

    /**
     * Wires the OTP button, the two text watchers that keep each eye icon visible only while its
     * field has text, and the two icons that switch between masked and plain text.
     */
    private void clicklistenrs() {
        get_otp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits, so the pattern check in verifypasswords and its dialog
                // run only after every check in verifyInputFields has passed.
                if ((verifyInputFields())&&(verifypasswords())){
                    showProgressBar();
                }

            }
        });

        password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
	
	// A field that is empty or holds only spaces hides its icon and is forced back to masked text.
	// This resets isHide to true, so the next tap on either icon reveals text.
	if(!TextUtils.isEmpty(password_edittext.getText().toString().trim())){
	    img_sp.setVisibility(View.VISIBLE); 
	}else{
	    img_sp.setVisibility(View.GONE);
 password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
img_sp.setImageResource(R.drawable.show);
 isHide = true;
	}

            }
        });

        confirm_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

// Same reset as the password field. Because isHide is shared, clearing this field also changes
// what the next tap on img_sp does.
if(!TextUtils.isEmpty(confirm_password_edittext.getText().toString().trim())){
	    img_cp.setVisibility(View.VISIBLE); 
	}else{
	    img_cp.setVisibility(View.GONE); 
confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());

		img_cp.setImageResource(R.drawable.show);

isHide = true;
	}
            }
        });

        img_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false isHide means the text is currently shown, so the tap masks it. A true
                // value unmasks it. The cursor is moved to the end because changing the
                // transformation method resets the selection.
                if (!isHide)
                {
	password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());

	img_sp.setImageResource(R.drawable.show);
	password_edittext.setSelection(password_edittext.getText().length());

	isHide = true;
                }
                else
                {
 // HideReturnsTransformationMethod shows the characters as typed and only hides carriage returns.
 password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

	img_sp.setImageResource(R.drawable.hide);

	password_edittext. setSelection(password_edittext.getText().length());

	isHide = false;
                }
            }

        });


        img_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Same toggle as img_sp, applied to the confirm field, and it flips the same isHide flag.
if (!isHide)
{
	confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());

	img_cp.setImageResource(R.drawable.show);

	confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());

	isHide = true;
}
else
{
	confirm_password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

	img_cp.setImageResource(R.drawable.hide);

	confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());

	isHide = false;
}
            }

        });


    }





    /**
     * The progress dialog is shown first, so a second tap during the 1100 ms delay dismisses and
     * replaces it rather than stacking another one. The network check happens before the delay,
     * not when register runs.
     */
    private void showProgressBar() {
        showProgressDialog();
        if(NetworkUtil.isNetworkAvailable(NewUserRegistration_user_password.this)) {
            // register() runs after 1100 ms through a Handler bound to the current looper and
            // sends its request from a worker thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    register();
                }
            }, 1100);
        }else{
            // The dialog was just shown, so mProgressDialog is non-null here and the dismiss
            // cannot fail on null.
            dissmissProgressDialog();
            Toast.makeText(NewUserRegistration_user_password.this, "Internet Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Colours and links only the words "Terms & Conditions" inside a fixed label. The indexes
     * below depend on this exact text.
     */
    private void setTermsCondtion() {
        String text = "I agree to the Terms & Conditions";

        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // The text has 33 characters. Index 15 is the 'T' of "Terms" and the end index 33 is
        // exclusive, so characters 15 to 32 cover "Terms & Conditions". Changing the wording means
        // recounting both spans.
        ss.setSpan(foregroundColorSpan,15,33,0);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                // Passes the list itself, not a copy, so whatever the terms reply has added by the
                // time of the tap is what the dialog receives.
                RegistrationshowDialog(TermsConditionContent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        ss.setSpan(clickableSpan,15,33,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_terms_condition.setText(ss);
        // A ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        tv_terms_condition.setMovementMethod(LinkMovementMethod.getInstance());

    }
    /**
     * Setting the dialog as not cancelable means back presses and outside touches do not close it,
     * so it closes only through its own controls.
     */
    public void RegistrationshowDialog(ArrayList<String> termsConditionContent){

        BottomTermsAndCondition bottomTermsAndCondition = new BottomTermsAndCondition(termsConditionContent);
        bottomTermsAndCondition.setCancelable(false);
        bottomTermsAndCondition.show(getSupportFragmentManager(),bottomTermsAndCondition.getTag());
    }


    /**
     * The checks run in a fixed order and stop at the first failure, which shows exactly one
     * dialog. Password failures clear both password fields. The terms and User ID failures leave
     * the passwords in place.
     */
    private boolean verifyInputFields() {
        String pass = password_edittext.getText().toString();
        String confPassword = confirm_password_edittext.getText().toString();
        //User ID special chars
        Pattern special = Pattern.compile ("[^A-Za-z0-9]_");
        Matcher hasSpecial = special.matcher (set_user_id.getText().toString().trim());

        // Comparing with "" ignoring case is only an emptiness test. An empty password is caught
        // here before any trimmed checks run.
        if (password_edittext.getText().toString().equalsIgnoreCase("")) {
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            showdialog("","Please enter Password.");
            return false;
        } else if (pass.contains(" ")) {
            showdialog("","Password should not contain spaces.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if ((password_edittext.getText().toString().trim().length() < 8)) {
            showdialog("","Password lenght must be minimum 8 characters.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (!Utils.check_one_letter_two_number_in_password(password_edittext.getText().toString().trim())) {
            showdialog("","Password must contain at least one alphabet and two numerics.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (Utils.DoesContainSpecialCharsOtherThan(password_edittext.getText().toString().trim(), Constants.specialchars)) {
            showdialog("","Password should not contain special characters other than & ( ) . - / \\ @ ! $ % * # ~ + = ; : ? { } [ ] < >");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;

        } else if (confirm_password_edittext.getText().toString().equalsIgnoreCase("")) {
            showdialog("","Please enter Confirm Password.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (!password_edittext.getText().toString().trim().equals(confirm_password_edittext.getText().toString().trim())) {
            showdialog("","Password and confirm Password do not match, Please re-enter the password.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (!termsCheckbox.isChecked()) {
            showdialog("","Please agree Terms & Conditions.");
            return false;
        } else if ((set_user_id.getText().toString().trim().equalsIgnoreCase(""))) {
            showdialog("","Please enter User ID.");
            return  false;
        }
        else if(set_user_id.getText().toString().trim().length() < 3) {
            showdialog("", "User ID length must be minimum 3 characters.");
            return false;
        }
         else if((set_user_id.getText().toString().trim().contains(" "))){
            showdialog("","User ID should not contains spaces.");
            return  false;
        }
        else if((set_user_id.getText().toString().trim().matches("[0-9]+"))){
            showdialog("","User ID should not contains only numbers.");
            return  false;
        }
        else if(String.valueOf(set_user_id.getText().toString().trim().charAt(0)).matches("[0-9].*")) {
            showdialog("", "User ID should be start with an alphabet.");
            return false;
        }
        else if (hasSpecial.find())
        {
            showdialog("","User ID should not contain special characters.");
            return  false;
        }else if (!Utils.userid_special_chars(set_user_id.getText().toString().trim())){
            showdialog("","User ID should not contain special characters, except _");
            return false;
        }

        // Reaching this line means every password, terms and User ID check has passed.
        return true;

    }

    /**
     * Matches each trimmed field against Password_pattern on its own, even though
     * verifyInputFields has already required them to be equal.
     */
    private boolean verifypasswords() {
        boolean verification = true;
        String confPassword = confirm_password_edittext.getText().toString().trim();
        String pass = password_edittext.getText().toString().trim();
        Matcher conPatternMatch = Password_pattern.matcher(confPassword);
        Matcher passPatternMatch = Password_pattern.matcher(pass);

        // Both checks always run. When both fail, showdialog is called twice and the fields are
        // cleared twice.
        if (!conPatternMatch.matches()) {
            verification = false;
            viewUtils.showdialog("","Your password must contain:At least 8 characters with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
        }
        if (!passPatternMatch.matches()) {
            verification = false;
            viewUtils.showdialog("","Your password must contain:At least 8 characters with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
            password_edittext.setText("");
            confirm_password_edittext.setText("");


        }


        // True only when both fields match the pattern.
        return verification;
    }

    /**
     * A local dialog built from popup_beneficiary. It can only be closed by its button, because it
     * is not cancelable. The title argument is accepted but not displayed.
     */
    public void showdialog(String title,String message) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.popup_beneficiary);
        dialog1.setCancelable(false);

        Button btn_ok = (Button)dialog1.findViewById(R.id.button_close_popup);
        TextView disclamor = (TextView)dialog1.findViewById(R.id.disclamor_text);
        disclamor.setText(message);
        btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            dialog1.show();

    }


    /**
     * Sends the request from a worker thread and handles the reply on the main thread. Every path
     * ends in finally, which dismisses the progress dialog. An exception is swallowed and leaves
     * no message.
     */
    private void register() {

        // The worker returns null, and sends nothing, when the device is offline or the two
        // passwords no longer match at the moment it runs.
        Util.inBackground(NewUserRegistration_user_password.this, () -> {
            if (viewUtils.isInternetOn() && password_edittext.getText().toString().trim().equals(confirm_password_edittext.getText().toString().trim())) {
                String userid = set_user_id.getText().toString().trim();
                return webServicesParams.registerWebserviceCall(
                        "https://portal.example/SpMobileWeb/Entry.do?", dpid, client, username, emailid, userid, password_edittext.getText().toString().trim(),
                        viewUtils.getImei(), viewUtils.getUUID());
            }
            return null;
        }, (reply, failure) -> {
        try {
            // The network check and the password comparison are repeated on the reply side,
            // because the fields can change during the delay and while the request is in flight.
            if(viewUtils.isInternetOn()) {
                if (password_edittext.getText().toString().trim().equals(confirm_password_edittext.getText().toString().trim())) {
                    // Cleared before the reply is parsed so that the parser fills the list with this
                    // response only. sendOtpToServer later reads the client, user and DP ids from
                    // this list.
                    NSDLApplication.registerList.clear();
                    String userid = set_user_id.getText().toString().trim();
                    // The User ID is stored trimmed, like the password. It is written before
                    // the reply is checked, so it is saved even if
                    // registration fails.
                    setDefaults("user_id",userid,this);
                    setDefaults("dp_id",dpid,this);
                    setDefaults("client_id",client,this);

                    String passWebserviceCallResponse = reply;

                    // The request layer reports a timeout or an unavailable server as these exact
                    // strings in place of JSON, so they are tested before parsing.
                    if (passWebserviceCallResponse.equalsIgnoreCase("Socket time out")) {
                        dissmissProgressDialog();
                         viewUtils.showdialog("", "The request timed out.");

                    } else if (passWebserviceCallResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    } else {
                        ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                        // Only "S" and "F" are treated as server verdicts. Any other code sends
                        // the raw reply text to the fallback branch below.
                        String responsecode = parseJsonResponse.parseRegisterJsonResponse(passWebserviceCallResponse);
                        String errorCode = "empty";
                        String errorDescription = "empty";
                        String message = "empty";

                        if (responsecode.equalsIgnoreCase("S") || (responsecode.equalsIgnoreCase("F"))) {
                            if (responsecode.equalsIgnoreCase("S")) {
                                // When registerList holds several entries, the last message wins.
                                // If it is empty, the text shown stays the placeholder "empty".
                                for (HashMap<String, String> app : NSDLApplication.registerList) {
                                    message   =   app.get("message");
                                }
                                // On success the OTP dialog opens with the server's message. The
                                // progress dialog is closed by the finally block, not here.
                                showTrobleShootDialog(message);
                            } else if (responsecode.equalsIgnoreCase("F")) {
                                // On failure an error dialog is shown for each entry in the list,
                                // so two entries produce two dialogs.
                                for (HashMap<String, String> app : NSDLApplication.registerList) {
                                    errorCode   =   app.get("errorCode");
                                    errorDescription   =   app.get("errorDescription");

                                    viewUtils.showdialog("", errorDescription);
                                }
                            }
                        } else {
                            // A reply that is neither a sentinel nor a parsable verdict is shown
                            // to the user as it arrived. An empty reply is reported as a timeout.
                            if (!passWebserviceCallResponse.equalsIgnoreCase("")) {
                                dissmissProgressDialog();
                                viewUtils.showdialog("", passWebserviceCallResponse);
                            } else {
                                dissmissProgressDialog();
                                viewUtils.showdialog("", "The request timed out.");
                            }
                        }
                    }
                } else {
                    viewUtils.showdialog("", "Password and confirm password do not match, Please re-enter the Password.");
                }

            }else{
                viewUtils.internertErrorMsgDialog();
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including the swallowed exception, so the progress dialog never
            // stays up after a register reply.
            dissmissProgressDialog();
        }
        });

    }
    /**
     * Called from onCreate. The request is sent from a worker thread, so the screen does not wait
     * for it. Any exception becomes a toast with its message.
     */
    private void registerTermsCondition() {

        Util.inBackground(NewUserRegistration_user_password.this, () -> {
            // When the device is offline, null is returned and no request is sent. The reply side
            // then shows the internet error dialog.
            if (viewUtils.isInternetOn()) return webServicesParams.RegistertermsCondition();
            return null;
        }, (reply, failure) -> {
        try {
            if (viewUtils.isInternetOn()) {
                // Rethrowing the worker's failure sends it to the catch blocks below, which show
                // its message as a toast.
                if (failure != null) throw failure;
                String passWebserviceCallResponse = reply;

                if (passWebserviceCallResponse.equalsIgnoreCase("Socket time out")) {

                    viewUtils.showdialog("", "The request timed out.");

                } else if (passWebserviceCallResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                    String responsecode = parseJsonResponse.parseTermsCondtionJsonResponse(passWebserviceCallResponse);
                    String data = "empty";

                    if (responsecode.equalsIgnoreCase("data")) {
                        if (responsecode.equalsIgnoreCase("data")) {
                            // Each entry's "data" text is split into paragraphs, and every
                            // non-empty piece is appended to TermsConditionContent in order.
                            for (HashMap<String, String> app : NSDLApplication.termsandconditionList) {
                                 data = app.get("data");
                                // Paragraphs are separated by runs of three or more whitespace characters
                                String[] termsSplted = data.split("\\s{3,}");

                                for(int i=0;i<termsSplted.length;i++){
                                    // Splitting text that starts with whitespace yields an empty
                                    // first element, which is skipped here.
                                    if (!TextUtils.isEmpty(termsSplted[i])){
                                        if (termsSplted[i].contains("&amp;")){
                                            // Only "&amp;" is unescaped. Other HTML entities pass
                                            // through as they are.
                                            String step1 = termsSplted[i].replace("&amp;","&");


                                            TermsConditionContent.add(step1);
                                        } else
                                            TermsConditionContent.add(termsSplted[i]);

                                    }

                                }
                                for(String s :TermsConditionContent) {
                                }

                                // The full unsplit text of each entry is logged.
                                NSDLLogs.logE("t&c",data);

                            }


                        }

                    } else {
                        if (!passWebserviceCallResponse.equalsIgnoreCase("")) {
                            viewUtils.showdialog("", passWebserviceCallResponse);
                        } else {
                            viewUtils.showdialog("", "The request timed out.");
                        }
                    }
                }

            }else{
                viewUtils.internertErrorMsgDialog();
            }
        }
        catch (InterruptedException e) {
            Toast.makeText(NewUserRegistration_user_password.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (ExecutionException e) {
            Toast.makeText(NewUserRegistration_user_password.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            Toast.makeText(NewUserRegistration_user_password.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        });

    }
    /**
     * Builds a new OTP dialog each time, showing the server's message, with the PIN view, submit,
     * resend and cancel controls wired to this activity's OTP methods.
     */
    private void showTrobleShootDialog(String message) {

        // The field keeps only the newest dialog. regenerateOtpFromServer dismisses it through
        // this field before building the next one.
        dialog= new Dialog(NewUserRegistration_user_password.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.otp_forgotpassword);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otp_Edittext_reset_usrid = (PinEntryView) dialog.findViewById(R.id.otp_Edittext);
        TextView otp_resend_textview = (TextView) dialog.findViewById(R.id.otp_resend_textview);
        TextView tv_title_msg = (TextView) dialog.findViewById(R.id.tv_title_msg);
        ImageView cancel_button = (ImageView) dialog.findViewById(R.id.cancel_button);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);

        tv_title_msg.setText(message);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window attributes are copied and then changed, so the dialog spans the full width,
        // wraps its height, sits at the bottom and uses DialogAnimation.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(lp);
        // Submits on its own once the sixth character is entered. Shorter input waits for the
        // submit button.
        otp_Edittext_reset_usrid.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                if (str.length() == 6) {
                    showProgressDialog();
                    sendOtpToServer(otp_Edittext_reset_usrid.getText().toString().trim());
                }
            }
        });

        // Submits whatever has been entered. sendOtpToServer shows "Please enter OTP." when it is
        // not exactly 6 characters.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                sendOtpToServer(otp_Edittext_reset_usrid.getText().toString().trim());
            }
        });
        otp_resend_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();

                // The resend request is sent 1 s later from a worker thread, after the progress
                // dialog is visible. The network is checked only when the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(NewUserRegistration_user_password.this)) {
                            regenerateOtpFromServer();
                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }
                    }
                }, 1000);
            }
        });

        // Cancel only closes the dialog. The ids in registerList stay, so a new register reply is
        // needed to open it again.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * Sends the entered OTP together with the ids from the register reply. On success it shows the
     * server message, and that dialog's OK button moves to NewUserRegistration_success.
     */
    private void sendOtpToServer(String otp) {
        // Nothing at all happens, not even dismissing the progress dialog, when activity_type is
        // not empty.
        if (activity_type.equalsIgnoreCase("")) {
            Util.inBackground(NewUserRegistration_user_password.this, () -> {
                if (viewUtils.isInternetOn() && !(otp_Edittext_reset_usrid.getText().toString().equalsIgnoreCase(""))&&(otp_Edittext_reset_usrid.getText().toString().trim().length()==6)) {
                        // With several entries in registerList, the ids from the last entry are
                        // used. With an empty list, the ids from an earlier call, or null, are
                        // sent.
                        for (HashMap<String, String> app : NSDLApplication.registerList) {
                            mClientId = app.get("clientId");
                            mUserId = app.get("userId");
                            mDpID = app.get("dpId");
                        }

                        // The otp parameter is the trimmed PIN text captured when the listener
                        // fired. The worker checks the live view again before sending.
                        return webServicesParams.otpWebserviceCall("1005",
                                mUserId, mClientId, mDpID, viewUtils.getImei(), viewUtils.getUUID(), otp);
                }
                return null;
            }, (reply, failure) -> {
            try {
                if (viewUtils.isInternetOn()) {
                    // The OTP length is checked again on the reply side. A reply that reaches here
                    // with fewer than 6 characters shows "Please enter OTP." in place of the
                    // server's answer.
                    if (!(otp_Edittext_reset_usrid.getText().toString().equalsIgnoreCase(""))&&(otp_Edittext_reset_usrid.getText().toString().trim().length()==6)) {
                        String passWebserviceCallResponse;
                        ParseJsonResponse parseJsonResponse;
                        //Response Messages
                        String errorDescription , userId;
                        String responsecode, message;
                        passWebserviceCallResponse = reply;
                        if (passWebserviceCallResponse.equalsIgnoreCase("Socket time out")) {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", "The request timed out.");
                        } else if (passWebserviceCallResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                        } else {
                            parseJsonResponse = new ParseJsonResponse();
                            responsecode = parseJsonResponse.parseOtpJsonResponse(passWebserviceCallResponse);
                            if (responsecode.equalsIgnoreCase("S") || (responsecode.equalsIgnoreCase("F"))) {
                                // The last entry of otpList supplies error_code, message and
                                // userId for the success dialog.
                                if (responsecode.equalsIgnoreCase("S")) {

                                    message = "";
                                    userId = "";
                                    for (HashMap<String, String> app : NSDLApplication.otpList) {
                                        error_code = app.get("errorCode");
                                        message = app.get("message");
                                        userId = app.get("userId");
                                    }

                                    // Built on the spot, not through showdialog, so that its OK
                                    // button can dismiss it and leave the screen in one step.
                                    final Dialog dialog1 = new Dialog(this);
                                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog1.setContentView(R.layout.popup_beneficiary);
                                    dialog1.setCancelable(false);
                                    dialog1.setCanceledOnTouchOutside(false);
                                    Button btn_ok = (Button)dialog1.findViewById(R.id.button_close_popup);
                                    TextView disclamor = (TextView)dialog1.findViewById(R.id.disclamor_text);
                                    disclamor.setText(message);
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                            dialog1.dismiss();
                                           Intent intent = new Intent(NewUserRegistration_user_password.this, NewUserRegistration_success.class);
                                           // CLEAR_TOP, together with finish(), means back
                                           // navigation does not return to this registration
                                           // screen.
                                           intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                           startActivity(intent);
                                        finish();
                                       }
                                   });
                                   dialog1.show();


                                    // The user id from the OTP reply is stored globally, and any
                                    // leftover session id is cleared.
                                    NSDLApplication.mUSER_ID = userId;
                                    if (!NSDLApplication.sessionId.equalsIgnoreCase("")) {
                                        NSDLApplication.sessionId = "";
                                    }
                                } else if (responsecode.equalsIgnoreCase("F")) {
                                    // A failed OTP clears the PIN view so the user can type the
                                    // code again.
                                    errorDescription = "";
                                    otp_Edittext_reset_usrid.setText("");
                                    for (HashMap<String, String> app : NSDLApplication.otpList) {
                                        error_code = app.get("errorCode");
                                        errorDescription = app.get("errorDescription");
                                    }
                                    // These two session errors are matched by exact text, ignoring
                                    // case, and go to killSessionDialog. Any other error is shown
                                    // with error_code as its title.
                                    if (errorDescription.equalsIgnoreCase("Invalid Session Parameters") || (errorDescription.equalsIgnoreCase("Invalid session,kindly login to proceed."))) {
                                        viewUtils.killSessionDialog("", errorDescription);

                                        otp_Edittext_reset_usrid.setText("");

                                    } else {
                                        viewUtils.showdialog(error_code, errorDescription);
                                        otp_Edittext_reset_usrid.setText("");
                                    }

                                }
                            } else {
                                // An unrecognised non-empty reply only dismisses the progress
                                // dialog and shows nothing. An empty reply is reported as a
                                // timeout.
                                if (!passWebserviceCallResponse.equalsIgnoreCase("")) {
                                    dissmissProgressDialog();
                                } else {
                                    dissmissProgressDialog();
                                    viewUtils.showdialog("", "The request timed out.");
                                }
                            }
                        }
                    } else {
                        viewUtils.showdialog("", "Please enter OTP.");


                    }

                } else {
                    viewUtils.internertErrorMsgDialog();

                }
            } catch (Exception e) {


            } finally {
                dissmissProgressDialog();
            }
            });
        }
    }
    /**
     * Asks the server to send a new OTP, using the same registerList ids as sendOtpToServer. On
     * success it replaces the current OTP dialog with a new one that shows the server's message.
     */
    private void regenerateOtpFromServer() {
        Util.inBackground(NewUserRegistration_user_password.this, () -> {
            // Returns null, without sending, when offline or when activity_type is set. Offline
            // then leads to the internet error dialog on the reply side.
            if (viewUtils.isInternetOn() && activity_type.equalsIgnoreCase("")) {
                for (HashMap<String, String> app : NSDLApplication.registerList) {
                    mClientId = app.get("clientId");
                    mUserId = app.get("userId");
                    mDpID = app.get("dpId");
                }
                return webServicesParams.resendotpWebserviceCall("1006",
                        mUserId, mClientId, mDpID, viewUtils.getImei(), viewUtils.getUUID());
            }
            return null;
        }, (reply, failure) -> {
        String passWebserviceCallResponse;
        ParseJsonResponse parseJsonResponse;

        String responsecode, message;
        try {
            if (viewUtils.isInternetOn()) {
                if (activity_type.equalsIgnoreCase("")) {
                    String errorDescription;
                    passWebserviceCallResponse = reply;
                    if (passWebserviceCallResponse.equalsIgnoreCase("Socket time out")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "The request timed out.");
                    } else if (passWebserviceCallResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    } else {
                        parseJsonResponse = new ParseJsonResponse();
                        responsecode = parseJsonResponse.resendParseOtpJsonResponse(passWebserviceCallResponse);
                        if (responsecode.equalsIgnoreCase("S") || (responsecode.equalsIgnoreCase("F"))) {
                            if (responsecode.equalsIgnoreCase("S")) {
                                // Any partly typed code is cleared before the old dialog is
                                // dismissed.
                                if (!otp_Edittext_reset_usrid.getText().toString().equalsIgnoreCase("")) {
                                    otp_Edittext_reset_usrid.setText("");
                                }
                                message = "";
                                for (HashMap<String, String> app : NSDLApplication.resendotpList) {
                                    error_code = app.get("errorCode");
                                    message = app.get("message");


                                }
                                // The old dialog is dismissed through the field, and
                                // showTrobleShootDialog then builds a new one, which also rebinds
                                // otp_Edittext_reset_usrid to the new PIN view.
                                dialog.dismiss();

                                showTrobleShootDialog(message);

                            } else if (responsecode.equalsIgnoreCase("F")) {
                                errorDescription = "";
                                for (HashMap<String, String> app : NSDLApplication.resendotpList) {
                                    error_code = app.get("errorCode");
                                    errorDescription = app.get("errorDescription");

                                }
                                // Session errors are handled the same way as in sendOtpToServer.
                                // Here the PIN view is left as it is.
                                if (errorDescription.equalsIgnoreCase("Invalid Session Parameters") || (errorDescription.equalsIgnoreCase("Invalid session,kindly login to proceed."))) {
                                    viewUtils.killSessionDialog("", errorDescription);
                                } else {
                                    viewUtils.showdialog(error_code, errorDescription);
                                }
                            }
                        } else {
                            // Unlike sendOtpToServer, an unrecognised non-empty reply is shown to
                            // the user as it arrived.
                            if (!passWebserviceCallResponse.equalsIgnoreCase("")) {
                                dissmissProgressDialog();
                                viewUtils.showdialog("", passWebserviceCallResponse);
                            } else {
                                dissmissProgressDialog();
                                viewUtils.showdialog("", "The request timed out.");
                            }
                        }
                    }
                }
            } else {
                viewUtils.internertErrorMsgDialog();
            }
        } catch (Exception e) {

        } finally {
            dissmissProgressDialog();
        }
        });
    }


    /**
     * Each call creates a new ProgressDialog and keeps only the newest one. A dialog that is still
     * showing is dismissed first.
     */
    private void showProgressDialog() {
        // Dismissing the old dialog before creating a new one means only the latest dialog is
        // tracked, so a later dismiss always reaches the dialog on screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        mProgressDialog = ProgressDialog.show(this, "Please wait", "Connecting to server");
        // ProgressDialog.show has already displayed the dialog. setContentView then replaces its
        // title and message with the custom loading layout.
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window is stretched to fill the screen with a transparent background, so the loading
        // layout covers the whole activity.
        mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        mProgressDialog.show();

    }

    /**
     * Requires showProgressDialog to have run at least once, because mProgressDialog starts null.
     * Calling it when the dialog is not showing does nothing.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Writes one string to the app's default SharedPreferences. register uses it to keep the user,
     * DP and client ids.
     */
    public void setDefaults(String key, String value,
                            Context ctx) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and returns a result that is ignored
        // here, so the values are on disk before register goes on to parse the reply.
        editor.commit();
    }
}
