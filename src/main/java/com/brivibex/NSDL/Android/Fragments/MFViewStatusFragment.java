/*
 * Collects search criteria for mutual fund status, validates them and requests the matching
 * records. The criteria are a speed-e transaction number, an ISIN or scheme-name text, and a
 * submission date range. One shared DatePickerDialog fills either the start or end date pair, as
 * chosen by setDateFlag. The Search button runs verifyInputFields and then setBundleData, which
 * fills the MutualFundForm and calls MFApiInterface.viewMFDetails. The reply comes back through
 * commonResponse, which stores a successful result in ApplicationVariable and swaps in
 * MFViewStatusListFragment; ISIN values come from a bottom dialog listing holdings already held in
 * ApplicationVariable.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.SearchAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.MutualFundForm;
import com.brivibex.NSDL.Android.POJOClass.MfViewStatusPojo;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.MFApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MFViewStatusFragment extends BaseFragment implements SearchAdapter.onISINCLick, CommonInterface, ClearFields {

    /**
     * Holds the ISIN picker opened by showTrobleShootDialog so onISIN can dismiss it; onISIN
     * assumes this dialog was opened first.
     */
    Dialog dialog;
    boolean lightmodeA;
    private FragmentCallBacks callBacks;
    private ViewUtils viewUtils;
    private ImageView ivFromDate, ivToDate;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    private ViewGroup mContainer;
    private Activity mActivity;
    private TextView tvFromDate, tvToDate;
    private EditText etSpeedETransactionNo;
    private FontEditText et_isin;
    private ImageView iv_isin;
    private RelativeLayout rl_isin;
    private LinearLayout ll_searchisin;
    private Button btnSearch, btnReset;
    /**
     * Trimmed snapshots of the two text fields, taken by verifyInputFields and then used by
     * setBundleData, so a search uses the text as it was when Search was tapped.
     */
    private String speedTrnsNo, isinNo;
    private MFApiInterface mfApiInterface;
    private Bundle bundle;
    /**
     * True after a start-date control was tapped, false after an end-date one; the shared picker
     * callback reads it to decide which pair of fields to write.
     */
    private boolean setDateFlag;
    /**
     * fromDate and toDate hold dd/MM/yyyy text used for validation and the API call, and null
     * means no date picked; fullFromDate and fullToDate hold the dd-MMM-yyyy text shown on screen
     * and copied into the form.
     */
    private String fromDate, toDate, fullFromDate, fullToDate ,schemeName;
    private MutualFundForm mutualFundForm;
    SharedPreferences sp;
    private boolean resetList = false;


    /**
     * Restores the placeholder texts and nulls both API dates. fullFromDate and fullToDate keep
     * their old values, but setBundleData only reads them when the matching short date is
     * non-empty.
     */
    private void clearfields() {
        etSpeedETransactionNo.setText("");
        et_isin.setText("");
        tvFromDate.setText("Select Start Date");
        tvToDate.setText("Select End Date");
        fromDate = null;
        toDate = null;
    }

    private void inItResourceReferences(View view) {
        tvFromDate = view.findViewById(R.id.tv_from_date_calendar);
        ivFromDate = view.findViewById(R.id.iv_from_date_calendar);
        tvToDate = view.findViewById(R.id.tv_to_date_calendar);
        ivToDate = view.findViewById(R.id.iv_to_date_calendar);
        etSpeedETransactionNo = view.findViewById(R.id.et_speed_e_transation_number);
        et_isin = view.findViewById(R.id.et_isin);
        iv_isin = view.findViewById(R.id.iv_isin);
        rl_isin = view.findViewById(R.id.rl_isin);
        ll_searchisin = view.findViewById(R.id.ll_searchisin);
        btnSearch = view.findViewById(R.id.btn_search);
        btnReset = view.findViewById(R.id.btn_reset);
        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
    }

    /**
     * Copies the validated criteria into mutualFundForm, splitting the ISIN box into either an
     * ISIN or a scheme name, then shows the loader and starts the status request.
     */
    private void setBundleData() {
        if (mutualFundForm == null)
            mutualFundForm = new MutualFundForm();

        if (!TextUtils.isEmpty(speedTrnsNo)) {
            mutualFundForm.setSpeedETransNumber(speedTrnsNo);
        } else {
            mutualFundForm.setSpeedETransNumber(null);
        }
        // Input that does not look like an ISIN is used as a scheme name
        if (isinNo.length() != 12 && !isinNo.startsWith("IN")) {
            // For example, "Growth Fund" (length 11, no IN prefix) moves to schemeName and clears
            // isinNo. A 12-character entry, or any text starting with IN, stays as the ISIN.
            schemeName = isinNo;
            isinNo = "";
        } else {
            schemeName = "";
        }

        if (!TextUtils.isEmpty(isinNo)) {
            mutualFundForm.setvISINNo(isinNo);
        } else {
            mutualFundForm.setvISINNo(null);
        }
        if(!TextUtils.isEmpty(schemeName)) {
            mutualFundForm.setvSchemeName(schemeName);
        }
        else {
            mutualFundForm.setvSchemeName(null);
        }

        // Each form date is set only when its short counterpart is non-empty, so a display date
        // left over after clearfields or onResume is not stored.
        if (!TextUtils.isEmpty(fromDate)) {
            mutualFundForm.setvSubmsnDateFrom(fullFromDate);
        } else {
            mutualFundForm.setvSubmsnDateFrom(null);
        }
        if (!TextUtils.isEmpty(toDate)) {
            mutualFundForm.setvSubmsnDateTo(fullToDate);
        } else {
            mutualFundForm.setvSubmsnDateTo(null);
        }

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Uses the MUTUAL_FUND_FORM key, the same key onViewCreated reads back from the arguments.
        bundle.putSerializable("MUTUAL_FUND_FORM", mutualFundForm);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        new Handler().postDelayed(() -> {
        }, 100);

        // The loader stays up until a callback hides it: commonResponse for MF_VIEW_STATUS,
        // ShowErrorMessage, ClearEditText or dismissLoader.
        showLoader();
        // The API receives the possibly cleared isinNo and the dd/MM/yyyy dates, not the scheme
        // name or the display dates; dates are null when none were picked.
        mfApiInterface.viewMFDetails(isinNo, fromDate, toDate, speedTrnsNo);

    }

    /**
     * Builds the one picker shared by all four date controls, opening on today's date; each click
     * listener sets setDateFlag before calling show().
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, (view, year, monthOfYear, dayOfMonth) -> {
            String year1 = String.valueOf(year);
            // The picker's month is zero-based, so a March pick arrives as 2 and is written as
            // month 3 in the dd/MM/yyyy text.
            int month = monthOfYear + 1;

            Calendar newDate = Calendar.getInstance();
            newDate.set(year, monthOfYear, dayOfMonth);

            if (setDateFlag) {
                tvFromDate.setTextColor(getResources().getColor(R.color.black));
                fullFromDate = dateFormatter.format(newDate.getTime());
                tvFromDate.setText(fullFromDate);
                fromDate = CommonData.getPaddedNumber(dayOfMonth) + "/" + CommonData.getPaddedNumber(month) + "/" + year1;
            } else {
                tvToDate.setTextColor(getResources().getColor(R.color.black));
                fullToDate = dateFormatter.format(newDate.getTime());
                tvToDate.setText(fullToDate);
                toDate = CommonData.getPaddedNumber(dayOfMonth) + "/" + CommonData.getPaddedNumber(month) + "/" + year1;
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar calendarCurrentDate = Calendar.getInstance();
        Calendar calendarMinDate = Calendar.getInstance();

        calendarMinDate.clear();
        calendarMinDate.set(calendarCurrentDate.get(Calendar.YEAR), calendarCurrentDate.get(Calendar.MONTH), calendarCurrentDate.get(Calendar.DAY_OF_MONTH));
        // Caps selection at one second before now, so neither field can take a future day.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
    }

    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls apicall) {
        hideLoader();
    }

    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apicall, String servicename) {
        hideLoader();
        viewUtils.showdialog("", message);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicall) {
        // An empty response is skipped without parsing.
        if (!TextUtils.isEmpty(response)) {
            switch (apicall) {

                case MF_VIEW_STATUS:
                    hideLoader();
                    MfViewStatusPojo mfViewStatusPojo = new Gson().fromJson(response, MfViewStatusPojo.class);
                    // Only status "S" stores the result and navigates away; any other status
                    // leaves the user on this screen with the loader hidden.
                    if (mfViewStatusPojo.getStatus().equalsIgnoreCase("S")) {
                        ApplicationVariable.getInstance().setMfViewStatusPojo(mfViewStatusPojo);
                        // The list replaces this screen without a back-stack entry, and its OK
                        // button builds a fresh search screen.
                        callBacks.replaceFragmentWithoutBackStack(new MFViewStatusListFragment());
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast of context requires the host to be MainActivity; any other host throws
        // ClassCastException here. MFApiCalls receives this fragment as both of its callback
        // objects.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        callBacks = (MainActivity) context;
        mfApiInterface = new MFApiCalls(getActivity(), this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pref_dark defaults to true; both branches inflate the same light-mode layout.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", true);
        if (!lightmodeA) {
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_lightmode, container, false);
        } else {
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_lightmode, container, false);
        }
        inItResourceReferences(mContainer);
        // The picker must exist before onViewCreated wires the date listeners that call show() on
        // it.
        setDateTimeField();
        return mContainer;
    }

    /**
     * Shows a full-width, bottom-anchored dialog listing the given holdings. Back presses and
     * outside touches do not close it; only the cancel icon or picking an item in onISIN does.
     */
    private void showTrobleShootDialog(ArrayList<SOHPojo.NormalHoldings> nameArrayList) {
        dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.bottom_sheet_isin);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel = dialog.findViewById(R.id.cancel_button);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);

        RecyclerView recyclerView = dialog.findViewById(R.id.rv_isin);

        // The adapter reports a tapped row through onISIN on this fragment.
        SearchAdapter searchAdapter = new SearchAdapter(getActivity(), nameArrayList, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        cancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void onISIN(String isinCode) {
        dialog.dismiss();
        et_isin.setText(isinCode);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fromDate != null)
            fromDate = null;
        if (toDate != null)
            toDate = null;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A form passed in the arguments under MUTUAL_FUND_FORM is reused; otherwise an empty form
        // is created.
        bundle = getArguments();
        if (bundle != null && bundle != null && bundle.getSerializable("MUTUAL_FUND_FORM") != null) {
            mutualFundForm = (MutualFundForm) bundle.getSerializable("MUTUAL_FUND_FORM");
        } else {
            mutualFundForm = new MutualFundForm();
        }

        tvFromDate.setOnClickListener(view1 -> {
            setDateFlag = true;
            datePickerDialog.show();
        });
        ivFromDate.setOnClickListener(view12 -> {
            setDateFlag = true;
            datePickerDialog.show();
        });
        tvToDate.setOnClickListener(view13 -> {
            setDateFlag = false;
            datePickerDialog.show();
        });
        ivToDate.setOnClickListener(view14 -> {
            setDateFlag = false;
            datePickerDialog.show();
        });
        // A failed check shows its own dialog and sends nothing.
        btnSearch.setOnClickListener(view15 -> {
            if (verifyInputFields()) {
                setBundleData();
            }
        });

        btnReset.setOnClickListener(v -> clearfields());

        // The four ISIN controls open the same picker. They read the holdings list already stored
        // in ApplicationVariable, so that result must be present before a tap.
        et_isin.setOnClickListener(view17 -> showTrobleShootDialog(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList()));

        iv_isin.setOnClickListener(view16 -> showTrobleShootDialog(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList()));

        rl_isin.setOnClickListener(view16 -> showTrobleShootDialog(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList()));

        ll_searchisin.setOnClickListener(view16 -> showTrobleShootDialog(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList()));

    }

    /**
     * Reads the text fields, then applies these rules in order: at least one criterion, both dates
     * or neither, and start not after end.
     */
    private boolean verifyInputFields() {
        speedTrnsNo = etSpeedETransactionNo.getText().toString().trim();
        isinNo = et_isin.getText().toString().trim();

        // With every criterion empty, the start-date prompt is shown, so the user must supply at
        // least one filter.
        if (TextUtils.isEmpty(speedTrnsNo) && TextUtils.isEmpty(isinNo) && TextUtils.isEmpty(fromDate) && TextUtils.isEmpty(toDate)) {
            viewUtils.showdialog("", "Please select Start date.");
            return false;
        } else if (toDate != null && fromDate == null) {
            viewUtils.showdialog("", "Please select Start date.");
            return false;
        } else if (fromDate != null && toDate == null) {
            viewUtils.showdialog("", "Please select End date.");
            return false;
        }

        else if (fromDate != null && toDate != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = sdf.parse(TextUtils.isEmpty(fromDate) ? "" : fromDate);
                Date date2 = sdf.parse(TextUtils.isEmpty(toDate) ? "" : toDate);

                if (date1.compareTo(date2) > 0) {
                    viewUtils.showdialog("", "From date should be greater than To date");
                    return false;
                }
            } catch (ParseException e) {
                Log.e("DateValidationError", "Failed to parse 'fromDate' or 'toDate'", e);
            }
        }
        return true;
    }
}
