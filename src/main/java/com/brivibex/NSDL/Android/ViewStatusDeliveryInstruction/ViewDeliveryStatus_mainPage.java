/*
 * Runs the screen where a user picks an execution date, a trade date, a clearing member, a market
 * type, a settlement number and an ISIN, and enters a quantity. Each choice field opens a picker
 * screen through startActivityForResult with a FILTER_TYPE extra, and onActivityResult writes the
 * returned text back into the matching field. The trade date picker is rebuilt on each tap around
 * the current market type position and clearing member id. When that position is above zero,
 * picking a date records the market type in sohDeliveryStep1Form and requests the settlement
 * number list after a network check. The next button runs validateField and then branches on which
 * launch extra was present; with viewdeliveryInstruction it forwards the shown texts to
 * MainActivity.
 */
package com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.speedy.utils.CommonData;
import com.brivibex.NSDL.Android.speedy.utils.FontEditText;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * The activity is its own click listener, so every clickable view is routed to the single onClick,
 * which dispatches on the view id.
 */
public class ViewDeliveryStatus_mainPage extends AppCompatActivity implements View.OnClickListener {
    private FontEditText Id_edt_quantity;
    private RelativeLayout Id_execution_date;
    private FontTextView Id_spn_Isin;
    private FontTextView Id_spn_clearing_member_isin;
    private FontTextView Id_spn_market_type;
    private FontTextView Id_spn_settlement_number;
    private RelativeLayout Id_trade_date;
    private SimpleDateFormat dateFormatter;
    private WebServicesParams eWebServices;
    private FontTextView execution_date_calendar;
    private String gCmId;
    /**
     * Market type position handed to the trade date picker. It is 1-based into
     * NSDLApplication.market_type_list, and 0 skips the settlement number lookup. gCmId is passed
     * to that lookup alongside it.
     */
    int gMtSpinnerPos;
    private ProgressDialog mProgressDialog;
    private Button next_button;
    private Button reset_button;
    /**
     * Execution date in the month/day/year order the API form stores, built by getExecuionDate.
     */
    private String selectedDate;
    /**
     * Trade date in month/day/year order, sent as the TRADE_DATE extra to the market type,
     * settlement number and ISIN pickers. It is null until a date is set in the current trade date
     * dialog, because setTradeDateTimeField clears it each time.
     */
    private String selectedTradeDate;
    private SohDeliveryForm sohDeliveryStep1Form;
    private DatePickerDialog toDatePickerDialog;
    private DatePickerDialog tradeDatePickerDialog;
    private FontTextView trade_date_calendar;
    private ViewUtils viewUtils;
    /**
     * Launch extras. Only whether each one is null matters, and only to the next button.
     */
    private String viewdeliveryInstruction;
    private String viewdeliverystatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_delivery_status_main_page);
        getSupportActionBar().hide();
        // Resets the shared picker positions to 0 so that selections from an earlier visit are not
        // carried into this screen.
        NSDLApplication.setCmPosition(0);
        NSDLApplication.setMtPosition(0);
        NSDLApplication.setSmPosition(0);
        this.viewUtils = new ViewUtils(this);
        this.eWebServices = new WebServicesParams(this);
        // The field is only assigned here, so on a new instance it is null and a fresh form is
        // created.
        if (this.sohDeliveryStep1Form == null) {
            this.sohDeliveryStep1Form = new SohDeliveryForm();
        }
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.viewdeliveryInstruction = bundle.getString("viewdeliveryInstruction");
            this.viewdeliverystatus = bundle.getString("viewdeliverystatus");
        }
    }

    private void initView() {
        this.Id_execution_date = (RelativeLayout) findViewById(R.id.Id_execution_date);
        this.Id_trade_date = (RelativeLayout) findViewById(R.id.Id_trade_date);
        this.Id_spn_clearing_member_isin = (FontTextView) findViewById(R.id.Id_spn_clearing_member_isin);
        this.Id_spn_market_type = (FontTextView) findViewById(R.id.Id_spn_market_type);
        this.Id_spn_settlement_number = (FontTextView) findViewById(R.id.Id_spn_settlement_number);
        this.Id_spn_Isin = (FontTextView) findViewById(R.id.Id_spn_Isin);
        this.Id_edt_quantity = (FontEditText) findViewById(R.id.Id_edt_quantity);
        this.execution_date_calendar = (FontTextView) findViewById(R.id.execution_date_calendar);
        this.trade_date_calendar = (FontTextView) findViewById(R.id.trade_date_calendar);
        this.next_button = (Button) findViewById(R.id.next_button);
        this.reset_button = (Button) findViewById(R.id.reset_button);
        this.next_button.setOnClickListener(this);
        this.reset_button.setOnClickListener(this);
        this.Id_execution_date.setOnClickListener(this);
        this.Id_trade_date.setOnClickListener(this);
        this.Id_spn_clearing_member_isin.setOnClickListener(this);
        this.Id_spn_settlement_number.setOnClickListener(this);
        this.Id_spn_Isin.setOnClickListener(this);
        this.Id_edt_quantity.setOnClickListener(this);
        this.Id_spn_market_type.setOnClickListener(this);
        // Display format for both date fields. The month abbreviation comes from the default
        // locale.
        this.dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        // Prefills today's date, so the execution date check in validateField passes even if the
        // picker is never opened. The form's execution date fields stay unset until a date is
        // picked.
        this.execution_date_calendar.setText(this.dateFormatter.format(new Date()));
        Calendar newCalendar = Calendar.getInstance();
        // On a pick, the dialog shows the formatted date, then stores the API form of the date
        // through getExecuionDate, then runs the current-or-future check.
        this.toDatePickerDialog = new DatePickerDialog(this, R.style.TimePickerTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                ViewDeliveryStatus_mainPage.this.execution_date_calendar.setText(ViewDeliveryStatus_mainPage.this.dateFormatter.format(newDate.getTime()));
                // monthOfYear is zero-based, so 1 is added. For example, March arrives as 2 and is
                // stored as month 3.
                ViewDeliveryStatus_mainPage.this.getExecuionDate(dayOfMonth, monthOfYear + 1, year + "");
                // The check receives an unpadded day/month/year string, such as "7/3/" followed by
                // the year. getExecuionDate has already written the form fields before this check
                // runs.
                if (ViewDeliveryStatus_mainPage.this.checkSelectedDateIsCurrentOrFutureDate(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year)) {
                    ViewDeliveryStatus_mainPage.this.sohDeliveryStep1Form.setExecutioDateForApi(ViewDeliveryStatus_mainPage.this.selectedDate);
                    ViewDeliveryStatus_mainPage.this.sohDeliveryStep1Form.setExecutioDateToShow(ViewDeliveryStatus_mainPage.this.execution_date_calendar.getText().toString());
                }
            }
        }, newCalendar.get(1), newCalendar.get(2), newCalendar.get(5));
        // Sets the minimum date to one second before now. Today stays selectable and earlier days
        // are disabled in the picker.
        this.toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    /**
     * Joins month, day and year with slashes. Month and day each pass through
     * CommonData.getPaddedNumber, and the year is used as given.
     */
    private void getExecuionDate(int d, int m, String y) {
        this.selectedDate = CommonData.getPaddedNumber(m) + "/" + CommonData.getPaddedNumber(d) + "/" + y;
        this.sohDeliveryStep1Form.setExecutioDateForApi(this.selectedDate);
        this.sohDeliveryStep1Form.setExecutioDateToShow(this.execution_date_calendar.getText().toString());
    }

    /**
     * Accepts the date when Utils.getDateDiffInDays returns zero or less. Otherwise it shows a
     * popup and returns false, and the caller then skips its form update.
     */
    private boolean checkSelectedDateIsCurrentOrFutureDate(String toCompareDate) {
        if (Utils.getDateDiffInDays(toCompareDate) <= 0) {
            return true;
        }
        final Dialog dialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE. The request must come before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.popup_beneficiary);
        // The popup cannot be cancelled, so its close button is the only way out, and that button
        // reopens the execution date picker.
        dialog.setCancelable(false);
        Button dialogButton_close = (Button) dialog.findViewById(R.id.button_close_popup);
        ((TextView) dialog.findViewById(R.id.disclamor_text)).setText("Please select execution date as current date or future date");
        dialogButton_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                ViewDeliveryStatus_mainPage.this.toDatePickerDialog.show();
            }
        });
        dialog.show();
        return false;
    }

    /**
     * Request codes are 0 for clearing member, 1 for market type, 2 for settlement number and 3
     * for ISIN.
     */
    public void onClick(View v) {
        Intent in = null;
        switch (v.getId()) {
            case R.id.Id_execution_date:
                this.toDatePickerDialog.show();
                return;
            case R.id.Id_spn_Isin:
                in = new Intent(this, FilterOtherDeliveryInstructionParam.class);
                in.putExtra("FILTER_TYPE", "ISIN_NUMBER");
                // The value is null until a trade date is picked, and the picker receives that
                // null as is.
                in.putExtra("TRADE_DATE", this.selectedTradeDate);
                startActivityForResult(in, 3);
                return;
            case R.id.Id_spn_clearing_member_isin:
                in = new Intent(this, FilterOtherDeliveryInstructionParam.class);
                in.putExtra("FILTER_TYPE", "CLEARING_MEMBER");
                // The clearing member picker gets no trade date, unlike the other three pickers.
                startActivityForResult(in, 0);
                return;
            case R.id.Id_spn_market_type:
                in = new Intent(this, FilterOtherDeliveryInstructionParam.class);
                in.putExtra("FILTER_TYPE", "MARKET_TYPE");
                in.putExtra("TRADE_DATE", this.selectedTradeDate);
                startActivityForResult(in, 1);
                return;
            case R.id.Id_spn_settlement_number:
                in = new Intent(this, FilterOtherDeliveryInstructionParam.class);
                in.putExtra("FILTER_TYPE", "SATTLEMENT_NUMBER");
                in.putExtra("TRADE_DATE", this.selectedTradeDate);
                startActivityForResult(in, 2);
                return;
            case R.id.Id_trade_date:
                // Rebuilds the dialog so it captures the current gMtSpinnerPos and gCmId. The
                // rebuild also clears selectedTradeDate before the dialog is shown.
                setTradeDateTimeField(this.gMtSpinnerPos, this.gCmId);
                this.tradeDatePickerDialog.show();
                return;
            case R.id.next_button:
                // Nothing happens unless every field passes validation. After that,
                // viewdeliveryInstruction is checked before viewdeliverystatus.
                if (validateField()) {
                    if (this.viewdeliveryInstruction != null) {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this, "from view delivery ", 0).show();
                        in = new Intent(this, MainActivity.class);
                        in.putExtra("KEY_IS_FROM", "ISFROM_DELIVERY_INSTRUCTION");
                        // The extras carry the displayed texts rather than the API-form dates,
                        // together with a true flag under the key read from the soh_reset_flag
                        // string resource.
                        in.putExtra(getResources().getString(R.string.soh_reset_flag), true);
                        in.putExtra("EXECUTE_DATE", this.execution_date_calendar.getText().toString());
                        in.putExtra("TRADE_DATE", this.trade_date_calendar.getText().toString());
                        in.putExtra("CLEARNING_MEM", this.Id_spn_clearing_member_isin.getText().toString());
                        in.putExtra("MARKET_TYPE", this.Id_spn_market_type.getText().toString());
                        in.putExtra("SETTLE_NO", this.Id_spn_settlement_number.getText().toString());
                        in.putExtra("ISIN_NUMBER", this.Id_spn_Isin.getText().toString());
                        startActivity(in);
                        return;
                    } else if (this.viewdeliverystatus != null) {
                        Toast.makeText(this, "from view delivery status", 0).show();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Restores the placeholder texts, which validateField treats as unselected. Both dates
            // and sohDeliveryStep1Form are left unchanged.
            case R.id.reset_button:
                this.Id_spn_clearing_member_isin.setText(R.string.select_clearning_member);
                this.Id_spn_market_type.setText(R.string.select_market_type);
                this.Id_spn_settlement_number.setText(R.string.select_settlement_number);
                this.Id_spn_Isin.setText(R.string.isin_number);
                this.Id_edt_quantity.setText("");
                return;
            default:
                return;
        }
    }

    /**
     * Checks the fields in a fixed order, shows the message for the first one that fails, and
     * returns false. A choice field fails when it is empty or equals its placeholder string,
     * compared ignoring case. Quantity is checked only for emptiness, so any non-empty text
     * passes.
     */
    private boolean validateField() {
        if (TextUtils.isEmpty(this.execution_date_calendar.getText().toString())) {
            ViewUtils viewUtils2 = this.viewUtils;
            viewUtils2.showdialog(getClass().getName(), "Please select valid execution date");
            return false;
        } else if (TextUtils.isEmpty(this.trade_date_calendar.getText().toString())) {
            ViewUtils viewUtils3 = this.viewUtils;
            viewUtils3.showdialog(getClass().getName(), "Please select valid trade date");
            return false;
        } else if (TextUtils.isEmpty(this.Id_spn_clearing_member_isin.getText().toString()) || this.Id_spn_clearing_member_isin.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_clearning_member))) {
            ViewUtils viewUtils4 = this.viewUtils;
            viewUtils4.showdialog(getClass().getName(), "Please select valid clearing member");
            return false;
        } else if (TextUtils.isEmpty(this.Id_spn_market_type.getText().toString()) || this.Id_spn_market_type.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_market_type))) {
            ViewUtils viewUtils5 = this.viewUtils;
            viewUtils5.showdialog(getClass().getName(), "Please select valid market type");
            return false;
        } else if (TextUtils.isEmpty(this.Id_spn_settlement_number.getText().toString()) || this.Id_spn_settlement_number.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_settlement_number))) {
            ViewUtils viewUtils6 = this.viewUtils;
            viewUtils6.showdialog(getClass().getName(), "Please select valid settlement number");
            return false;
        } else if (TextUtils.isEmpty(this.Id_spn_Isin.getText().toString()) || this.Id_spn_Isin.getText().toString().equalsIgnoreCase(getResources().getString(R.string.isin_number))) {
            ViewUtils viewUtils7 = this.viewUtils;
            viewUtils7.showdialog(getClass().getName(), "Please select valid ISIN number");
            return false;
        } else if (!TextUtils.isEmpty(this.Id_edt_quantity.getText().toString())) {
            return true;
        } else {
            ViewUtils viewUtils8 = this.viewUtils;
            viewUtils8.showdialog(getClass().getName(), "Please select valid quantity");
            return false;
        }
    }

    /**
     * The parameters are final so the listener created here can read them later.
     */
    private void setTradeDateTimeField(final int mtSpinnerPos, final String cmId) {
        this.selectedTradeDate = null;
        Calendar newCalendar = Calendar.getInstance();
        this.tradeDatePickerDialog = new DatePickerDialog(this, R.style.TimePickerTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only callbacks that arrive while the picker view is on screen are handled.
                if (view.isShown()) {
                    // Clearing the stored market type name makes callSettlementNoApiDateSelected
                    // treat it as changed and fetch again for the new date.
                    if (!TextUtils.isEmpty(ViewDeliveryStatus_mainPage.this.sohDeliveryStep1Form.getMarketTypeName())) {
                        ViewDeliveryStatus_mainPage.this.sohDeliveryStep1Form.setMarketTypeName(null);
                    }
                    if (!TextUtils.isEmpty(ViewDeliveryStatus_mainPage.this.sohDeliveryStep1Form.getSettlementNumber())) {
                        ViewDeliveryStatus_mainPage.this.sohDeliveryStep1Form.setSettlementNumber(null);
                    }
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    ViewDeliveryStatus_mainPage.this.trade_date_calendar.setText(ViewDeliveryStatus_mainPage.this.dateFormatter.format(newDate.getTime()));
                    // Pads a one-digit day by hand, so 7 becomes "07" while 12 stays "12".
                    String date = String.valueOf(dayOfMonth).length() == 1 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                    // The month is shifted from zero-based and padded. For example, a day of 7
                    // with monthOfYear 2 gives "03/07/" followed by the year when getPaddedNumber
                    // pads to two digits.
                    ViewDeliveryStatus_mainPage.this.selectedTradeDate = CommonData.getPaddedNumber(monthOfYear + 1) + "/" + date + "/" + year;
                    ViewDeliveryStatus_mainPage.this.sohDeliveryStep1Form.setTradeDateToShow(ViewDeliveryStatus_mainPage.this.trade_date_calendar.getText().toString());
                    // Position 0 is skipped because the lookup indexes market_type_list with the
                    // position minus one.
                    if (!TextUtils.isEmpty(ViewDeliveryStatus_mainPage.this.selectedTradeDate) && mtSpinnerPos > 0) {
                        ViewDeliveryStatus_mainPage.this.callSettlementNoApiDateSelected(mtSpinnerPos, cmId);
                    }
                }
            }
        }, newCalendar.get(1), newCalendar.get(2), newCalendar.get(5));
        // Cancelling does nothing. selectedTradeDate stays null from the start of this method,
        // while the trade date text keeps any date shown earlier.
        this.tradeDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * Dismisses after a one-second delay on a Handler. The null and isShowing checks let it be
     * called several times on one path without harm.
     */
    private void dissmissProgressDialog() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (ViewDeliveryStatus_mainPage.this.mProgressDialog != null && ViewDeliveryStatus_mainPage.this.mProgressDialog.isShowing()) {
                    ViewDeliveryStatus_mainPage.this.mProgressDialog.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * Uses the ids of the last login entry, calls the settlement number service, and parses the
     * reply only when it is valid JSON. A status other than "S" shows the returned message. The
     * finally block runs the dismiss on every path, in addition to the earlier calls.
     */
    private void getSettlementNoList(String cmId, String mtSpinnerPos, String selectedDate2) {
        try {
            String emailId = "";
            String userId = "";
            String dpId = "";
            // The ids of the last login entry are used
            Iterator it = NSDLApplication.loginList.iterator();
            while (it.hasNext()) {
                HashMap groupReg = (HashMap) it.next();
                emailId = (String) groupReg.get("clientId");
                userId = (String) groupReg.get("userId");
                dpId = (String) groupReg.get("dpId");
            }
            // Argument order is userId, the clientId held in emailId, dpId, the market type code
            // (the parameter named mtSpinnerPos carries that string), the date, then cmId.
            String resp = this.eWebServices.getSettlementNoListService(userId, emailId, dpId, mtSpinnerPos, selectedDate2, cmId);
            // A reply that is not valid JSON shows no message and only dismisses the progress
            // dialog.
            if (Utils.isJSONValid(resp)) {
                ServiceResultStatus serviceResultStatus = new ParseJsonResponse().settlementNoResponse(resp);
                if (!serviceResultStatus.getStatus().equals("S")) {
                    ViewUtils viewUtils2 = this.viewUtils;
                    viewUtils2.showdialog("", serviceResultStatus.getMessage());
                }
                return;
            }
            dissmissProgressDialog();
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        } catch (TimeoutException e2) {
            dissmissProgressDialog();
            ViewUtils viewUtils3 = this.viewUtils;
            viewUtils3.showdialog("", "Timeout Exception");
        } catch (SocketTimeoutException e3) {
            ViewUtils viewUtils4 = this.viewUtils;
            viewUtils4.showdialog("", "Socket Timeout Exception");
        } catch (JSONException e4) {
        } finally {
            dissmissProgressDialog();
        }
    }

    /**
     * Copies the arguments into finals so the anonymous Handler can use them. The network check
     * reports back through that Handler, with 2000 passed as its second argument.
     */
    private void callSettlementNoListService(String mtSpinnerPos, String cmId, String selectedDate2) {
        final String cmId2 = cmId;
        final String mtSpinnerPos2 = mtSpinnerPos;
        final String str = selectedDate2;
        this.viewUtils.isNetworkAvailable(new Handler() {
            public void handleMessage(Message msg) {
                // A message with what equal to 1 runs the lookup. Any other value dismisses the
                // progress dialog and shows the internet error dialog.
                if (msg.what == 1) {
                    ViewDeliveryStatus_mainPage.this.getSettlementNoList(cmId2, mtSpinnerPos2, str);
                    return;
                }
                ViewDeliveryStatus_mainPage.this.dissmissProgressDialog();
                ViewDeliveryStatus_mainPage.this.viewUtils.internertErrorMsgDialog();
            }
        }, 2000);
    }

    /**
     * The position is 1-based. For example, position 2 reads element 1 of market_type_list. The
     * list is fetched when no market type is stored yet, or when the stored name differs, ignoring
     * case, from the entry's code. If they match, nothing is sent, so a repeated selection does
     * not fetch again.
     */
    private void callSettlementNoApiDateSelected(int mtSpinnerPos, String cmId) {
        if (TextUtils.isEmpty(this.sohDeliveryStep1Form.getMarketTypeName())) {
            this.sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(mtSpinnerPos - 1).getMarketType());
            this.sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(mtSpinnerPos - 1).getMarketTypeDesc());
            this.sohDeliveryStep1Form.setMtposition(mtSpinnerPos);
            callSettlementNoListService(NSDLApplication.market_type_list.get(mtSpinnerPos - 1).getMarketType(), cmId, this.selectedTradeDate);
            return;
        }
        if (!this.sohDeliveryStep1Form.getMarketTypeName().equalsIgnoreCase(NSDLApplication.market_type_list.get(mtSpinnerPos - 1).getMarketType())) {
            this.sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(mtSpinnerPos - 1).getMarketType());
            this.sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(mtSpinnerPos - 1).getMarketTypeDesc());
            this.sohDeliveryStep1Form.setMtposition(mtSpinnerPos);
            callSettlementNoListService(NSDLApplication.market_type_list.get(mtSpinnerPos - 1).getMarketType(), cmId, this.selectedTradeDate);
        }
    }

    /**
     * The branch is chosen by resultCode. Result codes 0 to 3 fill the clearing member, market
     * type, settlement number and ISIN fields, in that order, from the extra of the same name. A
     * null Intent changes nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str = "SATTLEMENT_NUMBER";
        String str2 = "MARKET_TYPE";
        String str3 = "CLEARING_MEMBER";
        if (resultCode == 0) {
            if (data != null) {
                Id_spn_clearing_member_isin.setText(data.getStringExtra(str3));
            }
        } else if (resultCode == 1) {
            if (data != null) {
                Id_spn_market_type.setText(data.getStringExtra(str2));
            }
        } else if (resultCode != 2) {
            if (resultCode == 3 && data != null) {
                String str4 = "ISIN_NUMBER";
                Id_spn_Isin.setText(data.getStringExtra(str4));
            }
        } else if (data != null) {
            Id_spn_settlement_number.setText(data.getStringExtra(str));
        }
    }
}
