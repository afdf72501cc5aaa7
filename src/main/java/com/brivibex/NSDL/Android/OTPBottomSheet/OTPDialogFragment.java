/*
 * Shows a bottom-sheet dialog where the user types an OTP and then submits it or asks for a new
 * one, routing each action to OTPCommonApicalls with an API type derived from the type the sheet
 * was opened with. A constructor supplies that type, a shared OTPCommonForm, the title message, an
 * optional host activity and an optional login callback. onCreateDialog builds the sheet,
 * onCreateView sizes its window and setViews binds the widgets; after that, onClick drives every
 * action. Loader show and hide requests go to the BaseFragment in the host activity's content
 * container, and OTPCommonApicalls reports back through onErrorinOtp and dismissLoader.
 */
package com.brivibex.NSDL.Android.OTPBottomSheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.CountdownTimeListener;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.OtpLoginInterface;

/**
 * Acts as its own click listener, as the Clearfield callback handed to every OTPCommonApicalls it
 * creates, and as the listener for the error dialog shown on an empty submit.
 */
public class OTPDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, OTPCommonApicalls.Clearfield, CountdownTimeListener, ErrorSingleButtonDialog.OnDialogHandleClick {

    private TextView otp_resend_textview;
    private Button btn_submit;
    private ImageView cancel_button;
    /**
     * The PIN entry widget holding the typed OTP; its text is read on submit and cleared by
     * onErrorinOtp.
     */
    private PinEntryView otp_Edittext;
    /**
     * Text for the title view; it is set from a constructor and shown by setViews.
     */
    private String responsemessage;
    private TextView tv_title_msg, submit_main_otp;
    private TextView tvTimer;
    /**
     * Only the two OTP_LOGIN branches pass this on. It stays null when the four-argument
     * constructor is used.
     */
    private OtpLoginInterface otpInterface;
    /**
     * Selects the flow in both switch statements. Both generate and regenerate values of a flow
     * map to the same submit or resend type, so the sheet behaves the same after a resend.
     */
    private Constants.APITYPE apitype;
    /**
     * Shared with each OTPCommonApicalls built here. Submit stores the typed OTP and the sheet
     * dialog in it, and resend stores only the dialog.
     */
    private OTPCommonForm otpCommonForm;
    /**
     * Kept from onCreateDialog so it can be placed in otpCommonForm before each API call.
     */
    private BottomSheetDialog bottomSheetDialog;
    private OTPCommonApicalls otpCommonApicalls;
    private CountDownTimer timer;
    /**
     * May be null. When it is null, the loader methods test getActivity() instead, and the
     * DELIVERY_INST branches pass this null value on.
     */
    private Activity activity;
    /**
     * Static, so the first measurement is shared by every instance in the process; 0 means not
     * measured yet.
     */
    private static int screenWidth, screenHeight;


    /**
     * Used when the system recreates the fragment. It leaves apitype null, which onCreate checks.
     */
    public OTPDialogFragment() {
    }

    /**
     * The lint suppression allows a constructor with arguments on a fragment. Values passed here
     * live only in fields and are not restored after the system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public OTPDialogFragment(Constants.APITYPE apitype, OTPCommonForm otpCommonForm, String message, Activity activity) {
        this.apitype = apitype;
        this.otpCommonForm = otpCommonForm;
        this.responsemessage = message;
        this.activity = activity;
    }

    /**
     * Same as the four-argument constructor, but it also keeps the callback passed on by the
     * OTP_LOGIN paths.
     */
    @SuppressLint("ValidFragment")
    public OTPDialogFragment(Constants.APITYPE apitype, OTPCommonForm otpCommonForm, String message, Activity activity, OtpLoginInterface otpInterface) {
        this.apitype = apitype;
        this.otpCommonForm = otpCommonForm;
        this.responsemessage = message;
        this.activity = activity;
        this.otpInterface = otpInterface;
    }

    /**
     * Measures the default display once and caches the height. Later calls return the cached value
     * even with another context, so a change in display size after the first call is not picked
     * up.
     */
    public static int getScreenHeight(Context ctx) {
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }
        return screenHeight;
    }

    /**
     * Same caching as getScreenHeight, but for the display width (size.x).
     */
    public static int getScreenWidth(Context ctx) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }

    /**
     * Scales a pixel size by a percentage and truncates. For example, (1920, 100) gives 1920,
     * (1920, 50) gives 960, and (1001, 50) gives 500.5, which is cast down to 500.
     */
    public static int percentOfScreen(int view, int percent) {
        return (int) (view * (percent * 0.01));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private void setNoOFOtp() {
        if (ApplicationVariable.getInstance().getNoOfOTPClicked() == 0) {
            ApplicationVariable.getInstance().setNoOfOTPClicked(1);
        }
        if (ApplicationVariable.getInstance().getNoOfOTPClicked() == 1) {
            ApplicationVariable.getInstance().setNoOfOTPClicked(2);
        }
        if (ApplicationVariable.getInstance().getNoOfOTPClicked() == 2) {
            ApplicationVariable.getInstance().setNoOfOTPClicked(3);
        }
        if (ApplicationVariable.getInstance().getNoOfOTPClicked() == 3) {
            ApplicationVariable.getInstance().setNoOfOTPClicked(4);
        }

    }

    /**
     * Called by OTPCommonApicalls. Any exception from hideLoader, such as a cast or null failure
     * when the container holds no BaseFragment, is swallowed, so the callback never throws.
     */
    @Override
    public void dismissLoader(boolean converationTracking) {
        try {
            hideLoader();
        } catch (Exception e) {

        }
    }

    /**
     * Picks the container by host type: ll_multiple_fragment for SwitchUserAccount, main_content
     * otherwise. The stored activity is tested first, with getActivity() as the fallback, but the
     * fragment manager always comes from getActivity(). The work is posted to the UI thread, and
     * the message is applied only when isNeedTowChangeMessage is true.
     */
    private void showLoader(String Message, boolean isNeedTowChangeMessage) {
        if (activity != null) {
            if (activity instanceof SwitchUserAccount) {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ll_multiple_fragment);
                getActivity().runOnUiThread(() -> {
                    ((BaseFragment) oFragment).showLoader(false);
                    if (isNeedTowChangeMessage) {
                        ((BaseFragment) oFragment).setLoaderMessage(Message);
                    }
                });

            } else {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main_content);
                getActivity().runOnUiThread(() -> {
                    ((BaseFragment) oFragment).showLoader(false);
                    if (isNeedTowChangeMessage) {
                        ((BaseFragment) oFragment).setLoaderMessage(Message);
                    }
                });
            }
        } else {
            if (getActivity() instanceof SwitchUserAccount) {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ll_multiple_fragment);
                getActivity().runOnUiThread(() -> {

                    ((BaseFragment) oFragment).showLoader(false);
                    if (isNeedTowChangeMessage) {
                        ((BaseFragment) oFragment).setLoaderMessage(Message);
                    }
                });
            } else {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main_content);
                getActivity().runOnUiThread(() -> {

                    ((BaseFragment) oFragment).showLoader(false);
                    if (isNeedTowChangeMessage) {
                        ((BaseFragment) oFragment).setLoaderMessage(Message);
                    }
                });
            }

        }


    }

    /**
     * Applies the custom bottom-sheet style to the dialog that onCreateDialog builds.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Uses the same container choice as showLoader, but runs on the calling thread instead of
     * posting to the UI thread.
     */
    public void hideLoader() {
        if (activity != null) {
            if (activity instanceof SwitchUserAccount) {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ll_multiple_fragment);
                ((BaseFragment) oFragment).hideLoader();
            } else {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main_content);
                ((BaseFragment) oFragment).hideLoader();
            }
        } else {
            if (getActivity() instanceof SwitchUserAccount) {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.ll_multiple_fragment);
                ((BaseFragment) oFragment).hideLoader();
            } else {
                Fragment oFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.main_content);
                ((BaseFragment) oFragment).hideLoader();
            }
        }
    }

    /**
     * Only these three widget ids are handled, and any other id is ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_submit:
                // An empty entry shows an error dialog with this fragment as its listener and
                // makes no API call.
                if (!TextUtils.isEmpty(otp_Edittext.getText().toString())) {
                    switcBySubmit();
                } else
                    new ErrorSingleButtonDialog(getActivity(), this, false, "Please Enter OTP Number", this.getResources().getString(R.string.okBtn), "", false, Constants.OkButtonHandle.SIMPLE_DISMISS).show();


                break;
            case R.id.cancel_button:
                dismiss();

                break;
            case R.id.otp_resend_textview:
                switchByResend();
                break;
        }
    }

    /**
     * Stores the OTP and the sheet in the form first, because the OTPCommonApicalls built next
     * receives the same form. No method is called on the new instance here, so any request starts
     * from its constructor. For an apitype with no matching case, only the form is updated.
     */
    private void switcBySubmit() {
        otpCommonForm.setCommonOTP(otp_Edittext.getText().toString());
        otpCommonForm.setBottomSheetDialog(bottomSheetDialog);
        switch (apitype) {
            case FORGOTMPIN_GENERATE_OTP:
            case FORGOTMPIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.FORGOTMPIN_SUBMIT_OTP, getActivity(), this);
                break;
            case USERID_GENERATE_OTP:
            case USERID_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.USERID_SUBMIT_OTP, getActivity(), this);
                break;
            case SETMPIN_GENERATE_OTP:
            case SETMPIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.SETMPIN_SUBMIT_OTP, getActivity(), this);
                break;
            case DELIVERY_INST_GENERATE_OTP:
            case DELIVERY_INST_REGENERATE_OTP:
                // Unlike the other branches, this one passes the stored activity field rather than
                // getActivity().
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.DELIVERY_INST_SUBMIT_OTP, activity, this);
                break;

            case FORGOTMPIN_BEFORLOGIN_GENERATE_OTP:
            case FORGOTMPIN_BEFORLOGIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.FORGOTMPIN_BEFORLOGIN_SUBMIT_OTP, getActivity(), this);
                break;
            case SETMPIN_BEFORLOGIN_GENERATE_OTP:
            case SETMPIN_BEFORLOGIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.SETMPIN_BEFORLOGIN_SUBMIT_OTP, getActivity(), this);
                break;
            case ACCOUNT_RESETPASS_GENOTP:
            case ACCOUNT_RESETPASS_REGOTP:
                // Only the account-reset and OTP-login submits show the host loader before the
                // call. Both pass an empty message with the flag false, so the loader text is left
                // unchanged.
                showLoader("", false);
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.ACCOUNT_RESETPASS_SUBOTP, getActivity(), this);
                break;
            case REGISTER_USER_OTP:
            case REGISTER_USER_REGOTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.REGISTER_USER_SUBOTP, getActivity(), this);
                break;
            case SETMPIN_REGISTRATION_OTP:
            case SETMPIN_REGISTRATION_REGENERATEOTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.SETMPIN_REGISTRATION_SUBMITOTP, getActivity(), this);
                break;

            case MF_REQUESTED_OTP:
            case MF_RESEND_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.MF_SUBMIT_OTP, getActivity(), this);
                break;
            case OTP_LOGIN:
            case OTP_LOGIN_RESEND:
                showLoader("", false);
                // Uses the constructor variant that also takes otpInterface, which can be null as
                // noted on that field.
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.OTP_LOGIN_SUBMIT, getActivity(), this, otpInterface);
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        if (apitype == null) {
            // Recreated by the system: the flow's inputs are gone, so close this sheet.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Keeps the sheet open on an outside touch. On show, it sets skipCollapsed on the
     * BottomSheetBehavior of the library's design_bottom_sheet container, so dragging the sheet
     * down hides it instead of stopping at a collapsed height.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        BottomSheetDialog d = bottomSheetDialog;
        d.setOnShowListener(dialog -> {

            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior.from(bottomSheet)
                    .setSkipCollapsed(true);

        });
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.otp_forgotpassword, container, false);
        // The window is set up here, while the view is being created. requestFeature must come
        // before the dialog's content view is set.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full screen width, and 100 percent of the cached screen height through
            // percentOfScreen.
            window.setLayout(getScreenWidth(getActivity()), percentOfScreen(getScreenHeight(getActivity()), 100));
            window.setGravity(Gravity.BOTTOM);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            // These edits go to the live attributes object directly. A dimAmount of 0.5 darkens
            // the content behind the sheet by half.
            window.getAttributes().dimAmount = 0.5f;
        }

        setViews(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Must run before any click is handled, since onClick and onErrorinOtp use the widget fields
     * assigned here.
     */
    public void setViews(View mView) {
        tvTimer = mView.findViewById(R.id.tvTimer);
        cancel_button = mView.findViewById(R.id.cancel_button);
        tv_title_msg = mView.findViewById(R.id.tv_title_msg);
        otp_resend_textview = mView.findViewById(R.id.otp_resend_textview);
        submit_main_otp = mView.findViewById(R.id.submit_main_otp);
        btn_submit = mView.findViewById(R.id.btn_submit);
        otp_Edittext = mView.findViewById(R.id.otp_Edittext);

        // set Listeners
        otp_resend_textview.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        cancel_button.setOnClickListener(this);

        tv_title_msg.setText(responsemessage);
        tv_title_msg.setGravity(Gravity.CENTER);

        otp_resend_textview.setVisibility(View.VISIBLE);
        submit_main_otp.setVisibility(View.VISIBLE);


    }

    @Override
    public void onErrorinOtp(boolean cleardata) {
        if (cleardata) {
            otp_Edittext.setText("");
        }
    }

    @Override
    public void onTimerStart() {

    }

    @Override
    public void onTimeFinished() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Mirrors switcBySubmit but maps each flow to its resend or regenerate type. It does not read
     * or store the typed OTP and shows no loader. An unmatched apitype only updates the dialog in
     * the form.
     */
    private void switchByResend() {

        otpCommonForm.setBottomSheetDialog(bottomSheetDialog);
        switch (apitype) {
            case FORGOTMPIN_GENERATE_OTP:
            case FORGOTMPIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.FORGOTMPIN_REGENERATE_OTP, getActivity(), this);
                break;
            case USERID_GENERATE_OTP:
            case USERID_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.USERID_REGENERATE_OTP, getActivity(), this);
                break;
            case SETMPIN_GENERATE_OTP:
            case SETMPIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.SETMPIN_REGENERATE_OTP, getActivity(), this);
                break;
            case DELIVERY_INST_GENERATE_OTP:
            case DELIVERY_INST_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.DELIVERY_INST_REGENERATE_OTP, activity, this);
                break;
            case FORGOTMPIN_BEFORLOGIN_GENERATE_OTP:
            case FORGOTMPIN_BEFORLOGIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.FORGOTMPIN_BEFORLOGIN_REGENERATE_OTP, getActivity(), this);
                break;
            case SETMPIN_BEFORLOGIN_GENERATE_OTP:
            case SETMPIN_BEFORLOGIN_REGENERATE_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.SETMPIN_BEFORLOGIN_REGENERATE_OTP, getActivity(), this);
                break;
            case ACCOUNT_RESETPASS_GENOTP:
            case ACCOUNT_RESETPASS_REGOTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.ACCOUNT_RESETPASS_REGOTP, getActivity(), this);
                break;
            case REGISTER_USER_OTP:
            case REGISTER_USER_REGOTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.REGISTER_USER_REGOTP, getActivity(), this);
                break;
            case SETMPIN_REGISTRATION_OTP:
            case SETMPIN_REGISTRATION_REGENERATEOTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.SETMPIN_REGISTRATION_REGENERATEOTP, getActivity(), this);
                break;
            case MF_REQUESTED_OTP:
            case MF_RESEND_OTP:
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.MF_RESEND_OTP, getActivity(), this);
                break;
            case OTP_LOGIN:
            case OTP_LOGIN_RESEND:
                // As on submit, only the OTP-login branch passes otpInterface.
                otpCommonApicalls = new OTPCommonApicalls(otpCommonForm, Constants.APITYPE.OTP_LOGIN_RESEND, getActivity(), this, otpInterface);
                break;
        }
    }


    /**
     * Button callbacks of the empty-OTP error dialog; both are left empty.
     */
    @Override
    public void processCancelButton(Constants.OkButtonHandle buttonType) {

    }

    @Override
    public void processOkButton(Constants.OkButtonHandle buttonType) {

    }
}
