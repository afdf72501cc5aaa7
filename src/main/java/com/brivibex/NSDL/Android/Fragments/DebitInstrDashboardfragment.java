/*
 * Fragment that lets the user pick up to ten ISIN holdings for a debit delivery instruction and
 * then moves on to a confirmation screen. onCreate copies the argument bundle into a
 * SohDeliveryForm and combines it with the market-type and clearing-member entries chosen by the
 * positions held in NSDLApplication. onCreateView inflates the view once, converts the execution
 * date for the API, and builds the list from the SOH holdings cached in ApplicationVariable. The
 * adapter calls selectedISIN and unselectedISIN to keep userCheckedList current, and that list is
 * also set on the form. Reset, filter and the empty-data dialog call the SOH API again, and a
 * successful reply replaces this screen with DeliveryDashFragment.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.DebitInstrDashBoardAdapter;
import com.brivibex.NSDL.Android.Adapters.SearchIsInAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonSelectionModel;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;
import com.brivibex.NSDL.Android.POJOClass.ClearningMemberPojo;
import com.brivibex.NSDL.Android.POJOClass.MarketTypePojo;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.interfaces.QuantityListener;
import com.brivibex.NSDL.Android.interfaces.userSelectedSohListener;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the selection, quantity, empty-message and network callback interfaces so that
 * DebitInstrDashBoardAdapter and Apicalls can report back to this fragment.
 */
public class DebitInstrDashboardfragment extends BaseFragment implements userSelectedSohListener, QuantityListener, SearchIsInAdapter.DisplayEmptyMessage, CommonInterface, ClearFields {
    /**
     * Replaced in onCreate by the fragment arguments, which onCreate reads without a null check,
     * so the fragment must be created with arguments.
     */
    private Bundle b = new Bundle();
    /**
     * Read from the "ISSUCCESS" argument and defaults to false when the key is absent.
     */
    private boolean isSuccess = false;
    LinearLayout llbtn_bottom,listLinear;
    /**
     * Display date in dd-MMM-yyyy form taken from "EXECUTE_DATE"; onCreateView splits it on '-' to
     * build the API date.
     */
    private String strExeceutionDate = "";
    private String strTradingDate = "";
    private String strClearingMem = "";
    private String strMarketType = "";
    private String strSattlementNo = "";
    private String strISINNumber = "";
    private String strISINQuantity = "";
    private WebServicesParams webServicesParams;
    TextView tv_executionDate;
    private boolean resetList = false;
    /**
     * Filtered holdings that back the adapter; setupISINList rebuilds it every time the view is
     * first inflated.
     */
    private List<SOHPojo.NormalHoldings> checkboxlist;
    private ScrollView nestedScrollView;
    private WebServicesParams eWebServices;
    SimpleDateFormat dateFormatter;
    private Bundle bundleReset;
    private Button resetBtn, submitbtn;
    private Bundle bundle;
    private TextView tvNoResultFound;
    private RecyclerView soh_listview;
    private CommonAPiInterface commonAPiInterface;
    private ViewUtils viewUtils;
    private ImageView cross;
    private ImageView search_delivery;
    private Activity mActivity;
    private String mUserId;
    private String mClientId;
    private String mDpID;
    /**
     * Holdings the user has ticked, capped at ten by selectedISIN; this same list instance is
     * handed to the form through setSohList, so edits made here reach the form.
     */
    private ArrayList<SOHPojo.NormalHoldings> userCheckedList = new ArrayList<>();
    /**
     * Set inside the submit loop and checked right after it, so it only reflects the latest submit
     * attempt.
     */
    private boolean areAllQuantityEntered;
    private String selectedIsinNoValue = "";
    private FragmentCallBacks callBack;
    private ImageView iv_filter_delivery;
    private DebitInstrDashBoardAdapter debitInstrDashBoardAdapter;
    /**
     * Carries the dates, member, market, settlement and selected holdings on to
     * DeliveryConfirmationfragment.
     */
    private SohDeliveryForm sohDeliveryStep1Form;

    private CommonSelectionModel commonSelectionModel;

    TextView tvTradeDate;

    DarkModeClass darkModeClass ;
    TextView header_text_delivry;
    RelativeLayout rl_delivry;

    /**
     * Read from the "pref_dark" preference; when true, lightmodeon applies black backgrounds.
     */
    boolean lightmodeA;
    SharedPreferences sp;

    /**
     * Cached so the layout is inflated and wired only once per fragment instance; later
     * onCreateView calls return the same view.
     */
    View rootView;
    /**
     * Execution date in month/day/year order, as built by getExecuionDate.
     */
    String selectedDate;

    /**
     * Builds the API date as month/day/year from string parts; Integer.parseInt throws
     * NumberFormatException when month or day is null or not numeric, for example when formatMonth
     * failed. The display date stays the original dd-MMM-yyyy string.
     */
    private void getExecuionDate(String day, String month, String year) {

        String dateSelectFromCalender = CommonData.getPaddedNumber(Integer.parseInt(month)) + "/" + CommonData.getPaddedNumber(Integer.parseInt(day)) + "/" + year;

        selectedDate = dateSelectFromCalender;
        sohDeliveryStep1Form.setExecutioDateForApi(dateSelectFromCalender);
        sohDeliveryStep1Form.setExecutioDateToShow(strExeceutionDate);
    }

    /**
     * Binds the views and wires the buttons; it must run before lightmodeon, which styles fields
     * assigned here.
     */
    private void inItResourceReferences(View view){
        rl_delivry = view.findViewById(R.id.rl_delivry);
        llbtn_bottom = view.findViewById(R.id.llbtn_bottom);
        header_text_delivry = view.findViewById(R.id.header_text_delivry);
        soh_listview = view.findViewById(R.id.list_ss);
        listLinear = view.findViewById(R.id.listLinear);
        tv_executionDate = view.findViewById(R.id.et_execution_date);
        tvTradeDate = view.findViewById(R.id.et_trade_date);
        nestedScrollView = view.findViewById(R.id.parentScroll);
        cross = view.findViewById(R.id.clear_search);
        search_delivery = view.findViewById(R.id.search_delivery);
        tvNoResultFound = view.findViewById(R.id.noResultFound);
        iv_filter_delivery = view.findViewById(R.id.Id_filter_icon);

        soh_listview.setHasFixedSize(true);
        soh_listview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // One " *" span is appended to all four mandatory-field labels.
        SpannableString span= new SpannableString(" *");
        ((TextView)view.findViewById(R.id.execution_dt_label)).append(span);
        ((TextView)view.findViewById(R.id.clearing_member_label)).append(span);
        ((TextView)view.findViewById(R.id.market_type_label)).append(span);
        ((TextView)view.findViewById(R.id.settlement_no_label)).append(span);

        // The filter icon does not filter in place; it calls the SOH API again.
        iv_filter_delivery.setOnClickListener(view1 -> sohList());

        submitbtn = view.findViewById(R.id.btn_submit);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                // An empty selection shows a dialog and stops without leaving this screen.
                if (userCheckedList != null && userCheckedList.size() > 0) {
                    for (SOHPojo.NormalHoldings normalHoldings : userCheckedList) {
                        // A holding passes only if Util.checkValidFloat accepts its quantity and
                        // that quantity parses to at least 1; for example "0.5" fails and "2"
                        // passes. The loop breaks at the first failure, so only one dialog is
                        // shown.
                        if (Util.checkValidFloat(normalHoldings.getQuantity()) && Float.parseFloat(Util.getFloat(normalHoldings.getQuantity())) >= 1) {
                            areAllQuantityEntered = true;
                        } else {
                            areAllQuantityEntered = false;
                            viewUtils.showdialog("", "Please enter valid quantity for all the selected ISIN");
                            break;
                        }
                    }
                    // Reached only when every selected holding passed, because a failure breaks
                    // with the flag false.
                    if(areAllQuantityEntered){
                        // The form already holds the selected holdings through setSohList, so the
                        // next screen reads them from "STEP_ONE_FORM".
                        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
                        bundle.putString("isinno", strISINNumber);
                        bundle.putString("quantity", strISINQuantity);
                        bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
                        Fragment fragment = new DeliveryConfirmationfragment();
                        fragment.setArguments(bundle);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }
                } else {
                    viewUtils.showdialog("", "Please select atleast 1 ISIN to proceed.");
                    return;
                }
            }
        });
        resetBtn = view.findViewById(R.id.btn_reset);
        // Reset works like the filter icon: it fetches SOH again, and a successful reply replaces
        // this fragment.
        resetBtn.setOnClickListener(v -> sohList());
    }

    /**
     * Shows the loader and starts the SOH request; commonResponse handles the SOH reply and hides
     * the loader.
     */
    public void sohList() {

        showLoader(false);
        commonAPiInterface.SohApi();

    }
    //removing the items with empty isin balance and the items with an isin value not greater than zero

    public static List<SOHPojo.NormalHoldings> insertItemsIntoList(ArrayList<SOHPojo.NormalHoldings> userCheckedList) {
        // Returns a new list, so the cached holdings list is not changed.
        List<SOHPojo.NormalHoldings> newList = new ArrayList<>();
        for(SOHPojo.NormalHoldings normalHoldings : userCheckedList){
            String isinBalance = normalHoldings.getIsinBalance();

            String isinValue = normalHoldings.getIsinValue();

            // An empty value counts as "0", so the item is dropped instead of making parseFloat
            // fail; any other non-numeric value still throws NumberFormatException.
            if (TextUtils.isEmpty(isinValue)){
                isinValue = "0";
            }else{
                isinValue = normalHoldings.getIsinValue();
            }

            // Keeps an item only when its balance is neither "empty" (any case) nor "" and its
            // value is above zero; a balance of "100" with value "0" is dropped. A null balance
            // throws NullPointerException.
            if(!isinBalance.equalsIgnoreCase("empty") && !isinBalance.equalsIgnoreCase("") && Float.parseFloat(isinValue)>0) {
                newList.add(normalHoldings);
            }
        }
        return newList;
    }
    /**
     * Shared with formatMonth: onCreateView reads this field instead of the return value, and it
     * keeps its earlier value, null at first, when parsing fails.
     */
    String returnvalue =null;
    /**
     * Converts a short month name to two digits in the default locale, for example "Mar" to "03";
     * any parse error is swallowed.
     */
    public String formatMonth(String monthname) {
        try {
            DateFormat originalFormat = new SimpleDateFormat("MMM");
            DateFormat targetFormat = new SimpleDateFormat("MM");
            return returnvalue = targetFormat.format(originalFormat.parse(monthname));

        } catch (Exception e) {
        }
        return returnvalue;
    }


    /**
     * Creates the helpers bound to the host activity; the cast of context to MainActivity throws
     * ClassCastException under any other host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        eWebServices = new WebServicesParams(mActivity);
        callBack = (MainActivity) context;
        // Passes this fragment twice, as CommonInterface for responses and as ClearFields for
        // ClearEditText.
        commonAPiInterface = new Apicalls(getActivity(), this, this);

        // Toggles the soft keyboard when the fragment attaches; onCreate then calls
        // Util.hideKeyBoard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Requires non-empty market-type and clearing-member lists in ApplicationVariable, with the
     * NSDLApplication positions inside them; otherwise the lookups below throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps an existing form if one is already set and otherwise starts a new one.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }

        b = getArguments();
        Util.hideKeyBoard(getActivity());
        strExeceutionDate = b.getString("EXECUTE_DATE");
        strTradingDate = b.getString("TRADE_DATE");
        strClearingMem = b.getString("CLEARNING_MEM");
        strMarketType = b.getString("MARKET_TYPE");
        strSattlementNo = b.getString("SETTLE_NO");
        strISINNumber = b.getString("ISIN_NUMBER");
        strISINQuantity = b.getString("ISIN_QUANTITY");
        commonSelectionModel = (CommonSelectionModel) b.getSerializable("COMMON_SELECTION_FORM");
        sohDeliveryStep1Form.setExecutioDateToShow(strExeceutionDate);
        sohDeliveryStep1Form.setTradeDateToShow(strTradingDate);
        // Market type name and description come from the globally stored position, not from the
        // "MARKET_TYPE" argument.
        sohDeliveryStep1Form.setMarketTypeName(ApplicationVariable.getInstance().getMarketTypePojo().getMarketTypeList().get(NSDLApplication.getMtPosition()).getMarketType());
        sohDeliveryStep1Form.setMarketTypeDescription(ApplicationVariable.getInstance().getMarketTypePojo().getMarketTypeList().get(NSDLApplication.getMtPosition()).getMarketTypeDesc());
        sohDeliveryStep1Form.setMtposition(NSDLApplication.getMtPosition());
        // The clearing member id comes from the stored position, while the name comes from the
        // "CLEARNING_MEM" argument.
        sohDeliveryStep1Form.setClearingMemberId(ApplicationVariable.getInstance().getClearningMemberPojo().getClearingMemberList().get(NSDLApplication.getCmPosition()).getClearingMemberId());
        sohDeliveryStep1Form.setClearingMemberName(strClearingMem);
        sohDeliveryStep1Form.setCmposition(NSDLApplication.getCmPosition());
        sohDeliveryStep1Form.setSettlementNumber(strSattlementNo);
        sohDeliveryStep1Form.setSettlementposiion(NSDLApplication.getSmPosition());

        sohDeliveryStep1Form.setIsinNo(strISINNumber);
        sohDeliveryStep1Form.setIsinQuantity(strISINQuantity);
        sohDeliveryStep1Form.setBlockIndicator(b.getString("BLOCK_INDICATOR"));
        sohDeliveryStep1Form.setClientUcc(b.getString("CLIENT_UCC"));
        sohDeliveryStep1Form.setTradingid(b.getString("TRADING_MEMBER_ID"));
        sohDeliveryStep1Form.setExchangeid(b.getString("EXCHANGE_ID"));
        sohDeliveryStep1Form.setSegmentid(b.getString("SEGMENT_ID"));
        sohDeliveryStep1Form.setCustodial(b.getBoolean("CUST_DIAL_FLAG"));
        sohDeliveryStep1Form.setCpcode(b.getString("CP_CODE"));

        // Defaults to false when the caller leaves out "ISSUCCESS".
        isSuccess = b.getBoolean("ISSUCCESS", false);

    }

    /**
     * The dark-mode preference is read on every call but applied only when the view is first
     * inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", false);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_delivery_intstr_dashboard, container, false);
            inItResourceReferences(rootView);


            if (lightmodeA) {

                try {
                    lightmodeon();
                } catch (NoSuchFieldException e) {
                    Log.e("DebitInstrDashbaordFragment", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    Log.e("DebitInstrDashbaordFragment", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
                }

            }

            // The loader shown here is hidden by setupISINList or setupList, whichever finishes
            // the list setup.
            showLoader(false);
            // When no execution date was passed, the label shows today's date in dd-MMM-yyyy.
            dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
            Date today = new Date();
            tv_executionDate.setText(strExeceutionDate != null ? strExeceutionDate : dateFormatter.format(today));
            if (sohDeliveryStep1Form == null) {
                sohDeliveryStep1Form = new SohDeliveryForm();
                sohDeliveryStep1Form.setExecutioDateToShow(dateFormatter.format(today));
            }

            Calendar calendar = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            // year, month + 1, day
            // just as normal date
            if (strExeceutionDate != null) {
                // Splits a dd-MMM-yyyy value into day, month name and year; a value with fewer
                // than three '-' parts throws ArrayIndexOutOfBoundsException.
                String date = strExeceutionDate;
                String[] split = date.split("-");
                String day = split[0];

                String month = split[1];
                String year = split[2];
                // The return value is ignored; getExecuionDate gets the converted month through
                // the returnvalue field.
                formatMonth(month);
                getExecuionDate(day, returnvalue, year);
            }

            if (bundle != null && bundle.getSerializable("STEP_ONE_FORM") != null) {
                sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");
            }

            // Runs after the form and dates are set because the adapter receives the form.
            setupISINList();
        }
        return rootView;
    }
    /**
     * Applies black backgrounds and DarkModeClass styles to the bound views; onCreateView catches
     * the reflection exceptions it declares.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        rl_delivry.setBackgroundColor( getResources().getColor(R.color.black));
        nestedScrollView.setBackgroundColor( getResources().getColor(R.color.black));

        darkModeClass.Linearlayout(llbtn_bottom);
        darkModeClass.Textview(header_text_delivry,submitbtn);

        darkModeClass.ButtonSubmitBackgroundDrawable(submitbtn);
        darkModeClass.ButtonRejectBackgroundDrawable(resetBtn);

    }


    /**
     * Uses the SOH holdings already cached in ApplicationVariable rather than fetching them; a
     * null list only hides the loader and leaves no adapter.
     */
    private void setupISINList() {
        checkboxlist = new ArrayList<>();

        if (ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList() != null) {

            checkboxlist.addAll(insertItemsIntoList(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList()));

            setupList(checkboxlist);
        } else {
            hideLoader();
        }
    }

    /**
     * Called with the field itself, so the parameter and this.checkboxlist are one list. The copy
     * loop only runs when the list is empty, which makes it a no-op, and the adapter is then built
     * on the empty list.
     */
    private void setupList(List<SOHPojo.NormalHoldings> checkboxlist) {
        soh_listview.setNestedScrollingEnabled(false);
        soh_listview.setVisibility(View.VISIBLE);
        tvNoResultFound.setVisibility(View.GONE);
        if (this.checkboxlist != null && this.checkboxlist.size() == 0) {
            for (SOHPojo.NormalHoldings noholding : checkboxlist) {
                this.checkboxlist.add(noholding);
            }
            debitInstrDashBoardAdapter = new DebitInstrDashBoardAdapter(getActivity(), this.checkboxlist, strISINNumber, sohDeliveryStep1Form, this,this);
            soh_listview.setAdapter(debitInstrDashBoardAdapter);
        } else {

            // Both branches pass strISINNumber, the form and this fragment as listeners into the
            // adapter.
            debitInstrDashBoardAdapter = new DebitInstrDashBoardAdapter(getActivity(), this.checkboxlist, strISINNumber, sohDeliveryStep1Form, this, this);
            soh_listview.setAdapter(debitInstrDashBoardAdapter);

            // The scroll is posted 100 ms later so that tv_executionDate.getTop() is read after
            // the layout pass.
            nestedScrollView.postDelayed(() -> {
                // scroll here
                nestedScrollView.smoothScrollTo(0, tv_executionDate.getTop());
            }, 100L);
        }

        // With no holdings left after filtering, the dialog's close button triggers a reload.
        if (this.checkboxlist.size() == 0) {
            showdialog("Data Not Available");
        }
        hideLoader();

    }
    /**
     * Non-cancelable dialog that can only be closed with its button, which also calls the SOH API
     * again.
     */
    private void showdialog(String msg)
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button button1 = (Button)dialog.findViewById(R.id.button_close_popup);
        TextView disclamertext = (TextView)dialog.findViewById(R.id.disclamor_text);
        disclamertext.setText(msg);
        button1.setOnClickListener(view -> {
            sohList();
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Hides the loader only on success; a failure leaves it to ShowErrorMessage or dismissLoader.
     */
    @Override
    public void ClearEditText(boolean success, Constants.Apicalls enums) {
        if (success)
            hideLoader();
    }

    /**
     * Shows only the error text and ignores the parent and message arguments; it does not hide the
     * loader.
     */
    @Override
    public void ShowErrorMessage(String error, Constants.Apicalls parent, String message) {
        viewUtils.showdialog("", error);
    }

    /**
     * Only SOH replies are handled; empty results and other call types are ignored.
     */
    @Override
    public void commonResponse(String result, Constants.Apicalls parent) {
        if (!TextUtils.isEmpty(result)) {
            switch (parent) {
                case SOH:
                    hideLoader();
                    Gson gson = new Gson();
                    SOHPojo sohPojo = gson.fromJson(result, SOHPojo.class);
                    // With status "S" the new holdings are cached and the screen is replaced. Any
                    // other status only hides the loader, and a null status throws
                    // NullPointerException.
                    if (sohPojo.getStatus().equalsIgnoreCase("S")) {
                        ApplicationVariable.getInstance().setSohPojo(sohPojo);
                        // Local bundle that shadows the field of the same name.
                        Bundle bundle = new Bundle();
                        bundle.putString("tradedate", strTradingDate);
                        bundle.putString("clearingmember", strClearingMem);
                        bundle.putString("markettype", strMarketType);
                        bundle.putString("settlementno", strSattlementNo);
                        bundle.putString("isinno", strISINNumber);
                        bundle.putString("quantity", strISINQuantity);
                        bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
                        Fragment fragment = new DeliveryDashFragment();
                        fragment.setArguments(bundle);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }
                    break;
            }
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Returns true only when the holding was newly added, so the adapter can undo the tick
     * otherwise. With ten already selected, an eleventh is refused with a dialog, and a holding
     * already in the list (by equals) returns false.
     */
    @Override
    public boolean selectedISIN(SOHPojo.NormalHoldings normalHoldings) {
        // maximum 10 isin allowed for user to select
        if (userCheckedList.size() == 10 || userCheckedList.size() > 10) {
            viewUtils.showdialog("", "You can only select up to 10 ISIN's per transaction.");
            return false;
        } else {
            if (!userCheckedList.contains(normalHoldings)) {
                userCheckedList.add(normalHoldings);
                // Setting the list again keeps the form pointing at the same list after the
                // change.
                sohDeliveryStep1Form.setSohList(userCheckedList);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Removing a holding that is not in the list does nothing.
     */
    @Override
    public void unselectedISIN(SOHPojo.NormalHoldings normalHoldings) {
        if (userCheckedList.contains(normalHoldings)) {
            userCheckedList.remove(normalHoldings);
            sohDeliveryStep1Form.setSohList(userCheckedList);
        }
    }

    /**
     * Called when an adapter search matches nothing; it swaps the list for the no-result text.
     */
    @Override
    public void setEmptyMessage() {
        soh_listview.setVisibility(View.GONE);
        tvNoResultFound.setVisibility(View.VISIBLE);
    }

    /**
     * No action; submit reads each holding's getQuantity directly.
     */
    @Override
    public void setQuantity(int pos,String qty) {
    }
}
