/*
 * Shows the results of a delivery instruction status search and lets the user refresh them or go
 * back to the filter screen. The arguments bundle supplies the dates, clearing member, market type
 * and settlement number chosen earlier. onViewCreated copies these into a SohDeliveryForm,
 * together with selections read from the list positions held by NSDLApplication. The rows come
 * from the shared NSDLApplication.view_instruction_list: setISINListView shows its size and binds
 * the recycler view. refreshViewStatus queries the service again with the form's values and
 * rebuilds the list on success. The service and dialog helpers are created in onAttach, which the
 * framework calls before any view callback, so the click handlers can use them.
 */
package com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction.adapter.IsInStatusListAdapter;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.speedy.utils.CommonData;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ViewDeliveryStatusListFragment extends Fragment implements View.OnClickListener

{


    SharedPreferences sp;

    private NestedScrollView parentscrollview;
    private Button btn_ok, btnRefreshViewStatus;
    private RecyclerView IsInRecycleView;
    private Button btn_view_status;
    private View rootView;
    private ViewUtils viewUtils;
    private WebServicesParams eWebServices;
    private AutoCompleteTextView isinSearchView;
    private TextView fromDate, toDate;
    private TextView tv_speed_e_transaction_no, tv_isin, tv_market_type, tv_settlemnt_no, tv_Noofrecort, tv_Noincrement;
    SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Filled by getExecuionDate in month/day/year order.
     */
    private String selectedDate = "";
    private AppCompatActivity mActivity;
    FragmentManager fragmentManager;

    /**
     * Chooses which field the date picker callback writes: false writes toDate, true writes
     * fromDate.
     */
    private boolean isitfromdate;

    /**
     * Holds the pref_dark preference, which is true when unset; setISINListView uses it to choose
     * how much of the record count text is coloured.
     */
    boolean lightmodeA;
    ImageView from_date_button, to_date_button;

    private String strExeceutionDate = "";
    private String strTradingDate = "";
    private String strClearingMem = "";
    private String strMarketType = "";
    private String strSattlementNo = "";
    private String strISINNumber = "";

    /**
     * Carries the search criteria from onViewCreated to refreshViewStatus; it lives as long as the
     * fragment instance, not just the current view.
     */
    private SohDeliveryForm sohDeliveryForm;
    /**
     * Overwritten with getArguments() in onViewCreated.
     */
    private Bundle b = new Bundle();

    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        setHasOptionsMenu(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", true);
        // Both branches inflate the same layout, so the preference changes behaviour only later,
        // in setISINListView.
        if (!lightmodeA) {
            rootView = inflater.inflate(R.layout.fragment_view_status_list, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_view_status_list, container, false);
        }
        // Must run before onViewCreated writes to fromDate and toDate; it also binds the list from
        // whatever view_instruction_list holds at this moment.
        initResources(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created only when missing, so a view rebuilt for the same fragment reuses the form
        // already filled.
        if(sohDeliveryForm==null){
            sohDeliveryForm = new SohDeliveryForm();
        }

        // Reads the six values the caller placed under these keys; a missing key leaves its string
        // null.
        b = getArguments();
        strExeceutionDate = b.getString("EXECUTE_DATE");
        strTradingDate = b.getString("TRADE_DATE");
        strClearingMem = b.getString("CLEARNING_MEM");
        strMarketType = b.getString("MARKET_TYPE");
        strSattlementNo = b.getString("SETTLE_NO");
        strISINNumber = b.getString("ISIN_NUMBER");

        sohDeliveryForm.setExecutioDateToShow(strExeceutionDate);
        sohDeliveryForm.setTradeDateToShow(strTradingDate);

        // The shared selections are copied only when all three lookup lists have entries;
        // otherwise the form keeps just the two display dates. Each stored position indexes into
        // its list, so it must lie within that list's range. The clearing member name comes from
        // the bundle, while its id comes from the list.
        if(NSDLApplication.market_type_list.size()>0 &&
                NSDLApplication.clearing_member_list.size()>0 &&
                NSDLApplication.debit_settlement_no_list.size()>0){
                sohDeliveryForm.setMarketTypeName(NSDLApplication.market_type_list.get(NSDLApplication.getMtPosition()).getMarketType());
                sohDeliveryForm.setMarketTypeDescription(NSDLApplication.market_type_list.get(NSDLApplication.getMtPosition()).getMarketTypeDesc());
                sohDeliveryForm.setMtposition(NSDLApplication.getMtPosition());

                sohDeliveryForm.setClearingMemberId(NSDLApplication.clearing_member_list.get(NSDLApplication.getCmPosition()).getClearingMemberId());
                sohDeliveryForm.setClearingMemberName(strClearingMem);
                sohDeliveryForm.setCmposition(NSDLApplication.getCmPosition());

                sohDeliveryForm.setSettlementNumber(strSattlementNo);
                sohDeliveryForm.setSettlementposiion(NSDLApplication.getSmPosition());

        }

        // The trading date goes into the to-date field and the execution date into the from-date
        // field.
        toDate.setText(strTradingDate);
        fromDate.setText(strExeceutionDate);


    }

    /**
     * Builds a date picker opened on today's date but does not show it. On selection it writes the
     * formatted date into one field, chosen by isitfromdate, and records the same date through
     * getExecuionDate.
     */
    private void setDateTimeField() {


        Calendar newCalendar = Calendar.getInstance();
        toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                if (!isitfromdate) {
                    toDate.setText(dateFormatter.format(newDate.getTime()));
                } else {
                    fromDate.setText(dateFormatter.format(newDate.getTime()));
                }
                getExecuionDate("" + dayOfMonth, monthOfYear, "" + year);

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    // month is zero-based as delivered by the date picker
    private void getExecuionDate(String day, int month, String year) {
        // For dayOfMonth 7 and monthOfYear 0, day becomes "07" and a becomes 1. selectedDate is
        // then the padded 1, followed by "/07/" and the year. A two-digit day passes through
        // unchanged.
        int a = month;
        if (day.length() == 1) {
            day = "0" + day;
        }
        a = a + 1;
        selectedDate = CommonData.getPaddedNumber(a) + "/" + day + "/" + year;

    }

    private void getIsinList(String fromdate, String todate) {
        try {
            String userid = "";
            String DpId = "";
            String ClientId = "";
            // Each login map overwrites the three values, so the last entry wins; with an empty
            // loginList all three are sent as empty strings. DpId is read from the clientId key
            // and ClientId from the dpId key.
            for (HashMap hss : NSDLApplication.loginList) {
                DpId = (String) hss.get("clientId");
                userid = (String) hss.get("userId");
                ClientId = (String) hss.get("dpId");
            }
            String res = eWebServices.getIsinListService(userid, DpId, ClientId, fromdate, todate);
            ParseJsonResponse parseJson = new ParseJsonResponse();
            ServiceResultStatus result = parseJson.isinListResponse(res);
            // Status "S" opens the ISIN picker, which lists NSDLApplication.debit_isin_list; any
            // other status shows the service's message.
            if (result.getStatus().equals("S")) {
                showIsinListDialog();
            } else {
                viewUtils.showdialog("", result.getMessage());
            }
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
            // Only the two timeout cases reach the user; the other caught exceptions end the call
            // with no message.
            viewUtils.showdialog("", "Timeout Exception");
        } catch (SocketTimeoutException e) {
            viewUtils.showdialog("", "Socket Timeout Exception");
        } catch (JSONException e) {
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setNewActionBar();
    }

    public void setNewActionBar() {


    }
    /**
     * Opens a full-screen list of company names, one per entry of debit_isin_list and in the same
     * order. Tapping a row only closes the dialog, so no selection is stored.
     */
    private void showIsinListDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.debit_isin_dialog_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ArrayList<String> isinlist = new ArrayList<>();
        for (int i = 0; i < NSDLApplication.debit_isin_list.size(); i++) {
            isinlist.add(NSDLApplication.debit_isin_list.get(i).getCompanyName());
        }
        ListView lv = (ListView) dialog.findViewById(R.id.debit_isin_list_items);
        lv.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, isinlist));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();

            }
        });
        Button mCancelButton = (Button) dialog.findViewById(R.id.isin_list_cancel_btn);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancelable, so a back press also closes it without a choice.
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Binds the views of the inflated layout and wires the two buttons. setISINListView runs here
     * so the list appears as soon as the view is built.
     */
    private void initResources(View _convertView) {

        fromDate = (TextView) _convertView.findViewById(R.id.from_date);
        toDate = (TextView) _convertView.findViewById(R.id.to_date);
        tv_speed_e_transaction_no = (TextView) _convertView.findViewById(R.id.tv_speed_e_transaction_no);
        tv_isin = (TextView) _convertView.findViewById(R.id.tv_isin);
        tv_market_type = (TextView) _convertView.findViewById(R.id.tv_market_type);
        tv_settlemnt_no = (TextView) _convertView.findViewById(R.id.tv_settlemnt_no);
        tv_Noofrecort = _convertView.findViewById(R.id.tv_Noofrecort);
        tv_Noincrement = _convertView.findViewById(R.id.tv_Noincrement);
        IsInRecycleView = (RecyclerView) _convertView.findViewById(R.id.delivery_recycle_view);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        IsInRecycleView.setHasFixedSize(true);
        setISINListView();

        btn_ok = (Button) _convertView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Hands control back to the host activity's delivery filter screen.
                redirectToViewDeliveryStatusScreen();
            }
        });

        btnRefreshViewStatus = (Button) _convertView.findViewById(R.id.iv_view_status_refresh);
        btnRefreshViewStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown first. The refresh is posted 100 ms later on a
                // Handler for this same main thread, which gives the dialog time to be drawn
                // before refreshViewStatus makes its synchronous service call.
                showProgressDialog();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshViewStatus();
                    }
                }, 100);

            }
        });
    }



    //set the list on the recycle view.
    private void setISINListView() {
        // Does nothing when the shared list is null or empty, leaving the counters and any earlier
        // adapter as they were.
        if (NSDLApplication.view_instruction_list != null) {
            if (NSDLApplication.view_instruction_list.size() > 0) {
                // When lightmodeA is false the whole text is coloured: for 12 records, "of 12" is
                // coloured from index 0 to 5, while the other branch starts at index 3.
                if (!lightmodeA) {
                    String numberOfrecords = String.valueOf(NSDLApplication.view_instruction_list.size());
                    SpannableString textrecords = new SpannableString("of " + numberOfrecords);
                    textrecords.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_text_yellow)), 0, textrecords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_Noofrecort.setText(textrecords);
                } else {
                    String numberOfrecords = String.valueOf(NSDLApplication.view_instruction_list.size());
                    SpannableString textrecords = new SpannableString("of " + numberOfrecords);
                    // colour only the count after "of "
                    textrecords.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_text_yellow)), 3, textrecords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_Noofrecort.setText(textrecords);
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                IsInRecycleView.setLayoutManager(layoutManager);
                // A new adapter is attached on every call, so a successful refresh replaces the
                // previous one.
                IsInStatusListAdapter adapter = new IsInStatusListAdapter(getActivity());
                IsInRecycleView.setAdapter(adapter);
                IsInRecycleView.setNestedScrollingEnabled(false);
                // View.setOnScrollChangeListener exists only from API 23, so older devices get no
                // running record number.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    IsInRecycleView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                            // The running number is the first visible position plus one. With
                            // position 4 the text reads "Number of Records 5", and the colour span
                            // starts at 18, the length of the prefix including its trailing space.
                            int position = ((LinearLayoutManager) IsInRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
                            String numberOfrecords = Integer.toString(position + 1);
                            SpannableString textrecords = new SpannableString("Number of Records " + numberOfrecords);
                            // colour only the number after the "Number of Records " prefix
                            textrecords.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_text_yellow)), 18, textrecords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_Noincrement.setText(textrecords);
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onClick(View view) {


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the host is not an AppCompatActivity, and the helpers below are
        // then built with null.
        mActivity = (context instanceof AppCompatActivity) ? (AppCompatActivity) context : null;
        setHasOptionsMenu(true);

        // These helpers are tied to the attaching context and are created again on each attach.
        viewUtils = new ViewUtils(mActivity);
        eWebServices = new WebServicesParams(mActivity);
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    ProgressDialog mProgressDialog;

    /**
     * ProgressDialog.show already displays the dialog; its content is then swapped for
     * progressbar_layout on a transparent, full-screen window. Any exception is ignored, so a
     * failure here does not stop the refresh that follows.
     */
    private void showProgressDialog() {
        try {
            mProgressDialog = ProgressDialog.show(mActivity, "Please wait", "Connecting to server");
            mProgressDialog.setContentView(R.layout.progressbar_layout);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mProgressDialog.show();
        } catch (Exception e) {

        }
    }

    private void dissmissProgressDialog() {
        // Dismissal waits 1000 ms and is skipped if no dialog was created or it has already
        // closed, so calling this after a failed show does nothing.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Casts the host to MainActivity, so this fragment works only when hosted there; false and
     * null are passed through to goBackToDeliveryFilter as they stand.
     */
    void redirectToViewDeliveryStatusScreen(){
        ((MainActivity)getActivity()).goBackToDeliveryFilter(false,null);
    }
    /**
     * Runs on the main thread through the Handler posted by the refresh button. It queries the
     * instruction service again with the login identity and the criteria stored in
     * sohDeliveryForm. On status "S" it rebuilds the list through setISINListView; any other
     * status shows the service's message.
     */
    void refreshViewStatus(){
        try {
            String userid = "";
            String DpId = "";
            String ClientId = "";
            // Same login lookup as getIsinList: the last map in loginList supplies the values.
            for (HashMap hss : NSDLApplication.loginList) {
                DpId = (String) hss.get("clientId");
                userid = (String) hss.get("userId");
                ClientId = (String) hss.get("dpId");
            }

            // A null or empty settlement number is sent as an empty string; the other form values
            // are passed as stored.
            String viewInstructionResponse = eWebServices.viewInstructionService(
                    userid,
                    DpId,
                    ClientId,
                    sohDeliveryForm.getFromDateForApi(),
                    sohDeliveryForm.getToDateForApi(),
                    sohDeliveryForm.getSpeedETransNumber(),
                    sohDeliveryForm.getMarketTypeName(),
                    TextUtils.isEmpty(sohDeliveryForm.getSettlementNumber())?"":sohDeliveryForm.getSettlementNumber(),
                    sohDeliveryForm.getIsinNo());

            ParseJsonResponse parse = new ParseJsonResponse();
            final ServiceResultStatus result = parse.viewInstructionResponse(viewInstructionResponse);
            if (result.getStatus().equals("S")) {
                setISINListView();
            }else{
                viewUtils.showdialog("", result.getMessage());
            }
        }catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException | TimeoutException | SocketTimeoutException | JSONException e){
            // Every listed exception shows this one message, unlike getIsinList, which reports
            // only the timeouts.
            viewUtils.showdialog("", "Unable to refresh the status. Please try again.");
        }finally {
            // Runs whatever the outcome (success, error status or an exception), so the
            // progress dialog never stays on screen after a refresh attempt.
            dissmissProgressDialog();
        }

    }


}
