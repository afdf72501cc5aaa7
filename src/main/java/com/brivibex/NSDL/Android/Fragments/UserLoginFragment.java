/*
 * Runs the sign-in screen, where a user ID plus an MPIN or a password is salted and hashed and
 * sent through the SSO client, or the user ID alone starts an OTP login. Every network helper is
 * built with this fragment as its listener, so all replies come back into commonResponse or
 * ShowErrorMessage, which branch on the Constants.Apicalls value. A successful login copies the
 * returned account fields into static NSDLApplication fields and the ApplicationVariable
 * singleton, and marks the account as current in a saved JSON list. Direct and OTP logins open
 * MainActivity at once. An SSO login instead refreshes the token and asks for a second OTP. A
 * verified OTP then starts a fixed chain (SOH, mobile flags, e-voting count, e-voting, CDSLKary)
 * that ends in MainActivity, and a failed step moves the chain on rather than stopping it.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for four contracts: CommonInterface delivers API replies, errors and loader
 * dismissal; ClearFields asks for the secret inputs to be wiped; ErrorSingleButtonDialog reports
 * button taps; OtpLoginInterface passes decrypted OTP results back. All four end up in the
 * dispatch methods below, so a change to a branch there affects every login path that shares that
 * call type.
 */
public class UserLoginFragment extends BaseFragment implements CommonInterface, ClearFields, ErrorSingleButtonDialog.OnDialogHandleClick, OtpLoginInterface {

    /**
     * Navigation target for every screen change here. onAttach sets it to the host activity, which
     * is either SwitchUserAccount or MainActivity, so it is null until the fragment is attached.
     */
    private FragmentCallBacks callback;
    /**
     * General API client, created in onAttach with this fragment passed as both listeners.
     * OTPVerify builds a fresh instance before it starts the SOH request, so any code holding the
     * old reference keeps using the earlier object.
     */
    public CommonAPiInterface commonAPiInterface;
    /**
     * The field shares its name with its type, so inside this class SSOInterface.SSOLogin and
     * SSOInterface.RefreshToken are calls on this instance, not static calls. The instance is
     * built in onAttach.
     */
    private SSOInterface SSOInterface;
    /**
     * Used only by mobileFlags to send the encoded mobile-flag request with bearer and token
     * headers.
     */
    private CASInterface casInterface;
    public EdisApiInterface edisApiInterface;
    /**
     * Builds the Retrofit call for second-factor OTP verification that OTPVerify queues.
     */
    private OffMarketWebServiceParam retroWebServiceParam;
    private RadioButton rbPassword, rbOtp, rbMpin;
    private FontTextButton btn_reg;
    private Button btn_login;
    private FontEditText edt_user_id;
    private EditText et_password;
    private PinEntryView Id_mpin_value;
    private ImageButton img_show;
    private LinearLayout mrootView, Id_ll_mpin_master, Id_ll_password_master;
    Gson gson;
    private FontTextView tv_privacy_policy, login_pass_mpin, login_pass_otp;
    private TextView callHelpThree, callHelpFour;
    /**
     * Name of the preferences file that holds only the isPemissionWarnShown flag. The
     * saved-accounts list lives in a different file, opened in initResource.
     */
    public static final String PREFS_NAME = "IdeasPrefsFile";
    private ViewUtils viewUtils;
    private TextView tv_scroolable, Id_tv_trouble_in_loggin;
    /**
     * Filled from the login reply only when the error code is 1051, then read when the update
     * button of that dialog is tapped. An empty or null value makes the view intent fail, which
     * sends the user to the fallback store page.
     */
    private String appUpdateUrl = "";
    // 0 = password, 2 = MPIN
    private short prevRbSelected = 2;
    /**
     * Holds state for the OTP bottom sheet. initResource creates it and gives it the child
     * fragment manager; the LOGIN_W_OTP reply stores the returned user ID in it before the sheet
     * is shown.
     */
    private OTPCommonForm otpCommonForm;

    /**
     * Request parameters filled by getCommonParams from the static session fields and ViewUtils,
     * and read only when mobileFlags builds its JSON body. They go stale unless getCommonParams
     * runs again, which is why mobileFlags calls it first.
     */
    private String mDpID, mClientId, mobDeviceOs, mobAppversion, mUserId, UUid;
    /**
     * Working copy of the saved-accounts list. insertItem reloads it from preferences every time,
     * and saveData writes it back whole, so no change survives between those two calls unless
     * saveData runs.
     */
    ArrayList<SwitchAccountgetter> mExampleList;
    SharedPreferences.Editor editor;
    /**
     * Opened on the file literally named "shared preferences", not on PREFS_NAME. Only the "task
     * list" key in it is read and written here.
     */
    SharedPreferences sharedPreferences;
    private FontTextView Id_tv_links;
    /**
     * Records which path started the login: true for MPIN and OTP, false for password. It is
     * copied into NSDLApplication.setIsFrom on success; the OTP-submit branch passes true directly
     * instead of reading this field.
     */
    private boolean isFrom;

    /**
     * Binds every view, reads the marquee message and the app version, and prepares the OTP form.
     * It must run before getCommonParams and initClickListeners, because both use viewUtils and
     * the bound views.
     */
    @SuppressLint("SetTextI18n")
    private void initResource(View view) {
        // getActivity() is dereferenced directly, so this works only while the fragment is
        // attached, which holds during onCreateView.
        sharedPreferences = getActivity().getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
        viewUtils = new ViewUtils(getActivity());
        mrootView = view.findViewById(R.id.login_linear_layout);
        // The whole form stays hidden until checkPermission makes it visible, either at once or
        // after the user accepts the permission warning dialog.
        mrootView.setVisibility(View.GONE);
        tv_privacy_policy = view.findViewById(R.id.tv_privacy_policy);
        callHelpThree = view.findViewById(R.id.call_textview_three);
        callHelpFour = view.findViewById(R.id.call_textview_four);
        Id_ll_mpin_master = view.findViewById(R.id.Id_ll_mpin_master);
        Id_ll_password_master = view.findViewById(R.id.Id_ll_password_master);
        rbPassword = view.findViewById(R.id.rb_password);
        rbOtp = view.findViewById(R.id.rb_otp);
        rbMpin = view.findViewById(R.id.rb_mpin);
        btn_reg = view.findViewById(R.id.btn_new_registration);
        TextView urldef = view.findViewById(R.id.urldef);
        btn_login = view.findViewById(R.id.btn_login);
        edt_user_id = view.findViewById(R.id.edt_user_id);
        Id_mpin_value = view.findViewById(R.id.Id_mpin_value);
        et_password = view.findViewById(R.id.edt_password);
        img_show = view.findViewById(R.id.img_show);
        TextView app_version_textview = view.findViewById(R.id.app_version_textview);
        Id_tv_trouble_in_loggin = view.findViewById(R.id.Id_tv_trouble_in_loggin);
        tv_scroolable = view.findViewById(R.id.tv_scroolable);
        tv_scroolable.setText(CommonData.getDashboardMessage());
        tv_scroolable.setSelected(true);
        Id_tv_links = view.findViewById(R.id.Id_tv_links);
        login_pass_mpin = view.findViewById(R.id.login_pass_mpin);
        login_pass_otp = view.findViewById(R.id.login_pass_otp);


        // mobAppversion declares a checked exception (getCommonParams catches
        // PackageManager.NameNotFoundException from the same call). It is rethrown unchecked, so a
        // version lookup failure crashes view creation instead of leaving an empty label.
        try {
            app_version_textview.setText("Ver " + viewUtils.mobAppversion());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The flavor string is shown only when it contains "UAT" or "STAGING", and both branches
        // show the same full string. For example, a value holding "STAGING" is displayed as is,
        // while any value without either word leaves the label blank.
        if (CommonData.getDateWithFlavor().contains("UAT")) {
            urldef.setText(CommonData.getDateWithFlavor());
        } else if (CommonData.getDateWithFlavor().contains("STAGING")) {
            urldef.setText(CommonData.getDateWithFlavor());
        } else {
            urldef.setText("");
        }
        // The form gets this fragment's child manager, so the OTP sheet it shows belongs to this
        // fragment and is removed together with it.
        otpCommonForm = new OTPCommonForm();
        otpCommonForm.setManager(getChildFragmentManager());
    }

    /**
     * Wires every interactive view. The login button and the two mode toggles all share
     * prevRbSelected, which verifyInput and the login handler read to decide between MPIN (2) and
     * password (0).
     */
    @SuppressLint("SetTextI18n")
    private void initClickListeners() {
        // Shows the full marquee text in a single-button dialog with the OK handle.
        // processOkButton ignores OK, so the dialog only closes.
        tv_scroolable.setOnClickListener(view -> showStaticDialog(CommonData.getDashboardMessage(), Constants.OkButtonHandle.OK));
        // Both help links clear SwitchUserAccount.isFromRelogin before leaving. Help replaces this
        // screen without a back-stack entry, while Contact Us is added to the back stack, so Back
        // returns here only from Contact Us.
        callHelpThree.setOnClickListener(view -> {
            SwitchUserAccount.isFromRelogin = false;
            callback.replaceFragmentWithoutBackStack(new HelpUserFragment());
        });
        callHelpFour.setOnClickListener(view -> {
            SwitchUserAccount.isFromRelogin = false;
            callback.loadFragmentToBackStack(new Contact_us_before());
        });

        tv_privacy_policy.setOnClickListener(view -> CommonData.openWebpage(getActivity(), "https://depository.example/about/privacy-policy.php"));
        Id_tv_trouble_in_loggin.setOnClickListener(view -> showTrobleShootDialog());
        // Unlike the help links, registration leaves SwitchUserAccount.isFromRelogin unchanged.
        btn_reg.setOnClickListener(view -> callback.replaceFragmentWithoutBackStack(new NewUserRegistration_mainPage()));

        // Validates first and shows the loader only after verifyInput passes. In MPIN mode
        // verifyUserIdandOTP repeats the ID checks and the six-character length check that
        // verifyInput has already done. The else branch handles prevRbSelected 0, the only other
        // value any handler sets.
        btn_login.setOnClickListener(view -> {
            if (verifyInput()) {
                showLoader(false);
                if (prevRbSelected == 2) {
                    if (verifyUserIdandOTP(edt_user_id, Id_mpin_value, false)) {
                        isFrom = true;
                        // The salt is the two generated numbers joined as strings, so "123456" and
                        // "7654321" give "1234567654321". A new salt is made for every tap, and
                        // the same salt is sent alongside the digest in the SSOLogin call.
                        String random = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
                        // The trimmed MPIN and the salt go into
                        // EncryptionUtils.getEncryptedTextMd5randomMarginPledge. Only the digest
                        // and the salt are sent over the network here; the plain value is kept in
                        // NSDLApplication.
                        String mpinpassword = EncryptionUtils.getEncryptedTextMd5randomMarginPledge(Id_mpin_value.getText().toString().trim(), random);
                        // The last argument is 2 on this MPIN path and 1 on the password path
                        // below, even though password mode keeps prevRbSelected at 0. The reply
                        // arrives asynchronously through the listener callbacks.
                        SSOInterface.SSOLogin(edt_user_id.getText().toString().trim(), (mpinpassword), (random), 2);
                        NSDLApplication.setMpinpassword(Id_mpin_value.getText().toString().trim());
                    }
                } else {
                    isFrom = false;
                    String random = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
                    String normalpassword = EncryptionUtils.getEncryptedTextMd5randomMarginPledge((et_password.getText().toString().trim()), random);
                    SSOInterface.SSOLogin(edt_user_id.getText().toString().trim(), normalpassword, (random), 1);
                    NSDLApplication.setNormalpassword(et_password.getText().toString().trim());
                }
            }

        });
        // Switches to password mode: clears the field, sets masked text input, limits it to 16
        // characters and swaps which container is visible. prevRbSelected must be set to 0 here,
        // because verifyInput only checks for an empty password when it is 0.
        rbPassword.setOnClickListener(view -> {
            et_password.setText("");
            prevRbSelected = 0;
            et_password.requestFocus();
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            et_password.setHint(getResources().getString(R.string.password_registration_page));
            Id_ll_password_master.setVisibility(View.VISIBLE);
            Id_ll_mpin_master.setVisibility(View.GONE);
        });
        // Switches to MPIN mode: numeric password input capped at 6 digits. verifyInput then
        // rejects fewer than 6, so exactly 6 digits are accepted.
        rbMpin.setOnClickListener(view -> {
            prevRbSelected = 2;
            et_password.setText("");
            Id_mpin_value.requestFocus();
            Id_ll_password_master.setVisibility(View.GONE);
            Id_ll_mpin_master.setVisibility(View.VISIBLE);
            Id_mpin_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            Id_mpin_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        });
        // Starts an OTP login without changing prevRbSelected. Both secret fields are cleared, the
        // user ID passes the same three checks, and Login is called with type 1 and empty secrets.
        // The reply returns through the callbacks, and the LOGIN_W_OTP branch below shows the OTP
        // sheet.
        rbOtp.setOnClickListener(view -> {
            et_password.setText("");
            Id_mpin_value.setText("");
            // The checks run in order and stop at the first failure: blank, shorter than 3, then
            // entirely digits. For example, "ab" fails the length check, "123" fails the digits
            // check, and "a12" passes.
            if (edt_user_id.getText().toString().trim().equalsIgnoreCase("")) {
                viewUtils.showdialog("", "Please enter User ID.");
            } else if (edt_user_id.getText().toString().trim().length() < 3) {
                viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
            } else if (edt_user_id.getText().toString().trim().matches("[0-9]+")) {
                viewUtils.showdialog("", "User ID should start with a alphabet.");
            } else {

                showLoader(false);
                isFrom = true;
                commonAPiInterface.Login(1, edt_user_id.getText().toString().trim(), "", "");
            }
        });

        // Only afterTextChanged does any work. When the trimmed text becomes empty it hides the
        // eye icon and forces masking again, so a new entry always starts hidden even if it had
        // been revealed.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    img_show.setVisibility(View.GONE);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_show.setImageResource(R.drawable.show);
                    isHide = true;
                } else {
                    img_show.setVisibility(View.VISIBLE);
                }

            }
        });
        // isHide true means the text is currently masked. A tap swaps the transformation method
        // and the icon, then puts the cursor back at the end, because changing the transformation
        // can move the selection.
        img_show.setOnClickListener(view -> {
            if (!isHide) {
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_show.setImageResource(R.drawable.show);
                et_password.setSelection(et_password.getText().length());
                isHide = true;
            } else {
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_show.setImageResource(R.drawable.hide);
                et_password.setSelection(et_password.getText().length());
                isHide = false;
            }
        });

        // Opens the shared troubleshooting dialog in CommonData, which is separate from the local
        // showTrobleShootDialog that Id_tv_trouble_in_loggin opens.
        Id_tv_links.setOnClickListener(v -> {
            CommonData.showTrobleShootDialog(getActivity());

        });

        // Does the same as the rbOtp handler: same checks, same Login call, with isFrom set to
        // true.
        login_pass_otp.setOnClickListener(v -> {
            et_password.setText("");
            Id_mpin_value.setText("");
            if (edt_user_id.getText().toString().trim().equalsIgnoreCase("")) {
                viewUtils.showdialog("", "Please enter User ID.");
            } else if (edt_user_id.getText().toString().trim().length() < 3) {
                viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
            } else if (edt_user_id.getText().toString().trim().matches("[0-9]+")) {
                viewUtils.showdialog("", "User ID should start with a alphabet.");
            } else {

                showLoader(false);
                isFrom = true;
                commonAPiInterface.Login(1, edt_user_id.getText().toString().trim(), "", "");
            }
        });
        // The branch is chosen by the label's current text. The first branch sets the literal
        // "Login with Mpin", and the second sets R.string.LoginPassword, so switching back to
        // password mode works only while that resource reads exactly "Login with Password".
        login_pass_mpin.setOnClickListener(v -> {
            if (login_pass_mpin.getText().equals("Login with Password")) {
                login_pass_mpin.setText("Login with Mpin");

                et_password.setText("");
                prevRbSelected = 0;
                et_password.requestFocus();
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                et_password.setHint(getResources().getString(R.string.password_registration_page));
                Id_ll_password_master.setVisibility(View.VISIBLE);
                Id_ll_mpin_master.setVisibility(View.GONE);

            } else if (login_pass_mpin.getText().equals("Login with Mpin")) {
                // Returns to MPIN mode with the same input type and 6-digit filter as the rbMpin
                // handler, so the two ways of entering MPIN mode behave alike.
                login_pass_mpin.setText(R.string.LoginPassword);
                prevRbSelected = 2;
                et_password.setText("");
                Id_mpin_value.requestFocus();
                Id_ll_password_master.setVisibility(View.GONE);
                Id_ll_mpin_master.setVisibility(View.VISIBLE);
                Id_mpin_value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                Id_mpin_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }

        });

    }

    /**
     * Builds a non-cancellable dialog anchored to the bottom of the screen with three recovery
     * choices and a close icon. Each choice clears SwitchUserAccount.isFromRelogin and replaces
     * this screen without a back-stack entry; forgot-user-ID and set-MPIN also pass
     * NSDL_MPIN_INTENT set to 0.
     */
    private void showTrobleShootDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_trouble_in_login);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout Id_ll_frgt_pwd, Id_ll_forget_uid, Id_ll_set_mpin;
        ImageView Id_iv_close;
        Id_ll_frgt_pwd = dialog.findViewById(R.id.Id_ll_frgt_pwd);
        Id_ll_forget_uid = dialog.findViewById(R.id.Id_ll_forget_uid);
        Id_ll_set_mpin = dialog.findViewById(R.id.Id_ll_set_mpin);
        Id_iv_close = dialog.findViewById(R.id.Id_iv_close);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window attributes are copied first, so only width, height, gravity and animation
        // change and every other attribute of the dialog window stays as it was.
        WindowManager.LayoutParams wmlp_forceupdate = new WindowManager.LayoutParams();
        wmlp_forceupdate.copyFrom(dialog.getWindow().getAttributes());
        wmlp_forceupdate.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp_forceupdate.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp_forceupdate.gravity = Gravity.BOTTOM;
        wmlp_forceupdate.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp_forceupdate);


        Id_iv_close.setOnClickListener(view -> dialog.cancel());

        Id_ll_frgt_pwd.setOnClickListener(view -> {
            SwitchUserAccount.isFromRelogin = false;
            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
            // Navigation happens before the dismiss here, while the two handlers below dismiss
            // first. The dialog is closed either way.
            dialog.dismiss();
        });
        Id_ll_forget_uid.setOnClickListener(view -> {
            dialog.dismiss();
            Fragment fragment = new ResetUserId_Fragment();
            SwitchUserAccount.isFromRelogin = false;
            Bundle bundle = new Bundle();
            bundle.putInt("NSDL_MPIN_INTENT", 0);
            fragment.setArguments(bundle);
            callback.replaceFragmentWithoutBackStack(fragment);
        });
        Id_ll_set_mpin.setOnClickListener(view -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("NSDL_MPIN_INTENT", 0);
            SwitchUserAccount.isFromRelogin = false;
            Fragment fragment = new ResetMPINAFragment();
            fragment.setArguments(bundle);
            callback.replaceFragmentWithoutBackStack(fragment);
        });
        dialog.show();
    }

    /**
     * Returns false after showing the first failing rule. The user ID rules come first, then an
     * empty password in password mode, then MPIN length in MPIN mode. For example, MPIN mode with
     * "1234" passes the ID rules, fails the under-6 check, shows "MPIN length must be minimum 6
     * digits." and clears both fields.
     */
    private boolean verifyInput() {
        Pattern pattern;
        Matcher matcher;
        String chkcode = "[^A-Za-z0-9]";
        pattern = Pattern.compile(chkcode);
        if (edt_user_id.getText().toString().trim().length() > 0) {
            matcher = pattern
                    .matcher(String.valueOf(edt_user_id.getText().toString().trim().charAt((0))));
            boolean data = matcher.find();

        }

        if (edt_user_id.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter User ID.");
            return false;
        } else if (edt_user_id.getText().toString().trim().length() < 3) {
            viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
            return false;
        } else if (edt_user_id.getText().toString().trim().matches("[0-9]+")) {
            viewUtils.showdialog("", "User ID should start with a alphabet.");
            return false;
        }

        else if (prevRbSelected == 0 && et_password.getText().toString().equalsIgnoreCase("")) {
            // This branch runs only when prevRbSelected is 0, so the ternary always gives the
            // password message. The password is not trimmed here, so input of only spaces counts
            // as entered.
            et_password.setText("");
            viewUtils.showdialog("", prevRbSelected == 0 ? "Please enter Password." : "Please enter MPIN.");
            return false;

        }
        else if (prevRbSelected == 1) {
            if (edt_user_id.getText().toString().trim().equalsIgnoreCase("")) {
                viewUtils.showdialog("", "Please enter User ID.");
                return false;
            } else if (edt_user_id.getText().toString().trim().length() < 3) {
                viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
                return false;
            } else if (edt_user_id.getText().toString().trim().matches("[0-9]+")) {
                viewUtils.showdialog("", "User ID should start with a alphabet.");
                return false;
            }
        }
        // This is a separate if, not part of the chain above, so it is reached only after all the
        // ID checks have passed.
        if (prevRbSelected == 2) {
            // PinEntryView is measured with length(), which counts the characters typed so far, so
            // 0 means the box is empty.
            if (Id_mpin_value.length() == 0) {
                et_password.setText("");
                Id_mpin_value.setText("");
                viewUtils.showdialog("", prevRbSelected == 2 ? "Please enter MPIN." : "");
                return false;
            } else if (Id_mpin_value.length() < 6) {
                et_password.setText("");
                Id_mpin_value.setText("");
                viewUtils.showdialog("", prevRbSelected == 2 ? "MPIN length must be minimum 6 digits." : "");
                return false;
            }
        }
        return true;
    }

    /**
     * Starts true to match the masked state the password field is given. The eye button flips it,
     * and the TextWatcher sets it back to true whenever the field empties.
     */
    private boolean isHide = true;

    /**
     * Checks a user ID and a 6-character PIN, using OTP wording when isSamepageSingle is true and
     * MPIN wording otherwise; this file only passes false. Only the too-short branch hides the
     * loader, because the caller has already shown it.
     */
    private boolean verifyUserIdandOTP(EditText edt_user_id, PinEntryView Id_mpin_value, boolean isSamepageSingle) {

        if (edt_user_id.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter User ID.");
            return false;
        } else if (edt_user_id.getText().toString().trim().length() < 3) {
            viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
            return false;
        } else if (edt_user_id.getText().toString().trim().matches("[0-9]+")) {
            viewUtils.showdialog("", "User ID should start with a alphabet.");
            return false;
        } else if (Id_mpin_value.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", isSamepageSingle ? "Please enter OTP." : "Please enter MPIN.");
            return false;
        } else if (Id_mpin_value.getText().toString().trim().length() < 6) {
            hideLoader();
            viewUtils.showdialog("", isSamepageSingle ? "OTP minimum 6 digits." : "MPIN minimum 6 digits.");
            return false;
        }
        return true;
    }

    /**
     * Both arguments are ignored. Any such request hides the loader and wipes both the password
     * and the MPIN, whichever mode is active.
     */
    @Override
    public void ClearEditText(boolean isCleared, Constants.Apicalls apicalls) {
        hideLoader();
        et_password.setText("");
        Id_mpin_value.setText("");
    }

    /**
     * For the three login calls the message text decides the reaction. For the steps after the
     * OTP, an error does not stop the flow: the next step is started instead. For example, an SOH
     * error still calls mobileFlags, and an error from the last step or from the stamp-duty call
     * opens MainActivity.
     */
    @Override
    public void ShowErrorMessage(String Message, Constants.Apicalls apicalls, String error_code) {

        hideLoader();
        if (apicalls == Constants.Apicalls.LOGIN || apicalls == Constants.Apicalls.LOGIN_W_OTP || apicalls == Constants.Apicalls.SSO_LOGIN) {
            // Both comparisons need the whole message text, ignoring case. Any other wording,
            // including a small change in server text, falls through to the generic dialog.
            if (Message.equalsIgnoreCase("You have reached max invalid MPIN attempts, kindly change your MPIN through Forgot MPIN link")) {
                resetMpin(Message);
            } else if (Message.equalsIgnoreCase("Password expired, please change the password")) {
                // Uses the CLICK_HERE handle, so the OK tap reaches processOkButton and opens
                // AccountResetPassword.
                showStaticDialog(Message, Constants.OkButtonHandle.CLICK_HERE);
            } else {
                viewUtils.showdialog("", Message);
            }
        } else if (apicalls.equals(Constants.Apicalls.SOH)) {
            showLoader();
            mobileFlags();
        } else if (apicalls.equals(Constants.Apicalls.MOBILE_FLAG)) {
            showLoader();
            commonAPiInterface.EvotingCount();
        } else if (apicalls.equals(Constants.Apicalls.EVOTING_COUNT)) {
            showLoader();
            commonAPiInterface.Evoting();
        } else if (apicalls.equals(Constants.Apicalls.EVOTING)) {
            showLoader();
            commonAPiInterface.CDSLKary();
        } else if (apicalls.equals(Constants.Apicalls.CDSL_KARVY)) {
            redirectToMain();
        } else if (apicalls.equals(Constants.Apicalls.GET_AMOUNT_STAMP_DUTY)) {
            redirectToMain();
        } else {
            viewUtils.showdialog("", Message);
        }
    }

    /**
     * Central dispatcher for every successful reply. An empty or null response returns before any
     * branch, so the loader is not hidden and nothing is shown for it.
     */
    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {
        if (TextUtils.isEmpty(response))
            return;
        switch (apicalls) {
            // Handles the reply to direct Login in three ways: a non-empty error code, status "S",
            // or any other status with its description shown. Among non-empty codes only 1051 gets
            // a dialog; any other code does nothing beyond hiding the loader at the top of the
            // branch.
            case LOGIN:
                hideLoader();
                LoginPojo loginPojo = new Gson().fromJson(response, LoginPojo.class);
                if (loginPojo.getErrorCode() != null && !loginPojo.getErrorCode().equalsIgnoreCase("")) {
                    if (loginPojo.getErrorCode().equalsIgnoreCase("1051")) {
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                        // The update dialog cannot be dismissed by Back or by an outside tap, so
                        // the user must choose skip or update.
                        Dialog update_dialog = new Dialog(getActivity());
                        update_dialog.setCancelable(false);
                        update_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        update_dialog.setContentView(R.layout.update_popup);
                        update_dialog.setCancelable(false);
                        update_dialog.setCanceledOnTouchOutside(false);
                        update_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        Button skipupdateButton = update_dialog.findViewById(R.id.skip_update_button);
                        Button update_button = update_dialog.findViewById(R.id.update_button);
                        TextView update_message = update_dialog.findViewById(R.id.yes_no_popUp_textview);

                        update_message.setText(loginPojo.getErrorDescription());
                        appUpdateUrl = loginPojo.getAppUpdateUrl();

                        // Skip still completes the login: it fills the same session fields as the
                        // success branch, opens MainActivity, records the account, and may then
                        // show an extra popup picked by the error description or code.
                        skipupdateButton.setOnClickListener(view -> {
                            update_dialog.dismiss();
                            try {
                                // "Welcome " is added only to userName, for display, while
                                // switchusername keeps the plain name, which is what insertItem
                                // saves as the account description.
                                NSDLApplication.DP_Id = loginPojo.getDpId();
                                NSDLApplication.clientId = loginPojo.getClientId();
                                NSDLApplication.userName = "Welcome " + loginPojo.getUserName();
                                NSDLApplication.switchusername = loginPojo.getUserName();
                                NSDLApplication.currentDate = loginPojo.getLoginTime();
                                NSDLApplication.last_login = loginPojo.getLastLogin();
                                // In the direct and SSO logins the stored user ID comes from the
                                // typed field, trimmed; the OTP-submit branch takes it from the
                                // reply instead.
                                NSDLApplication.mUSER_ID = edt_user_id.getText().toString().trim();
                                NSDLApplication.MPINStatus = loginPojo.getMPINFlag();
                                NSDLApplication.setIsFrom(isFrom);

                                // The whole reply is kept in the singleton; later, the
                                // SSO_REFRESH_TOKEN branch reads its message to fill the OTP
                                // dialog.
                                ApplicationVariable.getInstance().setLoginPojo(loginPojo);

                                // MainActivity is started before the account is recorded. The
                                // hosting activity is not finished, so this screen can stay
                                // underneath.
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                viewUtils.genericToast("Logged in successfully.");
                                insertItem(NSDLApplication.DP_Id, NSDLApplication.clientId, NSDLApplication.mUSER_ID, NSDLApplication.switchusername);
                                NSDLApplication.setPendingevoting(true);
                                hideLoader();
                                if (loginPojo.getErrorDescription().equalsIgnoreCase("max invalid")) {
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginPojo.getErrorDescription());
                                    cls_btn.setOnClickListener(view1 -> dialog.cancel());
                                    dialog.show();
                                    et_password.setText("");
                                    et_password.requestFocus();
                                } else if (loginPojo.getErrorCode().equalsIgnoreCase("1026")) {
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginPojo.getErrorDescription());
                                    cls_btn.setOnClickListener(view12 -> dialog.cancel());
                                    dialog.show();
                                    et_password.setText("");
                                    et_password.requestFocus();
                                } else if (loginPojo.getErrorCode().equalsIgnoreCase("1014")) {
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginPojo.getErrorDescription());
                                    cls_btn.setOnClickListener(view13 -> {
                                        dialog.cancel();
                                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                                    });
                                    dialog.show();
                                    et_password.setText("");
                                    et_password.requestFocus();
                                } else {
                                    et_password.setText("");
                                    et_password.requestFocus();
                                }
                                hideLoader();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });

                        // If starting the view intent throws, for example because no app can open
                        // the URL, control goes to the catch and openAppInPlayStore is used
                        // instead. In that case the update dialog stays open.
                        update_button.setOnClickListener(view -> {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl)));
                                if (update_dialog.isShowing()) {
                                    update_dialog.dismiss();
                                }
                                hideLoader();
                            } catch (Exception e) {
                                viewUtils.openAppInPlayStore();
                            }
                        });
                        update_dialog.show();
                    }
                } else if (loginPojo.getStatus().equalsIgnoreCase("S")) {
                    Util.hideKeyBoard(getActivity());
                    NSDLApplication.DP_Id = loginPojo.getDpId();
                    NSDLApplication.clientId = loginPojo.getClientId();
                    NSDLApplication.userName = "Welcome " + loginPojo.getUserName();
                    NSDLApplication.switchusername = loginPojo.getUserName();
                    NSDLApplication.currentDate = loginPojo.getLoginTime();
                    NSDLApplication.last_login = loginPojo.getLastLogin();
                    NSDLApplication.setIsFrom(isFrom);
                    NSDLApplication.MPINStatus = loginPojo.getMPINFlag();
                    NSDLApplication.mUSER_ID = edt_user_id.getText().toString().trim();
                    ApplicationVariable.getInstance().setLoginPojo(loginPojo);

                    startActivity(new Intent(getActivity(), MainActivity.class));
                    viewUtils.genericToast("Logged in successfully.");
                    insertItem(NSDLApplication.DP_Id, NSDLApplication.clientId, NSDLApplication.mUSER_ID, NSDLApplication.switchusername);
                    NSDLApplication.setPendingevoting(true);
                    hideLoader();
                } else {
                    if (loginPojo.getErrorDescription().equalsIgnoreCase("max invalid")) {
                        Util.hideKeyBoard(getActivity());
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginPojo.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());

                        });
                        dialog.show();
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                    } else if (loginPojo.getErrorCode().equalsIgnoreCase("1026")) {
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginPojo.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                        });
                        dialog.show();
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                    } else if (loginPojo.getErrorCode().equalsIgnoreCase("1014")) {

                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginPojo.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                        });
                        dialog.show();
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                    } else {
                        hideLoader();
                        Util.hideKeyBoard(getActivity());
                        viewUtils.showdialog("", loginPojo.getErrorDescription());
                        et_password.setText("");
                        et_password.requestFocus();
                        img_show.setVisibility(View.GONE);
                        Id_mpin_value.setText("");
                    }
                    hideLoader();
                }

                break;
            // The reply is parsed twice: once for the user ID, which goes into otpCommonForm, and
            // once for the message shown in the sheet. The sheet reports back through otpSuccess,
            // which calls commonResponse again with the type it is given.
            case LOGIN_W_OTP:
                hideLoader();
                otpCommonForm.setRegisterUserUserID(new Gson().fromJson(response, ChangeCrediatialsPOJO.class).getUserId());
                String statusMessage = new Gson().fromJson(response, ChangeCrediatialsPOJO.class).getMessage();
                newInstanceOTP(Constants.APITYPE.OTP_LOGIN, otpCommonForm, statusMessage, getActivity(), UserLoginFragment.this);
                break;

            // Mirrors LOGIN for the OTP-submit reply, with three differences: the loader is not
            // hidden at the start, the user ID comes from the reply, and isFrom is always true. No
            // branch clears the input fields.
            case LOGIN_OTP_SUBMIT:
                LoginPojo loginPojoOtp = new Gson().fromJson(response, LoginPojo.class);
                if (loginPojoOtp.getErrorCode() != null && !loginPojoOtp.getErrorCode().equalsIgnoreCase("")) {
                    if (loginPojoOtp.getErrorCode().equalsIgnoreCase("1051")) {
                        Dialog update_dialog = new Dialog(getActivity());
                        update_dialog.setCancelable(false);
                        update_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        update_dialog.setContentView(R.layout.update_popup);
                        update_dialog.setCancelable(false);
                        update_dialog.setCanceledOnTouchOutside(false);
                        update_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        Button skipupdateButton = update_dialog.findViewById(R.id.skip_update_button);
                        Button update_button = update_dialog.findViewById(R.id.update_button);
                        TextView update_message = update_dialog.findViewById(R.id.yes_no_popUp_textview);

                        update_message.setText(loginPojoOtp.getErrorDescription());
                        appUpdateUrl = loginPojoOtp.getAppUpdateUrl();

                        skipupdateButton.setOnClickListener(view -> {
                            update_dialog.dismiss();
                            try {
                                NSDLApplication.DP_Id = loginPojoOtp.getDpId();
                                NSDLApplication.clientId = loginPojoOtp.getClientId();
                                NSDLApplication.userName = "Welcome " + loginPojoOtp.getUserName();
                                NSDLApplication.switchusername = loginPojoOtp.getUserName();
                                NSDLApplication.currentDate = loginPojoOtp.getLoginTime();
                                NSDLApplication.last_login = loginPojoOtp.getLastLogin();

                                // Taken from the reply because no typed user ID is read on this
                                // path.
                                NSDLApplication.mUSER_ID = loginPojoOtp.getUserId();
                                NSDLApplication.MPINStatus = loginPojoOtp.getMPINFlag();
                                NSDLApplication.setIsFrom(true);

                                ApplicationVariable.getInstance().setLoginPojo(loginPojoOtp);

                                startActivity(new Intent(getActivity(), MainActivity.class));
                                viewUtils.genericToast("Logged in successfully.");
                                insertItem(NSDLApplication.DP_Id, NSDLApplication.clientId, NSDLApplication.mUSER_ID, NSDLApplication.switchusername);
                                NSDLApplication.setPendingevoting(true);
                                hideLoader();
                                if (loginPojoOtp.getErrorDescription().equalsIgnoreCase("max invalid")) {
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginPojoOtp.getErrorDescription());
                                    cls_btn.setOnClickListener(view1 -> dialog.cancel());
                                    dialog.show();
                                } else if (loginPojoOtp.getErrorCode().equalsIgnoreCase("1026")) {
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginPojoOtp.getErrorDescription());
                                    cls_btn.setOnClickListener(view12 -> dialog.cancel());
                                    dialog.show();

                                } else if (loginPojoOtp.getErrorCode().equalsIgnoreCase("1014")) {
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginPojoOtp.getErrorDescription());
                                    cls_btn.setOnClickListener(view1 -> {
                                        dialog.cancel();
                                        callback.replaceFragmentWithoutBackStack(new AccountResetPassword());

                                    });
                                    dialog.show();

                                }
                                hideLoader();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });

                        update_button.setOnClickListener(view -> {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl)));
                                if (update_dialog.isShowing()) {
                                    update_dialog.dismiss();
                                }
                                hideLoader();
                            } catch (Exception e) {
                                viewUtils.openAppInPlayStore();
                            }
                        });
                        update_dialog.show();
                    }
                } else if (loginPojoOtp.getStatus().equalsIgnoreCase("S")) {
                    Util.hideKeyBoard(getActivity());
                    NSDLApplication.DP_Id = loginPojoOtp.getDpId();
                    NSDLApplication.clientId = loginPojoOtp.getClientId();
                    NSDLApplication.userName = "Welcome " + loginPojoOtp.getUserName();
                    NSDLApplication.switchusername = loginPojoOtp.getUserName();
                    NSDLApplication.currentDate = loginPojoOtp.getLoginTime();
                    NSDLApplication.last_login = loginPojoOtp.getLastLogin();
                    NSDLApplication.setIsFrom(true);
                    NSDLApplication.MPINStatus = loginPojoOtp.getMPINFlag();
                    NSDLApplication.mUSER_ID = loginPojoOtp.getUserId();
                    ApplicationVariable.getInstance().setLoginPojo(loginPojoOtp);

                    startActivity(new Intent(getActivity(), MainActivity.class));
                    viewUtils.genericToast("Logged in successfully.");
                    insertItem(NSDLApplication.DP_Id, NSDLApplication.clientId, NSDLApplication.mUSER_ID, NSDLApplication.switchusername);
                    NSDLApplication.setPendingevoting(true);
                    hideLoader();
                } else {
                    if (loginPojoOtp.getErrorDescription().equalsIgnoreCase("max invalid")) {
                        Util.hideKeyBoard(getActivity());
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginPojoOtp.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());

                        });
                        dialog.show();
                    } else if (loginPojoOtp.getErrorCode().equalsIgnoreCase("1026")) {
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginPojoOtp.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());

                        });
                        dialog.show();
                    } else if (loginPojoOtp.getErrorCode().equalsIgnoreCase("1014")) {
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginPojoOtp.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;

                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());

                        });
                        dialog.show();
                    } else {
                        hideLoader();
                        Util.hideKeyBoard(getActivity());
                        viewUtils.showdialog("", loginPojoOtp.getErrorDescription());
                    }
                    hideLoader();
                }

                break;
            // Handles the reply for both the MPIN and the password button. On success it does not
            // open MainActivity: it stores the session, calls RefreshToken and leaves the loader
            // up, so the SSO_REFRESH_TOKEN branch must follow before the user sees anything.
            case SSO_LOGIN:
                LoginPojo loginsso = new Gson().fromJson(response, LoginPojo.class);
                if (loginsso.getErrorCode() != null && !loginsso.getErrorCode().equalsIgnoreCase("")) {
                    if (loginsso.getErrorCode().equalsIgnoreCase("1051")) {
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                        Dialog update_dialog = new Dialog(getActivity());
                        update_dialog.setCancelable(false);
                        update_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        update_dialog.setContentView(R.layout.update_popup);
                        update_dialog.setCancelable(false);
                        update_dialog.setCanceledOnTouchOutside(false);
                        update_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        Button skipupdateButton = update_dialog.findViewById(R.id.skip_update_button);
                        Button update_button = update_dialog.findViewById(R.id.update_button);
                        TextView update_message = update_dialog.findViewById(R.id.yes_no_popUp_textview);

                        update_message.setText(loginsso.getErrorDescription());
                        appUpdateUrl = loginsso.getAppUpdateUrl();

                        skipupdateButton.setOnClickListener(view -> {
                            update_dialog.dismiss();
                            try {
                                NSDLApplication.DP_Id = loginsso.getDpId();
                                NSDLApplication.clientId = loginsso.getClientId();
                                NSDLApplication.userName = "Welcome " + loginsso.getUserName();
                                NSDLApplication.switchusername = loginsso.getUserName();
                                NSDLApplication.currentDate = loginsso.getLoginTime();
                                NSDLApplication.last_login = loginsso.getLastLogin();
                                NSDLApplication.mUSER_ID = edt_user_id.getText().toString().trim();
                                NSDLApplication.MPINStatus = loginsso.getMPINFlag();
                                NSDLApplication.setIsFrom(isFrom);

                                ApplicationVariable.getInstance().setLoginPojo(loginsso);

                                // Even when the update is skipped, the token refresh is requested,
                                // so the OTP dialog still follows after the skip.
                                SSOInterface.RefreshToken();
                                insertItem(NSDLApplication.DP_Id, NSDLApplication.clientId, NSDLApplication.mUSER_ID, NSDLApplication.switchusername);
                                NSDLApplication.setPendingevoting(true);
                                if (loginsso.getErrorDescription().equalsIgnoreCase("max invalid")) {
                                    hideLoader();
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginsso.getErrorDescription());
                                    cls_btn.setOnClickListener(view1 -> dialog.cancel());
                                    dialog.show();
                                    et_password.setText("");
                                    et_password.requestFocus();
                                } else if (loginsso.getErrorCode().equalsIgnoreCase("1026")) {
                                    hideLoader();
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginsso.getErrorDescription());
                                    cls_btn.setOnClickListener(view12 -> dialog.cancel());
                                    dialog.show();
                                    et_password.setText("");
                                    et_password.requestFocus();
                                } else if (loginsso.getErrorCode().equalsIgnoreCase("1014")) {

                                    hideLoader();
                                    Dialog dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.popup_beneficiary);
                                    Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                                    TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                                    disclaimerText.setText(loginsso.getErrorDescription());
                                    cls_btn.setOnClickListener(view1 -> dialog.cancel());
                                    dialog.show();
                                    et_password.setText("");
                                    et_password.requestFocus();
                                } else {
                                    et_password.setText("");
                                    et_password.requestFocus();
                                }
                                hideLoader();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });

                        update_button.setOnClickListener(view -> {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl)));
                                if (update_dialog.isShowing()) {
                                    update_dialog.dismiss();
                                }
                                hideLoader();
                            } catch (Exception e) {
                                viewUtils.openAppInPlayStore();
                            }
                        });
                        update_dialog.show();
                    }
                } else if (loginsso.getStatus().equalsIgnoreCase("S")) {
                    Util.hideKeyBoard(getActivity());
                    NSDLApplication.DP_Id = loginsso.getDpId();
                    NSDLApplication.clientId = loginsso.getClientId();
                    NSDLApplication.userName = "Welcome " + loginsso.getUserName();
                    NSDLApplication.switchusername = loginsso.getUserName();
                    NSDLApplication.currentDate = loginsso.getLoginTime();
                    NSDLApplication.last_login = loginsso.getLastLogin();
                    NSDLApplication.setIsFrom(isFrom);
                    NSDLApplication.MPINStatus = loginsso.getMPINFlag();
                    NSDLApplication.mUSER_ID = edt_user_id.getText().toString().trim();
                    ApplicationVariable.getInstance().setLoginPojo(loginsso);

                    // The refresh must finish before any later step, because mobileFlags reads its
                    // access token, client ID, ID token and state from the RefreshTokenPojo saved
                    // in the next branch.
                    SSOInterface.RefreshToken();
                    insertItem(NSDLApplication.DP_Id, NSDLApplication.clientId, NSDLApplication.mUSER_ID, NSDLApplication.switchusername);
                    NSDLApplication.setPendingevoting(true);
                } else {
                    if (loginsso.getErrorDescription().equalsIgnoreCase("max invalid")) {
                        hideLoader();
                        Util.hideKeyBoard(getActivity());
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginsso.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());

                        });
                        dialog.show();
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                    } else if (loginsso.getErrorCode().equalsIgnoreCase("1026")) {
                        hideLoader();
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginsso.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                        });
                        dialog.show();
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                    } else if (loginsso.getErrorCode().equalsIgnoreCase("1014")) {
                        hideLoader();
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.popup_beneficiary);
                        Button cls_btn = dialog.findViewById(R.id.button_close_popup);
                        TextView disclaimerText = dialog.findViewById(R.id.disclamor_text);
                        disclaimerText.setText(loginsso.getErrorDescription());
                        cls_btn.setOnClickListener(view1 -> {
                            dialog.cancel();
                            SwitchUserAccount.isFromRelogin = false;
                            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
                        });
                        dialog.show();
                        et_password.setText("");
                        et_password.requestFocus();
                        Id_mpin_value.setText("");
                    } else {
                        hideLoader();
                        Util.hideKeyBoard(getActivity());
                        // Unlike the matching branches for LOGIN and OTP submit, this fallback
                        // shows a short Toast rather than a dialog.
                        Toast.makeText(getActivity(), loginsso.getErrorDescription(), Toast.LENGTH_SHORT).show();
                        et_password.setText("");
                        et_password.requestFocus();
                        img_show.setVisibility(View.GONE);
                        Id_mpin_value.setText("");
                    }
                    hideLoader();
                }

                break;
            case SSO_REFRESH_TOKEN:
                // IAAM is enabled only when the access token is longer than five characters: null
                // gives false, "abcde" gives false, and "abcdef" gives true. The client ID is then
                // replaced with a fixed string before the object is saved, so mobileFlags sends
                // that string.
                RefreshTokenPojo refreshTokenPojo = new Gson().fromJson(response, RefreshTokenPojo.class);
                ApplicationVariable.getInstance().setIAAM_Enabled(refreshTokenPojo.getAccessToken() != null && refreshTokenPojo.getAccessToken().length() > 5);
                refreshTokenPojo.setClientId("MOBILE_CLIENT_ID_PLACEHOLDER");
                ApplicationVariable.getInstance().setRefreshTokenPojo(refreshTokenPojo);
                NSDLApplication.setPendingevoting(true);
                // The second argument is empty, so the last-attempt line in the OTP dialog starts
                // invisible. It becomes visible only when OTPVerify reopens the dialog with a
                // server message.
                popup_OTP(ApplicationVariable.getInstance().getLoginPojo().getMessage(), "");
                break;
            // After OTP verification: SOH, mobile flags, e-voting count, e-voting and CDSL/KARVY are loaded in turn before the dashboard opens
            case SOH:
                // Each step shows the loader again and stores its own reply in ApplicationVariable
                // before starting the next request. The steps that run later then find the earlier
                // results already in place.
                showLoader();
                SOHPojo sohPojo = new Gson().fromJson(response, SOHPojo.class);
                ApplicationVariable.getInstance().setSohPojo(sohPojo);
                mobileFlags();
                break;
            case MOBILE_FLAG:
                showLoader();
                // The raw reply is first reshaped by ResponseCodeExtractor.mobileFlagJsonObject
                // and then parsed. The flags stored here decide in the EVOTING branch whether
                // CDSLKary is called.
                MobileflagPojo mobileflagPojo = new Gson().fromJson(ResponseCodeExtractor.getInstance().mobileFlagJsonObject(response).toString(), MobileflagPojo.class);
                ApplicationVariable.getInstance().setMobileflagPojo(mobileflagPojo);
                commonAPiInterface.EvotingCount();
                break;
            case EVOTING_COUNT:
                showLoader();
                POJOEvotingCount pojoEvotingCount = new Gson().fromJson(response, POJOEvotingCount.class);
                // The literal is on the left, so a null flag gives false without an exception. The
                // count is stored only when the flag is "true", ignoring case, but Evoting is
                // requested either way.
                if ("true".equalsIgnoreCase(pojoEvotingCount.getEvFlg())) {
                    ApplicationVariable.getInstance().setEvotingCount(pojoEvotingCount);
                    commonAPiInterface.Evoting();
                } else {
                    commonAPiInterface.Evoting();
                }
                break;
            // Calls CDSLKary once for every flag entry named ANDROID_ESP_ENABLED whose value is
            // "true", ignoring case. If there is no such entry, or no flag list at all, the
            // dashboard opens directly, whether or not an ANDROID_ESP_UNAVAILABLE_MSG entry
            // exists.
            case EVOTING:
                showLoader();
                EvotingPOJO evotingPOJO = new Gson().fromJson(response, EvotingPOJO.class);
                ApplicationVariable.getInstance().setEvotingPOJO(evotingPOJO);
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    boolean islogefor = false;
                    for (int i = 0; i < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); i++) {
                        if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase("ANDROID_ESP_ENABLED") && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptValue().equalsIgnoreCase("true")) {
                            commonAPiInterface.CDSLKary();
                            islogefor = true;
                        }
                    }
                    if (!islogefor) {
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
                    redirectToMain();
                }
                break;
            // Last step of the chain: the CDSLKary reply is stored and the dashboard opens.
            case CDSL_KARVY:
                EvotingNewPojoCdsl edisPojo = new Gson().fromJson(response, EvotingNewPojoCdsl.class);
                ApplicationVariable.getInstance().setEvotingNewPojoCdsl(edisPojo);
                redirectToMain();
                break;
            case GET_AMOUNT_STAMP_DUTY:
                StampDutyAmountPojo stampDutyAmountPojo = new Gson().fromJson(response, StampDutyAmountPojo.class);
                ApplicationVariable.getInstance().setStampDutyAmountPojo(stampDutyAmountPojo);
                redirectToMain();
        }
    }

    /**
     * Lets the API helpers hide the loader without going through a reply branch.
     */
    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * Any host that is not SwitchUserAccount is cast to MainActivity, so attaching to another
     * activity type throws ClassCastException. The API helpers are built here, after
     * super.onAttach, because each one needs the activity and this fragment as its listeners.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SwitchUserAccount) {
            callback = (SwitchUserAccount) context;
        } else {
            callback = (MainActivity) context;
        }
        Util.saveGlobalNon();
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        SSOInterface = new SSOApicalls(getActivity(), this, this);
        casInterface = new CASApiCalls(getActivity(), this, this);
        edisApiInterface = new EdisApiCalls(getActivity(), this, this);
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
    }

    /**
     * The order matters: initResource binds views and creates viewUtils, getCommonParams uses
     * viewUtils, the listeners need the bound views, and checkPermission shows the root layout
     * last.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_login, container, false);
        initResource(view);
        getCommonParams();
        initClickListeners();
        checkPermission();
        return view;
    }

    /**
     * INTERNET is a normal permission on Android, granted at install when it is declared, so
     * usually the last branch runs: the form is shown and permissions() finds nothing to request.
     */
    private void checkPermission() {
            if (getActivity().checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                SharedPreferences sharedPreference = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // The warning dialog appears only while the flag is false;
                // onRequestPermissionsResult sets it after a denial, so the warning is shown at
                // most until the first refused request.
                if (!sharedPreference.getBoolean("isPemissionWarnShown", false)) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.permission_warning);
                    Button ok = dialog.findViewById(R.id.permission_ok_btn);
                    ok.setOnClickListener(view -> {
                        dialog.dismiss();
                        mrootView.setVisibility(View.VISIBLE);
                        permissions();
                    });
                    dialog.show();
                } else {
                    mrootView.setVisibility(View.VISIBLE);
                    permissions();
                }
            } else {
                mrootView.setVisibility(View.VISIBLE);
                permissions();
            }
    }

    /**
     * The list is built only when INTERNET is missing, and in that case CALL_PHONE is added too.
     * An empty list means no request is made at all.
     */
    private void permissions(){
        ArrayList<String> permissions = new ArrayList<>();
        if (getActivity().checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.INTERNET);
            permissions.add(android.Manifest.permission.CALL_PHONE);
        }
        if (permissions.size() > 0) {
            String[] stringArray = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(getActivity(), stringArray, MY_PERMISSIONS);
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches before looking at the grant results.
     */
    private static final int MY_PERMISSIONS = 0;
    /**
     * Request code passed with the app-settings intent in showExitPopup.
     */
    private static final int REQUEST_APP_SETTINGS = 168;

    /**
     * If any requested permission was denied, the warning flag is stored and the exit popup is
     * shown. An empty grant array, as when the request is cancelled, leaves ok true, so nothing
     * happens.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS) {
            boolean ok = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    ok = false;
                }
            }
            if (!ok) {
                SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("isPemissionWarnShown", true);
                // commit writes synchronously, so the flag is on disk before the exit popup can
                // finish the activity.
                editor.commit();
                showExitPopup();
            }
        }
    }

    /**
     * Each row in the exit dialog names a permission that is still missing: a row is hidden when
     * its permission (calls, SMS or storage) is already granted. OK opens this app's system
     * settings page and then finishes the activity.
     */
    private void showExitPopup() {
        boolean canCall = true;
        boolean canSMS = true;
        boolean canMedia = true;

        if (getActivity().checkSelfPermission(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            canCall = false;
        }
        if (getActivity().checkSelfPermission(android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            canSMS = false;
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            canMedia = false;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permission_exit);
        TextView call = (TextView) dialog.findViewById(R.id.permission_phone_call);
        TextView sms = (TextView) dialog.findViewById(R.id.permission_sms);
        TextView media = (TextView) dialog.findViewById(R.id.permission_media);
        if (canCall) {
            call.setVisibility(View.GONE);
        }
        if (canSMS) {
            sms.setVisibility(View.GONE);
        }
        if (canMedia) {
            media.setVisibility(View.GONE);
        }

        Button ok = (Button) dialog.findViewById(R.id.permission_exit_btn);
        ok.setOnClickListener(view -> {
            dialog.dismiss();
            // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the app whose
            // settings page should open.
            Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
            appSettings.addCategory(Intent.CATEGORY_DEFAULT);
            appSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(appSettings, REQUEST_APP_SETTINGS);
            getActivity().finish();
        });
        dialog.show();

    }

    /**
     * Copies the session identifiers from the static fields. The user ID is upper-cased ("abc12"
     * becomes "ABC12") and stays null if no user ID is stored yet. A package lookup failure from
     * the version call is rethrown unchecked.
     */
    public void getCommonParams() {
        try {

            mClientId = NSDLApplication.clientId;
            mDpID = NSDLApplication.DP_Id;
            mUserId = NSDLApplication.mUSER_ID != null ? NSDLApplication.mUSER_ID.toUpperCase() : null;
            mobDeviceOs = "ANDROID";
            viewUtils.mobOSVersion();
            viewUtils.getImei();
            mobAppversion = viewUtils.mobAppversion();
            UUid = viewUtils.getUUID();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps exactly one current account in the saved list, keyed by client ID ignoring case. For
     * example, with A marked current and B saved, logging in as B clears A and marks B. Logging in
     * as C instead clears both and appends C as current. A missing or null list starts empty.
     */
    private void insertItem(String dp, String client_id, String customer_name, String desc) {

        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<SwitchAccountgetter>>() {
        }.getType();
        mExampleList = gson.fromJson(json, type);
        if (mExampleList == null) {
            mExampleList = new ArrayList<>();
        }
        for (int i = 0; i < mExampleList.size(); i++) {
            mExampleList.get(i).setCurrentUser(false);
        }

        // A match is only marked and saved, without updating its DP ID, user ID or description, so
        // values stored earlier are kept.
        for (int i = 0; i < mExampleList.size(); i++) {
            if (mExampleList.get(i).getClientId().equalsIgnoreCase(client_id)) {
                mExampleList.get(i).setCurrentUser(true);
                saveData();
                return;
            }
        }


        mExampleList.add(new SwitchAccountgetter(dp, client_id, customer_name, desc, null, true));
        saveData();
    }

    /**
     * Serialises the whole list over the "task list" key. apply writes in the background, so a
     * read straight afterwards from the same SharedPreferences object still sees the new value.
     */
    private void saveData() {

        String json = gson.toJson(mExampleList);
        editor.putString("task list", json);
        editor.apply();

    }

    /**
     * Builds a JSON body of device and account identifiers, Base64-encodes it and sends it with
     * the token headers. It must run after SSO_REFRESH_TOKEN has saved the RefreshTokenPojo,
     * because without it the header calls throw.
     */
    private void mobileFlags() {
        getCommonParams();
        String input;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OS_NAME", mobDeviceOs);
            jsonObject.put("OS_VERSION", mobDeviceOs);
            jsonObject.put("MOBILE_UNIQUE_NO", UUid);
            jsonObject.put("APP_BUILD_VERSION", mobAppversion);
            jsonObject.put("USER_ID", mUserId);
            jsonObject.put("CLIENT_ID", mClientId);
            jsonObject.put("DP_ID", mDpID);
            input = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + input);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String encodeString;

        try {
            // NO_WRAP keeps the Base64 text on one line, so no newline characters end up in the
            // request body.
            encodeString = Base64.encodeToString(input.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encodeString);
        // A new nonce is made for each mobile-flag request and passed with the headers.
        String nuance = Util.getNonce();
        casInterface.getMobileFlag("ANDROID", nuance, "Bearer " + ApplicationVariable.getInstance().getRefreshTokenPojo().getAccessToken(), ApplicationVariable.getInstance().getRefreshTokenPojo().getClientId(), ApplicationVariable.getInstance().getRefreshTokenPojo().getIdToken(), ApplicationVariable.getInstance().getRefreshTokenPojo().getState(), requestBody);
    }

    /**
     * Shared end point for the post-OTP chain and its error branches: hides the loader, opens
     * MainActivity and shows the success toast.
     */
    private void redirectToMain() {
        hideLoader();

        startActivity(new Intent(getActivity(), MainActivity.class));
        viewUtils.genericToast("Logged in successfully.");
    }

    /**
     * Shows a non-cancellable OTP dialog with the resend row and the timer hidden. message2 fills
     * the last-attempt line only when it is non-empty. Submit with any non-empty entry closes the
     * dialog and verifies that OTP, while an empty entry only shows a toast and leaves the dialog
     * open.
     */
    private void popup_OTP(String message, String message2) {
        Dialog dialogOTPValidation = new Dialog(getActivity());
        dialogOTPValidation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTPValidation.setContentView(R.layout.dialog_otp_with_resend);
        dialogOTPValidation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTPValidation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogOTPValidation.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialogOTPValidation.setCancelable(false);
        dialogOTPValidation.show();
        ImageView ivClose = dialogOTPValidation.findViewById(R.id.ivClose);
        FontTextView tvMessage = dialogOTPValidation.findViewById(R.id.tvMessage);
        FontTextView tvResend = dialogOTPValidation.findViewById(R.id.tvResend);
        FontTextView tvTimer = dialogOTPValidation.findViewById(R.id.tvTimer);
        FontTextView tvTitle = dialogOTPValidation.findViewById(R.id.tvTitle);
        FontTextView tvLastAttemptOTP = dialogOTPValidation.findViewById(R.id.tvLastAttemptOTP);
        PinEntryView etOTP = dialogOTPValidation.findViewById(R.id.etOTP);
        FontTextButton btSubmit = dialogOTPValidation.findViewById(R.id.btSubmit);
        LinearLayout liResend = dialogOTPValidation.findViewById(R.id.liResend);
        liResend.setVisibility(View.INVISIBLE);
        tvTimer.setVisibility(View.INVISIBLE);
        if (message2 != null && message2.length() > 0) {
            tvLastAttemptOTP.setVisibility(View.VISIBLE);
            tvLastAttemptOTP.setText(message2);
        } else {
            tvLastAttemptOTP.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(getActivity().getResources().getString(R.string.verify_otp));
        // The resend row containing this view is set INVISIBLE above, and an invisible view
        // receives no taps, so this handler cannot be reached while that visibility stays as it
        // is.
        tvResend.setOnClickListener(view -> {
            ((MainActivity) getActivity()).resetDisconnectTimer();
            dialogOTPValidation.dismiss();

        });

        try {
            tvMessage.setText(message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ivClose.setOnClickListener(view -> dialogOTPValidation.dismiss());
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                if (etOTP.getText().length() > 0) {
                    dialogOTPValidation.dismiss();
                    // The original message is passed along so that a failed verification can
                    // reopen the dialog with the same text plus the server's reason.
                    OTPVerify(etOTP.getText() + "", message);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.enter_valid_otp), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * On HTTP success the body's encryptedOutput is decrypted, and a status of "S" starts the SOH
     * step of the chain. Any other status reopens the OTP dialog with the server message. A 401
     * shows the session-expired logout dialog; any other error, exception or network failure shows
     * the same retry message.
     */
    private void OTPVerify(String otp, String message) {
        showLoader();
        retroWebServiceParam.OTP2Factor(otp).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (response.isSuccessful()) {
                        String sucessData = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sucessData);
                        // getString throws when encryptedOutput is missing, which lands in the
                        // catch and shows the generic retry message.
                        String jsonString = new JSONObject(sucessData).getString("encryptedOutput");
                        sucessData = Crypt.decrypt(jsonString, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + sucessData);
                        JSONObject jsonObject = new JSONObject(sucessData);
                        if (jsonObject.getString("status").equalsIgnoreCase("S")) {
                            showLoader();
                            // A fresh Apicalls instance with this fragment as both listeners is
                            // created just before SohApi, and it replaces the one built in
                            // onAttach.
                            commonAPiInterface = new Apicalls(getActivity(), UserLoginFragment.this, UserLoginFragment.this);
                            commonAPiInterface.SohApi();
                        } else {

                            popup_OTP(message, jsonObject.getString("message"));
                        }
                    } else {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();

                        } else {
                            // For non-401 error codes the error body is read and logged only, and
                            // the user sees a fixed retry message.
                            String errorbody = response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + errorbody);
                            viewUtils.showdialog("", "Unable to verify OTP. Please try again.");
                        }
                    }
                } catch (Exception ex) {
                    ConstantMP.SOUT("Exception " + ex);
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
     * Only the CLICK_HERE handle, used by the password-expired message, navigates; it replaces
     * this screen with AccountResetPassword. The OK handle from the marquee dialog does nothing.
     */
    @Override
    public void processOkButton(Constants.OkButtonHandle buttonHandle) {
        if (buttonHandle.equals(Constants.OkButtonHandle.CLICK_HERE)) {
            callback.replaceFragmentWithoutBackStack(new AccountResetPassword());
        }
    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle buttonHandle) {

    }

    /**
     * OTP sheet results go through the same dispatcher as network replies, so their type value
     * picks the commonResponse branch.
     */
    @Override
    public void otpSuccess(String decryptedData, Constants.Apicalls type) {
        commonResponse(decryptedData, type);
    }

    /**
     * Shows a single-button dialog with this fragment as the click handler; the handle given here
     * is passed back to processOkButton when the button is tapped.
     */
    public void showStaticDialog(String Message, Constants.OkButtonHandle okButtonHandle) {

        ErrorSingleButtonDialog errorSingleButtonDialog = new ErrorSingleButtonDialog(getActivity(), UserLoginFragment.this, false, Message, getActivity().getResources().getString(R.string.okBtn), "", false, okButtonHandle);
        errorSingleButtonDialog.show();
    }

    /**
     * Shows the message in a popup that cannot be dismissed; its only button opens
     * ResetMPINAFragment with NSDL_MPIN_INTENT set to 0, clears SwitchUserAccount.isFromRelogin
     * and then closes the popup.
     */
    public void resetMpin(String resetMpinmessage) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button button_close_popup = dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = dialog.findViewById(R.id.disclamor_text);

        disclamor_text.setText(resetMpinmessage);
        button_close_popup.setOnClickListener(view -> {
            Bundle b = new Bundle();
            b.putInt("NSDL_MPIN_INTENT", 0);
            SwitchUserAccount.isFromRelogin = false;
            Fragment fragment = new ResetMPINAFragment();
            fragment.setArguments(b);
            callback.replaceFragmentWithoutBackStack(fragment);
            dialog.dismiss();
        });

        dialog.show();
    }

}
