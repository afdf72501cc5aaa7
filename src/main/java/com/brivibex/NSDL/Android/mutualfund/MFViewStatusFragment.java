/*
 * Collects search criteria for mutual fund requests (a transaction number, ISIN or scheme text,
 * and a start/end date pair), checks them, and fetches the matching request statuses. Clicking
 * search runs verifyInputFields, then setBundleData copies the inputs into a MutualFundForm in the
 * argument bundle and schedules the progress dialog and getStatus on the current looper. getStatus
 * calls the web service and, on status "S", replaces the main content with
 * MFViewStatusListFragment carrying that bundle. The date picker, the ISIN bottom-sheet and the
 * search path share the fromDate, toDate and isinNo fields. The views and picker must be built in
 * onCreateView before onViewCreated attaches listeners to them.
 */
package com.brivibex.NSDL.Android.mutualfund;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.deliveryinstructions.DebitInstrDashboardfragment;
import com.brivibex.NSDL.Android.mutualfund.bottomsheet.SearchAdapter;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.interfaces.SearchIsInAdapter;
import com.brivibex.NSDL.Android.nsdl.models.MutualFundForm;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.speedy.utils.ApplicationVariable;
import com.brivibex.NSDL.Android.speedy.utils.CommonData;
import com.brivibex.NSDL.Android.speedy.utils.FontEditText;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View status of Mutual Fund requests.
 */
public class MFViewStatusFragment extends Fragment implements SearchIsInAdapter.DisplayEmptyMessage , SearchAdapter.onISINCLick{
    private static final String LOG_TAG = MFViewStatusFragment.class.getSimpleName();
    private Button btnSearch,btnReset;
    private String speedTrnsNo;
    /**
     * Day/month/year text built in onDateSet, null until picked and after a reset; whether it is
     * null drives the date checks in verifyInputFields, and it is the value sent to the service.
     */
    private String fromDate;
    private String toDate;
    private Bundle bundle;
    private MutualFundForm mutualFundForm;
    private String isinNo;
    private EditText etSpeedETransactionNo;
    private TextView tvFromDate, tvToDate, tvMutualFundReqSubmissionTitle;
    private ImageView ivFromDate, ivToDate,iv_isin;
    private RelativeLayout mutualfundReqSubRooRelativeSwipeLayout,rl_isin;
    private Activity mActivity;
    private ViewUtils viewUtils;
    private ProgressDialog mProgressDialog;
    private WebServicesParams eWebServices;
    private ViewGroup mContainer;
    private boolean validationValuesFlag;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Chooses which date the shared picker writes: true for start, false for end; each of the four
     * date click listeners sets it just before showing the dialog.
     */
    private boolean setDateFlag;
    /**
     * The same chosen date formatted with dateFormatter (dd-MMM-yyyy) for the label and the form;
     * setBundleData uses it only when fromDate is non-empty, so a leftover value after a reset is
     * not passed on.
     */
    private String fullFromDate;
    private String fullToDate;
    /**
     * Rebuilt from the global SohModel list each time setupISINList runs.
     */
    private List<SohModel> checkboxlist;
    /**
     * Copy of the global SohModel list taken once when the views are bound; the same list backs
     * the autocomplete adapter and every bottom-sheet opened from the ISIN controls, and it stays
     * empty when the global list is null or empty.
     */
    ArrayList<SohModel> tempList =new ArrayList<>();
    private AutoCompleteTextView isinSearchView;
    /**
     * Set once the autocomplete has held text, so the watcher rebuilds the list only on the change
     * from some text to empty.
     */
    private boolean resetList=false;
    private String schemeName;
    private FontEditText et_isin;
    boolean lightMode;
    SharedPreferences sp;
    /**
     * The open ISIN bottom-sheet, kept so onISIN can dismiss it after a pick.
     */
    Dialog dialog;private LinearLayout ll_searchisin;

    public MFViewStatusFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to null when the context is not an Activity; ViewUtils, WebServicesParams and
        // the progress dialog all receive this value.
        this.mActivity =( context instanceof  Activity)?((Activity) context):null;
        viewUtils = new ViewUtils(mActivity);
        setHasOptionsMenu(true);
        eWebServices = new WebServicesParams(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightMode = sp.getBoolean("pref_dark", true);
        if (!lightMode) {
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_lightmode, container, false);
        } else {
            mContainer = (ViewGroup) inflater.inflate(R.layout.fragment_mf_view_status_lightmode, container, false);
        }


        inItResourceReferences(mContainer);
        setDateTimeField();

        return mContainer;
    }




    @Override
    public void onResume() {
        super.onResume();

        setNewActionBar();

        // Stored dates are dropped on each resume, so after coming back from the list screen a new
        // search needs the dates picked again before they count.
        if (null != fromDate) {
            fromDate = null;

        }
        if (null != toDate) {
            toDate = null;

        }

        // isinNo is non-null only after a search has read it; clearing the autocomplete here fires
        // its TextWatcher, which rebuilds the ISIN list if the field had text.
        if(isinNo!=null) {
            isinSearchView.setText("");
        }
    }

    private void setNewActionBar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reuses the form passed in the arguments when present, otherwise starts a new one;
        // setBundleData later fills this same bundle object and hands it to the list fragment.
        bundle = getArguments();
        if(bundle != null && bundle.getSerializable("MUTUAL_FUND_FORM") != null) {
            mutualFundForm = (MutualFundForm) bundle.getSerializable("MUTUAL_FUND_FORM");
        }else{
            mutualFundForm = new MutualFundForm();
        }

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True tells onDateSet to write the start date.
                setDateFlag = true;
                datePickerDialog.show();
            }
        });
        ivFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDateFlag = true;
                datePickerDialog.show();
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // False routes the picked date to the end date fields.
                setDateFlag = false;
                datePickerDialog.show();
            }
        });
        ivToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDateFlag = false;
                datePickerDialog.show();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is built and the request sent only when validation passes; each failed
                // check has already shown its own dialog.
                if (verifyInputFields()) {
                    setBundleData();
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearfields();
            }
        });

        et_isin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four ISIN controls open the same bottom-sheet over tempList, and a pick
                // comes back through onISIN.
                showTrobleShootDialog(getActivity(),tempList);
            }
        });

        iv_isin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTrobleShootDialog(getActivity(),tempList);
            }
        });
        rl_isin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTrobleShootDialog(getActivity(),tempList);
            }
        });

        ll_searchisin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showTrobleShootDialog(getActivity(),tempList);
            }
        });
    }

    /**
     * Method to verify the user input field.
     *
     * @return boolean
     */
    private boolean verifyInputFields() {
        // The checks run in order and the first match decides: all four inputs empty, then an end
        // date without a start, then a start without an end, then both present and compared.
        // Example: only a transaction number entered with no dates passes the first test, skips
        // the rest and returns true.
        boolean flag = true;


        // Inputs are re-read here on each search, so speedTrnsNo and isinNo match the current
        // field text when setBundleData and getStatus run.
        speedTrnsNo = etSpeedETransactionNo.getText().toString().trim();

        isinNo =et_isin.getText().toString().trim();

        if (TextUtils.isEmpty(speedTrnsNo) && TextUtils.isEmpty(isinNo) && TextUtils.isEmpty(fromDate) && TextUtils.isEmpty(toDate)) {
            viewUtils.showdialog("", "Please select at least one option");
            flag = false;
        } else if(null != toDate && null == fromDate) {
            viewUtils.showdialog("", "Please select Start date.");
            flag = false;
        } else if(null != fromDate && null == toDate) {
            viewUtils.showdialog("", "Please select End date.");
            flag = false;
        } else if(null != fromDate && null != toDate) {
            flag = true;

            try {
                // Both strings have the slash-separated shape built in onDateSet, so they parse
                // with this pattern; the check fails only when the start date falls after the end
                // date, and equal dates pass.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateStr1 =TextUtils.isEmpty(fromDate) ? "" : fromDate;
                Date date1 = sdf.parse(dateStr1);
                String dateStr2 = TextUtils.isEmpty(toDate) ? "" : toDate;
                Date date2 = sdf.parse(dateStr2);
                if (date1.compareTo(date2) > 0) {
                    viewUtils.showdialog("", "From date should be greater than To date");
                    flag = false;
                }
            } catch (ParseException pe) {
            }
        }
        return flag;
    }

    private void setDateTimeField() {
        // The picker opens on today's date; one dialog serves both dates, with setDateFlag
        // selecting the target.
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int minteger = 0;
                String str = String.valueOf(year);
                // DatePicker months are zero-based, so 0 becomes 1 before formatting; e.g.
                // dayOfMonth 5 and monthOfYear 2 give CommonData.getPaddedNumber(5) + "/" +
                // CommonData.getPaddedNumber(3) + "/" + the year.
                minteger = monthOfYear + 1;
                String days = str;
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                if (setDateFlag) {
                    tvFromDate.setTextColor(getResources().getColor(R.color.black));
                    // Two forms of the same date are kept: the dd-MMM-yyyy text for the label and
                    // the form, and the slash-separated text for validation and the service call.
                    fullFromDate = dateFormatter.format(newDate.getTime());
                    tvFromDate.setText(fullFromDate);
                    fromDate = CommonData.getPaddedNumber(dayOfMonth) + "/" + CommonData.getPaddedNumber(minteger) + "/" + days;
                } else {
                    tvToDate.setTextColor(getResources().getColor(R.color.black));
                    fullToDate = dateFormatter.format(newDate.getTime());
                    tvToDate.setText(fullToDate);
                    toDate = CommonData.getPaddedNumber(dayOfMonth) + "/" + CommonData.getPaddedNumber(minteger) + "/" + days;
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar currentCal = Calendar.getInstance();
        Calendar myCal = Calendar.getInstance();
        myCal.clear(); // clear all fields
        myCal.set(
                currentCal.get(Calendar.YEAR),
                currentCal.get(Calendar.MONTH),
                currentCal.get(Calendar.DAY_OF_MONTH));

        // The maximum is one second before now, so no day after today can be picked.
        datePickerDialog.getDatePicker().setMaxDate(
                (System.currentTimeMillis()) - 1000);
    }

    /**
     * Method to initialize the inputDropDown view and other view.
     *
     * @param rootView
     */
    private void inItResourceReferences(View rootView) {
        tvFromDate = (TextView) rootView.findViewById(R.id.tv_from_date_calendar);
        ivFromDate = (ImageView) rootView.findViewById(R.id.iv_from_date_calendar);
        tvToDate = (TextView) rootView.findViewById(R.id.tv_to_date_calendar);
        ivToDate = (ImageView) rootView.findViewById(R.id.iv_to_date_calendar);
        etSpeedETransactionNo = (EditText) rootView.findViewById(R.id.et_speed_e_transation_number);
        et_isin=(FontEditText)rootView.findViewById(R.id.et_isin);
        iv_isin=(ImageView)rootView.findViewById(R.id.iv_isin);
        rl_isin=(RelativeLayout)rootView.findViewById(R.id.rl_isin);
        ll_searchisin=(LinearLayout)rootView.findViewById(R.id.ll_searchisin);
        btnSearch = (Button) rootView.findViewById(R.id.btn_search);
        btnReset = (Button) rootView.findViewById(R.id.btn_reset);
        isinSearchView = (AutoCompleteTextView)rootView.findViewById(R.id.autocomplete_isin);
        // Must be set here, before any date is picked, because onDateSet formats with it.
        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");


        // The autocomplete adapter is attached only when the global SohModel list is non-null and
        // non-empty; otherwise tempList stays empty.
        if(ApplicationVariable.getInstance().getSohModelArrayList()!=null) {
            if (null != ApplicationVariable.getInstance().getSohModelArrayList() && null != ApplicationVariable.getInstance().getSohModelArrayList() && ApplicationVariable.getInstance().getSohModelArrayList().size() > 0) {
                tempList.clear();
                for (SohModel model : ApplicationVariable.getInstance().getSohModelArrayList()) {
                    tempList.add(model);
                }

                SearchIsInAdapter listAdapter = new SearchIsInAdapter(getActivity(), R.layout.activity_main, R.id.isin_name, tempList, viewUtils, this, false);
                isinSearchView.setAdapter(listAdapter);
            }
        }
        isinSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing marks the list as changed; when the field later returns to empty, the
                // list is rebuilt and the keyboard hidden once, then the flag is cleared so
                // further empty events do nothing.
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
    }

    private void setupISINList() {

        // A fresh list is made on each call and filled through
        // DebitInstrDashboardfragment.insertItemsIntoList from the global list; when the global
        // list is null, checkboxlist is left empty.
        checkboxlist = new ArrayList<>();
        List<SohModel> list = ApplicationVariable.getInstance().getSohModelArrayList();
        if (list != null) {
            checkboxlist.addAll(DebitInstrDashboardfragment.insertItemsIntoList(ApplicationVariable.getInstance().getSohModelArrayList()));
            setupList(checkboxlist);
        }

    }

    private void setupList(List<SohModel> found) {
        // Copies found into checkboxlist only when checkboxlist exists and is still empty; a
        // non-empty list is left as it is.
        if (checkboxlist != null && checkboxlist.size() == 0) {
            for (SohModel model : found) {
                checkboxlist.add(model);
            }
        }

    }

/**
 * Method to bundle the necessary detail that will be passed to next screen.
 */
    private void setBundleData() {
        // Every form field is written on each search, and criteria the user left empty are set to
        // null, so values from an earlier search do not carry over in a reused form.
        if(null == mutualFundForm) {
            mutualFundForm = new MutualFundForm();
        }
        if(!TextUtils.isEmpty(speedTrnsNo)) {
            mutualFundForm.setSpeedETransNumber(speedTrnsNo);
        }else{
            mutualFundForm.setSpeedETransNumber(null);
        }
        // Splits the ISIN field: text that is not 12 characters long and does not start with "IN"
        // is treated as a scheme name, and isinNo is cleared. Example: "ABC" becomes schemeName
        // "ABC" with isinNo "". A 12-character value, or any value starting with "IN", is kept as
        // the ISIN.
        if(isinNo.length()!= 12 && !isinNo.startsWith("IN")){
            schemeName=isinNo;
            isinNo="";

        }
        else{
            schemeName="";
        }

        if(!TextUtils.isEmpty(isinNo)) {
            mutualFundForm.setvISINNo(isinNo);
        }else{
            mutualFundForm.setvISINNo(null);
        }

        if(!TextUtils.isEmpty(schemeName)) {
            mutualFundForm.setvSchemeName(schemeName);
        }else{
            mutualFundForm.setvSchemeName(null);
        }
        // The presence test uses the slash form, but the form receives the dd-MMM-yyyy text.
        if(!TextUtils.isEmpty(fromDate)) {
            mutualFundForm.setvSubmsnDateFrom(fullFromDate);
        }else{
            mutualFundForm.setvSubmsnDateFrom(null);
        }
        if(!TextUtils.isEmpty(toDate)) {
            mutualFundForm.setvSubmsnDateTo(fullToDate);
        }else{
            mutualFundForm.setvSubmsnDateTo(null);
        }

        // Created only when the fragment had no arguments; the list fragment receives this bundle.
        if(bundle == null){
            bundle = new Bundle();
        }

        bundle.putSerializable("MUTUAL_FUND_FORM", mutualFundForm);

        // Both runnables go to the current thread's looper, and the 100 ms delay lets the progress
        // dialog show before getStatus runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getStatus();
            }
        }, 100);
    }


    /**
     * Method to display the progress dialog view when the container are loading from the server
     */
    private void showProgressDialog() {
        // Any exception while building the dialog is caught here, so mProgressDialog may stay null
        // or still hold an earlier dialog; dissmissProgressDialog allows for both.
        try {
            mProgressDialog = ProgressDialog.show(mActivity, "Please wait", "Connecting to server");
            mProgressDialog.setContentView(R.layout.progressbar_layout);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mProgressDialog.show();
        } catch (Exception e) {

        }
    }


    /**
     * Method to cancel the progress dialog view after the container are loaded.
     */
    private void dissmissProgressDialog() {
        // Dismissal waits one second and happens only if a dialog exists and is still showing, so
        // an extra call does nothing.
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
     * Clear View status input fields
     */
    private void clearfields(){
        // speedTrnsNo and isinNo need no reset here because verifyInputFields re-reads them from
        // the views on the next search; the date labels go back to their prompt text.
        etSpeedETransactionNo.setText("");
        et_isin.setText("");
        tvFromDate.setText("Select Start Date");
        tvToDate.setText("Select End Date");
        fromDate = null;
        toDate = null;
    }

    /**
     * Fetches the request status and opens the status list on success.
     */
    private void getStatus() {
        // Navigation happens only on status "S". Every other outcome clears the inputs and shows
        // the service message, except an "F" with the session-expired message, which shows the
        // session dialog instead.
        boolean gotoNextFragment = false;
        ServiceResultStatus serviceresult;

        try {

            String clientId = "";
            String userId = "";
            String dpId = "";
            // Each entry overwrites the previous values, so the last map in
            // NSDLApplication.loginList supplies the IDs; an empty list leaves all three as "".
            for (HashMap<String, String> hashMap : NSDLApplication.loginList) {
                clientId = hashMap.get("clientId");
                userId = hashMap.get("userId");
                dpId = hashMap.get("dpId");
            }

            // Sends the slash-form dates and the possibly cleared isinNo; a scheme name typed in
            // the ISIN field reaches only the bundle, not this call.
            String  viewMFRes = eWebServices.viewMutualFundService(userId, clientId,dpId,fromDate, toDate, speedTrnsNo, isinNo);
            ParseJsonResponse responseData=new ParseJsonResponse();

            serviceresult =responseData.viewMutualFundResponse(viewMFRes);
            if(serviceresult.getStatus().equalsIgnoreCase("S")){
                gotoNextFragment=true;
            } else if(serviceresult.getStatus().equalsIgnoreCase("F")) {
                gotoNextFragment = false;
                // The session check compares the raw "message" text, ignoring case. If "message"
                // or "errorDescription" is missing, a JSONException is thrown, which is caught
                // and reported with a general error dialog.
                JSONObject jObjectResult = new JSONObject(viewMFRes);
                String sessionCheck = jObjectResult.getString("message");
                if (sessionCheck.equalsIgnoreCase("Invalid session,kindly login to proceed.")) {
                    viewUtils.killSessionDialog("", jObjectResult.getString("errorDescription"));
                } else {
                    clearfields();
                    viewUtils.showdialog("",serviceresult.getMessage());
                }
            } else {
                gotoNextFragment = false;
                clearfields();
                viewUtils.showdialog("",serviceresult.getMessage());
            }


            // Replacing main_content and adding to the back stack under this class name lets Back
            // return to this search screen; the list fragment reads the MutualFundForm from the
            // bundle.
            if(gotoNextFragment){
                String tag = getClass().getName();
                Fragment fragment = new MFViewStatusListFragment();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction
                        .replace(R.id.main_content, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(tag);
                fragmentTransaction.commit();
            }

        } catch (InterruptedException e) {
            viewUtils.showdialog("", "Something went wrong. Please try again.");
        } catch (ExecutionException e) {
            viewUtils.showdialog("", "Something went wrong. Please try again.");
        } catch (PackageManager.NameNotFoundException e) {
            viewUtils.showdialog("", "Something went wrong. Please try again.");
        } catch (TimeoutException e) {
            viewUtils.showdialog("", "Something went wrong. Please try again.");
        } catch (SocketTimeoutException ste) {
            viewUtils.showdialog("", "Something went wrong. Please try again.");
        } catch (JSONException e) {
            viewUtils.showdialog("", "Something went wrong. Please try again.");
        } finally {
            // Runs on every path, so the progress dialog opened by setBundleData is dismissed
            // after the call whether it succeeded or failed.
            dissmissProgressDialog();
        }

    }
    private void showTrobleShootDialog(Context context,List<SohModel> isinlist) {

        // The sheet closes only through its cancel button or a pick through onISIN, since back
        // presses and outside touches are disabled.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.bottom_sheet_isin);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView cancel= (ImageView)dialog.findViewById(R.id.cancel_button);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());

        // Full width, sized to its content and anchored to the bottom, with DialogAnimation for
        // enter and exit.
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(wmlp);

        RecyclerView rvisin = (RecyclerView) dialog.findViewById(R.id.rv_isin);
        // Passing this fragment as the listener routes a tapped entry to onISIN.
        SearchAdapter isinSearchAdapter = new SearchAdapter(getActivity(), isinlist, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvisin.setLayoutManager(mLayoutManager);

        rvisin.setAdapter(isinSearchAdapter);
        isinSearchAdapter.notifyDataSetChanged();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setEmptyMessage() {

    }

    @Override
    public void onISIN(String isinno) {

        // Closes the sheet stored by showTrobleShootDialog and puts the chosen value in the ISIN
        // field, where the next search reads it.
        dialog.dismiss();
        et_isin.setText(isinno);
    }
}
