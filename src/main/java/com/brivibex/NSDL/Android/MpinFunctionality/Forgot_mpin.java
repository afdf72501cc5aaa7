/*
 * Runs the forgot-MPIN flow for a user who is already logged in: the user types a new six-digit
 * MPIN twice, the fragment asks the server to send an OTP, then a bottom-sheet dialog collects
 * that OTP and submits it together with the new MPIN. Each server call runs through
 * Util.inBackground, and its reply is handled by a second lambda that branches on timeout text,
 * service-unavailable text, or a JSON status of "S" or "F". The generate call fills mUserId,
 * mClientId and mDpid, which the resend and submit calls reuse, so it must run first. The shared
 * fields dialog and otp_Edittext_reset_usrid are set only when the OTP dialog is built.
 */
package com.brivibex.NSDL.Android.MpinFunctionality;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by MainActivity; on a successful reset it swaps itself out of R.id.main_content
 * for common_success_mpin.
 */
public class Forgot_mpin extends Fragment {

    /**
     * The two PIN boxes for the new MPIN and its confirmation; submit only proceeds when their
     * texts are equal and each is at least 6 characters.
     */
    private PinEntryView et_new_mpin, et_conifirm_mpin;
    private Button button_set_mpin;
    /**
     * Trimmed new MPIN, refreshed on each verifyInput call.
     */
    private String mPin;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    private String error_code = "", error_description = "";
    /**
     * The OTP dialog currently on screen; reassigned each time showTrobleShootDialog runs, and
     * dismissed by the resend and submit handlers on success.
     */
    Dialog dialog;
    /**
     * OTP entry box inside the current dialog; it is null until showTrobleShootDialog has run
     * once, which is why the resend and submit paths are reachable only from that dialog.
     */
    PinEntryView otp_Edittext_reset_usrid;
    /**
     * Identity values taken from NSDLApplication.loginList during OTP generation and reused for
     * resend and MPIN submission; activity_type must stay empty for the generate request to be
     * sent.
     */
    private String mUserId, mClientId, mDpid, activity_type = "";

    public Forgot_mpin() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity, and ViewUtils and
        // WebServicesParams are then built with null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the set-MPIN button; nothing else is restored from
        // savedInstanceState.
        View rootView = inflater.inflate(R.layout.fragment_forgot_mpin, container, false);
        et_new_mpin = (PinEntryView) rootView.findViewById(R.id.et_new_mpin);
        et_conifirm_mpin = (PinEntryView) rootView.findViewById(R.id.et_conifirm_mpin);
        button_set_mpin = (Button) rootView.findViewById(R.id.button_set_mpin);
        button_set_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: both fields filled and long enough, then equal, then
                // validateMpin; only when all pass does onClickBtnSubmit start the network flow.
                if (verifyInput()) {
                    if (et_new_mpin.getText().toString().equalsIgnoreCase(et_conifirm_mpin.getText().toString())) {
                        // When validateMpin rejects the PIN, both boxes are cleared so the user
                        // re-enters from scratch.
                        if (viewUtils.validateMpin(et_conifirm_mpin.getText().toString())) {
                            onClickBtnSubmit();
                        } else {
                            et_new_mpin.setText("");
                            et_conifirm_mpin.setText("");
                        }
                    } else {
                        // On a mismatch, for example "123456" against "123465", the user sees this
                        // message and both boxes are cleared.
                        viewUtils.showdialog("", "MPIN and confirm MPIN do not match, Please re-enter the MPIN.");
                        et_new_mpin.setText("");
                        et_conifirm_mpin.setText("");
                    }

                }
            }
        });

        return rootView;

    }

    public void onClickBtnSubmit() {
        // Network availability is tested before and after verifyInput; if the first test fails
        // nothing at all happens, while failing the second shows the internet error after the
        // spinner is dismissed.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (verifyInput()) {
                // The spinner is shown before the 1100 ms delay, so the user sees progress while
                // the OTP request waits to start.
                showProgressDialog();
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            generateOtpForForgotMpinAlogin();
                        }
                    }, 1100);

                } else {
                    dissmissProgressDialog();
                    viewUtils.internertErrorMsgDialog();
                }
            }

        }
    }

    /**
     * Requests an OTP for the forgot-MPIN flow and, on success, opens the OTP dialog with the
     * server message as its title.
     */
    private void generateOtpForForgotMpinAlogin() {
        Util.inBackground(mActivity, () -> {
            // Runs off the UI thread; returning null skips the request when offline or when
            // activity_type is set.
            if (viewUtils.isInternetOn() && activity_type.equalsIgnoreCase("")) {
                // Each loop pass overwrites the three fields, so the values from the last map in
                // loginList are the ones sent; with an empty list they keep their previous values.
                for (HashMap<String, String> mHashMap : NSDLApplication.loginList) {
                    mClientId = mHashMap.get("clientId");
                    mUserId = mHashMap.get("userId");
                    mDpid = mHashMap.get("dpId");
                }
                return webServicesParams.generateOtpForgotMpinWebserviceCallALogin(mUserId, mClientId, mDpid);
            }
            return null;
        }, (reply, failure) -> {
        // Reply handler: the returned string is either a plain marker such as "Socket time out" or
        // a JSON body carrying status, message or errorDescription.
        try {
            if (viewUtils.isInternetOn() && activity_type.equalsIgnoreCase("")) {
                String mResponseOfFrogotMpinCall = reply;
                if (mResponseOfFrogotMpinCall.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                } else if (mResponseOfFrogotMpinCall.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    // The keyboard is hidden before any dialog appears so it does not cover the
                    // bottom-anchored OTP sheet.
                    Utils.hideKeyBoard(getActivity());
                    dissmissProgressDialog();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(mResponseOfFrogotMpinCall);
                    } catch (JSONException e) {
                    }
                    // Only "S" and "F" count as a definite answer; any other non-empty body falls
                    // to the branch that shows its "message" field if there is one.
                    if (object.getString("status").equalsIgnoreCase("S")
                            || object.getString("status").equalsIgnoreCase("F")) {
                        if (object.getString("status").equalsIgnoreCase("S")) {
                            dissmissProgressDialog();
                            JSONObject returnResponseJson = new JSONObject(mResponseOfFrogotMpinCall);
                            // Status "S": the server message becomes the OTP dialog title, e.g.
                            // text telling the user where the OTP was sent.
                            showTrobleShootDialog(returnResponseJson.getString("message"));
                        } else {
                            // Status "F": the errorDescription from this same reply is shown
                            // directly.
                            JSONObject jsonObject = new JSONObject(mResponseOfFrogotMpinCall);
                            String error_description = jsonObject.getString("errorDescription");
                            viewUtils.showdialog("", error_description);
                            for (HashMap<String, String> errorMessage : NSDLApplication.resendotpList) {
                            }
                        }
                    } else if (!mResponseOfFrogotMpinCall.equalsIgnoreCase("")) {
                        dissmissProgressDialog();
                        JSONObject returnResponseJson = new JSONObject(mResponseOfFrogotMpinCall);
                        if (returnResponseJson.has("message")) {
                            viewUtils.showdialog("", returnResponseJson.getString("message"));
                        }
                    } else {
                        // An empty reply is reported as a timeout.
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "The request timed out.");
                    }

                }
            }
        } catch (Exception e) {
        } finally {
            // The finally block dismisses the spinner on every path, including when JSON parsing
            // throws and the catch block ignores the exception.
            dissmissProgressDialog();
        }
        });
    }

    /**
     * Resends the OTP from inside the dialog using the identity fields filled by the earlier
     * generate call; it does not read loginList again.
     */
    private void regenerateOtpForForgotMpinALogin() {
        Util.inBackground(mActivity, () -> {
            // Unlike the generate call there is no activity_type check here, so this sends
            // whenever the device is online.
            if (viewUtils.isInternetOn()) return webServicesParams.reGenerateOtpForForgotMpinWebserviceCallALogin(mUserId, mClientId, mDpid);
            return null;
        }, (reply, failure) -> {
        try {
            if (viewUtils.isInternetOn()) {
                String mResponseOfFrogotMpinCall = reply;
                if (mResponseOfFrogotMpinCall.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                } else if (mResponseOfFrogotMpinCall.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    dissmissProgressDialog();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(mResponseOfFrogotMpinCall);
                    } catch (JSONException e) {
                    }
                    // Same S/F handling as the generate call, but the fallback branches also clear
                    // the OTP box so a stale code is not resubmitted.
                    if (object.getString("status").equalsIgnoreCase("S")
                            || object.getString("status").equalsIgnoreCase("F")) {
                        if (object.getString("status").equalsIgnoreCase("S")) {
                            dissmissProgressDialog();
                            JSONObject returnResponseJson = new JSONObject(mResponseOfFrogotMpinCall);
                            // On success the current dialog is closed and a new one is built,
                            // which replaces dialog and otp_Edittext_reset_usrid with fresh views.
                            dialog.dismiss();
                            showTrobleShootDialog(returnResponseJson.getString("message"));
                        } else {
                            JSONObject jsonObject = new JSONObject(mResponseOfFrogotMpinCall);
                            String error_description = jsonObject.getString("errorDescription");
                            viewUtils.showdialog("", error_description);
                            for (HashMap<String, String> errorMessage : NSDLApplication.resendotpList) {
                            }
                        }
                    } else if (!mResponseOfFrogotMpinCall.equalsIgnoreCase("")) {
                        dissmissProgressDialog();
                        otp_Edittext_reset_usrid.setText("");
                        JSONObject returnResponseJson = new JSONObject(mResponseOfFrogotMpinCall);
                        if (returnResponseJson.has("message")) {
                            otp_Edittext_reset_usrid.setText("");
                            viewUtils.showdialog("", returnResponseJson.getString("message"));
                        }
                    } else {
                        dissmissProgressDialog();
                        otp_Edittext_reset_usrid.setText("");
                        viewUtils.showdialog("", "The request timed out.");
                    }
                }
            } else {
                // Offline at reply time shows the internet error dialog instead of parsing.
                viewUtils.internertErrorMsgDialog();
            }
        } catch (Exception e) {
        } finally {
            dissmissProgressDialog();
        }
        });
    }

    /**
     * Forget MPIN call after A login
     */
    private void forgetMpinALogin() {
        // Reads the new MPIN and the entered OTP from the views inside the background lambda and
        // sends them with the stored user, client and DP ids.
        Util.inBackground(mActivity, () -> {
            if (viewUtils.isInternetOn()) return webServicesParams.forgetMpinWebservicenewALogin(mUserId,
                    mClientId, mDpid, et_new_mpin.getText().toString(), otp_Edittext_reset_usrid.getText().toString());
            return null;
        }, (reply, failure) -> {
        try {
            if (viewUtils.isInternetOn()) {
                String mResponseOfForgetMpinCall = reply;
                if (mResponseOfForgetMpinCall.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");
                } else if (mResponseOfForgetMpinCall.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    // The status string is obtained through ParseJsonResponse and is compared
                    // against "S" and "F" below.
                    String forgetMpinChange = new ParseJsonResponse().resendParseOtpJsonResponse(mResponseOfForgetMpinCall);
                    if (forgetMpinChange.equalsIgnoreCase("S")
                            || forgetMpinChange.equalsIgnoreCase("F")) {
                        dissmissProgressDialog();
                        if (forgetMpinChange.equalsIgnoreCase("S")) {
                            // On success the bundle carries the server message under "common"
                            // (only if present) and the user id under "userid" for the success
                            // screen.
                            Bundle mBundle = new Bundle();
                            dissmissProgressDialog();
                            dialog.dismiss();
                            JSONObject returnResponseJson = new JSONObject(mResponseOfForgetMpinCall);
                            if (returnResponseJson.has("message")) {
                                mBundle.putString("common", returnResponseJson.getString("message"));
                            }
                            mBundle.putString("userid", mUserId);
                            common_success_mpin mCommonSuccessFragmentALogin = new common_success_mpin();
                            mCommonSuccessFragmentALogin.setArguments(mBundle);
                            // The OTP dialog is dismissed before this replace, and addToBackStack
                            // lets the back key return to this fragment.
                            FragmentTransaction trans = getFragmentManager().beginTransaction();
                            trans.replace(R.id.main_content, mCommonSuccessFragmentALogin);
                            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            trans.addToBackStack(null);
                            trans.commit();
                        } else {
                            otp_Edittext_reset_usrid.setText("");
                            // For status "F" the error text comes from
                            // NSDLApplication.resendotpList rather than from this reply, so one
                            // dialog is shown per entry in that list.
                            for (HashMap<String, String> errorMessage : NSDLApplication.resendotpList) {
                                String error_description = errorMessage.get("errorDescription");
                                viewUtils.showdialog("", error_description);
                            }

                        }
                    } else if (!mResponseOfForgetMpinCall.equalsIgnoreCase("")) {
                        // Any other non-empty reply is shown to the user as raw text.
                        dissmissProgressDialog();
                        otp_Edittext_reset_usrid.setText("");
                        viewUtils.showdialog("", mResponseOfForgetMpinCall);
                    } else {
                        dissmissProgressDialog();
                        viewUtils.showdialog("", "The request timed out.");
                    }
                }
            } else {
                viewUtils.internertErrorMsgDialog();
            }
        } catch (Exception e) {
        } finally {
            dissmissProgressDialog();
        }
        });

    }

    /**
     * Builds and shows the OTP dialog; the three actions inside it (auto-submit on a full PIN, the
     * submit button and resend) each show the spinner before their network call.
     */
    private void showTrobleShootDialog(String msgTroubleShootOtpCall) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or an outside tap; only the cancel icon or a
        // successful server reply closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.otp_forgotpassword);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Stored in a field so the background and reply lambdas can read and clear the OTP after
        // this method returns.
        otp_Edittext_reset_usrid = (PinEntryView) dialog.findViewById(R.id.otp_Edittext);
        TextView otp_resend_textview = (TextView) dialog.findViewById(R.id.otp_resend_textview);
        TextView tv_title_msg = (TextView) dialog.findViewById(R.id.tv_title_msg);
        ImageView cancel_button = (ImageView) dialog.findViewById(R.id.cancel_button);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        tv_title_msg.setText(msgTroubleShootOtpCall);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        // Copies the current window attributes and then overrides size, gravity and animation,
        // making the dialog a full-width sheet at the bottom of the screen.
        final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        otp_Edittext_reset_usrid.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Submits automatically once exactly six characters are entered, without the
                // network check or delay that the submit button uses.
                if (str.length() == 6) {
                    showProgressDialog();
                    forgetMpinALogin();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                Handler h = new Handler();
                // The 1000 ms delay runs before the network check, so the spinner is visible
                // first; when offline the spinner is dismissed and the internet error shown.
                h.postDelayed(new Runnable() {
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(getActivity())) {
                            forgetMpinALogin();
                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }
                    }
                }, 1000);
            }
        });
        // Resend follows the same delay-then-check pattern as submit but calls
        // regenerateOtpForForgotMpinALogin.
        otp_resend_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(getActivity())) {
                            regenerateOtpForForgotMpinALogin();
                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }
                    }
                }, 1000);
            }
        });
        // Cancel only closes the dialog; the fields and stored identity values stay as they are,
        // so the set-MPIN button can start again.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Shown after all listeners are attached, so no input is lost before wiring completes.
        dialog.show();
    }


    /**
     * verify the input data to call api
     *
     * @return boolean
     */
    private boolean verifyInput() {
        // Rules in order: new MPIN empty, confirm empty, new shorter than 6, confirm shorter than
        // 6; the first failing rule shows its message and returns false, e.g. "12345" fails the
        // length rule and clears both boxes.
        mPin = et_new_mpin.getText().toString().trim();
        if (mPin.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter New MPIN.");
            et_new_mpin.setText("");
            return false;
        } else if (et_conifirm_mpin.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm New MPIN.");
            et_conifirm_mpin.setText("");
            return false;

        } else if (mPin.length() < 6) {
            viewUtils.showdialog("", "MPIN length must be 6 digits.");
            et_new_mpin.setText("");
            et_conifirm_mpin.setText("");
            return false;
        } else if (et_conifirm_mpin.getText().toString().trim().length() < 6) {
            viewUtils.showdialog("", "Confirm New MPIN length must be 6 digits.");
            et_conifirm_mpin.setText("");
            et_new_mpin.setText("");
            return false;
        }
        // Both fields are non-empty and at least 6 characters after trimming; equality is checked
        // by the caller.
        return true;
    }

    /**
     * Show progressbar while loading any data
     */
    private void showProgressDialog() {
        // Creates a new ProgressDialog on each call and replaces the reference, then gives it a
        // full-screen transparent window with the custom loading layout.
        mProgressDialog = ProgressDialog.show(getActivity(), "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    /**
     * Dismiss progressbar
     */
    private void dissmissProgressDialog() {
        // Dismisses only while showing, so the several calls made along one reply path after the
        // first one do nothing.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
