/*
 * Collects the details of an off-market delivery instruction to a chosen beneficiary. Once the
 * details pass validation, it asks the server for a transaction reference and then opens the
 * review screen. On creation it fills the client and beneficiary fields from the static
 * targetBenData and starts the ISIN list request; that response handler either fetches reason and
 * purpose codes (cached in a static field) or reuses the cache, and both paths end in setValues,
 * which fills the spinners. The reason-code and ISIN pickers are separate fragments that report
 * back through selectedIndex, with iStateCallback recording which picker was opened. Entered
 * values reach the review screen through static fields of FragmentBeneficiaryInstructionReview,
 * and every server reply is JSON whose encryptedOutput field is decrypted with Crypt and then
 * checked for status "S".
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.marginpledge.FragmentCallback;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;
import com.brivibex.NSDL.Android.offmarket.adapter.Adapter_Common_arraylist;
import com.brivibex.NSDL.Android.offmarket.adapter.Spinner_Adapter_arraylist;
import com.brivibex.NSDL.Android.offmarket.model.CommonAdapter;
import com.brivibex.NSDL.Android.offmarket.model.ModelBenReasonAndPurpose;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelISINList;
import com.brivibex.NSDL.Android.offmarket.model.Purpose;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the FragmentCallback for the reason-code and ISIN picker fragments it opens.
 * targetBenData must be assigned before this fragment's view is created, because onCreateView and
 * the submit handler read it without a null check.
 */
public class FragmentBeneficiaryDeliveryInstruction extends BaseFragment implements FragmentCallback {
    private Spinner spnPurpose, spnModePayment, spnWithoutConsideration;
    private LinearLayout liReasonCode, liISIN;
    private LinearLayout liNonNSDLBen, liNSDLBen, liPayment, liStampDutyPaidBy, liPurpose, liPaymentInstrumentDate;
    private FontTextView tvReasonCode, tvISINNamee;
    private FontEditText etClient_Code, etDP_ID, etClient_ID, etQTY, etConsideration, etBuyerName, etBuyerACno, etBuyerBankName, etPaymentInstrumentRef, etStampDutyPaidBy;
    private FontTextButton btExecutionDate, btPaymentInstrumentDate, btSubmit, btBack;
    private ApplicationVariable AppVar = null;
    private ArrayList<Purpose> arrayPurposeCode = null;
    private ArrayList<CommonAdapter> arrayModePayment = null;
    private ArrayList<CommonAdapter> arrayWithoutConsiderFlag = null;
    /**
     * Records which picker is open: 0 for none, 1 for the reason-code list, 2 for the ISIN list.
     * It is set just before a picker is shown and reset to 0 after every selectedIndex call.
     */
    private int iStateCallback = 0;
    /**
     * Static, so it is shared by all instances and outlives this fragment. It supplies the DP ID,
     * client ID, client code and account type shown on screen and sent with the instruction.
     */
    public static ModelBeneficiaryList targetBenData = null;
    private Activity mActivity;
    private FragmentCallBacks callBack;
    private DarkModeClass darkModeClass;
    private ViewUtils viewUtils;
    //Retrofit Data
    private OffMarketWebServiceParam retroWebServiceParam;
    /**
     * Static cache of the reason and purpose codes. The codes are requested only while this is
     * null, so later instances of the fragment reuse the first successful response.
     */
    private static ModelBenReasonAndPurpose modelBenReasonAndPurpose = null;
    /**
     * Initial year, zero-based month and day for both date pickers, refreshed by DateWithSelectDay
     * just before each dialog opens.
     */
    private int bYear, bMonth, bDay;

    /**
     * Only logs the flag; it takes no navigation action.
     */
    @Override
    public void backclick(boolean isBackClick) {
        ConstantMP.SOUT("---------------" + isBackClick);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves mActivity null, and ViewUtils and DarkModeClass
        // are then built with null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // The host must be MainActivity; attaching to any other context makes this cast throw
        // ClassCastException.
        callBack = (MainActivity) context;
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_beneficiary_delivery_instruction, container, false);
        viewUtils = new ViewUtils(getActivity());
        liReasonCode = (LinearLayout) v.findViewById(R.id.liReasonCode);
        liISIN = (LinearLayout) v.findViewById(R.id.liISIN);
        liNonNSDLBen = (LinearLayout) v.findViewById(R.id.liNonNSDLBen);
        liNSDLBen = (LinearLayout) v.findViewById(R.id.liNSDLBen);
        liPayment = (LinearLayout) v.findViewById(R.id.liPayment);
        liStampDutyPaidBy = (LinearLayout) v.findViewById(R.id.liStampDutyPaidBy);
        liPurpose = (LinearLayout) v.findViewById(R.id.liPurpose);
        liPaymentInstrumentDate = (LinearLayout) v.findViewById(R.id.liPaymentInstrumentDate);
        tvReasonCode = (FontTextView) v.findViewById(R.id.tvReasonCode);
        tvISINNamee = (FontTextView) v.findViewById(R.id.tvISINNamee);
        etClient_Code = (FontEditText) v.findViewById(R.id.etClient_Code);
        etDP_ID = (FontEditText) v.findViewById(R.id.etDP_ID);
        etClient_ID = (FontEditText) v.findViewById(R.id.etClient_ID);
        etQTY = (FontEditText) v.findViewById(R.id.etQTY);
        etConsideration = (FontEditText) v.findViewById(R.id.etConsideration);
        etBuyerName = (FontEditText) v.findViewById(R.id.etBuyerName);
        etBuyerACno = (FontEditText) v.findViewById(R.id.etBuyerACno);
        etBuyerBankName = (FontEditText) v.findViewById(R.id.etBuyerBankName);
        etPaymentInstrumentRef = (FontEditText) v.findViewById(R.id.etPaymentInstrumentRef);
        etStampDutyPaidBy = (FontEditText) v.findViewById(R.id.etStampDutyPaidBy);
        spnPurpose = (Spinner) v.findViewById(R.id.spnPurpose);
        spnModePayment = (Spinner) v.findViewById(R.id.spnModePayment);
        spnWithoutConsideration = (Spinner) v.findViewById(R.id.spnWithoutConsideration);
        btExecutionDate = (FontTextButton) v.findViewById(R.id.btExecutionDate);
        btPaymentInstrumentDate = (FontTextButton) v.findViewById(R.id.btPaymentInstrumentDate);
        btSubmit = (FontTextButton) v.findViewById(R.id.btSubmit);
        btBack = (FontTextButton) v.findViewById(R.id.btBack);
        // The payment, stamp-duty, purpose and instrument-date sections start hidden.
        // selectedIndex and the spinner listeners in setValues reveal them according to the reason
        // code and the spinner choices.
        liPayment.setVisibility(View.GONE);
        liStampDutyPaidBy.setVisibility(View.GONE);
        liPurpose.setVisibility(View.GONE);
        liPaymentInstrumentDate.setVisibility(View.GONE);
        // Submit copies the form into the review screen's static fields and then requests a
        // reference number. The screen changes only when that request succeeds, so a failed
        // request leaves the user on this form.
        btSubmit.setOnClickListener(view -> {
            if (validations()) {
                //For Review Page
                FragmentBeneficiaryInstructionReview.sExecutionDate = "" + btExecutionDate.getText();
                FragmentBeneficiaryInstructionReview.sQnty = "" + etQTY.getText();
                // Purpose is read from the spinner even when the purpose section is hidden (any
                // reason code other than 89). Its code string is parsed to an int for the request.
                FragmentBeneficiaryInstructionReview.sReasonPurpose = arrayPurposeCode.get(spnPurpose.getSelectedItemPosition()).getPurposeDesc();
                FragmentBeneficiaryInstructionReview.iReasonPurpose = Integer.parseInt(arrayPurposeCode.get(spnPurpose.getSelectedItemPosition()).getPurposeCode());
                FragmentBeneficiaryInstructionReview.sWithoutConsiderationFlag = arrayWithoutConsiderFlag.get(spnWithoutConsideration.getSelectedItemPosition()).getValue();
                // In the flag list, index 2 is "No", so consideration and stamp duty are sent only
                // for "No". Otherwise they are blanked, so values left over from an earlier submit
                // are not reused.
                if (spnWithoutConsideration.getSelectedItemPosition() == 2) {
                    FragmentBeneficiaryInstructionReview.sConsideration = "" + etConsideration.getText();
                    FragmentBeneficiaryInstructionReview.sStampDutyPaidBy = "" + etStampDutyPaidBy.getText();
                } else {
                    FragmentBeneficiaryInstructionReview.sConsideration = "";
                    FragmentBeneficiaryInstructionReview.sStampDutyPaidBy = "";
                }
                // Only reason codes 1 and 27 carry payment details. For example, "Instrument" at
                // spinner position 2 sends value "2". All other codes send empty strings for every
                // payment field.
                if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 || FragmentBeneficiaryInstructionReview.iReasonCode == 27) {
                    FragmentBeneficiaryInstructionReview.sModeOfPayment = arrayModePayment.get(spnModePayment.getSelectedItemPosition()).getValue();
                    FragmentBeneficiaryInstructionReview.sPaymentInstrumentDate = "" + btPaymentInstrumentDate.getText();
                    FragmentBeneficiaryInstructionReview.sBuyerBankACNo = "" + etBuyerACno.getText();
                    FragmentBeneficiaryInstructionReview.sBuyerName = "" + etBuyerName.getText();
                    FragmentBeneficiaryInstructionReview.sPaymentInstrumentNo = "" + etPaymentInstrumentRef.getText();
                    FragmentBeneficiaryInstructionReview.sBuyerBankName = "" + etBuyerBankName.getText();
                } else {
                    FragmentBeneficiaryInstructionReview.sModeOfPayment = "";
                    FragmentBeneficiaryInstructionReview.sPaymentInstrumentDate = "";
                    FragmentBeneficiaryInstructionReview.sBuyerBankACNo = "";
                    FragmentBeneficiaryInstructionReview.sBuyerName = "";
                    FragmentBeneficiaryInstructionReview.sPaymentInstrumentNo = "";
                    FragmentBeneficiaryInstructionReview.sBuyerBankName = "";
                }
                // The account type and ISIN come from onCreateView and selectedIndex, not from
                // this handler. The numeric reason and purpose codes are turned into strings by
                // concatenating them with "".
                getInstructionSpeedeReferenceNumber(targetBenData.getBenDpId(), targetBenData.getBenClientId(), targetBenData.getClientCode(), FragmentBeneficiaryInstructionReview.sAccType, FragmentBeneficiaryInstructionReview.sExecutionDate, FragmentBeneficiaryInstructionReview.sISIN, FragmentBeneficiaryInstructionReview.sQnty, "" + FragmentBeneficiaryInstructionReview.iReasonCode, "" + FragmentBeneficiaryInstructionReview.iReasonPurpose, FragmentBeneficiaryInstructionReview.sWithoutConsiderationFlag, FragmentBeneficiaryInstructionReview.sConsideration, FragmentBeneficiaryInstructionReview.sPaymentInstrumentDate, FragmentBeneficiaryInstructionReview.sModeOfPayment, FragmentBeneficiaryInstructionReview.sBuyerName, FragmentBeneficiaryInstructionReview.sBuyerBankName, FragmentBeneficiaryInstructionReview.sBuyerBankACNo, FragmentBeneficiaryInstructionReview.sPaymentInstrumentNo, FragmentBeneficiaryInstructionReview.sStampDutyPaidBy);
            }
        });
        // The dialog opens at today's date, and the chosen date is written back as the button
        // text. With the default locale's month names, day 5 of month index 2 becomes "05/Mar/"
        // followed by the four-digit year in an English locale.
        btExecutionDate.setOnClickListener(view -> {
            DateWithSelectDay();
            new DatePickerDialog(getActivity(),
                    (datePicker, year, month, date) -> {
                        Calendar c = Calendar.getInstance();
                        // DatePickerDialog reports zero-based months, which is the same convention
                        // Calendar.set expects, so no adjustment is needed.
                        c.set(year, month, date);
                        SimpleDateFormat dataFormate = new SimpleDateFormat("dd/MMM/yyyy");
                        String reqDate = dataFormate.format(c.getTime());
                        btExecutionDate.setText("" + reqDate);
                    }, bYear, bMonth, bDay).show();
        });
        // Same flow as the execution date, but the result goes to the payment instrument date
        // button. validations checks that button only for reason 1 with mode "Instrument".
        btPaymentInstrumentDate.setOnClickListener(view -> {
            DateWithSelectDay();
            new DatePickerDialog(getActivity(),
                    (datePicker, year, month, date) -> {
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, date);
                        SimpleDateFormat dataFormate = new SimpleDateFormat("dd/MMM/yyyy");
                        String reqDate = dataFormate.format(c.getTime());
                        btPaymentInstrumentDate.setText("" + reqDate);
                    }, bYear, bMonth, bDay).show();
        });
        // The state is set before the replace so selectedIndex knows the index refers to the
        // reason-code list. Passing this as the callback and adding to the back stack lets the
        // picker report a choice and return here.
        liReasonCode.setOnClickListener(view -> {
            iStateCallback = 1;
            FragmentBeneficiaryReasonCode mFrst = new FragmentBeneficiaryReasonCode(this);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mFrst).addToBackStack(FragmentBeneficiaryReasonCode.class.getSimpleName()).commit();
        });
        // State 2 makes selectedIndex read the picker's static ISIN list, which getISINList
        // filled.
        liISIN.setOnClickListener(view -> {
            iStateCallback = 2;
            FragmentBeneficiaryISINList mFrst = new FragmentBeneficiaryISINList(this);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mFrst).addToBackStack(FragmentBeneficiaryISINList.class.getSimpleName()).commit();
        });
        //BEGIN===================SET DATA FROM FRAGMENT BEN ID
        etClient_Code.setText("" + targetBenData.getClientCode());
        // The beneficiary fields are filled from targetBenData on every view creation, including
        // when returning from a picker through the back stack.
        etClient_ID.setText("" + targetBenData.getBenClientId());
        etDP_ID.setText("" + targetBenData.getBenDpId());
        // "N" in either case selects the NSDL layout and sends account type "NSDL". Any other
        // value shows the non-NSDL layout and sends "NON_NSDL".
        if (targetBenData.getAccType().equalsIgnoreCase("N")) {
            liNSDLBen.setVisibility(View.VISIBLE);
            liNonNSDLBen.setVisibility(View.GONE);
            FragmentBeneficiaryInstructionReview.sAccType = "NSDL";
        } else {
            liNSDLBen.setVisibility(View.GONE);
            liNonNSDLBen.setVisibility(View.VISIBLE);
            FragmentBeneficiaryInstructionReview.sAccType = "NON_NSDL";
        }
        //END===================SET DATA FROM FRAGMENT BEN ID
        getISINList();//Set ISIN list
        // The view is returned while the ISIN request is still pending. The spinners have no
        // adapters until setValues runs from that request's callback chain.
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the list of whichever picker iStateCallback names, at the index that picker reported.
     * With state 0 it only logs and resets.
     */
    @Override
    public void selectedIndex(int iSelectedPosition) {
        ConstantMP.SOUT("==selectedIndex : " + iSelectedPosition + "    State : " + iStateCallback);
        if (iStateCallback == 1) {
            tvReasonCode.setText("" + FragmentBeneficiaryReasonCode.arrayReasonCode.get(iSelectedPosition).getReasondesc());
            FragmentBeneficiaryInstructionReview.sReasonCode = FragmentBeneficiaryReasonCode.arrayReasonCode.get(iSelectedPosition).getReasondesc();
            // The code is trimmed before parsing, so " 27 " gives 27, and the int is what the
            // later visibility checks and validations compare.
            FragmentBeneficiaryInstructionReview.iReasonCode = Integer.parseInt(FragmentBeneficiaryReasonCode.arrayReasonCode.get(iSelectedPosition).getReasonCode().trim());

            // The payment section is shown only for reason 1 when the mode spinner already sits on
            // "Instrument" (position 2).
            if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 && spnModePayment.getSelectedItemPosition() == 2) {
                liPayment.setVisibility(View.VISIBLE);
            } else {
                liPayment.setVisibility(View.GONE);
            }
            if (FragmentBeneficiaryInstructionReview.iReasonCode == 89) {
                liPurpose.setVisibility(View.VISIBLE);
            } else {
                liPurpose.setVisibility(View.GONE);
            }

            // Reasons 1 and 27 force the flag to "No" and lock that spinner. Every other reason
            // resets it to "Please Select" and unlocks it, and the flag listener from setValues
            // reacts to the new position.
            if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 || FragmentBeneficiaryInstructionReview.iReasonCode == 27) {
                spnWithoutConsideration.setSelection(2);
                spnWithoutConsideration.setEnabled(false);
            } else {
                spnWithoutConsideration.setSelection(0);
                spnWithoutConsideration.setEnabled(true);
            }
            // After the block above, this reduces to showing stamp duty for reasons 1 and 27 only.
            // For example, reason 27 selects position 2 and shows it, while reason 5 selects 0 and
            // hides it.
            if (spnWithoutConsideration.getSelectedItemPosition() == 2) {
                if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 || FragmentBeneficiaryInstructionReview.iReasonCode == 27) {
                    liStampDutyPaidBy.setVisibility(View.VISIBLE);
                } else {
                    liStampDutyPaidBy.setVisibility(View.GONE);
                }
            } else {
                liStampDutyPaidBy.setVisibility(View.GONE);
            }
        } else if (iStateCallback == 2) {
            // The company name is what the user sees, while the ISIN value is what the request
            // sends.
            tvISINNamee.setText("" + FragmentBeneficiaryISINList.arrayISIN.get(iSelectedPosition).getCompanyName());
            FragmentBeneficiaryInstructionReview.sISIN = FragmentBeneficiaryISINList.arrayISIN.get(iSelectedPosition).getISINName();
        }
        // Resetting the state means a later callback that arrives without a picker being opened
        // changes nothing.
        iStateCallback = 0;
    }

    /**
     * Shows the loader, then fetches the ISIN list asynchronously. The response decides whether
     * reason codes must still be loaded before setValues can run.
     */
    private void getISINList() {
        showLoader();
        Call<ResponseBody> call = retroWebServiceParam.getISINList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    // A 401 opens the session-expired dialog with the logout error type. Any other
                    // failing status is only logged, and the user sees no message.
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else {
                            String sError = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sError);
                        }
                    } else {
                        String sSResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sSResponse);
                        JSONObject jsonObject = new JSONObject(sSResponse);
                        // The outer JSON carries the payload in encryptedOutput. It is decrypted
                        // with the CryptoConstants key bytes into a second JSON whose status "S"
                        // marks success and whose message field explains a failure.
                        String sGetData = jsonObject.getString("encryptedOutput");
                        String sData = Crypt.decrypt(sGetData, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + sData);
                        JSONObject jRes = new JSONObject(sData);
                        String sStatus = jRes.getString("status");
                        if (sStatus.equalsIgnoreCase("S")) {
                            ModelISINList isinList = new Gson().fromJson(sData, ModelISINList.class);
                            // The picker's static list is replaced rather than appended to, so
                            // loading again does not duplicate ISINs.
                            FragmentBeneficiaryISINList.arrayISIN = new ArrayList<>();
                            FragmentBeneficiaryISINList.arrayISIN.addAll(isinList.getModelISINList());
                        } else {
                            String sMsg = jRes.getString("message");
                            showToast(sMsg);
                        }
                    }
                } catch (Exception e) {
                    // Decryption, parsing or reading errors are only logged. The user gets no
                    // feedback, but the step below still runs.
                    ConstantMP.SOUT("Exception " + e);
                }
                // Runs after every HTTP response, successful or not, but not after onFailure. The
                // first load fetches reason codes, and later loads rebuild the spinners from the
                // cache.
                if (modelBenReasonAndPurpose == null) {
                    getReasonAndPurposeCode();
                } else {
                    setValues();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    /**
     * Sends all 18 values to the server in the order given. On status "S" it stores the returned
     * reference and opens the review screen; otherwise it shows the server's message as a toast.
     */
    private void getInstructionSpeedeReferenceNumber(String sDPId, String sClientID, String sClientCode, String sAccType, String sExecDate, String sISINCode, String sQnty, String sReasonCode, String sReasonPurp, String sFlag, String sConsideration, String sInstrumentDate, String sModeOfPayment, String sBuuerName, String sBuyerBankNAme, String sBuyerBankACNo, String sInstrumentNo, String sStampDutyPayBy) {
        showLoader();
        Call<ResponseBody> call = retroWebServiceParam.getInstructionSpeedeReferenceNumber(sDPId, sClientID, sClientCode, sAccType, sExecDate, sISINCode, sQnty, sReasonCode, sReasonPurp, sFlag, sConsideration, sInstrumentDate, sModeOfPayment, sBuuerName, sBuyerBankNAme, sBuyerBankACNo, sInstrumentNo, sStampDutyPayBy);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else {
                            String sError = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sError);
                        }
                    } else {
                        String sSResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sSResponse);
                        JSONObject jsonObject = new JSONObject(sSResponse);
                        String sGetData = jsonObject.getString("encryptedOutput");
                        String sData = Crypt.decrypt(sGetData, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + sData);
                        JSONObject jRes = new JSONObject(sData);
                        String sStatus = jRes.getString("status");
                        if (sStatus.equalsIgnoreCase("S")) {
                            // The reference is stored in the review screen's static field before
                            // the transaction, because that screen reads it from there.
                            FragmentBeneficiaryInstructionReview.sSpeedeTransNumber = jRes.getString("tran_ref_no");
                            FragmentBeneficiaryInstructionReview pharmacy_search = new FragmentBeneficiaryInstructionReview();
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, pharmacy_search).addToBackStack(FragmentBeneficiaryInstructionReview.class.getSimpleName()).commit();
                        } else {
                            String sMsg = jRes.getString("message");
                            showToast(sMsg);
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
                // As after the ISIN load, the codes are fetched if the cache is still empty;
                // otherwise setValues rebuilds the spinner adapters and lists.
                if (modelBenReasonAndPurpose == null) {
                    getReasonAndPurposeCode();
                } else {
                    setValues();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    /**
     * Only a status "S" reply fills the static cache and calls setValues. Any other outcome leaves
     * the cache null, so the next ISIN response tries again.
     */
    private void getReasonAndPurposeCode() {
        showLoader();
        Call<ResponseBody> call = retroWebServiceParam.getReasonAndPurposeCode();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else {
                            String sError = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sError);
                        }
                    } else {
                        String sSResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sSResponse);
                        JSONObject jsonObject = new JSONObject(sSResponse);
                        String sGetData = jsonObject.getString("encryptedOutput");
                        String sData = Crypt.decrypt(sGetData, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + sData);
                        JSONObject jRes = new JSONObject(sData);
                        String sStatus = jRes.getString("status");
                        if (sStatus.equalsIgnoreCase("S")) {
                            // Gson maps the whole decrypted JSON onto the model, which holds both
                            // the reason list and the purpose list.
                            modelBenReasonAndPurpose = new Gson().fromJson(sData, ModelBenReasonAndPurpose.class);
                            setValues();
                        } else {
                            String sMsg = jRes.getString("message");
                            showToast(sMsg);
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    /**
     * Rebuilds every list the form depends on, including the reason list that the reason-code
     * picker reads statically. In the two fixed lists, position 0 is "Please Select" with value
     * "-1", which validations treats as no choice (position < 1).
     */
    private void setValues() {
        FragmentBeneficiaryReasonCode.arrayReasonCode = new ArrayList<>();
        FragmentBeneficiaryReasonCode.arrayReasonCode.addAll(modelBenReasonAndPurpose.getRsnList());
        arrayPurposeCode = new ArrayList<>();
        arrayPurposeCode.addAll(modelBenReasonAndPurpose.getPurposeList());
        spnPurpose.setAdapter(new Spinner_Adapter_arraylist(getActivity(), arrayPurposeCode));
        // Only "Instrument" (position 2) shows the payment section. Every other choice clears the
        // payment fields both on screen and in the review screen's static copies.
        spnModePayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                if (position == 2) {
                    liPayment.setVisibility(View.VISIBLE);
                } else {
                    FragmentBeneficiaryInstructionReview.sPaymentInstrumentDate = "";
                    FragmentBeneficiaryInstructionReview.sBuyerBankACNo = "";
                    FragmentBeneficiaryInstructionReview.sBuyerName = "";
                    FragmentBeneficiaryInstructionReview.sPaymentInstrumentNo = "";
                    FragmentBeneficiaryInstructionReview.sBuyerBankName = "";
                    btPaymentInstrumentDate.setText("");
                    etBuyerACno.setText("");
                    etBuyerName.setText("");
                    etPaymentInstrumentRef.setText("");
                    etBuyerBankName.setText("");
                    liPayment.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The list index equals the spinner position: 0 "Please Select", 1 "Cash", 2 "Instrument",
        // 3 "Electronic Payment". The checks for position 2 elsewhere rely on this order.
        arrayModePayment = new ArrayList<>();
        arrayModePayment.add(new CommonAdapter("-1", "Please Select"));
        arrayModePayment.add(new CommonAdapter("1", "Cash"));
        arrayModePayment.add(new CommonAdapter("2", "Instrument"));
        arrayModePayment.add(new CommonAdapter("3", "Electronic Payment"));
        spnModePayment.setAdapter(new Adapter_Common_arraylist(getActivity(), arrayModePayment));
        arrayWithoutConsiderFlag = new ArrayList<>();
        arrayWithoutConsiderFlag.add(new CommonAdapter("-1", "Please Select"));
        arrayWithoutConsiderFlag.add(new CommonAdapter("1", "Yes"));
        arrayWithoutConsiderFlag.add(new CommonAdapter("2", "No"));
        spnWithoutConsideration.setAdapter(new Adapter_Common_arraylist(getActivity(), arrayWithoutConsiderFlag));
        // Each change clears the consideration amount. "Yes" (1) disables that field and "No" (2)
        // enables it, while "Please Select" (0) leaves it as it was.
        spnWithoutConsideration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                etConsideration.setText("");
                if (position == 2) {
                    if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 || FragmentBeneficiaryInstructionReview.iReasonCode == 27) {
                        // The instrument date row is made visible only here, and no other branch
                        // hides it again.
                        liPaymentInstrumentDate.setVisibility(View.VISIBLE);
                        liStampDutyPaidBy.setVisibility(View.VISIBLE);
                    } else {
                        liStampDutyPaidBy.setVisibility(View.GONE);
                    }
                } else {
                    liStampDutyPaidBy.setVisibility(View.GONE);
                }
                if (position == 1) {
                    etConsideration.setEnabled(false);
                } else if (position == 2) {
                    etConsideration.setEnabled(true);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false.
     * Quantity and consideration must parse as integers of at least 1, so "0" in quantity fails
     * with the quantity message.
     */
    private boolean validations() {
        if (btExecutionDate.getText().toString().isEmpty()) {
            showToast(getString(R.string.select_execution_date));
            return false;
        } else if (tvISINNamee.getText().toString().isEmpty()) {
            showToast(getString(R.string.select_isin));
            return false;
        } else if (etQTY.getText().toString().isEmpty() || (Integer.parseInt(etQTY.getText().toString()) < 1)) {
            showToast(getString(R.string.enter_quantity));
            return false;
        } else if (tvReasonCode.getText().toString().isEmpty()) {
            showToast(getString(R.string.select_reason_code));
            return false;
        } else if (spnWithoutConsideration.getSelectedItemPosition() < 1) {
            showToast(getString(R.string.select_without_consideration_flag));
            return false;
        } else if (spnWithoutConsideration.getSelectedItemPosition() == 2 && (etConsideration.getText().toString().isEmpty() || (Integer.parseInt(etConsideration.getText().toString()) < 1))) {
            showToast(getString(R.string.enter_consideation));
            return false;
        } else if ((FragmentBeneficiaryInstructionReview.iReasonCode == 1 && spnModePayment.getSelectedItemPosition() == 2) && btPaymentInstrumentDate.getText().toString().isEmpty()) {
            showToast(getString(R.string.select_payment_instrument_date));
            return false;
        } else if ((FragmentBeneficiaryInstructionReview.iReasonCode == 1 || FragmentBeneficiaryInstructionReview.iReasonCode == 27) && spnModePayment.getSelectedItemPosition() < 1) {
            showToast(getString(R.string.select_mode_of_payment));
            return false;
        } else if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 && spnModePayment.getSelectedItemPosition() == 2 && etBuyerName.getText().toString().isEmpty()) {
            showToast(getString(R.string.enter_buyer_name_s));
            return false;
        } else if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 && spnModePayment.getSelectedItemPosition() == 2 && etBuyerACno.getText().toString().isEmpty()) {
            showToast(getString(R.string.enter_buyer_s_bank_account_number));
            return false;
        } else if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 && spnModePayment.getSelectedItemPosition() == 2 && etBuyerBankName.getText().toString().isEmpty()) {
            showToast(getString(R.string.enter_buyer_s_bank_name));
            return false;
        } else if (FragmentBeneficiaryInstructionReview.iReasonCode == 1 && spnModePayment.getSelectedItemPosition() == 2 && etPaymentInstrumentRef.getText().toString().isEmpty()) {
            showToast(getString(R.string.enter_payment_ref_no_instrumnet_no));
            return false;
        }
        return true;
    }

    /**
     * Called before each picker opens, so both dialogs start at the current day rather than at a
     * date chosen earlier. The stored month is zero-based, matching what DatePickerDialog expects.
     */
    private void DateWithSelectDay() {
        // Today's date as the date picker's initial selection
        Calendar mcurrentDate = Calendar.getInstance();
        bYear = mcurrentDate.get(Calendar.YEAR);
        bMonth = mcurrentDate.get(Calendar.MONTH);
        bDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
    }
}
