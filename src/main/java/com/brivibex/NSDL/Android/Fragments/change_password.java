/*
 * Changes the account password using three FontEditText fields, each paired with an eye icon that
 * switches it between masked and plain text. The button calls changePassword, which runs
 * verifyInput and then verifypassword; only when both pass does it show the loader and send the
 * old and new passwords through the CommonAPiInterface built in onAttach. onAttach must run before
 * onCreateView because it creates viewUtils, darkModeClass and that API object. Results come back
 * through commonResponse, which on status "S" swaps in changePassword_success with the returned
 * user id. Errors arrive through ShowErrorMessage, which empties all three fields.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.ChangeCrediatialsPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

import java.util.regex.Pattern;

public class change_password extends BaseFragment implements CommonInterface, ClearFields {
    private FontEditText old_password_edittext, password_edittext, confirm_password_edittext;
    private Button changepassword_button;

    private String mDpID, mClientId, mUserId;
    private WebServicesParams webServicesParams;
    private String error_code = "", error_description = "";

    private ViewUtils viewUtils;

    public change_password() {
        // Required empty public constructor
    }

    private Activity mActivity;
    private FragmentCallBacks callBack;
    /**
     * Eye icons, one per field. Each is hidden while its field is empty and, once shown, flips
     * that field between masked and plain text.
     */
    private ImageView img_old_password, img_new_password, img_c_newpassword;
    /**
     * Icon state: isShowOld drives the old-password icon, isHide the new-password icon and isShow
     * the confirm icon. Each of the three text watchers sets isHide to true when its own field
     * empties.
     */
    private boolean isShowOld = false, isOldFirstTime = false, isHide = false, isNewFirstTime = false, isShow = false, isConifirmFirstTime = false;


    /**
     * The lookaheads require at least one digit, one lowercase letter, one uppercase letter and
     * one of @#$%^&+=, and they forbid any whitespace. The closing .{8,} demands at least eight
     * characters. Example: Abcdef1@ matches, while Abcdefg1 fails because it has nothing from that
     * special set.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^" + "(?=.*[0-9])" + "(?=.*[a-z])" + "(?=.*[A-Z])" + "(?=.*[@#$%^&+=])" + "(?=\\S+$)" + ".{8,}" + "$");
    private ProgressDialog mProgressDialog;
    DarkModeClass darkModeClass ;
    private TextView resetpasswordText, tv_dummy;
    SharedPreferences sp ;
    private LinearLayout forgetLinear ;
    private CommonAPiInterface commonAPiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        old_password_edittext = (FontEditText) view.findViewById(R.id.old_password_edittext);
        password_edittext = (FontEditText) view.findViewById(R.id.password_edittext);
        confirm_password_edittext = (FontEditText) view.findViewById(R.id.confirm_password_edittext);
        changepassword_button = (Button) view.findViewById(R.id.changepassword_button);
        img_old_password = (ImageView)view.findViewById(R.id.img_old_password);
        img_new_password = (ImageView)view.findViewById(R.id.img_new_password);
        img_c_newpassword = (ImageView)view.findViewById(R.id.img_c_newpassword);
        resetpasswordText = (TextView) view.findViewById(R.id.resetpasswordText);
        tv_dummy = (TextView) view.findViewById(R.id.tv_dummy);
        forgetLinear = (LinearLayout) view.findViewById(R.id.forgetLinear);


        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Dark styling applies only when the default preferences hold pref_dark as true. It relies
        // on darkModeClass, which onAttach created.
        if (sp.getBoolean("pref_dark", false)) {

            try {
                // Reflection errors from the styling are caught and dropped, leaving whatever
                // styling was applied before the throw.
                lightmodeon();
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }

        }


        old_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so a field holding only spaces counts as empty. Emptying it hides the
                // icon, masks the field again and resets the icon image. Only isHide is changed
                // here; isShowOld keeps its value.
                if (!TextUtils.isEmpty(old_password_edittext.getText().toString().trim())) {

                    img_old_password.setVisibility(View.VISIBLE);

                } else {
                    img_old_password.setVisibility(View.GONE);
                    old_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_old_password.setImageResource(R.drawable.show);

                    isHide = true;
                }
            }

        });
        // isShowOld starts false, so the first tap masks the field and sets the flag, and the next
        // tap unmasks it with HideReturnsTransformationMethod and clears the flag. After each swap
        // the caret is moved back to the end of the text.
        img_old_password.setOnClickListener(view1 -> {
            if (!isShowOld) {
                old_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_old_password.setImageResource(R.drawable.show);
                old_password_edittext.setSelection(old_password_edittext.getText().length());
                isShowOld = true;
            } else {

                old_password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_old_password.setImageResource(R.drawable.hide);
                old_password_edittext.setSelection(old_password_edittext.getText().length());
                isShowOld = false;
            }
        });


        password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Follows the same empty-field handling as the old field. Setting isHide to true
                // here means the next tap on this icon unmasks the field.
                if (!TextUtils.isEmpty(password_edittext.getText().toString().trim())) {

                    img_new_password.setVisibility(View.VISIBLE);

                } else {
                    img_new_password.setVisibility(View.GONE);
                    password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_new_password.setImageResource(R.drawable.show);

                    isHide = true;
                }
            }
        });
        img_new_password.setOnClickListener(view12 -> {
            // While isHide is true, a tap unmasks the field. The old and confirm watchers also set
            // isHide when their fields empty, so clearing either of them makes this icon's next
            // tap unmask as well.
            if (!isHide) {
                password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_new_password.setImageResource(R.drawable.show);
                password_edittext.setSelection(password_edittext.getText().length());
                isHide = true;
            } else {

                password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_new_password.setImageResource(R.drawable.hide);
                password_edittext.setSelection(password_edittext.getText().length());
                isHide = false;
            }
        });
        confirm_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the confirm field resets its masking and icon, but it writes isHide,
                // not isShow.
                if (!TextUtils.isEmpty(confirm_password_edittext.getText().toString().trim())) {

                    img_c_newpassword.setVisibility(View.VISIBLE);

                } else {
                    img_c_newpassword.setVisibility(View.GONE);
                    confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_c_newpassword.setImageResource(R.drawable.show);

                    isHide = true;
                }
            }
        });
        img_c_newpassword.setOnClickListener(view13 -> {
            // isShow starts false, so the first tap masks the field; after that, taps alternate
            // between masking and unmasking.
            if (!isShow) {
                confirm_password_edittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_c_newpassword.setImageResource(R.drawable.show);
                confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());
                isShow = true;
            } else {

                confirm_password_edittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_c_newpassword.setImageResource(R.drawable.hide);
                confirm_password_edittext.setSelection(confirm_password_edittext.getText().length());
                isShow = false;
            }
        });

        changepassword_button.setOnClickListener(v -> changePassword());
        return view;

    }

    private void changePassword() {

        // verifypassword runs only if verifyInput returned true, so at most one dialog appears per
        // tap. The loader shows only after both checks pass. The trimmed old and new passwords are
        // sent, and the confirm text is not.
        if (verifyInput() && verifypassword()) {

                    showLoader(false);

                    commonAPiInterface.ChangePassword(old_password_edittext.getText().toString().trim(),password_edittext.getText().toString().trim());
        }
    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        // The three eye icons get a black background, then the layout, texts, hints and button
        // receive the shared dark styling.
        img_new_password.setBackgroundColor(getResources().getColor(R.color.black));
        img_c_newpassword.setBackgroundColor(getResources().getColor(R.color.black));
        img_old_password.setBackgroundColor(getResources().getColor(R.color.black));
        darkModeClass.Linearlayout(forgetLinear);
        darkModeClass.Textview(old_password_edittext, resetpasswordText,  tv_dummy, password_edittext, confirm_password_edittext, changepassword_button);
        darkModeClass.EditTextHintColor(old_password_edittext,  password_edittext, confirm_password_edittext);
        darkModeClass.ButtonBackgroundColor(changepassword_button);
    }

    /**
     * Rules are tried in order, and the first failure shows its dialog and returns false.
     * Emptiness and length use trimmed text, so " abcdefg " as the new password counts as 7
     * characters and is rejected. Failures on the new password clear both the new and confirm
     * fields so they are typed again together. An empty new or confirm field clears nothing.
     */
    private boolean verifyInput() {
        if (old_password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Old Password.");
            old_password_edittext.setText("");
            return false;
        } else if (old_password_edittext.getText().toString().trim().length() < 8) {
            viewUtils.showdialog("", "Password length must be minimum 8 characters.");
            old_password_edittext.setText("");
            return false;
        } else if (password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter New Password.");

            return false;
        } else if (password_edittext.getText().toString().trim().length() < 8) {
            viewUtils.showdialog("", "Password Length must be minimum 8 characters.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");

            return false;
        } else if (password_edittext.getText().toString().contains(" ")) {
            viewUtils.showdialog("", "Password should not contain spaces.");
            password_edittext.setText("");

            confirm_password_edittext.setText("");

            return false;
        }
        else if (password_edittext.getText().toString().trim().matches("[0-9]+")) {
            viewUtils.showdialog("", "Password should not contain only numbers.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");


            return false;
        }
        else if (!Util.check_one_letter_two_number_in_password(password_edittext.getText().toString().trim())) {
            viewUtils.showdialog("", "Your password must contain:At least 8 characters with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
            password_edittext.setText("");
            confirm_password_edittext.setText("");


            return false;
        }  else if (Util.DoesContainSpecialCharsOtherThan(password_edittext.getText().toString().trim(), Constants.specialchars)) {
            viewUtils.showdialog("", "Password should not contain special characters other than & ( ) - . / \\ @ ! $ % * # ~ + = ; : ? { } [ ] < >");
            password_edittext.setText("");
            confirm_password_edittext.setText("");

            return false;
        } else if (confirm_password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm New Password.");

            return false;
        } else if (confirm_password_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm New Password.");

            return false;
        } else if (!password_edittext.getText().toString().trim().equals(confirm_password_edittext.getText().toString().trim())) {
            viewUtils.showdialog("", "Password and Confirm Password do not Match,Please re-enter the Password.");
            password_edittext.setText("");
            confirm_password_edittext.setText("");

            return false;
        }

        return true;
    }

    /**
     * Applies PASSWORD_PATTERN to the trimmed confirm text first and then to the new text.
     * verifyInput has already made the two equal, so both tests give the same answer. This stage
     * narrows the accepted special characters to @#$%^&+=, so Abcdef1!, whose only special
     * character is !, fails here whatever verifyInput allowed. Both new fields are then cleared.
     */
    private boolean verifypassword() {
        String mPassWordConfirm = confirm_password_edittext.getText().toString().trim();
        String mNewPass = password_edittext.getText().toString().trim();

        if (!PASSWORD_PATTERN.matcher(mPassWordConfirm).matches()) {
            viewUtils.showdialog("", "Your password must contain:At least 8 characters with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        } else if (!PASSWORD_PATTERN.matcher(mNewPass).matches()) {
            viewUtils.showdialog("", "Your password must contain:At least 8 characters with following minimum combination - 1 uppercase,1 lowercase,1 numeric and 1 special characters");
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves mActivity null, and that null is what
        // ViewUtils, DarkModeClass and WebServicesParams receive.
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        // The host must be MainActivity. Any other host makes this cast throw ClassCastException.
        callBack = (MainActivity) context;
        // The fragment passes itself for both trailing parameters. It implements both
        // CommonInterface and ClearFields.
        commonAPiInterface =new Apicalls(getActivity(), this,this);
    }


    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls cls) {
        if(clear)
        {
            hideLoader();
        }
    }

    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls cls, String status) {
        // Only CHANGE_PASSWORD errors are handled. The message goes to the dialog as received, and
        // all three fields are emptied so the user starts over.
        if (cls == Constants.Apicalls.CHANGE_PASSWORD) {
            viewUtils.showdialog("", message);
            password_edittext.setText("");
            confirm_password_edittext.setText("");
            old_password_edittext.setText("");
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    @Override
    public void commonResponse(String body, Constants.Apicalls cls) {
        // Null or empty bodies and any call type other than CHANGE_PASSWORD are ignored, and the
        // loader is left untouched.
        if(!TextUtils.isEmpty(body)) {
            switch (cls) {
                case CHANGE_PASSWORD:
                    hideLoader();
                    ChangeCrediatialsPOJO pojo = new Gson().fromJson(body, ChangeCrediatialsPOJO.class);
                    // The status is compared ignoring case, so "s" also counts as success. Any
                    // other status only hides the loader and keeps the form.
                    if(pojo.getStatus().equalsIgnoreCase("S"))
                    {
                        Bundle bundle = new Bundle();
                        // The returned user id goes under the key "mUserId" in the success
                        // fragment's arguments.
                        bundle.putString("mUserId", pojo.getUserId());
                        Fragment fragment =new changePassword_success();
                        fragment.setArguments(bundle);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
