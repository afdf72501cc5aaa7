/*
 * Runs the re-login screen for an account already known on the device, where the user signs in
 * with a password, a six-digit MPIN or an OTP. The password and MPIN are hashed with a fresh
 * random salt and sent through the SSO helper, and every API reply comes back through
 * commonResponse, which switches on the call type. A successful SSO reply is stored in
 * NSDLApplication statics and the ApplicationVariable singleton. It then triggers a refresh-token
 * request, a second-factor OTP dialog, and the chain SOH, MOBILE_FLAG, EVOTING_COUNT, EVOTING and,
 * when enabled, CDSL_KARVY before MainActivity opens; ShowErrorMessage moves the same chain
 * forward when a step fails. Help, troubleshooting and reset options swap fragments through the
 * SwitchUserAccount host, and a picked profile image is saved as a cache file whose path is stored
 * in a shared-preferences list keyed by client id.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.SwitchAccountgetter;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.ChangeCrediatialsPOJO;
import com.brivibex.NSDL.Android.POJOClass.EvotingNewPojoCdsl;
import com.brivibex.NSDL.Android.POJOClass.EvotingPOJO;
import com.brivibex.NSDL.Android.POJOClass.LoginPojo;
import com.brivibex.NSDL.Android.POJOClass.MobileflagPojo;
import com.brivibex.NSDL.Android.POJOClass.POJOEvotingCount;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.POJOClass.StampDutyAmountPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.EncryptionUtils;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.cas.CASApiCalls;
import com.brivibex.NSDL.Android.cas.CASInterface;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.OtpLoginInterface;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.kycattribute.SSOApicalls;
import com.brivibex.NSDL.Android.kycattribute.SSOInterface;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ResponseCodeExtractor;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.EdisApiInterface;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for every API helper built in onAttach: replies arrive in commonResponse,
 * failures in ShowErrorMessage and ClearEditText, single-button dialog clicks in processOkButton
 * and processCancelButton, and OTP bottom-sheet results in otpSuccess and dismissLoader.
 */
public class Re_LoginMpin extends BaseFragment implements CommonInterface, ClearFields, ErrorSingleButtonDialog.OnDialogHandleClick, OtpLoginInterface {
    private Button btn_login;
    private LinearLayout ll_mpin;
    private LinearLayout ll_password;
    private FontTextView login_pass_mpin;
    private FontTextView login_pass_otp;
    private FontEditText edt_password;
    private PinEntryView mpin_pinentryview;
    private ImageButton img_show;
    /**
     * True while the password box is masked. The eye button reads it to decide which way to
     * toggle, and the text watcher sets it back to true whenever the box is emptied.
     */
    private boolean isHide = false;
    private CircleImageView userprofile;
    /**
     * Handle on the "shared preferences" file, opened in initresources. insertItem and saveData
     * read and write the "task list" entry through it and through editor.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String username;
    /**
     * Request code for the image chooser. onRequestPermissionsResult starts the chooser with the
     * literal 1, which only matches this constant because the two values are equal.
     */
    public static final int PICK_IMAGE = 1;
    /**
     * Host activity seen through its fragment-swapping interface. onAttach casts the context to
     * SwitchUserAccount, so every navigation call here goes through that activity.
     */
    private FragmentCallBacks callback;
    /**
     * Account values from the fragment arguments. client and dp are forwarded to the help and
     * reset screens, while the masked forms are only displayed.
     */
    private String client, dp, clienmask, dpmask, imageletters;
    private Gson gson;
    private ArrayList<SwitchAccountgetter> mImageList;
    private Type type;
    private String json;
    private FontTextView client_id, dp_id, display_userid, tv_scroolable;
    private CommonAPiInterface commonAPiInterface;
    private EdisApiInterface edisApiInterface;
    private SSOInterface SSOInterface;
    private CASInterface casInterface;
    private TextView Id_tv_add_account, app_version_textview, Id_tv_trouble_in_loggin, queries;
    private FontTextView tv_privacy_policy, Id_tv_links;
    private String user_id;
    /**
     * Login route flag: false for password, true for MPIN and OTP. On success it is copied into
     * NSDLApplication.setIsFrom so later screens can read how the user signed in.
     */
    private boolean isFrom;
    private String mobAppversion;
    private String mobDeviceOs, mobOSVersion, UUid;
    /**
     * Update link from the latest reply that carried error code 1051. The update button of that
     * popup reads it when tapped.
     */
    private String appUpdateUrl = "";
    private TextView urldef;
    private ViewUtils viewUtils;
    private LinearLayout Id_ll_frgt_pwd, Id_ll_forget_uid, Id_ll_set_mpin;
    private TextView callHelpThree, callHelpFour;
    private ImageView Id_iv_close;
    /**
     * Current input mode: 0 means the password box is shown and 1 means the MPIN entry is shown.
     * The toggle label and the pin listener set it, and the validators branch on it.
     */
    private short prevRbSelected = 0;
    /**
     * OTP bottom-sheet form, created once per view. It is given the child fragment manager so it
     * can show itself, and the LOGIN_W_OTP reply fills in its user id.
     */
    private OTPCommonForm otpCommonForm;
    private LinearLayout liOffMarket, liMarginPledge;
    private TextView queries_mobile, queries_complaints;
    /**
     * Builds the Retrofit call used by OTPVerify for the second-factor OTP check, outside the
     * shared API helpers.
     */
    private OffMarketWebServiceParam retroWebServiceParam;
    /**
     * Device and session values filled by getCommonParams. mobileFlags sends them as the body of
     * the MOBILE_FLAG request.
     */
    private String mUserId;
    private String mClientId;
    private String mDpID;
    private String imei;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { //INFLATING LAYOUT
        View view = inflater.inflate(R.layout.activity_re_login_mpin, container, false);
        // Order matters: initresources creates viewUtils and finds the views, getCommonParams
        // needs viewUtils, and clicklisteners attaches listeners to the views found first.
        initresources(view);
        getCommonParams();
        clicklisteners();
        return view;
    }

    /**
     * Binds every view, fills the header from the arguments and prepares prefs, Gson and the OTP
     * form. It needs the fragment attached, because it calls getActivity and
     * getChildFragmentManager.
     */
    private void initresources(View view) {  //INITIALISINZING VIEWS AND VARIABLES
        // Created first because the version label just below and getCommonParams both depend on
        // it.
        viewUtils = new ViewUtils(getActivity());
        client_id = view.findViewById(R.id.client_id);
        dp_id = view.findViewById(R.id.dp_id);
        Id_tv_add_account = view.findViewById(R.id.Id_tv_add_account);
        display_userid = view.findViewById(R.id.display_userid);
        login_pass_mpin = view.findViewById(R.id.login_pass_mpin);
        login_pass_otp = view.findViewById(R.id.login_pass_otp);
        mpin_pinentryview = view.findViewById(R.id.mpin_pinentryview);
        edt_password = view.findViewById(R.id.edt_password);
        img_show = view.findViewById(R.id.img_show);
        btn_login = view.findViewById(R.id.btn_login);
        // The eye button starts hidden and only appears once the text watcher sees a non-empty
        // password.
        img_show.setVisibility(View.GONE);
        ll_password = view.findViewById(R.id.ll_password);
        ll_mpin = view.findViewById(R.id.ll_mpin);
        app_version_textview = view.findViewById(R.id.app_version_textview);
        tv_privacy_policy = view.findViewById(R.id.tv_privacy_policy);
        urldef = view.findViewById(R.id.urldef);
        callHelpThree = view.findViewById(R.id.call_textview_three);
        callHelpFour = view.findViewById(R.id.call_textview_four);
        Id_tv_trouble_in_loggin = view.findViewById(R.id.Id_tv_trouble_in_loggin);
        tv_scroolable = view.findViewById(R.id.tv_scroolable);
        queries_mobile = view.findViewById(R.id.queries_mobile);
        queries_complaints = view.findViewById(R.id.queries_complaints);
        queries = view.findViewById(R.id.queries);
        Id_tv_links = view.findViewById(R.id.Id_tv_links);
        liOffMarket = view.findViewById(R.id.liOffMarket);
        liMarginPledge = view.findViewById(R.id.liMarginPledge);
        // If the package lookup fails, the version label keeps its layout text and the error is
        // only logged.
        try {
            app_version_textview.setText("Ver " + viewUtils.mobAppversion());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionError", "Failed to fetch app version", e);
        }
        // The banner shows the flavour label when it contains "UAT" or "STAGING", and is set to
        // empty for any other build.
        if (CommonData.getDateWithFlavor().contains("UAT")) { // To show the UAT heading on UAT apk
            urldef.setText(CommonData.getDateWithFlavor());
        } else if (CommonData.getDateWithFlavor().contains("STAGING")) {
            urldef.setText(CommonData.getDateWithFlavor()); // To show the STAGING heading on STAGING apk
        } else {
            urldef.setText("");
        }
        tv_scroolable.setText(CommonData.getDashboardMessage());
        tv_scroolable.setSelected(true); // Select the TextView so the message scrolls
        // Same file and key that insertItem and saveData use, so a profile image saved here is
        // visible wherever that list is read with the same names.
        sharedPreferences = getActivity().getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
        // With no arguments, all the account fields stay null. The masked ids then show empty and
        // the greeting reads "Hello! null".
        Bundle bundle = getArguments();
        if (bundle != null) {
            username = bundle.getString("username");
            user_id = bundle.getString("userid");
            client = bundle.getString("client");
            dp = bundle.getString("dpid");
            dpmask = bundle.getString("dpmask");
            clienmask = bundle.getString("clientmask");
            imageletters = bundle.getString("letters");
        }
        client_id.setText(clienmask);
        dp_id.setText(dpmask);
        // The greeting is built by plain string concatenation, so a null username shows as the
        // word null.
        display_userid.setText("Hello! " + username);
        // Needs getChildFragmentManager, so it can only run once the fragment is attached.
        otpCommonForm = new OTPCommonForm();
        otpCommonForm.setManager(getChildFragmentManager());

    }

    private void clicklisteners() { //CLICK LISTENERS
        // Opens the privacy-policy page in whatever app handles ACTION_VIEW for web links.
        tv_privacy_policy.setOnClickListener(view -> {
            openWebpage("https://nsdl.co.in/about/privacy-policy.php");
        });
        // Tapping the scrolling banner shows the same message in a one-button dialog. OK sends
        // OkButtonHandle.OK to processOkButton, which does nothing for it.
        tv_scroolable.setOnClickListener(view -> {
            showStaticDialog(CommonData.getDashboardMessage(), Constants.OkButtonHandle.OK);
        });
        // Password login. verifyinput checks the box is not empty, then the request goes out with
        // login mode 1 and the reply arrives in commonResponse as SSO_LOGIN.
        btn_login.setOnClickListener(view -> {
            boolean validation = verifyinput();
            if (validation) {
                showLoader(false);
                isFrom = false;
                // The two generated numbers are joined into a new salt string for every attempt.
                // The same salt is sent next to the hashed secret, so the server can repeat the
                // hash.
                String random = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
                // The password is hashed together with this attempt's salt. Empty-string
                // concatenation turns the Editable into a String first.
                String password = EncryptionUtils.getEncryptedTextMd5randomMarginPledge("" + edt_password.getText(), random);
                // Mode 1 marks a password login. The MPIN path sends mode 2 with the same helper.
                SSOInterface.SSOLogin(user_id, password, random, 1);
                // The trimmed plain password is kept in the application object, while the request
                // itself carries only the hashed form.
                NSDLApplication.setNormalpassword(edt_password.getText().toString().trim());
            }
        });
        // Called by the pin view once the PIN is entered. It switches the mode to MPIN and sends
        // the login without a button press.
        mpin_pinentryview.setOnPinEnteredListener(str -> {
            // Entering a PIN forces MPIN mode, even if the label toggle last chose password.
            prevRbSelected = 1;
            img_show.setVisibility(View.GONE);
            boolean validation = verifyinputMpin();
            if (validation) {
                // Only a six-digit PIN is sent. A shorter one is ignored quietly, with no dialog
                // shown.
                if (mpin_pinentryview.length() == 6) {
                    showLoader(false);
                    isFrom = true;
                    String random_mpin = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
                    String mpin = EncryptionUtils.getEncryptedTextMd5randomMarginPledge("" + mpin_pinentryview.getText(), random_mpin);
                    // Mode 2 marks an MPIN login. The salt is made the same way as for the
                    // password, and the reply is handled under SSO_LOGIN as well.
                    SSOInterface.SSOLogin(user_id, mpin, random_mpin, 2);
                    NSDLApplication.setMpinpassword(mpin_pinentryview.getText().toString().trim());
                }
            }
        });

        // Opens SwitchUserAccount in add-account mode. The new task is created with the old one
        // cleared, and this activity is finished, so Back cannot return to the re-login screen.
        Id_tv_add_account.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SwitchUserAccount.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
            // the target starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("is_add_acc", true);
            startActivity(intent);
            getActivity().finish();
        });
        // OTP login. Only the user id is sent here, and the OTP itself is collected later in the
        // bottom sheet opened from the LOGIN_W_OTP reply.
        login_pass_otp.setOnClickListener(view -> {
            showLoader(false);
            isFrom = true;
            // The empty strings leave the secret and salt blank, because this request only asks
            // the server to send an OTP.
            commonAPiInterface.Login(1, user_id, "", "");
        });
        // The label text is the mode state. When it reads "Login with Password", MPIN is showing
        // and the tap switches to the password box; when it reads "Login with Mpin", the tap
        // switches back.
        login_pass_mpin.setOnClickListener(view -> {
            if (login_pass_mpin.getText().equals("Login with Password")) {
                login_pass_mpin.setText("Login with Mpin");
                ll_password.setVisibility(View.VISIBLE);
                ll_mpin.setVisibility(View.GONE);
                btn_login.setVisibility(View.VISIBLE);
                prevRbSelected = 0;
                edt_password.requestFocus();
            } else if (login_pass_mpin.getText().equals("Login with Mpin")) {
                // The label comes from a string resource here but is compared with a literal
                // above. The resource must read exactly "Login with Password" for the next tap to
                // switch modes again.
                login_pass_mpin.setText(R.string.LoginPassword);
                ll_password.setVisibility(View.GONE);
                ll_mpin.setVisibility(View.VISIBLE);
                btn_login.setVisibility(View.GONE);
                prevRbSelected = 1;
                mpin_pinentryview.requestFocus();
            }
        });
        // Only afterTextChanged does any work; it keeps the eye button and the masking in step
        // with whether the box is empty.
        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the box is cleared, the eye button is hidden and the text is masked again.
                // Any text typed next therefore starts hidden, whatever the user chose before.
                if (TextUtils.isEmpty(edt_password.getText().toString().trim())) {
                    img_show.setVisibility(View.GONE);
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_show.setImageResource(R.drawable.show);
                    isHide = true;

                } else {
                    img_show.setVisibility(View.VISIBLE);
                }
            }
        });
        // Eye toggle. If the text is visible (isHide false) it gets masked; if it is masked, it
        // becomes readable.
        img_show.setOnClickListener(view -> {
            if (!isHide) {
                edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_show.setImageResource(R.drawable.show);
                // The cursor is moved to the end, so typing carries on after the last character
                // once the transformation has changed.
                edt_password.setSelection(edt_password.getText().length());
                isHide = true;
            } else {
                edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_show.setImageResource(R.drawable.hide);
                edt_password.setSelection(edt_password.getText().length());
                isHide = false;
            }
        });
        // Opens the user-help screen in place of this one and passes the account ids and masks, so
        // the help flow knows which account it serves.
        callHelpThree.setOnClickListener(view -> {
            Fragment fragment = new HelpUserFragment();
            Bundle bundle = new Bundle();
            // This static flag is set before every swap away from this screen, so the next screen
            // can tell it was reached from re-login.
            SwitchUserAccount.isFromRelogin = true;
            bundle.putBoolean("fromrelogin", true);
            bundle.putString("dpid", dp);
            bundle.putString("clientid", client);
            bundle.putString("dpmask", dpmask);
            bundle.putString("clientmask", clienmask);
            fragment.setArguments(bundle);
            // Replaced without a back-stack entry, so Back from the help screen does not return
            // here.
            callback.replaceFragmentWithoutBackStack(fragment);
        });

        // Contact screen is added to the back stack, unlike the help screen, so Back returns to
        // this fragment.
        callHelpFour.setOnClickListener(view -> {
            SwitchUserAccount.isFromRelogin = true;
            callback.loadFragmentToBackStack(new Contact_us_before());

        });
        // Opens the local troubleshooting bottom dialog with reset options.
        Id_tv_trouble_in_loggin.setOnClickListener(view -> {
            showTrobleShootDialog();
        });
        // Shows a shared troubleshooting dialog from CommonData rather than the local one.
        Id_tv_links.setOnClickListener(view -> {
            CommonData.showTrobleShootDialog(getActivity());
        });
    }

    /**
     * Returns false only in mode 2 with fewer than six digits entered; it then clears the pin and
     * shows a dialog. In modes 0 and 1 it always returns true.
     */
    private boolean verifyinputMpin() {
        boolean isValidPin = true;
        if (prevRbSelected == 2) {
            if (mpin_pinentryview.length() < 6) { // assuming MPIN is 6-digit
                isValidPin = false;
                mpin_pinentryview.setText("");
                String message = "";
                if (prevRbSelected == 2) {
                    message = "Please enter MPIN.";
                }
                viewUtils.showdialog("", message);

            }
        }
        return isValidPin;
    }

    /**
     * Checks the input for the current mode. It shows a dialog and returns false when the input is
     * not usable; otherwise it returns true.
     */
    private boolean verifyinput() {  //TO VALIDATEUSER INPUTS
        boolean validation = true;

        // Password mode only rejects a completely empty box. Spaces pass this check, because the
        // text is not trimmed here.
        if (prevRbSelected == 0) {
            if (edt_password.getText().toString().equalsIgnoreCase("")) {
                validation = false;
                edt_password.setText("");
                // By the time the dialog is shown, the message has always become the password
                // prompt, since this branch only runs in mode 0.
                String message = "Please enter MPIN.";

                if (prevRbSelected == 0) {
                    message = "Please enter Password.";
                }
                viewUtils.showdialog("", message);

            }
        } else if (prevRbSelected == 2) {
            // In mode 2, an empty pin and a short pin get different messages; both clear the
            // password box and the pin. For example, three digits gives the minimum-length
            // message.
            if (mpin_pinentryview.length() == 0) {
                validation = false;
                edt_password.setText("");
                mpin_pinentryview.setText("");
                String message = "";
                if (prevRbSelected == 2) {
                    message = "Please enter MPIN.";
                }
                viewUtils.showdialog("", message);

            } else if (mpin_pinentryview.length() < 6) { // assuming MPIN is 6-digit
                validation = false;
                edt_password.setText("");
                mpin_pinentryview.setText("");
                String message = "";
                if (prevRbSelected == 2) {
                    message = "MPIN length must be minimum 6 digits.";
                }
                viewUtils.showdialog("", message);

            }
        }
        return validation;
    }

    /**
     * Builds coloured, clickable labels. Only the first one is attached to a view, where a tap
     * opens its complaints page in the browser.
     */
    private void setSpannableWords() {
        SpannableString spannableString1 = new SpannableString("Queries to NSDL");
        SpannableString spannableString2 = new SpannableString("SEBI Complaints");
        SpannableString spannableString3 = new SpannableString("SEBI SCORES Mobile App");

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0000FF")); // Color code for blue
        // Each end index equals the length of its literal (15, 15 and 22 characters), so the
        // colour covers the whole label. If a label text changes, its index must change too, or
        // setSpan throws.
        spannableString1.setSpan(foregroundColorSpan1, 0, 15, 0);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 0, 15, 0);
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 0, 22, 0);

        // Each ClickableSpan opens its own web page. The updateDrawState overrides only call the
        // default, which keeps the usual link styling.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openWebpage("https://www.epass.nsdl.com/frmLoginPageWebsiteComplaints.aspx");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openWebpage("https://www.scores.gov.in/scores/Welcome.html");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

            }
        };


        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openPlaystore("https://play.google.com/store/apps/details?id=com.ionicframework.sebi236330");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };

        // EXCLUSIVE_EXCLUSIVE stops the click span from growing if text is inserted at either edge
        // of the label.
        spannableString1.setSpan(clickableSpan1, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(clickableSpan2, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(clickableSpan3, 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        queries_complaints.setText(spannableString1);
        // Without LinkMovementMethod the TextView ignores ClickableSpan taps, and the link would
        // do nothing.
        queries_complaints.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Copies the session ids from NSDLApplication and reads the device details from ViewUtils. It
     * runs again before each MOBILE_FLAG request, so the values follow the latest login reply.
     */
    public void getCommonParams() { // GET COMMON PARMATERS

        try {
            mClientId = NSDLApplication.clientId;
            mDpID = NSDLApplication.DP_Id;
            // The user id is upper-cased for the request body; when NSDLApplication has no id yet,
            // null is kept.
            mUserId = NSDLApplication.mUSER_ID != null ? NSDLApplication.mUSER_ID.toUpperCase() : null;
            mobDeviceOs = "ANDROID";
            mobOSVersion = viewUtils.mobOSVersion();
            imei = viewUtils.getImei();
            // If the version lookup throws, the exception is swallowed and UUid below is not
            // assigned on that call, so it keeps any earlier value.
            mobAppversion = viewUtils.mobAppversion();
            UUid = viewUtils.getUUID();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Hands the URL to the system browser chooser. startActivity throws ActivityNotFoundException
     * when no app can view the link.
     */
    public void openWebpage(String url) { //To open web page on clicking an web links.

        Uri webpage = Uri.parse(url);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(webIntent);

    }


    /**
     * Opens the given store link with ACTION_VIEW. The store app or a browser takes it, depending
     * on what the device has installed.
     */
    public void openPlaystore(String url) { //To open a Play Store link.

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    }

    /**
     * Runs before onCreateView, so the API helpers and the host callback exist before any listener
     * can use them.
     */
    @Override
    public void onAttach(@NonNull Context context) { //ATTACHING CONTEXT
        super.onAttach(context);
        // The fragment only works inside SwitchUserAccount; under any other host this cast throws
        // ClassCastException.
        callback = (SwitchUserAccount) context;
        Util.saveGlobalNon();
        // Each helper receives this fragment twice, as its reply handler and as its field-clearing
        // handler, so every response comes back to commonResponse, ShowErrorMessage or
        // ClearEditText.
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        SSOInterface = new SSOApicalls(getActivity(), this, this);
        casInterface = new CASApiCalls(getActivity(), this, this);
        edisApiInterface = new EdisApiCalls(getActivity(), this, this);
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());

    }

    /**
     * Results from the OTP bottom sheet are passed straight into commonResponse, so the same
     * switch handles them.
     */
    @Override
    public void otpSuccess(String response, Constants.Apicalls apiCalls) {
        commonResponse(response, apiCalls);
    }

    /**
     * Single entry point for every API reply. It parses the JSON with Gson according to the call
     * type, then updates the screen or starts the next call in the post-login chain.
     */
    @Override
    public void commonResponse(String response, Constants.Apicalls apiCalls) { // HANDLING COMMON RESPONSES BASED ON API AFTER GETTING RESPONSE
        // A null or empty reply returns at once. Nothing is parsed and the loader is left as it
        // is.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        switch (apiCalls) {
            // LOGIN and LOGIN_OTP_SUBMIT share one branch. Unlike SSO_LOGIN, success here opens
            // MainActivity directly, without the refresh-token and OTP steps.
            case LOGIN:
            case LOGIN_OTP_SUBMIT:
                hideLoader();
                LoginPojo loginPojo = new Gson().fromJson(response, LoginPojo.class);
                // A non-empty error code goes to this block, and only code 1051 shows anything.
                // Any other non-empty code reaches the break with no dialog, the loader having
                // been hidden at the top of the case.
                if (loginPojo.getErrorCode() != null && !loginPojo.getErrorCode().equalsIgnoreCase("")) {
                    // Code 1051 clears both inputs and shows the update popup with the server
                    // text. The user can update or skip and keep going.
                    if (loginPojo.getErrorCode().equalsIgnoreCase("1051")) {
                        edt_password.setText("");
                        edt_password.requestFocus();
                        mpin_pinentryview.setText("");
                        // Modal popup: it cannot be cancelled by Back or by a tap outside, so one
                        // of its two buttons must be pressed.
                        Dialog builder = new Dialog(getActivity());
                        builder.setCancelable(false);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setContentView(R.layout.update_popup);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Button update = builder.findViewById(R.id.update_button);
                        Button sikup_update = builder.findViewById(R.id.skip_update_button);
                        TextView yes_no_popUp_textview = builder.findViewById(R.id.yes_no_popUp_textview);
                        yes_no_popUp_textview.setText(loginPojo.getErrorDescription());
                        // The link is copied into the field so the update button's listener reads
                        // the value from this reply.
                        appUpdateUrl = loginPojo.getAppUpdateUrl();
                        // Skip finishes the login with the data this reply already holds, then
                        // starts MainActivity.
                        sikup_update.setOnClickListener(view -> {
                            builder.dismiss();
                            try {
                                // These statics and the ApplicationVariable login object are what
                                // later screens read as the signed-in session.
                                NSDLApplication.DP_Id = loginPojo.getDpId();
                                NSDLApplication.clientId = loginPojo.getClientId();
                                NSDLApplication.userName = "Welcome " + loginPojo.getUserName();
                                NSDLApplication.currentDate = loginPojo.getLoginTime();
                                NSDLApplication.last_login = loginPojo.getLastLogin();
                                NSDLApplication.setIsFrom(isFrom);
                                NSDLApplication.mUSER_ID = user_id;
                                NSDLApplication.MPINStatus = loginPojo.getMPINFlag();
                                ApplicationVariable.getInstance().setLoginPojo(loginPojo);
                                // MainActivity is started while this activity stays alive, and a
                                // success toast is shown.
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                viewUtils.genericToast("Logged in successfully.");
                                NSDLApplication.setPendingevoting(true);
                                hideLoader();

                                // After MainActivity has been started, a "max invalid" description
                                // also shows an informational popup here, and its button only
                                // closes it.
                                if (loginPojo.getErrorDescription().equalsIgnoreCase("max invalid")) {
                                    Dialog builder1 = new Dialog(getActivity());
                                    builder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    builder1.setCancelable(false);
                                    builder1.setContentView(R.layout.popup_beneficiary);
                                    Button button = builder1.findViewById(R.id.button_close_popup);
                                    TextView disclamor_text = builder1.findViewById(R.id.disclamor_text);
                                    disclamor_text.setText(loginPojo.getErrorDescription());
                                    button.setOnClickListener(view1 -> builder1.cancel());
                                    builder1.show();
                                    edt_password.setText("");
                                    edt_password.requestFocus();
                                } else if (loginPojo.getErrorCode().equalsIgnoreCase("1026")) {
                                    Dialog builder1 = new Dialog(getActivity());
                                    builder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    builder1.setCancelable(false);
                                    builder1.setContentView(R.layout.popup_beneficiary);
                                    Button button = builder1.findViewById(R.id.button_close_popup);
                                    TextView disclamor_text = builder1.findViewById(R.id.disclamor_text);
                                    disclamor_text.setText(loginPojo.getErrorDescription());
                                    button.setOnClickListener(view1 -> builder1.cancel());
                                    builder1.show();
                                    edt_password.setText("");
                                    edt_password.requestFocus();
                                } else if (loginPojo.getErrorCode().equalsIgnoreCase("1014")) {
                                    Dialog builder1 = new Dialog(getActivity());
                                    builder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    builder1.setCancelable(false);
                                    builder1.setContentView(R.layout.popup_beneficiary);
                                    Button button = builder1.findViewById(R.id.button_close_popup);
                                    TextView disclamor_text = builder1.findViewById(R.id.disclamor_text);
                                    disclamor_text.setText(loginPojo.getErrorDescription());
                                    button.setOnClickListener(view1 -> builder1.cancel());
                                    builder1.show();
                                    edt_password.setText("");
                                    edt_password.requestFocus();
                                }
                            } catch (Exception e) {

                            }

                        });
                        // Update opens the link from the reply. If building or launching that
                        // intent throws (for example a null link), the app's Play Store page opens
                        // instead.
                        update.setOnClickListener(view -> {
                            try {
                                // The popup is dismissed only after the intent is started, so it
                                // stays up if startActivity throws.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl)));
                                if (builder.isShowing()) {
                                    builder.dismiss();
                                }
                                hideLoader();
                            } catch (Exception e) {
                                viewUtils.openAppInPlayStore();
                            }
                        });
                        // The popup is shown at the end, after both buttons have their listeners.
                        builder.show();
                    }
                    // Leaves the case here, so the status checks below only run when the error
                    // code is null or empty.
                    break;
                } else if (loginPojo.getStatus().equalsIgnoreCase("S")) {
                    Util.hideKeyBoard(getActivity());
                    NSDLApplication.DP_Id = loginPojo.getDpId();
                    NSDLApplication.clientId = loginPojo.getClientId();
                    NSDLApplication.userName = "Welcome " + loginPojo.getUserName();
                    NSDLApplication.currentDate = loginPojo.getLoginTime();
                    NSDLApplication.last_login = loginPojo.getLastLogin();
                    // Records whether this was the password route (false) or the MPIN/OTP route
                    // (true).
                    NSDLApplication.setIsFrom(isFrom);
                    NSDLApplication.mUSER_ID = user_id;
                    NSDLApplication.MPINStatus = loginPojo.getMPINFlag();
                    ApplicationVariable.getInstance().setLoginPojo(loginPojo);
                    // MainActivity is started straight from this reply, with no extra calls before
                    // it.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    viewUtils.genericToast("Logged in successfully.");
                    NSDLApplication.setPendingevoting(true);
                    hideLoader();
                } else if (loginPojo.getErrorDescription().equalsIgnoreCase("max invalid")) {
                    Util.hideKeyBoard(getActivity());
                    Dialog builder = new Dialog(getActivity());
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.popup_beneficiary);
                    Button button = builder.findViewById(R.id.button_close_popup);
                    TextView disclamor_text = builder.findViewById(R.id.disclamor_text);
                    disclamor_text.setText(loginPojo.getErrorDescription());
                    // The close button also navigates: it replaces this screen with the
                    // password-reset flow and sets the re-login flag first.
                    button.setOnClickListener(view12 -> {
                        builder.cancel();
                        SwitchUserAccount.isFromRelogin = true;
                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                    });
                    builder.show();
                    edt_password.setText("");
                    edt_password.requestFocus();
                    mpin_pinentryview.setText("");
                } else if (loginPojo.getErrorCode().equalsIgnoreCase("1026")) {
                    Dialog builder = new Dialog(getActivity());
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.popup_beneficiary);
                    Button button = builder.findViewById(R.id.button_close_popup);
                    TextView disclamor_text = builder.findViewById(R.id.disclamor_text);
                    disclamor_text.setText(loginPojo.getErrorDescription());
                    button.setOnClickListener(view12 -> {
                        builder.cancel();
                        SwitchUserAccount.isFromRelogin = true;
                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                    });
                    builder.show();
                    edt_password.setText("");
                    edt_password.requestFocus();
                    mpin_pinentryview.setText("");
                } else if (loginPojo.getErrorCode().equalsIgnoreCase("1014")) {
                    Dialog builder = new Dialog(getActivity());
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.popup_beneficiary);
                    Button button = builder.findViewById(R.id.button_close_popup);
                    TextView disclamor_text = builder.findViewById(R.id.disclamor_text);
                    disclamor_text.setText(loginPojo.getErrorDescription());
                    button.setOnClickListener(view12 -> {
                        builder.cancel();
                        SwitchUserAccount.isFromRelogin = true;
                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                    });
                    builder.show();
                    edt_password.setText("");
                    edt_password.requestFocus();
                    mpin_pinentryview.setText("");
                } else {
                    // Any other failure shows the server description in the error dialog, clears
                    // both inputs and hides the eye button.
                    hideLoader();
                    Util.hideKeyBoard(getActivity());
                    // showOTPdialog only shows the message in a one-button error dialog; the first
                    // argument is not displayed.
                    showOTPdialog("", loginPojo.getErrorDescription());
                    edt_password.setText("");
                    edt_password.requestFocus();
                    img_show.setVisibility(View.GONE);
                    mpin_pinentryview.setText("");
                }
                // Reached after every status branch of this case, so the loader is hidden
                // whichever branch ran.
                hideLoader();
                break;
            // Reply to the OTP request. It hands the returned user id and message to the OTP
            // bottom sheet, and the sheet reports back through otpSuccess.
            case LOGIN_W_OTP:
                hideLoader();
                ChangeCrediatialsPOJO changeCrediatialsPOJO = new Gson().fromJson(response, ChangeCrediatialsPOJO.class);
                otpCommonForm.setRegisterUserUserID(changeCrediatialsPOJO.getUserId());
                // Opens the OTP sheet with type OTP_LOGIN and this fragment as its listener, so
                // submitted OTP results come back here.
                newInstanceOTP(Constants.APITYPE.OTP_LOGIN, otpCommonForm, changeCrediatialsPOJO.getMessage(), getActivity(), this);
                break;
            // Reply to the password or MPIN login sent through SSOLogin. Success is not final
            // here: it starts the refresh-token request, and the OTP step follows that reply.
            case SSO_LOGIN:
                LoginPojo loginPojo2 = new Gson().fromJson(response, LoginPojo.class);
                // Same error-code gate as the LOGIN case: a non-empty code only gets the update
                // popup for 1051, then leaves through the break below.
                if (loginPojo2.getErrorCode() != null && !loginPojo2.getErrorCode().equalsIgnoreCase("")) {
                    // Same update popup as in the LOGIN case, but its skip button requests a
                    // refresh token instead of opening MainActivity.
                    if (loginPojo2.getErrorCode().equalsIgnoreCase("1051")) {
                        edt_password.setText("");
                        edt_password.requestFocus();
                        mpin_pinentryview.setText("");
                        Dialog builder = new Dialog(getActivity());
                        builder.setCancelable(false);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        builder.setContentView(R.layout.update_popup);
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Button update = builder.findViewById(R.id.update_button);
                        Button sikup_update = builder.findViewById(R.id.skip_update_button);
                        TextView yes_no_popUp_textview = builder.findViewById(R.id.yes_no_popUp_textview);
                        yes_no_popUp_textview.setText(loginPojo2.getErrorDescription());
                        appUpdateUrl = loginPojo2.getAppUpdateUrl();
                        sikup_update.setOnClickListener(view -> {
                            builder.dismiss();
                            try {
                                NSDLApplication.DP_Id = loginPojo2.getDpId();
                                NSDLApplication.clientId = loginPojo2.getClientId();
                                NSDLApplication.userName = "Welcome " + loginPojo2.getUserName();
                                NSDLApplication.currentDate = loginPojo2.getLoginTime();
                                NSDLApplication.last_login = loginPojo2.getLastLogin();
                                NSDLApplication.setIsFrom(isFrom);
                                NSDLApplication.mUSER_ID = user_id;
                                NSDLApplication.MPINStatus = loginPojo2.getMPINFlag();
                                ApplicationVariable.getInstance().setLoginPojo(loginPojo2);

                                // Skipping the update continues the normal SSO success path: the
                                // session is stored, the loader is shown and a refresh token is
                                // requested.
                                showLoader();
                                SSOInterface.RefreshToken();


                                // Each of these popups hides the loader first, because the
                                // refresh-token request just above had shown it.
                                if (loginPojo2.getErrorDescription().equalsIgnoreCase("max invalid")) {
                                    hideLoader();
                                    Dialog builder1 = new Dialog(getActivity());
                                    builder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    builder1.setCancelable(false);
                                    builder1.setContentView(R.layout.popup_beneficiary);
                                    Button button = builder1.findViewById(R.id.button_close_popup);
                                    TextView disclamor_text = builder1.findViewById(R.id.disclamor_text);
                                    disclamor_text.setText(loginPojo2.getErrorDescription());
                                    button.setOnClickListener(view1 -> builder1.cancel());
                                    builder1.show();
                                    edt_password.setText("");
                                    edt_password.requestFocus();
                                } else if (loginPojo2.getErrorCode().equalsIgnoreCase("1026")) {
                                    hideLoader();
                                    Dialog builder1 = new Dialog(getActivity());
                                    builder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    builder1.setCancelable(false);
                                    builder1.setContentView(R.layout.popup_beneficiary);
                                    Button button = builder1.findViewById(R.id.button_close_popup);
                                    TextView disclamor_text = builder1.findViewById(R.id.disclamor_text);
                                    disclamor_text.setText(loginPojo2.getErrorDescription());
                                    button.setOnClickListener(view1 -> builder1.cancel());
                                    builder1.show();
                                    edt_password.setText("");
                                    edt_password.requestFocus();
                                } else if (loginPojo2.getErrorCode().equalsIgnoreCase("1014")) {
                                    hideLoader();
                                    Dialog builder1 = new Dialog(getActivity());
                                    builder1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    builder1.setCancelable(false);
                                    builder1.setContentView(R.layout.popup_beneficiary);
                                    Button button = builder1.findViewById(R.id.button_close_popup);
                                    TextView disclamor_text = builder1.findViewById(R.id.disclamor_text);
                                    disclamor_text.setText(loginPojo2.getErrorDescription());
                                    button.setOnClickListener(view1 -> builder1.cancel());
                                    builder1.show();
                                    edt_password.setText("");
                                    edt_password.requestFocus();
                                }
                            } catch (Exception e) {

                            }

                        });
                        update.setOnClickListener(view -> {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl)));
                                if (builder.isShowing()) {
                                    builder.dismiss();
                                }
                                hideLoader();
                            } catch (Exception e) {
                                viewUtils.openAppInPlayStore();
                            }
                        });
                        builder.show();
                    }
                    break;
                } else if (loginPojo2.getStatus().equalsIgnoreCase("S")) {
                    // SSO success stores the session exactly as the LOGIN case does, but the flow
                    // continues with SSO_REFRESH_TOKEN rather than opening MainActivity.
                    Util.hideKeyBoard(getActivity());
                    NSDLApplication.DP_Id = loginPojo2.getDpId();
                    NSDLApplication.clientId = loginPojo2.getClientId();
                    NSDLApplication.userName = "Welcome " + loginPojo2.getUserName();
                    NSDLApplication.currentDate = loginPojo2.getLoginTime();
                    NSDLApplication.last_login = loginPojo2.getLastLogin();
                    NSDLApplication.setIsFrom(isFrom);
                    NSDLApplication.mUSER_ID = user_id;
                    NSDLApplication.MPINStatus = loginPojo2.getMPINFlag();
                    ApplicationVariable.getInstance().setLoginPojo(loginPojo2);

                    // The refresh-token reply comes back to commonResponse as SSO_REFRESH_TOKEN
                    // and opens the OTP dialog.
                    showLoader();
                    SSOInterface.RefreshToken();
                } else if (loginPojo2.getErrorDescription().equalsIgnoreCase("max invalid")) {
                    // Same handling as the matching LOGIN branches: a popup whose button leads to
                    // password reset, and both inputs cleared.
                    Util.hideKeyBoard(getActivity());
                    hideLoader();
                    Dialog builder = new Dialog(getActivity());
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.popup_beneficiary);
                    Button button = builder.findViewById(R.id.button_close_popup);
                    TextView disclamor_text = builder.findViewById(R.id.disclamor_text);
                    disclamor_text.setText(loginPojo2.getErrorDescription());
                    button.setOnClickListener(view12 -> {
                        builder.cancel();
                        SwitchUserAccount.isFromRelogin = true;
                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                    });
                    builder.show();
                    edt_password.setText("");
                    edt_password.requestFocus();
                    mpin_pinentryview.setText("");
                } else if (loginPojo2.getErrorCode().equalsIgnoreCase("1026")) {
                    hideLoader();
                    Dialog builder = new Dialog(getActivity());
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.popup_beneficiary);
                    Button button = builder.findViewById(R.id.button_close_popup);
                    TextView disclamor_text = builder.findViewById(R.id.disclamor_text);
                    disclamor_text.setText(loginPojo2.getErrorDescription());
                    button.setOnClickListener(view12 -> {
                        builder.cancel();
                        SwitchUserAccount.isFromRelogin = true;
                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                    });
                    builder.show();
                    edt_password.setText("");
                    edt_password.requestFocus();
                    mpin_pinentryview.setText("");
                } else if (loginPojo2.getErrorCode().equalsIgnoreCase("1014")) {
                    hideLoader();
                    Dialog builder = new Dialog(getActivity());
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.popup_beneficiary);
                    Button button = builder.findViewById(R.id.button_close_popup);
                    TextView disclamor_text = builder.findViewById(R.id.disclamor_text);
                    disclamor_text.setText(loginPojo2.getErrorDescription());
                    button.setOnClickListener(view12 -> {
                        builder.cancel();
                        SwitchUserAccount.isFromRelogin = true;
                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                    });
                    builder.show();
                    edt_password.setText("");
                    edt_password.requestFocus();
                    mpin_pinentryview.setText("");
                } else {
                    // Any other SSO failure shows the server description and clears the inputs,
                    // like the LOGIN fallback.
                    hideLoader();
                    Util.hideKeyBoard(getActivity());
                    showOTPdialog("", loginPojo2.getErrorDescription());
                    edt_password.setText("");
                    edt_password.requestFocus();
                    img_show.setVisibility(View.GONE);
                    mpin_pinentryview.setText("");
                }
                hideLoader();
                break;
            // Stores the token set used as headers by the later MOBILE_FLAG call, then asks the
            // user for the second-factor OTP.
            case SSO_REFRESH_TOKEN:
                hideLoader();
                RefreshTokenPojo refreshTokenPojo = new Gson().fromJson(response, RefreshTokenPojo.class);
                // An access token longer than five characters enables the IAAM flag. For example,
                // a 3-character or null token leaves it false.
                if (refreshTokenPojo.getAccessToken() != null && refreshTokenPojo.getAccessToken().length() > 5) {
                    ApplicationVariable.getInstance().setIAAM_Enabled(true);
                } else {
                    ApplicationVariable.getInstance().setIAAM_Enabled(false);
                }
                // The client id is overwritten with a fixed value before storing; mobileFlags
                // later sends it as a header.
                refreshTokenPojo.setClientId("NSDL_MOBILE_CLIENT");
                ApplicationVariable.getInstance().setRefreshTokenPojo(refreshTokenPojo);
                NSDLApplication.setPendingevoting(true);
                // Opens the OTP dialog with the message from the stored login reply. Concatenating
                // with an empty string turns a null message into the text "null".
                popup_OTP(ApplicationVariable.getInstance().getLoginPojo().getMessage() + "", "");

                break;
            // First step after a verified OTP. The SOH reply is stored, then the mobile flags are
            // requested.
            case SOH:
                showLoader();
                SOHPojo sohPojo = new Gson().fromJson(response, SOHPojo.class);
                ApplicationVariable.getInstance().setSohPojo(sohPojo);
                // mobileFlags needs the refresh-token object stored by the SSO_REFRESH_TOKEN
                // branch, because it reads its tokens for the request headers.
                mobileFlags();
                break;
            // The flags are pulled out of the reply with ResponseCodeExtractor before Gson maps
            // them, and then the e-voting count is requested.
            case MOBILE_FLAG:
                showLoader();
                // The reply is reduced to the flag JSON object, and that object's text is parsed
                // with Gson.
                JSONObject mobileFlagJsonObj = ResponseCodeExtractor.getInstance().mobileFlagJsonObject(response);
                MobileflagPojo mobileflagPojo = new Gson().fromJson(mobileFlagJsonObj.toString(), MobileflagPojo.class);
                ApplicationVariable.getInstance().setMobileflagPojo(mobileflagPojo);
                commonAPiInterface.EvotingCount();
                break;
            case EVOTING_COUNT:
                showLoader();
                POJOEvotingCount evotingCount = new Gson().fromJson(response, POJOEvotingCount.class);
                // The count is stored only when the reply's flag is "true"; the e-voting details
                // are fetched either way.
                if ("true".equalsIgnoreCase(evotingCount.getEvFlg())) {
                    ApplicationVariable.getInstance().setEvotingCount(evotingCount);
                    commonAPiInterface.Evoting();
                } else {
                    commonAPiInterface.Evoting();
                }
                break;
            // Stores the EVOTING reply, then decides, using the ANDROID_ESP_ENABLED mobile flag,
            // whether the CDSL_KARVY call is needed before MainActivity opens.
            case EVOTING:
                showLoader();
                EvotingPOJO evotingPOJO = new Gson().fromJson(response, EvotingPOJO.class);
                ApplicationVariable.getInstance().setEvotingPOJO(evotingPOJO);
                // If no mobile flags were stored (for example the MOBILE_FLAG call failed), the
                // chain goes straight to MainActivity.
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    boolean evotingStatsEsp = false;
                    // Both name and value are compared without case. Each entry named
                    // ANDROID_ESP_ENABLED with value "true" sends its own CDSLKary request, so two
                    // such entries give two requests and two redirects.
                    for (int i = 0; i < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); i++) {
                        if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase("ANDROID_ESP_ENABLED")
                                && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptValue().equalsIgnoreCase("true")) {
                            evotingStatsEsp = true;
                            // The CDSL_KARVY reply or its error ends in redirectToMain, so
                            // MainActivity is not opened here when ESP is enabled.
                            commonAPiInterface.CDSLKary();
                        }
                    }
                    // With ESP not enabled, the redirect happens once for each unavailable-message
                    // entry. If no such entry exists, it happens once after the loop.
                    if (!evotingStatsEsp) {
                        boolean redirected = false;
                        for (int i = 0; i < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); i++) {
                            if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase("ANDROID_ESP_UNAVAILABLE_MSG")) {
                                redirectToMain();
                                redirected = true;
                            }
                        }
                        if (!redirected) {
                            redirectToMain();
                        }
                    }
                } else {
                    // No stored flag list means no CDSL_KARVY call is made.
                    redirectToMain();
                }
                break;
            // Final step when ESP is enabled: the reply is stored for later screens, then
            // MainActivity opens.
            case CDSL_KARVY:
                EvotingNewPojoCdsl evotingNewPojoCdsl = new Gson().fromJson(response, EvotingNewPojoCdsl.class);
                ApplicationVariable.getInstance().setEvotingNewPojoCdsl(evotingNewPojoCdsl);
                redirectToMain();
                break;
            // Stores the stamp-duty amount and opens MainActivity; ShowErrorMessage also opens
            // MainActivity when this call fails.
            case GET_AMOUNT_STAMP_DUTY:
                StampDutyAmountPojo stampDutyPojo = new Gson().fromJson(response, StampDutyAmountPojo.class);
                ApplicationVariable.getInstance().setStampDutyAmountPojo(stampDutyPojo);
                redirectToMain();
                break;

        }
    }

    /**
     * Hides the loader, opens MainActivity and shows the success toast. It does not finish this
     * activity, and each call starts MainActivity again.
     */
    private void redirectToMain() {
        hideLoader();
        startActivity(new Intent(getActivity(), MainActivity.class));
        viewUtils.genericToast("Logged in successfully.");
    }

    /**
     * Called by the API helpers when a request fails. Both inputs are emptied so a failed attempt
     * cannot be resent by mistake, whatever flag or call type is passed.
     */
    @Override
    public void ClearEditText(boolean isAutorizationerror, Constants.Apicalls apiCall) { // TO CLEAR THE EDITTEXT ITEMS IF ANY EXCEPTION OCCURS.
        hideLoader();
        edt_password.setText("");
        mpin_pinentryview.setText("");
    }

    /**
     * Failures of the login calls show a message; failures of the post-login chain skip ahead to
     * the next step, so one failed fetch still ends on MainActivity.
     */
    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls val, String errorCode) { // TO DISPLAY ERROR MESSAGE BASED ON ERROR AND API
        hideLoader();
        // Login, OTP-request and SSO-login failures pick their dialog by comparing the full
        // message text, ignoring case.
        if (val == Constants.Apicalls.LOGIN || val == Constants.Apicalls.LOGIN_W_OTP || val == Constants.Apicalls.SSO_LOGIN) {
            // Only this exact sentence opens the MPIN reset popup. Any change to the server
            // wording makes it fall through to the plain dialog.
            if (message.equalsIgnoreCase("You have reached max invalid MPIN attempts, kindly change your MPIN through Forgot MPIN link")) {
                resetMpin(message);
            } else if (message.equalsIgnoreCase("Password expired, please change the password")) {
                showStaticDialog(message, Constants.OkButtonHandle.CLICK_HERE);
            } else {
                viewUtils.showdialog("", message);
            }


        } else if (val.equals(Constants.Apicalls.SOH)) {
            // A failed SOH call still continues the chain with the mobile-flag request.
            showLoader();
            mobileFlags();
        } else if (val.equals(Constants.Apicalls.MOBILE_FLAG)) {
            // A failed MOBILE_FLAG call moves on to the e-voting count; the EVOTING reply will
            // then find no stored flags and open MainActivity.
            showLoader();
            commonAPiInterface.EvotingCount();
        } else if (val.equals(Constants.Apicalls.EVOTING_COUNT)) {
            // A failed count call still fetches the e-voting details.
            showLoader();
            commonAPiInterface.Evoting();
        } else if (val.equals(Constants.Apicalls.EVOTING)) {
            // After a failed EVOTING call, CDSLKary is requested unconditionally, unlike the
            // success path, which checks the ESP flag first.
            showLoader();
            commonAPiInterface.CDSLKary();
        } else if (val.equals(Constants.Apicalls.CDSL_KARVY)) {
            // The last steps open MainActivity even when they fail.
            redirectToMain();
        } else if (val.equals(Constants.Apicalls.GET_AMOUNT_STAMP_DUTY)) {
            redirectToMain();
        } else {
            // For any other call type the raw message is shown in a plain dialog.
            viewUtils.showdialog("", message);
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app cache under the given name and returns that File.
     * An IOException is swallowed, so the File is returned even if nothing was written.
     */
    private File getTempFile(Bitmap bitmap, String filename) { //TO SAVE THE BITMAP AS A JPEG IN THE CACHE DIRECTORY.
        File f = new File(getActivity().getCacheDir(), filename);
        try {
            // createNewFile does nothing when the file already exists; the FileOutputStream below
            // then overwrites the old contents.
            f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 80 on a 0 to 100 scale; the whole image is compressed into memory before
            // anything is written to disk.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
        }

        return f;

    }

    /**
     * Runs after onCreateView: it reads the common params a second time and then builds the
     * clickable complaints label.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Repeats the read from onCreateView, so the params reflect NSDLApplication at the moment
        // the view is created.
        getCommonParams();
        NSDLLogs.logE("Date", CommonData.getDateWithFlavor());
        setSpannableWords();
    }


    /**
     * Handles the image chooser result. The picked image is decoded, shown, copied into the cache
     * and its path saved for this account's client id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { //ON RESULT GETTING DP ACC IMAGES
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == PICK_IMAGE) {
                //data.getData return the content URI for the selected Image
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result with no Intent shows a toast and stops, because there is
                    // no URI to read.
                    if (data == null) {
                        Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Uri selectedImage = data.getData();
                    // openInputStream throws FileNotFoundException for an unreadable URI; the
                    // catch below swallows it, so nothing happens. A stream that cannot be decoded
                    // gives null and the toast.
                    Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage));
                    if (bitmap == null) {
                        Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    userprofile.setImageBitmap(bitmap);
                    String selectedImagePath = selectedImage.toString();
                    String[] higherPart = selectedImagePath.split("/");
                    int selectedPosition = higherPart.length;
                    String imgName = higherPart[selectedPosition - 1].replace("%3A", "_") + ".jpg";
                    File file = getTempFile(bitmap, imgName);
                    String temppath = file.getAbsolutePath();
                    NSDLLogs.logE("PROFILE_PATH_CONTENT", "" + temppath);
                    // Stores the cache path against this screen's client id, so the account list
                    // can show the picture.
                    insertItem(client, temppath + "");
                }
            }
        } catch (FileNotFoundException e) {
        }
    }

    /**
     * Adds or updates the image path for a client id in the saved account list. An existing entry
     * gets the new path, and a missing one becomes a new entry.
     */
    private void insertItem(String
                                    getclientid, String imageview) { // TO ADD TO CLICK USER WILL BE ABLE TO CHOOSE USER FROM MANY EXIXTING USER LIST.
        // The list is read from the same "task list" key that saveData writes, so every call
        // starts from the latest saved state.
        json = sharedPreferences.getString("task list", null);
        type = new TypeToken<ArrayList<SwitchAccountgetter>>() {
        }.getType();
        // Gson returns null for a missing or null JSON string; the check below turns that into an
        // empty list.
        mImageList = gson.fromJson(json, type);
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        boolean isClientExised = false;

        for (int i = 0; i < mImageList.size(); i++) { // ADD ADDITIONAL USER OR SWITCH TO DIFFERENT USER A/C
            // Client ids are compared without case, and the loop stops at the first match, so any
            // later duplicates are left untouched.
            if (mImageList.get(i).getClientId().equalsIgnoreCase(getclientid)) {

                isClientExised = true;
                // A null path leaves the matching entry and the saved list unchanged.
                if (imageview != null) {
                    mImageList.get(i).setImageview(imageview);
                    saveData();
                }
                break;
            }
        }
        if (!isClientExised) {
            // The new entry carries only the client id, the image path and a true flag; the other
            // constructor arguments are null.
            mImageList.add(new SwitchAccountgetter(null, getclientid, null, null, imageview, true));
            saveData();

        }


    }

    /**
     * Serialises the whole in-memory list and overwrites the "task list" entry, so mImageList must
     * hold the full list before this is called.
     */
    private void saveData() { //SAVE THE DETAILS IN SHARED PREFRENCE
        json = gson.toJson(mImageList);
        editor.putString("task list", json);
        // apply writes asynchronously; the in-memory preferences reflect the change at once.
        editor.apply();
        NSDLLogs.logE("PROFILE_SAVE", json);
    }

    /**
     * Handles permission result 100. When READ_EXTERNAL_STORAGE is granted, it opens an image
     * picker whose result goes to onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; results for any other code are ignored.
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                // Permissions and results are paired by index, so each grant result belongs to the
                // permission at the same position.
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.setType("image/*");
                        // setAction replaces ACTION_OPEN_DOCUMENT, so the intent actually sent is
                        // ACTION_GET_CONTENT for any image type, local files only.
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        String message = "Select Picture";
                        // Request code 1 matches PICK_IMAGE, which is the code onActivityResult
                        // checks.
                        startActivityForResult(Intent.createChooser(intent, message), 1);
                    }
                }
            }
        }
    }

    /**
     * Receives the OK click from dialogs built by showStaticDialog. Only CLICK_HERE, used for the
     * expired-password message, navigates; it opens AccountResetPassword and sets the re-login
     * flag.
     */
    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonAction) { // ON Ok BUTTON CLICK

        // Other actions, such as OK from the banner dialog, do nothing beyond the dialog closing.
        if (okButtonAction.equals(Constants.OkButtonHandle.CLICK_HERE)) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("fromrelogin", true);
            arguments.putString("dpid", dp);
            arguments.putString("clientid", client);
            SwitchUserAccount.isFromRelogin = true;
            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
        }

    }

    /**
     * Cancel clicks are ignored.
     */
    @Override
    public void processCancelButton(Constants.OkButtonHandle cancelButtonAction) { // ON CANCEL BUTTON CLICK
    }

    //TO ENTER MOBILE OTP.
    private void popup_OTP(String message, String lastAttemptOTP) {
        // Second-factor OTP dialog. A non-empty entry is sent to OTPVerify; lastAttemptOTP, when
        // given, shows the server's message from the previous failed attempt.
        final Dialog dialogOTPValidation = new Dialog(getActivity());
        dialogOTPValidation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTPValidation.setContentView(R.layout.dialog_otp_with_resend);
        dialogOTPValidation.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogOTPValidation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogOTPValidation.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancellable with Back; only the close icon or submit closes it.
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
        LinearLayout liResend = (LinearLayout) dialogOTPValidation.findViewById(R.id.liResend);



        // Resend and timer are kept invisible, so the dialog only offers entry, submit and close.
        liResend.setVisibility(View.INVISIBLE);
        tvTimer.setVisibility(View.INVISIBLE);

        // The last-attempt line is shown only for a non-null, non-empty text; otherwise it stays
        // invisible but keeps its space.
        if (lastAttemptOTP != null && lastAttemptOTP.length() > 0) {
            tvLastAttemptOTP.setVisibility(View.VISIBLE);
            tvLastAttemptOTP.setText("" + lastAttemptOTP);
        } else {
            tvLastAttemptOTP.setVisibility(View.INVISIBLE);
        }

        // Title comes from the verify_otp resource.
        tvTitle.setText("" + getActivity().getResources().getString(R.string.verify_otp));
        tvResend.setOnClickListener(v -> {
            ((MainActivity) getActivity()).resetDisconnectTimer();
            dialogOTPValidation.dismiss();

        });

        // A failure while setting the message is swallowed, and the dialog is still shown.
        try {
            tvMessage.setText(message);
        } catch (Exception ex) {

        }

        // Closing leaves the login unfinished; no session chain starts, and the user stays on this
        // screen.
        ivClose.setOnClickListener(v -> {
            dialogOTPValidation.dismiss();
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // Any non-empty entry is accepted here; length and digits are checked only by the
                // server.
                if (etOTP.getText().length() > 0) {
                    dialogOTPValidation.dismiss();
                    // The original message is passed along so that a failed check can reopen the
                    // dialog with the same text.
                    OTPVerify("" + etOTP.getText(), message);

                } else {

                    Toast.makeText(getActivity(), "" + getActivity().getString(R.string.enter_valid_otp), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //TO VALIDATE OTP
    private void OTPVerify(String otp, String message) {
        // Posts the OTP through the Retrofit call and decrypts the reply. Status "S" starts the
        // SOH step of the chain; any other status reopens the OTP dialog with the server message.
        showLoader();
        // OTP2Factor builds the request with the OTP; enqueue runs it in the background and
        // delivers the result to the callback.
        Call<ResponseBody> call = retroWebServiceParam.OTP2Factor(otp);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden first, so every outcome below starts without it.
                hideLoader();
                try {
                    // For a non-2xx reply, 401 means the session expired; any other code logs the
                    // error body and shows a generic dialog.
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        // HTTP 401 is treated as an expired session and shows the auto-logout
                        // dialog. Other non-success codes log the error body, show an error dialog
                        // and return.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {
                            ResponseBody responseBody = response.errorBody();
                            String error = "" + responseBody.string();
                            ConstantMP.SOUT("Error Response = " + error);
                            viewUtils.showdialog("", "Unable to verify OTP. Please try again.");
                        }
                        return;
                    }
                    // The success body is JSON whose "encryptedOutput" field holds the real reply.
                    ResponseBody responseBody = response.body();
                    String data_enc = "" + responseBody.string();
                    ConstantMP.SOUT("Success Response = " + data_enc);
                    JSONObject dataObject = new JSONObject(data_enc);
                    // getString throws JSONException when the field is missing; the catch below
                    // turns that into the generic dialog.
                    String encData = dataObject.getString("encryptedOutput");
                    // Decrypted with the shared key from CryptoConstants; the result is itself
                    // JSON with "status" and "message".
                    String data = Crypt.decrypt(encData, CryptoConstants.getStringBytes());
                    ConstantMP.SOUT("Data = " + data);
                    JSONObject dataObject2 = new JSONObject(data);
                    // Status "S", compared without case, means the OTP was accepted.
                    String status = dataObject2.getString("status");
                    if (status.equalsIgnoreCase("S")) {
                        showLoader();
                        // A new Apicalls is built with this fragment as its handler, so the SOH
                        // reply comes back to commonResponse.
                        commonAPiInterface = new Apicalls(getActivity(), Re_LoginMpin.this, Re_LoginMpin.this);
                        commonAPiInterface.SohApi();

                    } else {
                        // On rejection, the dialog reopens with the original message and the
                        // server's reason shown as the last-attempt line.
                        String msg = dataObject2.getString("message");
                        popup_OTP(message, msg);
                    }
                } catch (Exception e) {
                    // Any exception while reading, parsing or decrypting ends with the same
                    // generic dialog.
                    ConstantMP.SOUT("Exception " + e);
                    viewUtils.showdialog("", "Unable to verify OTP. Please try again.");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
                viewUtils.showdialog("", "Unable to verify OTP. Please try again.");
            }
        });
    }

    /**
     * Lets the OTP form hide this fragment's loader.
     */
    @Override
    public void dismissLoader() {
        hideLoader();
    }

    //    TO SHOW TROUBLE SHOOTING PAGE.
    private void showTrobleShootDialog() {
        // Bottom dialog with three recovery options: forgot password, forgot user id and set MPIN.
        // Each one replaces this screen without a back-stack entry.
        Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setContentView(R.layout.dialog_trouble_in_login);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Id_ll_frgt_pwd = builder.findViewById(R.id.Id_ll_frgt_pwd);
        Id_ll_forget_uid = builder.findViewById(R.id.Id_ll_forget_uid);
        Id_ll_set_mpin = builder.findViewById(R.id.Id_ll_set_mpin);
        Id_iv_close = builder.findViewById(R.id.Id_iv_close);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The attributes are copied first, so only width, height, gravity and animation change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(builder.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // BOTTOM gravity with full width makes the dialog sit at the bottom of the screen like a
        // sheet.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        builder.getWindow().setAttributes(lp);
        Id_iv_close.setOnClickListener(view -> builder.cancel());
        // The reset-password screen gets the re-login flag and this account's dp and client ids.
        Id_ll_frgt_pwd.setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putBoolean("fromrelogin", true);
            arguments.putString("dpid", dp);
            arguments.putString("clientid", client);
            SwitchUserAccount.isFromRelogin = true;
            Fragment accountResetPassword = new AccountResetPassword();
            accountResetPassword.setArguments(arguments);
            callback.replaceFragmentWithoutBackStack(accountResetPassword);
            builder.dismiss();
        });
        // Here the dialog is dismissed before the swap; the other two options dismiss it after.
        Id_ll_forget_uid.setOnClickListener(v -> {
            builder.dismiss();
            Fragment resetUserId_Fragment = new ResetUserId_Fragment();
            SwitchUserAccount.isFromRelogin = true;
            Bundle arguments = new Bundle();
            arguments.putInt("NSDL_MPIN_INTENT", 0);
            arguments.putBoolean("fromrelogin", true);
            arguments.putString("dpid", dp);
            arguments.putString("clientid", client);
            resetUserId_Fragment.setArguments(arguments);
            callback.replaceFragmentWithoutBackStack(resetUserId_Fragment);
        });
        // The MPIN reset screen gets NSDL_MPIN_INTENT 0, the re-login flag and the account ids.
        Id_ll_set_mpin.setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putBoolean("fromrelogin", true);
            arguments.putString("dpid", dp);
            arguments.putString("clientid", client);
            arguments.putInt("NSDL_MPIN_INTENT", 0);
            SwitchUserAccount.isFromRelogin = true;
            Fragment resetMPINAFragment = new ResetMPINAFragment();
            resetMPINAFragment.setArguments(arguments);
            callback.replaceFragmentWithoutBackStack(resetMPINAFragment);
            builder.dismiss();
        });
        builder.show();

    }

    /**
     * Builds the MOBILE_FLAG request: device and session fields as JSON, Base64-encoded, with the
     * stored tokens as headers. The reply arrives in commonResponse as MOBILE_FLAG.
     */
    private void mobileFlags() { //MOBILE FLAGS
        // Reads the params again, so the body uses the ids that the login reply just stored in
        // NSDLApplication.
        getCommonParams();
        showLoader();
        JSONObject jsonObject = null;
        String strBase64 = "";
        String jsonData = "";
        try {
            jsonObject = new JSONObject();
            // A put that throws is swallowed, so jsonData stays empty and an empty string is
            // encoded and sent.
            jsonObject.put("OS_NAME", mobDeviceOs);
            jsonObject.put("OS_VERSION", mobOSVersion);
            jsonObject.put("MOBILE_UNIQUE_NO", UUid);
            jsonObject.put("APP_BUILD_VERSION", mobAppversion);
            jsonObject.put("USER_ID", mUserId);
            jsonObject.put("CLIENT_ID", mClientId);
            jsonObject.put("DP_ID", mDpID);
            jsonData = jsonObject.toString();

            ConstantMP.SOUT("INPUT JSON ::" + jsonData);

        } catch (Exception e) {
        }

        try {
            // NO_WRAP keeps the Base64 text on one line; for example, the bytes of {} encode to
            // e30=.
            strBase64 = android.util.Base64.encodeToString(jsonData.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            // Send the plain JSON if encoding fails
            strBase64 = jsonData;
        }
        RequestBody body = null;
        // The body is Base64 text, although the media type says JSON.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strBase64);
        // A new nonce is made for each request and passed as the second argument.
        String nonce = Util.getNonce();
        // Requires the refresh-token object stored by SSO_REFRESH_TOKEN; if it is missing,
        // getRefreshTokenPojo returns null and this line throws NullPointerException.
        casInterface.getMobileFlag("ANDROID", nonce, "Bearer " + ApplicationVariable.getInstance().getRefreshTokenPojo().getAccessToken(), ApplicationVariable.getInstance().getRefreshTokenPojo().getClientId(), ApplicationVariable.getInstance().getRefreshTokenPojo().getIdToken(), ApplicationVariable.getInstance().getRefreshTokenPojo().getState(), body);
    }

    //TO SHOW OTP DIALOG
    private void showOTPdialog(String errcode, String message) {
        // One-button error dialog that shows the message centred; errcode is not used.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button mButton = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView errormessage = (TextView) dialog.findViewById(R.id.disclamor_text);
        // The text is centred because server messages can run over several lines.
        errormessage.setText(message);
        errormessage.setGravity(Gravity.CENTER);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        dialog.show();
    }

    /**
     * Builds an ErrorSingleButtonDialog with this fragment as its click handler, so OK reaches
     * processOkButton with the given action.
     */
    public void showStaticDialog(String dynamicMessage, Constants.OkButtonHandle okButtonAction) {
        Dialog errorSingleButtondialog = new ErrorSingleButtonDialog(getActivity(), this, false, dynamicMessage, getActivity().getResources().getString(R.string.okBtn), "", false, okButtonAction);
        errorSingleButtondialog.show();
    }

    /**
     * Popup for the max-invalid-MPIN message. Its only button opens ResetMPINAFragment in place of
     * this screen.
     */
    public void resetMpin(String message) {
        Dialog requestSentPop = new Dialog(getActivity());
        requestSentPop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestSentPop.setContentView(R.layout.popup_beneficiary);
        requestSentPop.setCancelable(false);
        requestSentPop.setCanceledOnTouchOutside(false);
        requestSentPop.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button okBtn = (Button) requestSentPop.findViewById(R.id.button_close_popup);
        TextView disclamor_text = requestSentPop.findViewById(R.id.disclamor_text);
        disclamor_text.setText(message);
        // Unlike the troubleshooting option, this path passes only NSDL_MPIN_INTENT 0, without the
        // account ids or the fromrelogin argument.
        okBtn.setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putInt("NSDL_MPIN_INTENT", 0);
            SwitchUserAccount.isFromRelogin = true;
            Fragment fragment = new ResetMPINAFragment();
            fragment.setArguments(arguments);
            callback.replaceFragmentWithoutBackStack(fragment);
            requestSentPop.dismiss();
        });
        requestSentPop.show();

    }
}
