/*
 * Shows a mutual fund redemption request for confirmation and takes it through an OTP exchange
 * with the server. The previous screen's arguments supply a CommonMutualFundForm and three mode
 * flags, and onCreateView binds them to the layout once. Confirm posts the request; a success
 * reply opens a bottom OTP dialog, where a six-digit entry or the submit button sends the
 * verification and resend asks for a new OTP using the transaction number kept from the first
 * reply. The form object is shared state: each step writes server values into it, and the success
 * screen receives it at the end. Every request first shows a progress dialog and closes it through
 * a delayed dismissal.
 */
package com.brivibex.NSDL.Android.mutualfund;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.MutualFundForm;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.soh.adapter.SOHListAdaptor;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class MFConfirmationFragment extends Fragment {
    private ViewUtils viewUtils;
    /**
     * Its service methods return the raw response text to the caller. The strings "Socket time
     * out" and "Service Temporarily Unavailable" are sentinel replies, so every caller checks for
     * them before trying to parse JSON.
     */
    private WebServicesParams eWebServices;
    /**
     * Null when attached to a non-Activity context. ViewUtils, WebServicesParams and the INR
     * formatter in attachValue all receive this value.
     */
    private Activity mActivity;
    private FontTextView mf_confirm_isinno, mf_confirm_isinname,
            mf_confirm_unitavail, mf_confirm_navvalue, mf_confirm_navvaluedate,
            mf_redempoints_value_rupe,mf_confirm_request,mf_allunits_textview;
    private Button submit_button, reject_button;
    Bundle bundle;
    private RadioGroup radiogroup,dummy_layout;
    /**
     * Cached root view. It stays non-null for the life of the instance, so onCreateView inflates
     * and fills it only once.
     */
    private ViewGroup mContainer;
    private Bundle mbundle;
    private MutualFundForm mutualFundForm;
    /**
     * Comes from the "mfredem" argument and holds ISIN, NAV, available and requested values. The
     * replies later write the transaction number, submission dates and acknowledgement fields into
     * it. It is then handed to the details and success screens.
     */
    private CommonMutualFundForm commonMutualFundForm;
    private FontTextView mf_tvdetails;
    /**
     * Latest progress dialog. Each showLogOutProgressDialog call overwrites it, and each delayed
     * dismissal closes whatever it points to when that dismissal runs.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The OTP dialog that is currently open. Verify and regenerate dismiss it, so they depend on
     * showTrobleShootDialog having run first.
     */
    Dialog dialog;
    /**
     * Filled by sendISINRequest from the last map in the login list.
     */
    private String mDpID, mClientId, mUserId;

    SharedPreferences sp;
    boolean lightmodeA;
    /**
     * Mode flags read from the arguments. Every branch tests foramountprice first, then forunits,
     * and otherwise takes the all-units path. For example, with both foramountprice and forunits
     * true, the request is sent as "Amount".
     */
    boolean forallunits , foramountprice , forunits;

    @Override
    public void onStart() {
        // The cast to MainActivity means the fragment must be hosted by MainActivity; any other
        // host throws ClassCastException here and in the other casts.
        super.onStart();
        ((MainActivity)getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is set before the helpers below are built, because they take it as their
        // context.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        eWebServices = new WebServicesParams(mActivity);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mutualFundForm == null)
            mutualFundForm = new MutualFundForm();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).getSupportActionBar().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A missing "pref_dark" key reads as true. Both branches below inflate the same layout.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", true);


        // Views are built only on the first call. When this fragment comes back from the back
        // stack, for example after the details screen, the cached tree is returned and the
        // arguments are not bound again.
        if (mContainer == null) {

            if (!lightmodeA) {
                mContainer = (ViewGroup) inflater.inflate(
                        R.layout.activity_mutual_fund_confirm_redemption, container,
                        false);
            } else {
                mContainer = (ViewGroup) inflater.inflate(
                        R.layout.activity_mutual_fund_confirm_redemption, container,
                        false);
            }

            // The order matters: initView must run first because attachValue and clickListeners
            // use its views, and initBundle must run before attachValue because it supplies the
            // form and the flags.
            initView();
            initBundle();
            attachValue();
            clickListeners();
        }
        return mContainer;

    }

    private void clickListeners() {

        submit_button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the request. The call runs inside this click
                // handler, and the finally block of sendRequestforotp schedules the dismissal.
                showLogOutProgressDialog();
                // Chooses the mode label and value that go to the server. Amount mode sends the
                // confirm price, units mode sends the confirm units, and any other case is
                // labelled "All Units" and also sends the confirm units.
                if(foramountprice){
                    commonMutualFundForm.setMfredemptionRequestUnits("Amount");
                    sendRequestforotp(commonMutualFundForm.getConfirmprice());
                }   else if (forunits) {
                    commonMutualFundForm.setMfredemptionRequestUnits("Units");
                    sendRequestforotp(commonMutualFundForm.getConfirmunits());
                }
                else{
                    commonMutualFundForm.setMfredemptionRequestUnits("All Units");
                    sendRequestforotp(commonMutualFundForm.getConfirmunits());

                }
            }
        });

        reject_button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity())
                        .gotoscreen(new MFDashboard());
            }
        });

        // Opens the details screen for the ISIN currently shown, which attachValue copied from the
        // form.
        mf_tvdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendISINRequest(mf_confirm_isinno.getText().toString());
            }
        });
    }

    private void attachValue() {
        mf_confirm_isinno.setText(commonMutualFundForm.getIsin_id());
        mf_confirm_isinname.setText(commonMutualFundForm.getIsin_name());
        mf_confirm_unitavail.setText(commonMutualFundForm.getUnitsAvailabel());
        mf_confirm_navvaluedate.setText(commonMutualFundForm.getValueDate());
        mf_confirm_navvalue.setText(commonMutualFundForm.getNavdateValue());
        mf_redempoints_value_rupe.setText(SOHListAdaptor.setRechargeAmount(mActivity,
                commonMutualFundForm.getInrValue())); //(INR)

        if(foramountprice){
            mf_confirm_request.setText(SOHListAdaptor.setRechargeAmount(mActivity,
                     commonMutualFundForm.getConfirmprice()));
        } else if (forunits) {
            // No separator is added, so "12.5" is shown as "12.5Units".
            mf_confirm_request.setText(commonMutualFundForm.getConfirmunits() + "Units");
        }
        else{
            // All-units mode shows the extra label and prints the confirm units without any
            // suffix.
            mf_allunits_textview.setVisibility(View.VISIBLE);
            mf_confirm_request.setText(commonMutualFundForm.getConfirmunits());

        }
    }

    private void initBundle() {
        // The arguments must be non-null and contain "mfredem". Otherwise the calls below throw
        // NullPointerException.
        mbundle = getArguments();
        if(commonMutualFundForm == null)
            commonMutualFundForm = new CommonMutualFundForm();
        commonMutualFundForm = (CommonMutualFundForm) mbundle.getSerializable("mfredem");

        // Bundle.getBoolean returns false for a missing key. With all three keys absent, the
        // screen takes the all-units path.
        forallunits =  mbundle.getBoolean("forallunits");
        foramountprice =  mbundle.getBoolean("foramountprice");
        forunits =  mbundle.getBoolean("forunits");

    }

    private void initView() {
        mf_confirm_isinno = mContainer.findViewById(R.id.mf_confirm_isinno);
        mf_confirm_isinname = mContainer.findViewById(R.id.mf_confirm_isinname);
        mf_confirm_unitavail = mContainer.findViewById(R.id.mf_confirm_unitavail);
        mf_confirm_navvalue = mContainer.findViewById(R.id.mf_confirm_navvalue);
        mf_confirm_navvaluedate = mContainer.findViewById(R.id.mf_confirm_navvaluedate);
        mf_redempoints_value_rupe = mContainer
                .findViewById(R.id.mf_redempoints_value_rupe);

        submit_button = mContainer.findViewById(R.id.btn_confirm);
        reject_button = mContainer.findViewById(R.id.btn_cancel);

        radiogroup = mContainer.findViewById(R.id.radiogroup);
        dummy_layout = mContainer.findViewById(R.id.dummy_layout);

        mf_tvdetails = mContainer.findViewById(R.id.mf_tvdetails);

        mf_confirm_request = mContainer.findViewById(R.id.mf_confirm_request);
        mf_allunits_textview = mContainer.findViewById(R.id.mf_allunits_textview);
    }

    private void sendISINRequest(String isin_info) {

        try {
            String response;

            // If there are several maps, the last one wins. An empty list leaves these fields at
            // their previous values, which are null on the first call.
            for (HashMap<String, String> loginmap : NSDLApplication.loginList) {
                mClientId = loginmap.get("clientId");
                mUserId = loginmap.get("userId");
                mDpID = loginmap.get("dpId");
            }

            response = eWebServices.ISINWebserviceCall(mUserId, mClientId,
                    mDpID, isin_info);

            // Sentinel replies end the method early with a message. The finally block still
            // schedules a second dismissal, which has no effect because the runnable checks
            // isShowing.
            if(response.equalsIgnoreCase("Socket time out")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            }

            if(response.equalsIgnoreCase("Service Temporarily Unavailable")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            }

            String status = new ParseJsonResponse().parseIsinJsonResponse(response);
            String desc = "";
            String lastTradeDate = null;
            // Only "S" and "F" are handled as server statuses. Any other parsed status is shown to
            // the user as a timeout.
            if (status.equalsIgnoreCase("S") || status.equalsIgnoreCase("F")) {
                if (status.equalsIgnoreCase("S")) {
                    dissmissProgressDialog();

                    // Scans all holding rows. The last row whose isinNumber matches supplies the
                    // date, and if none matches, LAST_DAY is passed as null.
                    for (int i = 0; i < NSDLApplication.soh_inner_list.size(); i++) {

                        if (NSDLApplication.soh_inner_list.get(i).get("isinNumber").equals(isin_info)) {
                            lastTradeDate = NSDLApplication.soh_inner_list.get(i).get("isinLastTrDate");
                        }
                    }

                    // Argument keys that MFdetailsFragment reads. "frommfreddem" marks that it was
                    // opened from this redemption flow, and "commonform" carries the shared form.
                    Bundle bundle = new Bundle();
                    bundle.putString("COMPANY_NAME", commonMutualFundForm.getIsin_name());
                    bundle.putString("INFC_NAME",isin_info );
                    bundle.putString("QUANTITY", commonMutualFundForm.getUnitsAvailabel());
                    bundle.putString("PRICE", commonMutualFundForm.getNavdateValue());
                    bundle.putString("RUPEE", commonMutualFundForm.getInrValue());
                    bundle.putString("LAST_DAY", lastTradeDate);
                    bundle.putBoolean("frommfreddem", true);
                    bundle.putSerializable("commonform", commonMutualFundForm);


                    MFdetailsFragment fragobj = new MFdetailsFragment();
                    fragobj.setArguments(bundle);

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The replace is added to the back stack, so Back returns here and reuses the
                    // cached view from onCreateView.
                    fragmentTransaction.replace(R.id.main_content, fragobj);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {

                    // The description comes from the last map in isinlist. If the list is empty,
                    // desc stays "" and the generic dialog opens with an empty message.
                    for (HashMap<String, String> sessionmap : NSDLApplication.isinlist) {
                        String errorcode = sessionmap.get("errorCode");
                        desc = sessionmap.get("errorDescription");
                    }
                    // Session errors go to killSessionDialog, the expired-session text goes to
                    // MainActivity.errorshowdialog with a space appended, and every other
                    // description gets a plain dialog.
                    if (desc.equalsIgnoreCase("Invalid Session Parameters")|| (desc.equalsIgnoreCase("Invalid session,kindly login to proceed."))) {

                        viewUtils.killSessionDialog("", desc);

                    } else if (desc.equalsIgnoreCase("Your session has been expired. Please  re-login.")) {
                        ((MainActivity) getActivity()).errorshowdialog("", desc+ " ");
                    } else {
                        viewUtils.showdialog("", desc);

                    }

                    dissmissProgressDialog();
                }
            }else {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
            }
        } catch (Exception e) {
        }finally {
            // Runs on every exit, including the early returns and the case where the catch block
            // above takes an exception.
            dissmissProgressDialog();
        }

    }


    //mutual fund otp
    private void sendRequestforotp(String unitsValue) {

        try {
            String response;

            // Empty defaults are used when the login list is empty. Otherwise the last map's
            // values are used.
            String userId ="";
            String dpId ="";
            String clientId ="";
            for (HashMap<String, String> loginlistobj : NSDLApplication.loginList) {
                userId = loginlistobj.get("userId");
                dpId = loginlistobj.get("dpId");
                clientId = loginlistobj.get("clientId");
            }


            // Sends ISIN, value and mode label. Appending "" turns a null field into the text
            // "null" rather than passing null.
            response = eWebServices
                    .submitMutualFundService(userId, clientId,
                            dpId, commonMutualFundForm.getIsin_id()+"", unitsValue+"",commonMutualFundForm.getMfredemptionRequestUnits()+"");

            if(response.equalsIgnoreCase("Socket time out")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            }

            if(response.equalsIgnoreCase("Service Temporarily Unavailable")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            }
            dissmissProgressDialog();
            JSONObject responseObject = null;
            try{
                // An empty or unparseable reply leaves responseObject null. In that case no dialog
                // appears and only the spinner is closed.
                if(!TextUtils.isEmpty(response))
                {
                    responseObject = new JSONObject(response);

                }
            }catch (JSONException ex){

            }

            if(responseObject != null){
                try {
                    // getString throws when "status" is absent. The exception is caught at the
                    // inner catch and only logged.
                    if(responseObject.getString("status").equals("S")){
                        String sessionEnabledPageName = getClass().getName();
                        Bundle bundle = new Bundle();
                        JSONObject jsonObject = new JSONObject(response);
                        // The transaction number is kept on the form because both mfRegenerateOtp
                        // and otpVerifyMutualFund send it back.
                        if(jsonObject.has("SpeedeTransactionNumber")){
                            commonMutualFundForm.setSpeedeTXNnumber(jsonObject.getString("SpeedeTransactionNumber"));
                        }

                        // the key carries a trailing space
                        if(jsonObject.has("SubmissionDate ")){
                            commonMutualFundForm.setSubmissionDate(jsonObject.getString("SubmissionDate "));

                        }

                        // Opens the OTP dialog, using the server message as its title.
                        showTrobleShootDialog(new JSONObject(response).getString("message"));
                    }
                   else if(responseObject.getString("status").equals("F")) {
                        // For status "F", a dialog appears only for this exact invalid-session
                        // message. It uses this class's showdialog, whose close button logs the
                        // user out. Any other "F" message shows nothing.
                        if (new JSONObject(response).getString("message").equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
                            dissmissProgressDialog();
                            showdialog("", responseObject.getString("errorDescription"));

                        }
                    }else{
                       dissmissProgressDialog();
                        // Any other status shows errorDescription. If that key is missing, the
                        // JSONException is logged and no dialog appears.
                        viewUtils.showdialog("", responseObject.getString("errorDescription"));
                    }
                }catch (JSONException ex){
                    NSDLLogs.logE("JSONEXception:", ex.getMessage());
                }
            }

        } catch(InterruptedException | ExecutionException | PackageManager.NameNotFoundException | TimeoutException |
                java.net.SocketTimeoutException e){
            // Failures raised by the web service call are all reported to the user as a timeout.
            NSDLLogs.logE("===Exception", e.getMessage());
            viewUtils.showdialog("", "The request timed out.");
        } finally {
            dissmissProgressDialog();
        }

    }

    //regerate otp
    private void mfRegenerateOtp(){
        try {
        String userId ="";
        String clientId ="";
        String dpId ="";

        for (HashMap<String, String> loginlistobj : NSDLApplication.loginList) {
            userId = loginlistobj.get("userId");
            dpId = (loginlistobj.get("dpId"));
            clientId = (loginlistobj.get("clientId"));
        }

            // Uses the transaction number stored from the submit reply, so this path assumes
            // sendRequestforotp succeeded earlier.
            String response = eWebServices
                    .mfRegenerateOTPToSellISIN(userId, clientId, dpId, commonMutualFundForm.getSpeedeTXNnumber());
            NSDLLogs.logE("=======SUBMIT RESPONSE:", response);

            if(response.equalsIgnoreCase("Socket time out")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            }

            if(response.equalsIgnoreCase("Service Temporarily Unavailable")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            }

            JSONObject responseObject = null;
            try{
                // Unlike the submit path, an unparseable reply here, an empty one included, shows
                // the unavailable message.
                responseObject = new JSONObject(response);
            }catch (JSONException ex){
                NSDLLogs.logE("===Exception", ex.getMessage());
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            }

            try {
                // On success, the current OTP dialog is closed and a new one is built. That new
                // dialog replaces both the dialog and otp_Edittext_reset_usrid fields, so later
                // verification reads the new PIN view.
                if(responseObject.has("status") && responseObject.getString("status").equals("S")){
                    dialog.dismiss();
                    showTrobleShootDialog(responseObject.getString("message"));

                }else{
                    // On failure the server message is shown. If "message" is missing, the
                    // JSONException is only logged.
                    viewUtils.showdialog("", responseObject.getString("message"));
                }
            }catch (JSONException ex){
                NSDLLogs.logE("===Exception", ex.getMessage());
            }
        } catch (InterruptedException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
            viewUtils.showdialog("", "The request timed out.");
        } catch (ExecutionException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
            viewUtils.showdialog("", "The request timed out.");
        } catch (PackageManager.NameNotFoundException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
            viewUtils.showdialog("", "The request timed out.");
        } catch (TimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
            viewUtils.showdialog("", "The request timed out.");
        } catch (SocketTimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
            viewUtils.showdialog("", "The request timed out.");
        }finally {
            dissmissProgressDialog();
        }
    }


    //OTP Verify MutualFund
    private void otpVerifyMutualFund(String otp_edittext_reset_usrid,String unitsValue){
        try {
        String userId ="";
        String dpId ="";
        String clientId ="";
        JSONObject jsonObject;

            for (HashMap<String, String> loginlistobj : NSDLApplication.loginList) {
            userId = loginlistobj.get("userId");
            dpId = loginlistobj.get("dpId");
            clientId = loginlistobj.get("clientId");
        }

            // Sends the PIN, the mode label and the stored transaction number together with the
            // same ISIN and value as the submit request.
            String response = eWebServices
                    .confirmMutualFundService(userId, dpId,
                            clientId, commonMutualFundForm.getIsin_id()+"", unitsValue+"",commonMutualFundForm.getMfredemptionRequestUnits()+"",commonMutualFundForm.getSpeedeTXNnumber(),otp_edittext_reset_usrid);

            if(response.equalsIgnoreCase("Socket time out")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            }

            if(response.equalsIgnoreCase("Service Temporarily Unavailable")){
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            }
            dissmissProgressDialog();
            try {
                Bundle bundle = new Bundle();
                jsonObject = new JSONObject(response);
                if(jsonObject.getString("status").equals("S")){
                    try {
                        // Copies acknowledgement fields into the form. A parse failure is logged
                        // and the flow continues with whatever fields were set.
                        new ParseJsonResponse().parseMutualFundAckResponsenew(response,commonMutualFundForm);
                    } catch (JSONException e) {
                        NSDLLogs.logE("#MFOtpVerExe", e.toString());
                    }

                    // DateOfSubmission is required. If it is missing, getString throws, the outer
                    // JSON catch logs it, and the OTP dialog stays open without navigation.
                    String dateOfsubmision = jsonObject.getString("DateOfSubmission");


                    commonMutualFundForm.setDateofSubmission(dateOfsubmision);
                    NSDLLogs.logE("#MFOtpVerExe",commonMutualFundForm.getDateofSubmission()  );
                    NSDLLogs.logE("#MFOtpVerExe", commonMutualFundForm.getSubmissionDate());
                    NSDLLogs.logE("#MFOtpVerExe", commonMutualFundForm.getInstructionNo());
                    NSDLLogs.logE("#MFOtpVerExe", commonMutualFundForm.getSpeedeTXNnumber());
                    NSDLLogs.logE("#MFOtpVerExe", commonMutualFundForm.getOrderStatus());
                    NSDLLogs.logE("#MFOtpVerExe", commonMutualFundForm.getIsin_id());

                    // The OTP dialog and the keyboard are closed before navigating, so neither
                    // stays over the success screen.
                    dialog.dismiss();
                    Utils.hideKeyBoard(getActivity());

                    CommonSuccessScreen commonSuccessScreen = new CommonSuccessScreen();
                     bundle = new Bundle();
                    // The success screen reads the completed form under the "mfack" key.
                    bundle.putSerializable("mfack", commonMutualFundForm);
                    commonSuccessScreen.setArguments(bundle);
                    ((MainActivity) getActivity()).gotoscreen(commonSuccessScreen);

                }else if(jsonObject.getString("status").equals("F")){
                    // A "message" field is shown when present, and errorCodeDescription is used
                    // otherwise. In both cases the PIN entry is cleared so the user can type a new
                    // code.
                    if(!jsonObject.has("message")){
                        viewUtils.showdialog("", jsonObject.getString("errorCodeDescription"));
                        otp_Edittext_reset_usrid.setText("");
                    }else{
                        String invalid = jsonObject.getString("message");
                        viewUtils.showdialog("", invalid);
                        otp_Edittext_reset_usrid.setText("");
                    }

                }
            } catch (JSONException e) {
                NSDLLogs.logE("JSONEXception:", e.getMessage());
            }

        } catch(InterruptedException | ExecutionException | PackageManager.NameNotFoundException | TimeoutException |
                java.net.SocketTimeoutException e){
            NSDLLogs.logE("===Exception", e.getMessage());
            viewUtils.showdialog("", "The request timed out.");
        } finally {
            dissmissProgressDialog();
        }
    }


    /**
     * PIN view of the most recently built OTP dialog. Each showTrobleShootDialog call reassigns
     * it.
     */
    PinEntryView otp_Edittext_reset_usrid;
    /**
     * Error dialog for an invalid session. Closing it calls MainActivity.logout(true) before
     * dismissing, so the user always leaves the session.
     */
    public void showdialog(String title, String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.show_error);
        // Back and outside touches are ignored, which leaves the close button as the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        Button close_button = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamor_text.setText(message);
        disclamor_text.setGravity(Gravity.CENTER);
        close_button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).logout(true);
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Builds the bottom OTP dialog and stores it in the dialog field. Its PIN listener and its
     * submit button both call otpVerifyMutualFund, and resend calls mfRegenerateOtp.
     */
    private void showTrobleShootDialog(String msg) {
        // The dismissal is posted first, so the spinner from the request that led here closes
        // about a second later.
        dissmissProgressDialog();
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.otp_forgotpassword);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otp_Edittext_reset_usrid = dialog
                .findViewById(R.id.otp_Edittext);
        TextView otp_resend_textview = dialog
                .findViewById(R.id.otp_resend_textview);
        TextView tv_title_msg = dialog.findViewById(R.id.tv_title_msg);
        ImageView imv_cancel = dialog.findViewById(R.id.cancel_button);
        Button btn_submit =  dialog.findViewById(R.id.btn_submit);

        tv_title_msg.setText(msg);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is full width, as tall as its content, anchored to the bottom, and uses the
        // DialogAnimation style.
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
                // Verification fires only when the entry reaches six characters. Shorter partial
                // entries do nothing.
                if(str.length() == 6) {
                    showLogOutProgressDialog();
                    // Uses the same mode selection as the confirm button and sets the mode label
                    // again before verifying.
                    if(foramountprice){
                        commonMutualFundForm.setMfredemptionRequestUnits("Amount");
                        otpVerifyMutualFund(otp_Edittext_reset_usrid.getText().toString().trim(),commonMutualFundForm.getConfirmprice());
                    }   else if (forunits) {
                        commonMutualFundForm.setMfredemptionRequestUnits("Units");
                        otpVerifyMutualFund(otp_Edittext_reset_usrid.getText().toString().trim(),commonMutualFundForm.getConfirmunits());
                    }
                    else{
                        commonMutualFundForm.setMfredemptionRequestUnits("All Units");
                        otpVerifyMutualFund(otp_Edittext_reset_usrid.getText().toString().trim(),commonMutualFundForm.getConfirmunits());

                    }

                }
            }
        });
        otp_resend_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOutProgressDialog();
                // Runs the regenerate request in the click handler, and that request's finally
                // block schedules the dismissal of this spinner.
                mfRegenerateOtp();
            }
        });


        // Unlike the PIN listener, this button sends whatever has been typed, with no length
        // check.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOutProgressDialog();
                if(foramountprice){
                    commonMutualFundForm.setMfredemptionRequestUnits("Amount");
                    otpVerifyMutualFund(otp_Edittext_reset_usrid.getText().toString().trim(),commonMutualFundForm.getConfirmprice());
                } else if (forunits) {
                    commonMutualFundForm.setMfredemptionRequestUnits("Units");
                    otpVerifyMutualFund(otp_Edittext_reset_usrid.getText().toString().trim(),commonMutualFundForm.getConfirmunits());
                }
                else{
                    commonMutualFundForm.setMfredemptionRequestUnits("All Units");
                    otpVerifyMutualFund(otp_Edittext_reset_usrid.getText().toString().trim(),commonMutualFundForm.getConfirmunits());

                }

            }
        });
        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the OTP dialog. The confirmation screen stays, so Confirm can start
                // a new request.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The title and message passed here are replaced by the custom layout set just below, in a
     * transparent full-screen window. Any exception is caught, so the request still goes ahead
     * without a spinner.
     */
    private void showLogOutProgressDialog() {
        try {
            mProgressDialog = ProgressDialog.show(getActivity(),
                    "Please wait",
                    "Logging out...");
            mProgressDialog
                    .setContentView(R.layout.progressbar_layout_loading);
            mProgressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mProgressDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            mProgressDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Posts the dismissal one second later on the current thread's Looper. The runnable reads
     * mProgressDialog when it runs, so it closes whichever spinner is current then. For example, a
     * dismissal posted at 0 ms closes a spinner shown at 500 ms when it runs at 1000 ms.
     */
    private void dissmissProgressDialog() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

            }
        }, 1000);

    }

}
