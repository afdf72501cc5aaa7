/*
 * Runs a bottom-sheet dialog where the user types a six-digit OTP to confirm a debit instruction,
 * built from a SohDeliveryForm passed in under "STEP_ONE_FORM". Entering six digits, tapping the
 * resend text, or tapping the link in the grace-period text each shows a progress dialog, waits
 * 1100 ms, then starts one of three requests through Util.inBackground and WebServicesParams. Each
 * request reads the user, client and DP IDs from NSDLApplication.loginList. Two of them also join
 * the form's list into comma-separated ISIN and quantity strings. Each callback checks two
 * sentinel replies and parses JSON; on status "S" from either verification request it replaces
 * R.id.main_content with DeliveryAcknoledgmntfragment, carrying the form. onAttach must run first,
 * since it builds the helpers every later step uses.
 */
package com.brivibex.NSDL.Android.deliveryinstructions;

import android.app.Activity;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class DebitOtpFragment extends BottomSheetDialogFragment {

    private PinEntryView otp_Edittext;
    private TextView otp_resend_textview;
    /**
     * Null when the attached context is not an Activity; ViewUtils, WebServicesParams, the
     * progress dialog and the background calls all receive this value.
     */
    private Activity mActivity;
    private WebServicesParams eWebServices;
    private ViewUtils viewUtils;
    boolean lightmodeA;
    SharedPreferences sp;

    private Bundle bundle;
    /**
     * Read by all three requests. onCreate gives a blank form, onCreateView replaces it with the
     * one from the arguments, and the OTP verification callback writes the instruction number and
     * timestamp back into it before passing it on.
     */
    private SohDeliveryForm sohDeliveryStep1Form;
    /**
     * Separate list holding the same entries as the form's SOH list, filled in onCreateView.
     */
    private ArrayList<SohModel> userSelectedIsInList;

    private ImageView Id_iv_close;

    /**
     * The one progress dialog shared by the show and delayed-dismiss helpers; showProgressDialog
     * replaces it on each call.
     */
    private ProgressDialog mProgressDialog;

    private TextView tvGracePeriodInfo;

    /**
     * Captured in onAttach and used later by the confirmation popup's button to pop the back
     * stack.
     */
    FragmentManager fragmentManager;


    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public DebitOtpFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both helpers below are built from this activity, so they get null when the fragment is
        // attached to a context that is not an Activity.
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        eWebServices = new WebServicesParams(mActivity);
        fragmentManager=getFragmentManager();
    }

    @Override
    public int getTheme() {
        // Applies the BottomSheetDialogTheme style to the dialog this fragment builds.
        return R.style.BottomSheetDialogTheme;
    }


    @Override
    public void onResume() {
        super.onResume();
        setNewActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the background tasks a form to read even when no "STEP_ONE_FORM" argument arrives;
        // onCreateView overwrites it when one does.
        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }

        setNewActionBar();
        setHasOptionsMenu(true);
    }

    /**
     * Has no body, so the calls from onCreate and onResume do nothing.
     */
    public void setNewActionBar() {
    }


    private void backpressed() {
        // popBackStackImmediate runs the pop at once instead of queuing it, and returns false when
        // the back stack is empty.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to true when the preference has never been saved.
        lightmodeA = sp.getBoolean("pref_dark", true);
        if (lightmodeA) {
            v = inflater.inflate(R.layout.fragment_otp, container, false);

        } else {
            v = inflater.inflate(R.layout.fragment_otp, container, false);
        }
        // Gives the sheet a transparent background, a 0.5 dim behind it and the custom animation,
        // and makes the window resize when the soft keyboard opens.
        Window mWindow = getDialog().getWindow();
        if (mWindow != null) {
            mWindow.requestFeature(Window.FEATURE_NO_TITLE);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.getAttributes().windowAnimations = R.style.DialogAnimation;
            mWindow.getAttributes().dimAmount = 0.5f;
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        initViewResources(v);
        bundle = getArguments();
        // Only a bundle that actually holds a form replaces the default. The list copy is taken
        // from that new form, so its getSohList result must not be null here.
        if (bundle != null && bundle.getSerializable("STEP_ONE_FORM") != null) {
            sohDeliveryStep1Form = (SohDeliveryForm) bundle.getSerializable("STEP_ONE_FORM");

            userSelectedIsInList = new ArrayList<SohModel>();
            userSelectedIsInList.addAll(sohDeliveryStep1Form.getSohList());


        }
        // Must come after initViewResources, which assigns tvGracePeriodInfo.
        setSpannable();
        return v;
    }

    private void initViewResources(View view) {
        otp_Edittext = view.findViewById(R.id.otp_Edittext);
        otp_resend_textview = view.findViewById(R.id.otp_resend_textview);
        tvGracePeriodInfo = (TextView) view.findViewById(R.id.tvGracePeriodInfo);

        Id_iv_close = view.findViewById(R.id.Id_iv_close);
        Id_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet without sending anything.
                DebitOtpFragment.this.dismiss();
            }
        });

        otp_Edittext.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Shorter input does not continue; only a full six characters goes on. The check
                // below re-reads the field and trims it, so text whose trimmed length is not six
                // gets the "valid OTP" message instead.
                if (str.length() == 6) {
                    if (!TextUtils.isEmpty(otp_Edittext.getText().toString()) && otp_Edittext.getText().toString().trim().length() == 6) {
                        // The progress dialog goes up before the network check, so the offline
                        // branch takes it down again; on the online path the request callback's
                        // finally block dismisses it.
                        showProgressDialog();
                        if (NetworkUtil.isNetworkAvailable(getActivity())) {
                            // The verification starts 1100 ms after the PIN is complete. A Handler
                            // built with no arguments posts to the current thread, here the UI
                            // thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    verifyOtpToSellISIN();
                                }
                            }, 1100);
                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }
                    } else {
                        viewUtils.showdialog("", "Please enter valid OTP");
                    }
                }
            }
        });

        otp_resend_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same show, check and delay pattern as PIN entry, but it starts regenerateOtp,
                // which sends only the IDs and the form's transaction number.
                showProgressDialog();
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            regenerateOtp();
                        }
                    }, 1100);
                } else {
                    dissmissProgressDialog();
                    viewUtils.internertErrorMsgDialog();
                }
            }
        });

    }

    /**
     * Sends the entered OTP together with the whole delivery instruction. The first lambda builds
     * the request and returns the reply string; the second receives either that reply or the
     * failure that stopped it.
     */
    private void verifyOtpToSellISIN() {
        Util.inBackground(mActivity, () -> {
            String clientID = "", userID = "", dpID = "";

            // Each map overwrites the three IDs, so only the last login entry is used; an empty
            // list leaves all three as empty strings. For entries with userId u1 then u2, the
            // request carries u2.
            Iterator it = NSDLApplication.loginList.iterator();
            while (it.hasNext()) {
                HashMap map = (HashMap) it.next();
                clientID = (String) map.get("clientId");
                userID = (String) map.get("userId");
                dpID = (String) map.get("dpId");
            }

            String selected_isin = sohDeliveryStep1Form.getSohList().get(0).getISINNumber();


            //isin
            StringBuilder isinBuilder = new StringBuilder();
            // Builds a string such as "A1,B2," for two entries; the trailing comma is cut below.
            for (SohModel model : sohDeliveryStep1Form.getSohList()) {
                isinBuilder.append(model.getISINNumber());
                isinBuilder.append(",");
            }

            //quantity
            StringBuilder quantityBuilder = new StringBuilder();
            for (SohModel model : sohDeliveryStep1Form.getSohList()) {
                quantityBuilder.append(model.getQuantity());
                quantityBuilder.append(",");
            }

            // Cutting one character assumes at least one entry was appended; an empty list has
            // already failed at the get(0) call above. Example: "A1,B2," becomes "A1,B2", and
            // quantities "10,5," become "10,5".
            isinBuilder.setLength(isinBuilder.length() - 1);
            NSDLLogs.logE("=====selected_isin: ", "" + isinBuilder);
            quantityBuilder.setLength(quantityBuilder.length() - 1);
            NSDLLogs.logE("=====selected_isinq: ", "" + quantityBuilder);


            String mCMId = sohDeliveryStep1Form.getClearingMemberId();
            String mktstlmnttype = sohDeliveryStep1Form.getMarketTypeName();
            String settlno = sohDeliveryStep1Form.getSettlementNumber();

            // The call returns the body as a string, or one of the two sentinel strings checked
            // below.
            return eWebServices.verifyOtpToSellISIN(userID, clientID, dpID,
                    "" + isinBuilder, sohDeliveryStep1Form.getExecutioDateForApi(),
                    "" + quantityBuilder, mCMId, mktstlmnttype, settlno, otp_Edittext.getText().toString(),
                    sohDeliveryStep1Form.getUserType(),
                    sohDeliveryStep1Form.getSpeedETransNumber());
        }, (reply, failure) -> {
        try {
            // Rethrowing the background failure sends it to the catch blocks below, which only log
            // it.
            if (failure != null) throw failure;
            String response = reply;


            NSDLLogs.logE("=======SUBMIT RESPONSE:", response);
            // Both sentinel checks ignore case. A null reply throws here and ends in the generic
            // catch.
            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            } else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            } else {
                // jsonResponse stays null if the body is not JSON. That case is logged and the
                // method returns before the status is read.
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(response);
                } catch (JSONException exc) {
                    NSDLLogs.logE("===Exception", exc.getMessage());
                    return;
                }
                try {
                    // getString throws JSONException when "status" is missing, and that is only
                    // logged; a status other than "S" or "F" shows no message.
                    if (jsonResponse.getString("status").equals("S")) {

                        String fragTag = getClass().getName();

                        Bundle bundle = new Bundle();

                        DeliveryAcknoledgmntfragment mainFragment;


                        // Parses the same reply a second time to read the optional instruction
                        // fields.
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("instrNumber")) {
                            sohDeliveryStep1Form.setInstrNumber(jsonObject.getString("instrNumber"));
                            // Also stored in the static NSDLApplication.InstructionNo, where it
                            // stays after this fragment is gone.
                            NSDLApplication.InstructionNo = jsonObject.getString("instrNumber");
                        }

                        if (jsonObject.has("instrSubTimestamp")) {
                            sohDeliveryStep1Form.setInstrSubTimeStamp(jsonObject.getString("instrSubTimestamp"));
                        }


                        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);

                        mainFragment = new DeliveryAcknoledgmntfragment();

                        mainFragment.setArguments(bundle);

                        // The back-stack entry is named after this class's name; commit schedules
                        // the transaction rather than running it at once.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.main_content, mainFragment);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.addToBackStack(fragTag);
                        ft.commit();
                    } else if (jsonResponse.getString("status").equals("F")) {
                        viewUtils.showdialog("", jsonResponse.getString("message"));
                        // Clears the six boxes, though the finally block below still dismisses the
                        // sheet.
                        otp_Edittext.setText("");
                    }
                } catch (JSONException exception) {
                    NSDLLogs.logE("===Exception", exception.getMessage());
                    return;
                }
            }
        } catch (InterruptedException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (ExecutionException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (PackageManager.NameNotFoundException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (TimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (Exception e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } finally {
            // finally runs after every path, including the early returns above, so the progress
            // dialog is always scheduled to close and the sheet is dismissed whatever the outcome.
            // In the sentinel branches the progress dismissal is scheduled twice; the second run
            // finds the dialog already closed.
            dissmissProgressDialog();
            dismiss();
        }
        });
    }

    /**
     * Asks the server to send a new OTP for the form's transaction number. Unlike verification,
     * its finally block does not dismiss the sheet, so the user can type the new code.
     */
    private void regenerateOtp() {
        Util.inBackground(mActivity, () -> {
            String clientID = "", userID = "", dpID = "";

            Iterator it = NSDLApplication.loginList.iterator();
            while (it.hasNext()) {
                HashMap map = (HashMap) it.next();
                clientID = (String) map.get("clientId");
                userID = (String) map.get("userId");
                dpID = (String) map.get("dpId");
            }


            return eWebServices.regenerateOTPToSellISIN(userID, clientID, dpID, sohDeliveryStep1Form.getSpeedETransNumber());
        }, (reply, failure) -> {
        try {
            if (failure != null) throw failure;
            String response = reply;


            NSDLLogs.logE("=======SUBMIT RESPONSE:", response);
            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            } else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            } else {
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(response);
                } catch (JSONException exc) {
                    NSDLLogs.logE("===Exception", exc.getMessage());
                    return;
                }
                try {
                    // Success shows the server's message and returns, leaving the sheet open; a
                    // missing status or any other value goes on to the blocking popup.
                    if (jsonResponse.has("status")) {
                        if (jsonResponse.getString("status").equals("S")) {
                            viewUtils.showdialog("", jsonResponse.getString("message"));
                            return;
                        }
                    }
                    // Reads "message" even when status is absent; if "message" is missing too, the
                    // JSONException is logged and no popup appears.
                    callBackToDebitConfirmation(jsonResponse.getString("message"));
                } catch (JSONException exception) {
                    NSDLLogs.logE("===Exception", exception.getMessage());
                    return;
                }
            }
        } catch (InterruptedException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (ExecutionException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (PackageManager.NameNotFoundException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (TimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (Exception e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } finally {
            dissmissProgressDialog();
        }
        });
    }

    /**
     * Sends the same instruction fields as verifyOtpToSellISIN but without an OTP, started from
     * the link in the grace-period text. On status "S" it opens the same acknowledgement screen.
     */
    private void verifyGracePeriodRequest() {
        Util.inBackground(mActivity, () -> {
            String clientID = "", userID = "", dpID = "";

            Iterator it = NSDLApplication.loginList.iterator();
            while (it.hasNext()) {
                HashMap map = (HashMap) it.next();
                clientID = (String) map.get("clientId");
                userID = (String) map.get("userId");
                dpID = (String) map.get("dpId");
            }

            String selected_isin = sohDeliveryStep1Form.getSohList().get(0).getISINNumber();


            //isin
            StringBuilder isinBuilder = new StringBuilder();
            for (SohModel model : sohDeliveryStep1Form.getSohList()) {
                isinBuilder.append(model.getISINNumber());
                isinBuilder.append(",");
            }

            //quantity
            StringBuilder quantityBuilder = new StringBuilder();
            for (SohModel model : sohDeliveryStep1Form.getSohList()) {
                quantityBuilder.append(model.getQuantity());
                quantityBuilder.append(",");
            }

            // Same trailing-comma trim as in verifyOtpToSellISIN, with the same need for at least
            // one entry.
            isinBuilder.setLength(isinBuilder.length() - 1);
            NSDLLogs.logE("=====selected_isin: ", "" + isinBuilder);
            quantityBuilder.setLength(quantityBuilder.length() - 1);
            NSDLLogs.logE("=====selected_isinq: ", "" + quantityBuilder);


            String mCMId = sohDeliveryStep1Form.getClearingMemberId();
            String mktstlmnttype = sohDeliveryStep1Form.getMarketTypeName();
            String settlno = sohDeliveryStep1Form.getSettlementNumber();

            return eWebServices.verifyGracePeriodToSellISIN(userID, clientID, dpID,
                    "" + isinBuilder, sohDeliveryStep1Form.getExecutioDateForApi(),
                    "" + quantityBuilder, mCMId, mktstlmnttype, settlno,
                    sohDeliveryStep1Form.getUserType(),
                    sohDeliveryStep1Form.getSpeedETransNumber());
        }, (reply, failure) -> {
        try {
            if (failure != null) throw failure;
            String response = reply;


            NSDLLogs.logE("=======SUBMIT RESPONSE:", response);
            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");
                return;
            } else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                return;
            } else {
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(response);
                } catch (JSONException exc) {
                    NSDLLogs.logE("===Exception", exc.getMessage());
                    return;
                }
                try {
                    // Unlike OTP verification, any status other than "S" shows the server's
                    // message. The sheet is dismissed only on success, so a rejected request
                    // leaves it open.
                    if (jsonResponse.getString("status").equals("S")) {

                        String fragTag = getClass().getName();

                        Bundle bundle = new Bundle();

                        DeliveryAcknoledgmntfragment mainFragment;

                        JSONObject jsonObject = new JSONObject(response);

                        bundle.putSerializable("STEP_ONE_FORM", sohDeliveryStep1Form);

                        mainFragment = new DeliveryAcknoledgmntfragment();

                        mainFragment.setArguments(bundle);

                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.main_content, mainFragment);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.addToBackStack(fragTag);
                        ft.commit();
                        // Closes the sheet after the acknowledgement transaction is queued.
                        dismiss();
                    } else {
                        viewUtils.showdialog("", jsonResponse.getString("message"));
                    }
                } catch (JSONException exception) {
                    NSDLLogs.logE("===Exception", exception.getMessage());
                    return;
                }
            }
        } catch (InterruptedException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (ExecutionException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (PackageManager.NameNotFoundException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (TimeoutException e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } catch (Exception e) {
            NSDLLogs.logE("===Exception", e.getMessage());
        } finally {
            // Only the progress dialog is closed here; the sheet stays open after timeouts,
            // rejections and errors.
            dissmissProgressDialog();
        }
        });
    }

    /**
     * Each call creates a new dialog and overwrites mProgressDialog, so an earlier one still
     * showing is dismissed first.
     */
    private void showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        mProgressDialog = ProgressDialog.show(mActivity, "Loading", "Please wait");
        // Replaces the default title and message content with the custom progress layout, after
        // ProgressDialog.show has built the dialog.
        mProgressDialog.setContentView(R.layout.progressbar_layout);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // With a transparent background and full-screen size, only the custom layout is visible
        // over the screen.
        mProgressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // The 1000 ms delay keeps the dialog up a second longer. The null and isShowing checks
        // make later calls do nothing once it is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }, 1000);
    }


    /**
     * Opens the debit dashboard in R.id.main_content with an unnamed back-stack entry, so back
     * returns to the screen it replaced.
     */
    void redirectToDebitScreen() {
        DebitInstrDashboardfragment dashboardfragment = new DebitInstrDashboardfragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, dashboardfragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();

    }

    void setSpannable() {
        SpannableString ss = new SpannableString(getString(R.string.grace_period_info));

        tvGracePeriodInfo.setLinkTextColor(getResources().getColor(R.color.edis_color));

        // Tapping the linked words runs the grace-period request with the same progress dialog,
        // network check and 1100 ms delay as the OTP paths.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showProgressDialog();
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            verifyGracePeriodRequest();
                        }
                    }, 1100);
                } else {
                    dissmissProgressDialog();
                    viewUtils.internertErrorMsgDialog();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour from setLinkTextColor but drops the underline.
                ds.setUnderlineText(false);
            }
        };

        int txtSize = getResources().getDimensionPixelSize(R.dimen.spannable_size);

        // Both spans use fixed offsets 144 to 154 into the string resource. The text must be at
        // least 154 characters long or setSpan throws, and any change to the wording moves the
        // link.
        ss.setSpan(clickableSpan, 144, 154, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(txtSize), 144, 154, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvGracePeriodInfo.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes taps to the ClickableSpan, which would not respond without it;
        // the transparent highlight hides the selection colour on tap.
        tvGracePeriodInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvGracePeriodInfo.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows a popup with the server's message after a resend that did not return status "S". Its
     * only button closes it and pops the back stack, using the manager saved in onAttach.
     */
    private void callBackToDebitConfirmation(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        // Back presses and outside taps cannot close it, so the button is the only way out and the
        // pop always follows.
        dialog.setCancelable(false);
        Button button = (Button) dialog
                .findViewById(R.id.button_close_popup);
        TextView title = (TextView) dialog
                .findViewById(R.id.disclamor_text);
        // Centres the message horizontally in the popup's text view.
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText(message);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                    fragmentManager.popBackStackImmediate();
            }
        });


        dialog.show();
    }

}
