/*
 * Lists the user's mutual fund holdings and opens the redemption screen for the one tapped. On
 * first view creation it shows a full-screen progress dialog, waits on a network check, then calls
 * the mutual fund web service with the logged-in client's ids. When the parsed status is "S" with
 * non-empty result lists, it fills a RecyclerView through MFDashboardAdapter. The fragment
 * implements the adapter's onMutualFund callback, so a row tap comes back to onClick here with a
 * CommonMutualFundForm.
 */
package com.brivibex.NSDL.Android.mutualfund;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.MutualFundForm;
import com.brivibex.NSDL.Android.nsdl.models.MutualFundModel;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.ApplicationVariable;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class MFDashboard extends Fragment implements MFDashboardAdapter.onMutualFund {
    private Activity mActivity;
    private ViewUtils viewUtils;
    private WebServicesParams eWebServices;
    private String mClientId, mUserId, mDpID;
    private ProgressDialog mProgressDialog;
    private Bundle mbundle;
    private RecyclerView mutualFundRecyclerView;
    private MFDashboardAdapter mutualFundSubmissionAdapter;
    private ViewGroup mContainer;

    private RelativeLayout mutualFundRooRelativeLayout;
    private MutualFundForm mutualFundForm;
    private TextView tvMutualFundSubmissionTitle, tvMFSubmissionDate;
    private Button mutualFundDashRefresh;
    private List<MutualFundModel> checkboxlist;
    private ArrayList<MutualFundModel> userCheckedList = new ArrayList<MutualFundModel>();
    private Button btnSubmit, btnReset;
    private boolean areAllRedemptionEntered;
    FontTextView issue_tv;
    LinearLayout ll_main;
    /**
     * Set to true only by callToFetchMutualFundList on an "S" status with both result lists
     * non-empty; the network handler reads it right after the fetch to decide whether to build the
     * list.
     */
    boolean success = false;
    SharedPreferences sp;
    boolean lightmodeA;

    public MFDashboard() {

    }

    /**
     * Makes a shallow copy: a new list sized to the source, holding the same MutualFundModel
     * references. Adding or removing in the copy leaves the source alone, but edits to an item
     * show in both. A source of three models gives a new three-element list of the same objects.
     */
    public static List<MutualFundModel> insertItemsIntoList(List<MutualFundModel> fromList) {
        List<MutualFundModel> cloneList = new ArrayList<MutualFundModel>(fromList.size());
        for (MutualFundModel item : fromList) {
            cloneList.add(item);
        }
        return cloneList;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = activity instanceof Activity ? (Activity) activity : null;
        viewUtils = new ViewUtils(mActivity);
        eWebServices = new WebServicesParams(mActivity);
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).getSupportActionBar().show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mutualFundForm == null) {
            mutualFundForm = new MutualFundForm();
        }
        if (mbundle == null) {
            mbundle = new Bundle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", true);

        // The view is built and the data fetched only on the first call; later calls on this
        // instance, such as when returning from the back stack, return the cached view without a
        // new request.
        if (mContainer == null) {
            if (!lightmodeA) {
                mContainer = (ViewGroup) inflater.inflate(R.layout.activity_mf_select_unit, container, false);
            } else {
                mContainer = (ViewGroup) inflater.inflate(R.layout.activity_mf_select_unit, container, false);
            }
            initView();
            showProgressDialog();
            // The handler runs on the thread that created it, here the main thread. It treats
            // message code 1 as connectivity present; any other code dismisses the progress dialog
            // and shows the internet error dialog.
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what != 1) {
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                    } else {
                        // The fetch runs synchronously inside the handler, so success is already
                        // final when it is checked on the next line.
                        callToFetchMutualFundList();
                        if (success)
                            setUpMutualFundList();
                    }
                }

            };
            viewUtils.isNetworkAvailable(mHandler, 2000);
        }
        return mContainer;
    }


    private void initView() {
        mutualFundRecyclerView = (RecyclerView) mContainer.findViewById(R.id.recycler_view);
        issue_tv = mContainer.findViewById(R.id.issue_tv);
        ll_main = mContainer.findViewById(R.id.ll_main);
        mutualFundRecyclerView.setHasFixedSize(true);
        mutualFundRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void showProgressDialog() {
        // The dialog is opened by ProgressDialog.show, then its content is replaced by a custom
        // progress layout stretched full screen on a transparent background, so the title and
        // message passed here are covered by that layout.
        mProgressDialog = ProgressDialog.show(mActivity, "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();

    }

    private void dissmissProgressDialog() {
        // Dismissal is posted one second later on the current thread's looper. The null and
        // isShowing checks make repeated calls harmless, which matters because a single fetch can
        // call this several times, including from the finally block.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }, 1000);
    }


    private void callToFetchMutualFundList() {
        try {
            if (NSDLApplication.loginList != null && NSDLApplication.loginList.size() > 0) {
                // Each pass overwrites the three ids, so the last login entry's client, user and
                // DP ids are the ones sent.
                for (HashMap<String, String> loginMap : NSDLApplication.loginList) {
                    mClientId = loginMap.get("clientId");
                    mUserId = loginMap.get("userId");
                    mDpID = loginMap.get("dpId");
                }
                String mutualFundResponse = eWebServices.mutualFundWebserviceCall(mUserId, mClientId, mDpID);
                if (mutualFundResponse.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                } else if (mutualFundResponse.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    String mutualStatus = "";

                    // If parsing throws JSONException the status stays empty, so control falls to
                    // the branch that shows the raw response text.
                    try {
                        mutualStatus = new ParseJsonResponse().parseMutualFundJsonResponse(mutualFundResponse);

                    } catch (JSONException je) {
                        NSDLLogs.logE("sohOnDebit", je.toString());
                    }
                    if (mutualStatus.equalsIgnoreCase("S")||mutualStatus.equalsIgnoreCase("F")) {
                        if (mutualStatus.equalsIgnoreCase("S")) {
                            // A status of "S" with either list empty counts as no transactions.
                            // The list area is hidden and the message is shown instead, success
                            // stays false so no adapter is set, and only the finally block closes
                            // the dialog.
                            if (NSDLApplication.mutual_fund_outer_list.size() > 0&&NSDLApplication.mutual_fund_inner_list.size()>0) {
                                success=true;
                                ll_main.setVisibility(View.VISIBLE);
                                issue_tv.setVisibility(View.GONE);
                                dissmissProgressDialog();
                            } else {
                                ll_main.setVisibility(View.GONE);
                                issue_tv.setVisibility(View.VISIBLE);
                                issue_tv.setText("No Transaction Recorded.");
                                viewUtils.showdialog("", "No Transaction Recorded.");
                            }
                        } else if (mutualStatus.equalsIgnoreCase("F")) {
                            dissmissProgressDialog();
                            String errorCode = "";
                            String errorDesc = "";
                            // Failure details are read from NSDLApplication.soh_outer_list. Each
                            // entry is checked for the two session-expiry texts, and the last
                            // entry's description is still shown afterwards even when a session
                            // dialog was raised.
                            for (HashMap<String, String> errorMap : NSDLApplication.soh_outer_list) {
                                errorCode = errorMap.get("errorCode");
                                errorDesc = errorMap.get("errorDescription");
                                if (errorDesc.equalsIgnoreCase("Invalid Session Parameters") || errorDesc.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
                                    viewUtils.killSessionDialog("", errorDesc);
                                }
                            }
                            viewUtils.showdialog("", errorDesc);
                        }
                    } else {
                        // Any other status reaches here; an empty response is reported as a
                        // timeout, otherwise the response text itself is shown as the message.
                        if (!mutualFundResponse.equalsIgnoreCase("")) {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", mutualFundResponse);
                        } else {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", "The request timed out.");
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            // ignored; the dialog is dismissed below
        } catch (ExecutionException e) {
            // ignored; the dialog is dismissed below
        } catch (TimeoutException e) {
            // TimeoutException and SocketTimeoutException both show the timeout message; the other
            // caught exceptions, including one from a null response, show nothing and rely on the
            // finally block to close the dialog.
            dissmissProgressDialog();
            viewUtils.showdialog("", "The request timed out.");
        } catch (SocketTimeoutException e) {
            dissmissProgressDialog();
            viewUtils.showdialog("", "The request timed out.");
        } catch (Exception ex) {
            // ignored; the dialog is dismissed below
        } finally {
            dissmissProgressDialog();
        }
    }


    private void setUpMutualFundList() {
        checkboxlist = new ArrayList<>();
        // The list is built only when the SOH model list in ApplicationVariable is non-null;
        // otherwise no adapter is set and the recycler stays as initView left it.
        if (ApplicationVariable.getInstance().getSohModelArrayList() != null) {
            if (ApplicationVariable.getInstance().getMutualFundList() != null) {
                checkboxlist.addAll(insertItemsIntoList(ApplicationVariable.getInstance().getMutualFundList()));
            }
            setupList(checkboxlist);
        }
    }

    private void setupList(List<MutualFundModel> mutualFundList) {
        mutualFundRecyclerView.setNestedScrollingEnabled(false);
        mutualFundRecyclerView.setVisibility(View.VISIBLE);
        // When called from setUpMutualFundList the argument is checkboxlist itself, so both
        // branches end with a new adapter over the same list; the copy loop runs only on an empty
        // list and then adds nothing.
        if ((this.checkboxlist != null) && (this.checkboxlist.size() == 0)) {
            for (MutualFundModel item : mutualFundList) {
                this.checkboxlist.add(item);
            }
            mutualFundSubmissionAdapter = new MFDashboardAdapter(getActivity(), this.checkboxlist, this);
            mutualFundRecyclerView.setAdapter(mutualFundSubmissionAdapter);
        } else {
            mutualFundSubmissionAdapter = new MFDashboardAdapter(getActivity(), this.checkboxlist, this);
            mutualFundRecyclerView.setAdapter(mutualFundSubmissionAdapter);
        }
        dissmissProgressDialog();
    }

    @Override
    public void onClick(CommonMutualFundForm mf) {
        MFReedemPoints mfReedemPoints = new MFReedemPoints();
        // The same bundle is reused for every tap; putting under the same key overwrites it, so
        // the redemption screen receives the latest tapped form.
        mbundle.putSerializable("mfredem", mf);
        mfReedemPoints.setArguments(mbundle);
        ((MainActivity) getActivity()).gotoscreen(mfReedemPoints);
    }


}
