/*
 * Shows the user's cached holdings as a selectable list for a debit instruction, next to execution
 * date, trade date, clearing member, market type and settlement number inputs, and passes the
 * filled form on to the confirmation screen. onCreate copies the filter values from the arguments,
 * and the positions stored in the application's shared lists, into a SohDeliveryForm. onCreateView
 * builds the view once and wires the listeners. After a short delay it may refetch holdings, then
 * either loads clearing members or builds the list from the shared cache. The adapter reports
 * ticks and quantities through selectedISIN, unselectedISIN and setQuantity, which keep
 * userCheckedList and checkboxlist in step with the form. The spinners form a chain: a clearing
 * member loads market types, and a market type plus a trade date loads settlement numbers, each
 * gated by a ViewUtils.isNetworkAvailable handler.
 */
package com.brivibex.NSDL.Android.deliveryinstructions;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.stikylib.ui.StickyScrollView;
import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.deliveryinstructions.adapter.DebitInstrDashBoardAdapter;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.interfaces.QuantityListener;
import com.brivibex.NSDL.Android.nsdl.interfaces.SearchIsInAdapter;
import com.brivibex.NSDL.Android.nsdl.interfaces.userSelectedSohListener;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.ApplicationVariable;
import com.brivibex.NSDL.Android.speedy.utils.CommonData;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * Acts as the selection and quantity listener for DebitInstrDashBoardAdapter and as the
 * empty-result hook for SearchIsInAdapter. Each of those adapters is built with this fragment
 * passed in, so their callbacks land in the methods at the end of the class.
 */
public class DebitInstrDashboardfragment extends Fragment implements userSelectedSohListener, QuantityListener, SearchIsInAdapter.DisplayEmptyMessage {


    private static final String LOG_TAG = DebitInstrDashboardfragment.class.getSimpleName();

    private Bundle bundle;
    /**
     * Read from the pref_dark preference in onCreateView, true when the key is absent; both
     * inflate branches use the same layout.
     */
    boolean lightmodeA;
    TextView tvTradeDate, tv_executionDate;
    private TextView null_soh_list_response_textview, statement_of_holding_date_textview, total_value_of_holdings_textview, soh_ticker_textview;
    private Activity mActivity;

    // Market type and clearing member spinners
    Spinner mtSpinner, cmSpinner;
    /**
     * Set to null whenever a different clearing member is chosen, before the market type lookup is
     * requested.
     */
    ArrayAdapter<String> mtAdapter;

    // Settlement No List
    Spinner snSpinner;

    /**
     * Set to null before each settlement number lookup in callSettlementNoApiDateSelected.
     */
    ArrayAdapter<String> snAdapter;
    /**
     * Together with gMtSpinnerPos, remembered by the market type listener so the trade date button
     * can rebuild the trade picker with a listener able to start the lookup. gMtSpinnerPos is a
     * spinner position: 0 is the hint row, and the list index is the position minus one.
     */
    String gCmId;
    int gMtSpinnerPos;
    /**
     * Both service helpers are created from the attached activity in onAttach. eWebServices serves
     * the holdings, clearing member, market type and settlement calls; webServicesParams serves
     * sohList.
     */
    private WebServicesParams eWebServices;
    private DatePickerDialog toDatePickerDialog;
    private DatePickerDialog tradeDatePickerDialog;
    /**
     * Pattern dd-MMM-yyyy. It is assigned in onCreateView after the pickers are built, which is
     * early enough because the picker listeners only read it once a date is chosen.
     */
    SimpleDateFormat dateFormatter;
    private DebitInstrDashBoardAdapter debitInstrDashBoardAdapter;
    private RecyclerView soh_listview;
    /**
     * Holdings the user has ticked, at most 10, handed to the form by reference through
     * setSohList.
     */
    private ArrayList<SohModel> userCheckedList = new ArrayList<>();
    private ImageView cross, search_delivery, iv_filter_delivery, searchIcon;
    private Button submitbtn, resetBtn, disclamor_button, debitInstDashRefresh, refresh_button, refresh_button_soh, beneficiary_balance_button;
    View rootView;
    private ProgressDialog mProgressDialog;
    private WebServicesParams webServicesParams;
    SharedPreferences sp;
    private String mDpID, mClientId, mUserId, mCurrentLogin, mLastLogin, mUserName;
    /**
     * The list bound to the current adapter. setupISINList replaces it with a new list, while
     * setupSearchList and the refresh button clear it in place.
     */
    private List<SohModel> checkboxlist;
    private boolean isHide = false;
    /**
     * Lets the second text watcher show the search and clear icons once per run of non-empty text.
     */
    private boolean notFirstTime = false;
    private ViewUtils viewUtils;
    private AutoCompleteTextView isinSearchView;
    LinearLayout listLinear;
    private EditText edit_text_search_isin;
    private TextView tvNoResultFound;
    private Button btnDebit;
    private StickyScrollView nestedScrollView;
    /**
     * Snapshot of the cached holdings that feeds the autocomplete; its positions are used to
     * resolve a picked suggestion.
     */
    ArrayList<SohModel> tempList = new ArrayList<>();
    private ArrayList<SohModel> userSearchList = new ArrayList<>();

    /**
     * selectedDate and selectedTradeDate hold MM/dd/yyyy strings for the service calls.
     * selectedTradeDate is null until a trade date is picked, and is reset whenever the trade
     * picker is rebuilt.
     */
    String selectedDate;
    String selectedTradeDate;
    private String selectedIsinNoValue = "";
    /**
     * Set while the search box holds text, so emptying the box rebuilds the full list exactly
     * once.
     */
    private boolean resetList = false;
    private boolean areAllQuantityEntered;
    ImageView dateBtn, tradeDateBtn, settlementNoSpinnerIv;
    private Bundle bundleReset;
    /**
     * Filter values read from the arguments in onCreate; sohList sends most of them back when
     * returning to the filter screen.
     */
    private String strExeceutionDate = "", strTradingDate = "", strClearingMem = "", strMarketType = "", strSattlementNo = "", strISINNumber = "";
    private String strISINQuantity = "", ticker_str;
    private Bundle argsBundle = new Bundle();
    private SohDeliveryForm sohDeliveryStep1Form;
    private boolean isSuccess = false;
    /**
     * Returns clones of the holdings whose balance is neither "empty" nor the empty string and
     * whose value is above zero; a blank value counts as "0". For example, an item with balance
     * "100" and value "" is left out because 0 is not greater than 0. Items whose clone throws
     * CloneNotSupportedException are skipped without notice.
     */
    public static List<SohModel> cloneList(List<SohModel> list) {
        List<SohModel> clone = new ArrayList<SohModel>(list.size());
        for (SohModel item : list) {
            try {
                String strAvlBal = item.getISINBalance();
                String strPrice = TextUtils.isEmpty(item.getISINValue()) ? "0" : item.getISINValue();

                if (!strAvlBal.equalsIgnoreCase("empty") && ! strAvlBal.equalsIgnoreCase("") && Float.parseFloat(strPrice) > 0)
                    clone.add((SohModel) item.clone());
            } catch (CloneNotSupportedException e) {
            }
        }
        return clone;
    }

    /**
     * Applies the same balance and value filter as cloneList but keeps the original objects. Later
     * setQuantity calls on the result therefore also change the models held in the shared
     * ApplicationVariable cache.
     */
    public static List<SohModel> insertItemsIntoList(List<SohModel> list) {
        List<SohModel> insertObjList = new ArrayList<SohModel>(list.size());
        for (SohModel item : list) {
                String strAvlBal = item.getISINBalance();
                String strPrice = TextUtils.isEmpty(item.getISINValue()) ? "0" : item.getISINValue();

                if (!strAvlBal.equalsIgnoreCase("empty") && !strAvlBal.equalsIgnoreCase("") && Float.parseFloat(strPrice) > 0)
                    insertObjList.add(item);
        }
        return insertObjList;
    }

    /**
     * Keeps the context as mActivity only when it is an Activity, otherwise null, and builds
     * ViewUtils and both service helpers against it. setNewActionBar casts the host to
     * MainActivity, so this fragment has to be attached to one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
        viewUtils = new ViewUtils(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        eWebServices = new WebServicesParams(mActivity);
        setHasOptionsMenu(true);
        setNewActionBar();
    }

    /**
     * Needs non-null arguments, since the bundle is read without a check; a missing string key
     * simply comes back as null. Market type and clearing member entries are looked up in the
     * shared lists by their stored positions, so each list needs an entry at that position.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only when absent, so a form kept by this instance survives a repeated onCreate.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
        argsBundle = getArguments();

        strExeceutionDate = argsBundle.getString("EXECUTE_DATE");
        strTradingDate = argsBundle.getString("TRADE_DATE");
        strClearingMem = argsBundle.getString("CLEARNING_MEM");
        strMarketType = argsBundle.getString("MARKET_TYPE");
        strSattlementNo = argsBundle.getString("SETTLE_NO");
        strISINNumber = argsBundle.getString("ISIN_NUMBER");
        strISINQuantity = argsBundle.getString("ISIN_QUANTITY");

        sohDeliveryStep1Form.setExecutioDateToShow(strExeceutionDate);
        sohDeliveryStep1Form.setTradeDateToShow(strTradingDate);
        // Uses the stored position directly as the list index, whereas the spinner listeners
        // subtract one for their hint row.
        sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(NSDLApplication.getMtPosition()).getMarketType());
        sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(NSDLApplication.getMtPosition()).getMarketTypeDesc());
        sohDeliveryStep1Form.setMtposition(NSDLApplication.getMtPosition());
        sohDeliveryStep1Form.setClearingMemberId(NSDLApplication.clearing_member_list.get(NSDLApplication.getCmPosition()).getClearingMemberId());
        // The clearing member name comes from the arguments, while its id comes from the shared
        // list.
        sohDeliveryStep1Form.setClearingMemberName(strClearingMem);
        sohDeliveryStep1Form.setCmposition(NSDLApplication.getCmPosition());
        sohDeliveryStep1Form.setSettlementNumber(strSattlementNo);
        sohDeliveryStep1Form.setSettlementposiion(NSDLApplication.getSmPosition());
        sohDeliveryStep1Form.setIsinNo(strISINNumber);
        sohDeliveryStep1Form.setIsinQuantity(strISINQuantity);

        isSuccess = argsBundle.getBoolean("ISSUCCESS", false);


    }

    /**
     * Builds the view only when rootView is null. A later call, such as on returning through the
     * back stack, returns the same view, so references, pickers, listeners and the initial load
     * run once per instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", true);

        if (rootView == null) {
            boolean isRefresh = false;
            if(!lightmodeA) {
                rootView = inflater.inflate(R.layout.fragment_delivery_intstr_dashboard, container, false);
            }else{
                rootView = inflater.inflate(R.layout.fragment_delivery_intstr_dashboard, container, false);
            }

            // References are bound first because the picker setup and the listeners use those
            // views. The trade picker starts with position 0 and no clearing member, so a date
            // picked from it never triggers a settlement lookup.
            inItResourceReferences(rootView);
            setDateTimeField();
            setTradeDateTimeField(0,null);

            // Closed by the dismissal calls on the load paths below: list setup, the clearing
            // member fetch, the holdings fetch or the no-network branch.
            showProgressDialog();
            dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
            // Falls back to today's date in the dd-MMM-yyyy pattern when no execution date came in
            // the arguments.
            tv_executionDate.setText(strExeceutionDate != null ? strExeceutionDate : dateFormatter.format(new Date()));
            if (sohDeliveryStep1Form == null) {
                sohDeliveryStep1Form = new SohDeliveryForm();
                sohDeliveryStep1Form.setExecutioDateToShow(dateFormatter.format(new Date()));
            }

            Calendar date = Calendar.getInstance();

            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(date.get(Calendar.YEAR),
                    date.get(Calendar.MONTH) + 1,
                    date.get(Calendar.DAY_OF_MONTH));

            // The argument is expected as day, short month name and year separated by hyphens, for
            // example 07-Mar followed by the year. The return value of formatMonth is not used;
            // the month 03 reaches getExecuionDate through the returnvalue field. getExecuionDate
            // then builds the API date from 3, 7 and the year. The month name is parsed with the
            // device's default locale.
            if (strExeceutionDate != null) {
                String[] str = strExeceutionDate.split("-");
                String strDate = str[0];
                String strMonth = str[1];
                String strYear = str[2];
                formatMonth(strMonth);
                getExecuionDate(strDate, returnvalue, strYear);
            }


            // Restores a saved step-one form when the bundle field carries one.
            if (bundle != null && bundle.getSerializable("STEP_ONE_FORM") != null) {
                sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");
            }
                // This local bundle shadows the field and reads the reset flag from the arguments.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    isRefresh = bundle.getBoolean(getResources().getString(R.string.soh_reset_flag));
                }
                // Without a connection the dialog is dismissed and the internet error is shown
                // instead of the delayed load.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    final boolean finalIsRefresh = isRefresh;
                    // The load runs 1100 ms later on this thread's looper. With the reset flag
                    // set, the holdings are refetched first. Clearing members are then fetched
                    // only when that shared list exists but is empty; in every other case,
                    // including a null list, the list is built straight from the cache.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalIsRefresh) {
                                callToFetchSohList();
                            }
                            if ((NSDLApplication.clearing_member_list != null && (NSDLApplication.clearing_member_list.size() == 0))) {
                                callGetCMList(true);
                            } else {
                                setupISINList();
                            }
                        }
                    }, 1100);
                } else {
                    dissmissProgressDialog();
                    viewUtils.internertErrorMsgDialog();
                }
        }

        return rootView;
    }

    /**
     * Last month number produced by formatMonth. onCreateView passes it to getExecuionDate, and
     * formatMonth returns it unchanged when a parse fails.
     */
    String returnvalue = null;

    /**
     * Converts a short month name into a two-digit month, e.g. Mar to 03, storing it in
     * returnvalue as well as returning it. If parsing fails, the earlier returnvalue is returned,
     * which is null before the first success.
     */
    public String formatMonth(String input) {
        String output = null;

        try {
        /* Date/time pattern of input date */
            DateFormat df = new SimpleDateFormat("MMM");

        /* Date/time pattern of desired output date */
            DateFormat outputformat = new SimpleDateFormat("MM");
            Date date = null;

        /* Conversion logic */

            date = df.parse(input);
            output = outputformat.format(date);
            returnvalue = output;
        } catch (Exception e) {
            return returnvalue;
        }
        /* Return date in specified format. */

        return output;
    }

    /**
     * Shows the action bar again each time the fragment resumes, as onAttach does on attach.
     */
    @Override
    public void onResume() {
        super.onResume();
        setNewActionBar();
    }

    /**
     * Binds checkboxlist to a new adapter and shows the list; when setupISINList calls it, list
     * and checkboxlist are the same object. An empty checkboxlist takes the first branch, which
     * copies list in with strISINQuantity as each item's quantity. Otherwise the existing list is
     * bound and the scroll view moves to the execution date row. An empty result then raises the
     * Data Not Available popup.
     */
    private void setupList(List<SohModel> list) {
        // Nested scrolling is turned off so the RecyclerView scrolls with the outer scroll view.
        soh_listview.setNestedScrollingEnabled(false);
        soh_listview.setVisibility(View.VISIBLE);
        tvNoResultFound.setVisibility(View.GONE);

        if(checkboxlist!=null && checkboxlist.size() == 0){
            for(SohModel soh : list){
                soh.setQuantity(strISINQuantity);
                checkboxlist.add(soh);
            }
            debitInstrDashBoardAdapter = new DebitInstrDashBoardAdapter(getActivity(), checkboxlist, sohDeliveryStep1Form, this, this);
            soh_listview.setAdapter(debitInstrDashBoardAdapter);
        } else {

            debitInstrDashBoardAdapter = new DebitInstrDashBoardAdapter(getActivity(), checkboxlist, sohDeliveryStep1Form, this, this);
            soh_listview.setAdapter(debitInstrDashBoardAdapter);

        // Posted 100 ms later so the scroll runs on a later message than the adapter change, using
        // the execution date view's top as the target offset.
        nestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.smoothScrollTo(0, tv_executionDate.getTop());
            }
        },100);
        }

        if(checkboxlist.size()==0){
            // The popup's OK button calls sohList, which refetches holdings and returns to the
            // filter screen on success.
            showdialog("Data Not Available");
        }

        // Closes the dialog shown by onCreateView or the refresh button, one second later.
        dissmissProgressDialog();
    }

    /**
     * Shows the message in the beneficiary popup layout. Back and outside touches do not cancel
     * it, so only OK closes it, and OK first calls sohList.
     */
    private void showdialog(String message) {
        final Dialog inputDialog = new Dialog(getActivity());
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputDialog.setContentView(R.layout.popup_beneficiary);
        inputDialog.setCancelable(false);
        inputDialog.setCanceledOnTouchOutside(false);

        inputDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button ok = (Button) inputDialog.findViewById(R.id.button_close_popup);
        TextView text = (TextView) inputDialog.findViewById(R.id.disclamor_text);
        text.setText(message);
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                sohList();
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    /**
     * Casts the host to MainActivity; any other host activity makes this throw ClassCastException.
     */
    private void setNewActionBar() {
        ((MainActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Rebuilds the visible list from the shared holdings with the same filter as
     * insertItemsIntoList. When no holdings are cached nothing is shown and the progress dialog is
     * dismissed.
     */
    private void setupISINList() {
        // A new list each time, so the previous adapter keeps its old list while the new adapter
        // gets this one.
        checkboxlist = new ArrayList<>();

        if(ApplicationVariable.getInstance().getSohModelArrayList() != null){
            // The filtered items are the cache's own objects, not copies.
            checkboxlist.addAll(insertItemsIntoList(ApplicationVariable.getInstance().getSohModelArrayList()));
            setupList(checkboxlist);
        } else {
            dissmissProgressDialog();
        }
    }

    /**
     * Shows only the cached holdings whose ISIN number equals the given value, without the balance
     * and value filter that setupISINList applies. checkboxlist is cleared in place before the
     * empty check, so a blank value returns with the current adapter's list already emptied.
     * checkboxlist has to be non-null, which holds once setupISINList has run.
     */
    private void setupSearchList(String selectedIsinNoValue) {
        checkboxlist.clear();
        List<SohModel> searchItem = new ArrayList<>();
        if(TextUtils.isEmpty(selectedIsinNoValue)){
            return;
        }
        if(ApplicationVariable.getInstance().getSohModelArrayList() != null){
            for(SohModel s : ApplicationVariable.getInstance().getSohModelArrayList()){
                if(s.getISINNumber().equals(selectedIsinNoValue)){
                    checkboxlist.add(s);
                }
            }
            soh_listview.setVisibility(View.VISIBLE);
            tvNoResultFound.setVisibility(View.GONE);
            debitInstrDashBoardAdapter = new DebitInstrDashBoardAdapter(getActivity(), checkboxlist, sohDeliveryStep1Form, this, this);
            soh_listview.setAdapter(debitInstrDashBoardAdapter);

            // Same delayed scroll to the execution date row as in setupList.
            nestedScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.smoothScrollTo(0, tv_executionDate.getTop());
                }
            },100);
        }
    }

    /**
     * Calls getCmList once ViewUtils.isNetworkAvailable, given a 2000 argument, reports message 1;
     * every other message code shows the internet error instead.
     */
    private void callGetCMList(boolean intializeSpinner) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                        break;
                    case 1:
                        getCmList();
                        break;
                }
            }
        };
        viewUtils.isNetworkAvailable(handler, 2000);
    }


    /**
     * Takes the userId, clientId and dpId values from the last map in the shared login list, since
     * the loop overwrites them on each entry; an empty list leaves them as empty strings. Valid
     * JSON with parsed status "S" builds the holdings list, another status shows the server
     * message, and invalid JSON only dismisses. The finally block dismisses the dialog on every
     * path, including after the list is built.
     */
    private void getCmList() {
        try {
            String strUserId = "";
            String strClientId = "";
            String strDpId = "";
            Iterator<HashMap> iterator = NSDLApplication.loginList.iterator();
            while (iterator.hasNext()) {
                HashMap map = iterator.next();
                strClientId = (String) map.get("clientId");
                strUserId = (String) map.get("userId");
                strDpId = (String) map.get("dpId");
            }

            String clearingMemberResponse = eWebServices.getCmSelectionListService(strUserId, strClientId, strDpId);

            if (Utils.isJSONValid(clearingMemberResponse)) {
                ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                ServiceResultStatus resultStatus = parseJsonResponse.clearingMemberResponse(clearingMemberResponse);

                if (resultStatus.getStatus().equals("S")) {
                    setupISINList();
                } else
                    viewUtils.showdialog("", resultStatus.getMessage());
            }else
                dissmissProgressDialog();

        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        } catch (TimeoutException e) {
            // Timeouts show a dialog. Interrupted, execution, package and JSON exceptions end with
            // only the dismissal in the finally block.
            viewUtils.showdialog("", "Timeout Exception");
        } catch (SocketTimeoutException e) {
            viewUtils.showdialog("", "Socket Timeout Exception");
        } catch (JSONException e) {
        } finally {
            dissmissProgressDialog();
        }

    }

    /**
     * Builds the execution date picker starting at today. On a pick, the text field is updated
     * first and the date is then checked as a day/month/year string. Only a date that passes is
     * stored in selectedDate and the form as MM/dd/yyyy, so after a rejected date the field shows
     * it while the form keeps its earlier values.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();

        toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                    // monthOfYear is zero-based as the picker gives it, so Calendar.set takes it
                    // unchanged while the strings below add one: March arrives as 2 and is written
                    // as month 3.
                    newDate.set(year, monthOfYear, dayOfMonth);
                tv_executionDate.setText(dateFormatter.format(newDate.getTime()));

                    // This "d/M/yyyy" string is used only for the past-date check; the API date in
                    // selectedDate is built from the picked date once it passes that check.
                    String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    boolean isSelectedDateIsCurrentDate = checkSelectedDateIsCurrentOrFutureDate(date);
                    if (isSelectedDateIsCurrentDate) {
                        selectedDate = CommonData.getPaddedNumber(monthOfYear + 1) + "/" + CommonData.getPaddedNumber(dayOfMonth) + "/" + year;
                        sohDeliveryStep1Form.setExecutioDateForApi(selectedDate);
                        sohDeliveryStep1Form.setExecutioDateToShow(tv_executionDate.getText().toString());
                    }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Setting the minimum one second before now keeps today selectable while earlier days are
        // disabled.
        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    /**
     * Rebuilds the trade date picker for a market type position and clearing member id. Both are
     * captured as final copies, so the listener uses the values from build time. Each call resets
     * selectedTradeDate to null. The initial call passes 0 and null, so that picker's listener
     * never requests settlement numbers.
     */
    private void setTradeDateTimeField(int mtSpinnerPosition, String cmId) {
        selectedTradeDate = null;
        final int gMtSpinnerPos = mtSpinnerPosition;
        final String gCmId = cmId;
        Calendar newCalendar = Calendar.getInstance();
        tradeDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                // Returns early unless the picker's view is on screen.
                if (!view.isShown()) {
                    return;
                }

                // A new trade date invalidates the settlement list and clears the form's market
                // type name and settlement number. With the name cleared,
                // callSettlementNoApiDateSelected always takes its lookup branch.
                snSpinner.setAdapter(null);
                if(!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())){
                    sohDeliveryStep1Form.setMarketTypeName(null);
                }
                if(!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())){
                    sohDeliveryStep1Form.setSettlementNumber(null);
                }

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tvTradeDate.setText(dateFormatter.format(newDate.getTime()));
                // The day is padded here directly, so dayOfMonth 5 becomes "05"; the month goes
                // through CommonData.getPaddedNumber after adding one.
                String date = String.valueOf(dayOfMonth);
                String dayStr = date.length() == 1 ? "0" + date : date;
                String monthStr = CommonData.getPaddedNumber(monthOfYear + 1);
                // Stored as MM/dd/yyyy, the same shape as selectedDate.
                selectedTradeDate = monthStr + "/" + dayStr + "/" + year;

                sohDeliveryStep1Form.setTradeDateToShow(tvTradeDate.getText().toString());

                // The lookup needs a real market type position, since 0 is the spinner's hint row.
                if (!TextUtils.isEmpty(selectedTradeDate) && gMtSpinnerPos > 0) {
                    callSettlementNoApiDateSelected(gMtSpinnerPos, gCmId);
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        tradeDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Requests settlement numbers for the market type at spinner position gMtSpinnerPos, which is
     * list index gMtSpinnerPos minus one: position 2 reads market_type_list entry 1. When the form
     * has no market type name, or a different one, the form is updated and the lookup runs. When
     * the name already matches, ignoring case, nothing is requested. Both callers clear the name
     * first, so calls from them always run the lookup.
     */
    private void callSettlementNoApiDateSelected(int gMtSpinnerPos, String gCmId) {
        if (TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
            snAdapter = null;
            sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(gMtSpinnerPos - 1).getMarketType());
            sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(gMtSpinnerPos - 1).getMarketTypeDesc());
            sohDeliveryStep1Form.setMtposition(gMtSpinnerPos);
            // Call the service to get the settlement no list
            callSettlementNoListService(NSDLApplication.market_type_list.get(gMtSpinnerPos - 1).getMarketType(), gCmId, selectedTradeDate);
        } else {
            if (sohDeliveryStep1Form.getMarketTypeName().equalsIgnoreCase(NSDLApplication.market_type_list.get(gMtSpinnerPos - 1).getMarketType())) {
                return;
            } else {
                snAdapter = null;
                sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(gMtSpinnerPos - 1).getMarketType());
                sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(gMtSpinnerPos - 1).getMarketTypeDesc());
                sohDeliveryStep1Form.setMtposition(gMtSpinnerPos);
                // Call the service to get the settlement no list
                callSettlementNoListService(NSDLApplication.market_type_list.get(gMtSpinnerPos - 1).getMarketType(), gCmId, selectedTradeDate);
            }
        }
    }

    /**
     * Accepts the date when Utils.getDateDiffInDays returns zero or less. A positive difference is
     * rejected with a popup that cannot be cancelled, and its OK button reopens the execution date
     * picker so the user picks again.
     */
    private boolean checkSelectedDateIsCurrentOrFutureDate(String selectedDate) {
        boolean isDateCorrect = true;
        int diff = Utils.getDateDiffInDays(selectedDate);
        if (diff > 0) {
            isDateCorrect = false;
            final Dialog inputDialog = new Dialog(getActivity());
            inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            inputDialog.setContentView(R.layout.popup_beneficiary);
            inputDialog.setCancelable(false);
            Button ok = (Button) inputDialog.findViewById(R.id.button_close_popup);
            TextView text = (TextView) inputDialog.findViewById(R.id.disclamor_text);
            text.setText("Please select execution date as current date or future date");
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    inputDialog.dismiss();
                    toDatePickerDialog.show();
                }
            });
            inputDialog.show();
        }
        return isDateCorrect;
    }

    /**
     * Builds the API execution date from numeric day and month strings and a year: "07", "03" and
     * the year give getPaddedNumber(3), getPaddedNumber(7) and the year joined by slashes. It
     * stores that together with the display string from the arguments. Both number strings must
     * parse as integers.
     */
    private void getExecuionDate(String date, String month, String year) {
        String formattMonth = CommonData.getPaddedNumber(Integer.parseInt(month));
        String formatteddate = CommonData.getPaddedNumber(Integer.parseInt(date));

        selectedDate = formattMonth + "/" + formatteddate + "/" + year;
        sohDeliveryStep1Form.setExecutioDateForApi(selectedDate);
        sohDeliveryStep1Form.setExecutioDateToShow(strExeceutionDate);

    }

    private void getTradeExecutionDate(int dayofMonth, int monthOfYear, String year) {
        String month = CommonData.getPaddedNumber(monthOfYear);
        String day = CommonData.getPaddedNumber(dayofMonth);

        selectedTradeDate = month + "/" + day + "/" + year;
    }

    private List<SohModel> getSOHLIST(){
        checkboxlist = new ArrayList<>();
        if (checkboxlist !=null && checkboxlist.size() == 0) {
            for (HashMap<String, String> sohInnerHashMap : NSDLApplication.soh_inner_list) {
                SohModel sm = new SohModel();
                sm.setISINNumber(sohInnerHashMap.get("isinNumber"));
                sm.setISINName(sohInnerHashMap.get("isinName"));
                sm.setLastTransactionDate(sohInnerHashMap.get("isinLastTrDate"));
                sm.setISINPrice(Utils.rupeeFormat(sohInnerHashMap.get("isinPrice")));
                sm.setISINBalance(Utils.rupeeFormat(sohInnerHashMap.get("isinBalance")));
                sm.setISINValue(Utils.rupeeFormat(sohInnerHashMap.get("isinValue")));
                sm.setChecked(false);
                checkboxlist.add(sm);
            }
        }
        return checkboxlist;
    }

    /**
     * Binds the views, marks the four required labels, sets up the ISIN autocomplete from the
     * cache, and registers the click, text, spinner and refresh listeners. mtSpinner is bound
     * after the clearing member listener that uses it is registered, which works because spinner
     * selection callbacks run later, not during this method.
     */
    private void inItResourceReferences(View view) {
        soh_listview = (RecyclerView) view.findViewById(R.id.list_ss);
        listLinear = (LinearLayout) view.findViewById(R.id.listLinear);
        dateBtn = (ImageView) view.findViewById(R.id.date_btn);
        tradeDateBtn = (ImageView) view.findViewById(R.id.trade_date_btn);
        settlementNoSpinnerIv = (ImageView) view.findViewById(R.id.debit_settlement_sp_iv);
        tv_executionDate = (TextView) view.findViewById(R.id.et_execution_date);
        tvTradeDate = (TextView) view.findViewById(R.id.et_trade_date);
        cmSpinner = (Spinner) view.findViewById(R.id.clearing_member_sp);
        snSpinner = (Spinner) view.findViewById(R.id.debit_settlement_sp);
        nestedScrollView = (StickyScrollView) view.findViewById(R.id.parentScroll);
        debitInstDashRefresh = (Button) view.findViewById(R.id.iv_debit_inst_dash_refresh);
        cross = (ImageView) view.findViewById(R.id.clear_search);
        search_delivery = (ImageView) view.findViewById(R.id.search_delivery);
        tvNoResultFound = (TextView) view.findViewById(R.id.noResultFound);
        iv_filter_delivery = (ImageView) view.findViewById(R.id.Id_filter_icon);

        // A fixed size tells the RecyclerView that changes to its items do not change its own
        // size.
        soh_listview.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        soh_listview.setLayoutManager(mLayoutManager);

        // ISIN search view
        isinSearchView = (AutoCompleteTextView) view.findViewById(R.id.autocomplete_isin);

        // Mandatory field marker appended to the labels
        SpannableString ss = new SpannableString(" *");

        TextView execution_dt_label = (TextView) view.findViewById(R.id.execution_dt_label);
        execution_dt_label.append(ss);

        TextView clearing_member_label = (TextView) view.findViewById(R.id.clearing_member_label);
        clearing_member_label.append(ss);

        TextView marketTypeLabel = (TextView) view.findViewById(R.id.market_type_label);
        marketTypeLabel.append(ss);

        TextView settlementNoLabel = (TextView) view.findViewById(R.id.settlement_no_label);
        settlementNoLabel.append(ss);

        // The autocomplete is attached only when the cache has holdings; tempList receives the
        // same objects in cache order.
        if (ApplicationVariable.getInstance().getSohModelArrayList() != null && ApplicationVariable.getInstance().getSohModelArrayList().size() > 0) {
            for (SohModel soh : ApplicationVariable.getInstance().getSohModelArrayList()) {
                tempList.add(soh);
            }
            SearchIsInAdapter mySearchIsinAdapter = new SearchIsInAdapter(getActivity(), R.layout.activity_main, R.id.isin_name, tempList, viewUtils, this, false);
            isinSearchView.setAdapter(mySearchIsinAdapter);
        }

        isinSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The suggestion position is used as an index into tempList, and the list is
                // narrowed to holdings with that ISIN number.
                selectedIsinNoValue = tempList.get(position).getISINNumber();
                setupSearchList(selectedIsinNoValue);
                Utils.hideKeyBoard(getActivity());
            }

        });

        // Watches for the box going from non-empty to empty, e.g. typing two letters and deleting
        // both. resetList is set on the first letter; at length 0 the full list is rebuilt once
        // and the keyboard is hidden.
        isinSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    resetList = true;
                }
                if (resetList && s.length() == 0) {
                    setupISINList();
                    Utils.hideKeyBoard(getActivity());
                    resetList = false;
                }
            }
        });

        // On the first non-empty text after an empty box, the search and clear icons are shown.
        // notFirstTime drops back to false when the box is emptied, so the next typing shows them
        // again.
        isinSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && !notFirstTime) {
                    notFirstTime = true;
                    search_delivery.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);

                } else if (TextUtils.isEmpty(s) || s.length() == 0) {
                    notFirstTime = false;
                }
            }


        });

        // Setting empty text fires both watchers, which rebuild the full list through the
        // resetList path when text was present.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isinSearchView.clearListSelection();
                isinSearchView.setText("");
                search_delivery.setVisibility(View.VISIBLE);
                cross.setVisibility(View.GONE);
            }
        });

        // The filter icon, the reset button and the Data Not Available popup all call sohList.
        iv_filter_delivery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sohList();
            }
        });
        submitbtn = (Button) view.findViewById(R.id.btn_submit);
        // Needs at least one ticked holding. Each ticked quantity must pass Utils.checkValidFloat
        // and be at least 1 after Utils.getFloat; the first failure shows a dialog and stops the
        // loop, e.g. quantities "5" and "0" stop at the second. When all pass, the form, whose
        // list is userCheckedList, goes to DeliveryConfirmationfragment with the original ISIN
        // number and quantity.
        submitbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, this is the listener itself, so the back stack
                // entry is named after that listener's class.
                String backStateName = this.getClass().getName();
                final Bundle bundle = new Bundle();
                if (userCheckedList != null && userCheckedList.size() > 0) {
                    for(SohModel s : userCheckedList) {
                        if(Utils.checkValidFloat(s.getQuantity()) == false ||
                                (Float.parseFloat(Utils.getFloat(s.getQuantity()))) < 1 ){

                            viewUtils.showdialog("", "Please enter valid quantity for all the selected ISIN");
                            areAllQuantityEntered = false;
                            break;
                        }else{
                            areAllQuantityEntered = true;
                        }
                    }

                    if(areAllQuantityEntered) {
                        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
                        bundle.putString("isinno", strISINNumber);
                        bundle.putString("quantity", strISINQuantity);
                        DeliveryConfirmationfragment deliveryConfirmationfragment = new DeliveryConfirmationfragment();
                        deliveryConfirmationfragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction trans = fragmentManager.beginTransaction();
                        // The confirmation screen replaces main_content and goes on the back
                        // stack, so pressing back returns to this fragment, whose view is reused.
                        trans.replace(R.id.main_content, deliveryConfirmationfragment);
                        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        trans.addToBackStack(backStateName);
                        trans.commit();
                    }
                } else {
                    viewUtils.showdialog("", "Please select atleast 1 ISIN to proceed.");
                }

            }
        });

        resetBtn = (Button) view.findViewById(R.id.btn_reset);
        resetBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                sohList();
            }
        });

        // Position 0 is the hint row; positions from 1 map to clearing_member_list index position
        // minus one. A member whose name differs from the form's, ignoring case, updates the form
        // and requests its market types; the same name returns early. Position 0 resets both
        // dependent spinners and clears the form's market type and settlement number.
        cmSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    // The settlement items are cleared before the name comparison, so reselecting
                    // the same member still empties the settlement list.
                    ArrayAdapter a = (ArrayAdapter) snSpinner.getAdapter();
                    if (a != null) {
                        a.clear();
                        a.notifyDataSetChanged();
                    }

                    if (sohDeliveryStep1Form.getClearingMemberName() == null) {
                        mtAdapter = null;
                        sohDeliveryStep1Form.setClearingMemberName(NSDLApplication.clearing_member_list.get(position - 1).getClearingMemberName());
                        sohDeliveryStep1Form.setClearingMemberId(NSDLApplication.clearing_member_list.get(position - 1).getClearingMemberId());
                        sohDeliveryStep1Form.setCmposition(position);

                        // call service to get the market type list
                        callMarketTypeService(NSDLApplication.clearing_member_list.get(position - 1).getClearingMemberId());
                    } else {
                        if (sohDeliveryStep1Form.getClearingMemberName().equalsIgnoreCase(NSDLApplication.clearing_member_list.get(position - 1).getClearingMemberName())) {
                            return;
                        } else {
                            mtAdapter = null;
                            sohDeliveryStep1Form.setClearingMemberName(NSDLApplication.clearing_member_list.get(position - 1).getClearingMemberName());
                            sohDeliveryStep1Form.setClearingMemberId(NSDLApplication.clearing_member_list.get(position - 1).getClearingMemberId());
                            sohDeliveryStep1Form.setCmposition(position);

                            // call service to get the market type list
                            callMarketTypeService(NSDLApplication.clearing_member_list.get(position - 1).getClearingMemberId());
                        }
                    }
                } else {

                    cmSpinner.setSelection(0);
                    mtSpinner.setAdapter(null);
                    snSpinner.setAdapter(null);
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())){
                        sohDeliveryStep1Form.setMarketTypeName(null);
                    }
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())){
                        sohDeliveryStep1Form.setSettlementNumber(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDatePickerDialog.show();
            }
        });

        // When a market type and clearing member are remembered, the picker is rebuilt with them,
        // which also clears selectedTradeDate, so a picked date can start the settlement lookup.
        // Otherwise the existing picker is shown as it is.
        tradeDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(gMtSpinnerPos > 0 && !TextUtils.isEmpty(gCmId)){
                    setTradeDateTimeField(gMtSpinnerPos,gCmId);
                }
                tradeDatePickerDialog.show();
            }
        });

        // call the service on MarketType spinner item click
        mtSpinner = (Spinner) view.findViewById(R.id.market_type_sp);
        // A market type counts only once a clearing member at position 1 or higher is chosen. The
        // choice is stored in the form and in gMtSpinnerPos and gCmId, and the settlement list is
        // reset. Without a trade date no lookup starts here; the trade picker starts it later.
        // With one, the name just stored is cleared again so callSettlementNoApiDateSelected takes
        // its lookup branch.
        mtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                if (i > 0) {
                    int cmPosition = cmSpinner.getSelectedItemPosition();

                    if(cmPosition < 1){
                        return;
                    }

                    String cmId = NSDLApplication.clearing_member_list.get(cmPosition - 1).getClearingMemberId();


                    sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(i - 1).getMarketType());

                    gMtSpinnerPos = i;
                    gCmId = cmId;
                    snSpinner.setAdapter(null);
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())){
                        sohDeliveryStep1Form.setSettlementNumber(null);
                    }

                    if(TextUtils.isEmpty(selectedTradeDate)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        },200);
                    }else {

                        if(!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())){
                            sohDeliveryStep1Form.setMarketTypeName(null);
                        }
                        callSettlementNoApiDateSelected(i,cmId);
                    }
                }else{
                    // Position 0 clears the settlement list and the form's market type and
                    // settlement number.
                    snSpinner.setAdapter(null);
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())){
                        sohDeliveryStep1Form.setMarketTypeName(null);
                    }
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())){
                        sohDeliveryStep1Form.setSettlementNumber(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
            }
        });

        // call the service on SettlementNo spinner item click
        snSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With more than one settlement entry, position 0 is the hint row and position i
                // reads entry i minus one: position 2 reads entry 1. With exactly one entry, the
                // position is used as the index and position 0 is accepted. The chosen number goes
                // into the form, and a popup shows its pay-in date with the market type
                // description, which must not be null.
                if (i > 0 || (NSDLApplication.debit_settlement_no_list.size() == 1)) {
                    int cmPosition = cmSpinner.getSelectedItemPosition();
                    String settleNum = "";
                    String payInDate = "";
                    if (NSDLApplication.debit_settlement_no_list.size() == 1) {
                        settleNum = NSDLApplication.debit_settlement_no_list.get(i).getSettlementNo();
                        payInDate = NSDLApplication.debit_settlement_no_list.get(i).getPayInDate();
                    } else {
                        settleNum = NSDLApplication.debit_settlement_no_list.get(i - 1).getSettlementNo();
                        payInDate = NSDLApplication.debit_settlement_no_list.get(i - 1).getPayInDate();
                    }
                    sohDeliveryStep1Form.setSettlementNumber(settleNum);

                    //Show the payInDate here to user based on settlement no. And
                    // MarketType selection made by the user

                    if(NSDLApplication.debit_settlement_no_list.size() == 1){

                        // In the single-entry case the popup is posted 2000 ms later.
                        final String finalSettleNo = settleNum;
                        final String finalPayInDate = payInDate;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewUtils.showdialog("", "Pay In Date for the selected \nMarket Type : " + sohDeliveryStep1Form.getMarketTypeDescription().trim() + ",\nSettlement No :" + finalSettleNo + "  is " + finalPayInDate);
                            }
                        },2000);
                    }else{
                        viewUtils.showdialog("", "Pay In Date for the selected \nMarket Type : " + sohDeliveryStep1Form.getMarketTypeDescription().trim() + ",\nSettlement No :" + settleNum + "  is " + payInDate);
                    }
                } else {
                    // Do nothing
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Shows the dialog, then runs a network check with a 200 argument. On message 1 it clears
        // the ticked and current lists, refetches holdings and rebuilds the list from the cache;
        // any other message shows the internet error.
        debitInstDashRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            default:
                                dissmissProgressDialog();
                                viewUtils.internertErrorMsgDialog();
                                break;
                            case 1:
                                if (userCheckedList != null) {
                                    userCheckedList.clear();
                                }
                                if (checkboxlist != null) {
                                    checkboxlist.clear();
                                }
                                callToFetchSohList();
                                setupISINList();
                                break;
                        }
                    }
                };
                viewUtils.isNetworkAvailable(handler, 200);
            }
        });

        // The market type and settlement spinners start disabled and unclickable.
        snSpinner.setEnabled(false);
        mtSpinner.setEnabled(false);

        snSpinner.setClickable(false);
        mtSpinner.setClickable(false);
    }

    /**
     * Refetches holdings with the ids from the last login map. The literal responses "Socket time
     * out" and "Service Temporarily Unavailable" hide the list and show their own messages. Any
     * other response is parsed against the form's ISIN number. "S" updates the header account
     * status and shows the list only when both shared holding lists are non-empty. "F" scans the
     * error entries, and any other result shows the raw response, or a timeout message when the
     * response is empty.
     */
    private void callToFetchSohList() {
        try {
            if (NSDLApplication.loginList != null && NSDLApplication.loginList.size() > 0) {
                for (HashMap map : NSDLApplication.loginList) {
                    mClientId = (String) map.get("clientId");
                    mUserId = (String) map.get("userId");
                    mDpID = (String) map.get("dpId");

                }
                String response = eWebServices.SOHWebserviceCall(mUserId, mClientId, mDpID);

               if (response.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    soh_listview.setVisibility(View.INVISIBLE);
                    viewUtils.showdialog("", "The request timed out.");
                }
                else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                   dissmissProgressDialog();
                   soh_listview.setVisibility(View.INVISIBLE);
                   viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
               }
               else {
                    String parseJsonResponse = "";
                    try {
                        // A JSONException leaves parseJsonResponse as "", which falls through to
                        // the raw response branch.
                        parseJsonResponse = new ParseJsonResponse().parseDeliveryInstructionJsonResponse(response, sohDeliveryStep1Form.getIsinNo());
                    } catch (JSONException jex) {
                        NSDLLogs.logE("sohOnDebit", jex.toString());
                    }

                    if (parseJsonResponse.equalsIgnoreCase("S")) {
                        MainActivity myMainActivity = (MainActivity) getActivity();
                        MainActivity.header_account_status_textview.setText(NSDLApplication.account_status);

                        if (NSDLApplication.soh_inner_list.size() > 0 && NSDLApplication.soh_outer_list.size() > 0) {
                            soh_listview.setVisibility(View.VISIBLE);
                            dissmissProgressDialog();
                        } else {
                            soh_listview.setVisibility(View.INVISIBLE);
                            viewUtils.showdialog("", "No Transaction Recorded.");
                        }
                    } else if (parseJsonResponse.equalsIgnoreCase("F")) {
                        dissmissProgressDialog();
                        String errorMsg = "";
                        // Each error entry whose description is a session error opens the
                        // session-ending dialog. After the loop, the last description read is also
                        // shown in a normal dialog.
                        for (HashMap<String, String> hashMap : NSDLApplication.soh_outer_list) {
                            String errorCode = hashMap.get("errorCode");
                            errorMsg = hashMap.get("errorDescription");
                            if (errorMsg.equalsIgnoreCase("Invalid Session Parameters") || errorMsg.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
                                viewUtils.killSessionDialog("", errorMsg);
                            } else {
                            }
                        }
                        viewUtils.showdialog("", errorMsg);
                    } else {
                        if (!response.equalsIgnoreCase("")) {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", response);
                        } else {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", "The request timed out.");
                        }
                    }
                }

            }
        } catch (InterruptedException | ExecutionException exception) {
        } catch (TimeoutException | SocketTimeoutException e) {
            // Timeouts show the timeout message; other exceptions are swallowed, and the finally
            // block dismisses on every path.
            dissmissProgressDialog();
            viewUtils.showdialog("", "The request timed out.");
        } catch (Exception e) {
        } finally {
            dissmissProgressDialog();
        }
    }


    private void loadDebitInstDashList() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                        break;
                    case 1:
                        if ((NSDLApplication.clearing_member_list != null && NSDLApplication.clearing_member_list.size() == 0)) {
                            callGetCMList(false);
                        } else {
                            setupISINList();
                        }
                        break;
                }
            }
        };
        viewUtils.isNetworkAvailable(handler, 2000);
    }


    /**
     * Shows the dialog and, once the network check reports message 1, calls getSettlementNoList.
     * Its argument order is clearing member, market type, date, which swaps this method's first
     * two parameters.
     */
    private void callSettlementNoListService(String marketType, String cmId, String selectedDate) {
        showProgressDialog();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                        break;
                    case 1:
                        getSettlementNoList(cmId, marketType, selectedDate);
                        break;
                }
            }
        };
        viewUtils.isNetworkAvailable(handler, 2000);
    }

    /**
     * Sends the ids from the last login map, with the market type, date and clearing member, to
     * the settlement service. Status "S" needs no further step here. Any other status shows the
     * server message, invalid JSON only dismisses, and the finally block dismisses on every path.
     */
    private void getSettlementNoList(String cmID, String marketType, String strDate) {

        try {
            ParseJsonResponse parseJsonResponse = null;
            ServiceResultStatus resultStatus = null;

            String strUserId = "";
            String strClientId = "";
            String strDpId = "";
            Iterator<HashMap> iterator = NSDLApplication.loginList.iterator();
            while (iterator.hasNext()) {
                HashMap map = iterator.next();
                strClientId = (String) map.get("clientId");
                strUserId = (String) map.get("userId");
                strDpId = (String) map.get("dpId");
            }

            String settlementNoResponse = eWebServices.getSettlementNoListService(strUserId, strClientId, strDpId, marketType, strDate, cmID);

            if (Utils.isJSONValid(settlementNoResponse)) {
                parseJsonResponse = new ParseJsonResponse();
                resultStatus = parseJsonResponse.settlementNoResponse(settlementNoResponse);
                if (resultStatus.getStatus().equals("S")) {

                } else {
                    viewUtils.showdialog("", resultStatus.getMessage());
                }

            } else {
                dissmissProgressDialog();
            }

        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        } catch (TimeoutException e) {
            dissmissProgressDialog();
            viewUtils.showdialog("", "Timeout Exception");
        } catch (SocketTimeoutException e) {
            viewUtils.showdialog("", "Socket Timeout Exception");
        } catch (JSONException e) {
        } finally {
            dissmissProgressDialog();
        }
    }

    /**
     * Opens a full-screen, transparent progress dialog with the custom layout over mActivity, so
     * the fragment must be attached. The dialog is kept in one field, so dissmissProgressDialog
     * can only close the one stored last.
     */
    private void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(mActivity, "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    /**
     * Same network-gated pattern as callSettlementNoListService, ending in getMarketTypeList for
     * the given clearing member id.
     */
    private void callMarketTypeService(String cmId) {
        showProgressDialog();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                        break;
                    case 1:
                        getMarketTypeList(cmId);
                        break;
                }
            }
        };
        viewUtils.isNetworkAvailable(handler, 2000);
    }

    /**
     * Requests the market types for cmId with the ids from the last login map. Status "S" needs
     * nothing more here; another status shows the server message, and invalid JSON shows a
     * connection message. Every listed exception ends with only the dismissal in the finally
     * block.
     */
    private void getMarketTypeList(String cmId) {

        try {

            ParseJsonResponse parseJsonResponse = null;
            ServiceResultStatus resultStatus = null;

            String strUserId = "";
            String strClientId = "";
            String strDpId = "";
            Iterator<HashMap> iterator = NSDLApplication.loginList.iterator();
            while (iterator.hasNext()) {
                HashMap map = iterator.next();
                strClientId = (String) map.get("clientId");
                strUserId = (String) map.get("userId");
                strDpId = (String) map.get("dpId");
            }

            String marketResponse = eWebServices.getMarketTypeListService(strUserId, strClientId, strDpId, cmId);

            if (Utils.isJSONValid(marketResponse)) {
                parseJsonResponse = new ParseJsonResponse();
                resultStatus = parseJsonResponse.marketTypeResponse(marketResponse);

                if (resultStatus.getStatus().equals("S")) {
                } else {
                    viewUtils.showdialog("", resultStatus.getMessage());
                }
            } else {
                viewUtils.showdialog("", "Unable to connect to server");
            }
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException | JSONException | TimeoutException | SocketTimeoutException e) {
        } finally {
            dissmissProgressDialog();
        }
    }

    /**
     * Closes the dialog 1000 ms later, checking isShowing so repeated requests do nothing extra.
     * The field is read when the runnable runs, so a dialog opened within that second, for example
     * by a follow-up lookup, is closed by the earlier request.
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

    /**
     * Adds a ticked holding unless 10 are already selected, which shows a limit dialog, or unless
     * it is already in the list by equals. Returns true only when the item was added, so the
     * eleventh tick returns false. The form receives the same list object each time.
     */
    @Override
    public boolean selectedISIN(SohModel sohModel) {
        boolean isAdded = false;
        if(userCheckedList.size()==10 || userCheckedList.size() > 10){
            viewUtils.showdialog("", "You can only select up to 10 ISIN's per transaction.");
            isAdded = false;
        } else if(!userCheckedList.contains(sohModel)) {
            userCheckedList.add(sohModel);
            sohDeliveryStep1Form.setSohList(userCheckedList);
            isAdded = true;
        }else{
            isAdded = false;
        }
        return isAdded;
    }

    /**
     * Removes the holding if present and hands the list back to the form; an unknown item changes
     * nothing.
     */
    @Override
    public void unselectedISIN(SohModel sohModel) {
        if (userCheckedList.contains(sohModel)) {
            userCheckedList.remove(sohModel);
            sohDeliveryStep1Form.setSohList(userCheckedList);

        }
    }

    /**
     * pos indexes checkboxlist, so it has to match the adapter position within that same list.
     */
    @Override
    public void setQuantity(int pos, String enteredText) {
        checkboxlist.get(pos).setQuantity(enteredText);
    }

    /**
     * Called from SearchIsInAdapter when a search matches nothing; it swaps the list for the
     * no-result text.
     */
    @Override
    public void setEmptyMessage() {
        soh_listview.setVisibility(View.GONE);
        tvNoResultFound.setVisibility(View.VISIBLE);
    }

    private void clearData(){
        checkboxlist = debitInstrDashBoardAdapter.clearAll(true);
        debitInstrDashBoardAdapter = new DebitInstrDashBoardAdapter(getActivity(), checkboxlist, sohDeliveryStep1Form, this, this);
        soh_listview.setAdapter(debitInstrDashBoardAdapter);
        MainActivity myMainActivity = (MainActivity) getActivity();
        myMainActivity.setAdapter();
    }

    /**
     * Called by the Data Not Available popup and by the filter and reset buttons. Refetches
     * holdings through webServicesParams with the ids from the last login map. On "S" the original
     * filter values go back through MainActivity.goBackToDeliveryFilter. On "F" only session
     * errors raise a dialog, and other results show the raw response or a timeout message. The
     * finally block always refreshes MainActivity's adapter and dismisses the dialog.
     */
    public void sohList() {
        try {
            if (NSDLApplication.loginList != null && NSDLApplication.loginList.size() > 0) {
                for (HashMap map : NSDLApplication.loginList) {
                    mClientId = (String) map.get("clientId");
                    mUserId = (String) map.get("userId");
                    mDpID = (String) map.get("dpId");
                }

                String response = webServicesParams.SOHWebserviceCall(mUserId, mClientId, mDpID);

                if (response.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                }
                else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                }
                else {
                    String parseJsonResponse = "";
                    try {
                        // A JSONException leaves parseJsonResponse as "", so an unparsable
                        // response is shown as raw text.
                        parseJsonResponse = new ParseJsonResponse().parseSOHJsonResponse(response);
                    } catch (JSONException jex) {
                    }

                    if (response.equalsIgnoreCase("Socket time out")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "The request timed out.");
                    }
                    MainActivity myMainActivity = (MainActivity) getActivity();
                    // The header account status is updated before the parse result is checked,
                    // whatever that result is.
                    MainActivity.header_account_status_textview.setText(NSDLApplication.account_status);

                    if (parseJsonResponse.equalsIgnoreCase("S")) {
                        Bundle bundle = new Bundle();
                        // These keys are lowercase names such as tradedate and isinno, not the
                        // uppercase keys this fragment reads in onCreate.
                        bundle.putString("tradedate", strTradingDate);
                        bundle.putString("clearingmember", strClearingMem);
                        bundle.putString("markettype", strMarketType);
                        bundle.putString("settlementno", strSattlementNo);
                        bundle.putString("isinno", strISINNumber);
                        bundle.putString("quantity", strISINQuantity);
                        ((MainActivity) getActivity()).getSupportActionBar().show();
                        ((MainActivity) getActivity()).goBackToDeliveryFilter(true, bundle);

                    } else if (parseJsonResponse.equalsIgnoreCase("F")) {
                        dissmissProgressDialog();
                        for (HashMap<String, String> hashMap : NSDLApplication.soh_outer_list) {
                            String errorCode = hashMap.get("errorCode");
                            String errorMsg = hashMap.get("errorDescription");
                            if (errorMsg.equalsIgnoreCase("Invalid Session Parameters") || errorMsg.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
                                viewUtils.killSessionDialog("", errorMsg);
                            } else {
                            }
                        }
                    } else {
                        if (!response.equalsIgnoreCase("")) {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", response);
                        } else {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", "The request timed out.");
                        }
                    }
                }

            }
        } catch (InterruptedException | ExecutionException exception) {
        } catch (TimeoutException | SocketTimeoutException e) {
            dissmissProgressDialog();
            viewUtils.showdialog("", "The request timed out.");
        } catch (Exception e) {
            // Other exceptions are only logged; the finally block still refreshes MainActivity's
            // adapter and dismisses the dialog.
            Log.e("exception", String.valueOf(e.getMessage()));
        } finally {
            ((MainActivity) mActivity).setAdapter();
            dissmissProgressDialog();
        }
    }

}
