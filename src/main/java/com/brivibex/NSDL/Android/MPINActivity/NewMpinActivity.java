/*
 * Collects a six-digit MPIN twice, asks the server for an OTP for the registered user, then takes
 * that OTP in a bottom dialog and submits it with the MPIN. A submit click runs verifyInput, a
 * match check and viewUtils.validateMpin. onClickBtnSubmit then shows a progress dialog and calls
 * generateOtpForSetMpin after 1100 ms. That call fills mUserId, mClientId and mDpid from
 * NSDLApplication.registerList, and regenerateOtpForSetMpin and setMpin reuse these ids. A status
 * of "S" opens showTrobleShootDialog, where entering the OTP or tapping submit calls setMpin, and
 * success opens NewMpin_success. Light styling is applied when the pref_dark preference is false.
 */
package com.brivibex.NSDL.Android.MPINActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.NetworkUtil;
import com.brivibex.NSDL.Android.Utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.Utils.PinEntryView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMpinActivity extends AppCompatActivity {
    private ImageButton img_hide;

    private ImageButton img_show;
    /**
     * First MPIN entry; setMpin sends its text, untrimmed, as the new MPIN.
     */
    private PinEntryView mpin_edittext;
    /**
     * Second entry; the submit click compares it against the first entry before anything is sent.
     */
    private PinEntryView conifirm_mpin_edittext;
    private Button button_submit_mpin;
    private LinearLayout mpinRooLinearLayout;
    private String activity_type = "";
    private WebServicesParams webServicesParams;
    TextView edit_model_text, confirmPassword, newPassword;
    LinearLayout changerootlinear;
    private ViewUtils viewUtils;

    /**
     * Set by verifyInput to the trimmed text of the first entry.
     */
    private String mPin;
    /**
     * These three ids are filled by generateOtpForSetMpin and reused by regenerateOtpForSetMpin
     * and setMpin, so they stay null until an OTP has been requested.
     */
    private String mUserId;
    private String mClientId;
    private String mDpid;
    private int mpinType;
    private boolean isHide = false;
    private String isFromMpin = "IS_FROM_MPIN";
    /**
     * Holds only the most recent progress dialog; each showProgressDialog call replaces the
     * reference, so dissmissProgressDialog closes that latest one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The OTP dialog, rebuilt on every showTrobleShootDialog call; setMpin dismisses it on
     * success.
     */
    Dialog dialog;
    /**
     * OTP entry inside the current OTP dialog; it is null until showTrobleShootDialog has run
     * once.
     */
    PinEntryView otp_Edittext_reset_usrid;
    private boolean notFirstTime = false;
    private boolean isShow = false;
    private boolean isNotFirstTime = false;
    SharedPreferences sp;
    /**
     * Not looked up in inItResourceReferences, which is why lightmodeon checks it for null.
     */
    TableLayout eservices_table_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_mpin);
        getSupportActionBar().hide();

        viewUtils = new ViewUtils(this);
        webServicesParams = new WebServicesParams(this);

        // Must run before the light styling and the click listener below, because both use the
        // views it looks up.
        inItResourceReferences();


        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of true means dark styling stays unless the preference has been stored as
        // false.
        boolean mode = sp.getBoolean("pref_dark", true);
        if (!mode) {
            try {
                // The declared reflection exceptions are caught and ignored, so styling applied
                // before any such throw stays in place.
                lightmodeon();
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
        }

        button_submit_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verifyInput shows its own message and clears the offending field when it fails,
                // so nothing more is needed here.
                if (verifyInput()) {
                    // Example: "123456" against "123465" fails this check, shows the mismatch
                    // message and clears both entries.
                    if (mpin_edittext.getText().toString().equalsIgnoreCase(conifirm_mpin_edittext.getText().toString())) {
                        // The rules here live in ViewUtils; on failure both entries are cleared so
                        // the user starts again.
                        if (viewUtils.validateMpin(conifirm_mpin_edittext.getText().toString())) {

                            onClickBtnSubmit();

                        } else {
                            mpin_edittext.setText("");
                            conifirm_mpin_edittext.setText("");
                        }
                    } else {
                        viewUtils.showdialog("", "MPIN and confirm MPIN do not match, Please re-enter the MPIN.");
                        mpin_edittext.setText("");
                        conifirm_mpin_edittext.setText("");
                    }


                }
            }
        });


    }

    private void inItResourceReferences() {
        mpinRooLinearLayout = (LinearLayout) findViewById(R.id.registration_root_layout);

        mpin_edittext = (PinEntryView) findViewById(R.id.et_mpin);
        conifirm_mpin_edittext = (PinEntryView) findViewById(R.id.et_conifirm_mpin);
        button_submit_mpin = (Button) findViewById(R.id.button_submit_mpin);

        // Numeric password input with a six-character cap; together with verifyInput's length
        // check, an accepted MPIN is exactly six characters.
        mpin_edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mpin_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mpin_edittext.setHint(getResources().getString(R.string.new_mpin));

        conifirm_mpin_edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        conifirm_mpin_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        conifirm_mpin_edittext.setHint(getResources().getString(R.string.confirm_new_mpin));

        img_show = (ImageButton) findViewById(R.id.img_show);
        img_hide = (ImageButton) findViewById(R.id.img_hide);
        changerootlinear = (LinearLayout) findViewById(R.id.changerootlinear);

        edit_model_text = (TextView) findViewById(R.id.edit_model_text);
        confirmPassword = (TextView) findViewById(R.id.confirmPassword);


    }


    /**
     * Checks the network, runs verifyInput a second time, then checks the network again before
     * scheduling the OTP request; each failure path closes any progress dialog and shows the
     * network error dialog.
     */
    public void onClickBtnSubmit() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (verifyInput()) {
                showProgressDialog();
                if (NetworkUtil.isNetworkAvailable(this)) {

                    // A Handler made without a Looper uses the current thread's looper, so the
                    // delayed generateOtpForSetMpin runs on the thread that handled the click.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            generateOtpForSetMpin();
                        }
                    }, 1100);
                } else {
                    dissmissProgressDialog();
                    viewUtils.internertErrorMsgDialog();
                }
            }
        } else {
            // No progress dialog is open on this path yet; the null and isShowing checks make the
            // dismiss do nothing.
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }

    }

    /**
     * Reports only the first failing check, in this order: first entry empty, first entry short,
     * confirm empty, confirm short. Only that field is cleared; for example "12" plus an empty
     * confirm entry shows "MPIN should be 6 digits" and clears only the first entry.
     */
    private boolean verifyInput() {
        mPin = mpin_edittext.getText().toString().trim();

        if (mPin.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter MPIN");
            mpin_edittext.setText("");
            return false;
        } else if (mPin.length() < 6) {
            viewUtils.showdialog("", "MPIN should be 6 digits");
            mpin_edittext.setText("");
            return false;
        } else if (conifirm_mpin_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm MPIN");
            conifirm_mpin_edittext.setText("");
            return false;
        } else if (conifirm_mpin_edittext.getText().toString().trim().length() < 6) {
            viewUtils.showdialog("", "Confirm MPIN should be 6 digits");
            conifirm_mpin_edittext.setText("");
            return false;
        }
        else {

            return true;
        }


    }




    /**
     * Requests an OTP for the registered user and, when the reply has status "S" and a message,
     * opens the OTP dialog with that message as its title. Every path, including exceptions, ends
     * in the finally block that closes the progress dialog.
     */
    private void generateOtpForSetMpin() {
        try {
            if (viewUtils.isInternetOn()) {
                // Each pass overwrites the three ids, so the last map in registerList wins; an
                // empty list leaves them as they were.
                for (HashMap<String, String> hashtable : NSDLApplication.registerList) {
                    mClientId = hashtable.get("clientId");
                    mUserId = hashtable.get("userId");
                    mDpid = hashtable.get("dpId");

                }
                // The call returns either JSON or one of two sentinel strings, which are checked
                // before any JSON parsing.
                String jsonResponse = webServicesParams.generateOtpForSetMpinWebserviceCall(
                        mUserId, mClientId, mDpid);
                NSDLLogs.logD("===MPIN===", jsonResponse);
                if (jsonResponse.equalsIgnoreCase("Socket time out")) {

                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");

                } else if (jsonResponse
                        .equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils
                            .showdialog("",
                                    "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                    // The parser reduces the reply to a status string; only "S" or "F" is treated
                    // as a structured reply, and anything else falls to the raw-text branch below.
                    String sucessresponse = parseJsonResponse
                            .resendParseOtpJsonResponse(jsonResponse);
                    String status = sucessresponse;

                    JSONObject jsonObject = null;

                    // A reply that is not valid JSON throws here and lands in the catch below,
                    // leaving only the finally dismissal.
                    jsonObject = new JSONObject(jsonResponse);
                    if (sucessresponse.equalsIgnoreCase("S")
                            || sucessresponse.equalsIgnoreCase("F")) {
                        if (status.equalsIgnoreCase("S")) {

                            // Resets the application-wide expanded position to 0 before the OTP
                            // dialog opens.
                            NSDLApplication.setCurrentExpandsPosition(0);
                            // The OTP dialog opens only when the reply carries a message; without
                            // one, an "S" reply shows nothing.
                            if (jsonObject.has("message")) {
                                String msg = jsonObject.getString("message");
                                showTrobleShootDialog(msg);
                            }

                        } else {
                            if (jsonObject.has("errorDescription") && jsonObject
                                    .getString("errorDescription")
                                    .equalsIgnoreCase("Already MPIN based user")) {
                                // Already an MPIN user: nothing is shown
                            } else {
                                // Any "F" reply other than the already-MPIN case shows the
                                // server's errorDescription text as is.
                                String message = jsonObject.getString("errorDescription");

                                viewUtils.showdialog("", message);

                                for (HashMap<String, String> hashtable : NSDLApplication.resendotpList) {
                                }
                            }
                        }

                    } else {
                        // A non-JSON reply is shown to the user as text, and an empty one is
                        // reported as a timeout.
                        if (!jsonResponse.equalsIgnoreCase("")) {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", jsonResponse);
                        } else {
                            dissmissProgressDialog();
                            viewUtils.showdialog("", "The request timed out.");
                        }
                    }

                }
            } else {
                viewUtils.internertErrorMsgDialog();
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including exceptions, so the progress dialog from
            // onClickBtnSubmit is always closed.
            dissmissProgressDialog();
        }
    }
    /**
     * Builds a new OTP dialog each call and replaces the dialog and otp_Edittext_reset_usrid
     * fields, so later calls act on the newest one. Completing the PIN entry and tapping submit
     * both call setMpin, resend calls regenerateOtpForSetMpin after 1000 ms, and cancel only
     * dismisses.
     */
    private void showTrobleShootDialog(String msg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close it; only the cancel button or a successful setMpin
        // does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.otp_forgotpassword);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        otp_Edittext_reset_usrid = (PinEntryView) dialog.findViewById(R.id.otp_Edittext);

        TextView otp_resend_textview = (TextView) dialog.findViewById(R.id.otp_resend_textview);
        TextView tv_title_msg = (TextView) dialog.findViewById(R.id.tv_title_msg);
        ImageView cancel_button = (ImageView) dialog.findViewById(R.id.cancel_button);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        tv_title_msg.setText(msg);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        // Copies the current window attributes first so only width, height, gravity and animation
        // are overridden, giving a full-width sheet anchored at the bottom.
        WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        WMLP.copyFrom(dialog.getWindow().getAttributes());
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        WMLP.gravity = Gravity.BOTTOM;
        WMLP.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(WMLP);
        otp_Edittext_reset_usrid.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // The progress dialog is shown before setMpin, whose finally block closes it
                // again.
                showProgressDialog();
                setMpin();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                setMpin();
            }
        });
        otp_resend_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(NewMpinActivity.this)) {
                            regenerateOtpForSetMpin();
                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }
                    }
                }, 1000);
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * ProgressDialog.show creates and displays a new dialog, then setContentView swaps its default
     * content for the custom layout, and the window is made transparent and full screen. Each call
     * creates another dialog and overwrites mProgressDialog.
     */
    private void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(this,
                "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.getWindow()
                .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Asks for a fresh OTP using the ids saved by generateOtpForSetMpin. Unlike that method, it
     * reads "status" directly from the JSON instead of going through ParseJsonResponse.
     */
    private void regenerateOtpForSetMpin() {
        try {
            if (viewUtils.isInternetOn()) {
                String jsonResponse = webServicesParams
                        .regenerateOtpForSetMpinWebserviceCall(
                                mUserId, mClientId, mDpid
                        );
                if (jsonResponse.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");

                } else if (jsonResponse
                        .equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils
                            .showdialog("",
                                    "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    dissmissProgressDialog();
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(jsonResponse);
                    } catch (JSONException e) {

                    }


                    if (jsonObj.getString("status").equalsIgnoreCase("S")
                            || jsonObj.getString("status").equalsIgnoreCase("F")) {
                        if (jsonObj.getString("status").equalsIgnoreCase("S")) {
                            dissmissProgressDialog();
                            // Clears the OTP entry so the user types the newly sent code.
                            otp_Edittext_reset_usrid.setText("");
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            String message = jsonObject.getString("message");
                            viewUtils.showdialog("", message);
                        } else {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            otp_Edittext_reset_usrid.setText("");
                            String message = jsonObject
                                    .getString("errorDescription");
                            viewUtils.showdialog("", message);

                            for (HashMap<String, String> hashtable : NSDLApplication.resendotpList) {

                            }
                        }

                    } else {
                        // For any other status, a reply with a message replaces the current OTP
                        // dialog with a new one titled by that message; an empty reply is reported
                        // as a timeout.
                        if (!jsonResponse.equalsIgnoreCase("")) {
                            dissmissProgressDialog();
                            otp_Edittext_reset_usrid.setText("");
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            if (jsonObject.has("message")) {
                                otp_Edittext_reset_usrid.setText("");
                                dialog.dismiss();
                                String str = jsonObject
                                        .getString("message");
                                showTrobleShootDialog(str);
                            }


                        } else {
                            dissmissProgressDialog();
                            otp_Edittext_reset_usrid.setText("");
                            viewUtils.showdialog("", "The request timed out.");
                        }
                    }

                }
            } else {
                // Without internet the OTP entry is still cleared so a stale code is not
                // resubmitted.
                otp_Edittext_reset_usrid.setText("");
                viewUtils.internertErrorMsgDialog();
            }
        } catch (Exception e) {

        } finally {
            dissmissProgressDialog();
        }
    }

    /**
     * Sends the three ids, the first MPIN entry and the typed OTP. On "S" it closes both dialogs
     * and starts NewMpin_success without finishing this activity. On "F" it shows the
     * errorDescription of every map in NSDLApplication.resendotpList, so two entries give two
     * dialogs in turn.
     */
    private void setMpin() {
        try {
            if (viewUtils.isInternetOn()) {
                String jsonResponse = webServicesParams
                        .setMpinWebserviceCall(
                                mUserId, mClientId,mDpid,  mpin_edittext.getText().toString(),otp_Edittext_reset_usrid.getText().toString()
                        );


                if (jsonResponse.equalsIgnoreCase("Socket time out")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "The request timed out.");

                } else if (jsonResponse
                        .equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils
                            .showdialog("",
                                    "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                    String sucessresponse = parseJsonResponse
                            .resendParseOtpJsonResponse(jsonResponse);
                    String status = sucessresponse;

                    if (sucessresponse.equalsIgnoreCase("S")
                            || sucessresponse.equalsIgnoreCase("F")) {
                        if (status.equalsIgnoreCase("S")) {
                            Bundle bundle = new Bundle();

                            dissmissProgressDialog();
                            // The OTP dialog is closed before the next screen starts, since this
                            // activity stays on the back stack.
                            dialog.dismiss();

                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                                bundle.putString("common", message);

                            }
                            // The keys "common" and "userid" must match the ones NewMpin_success
                            // reads from its extras.
                            bundle.putString("userid", mUserId);
                            Intent intent = new Intent(NewMpinActivity.this, NewMpin_success.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {

                            dissmissProgressDialog();
                            // Clears the OTP entry so a rejected code is not submitted again.
                            otp_Edittext_reset_usrid.setText("");
                            for (HashMap<String, String> hashtable : NSDLApplication.resendotpList) {

                                String message = hashtable
                                        .get("errorDescription");

                                viewUtils.showdialog("", message);
                            }
                        }

                    } else {
                        if (!jsonResponse.equalsIgnoreCase("")) {
                            dissmissProgressDialog();
                            otp_Edittext_reset_usrid.setText("");
                            viewUtils.showdialog("", jsonResponse);
                        } else {
                            dissmissProgressDialog();
                            otp_Edittext_reset_usrid.setText("");
                            viewUtils.showdialog("", "The request timed out.");
                        }
                    }

                }
            } else {
                viewUtils.internertErrorMsgDialog();
            }
        } catch (Exception e) {
            // Unlike the other request methods, this one logs the exception before the finally
            // block closes the progress dialog.
            NSDLLogs.logE("#Otp", e.toString());
        } finally {
            dissmissProgressDialog();
        }
    }

    /**
     * Switches both PIN entries and the layouts to light styling. The PIN entries get a rounded
     * light background, black text, gray hints and a 10 px left padding, and the two titles become
     * black and bold. The tinting at the end must follow setBackground so it targets the new
     * backgrounds.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        conifirm_mpin_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        conifirm_mpin_edittext.setTextColor(getResources().getColor(R.color.black));
        conifirm_mpin_edittext.setHintTextColor(getResources().getColor(R.color.gray));
        conifirm_mpin_edittext.setPadding(10,0,0,0);

        mpin_edittext.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        mpin_edittext.setTextColor(getResources().getColor(R.color.black));
        mpin_edittext.setHintTextColor(getResources().getColor(R.color.gray));
        mpin_edittext.setPadding(10,0,0,0);

        changerootlinear.setBackgroundColor(getResources().getColor(R.color.white));
        mpinRooLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // This view is not looked up in inItResourceReferences, so this branch runs only if it has
        // been assigned somewhere else.
        if (eservices_table_layout != null) {
            eservices_table_layout.setBackgroundColor(getResources().getColor(R.color.white));
        }

        edit_model_text.setTextColor(getResources().getColor(R.color.black));
        edit_model_text.setTypeface(Typeface.DEFAULT_BOLD);

        confirmPassword.setTextColor(getResources().getColor(R.color.black));
        confirmPassword.setTypeface(Typeface.DEFAULT_BOLD);

       Drawable l_conifirm_mpin_edittext = conifirm_mpin_edittext.getBackground();
        // wrap then mutate gives this view its own drawable state, so the white tint does not
        // spread to other users of the same drawable resource.
        DrawableCompat.setTint(DrawableCompat.wrap(l_conifirm_mpin_edittext).mutate(), getResources().getColor(R.color.white));
        Drawable n_mpin_edittext = mpin_edittext.getBackground();
        DrawableCompat.setTint(DrawableCompat.wrap(n_mpin_edittext).mutate(), getResources().getColor(R.color.white));

    }




}
