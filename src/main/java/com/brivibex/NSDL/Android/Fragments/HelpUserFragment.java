/*
 * Collects a help request (participant and client identifiers, mobile number, email and a query
 * split over two text lines), checks it locally and sends it through the API interface's Help
 * call. inItResourceReferences binds the views and reads the arguments before clicklisteners wires
 * the submit button, which runs validateInputs and then validateQueryString. In re-login mode the
 * identifiers come from the arguments, while the screen shows masked copies in disabled fields.
 * The reply arrives in commonResponse, which parses a HelpPojo and, on a "true" status, resets the
 * form through clearFields before showing the server message.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.HelpPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.regex.Pattern;

public class HelpUserFragment extends BaseFragment implements CommonInterface, ClearFields {
    /**
     * query and query2 hold one query typed over two lines; focus passes from the first line to
     * the second at 56 characters.
     */
    private FontEditText dpId, ClientId, MobileNo, emailId, query, query2;
    private Button submitUserQuery;
    private ViewUtils viewUtils;
    private ParseJsonResponse parse;
    private WebServicesParams webServicesParams;
    private CommonAPiInterface commonAPiInterface;
    private FragmentCallBacks callBack;

    private Bundle bundle;
    /**
     * When true, dp and client are sent and validated in place of the dpId and ClientId field
     * text.
     */
    boolean fromrelogin;
    /**
     * dp and client are the raw identifiers used for the request; dpmask and clientmask are only
     * displayed.
     */
    private String dp, client, dpmask, clientmask;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_help_user, container, false);

        // Must run before clicklisteners, because the listener and the validators read the views
        // and argument values set here.
        inItResourceReferences(view);
        clicklisteners();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting context must be a SwitchUserAccount that is also a FragmentCallBacks, or the
        // casts throw ClassCastException.
        callBack = (FragmentCallBacks) ((SwitchUserAccount)context);
    }

    private void clicklisteners() {

        NSDLLogs.logE("Use this", dp + " " + client + " " + dpmask + " " + clientmask);
        submitUserQuery.setOnClickListener(v -> {

            // The && short-circuits, so the query lines are checked only after the other inputs
            // pass and at most one error dialog appears per click.
            if (validateInputs() && validateQueryString()) {
                showLoader(false);

                // These emptiness checks use untrimmed text; validateQueryString has already
                // ensured that at least one trimmed line has content. When both lines are filled
                // they are joined with no separator, e.g. "Need help" and "with login" become
                // "Need helpwith login". The identifier text is sent untrimmed, while mobile and
                // email are trimmed.
                if (query2.getText().toString().isEmpty()) {
                    String queryText = query.getText().toString().trim();

                    if (fromrelogin) {
                        commonAPiInterface.Help(dp, client, MobileNo.getText().toString().trim(), emailId.getText().toString().trim(), queryText);
                    } else {
                        commonAPiInterface.Help(dpId.getText().toString(), ClientId.getText().toString(), MobileNo.getText().toString().trim(), emailId.getText().toString().trim(), queryText);
                    }

                } else if (query.getText().toString().isEmpty()) {
                    String queryText = query2.getText().toString().trim();

                    if (fromrelogin) {
                        commonAPiInterface.Help(dp, client, MobileNo.getText().toString().trim(), emailId.getText().toString().trim(), queryText);
                    } else {
                        commonAPiInterface.Help(dpId.getText().toString(), ClientId.getText().toString(), MobileNo.getText().toString().trim(), emailId.getText().toString().trim(), queryText);
                    }
                } else {
                    String queryText = query.getText().toString().trim() + query2.getText().toString().trim();

                    if (fromrelogin) {
                        commonAPiInterface.Help(dp, client, MobileNo.getText().toString().trim(), emailId.getText().toString().trim(), queryText);
                    } else {
                        commonAPiInterface.Help(dpId.getText().toString(), ClientId.getText().toString(), MobileNo.getText().toString().trim(), emailId.getText().toString().trim(), queryText);
                    }

                }

                // The loader is hidden after 1100 ms whether or not a reply has arrived;
                // dismissLoader can also hide it earlier.
                new Handler().postDelayed(() -> {
                    hideLoader();
                }, 1100);

            }
        });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing that check's dialog
     * and returning false. The identifier checks come first, then client, mobile and email.
     */
    private boolean validateInputs() {

        String dpString, clientString;

        if (fromrelogin){
            dpString  =  dp;
            clientString = client;
        }else {
            dpString = dpId.getText().toString();
            clientString = ClientId.getText().toString();
        }
        String mobileNumber = MobileNo.getText().toString();
        String email = emailId.getText().toString();


        // Computed up front but only consulted after the empty and whitespace checks, so those
        // failures get their own messages.
        boolean isValidEmail = email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        // True if the trimmed identifier contains any character outside A-Z, a-z and 0-9.
        boolean isSpecialCharDp = Pattern.compile("[^A-Za-z0-9]").matcher(dpString.trim()).find();

        if (dpString.equalsIgnoreCase("")) {
            viewUtils.showdialog("", getString(R.string.enter_dp));
            return false;
        } else if (dpString.length() < 8) {
            viewUtils.showdialog("", getString(R.string.invalid_dp));
            return false;

        } else if (isSpecialCharDp || dpString.matches(".*\\s+.*")) {
            viewUtils.showdialog("", getString(R.string.dp_not_special));
            return false;
        } else if (Util.isAllLowerCaseChars(dpString)) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (isSpecialCharDp) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;

        } else if (!(String.valueOf(dpString.trim().charAt(0)).equalsIgnoreCase("I")) && !(String.valueOf(dpString.trim().charAt(1)).equalsIgnoreCase("N"))) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;
        } else if (dpString.matches("[0-9]+")) {
            viewUtils.showdialog("", getString(R.string.dpid_invalid));
            return false;

        } else if (!(String.valueOf(dpString.charAt(0)).matches("[a-zA-Z].*"))) {
            viewUtils.showdialog("", getString(R.string.dp_special_char));
            return false;
        } else {
            String restString = dpString.trim();

            boolean isdpIdvalidate = Util.isDpIdContainsSixNumbers(dpString);

            if (isdpIdvalidate == false) {

                viewUtils.showdialog("", getString(R.string.enter_client));
                return false;

            } else if (restString.indexOf("IN") == -1) {
                viewUtils.showdialog("", getString(R.string.dpid_invalid));
                return false;
            } else if (clientString.trim().equalsIgnoreCase("")) {
                viewUtils.showdialog("", getString(R.string.enter_client));
                return false;
            } else if (clientString.trim().trim().length() < 8) {
                viewUtils.showdialog("", getString(R.string.invalid_client));
                return false;
            } else if (mobileNumber.equals("")) {
                viewUtils.showdialog("", getString(R.string.enter_mobile));
                return false;
            } else if (mobileNumber.trim().trim().length() < 10) {
                viewUtils.showdialog("", getString(R.string.valid_mobile));
                return false;
            } else if (emailId.getText().toString().trim().equalsIgnoreCase("")) {
                viewUtils.showdialog("", getString(R.string.enter_email));
                return false;
            } else if (email.matches(".*\\s+.*")) {
                viewUtils.showdialog("", getString(R.string.email_spaces));
                return false;
            } else if (!isValidEmail) {
                viewUtils.showdialog("", getString(R.string.valid_email));
                return false;
            }

        }

        return true;
    }

    /**
     * Each non-empty trimmed line may hold only letters, digits, whitespace and . , ! ? ' " ( ) :
     * ; - characters. For example, "Need help!" passes and "mail me @ home" fails. If both trimmed
     * lines are empty, a prompt is shown instead.
     */
    private boolean validateQueryString() {
        String queryText = query.getText().toString();
        String query2Text = query2.getText().toString();

        String trimmedQuery = queryText.trim();
        String trimmedQuery2 = query2Text.trim();

        if (!trimmedQuery.isEmpty() && !trimmedQuery.matches("^[A-Za-z0-9\\s.,!?'\"():;-]+$")) {
            viewUtils.showdialog("", "Query should not contain special characters.");
            return false;
        }

        if (!trimmedQuery2.isEmpty() && !trimmedQuery2.matches("^[A-Za-z0-9\\s.,!?'\"():;-]+$")) {
            viewUtils.showdialog("", "Query should not contain special characters.");
            return false;
        }

        if (trimmedQuery.equalsIgnoreCase("") && trimmedQuery2.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter User Query.");
            // Clears the first line, which may hold whitespace only.
            query.setText("");
            return false;
        }

        return true;
    }

    @Override
    public void ClearEditText(boolean login, Constants.Apicalls apiNames) {}

    @Override
    public void ShowErrorMessage(String responseMessage, Constants.Apicalls apiNames, String status) {

    }

    /**
     * In re-login mode the disabled identifier fields keep their masked values. Otherwise the
     * participant field is reset to the "IN" prefix that validateInputs requires.
     */
    public void clearFields() {
        if (fromrelogin ) {
            MobileNo.requestFocus();
            MobileNo.setText("");
            emailId.setText("");
            query.setText("");
            query2.setText("");

        }else {
            dpId.setText("IN");
            dpId.requestFocus();
            ClientId.setText("");
            MobileNo.setText("");
            emailId.setText("");
            query.setText("");
            query2.setText("");
        }

    }


    @Override
    public void commonResponse(String response, Constants.Apicalls apiNames) {
        // Empty replies are ignored, and HELP is the only API name handled.
        if (!TextUtils.isEmpty(response)) {
            switch (apiNames) {

                case HELP:
                    Gson gson = new Gson();
                    HelpPojo help = gson.fromJson(response, HelpPojo.class);

                    // Status is compared ignoring case; any value other than true or false shows
                    // "Request Failed". On success the fields are cleared before the server
                    // message is shown.
                    if (help.getStatus().equalsIgnoreCase("true")) {
                        clearFields();
                        viewUtils.showdialog("", help.getMessage());
                    } else if (help.getStatus().equalsIgnoreCase("false")) {
                        viewUtils.showdialog("", help.getMessage());
                    } else {
                        viewUtils.showdialog("", "Request Failed");
                    }
                    break;
            }
        }
    }

    @Override
    public void dismissLoader() {
        // Gives the API layer a way to close the loader, alongside the timed hide in the click
        // listener.
        hideLoader();
    }

    public void inItResourceReferences(View view) {
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        viewUtils = new ViewUtils(getActivity());
        webServicesParams = new WebServicesParams(getActivity());

        dpId = view.findViewById(R.id.dp_id_help_edittext);
        ClientId = view.findViewById(R.id.client_id_help_edittext);
        MobileNo = view.findViewById(R.id.mobile_no_help_edittext);
        emailId = view.findViewById(R.id.email_id_help_edittext);
        query = view.findViewById(R.id.query_help_edittext1);
        query2 = view.findViewById(R.id.query_help_edittext2);
        submitUserQuery = view.findViewById(R.id.submit_help_query);

        dpId.requestFocus();


        // Without arguments, fromrelogin stays false and dp, client, dpmask and clientmask stay
        // null, so the editable fields supply the identifiers.
        bundle = getArguments();
        if (bundle != null) {
            fromrelogin = bundle.getBoolean("fromrelogin");
             dp = bundle.getString("dpid");
             client = bundle.getString("clientid");
             dpmask = bundle.getString("dpmask");
             clientmask = bundle.getString("clientmask");


        }

        // The disabled fields keep the masked values from being edited or sent, and focus moves to
        // the mobile field, overriding the earlier focus on dpId.
        if (fromrelogin){
            dpId.setText(dpmask);
            dpId.setEnabled(false);
            ClientId.setText(clientmask);
            ClientId.setEnabled(false);
            MobileNo.requestFocus();
        }




        // Moves focus to the second query line once the first one is full
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is for exactly 56 characters, so a paste that jumps past 56 in one
                // change does not move focus.
                if (s.length() == 56) {
                    query.clearFocus();
                    query2.requestFocus();
                }
            }
        });


    }
}
