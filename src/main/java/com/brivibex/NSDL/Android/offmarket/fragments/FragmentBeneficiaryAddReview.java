/*
 * Shows a read-only review of a new beneficiary's details and runs the two-step OTP flow that adds
 * it. onCreateView fills the labels from the public static fields and sets ACC_TYPE from
 * FragmentBeneficiaryAdd's account-type flag. Submit calls OTPSend(false), and a usable reply
 * opens popup_OTP. Entering the code there calls OTPVerify, while Resend calls OTPSend(true). Both
 * calls send the same static fields, so their values must not change between sending and
 * verifying. Each reply carries an encrypted payload that is decrypted and parsed before the
 * errorCode decides whether to show success, log out or reopen the dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class FragmentBeneficiaryAddReview extends BaseFragment {
    /**
     * Shared static state for the beneficiary under review; these values outlive any single
     * fragment instance and are read when each request is built, not copied at creation.
     */
    public static String CLIENT_ID="",NAME="",PAN_EXEMPT="no";

    public static String DP_ID="", CLIENT_CODE="", PAN="";

    private FragmentCallBacks callBack;
    private FontTextView tvClientName,tvPAN,tvDP_ID,tvClientID,tvClientCode;
    private FontTextButton btSubmit,btCancel;
    private Activity mActivity;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private ApplicationVariable AppVar = null;
    private OffMarketWebServiceParam retroWebServiceParam;
    private LinearLayout liNSDLInstruction,liNonNSDLInstruction;
    private View viNSDLInstruction,viNonNSDLInstruction;
    /**
     * Set only in onCreateView, so both OTP requests rely on the view having been created first;
     * Submit exists only after that anyway.
     */
    public static String ACC_TYPE="";

    public FragmentBeneficiaryAddReview() {
    }

    /**
     * The host must be a MainActivity that implements FragmentCallBacks, or the cast throws
     * ClassCastException; mActivity is null when the context is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        callBack = (FragmentCallBacks) ((MainActivity) context);
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());

    }

    /** API - Call **/
    private void OTPSend( final boolean blResend){
        // The loader is shown here and hidden first thing in onResponse and onFailure, so every
        // outcome clears it.
        showLoader();
        // ""+blResend sends the flag as the text "true" or "false"; the same flag is passed on to
        // popup_OTP and then to OTPVerify.
        Call<ResponseBody> call = retroWebServiceParam.addBenOTPSend(DP_ID,CLIENT_ID,CLIENT_CODE,PAN,""+blResend,ACC_TYPE,NAME,PAN_EXEMPT);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        // An HTTP 401 ends the flow with the session-expired logout dialog instead
                        // of logging the body.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();
                            return;
                        }
                        // In this method a non-401 error body is only logged; the user sees no
                        // message and no dialog opens.
                        String sError_response = "" +response.errorBody().string();
                        ConstantMP.SOUT("Error Response = "+ sError_response);
                        return;
                    }

                    String sSuccess_response = response.body().string();
                    ConstantMP.SOUT("Success Response = "+sSuccess_response);

                    JSONObject jsonObject = new JSONObject(sSuccess_response);
                    // Successful replies wrap the real payload as an encrypted string under
                    // "encryptedOutput"; it is decrypted with the key bytes from CryptoConstants
                    // and then parsed as JSON holding errorCode and message.
                    String response_json_string = jsonObject.getString("encryptedOutput");
                    String Data = Crypt.decrypt(response_json_string, CryptoConstants.getStringBytes());
                    ConstantMP.SOUT("Data = " +Data);

                    JSONObject json = new JSONObject(Data);
                    // Only this errorCode leads to the logout dialog with the server's message;
                    // every other code opens the OTP dialog, with the server's message as its
                    // text.
                    if (json.getString("errorCode").equalsIgnoreCase("9998")) {
                        AutoLogoutRedirectDialogBuilder.getInstance()
                                .setContext(getActivity())
                                .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                .setErrorMessage(json.getString("message"))
                                .create().show();
                    }else {
                        popup_OTP(json.getString("message"), blResend);
                    }
                }catch (Exception e){
                    ConstantMP.SOUT("Exception "+e);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure "+t);
            }
        });
    }
    /**
     * Mirrors OTPSend but adds the entered OTP as the last parameter and treats one more errorCode
     * as success.
     */
    private void OTPVerify(String sOTP, final boolean blResend){
        showLoader();
        Call<ResponseBody> call = retroWebServiceParam.addBenOTPVerify(DP_ID,CLIENT_ID,CLIENT_CODE,PAN,""+blResend,ACC_TYPE,NAME,PAN_EXEMPT,sOTP);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();
                            return;
                        }
                        String sError_response = "" +response.errorBody().string();
                        ConstantMP.SOUT("Error Response = "+ sError_response);
                        // Unlike OTPSend, the error body is parsed as JSON and its "message" is
                        // toasted; a non-JSON body throws here and lands in the catch below.
                        JSONObject json = new JSONObject(sError_response);

                        Toast.makeText(getActivity(),""+json.getString("message"), Toast.LENGTH_LONG).show();
                        return;
                    }

                    String sSuccess_response = response.body().string();
                    ConstantMP.SOUT("Success Response = "+sSuccess_response);

                    JSONObject jsonObject = new JSONObject(sSuccess_response);
                    String response_json_string = jsonObject.getString("encryptedOutput");
                    String Data = Crypt.decrypt(response_json_string, CryptoConstants.getStringBytes());
                    ConstantMP.SOUT("Data = " +Data);

                    JSONObject json = new JSONObject(Data);
                    // errorCode "200" means the beneficiary was added: sTitle is set before the
                    // success fragment is built, and that fragment replaces main_content on the
                    // back stack.
                    if (json.getString("errorCode").equalsIgnoreCase("200")) {
                        FragmentBeneficiarySuccessful.sTitle="Add Beneficiary";
                        FragmentBeneficiarySuccessful fragment = new FragmentBeneficiarySuccessful();
                        FragmentUtils.loadContentFragmentBackStack(getActivity(), R.id.main_content, fragment, "NAVIGATION_ITEM_TAG");
                    }else if (json.getString("errorCode").equalsIgnoreCase("9998")) {
                        AutoLogoutRedirectDialogBuilder.getInstance()
                                .setContext(getActivity())
                                .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                .setErrorMessage(json.getString("message"))
                                .create().show();
                    }else {
                        // Any other code reopens a fresh OTP dialog with the server's message and
                        // the same resend flag, so the user can try again.
                        popup_OTP(json.getString("message"), blResend);
                    }
                }catch (Exception e){
                    ConstantMP.SOUT("Exception "+e);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure "+t);
            }
        });
    }
    /**
     * Builds a new dialog on each call; every caller dismisses the previous one before making a
     * request, so at most one is open at a time. It cannot be cancelled by back or an outside tap,
     * only by the close icon, Resend, or a submit with a non-empty OTP.
     */
    private void popup_OTP(String sMessage,final boolean blResend){
        final Dialog dialogOTPValidation = new Dialog(getActivity());
         dialogOTPValidation.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialogOTPValidation.setContentView(R.layout.dialog_otp_with_resend);
         dialogOTPValidation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         dialogOTPValidation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
         dialogOTPValidation.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         dialogOTPValidation.setCancelable(false);
         dialogOTPValidation.show();

        ImageView ivClose = dialogOTPValidation.findViewById(R.id.ivClose);
        FontTextView tvMessage = dialogOTPValidation.findViewById(R.id.tvMessage);
        final FontTextView tvTimer = dialogOTPValidation.findViewById(R.id.tvTimer);
        FontTextView tvTitle = dialogOTPValidation.findViewById(R.id.tvTitle);
        final FontTextView tvResend = dialogOTPValidation.findViewById(R.id.tvResend);
        final FontTextView tvLastAttemptOTP = dialogOTPValidation.findViewById(R.id.tvLastAttemptOTP);
        final PinEntryView etOTP = dialogOTPValidation.findViewById(R.id.etOTP);
        final FontTextButton btSubmitOtp = dialogOTPValidation.findViewById(R.id.btSubmit);
        final LinearLayout liResend = dialogOTPValidation.findViewById(R.id.liResend);

        // INVISIBLE rather than GONE keeps the space of the resend row and last-attempt text, so
        // the layout does not jump when the row appears after the countdown.
        liResend.setVisibility(View.INVISIBLE);
        tvLastAttemptOTP.setVisibility(View.INVISIBLE);

        tvTitle.setText(""+getActivity().getResources().getString(R.string.verify_otp));

        tvResend.setOnClickListener((View v) -> {
            ((MainActivity)getActivity()).resetDisconnectTimer();
            dialogOTPValidation.dismiss();
            OTPSend(true);
        });
        // Runs 60 seconds with one-second ticks and enables Resend only when it finishes.
        new CountDownTimer(60 * 1000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows mm:ss by taking the minutes left over after whole hours and the seconds
                // left over after whole minutes. For example, 59000 ms gives 0 minutes and 59
                // seconds, shown as "00:59".
                tvTimer.setText(""+String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            public void onFinish() {
                // onFinish is not guaranteed to get a final zero tick, so the display is set to
                // "00:00" explicitly.
                tvTimer.setText("00:00");
                liResend.setVisibility(View.VISIBLE);
            }
        }.start();
        try {
            // A failure setting the message text is swallowed so the dialog still works without
            // it.
            tvMessage.setText(sMessage);
        }catch (Exception e){}


        // Closing only dismisses the dialog; no request is sent, and the user can start again from
        // the Submit button.
        ivClose.setOnClickListener((v)-> dialogOTPValidation.dismiss());
        btSubmitOtp.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // Any non-empty entry is accepted here with no length check; an empty entry shows
                // a toast and keeps the dialog open.
                if (etOTP.getText().length()>0) {
                    ((MainActivity)getActivity()).resetDisconnectTimer();
                    dialogOTPValidation.dismiss();
                    // The dialog is dismissed before verifying, and OTPVerify either moves on or
                    // reopens a new dialog from its reply.
                    OTPVerify(""+etOTP.getText(),blResend);
                }else {
                    Toast.makeText(getActivity(), ""+getActivity().getString(R.string.enter_valid_otp), Toast.LENGTH_LONG).show();
                }


            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_beneficiary_add_review, container, false);
        // Re-created with the attached activity, replacing the instance made in onAttach.
        viewUtils = new ViewUtils(getActivity());
        tvClientName = (FontTextView)view.findViewById(R.id.tvClientName);
        tvPAN = (FontTextView)view.findViewById(R.id.tvPAN);
        tvDP_ID = (FontTextView)view.findViewById(R.id.tvDP_ID);
        tvClientID = (FontTextView)view.findViewById(R.id.tvClientID);
        tvClientCode = (FontTextView)view.findViewById(R.id.tvClientCode);
        viNSDLInstruction = (View)view.findViewById(R.id.viNSDLInstruction);
        viNonNSDLInstruction = (View)view.findViewById(R.id.viNonNSDLInstruction);
        liNSDLInstruction = (LinearLayout)view.findViewById(R.id.liNSDLInstruction);
        liNonNSDLInstruction = (LinearLayout)view.findViewById(R.id.liNonNSDLInstruction);

        ConstantMP.SOUT("=======================>>>>>>>>>>>"+FragmentBeneficiaryAdd.blNSDL_AC_Type);
        // The flag from FragmentBeneficiaryAdd picks both the ACC_TYPE value sent to the server
        // and which instruction block and divider are visible; exactly one pair is shown.
        if (FragmentBeneficiaryAdd.blNSDL_AC_Type) {
            ACC_TYPE="NSDL";
            liNonNSDLInstruction.setVisibility(View.GONE);
            viNonNSDLInstruction.setVisibility(View.GONE);
            liNSDLInstruction.setVisibility(View.VISIBLE);
            viNSDLInstruction.setVisibility(View.VISIBLE);
        }else {
            ACC_TYPE="NON_NSDL";
            liNonNSDLInstruction.setVisibility(View.VISIBLE);
            viNonNSDLInstruction.setVisibility(View.VISIBLE);
            liNSDLInstruction.setVisibility(View.GONE);
            viNSDLInstruction.setVisibility(View.GONE);
        }
        // The labels show the static fields as they are now; later changes to those fields are
        // sent with requests but not shown here.
        tvClientName.setText(NAME);
        tvPAN.setText(PAN);
        tvDP_ID.setText(DP_ID);
        tvClientID.setText(CLIENT_ID);
        tvClientCode.setText(CLIENT_CODE);
        btSubmit = (FontTextButton) view.findViewById(R.id.btSubmit);
        btCancel = (FontTextButton) view.findViewById(R.id.btCancel);

        // The first send always passes false for resend; only the dialog's Resend link sends true.
        btSubmit.setOnClickListener((v)-> OTPSend(false));
        // Cancel uses the activity's back handling and does not clear the static fields.
        btCancel.setOnClickListener((v)-> getActivity().onBackPressed());
        return view;
    }

    /**
     * Nothing extra happens on resume; the review data is bound once in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
