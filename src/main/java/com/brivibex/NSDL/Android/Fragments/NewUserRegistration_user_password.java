/*
 * Collects a new user's ID, password and password confirmation for registration, shows the Terms &
 * Conditions text and, when the inputs pass validation, requests a registration OTP. When the view
 * is created it asks the server for the terms text, and that reply is cut into paragraphs that the
 * "Terms & Conditions" link later shows in a bottom sheet. The button runs verifyInputFields and
 * then verifypasswords; only if both pass does registerAPI fill otpCommonForm, hash the password
 * and call RegisterUserOTP. Server replies arrive in commonResponse, keyed by the
 * Constants.Apicalls value, and a successful OTP reply hands otpCommonForm to newInstance. The
 * dpid, client, mobile, emailid and username values come from the fragment arguments.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.RegisterUserWithTNCPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EncryptionUtils;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements CommonInterface and ClearFields so that the Apicalls object built in initresources
 * can deliver responses, errors and loader callbacks back to this fragment.
 */
public class NewUserRegistration_user_password extends BaseFragment implements CommonInterface, ClearFields {

    private Button get_otp_button;
    private FontEditText set_user_id, password_edittext, confirm_password_edittext;
    private CheckBox termsCheckbox;
    private TextView tv_terms_condition;
    private ViewUtils viewUtils;
    private OTPCommonForm otpCommonForm;
    private ImageView img_cp, img_sp;
    /**
     * One flag is shared by both eye icons and both text watchers, so toggling or clearing either
     * field changes what the next tap on the other icon does. It starts false, so the first tap on
     * either icon masks its field.
     */
    private boolean isHide = false;
    /**
     * Lookaheads require at least one digit, one lowercase letter, one uppercase letter, one of
     * @#$%^&+= and no whitespace, and then at least 8 characters in all. For example, "Abcdef1@"
     * matches, but "abcdef1@" fails the uppercase lookahead.
     */
    private static final Pattern Password_pattern
            = Pattern.compile("^" +
            "(?=.*[0-9])" +         //at least 1 digit
            "(?=.*[a-z])" +         //at least 1 lower case letter
            "(?=.*[A-Z])" +         //at least 1 upper case letter
            "(?=.*[@#$%^&+=])" +    //at least 1 special character
            "(?=\\S+$)" +           //no white spaces
            ".{8,}" +               //at least 8 characters
            "$");
    private CommonAPiInterface commonAPiInterface;
    /**
     * Filled from the fragment arguments in initresources and left null if no arguments are set.
     * dpid, client, emailid and username are sent with the OTP request; mobile is only read here.
     */
    private String client, dpid, mobile, emailid, username;
    /**
     * Filled by the REGISTERUSER_TNC response with one entry per paragraph and handed to the
     * bottom sheet when the terms link is tapped.
     */
    private final ArrayList<String> TermsConditionContent = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_user_registration_user_password, container, false);
        // Views and commonAPiInterface must exist before the listeners are attached and before the
        // terms request is sent.
        initresources(view);
        clicklistenrs();
        // The terms text is requested as soon as the view is built, so the list is normally filled
        // before the user taps the link.
        registerTermsCondition();
        setTermsCondtion();
        return view;
    }

    private void clicklistenrs() {
        get_otp_button.setOnClickListener(view -> {
            // Because && short-circuits, the regex check in verifypasswords runs only after every
            // rule in verifyInputFields has passed.
            if (verifyInputFields() && verifypasswords())

                registerAPI();

        });


        password_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon is shown only while the password field holds non-blank text.
                if (!TextUtils.isEmpty(password_edittext.getText().toString().trim())) {
                    img_sp.setVisibility(View.VISIBLE);
                } else {
                    img_sp.setVisibility(View.GONE);
                    // Clearing the field re-masks it and resets the icon, so text typed next
                    // starts hidden.
                    password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_sp.setImageResource(R.drawable.show);
                    isHide = true;
                }

            }
        });

        confirm_password_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(confirm_password_edittext.getText().toString().trim())) {
                    img_cp.setVisibility(View.VISIBLE);


                } else {
                    img_cp.setVisibility(View.GONE);
                    confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_cp.setImageResource(R.drawable.show);
                    isHide = true;

                }

            }
        });
        // Switches the password field between masked and plain text using the shared isHide flag
        // and swaps the icon to match.
        img_sp.setOnClickListener(v -> {
            if (!isHide) {
                password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_sp.setImageResource(R.drawable.show);
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                password_edittext.setSelection(password_edittext.getText().length());
                isHide = true;
            } else {
                password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_sp.setImageResource(R.drawable.hide);
                password_edittext.setSelection(password_edittext.getText().length());
                isHide = false;
            }


        });
        // Works the same way as the password toggle but on the confirm field, reading and writing
        // the same isHide flag.
        img_cp.setOnClickListener(v -> {

            if (!isHide) {
                confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_cp.setImageResource(R.drawable.show);
                confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());
                isHide = true;
            } else {
                confirm_password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_cp.setImageResource(R.drawable.hide);
                confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());
                isHide = false;
            }

        });
    }

    private void initresources(View view) {
        set_user_id = view.findViewById(R.id.set_user_id);
        password_edittext = view.findViewById(R.id.password_edittext);
        confirm_password_edittext = view.findViewById(R.id.confirm_password_edittext);
        get_otp_button = view.findViewById(R.id.get_otp_button);
        termsCheckbox = view.findViewById(R.id.termsCheckbox);
        img_cp = view.findViewById(R.id.img_cp);
        img_sp = view.findViewById(R.id.img_sp);
        tv_terms_condition = view.findViewById(R.id.tv_terms_condition);
        viewUtils = new ViewUtils(getActivity());
        otpCommonForm = new OTPCommonForm();
        commonAPiInterface = new Apicalls(getActivity(), this, this);
        // Without arguments the five fields stay null and are sent as null in the OTP request.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            username = bundle.getString("username");
            client = bundle.getString("client");
            dpid = bundle.getString("dpid");
            mobile = bundle.getString("mobile");
            emailid = bundle.getString("emailid");
        }

    }

    /**
     * Stores the dpid, client and user ID on otpCommonForm so the OTP step can finish the
     * registration, then shows the loader and sends the request. The reply is handled in
     * commonResponse under REGISTERUSER_OTP.
     */
    private void registerAPI() {
        otpCommonForm.setRegisterUserdpID(dpid);
        otpCommonForm.setRegisterUserClientID(client);
        otpCommonForm.setRegisterUserUserID(set_user_id.getText().toString().trim());
        // The child fragment manager is given to the form so the OTP step can be shown from within
        // this fragment.
        otpCommonForm.setManager(getChildFragmentManager());
        showLoader(false);
        // Only the unsalted MD5 hash of the trimmed password is passed to RegisterUserOTP, not the
        // typed text.
        String MD5Pwd = EncryptionUtils.getEncryptedTextMd5WithoutSalt(this.password_edittext.getText().toString().trim());
        commonAPiInterface.RegisterUserOTP(set_user_id.getText().toString().trim(), dpid, client, emailid, MD5Pwd, username);


    }

    private void registerTermsCondition() {
        // The loader stays up until commonResponse, dismissLoader or ClearEditText hides it.
        showLoader(false);

        commonAPiInterface.RegisterUserTNC();
    }

    /**
     * Checks each rule in order and stops at the first one that fails, showing a dialog and
     * returning false. Every failed password rule clears both password fields, but the terms and
     * user ID rules leave them as they are. For example, "abc" is not empty and has no spaces, so
     * it stops at the length rule.
     */
    private boolean verifyInputFields() {
        String password = password_edittext.getText().toString();
        // Matches a character that is not a letter or digit followed directly by an underscore.
        // For example, "ab-_c" contains "-_" and is rejected further down.
        Pattern pt = Pattern.compile("[^A-Za-z0-9]_");
        Matcher match = pt.matcher(set_user_id.getText().toString().trim());
        boolean special = match.find();

        if (password_edittext.getText().toString().equalsIgnoreCase("")) {
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            viewUtils.showdialog("", "Please enter Password.");
            return false;
        } else if (password.contains(" ")) {
            viewUtils.showdialog("", "Password should not contain spaces.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (password_edittext.getText().toString().trim().length() < 8) {
            viewUtils.showdialog("", "Password lenght must be minimum 8 characters.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (!Util.check_one_letter_two_number_in_password(password_edittext.getText().toString().trim())) {
            viewUtils.showdialog("", "Password must contain at least one alphabet and two numerics.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (Util.DoesContainSpecialCharsOtherThan(password_edittext.getText().toString().trim(), Constants.specialchars)) {
            viewUtils.showdialog("", "Password should not contain special characters other than " +
                    "& ( ) . - / \\ @ ! $ % * # ~ + = ; : ? { } [ ] < >");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (confirm_password_edittext.getText().toString().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm Password.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");

            return false;
        } else if (!password_edittext.getText().toString().trim().equals(confirm_password_edittext.getText().toString().trim())) {
            viewUtils.showdialog("", "Password and confirm Password do not match, Please re-enter the password.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;

        } else if (!termsCheckbox.isChecked()) {
            viewUtils.showdialog("", "Please agree Terms & Conditions.");
            return false;
        } else if (set_user_id.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter User ID.");
            return false;
        } else if (set_user_id.getText().toString().trim().length() < 3) {
            viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
            return false;
        } else if (set_user_id.getText().toString().trim().contains(" ")) {
            viewUtils.showdialog("", "User ID should not contains spaces.");
            return false;
        } else if (set_user_id.getText().toString().trim().matches("[0-9]+")) {
            viewUtils.showdialog("", "User ID should not contains only numbers.");
            return false;
        } else if ((String.valueOf(set_user_id.getText().toString().trim().charAt(0))).matches("[0-9].*")) {
            viewUtils.showdialog("", "User ID should be start with an alphabet.");
            return false;
        } else if (special == true) {
            viewUtils.showdialog("", "User ID should not contain special characters.");
            return false;
        } else if (!Util.userid_special_chars(set_user_id.getText().toString().trim())) {
            viewUtils.showdialog("", "User ID should not contain special characters, except _");
            return false;
        } else if (!password_edittext.getText().toString().trim().equalsIgnoreCase(confirm_password_edittext.getText().toString().trim())) {
            viewUtils.showdialog("", "Password and confirm password do not match, Please re-enter the Password.");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Both trimmed fields must match Password_pattern. If either fails, the same dialog is shown
     * and both fields are cleared.
     */
    private boolean verifypasswords() {
        String set_new_pw = confirm_password_edittext.getText().toString().trim();
        String set_confirm_pw = password_edittext.getText().toString().trim();
        if (!Password_pattern.matcher(set_new_pw).matches()) {
            viewUtils.showdialog("", "Your password must contain:" +
                    "At least 8 characters with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");

            password_edittext.setText("");
            confirm_password_edittext.setText("");

            return false;
        }
        if (!Password_pattern.matcher(set_confirm_pw).matches()) {
            viewUtils.showdialog("", "Your password must contain:" +
                    "At least 8 characters with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");

            password_edittext.setText("");
            confirm_password_edittext.setText("");

            return false;
        }
        return true;
    }

    private void setTermsCondtion() {

        SpannableString ss = new SpannableString("I agree to the Terms & Conditions");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 15, 33, 0); // set color
        // Tapping the linked words opens the bottom sheet with whatever paragraphs have been
        // loaded so far. If the terms reply has not arrived yet, the list is empty.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                RegistrationshowDialog(TermsConditionContent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 15, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_terms_condition.setText(ss);
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
        tv_terms_condition.setMovementMethod(LinkMovementMethod.getInstance());

    }


    public void RegistrationshowDialog(ArrayList<String> TermsConditionContent) {
        BottomTermsAndCondition bottomSheet = new BottomTermsAndCondition(TermsConditionContent);
        // The sheet cannot be closed by tapping outside it or pressing back, so the sheet must
        // close itself.
        bottomSheet.setCancelable(false);
        bottomSheet.show(getActivity().getSupportFragmentManager(), bottomSheet.getTag());
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {
        // An empty response is ignored, so the loader stays up until another callback hides it.
        if (!TextUtils.isEmpty(response)) {
            switch (apicalls) {

                case REGISTERUSER_OTP:
                    hideLoader();
                    RegisterUserWithTNCPojo obj = new Gson().fromJson(response, RegisterUserWithTNCPojo.class);
                    // The OTP step opens only when the status is "S" (compared without case). Any
                    // other status ends without a message.
                    if (obj.getStatus().equalsIgnoreCase("S")) {
                        newInstance(Constants.APITYPE.REGISTER_USER_OTP, otpCommonForm, obj.getMessage(), getActivity());
                    }
                    break;
                case REGISTERUSER_TNC:
                    hideLoader();
                    RegisterUserWithTNCPojo obj1 = new Gson().fromJson(response, RegisterUserWithTNCPojo.class);
                    if (!TextUtils.isEmpty(obj1.getData())) {
                        // Runs of three or more whitespace characters mark paragraph breaks. For
                        // example, "Clause one.   Clause two." gives two entries, and entries that
                        // come out empty are skipped.
                        String[] splitStr = obj1.getData().split("\\s{3,}");
                        for (int index = 0; index < splitStr.length; index++) {
                            if (!TextUtils.isEmpty(splitStr[index])) {
                                // Encoded ampersands in the server text are turned back into "&"
                                // before display.
                                if (splitStr[index].contains("&amp;")) {
                                    splitStr[index] = splitStr[index].replace("&amp;", "&");
                                    // Entries are appended each time a terms reply arrives, so a
                                    // second reply would add the paragraphs again after the first
                                    // set.
                                    TermsConditionContent.add(splitStr[index]);
                                } else {
                                    TermsConditionContent.add(splitStr[index]);
                                }
                            }
                        }
                        NSDLLogs.logE("t&c", obj1.getData());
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
    public void ShowErrorMessage(String message, Constants.Apicalls apicalls, String type) {
        viewUtils.showdialog("", message);
    }

    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls apicalls) {
        // The loader is hidden only when the caller passes true.
        if (clear)
            hideLoader();
    }
}
