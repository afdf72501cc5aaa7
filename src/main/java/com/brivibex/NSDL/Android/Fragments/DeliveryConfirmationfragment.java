/*
 * Shows a read-only summary of a delivery instruction built in an earlier step, and lets the user
 * confirm or cancel it. The step-one form arrives in the arguments. onCreateView copies its
 * holdings into the list adapter, and setupView fills the labels and copies several values into
 * static fields of NSDLApplication. Confirm joins the holdings' ISINs and quantities into
 * comma-separated strings and sends them through the Apicalls object, whose replies come back to
 * commonResponse keyed by call type. A DELIVERY_OTP reply either lists per-ISIN failures in a
 * dialog or passes the form on to the OTP step, while cancel and back request fresh holdings (SOH)
 * and move to a dashboard screen.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.DeliveryConfirmationAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.CommonSelectionModel;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonApicalls;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.DeliveryInstrOTPSuccessFaliurePOJO;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.MyListView;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements CommonInterface and ClearFields so the Apicalls instance created in onAttach can hand
 * responses, errors and loader dismissal back to this fragment.
 */
public class DeliveryConfirmationfragment extends BaseFragment implements CommonInterface, ClearFields {
    /**
     * Carries the step-one form and the child fragment manager into the OTP step; it is filled
     * when confirm is tapped and read again when the DELIVERY_OTP reply arrives.
     */
    private OTPCommonForm otpCommonForm;
    private DeliveryConfirmationAdapter deliveryConfirmationAdapter;
    private CommonSelectionModel commonSelectionModel;
    private TextView tv_block, tv_exchange, tv_client_ucc, tv_trading, tv_segment, tv_cust, tv_clearing_member, tv_settlement_no,
            tv_executionDate, tvTradeDate, tv_marketType, tv_deliverabl,tv_cpCode;
    private TextView tv_header, tv_header_desc;
    private Button btnconnfirm, btn_cancel;
    private LinearLayout ll_carddelvry_confirm,ll_btnbotom;
    private MyListView confirmation_list_view;
    private RelativeLayout rl_parent;
    private OTPCommonApicalls otpCommonApicalls;
    private WebServicesParams eWebServices;
    private WebServicesParams webServicesParams;
    private CommonAPiInterface commonAPiInterface;
    private ViewUtils viewUtils;
    ImageView filter_btn;
    DarkModeClass darkModeClass;
    FragmentManager fragmentManager;
    ImageView tv_nsdl_logo,ic_back_button;
    SharedPreferences sp;
    /**
     * Holds the "pref_dark" preference read in onCreateView; when true, the dark styling in
     * lightmodeon is applied.
     */
    boolean lightmodeA;
    private FragmentCallBacks callBack;
    private Activity mActivity;
    private Bundle bundle;
    private ProgressDialog mProgressDialog;
    private String mDpID;
    private String mLastLogin;
    private String mUserId;
    private String mClientId;
    private String mUserName;
    private LinearLayout rl_layout;
    /**
     * Step-one form from the "STEP_ONE_FORM" argument; onCreate reads it once and onCreateView
     * reads it again, and setupView, callOTP and calldebitinstruction all dereference it without a
     * fallback.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    private String mCurrentLogin;
    /**
     * Taken from the "isinno" and "quantity" arguments and passed through unchanged to the
     * DeliveryDashFragment bundle after a successful SOH reply.
     */
    private String strISINNumber, strISINQuantity;
    /**
     * Separate list filled from the form's holdings and given to the adapter, so the list view
     * shows each selected ISIN.
     */
    private ArrayList<SOHPojo.NormalHoldings> userSelectedIsInList;

    public DeliveryConfirmationfragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to null when the context is not an Activity, and the helpers created below
        // then receive null.
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        eWebServices = new WebServicesParams(mActivity);
        fragmentManager = getFragmentManager();
        // The host must be MainActivity, otherwise this cast throws ClassCastException during
        // attach.
        callBack = (MainActivity) context;
        callBack.showCustomToolbar(true, "delivreyinstrcution");
        otpCommonForm = new OTPCommonForm();
        // Passing this twice registers the fragment as both the response listener and the
        // clear-fields listener of the API helper.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the form only when it is not set yet; getArguments() must be non-null here or this
        // line throws.
        if (sohDeliveryStep1Form == null)
            sohDeliveryStep1Form = (SohDeliveryForm) getArguments().getSerializable("STEP_ONE_FORM");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", false);
        /* Inflate the layout for this fragment */
        View view = inflater.inflate(R.layout.fragment_delivery_confirmation, container, false);
        rl_layout=(LinearLayout) view.findViewById(R.id.rl_layout);
        ll_carddelvry_confirm=(LinearLayout) view.findViewById(R.id.ll_carddelvry_confirm);
        ll_btnbotom=(LinearLayout) view.findViewById(R.id.ll_btnbotom);
        tv_nsdl_logo = (ImageView) view.findViewById(R.id.title_header_textview);
        ic_back_button = (ImageView) view.findViewById(R.id.header_back_button_imageview);
        filter_btn = (ImageView) view.findViewById(R.id.filter_btn);
        ic_back_button.setVisibility(View.VISIBLE);
        filter_btn.setVisibility(View.GONE);
        // Back from the header goes through calldebitinstruction, which refreshes the holdings and
        // opens the debit instruction dashboard.
        ic_back_button.setOnClickListener(v -> calldebitinstruction());
        // Views must be bound here before lightmodeon and setupView touch them.
        intitResoureces(view);

        if (lightmodeA) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("DeliveryConfirmationFragment", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("DeliveryConfirmationFragment", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }
        bundle = getArguments();
        // Arguments are read again so the quantity, ISIN, selection model and list copy get set;
        // without STEP_ONE_FORM, userSelectedIsInList and these strings stay null.
        if (bundle != null && bundle.getSerializable("STEP_ONE_FORM") != null) {
            sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");
            userSelectedIsInList = new ArrayList<>();
            userSelectedIsInList.addAll(sohDeliveryStep1Form.getSohList());
            strISINQuantity = bundle.getString("quantity");
            strISINNumber = bundle.getString("isinno");
            commonSelectionModel = (CommonSelectionModel) bundle.getSerializable("COMMON_SELECTION_FORM");
        }
        // Dereferences the form unconditionally, so a missing STEP_ONE_FORM in both onCreate and
        // here ends in a NullPointerException.
        NSDLLogs.logE("=====List Received: ", "" + sohDeliveryStep1Form.getSohList().size());
        setupView();
        return view;

    }

    private void intitResoureces(View view) {

        confirmation_list_view = view.findViewById(R.id.confrimation_list_view);
        tv_clearing_member = view.findViewById(R.id.tv_clearing_member);
        tvTradeDate = view.findViewById(R.id.tv_trade_date);
        tv_marketType = view.findViewById(R.id.tv_market_type);
        tv_settlement_no = view.findViewById(R.id.tv_settlement_no);
        tv_executionDate = view.findViewById(R.id.tv_execution_date);
        tv_deliverabl = view.findViewById(R.id.tv_deliverabl);
        tv_header = view.findViewById(R.id.tv_header);
        tv_block = view.findViewById(R.id.tv_block);
        tv_exchange = view.findViewById(R.id.tv_exchange);
        tv_client_ucc = view.findViewById(R.id.tv_client_ucc);
        tv_trading = view.findViewById(R.id.tv_trading);
        tv_segment = view.findViewById(R.id.tv_segment);
        tv_cust = view.findViewById(R.id.tv_cust);
        tv_cpCode = view.findViewById(R.id.tv_cpCode);
        rl_parent = view.findViewById(R.id.rl_parent);
        tv_header_desc = view.findViewById(R.id.tv_header_desc);
        btnconnfirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);

        btnconnfirm.setOnClickListener(v -> {
            // The loader is shown before the network check. Without a network it is hidden again
            // and the internet message is shown.
            showLoader(false);

            final boolean isNetwrk = NetworkUtil.isNetworkAvailable(mActivity);
            if (isNetwrk) {
                // The form and the child fragment manager are stored first, because callOTP and
                // the later reply handler read the form through otpCommonForm.
                otpCommonForm.setSohDeliveryForm(sohDeliveryStep1Form);
                otpCommonForm.setManager(getChildFragmentManager());
                callOTP();
            } else {
                hideLoader();
                viewUtils.internertErrorMsgDialog();
            }
        });

        // Cancel only requests fresh holdings; the SOH success reply then replaces this screen
        // with DeliveryDashFragment.
        btn_cancel.setOnClickListener(v -> {
            showLoader(false);

            sohList(false);
        });
    }

    /**
     * Both loops walk the same holdings list in the same order, so the n-th ISIN lines up with the
     * n-th quantity. For holdings X with 10 and Y with 5, the strings become "X,Y" and "10,5" once
     * the trailing comma is cut.
     */
    private void callOTP() {

        StringBuilder selected_isin = new StringBuilder();
        StringBuilder isin_quantity = new StringBuilder();

        ArrayList<SOHPojo.NormalHoldings> normalHoldingsArrayList = otpCommonForm.getSohDeliveryForm().getSohList();
        for (SOHPojo.NormalHoldings normalHoldings : normalHoldingsArrayList) {
            selected_isin.append(normalHoldings.getIsinNumber());
            selected_isin.append(",");
        }
        ArrayList<SOHPojo.NormalHoldings> normalHoldingsArrayListq = otpCommonForm.getSohDeliveryForm().getSohList();
        for (SOHPojo.NormalHoldings normalHoldingsq : normalHoldingsArrayListq) {
            isin_quantity.append(normalHoldingsq.getQuantity());
            isin_quantity.append(",");
        }
        // Removing the last character drops the trailing comma; with an empty list the length is 0
        // and setLength(-1) throws, so at least one holding must be present.
        selected_isin.setLength(selected_isin.length() - 1);
        NSDLLogs.logE("=====selected_isin: " , "" + selected_isin);
        isin_quantity.setLength(isin_quantity.length() - 1);
        NSDLLogs.logE("=====selected_isinq: ", "" + isin_quantity);
        String selected_clearingmember = otpCommonForm.getSohDeliveryForm().getClearingMemberId();
        String selected_markettype = otpCommonForm.getSohDeliveryForm().getMarketTypeName();
        String selectedSettlement = otpCommonForm.getSohDeliveryForm().getSettlementNumber();
        // Either value of the two-factor flag sends the same DELIVERY_OTP request with the same
        // arguments; the execution date is the API-format value, not the display one.
        if (NSDLApplication.getTwoFactorFlag() != null && NSDLApplication.getTwoFactorFlag().trim().equalsIgnoreCase("Y")) {
            this.commonAPiInterface.DeliveryInstrOTP("" + selected_isin, otpCommonForm.getSohDeliveryForm().getExecutioDateForApi(), "" + isin_quantity, selected_clearingmember, selected_markettype, selectedSettlement, sohDeliveryStep1Form);
        } else {
            this.commonAPiInterface.DeliveryInstrOTP("" + selected_isin, otpCommonForm.getSohDeliveryForm().getExecutioDateForApi(), "" + isin_quantity, selected_clearingmember, selected_markettype, selectedSettlement, sohDeliveryStep1Form);
        }
    }

    private void setupView() {

        deliveryConfirmationAdapter = new DeliveryConfirmationAdapter(getActivity(), userSelectedIsInList);
        confirmation_list_view.setAdapter(deliveryConfirmationAdapter);
        // Each label is set only when its value is non-null, otherwise it keeps the layout's
        // default text; the first five values are also copied into static fields of
        // NSDLApplication.
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getClearingMemberName() != null) {
            tv_clearing_member.setText(sohDeliveryStep1Form.getClearingMemberName());
            NSDLApplication.Clearmember = sohDeliveryStep1Form.getClearingMemberName();
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getTradeDateToShow() != null) {
            tvTradeDate.setText(sohDeliveryStep1Form.getTradeDateToShow());
            NSDLApplication.Tradedate = sohDeliveryStep1Form.getTradeDateToShow();
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getMarketTypeDescription() != null) {
            tv_marketType.setText(sohDeliveryStep1Form.getMarketTypeDescription());
            NSDLApplication.MarketType = sohDeliveryStep1Form.getMarketTypeDescription();
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getExecutioDateToShow() != null) {
            tv_executionDate.setText(sohDeliveryStep1Form.getExecutioDateToShow());
            NSDLApplication.ExecutionDate = sohDeliveryStep1Form.getExecutioDateToShow();
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getSettlementNumber() != null) {
            tv_settlement_no.setText(sohDeliveryStep1Form.getSettlementNumber());
            NSDLApplication.SettlementNo = sohDeliveryStep1Form.getSettlementNumber();
        }
        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getBlockIndicator() != null)
            tv_block.setText(sohDeliveryStep1Form.getBlockIndicator());

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getExchangeid() != null)
            tv_exchange.setText((sohDeliveryStep1Form.getExchangeid()));

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getClientUcc() != null)
            tv_client_ucc.setText((sohDeliveryStep1Form.getClientUcc()));

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getTradingid() != null)
            tv_trading.setText((sohDeliveryStep1Form.getTradingid()));

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getSegmentid() != null)
            tv_segment.setText((sohDeliveryStep1Form.getSegmentid()));

        if (sohDeliveryStep1Form != null && sohDeliveryStep1Form.getCpcode() != null)
            tv_cpCode.setText((sohDeliveryStep1Form.getCpcode()));

        // Unlike the fields above, this has no null check on the form; the custodial flag shows as
        // the text "true" or "false".
        tv_cust.setText(sohDeliveryStep1Form.isCustodial() + "");
        NSDLLogs.logE("=============Date to show: ",sohDeliveryStep1Form.getExecutioDateToShow()+"");
        NSDLLogs.logE("=============Date to API: ",sohDeliveryStep1Form.getExecutioDateForApi()+"");
    }

    @Override
    public void commonResponse(String pResponse, Constants.Apicalls pApiCall) {
        // An empty reply is ignored, and the loader stays visible.
        if (!TextUtils.isEmpty(pResponse)) {

            switch (pApiCall) {
                case DELIVERY_OTP:
                    // Statuses other than P and S end here with only the loader hidden.
                    hideLoader();
                    DeliveryInstrOTPSuccessFaliurePOJO deliveryInstrSubmitPOJO = new Gson().fromJson(pResponse, DeliveryInstrOTPSuccessFaliurePOJO.class);
                    // Status P lists each failed ISIN with its description (or "Undefined" when
                    // missing) and its error reason, then shows the list in a dialog that leads
                    // back to the delivery dashboard; any exception while building it is swallowed
                    // and no dialog appears.
                    if (deliveryInstrSubmitPOJO.getStatus().equalsIgnoreCase("P")) {
                        try {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("Your request for Delivery Instruction submission has been failed due to :" + "\n" + "\n");
                            for (int i = 0; i < deliveryInstrSubmitPOJO.getFailureIsinList().size(); i++) {
                                stringBuilder.append("ISIN: " + deliveryInstrSubmitPOJO.getFailureIsinList().get(i).getFailureIsin() + "\n");

                                if (deliveryInstrSubmitPOJO.getFailureIsinList().get(i).getIsinDescription() != null)
                                    stringBuilder.append("ISIN Description: " + deliveryInstrSubmitPOJO.getFailureIsinList().get(i).getIsinDescription() + "\n");
                                else
                                    stringBuilder.append("ISIN Description: " + "Undefined" + "\n");
                                stringBuilder.append("Failure Reason: " + deliveryInstrSubmitPOJO.getFailureIsinList().get(i).getErrorDescription() + "\n" + "\n");
                            }
                            stringBuilder.append("Please select other ISIN(s) to submit your instruction." + "\n");
                            goBackToDebitDashboard(stringBuilder.toString());
                        } catch (Exception e) {
                        }

                    } else if (deliveryInstrSubmitPOJO.getStatus().equalsIgnoreCase("S")) {
                        Bundle bundle = new Bundle();

                        // The transaction number from the reply is written into the form and
                        // mirrored into NSDLApplication.SpeedeTransNumber before the form moves
                        // on.
                        otpCommonForm.getSohDeliveryForm().setSpeedETransNumber(deliveryInstrSubmitPOJO.getTransactionNo());
                        NSDLApplication.SpeedeTransNumber = otpCommonForm.getSohDeliveryForm().getSpeedETransNumber();
                        if (deliveryInstrSubmitPOJO.getUserType() != null)
                            otpCommonForm.getSohDeliveryForm().setUserType(deliveryInstrSubmitPOJO.getUserType());

                       otpCommonForm.setSohDeliveryForm(sohDeliveryStep1Form);
                        bundle.putSerializable("STEP_ONE_FORM", otpCommonForm.getSohDeliveryForm());
                        Constants.APITYPE apiType = Constants.APITYPE.DELIVERY_INST_GENERATE_OTP;
                        // Hands the OTP form and the server message on with the
                        // DELIVERY_INST_GENERATE_OTP type; the local bundle built above is not
                        // passed along.
                        newInstance(apiType, otpCommonForm, deliveryInstrSubmitPOJO.getMessage(), getActivity());
                    }
                    break;
                case SOH:
                    hideLoader();
                    SOHPojo sohPojo = new Gson().fromJson(pResponse, SOHPojo.class);
                    // Only a status S reply is acted on; the holdings are stored in the
                    // ApplicationVariable singleton before the isAdded check, so a reply arriving
                    // after Back still refreshes them.
                    if (sohPojo.getStatus().equalsIgnoreCase("S")) {

                        // HERE IF WE GOT SUCCESS THEN WE NAVIGATE BACK TO DELIVERY DASHBOARD SCREEN
                        ApplicationVariable.getInstance().setSohPojo(sohPojo);
                        // After Back this fragment is already replaced: the reply only refreshes
                        // the holdings.
                        if (!isAdded()) break;
                        Bundle bundle = new Bundle();
                        // The dashboard receives the values as displayed on the labels, so a field
                        // whose value was null carries the layout's default text.
                        bundle.putString("tradedate", tvTradeDate.getText().toString());
                        bundle.putString("clearingmember", tv_clearing_member.getText().toString());
                        bundle.putString("markettype", tv_marketType.getText().toString());
                        bundle.putString("settlementno", tv_settlement_no.getText().toString());
                        bundle.putString("isinno", strISINNumber);
                        bundle.putString("quantity", strISINQuantity);
                        bundle.putSerializable("COMMON_SELECTION_FORM", commonSelectionModel);
                        callBack.showCustomToolbar(false, "canceldelvryconfrim");
                        Fragment nextFrag = new DeliveryDashFragment();
                        nextFrag.setArguments(bundle);
                        // Because the replace is done without the back stack, Back from the
                        // dashboard does not return to this confirmation.
                        callBack.replaceFragmentWithoutBackStack(nextFrag);
                    }
                    break;


            }
        }
    }

    /**
     * The dialog cannot be dismissed by Back or by an outside tap, so the close button is the only
     * way out; it resets the toolbar and puts a new DeliveryDashFragment, without arguments, on
     * the back stack.
     */
    private void goBackToDebitDashboard(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Button button = dialog.findViewById(R.id.button_close_popup);
        TextView pupMessage = dialog.findViewById(R.id.disclamor_text);
        // Left gravity keeps the multi-line failure list aligned at its start.
        pupMessage.setGravity(Gravity.LEFT);
        pupMessage.setText(msg);

        button.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.showCustomToolbar(false, "canceldelvryconfrim");
            callBack.loadFragmentToBackStack(new DeliveryDashFragment());

        });
        dialog.show();
    }

    @Override
    public void ClearEditText(boolean pFlag, Constants.Apicalls pApiCall) {

    }

    @Override
    public void ShowErrorMessage(String pStatusCode, Constants.Apicalls pApiCall, String pApiSubType) {
        // Any API error hides the loader and shows the status code text as the dialog message,
        // whichever call failed.
        hideLoader();
        viewUtils.showdialog("", pStatusCode);
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * Shows the loader and asks for the holdings, whose reply arrives in commonResponse under SOH;
     * the flag does not change what is requested.
     */
    public void sohList(boolean isCalledFromCancelButton) {
        showLoader(false);

        commonAPiInterface.SohApi();
    }

    /**
     * Back builds arguments for the debit instruction dashboard from the step-one form, with the
     * reset flag set. It also starts an SOH request whose reply arrives after this fragment has
     * been replaced, and then only refreshes the stored holdings.
     */
    public void calldebitinstruction() {
        rl_layout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_IS_FROM", "ISFROM_DELIVERY_INSTRUCTION");
        bundle.putBoolean(getResources().getString(R.string.soh_reset_flag), true);
        // The form's from-date goes under EXECUTE_DATE and its to-date under TRADE_DATE.
        bundle.putString("EXECUTE_DATE", sohDeliveryStep1Form.getFromDate());
        bundle.putString("TRADE_DATE", sohDeliveryStep1Form.getToDate());
        bundle.putString("CLEARNING_MEM", sohDeliveryStep1Form.getClearingMemberName());
        bundle.putString("MARKET_TYPE", sohDeliveryStep1Form.getMarketTypeName());
        bundle.putString("SETTLE_NO", sohDeliveryStep1Form.getSettlementNumber());
        bundle.putString("ISIN_NUMBER", sohDeliveryStep1Form.getIsinNo());
        sohList(true);
        Fragment nextFrag = new DebitInstrDashboardfragment();
        nextFrag.setArguments(bundle);
        callBack.replaceFragmentWithoutBackStack(nextFrag);
    }

    /**
     * Runs only when the "pref_dark" preference is true and applies the black background and dark
     * drawables through DarkModeClass; onCreateView logs the declared reflection exceptions.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        rl_parent.setBackgroundColor(getResources().getColor(R.color.black));
        darkModeClass.Linearlayout(rl_layout,ll_carddelvry_confirm,ll_btnbotom);
        darkModeClass.LinearlayoutDrawablePadding(true, ll_carddelvry_confirm);
        darkModeClass.LinearlayoutDrawableBlack(ll_carddelvry_confirm);
        // The confirm button gets the text styling here as well as its own button background
        // styling below.
        darkModeClass.Textview(tv_header_desc, tv_header, tv_clearing_member, tv_executionDate, tvTradeDate, tv_marketType, tv_settlement_no, tv_deliverabl, btnconnfirm);
        darkModeClass.ButtonSubmitBackgroundDrawable(btnconnfirm);
        darkModeClass.ButtonRejectBackgroundDrawable(btn_cancel);
        darkModeClass.Imageview(ic_back_button);

    }
}
