/*
 * Runs a filter screen with two modes. When the arguments carry ISFROMDI true, it collects the
 * fields of a new instruction: an execution date from today onward, trade date, clearing member,
 * market type, settlement number, ISIN and quantity. It then hands them to
 * DebitInstrDashboardfragment. Otherwise it collects optional status filters (From and To
 * execution dates, trade date, the same pickers and a transaction text), calls the
 * view-instruction service and opens ViewDeliveryStatusListFragment on success. Clearing member,
 * market type, settlement and ISIN come from FilterOtherDeliveryInstructionParam, started for a
 * result; onActivityResult writes the choice back. The SohDeliveryForm, the bundle and the
 * selected*Date fields carry choices between the date listeners, validation and the service calls,
 * while application-wide static lists supply credentials, market types and settlement details.
 */
package com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.deliveryinstructions.DebitInstrDashboardfragment;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.speedy.utils.CommonData;
import com.brivibex.NSDL.Android.speedy.utils.FontEditText;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.ParseException;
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
 * Implements OnClickListener so that a single onClick switch handles every row and inner text view
 * that initView registers. Because the fragment itself is the listener, a new clickable view needs
 * both a registration in initView and a case in onClick, or its taps fall into the default branch
 * and do nothing.
 */
public class DeliveryInstructionFilterFragment extends Fragment implements
        OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String viewdeliverystatus;
    private String viewdeliveryInstruction;
    private ViewUtils viewUtils;
    /**
     * Mode switch read from the ISFROMDI argument in onCreate. False, which is also the value when
     * the argument is absent, gives the status filter; true gives the instruction form. initView,
     * onClick, setBundleData, clearAll and onActivityResult all branch on it, so it has to be set
     * before onCreateView builds the views.
     */
    private boolean isCallingFromDI;
    /**
     * Display format dd-MMM-yyyy for every date shown in the text views, created in initView. It
     * is therefore null until the first onCreateView, and clearAll and the date listeners rely on
     * that order.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Picker for the execution (From) date, built once in initView. Its listener fills
     * execution_date_calendar and selectedDate. In instruction mode it also rejects dates that
     * fail the current-or-future check and is reopened by the rejection popup.
     */
    private DatePickerDialog toDatePickerDialog;
    private FontTextView Id_spn_clearing_member_isin, Id_spn_market_type, Id_spn_settlement_number, Id_spn_Isin, execution_date_calendar, Id_spn_trade_date, trade_date, execution_date;
    /**
     * Arguments bundle for ViewDeliveryStatusListFragment. setBundleData creates it lazily, so in
     * status mode setBundleData has to run before the extra keys are put on Next and before
     * getStatus attaches it.
     */
    private Bundle bundle;
    /**
     * Single progress dialog reference shared by every picker launch and service call.
     * showProgressDialog closes the previous dialog before replacing the reference.
     * onActivityResult, onResume and the finally blocks of the service methods close it again.
     */
    private ProgressDialog mProgressDialog;
    private String mParam1;
    private String mParam2;
    private FontEditText Id_edt_quantity, Id_edt_speedetransaction;
    private FontTextView trade_date_calendar, enter_quantity, resetpasswordText;
    private LinearLayout ll_clear_member, ll_market_type, ll_settelment_no, ll_isin_no, Id_execution_date, ll_quantity, ll_trade_status, ll_speede_transaction, Id_trade_date;
    private Button next_button, reset_button;
    private Activity mActivity;
    private View rootView;
    /**
     * Form that accumulates the user's choices: dates in display and API form, ISIN, market type,
     * settlement and quantity. It travels as a Serializable in both outgoing bundles, under
     * stepform on the instruction path and under STEP_ONE_FORM on the status path.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    FragmentManager fragmentManager;
    /**
     * Values preloaded from the arguments in instruction mode; markettype also serves as a
     * fallback market name in showdialog. mClientId, mUserId and mDpID are the login identifiers
     * that sohList copies from the application login list.
     */
    private String markettype, clearingmember, settlementno, isinno, quantity, mDpID, tradedate, mClientId, mUserId;
    private WebServicesParams eWebServices;
    /**
     * Picker for the trade or To date. Each click rebuilds it through one of the three
     * set*DateTimeField methods, each writing a different target view and date field, so show()
     * must always follow the builder call, as onClick does.
     */
    private DatePickerDialog tradeDatePickerDialog;
    /**
     * Execution/From date in API form, month/day/year, set by getExecuionDate and set to null by
     * clearAll. Null means no date has been picked since the last reset; setBundleData then stores
     * a null API From date.
     */
    private String selectedDate;
    /**
     * Trade date in API form, set by setTradeDateTimeField or setTradeDateTimeFieldnostatus and
     * passed as TRADE_DATE to the ISIN, market type and settlement pickers. Rebuilding the trade
     * date dialog sets it back to null before a new date is chosen, so it can be null in those
     * intents.
     */
    private String selectedTradeDate;
    /**
     * To date in API form for status mode, set only by setToDateTimeField. getStatus sends it only
     * when the form's API To date is non-empty; otherwise it sends an empty string.
     */
    private String selectedTodate;


    /**
     * Details of the single settlement that apiGetSattlementNumber found. showdialog falls back to
     * them when the matching application-wide value is empty, and it also overwrites mmarkettype
     * with the market name it chooses.
     */
    String settlementnumber, payindate, mmarkettype;
    /**
     * Clearing member id and market type position handed to setTradeDateTimeField and
     * setTradeDateTimeFieldnostatus. Those listeners start a settlement lookup only when the
     * position is above 0. The position is read as one more than an index into the application
     * market type list.
     */
    private String gCmId;
    int gMtSpinnerPos;
    /**
     * Launch guard for the picker activity. Each launch sets it to false and onActivityResult sets
     * it back to true. Repeated taps while a picker is opening therefore start only one activity
     * and one progress dialog.
     */
    private boolean firsttime = true;
    List<SohModel> checkboxlist;

    /**
     * Packs the two strings under param1 and param2. The ISFROMDI flag and the prefill keys are
     * not set here, so a fragment made by this factory opens in status mode unless the caller adds
     * them to the arguments.
     */
    public static DeliveryInstructionFilterFragment newInstance(String param1,
                                                                String param2) {
        DeliveryInstructionFilterFragment fragment = new DeliveryInstructionFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DeliveryInstructionFilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so isCallingFromDI is known by the time initView
        // decides labels, visibility and the date picker limits.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // getBoolean returns false when the key is missing, which selects the status filter.
            isCallingFromDI = getArguments().getBoolean("ISFROMDI");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_delivery_instruction_filter, container, false);

        viewUtils = new ViewUtils(getActivity());
        eWebServices = new WebServicesParams(getActivity());
        // Resizes the activity window above the soft keyboard and asks for the keyboard to be
        // visible. This setting stays on the host activity's window after the fragment is
        // replaced.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        // The form must exist before initView, which writes the From date into it. The null check
        // keeps an existing form when the same fragment instance rebuilds its view after returning
        // from the back stack.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
        // initView also resets every text view to its placeholder or default date, so any
        // restoring of values has to come after this call.
        initView(rootView);
        // In instruction mode the arguments may carry earlier choices under tradedate,
        // clearingmember, markettype, settlementno, isinno and quantity. The views are filled only
        // when tradedate is present; the other keys are copied as they are, even if null.
        if (isCallingFromDI) {

            tradedate = getArguments().getString("tradedate");
            clearingmember = getArguments().getString("clearingmember");
            markettype = getArguments().getString("markettype");
            settlementno = getArguments().getString("settlementno");
            isinno = getArguments().getString("isinno");
            quantity = getArguments().getString("quantity");

            if (tradedate != null) {
                trade_date_calendar.setText(tradedate);
                Id_spn_clearing_member_isin.setText(clearingmember);
                Id_spn_market_type.setText(markettype);
                Id_spn_settlement_number.setText(settlementno);
                Id_spn_Isin.setText(isinno);
                Id_edt_quantity.setText(quantity);

            }
        }
        // On the keyboard Done action, a quantity that parses to a positive number is rewritten
        // with three decimals, so 25 becomes 25.000. Empty, zero, negative or unparsable text is
        // left as typed.
        Id_edt_quantity.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(Id_edt_quantity.getText()
                            .toString().trim())
                            && parseQuantity(Id_edt_quantity.getText()
                            .toString().trim()) > 0) {
                        Id_edt_quantity.setText(String
                                .valueOf(getTwoDigitBindedValue(Id_edt_quantity
                                        .getText().toString().trim())));
                    }
                    // Puts the cursor at the end of the shown value.
                    Id_edt_quantity.setSelection(Id_edt_quantity.getText().length());
                }
                // Returning false leaves the action unconsumed, so the normal Done handling still
                // runs after the reformatting.
                return false;
            }
        });

        return rootView;
    }


    /**
     * Method to find element Ids
     *
     * @param view
     */

    private void initView(View view) {
        // Binds every row and field from the inflated layout, then sets the labels for the mode,
        // registers the click listeners and builds the execution date picker. It must run after
        // inflation and after isCallingFromDI and sohDeliveryStep1Form are set.
        ll_clear_member = (LinearLayout) view.findViewById(R.id.ll_clear_member);
        ll_market_type = (LinearLayout) view.findViewById(R.id.ll_market_type);
        ll_settelment_no = (LinearLayout) view.findViewById(R.id.ll_settelment_no);
        ll_quantity = (LinearLayout) view.findViewById(R.id.ll_quantity);
        ll_speede_transaction = (LinearLayout) view.findViewById(R.id.ll_speede_transaction);
        ll_isin_no = (LinearLayout) view.findViewById(R.id.ll_isin_no);
        Id_execution_date = (LinearLayout) view.findViewById(R.id.Id_execution_date);
        Id_trade_date = (LinearLayout) view.findViewById(R.id.Id_trade_date);
        ll_trade_status = (LinearLayout) view.findViewById(R.id.ll_trade_status);


        enter_quantity = (FontTextView) view.findViewById(R.id.enter_quantity);
        execution_date = (FontTextView) view.findViewById(R.id.execution_date);
        Id_spn_clearing_member_isin = (FontTextView) view.findViewById(R.id.Id_spn_clearing_member_isin);
        resetpasswordText = (FontTextView) view.findViewById(R.id.resetpasswordText);
        Id_spn_market_type = (FontTextView) view.findViewById(R.id.Id_spn_market_type);
        trade_date = (FontTextView) view.findViewById(R.id.trade_date);
        Id_spn_settlement_number = (FontTextView) view.findViewById(R.id.Id_spn_settlement_number);
        Id_spn_Isin = (FontTextView) view.findViewById(R.id.Id_spn_Isin);
        Id_edt_quantity = (FontEditText) view.findViewById(R.id.Id_edt_quantity);
        Id_edt_speedetransaction = (FontEditText) view.findViewById(R.id.Id_edt_speedetransaction);

        execution_date_calendar = (FontTextView) view
                .findViewById(R.id.execution_date_calendar);
        Id_spn_trade_date = (FontTextView) view.findViewById(R.id.Id_spn_trade_date);
        trade_date_calendar = (FontTextView) view.findViewById(R.id.trade_date_calendar);

        next_button = (Button) view.findViewById(R.id.next_button);
        reset_button = (Button) view.findViewById(R.id.reset_button);
        // Status mode relabels the screen. The quantity row is hidden, the trade date and
        // transaction rows are shown, and the two date rows become the From and To execution
        // dates.
        if(!isCallingFromDI){
            resetpasswordText.setText("View Delivery Status");
            ll_quantity.setVisibility(View.GONE);
            ll_trade_status.setVisibility(View.VISIBLE);
            ll_speede_transaction.setVisibility(View.VISIBLE);
            execution_date.setText("Execution From Date");
            trade_date.setText("Execution To Date");
        }

        // Rows and their inner text views are both registered, so a tap on either one reaches a
        // case with the same logic in onClick.
        next_button.setOnClickListener(this);
        reset_button.setOnClickListener(this);
        ll_clear_member.setOnClickListener(this);
        ll_isin_no.setOnClickListener(this);
        ll_market_type.setOnClickListener(this);
        ll_settelment_no.setOnClickListener(this);
        Id_execution_date.setOnClickListener(this);
        Id_trade_date.setOnClickListener(this);
        ll_trade_status.setOnClickListener(this);
        Id_spn_clearing_member_isin.setOnClickListener(this);
        Id_spn_settlement_number.setOnClickListener(this);
        Id_spn_Isin.setOnClickListener(this);
        Id_edt_quantity.setOnClickListener(this);
        Id_spn_market_type.setOnClickListener(this);

        // Without an explicit locale, SimpleDateFormat uses the device's default format locale for
        // the month abbreviation.
        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");

        // Status mode starts both date rows on placeholders, which validateVDIStatusnew compares
        // against. Instruction mode shows today's date as the default execution date.
        if (!isCallingFromDI) {
            execution_date_calendar.setText("Select From Date");
            trade_date_calendar.setText("Select To Date");
        } else {
            execution_date_calendar.setText(dateFormatter.format(new Date()));
        }
        // Seeds the form's From date with whatever the row shows now, including the placeholder
        // text in status mode.
        sohDeliveryStep1Form.setFromDate(execution_date_calendar.getText()
                .toString());

        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date. monthOfYear in the callback is 0-based, hence the +1
        // passed to getExecuionDate and added to the check string.
        toDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                toDatePickerDialog.setCanceledOnTouchOutside(false);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                execution_date_calendar.setText(dateFormatter.format(newDate.getTime()));
                // Stores selectedDate and the form's date fields first. In instruction mode the
                // block below writes the same values again only after the date check passes.
                getExecuionDate(dayOfMonth, (monthOfYear + 1), year + "");
                if (isCallingFromDI) {
                    // The check string is day/month/year without padding, so the 7th of the third
                    // month gives 7/3/ followed by the year. A rejected date opens a popup whose
                    // button reopens this picker.
                    if (checkSelectedDateIsCurrentOrFutureDate((dayOfMonth
                            + "/" + (monthOfYear + 1) + "/" + year))) {
                        sohDeliveryStep1Form.setExecutioDateForApi(selectedDate);
                        sohDeliveryStep1Form.setExecutioDateToShow(execution_date_calendar.getText().toString());
                        sohDeliveryStep1Form.setFromDate(execution_date_calendar.getText().toString());
                    }
                }

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Only instruction mode limits the picker; its minimum is set to the current time minus
        // one second, so earlier days cannot be picked.
        if (isCallingFromDI) {
            toDatePickerDialog.setCanceledOnTouchOutside(false);
            toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
    }

    /**
     * Builds selectedDate as month/day/year from a 1-based month, passing month and day through
     * CommonData.getPaddedNumber. The form then receives the displayed text as the From date and
     * shown date, and selectedDate as the API execution date.
     */
    private void getExecuionDate(int dayOfMonth, int monthOfYear, String year) {
        selectedDate = CommonData.getPaddedNumber(monthOfYear) + "/"
                + CommonData.getPaddedNumber(dayOfMonth) + "/" + year;

        sohDeliveryStep1Form.setFromDate(execution_date_calendar.getText().toString());
        sohDeliveryStep1Form.setExecutioDateForApi(selectedDate);
        sohDeliveryStep1Form.setExecutioDateToShow(execution_date_calendar.getText().toString());

    }

    /**
     * Passes the day/month/year string to Utils.getDateDiffInDays and treats any positive result
     * as a rejected date. A non-cancelable popup explains the rule, and its close button reopens
     * the execution picker. The method returns false at once without waiting for the user.
     */
    private boolean checkSelectedDateIsCurrentOrFutureDate(String date) {
        boolean valid = true;
        int dateDiff = Utils.getDateDiffInDays(date);
        if (dateDiff > 0) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_beneficiary);
            valid = false;
            dialog.setCancelable(false);
            Button dialogButton = (Button) dialog.findViewById(R.id.button_close_popup);
            TextView DisclamorText = (TextView) dialog.findViewById(R.id.disclamor_text);
            DisclamorText.setText("Please select execution date as current date or future date");
            dialogButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    toDatePickerDialog.show();
                }
            });
            dialog.show();
        }
        // True when no popup was needed; the caller stores the date in the form only in that case.
        return valid;

    }


    // Click Event Action Performed here

    @Override
    public void onClick(View view) {
        // Branches on the clicked view id. Each row case and the case for its inner text view run
        // the same steps, so a change to one field's rules has to be made in both cases.
        switch (view.getId()) {
            // ISIN picker, request code 3. It has no prerequisite and passes the API trade date,
            // which is null until a trade date has been picked.
            case R.id.ll_isin_no:
                if (firsttime) {
                    firsttime = false;
                    showProgressDialog();
                    Intent isin_number_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                    isin_number_list.putExtra("FILTER_TYPE", "ISIN_NUMBER");
                    isin_number_list.putExtra("TRADE_DATE", selectedTradeDate);
                    if (isCallingFromDI) {
                        isin_number_list.putExtra("ISFROMDI", isCallingFromDI);
                    } else {
                        isin_number_list.putExtra("ISFROMDI", isCallingFromDI);
                    }
                    // The progress dialog shown just before stays up until onActivityResult or
                    // onResume closes it.
                    startActivityForResult(isin_number_list, 3);
                }
                break;
            // Next works differently in each mode. Instruction mode validates and moves straight
            // to the dashboard. Status mode validates, builds the bundle and queries the service
            // before navigating.
            case R.id.next_button:
                if (isCallingFromDI) {
                    if (validateField()) {
                        // Applies the same three-decimal rewrite as the Done action, so a quantity
                        // of 7 reaches the bundle and the form as 7.000.
                        if (!TextUtils.isEmpty(Id_edt_quantity.getText()
                                .toString().trim())
                                && parseQuantity(Id_edt_quantity.getText()
                                .toString().trim()) > 0) {
                            Id_edt_quantity.setText(String
                                    .valueOf(getTwoDigitBindedValue(Id_edt_quantity
                                            .getText().toString().trim())));
                        }
                        Id_edt_quantity.setSelection(Id_edt_quantity.getText().length());
                        // The dashboard receives every field both as displayed text and, through
                        // the form under stepform, as stored values. The soh_reset_flag string
                        // resource is used as a key with value true.
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_IS_FROM", "ISFROM_DELIVERY_INSTRUCTION");
                        bundle.putBoolean(getResources().getString(R.string.soh_reset_flag), true);
                        bundle.putString("EXECUTE_DATE", execution_date_calendar.getText().toString());
                        bundle.putString("TRADE_DATE", trade_date_calendar.getText().toString());
                        bundle.putString("CLEARNING_MEM", Id_spn_clearing_member_isin.getText().toString());
                        bundle.putString("MARKET_TYPE", Id_spn_market_type.getText().toString());
                        bundle.putString("SETTLE_NO", Id_spn_settlement_number.getText().toString());
                        bundle.putString("ISIN_NUMBER", Id_spn_Isin.getText().toString());
                        bundle.putString("ISIN_QUANTITY", Id_edt_quantity.getText().toString());
                        sohDeliveryStep1Form.setIsinQuantity(Id_edt_quantity.getText().toString());
                        bundle.putSerializable("stepform", sohDeliveryStep1Form);

                        // Replaces main_content and adds the transaction to the back stack, so
                        // Back returns to this filter.
                        Fragment fr = new DebitInstrDashboardfragment();
                        fr.setArguments(bundle);
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fm
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.main_content, fr);
                        dissmissProgressDialog();
                        fragmentTransaction
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                } else {
                    // Status mode: when validateVDIStatusnew passes, the work is delayed 100 ms.
                    // setBundleData then creates the bundle, and the progress dialog is shown.
                    if (validateVDIStatusnew()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                setBundleData();
                                showProgressDialog();
                                // getStatus is posted another 100 ms later. The rest of this
                                // Runnable, including the puts below, runs first, so the bundle is
                                // complete when getStatus attaches it.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {


                                        getStatus();

                                    }
                                }, 100);

                                // These keys mirror the instruction path's bundle so the status
                                // list receives the same displayed values.
                                bundle.putString("KEY_IS_FROM", "ISFROM_DELIVERY_INSTRUCTION");
                                bundle.putBoolean(getResources().getString(R.string.soh_reset_flag), true);
                                bundle.putString("EXECUTE_DATE", execution_date_calendar.getText().toString());
                                bundle.putString("TRADE_DATE", trade_date_calendar.getText().toString());
                                bundle.putString("CLEARNING_MEM", Id_spn_clearing_member_isin.getText().toString());
                                bundle.putString("MARKET_TYPE", Id_spn_market_type.getText().toString());
                                bundle.putString("SETTLE_NO", Id_spn_settlement_number.getText().toString());
                                bundle.putString("ISIN_NUMBER", Id_spn_Isin.getText().toString());
                            }
                        }, 100);

                    }
                }

                break;

            // Clearing member picker, request code 0. Status mode needs a trade date in
            // Id_spn_trade_date; instruction mode checks trade_date_calendar through
            // valiatetradefordeliveryinstr.
            case R.id.Id_spn_clearing_member_isin:
                if (!isCallingFromDI) {
                    if (Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {

                        viewUtils.showdialog(getClass().getName(), "Please select Trade Date");
                    } else {


                        if (firsttime) {
                            firsttime = false;
                            showProgressDialog();
                            Intent clearing_member_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                            clearing_member_list.putExtra("FILTER_TYPE", "CLEARING_MEMBER");
                            if (isCallingFromDI) {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            } else {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            }
                            startActivityForResult(clearing_member_list, 0);
                        }
                    }
                } else {
                    if (valiatetradefordeliveryinstr()) {


                        if (firsttime) {
                            firsttime = false;
                            showProgressDialog();
                            Intent clearing_member_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                            clearing_member_list.putExtra("FILTER_TYPE", "CLEARING_MEMBER");
                            if (isCallingFromDI) {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            } else {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            }
                            startActivityForResult(clearing_member_list, 0);
                        }
                    }
                }

                break;
            // Market type picker, request code 1. It needs a clearing member, judged by the text
            // differing from the literal placeholder. Its result also triggers
            // apiGetSattlementNumber.
            case R.id.Id_spn_market_type:


                if (!Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearning Member")) {
                    if (firsttime) {
                        firsttime = false;
                        showProgressDialog();
                        Intent market_type_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                        market_type_list.putExtra("FILTER_TYPE", "MARKET_TYPE");
                        market_type_list.putExtra("TRADE_DATE", selectedTradeDate);
                        if (isCallingFromDI) {
                            market_type_list.putExtra("ISFROMDI", isCallingFromDI);
                        } else {
                            market_type_list.putExtra("ISFROMDI", isCallingFromDI);
                        }
                        startActivityForResult(market_type_list, 1);
                    }
                } else {
                    viewUtils.showdialog(getClass().getName(), "Please select valid clearing member");
                }

                break;
            // Settlement picker, request code 2. It needs a market type first, then a trade date,
            // read from Id_spn_trade_date in status mode and from trade_date_calendar in
            // instruction mode.
            case R.id.Id_spn_settlement_number:
                if (!Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) {
                    if (!isCallingFromDI) {

                        if (Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {
                            viewUtils.showdialog(getClass().getName(), "Please Select Trade Date");
                        } else {

                            if (firsttime) {
                                firsttime = false;
                                showProgressDialog();
                                Intent sattelment_no_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                                sattelment_no_list.putExtra("FILTER_TYPE", "SATTLEMENT_NUMBER");
                                sattelment_no_list.putExtra("TRADE_DATE", selectedTradeDate);
                                if (isCallingFromDI) {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                } else {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                }
                                startActivityForResult(sattelment_no_list, 2);
                            }
                        }
                    } else {
                        if (trade_date_calendar.getText().toString().equalsIgnoreCase("Select Trade Date")) {
                            viewUtils.showdialog(getClass().getName(), "Please Select Trade Date");
                        } else {

                            if (firsttime) {
                                firsttime = false;
                                showProgressDialog();
                                Intent sattelment_no_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                                sattelment_no_list.putExtra("FILTER_TYPE", "SATTLEMENT_NUMBER");
                                sattelment_no_list.putExtra("TRADE_DATE", selectedTradeDate);
                                if (isCallingFromDI) {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                } else {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                }
                                startActivityForResult(sattelment_no_list, 2);
                            }


                        }

                    }

                } else {
                    viewUtils.showdialog(getClass().getName(), "Please select valid market type");
                }

                break;
            // The execution picker is built once in initView, so it reopens on the last date the
            // user chose.
            case R.id.Id_execution_date:
                toDatePickerDialog.show();
                toDatePickerDialog.setCanceledOnTouchOutside(false);
                break;
            // Status mode trade date: rebuilds the picker so that it writes Id_spn_trade_date and
            // selectedTradeDate.
            case R.id.ll_trade_status:
                setTradeDateTimeField(gMtSpinnerPos, gCmId);
                tradeDatePickerDialog.show();
                tradeDatePickerDialog.setCanceledOnTouchOutside(false);
                break;
            // The same row means two things. In status mode it is the To date, written to
            // trade_date_calendar and selectedTodate. In instruction mode it is the trade date,
            // written to trade_date_calendar and selectedTradeDate.
            case R.id.Id_trade_date:
                if (!isCallingFromDI) {
                    setToDateTimeField();
                    tradeDatePickerDialog.show();
                    tradeDatePickerDialog.setCanceledOnTouchOutside(false);
                } else {
                    setTradeDateTimeFieldnostatus(gMtSpinnerPos, gCmId);
                    tradeDatePickerDialog.show();
                    tradeDatePickerDialog.setCanceledOnTouchOutside(false);
                }
                break;
            // Resets the views and the three API date fields.
            case R.id.reset_button:
                clearAll();
                break;
            case R.id.Id_edt_quantity:
                actionid();
                break;


            // Same steps as the ISIN row above.
            case R.id.Id_spn_Isin:
                if (firsttime) {
                    firsttime = false;
                    showProgressDialog();
                    Intent isin_number_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                    isin_number_list.putExtra("FILTER_TYPE", "ISIN_NUMBER");
                    isin_number_list.putExtra("TRADE_DATE", selectedTradeDate);
                    if (isCallingFromDI) {
                        isin_number_list.putExtra("ISFROMDI", isCallingFromDI);
                    } else {
                        isin_number_list.putExtra("ISFROMDI", isCallingFromDI);
                    }
                    startActivityForResult(isin_number_list, 3);
                }
                break;
            // Same steps as the clearing member text view case.
            case R.id.ll_clear_member:
                if (!isCallingFromDI) {
                    if (Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {

                        viewUtils.showdialog(getClass().getName(), "Please select Trade Date");
                    } else {


                        if (firsttime) {
                            firsttime = false;
                            showProgressDialog();
                            Intent clearing_member_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                            clearing_member_list.putExtra("FILTER_TYPE", "CLEARING_MEMBER");
                            if (isCallingFromDI) {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            } else {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            }
                            startActivityForResult(clearing_member_list, 0);
                        }
                    }
                } else {
                    if (valiatetradefordeliveryinstr()) {


                        if (firsttime) {
                            firsttime = false;
                            showProgressDialog();
                            Intent clearing_member_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                            clearing_member_list.putExtra("FILTER_TYPE", "CLEARING_MEMBER");
                            if (isCallingFromDI) {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            } else {
                                clearing_member_list.putExtra("ISFROMDI", isCallingFromDI);
                            }
                            startActivityForResult(clearing_member_list, 0);
                        }
                    }
                }
                break;
            // Same steps as the market type text view case.
            case R.id.ll_market_type:
                if (!Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearning Member")) {
                    if (firsttime) {
                        firsttime = false;
                        showProgressDialog();
                        Intent market_type_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                        market_type_list.putExtra("FILTER_TYPE", "MARKET_TYPE");
                        market_type_list.putExtra("TRADE_DATE", selectedTradeDate);
                        if (isCallingFromDI) {
                            market_type_list.putExtra("ISFROMDI", isCallingFromDI);
                        } else {
                            market_type_list.putExtra("ISFROMDI", isCallingFromDI);
                        }
                        startActivityForResult(market_type_list, 1);
                    }
                } else {
                    viewUtils.showdialog(getClass().getName(), "Please select valid clearing member");
                }

                break;
            // Same steps as the settlement text view case.
            case R.id.ll_settelment_no:
                if (!Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) {
                    if (!isCallingFromDI) {

                        if (Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {
                            viewUtils.showdialog(getClass().getName(), "Please Select Trade Date");
                        } else {

                            if (firsttime) {
                                firsttime = false;
                                showProgressDialog();
                                Intent sattelment_no_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                                sattelment_no_list.putExtra("FILTER_TYPE", "SATTLEMENT_NUMBER");
                                sattelment_no_list.putExtra("TRADE_DATE", selectedTradeDate);
                                if (isCallingFromDI) {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                } else {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                }
                                startActivityForResult(sattelment_no_list, 2);
                            }
                        }
                    } else {
                        if (trade_date_calendar.getText().toString().equalsIgnoreCase("Select Trade Date")) {
                            viewUtils.showdialog(getClass().getName(), "Please Select Trade Date");
                        } else {

                            if (firsttime) {
                                firsttime = false;
                                showProgressDialog();
                                Intent sattelment_no_list = new Intent(getActivity(), FilterOtherDeliveryInstructionParam.class);
                                sattelment_no_list.putExtra("FILTER_TYPE", "SATTLEMENT_NUMBER");
                                sattelment_no_list.putExtra("TRADE_DATE", selectedTradeDate);
                                if (isCallingFromDI) {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                } else {
                                    sattelment_no_list.putExtra("ISFROMDI", isCallingFromDI);
                                }
                                startActivityForResult(sattelment_no_list, 2);
                            }
                        }
                    }
                } else {
                    viewUtils.showdialog(getClass().getName(), "Please select valid market type");
                }

                break;

            default:
                break;
        }
    }


    // Creates bundle data here that contains Filter Parameters selected by the user

    void setBundleData() {
        // Copies the current view texts into the form: the display text comes from the views and
        // the API dates from the selected*Date fields. An empty view text clears both values.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }

        // The ISIN placeholder is non-empty text, so after a reset the placeholder itself is
        // stored as the ISIN.
        if (!TextUtils.isEmpty(Id_spn_Isin.getText().toString())) {
            sohDeliveryStep1Form.setIsinNo(Id_spn_Isin.getText().toString());
        } else {
            sohDeliveryStep1Form.setIsinNo(null);
        }

        // Placeholder text is not empty, so after a reset this stores "Select From Date" as the
        // From date and a null selectedDate as the API date. getStatus then sends an empty From
        // date, because it tests the API field.
        if (!TextUtils.isEmpty(execution_date_calendar.getText().toString())) {
            sohDeliveryStep1Form.setFromDate(execution_date_calendar.getText().toString());
            sohDeliveryStep1Form.setFromDateForApi(selectedDate);
        } else {
            sohDeliveryStep1Form.setFromDate(null);
            sohDeliveryStep1Form.setFromDateForApi(null);
        }

        // Status mode takes the To date pair from the trade date view together with
        // selectedTodate. Instruction mode uses trade_date_calendar with selectedTradeDate.
        if (!isCallingFromDI) {
            if (!TextUtils.isEmpty(Id_spn_trade_date.getText().toString())) {
                sohDeliveryStep1Form.setToDate(Id_spn_trade_date.getText().toString());
                sohDeliveryStep1Form.setToDateForApi(selectedTodate);
            } else {
                sohDeliveryStep1Form.setToDate(null);
                sohDeliveryStep1Form.setToDateForApi(null);
            }
        } else {

            if (!TextUtils.isEmpty(trade_date_calendar.getText().toString())) {
                sohDeliveryStep1Form.setToDate(trade_date_calendar.getText().toString());
                sohDeliveryStep1Form.setToDateForApi(selectedTradeDate);
            } else {
                sohDeliveryStep1Form.setToDate(null);
                sohDeliveryStep1Form.setToDateForApi(null);
            }
        }

        // An existing bundle is reused, so keys from an earlier Next stay in it and are
        // overwritten by this run.
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
    }


    // Formats the entered quantity to three decimal places

    public String getTwoDigitBindedValue(String actual) {

        // Empty input returns an empty string, and text that Double.parseDouble rejects returns 0.
        // For example, 12.5 becomes 12.500 and 3 becomes 3.000; callers reach this only after
        // parseQuantity found a positive value.
        if (TextUtils.isEmpty(actual)) {
            return "";
        }

        String bindedValue;
        try {
            bindedValue = String.valueOf(new DecimalFormat("#0.000")
                    .format(Double.parseDouble(actual)));
        } catch (NumberFormatException nfe) {
            bindedValue = "0";
        }
        return bindedValue;


    }


    // Calls the view instruction service and opens the status list on success

    private void getStatus() {
        try {

            // Takes clientId, userId and dpId from the login list. With several maps the last one
            // wins; with an empty list all three stay empty strings.
            String mClientId = "", mUserId = "", mDpID = "";

            Iterator mapIterator = NSDLApplication.loginList.iterator();
            while (mapIterator.hasNext()) {
                HashMap mapValue = (HashMap) mapIterator.next();
                mClientId = (String) mapValue.get("clientId");
                mUserId = (String) mapValue.get("userId");
                mDpID = (String) mapValue.get("dpId");
            }

            String selectedIsin = "";
            // The ISIN placeholder is compared with the literal "Select ISIN Number". Any other
            // text is sent as the ISIN.
            if (!Id_spn_Isin.getText().toString().equalsIgnoreCase("Select ISIN Number") && Id_spn_Isin != null) {
                selectedIsin = Id_spn_Isin.getText().toString();
            }

            // Arguments, in order: the identifiers, the From and To dates in API form (empty when
            // the form holds no API value), the trimmed transaction text, the form's market type
            // name, the settlement text unless it is the placeholder, and the ISIN.
            String reponse = eWebServices.viewInstructionService(mUserId, mClientId, mDpID, TextUtils.isEmpty(sohDeliveryStep1Form.getFromDateForApi()) ? "" : selectedDate, TextUtils.isEmpty(sohDeliveryStep1Form.getToDateForApi()) ? "" : selectedTodate, Id_edt_speedetransaction.getText().toString().trim(), sohDeliveryStep1Form.getMarketTypeName(), (Id_spn_settlement_number.getText().toString() == null || Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number")) ? "" : Id_spn_settlement_number.getText().toString(), selectedIsin);

            ParseJsonResponse jsonResponse = new ParseJsonResponse();
            ServiceResultStatus serviceResultStatus = jsonResponse.viewInstructionResponse(reponse);
            // Status "S" opens ViewDeliveryStatusListFragment with the bundle. Any other status
            // shows the service message and leaves the user on this screen.
            if (serviceResultStatus.getStatus().equals("S")) {
                dissmissProgressDialog();
                String tagName = getClass().getName();
                ViewDeliveryStatusListFragment viewDeliveryStatusListFragment = new ViewDeliveryStatusListFragment();
                // Puts the form again so the bundle holds it as it is after setBundleData.
                bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
                viewDeliveryStatusListFragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_content, viewDeliveryStatusListFragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The back stack entry is named with this class name, so Back returns here.
                fragmentTransaction.addToBackStack(tagName);
                fragmentTransaction.commit();
            } else {
                viewUtils.showdialog("", serviceResultStatus.getMessage());
            }
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException | TimeoutException | SocketTimeoutException e) {

        } catch (JSONException e) {

        } finally {
            // Every path, including the caught exceptions, ends with the progress dialog closed.
            dissmissProgressDialog();
        }
    }

    private void clearAll() {
        // The three API date fields are cleared in both modes, so a later Next sends no date
        // picked before the reset.
        selectedDate = null;
        selectedTradeDate = null;
        selectedTodate = null;
        // Status mode returns every field, including the trade date, to its placeholder.
        // Instruction mode restores today as the execution date and resets the other fields.
        if (!isCallingFromDI) {
            execution_date_calendar.setText("Select From Date");
            trade_date_calendar.setText("Select To Date");
            Id_spn_trade_date.setText("Select Trade Date");
            Id_spn_clearing_member_isin.setText(R.string.select_clearning_member);
            Id_spn_market_type.setText(R.string.select_market_type);
            Id_spn_settlement_number
                    .setText(R.string.select_settlement_number);
            Id_spn_Isin.setText(R.string.isin_number);
            Id_edt_quantity.setText("");
            Id_edt_speedetransaction.setText("");

        } else {

            execution_date_calendar.setText(dateFormatter.format(new Date()));
            Id_spn_clearing_member_isin.setText(R.string.select_clearning_member);
            Id_spn_market_type.setText(R.string.select_market_type);
            Id_spn_settlement_number
                    .setText(R.string.select_settlement_number);
            Id_spn_Isin.setText(R.string.isin_number);
            Id_edt_quantity.setText("");
            Id_edt_speedetransaction.setText("");
            trade_date_calendar.setText("Select Trade Date");
        }

    }


    //Validation of Trade Date selction


    private boolean valiatetradefordeliveryinstr() {
        // Fails with a dialog when the trade date text is empty or equal to the literal
        // placeholder; any other text passes.
        if (TextUtils.isEmpty(trade_date_calendar.getText().toString()) || trade_date_calendar.getText().toString().equalsIgnoreCase("Select Trade Date")) {
            viewUtils.showdialog(getClass().getName(), "Please select valid trade date.");
            return false;
        } else {
            return true;
        }
    }

    // Validation for mandatory field check

    private boolean validateField() {
        // Checks run in screen order and stop at the first failure, showing one dialog. The
        // execution date is only tested for emptiness, because instruction mode prefills it with
        // today. The placeholders for clearing member, market type, settlement and ISIN come from
        // string resources, while the trade date placeholder is a literal.
        if (TextUtils.isEmpty(execution_date_calendar.getText().toString())) {
            viewUtils.showdialog(getClass().getName(), "Please select valid execution date");
            return false;
        } else if (TextUtils.isEmpty(trade_date_calendar.getText().toString()) || trade_date_calendar.getText().toString().equalsIgnoreCase("Select Trade Date")) {
            viewUtils.showdialog(getClass().getName(), "Please select valid trade date.");
            return false;
        } else if (TextUtils.isEmpty(Id_spn_clearing_member_isin.getText().toString()) || Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_clearning_member))) {
            viewUtils.showdialog(getClass().getName(), "Please select valid clearing member");
            return false;
        } else if (TextUtils.isEmpty(Id_spn_market_type.getText().toString()) || Id_spn_market_type.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_market_type))) {
            viewUtils.showdialog(getClass().getName(), "Please select valid market type");
            return false;
        } else if (TextUtils.isEmpty(Id_spn_settlement_number.getText().toString()) || Id_spn_settlement_number.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_settlement_number))) {
            viewUtils.showdialog(getClass().getName(), "Please select valid settlement number");
            return false;
        } else if (TextUtils.isEmpty(Id_spn_Isin.getText().toString()) || Id_spn_Isin.getText().toString().equalsIgnoreCase(getResources().getString(R.string.isin_number))) {
            viewUtils.showdialog(getClass().getName(), "Please select valid ISIN number");
            return false;

        } else if (TextUtils.isEmpty(Id_edt_quantity.getText().toString())) {
            viewUtils.showdialog(getClass().getName(), "Please enter quantity");
            return false;
        } else {

            return true;
        }

    }

    private boolean validateVDIStatus() {
        if (sohDeliveryStep1Form.getToDate() != null && sohDeliveryStep1Form.getFromDate() == null) {
            viewUtils.showdialog("", "Please select From date.");
            return false;
        } else if (sohDeliveryStep1Form.getFromDate() == null && sohDeliveryStep1Form.getToDate() != null && Id_spn_Isin.getText().toString().equalsIgnoreCase("Select ISIN Number")) {
            viewUtils.showdialog("", "Please select From date.");
            return false;
        } else if (sohDeliveryStep1Form.getFromDate() != null && sohDeliveryStep1Form.getToDate() == null && Id_spn_Isin.getText().toString().equalsIgnoreCase("Select ISIN Number")) {
            viewUtils.showdialog("", "Please select Trade date.");
            return false;
        } else if (!TextUtils.isEmpty(sohDeliveryStep1Form.getClearingMemberName()) && TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
            viewUtils.showdialog("", "Please select Market Type");
            return false;
        } else if (!TextUtils.isEmpty(sohDeliveryStep1Form.getClearingMemberName()) && !TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
            viewUtils.showdialog("", "Please select Trade date");
            return false;
        } else if (!TextUtils.isEmpty(sohDeliveryStep1Form.getClearingMemberName()) && !TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName()) && TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())) {
            viewUtils.showdialog("", "Please select Settlement no");
            return false;
        } else if (TextUtils.isEmpty(sohDeliveryStep1Form.getIsinNo()) && TextUtils.isEmpty(sohDeliveryStep1Form.getFromDate()) && TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())) {
            viewUtils.showdialog("", "Please select at least one option");
            return false;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

            try {
                Date fromDte = sdf.parse(TextUtils.isEmpty(sohDeliveryStep1Form.getFromDate()) ? "" : sohDeliveryStep1Form.getFromDate());
                Date toDte = sdf.parse(TextUtils.isEmpty(sohDeliveryStep1Form.getToDate()) ? "" : sohDeliveryStep1Form.getToDate());
                if (fromDte.compareTo(toDte) > 0) {
                    viewUtils.showdialog("", "From date should be greater than To date");
                    return false;
                }

            } catch (ParseException e) {

            }
        }

        return true;
    }

    private boolean validateVDIStatusnew() {
        // Returns false at the first failing rule, with one dialog. The first rule rejects a form
        // where every field still shows its placeholder and the transaction text is empty. Typing
        // only a transaction id, for example, passes every rule.
        if (execution_date_calendar.getText().toString().equalsIgnoreCase("Select From Date") && trade_date_calendar.getText().toString().equalsIgnoreCase("Select To Date") && Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date") && Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearning Member")
                && Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type") && Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number") && Id_spn_Isin.getText().toString().equalsIgnoreCase("Select ISIN Number") && Id_edt_speedetransaction.getText().toString().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please select Atleast one Field.");
            return false;
        } else if (execution_date_calendar.getText().toString().equalsIgnoreCase("Select From Date") && !trade_date_calendar.getText().toString().equalsIgnoreCase("Select To Date")) {
            viewUtils.showdialog("", "Please select From Date.");
            return false;
        } else if (!execution_date_calendar.getText().toString().equalsIgnoreCase("Select From Date") && trade_date_calendar.getText().toString().equalsIgnoreCase("Select To Date")) {
            viewUtils.showdialog("", "Please select To Date.");
            return false;
        } else if (!Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date") && Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearning Member")) {
            viewUtils.showdialog("", "Please select Clearing Member");
            return false;
        } else if (!Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearning Member") && Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) {
            viewUtils.showdialog("", "Please select Market Type");
            return false;
        } else if (!Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type") && Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {
            viewUtils.showdialog("", "Please select Trade Date.");
            return false;
        } else if (!Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date") && Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number")) {
            viewUtils.showdialog("", "Please select Settlement Number");
            return false;
        }

        // Reached only when no rule matched, for example when both dates are picked and nothing
        // else.
        return true;
    }


    // Setting date specific

    private void setToDateTimeField() {
        // Status mode To date picker. It clears selectedTodate, then builds a new dialog that
        // opens on today.
        selectedTodate = null;
        Calendar newCalendar = Calendar.getInstance();
        tradeDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tradeDatePickerDialog.setCanceledOnTouchOutside(false);
                        // Acts only while the picker view is on screen. A new date clears the
                        // form's market type name and settlement number, so they are chosen again
                        // for it.
                        if (view.isShown()) {
                            if (!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
                                sohDeliveryStep1Form.setMarketTypeName(null);
                            }
                            if (!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())) {
                                sohDeliveryStep1Form.setSettlementNumber(null);
                            }
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            // The chosen date is shown in trade_date_calendar, labelled "Execution
                            // To Date" in status mode.
                            trade_date_calendar.setText(dateFormatter.format(newDate.getTime()));

                            String finalDate;

                            if (String.valueOf(dayOfMonth).length() == 1) {
                                finalDate = "0" + String.valueOf(dayOfMonth);
                            } else {
                                finalDate = String.valueOf(dayOfMonth);
                            }

                            // API form is month/day/year; for day 7 the day part becomes "07". The
                            // application-wide date keeps the trade date for settlement lookups.
                            selectedTodate = "" + CommonData.getPaddedNumber(monthOfYear + 1) + "/" + finalDate + "/" + year;
                            NSDLApplication.public_date = selectedTradeDate;
                            // Both the API and display To date in the form receive the display
                            // text; selectedTodate keeps the API form for getStatus.
                            sohDeliveryStep1Form.setToDateForApi(trade_date_calendar.getText().toString());
                            sohDeliveryStep1Form.setToDate(trade_date_calendar.getText().toString());

                        }
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar
                .get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));
        tradeDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

    }

    /**
     * Status mode trade date picker. It clears selectedTradeDate and writes the chosen date to
     * Id_spn_trade_date, selectedTradeDate and the application-wide public_date, which
     * apiGetSattlementNumber reads later. It also stores the date as the form's shown trade date
     * and To date.
     */
    private void setTradeDateTimeField(int mtSpinnerposition, String cmId) {
        selectedTradeDate = null;
        Calendar newCalendar = Calendar.getInstance();
        tradeDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tradeDatePickerDialog.setCanceledOnTouchOutside(false);
                        // Same guard and clearing as the To date picker: a new trade date drops
                        // the market type and settlement chosen before it.
                        if (view.isShown()) {
                            if (!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
                                sohDeliveryStep1Form.setMarketTypeName(null);
                            }
                            if (!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())) {
                                sohDeliveryStep1Form.setSettlementNumber(null);
                            }
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            Id_spn_trade_date.setText(dateFormatter.format(newDate.getTime()));

                            String finalDate;

                            if (String.valueOf(dayOfMonth).length() == 1) {
                                finalDate = "0" + String.valueOf(dayOfMonth);
                            } else {
                                finalDate = String.valueOf(dayOfMonth);
                            }

                            // The month from the picker is 0-based, so one is added before
                            // padding; public_date receives the same month/day/year value.
                            selectedTradeDate = "" + CommonData.getPaddedNumber(monthOfYear + 1) + "/" + finalDate + "/" + year;
                            NSDLApplication.public_date = selectedTradeDate;
                            sohDeliveryStep1Form.setTradeDateToShow(Id_spn_trade_date.getText().toString());
                            sohDeliveryStep1Form.setToDate(Id_spn_trade_date.getText().toString());
                            // A settlement lookup follows only for a market type position above 0;
                            // with position 0 nothing is fetched.
                            if (!TextUtils.isEmpty(selectedTradeDate)) {
                                if (mtSpinnerposition > 0) {
                                    callSettlementNoApiDateSelected(mtSpinnerposition, cmId);
                                }
                            }
                        }
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar
                .get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));
        tradeDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Instruction mode form of setTradeDateTimeField. The steps are the same, but the date is
     * shown in trade_date_calendar.
     */
    private void setTradeDateTimeFieldnostatus(int mtSpinnerposition, String cmId) {
        selectedTradeDate = null;
        Calendar newCalendar = Calendar.getInstance();
        tradeDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tradeDatePickerDialog.setCanceledOnTouchOutside(false);
                        if (view.isShown()) {
                            if (!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
                                sohDeliveryStep1Form.setMarketTypeName(null);
                            }
                            if (!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())) {
                                sohDeliveryStep1Form.setSettlementNumber(null);
                            }
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            // Unlike the status variant, the trade date lands in the same view
                            // that setToDateTimeField uses in status mode.
                            trade_date_calendar.setText(dateFormatter.format(newDate.getTime()));

                            String finalDate;

                            if (String.valueOf(dayOfMonth).length() == 1) {
                                finalDate = "0" + String.valueOf(dayOfMonth);
                            } else {
                                finalDate = String.valueOf(dayOfMonth);
                            }

                            selectedTradeDate = "" + CommonData.getPaddedNumber(monthOfYear + 1) + "/" + finalDate + "/" + year;
                            NSDLApplication.public_date = selectedTradeDate;
                            sohDeliveryStep1Form.setTradeDateToShow(trade_date_calendar.getText().toString());
                            sohDeliveryStep1Form.setToDate(trade_date_calendar.getText().toString());
                            if (!TextUtils.isEmpty(selectedTradeDate)) {
                                if (mtSpinnerposition > 0) {
                                    callSettlementNoApiDateSelected(mtSpinnerposition, cmId);
                                }
                            }
                        }
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar
                .get(Calendar.MONTH), newCalendar
                .get(Calendar.DAY_OF_MONTH));
        tradeDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    private void getSettlementNoList(final String clearingMemberId, final String marketType, final String tradeDate) {
        try {
            // Same credential lookup as getStatus: the last map in the login list supplies the
            // identifiers.
            String mClientId = "", mUserId = "", mDpID = "";
            Iterator mapIterator = NSDLApplication.loginList.iterator();
            while (mapIterator.hasNext()) {
                HashMap mapValue = (HashMap) mapIterator.next();
                mClientId = (String) mapValue.get("clientId");
                mUserId = (String) mapValue.get("userId");
                mDpID = (String) mapValue.get("dpId");
            }
            // Sends the market type, the API trade date and the clearing member id. A response
            // that Utils.isJSONValid rejects only closes the progress dialog.
            String reponse = eWebServices.getSettlementNoListService(mUserId, mClientId, mDpID, marketType, tradeDate, clearingMemberId);
            if (Utils.isJSONValid(reponse)) {
                ParseJsonResponse jsonResponse = new ParseJsonResponse();
                ServiceResultStatus serviceResultStatus = jsonResponse.settlementNoResponse(reponse);
                // On status "S" nothing more happens here; otherwise the service message is shown.
                if (serviceResultStatus.getStatus().equals("S")) {
                } else {
                    viewUtils.showdialog("", serviceResultStatus.getMessage());
                }
            } else {
                dissmissProgressDialog();
            }
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        }catch (TimeoutException e){
            // A timeout closes the dialog and reports it; a socket timeout shows its own message,
            // and the finally block closes the dialog in every case.
            dissmissProgressDialog();
            viewUtils.showdialog("","Timeout Exception");
        }catch (SocketTimeoutException e){
            viewUtils.showdialog("","Socket Timeout Exception");
        }catch (JSONException e){
        }finally {
            dissmissProgressDialog();
        }
    }


    private void callSettlementNoListService(final String marketType, final String clearingMemberId, final String tradeDate) {
        // A no-argument Handler binds to the looper of the thread that creates it.
        // viewUtils.isNetworkAvailable reports through it: message 1 starts the lookup, and any
        // other value closes the progress dialog and shows the network error dialog.
        final Handler handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        getSettlementNoList(clearingMemberId, marketType, tradeDate);
                        break;
                    default:
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                        break;
                }
            }
        };
        viewUtils.isNetworkAvailable(handler2, 2000);
    }

    private void callSettlementNoApiDateSelected(int mtSpinnerposition, String cmId) {
        // mtSpinnerposition is one more than the index into the application market type list, so
        // position 2 reads element 1. When the form has no market type, or one that differs
        // ignoring case from that element, the form takes the element's type, description and
        // position, and the settlement list is requested with selectedTradeDate. The same market
        // type again sends no request.
        if (TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
            sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(mtSpinnerposition - 1).getMarketType());
            sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(mtSpinnerposition - 1).getMarketTypeDesc());
            sohDeliveryStep1Form.setMtposition(mtSpinnerposition);
            callSettlementNoListService(NSDLApplication.market_type_list.get(mtSpinnerposition - 1).getMarketType(), cmId, selectedTradeDate);
        } else {
            if (!sohDeliveryStep1Form.getMarketTypeName().equalsIgnoreCase(NSDLApplication.market_type_list.get(mtSpinnerposition - 1).getMarketType())) {
                sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(mtSpinnerposition - 1).getMarketType());
                sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(mtSpinnerposition - 1).getMarketTypeDesc());
                sohDeliveryStep1Form.setMtposition(mtSpinnerposition);
                callSettlementNoListService(NSDLApplication.market_type_list.get(mtSpinnerposition - 1).getMarketType(), cmId, selectedTradeDate);
            }
        }
    }

    // Click Event activity result methods

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resets the launch guard and closes the progress dialog for every result, including a
        // cancelled picker that returns null data.
        super.onActivityResult(requestCode, resultCode, data);
        firsttime = true;
        dissmissProgressDialog();
        // Branches on the resultCode value: 0 is a clearing member, 1 a market type, 2 a
        // settlement and 3 an ISIN, each read from the extra of the same name.
        switch (resultCode) {

            case 0:
                if (data != null) {
                    dissmissProgressDialog();
                    firsttime = true;
                    String clearing_member = data.getStringExtra("CLEARING_MEMBER");
                    Id_spn_clearing_member_isin.setText(clearing_member);
                }
                break;
            case 1:
                if (data != null) {
                    dissmissProgressDialog();
                    firsttime = true;
                    String market_type = data.getStringExtra("MARKET_TYPE");
                    Id_spn_market_type.setText(market_type);
                    // A new market type at once looks up settlements, using the application-wide
                    // clearing member and market type positions and public_date.
                    apiGetSattlementNumber();
                }
                break;
            case 2:

                if (data != null) {
                    dissmissProgressDialog();
                    firsttime = true;
                    String sattelment_no = data.getStringExtra("SATTLEMENT_NUMBER");
                    // The placeholder string is shown without a dialog. A real settlement number
                    // is shown and the pay-in dialog opens, in either mode.
                    if (!isCallingFromDI) {
                        if (sattelment_no.equalsIgnoreCase("Select Settlement Number")) {
                            Id_spn_settlement_number.setText(sattelment_no);
                        } else {
                            Id_spn_settlement_number.setText(sattelment_no);
                            showdialog(sattelment_no);
                        }
                    } else {
                        if (sattelment_no.equalsIgnoreCase("Select Settlement Number")) {
                            Id_spn_settlement_number.setText(sattelment_no);
                        } else {
                            showdialog(sattelment_no);
                            Id_spn_settlement_number.setText(sattelment_no);
                        }
                    }
                }
                break;

            case 3:
                if (data != null) {
                    dissmissProgressDialog();
                    firsttime = true;
                    String selected_isin = data.getStringExtra("ISIN_NUMBER");
                    Id_spn_Isin.setText(selected_isin);
                    // Only the ISIN is also written to the form at this point.
                    sohDeliveryStep1Form.setIsinNo(selected_isin);
                }
                break;
            default:
                break;
        }

    }

    // Checking validity of settlement selection if selected trade date
    private boolean validatetradedate() {
        if (!Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) {
            if (Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {
                viewUtils.showdialog("", "Please select Trade Date");
                return false;
            }
        }

        return true;
    }

    private void apiGetSattlementNumber() {

        String reponse = "";
        try {
            String mClientId = "", mUserId = "", mDpID = "";

            // Same credential lookup: the last login map wins, and an empty list leaves empty
            // strings.
            Iterator mapIterator = NSDLApplication.loginList.iterator();
            while (mapIterator.hasNext()) {
                HashMap mapValue = (HashMap) mapIterator.next();
                mClientId = (String) mapValue.get("clientId");
                mUserId = (String) mapValue.get("userId");
                mDpID = (String) mapValue.get("dpId");
            }

            // The clearing member and market type come from the application-wide lists at their
            // stored positions. The date is public_date, set by the trade date pickers.
            String clearingmember_id = NSDLApplication.clearing_member_list.get(NSDLApplication.getCmPosition()).getClearingMemberId();


            reponse = eWebServices.getSettlementNoListService(mUserId, mClientId, mDpID, NSDLApplication.market_type_list.get(NSDLApplication.getMtPosition()).getMarketType(), NSDLApplication.public_date, clearingmember_id);
            // Only JSON that Utils.isJSONValid accepts is parsed; other text just closes the
            // progress dialog.
            if (Utils.isJSONValid(reponse)) {
                ParseJsonResponse jsonResponse = new ParseJsonResponse();
                ServiceResultStatus serviceResultStatus = jsonResponse.settlementNoResponse(reponse);
                if (serviceResultStatus.getStatus().equals("S")) {


                    ArrayList<Object> resultArrayList = new ArrayList<Object>();

                    ArrayList<Object> sObjList = new ArrayList<Object>();

                    resultArrayList.clear();

                    // After status "S", the application-wide debit_settlement_no_list decides the
                    // outcome. More than one entry leaves the placeholder for the user to pick. A
                    // single entry is filled in, its market type and pay-in date are saved and the
                    // pay-in dialog is shown. An empty list changes nothing.
                    if (NSDLApplication.debit_settlement_no_list.size() > 1) {
                        Id_spn_settlement_number.setText("Select Settlement Number");
                    } else {

                        for (int i = 0; i < NSDLApplication.debit_settlement_no_list.size(); i++) {
                            Id_spn_settlement_number.setText(NSDLApplication.debit_settlement_no_list.get(i).getSettlementNo());
                            settlementnumber = NSDLApplication.debit_settlement_no_list.get(i).getSettlementNo();
                            mmarkettype = NSDLApplication.debit_settlement_no_list.get(i).getMarketType();
                            payindate = NSDLApplication.debit_settlement_no_list.get(i).getPayInDate();
                            showdialog(NSDLApplication.debit_settlement_no_list.get(i).getSettlementNo());
                        }
                    }

                } else {
                    // A failed status shows the service message and puts the settlement back to
                    // its placeholder.
                    showdialognosettlement(serviceResultStatus.getMessage());
                    Id_spn_settlement_number.setText("Select Settlement Number");
                }
            } else {
                dissmissProgressDialog();
            }
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        }catch(TimeoutException  e){
            dissmissProgressDialog();
            viewUtils.showdialog("","Timeout Exception");
        }catch(SocketTimeoutException e){
            viewUtils.showdialog("","Socket Timeout Exception");
        }catch (JSONException e) {
        }finally{
            // Closes the progress dialog on every path, including after the dialogs above are
            // shown.
            dissmissProgressDialog();
        }


    }

    // Dialog showing the pay-in date details for the chosen settlement
    private void showDialogforExpiry(final String resultantValue) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settlement_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        FontTextView heading_text = (FontTextView) dialog.findViewById(R.id.tv_heading);
        TextView error_message = (FontTextView) dialog.findViewById(R.id.tvErrorMsg);
        TextView expirey = (FontTextView) dialog.findViewById(R.id.tv_expirey);
        TextView market_type = (FontTextView) dialog.findViewById(R.id.tv_marketType);

        // if button is clicked, close the custom dialog
        Button dialogButton = (Button) dialog.findViewById(R.id.button_close_popup);

        if (NSDLApplication.settlementNo.isEmpty()) {
            market_type.setText("and Settlement No : " + settlementnumber);
        } else {
            market_type.setText("and Settlement No : " + NSDLApplication.settlementNo);
        }
        if (NSDLApplication.MarketDesc.isEmpty()) {
            error_message.setText("Date for the Selected Market Type : " + mmarkettype);
        } else {
            error_message.setText("Date for the Selected Market Type : " + NSDLApplication.MarketDesc);
        }
        if (NSDLApplication.payInDate.isEmpty()) {
            expirey.setText("is : " + payindate);
        } else {
            expirey.setText("is : " + NSDLApplication.payInDate);
        }

        ImageView close_dialog = (ImageView) dialog.findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Id_spn_settlement_number.setText(resultantValue);
                dialog.dismiss();
            }
        });
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Id_spn_settlement_number.setText(resultantValue);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    // Dialog for showing info with settlement date
    public void showdialog(String result) {
        // Builds the pay-in message. Each application-wide value (settlementNo, MarketDesc,
        // payInDate) is used when it is non-empty; otherwise the fragment's saved fields are used.
        // The market name falls back further to markettype and then to the market type text, and
        // the chosen name is stored in mmarkettype.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // if button is clicked, close the custom dialog
        Button dialogButton = (Button) dialog.findViewById(R.id.button_close_popup);
        String settlenumber = null;
        String paydate = null;
        TextView Disclamor_Text = (TextView) dialog.findViewById(R.id.disclamor_text);
        if (NSDLApplication.settlementNo.isEmpty()) {
            settlenumber = settlementnumber;
        } else {
            settlenumber = NSDLApplication.settlementNo;
        }

        if (NSDLApplication.MarketDesc.isEmpty()) {

            mmarkettype = markettype != null ? markettype : Id_spn_market_type.getText().toString();
        } else {
            mmarkettype = NSDLApplication.MarketDesc;
        }

        if (NSDLApplication.payInDate.isEmpty()) {
            paydate = payindate;
        } else {
            paydate = NSDLApplication.payInDate;
        }

        // A non-null result is shown as the settlement number; null falls back to the one chosen
        // above.
        if (result != null) {
            Disclamor_Text.setText("Pay In Date for selected Market Type : " + mmarkettype.trim() + " and Settlement No : " + result + " is " + paydate);
            Disclamor_Text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        } else {
            Disclamor_Text.setText("Pay In Date for selected Market Type : " + mmarkettype.trim() + " and Settlement No : " + settlenumber + " is " + paydate);
            Disclamor_Text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        }


        // The dialog is neither cancelable nor closed by outside touches, so this button is the
        // only way to close it.
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Dialog showing the service message when no settlement number is available
    public void showdialognosettlement(String message) {
        // Uses the same non-cancelable layout as showdialog, but shows the service message as it
        // is.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // if button is clicked, close the custom dialog
        Button dialogButton = (Button) dialog.findViewById(R.id.button_close_popup);

        TextView Disclamor_Text = (TextView) dialog.findViewById(R.id.disclamor_text);
        Disclamor_Text.setText(message);

        Disclamor_Text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);


        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * A full-screen transparent dialog with a custom layout; each call first dismisses the stored
     * one and then replaces the reference.
     */
    private void showProgressDialog() {
        dissmissProgressDialog();
        mProgressDialog = ProgressDialog.show(getActivity(),
                "Please wait", "Connecting to server");

        // setContentView after show swaps the default progress content for the custom layout.
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // The reference is null until the first showProgressDialog. Dismissing a dialog that is
        // already closed does nothing, so the many callers need no state check.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResume() {
        // Closes any progress dialog left from a picker launch and shows the action bar of the
        // host activity. The host must be MainActivity for the casts here and in sohList.
        dissmissProgressDialog();
        ((MainActivity) getActivity()).getSupportActionBar().show();
        // The account service call reruns on every resume, including the return from each picker.
        sohList();
        super.onResume();
    }

    //SOH webservice call
    public void sohList() {
        try {
            // Runs only when the login list exists and is non-empty; otherwise only the finally
            // block runs.
            if(NSDLApplication.loginList != null && NSDLApplication.loginList.size()>0){


                // Copies the identifiers into fields; the last map in the list wins.
                for(HashMap< String, String > mapValue : NSDLApplication.loginList){
                    mClientId = mapValue.get("clientId");
                    mUserId = mapValue.get("userId");
                    mDpID = mapValue.get("dpId");
                }


            String responseString = eWebServices.SOHWebserviceCall(mUserId, mClientId, mDpID);
            // Two literal response strings signal failures before any parsing: a timeout and an
            // unavailable server each get their own message.
            if(responseString.equalsIgnoreCase("Socket time out")){
                dissmissProgressDialog();
                viewUtils.showdialog("","The request timed out.");
            } else if(responseString.equalsIgnoreCase("Service Temporarily Unavailable")){
                dissmissProgressDialog();
                viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
            } else{
                String serviceResponse = "";
                try {
                    // A parse failure leaves the result empty, which falls through to the last
                    // branch and shows the raw response text.
                    serviceResponse = new ParseJsonResponse().parseSOHJsonResponse(responseString);
                } catch (JSONException e) {
                    serviceResponse = "";

                }
                if (responseString.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                }
                MainActivity mainActivity;
                mainActivity = (MainActivity) getActivity();
                // The header status is refreshed from the application value whatever the parse
                // result was.
                mainActivity.header_account_status_textview.setText(NSDLApplication.account_status);

                // "S" needs nothing more. "F" scans soh_outer_list and opens the session-ending
                // dialog for each entry whose description matches either invalid-session text,
                // ignoring case.
                if (serviceResponse.equalsIgnoreCase("S") || serviceResponse.equalsIgnoreCase("F")) {
                    if (!serviceResponse.equalsIgnoreCase("S")) {
                        dissmissProgressDialog();
                        for (HashMap<String, String> responseHashMap : NSDLApplication.soh_outer_list) {
                            String loginErrorCode = responseHashMap.get("errorCode");
                            String errorDescription = responseHashMap.get("errorDescription");
                            if (errorDescription.equalsIgnoreCase("Invalid Session Parameters") || errorDescription.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
                                viewUtils.killSessionDialog("", errorDescription);
                            }
                        }
                    }
                } else {
                    // Any other result shows the raw response, or the timeout message when the
                    // response is empty.
                    if (!responseString.equalsIgnoreCase("")) {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", responseString);
                    } else {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "The request timed out.");
                    }
                }
            }
            }
        } catch (InterruptedException | ExecutionException e) {
        } catch (TimeoutException | SocketTimeoutException e) {
            dissmissProgressDialog();
            viewUtils.showdialog("","The request timed out.");
        } catch (Exception e) {
            // Other exceptions are logged under the tag "exception". The finally block still
            // resets the main adapter and closes the dialog.
            String error = e.getMessage();
            Log.e("exception",error);
        }
        finally {
            ((MainActivity) getActivity()).setAdapter();
            dissmissProgressDialog();
        }

    }

    private void actionid() {
    }

    /**
     * Number check used before reformatting: text that Double.parseDouble rejects counts as 0. So
     * "abc", "0" and "-3" are all left as typed, while "4" becomes 4.000.
     */
    private double parseQuantity(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
