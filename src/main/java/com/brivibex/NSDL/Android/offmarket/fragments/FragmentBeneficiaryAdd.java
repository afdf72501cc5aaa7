/*
 * Drives the screen for adding an off-market beneficiary: a spinner switches between an NSDL form
 * (DP ID and client ID, each entered twice) and a non-NSDL form (client code entered twice), with
 * a PAN field that an exemption checkbox can hide. For NSDL the user must tap Validate, which runs
 * local checks and then asks the server, filling the name and setting blValidatedDetails; editing
 * a watched field clears that flag. Submit copies the inputs into static fields of
 * FragmentBeneficiaryAddReview, and addBeneficiary sends them and opens that fragment on success.
 * Both server replies carry an encrypted payload that is decoded before errorCode is read.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentUtils;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentBeneficiaryAdd extends BaseFragment implements TextWatcher {

    /**
     * Static, so the selected account type is shared by every instance of this fragment and
     * outlives it; the spinner listener sets it, and validation() and Submit read it.
     */
    public static boolean blNSDL_AC_Type = true;
    private FontEditText etClient_Code, etRe_Client_Code, etDP_ID, etRe_DP_ID, etClient_ID, etRe_Client_ID, etPAN, etName;
    private AppCompatCheckBox cbPanExempted;
    private FontTextButton btSubmit, btReset;
    private Activity mActivity;
    private ViewUtils viewUtils;
    private ApplicationVariable AppVar = null;
    private FragmentCallBacks callBack;
    private OffMarketWebServiceParam retroWebServiceParam;
    private LinearLayout liNonNSDLBen, liNSDLBen, liValidate, liBenName, liPanExempted;
    private ArrayList<String> arrayACType = new ArrayList<>();
    private Spinner spnAccountType;
    private DarkModeClass darkModeClass;
    /**
     * True once the server has confirmed the NSDL details, or whenever non-NSDL is chosen; an NSDL
     * Submit proceeds only while it is true.
     */
    private boolean blValidatedDetails = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        // The host must be a MainActivity, because this cast fails for any other context.
        callBack = (MainActivity) context;
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beneficiary_add, container, false);
        viewUtils = new ViewUtils(getActivity());

        liNonNSDLBen = (LinearLayout) rootView.findViewById(R.id.liNonNSDLBen);
        liNSDLBen = (LinearLayout) rootView.findViewById(R.id.liNSDLBen);
        liValidate = (LinearLayout) rootView.findViewById(R.id.liValidate);
        liPanExempted = (LinearLayout) rootView.findViewById(R.id.liPanExempted);
        liBenName = (LinearLayout) rootView.findViewById(R.id.liBenName);
        // Both forms start hidden; the spinner listener makes the one matching the selected type
        // visible.
        liNonNSDLBen.setVisibility(View.GONE);
        liNSDLBen.setVisibility(View.GONE);
        etClient_Code = (FontEditText) rootView.findViewById(R.id.etClient_Code);
        etRe_Client_Code = (FontEditText) rootView.findViewById(R.id.etRe_Client_Code);
        etDP_ID = (FontEditText) rootView.findViewById(R.id.etDP_ID);
        etRe_DP_ID = (FontEditText) rootView.findViewById(R.id.etRe_DP_ID);
        etClient_ID = (FontEditText) rootView.findViewById(R.id.etClient_ID);
        etRe_Client_ID = (FontEditText) rootView.findViewById(R.id.etRe_Client_ID);
        etPAN = (FontEditText) rootView.findViewById(R.id.etPAN);
        etName = (FontEditText) rootView.findViewById(R.id.etName);
        cbPanExempted = (AppCompatCheckBox) rootView.findViewById(R.id.cbPanExempted);

        btSubmit = (FontTextButton) rootView.findViewById(R.id.btSubmit);
        btReset = (FontTextButton) rootView.findViewById(R.id.btReset);

        // Cleared first because the list is a field and this method runs again whenever the view
        // is recreated, which would otherwise append duplicate entries.
        arrayACType.clear();
        arrayACType.add("NSDL");
        arrayACType.add("NON-NSDL");

        spnAccountType = (Spinner) rootView.findViewById(R.id.spnAccountType);
        spnAccountType.setAdapter(new ArrayAdapter(getActivity(), R.layout.custom_spinner, arrayACType));
        spnAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "NSDL" entry added above; reordering that list would invert
                // this branch.
                if (position == 0) {
                    blNSDL_AC_Type = true;
                    // Clearing a non-empty PAN fires the text watcher, which resets
                    // blValidatedDetails, so an NSDL user must validate again after switching
                    // type.
                    etPAN.setText("");
                    liNonNSDLBen.setVisibility(View.GONE);
                    liNSDLBen.setVisibility(View.VISIBLE);
                    liValidate.setVisibility(View.VISIBLE);
                    liBenName.setVisibility(View.VISIBLE);
                } else {
                    blNSDL_AC_Type = false;
                    etPAN.setText("");
                    // Set after the PAN clear above so the watcher's reset cannot undo it;
                    // non-NSDL accounts have no server validation step and are checked by
                    // validation() at Submit instead.
                    blValidatedDetails = true;
                    liNonNSDLBen.setVisibility(View.VISIBLE);
                    liNSDLBen.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the validate row's space in the layout.
                    liValidate.setVisibility(View.INVISIBLE);
                    liBenName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Only these four fields invalidate an earlier validation; edits to the re-entry fields or
        // the name do not.
        etDP_ID.addTextChangedListener(this);
        etClient_ID.addTextChangedListener(this);
        etClient_Code.addTextChangedListener(this);
        etPAN.addTextChangedListener(this);

        cbPanExempted.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ConstantMP.SOUT("=================-------------" + isChecked);
            // Checked means PAN exempt: the PAN row is hidden, validation() skips the PAN check,
            // and "yes" is sent with the request.
            if (isChecked) {
                liPanExempted.setVisibility(View.GONE);
                FragmentBeneficiaryAddReview.PAN_EXEMPT = "yes";
            } else {
                liPanExempted.setVisibility(View.VISIBLE);
                FragmentBeneficiaryAddReview.PAN_EXEMPT = "no";
            }
        });
        // Set after the listener is attached, so any change of state here passes through it.
        cbPanExempted.setChecked(false);

        liValidate.setOnClickListener(view1 -> {
            // The name from an earlier validation is cleared before a new check; etName has no
            // watcher, so this does not touch blValidatedDetails.
            etName.setText("");
            if (validation()) {
                validateInformation();
            }
        });

        btSubmit.setOnClickListener(view -> {
            // Values go into static fields of the review fragment, which addBeneficiary reads; all
            // but the name are uppercased, so a client ID typed "in300001" is sent as "IN300001".
            FragmentBeneficiaryAddReview.NAME = readText(etName);
            FragmentBeneficiaryAddReview.DP_ID = readText(etDP_ID).toUpperCase();
            FragmentBeneficiaryAddReview.CLIENT_ID = readText(etClient_ID).toUpperCase();
            FragmentBeneficiaryAddReview.CLIENT_CODE = readText(etClient_Code).toUpperCase();
            FragmentBeneficiaryAddReview.PAN = readText(etPAN).toUpperCase();
            // An NSDL submission relies on the earlier server validation and does not rerun
            // validation(); a non-NSDL submission runs the local checks here because it has no
            // server step.
            if (blNSDL_AC_Type) {
                FragmentBeneficiaryAddReview.ACC_TYPE = "NSDL";
                if (blValidatedDetails)
                    addBeneficiary();
                else
                    showToast(getString(R.string.click_validate_button_to_check_data));
            } else {
                FragmentBeneficiaryAddReview.ACC_TYPE = "NON_NSDL";
                if (validation()) {
                    addBeneficiary();
                }
            }
        });

        btReset.setOnClickListener(view -> {
            // Clearing the fields below fires the watcher and clears blValidatedDetails; the
            // PAN-exempt checkbox is left as it is.
            spnAccountType.setSelection(0);
            etClient_Code.setText("");
            etRe_Client_Code.setText("");
            etDP_ID.setText("");
            etRe_DP_ID.setText("");
            etClient_ID.setText("");
            etRe_Client_ID.setText("");
            etPAN.setText("");
            etName.setText("");
        });

        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    // Any edit invalidates a previous server-side validation
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        blValidatedDetails = false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its toast. NSDL needs an
     * 8-character DP ID and client ID, each matching its re-entry ignoring case. Non-NSDL needs a
     * 16-character client code matching its re-entry. Both need a valid PAN unless exempt.
     * Example: an NSDL DP ID of "IN30001" (7 characters) fails the first check whatever the other
     * fields hold.
     */
    private boolean validation() {
        if (blNSDL_AC_Type && readText(etDP_ID).length() != 8) {
            showToast(getString(R.string.enter_valid_dp_id));
            return false;
        } else if (blNSDL_AC_Type && readText(etClient_ID).length() != 8) {
            showToast(getString(R.string.enter_valid_client_id));
            return false;
        } else if (blNSDL_AC_Type && (!readText(etDP_ID).equalsIgnoreCase(readText(etRe_DP_ID)))) {
            showToast(getString(R.string.both_dp_id_should_be_same));
            return false;
        } else if (blNSDL_AC_Type && (!readText(etClient_ID).equalsIgnoreCase(readText(etRe_Client_ID)))) {
            showToast(getString(R.string.both_client_id_should_be_same));
            return false;
        } else if (!blNSDL_AC_Type && readText(etClient_Code).length() != 16) {
            showToast(getString(R.string.enter_valid_client_code));
            return false;
        } else if (!blNSDL_AC_Type && (!readText(etClient_Code).equalsIgnoreCase(readText(etRe_Client_Code)))) {
            showToast(getString(R.string.both_client_code_should_be_same));
            return false;
        } else if (!cbPanExempted.isChecked() && !isValidPan("" + readText(etPAN))) {
            showToast(getString(R.string.enter_valid_pan));
            return false;
        }
        return true;
    }

    private String readText(FontEditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requires exactly 10 characters after trimming, then a full match of five uppercase letters,
     * four digits and one uppercase letter on the untrimmed text. "ABCDE1234F" passes, while "
     * ABCDE1234F" passes the length check (10 after trimming) but fails the match because of its
     * leading space.
     */
    public boolean isValidPan(String panNumber) {
        if (panNumber.trim().length() != 10) {
            return false;
        }
        Pattern regex = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");

        Matcher matcher = regex.matcher(panNumber);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }


    /**
     * Sends the values stored by Submit, not the current field contents, so those static fields
     * must be set before this runs.
     */
    private void addBeneficiary() {
        showLoader();
        retroWebServiceParam.addBeneficiary(FragmentBeneficiaryAddReview.DP_ID, FragmentBeneficiaryAddReview.CLIENT_ID, FragmentBeneficiaryAddReview.CLIENT_CODE, FragmentBeneficiaryAddReview.PAN, FragmentBeneficiaryAddReview.ACC_TYPE,
                FragmentBeneficiaryAddReview.NAME, FragmentBeneficiaryAddReview.PAN_EXEMPT).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden first so it closes on every path, including the early
                // return and caught exceptions.
                hideLoader();
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        ConstantMP.SOUT("Success Response = " + str);

                        // The HTTP body is JSON whose encryptedOutput field holds the actual
                        // reply; it is decrypted and parsed again before errorCode is read.
                        JSONObject jsonObject = new JSONObject(str);
                        String strEncryptedOutput = jsonObject.getString("encryptedOutput");
                        String data = Crypt.decrypt(strEncryptedOutput, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + data);
                        jsonObject = new JSONObject(data);
                        // errorCode "200" stores the server message for the success fragment and
                        // pushes the review fragment onto the back stack; "9998" shows the logout
                        // dialog with the server message; any other code only shows the message.
                        if (jsonObject.getString("errorCode").equalsIgnoreCase("200")) {
                            FragmentBeneficiarySuccessful.sMessage = jsonObject.getString("message");
                            FragmentBeneficiaryAddReview fragmentNext = new FragmentBeneficiaryAddReview();
                            FragmentUtils.loadContentFragmentBackStack(getActivity(), R.id.main_content, fragmentNext, "NAVIGATION_ITEM_TAG");
                        } else if (jsonObject.getString("errorCode").equalsIgnoreCase("9998")) {
                            AutoLogoutRedirectDialogBuilder.getInstance().
                                    setContext(getActivity()).
                                    setErrorType(Constants.ErrorType.MP_LOGOUT).
                                    setErrorMessage(jsonObject.getString("message")).
                                    create().show();
                        } else {
                            showToast(jsonObject.getString("message"));
                        }
                    } else {
                        ConstantMP.SOUT("Error code " + response.code());
                        // HTTP 401 shows the session-expired logout dialog and returns before the
                        // error body is read.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().
                                    setContext(getActivity()).
                                    setErrorType(Constants.ErrorType.MP_LOGOUT).
                                    setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).
                                    create().show();
                            return;
                        }
                        // Other HTTP errors are logged and shown to the user only as a generic
                        // toast.
                        String message = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + message);
                        showToast("Beneficiary could not be added. Please try again.");
                    }
                } catch (Exception e) {
                    // JSON, decryption and I/O errors are only logged, so the user sees no message
                    // and stays on this screen.
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the loader and logs; no message is shown.
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);

            }
        });
    }

    private void validateInformation() {
        showLoader();
        // Sends the fields as typed, not uppercased, and reads them from the form rather than from
        // the static fields.
        retroWebServiceParam.validateBeneficiary(readText(etDP_ID),
                readText(etClient_ID), readText(etClient_Code),
                readText(etPAN)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        ConstantMP.SOUT("Success Response = " + str);

                        JSONObject jsonObject = new JSONObject(str);
                        String strEncryptedOutput = jsonObject.getString("encryptedOutput");
                        String data = Crypt.decrypt(strEncryptedOutput, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Data = " + data);
                        jsonObject = new JSONObject(data);
                        // The server message is shown for every decoded reply before errorCode is
                        // checked.
                        showToast(jsonObject.getString("message"));
                        if (jsonObject.getString("errorCode").equalsIgnoreCase("200")) {
                            // Only "200" marks the details validated and fills the name from
                            // BenName; "9998" leaves the flag as it was, and any other code clears
                            // it.
                            blValidatedDetails = true;
                            etName.setText("" + jsonObject.getString("BenName"));
                        } else if (jsonObject.getString("errorCode").equalsIgnoreCase("9998")) {
                            AutoLogoutRedirectDialogBuilder.getInstance().
                                    setContext(getActivity()).
                                    setErrorType(Constants.ErrorType.MP_LOGOUT).
                                    setErrorMessage(jsonObject.getString("message")).
                                    create().show();
                        } else {
                            blValidatedDetails = false;
                        }
                    } else {
                        ConstantMP.SOUT("Error code " + response.code());
                        // HTTP 401 shows the session-expired dialog; other HTTP errors are only
                        // logged, and the flag keeps its value.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().
                                    setContext(getActivity()).
                                    setErrorType(Constants.ErrorType.MP_LOGOUT).
                                    setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).
                                    create().show();
                            return;
                        }
                        String message = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + message);
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As in addBeneficiary, a network failure only hides the loader and logs, leaving
                // blValidatedDetails unchanged.
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }
}
