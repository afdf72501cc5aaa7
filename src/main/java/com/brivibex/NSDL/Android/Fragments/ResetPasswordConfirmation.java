/*
 * Collects a new password and its confirmation, then checks each against a strength rule and
 * against each other. It encodes the password and submits it with the OTP and the dp, client and
 * user ids read from the fragment arguments, and on a success status moves on to a success screen.
 * Control runs from onCreateView through inItResourceReferences and clickListener, then from the
 * reset button through loadpbar and verifypassword to AccountResetPasswordSubmit. Apicalls reports
 * back through commonResponse, ShowErrorMessage, ClearEditText and dismissLoader. Both eye buttons
 * and both text watchers read and write the single isHide flag.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.ResetPasswordSuccessFailurePojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EncryptionUtils;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.regex.Pattern;

/**
 * Implements both CommonInterface and ClearFields so that the Apicalls built in
 * inItResourceReferences can receive this fragment for responses, errors and loader control.
 */
public class ResetPasswordConfirmation extends BaseFragment implements CommonInterface, ClearFields {

    private Button reset_button;
    private EditText password_edittext, confirm_password_edittext;
    private ImageButton img_show, img_hide;
    /**
     * True while a field is masked; both eye buttons read and flip it, and both watchers set it
     * back to true whenever their field is emptied.
     */
    private boolean isHide = false;
    private FragmentCallBacks callback;
    private ViewUtils viewUtils;
    private Bundle bundle;
    private CommonAPiInterface commonAPiInterface;
    /**
     * Filled only from the fragment arguments; with no arguments they stay null and are passed as
     * null to the submit call.
     */
    private String OtpforApi, dp, client, user;
    private boolean notFirstTime = false;

    /**
     * Attaches listeners to the views bound in inItResourceReferences, so it must run after that
     * method.
     */
    private void clickListener() {

        reset_button.setOnClickListener(view -> loadpbar());

        password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces counts as empty and hides
                // its eye button.
                if (!TextUtils.isEmpty(password_edittext.getText().toString().trim())) {
                    img_show.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the field masks it again and resets the icon and isHide, so the
                    // next text typed starts hidden.
                    img_show.setVisibility(View.GONE);
                    password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_show.setImageResource(R.drawable.show);
                    isHide = true;
                }
            }
        });

        // Switches between masked and plain text; the show icon goes with the masked state and the
        // hide icon with plain text.
        img_show.setOnClickListener(view -> {
            if (!isHide) {
                password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_show.setImageResource(R.drawable.show);
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                password_edittext.setSelection(password_edittext.getText().length());
                isHide = true;
            } else {
                password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_show.setImageResource(R.drawable.hide);

                password_edittext.setSelection(password_edittext.getText().length());
                isHide = false;
            }
        });

        // Mirrors the first watcher for the confirm field and its img_hide button.
        confirm_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(confirm_password_edittext.getText().toString().trim())) {
                    img_hide.setVisibility(View.VISIBLE);
                } else {
                    img_hide.setVisibility(View.GONE);
                    confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_hide.setImageResource(R.drawable.show);
                    isHide = true;
                }
            }
        });

        img_hide.setOnClickListener(view -> {
            if (!isHide) {
                confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_hide.setImageResource(R.drawable.show);
                confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());
                isHide = true;
            } else {
                confirm_password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_hide.setImageResource(R.drawable.hide);
                confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());
                isHide = false;
            }
        });


    }

    /**
     * Apicalls gets this fragment twice, once as the response and error receiver and once as the
     * ClearFields receiver.
     */
    private void inItResourceReferences(View view) {
        viewUtils = new ViewUtils(getActivity());
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        reset_button = (Button) view.findViewById(R.id.reset_button);
        password_edittext = (EditText) view.findViewById(R.id.password_edittext);
        confirm_password_edittext = (EditText) view.findViewById(R.id.confirm_password_edittext);
        img_show = (ImageButton) view.findViewById(R.id.img_show);
        img_hide = (ImageButton) view.findViewById(R.id.img_hide);
        password_edittext.requestFocus();

        // The keys otpforapi, dpid, clientid and userid must match the ones set by whatever opened
        // this screen.
        bundle = getArguments();
        if (bundle != null) {
            OtpforApi = bundle.getString("otpforapi");
            dp = bundle.getString("dpid");
            client = bundle.getString("clientid");
            user = bundle.getString("userid");
        }


    }

    /**
     * Submits only when verifypassword passes; the loader shown here is hidden later by
     * ClearEditText, dismissLoader or a success response.
     */
    private void loadpbar() {
        if (verifypassword()) {
                showLoader(false);
                // The trimmed text is encoded, so leading or trailing spaces never become part of
                // the submitted password.
                String EncryptPassword = EncryptionUtils.getEncryptedTextMd5WithoutSalt(password_edittext.getText().toString().trim());
                // Any line feed in the encoded string is removed before it is sent.
                if (EncryptPassword.contains("\n")) {
                    EncryptPassword = EncryptPassword.replace("\n", "");
                }
                // The reply comes back asynchronously through commonResponse with
                // ACCOUNTRESET_PASSWORD_SUBMIT.
                commonAPiInterface.AccountResetPasswordSubmit(dp, client, user, OtpforApi, EncryptPassword);
            }
    }


    /**
     * Each lookahead requires its class somewhere in the string. For example, Abcdef1@ passes with
     * 8 characters and all four classes, while Abcdefg1 fails because it has no character from
     * @#$%^&+=.
     */
    private static final Pattern Password_pattern = Pattern.compile("^" +
            "(?=.*[0-9])" +         //at least 1 digit
            "(?=.*[a-z])" +         //at least 1 lower case letter
            "(?=.*[A-Z])" +         //at least 1 upper case letter
            "(?=.*[@#$%^&+=])" +    //at least 1 special character
            "(?=\\S+$)" +           //no white spaces
            ".{8,}" +               //at least 8 characters
            "$");

    /**
     * Tests the confirm field first, then the password, then checks that they are equal. Any
     * failure shows a dialog and clears both fields so the user must type both again.
     */
    private boolean verifypassword() {
        String val = confirm_password_edittext.getText().toString().trim();
        String val1 = password_edittext.getText().toString().trim();
        if (!Password_pattern.matcher(val).matches()) {
            viewUtils.showdialog("", "Your password must contain:" + "At least 8 characters " +
                    "with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (!Password_pattern.matcher(val1).matches()) {
            viewUtils.showdialog("", "Your password must contain:" + "At least 8 characters " +
                    "with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (password_edittext.getText().toString().trim().equals(confirm_password_edittext.getText().toString().trim())) {
            return true;
        } else {
            viewUtils.showdialog("", "Password and Confirm Password do not match, Please re-enter the Password.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        }
    }

    /**
     * Only hides the loader when clear is true; the typed fields are left untouched.
     */
    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls apicalls) {
        if (clear)
            hideLoader();
    }

    @Override
    public void ShowErrorMessage(String errormessage, Constants.Apicalls apicalls, String urlendpoint) {
        // Shows the error text as received; the loader is not hidden in this method.
        viewUtils.showdialog("", errormessage);
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {
        // A null or empty response is ignored here.
        if (!TextUtils.isEmpty(response)) {
            switch (apicalls) {
                case ACCOUNTRESET_PASSWORD_SUBMIT:
                    ResetPasswordSuccessFailurePojo elog = new Gson().fromJson(response, ResetPasswordSuccessFailurePojo.class);
                    // Only status S hides the loader and moves on; any other status takes no
                    // action in this method.
                    if (elog.getStatus().equalsIgnoreCase("S")) {
                        hideLoader();
                        // Pushed onto the back stack through the host activity's callback.
                        callback.loadFragmentToBackStack(new ForgotPasswordSuccessScreen());
                    }
                    break;

            }
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a SwitchUserAccount; any other activity makes this cast throw
        // ClassCastException at attach time.
        callback = (SwitchUserAccount) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before clickListener attaches listeners to them, hence this order.
        View view = inflater.inflate(R.layout.activity_reset_password_confirmation, container, false);
        inItResourceReferences(view);
        clickListener();

        return view;
    }

    /**
     * Builds an untitled error dialog that back and outside touches cannot dismiss, so its close
     * button is the only way out.
     */
    @SuppressLint("ResourceAsColor")
    public void showdialog(String msg) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button dialogButton = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamortext = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamortext.setText(msg);
        disclamortext.setGravity(Gravity.CENTER);

        // On close, sets NSDLApplication.mUSER_ID to the argument user. If isFromRelogin is set it
        // starts SwitchUserAccount; otherwise it replaces this screen with UserLoginFragment
        // without adding to the back stack.
        dialogButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (SwitchUserAccount.isFromRelogin) {
                startActivity(new Intent(getActivity(), SwitchUserAccount.class));
                NSDLApplication.mUSER_ID = user;
            } else {
                callback.replaceFragmentWithoutBackStack(new UserLoginFragment());
                NSDLApplication.mUSER_ID = user;
            }
        });
        dialog.show();
    }
}
