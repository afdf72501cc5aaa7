/*
 * Screen where a user fills in DP ID, client ID, mobile number, email and a query split over two
 * text fields, then sends it as a help request. onCreate binds the views and reads the intent
 * extras. When opened with fromrelogin, it shows masked IDs in disabled fields and keeps the
 * unmasked ones for sending. A submit click runs validateInputs, then validateQueryString, shows a
 * progress dialog and checks the network. After a delay it calls HelpQuery, which sends the fields
 * through WebServicesParams and reports the parsed result in a dialog; mProgressDialog is shared,
 * so showProgressDialog must run before any dismiss.
 */
package com.brivibex.NSDL.Android.help;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.Utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.Models.ServiceResultStatus;

import java.util.regex.Pattern;

/**
 * User interface for Help Activity
 */
public class HelpUserActivity extends Activity {
    Button submitUserQuery;
    /**
     * query and query2 hold one user query split across two fields; a watcher on query moves focus
     * to query2 once query reaches 56 characters, and the submit path joins the two.
     */
    FontEditText dpId, ClientId, MobileNo, emailId, query, query2;
    private ViewUtils viewUtils;
    LinearLayout helpLinear;
    TextView dpidTextview, clientIdTextview, mobileTextview, emailTextview, textView18, textView32, helpenterDetails,nationalsecuritytext;
    TextView callHelp, emailLink, callHelpTwo, callHelpThree,callHelpFour;
    LinearLayout helpdesc;
    RelativeLayout include;
    private Activity _context;
    /**
     * Rejects an entire insertion if any inserted char is a UTF-16 surrogate, which is how
     * characters outside the Basic Multilingual Plane, including most emoji, are stored. Returning
     * "" drops the inserted span and returning null keeps it, so typing "hi" passes while pasting
     * "hi" followed by an emoji inserts nothing.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    private WebServicesParams webServicesParams;
    private ProgressDialog mProgressDialog;
    private ParseJsonResponse parse;
    private Typeface droidSans, droidSans_bold;
    Bundle bundle;
    /**
     * dp and client are the unmasked IDs from the intent extras, used for validation and for the
     * request when fromrelogin is set; dpmask and clientmask are only displayed.
     */
    String dp, client, dpmask, clientmask;
    boolean fromrelogin;
    SharedPreferences sp;
    boolean lightmodeA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the pref_dark flag, defaulting to true when the preference was never stored.
        lightmodeA = sp.getBoolean("pref_dark", true);
        if (lightmodeA) {
            setContentView(R.layout.activity_help_user);
        } else {
            setContentView(R.layout.activity_help_user);
        }

        viewUtils = new ViewUtils(this);
        webServicesParams = new WebServicesParams(this);

        // Must run before the extras are applied below, since those lines write into the views it
        // binds.
        inItResourceReferences();


        // All extras are optional; with no bundle, fromrelogin stays false and the editable-field
        // path is used.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            fromrelogin = bundle.getBoolean("fromrelogin");
            dp = bundle.getString("dpid");
            client = bundle.getString("clientid");
            dpmask = bundle.getString("dpmask");
            clientmask = bundle.getString("clientmask");
        }
        // In relogin mode the user sees masked IDs that cannot be edited, so validation and
        // sending read dp and client instead of these fields.
        if (fromrelogin) {
            dpId.setText(dpmask);
            dpId.setEnabled(false);
            ClientId.setText(clientmask);
            ClientId.setEnabled(false);
            MobileNo.requestFocus();
        }
        NSDLLogs.logE("Use this", dp + " " + client + " " + dpmask + " " + clientmask);
        submitUserQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each validator shows its own dialog on failure, so a false result here needs no
                // further message.
                if (validateInputs()) {
                    if (validateQueryString()) {
                        // The dialog is shown before the network check so that both branches,
                        // success and no network, can dismiss it.
                        showProgressDialog();
                        if (NetworkUtil.isNetworkAvailable(HelpUserActivity.this)) {
                            // The Handler is created on the click's thread, the main thread, so
                            // HelpQuery and its web service call run there 1100 ms later, after
                            // the progress dialog has been shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Picks the query text: only query when query2 is empty, only
                                    // query2 when query is empty, otherwise both trimmed and
                                    // joined with no separator, so "Need help " and " with login"
                                    // become "Need helpwith login". Emptiness is tested on the
                                    // untrimmed text, so a field holding only spaces counts as
                                    // filled.
                                    if (query2.getText().toString().isEmpty()){
                                        String queryStr1 = query.getText().toString().trim();
                                        HelpQuery(queryStr1);
                                    }else if (query.getText().toString().isEmpty()){
                                        String queryStr2 = query2.getText().toString().trim();
                                        HelpQuery(queryStr2);
                                    } else{
                                        String queryStr1 = query.getText().toString().trim();
                                        String queryStr2 = query2.getText().toString().trim();
                                        String queryStr = queryStr1 + queryStr2;
                                        HelpQuery(queryStr);
                                    }



                                }
                            }, 1100);

                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }
                    }
                }

            }
        });
    }

    /**
     * Back simply closes this screen with no confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Binds only the input fields and the submit button; the other TextView and layout fields are
     * not assigned here.
     */
    public void inItResourceReferences() {
        dpId = (FontEditText) findViewById(R.id.dp_id_help_edittext);
        ClientId = (FontEditText) findViewById(R.id.client_id_help_edittext);
        MobileNo = (FontEditText) findViewById(R.id.mobile_no_help_edittext);
        emailId = (FontEditText) findViewById(R.id.email_id_help_edittext);
        query = (FontEditText) findViewById(R.id.query_help_edittext1);
        query2 = (FontEditText) findViewById(R.id.query_help_edittext2);

        submitUserQuery = (Button) findViewById(R.id.submit_help_query);
        // Initial focus goes to DP ID; onCreate moves it to the mobile field in relogin mode.
        dpId.requestFocus();
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // first query line is full, continue in the second one
               if ( s.length() == 56){
               query.clearFocus();
               query2.requestFocus();
               }
            }
        });
    }
    /**
     * Builds a filter that drops any insertion containing a whitespace character, not only a
     * leading one, and also shows the empty-query dialog when that insertion is at position 0.
     * Returning null accepts the text unchanged.
     */
    public InputFilter ignoreFirstWhiteSpace() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        if (dstart == 0)
                            viewUtils.showdialog("", "Please enter User Query.");

                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * To show the progressbar till execution of web service call is done
     */
    private void showProgressDialog() {
        // ProgressDialog.show already displays the dialog; the following lines swap in a custom
        // layout with a transparent, full-screen window and show it again.
        mProgressDialog = ProgressDialog.show(this, "Please wait","Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    /**
     * close the progress dialog
     */
    private void dissmissProgressDialog() {
        // Needs showProgressDialog to have run first, since mProgressDialog starts null. The
        // isShowing check makes repeated calls harmless, as when HelpQuery dismisses on an early
        // return and its finally block dismisses again.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with one dialog: DP ID rules
     * first, then client ID, mobile number and email. In relogin mode the DP and client IDs come
     * from the extras, so those extras must be present.
     */
    private boolean validateInputs() {
        String dpid_string="", client_string="";
        if (fromrelogin) {
            dpid_string = dp;
            client_string = client;

        } else {
            dpid_string = dpId.getText().toString();
            client_string = ClientId.getText().toString();
        }

        String mobile_string = MobileNo.getText().toString();
        String email_string = emailId.getText().toString();
        String email_pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        boolean validEmailID = email_string.matches(email_pattern);

        // Any character other than an ASCII letter or digit counts as special. It is tested on the
        // trimmed DP ID, while the whitespace regex below tests the untrimmed one, so leading or
        // trailing spaces are still caught.
        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
        String dpId_String = dpid_string.trim();
        boolean hasSpecialChar = pattern.matcher(dpId_String).find();


        if (dpid_string.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter DP ID.");
            return false;
        } else if (dpid_string.length() < 8) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (hasSpecialChar || dpid_string.matches(".*\\s+.*")) {
            viewUtils.showdialog("", "DP ID should not contain special characters.");
            return false;
        } else if (Util.isAllLowerCaseChars(dpid_string)) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (hasSpecialChar) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (!String.valueOf(dpid_string.trim().charAt(0)).equalsIgnoreCase("I") && !String.valueOf(dpid_string.trim().charAt(1)).equalsIgnoreCase("N")) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (dpid_string.matches("[0-9]+")) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (!String.valueOf(dpid_string.charAt(0)).matches("[a-zA-Z].*")) {
            viewUtils.showdialog("", "DP ID should not start with a special characters.");
            return false;
        } else if (!Util.isDpIdContainsSixNumbers(dpid_string)) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if ((dpid_string.indexOf("IN") == -1)) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (client_string.trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Client ID.");
            return false;
        } else if (client_string.trim().trim().length() < 8) {
            viewUtils.showdialog("", "Invalid Client ID.");
            return false;
        } else if (mobile_string.equals("")) {
            viewUtils.showdialog("", "Please enter Mobile No.");
            return false;
        } else if (mobile_string.trim().trim().length() < 10) {
            viewUtils.showdialog("", "Please enter valid Mobile No.");
            return false;
        } else if (emailId.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Email ID.");
            return false;
        } else if (email_string.matches(".*\\s+.*")) {
            viewUtils.showdialog("", "Email ID should not contains spaces.");
            return false;
        } else if (!validEmailID) {
            viewUtils.showdialog("", "Please enter valid Email ID.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Passes when at least one of the two query fields has non-blank text. When both are blank, it
     * shows the dialog and clears the first field so that stray spaces are removed.
     */
    private boolean validateQueryString() {
        String queryStr1 = query.getText().toString();
        String queryStr2 = query2.getText().toString();

        String queryStr1Trim = queryStr1.trim();
        String queryStr2Trim = queryStr2.trim();
        if (queryStr1Trim.equalsIgnoreCase("") && queryStr2Trim.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter User Query.");
            query.setText("");
            return false;
        }
        return true;
    }



    /**
     * Sends the request synchronously and interprets the reply. The plain strings "Socket time
     * out", "Service Temporarily Unavailable" and "Invalid Input" are matched case-insensitively
     * before any JSON parsing, each with its own dialog. Anything else is parsed into a
     * ServiceResultStatus: status "true" clears the form, "false" shows the server's message, and
     * any other value shows "Request Failed".
     */
    public void HelpQuery(String query_string) {
        try {
            String response;
            // In relogin mode the unmasked IDs from the extras are sent. Otherwise the DP and
            // client IDs go untrimmed as typed, while mobile and email are trimmed.
            if (fromrelogin) {
                response = webServicesParams.HelpWebServiceCall(dp, client,
                        MobileNo.getText().toString().trim(),
                        emailId.getText().toString().trim(), query_string);
            } else {
                response = webServicesParams.HelpWebServiceCall(dpId.getText().toString(), ClientId.getText().toString(),
                        MobileNo.getText().toString().trim(),
                        emailId.getText().toString().trim(),
                        query_string);
            }


            /* Checking for Timeout Error on webservice call */
            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;

                /* Checking for server is temporarily unavailable or not */
            } else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            } else if (response.equalsIgnoreCase("Invalid Input")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Input is InCorrect.");
                return;
            }

            parse = new ParseJsonResponse();
            /*** Parsing Json response of helpquery ***/
            ServiceResultStatus status = parse.parseHelpJsonResponse(response);

            if (status.getStatus().equals("true")) {
                // Clearing happens before the success message is shown, so the form is already
                // reset behind the dialog.
                clearFields();
                viewUtils.showdialog("", status.getMessage());

            } else if (status.getStatus().equals("false")) {
                viewUtils.showdialog("", status.getMessage());

            } else {
                viewUtils.showdialog("", "Request Failed");

            }
        } catch (Exception e) {

        } finally {
            // Runs after every path, so the progress dialog is also closed on the early returns
            // and when an exception is caught; a caught exception otherwise shows no message.
            dissmissProgressDialog();
        }

    }

    public String getContactNumber() {
        TelephonyManager phoneMgr = (TelephonyManager) HelpUserActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = phoneMgr.getLine1Number();
        return phoneNumber;
    }


    /**
     * In relogin mode the read-only masked IDs are kept and only the mobile, email and query
     * fields are cleared. Otherwise DP ID is reset to the "IN" prefix that validation requires,
     * and every other field is emptied.
     */
    public void clearFields() {
        if (fromrelogin) {
            MobileNo.requestFocus();
            MobileNo.setText("");
            emailId.setText("");
            query.setText("");
            query2.setText("");
        } else {
            dpId.setText("IN");
            dpId.requestFocus();
            ClientId.setText("");
            MobileNo.setText("");
            emailId.setText("");
            query.setText("");
            query2.setText("");
        }
    }

    /**
     * Recolors the help texts and header for the light theme; it expects callHelpTwo through
     * callHelpFour, nationalsecuritytext, textView18 and include to be bound before it runs.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        callHelpFour.setTextColor(getResources().getColor(R.color.dark_grey));
        callHelpThree.setTextColor(getResources().getColor(R.color.dark_grey));
        callHelpTwo.setTextColor(getResources().getColor(R.color.dark_grey));
        nationalsecuritytext.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        // Reuses the current typeface so only the bold style changes, not the font family.
        Typeface typeface =nationalsecuritytext.getTypeface();

        nationalsecuritytext.setTypeface(typeface,Typeface.BOLD);
        include.setBackgroundColor(getResources().getColor(R.color.white));
        textView18.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        textView18.setTypeface(Typeface.DEFAULT_BOLD);
    }


}
