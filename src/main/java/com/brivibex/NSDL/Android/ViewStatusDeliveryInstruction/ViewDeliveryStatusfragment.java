/*
 * Runs a screen where the user sets filters for delivery instruction status: transaction number,
 * ISIN, from and to dates, and a linked chain of clearing member, market type, trade date and
 * settlement number. Each link in that chain is loaded from a web service into a static list on
 * NSDLApplication, then shown in a spinner whose first row is "Select". Network work is posted
 * through Handler.postDelayed after a progress dialog is shown, and each request dismisses that
 * dialog 1000 ms later. The filters collect in the shared sohDeliveryStep1Form, together with the
 * startDate, endDate, tradeSelectedDate and selectedIsinNoValue fields. View Status copies the
 * form into the bundle under "STEP_ONE_FORM" and calls the status service; on an "S" status it
 * replaces main_content with ViewDeliveryStatusListFragment, which receives that bundle.
 */
package com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction;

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
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Fragments.ViewDeliveryStatusListFragment;
import com.brivibex.NSDL.Android.Adapters.SearchIsInAdapter;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;
import com.brivibex.NSDL.Android.Models.SohModel;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.Utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.Models.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * Implements SearchIsInAdapter.DisplayEmptyMessage so it can pass itself to the ISIN autocomplete
 * adapter; its setEmptyMessage does nothing, and the View.OnClickListener onClick is empty too,
 * because every widget gets its own listener.
 */
public class ViewDeliveryStatusfragment extends Fragment implements View.OnClickListener, SearchIsInAdapter.DisplayEmptyMessage
{
    /**
     * Holds the fragment arguments, or a Bundle made in setBundleData, and carries the form under
     * "STEP_ONE_FORM"; the same object becomes the arguments of the status list fragment.
     */
    private Bundle bundle;
    /**
     * Reassigned by each showProgressDialog call, so dissmissProgressDialog acts only on the most
     * recently shown dialog.
     */
    ProgressDialog mProgressDialog;
    /**
     * Set in onAttach, and null when the host is not an AppCompatActivity; dialogs, adapters and
     * ViewUtils are all built from it.
     */
    private AppCompatActivity mActivity;
    private ViewUtils viewUtils;
    private WebServicesParams eWebServices;
    /**
     * The filter state that the spinners, date pickers and setBundleData fill in; reset and
     * onViewCreated replace it with a new instance.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    private TextView instNote;
    private ArrayList<String> instNoteArray;
    SharedPreferences sp;
    /**
     * Read from the "pref_dark" preference, which defaults to true when it is not set.
     */
    boolean lightmodeA;
    private View rootView;
    // widgets
    ArrayList<SohModel> tempList = new ArrayList<>();

    private EditText edt_transaction_number;
    private AutoCompleteTextView isinSearchView;
    private ImageView from_date_button,to_date_button,cross,cross_speed;
    private TextView fromDate,toDate,tradeDate;
    private Button btn_view_status,btn_reset;
    private ImageView search_delivery,tradeDateButton;
    private DatePickerDialog toDatePickerDialog;
    private DatePickerDialog tradeDatePickerDialog;
    SimpleDateFormat dateFormatter;
    /**
     * Dates in the month/day/year form the API uses, written by getExecuionDate; the text fields
     * show the same dates in dd-MMM-yyyy form.
     */
    private String startDate="",endDate="";
    /**
     * Chooses whether the shared date picker writes the from field (true) or the to field (false);
     * each date button sets it just before it shows the picker.
     */
    private boolean isitfromdate;
    /**
     * ISIN number picked from the autocomplete list; any edit of the ISIN text sets it back to
     * null, and setBundleData may fill it with the typed text instead.
     */
    private String selectedIsinNoValue="";
    private boolean isHide = false;
    Spinner cmSpinner,mtSpinner,snSpinner;
    FragmentManager fragmentManager;
    ArrayAdapter<String> snAdapter,mtAdapter;
    /**
     * tradeSelectedDate holds the picked trade date in month/day/year form for the settlement
     * number lookup; selectedDate mirrors startDate.
     */
    String  tradeSelectedDate,selectedDate;

    /**
     * Creates an empty form when none exists yet and keeps the fragment manager.
     */
    public void onCreate(LayoutInflater inflater, ViewGroup  container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        fragmentManager=getFragmentManager();

        if(sohDeliveryStep1Form == null){
            sohDeliveryStep1Form = new SohDeliveryForm();

        }
    }

    /*
     * Inflate GUI components
     * @param LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
     * @return Inflated View
     *
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Default shared preferences of the host activity, used only to read the display mode
        // flag.
        sp=PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA=sp.getBoolean("pref_dark",true);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the lower fields and
        // buttons stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if(!lightmodeA){
            rootView = inflater.inflate(R.layout.fragment_search_isin, container, false);

        }else
        {
            rootView = inflater.inflate(R.layout.fragment_search_isin, container, false);

        }
        // initResources must run first because it finds the widgets and creates dateFormatter, and
        // the picker callbacks set up next write to those widgets using that formatter.
        initResources(rootView);
        setDateTimeField();
        // With position 0 and no member id, this first trade picker only fills in the date,
        // because its callback starts a settlement lookup only when the market type position is
        // above 0.
        setDateTimeForCurrentField(0, null);

        // The dialog stays up until the delayed clearing member load in onViewCreated finishes, or
        // until the no-network branch dismisses it.
        showProgressDialog();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A form passed in the arguments under "STEP_ONE_FORM" replaces the one from onCreate;
        // otherwise the screen starts with an empty form.
        bundle = getArguments();
        if(bundle!= null&& bundle.getSerializable("STEP_ONE_FORM") != null) {
            sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");
        }
        else
        {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            final Handler handler = new Handler();
            // The clearing member list is cached in NSDLApplication, so it is fetched only when it
            // is empty. A non-empty cached list skips the network call, fills the spinner and
            // closes the progress dialog.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NSDLApplication.clearing_member_list.size() == 0)
                        callGetCMList(true);
                    else {
                        setCmAdapter();
                        dissmissProgressDialog();
                    }

                }
            }, 1100);

        } else {
            // With no network, the progress dialog opened in onCreateView is closed and the
            // ViewUtils network error dialog is shown in its place.
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }

    }

    /*
     * Called when fragment is in foreground
     * @param void
     * @return void
     */
    @Override
    public void onResume()
    {
        // Every return to this screen rebuilds the custom action bar before the fields are reset.
        super.onResume();
        setNewActionBar();
        // startDate and endDate are written into the date fields here, so the field text is in API
        // form until a picker writes its own formatted text.
        fromDate.setText(TextUtils.isEmpty(startDate) ? "" : startDate);
        toDate.setText(TextUtils.isEmpty(endDate) ? "" : endDate);
        selectedIsinNoValue=null;
        // performClick runs the reset listener at once, so each resume leaves the text fields, the
        // spinners below the clearing member, and the form in their empty state.
        btn_reset.performClick();
    }

    /**
     * Inflates the custom action bar view with its back image hidden and turns on the home-as-up
     * arrow; any exception is ignored, including a ClassCastException when the host is not a
     * MainActivity.
     */
    public void setNewActionBar() {

        try {
            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mCustomView = mInflater.inflate(R.layout.inflate_action_bar, null);
            ImageView onBack = (ImageView)mCustomView.findViewById(R.id.header_back_button_imageview);
            onBack.setVisibility(View.GONE);
            ((MainActivity)getActivity()).getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
        } catch(Exception e){}

    }

    /*
     * Sets Date picker
     * @param void
     * @return void
     */
    private void setDateTimeField() {
        // Builds the one DatePickerDialog shared by the from and to fields, opening on today's
        // date.
        java.util.Calendar newCalendar = java.util.Calendar.getInstance();

        /*
         * Initiate DatePickerDialog shared by the from and to date fields
         */
        toDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                java.util.Calendar newDate = java.util.Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // isitfromdate, set by whichever button opened the picker, decides which field
                // gets the dd-MMM-yyyy text.
                if (!isitfromdate) {
                    toDate.setText(dateFormatter.format(newDate.getTime()));

                } else {
                    fromDate.setText(dateFormatter.format(newDate.getTime()));
                }
                // The API form of the date is stored as well; for example day 5 with month index 2
                // goes in as "5" and month 2, and getExecuionDate pads the day to "05" and moves
                // the month up to 3.
                getExecuionDate(""+dayOfMonth, monthOfYear, "" + year);
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();

        Calendar calendar2 = Calendar.getInstance();

        calendar2.clear();
        calendar2.set(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Replaces tradeDatePickerDialog with a new one that captures the market type position and
     * clearing member id, so its callback knows which settlement list to request; each call throws
     * away the previous dialog.
     */
    private void setDateTimeForCurrentField(final int mtSpinnerposition, final String cmId) {
        Calendar newCalendar = java.util.Calendar.getInstance();

        tradeDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only acts while the picker view is on screen, which ignores a date-set callback
                // that arrives after the dialog view is gone.
                if (view.isShown())
                {
                    // A new trade date makes the old settlement list stale, so the spinner is
                    // emptied.
                    snSpinner.setAdapter(null);
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())){
                        // Clearing the market type name makes callSettlementNoApiDateSelected take
                        // its first branch and request the settlement list again, even when the
                        // market type is unchanged.
                        sohDeliveryStep1Form.setMarketTypeName(null);
                    }
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())){
                        sohDeliveryStep1Form.setSettlementNumber(null);
                    }
                java.util.Calendar newDate = java.util.Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tradeDate.setText(dateFormatter.format(newDate.getTime()));
                String formatDate = "" + dayOfMonth;
                // Single-digit days get a leading zero; for example day 7 becomes "07".
                if (formatDate.length() == 1) {
                    formatDate = "0" + formatDate;
                }

                // DatePicker months start at 0, so 1 is added before padding; the result is
                // month/day/year, matching startDate and endDate.
                tradeSelectedDate =CommonData.getPaddedNumber(monthOfYear + 1) +"/"+formatDate + "/" + year;
                if (!TextUtils.isEmpty(tradeSelectedDate))
                {
                    // Position 0 is the "Select" row, so the picker built in onCreateView, which
                    // has position 0, never starts a lookup.
                    if(mtSpinnerposition >0){
                        callSettlementNoApiDateSelected(mtSpinnerposition, cmId);
                    }
                }
            }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        tradeDatePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

    }

    /*
     * Stores the picked date in API format as start or end date
     * @param void
     * @return void
     */
    private void getExecuionDate(String dayOfMonth, int monthOfYear, String year) {
        // Converts picker values into the month/day/year API string: the day gets a leading zero
        // when it has one digit, and the month is moved from 0-based to 1-based.
        String formatDate = dayOfMonth;
        if (formatDate.length() == 1) {
            formatDate = "0" + formatDate;
        }
        monthOfYear = monthOfYear + 1;
        if (isitfromdate) {
            // A from date is also copied into selectedDate; a to date sets only endDate.
            startDate = CommonData.getPaddedNumber(monthOfYear) +"/"+formatDate + "/" + year;
            selectedDate=startDate;

        } else {
            endDate =CommonData.getPaddedNumber(monthOfYear) +"/"+ formatDate + "/" + year;
        }
    }

    /**
     * Loads ISIN matches for the search text and match criteria, then shows them in a dialog when
     * the service returns "S"; any other status shows the service message.
     */
    private void getIsinList(String strSearch, String strMatchCriteria) {


        try {
            String clientId = "", userId = "",dpID="";
            // The loop overwrites the values on each pass, so the last map in loginList supplies
            // the credentials, and an empty list leaves all three as empty strings.
            for (HashMap<String, String> map : NSDLApplication.loginList) {
                clientId = map.get("clientId");
                userId = map.get("userId");
                dpID = map.get("dpId");
            }

            String result_isin_list = eWebServices.getIsinListService(userId, clientId,dpID, strSearch, strMatchCriteria);

            ParseJsonResponse parseJsonResponse = new ParseJsonResponse();

            ServiceResultStatus resultStatus = parseJsonResponse.isinListResponse(result_isin_list);

            // showIsinListDialog reads NSDLApplication.debit_isin_list, so it shows whatever that
            // static list holds after the response is parsed.
            if (resultStatus.getStatus().equals("S"))
            {
                showIsinListDialog();
            }
            else
            {
                viewUtils.showdialog("", resultStatus.getMessage());
            }

        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {

        } catch (TimeoutException e) {
            viewUtils.showdialog("", "Timeout Exception");
        } catch (SocketTimeoutException e) {
            viewUtils.showdialog("", "Socket Timeout Exception");
        } catch (JSONException e) {

        }
    }

    /**
     * Shows a full-screen dialog that lists the company names from
     * NSDLApplication.debit_isin_list; tapping a row or Cancel only dismisses it and records no
     * choice.
     */
    private void showIsinListDialog() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.debit_isin_dialog_list);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ArrayList<String> isinListStr = new ArrayList<>();
        for (int i = 0; i < NSDLApplication.debit_isin_list.size(); i++)
            isinListStr.add(NSDLApplication.debit_isin_list.get(i).getCompanyName());

        ListView debit_list_view = (ListView) dialog.findViewById(R.id.debit_isin_list_items);
        debit_list_view.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, isinListStr));
        debit_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               dialog.dismiss();
            }
        });

        Button cancel_btn = (Button) dialog.findViewById(R.id.isin_list_cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

              dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /*
     * Initiate GUI variables
     * @param void
     * @return void
     */
    private void initResources(View view) {
        // Finds every widget of the inflated layout and attaches all listeners, so it must run
        // before any field, spinner or picker is used.
        edt_transaction_number=(EditText)view.findViewById(R.id.edt_transaction_number);
        cross_speed=(ImageView)view.findViewById(R.id.clear_speed);
        btn_view_status=(Button)view.findViewById(R.id.btn_view_status);
        btn_reset=(Button)view.findViewById(R.id.btn_reset);
        isinSearchView = (AutoCompleteTextView)view.findViewById(R.id.autocomplete_isin);
        from_date_button = (ImageView)view.findViewById(R.id.from_date_btn);
        to_date_button = (ImageView)view.findViewById(R.id.to_date_btn);
        tradeDateButton = (ImageView)view.findViewById(R.id.trade_date_btn);
        tradeDate = (TextView)view.findViewById(R.id.trade_date);
        fromDate = (TextView)view.findViewById(R.id.from_date);
        cross = (ImageView)view.findViewById(R.id.clear_search);
        search_delivery = (ImageView)view.findViewById(R.id.search_isin);
        search_delivery.setVisibility(View.VISIBLE);
        toDate = (TextView)view.findViewById(R.id.to_date);
        // Display format for both pickers; the API strings are built separately in month/day/year
        // form.
        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        cmSpinner=(Spinner)view.findViewById(R.id.clearing_member_sp);
        mtSpinner=(Spinner)view.findViewById(R.id.market_type_sp);
        snSpinner=(Spinner)view.findViewById(R.id.debit_settlement_sp);

        // The autocomplete gets an adapter only when the ApplicationVariable list holds items; its
        // entries are appended to tempList so click positions can be mapped back to SohModel
        // objects.
        if(ApplicationVariable.getInstance().getSohModelArrayList()!=null &&
                ApplicationVariable.getInstance().getSohModelArrayList().size()>0)
        {
            for(SohModel tmpmodel:ApplicationVariable.getInstance().getSohModelArrayList())
            {
                tempList.add(tmpmodel);
            }
            SearchIsInAdapter adapter = new SearchIsInAdapter(getActivity(), R.layout.activity_main, R.id.isin_name, tempList, viewUtils, this,true);
            isinSearchView.setAdapter(adapter);
        }
        // Shows the clear icon when the transaction number changes from empty to non-empty;
        // notFirstTime stops repeat work on later keystrokes and is reset when the text is
        // emptied.
        edt_transaction_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

                if(!TextUtils.isEmpty(charSequence) && !notFirstTime){
                    notFirstTime =true;
                    cross_speed.setVisibility(View.VISIBLE);
                }else if(TextUtils.isEmpty(charSequence) || charSequence.length() == 0){
                    notFirstTime =false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // Clears the transaction number and hides its clear icon; the watcher then sees empty text
        // and resets notFirstTime.
        cross_speed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                edt_transaction_number.setText("");
                cross_speed.setVisibility(View.GONE);
            }
        });
        if(isinSearchView.equals("")){
            cross.setVisibility(View.GONE);
        }
        // Watches the ISIN text to keep the search and clear icons visible while there is text;
        // this watcher shares the notFirstTime flag with the transaction number watcher.
        isinSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                search_delivery.setVisibility(View.VISIBLE);


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit drops the picked ISIN, so a stale list choice is never sent with typed
                // text; AutoCompleteTextView writes the completion text before it calls
                // onItemClick, so a value set there survives this reset.
                selectedIsinNoValue = null;

                if(!TextUtils.isEmpty(s)){
                    search_delivery.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);
                }else if(TextUtils.isEmpty(s) || s.length() == 0){
                    notFirstTime =false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)){
                    search_delivery.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);
                }else if(TextUtils.isEmpty(s) || s.length() == 0){
                    notFirstTime =false;
                }
            }
        });

        // Clears the ISIN text and hides its clear icon; the text watcher then drops
        // selectedIsinNoValue.
        cross.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                isinSearchView.clearListSelection();
                isinSearchView.setText("");
                search_delivery.setVisibility(View.VISIBLE);
                cross.setVisibility(View.GONE);
            }
        });
        isinSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Maps the clicked position to the ISIN number in tempList and hides the keyboard.
                selectedIsinNoValue = tempList.get(i).getISINNumber();
                Util.hideKeyBoard(getActivity());
            }

        });
        from_date_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The flag must be set before show, because the shared picker's callback reads it
                // to choose the target field and the API variable.
                isitfromdate = true;
                toDatePickerDialog.show();
            }
        });
        to_date_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                isitfromdate = false;
                toDatePickerDialog.show();
            }
        });
        tradeDateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Shows whichever trade picker was built most recently, with the market type and
                // member it captured.
                tradeDatePickerDialog.show();
            }
        });
        // Trade date stays disabled until a real market type is chosen; the market type listener
        // enables it and reset disables it again.
        tradeDateButton.setEnabled(false);


        btn_view_status.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // setBundleData copies the current fields into the form and bundle first, because
                // getStatus reads the form's API dates and the bundle is handed to the next
                // fragment.
                setBundleData();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run()
                    {

                        // getStatus is posted 100 ms later through the main looper rather than
                        // called inside the click.
                        getStatus();
                    }

                }, 100);

            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset empties all text fields and hides both clear icons; setting the clearing
                // member spinner to 0 runs its listener's "Select" branch when the selection
                // changes.
                edt_transaction_number.setText("");
                isinSearchView.setText("");
                search_delivery.setVisibility(View.VISIBLE);
                fromDate.setText("");
                toDate.setText("");
                tradeDate.setText("");
                cross_speed.setVisibility(View.GONE);
                cross.setVisibility(View.GONE);
                tradeDateButton.setEnabled(false);
                cmSpinner.setSelection(0);
                mtSpinner.setAdapter(null);
                snSpinner.setAdapter(null);
                // The old form is dropped, and a new empty form is created so that listeners
                // writing to it later have an instance to fill.
                sohDeliveryStep1Form = null;
                sohDeliveryStep1Form = new SohDeliveryForm();
            }
        });

        cmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Position 0 is the "Select" row that setCmAdapter adds, so position i maps to
                // clearing_member_list index i-1; for example position 3 selects element 2.
                if (i > 0)
                {
                    // The old settlement rows, trade date and market type adapter belong to the
                    // previous member, so they are cleared before the new market types load.
                    ArrayAdapter<String> snAdapter = (ArrayAdapter<String>) snSpinner.getAdapter();
                    if (snAdapter != null) {
                        snAdapter.clear();
                        snAdapter.notifyDataSetChanged();
                    }
                    mtAdapter=null;
                    tradeSelectedDate=null;
                    tradeDate.setText("");
                    tradeDateButton.setEnabled(false);
                    if (sohDeliveryStep1Form == null)
                        sohDeliveryStep1Form = new SohDeliveryForm();
                    sohDeliveryStep1Form.setClearingMemberName(NSDLApplication.clearing_member_list.get(i - 1).getClearingMemberName());
                    sohDeliveryStep1Form.setClearingMemberId(NSDLApplication.clearing_member_list.get(i - 1).getClearingMemberId());
                    sohDeliveryStep1Form.setCmposition(i);

                    // Loads the market types for this member; the market type spinner is filled
                    // only when that request returns "S".
                    callMarketTypeService(NSDLApplication.clearing_member_list.get(i - 1).getClearingMemberId());
                } else {
                    // Choosing "Select" clears the member and everything that depends on it, both
                    // in the form and in the two lower spinners.
                    sohDeliveryStep1Form.setClearingMemberId(null);
                    sohDeliveryStep1Form.setClearingMemberName(null);
                    sohDeliveryStep1Form.setCmposition(0);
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int mtSpinnerPosition, long id) {

                // As with the member spinner, position 0 is "Select" and position p maps to
                // market_type_list index p-1; the member id comes from the member spinner's
                // current position minus one, so a real member must already be selected.
                if (mtSpinnerPosition > 0)
                {
                    int i = cmSpinner.getSelectedItemPosition();
                    final String cmId = NSDLApplication.clearing_member_list.get(i - 1).getClearingMemberId();
                    sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketType());
                    // A chosen market type allows a trade date, and any earlier date and
                    // settlement list are cleared because they were tied to the previous choice.
                    tradeDateButton.setEnabled(true);
                    tradeSelectedDate=null;
                    tradeDate.setText("");
                    snSpinner.setAdapter(null);
                    if(!TextUtils.isEmpty(sohDeliveryStep1Form.getSettlementNumber())){
                        sohDeliveryStep1Form.setSettlementNumber(null);
                    }
                    // tradeSelectedDate was just set to null, so this branch runs: 200 ms later
                    // setCurrentDateForSettlementNoApi shows its notice, and its OK button opens a
                    // trade picker bound to this position and member.
                    if (TextUtils.isEmpty(tradeSelectedDate))
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setCurrentDateForSettlementNoApi(mtSpinnerPosition, cmId);
                            }
                        }, 200);
                    }
                    else
                    {
                        callSettlementNoApiDateSelected(mtSpinnerPosition, cmId);

                    }
                } else
                {
                    // Going back to "Select" resets the stored market type position and clears the
                    // settlement spinner along with the form values that depend on it.
                    sohDeliveryStep1Form.setMtposition(0);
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        snSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // When exactly one settlement exists, getSettlementNoList adds no "Select" row, so
                // position 0 is a real item and the index is used as is; otherwise the index is
                // shifted by one, so with two settlements, position 2 reads index 1.
                if (i > 0 || NSDLApplication.debit_settlement_no_list.size() == 1)
                {
                    cmSpinner.getSelectedItemPosition();
                    final String settleno, payindate;
                    if (NSDLApplication.debit_settlement_no_list.size() == 1) {
                        settleno = NSDLApplication.debit_settlement_no_list.get(i).getSettlementNo();
                        payindate = NSDLApplication.debit_settlement_no_list.get(i).getPayInDate();
                    } else {
                        settleno = NSDLApplication.debit_settlement_no_list.get(i - 1).getSettlementNo();
                        payindate = NSDLApplication.debit_settlement_no_list.get(i - 1).getPayInDate();
                    }

                    // The chosen settlement number is stored in the form, and the pay-in date is
                    // only shown to the user.
                    sohDeliveryStep1Form.setSettlementNumber(settleno);

                    // The single-item case fires as soon as the adapter is set, while
                    // getSettlementNoList has a 1000 ms delayed dismissal of the progress dialog
                    // queued, so the pay-in message is posted 2000 ms later.
                    if (NSDLApplication.debit_settlement_no_list.size() == 1)
                    {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The market type description used here was stored by
                                // callSettlementNoApiDateSelected before the settlement list was
                                // requested.
                                viewUtils.showdialog("", "Pay In Date for the selected \nMarket Type : " + sohDeliveryStep1Form.getMarketTypeDescription().trim()
                                        + ",\nSettlement No :" + settleno + "  is " + payindate);
                            }
                        }, 2000);
                    } else {
                        viewUtils.showdialog("", "Pay In Date for the selected \nMarket Type : " + sohDeliveryStep1Form.getMarketTypeDescription().trim()
                                + ",\nSettlement No :" + settleno + "  is " + payindate);
                    }
                } else {
                    sohDeliveryStep1Form.setSettlementNumber(null);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Applies the Util filter to the transaction number field with a limit argument of 9.
        Util.setEmojiMaxlengthfilter(edt_transaction_number,9);
        isinSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Enter, or the IME Done action, hides the keyboard; returning false lets the
                // default editor handling continue.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))
                {
                  Util.hideKeyBoard(getActivity());
                }

                return false;

            }
        });

    }

    /**
     * Requests the settlement numbers only when the form has no market type, or has a different
     * one than the spinner position maps to; for the same market type it makes no call, which is
     * why the trade picker clears the name first.
     */
    private void callSettlementNoApiDateSelected(int mtSpinnerPosition, String cmId)
    {
        if(TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
            snAdapter=null;
            // The name, description and position are stored before the request, and
            // tradeSelectedDate, already set by the trade picker, is sent with them.
            sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketType());
            sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketTypeDesc());
            sohDeliveryStep1Form.setMtposition(mtSpinnerPosition);
            callSettlementNoListService(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketType(), cmId, tradeSelectedDate);
        }
        else if(!sohDeliveryStep1Form.getMarketTypeName().equalsIgnoreCase(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketType()))
        {
            snAdapter=null;
            sohDeliveryStep1Form.setMarketTypeName(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketType());
            sohDeliveryStep1Form.setMarketTypeDescription(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketTypeDesc());
            sohDeliveryStep1Form.setMtposition(mtSpinnerPosition);
            callSettlementNoListService(NSDLApplication.market_type_list.get(mtSpinnerPosition - 1).getMarketType(),cmId,tradeSelectedDate);
        }
    }
    /**
     * Shared by both text watchers; it becomes true once the transaction number first gets text
     * and false whenever either field's text becomes empty.
     */
    private boolean notFirstTime =false;
    @Override
    public void onClick(View view) {

    }

    /*
     * Call when any activity is attached to this fragment
     * @param Context activity
     * @return void
     */
    @Override
    public void onAttach(Context activity)
    {
        // mActivity, viewUtils and eWebServices are created here, before onCreateView, so
        // initResources can pass viewUtils to the ISIN adapter and the loaders can call the
        // services.
        super.onAttach(activity);
        mActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        setHasOptionsMenu(true);
        viewUtils = new ViewUtils(mActivity);
        eWebServices = new WebServicesParams(mActivity);

    }

    /*
      * Call when this fragment is detached
      * @param void
      * @return void
      */
    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void setEmptyMessage() {

    }


    /**
     * Sends the status query built from the form and widgets, and on an "S" status opens the
     * status list fragment with the bundle prepared by setBundleData.
     */
    private void getStatus() {

        try {
            String clientId = "", userId = "",dpID="";
            for (HashMap<String, String> map : NSDLApplication.loginList) {
                clientId = map.get("clientId");
                userId = map.get("userId");
                dpID = map.get("dpId");
            }

            // The from and to dates are sent only when setBundleData stored API dates in the form;
            // the settlement number is the spinner text unless it is missing or reads "Select";
            // the ISIN is sent only when the field has text.
            String result_isin_list = eWebServices.viewInstructionService(userId, clientId,dpID,
                    TextUtils.isEmpty(sohDeliveryStep1Form.getFromDateForApi()) ? "" : startDate,
                    TextUtils.isEmpty(sohDeliveryStep1Form.getToDateForApi()) ? "" : endDate,
                    edt_transaction_number.getText().toString(),
                    sohDeliveryStep1Form.getMarketTypeName(),
                    snSpinner.getSelectedItem() != null && !snSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") ?
                            snSpinner.getSelectedItem().toString() : "",
                    TextUtils.isEmpty(isinSearchView.getText()) ? "" : selectedIsinNoValue);

            ParseJsonResponse parseJsonResponse = new ParseJsonResponse();

            ServiceResultStatus resultStatus = parseJsonResponse.viewInstructionResponse(result_isin_list);

            if (resultStatus.getStatus().equals("S"))
            {
                // The class name is the back stack entry name, so Back pops the list fragment and
                // returns to this screen.
                String tag_string_req = getClass().getName();
                ViewDeliveryStatusListFragment viewInstructionViewStatusList=new ViewDeliveryStatusListFragment();
                viewInstructionViewStatusList.setArguments(bundle);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.main_content, viewInstructionViewStatusList);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(tag_string_req);
                ft.commit();
            } else {
                viewUtils.showdialog("", resultStatus.getMessage());
            }

        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {

        } catch (TimeoutException e) {

        } catch (SocketTimeoutException e) {

        } catch (JSONException e) {

        } finally {
            // The dialog is closed on every path, including the exception paths that show nothing.
            dissmissProgressDialog();
        }
    }

    /**
     * ProgressDialog.show already displays the dialog; its content is then replaced with the
     * custom progress layout, stretched to full screen over a transparent background, and any
     * exception, such as a null mActivity, is ignored.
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

    /**
     * Puts "Select" at position 0, followed by the member names in list order, which is why the
     * member listener subtracts one from the position.
     */
    private void setCmAdapter() {
        ArrayList<String> cmNames = new ArrayList<>();
        cmNames.add("Select");
        for (int k = 0; k < NSDLApplication.clearing_member_list.size(); k++)
            cmNames.add(NSDLApplication.clearing_member_list.get(k).getClearingMemberName());
        ArrayAdapter<String> cmAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, cmNames);
        cmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmSpinner.setAdapter(cmAdapter);
    }

    /**
     * isProgress true means the caller already shows a progress dialog, as onViewCreated does;
     * false opens a new one before the delayed load.
     */
    private void callGetCMList(boolean isProgress) {
        if (!isProgress)
            showProgressDialog();
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    getCmList();
                }
            }, 1100);

        } else {
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }

    }

    /**
     * Loads the clearing member list, checking first that the response is valid JSON; on an "S"
     * status it fills the spinner from the static list the parser filled, otherwise it shows the
     * service message.
     */
    private void getCmList() {

        try {
            String clientId = "", userId = "",dpID="";
            for (HashMap<String, String> map : NSDLApplication.loginList) {
                clientId = map.get("clientId");
                userId = map.get("userId");
                dpID = map.get("dpId");
            }
            String cmdResponse = eWebServices.getCmSelectionListService(userId, clientId,dpID);
            if (Util.isJSONValid(cmdResponse))
            {
                ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                ServiceResultStatus resultStatus = parseJsonResponse.clearingMemberResponse(cmdResponse);

                if (!resultStatus.getStatus().equals("S")) {
                    viewUtils.showdialog("", resultStatus.getMessage());
                } else {
                    setCmAdapter();
                }
            }
            else{
                // An invalid JSON response only closes the dialog, and the finally block queues a
                // second dismissal as well.
                dissmissProgressDialog();
            }
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        } catch (TimeoutException e) {
            viewUtils.showdialog("", "Timeout Exception");
        } catch (SocketTimeoutException e) {
            viewUtils.showdialog("", "Socket Timeout Exception");
        } catch (JSONException e) {
        } finally {
            dissmissProgressDialog();
        }
    }

    /**
     * Dismisses the current progress dialog after 1000 ms, and only when one exists and is still
     * showing, so repeated calls are harmless.
     */
    private void dissmissProgressDialog() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Shows the progress dialog and, when the network is available, loads the market types for the
     * member 1100 ms later; without network it closes the dialog and shows the network error.
     */
    private void callMarketTypeService(final String cmId) {
        showProgressDialog();
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    getMarketTypeList(cmId);
                }
            }, 1100);

        } else {
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }

    }

    /**
     * Builds the market type spinner from NSDLApplication.market_type_list after an "S" parse;
     * setting the adapter selects position 0, which runs the listener's "Select" branch.
     */
    private void getMarketTypeList(String cmId) {

        try {
            String clientId = "", userId = "",dpID="";
            for (HashMap<String, String> map : NSDLApplication.loginList) {
                clientId = map.get("clientId");
                userId = map.get("userId");
                dpID = map.get("dpId");
            }
            String marketResponse = eWebServices.getMarketTypeListService(userId, clientId,dpID, cmId);

            ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
            ServiceResultStatus resultStatus = parseJsonResponse.marketTypeResponse(marketResponse);

            if (!resultStatus.getStatus().equals("S")) {
                viewUtils.showdialog("", resultStatus.getMessage());
            } else {
                ArrayList<String> mtNames = new ArrayList<>();
                mtNames.add("Select");
                for (int k = 0; k < NSDLApplication.market_type_list.size(); k++)
                    mtNames.add(NSDLApplication.market_type_list.get(k).getMarketType());
                mtAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, mtNames);
                mtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mtSpinner.setAdapter(mtAdapter);
            }

        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        } catch (TimeoutException e) {
        } catch (SocketTimeoutException e) {
        } catch (JSONException e) {
        } finally {
            dissmissProgressDialog();
        }

    }

    /**
     * Same shape as callMarketTypeService: progress dialog, a network check, then the settlement
     * lookup 1100 ms later with the captured market type, member and trade date.
     */
    private void callSettlementNoListService(final String marketType, String cmId, String tradeDate) {
        showProgressDialog();
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSettlementNoList(cmId, marketType, tradeDate);
                }
            }, 1100);


        } else {
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }

    }

    /**
     * Loads settlement numbers for the member, market type and trade date; a failed status empties
     * the spinner before the message is shown.
     */
    private void getSettlementNoList(String cmId,
                                     String marketType, String tradeDate) {
        try {
            String clientId = "", userId = "",dpID="";
            for (HashMap<String, String> map : NSDLApplication.loginList) {
                clientId = map.get("clientId");
                userId = map.get("userId");
                dpID = map.get("dpId");
            }
            String settlementNoResponse = eWebServices.getSettlementNoListService(userId, clientId,dpID, marketType, tradeDate, cmId);
            if (Util.isJSONValid(settlementNoResponse))
            {
                ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                ServiceResultStatus resultStatus = parseJsonResponse.settlementNoResponse(settlementNoResponse);


                if (!resultStatus.getStatus().equals("S")) {
                    snSpinner.setAdapter(null);
                    viewUtils.showdialog("", resultStatus.getMessage());
                } else {
                    ArrayList<String> snList = new ArrayList<>();
                    // With exactly one settlement, no "Select" row is added, so that item is
                    // selected at once; the settlement listener relies on this to index the list
                    // without shifting.
                    if (NSDLApplication.debit_settlement_no_list.size() != 1)
                        snList.add("Select");
                    for (int k = 0; k < NSDLApplication.debit_settlement_no_list.size(); k++)
                        snList.add(NSDLApplication.debit_settlement_no_list.get(k).getSettlementNo());
                    snAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, snList);
                    snAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    snSpinner.setAdapter(snAdapter);
                }

            }
            else{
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
     * Copies the current widget values into the form, using null for empty fields, and stores the
     * form in the bundle; it must run before getStatus and before the list fragment reads the
     * bundle.
     */
    void setBundleData() {

        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }

        if (!TextUtils.isEmpty(edt_transaction_number.getText())) {
            sohDeliveryStep1Form.setSpeedETransNumber(edt_transaction_number.getText().toString());
        } else {
            sohDeliveryStep1Form.setSpeedETransNumber(null);
        }
        // Typed text counts as an ISIN only when it is longer than 2 characters and is not
        // "select". It is used only when no value was picked from the list.
        if (!TextUtils.isEmpty(isinSearchView.getText()) && !isinSearchView.getText().toString().equalsIgnoreCase("select") &&
                isinSearchView.getText().toString().length() > 2) {
            if (TextUtils.isEmpty(selectedIsinNoValue))
                selectedIsinNoValue = isinSearchView.getText().toString().trim();
            sohDeliveryStep1Form.setIsinNo(selectedIsinNoValue);
        } else {
            sohDeliveryStep1Form.setIsinNo(null);
        }

        // A non-empty from field stores both the display text and startDate; an empty field clears
        // both, so getStatus sends no from date.
        if (!TextUtils.isEmpty(fromDate.getText().toString())) {
            sohDeliveryStep1Form.setFromDate(fromDate.getText().toString());
            sohDeliveryStep1Form.setFromDateForApi(startDate);
        } else {
            sohDeliveryStep1Form.setFromDate(null);
            sohDeliveryStep1Form.setFromDateForApi(null);
        }

        if (!TextUtils.isEmpty(toDate.getText().toString())) {
            sohDeliveryStep1Form.setToDate(toDate.getText().toString());
            sohDeliveryStep1Form.setToDateForApi(endDate);
        } else {
            sohDeliveryStep1Form.setToDate(null);
            sohDeliveryStep1Form.setToDateForApi(null);
        }

        // A bundle is created only when none came in the arguments; putSerializable replaces any
        // earlier form under the same key.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);

    }

    /*
     * Show a popup, then open the trade date picker for the settlement number lookup
     * @param void
     * @return void
     */
    private void setCurrentDateForSettlementNoApi(final int mtSpinnerPosition, final String cmId) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        Button okButton = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamor = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamor.setGravity(Gravity.CENTER_HORIZONTAL);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The picker is rebuilt before it is shown, so its callback captures this market
                // type position and member and starts the settlement lookup for them.
                setDateTimeForCurrentField(mtSpinnerPosition, cmId);
                tradeDatePickerDialog.show();
            }
        });
        dialog.show();
    }}
