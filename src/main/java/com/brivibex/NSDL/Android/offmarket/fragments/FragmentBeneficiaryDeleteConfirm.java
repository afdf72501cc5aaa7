/*
 * Shows the beneficiaries held in the static arrayListDelete and, on Confirm, runs a two-step OTP
 * exchange to delete them. OTPSend asks the server to send an OTP and, on a readable reply, opens
 * popup_OTP. The dialog's Submit calls OTPVerify with the typed code and the same list, and its
 * Resend link dismisses the dialog and calls OTPSend(true). Both replies are JSON wrappers whose
 * encryptedOutput field is decrypted before its errorCode is checked, and an HTTP 401 or errorCode
 * 9998 opens the logout dialog instead. The list must be filled before this fragment's view is
 * created, because the adapter is built from it then.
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
import android.widget.ListView;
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
import com.brivibex.NSDL.Android.offmarket.adapter.Adapter_BeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentBeneficiaryDeleteConfirm extends BaseFragment {

    private ApplicationVariable AppVar = null;
    private Activity mActivity;
    private FragmentCallBacks callBack;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private FontTextButton btConfirm;
    private FontTextButton btBack;
    private ListView listview;
    private Adapter_BeneficiaryList adapter;
    private OffMarketWebServiceParam retroWebServiceParam;
    /**
     * A static list shared across instances. The adapter in onCreateView and the verify request
     * both read this same object, so whoever fills it must do so before this screen is shown, and
     * its contents outlive the fragment.
     */
    public static ArrayList<ModelBeneficiaryList> arrayListDelete = new ArrayList<>();
    /**
     * blResend is sent to the server as the string "true" or "false". It is also passed to
     * popup_OTP, which carries it through OTPVerify and back into any later popup, so a chain of
     * retries keeps the same flag.
     */
    private void OTPSend(boolean blResend) {
        showLoader();
        Call<ResponseBody> call = retroWebServiceParam.OTPsendDeleteBen(""+blResend);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden before any branching, so it clears on every outcome,
                // including the exception path below.
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        // An HTTP 401 means the session has ended, so the logout dialog is shown
                        // and no OTP popup opens.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {
                            // Other HTTP errors are only logged, and the user sees no dialog.
                            String data = response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + data);
                        }
                    } else {
                        String data = response.body().string();
                        ConstantMP.SOUT("Success Response = " + data);

                        JSONObject responceObj = new JSONObject(data);
                        // The readable body is only a JSON wrapper. The actual result is the
                        // decrypted encryptedOutput string, which is itself JSON and is parsed
                        // next.
                        String data1 = Crypt.decrypt(responceObj.getString("encryptedOutput"), CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + data1);

                        JSONObject mainJson = new JSONObject(data1);
                        // Any errorCode other than 9998, whether it reports success or failure,
                        // opens the OTP popup with the server's message.
                        if(mainJson.getString("errorCode").equalsIgnoreCase("9998")){
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(mainJson.getString("message"))
                                    .create()
                                    .show();
                        }else{
                            popup_OTP(mainJson.getString("message"),blResend);
                        }


                    }
                } catch (Exception ex) {
                    // JSON, decryption and I/O failures are logged and swallowed, so the screen
                    // stays as it was with no popup.
                    ConstantMP.SOUT("Exception " + ex);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                // Network failures are only logged, so pressing Confirm again is the way to retry.
                ConstantMP.SOUT("OnFailure " + t);

            }
        });
    }

    /**
     * Sends the typed OTP with the whole arrayListDelete. blResend is not sent to the server; it
     * is only handed back to popup_OTP if verification fails.
     */
    private void OTPVerify(String Otp,boolean blResend) {
        showLoader();
        Call<ResponseBody> call = retroWebServiceParam.OTPverifyDeleteBen(arrayListDelete,Otp);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {
                            String data = response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + data);
                        }
                    } else {
                        String data = response.body().string();
                        ConstantMP.SOUT("Success Response = " + data);

                        JSONObject responceObj = new JSONObject(data);
                        String data1 = Crypt.decrypt(responceObj.getString("encryptedOutput"), CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + data1);

                        JSONObject mainJson = new JSONObject(data1);
                        // Only errorCode 200 counts as success. The static title is set before the
                        // success fragment is created, and that fragment is placed in main_content
                        // on the back stack.
                        if(mainJson.getString("errorCode").equalsIgnoreCase("200")){

                            FragmentBeneficiarySuccessful.sTitle="Add Beneficiary";
                            FragmentBeneficiarySuccessful fragmentBeneficiarySuccessful=new FragmentBeneficiarySuccessful();
                            FragmentUtils.loadContentFragmentBackStack(getActivity(), R.id.main_content,
                                    fragmentBeneficiarySuccessful, "NAVIGATION_ITEM_TAG");

                        }else if(mainJson.getString("errorCode").equalsIgnoreCase("9998")){
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(mainJson.getString("message"))
                                    .create()
                                    .show();
                        }else{
                            // Any other code, such as a wrong OTP, opens a fresh OTP dialog with
                            // the server's message so the user can try again.
                            popup_OTP(mainJson.getString("message"),blResend);
                        }


                    }
                } catch (Exception ex) {
                    ConstantMP.SOUT("Exception " + ex);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);

            }
        });
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity falls back to null here, but the MainActivity cast
        // below throws ClassCastException for any host other than MainActivity.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        mActivity = activity;
        viewUtils = new ViewUtils(activity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        callBack = (MainActivity) context;
        // getActivity() is already set once super.onAttach has run, so the web service helper
        // receives the host activity.
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_delete_confirm, container, false);
        viewUtils = new ViewUtils(getActivity());
        // The adapter gets the same static list object, not a copy. The true flag selects its
        // delete-confirm mode.
        adapter=new Adapter_BeneficiaryList(getActivity(),arrayListDelete,true);
        listview=view.findViewById(R.id.listview);
        listview.setAdapter(adapter);

        btConfirm=view.findViewById(R.id.btConfirm);
        btBack=view.findViewById(R.id.btBack);

        // Confirm always starts a first-time OTP request, never a resend.
        btConfirm.setOnClickListener(v -> OTPSend(false));

        btBack.setOnClickListener(v -> getActivity().onBackPressed());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog is not cancelable, so it closes only through the close icon, a Submit with text
     * entered, or Resend, and each of these dismisses it.
     */
    private void popup_OTP(String message, boolean blResend) {
        Dialog dialogOTPValidation = new Dialog(getActivity());
        dialogOTPValidation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTPValidation.setContentView(R.layout.dialog_otp_with_resend);
        dialogOTPValidation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTPValidation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogOTPValidation.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogOTPValidation.setCancelable(false);
        dialogOTPValidation.show();

        ImageView ivClose = (ImageView) dialogOTPValidation.findViewById(R.id.ivClose);
        FontTextView tvMessage = (FontTextView) dialogOTPValidation.findViewById(R.id.tvMessage);
        FontTextView tvTimer = (FontTextView) dialogOTPValidation.findViewById(R.id.tvTimer);
        FontTextView tvTitle = (FontTextView) dialogOTPValidation.findViewById(R.id.tvTitle);
        FontTextView tvResend = (FontTextView) dialogOTPValidation.findViewById(R.id.tvResend);
        FontTextView tvLastAttemptOTP = (FontTextView) dialogOTPValidation.findViewById(R.id.tvLastAttemptOTP);
        PinEntryView etOTP = (PinEntryView) dialogOTPValidation.findViewById(R.id.etOTP);
        FontTextButton btSubmit = (FontTextButton) dialogOTPValidation.findViewById(R.id.btSubmit);
        LinearLayout liResend= (LinearLayout) dialogOTPValidation.findViewById(R.id.liResend);
        // INVISIBLE, rather than GONE, keeps the resend row's space reserved until the countdown
        // ends and reveals it.
        liResend.setVisibility(View.INVISIBLE);
        tvLastAttemptOTP.setVisibility(View.INVISIBLE);
        tvTitle.setText(""+getActivity().getResources().getString(R.string.verify_otp));
        tvResend.setOnClickListener(v -> {
            ((MainActivity)getActivity()).resetDisconnectTimer();
            dialogOTPValidation.dismiss();
            OTPSend(true);
        });
        // The timer counts 60,000 ms in 1,000 ms ticks. It is not tied to the dialog, so it keeps
        // running after the dialog is dismissed.
        new CountDownTimer(60000, 1000) { // adjust the milli seconds here

            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as mm:ss. For example, 45,300 ms gives 0 minutes and
                // 45 − 0 = 45 seconds, shown as 00:45. The hour subtraction only matters past 60
                // minutes, which this 60-second timer never reaches.
                tvTimer.setText(""+String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            public void onFinish() {
                // The last tick may not land on zero, so onFinish writes 00:00 itself before
                // revealing Resend.
                tvTimer.setText("00:00");
                liResend.setVisibility(View.VISIBLE);
            }
        }.start();
        try {
            tvMessage.setText(message);


        } catch (Exception ex) {

        }

        ivClose.setOnClickListener(v -> dialogOTPValidation.dismiss());
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // This only checks that something was typed, not how many digits. An empty entry
                // shows a toast and leaves the dialog open.
                if (etOTP.getText().length() > 0) {
                    ((MainActivity)getActivity()).resetDisconnectTimer();
                    dialogOTPValidation.dismiss();
                    // The dialog is dismissed before verifying, so a failed verify opens a new
                    // dialog rather than reusing this one.
                    OTPVerify(etOTP.getText()+"",blResend);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.enter_valid_otp) + "", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
