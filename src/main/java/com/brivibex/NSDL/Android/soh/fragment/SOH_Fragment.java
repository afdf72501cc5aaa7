/*
 * Shows a statement of holdings screen. After a delay it fetches holdings in the background, fills
 * a ListView from the shared soh_outer_list and soh_inner_list, and writes the statement date and
 * total into the header views. Tapping a row sends a second request for that row's ISIN. On
 * success it swaps in ISIN_Details_Fragment with the row's displayed values. The mProgressDialog
 * field ties the steps together: a dialog is shown before each request and dismissed on every
 * reply path. The credentials and the three price dates in fields are set during one reply and
 * read by later calls.
 */
package com.brivibex.NSDL.Android.soh.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.fragment.ActiveVotingCycle_Fragment;
import com.brivibex.NSDL.Android.evoting.util.EvotingWebServices;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.soh.adapter.SOHListAdaptor;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.Utils.Util;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * Most view fields are bound once in inItResourceReferences. Several of them are touched only by
 * lightmodeon to restyle the screen.
 */
public class SOH_Fragment extends Fragment {
    private static final String LOG_TAG = SOH_Fragment.class.getSimpleName();
    private FontTextView fotter_text;
    private LinearLayout sohRooLinearSwipeLayout;
    private LinearLayout sohRooLinearLayout;
    private LinearLayout priceLinear;
    private LinearLayout subrootSohLlayout;
    RelativeLayout subrootSohlayout;
    private LinearLayout isin_static_text;
    private TextView value_text;
    private TextView facevalue_text;
    private TextView isin_mainName;
    private TextView noShare_text;
    private TextView price_text;
    private LinearLayout list_Linear;
    private LinearLayout holding_linear;
    private TextView null_soh_list_response_textview;
    private TextView isin_Txndate;
    private TextView isin_desc;
    /**
     * Replaced by a new adapter over soh_inner_list on every successful, non-empty load.
     */
    private SOHListAdaptor soh_list_adaptor;
    private TextView total_value_of_holdings_textview;
    private TextView statement_of_holding_date_textview;
    private ListView soh_listview;
    private Button beneficiary_balance_button;
    private Button disclamor_button;
    private Button refresh_button;
    private Button refresh_button_soh;
    /**
     * Built in onAttach from the host activity and used for both the holdings call and the
     * per-ISIN call.
     */
    private WebServicesParams webServicesParams;
    /**
     * Holds only the most recently shown dialog, because showProgressDialog overwrites this
     * reference each time it runs.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Null when the attached context is not an Activity; every helper created in onAttach then
     * receives null.
     */
    private Activity mActivity;
    /**
     * mClientId, mUserId and mDpID are reassigned from loginList just before each request, so the
     * last map in that list decides which account is queried.
     */
    private String mClientId;
    private String mUserId;
    private String mDpID;
    private ViewUtils viewUtils;
    private TextView soh_ticker_textview;
    private ImageView tv_scroolable;
    private String ticker_str;
    private EvotingWebServices eWebServices;
    private String mCurrentLogin;
    private String mLastLogin;
    ImageView mLogo;
    SharedPreferences sp;
    /**
     * Set by successFaliureSOHResponse and shown by showDialogforExpiry. They stay null until a
     * holdings reply has been processed, and string concatenation then prints them as "null".
     */
    String comodities_date,nave_date,secdate;
    Bundle bundle;
    private String mUserName;
    private Handler handler = new Handler();
    /**
     * Read from the "fromdetail" argument; stays false when the fragment has no arguments.
     */
    boolean fromdetail;

    /**
     * Builds the helper objects before onCreateView needs them. It also reads the launch
     * arguments, so a screen opened with fromdetail true makes the host's action bar visible at
     * once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check avoids a ClassCastException for non-Activity contexts, at the price
        // of a null mActivity.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        eWebServices = new EvotingWebServices(mActivity);
        setHasOptionsMenu(true);
        bundle = getArguments();
        if (bundle != null)
            fromdetail = bundle.getBoolean("fromdetail");

        if (fromdetail) {
            ((MainActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reuses the action bar's custom view as a Toolbar. It shows the back image, hides the filter
     * image and installs that Toolbar as the support action bar. It then turns on custom display
     * and up navigation and turns off the title. Any exception, such as a null custom view,
     * abandons the remaining steps silently.
     */
    private void setNewActionBar() {
        try {
            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity.getSupportActionBar() != null) {
                // getCustomView must return a Toolbar, or the cast throws and the catch below
                // skips the rest.
                Toolbar mCustomView = (Toolbar) appCompatActivity.getSupportActionBar().getCustomView();
                ImageView mMenu = (ImageView) mCustomView.findViewById(R.id.header_back_button_imageview);
                ImageView logoimage = (ImageView) mCustomView.findViewById(R.id.filter_btn);
                mMenu.setVisibility(View.VISIBLE);
                logoimage.setVisibility(View.GONE);
                ((AppCompatActivity) getActivity()).setSupportActionBar(mCustomView);

            }
            // Reads the action bar again after setSupportActionBar, so the display flags apply to
            // the Toolbar just installed.
            ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the layout and binds the views first, because every later step, including the
     * listeners and the first load, uses those fields. The final step always starts a load, so
     * each time this view is recreated, for example when returning from the back stack, the
     * holdings are fetched again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentSohLayout = inflater.inflate(R.layout.statement_of_holding, container, false);
        boolean darkModeSwtich;
        inItResourceReferences(fragmentSohLayout);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // A missing preference counts as dark mode, so the light restyling runs only when
        // pref_dark was explicitly stored as false.
        darkModeSwtich = sp.getBoolean("pref_dark", true);
        // Looked up in the activity's hierarchy, not this fragment's layout, so the header's
        // filter image is hidden while this screen is shown.
        mLogo = (ImageView) getActivity().findViewById(R.id.filter_btn);
        mLogo.setVisibility(View.INVISIBLE);

        if (!darkModeSwtich) {

            // lightmodeon declares two reflective exceptions, and both are caught and ignored
            // here, so view creation continues with whatever styling was already applied.
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }

        // OR-ing the flag keeps any paint flags already set and only adds the underline.
        beneficiary_balance_button.setPaintFlags(beneficiary_balance_button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A TextView scrolls its text as a marquee only while selected. This keeps the ticker
        // moving without focus.
        soh_ticker_textview.setSelected(true);
        tv_scroolable.setSelected(true);
        // When loginList has several maps, the one iterated last supplies the name.
        for (HashMap<String, String> map : NSDLApplication.loginList) {
            mUserName = map.get("userName");
        }

        // Each row tap shows the progress dialog before checking connectivity. The offline branch
        // therefore has to dismiss it itself.
        soh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // The values are read from the row's own TextViews. The details bundle therefore
                // carries exactly what the row displays, not the raw adapter data.
                final TextView isin_name = (TextView) view.findViewById(R.id.isin_number_ss);
                final TextView company_name = (TextView) view.findViewById(R.id.company_name_ss);
                final TextView no_of_shares = (TextView) view.findViewById(R.id.number_of_shares_ss);
                final TextView change_value = (TextView) view.findViewById(R.id.change_value_ss);
                final TextView latest_value = (TextView) view.findViewById(R.id.latest_value_ss);
                showProgressDialog();

                if (NetworkUtil.isNetworkAvailable(getActivity())) {

                    // The Handler is created on the UI thread inside the click callback.
                    // sendISINRequest therefore starts there after 1100 ms; it sends its request
                    // from a worker thread and handles the reply back on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The ISIN text is trimmed because it becomes a request parameter. The
                            // other texts pass through untouched, and position later indexes
                            // soh_inner_list.
                            sendISINRequest(isin_name.getText().toString().trim(), company_name.getText().toString(), no_of_shares.getText().toString(), change_value.getText().toString(), latest_value.getText().toString(), position);
                        }
                    }, 1100);
                } else {
                    dissmissProgressDialog();
                    viewUtils.internertErrorMsgDialog();
                }
            }
        });
        beneficiary_balance_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-letter codes select the popup inside popup_beneficiary: "b" is the
                // beneficiary popup and "d" is the disclaimer.
                popup_beneficiary("b");
            }
        });
        disclamor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_beneficiary("d");
            }
        });
        refresh_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both refresh buttons reload in the same way. Passing false means loadSOHList
                // shows its own progress dialog.
                loadSOHList(false);
            }
        });
        refresh_button_soh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSOHList(false);
            }
        });
        loadSOHList(false);
        return fragmentSohLayout;
    }


    /**
     * Prompts only when the pending flag is set and the count is not "0". The flag is cleared
     * before the dialog opens, so one setting of the flag yields at most one prompt.
     */
    private void checkEvoting() {
        if (NSDLApplication.isPendingevoting() && !NSDLApplication.pendingEvoting.equals("0")) {
            NSDLApplication.setPendingevoting(false);
            showEvotingDialog(NSDLApplication.pendingEvoting);
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touches, so only Yes or No closes it. Yes
     * also hands navigation to MainActivity.gotoscreen. For example, a count of "2" shows "There
     * are 2 Active E-voting cycles available...".
     */
    private void showEvotingDialog(String pendingEvoting) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
        // A transparent window background lets the popup layout's own shape and colours show
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textView = (TextView) dialog.findViewById(R.id.tvErrorMsg);
        Button btnYes = (Button) dialog.findViewById(R.id.btnyes);
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        textView.setText("There are " + pendingEvoting + " Active E-voting cycles available.Would you like to review and cast vote.");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((MainActivity) SOH_Fragment.this.getActivity()).gotoscreen(new ActiveVotingCycle_Fragment());
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The flag is inverted: true means a caller already shows a dialog, so none is added here.
     * Every call in this class passes false.
     */
    private void loadSOHList(boolean needToShowProgressDailog) {
        if (!needToShowProgressDailog)
            showProgressDialog();
        // Offline, no request is posted. The dialog just shown is dismissed and the connectivity
        // error dialog appears instead.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {

            // sohList starts on this thread after 3500 ms, with the progress dialog already showing.
            // Every exit path must dismiss the dialog, and the finally block guarantees that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sohList();
                }
            }, 3500);
        } else {
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();


        }
    }

    /**
     * The first lambda copies the credentials and returns the holdings reply, or null when there
     * is no login. The second lambda receives that reply or a failure and picks exactly one screen
     * state. That state is either the filled list or the hidden list with the refresh button and a
     * message.
     */
    public void sohList() {

        Util.inBackground(mActivity, () -> {
            // With a null or empty loginList no call is made. The reply handler repeats the same
            // check, so a null reply is never dereferenced.
            if (NSDLApplication.loginList != null && NSDLApplication.loginList.size() > 0) {
                for (HashMap<String, String> map : NSDLApplication.loginList) {
                    mClientId = map.get("clientId");
                    mUserId = map.get("userId");
                    mDpID = map.get("dpId");
                }
                return webServicesParams.SOHWebserviceCall(mUserId, mClientId, mDpID);
            }
            return null;
        }, (reply, failure) -> {
        try {
            if (NSDLApplication.loginList != null && NSDLApplication.loginList.size() > 0) {
                // A failure from the background step is rethrown here so that the catch blocks
                // below choose the screen state, exactly as for errors raised in this block.
                if (failure != null) throw failure;
                String response_soh = reply;
                // Plain-text replies are matched before any JSON parsing. A timeout or unavailable
                // server ends the handler early, leaving the refresh button visible for a retry.
                if (response_soh.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    soh_listview.setVisibility(View.INVISIBLE);
                    refresh_button_soh.setVisibility(View.VISIBLE);
                    null_soh_list_response_textview.setVisibility(View.VISIBLE);
                    null_soh_list_response_textview.setText("The request timed out. ");
                    return;
                } else if(response_soh.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    soh_listview.setVisibility(View.INVISIBLE);
                    refresh_button_soh.setVisibility(View.VISIBLE);
                    null_soh_list_response_textview.setVisibility(View.VISIBLE);
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                    return;
                }

                // Stays "" if parsing throws JSONException, which sends control to the final else
                // branch where the raw reply text is shown.
                String responseCode = "";
                try {
                    responseCode = new ParseJsonResponse().parseSOHJsonResponse(response_soh);
                } catch (JSONException e) {

                }
                if (response_soh.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                    soh_listview.setVisibility(View.INVISIBLE);
                    refresh_button_soh.setVisibility(View.VISIBLE);
                    null_soh_list_response_textview.setVisibility(View.VISIBLE);
                    null_soh_list_response_textview.setText("The request timed out. ");
                }
                // Runs for every parsed reply, success or not, and assumes the host is a
                // MainActivity.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.header_account_status_textview.setText(NSDLApplication.account_status);
                // "S" and "F" both read soh_outer_list after parsing. Any other code counts as an
                // unrecognised reply.
                if (responseCode.equalsIgnoreCase("S") || responseCode.equalsIgnoreCase("F")) {
                    if (responseCode.equalsIgnoreCase("S")) {
                        // The header date and total are filled before the emptiness check, so a
                        // success with no rows still shows them.
                        successFaliureSOHResponse();
                        // Both lists must be non-empty. Otherwise "No Transaction Recorded." is
                        // shown, and dismissing the dialog is left to the finally block.
                        if ((NSDLApplication.soh_inner_list.size() > 0) && (NSDLApplication.soh_outer_list.size() > 0)) {

                            refresh_button_soh.setVisibility(View.GONE);
                            null_soh_list_response_textview.setVisibility(View.GONE);
                            soh_listview.setVisibility(View.VISIBLE);
                            // A new adapter wraps the shared list on every load;
                            // notifyDataSetChanged and requestLayout then force the ListView to
                            // redraw with it.
                            soh_list_adaptor = new SOHListAdaptor(mActivity, NSDLApplication.soh_inner_list);
                            soh_listview.setAdapter(soh_list_adaptor);
                            soh_list_adaptor.notifyDataSetChanged();
                            soh_listview.requestLayout();
                            dissmissProgressDialog();

                            // The e-voting prompt appears only after a successful load with rows,
                            // never on failure paths.
                            checkEvoting();
                        } else {
                            soh_listview.setVisibility(View.INVISIBLE);
                            refresh_button_soh.setVisibility(View.VISIBLE);
                            null_soh_list_response_textview.setVisibility(View.VISIBLE);
                            null_soh_list_response_textview.setText("No Transaction Recorded.");

                        }
                    } else {
                        // On "F", err_description ends up holding the last entry's description. A
                        // session-error text in any entry opens a kill-session dialog for that
                        // entry.
                        dissmissProgressDialog();
                        String err_description = "";
                        for (HashMap<String, String> map : NSDLApplication.soh_outer_list) {
                            String err_code = map.get("errorCode");
                            err_description = map.get("errorDescription");
                            // Matching ignores case only. Spacing and punctuation must equal these
                            // literals exactly for the session dialog to appear.
                            if (err_description.equalsIgnoreCase("Invalid Session Parameters") || (err_description.equalsIgnoreCase("Invalid session,kindly login to proceed."))) {
                                viewUtils.killSessionDialog("", err_description);
                            }
                        }
                        soh_listview.setVisibility(View.INVISIBLE);
                        refresh_button_soh.setVisibility(View.VISIBLE);
                        null_soh_list_response_textview.setVisibility(View.VISIBLE);
                        null_soh_list_response_textview.setText(err_description + " ");
                        // Forced to black so the error text stays readable in both dark and light
                        // styling.
                        null_soh_list_response_textview.setTextColor(getResources().getColor(R.color.black));

                        // The literal contains two spaces before "re-login". A server text with a
                        // single space would not match and would only appear in the text view.
                        if(err_description.equalsIgnoreCase("Your session has been expired. Please  re-login.")){
                            ((MainActivity) getActivity()).errorshowdialog("", err_description + " ");
                        }
                        // The header date and total are refreshed from soh_outer_list even when
                        // the reply reports failure.
                        successFaliureSOHResponse();
                    }

                } else {
                    // An unrecognised non-empty reply is shown verbatim, both as a dialog and in
                    // the text view. An empty reply is treated as a timeout.
                    if (!response_soh.equalsIgnoreCase("")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", response_soh);
                        soh_listview.setVisibility(View.INVISIBLE);
                        refresh_button_soh.setVisibility(View.VISIBLE);
                        null_soh_list_response_textview.setVisibility(View.VISIBLE);
                        null_soh_list_response_textview.setText(response_soh);
                    } else {
                        dissmissProgressDialog();
                        soh_listview.setVisibility(View.INVISIBLE);
                        refresh_button_soh.setVisibility(View.VISIBLE);
                        null_soh_list_response_textview.setVisibility(View.VISIBLE);
                        null_soh_list_response_textview.setText("The request timed out. ");
                    }
                }

            }

        } catch (InterruptedException e)

        {

        } catch (ExecutionException e)

        {

        } catch (TimeoutException e)

        {
            // Timeout exceptions, raised here or passed in as the failure, produce the same
            // timed-out state as the "Socket time out" reply text.
            dissmissProgressDialog();
            soh_listview.setVisibility(View.INVISIBLE);
            refresh_button_soh.setVisibility(View.VISIBLE);
            null_soh_list_response_textview.setVisibility(View.VISIBLE);
            null_soh_list_response_textview.setText("The request timed out. ");
        } catch (SocketTimeoutException e)

        {
            dissmissProgressDialog();
            soh_listview.setVisibility(View.INVISIBLE);
            refresh_button_soh.setVisibility(View.VISIBLE);
            null_soh_list_response_textview.setVisibility(View.VISIBLE);
            null_soh_list_response_textview.setText("The request timed out. ");
        } catch (Exception e)

        {

        } finally

        {
            ((MainActivity) mActivity).setAdapter();
            // Finally also runs after the early returns above. setAdapter on MainActivity and this
            // dismissal therefore happen after every reply, and dismissing twice is harmless
            // because dissmissProgressDialog checks isShowing.
            dissmissProgressDialog();

        }
        });

    }

    /**
     * Dispatches on the one-letter code. "b" opens a closable beneficiary popup, and "s" reuses
     * that layout to show the ticker text, doing nothing when the ticker is blank. "d" opens a
     * non-cancelable disclaimer closed by its button or icon. Any other code does nothing, and
     * exceptions thrown while building a popup are ignored.
     */
    private void popup_beneficiary(final String popup_type) {
        try {
            if (popup_type.equalsIgnoreCase("b")) {
                final Dialog beneficiary_popup = new Dialog(mActivity);
                beneficiary_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                beneficiary_popup.setContentView(R.layout.popup_beneficiary);
                Button button = (Button) beneficiary_popup.findViewById(R.id.button_close_popup);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        beneficiary_popup.dismiss();
                    }
                });
                beneficiary_popup.show();
            } else if (popup_type.equalsIgnoreCase("s")) {
                // The trimmed ticker text must be non-empty, otherwise no popup is created at all.
                if (!soh_ticker_textview.getText().toString().trim().equalsIgnoreCase("")) {
                    final Dialog beneficiary_popup = new Dialog(mActivity);
                    beneficiary_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    beneficiary_popup.setContentView(R.layout.popup_beneficiary);
                    TextView disclamer_text = (TextView) beneficiary_popup.findViewById(R.id.disclamor_text);
                    disclamer_text.setText(soh_ticker_textview.getText().toString().trim());

                    Button button = (Button) beneficiary_popup.findViewById(R.id.button_close_popup);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            beneficiary_popup.dismiss();
                        }
                    });
                    beneficiary_popup.show();
                }

            } else if (popup_type.equalsIgnoreCase("d")) {
                final Dialog beneficiary_popup = new Dialog(mActivity);
                beneficiary_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                beneficiary_popup.setContentView(R.layout.soh_disclamier);
                // Back and outside touches are disabled, so the two listeners below are the only
                // way to close the disclaimer.
                beneficiary_popup.setCancelable(false);
                beneficiary_popup.setCanceledOnTouchOutside(false);
                beneficiary_popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Button button = (Button) beneficiary_popup.findViewById(R.id.button_close_popup);
                ImageView close_dialog = (ImageView) beneficiary_popup.findViewById(R.id.close_dialog);
                close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        beneficiary_popup.dismiss();
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        beneficiary_popup.dismiss();
                    }
                });
                beneficiary_popup.show();
            }

        } catch (Exception e) {

        }

    }


    /**
     * Must run before any other method uses these fields. findViewById returns null for an id
     * missing from the layout, and the first use of that field would then throw.
     */
    private void inItResourceReferences(View fragmentSohLayout) {
        fotter_text = (FontTextView) fragmentSohLayout.findViewById(R.id.fotter_text);
        sohRooLinearSwipeLayout = (LinearLayout) fragmentSohLayout.findViewById(R.id.sohRooLinearSwipeLayout);
        total_value_of_holdings_textview = (TextView) fragmentSohLayout.findViewById(R.id.tv_cumulative_sum_ss);
        statement_of_holding_date_textview = (TextView) fragmentSohLayout.findViewById(R.id.tv_date_ss);
        soh_listview = (ListView) fragmentSohLayout.findViewById(R.id.list_ss);
        beneficiary_balance_button = (Button) fragmentSohLayout.findViewById(R.id.textview_beneficiary_free_balance);
        disclamor_button = (Button) fragmentSohLayout.findViewById(R.id.imageview_disclaimer);
        refresh_button = (Button) fragmentSohLayout.findViewById(R.id.imageview_refresh);
        null_soh_list_response_textview = (TextView) fragmentSohLayout.findViewById(R.id.null_soh_list_response_textview);
        refresh_button_soh = (Button) fragmentSohLayout.findViewById(R.id.refresh_button_soh);
        soh_ticker_textview = (TextView) fragmentSohLayout.findViewById(R.id.scrollable_textview);
        tv_scroolable = (ImageView) fragmentSohLayout.findViewById(R.id.tv_scroolable);
        sohRooLinearLayout = (LinearLayout) fragmentSohLayout.findViewById(R.id.sohRooLinearLayout);
        priceLinear = (LinearLayout) fragmentSohLayout.findViewById(R.id.priceLinear);
        subrootSohLlayout = (LinearLayout) fragmentSohLayout.findViewById(R.id.subrootSohLlayout);
        subrootSohlayout = (RelativeLayout) fragmentSohLayout.findViewById(R.id.subrootSohlayout);
        isin_static_text = (LinearLayout) fragmentSohLayout.findViewById(R.id.isin_static_text);
        value_text = (TextView) fragmentSohLayout.findViewById(R.id.value_text);
        facevalue_text = (TextView) fragmentSohLayout.findViewById(R.id.facevalue_text);
        noShare_text = (TextView) fragmentSohLayout.findViewById(R.id.noShare_text);
        price_text = (TextView) fragmentSohLayout.findViewById(R.id.price_text);
        isin_Txndate = (TextView) fragmentSohLayout.findViewById(R.id.isin_Txndate);
        isin_desc = (TextView) fragmentSohLayout.findViewById(R.id.isin_desc);
        isin_mainName = (TextView) fragmentSohLayout.findViewById(R.id.isin_mainName);
        holding_linear = (LinearLayout) fragmentSohLayout.findViewById(R.id.holding_linear);
        list_Linear = (LinearLayout) fragmentSohLayout.findViewById(R.id.list_Linear);

        // Tapping the ticker image opens the price-date popup, which shows whatever dates the last
        // processed holdings reply stored.
        tv_scroolable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogforExpiry();
            }
        });

    }


    /**
     * ProgressDialog.show already displays the dialog. The next steps replace its default content
     * with a custom layout and stretch a transparent window across the screen, so the layout alone
     * is visible.
     */
    private void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(mActivity, "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mProgressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mProgressDialog.show();
    }

    /**
     * Null-safe and a no-op when already dismissed, so the many overlapping dismiss calls in the
     * reply handlers never throw here.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds the price-date popup from secdate, comodities_date and nave_date. A date the server
     * reported as "empty" was turned into "" earlier, so its line reads "as on : " followed by
     * nothing.
     */
    private void showDialogforExpiry() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.soh_ticker_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The casts require these ids to be FontTextView instances, a subclass of TextView, in the
        // popup layout.
        TextView valuebasedheading = (FontTextView) dialog.findViewById(R.id.tv_valuebased_heading);
        TextView valuebaseddesc = (FontTextView) dialog.findViewById(R.id.tv_valuebased_desc);
        TextView pricebasedheading = (FontTextView) dialog.findViewById(R.id.tv_price_heading);
        TextView pricebaseddesc = (FontTextView) dialog.findViewById(R.id.tv_price_desc);
        TextView navbasedheading = (FontTextView) dialog.findViewById(R.id.tv_nav_heading);
        TextView navbaseddesc = (FontTextView) dialog.findViewById(R.id.tv_nav_desc);
        valuebasedheading.setText("Value is based on the price (i.e.equity shares)");
        valuebaseddesc.setText("as on : " + secdate);
        pricebasedheading.setText("Price (i.e.E-series Commodities)");
        pricebaseddesc.setText("as on : " + comodities_date);
        navbasedheading.setText("NAV (i.e.Mutual Fund)");
        navbaseddesc.setText("as on: " + nave_date);
        Button button = (Button) dialog.findViewById(R.id.button_close_popup);
        ImageView close_dialog = (ImageView) dialog.findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Visits every map in soh_outer_list, so the last map decides the header and the three price
     * dates. Each key must be present, because a null value would throw on equalsIgnoreCase. The
     * sentinel "empty" becomes "".
     */
    private void successFaliureSOHResponse() {
        String  business_date_str, soh_total_value_str;
        for (HashMap<String, String> map : NSDLApplication.soh_outer_list) {
            business_date_str = map.get("businessDate");
            soh_total_value_str = map.get("totalValueOfHoldings");
            secdate = map.get("secDate");
            comodities_date = map.get("commodityDate");
            nave_date = map.get("navDate");
            // "empty", in any case, is the sentinel for a missing value. For example, "EMPTY" also
            // blanks the date.
            if (business_date_str.equalsIgnoreCase("empty")) {
                business_date_str = "";
            }
            if (soh_total_value_str.equalsIgnoreCase("empty")) {
                soh_total_value_str = "";
            }

            if (secdate.equalsIgnoreCase("empty")) {
                secdate = "";
            }
            if (comodities_date.equalsIgnoreCase("empty")) {
                comodities_date = "";
            }
            if (nave_date.equalsIgnoreCase("empty")) {
                nave_date = "";
            }
            statement_of_holding_date_textview.setText(business_date_str);
            // A blank total leaves the previous text in place. Otherwise it is parsed and rounded
            // to two decimals, so "1234.5" becomes "1234.50" before rupeeFormat. A non-numeric
            // total throws NumberFormatException out of this method.
            if (!soh_total_value_str.equalsIgnoreCase("")) {
                String formattedNumber = String.format("%.2f", Double.parseDouble(soh_total_value_str));
                String finalNumber = Utils.rupeeFormat(formattedNumber);
                total_value_of_holdings_textview.setText(finalNumber);
            }


        }
    }

    /**
     * Shows the action bar again on every resume, because other screens can hide it.
     */
    @Override
    public void onResume() {
        ((MainActivity) getActivity()).getSupportActionBar().show();
        super.onResume();
    }

    /**
     * The first lambda sends the ISIN request with the last loginList credentials. The second one
     * handles the reply: sentinel texts, then the parsed code. "S" opens the detail screen, "F"
     * shows the error from isinlist, and anything else is reported as a timeout. Any exception,
     * including a failed parse, ends with only the dialog dismissed.
     */
    private void sendISINRequest(String isin_str, String company_name_str, String no_of_shares_str, String change_value_str, String latest_value_str, int position) {
        Util.inBackground(mActivity, () -> {
            for (HashMap<String, String> map : NSDLApplication.loginList) {
                mClientId = map.get("clientId");
                mUserId = map.get("userId");
                mDpID = map.get("dpId");
            }
            return webServicesParams.ISINWebserviceCall(mUserId, mClientId, mDpID,isin_str);
        }, (reply, failure) -> {
        try {
            String response_soh = reply;
            // A null reply or failure makes this call throw. The catch below then swallows it, and
            // finally dismisses the dialog.
            if (response_soh.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            } else if(response_soh.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            }

            String responseCode = "";
            // Unlike sohList, a JSONException is not caught here, so a malformed reply skips
            // straight to the outer catch and shows no message.
            responseCode = new ParseJsonResponse().parseIsinJsonResponse(response_soh);
            if (responseCode.equalsIgnoreCase("S")||responseCode.equalsIgnoreCase("F")) {
                if (responseCode.equalsIgnoreCase("S")) {
                    dissmissProgressDialog();
                    // position indexes soh_inner_list as it stands when the reply arrives, which
                    // is assumed to match the row that was tapped.
                    HashMap<String, String> map = NSDLApplication.soh_inner_list.get(position);

                    Bundle data = new Bundle();
                    data.putString("COMPANY_NAME", company_name_str);
                    data.putString("INFC_NAME", isin_str);
                    data.putString("QUANTITY", no_of_shares_str);
                    data.putString("PRICE", change_value_str);
                    data.putString("RUPEE", latest_value_str);
                    // String.valueOf turns a missing isinLastTrDate into the text "null", not a
                    // null argument.
                    data.putString("LAST_DAY", String.valueOf(map.get("isinLastTrDate")));
                    ISIN_Details_Fragment isin_details_fragment = new ISIN_Details_Fragment();
                    isin_details_fragment.setArguments(data);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Replacing main_content and adding to the back stack lets Back return here.
                    // That return recreates this view and reloads the holdings.
                    transaction.replace(R.id.main_content, isin_details_fragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    String err_description = "";
                    for (HashMap<String, String> map : NSDLApplication.isinlist) {
                        String err_code = map.get("errorCode");
                        err_description = map.get("errorDescription");

                    }
                    // The last isinlist entry's description decides the outcome. Session errors
                    // end in the kill-session dialog and return immediately, while finally still
                    // dismisses the progress dialog.
                    if (err_description.equalsIgnoreCase("Invalid Session Parameters") || (err_description.equalsIgnoreCase("Invalid session,kindly login to proceed."))) {
                        viewUtils.killSessionDialog("", err_description);
                        return;
                    } else if (err_description.equalsIgnoreCase("Your session has been expired. Please  re-login.")) {
                        ((MainActivity) getActivity()).errorshowdialog("", err_description + " ");
                    } else {
                        viewUtils.showdialog("", err_description);
                    }
                    dissmissProgressDialog();
                }

            }else{
                dissmissProgressDialog();

                viewUtils.showdialog("", "The request timed out.");
            }

        } catch (Exception e) {
        } finally {
            dissmissProgressDialog();
        }
        });
    }

    /**
     * Switches the dark default to light colours for backgrounds, texts and the holdings panel.
     * setPadding takes raw pixels, so each 10 is 10 px and not density-scaled.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {


        sohRooLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        subrootSohLlayout.setBackgroundColor(getResources().getColor(R.color.white));
        subrootSohlayout.setBackgroundColor(getResources().getColor(R.color.white));
        soh_ticker_textview.setBackgroundColor(getResources().getColor(R.color.white));
        soh_ticker_textview.setTextColor(getResources().getColor(R.color.black));
        value_text.setTextColor(getResources().getColor(R.color.black));
        isin_static_text.setPadding(10, 10, 10, 10);
        facevalue_text.setTextColor(getResources().getColor(R.color.black));
        // noShare_text and isin_desc use the theme's yellow text colour, while the other labels
        // change to black.
        noShare_text.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        price_text.setTextColor(getResources().getColor(R.color.black));
        isin_mainName.setTextColor(getResources().getColor(R.color.black));
        isin_mainName.setPadding(10, 0, 0, 0);
        isin_desc.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        null_soh_list_response_textview.setTextColor(getResources().getColor(R.color.black));
        isin_desc.setPadding(10, 0, 0, 0);
        isin_Txndate.setTextColor(getResources().getColor(R.color.black));
        isin_Txndate.setPadding(10, 0, 0, 0);
        // The rounded light drawable replaces the panel background, and the padding is set again
        // afterwards so the new background does not change the panel's spacing.
        holding_linear.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.lightmode_rounded_corner));
        holding_linear.setPadding(10,10,10,10);

        fotter_text.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
        soh_listview.setPadding(10, 10, 10, 10);
    }
}
