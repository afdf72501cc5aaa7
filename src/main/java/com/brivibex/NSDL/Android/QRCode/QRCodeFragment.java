/*
 * Collects a user ID and either an MPIN or a password, validates them, and sends a QR registration
 * request that should lead to an OTP step. The DP ID and client ID come from NSDLApplication and
 * are shown masked and read-only. On submit, verifyInput runs first, then the secret is hashed
 * with a fresh random value and sent through QRApicalls. Results come back to this fragment
 * through the CommonInterface and ClearFields callbacks. A successful response is stored in
 * ApplicationVariable and opens the OTP form.
 */
package com.brivibex.NSDL.Android.QRCode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.QrRegistartionRequestOtpPojo;
import com.brivibex.NSDL.Android.QRCode.Encryption.EncryptKey;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EncryptionUtils;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.QRApiInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.QRApicalls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRCodeFragment extends BaseFragment implements View.OnClickListener,CommonInterface, ClearFields {

    private FragmentCallBacks callBack;
    /**
     * These views are found in inItResourceReferences during onCreateView, so they are null until
     * the view exists.
     */
    private EditText dp_id_edittext,client_id_edittext,userid_edittext;
    private QRApiInterface qrApiInterface;
    /**
     * Takes the MPIN when isLoginFrom is true.
     */
    private PinEntryView password_edittext;
    /**
     * Takes the password when isLoginFrom is false.
     */
    private FontEditText edt_password;
    private Button btn_submit;
    private LinearLayout ll_mpin,ll_password;
    private OTPCommonForm otpCommonForm;
    private ViewUtils viewUtils;
    /**
     * Read once per view creation. It picks the visible input layout, the validation branch in
     * verifyInput and which secret setregistercall sends.
     */
    private boolean isLoginFrom;
    private EncryptKey encryptKey;

    /**
     * Binds the views, shows only the MPIN layout or only the password layout, and fills the two
     * ID fields with masked values. It runs from onCreateView, after onAttach has set up the API
     * client.
     */
    private void inItResourceReferences(View viewInit) {

        viewUtils=new ViewUtils(getActivity());
        isLoginFrom=NSDLApplication.isIsFrom();

        ll_mpin=viewInit.findViewById(R.id.ll_mpin);
        ll_password=viewInit.findViewById(R.id.ll_password);

        btn_submit = viewInit.findViewById(R.id.btn_submit);

        dp_id_edittext=viewInit.findViewById(R.id.dp_id_edittext);
        client_id_edittext=viewInit.findViewById(R.id.client_id_edittext);
        userid_edittext= viewInit.findViewById(R.id.userid_edittext);
        userid_edittext.requestFocus();
        password_edittext=viewInit.findViewById(R.id.password_edittext);
        edt_password=viewInit.findViewById(R.id.edt_password);
        if(isLoginFrom){
            ll_mpin.setVisibility(View.VISIBLE);
        }else{
            ll_password.setVisibility(View.VISIBLE);
        }
        // Each word character that has at least three more word characters after it becomes "x",
        // so only the last three of each run stay visible. For example, "IN300123" becomes
        // "xxxxx123".
        String modified_client_id = NSDLApplication.clientId.replaceAll("\\w(?=\\w{3})", "x");
        String modified_dp_id = NSDLApplication.DP_Id.replaceAll("\\w(?=\\w{3})", "x");
        dp_id_edittext.setText(modified_dp_id);
        client_id_edittext.setText(modified_client_id);

        // The ID fields are display only, since verifyInput checks the NSDLApplication values and
        // not this masked text.
        dp_id_edittext.setEnabled(false);
        client_id_edittext.setEnabled(false);
        btn_submit.setOnClickListener(this);
    }
    private void setregistercall(){

            // Nothing is sent and no loader is shown unless every check in verifyInput passes.
            if (verifyInput()) {
                showLoader();
                setLoaderMessage("Requesting For Otp");
                // One random string is made per submit and sent with the request, so the server
                // can repeat the same hashing.
                String randomno = CommonData.generate6DigitRandomNo() + CommonData.generate7DigitRandomNo();
                // Both fields are hashed with the same random value, but only one result is sent,
                // chosen by isLoginFrom. The other secret goes out as an empty string.
                String encryptedmpin = EncryptionUtils.getEncryptedTextMd5random(password_edittext.getText().toString().trim(), randomno).trim();
                String encryptedpassword = EncryptionUtils.getEncryptedTextMd5random(edt_password.getText().toString().trim(), randomno).trim();
                if(isLoginFrom) {
                    qrApiInterface.QrRegistration(userid_edittext.getText().toString(), "", TextUtils.isEmpty(encryptedmpin) ? "" : encryptedmpin, randomno, isLoginFrom);
                }else{
                    qrApiInterface.QrRegistration(userid_edittext.getText().toString(), TextUtils.isEmpty(encryptedpassword) ? "" : encryptedpassword, "", randomno, isLoginFrom);
                }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException.
        callBack = (MainActivity) context;
        otpCommonForm = new OTPCommonForm();
        // The fragment is passed as both the response listener and the field clearer, so
        // commonResponse, ShowErrorMessage and ClearEditText all come back here.
        qrApiInterface = new QRApicalls(getActivity(), this, this);
        encryptKey = new EncryptKey(getActivity());
        // Clears whatever EncryptKey holds each time the fragment attaches.
        encryptKey.clearData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                setregistercall();
                break;

        }
    }


    /**
     * Runs the checks in a fixed order: user ID present, then the DP ID rules, client ID, user ID
     * format and finally the secret. The first failure shows a dialog and returns false.
     */
    private boolean verifyInput() {

        String dpid = NSDLApplication.DP_Id;
        String clientid = NSDLApplication.clientId;
        String numberPattern = "[^A-Za-z0-9]";
        Pattern pattern = Pattern.compile(numberPattern);
        Matcher matcher = pattern.matcher(dpid);
        // True if the DP ID holds any character outside A-Z, a-z and 0-9. It is computed once and
        // used by two later branches.
        boolean found = matcher.find();

        String uservalidpattern = "[^A-Za-z0-9]_";
        Pattern userpattern_ = Pattern.compile(uservalidpattern);

        String specialCharacterFirstCharacter = "[^A-Za-z0-9]";
        Pattern specialCharFirstChar = Pattern.compile(specialCharacterFirstCharacter);
        Matcher matcherSpecialCharFirstChar;

        if (TextUtils.isEmpty(userid_edittext.getText().toString().trim())) {
            viewUtils.showdialog("", "Please enter User ID");
            return false;
        }
        // Both user ID pattern checks are evaluated but do not reject the input
        Matcher usermatcher_ = userpattern_.matcher(userid_edittext.getText().toString().trim());
        // charAt(0) cannot fail here, because an empty trimmed user ID has already returned false.
        matcherSpecialCharFirstChar = specialCharFirstChar.matcher(String.valueOf(userid_edittext.getText().toString().trim().charAt(0)));
        matcherSpecialCharFirstChar.find();

        if (dpid.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter DP ID");
            return false;
        } else if (dpid.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter DP ID.");
            return false;
        } else if (dpid.length() < 8) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;

        } else if (found || dpid.matches(".*\\s+.*")) {  //checking white space and special character in DPID
            viewUtils.showdialog("", "DP ID should not contain special characters.");
            return false;
        } else if (Util.isAllLowerCaseChars(dpid)) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (found) {
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (!String.valueOf(dpid.charAt(0)).equalsIgnoreCase("I") && !String.valueOf(dpid.charAt(1)).equalsIgnoreCase("N")){
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (dpid.matches("[0-9]+")) {  //checking only numeric
            viewUtils.showdialog("", "Invalid DP ID.");
            return false;
        } else if (!String.valueOf(dpid.charAt(0)).matches("[a-zA-Z].*")) {
            viewUtils.showdialog("", "DP ID should not start with a special characters.");
            return false;
        } else if (clientid.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Client ID.");
            return false;
        } else if (clientid.length() < 8) {
            viewUtils.showdialog("", "Invalid Client ID.");
            return false;
        }  else if (userid_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter User ID.");
            return false;
        } else if (userid_edittext.getText().toString().trim().length() < 3) {
            viewUtils.showdialog("", "User ID length must be minimum 3 characters.");
            return false;
        } else if (userid_edittext.getText().toString().trim().contains(" ")) {
            viewUtils.showdialog("", "User ID should not contains spaces.");
            return false;
        }else{
            // Validates only the secret that will be sent: the MPIN in the MPIN flow, the password
            // otherwise.
            if(isLoginFrom){
                if(password_edittext.getText().toString().trim().equalsIgnoreCase("")){
                    viewUtils.showdialog("", "Please enter MPIN.");
                    return false;
                }else if(password_edittext.length() < 6){
                    edt_password.setText("");
                    password_edittext.setText("");
                    viewUtils.showdialog("", "MPIN length must be minimum 6 digits. : ");
                    return false;
                }
            }else {
                // The password is checked only for emptiness. It has no length rule.
                if (edt_password.getText().toString().equalsIgnoreCase("")) {
                    edt_password.setText("");
                    viewUtils.showdialog("", "Please enter Password. ");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qrcode_fragment, container, false);
        inItResourceReferences(view);
        return view;
    }

    @Override
    public void ClearEditText(boolean IsClear, Constants.Apicalls apicalls) {
        hideLoader();
        if (IsClear) {
            userid_edittext.setText("");
            password_edittext.setText("");
            edt_password.setText("");
        }
    }

    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apicalls, String errorcode) {
        hideLoader();
        viewUtils.showdialog("", message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void commonResponse(String reponsestring, Constants.Apicalls apicall) {
        if (!TextUtils.isEmpty(reponsestring))
            switch (apicall) {
                case QR_REGISTRATION:
                    hideLoader();
                    QrRegistartionRequestOtpPojo qrRegistartionRequestOtpPojo = new Gson().fromJson(reponsestring, QrRegistartionRequestOtpPojo.class);
                    // Only status "S", ignoring case, moves on to the OTP step. Any other status
                    // just hides the loader.
                    if (qrRegistartionRequestOtpPojo.getStatus().equalsIgnoreCase("S")) {
                        // Stores the response in the shared ApplicationVariable instance, where
                        // the next step of the flow can read it.
                        ApplicationVariable.getInstance().setQrRegistartionRequestOtpPojo(qrRegistartionRequestOtpPojo);
                        otpCommonForm.setManager(getChildFragmentManager());
                        // Opens the OTP form in this fragment's child fragment manager, with the
                        // server's message as its text.
                        newInstance(Constants.APITYPE.QR_REGISTRATION_OTP, otpCommonForm, qrRegistartionRequestOtpPojo.getMessage(), getActivity());
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }
}
