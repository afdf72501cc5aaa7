/*
 * Drives a step-by-step form for a delivery instruction. The form holds an execution date and a
 * trade date, then a chain of picks (clearing member, market type, settlement number, ISIN, block
 * indicator, exchange, segment), plus a typed quantity, client UCC, trading member ID and CP code.
 * Each pick row checks that the field before it has a value, copies what is already chosen into
 * the shared CommonSelectionModel and opens CommonSelectionFragment on the back stack. When this
 * fragment is rebuilt with that model in its arguments, setData writes the picks back into the
 * labels and may start the settlement-number request, whose reply arrives in commonResponse. Next,
 * or the keyboard action on the quantity box, runs validateField, shows the loader for three
 * seconds, then hands every value to DebitInstrDashboardfragment and replaces this screen. The
 * label texts act as state: placeholder texts mark unset fields, so the checks compare against
 * those exact strings.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonSelectionModel;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;
import com.brivibex.NSDL.Android.POJOClass.SettlementNoPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener, as the CommonInterface that receives API replies and errors, and
 * as the ClearFields target handed to Apicalls.
 */
public class DeliveryDashFragment extends BaseFragment implements View.OnClickListener, CommonInterface, ClearFields {


    /**
     * Host activity, cast in onAttach; used to push the selection screen, replace this screen and
     * toggle the drawer.
     */
    private FragmentCallBacks callBack;
    private LinearLayout ll_from_date, ll_to_date, ll_clear_member, ll_market_type, ll_settelment_no, ll_isin_no,
            ll_quantity, ll_block_indicator, ll_segment_id, ll_exchange_id, ll_btn_bottom;
    private RelativeLayout rl_deliveryInstruction;
    private FontTextView resetpasswordText;
    private FontTextView from_date_calendar;
    private FontTextView to_date_calendar;
    private FontTextView Id_spn_clearing_member_isin, Id_segment_id;
    private FontTextView Id_spn_market_type, Id_exchange_id;
    private FontTextView Id_spn_settlement_number;
    private FontTextView Id_spn_Isin;
    private FontTextView Id_block_indicator;
    private FontTextButton reset_button, next_button;
    private View view;
    private SimpleDateFormat dateFormatter;
    /**
     * tradeDatePickerDialog picks the trade ("to") date; toDatePickerDialog picks the execution
     * ("from") date and is reopened from the past-date popup.
     */
    private DatePickerDialog tradeDatePickerDialog, toDatePickerDialog;
    /**
     * selectedDate holds the execution date month first for the API, selectedTradeDate the trade
     * date in the same order; mmarkettype and payindate are filled from a single-entry settlement
     * reply and read by showdialog.
     */
    private String selectedTradeDate, selectedDate, mmarkettype, payindate;
    private String markettype, settlementnumber;
    private boolean lightmodeA;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    /**
     * Step-one form carried to the next screen; created at most once per fragment instance in
     * initResource, so its values outlive a rebuilt view.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    private SharedPreferences sp;
    /**
     * Round-trips the current picks to and from CommonSelectionFragment; replaced by a fresh
     * instance on reset and by the one in the arguments when present.
     */
    private CommonSelectionModel commonSelectionModel;
    private CommonAPiInterface commonAPiInterface;
    private FontEditText Id_edt_quantity, Id_edt_client_ucc, Id_edt_trading_memberid, Id_cp_code;
    private RadioButton Id_check_item_no, Id_check_item_yes;
    /**
     * isCheckedItem follows the yes/no radio buttons; isBlockZero, set in setData, lets
     * validateField skip the exchange, client UCC and trading member ID checks.
     */
    private boolean isCheckedItem, isBlockZero;

    private WebServicesParams eWebServices;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Pick rows copy only the fields that come before them in the chain, so the selection
        // screen receives the context of earlier picks; the date rows open pickers and the two
        // buttons reset or submit.
        switch (view.getId()) {

            case R.id.ll_settelment_no:
                // Settlement number needs a market type; the dates, clearing member and market
                // type go along for the lookup.
                if (validateOnCLick("sn")) {


                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    commonSelectionModel.setCommonmarketType(Id_spn_market_type.getText().toString());
                    CallFragment("SATTLEMENT_NUMBER");


                }
                break;


            case R.id.ll_segment_id:
                // The key "segment" has no branch in validateOnCLick, so this row passes the
                // check; it sends every earlier pick, exchange included.
                if (validateOnCLick("segment")) {


                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    commonSelectionModel.setCommonmarketType(Id_spn_market_type.getText().toString());
                    commonSelectionModel.setCommonsettlenum(Id_spn_settlement_number.getText().toString());
                    commonSelectionModel.setCommonisin(Id_spn_Isin.getText().toString());
                    commonSelectionModel.setBlockIndicator(Id_block_indicator.getText().toString());
                    commonSelectionModel.setExchangeid(Id_exchange_id.getText().toString());

                    CallFragment("SEGMENT_ID");
                }
                break;


            case R.id.ll_exchange_id:
                // Exchange needs a block indicator; the model gets every pick up to it.
                if (validateOnCLick("exchange")) {


                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    commonSelectionModel.setCommonmarketType(Id_spn_market_type.getText().toString());
                    commonSelectionModel.setCommonsettlenum(Id_spn_settlement_number.getText().toString());
                    commonSelectionModel.setCommonisin(Id_spn_Isin.getText().toString());
                    commonSelectionModel.setBlockIndicator(Id_block_indicator.getText().toString());


                    CallFragment("EXCHANGE_ID");


                }
                break;
            case R.id.ll_block_indicator:
                // Block indicator needs an ISIN; the step form's block indicator, segment and
                // exchange are blanked before the new block pick is made.
                if (validateOnCLick("block")) {


                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    commonSelectionModel.setCommonmarketType(Id_spn_market_type.getText().toString());
                    commonSelectionModel.setCommonsettlenum(Id_spn_settlement_number.getText().toString());
                    commonSelectionModel.setCommonisin(Id_spn_Isin.getText().toString());


                    sohDeliveryStep1Form.setBlockIndicator("");
                    sohDeliveryStep1Form.setSegmentid("");
                    sohDeliveryStep1Form.setExchangeid("");
                    CallFragment("BLOCK_INDICATOR");
                }
                break;
            case R.id.ll_isin_no:
                // ISIN needs a settlement number; picks up to the settlement number go along.
                if (validateOnCLick("isn")) {


                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    commonSelectionModel.setCommonmarketType(Id_spn_market_type.getText().toString());
                    commonSelectionModel.setCommonsettlenum(Id_spn_settlement_number.getText().toString());

                    CallFragment("ISIN_NUMBER");

                }
                break;

            case R.id.ll_market_type:
                // Market type needs a clearing member.
                if (validateOnCLick("mt")) {
                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    CallFragment("MARKET_TYPE");
                }

                break;


            case R.id.ll_clear_member:

                // Clearing member needs a trade date.
                if (validateOnCLick("cm")) {
                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    CallFragment("CLEARING_MEMBER");
                }
                break;

            case R.id.ll_from_date:

                // Resets the from-date text from the model or today, rebuilds the execution-date
                // picker and shows it.
                setFromDateField(true);
                break;

            case R.id.ll_to_date:
                // The trade date picker opens only once validateOnCLick accepts the execution date
                // label.
                if (validateOnCLick("todate")) {
                    setToDateTimeField();
                }
                break;


            case R.id.reset_button:
                // These two literals match the placeholders validateField tests for; the pick
                // labels use string resources that validateField compares the same way.
                from_date_calendar.setText("Select From Date");
                to_date_calendar.setText("Select To Date");
                Id_spn_clearing_member_isin.setText(R.string.select_clearning_member);
                Id_spn_market_type.setText(R.string.select_market_type);
                Id_spn_settlement_number.setText(R.string.select_settlement_number);
                Id_spn_Isin.setText(R.string.isin_number);
                Id_block_indicator.setText(R.string.block_indicator);
                Id_exchange_id.setText(R.string.exchange_id);
                Id_segment_id.setText(R.string.segment_id);

                Id_edt_quantity.setText("");
                Id_edt_client_ucc.setText("");
                Id_edt_trading_memberid.setText("");
                Id_cp_code.setText("");

                // A fresh model drops earlier picks so the next selection screen starts empty; the
                // step form is not reset here.
                commonSelectionModel = new CommonSelectionModel();
                break;
            case R.id.next_button:
                callApi();

                break;
            case R.id.Id_check_item_yes:
                isCheckedItem = true;
                break;
            case R.id.Id_check_item_no:
                isCheckedItem = false;
                break;
        }
    }

    /**
     * No network call is made here: after validation the loader shows for 3000 ms on a Handler
     * bound to the calling thread's looper, then it hides and uploaded builds the hand-off.
     */
    private void callApi() {

        if (validateField()) {
            showLoader(false);
            new Handler().postDelayed(() -> {
                hideLoader();
                uploaded();
            }, 3000);
        }


    }

    /**
     * Must run after initResource, since every view referenced here is found there.
     */
    private void clickListener() {
        ll_from_date.setOnClickListener(this);
        ll_to_date.setOnClickListener(this);
        ll_clear_member.setOnClickListener(this);
        ll_market_type.setOnClickListener(this);
        ll_settelment_no.setOnClickListener(this);
        ll_isin_no.setOnClickListener(this);
        ll_block_indicator.setOnClickListener(this);
        ll_segment_id.setOnClickListener(this);
        ll_exchange_id.setOnClickListener(this);
        Id_check_item_no.setOnClickListener(this);
        Id_check_item_yes.setOnClickListener(this);
        next_button.setOnClickListener(this);
        reset_button.setOnClickListener(this);

        Id_edt_quantity.setOnEditorActionListener((editTextView, editTextAction, event) -> {
            // Fires for the IME Done or Search action, or a hardware Enter key-down; the event can
            // be null for IME actions, hence the null check.
            if ((editTextAction == EditorInfo.IME_ACTION_DONE) || (editTextAction == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                // Only a non-empty quantity that parses above zero is reformatted to three
                // decimals, e.g. "12.5" becomes "12.500"; zero, negatives and text are left as
                // typed.
                if (!TextUtils.isEmpty(Id_edt_quantity.getText().toString().trim()))
                    if (isPositiveQuantity(Id_edt_quantity.getText().toString().trim()))
                        Id_edt_quantity.setText(String.valueOf(getTwoDigitBindedValue(Id_edt_quantity.getText().toString().trim())));
                // The cursor is placed at the end of the text as it now stands.
                Id_edt_quantity.setSelection(Id_edt_quantity.getText().length());
                Util.hideKeyBoard(getActivity());
                callApi();
                // Returning true consumes the action so the default handling does not also run;
                // every other action returns false.
                return true;
            }
            return false;
        });


    }

    /**
     * Packs the model, puts the identifier under a key equal to itself, sets
     * FROMDELIVERY_INSTRUCTION_STATUS to false, and pushes CommonSelectionFragment onto the back
     * stack so Back returns to this form.
     */
    private void CallFragment(String identifer) {
        Fragment deliverDashFragment1 = new CommonSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
        bundle.putString(identifer, identifer);
        bundle.putBoolean("FROMDELIVERY_INSTRUCTION_STATUS", false);
        deliverDashFragment1.setArguments(bundle);
        callBack.loadFragmentToBackStack(deliverDashFragment1);
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null here, which setData skips; setFromDateField then falls
            // back to today's date.
            commonSelectionModel = (CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
            callBack.disableDrawer(false, false);
            setData(commonSelectionModel);
        }
    }

    /**
     * Each label shows the model's value, or its placeholder text when that value is empty.
     */
    private void setData(CommonSelectionModel commonSelectionModel) {
        if (commonSelectionModel != null) {
            from_date_calendar.setText(TextUtils.isEmpty(commonSelectionModel.getCommonExecutionDate()) ? "Select From Date" : commonSelectionModel.getCommonExecutionDate());
            to_date_calendar.setText(TextUtils.isEmpty(commonSelectionModel.getCommonTodate()) ? "Select To Date" : commonSelectionModel.getCommonTodate());
            Id_spn_clearing_member_isin.setText(TextUtils.isEmpty(commonSelectionModel.getCommonClrMem()) ? "Select Clearning Member" : commonSelectionModel.getCommonClrMem());
            Id_spn_market_type.setText(TextUtils.isEmpty(commonSelectionModel.getCommonmarketType()) ? "Select Market Type" : commonSelectionModel.getCommonmarketType());
            Id_spn_settlement_number.setText(TextUtils.isEmpty(commonSelectionModel.getCommonsettlenum()) ? "Select Settlement Number" : commonSelectionModel.getCommonsettlenum());
            Id_spn_Isin.setText(TextUtils.isEmpty(commonSelectionModel.getCommonisin()) ? "Select ISIN Number" : commonSelectionModel.getCommonisin());
            Id_block_indicator.setText(TextUtils.isEmpty(commonSelectionModel.getBlockIndicator()) ? "Select Block indicator" : commonSelectionModel.getBlockIndicator());
            Id_exchange_id.setText(TextUtils.isEmpty(commonSelectionModel.getExchangeid()) ? "Select Exchange Name" : commonSelectionModel.getExchangeid());
            Id_segment_id.setText(TextUtils.isEmpty(commonSelectionModel.getSegmentid()) ? "Select Segment Name" : commonSelectionModel.getSegmentid());

            // The market-type flag wins: the settlement-number request goes out and its reply
            // lands in commonResponse or ShowErrorMessage; only otherwise does the settlement flag
            // show the pay-in dialog for the current label.
            if (commonSelectionModel.isMarkettype()) {
                commonAPiInterface.SettlementNo();
            } else if (commonSelectionModel.isSettlement()) {
                showdialog(Id_spn_settlement_number.getText().toString());
            }

            // isBlockZero is true only when the block indicator equals "Please Select", ignoring
            // case; a null or any other value keeps the exchange and UCC fields mandatory in
            // validateField.
            if (commonSelectionModel.getBlockIndicator() != null && commonSelectionModel.getBlockIndicator().equalsIgnoreCase("Please Select")) {
                isBlockZero = true;
            } else {
                isBlockZero = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: a fresh model comes first and views are found before listeners attach.
        // The arguments may then replace the model and fill the labels, and
        // setFromDateField(false) runs last so it reads a restored execution date instead of
        // overwriting it with today's.
        view = inflater.inflate(R.layout.instr_delivry, container, false);
        commonSelectionModel = new CommonSelectionModel();
        initResource(view);
        clickListener();
        getBundle();
        setFromDateField(false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        callBack = (MainActivity) context;
        callBack.disableDrawer(false, false);
    }

    private void initResource(View view) {
        // Kept if already present, so the step form's values persist across onCreateView calls for
        // the same instance.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
        // This fragment is passed as both the response handler and the field-clearing target.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        darkModeClass = new DarkModeClass(getActivity());
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The "pref_dark" preference, false by default, turns on the dark styling in lightmodeon
        // and showdialog.
        lightmodeA = sp.getBoolean("pref_dark", false);
        eWebServices = new WebServicesParams(getActivity());
        viewUtils = new ViewUtils(getActivity());
        rl_deliveryInstruction = view.findViewById(R.id.rl_deliveryInstruction);
        ll_btn_bottom = view.findViewById(R.id.ll_btn_bottom);

        ll_from_date = view.findViewById(R.id.ll_from_date);
        ll_to_date = view.findViewById(R.id.ll_to_date);
        ll_clear_member = view.findViewById(R.id.ll_clear_member);
        ll_market_type = view.findViewById(R.id.ll_market_type);
        ll_settelment_no = view.findViewById(R.id.ll_settelment_no);
        ll_isin_no = view.findViewById(R.id.ll_isin_no);
        ll_quantity = view.findViewById(R.id.ll_quantity);
        ll_block_indicator = view.findViewById(R.id.ll_block_indicator);
        ll_segment_id = view.findViewById(R.id.ll_segment_id);
        ll_exchange_id = view.findViewById(R.id.ll_exchange_id);
        from_date_calendar = view.findViewById(R.id.from_date_calendar);
        Id_edt_quantity = view.findViewById(R.id.Id_edt_quantity);
        Id_edt_client_ucc = view.findViewById(R.id.Id_edt_client_ucc);
        Id_edt_trading_memberid = view.findViewById(R.id.Id_edt_trading_memberid);
        Id_cp_code = view.findViewById(R.id.Id_cp_code);
        Id_check_item_yes = view.findViewById(R.id.Id_check_item_yes);
        Id_check_item_no = view.findViewById(R.id.Id_check_item_no);
        to_date_calendar = view.findViewById(R.id.to_date_calendar);
        Id_spn_clearing_member_isin = view.findViewById(R.id.Id_spn_clearing_member_isin);
        Id_spn_market_type = view.findViewById(R.id.Id_spn_market_type);
        Id_spn_Isin = view.findViewById(R.id.Id_spn_Isin);
        Id_block_indicator = view.findViewById(R.id.Id_block_indicator);
        Id_exchange_id = view.findViewById(R.id.Id_exchange_id);
        Id_segment_id = view.findViewById(R.id.Id_segment_id);
        resetpasswordText = view.findViewById(R.id.resetpasswordText);
        Id_spn_settlement_number = view.findViewById(R.id.Id_spn_settlement_number);

        reset_button = view.findViewById(R.id.reset_button);
        next_button = view.findViewById(R.id.next_button);

        // Display format for both dates: two-digit day, short month name and four-digit year,
        // using the device's default locale.
        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        if (lightmodeA) {
            // lightmodeon declares two reflection exceptions; each is logged and the screen keeps
            // its default colours.
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("DelivertDashFragment","NoSuchFieldException in lightmodeon(): "+e.getMessage(),e);
            }catch (IllegalAccessException e1){
                Log.e("DelivertDashFragment","IllegalAccessException in lightmodeon(): "+e1.getMessage(),e1);
            }
        }
    }

    /**
     * Each key checks that the field before it in the chain is no longer at its placeholder,
     * showing a message and returning false if it is; keys with no branch, such as "segment",
     * return true.
     */
    private boolean validateOnCLick(String fild) {
        if (fild.equalsIgnoreCase("todate")) {
            if (from_date_calendar.getText().toString().equalsIgnoreCase("Select Execution Date")) {
                viewUtils.showdialog("", "Please select Execution Date.");
                return false;
            }
        } else if (fild.equalsIgnoreCase("cm")) {
            // Both the "Select Trade Date" and "Select To Date" texts count as unset.
            if (to_date_calendar.getText().toString().equalsIgnoreCase("Select Trade Date") || to_date_calendar.getText().toString().equalsIgnoreCase("Select To Date")) {
                viewUtils.showdialog("", "Please select Trade Date.");
                return false;
            }
        } else if (fild.equalsIgnoreCase("mt")) {
            if (Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearing Member")) {
                viewUtils.showdialog("", "Please select Clearing Member");
                return false;
            }
        } else if (fild.equalsIgnoreCase("sn")) {
            if (Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) {
                viewUtils.showdialog("", "Please select Market Type.");
                return false;
            }
        } else if (fild.equalsIgnoreCase("isn")) {
            if (Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number")) {
                viewUtils.showdialog("", "Please select Settlement Number");
                return false;
            }
        } else if (fild.equalsIgnoreCase("block")) {
            if (Id_spn_Isin.getText().toString().equalsIgnoreCase("Select ISIN Number")) {
                viewUtils.showdialog("", "Please select ISIN");
                return false;
            }

        } else if (fild.equalsIgnoreCase("exchange")) {
            if (Id_block_indicator.getText().toString().equalsIgnoreCase("Select Block indicator")) {
                viewUtils.showdialog("", "Please select Block Indicator");
                return false;
            }

        }
        return true;
    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        // Applies the dark palette to the root, the listed rows, the labels and both buttons.
        rl_deliveryInstruction.setBackgroundColor(getResources().getColor(R.color.black));
        darkModeClass.Linearlayout(ll_from_date, ll_to_date, ll_clear_member, ll_market_type, ll_settelment_no,
                ll_isin_no, ll_quantity, ll_btn_bottom);
        darkModeClass.LinearlayoutDrawablePadding(true, ll_clear_member, ll_market_type, ll_settelment_no,
                ll_isin_no, ll_quantity);
        darkModeClass.LinearlayoutDrawableBlack(ll_from_date, ll_to_date, ll_clear_member, ll_market_type, ll_settelment_no,
                ll_isin_no, ll_quantity);
        darkModeClass.Textview(resetpasswordText, from_date_calendar, to_date_calendar, Id_spn_clearing_member_isin,
                Id_spn_market_type, Id_spn_settlement_number, Id_spn_Isin, Id_edt_quantity, next_button);
        darkModeClass.EditTextHintColor(Id_edt_quantity);
        darkModeClass.ButtonSubmitBackgroundDrawable(next_button);
        darkModeClass.ButtonRejectBackgroundDrawable(reset_button);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {

        // Empty responses are ignored; only the settlement-number call has a case, and other call
        // types fall to default.
        if (!TextUtils.isEmpty(response)) {
            switch (apicalls) {
                case SETTELMENT_NO:
                    hideLoader();
                    Gson gson = new Gson();
                    // A status of "S" in any case counts as success; any other status leaves the
                    // label and fields untouched.
                    SettlementNoPojo getsettlementModel = gson.fromJson(response, SettlementNoPojo.class);
                    if (getsettlementModel.getStatus().equalsIgnoreCase("S")) {

                        // The whole reply is stored in the ApplicationVariable singleton.
                        ApplicationVariable.getInstance().setSettlementNoPojo(getsettlementModel);

                        // With two or more entries the user must choose, so the label returns to
                        // its placeholder. With exactly one, the loop runs once, fills the label,
                        // saves that entry's settlement number, market type and pay-in date, and
                        // shows the pay-in dialog. With none, nothing changes.
                        if (getsettlementModel.getSettlementNoList().size() > 1) {
                            Id_spn_settlement_number.setText("Select Settlement Number");
                        } else {
                            for (int i = 0; i < getsettlementModel.getSettlementNoList().size(); i++) {
                                Id_spn_settlement_number.setText(getsettlementModel.getSettlementNoList().get(i).getSettlementNo());
                                settlementnumber = getsettlementModel.getSettlementNoList().get(i).getSettlementNo();
                                mmarkettype = getsettlementModel.getSettlementNoList().get(i).getMarketType();
                                markettype = getsettlementModel.getSettlementNoList().get(i).getMarketType();
                                payindate = getsettlementModel.getSettlementNoList().get(i).getPayInDate();
                                showdialog(getsettlementModel.getSettlementNoList().get(i).getSettlementNo());
                            }
                        }
                    }
                    break;

                default:
                    break;

            }

        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    @Override
    public void ClearEditText(boolean flag, Constants.Apicalls apicalls) {

    }

    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apicalls, String flag) {
        // Any error, whatever the call type, shows the message and puts the settlement number back
        // to its placeholder, so a new pick is needed.
        showdialognosettlement(message);
        Id_spn_settlement_number.setText("Select Settlement Number");
    }

    private void setFromDateField(boolean flag) {

        // The model's execution date wins over today's date, so a date restored by getBundle is
        // kept; with a null model, today is used.
        if (commonSelectionModel != null) {
            from_date_calendar.setText(TextUtils.isEmpty(commonSelectionModel.getCommonExecutionDate()) ? dateFormatter.format(new Date()) : commonSelectionModel.getCommonExecutionDate());
        } else {
            from_date_calendar.setText(dateFormatter.format(new Date()));
        }
        sohDeliveryStep1Form.setFromDate(from_date_calendar.getText().toString());
        Calendar newCalendar1 = Calendar.getInstance();
        // The picker opens on today's date.
        toDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, (view, year, monthOfYear, dayOfMonth) -> {
            toDatePickerDialog.setCanceledOnTouchOutside(false);

            Calendar newDate = Calendar.getInstance();
            newDate.set(year, monthOfYear, dayOfMonth);
            from_date_calendar.setText(dateFormatter.format(newDate.getTime()));
            // DatePicker months are zero-based, so one is added before building both date strings.
            int variable = monthOfYear + 1;
            getExecuionDate(dayOfMonth, variable, year + "");
            // Builds an unpadded day/month/year string for the past-date check, e.g. day 5 and
            // month 3 give "5/3/" followed by the year; only when the check passes are the form
            // fields written again.
            if (checkSelectedDateIsCurrentOrFutureDate(dayOfMonth + "/" + variable + "/" + year)) {

                sohDeliveryStep1Form.setExecutioDateForApi(selectedDate);
                sohDeliveryStep1Form.setExecutioDateToShow(from_date_calendar.getText().toString());
                sohDeliveryStep1Form.setFromDate(from_date_calendar.getText().toString());
            }
        }, newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));
        if (flag) {
            toDatePickerDialog.show();
        }
        toDatePickerDialog.setCanceledOnTouchOutside(false);
        // The minimum is one second before now, which disables every earlier day; it is applied
        // whether or not the dialog was shown.
        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

    }

    /**
     * Takes an already one-based month; both numbers go through CommonData.getPaddedNumber and are
     * joined month first as month/day/year, then written to the step form with the display text.
     */
    private void getExecuionDate(int dayOfMonth, int monthOfYear, String year) {
        String month, day;

        month = CommonData.getPaddedNumber(monthOfYear);
        day = CommonData.getPaddedNumber(dayOfMonth);

        selectedDate = month + "/" + day + "/" + year;
        sohDeliveryStep1Form.setFromDate(from_date_calendar.getText().toString());
        sohDeliveryStep1Form.setExecutioDateForApi(selectedDate);
        sohDeliveryStep1Form.setExecutioDateToShow(from_date_calendar.getText().toString());

    }


    private void setToDateTimeField() {
        // Cleared each time, so a cancelled picker leaves no earlier trade date in the field.
        selectedTradeDate = null;
        Calendar newCalendar = Calendar.getInstance();
        tradeDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, (view, year, monthOfYear, dayOfMonth) -> {
            tradeDatePickerDialog.setCanceledOnTouchOutside(false);
            // The listener acts only while the picker view is shown.
            if (view.isShown()) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                to_date_calendar.setText(dateFormatter.format(calendar.getTime()));
                String day = "";

                // Single-digit days get a leading zero, e.g. 7 becomes "07"; the month goes
                // through getPaddedNumber after the zero-based correction.
                if (String.valueOf(dayOfMonth).length() == 1) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }
                selectedTradeDate = CommonData.getPaddedNumber(monthOfYear + 1) + "/" + day + "/" + year;
                // The month-first trade date is published through the static
                // NSDLApplication.public_date; the step form receives the dd-MMM-yyyy display text
                // in both its API and display fields.
                NSDLApplication.public_date = selectedTradeDate;
                sohDeliveryStep1Form.setToDateForApi(to_date_calendar.getText().toString());
                sohDeliveryStep1Form.setToDate(to_date_calendar.getText().toString());
            }


        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Cancelling only closes the picker; the label keeps its previous text.
        DialogInterface.OnCancelListener cancelListener = dialog -> {

        };
        tradeDatePickerDialog.setOnCancelListener(cancelListener);
        tradeDatePickerDialog.show();
        tradeDatePickerDialog.setCanceledOnTouchOutside(false);

    }


    private void uploaded() {
        // The quantity gets the same three-decimal formatting as the keyboard action before it is
        // read into the bundle.
        if (!TextUtils.isEmpty(Id_edt_quantity.getText().toString().trim()))
            if (isPositiveQuantity(Id_edt_quantity.getText().toString().trim()))
                Id_edt_quantity.setText(String.valueOf(getTwoDigitBindedValue(Id_edt_quantity.getText().toString().trim())));
        Id_edt_quantity.setSelection(Id_edt_quantity.getText().length());
        // Every label and box is passed as text, including placeholders for optional fields that
        // isBlockZero let through; the step form and the model travel with them.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_IS_FROM", "ISFROM_DELIVERY_INSTRUCTION");
        bundle.putBoolean(getResources().getString(R.string.soh_reset_flag), true);
        bundle.putString("EXECUTE_DATE", from_date_calendar.getText().toString());
        bundle.putString("TRADE_DATE", to_date_calendar.getText().toString());
        bundle.putString("CLEARNING_MEM", Id_spn_clearing_member_isin.getText().toString());
        bundle.putString("MARKET_TYPE", Id_spn_market_type.getText().toString());
        bundle.putString("SETTLE_NO", Id_spn_settlement_number.getText().toString());
        bundle.putString("ISIN_NUMBER", Id_spn_Isin.getText().toString());
        bundle.putString("ISIN_QUANTITY", Id_edt_quantity.getText().toString());
        bundle.putString("ISIN_QUANTITY", Id_edt_quantity.getText().toString());
        bundle.putString("BLOCK_INDICATOR", Id_block_indicator.getText().toString());
        bundle.putString("EXCHANGE_ID", Id_exchange_id.getText().toString());
        bundle.putString("CLIENT_UCC", Id_edt_client_ucc.getText().toString());
        bundle.putString("TRADING_MEMBER_ID", Id_edt_trading_memberid.getText().toString());
        bundle.putString("SEGMENT_ID", Id_segment_id.getText().toString());
        // This is the only place the step form's quantity is written.
        sohDeliveryStep1Form.setIsinQuantity(Id_edt_quantity.getText().toString());
        bundle.putSerializable("stepform", sohDeliveryStep1Form);
        bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
        Fragment fragment = new DebitInstrDashboardfragment();
        fragment.setArguments(bundle);
        // Replaced without a back stack entry, so Back from the next screen does not return to
        // this form.
        callBack.replaceFragmentWithoutBackStack(fragment);

    }

    /**
     * Checks in order and stops at the first failure with a message. The order is execution date,
     * trade date (its message sits in the final else), clearing member, market type, settlement
     * number, ISIN and a non-empty quantity. Unless isBlockZero is set, it then checks exchange,
     * client UCC and trading member ID, with length limits of 11 and 16 characters; for example, a
     * 12-character UCC is rejected.
     */
    private boolean validateField() {

        if (TextUtils.isEmpty(from_date_calendar.getText().toString()) || from_date_calendar.getText().toString().equalsIgnoreCase("Select From Date")) {
            viewUtils.showdialog(getClass().getName(), "Please select valid execution date");
            return false;
        } else if (!TextUtils.isEmpty(to_date_calendar.getText().toString()) && !to_date_calendar.getText().toString().equalsIgnoreCase("Select Trade Date") && !to_date_calendar.getText().toString().equalsIgnoreCase("Select To Date")) {

            if (TextUtils.isEmpty(Id_spn_clearing_member_isin.getText().toString()) || Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_clearning_member))) {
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
                if (!isBlockZero) {
                    if (Id_exchange_id.getText().toString().equalsIgnoreCase(("Select Exchange Name"))){
                        viewUtils.showdialog("", "Please select Exchange Name");
                        return false;
                    } else if (TextUtils.isEmpty(Id_edt_client_ucc.getText().toString())) {
                        viewUtils.showdialog(getClass().getName(), "Please enter Client UCC");
                        return false;
                    } else if (TextUtils.isEmpty(Id_edt_trading_memberid.getText().toString())) {
                        viewUtils.showdialog(getClass().getName(), "Please enter Trading Member ID");
                        return false;
                    } else if (Id_edt_client_ucc.getText().toString().length() > 11) {
                        viewUtils.showdialog(getClass().getName(), "Please enter Upto 11 digit Client UCC");
                        return false;
                    } else if (Id_edt_trading_memberid.getText().toString().length() > 16) {
                        viewUtils.showdialog(getClass().getName(), "Please enter Upto 16 digit Trading Member ID");
                        return false;
                    }
                }

            }

        } else {
            viewUtils.showdialog(getClass().getName(), "Please select valid trade date.");
            return false;
        }
        return true;
    }


    /**
     * Shows a non-cancelable pay-in date notice that only its OK button closes.
     */
    public void showdialog(String selectedSettlementNo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button okbutton = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
        LinearLayout ll_dialog = (LinearLayout) dialog.findViewById(R.id.ll_dialog);
        if (lightmodeA) {
            darkModeClass.Linearlayout(ll_dialog);
            darkModeClass.LinearlayoutDrawableBlack(ll_dialog);
            darkModeClass.ButtonSubmitBackgroundDrawable(okbutton);
            darkModeClass.Textview(okbutton, disclamor_text);
            disclamor_text.setBackgroundColor(getResources().getColor(R.color.black));
        }

        // Values in NSDLApplication take priority when non-empty; otherwise the ones saved from a
        // single-entry settlement reply are used.
        String mainselect = NSDLApplication.settlementNo.isEmpty() ? settlementnumber : NSDLApplication.settlementNo;
        mmarkettype = NSDLApplication.MarketDesc.isEmpty() ? markettype : NSDLApplication.MarketDesc;
        String payindate = NSDLApplication.payInDate.isEmpty() ? this.payindate : NSDLApplication.payInDate;

        // A passed settlement number is shown as given; null falls back to mainselect.
        if (selectedSettlementNo != null) {
            disclamor_text.setText("Pay In Date for selected Market Type : " + mmarkettype.trim() + " and Settlement No : " + selectedSettlementNo + " is " + payindate);
            disclamor_text.setGravity(Gravity.CENTER);
        } else {
            disclamor_text.setText("Pay In Date for selected Market Type : " + mmarkettype.trim() + " and Settlement No : " + mainselect + " is " + payindate);
            disclamor_text.setGravity(Gravity.CENTER);
        }

        okbutton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Uses the same layout as showdialog but with no dark styling, showing the message as given.
     */
    public void showdialognosettlement(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button okbutton = dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = dialog.findViewById(R.id.disclamor_text);

        disclamor_text.setText(message);
        disclamor_text.setGravity(Gravity.CENTER);

        okbutton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
    }


    /**
     * When Util.getDateDiffInDays returns more than zero, a blocking popup asks for a current or
     * future date, its OK button reopens the execution-date picker, and false is returned; zero or
     * less returns true.
     */
    private boolean checkSelectedDateIsCurrentOrFutureDate(String date) {

        int datediffinDays = Util.getDateDiffInDays(date);
        if (datediffinDays > 0) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_beneficiary);
            dialog.setCancelable(false);

            Button okbutton = (Button) dialog.findViewById(R.id.button_close_popup);
            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
            disclamor_text.setText("Please select execution date as current date or future date");
            okbutton.setOnClickListener(view -> {
                dialog.dismiss();
                toDatePickerDialog.show();
            });

            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Formats with the pattern "#0.000", giving three decimals: "7" becomes "7.000" and "1.23456"
     * becomes "1.235". Empty input returns "" and unparseable input returns "0"; the decimal
     * separator follows the default locale.
     */
    public String getTwoDigitBindedValue(String value) {
        String twodigit = "";
        try {
            if (TextUtils.isEmpty(value)) {
                return "";
            } else {
                DecimalFormat format = new DecimalFormat("#0.000");
                twodigit = String.valueOf(format.format(Double.parseDouble(value)));
            }
        } catch (NumberFormatException e) {
            return "0";
        }
        return twodigit;
    }

    /**
     * True only for numbers strictly above zero: "0", "-2" and non-numeric text all give false.
     */
    private boolean isPositiveQuantity(String value) {
        try {
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
