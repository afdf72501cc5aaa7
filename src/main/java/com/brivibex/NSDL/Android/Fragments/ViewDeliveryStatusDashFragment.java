/*
 * Drives a delivery-status search form: the user picks From and To dates, a trade date, a clearing
 * member, a market type, a settlement number and an ISIN, or types a speed-e transaction value,
 * and then asks for the matching delivery status. Clearing member, market type, settlement number
 * and ISIN are chosen on a CommonSelectionFragment, which receives the current labels in a
 * serialized CommonSelectionModel; when this fragment is rebuilt with that model as its arguments,
 * getBundle and setData put the labels back and may fetch settlement numbers or show a pay-in
 * popup. Each label's placeholder text stands for "nothing chosen", and the validation methods and
 * getStatus compare against it. Next validates the form, copies the dates into a SohDeliveryForm
 * and calls the status API. A successful reply is stored in ApplicationVariable, and the screen is
 * replaced by ViewDeliveryStatusListFragment.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.brivibex.NSDL.Android.POJOClass.ViewDeliveryStatusPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * One onClick handles every clickable row and both buttons. The CommonInterface and ClearFields
 * callbacks are how Apicalls, built with this fragment as both listeners, sends back responses,
 * errors and loader dismissal.
 */
public class ViewDeliveryStatusDashFragment extends BaseFragment implements View.OnClickListener, CommonInterface, ClearFields {

    /**
     * Formats picked dates for the on-screen labels as "dd-MMM-yyyy", using the default locale's
     * month abbreviations. The API strings are built separately in MM/dd/yyyy order.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Holds the picker opened by setFromDateField for the From Date row, despite its name.
     */
    private DatePickerDialog toDatePickerDialog;
    private LinearLayout ll_from_date, ll_to_date, ll_trade, ll_clear_member, ll_market_type, ll_settelment_no, ll_isin_no, ll_speede_transaction, ll_btn_bottom;
    private FontTextButton reset_button, next_button;
    private FontTextView from_date_calendar, to_date_calendar, Id_spn_trade_date, Id_spn_clearing_member_isin, Id_spn_market_type, Id_spn_settlement_number, Id_spn_Isin;
    /**
     * settlementnumber, mmarkettype and payindate are filled only when the settlement-number reply
     * has at most one entry. showdialog uses them as fallbacks when the NSDLApplication values are
     * empty.
     */
    private String markettype, payindate, settlementnumber, mmarkettype;
    private View view;
    /**
     * Carries the current selections out to CommonSelectionFragment and back. getBundle replaces
     * it with the instance deserialized from the arguments.
     */
    private CommonSelectionModel commonSelectionModel;
    private FragmentCallBacks callBack;
    private CommonAPiInterface commonAPiInterface;
    private FontEditText Id_edt_speedetransaction;
    /**
     * Read from the "pref_dark" preference; when true, initResource applies the dark styling.
     */
    private boolean lightmodeA;
    private SharedPreferences sp;
    private DarkModeClass darkModeClass;
    private RelativeLayout rl_view_delivery;
    private FontTextView resetpasswordText;
    /**
     * Collects the display and API forms of the dates, and is passed to the list fragment under
     * "STEP_ONE_FORM". It is created once per fragment instance and kept when the view is rebuilt.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    /**
     * Shared by the To Date and Trade Date pickers; each opening overwrites it, and each picker's
     * callback refers to it through this field.
     */
    private DatePickerDialog tradeDatePickerDialog;
    private String selectedTradeDate;
    /**
     * From date in month/day/year order with "/" separators, set by getExecuionDate and cleared by
     * reset. Both getStatus and setBundleData read it.
     */
    private String selectedDate;
    /**
     * To date in the same month/day/year form, set by the To Date picker and cleared by reset.
     */
    private String selectedToDate;
    private ViewUtils viewUtils;

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast assumes the host activity is a MainActivity; any other host throws
        // ClassCastException here.
        super.onAttach(context);
        callBack = (MainActivity) context;
        callBack.disableDrawer(false, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be found and listeners set before getBundle, because
        // setData writes into the labels and may start an API call.
        view = inflater.inflate(R.layout.view_delivry_status, container, false);
        commonSelectionModel = new CommonSelectionModel();
        initResource(view);
        clickListener();
        getBundle();
        return view;
    }

    private void initResource(View view) {
        // Created only when missing, so a form filled earlier survives when the view is recreated
        // for the same fragment instance.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
        // This fragment is passed as both callback arguments, so replies come back through
        // commonResponse, ShowErrorMessage, dismissLoader and ClearEditText.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        darkModeClass = new DarkModeClass(getActivity());
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", false);
        viewUtils = new ViewUtils(getActivity());
        rl_view_delivery = view.findViewById(R.id.rl_view_delivery);
        resetpasswordText = view.findViewById(R.id.resetpasswordText);
        ll_btn_bottom = view.findViewById(R.id.ll_btn_bottom);
        ll_from_date = view.findViewById(R.id.ll_from_date);
        ll_to_date = view.findViewById(R.id.ll_to_date);
        ll_trade = view.findViewById(R.id.ll_trade);
        ll_clear_member = view.findViewById(R.id.ll_clear_member);
        ll_market_type = view.findViewById(R.id.ll_market_type);
        ll_settelment_no = view.findViewById(R.id.ll_settelment_no);
        ll_isin_no = view.findViewById(R.id.ll_isin_no);
        ll_speede_transaction = view.findViewById(R.id.ll_speede_transaction);
        from_date_calendar = view.findViewById(R.id.from_date_calendar);
        Id_edt_speedetransaction = view.findViewById(R.id.Id_edt_speedetransaction);
        to_date_calendar = view.findViewById(R.id.to_date_calendar);
        Id_spn_trade_date = view.findViewById(R.id.Id_spn_trade_date);
        Id_spn_clearing_member_isin = view.findViewById(R.id.Id_spn_clearing_member_isin);
        Id_spn_market_type = view.findViewById(R.id.Id_spn_market_type);
        Id_spn_Isin = view.findViewById(R.id.Id_spn_Isin);
        Id_spn_settlement_number = view.findViewById(R.id.Id_spn_settlement_number);
        reset_button = view.findViewById(R.id.reset_button);
        next_button = view.findViewById(R.id.next_button);
        // Built without an explicit locale, so month abbreviations follow the device's default
        // locale.
        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        // Styling is applied only after every view is found, since lightmodeon touches most of
        // them. An exception from any DarkModeClass call skips the remaining styling steps and is
        // only logged.
        if (lightmodeA) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("viewDeliveryStatusDashFragment", "NoSuchFieldException in lightmodeon(): "+ e.getMessage(),e);
            } catch (IllegalAccessException e) {
                Log.e("viewDeliveryStatusDashFragment", "IllegalAccessException in lightmodeon(): "+ e.getMessage(),e);
            }
        }
    }

    /**
     * The speed-e transaction row gets no listener; its edit text is typed into directly and read
     * when Next is pressed.
     */
    private void clickListener() {
        ll_from_date.setOnClickListener(this);
        ll_to_date.setOnClickListener(this);
        ll_trade.setOnClickListener(this);
        ll_clear_member.setOnClickListener(this);
        ll_market_type.setOnClickListener(this);
        ll_settelment_no.setOnClickListener(this);
        ll_isin_no.setOnClickListener(this);
        next_button.setOnClickListener(this);
        reset_button.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        // Paints the root black, then gives the rows, texts, hint and both buttons their dark
        // variants. Which drawables and colours are used is decided inside DarkModeClass.
        rl_view_delivery.setBackgroundColor(getResources().getColor(R.color.black));
        darkModeClass.Linearlayout(ll_from_date, ll_to_date, ll_trade, ll_clear_member, ll_market_type, ll_settelment_no, ll_isin_no, ll_speede_transaction, ll_btn_bottom);
        darkModeClass.LinearlayoutDrawablePadding(true, ll_trade, ll_clear_member, ll_market_type, ll_settelment_no, ll_isin_no, ll_speede_transaction);
        darkModeClass.LinearlayoutDrawableBlack(ll_from_date, ll_trade, ll_to_date, ll_clear_member, ll_market_type, ll_settelment_no, ll_isin_no, ll_speede_transaction);

        darkModeClass.Textview(resetpasswordText, from_date_calendar, to_date_calendar, Id_spn_trade_date, Id_spn_clearing_member_isin, Id_spn_market_type, Id_spn_settlement_number, Id_spn_Isin, Id_edt_speedetransaction, next_button);
        darkModeClass.EditTextHintColor(Id_edt_speedetransaction);
        darkModeClass.ButtonSubmitBackgroundDrawable(next_button);
        darkModeClass.ButtonRejectBackgroundDrawable(reset_button);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restores every label's placeholder and clears the typed value and both API date
            // strings. commonSelectionModel, sohDeliveryStep1Form and selectedTradeDate keep their
            // earlier values.
            case R.id.reset_button:
                from_date_calendar.setText("Select From Date");
                to_date_calendar.setText("Select To Date");
                Id_spn_trade_date.setText("Select Trade Date");
                Id_spn_clearing_member_isin.setText(R.string.select_clearning_member);
                Id_spn_market_type.setText(R.string.select_market_type);
                Id_spn_settlement_number.setText(R.string.select_settlement_number);
                Id_spn_Isin.setText(R.string.isin_number);
                Id_edt_speedetransaction.setText("");
                selectedDate = null;
                selectedToDate = null;
                break;
            case R.id.next_button:
                // setBundleData must run before getStatus, because getStatus tests the form's
                // FromDateForApi and ToDateForApi values that setBundleData writes.
                if (validateVDIStatusnew()) {
                    setBundleData();
                    getStatus();
                }
                break;
            case R.id.ll_from_date:
                setFromDateField();
                break;
            case R.id.ll_to_date:
                // The To Date picker opens only after a From Date has been chosen.
                if (validateOnCLick("todate")) {
                    setToDateTimeField();
                }
                break;
            case R.id.ll_trade:
                setTradeDateTimeField();
                break;
            case R.id.ll_clear_member:
                // The selection rows follow a chain: trade date, then clearing member, then market
                // type, then settlement number, then ISIN. Each row checks only its direct
                // prerequisite and copies the labels chosen so far, placeholders included, into
                // the model before opening the selector.
                if (validateOnCLick("cm")) {
                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTradeDate(Id_spn_trade_date.getText().toString());
                    // The string works both as a bundle key and as its value, which tells
                    // CommonSelectionFragment which list to show.
                    CallFragment("CLEARING_MEMBER");
                }
                break;
            case R.id.ll_market_type:
                if (validateOnCLick("mt")) {
                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTradeDate(Id_spn_trade_date.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    CallFragment("MARKET_TYPE");
                }
                break;
            case R.id.ll_settelment_no:
                if (validateOnCLick("sn")) {
                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTradeDate(Id_spn_trade_date.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    commonSelectionModel.setCommonmarketType(Id_spn_market_type.getText().toString());
                    CallFragment("SATTLEMENT_NUMBER");
                }
                break;
            case R.id.ll_isin_no:
                if (validateOnCLick("isn")) {
                    commonSelectionModel.setCommonExecutionDate(from_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTodate(to_date_calendar.getText().toString());
                    commonSelectionModel.setCommonTradeDate(Id_spn_trade_date.getText().toString());
                    commonSelectionModel.setCommonClrMem(Id_spn_clearing_member_isin.getText().toString());
                    commonSelectionModel.setCommonmarketType(Id_spn_market_type.getText().toString());
                    commonSelectionModel.setCommonsettlenum(Id_spn_settlement_number.getText().toString());
                    CallFragment("ISIN_NUMBER");
                }
                break;
        }
    }

    /**
     * An empty model value falls back to the label's placeholder text. After the labels are
     * filled, a model flagged as a market-type choice triggers a settlement-number fetch. A model
     * flagged as a settlement choice instead shows the pay-in popup for the settlement label.
     * Market type is checked first, so if both flags are set only the fetch happens.
     */
    private void setData(CommonSelectionModel commonSelectionModel) {
        if (commonSelectionModel != null) {
            from_date_calendar.setText(TextUtils.isEmpty(commonSelectionModel.getCommonExecutionDate()) ? "Select From Date" : commonSelectionModel.getCommonExecutionDate());
            to_date_calendar.setText(TextUtils.isEmpty(commonSelectionModel.getCommonTodate()) ? "Select To Date" : commonSelectionModel.getCommonTodate());
            Id_spn_trade_date.setText(TextUtils.isEmpty(commonSelectionModel.getCommonTradeDate()) ? "Select Trade Date" : commonSelectionModel.getCommonTradeDate());
            Id_spn_clearing_member_isin.setText(TextUtils.isEmpty(commonSelectionModel.getCommonClrMem()) ? "Select Clearing Member" : commonSelectionModel.getCommonClrMem());
            Id_spn_market_type.setText(TextUtils.isEmpty(commonSelectionModel.getCommonmarketType()) ? "Select Market Type" : commonSelectionModel.getCommonmarketType());
            Id_spn_settlement_number.setText(TextUtils.isEmpty(commonSelectionModel.getCommonsettlenum()) ? "Select Settlement Number" : commonSelectionModel.getCommonsettlenum());
            Id_spn_Isin.setText(TextUtils.isEmpty(commonSelectionModel.getCommonisin()) ? "Select ISIN Number" : commonSelectionModel.getCommonisin());
            if (commonSelectionModel.isMarkettype()) {
                apiGetSattlementNumber();
            } else if (commonSelectionModel.isSettlement()) {
                showdialog(Id_spn_settlement_number.getText().toString());
            }
        }
    }

    private void CallFragment(String ss) {
        // The model is sent serialized, and FROMDELIVERY_INSTRUCTION_STATUS is set to true. The
        // selector is loaded onto the back stack, so going back returns to this form.
        Fragment fragment = new CommonSelectionFragment();
        Bundle b = new Bundle();
        b.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
        b.putString(ss, ss);
        b.putBoolean("FROMDELIVERY_INSTRUCTION_STATUS", true);
        fragment.setArguments(b);
        callBack.loadFragmentToBackStack(fragment);
    }

    private void getBundle() {
        // Arguments exist only when this fragment was created with a bundle, for example when
        // returning from the selector. A bundle without the model key makes the model null, and
        // setData then changes nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            commonSelectionModel = (CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
            callBack.disableDrawer(false, false);
            setData(commonSelectionModel);
        }
    }

    @Override
    public void dismissLoader() {
        // Called by Apicalls to take down the loader opened by showLoader.
        hideLoader();
    }

    @Override
    public void ClearEditText(boolean issuccess, Constants.Apicalls apicalls) {
        // The loader is hidden only on success; a false flag leaves it as it is.
        if (issuccess) {
            hideLoader();
        }
    }

    @Override
    public void commonResponse(String Response, Constants.Apicalls apicalls) {
        // Empty replies are ignored. Replies are parsed with Gson, and only a status equal to "S",
        // ignoring case, is acted on.
        if (!TextUtils.isEmpty(Response)) {
            switch (apicalls) {
                case SETTELMENT_NO:
                    hideLoader();
                    SettlementNoPojo settlementNo = new Gson().fromJson(Response, SettlementNoPojo.class);
                    if (settlementNo.getStatus().equalsIgnoreCase("S")) {
                        ApplicationVariable.getInstance().setSettlementNoPojo(settlementNo);
                        // With more than one settlement number, the label is reset so the user
                        // picks one on the selector. With one entry the loop runs once: it fills
                        // the label and the fallback fields and shows the pay-in popup. With none,
                        // nothing changes.
                        if (settlementNo.getSettlementNoList().size() > 1) {
                            Id_spn_settlement_number.setText("Select Settlement Number");
                        } else {
                            for (int i = 0; i < settlementNo.getSettlementNoList().size(); i++) {
                                Id_spn_settlement_number.setText(settlementNo.getSettlementNoList().get(i).getSettlementNo());
                                settlementnumber = settlementNo.getSettlementNoList().get(i).getSettlementNo();
                                mmarkettype = settlementNo.getSettlementNoList().get(i).getMarketType();
                                payindate = settlementNo.getSettlementNoList().get(i).getPayInDate();
                                showdialog(settlementNo.getSettlementNoList().get(i).getSettlementNo());
                            }
                        }
                    }
                    break;
                case VIEW_DELIVERY_STATUS:
                    hideLoader();
                    ViewDeliveryStatusPOJO viewDeliveryStatusPOJO = new Gson().fromJson(Response, ViewDeliveryStatusPOJO.class);
                    if (viewDeliveryStatusPOJO.getStatus().equalsIgnoreCase("S")) {
                        // The parsed result is shared through the ApplicationVariable singleton
                        // rather than the bundle; the list fragment gets only the step-one form.
                        // The replacement skips the back stack, so Back does not return to this
                        // form.
                        ApplicationVariable.getInstance().setViewDeliveryStatusPOJO(viewDeliveryStatusPOJO);
                        Fragment fragment = new ViewDeliveryStatusListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
                        fragment.setArguments(bundle);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }
            }
        }
    }

    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apicalls, String status) {
        // Only status-call errors are shown to the user; errors from the settlement-number call
        // produce no dialog here.
        switch (apicalls) {
            case VIEW_DELIVERY_STATUS:
                viewUtils.showdialog("", message);
                break;
        }
    }

    private void apiGetSattlementNumber() {
        // The loader opened here is closed in the SETTELMENT_NO branch of commonResponse.
        // SettlementNo receives no arguments from this fragment.
        showLoader(false);
        commonAPiInterface.SettlementNo();
    }

    private void getStatus() {
        // The speed-e value is trimmed. Market type, settlement number and ISIN are sent as ""
        // while their labels still show the placeholder, and as the label text otherwise.
        showLoader(false);
        // The from date sent is selectedDate and the to date is selectedToDate. Each is sent
        // only when the form holds a matching API value, and otherwise as "".
        commonAPiInterface.ViewDeliveryStatus(TextUtils.isEmpty(sohDeliveryStep1Form.getFromDateForApi()) ? "" : selectedDate,
                TextUtils.isEmpty(sohDeliveryStep1Form.getToDateForApi()) ? "" : selectedToDate,
                Id_edt_speedetransaction.getText().toString().trim(),
                (Id_spn_market_type.getText().toString() != null && !Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) ? Id_spn_market_type.getText().toString() : "",
                (Id_spn_settlement_number.getText().toString() != null && !Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number")) ? Id_spn_settlement_number.getText().toString() : "",
                (Id_spn_Isin.getText().toString().equalsIgnoreCase("Select ISIN Number") || Id_spn_Isin == null) ? "" : Id_spn_Isin.getText().toString());
    }

    private void setFromDateField() {
        // The picker opens on today's date. DatePickerDialog months are zero-based, so the
        // callback adds 1 before building the API string: picking the third month passes 3 to
        // getExecuionDate.
        Calendar newCalendar = Calendar.getInstance();
        toDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, monthOfYear, dayOfMonth);
            getExecuionDate(dayOfMonth, monthOfYear + 1, String.valueOf(year));
            from_date_calendar.setText(dateFormatter.format(newDate.getTime()));
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog.show();
        // Touches outside the picker do not close it, so a date is chosen or the dialog is
        // dismissed explicitly.
        toDatePickerDialog.setCanceledOnTouchOutside(false);
    }

    private void setToDateTimeField() {
        // Opening the To Date picker clears any stored trade-date API string.
        selectedTradeDate = null;
        Calendar newCalendar = Calendar.getInstance();
        tradeDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, (view, year, monthOfYear, dayOfMonth) -> {
            tradeDatePickerDialog.setCanceledOnTouchOutside(false);
            // The date is applied only while the picker view is on screen.
            if (view.isShown()) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                to_date_calendar.setText(dateFormatter.format(newDate.getTime()));
                // The day is padded inline: day 7 becomes "07", day 12 stays "12". The month goes
                // through CommonData.getPaddedNumber after the +1, so the result has the shape
                // month/day/year.
                String date = (String.valueOf(dayOfMonth).length() == 1) ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                selectedToDate = CommonData.getPaddedNumber((monthOfYear + 1)) + "/" + date + "/" + year;
                // Also written to the static NSDLApplication.public_date, which other screens may
                // read.
                NSDLApplication.public_date = selectedToDate;
                // The form's ToDateForApi here gets the display text; setBundleData later
                // overwrites it with selectedToDate. It must be non-empty for getStatus to send
                // the To date.
                sohDeliveryStep1Form.setToDateForApi(to_date_calendar.getText().toString());
                sohDeliveryStep1Form.setToDate(to_date_calendar.getText().toString());
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The cancel listener does nothing, so cancelling keeps every earlier value.
        tradeDatePickerDialog.setOnCancelListener(dialog -> {
        });
        tradeDatePickerDialog.show();
        tradeDatePickerDialog.setCanceledOnTouchOutside(false);
    }

    private void setTradeDateTimeField() {
        selectedTradeDate = null;
        Calendar newCalendar = Calendar.getInstance();
        tradeDatePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, (view, year, monthOfYear, dayOfMonth) -> {
            tradeDatePickerDialog.setCanceledOnTouchOutside(false);
            if (view.isShown()) {
                // A new trade date clears any market type name and settlement number stored in the
                // form. The labels for those rows are left as they are.
                if (!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
                    sohDeliveryStep1Form.setMarketTypeName(null);
                }
                if (!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())) {
                    sohDeliveryStep1Form.setSettlementNumber(null);
                }
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                Id_spn_trade_date.setText(dateFormatter.format(newDate.getTime()));
                String date = (String.valueOf(dayOfMonth).length() == 1) ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                // Built the same way as the To date: padded month, padded day, then year,
                // separated by "/".
                selectedTradeDate = CommonData.getPaddedNumber((monthOfYear + 1)) + "/" + date + "/" + year;
                NSDLApplication.public_date = selectedTradeDate;
                // The trade date's display text is stored as the form's trade date and also
                // written into its To date slot.
                sohDeliveryStep1Form.setTradeDateToShow(Id_spn_trade_date.getText().toString());
                sohDeliveryStep1Form.setToDate(Id_spn_trade_date.getText().toString());
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        tradeDatePickerDialog.setOnCancelListener(dialog -> {
        });
        tradeDatePickerDialog.show();
        tradeDatePickerDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Public, so it can be opened from setData, commonResponse or elsewhere. The popup cannot be
     * cancelled by Back or an outside touch; only its close button dismisses it.
     */
    public void showdialog(String asS) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Button closeButton = dialog.findViewById(R.id.button_close_popup);
        TextView disclamorText = dialog.findViewById(R.id.disclamor_text);
        // Values kept in NSDLApplication take priority over those from the last settlement response
        String settlementnumber1 = NSDLApplication.settlementNo.isEmpty() ? settlementnumber : NSDLApplication.settlementNo;
        mmarkettype = NSDLApplication.MarketDesc.isEmpty() ? mmarkettype : NSDLApplication.MarketDesc;
        String payInDate = NSDLApplication.payInDate.isEmpty() ? payindate : NSDLApplication.payInDate;
        // A non-null argument is shown as the settlement number. Only when it is null is the
        // NSDLApplication value, or the stored response value, used instead.
        if (asS != null) {
            disclamorText.setText("" + "Pay In Date for selected Market Type : " + mmarkettype.trim() + " and Settlement No : " + asS + " is " + payInDate);
            disclamorText.setGravity(Gravity.CENTER);
        } else {
            disclamorText.setText("" + "Pay In Date for selected Market Type : " + mmarkettype.trim() + " and Settlement No : " + settlementnumber1 + " is " + payInDate);
            disclamorText.setGravity(Gravity.CENTER);
        }
        closeButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void getExecuionDate(int seldate, int month, String year) {
        // Month first, then day, then year: month 3 and day 5 give getPaddedNumber(3) + "/" +
        // getPaddedNumber(5) + "/" + the year. The form gets both this API string and the label
        // text.
        selectedDate = (CommonData.getPaddedNumber(month) + "/" + CommonData.getPaddedNumber(seldate) + "/" + year);
        sohDeliveryStep1Form.setFromDate(from_date_calendar.getText().toString());
        sohDeliveryStep1Form.setExecutioDateForApi(selectedDate);
        sohDeliveryStep1Form.setExecutioDateToShow(from_date_calendar.getText().toString());
    }

    /**
     * Each type checks only the one field just before it in the chain, and shows a message dialog
     * when that field is still a placeholder. An unrecognised type passes.
     */
    private boolean validateOnCLick(String types) {
        if (types.equalsIgnoreCase("todate")) {
            if (from_date_calendar.getText().toString().equalsIgnoreCase("Select From Date")) {
                viewUtils.showdialog("", "Please select From Date.");
                return false;
            }
        } else if (types.equalsIgnoreCase("cm")) {
            if (Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {
                viewUtils.showdialog("", "Please select Trade Date.");
                return false;
            }
        } else if (types.equalsIgnoreCase("mt")) {
            if (Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearing Member")) {
                viewUtils.showdialog("", "Please select Clearing Member");
                return false;
            }
        } else if (types.equalsIgnoreCase("sn")) {
            if (Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) {
                viewUtils.showdialog("", "Please select Market Type.");
                return false;
            }
        } else if (types.equalsIgnoreCase("isn")) {
            if (Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number")) {
                viewUtils.showdialog("", "Please select Settlement Number");
                return false;
            }
        }
        return true;
    }

    private boolean validateVDIStatusnew() {
        // The first branch fails only when every label is a placeholder and the speed-e field is
        // empty. Filling just the speed-e field is enough to pass.
        if (from_date_calendar.getText().toString().equalsIgnoreCase("Select From Date") && to_date_calendar.getText().toString().equalsIgnoreCase("Select To Date") && Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date") && Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearing Member") && Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type") && Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number") && Id_spn_Isin.getText().toString().equalsIgnoreCase("Select ISIN Number") && Id_edt_speedetransaction.getText().toString().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please select Atleast one Field.");
            return false;
        } else if (from_date_calendar.getText().toString().equalsIgnoreCase("Select From Date") && !to_date_calendar.getText().toString().equalsIgnoreCase("Select To Date")) {
            viewUtils.showdialog("", "Please select From Date.");
            return false;
        } else if (!from_date_calendar.getText().toString().equalsIgnoreCase("Select From Date") && to_date_calendar.getText().toString().equalsIgnoreCase("Select To Date")) {
            viewUtils.showdialog("", "Please select To Date.");
            return false;
        } else if (!Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date") && Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearing Member")) {
            viewUtils.showdialog("", "Please select Clearing Member");
            return false;
        } else if (!Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase("Select Clearing Member") && Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type")) {
            viewUtils.showdialog("", "Please select Market Type");
            return false;
        } else if (!Id_spn_market_type.getText().toString().equalsIgnoreCase("Select Market Type") && Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date")) {
            viewUtils.showdialog("", "Please select Trade Date.");
            return false;
        } else if (!Id_spn_trade_date.getText().toString().equalsIgnoreCase("Select Trade Date") && Id_spn_settlement_number.getText().toString().equalsIgnoreCase("Select Settlement Number")) {
            viewUtils.showdialog("", "Please select Settlement Number");
            return false;
        }
        return true;
    }

    /**
     * Package-private. It fills only the ISIN and the date entries of the step-one form.
     */
    void setBundleData() {
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
        // The label text is copied as it stands; only an empty label clears the form's ISIN.
        if (!TextUtils.isEmpty(Id_spn_Isin.getText().toString()))
            sohDeliveryStep1Form.setIsinNo(Id_spn_Isin.getText().toString());
        else
            sohDeliveryStep1Form.setIsinNo(null);
        // The API value comes from selectedDate, which is null until a From date is picked or
        // after reset. getStatus then finds an empty FromDateForApi and sends "".
        if (!TextUtils.isEmpty(from_date_calendar.getText().toString())) {
            sohDeliveryStep1Form.setFromDate(from_date_calendar.getText().toString());
            sohDeliveryStep1Form.setFromDateForApi(selectedDate);
        } else {
            sohDeliveryStep1Form.setFromDate(null);
            sohDeliveryStep1Form.setFromDateForApi(null);
        }
        if (!TextUtils.isEmpty(to_date_calendar.getText().toString())) {
            // The shown to date is written into the to date slot, with the API date from the To
            // Date picker.
            sohDeliveryStep1Form.setToDate(to_date_calendar.getText().toString());
            sohDeliveryStep1Form.setToDateForApi(selectedToDate);
        } else {
            sohDeliveryStep1Form.setToDate(null);
            sohDeliveryStep1Form.setToDateForApi(null);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);
    }
}
