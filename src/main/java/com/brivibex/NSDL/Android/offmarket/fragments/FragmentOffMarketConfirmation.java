/*
 * Shows the off-market transactions held in a static list, under a header of DP and client
 * details, and confirms them with a one-time password. Pressing Submit calls generateOTP, whose
 * decrypted reply opens popup_OTP. That dialog runs a three-minute countdown, allows limited
 * resends through generateOTP(true), and passes the entered code to validationOTP. A validated
 * reply is handed to FragmentOffMarketAcknowledgement through its static field, and that fragment
 * is pushed through the MainActivity callback; other replies and network failures reopen the
 * dialog from the cached generate response. The resend counter and the cached response are shared
 * by these three methods.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.annotation.SuppressLint;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;
import com.brivibex.NSDL.Android.offmarket.adapter.AdapterRV_OffMarketTransactions;
import com.brivibex.NSDL.Android.offmarket.model.ModelFetchPendingTrxnVOLst;
import com.brivibex.NSDL.Android.offmarket.model.ModelGenerateOTP;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstrHeaderDtlsVO;
import com.brivibex.NSDL.Android.offmarket.model.ModelValidateOTP;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOffMarketConfirmation extends BaseFragment {

    private RecyclerView recycler_view;
    private LinearLayoutManager layoutManager;

    /**
     * Static, so it is shared by every instance. The adapter displays this same list and
     * validationOTP sends it, so whatever it holds when Submit is pressed is what gets confirmed.
     */
    public static ArrayList<ModelFetchPendingTrxnVOLst> ARRAY_LIST = new ArrayList<>();

    private AdapterRV_OffMarketTransactions adapter = null;
    private OffMarketWebServiceParam retroWebServiceParam;

    private boolean blIsAPIReady = false;
    private ViewUtils viewUtils;
    private AppCompatCheckBox cbSelectAll;
    private FontTextView tvClientID, tvClientName, tvDpID, tvDpName, tvExecutionDate;
    private FontTextButton btSubmit, btClear;
    private LinearLayout liBottom, liMiddle, liEmpty, liHeader;

    private Activity mActivity;
    private DarkModeClass darkModeClass;

    private ApplicationVariable AppVar = null;

    /**
     * Counts resends within one Submit cycle: reset to 0 on Submit and incremented before each
     * generateOTP(true). The countdown in popup_OTP reads it to decide whether the Resend row
     * appears.
     */
    private int iResendOTPcntr = 0;
    /**
     * Read only in onCreateView, so it must be set before the view is created for the header text
     * views to be filled.
     */
    public static ModelInstrHeaderDtlsVO INSTR_HEADER_DTLS;

    /**
     * Remembered by popup_OTP so that validationOTP can rebuild the same dialog after a rejected
     * code or a network failure without requesting a new OTP.
     */
    private ModelGenerateOTP generateOTPResponsGlobal = null;
    private FragmentCallBacks callBack;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        callBack=(MainActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offmarket_confirmation, container, false);
        viewUtils = new ViewUtils(getActivity());
        ConstantMP.iDeepLink = 0;
        cbSelectAll = (AppCompatCheckBox) view.findViewById(R.id.cbSelectAll);
        tvDpID = (FontTextView) view.findViewById(R.id.tvDpID);
        tvDpName = (FontTextView) view.findViewById(R.id.tvDpName);
        tvClientID = (FontTextView) view.findViewById(R.id.tvClientID);
        tvClientName = (FontTextView) view.findViewById(R.id.tvClientName);
        tvExecutionDate = (FontTextView) view.findViewById(R.id.tvExecutionDate);

        liBottom = (LinearLayout) view.findViewById(R.id.liBottom);
        liMiddle = (LinearLayout) view.findViewById(R.id.liMiddle);
        liEmpty = (LinearLayout) view.findViewById(R.id.liEmpty);
        liHeader = (LinearLayout) view.findViewById(R.id.liHeader);
        // Must run after the three layouts above are looked up, since it sets their visibility
        // directly. Passing false shows the list and bottom bar and hides the empty state.
        isRecordsEmpty(false);
        btClear = (FontTextButton) view.findViewById(R.id.btClear);
        btSubmit = (FontTextButton) view.findViewById(R.id.btSubmit);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // The adapter wraps the static ARRAY_LIST itself, so any later change to that list needs a
        // notify call on the adapter before it shows.
        adapter = new AdapterRV_OffMarketTransactions(ARRAY_LIST, getActivity(), null);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (INSTR_HEADER_DTLS != null) {
            tvDpID.setText("" + INSTR_HEADER_DTLS.getDpId());
            tvDpName.setText("" + INSTR_HEADER_DTLS.getDpName());
            tvClientID.setText("" + INSTR_HEADER_DTLS.getClientId());
            tvClientName.setText("" + INSTR_HEADER_DTLS.getClientName());
            tvExecutionDate.setText("" + INSTR_HEADER_DTLS.getExeDate());
        }

        // With an empty list no request is made and only an alert is shown. Otherwise the resend
        // counter restarts at 0, so each Submit gets a full set of resends.
        btSubmit.setOnClickListener(view1 -> {
            if(ARRAY_LIST.size()>0){
                iResendOTPcntr = 0;
                generateOTP(false);
            }else{
                viewUtils.genericAlert(""+getResources().getString(R.string.select_off_market_transaction_to_continue));
            }
        });



        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @RequiresApi(api = Build.VERSION_CODES.O)
    private void generateOTP( boolean resend) {

            showLoader();

            // resend selects which request OffMarketWebServiceParam builds: false for the first
            // OTP, true when the Resend link is used.
            Call<ResponseBody> mService = retroWebServiceParam.offmarket_generateOTP(resend);
            mService.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    hideLoader();
                    try {
                        // Retrofit treats only 2xx codes as successful. A 401 opens the
                        // auto-logout dialog; any other error body is parsed as JSON and its
                        // "message" field is shown as a toast.
                        if (!response.isSuccessful()) {
                            ConstantMP.SOUT("Error code " + response.code());

                            if (response.code() == 401) {
                                AutoLogoutRedirectDialogBuilder.getInstance()
                                        .setContext(getActivity())
                                        .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                        .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                        .create()
                                        .show();
                            } else {
                                String sErrorResponse = "" + response.errorBody().string();
                                ConstantMP.SOUT("Error Response = " + sErrorResponse);
                                JSONObject objJson = new JSONObject(sErrorResponse);

                                Toast.makeText(getActivity(), "" + objJson.getString("message"), Toast.LENGTH_LONG).show();
                            }


                        } else {
                            // The body is read once here; a ResponseBody can only be consumed one
                            // time.
                            String sSuccessResponse = response.body().string();
                            ConstantMP.SOUT("Success Response = " + sSuccessResponse);

                            JSONObject objMainJSON = null;
                            String sFinalGeneratingOTP = "";
                            try {
                                objMainJSON = new JSONObject(sSuccessResponse);
                                // The reply's "status" field carries the real payload. It is
                                // passed to KYCEncryptionClass.symmetricDecryptionUsingAES with
                                // the key held statically by FragmentOffMarketPendingTransactions,
                                // and the result is JSON for ModelGenerateOTP. If this step
                                // throws, the string stays empty.
                                sFinalGeneratingOTP = KYCEncryptionClass.symmetricDecryptionUsingAES(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, objMainJSON.getString("status"));
                                ConstantMP.SOUT("FINAL JSON = " + sFinalGeneratingOTP);

                            } catch (Exception e) {
                                ConstantMP.SOUT("Error in Parsing Main success");
                            }

                            ModelGenerateOTP generateOTPres = new Gson().fromJson(sFinalGeneratingOTP, ModelGenerateOTP.class);


                            // Only status code OTP00 opens the OTP dialog. Any other code shows
                            // its description through killSessionDialog instead.
                            if(generateOTPres.getStatusCode().equalsIgnoreCase("OTP00")){
                                popup_OTP(generateOTPres);
                            }else{
                                viewUtils.killSessionDialog("", ""+generateOTPres.getStatusDesc());
                            }

                        }

                    } catch (Exception e) {
                        // Any exception from reading, parsing or checking the reply ends up here.
                        // It is only logged, and the user sees nothing after the loader is hidden.
                        ConstantMP.SOUT("Exception " + e);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideLoader();
                    ConstantMP.SOUT("OnFailure " + t);
                    viewUtils.genericAlert("Unable to send OTP. Please try again.");
                }
            });

    }

    /**
     * Switches between the list view (middle and bottom bars) and the empty-state layout. liHeader
     * is not touched.
     */
    private void isRecordsEmpty(boolean isEmpty) {
        if (isEmpty) {
            liBottom.setVisibility(View.GONE);
            liMiddle.setVisibility(View.GONE);
            liEmpty.setVisibility(View.VISIBLE);
        } else {
            liBottom.setVisibility(View.VISIBLE);
            liMiddle.setVisibility(View.VISIBLE);
            liEmpty.setVisibility(View.GONE);
        }
    }



    /**
     * Builds a new dialog on every call, including each resend and each retry after a failed
     * validation. Each dialog gets its own countdown, which reads the shared resend counter when
     * it finishes.
     */
    private void popup_OTP(ModelGenerateOTP generateOTPResponse) {

        generateOTPResponsGlobal = generateOTPResponse;

        // custom dialog
        final Dialog dialogOTPValidation = new Dialog(getActivity());
        dialogOTPValidation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTPValidation.setContentView(R.layout.dialog_otp_with_resend);
        // A transparent window background replaces the default dialog frame, so only the layout's
        // own drawing shows.
        dialogOTPValidation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTPValidation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogOTPValidation.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back and outside taps cannot dismiss the dialog. It closes only through the close icon,
        // Resend, or a submitted code.
        dialogOTPValidation.setCancelable(false);
        dialogOTPValidation.show();

        ImageView IVClose = (ImageView) dialogOTPValidation.findViewById(R.id.ivClose);
        TextView tvMessage = (FontTextView) dialogOTPValidation.findViewById(R.id.tvMessage);
        final TextView tvTimer = (FontTextView) dialogOTPValidation.findViewById(R.id.tvTimer);
        TextView tvTitle = (FontTextView) dialogOTPValidation.findViewById(R.id.tvTitle);
        LinearLayout liResend = (LinearLayout) dialogOTPValidation.findViewById(R.id.liResend);
        TextView tvResend = (FontTextView) dialogOTPValidation.findViewById(R.id.tvResend);

        FontTextView tvLastAttemptOTP = (FontTextView) dialogOTPValidation.findViewById(R.id.tvLastAttemptOTP);
        final PinEntryView etOTP = (PinEntryView) dialogOTPValidation.findViewById(R.id.etOTP);


        FontTextButton btSubmitOtp = (FontTextButton) dialogOTPValidation.findViewById(R.id.btSubmit);


        // Resend stays hidden until the countdown finishes, so a new OTP cannot be requested
        // during the first three minutes.
        liResend.setVisibility(View.INVISIBLE);
        tvLastAttemptOTP.setVisibility(View.INVISIBLE);
        tvTitle.setText("" + getActivity().getResources().getString(R.string.verify_otp));

        // The current dialog is dismissed before generateOTP(true). A successful reply then opens
        // a fresh dialog, with a fresh timer, from popup_OTP.
        tvResend.setOnClickListener(view -> {
            ((MainActivity)getActivity()).resetDisconnectTimer();
            dialogOTPValidation.dismiss();
            iResendOTPcntr++;
            generateOTP(true);
        });


        // Counts down 180000 ms (three minutes) and ticks every 1000 ms.
        new CountDownTimer(180000, 1000) {

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Prints the remaining time as mm:ss with whole hours removed. For example, at
                // 125000 ms, minutes are 2 - 0 = 2 and seconds are 125 - 120 = 5, giving "02:05".
                tvTimer.setText("" + String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                tvTimer.setText("00:00");
                // The effect depends on the counter. With no resends yet, Resend simply appears.
                // After one resend, it appears with the last-attempt notice. After two, it is
                // hidden again, so no further OTP can be requested from this Submit cycle.
                liResend.setVisibility(View.VISIBLE);
                if (iResendOTPcntr == 1) {
                    tvLastAttemptOTP.setText("Last Attempt To Regenerate OTP");
                    tvLastAttemptOTP.setVisibility(View.VISIBLE);
                } else if (iResendOTPcntr == 2) {
                    liResend.setVisibility(View.INVISIBLE);
                }
            }

        }.start();


        try {
            // The message names only the channels that look filled in. A mobile number needs more
            // than 2 characters; an email needs more than 4 when paired with a mobile, but only
            // more than 2 on its own. If neither qualifies, the layout's own text is left
            // unchanged.
            if (generateOTPResponse.getMobileNo() != null && generateOTPResponse.getMobileNo().length() > 2) {
                if (generateOTPResponse.getEmailId() != null && generateOTPResponse.getEmailId().length() > 4) {

                    tvMessage.setText("OTP sent successfully to your Mobile Number " + generateOTPResponse.getMobileNo() + " and Email ID " + generateOTPResponse.getEmailId());

                } else {
                    tvMessage.setText("OTP sent successfully to your Mobile Number " + generateOTPResponse.getMobileNo());

                }

            } else {
                if (generateOTPResponse.getEmailId() != null && generateOTPResponse.getEmailId().length() > 2) {

                    tvMessage.setText("OTP sent successfully to your Email ID " + generateOTPResponse.getEmailId());

                }
            }

        } catch (Exception ex) {

        }


        IVClose.setOnClickListener(view -> {
            dialogOTPValidation.dismiss();
        });



        btSubmitOtp.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here. Length and correctness are left to the
                // validate-OTP request.
                if (etOTP.getText().length() > 0) {

                        ((MainActivity)getActivity()).resetDisconnectTimer();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // The dialog is closed before the request is sent. On rejection or
                        // failure, validationOTP builds a new one from generateOTPResponsGlobal.
                        dialogOTPValidation.dismiss();

                        validationOTP(ARRAY_LIST, etOTP.getText()+"");

                } else {
                    Toast.makeText(getActivity(), "" + getActivity().getString(R.string.enter_valid_otp), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void validationOTP(ArrayList<ModelFetchPendingTrxnVOLst> arrayList, String otpValue) {

            showLoader();

            // Sends the full static transaction list together with the entered OTP.
            Call<ResponseBody> mService = retroWebServiceParam.offmarket_validateOTP(arrayList, otpValue);
            mService.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    hideLoader();
                    try {
                        // Errors are handled the same way as in generateOTP: a 401 logs the user
                        // out; any other error shows the body's "message" field.
                        if (!response.isSuccessful()) {
                            ConstantMP.SOUT("Error code " + response.code());

                            if (response.code() == 401) {
                                AutoLogoutRedirectDialogBuilder.getInstance()
                                        .setContext(getActivity())
                                        .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                        .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                        .create()
                                        .show();
                            } else {
                                String sErrorResponse = "" + response.errorBody().string();
                                ConstantMP.SOUT("Error Response = " + sErrorResponse);
                                JSONObject objJson = new JSONObject(sErrorResponse);

                                Toast.makeText(getActivity(), "" + objJson.getString("message"), Toast.LENGTH_LONG).show();
                            }


                        } else {
                            String sSuccessResponse = response.body().string();
                            ConstantMP.SOUT("Success Response = " + sSuccessResponse);

                            JSONObject objMainJSON = null;
                            String sFinalValidateOTP = "";
                            try {
                                objMainJSON = new JSONObject(sSuccessResponse);
                                // Decrypts the "status" field with the same shared key, yielding
                                // JSON for ModelValidateOTP.
                                sFinalValidateOTP = KYCEncryptionClass.symmetricDecryptionUsingAES(FragmentOffMarketPendingTransactions.sSymmetricKey_OFFMARKET, objMainJSON.getString("status"));
                                ConstantMP.SOUT("FINAL JSON = " + sFinalValidateOTP);

                            } catch (Exception e) {
                                ConstantMP.SOUT("Error in Parsing Main success");
                            }

                            ModelValidateOTP ValidateOTPres = new Gson().fromJson(sFinalValidateOTP, ModelValidateOTP.class);

                            // OTP00 moves on to the acknowledgement screen; OTP96 ends with
                            // killSessionDialog; any other code reopens the OTP dialog and shows
                            // the reply's description.
                            if (ValidateOTPres.getStatusCode().equalsIgnoreCase("OTP00")) {

                                // The result is stored in the acknowledgement fragment's static
                                // field before that fragment is created and pushed, so it can read
                                // the result when it builds its view.
                                FragmentOffMarketAcknowledgement.MODEL_VALIDATE_OTP = ValidateOTPres;
                                callBack.loadFragmentToBackStack(new FragmentOffMarketAcknowledgement());


                            } else if (ValidateOTPres.getStatusCode().equalsIgnoreCase("OTP96")) {
                                viewUtils.killSessionDialog("", ""+ValidateOTPres.getStatusDesc());
                            } else {
                                // The reopened dialog starts a new three-minute countdown but
                                // keeps the current resend counter, so no extra resends are
                                // gained.
                                popup_OTP(generateOTPResponsGlobal);
                                viewUtils.genericAlert(""+ValidateOTPres.getStatusDesc());
                            }


                        }

                    } catch (Exception e) {
                        // hideLoader was already called at the top of onResponse; this repeats it
                        // for the exception path, which otherwise only logs.
                        hideLoader();
                        ConstantMP.SOUT("Exception " + e);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideLoader();
                    ConstantMP.SOUT("OnFailure " + t);
                    // A network failure also reopens the dialog from the cached generate response,
                    // so the user can try the same OTP again without a resend.
                    popup_OTP(generateOTPResponsGlobal);
                    viewUtils.genericAlert("Unable to verify OTP. Please try again.");
                }
            });

    }


}
