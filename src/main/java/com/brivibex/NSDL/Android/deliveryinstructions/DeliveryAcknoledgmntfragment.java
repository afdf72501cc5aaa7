/*
 * Shows a read-only acknowledgement of a delivery instruction and submits it. The fragment takes a
 * serialized SohDeliveryForm from its arguments, copies its list into a
 * DeliveryAcknowledgementAdapter, and writes its header fields into text views. On submit, a
 * progress dialog is shown and sohList runs the SOH web call through Util.inBackground; the reply
 * is handled in a second callback. That callback picks one outcome: on "S" it opens the delivery
 * filter, on "F" it checks for session errors, and otherwise it shows a dialog. The progress
 * dialog is dismissed after a one-second delay, and the finally block queues that dismissal on
 * every completion.
 */
package com.brivibex.NSDL.Android.deliveryinstructions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.IOnBackPressed;
import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.deliveryinstructions.adapter.DeliveryAcknowledgementAdapter;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.nsdl.utils.MyListView;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.Utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class DeliveryAcknoledgmntfragment extends Fragment implements IOnBackPressed {
    SharedPreferences sp;
    private TextView tv_clearing_member;
    private TextView tv_date;
    private TextView tvTradeDate;
    private TextView tv_marketType;
    private TextView tv_executionDate;
    private TextView tv_settlement_no;
    private TextView tv_spped_e_number;
    private TextView tv_instruction_number;
    private Button btn_submit;
    private MyListView confirmation_list_view;
    private DeliveryAcknowledgementAdapter deliveryConfirmationAdapter;
    private Bundle bundle;
    /**
     * Holds a new list filled from the form's SOH list, so the adapter holds its own list object.
     * It stays null when the arguments carry no form, and setupView then passes null to the
     * adapter.
     */
    private ArrayList<SohModel> userSelectedIsInList;
    /**
     * Set to an empty form in onCreate, then replaced in onCreateView by the form from the
     * arguments when one is present.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    private WebServicesParams webServicesParams;
    private ViewUtils viewUtils;
    /**
     * Read from the "pref_dark" preference in onCreateView, with true used when nothing is stored.
     */
    boolean lightmodeA;


    private ProgressDialog mProgressDialog;

    /**
     * These three are set inside the background loop in sohList, where each login entry overwrites
     * them, so the last entry's ids are the ones sent.
     */
    private String mUserId;
    private String mClientId;
    private String mDpID;
    private ImageView Id_filter_icon;
    private ImageView title_header_textview;
    private Activity mActivity;



    FragmentManager fragmentManager;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity, and both helpers below are still
        // built with that value.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        fragmentManager = getFragmentManager();
        setNewActionBar();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden while this screen is in front.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (sohDeliveryStep1Form == null) sohDeliveryStep1Form = new SohDeliveryForm();

        setHasOptionsMenu(true); // to load menu options

    }

    @Override
    public void onStop() {
        super.onStop();
        // Depends on onCreateView having run, because intitResoureces is where
        // title_header_textview is found.
        title_header_textview.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = null;
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The true default means a device with no saved preference takes the else branch.
        lightmodeA = sp.getBoolean("pref_dark",true);

        if (!lightmodeA) {
            v = inflater.inflate(R.layout.fragment_del_ack, container, false);
        }else {
            v = inflater.inflate(R.layout.fragment_del_ack, container, false);
        }

        intitResoureces(v);
        bundle = getArguments();
        // The form is only read when it is present, so a missing or null "STEP_ONE_FORM" leaves
        // the empty form from onCreate in place.
        if (bundle != null && bundle.getSerializable("STEP_ONE_FORM") != null) {
            sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");
            userSelectedIsInList = new ArrayList<>();
            userSelectedIsInList.addAll(sohDeliveryStep1Form.getSohList());

        }
        // Must run after intitResoureces, because it writes into the views that call looks up.
        setupView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        setNewActionBar();
    }

    private void setupView() {

        // The adapter is rebuilt from userSelectedIsInList each time the view is created.
        deliveryConfirmationAdapter = new DeliveryAcknowledgementAdapter(getActivity(), userSelectedIsInList);
        confirmation_list_view.setAdapter(deliveryConfirmationAdapter);

        // Each field is written only when the form has a non-null value, so a null leaves that
        // view's layout text in place.
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getClearingMemberName() != null){
            tv_clearing_member.setText(sohDeliveryStep1Form.getClearingMemberName());
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getTradeDateToShow() != null){
            tvTradeDate.setText(sohDeliveryStep1Form.getTradeDateToShow());
        }

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getMarketTypeDescription() != null){
            tv_marketType.setText(sohDeliveryStep1Form.getMarketTypeDescription());
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getExecutioDateToShow() != null){
            tv_executionDate.setText(sohDeliveryStep1Form.getExecutioDateToShow());
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getSettlementNumber() != null){
            tv_settlement_no.setText(sohDeliveryStep1Form.getSettlementNumber());
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getSpeedETransNumber() != null){
            tv_spped_e_number.setText(sohDeliveryStep1Form.getSpeedETransNumber());
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getInstrNumber() != null){
            tv_instruction_number.setText(sohDeliveryStep1Form.getInstrNumber());
        }
    }

    private void intitResoureces(View v) {

        confirmation_list_view = (MyListView) v.findViewById(R.id.confrimation_list_view);
        tv_clearing_member = (TextView) v.findViewById(R.id.tv_clearing_member);

        tvTradeDate = (TextView) v.findViewById(R.id.tv_trade_date);
        tv_marketType = (TextView) v.findViewById(R.id.tv_market_type);
        tv_settlement_no = (TextView) v.findViewById(R.id.tv_settlement_no);
        tv_executionDate = (TextView) v.findViewById(R.id.tv_execution_date);
        tv_spped_e_number = (TextView) v.findViewById(R.id.tv_spped_e_number);
        tv_instruction_number = (TextView) v.findViewById(R.id.tv_instruction_number);

        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        Id_filter_icon = (ImageView) v.findViewById(R.id.Id_filter_icon);
        title_header_textview = (ImageView) v.findViewById(R.id.title_header_textview);

        // Goes back to the filter with a null bundle, whereas a successful submit passes a bundle
        // of prompt texts.
        Id_filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).getSupportActionBar().show();
                ((MainActivity) getActivity()).goBackToDeliveryFilter(true, null);
            }
        });



        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is shown before sohList, which makes the web call on a worker
                // thread. Every exit path of sohList queues its dismissal.
                showLogOutProgressDialog();
                sohList();
                title_header_textview.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Any exception while building or showing the dialog is caught and ignored. In that case
     * mProgressDialog may stay null, which the null check in dissmissProgressDialog allows for.
     */
    private void showLogOutProgressDialog() {
        try {

            mProgressDialog = ProgressDialog.show(getActivity(), "Please wait", "Logging out...");
            mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mProgressDialog.show();
        } catch (Exception e) {


        }

    }


    /**
     * Swaps main_content for DebitInstrDashboardfragment with ISSUCCESS set to true, and adds the
     * swap to the back stack so that Back returns here.
     */
    void redirectToDebitScreen() {
        DebitInstrDashboardfragment restFragment = new DebitInstrDashboardfragment();
        Bundle args = new Bundle();
        args.putBoolean("ISSUCCESS", true);
        restFragment.setArguments(args);
        FragmentTransaction transeret = getFragmentManager().beginTransaction();
        transeret.replace(R.id.main_content, restFragment);
        transeret.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transeret.addToBackStack(null);
        transeret.commit();
    }


    /**
     * The first lambda runs the web call, and its string result or failure reaches the second
     * lambda as reply and failure. With no login entries the first lambda returns null, the same
     * size check in the second lambda then skips all handling, and only the finally block runs.
     */
    public void sohList() {

        Util.inBackground(mActivity, () -> {
            if (NSDLApplication.loginList != null && NSDLApplication.loginList.size() > 0) {
                for (HashMap<String, String> list : NSDLApplication.loginList) {
                    mClientId = list.get("clientId");
                    mUserId = list.get("userId");
                    mDpID = list.get("dpId");
                }
                return webServicesParams.SOHWebserviceCall(mUserId, mClientId, mDpID);
            }
            return null;
        }, (reply, failure) -> {
        try {
            if (NSDLApplication.loginList != null) {

                if (NSDLApplication.loginList.size() > 0) {

                    // Rethrowing sends a background failure into the catch clauses below. Timeouts
                    // show the timeout dialog, interruption and execution errors are ignored, and
                    // anything else is logged.
                    if (failure != null) throw failure;
                    String sohJsonRes = reply;
                    String mSohJSONResponse = "";
                    // The service reports timeout and unavailability as these literal strings,
                    // which are matched without regard to case before any JSON parsing is tried.
                    if (sohJsonRes.equalsIgnoreCase("Socket time out")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "The request timed out.");
                    } else if (sohJsonRes.equalsIgnoreCase("Service Temporarily Unavailable")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    } else {

                        try {
                            // Parsing yields a status code. A JSONException leaves an empty code,
                            // so the raw reply is shown: for example, a non-JSON reply "abc" gives
                            // code "", which is neither S nor F, and "abc" is not empty, so
                            // showdialog displays "abc".
                            mSohJSONResponse = new ParseJsonResponse().parseSOHJsonResponse(sohJsonRes);
                        } catch (JSONException ex) {
                            mSohJSONResponse = "";
                        }

                        if (sohJsonRes.equalsIgnoreCase("Socket time out")) {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", "The request timed out.");
                        }
                        MainActivity mFragament = (MainActivity) getActivity();
                        // The header account status is updated on every reply that reaches this
                        // point, before the S/F check.
                        mFragament.header_account_status_textview.setText(NSDLApplication.account_status);
                        if (mSohJSONResponse.equalsIgnoreCase("S") || mSohJSONResponse.equalsIgnoreCase("F")) {

                            // On success the filter screen gets prompt texts for each selection
                            // field and an empty quantity. The dialog is not dismissed here, so
                            // the finally block dismisses it.
                            if (mSohJSONResponse.equalsIgnoreCase("S")) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("tradedate" , "Select Trade Date");
                                mBundle.putString("clearingmember" , "Select Clearning Member");
                                mBundle.putString("markettype" , "Select Market Type");
                                mBundle.putString("settlementno" , "Select Settlement Number");
                                mBundle.putString("isinno" , "Select ISIN Number");
                                mBundle.putString("quantity" , "");

                                ((MainActivity) getActivity()).getSupportActionBar().show();
                                ((MainActivity) getActivity()).goBackToDeliveryFilter(true, mBundle);


                            } else {
                                dissmissProgressDialog();
                                // On failure each error entry is checked, and only the two
                                // session-error descriptions open killSessionDialog; other errors
                                // show nothing. An entry without "errorDescription" throws a
                                // NullPointerException, which the generic catch logs.
                                ArrayList<HashMap<String, String>> sohOuterlist = NSDLApplication.soh_outer_list;
                                for (HashMap<String, String> mapping : sohOuterlist) {
                                    String mEcode = mapping.get("errorCode");
                                    String mErrorDesc = mapping.get("errorDescription");

                                    if (mErrorDesc.equalsIgnoreCase("Invalid Session Parameters") || mErrorDesc.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
                                        viewUtils.killSessionDialog("", mErrorDesc);
                                    }
                                }

                            }

                        } else {
                            // An empty reply that is neither S nor F is reported as a timeout, not
                            // shown as blank text.
                            if (!sohJsonRes.equalsIgnoreCase("")) {
                                dissmissProgressDialog();
                                viewUtils.showdialog("", sohJsonRes);
                            } else {
                                dissmissProgressDialog();
                                viewUtils.showdialog("", "The request timed out.");
                            }
                        }

                    }
                }
            }

        } catch (InterruptedException | ExecutionException e) {

        } catch (TimeoutException | SocketTimeoutException e) {
            dissmissProgressDialog();
            viewUtils.showdialog("", "The request timed out.");
        } catch (Exception ex) {
            // Log.e needs a non-null message, so a missing message is logged as "null".
            Log.e("exception", String.valueOf(ex.getMessage()));
        } finally {
            ((MainActivity) mActivity).setAdapter();
            // Runs for every outcome, after MainActivity.setAdapter; the cast assumes the attached
            // activity is a MainActivity. This can queue a second dismissal after an earlier one,
            // and the isShowing check turns the later call into a no-op.
            dissmissProgressDialog();

        }
        });

    }

    private void dissmissProgressDialog() {
        // The Handler is bound to the looper of the calling thread, and the runnable fires 1000 ms
        // later. Because of the null and isShowing checks, any number of queued calls close the
        // dialog at most once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();

                }
            }
        }, 1000);
    }


    /**
     * Called from both onAttach and onResume, but its body is empty, so neither call changes the
     * action bar.
     */
    public void setNewActionBar() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
