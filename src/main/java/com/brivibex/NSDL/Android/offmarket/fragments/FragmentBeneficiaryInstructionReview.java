/*
 * Shows a read-only review of a delivery instruction and then runs a two-step OTP flow to submit
 * it. The account fields come from FragmentBeneficiaryDeliveryInstruction.targetBenData, and the
 * instruction fields come from the static s-prefixed fields, all read once when the view is built.
 * Confirm calls sendOTP_IDDInstruction, and a status of "S" opens popup_OTP, whose submit calls
 * verifyOTP_IDDInstruction. A successful verify loads FragmentBeneficiarySuccessful; any other
 * status reopens the OTP dialog with the server's message. Both services return JSON whose
 * "encryptedOutput" is decrypted by Crypt and then parsed for "status" and "message".
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentUtils;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * it is used for display beneficiary instruction review
 */
public class FragmentBeneficiaryInstructionReview extends BaseFragment {

    private ApplicationVariable AppVar = null;
    private Activity mActivity;
    private ViewUtils viewUtils;

    /***
     * call back to update views
     */
    private FragmentCallBacks callBack;
    /**
     * Created in onAttach, so both OTP calls depend on the fragment being attached before Confirm,
     * Resend or Submit can be pressed.
     */
    private OffMarketWebServiceParam retroWebServiceParam;
    private FontTextView tvClientCode, tvDpId, tvClientID, tvExecutionDate, tvSpeedeTransNumber,
            tvQnty, tvISIN, tvReasonPurpose, tvReasonCode, tvConsideration,
            tvWithoutConsiderationFlag, tvModeOfPayment, tvPaymentInstrumentDate,
            tvBuyerBankACNo, tvBuyerName, tvPaymentInstrumentNo, tvBuyerBankName,
            tvStampDutyPaidBy;


    private LinearLayout liNonNSDLBen, liNSDLBen;

    private FontTextButton btConfirm, btCancel;
    private DarkModeClass darkModeClass;

    /**
     * These are static, so their values outlive any one fragment instance and are shared by every
     * instance. They are read only in onCreateView, and a field still null there shows the text
     * "null" because each setText prefixes an empty string.
     */
    public static String sExecutionDate;
    public static String sSpeedeTransNumber;
    public static String sQnty;
    public static String sISIN;
    public static String sReasonCode;
    public static String sReasonPurpose;
    public static String sConsideration;
    public static String sWithoutConsiderationFlag;
    public static String sModeOfPayment;
    public static String sPaymentInstrumentNo;
    public static String sPaymentInstrumentDate;
    public static String sBuyerName;
    public static String sBuyerBankName;
    public static String sBuyerBankACNo;
    public static String sAccType;
    public static String sStampDutyPaidBy;
    /**
     * iReasonCode starts at -1, while iReasonPurpose takes the int default of 0.
     */
    public static int iReasonCode = -1, iReasonPurpose;


    /***
     * empty constructor required for fragment subclasses
     */
    public FragmentBeneficiaryInstructionReview() {
    }


    /***
     * called once the fragment is associated with its activity.
     * @param context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // mActivity is null when the context is not an Activity, and ViewUtils and DarkModeClass
        // then receive null.
        mActivity=(context instanceof Activity)?(Activity)context:null;
        // get the global variables defined in application variables class
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // The context is cast to MainActivity, so attaching this fragment to any other host throws
        // ClassCastException. The OTP dialog makes the same MainActivity cast when it calls
        // resetDisconnectTimer.
        callBack = (FragmentCallBacks) ((MainActivity) context);

        // Uses getActivity() rather than context; it is already set here because super.onAttach
        // has run.
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());

    }


    /***
     * callback when a fragment has been created.
     * here view is inflated from fragment layout.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_beneficiary_instruction_review, container, false);
        viewUtils = new ViewUtils(getActivity());


        tvExecutionDate = (FontTextView) view.findViewById(R.id.tvExecutionDate);
        tvSpeedeTransNumber = (FontTextView) view.findViewById(R.id.tvSpeedeTransNumber);
        tvClientCode = (FontTextView) view.findViewById(R.id.tvClientCode);
        tvDpId = (FontTextView) view.findViewById(R.id.tvDpId);
        tvClientID = (FontTextView) view.findViewById(R.id.tvClientID);
        tvQnty = (FontTextView) view.findViewById(R.id.tvQnty);
        tvISIN = (FontTextView) view.findViewById(R.id.tvISIN);
        tvReasonPurpose = (FontTextView) view.findViewById(R.id.tvReasonPurpose);
        tvReasonCode = (FontTextView) view.findViewById(R.id.tvReasonCode);
        tvConsideration = (FontTextView) view.findViewById(R.id.tvConsideration);
        tvWithoutConsiderationFlag = (FontTextView) view.findViewById(R.id.tvWithoutConsiderationFlag);
        tvModeOfPayment = (FontTextView) view.findViewById(R.id.tvModeOfPayment);
        tvPaymentInstrumentDate = (FontTextView) view.findViewById(R.id.tvPaymentInstrumentDate);
        tvBuyerBankACNo = (FontTextView) view.findViewById(R.id.tvBuyerBankACNo);
        tvBuyerName = (FontTextView) view.findViewById(R.id.tvBuyerName);
        tvPaymentInstrumentNo = (FontTextView) view.findViewById(R.id.tvPaymentInstrumentNo);
        tvBuyerBankName = (FontTextView) view.findViewById(R.id.tvBuyerBankName);
        tvStampDutyPaidBy = (FontTextView) view.findViewById(R.id.tvStampDutyPaidBy);

        liNonNSDLBen = (LinearLayout) view.findViewById(R.id.liNonNSDLBen);
        liNSDLBen = (LinearLayout) view.findViewById(R.id.liNSDLBen);

        btConfirm = (FontTextButton) view.findViewById(R.id.btConfirm);
        btCancel = (FontTextButton) view.findViewById(R.id.btCancel);


        // show the section matching the beneficiary account type
        if (FragmentBeneficiaryDeliveryInstruction.targetBenData.getAccType().equalsIgnoreCase("N")) {
            // An account type of "N", in any case, shows the NSDL beneficiary section and hides
            // the other one. Any other value, for example "C", shows the non-NSDL section instead.
            // targetBenData or a null account type would throw NullPointerException before either
            // branch runs.
            liNSDLBen.setVisibility(View.VISIBLE);
            liNonNSDLBen.setVisibility(View.GONE);
        } else {
            liNSDLBen.setVisibility(View.GONE);
            liNonNSDLBen.setVisibility(View.VISIBLE);
        }


        // Concatenating with "" turns each value into a String, so a null getter result is shown
        // as the text "null" rather than failing.
        tvClientCode.setText("" + FragmentBeneficiaryDeliveryInstruction.targetBenData.getClientCode());
        tvClientID.setText("" + FragmentBeneficiaryDeliveryInstruction.targetBenData.getBenClientId());
        tvDpId.setText("" + FragmentBeneficiaryDeliveryInstruction.targetBenData.getBenDpId());

        // These values are copied only once; assigning a static field after the view exists does
        // not refresh the screen.
        tvExecutionDate.setText("" + sExecutionDate);
        tvSpeedeTransNumber.setText("" + sSpeedeTransNumber);
        tvQnty.setText("" + sQnty);
        tvISIN.setText("" + sISIN);
        tvReasonPurpose.setText("" + sReasonPurpose);
        tvReasonCode.setText("" + sReasonCode);
        tvConsideration.setText("" + sConsideration);
        tvWithoutConsiderationFlag.setText("" + sWithoutConsiderationFlag);
        tvModeOfPayment.setText("" + sModeOfPayment);
        tvPaymentInstrumentDate.setText("" + sPaymentInstrumentDate);
        tvBuyerBankACNo.setText("" + sBuyerBankACNo);
        tvBuyerName.setText("" + sBuyerName);
        tvPaymentInstrumentNo.setText("" + sPaymentInstrumentNo);
        tvBuyerBankName.setText("" + sBuyerBankName);
        tvStampDutyPaidBy.setText("" + sStampDutyPaidBy);

        // The static sSpeedeTransNumber is passed, so the OTP is requested for the transaction
        // number shown on screen.
        btConfirm.setOnClickListener(v -> sendOTP_IDDInstruction(sSpeedeTransNumber));

        return view;
    }


    /***
     * invoked when the fragment resumes
     */
    @Override
    public void onResume() {
        super.onResume();

    }


    /***
     * pop up the OTP dialog with the given message, a resend timer and submit
     */
    private void popup_OTP(String sMessage, boolean flag) {
        // The dialog is not cancelable, so the back key and outside taps do not close it. It
        // closes only through the close icon, Resend or a valid Submit.
        Dialog dialogOTPValidation = new Dialog(getActivity());
        dialogOTPValidation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTPValidation.setContentView(R.layout.dialog_otp_with_resend);
        dialogOTPValidation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTPValidation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogOTPValidation.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogOTPValidation.setCancelable(false);
        dialogOTPValidation.show();

        ImageView ivClose = (ImageView) dialogOTPValidation.findViewById(R.id.ivClose);
        TextView tvMessage = (FontTextView) dialogOTPValidation.findViewById(R.id.tvMessage);
        FontTextView tvTimer = (FontTextView) dialogOTPValidation.findViewById(R.id.tvTimer);
        FontTextView tvTitle = (FontTextView) dialogOTPValidation.findViewById(R.id.tvTitle);
        FontTextView tvResend = (FontTextView) dialogOTPValidation.findViewById(R.id.tvResend);
        FontTextView tvLastAttemptOTP = (FontTextView) dialogOTPValidation.findViewById(R.id.tvLastAttemptOTP);
        PinEntryView etOTP = (PinEntryView) dialogOTPValidation.findViewById(R.id.etOTP);

        FontTextButton btSubmit = (FontTextButton) dialogOTPValidation.findViewById(R.id.btSubmit);
        LinearLayout liResend = (LinearLayout) dialogOTPValidation.findViewById(R.id.liResend);

        // The resend row stays hidden until the countdown finishes. INVISIBLE rather than GONE
        // keeps its space in the layout.
        liResend.setVisibility(View.INVISIBLE);
        tvLastAttemptOTP.setVisibility(View.INVISIBLE);

        tvTitle.setText("" + getActivity().getResources().getString(R.string.verify_otp));

        // The current dialog is dismissed before a new OTP is requested, because a successful send
        // opens a fresh dialog through popup_OTP. The inactivity timer is reset first so the
        // session is not ended during resend.
        tvResend.setOnClickListener(v -> {
            ((MainActivity) getActivity()).resetDisconnectTimer();
            dialogOTPValidation.dismiss();
            sendOTP_IDDInstruction(sSpeedeTransNumber);
        });


        // Counts down 60 seconds, ticking every second. For example, 45,000 ms left gives 0 - 0 =
        // 0 minutes and 45 - 0 = 45 seconds, shown as "00:45". At 60,000 ms it shows "01:00".
        // Subtracting the whole hours and minutes keeps each part within 0 to 59.
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimer.setText("" + String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            public void onFinish() {
                // The final tick can leave "00:01" on screen, so the finish explicitly writes
                // "00:00" before revealing the resend row.
                tvTimer.setText("00:00");
                liResend.setVisibility(View.VISIBLE);
            }
        }.start();

        // Any exception from setting the message is swallowed, so the dialog still works without
        // its text.
        try {
            tvMessage.setText(sMessage);
        } catch (Exception ee) {
        }
        ivClose.setOnClickListener(v -> dialogOTPValidation.dismiss());

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // The only check is that at least one character was entered; length and format are
                // left to the server. The dialog is dismissed before verifying because a failed
                // verify opens a new one with the server's message.
                if (etOTP.getText().length() > 0) {
                    ((MainActivity) getActivity()).resetDisconnectTimer();
                    dialogOTPValidation.dismiss();
                    verifyOTP_IDDInstruction(sSpeedeTransNumber, "" + etOTP.getText());
                } else {
                    Toast.makeText(getActivity(), "" + getActivity().getString(R.string.enter_valid_otp), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Asks the server to send an OTP for the given transaction number. A status of "S" opens the
     * OTP dialog with the returned message; any other status shows the message as a toast.
     */
    private void sendOTP_IDDInstruction(String sTransNo) {
        /** show loader */
        showLoader();
        /** call web service to send the OTP for the instruction **/
        retroWebServiceParam.sendOTP_IDDInstruction(sTransNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                /** hide loader */
                hideLoader();

                try {
                    /** get response from service */
                    if (response.isSuccessful()) {
                        // The response body can be read only once, so it is kept in sResponse for
                        // logging and parsing.
                        String sResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sResponse);

                        JSONObject jsonObject = new JSONObject(sResponse);
                        // The outer JSON holds only the encrypted payload; decrypting it with the
                        // CryptoConstants key bytes yields the JSON with status and message. A
                        // missing key throws JSONException, which the catch below logs.
                        String sData = jsonObject.getString("encryptedOutput");
                        String decrypt = Crypt.decrypt(sData, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + decrypt);

                        JSONObject mainObject = new JSONObject(decrypt);
                        String sStatus = mainObject.getString("status");

                        // The status comparison ignores case, so "s" also counts as success.
                        if (sStatus.equalsIgnoreCase("S")) {
                            popup_OTP("" + mainObject.getString("message"), false);
                        } else {
                            /** show message */
                            showToast(mainObject.getString("message"));
                        }

                    } else {
                        ConstantMP.SOUT("Error code " + response.code());
                        // A 401 means the session expired and raises the logout dialog with the
                        // MP_LOGOUT error type. Other error codes are only logged, so the user
                        // sees just the loader disappear.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else {
                            String sResponse = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sResponse);

                        }
                    }

                } catch (Exception ee) {
                    // Parse, decrypt or I/O failures are logged and otherwise ignored; the loader
                    // is already hidden at this point.
                    ConstantMP.SOUT("Exception " + ee);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                /** hide loader */
                hideLoader();
                // Network failures are only logged, after the loader is hidden, so the user stays
                // on the review screen.
                ConstantMP.SOUT("OnFailure " + t);
            }
        });


    }


    /**
     * Sends the transaction number and the entered OTP for verification. Success moves to the
     * confirmation screen; any other status reopens the OTP dialog showing the server's message,
     * so the user can retry or resend.
     */
    private void verifyOTP_IDDInstruction(String sTransNo, String sOTP) {
        /** show loader */
        showLoader();
        /** call web service to verify the OTP for the instruction **/
        retroWebServiceParam.verifyOTP_IDDInstruction(sTransNo, sOTP).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                /** hide loader */
                hideLoader();

                try {
                    /** get response from service */
                    if (response.isSuccessful()) {
                        String sResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sResponse);

                        JSONObject jsonObject = new JSONObject(sResponse);
                        String sData = jsonObject.getString("encryptedOutput");
                        String decrypt = Crypt.decrypt(sData, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + decrypt);

                        JSONObject mainObject = new JSONObject(decrypt);
                        String sStatus = mainObject.getString("status");

                        // The static title and message are set before
                        // FragmentBeneficiarySuccessful is created, since those fields are the
                        // only data handed to it. It replaces main_content and is added to the
                        // back stack.
                        if (sStatus.equalsIgnoreCase("S")) {
                            FragmentBeneficiarySuccessful.sTitle = "Delivery Instruction to Client";
                            FragmentBeneficiarySuccessful.sMessage = "" + mainObject.getString("message");
                            FragmentBeneficiarySuccessful fragment2 = new FragmentBeneficiarySuccessful();
                            FragmentUtils.loadContentFragmentBackStack(getActivity(), R.id.main_content, fragment2, "NAVIGATION_ITEM_TAG");
                        } else {
                            /** show the OTP dialog again with the message */
                            popup_OTP("" + mainObject.getString("message"), false);
                        }

                    } else {
                        ConstantMP.SOUT("Error code " + response.code());
                        // Non-success HTTP codes are handled exactly as when sending: 401 forces
                        // logout and other codes are only logged.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else {
                            String sResponse = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sResponse);

                        }
                    }

                } catch (Exception ee) {
                    ConstantMP.SOUT("Exception " + ee);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                /** hide loader */
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });


    }


}
