/*
 * Screen where the user sets a six-digit MPIN. On submit it checks the two PIN fields, saves the
 * MPIN through EncryptKey, and reads the key material that EncryptKey stored earlier. It then
 * hands that material, with the private key re-encrypted under the encrypted MPIN, to CRUDCipher
 * for a database insert. Afterwards it wipes the default preferences and moves on to SOH_Fragment.
 */
package com.brivibex.NSDL.Android.QRCode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment;
import com.brivibex.NSDL.Android.QRCode.Encryption.EncryptKey;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SqlCipher.CRUDCipher;
import com.brivibex.NSDL.Android.SqlCipher.EncryptionDecryption;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class QRCodeSetMpinFragment extends BaseFragment implements View.OnClickListener{
    private PinEntryView otp_Edittext_reset_usrid, password_edittext, confirm_password_edittext;
    private ViewUtils viewUtils;
    private FontTextButton btn_submit;
    private Dialog dialog;
    private FragmentCallBacks callBack;
    private EncryptKey encryptKey;
    private CRUDCipher crudCipher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.qrcode_setmpin_fragment, container,
                false);
        inItResourceReferences(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be MainActivity; any other host makes this cast throw
        // ClassCastException.
        callBack = (MainActivity) context;
        // Besides giving encryptData its context, this sets the static context that
        // EncryptKey.decryptData reads.
        encryptKey = new EncryptKey(context);
        crudCipher = new CRUDCipher(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }
    public void onResume() {
        super.onResume();
    }


    /**
     * Only the submit button and the two PIN fields are bound here.
     */
    private void inItResourceReferences(View view) {
        viewUtils = new ViewUtils(getActivity());
        btn_submit = (FontTextButton) view.findViewById(R.id.btn_submit);
        password_edittext = (PinEntryView) view.findViewById(R.id.password_edittext);
        confirm_password_edittext = (PinEntryView) view.findViewById(R.id.confirm_password_edittext);
        btn_submit.setOnClickListener(this);
    }

    /**
     * The order matters: every stored entry is read and inserted before clearData runs. Once
     * clearData has run, decryptData would find no stored values.
     */
    private void setregistercall(){
        if(verifyInput()) {
            encryptKey.encryptData(password_edittext.getText().toString(), NSDLApplication.getKey());
            com.brivibex.NSDL.Android.Utils.Util.hideKeyBoard(getActivity());
            EncryptionDecryption encryptionDecryption = new EncryptionDecryption();
            // eMPin is the MPIN encrypted with the bytes of NSDLApplication.getKey(). The bytes of
            // eMPin then serve as the key for the private key.
            String eMPin = encryptionDecryption.encrypt(password_edittext.getText().toString(), NSDLApplication.getKey().getBytes());
            String prtkey = EncryptKey.decryptData("prtkey");
            // The private key is stored encrypted with the encrypted MPIN
            prtkey = encryptionDecryption.encrypt(prtkey, eMPin.getBytes());
            String pubkey = EncryptKey.decryptData("pubkey");
            String nonce = EncryptKey.decryptData("nonce");
            String signednonce = EncryptKey.decryptData("signednonce");
            String state = EncryptKey.decryptData("state");
            // Replaces the instance made in onAttach with one that carries the values to insert.
            crudCipher = new CRUDCipher(getActivity(), prtkey, pubkey, nonce,  signednonce,state, NSDLApplication.clientId);
            crudCipher.insertSthToDb();
            encryptKey.clearData();
            // Not added to the back stack, so Back does not return to this form.
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
        }
    }

    /**
     * Checks run in a fixed order: MPIN filled, confirmation filled, MPIN length, confirmation
     * length, then equality. Each failure shows one message and clears the fields. For example,
     * "123456" and "123457" pass every length check but fail equality, and both fields are
     * emptied. Only a minimum length of 6 is checked, after trimming.
     */
    private boolean verifyInput() {
        boolean flag = false;
        String mpin = "", confirmmpin = "";
        mpin = password_edittext.getText().toString().trim();
        if (mpin.equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Secure MPIN.");
            password_edittext.setText("");
            flag = false;
        } else {
            confirmmpin = confirm_password_edittext.getText().toString().trim();
            if (confirmmpin.equalsIgnoreCase("")) {
                viewUtils.showdialog("", "Please enter Confirm Secure MPIN.");
                confirm_password_edittext.setText("");
                flag = false;
            } else if (mpin.length() < 6) {
                viewUtils.showdialog("", "MPIN length must be 6 digits.");
                password_edittext.setText("");
                confirm_password_edittext.setText("");
                flag = false;
            } else if (confirm_password_edittext.getText().toString().trim().length() < 6) {
                viewUtils.showdialog("", "Confirm New MPIN length must be 6 digits.");
                confirm_password_edittext.setText("");
                password_edittext.setText("");
                flag = false;
            } else if (confirm_password_edittext.getText().toString().trim().equalsIgnoreCase(mpin)) {
                flag = true;
            } else {
                viewUtils.showdialog("", "Confirm MPIN and Set MPIN does not Matched.");
                confirm_password_edittext.setText("");
                password_edittext.setText("");
                flag = false;
            }

        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_submit:
                setregistercall();
                break;
        }
    }
}
