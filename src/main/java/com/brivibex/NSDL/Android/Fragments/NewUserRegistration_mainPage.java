/*
 * Registration step that checks a user's DP ID and Client ID with the server, then confirms the
 * mobile number or email on record before moving on. The fetch button validates the inputs and
 * calls checkNRI. A successful reply is decrypted and stored in clientType, fetchedEmail and
 * fetchedPhone, the ID fields are locked and the next button appears. The next button
 * re-validates, compares the entered contact with the stored one, and passes the details in a
 * Bundle to NewUserRegistration_user_password. The next button stays hidden and disabled until
 * checkNRI succeeds, so that order of clicks is required.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewUserRegistration_mainPage extends BaseFragment implements CommonInterface, ClearFields {

    private ImageView image_email, image_mobile;
    private OffMarketWebServiceParam retroWebServiceParam;
    private Button next_button, fetch_details_button;
    private CommonAPiInterface commonAPiInterface;
    private EditText dp_idedittext, clientedittext, set_user_name, mobile_edittext, email_id_edittext;
    private FragmentCallBacks callback;
    private FontTextView text_mobile, text_email;
    /**
     * Filled only by a successful checkNRI reply; the empty string is the "not yet fetched" state.
     */
    private String fetchedEmail = "", fetchedPhone = "";
    /**
     * "Resident" (any case) selects the mobile path; any other value, including empty, selects the
     * email path in both checkNRI and the next button.
     */
    private String clientType = "";

    /***Add Fragment Callback In this Method */
    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        // The host activity must be a SwitchUserAccount or this cast throws ClassCastException;
        // the callback is later used to push the next fragment.
        callback = (SwitchUserAccount) activity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.activity_new_user_registration_main_page, container, false);
        // Keeps the soft keyboard shown and resizes the window, so the input fields stay visible
        // above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Views must be bound before clicklisteners runs, because it attaches listeners to the
        // buttons found here.
        initresources(root_view);
        clicklisteners();
        return root_view;
    }



    @Override
    public void dismissLoader() {
    }

    /**
     * Sends username, DP ID and Client ID to the server and applies the decrypted reply to the
     * screen. On a reply without status "F", it switches from the fetch stage to the confirm
     * stage.
     */
    private void checkNRI(String username, String dp_id, String client_id) {
        // Hidden again as the first step of both onResponse and onFailure, so the loader is never
        // left up, even when parsing later throws.
        showLoader();

        Call<ResponseBody> call = retroWebServiceParam.getNRI(username, dp_id, client_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code: " + response.code());
                        // A 401 is treated as an expired session and opens the auto-logout dialog;
                        // other HTTP errors are only logged and leave the screen unchanged.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {
                            String errorString = response.errorBody() != null
                                    ? response.errorBody().string()
                                    : "No error body";
                            ConstantMP.SOUT("Error Response = " + errorString);
                        }
                        return;
                    }

                    // ✅ Read the Retrofit Response
                    String responseData = response.body() != null ? response.body().string() : "";
                    ConstantMP.SOUT("Success Response = " + responseData);

                    // ✅ Parse raw JSON
                    JSONObject jsonObject = new JSONObject(responseData);
                    String encryptedOutput = jsonObject.optString("encryptedOutput", "");

                    // The useful payload sits only inside the encrypted field; if it is missing or
                    // empty, nothing on screen changes and the user can tap fetch again.
                    if (!encryptedOutput.isEmpty()) {
                        // ✅ Decrypt the value
                        String decryptedString = Crypt.decrypt(encryptedOutput, CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Decrypted Data = " + decryptedString);

                        // ✅ Parse decrypted JSON string
                        JSONObject decryptedJson = new JSONObject(decryptedString);

                        String status = decryptedJson.optString("status", "");
                        // A status of "F" means the server rejected the IDs: its message is shown
                        // and the next button stays hidden. Any other status, including a missing
                        // one, counts as success.
                        if (status.equalsIgnoreCase("F")) {
                            String errorMessage = decryptedJson.optString("message", "Unknown error");
                            showdialog("Error", errorMessage);
                            next_button.setVisibility(View.GONE);
                        } else {
                            // ✅ Extract fields
                            clientType = decryptedJson.optString("ClientType", "").trim();
                            fetchedEmail = decryptedJson.optString("emailIdBod", "").trim();
                            fetchedPhone = decryptedJson.optString("Phoneno", "").trim();

                            // ✅ Show appropriate field based on clientType
                            if (clientType.equalsIgnoreCase("Resident")) {
                                // ✅ RESIDENT: Show Mobile, hide Email
                                mobile_edittext.setVisibility(View.VISIBLE);
                                text_mobile.setVisibility(View.VISIBLE);
                                image_mobile.setVisibility(View.VISIBLE);

                                image_email.setVisibility(View.GONE);
                                text_email.setVisibility(View.GONE);
                                email_id_edittext.setVisibility(View.GONE);
                            } else {
                                // ✅ NON-RESIDENT: Show Email, hide Mobile
                                mobile_edittext.setVisibility(View.GONE);
                                text_mobile.setVisibility(View.GONE);
                                image_mobile.setVisibility(View.GONE);

                                email_id_edittext.setVisibility(View.VISIBLE);
                                text_email.setVisibility(View.VISIBLE);
                                image_email.setVisibility(View.VISIBLE);
                            }

                            Log.d("API_CALLBACK", "Fetched Email: " + fetchedEmail);
                            Log.d("API_CALLBACK", "Fetched Phone: " + fetchedPhone);

                            fetch_details_button.setVisibility(View.GONE);
                            next_button.setVisibility(View.VISIBLE);
                            next_button.setEnabled(true);
                            next_button.setAlpha(1f);
                            // Locking these three fields keeps the values the server checked the
                            // same as the ones read again when next is tapped.
                            set_user_name.setEnabled(false);
                            set_user_name.setTextColor(Color.GRAY);
                            dp_idedittext.setEnabled(false);
                            dp_idedittext.setTextColor(Color.GRAY);
                            clientedittext.setEnabled(false);
                            clientedittext.setTextColor(Color.GRAY);
                        }
                    } else {
                        ConstantMP.SOUT("Encrypted output not found.");
                    }

                } catch (Exception e) {
                    ConstantMP.SOUT("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("API call failed: " + t.getMessage());
            }
        });
    }

    /**
     * Wires the two stage buttons; both read the trimmed text of the same inputs.
     */
    private  void clicklisteners(){
        fetch_details_button.setOnClickListener(v -> {
            // Nothing is sent unless the DP ID and Client ID pass local checks; a failing check
            // shows its own dialog.
            if(validateDpIdAndClientId()) {
                String dpId = dp_idedittext.getText().toString().trim();
                String clientId = clientedittext.getText().toString().trim();
                checkNRI(set_user_name.getText().toString().trim(), dpId, clientId);
            }
        });
         next_button.setOnClickListener(v -> {
             boolean isResident = clientType.equalsIgnoreCase("Resident");

             // Re-runs the user name, DP ID and Client ID checks, then compares the visible
             // contact field with the value fetched for this client type.
             if (verifyInputFields(clientType)) {
                 String userName = set_user_name.getText().toString().trim();
                 String dpId = dp_idedittext.getText().toString().trim();
                 String clientId = clientedittext.getText().toString().trim();
                 String enteredMobile = mobile_edittext.getText().toString().trim();
                 String enteredEmail = email_id_edittext.getText().toString().trim();

                 // ✅ Validate Contact (Mobile/Email)
                 if (isResident) {
                     // The compare ignores case and uses trimmed input. If nothing was fetched,
                     // only an empty entry equals the empty fetched value.
                     if (!enteredMobile.equalsIgnoreCase(fetchedPhone)) {
                         showdialog("", "Mobile Number does not match the registered details.");
                         return;
                     }
                 } else {
                     if (!enteredEmail.equalsIgnoreCase(fetchedEmail)) {
                         showdialog("", "Email ID does not match the registered details.");
                         return;
                     }
                 }

                 // ✅ Navigate to next screen
                 NewUserRegistration_user_password newUserMpinFragment = new NewUserRegistration_user_password();
                 Bundle bundle = new Bundle();

                 bundle.putString("username", userName);
                 bundle.putString("client", clientId);
                 bundle.putString("dpid", dpId);
                 // The hidden field is normally empty, so it is filled from the fetched value. A
                 // resident's bundle therefore carries the typed mobile and the server's email,
                 // and a non-resident's the reverse.
                 if(enteredMobile.isEmpty()){
                     enteredMobile = fetchedPhone;
                 }
                 if(enteredEmail.isEmpty()){
                     enteredEmail = fetchedEmail;
                 }
                 bundle.putString("mobile", enteredMobile);
                 bundle.putString("emailid", enteredEmail);

                 newUserMpinFragment.setArguments(bundle);
                 callback.loadFragmentToBackStack(newUserMpinFragment);
             }

         });
    }

    private void initresources(View root_view) {
        // This fragment serves as both the response listener and the clear-fields listener for
        // Apicalls.
        commonAPiInterface = new Apicalls(getActivity(),this,this);

        set_user_name = root_view.findViewById(R.id.set_user_name);
        dp_idedittext = root_view.findViewById(R.id.dp_idedittext);
        clientedittext = root_view.findViewById(R.id.clientedittext);
        mobile_edittext = root_view.findViewById(R.id.mobile_edittext);
        email_id_edittext = root_view.findViewById(R.id.email_id_edittext);
        next_button = root_view.findViewById(R.id.next_button);
        fetch_details_button = root_view.findViewById(R.id.fetch_details);
        text_email = root_view.findViewById(R.id.text_email);
        text_mobile = root_view.findViewById(R.id.text_mobile);
        image_email = root_view.findViewById(R.id.image_email);
        image_mobile = root_view.findViewById(R.id.image_mobile);
        // Starting state: both contact rows are hidden and next is hidden, disabled and dimmed to
        // 0.5 alpha, until checkNRI succeeds.
        text_mobile.setVisibility(View.GONE);
        text_email.setVisibility(View.GONE);
        image_email.setVisibility(View.GONE);
        image_mobile.setVisibility(View.GONE);
        email_id_edittext.setVisibility(View.GONE);
        mobile_edittext.setVisibility(View.GONE);
        next_button.setVisibility(View.GONE);
        next_button.setEnabled(false);
        next_button.setAlpha(0.5f);

        // Used by checkNRI to build the getNRI call.
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());

    }

    /**
     * Runs before the fetch call; shows the first failing rule's message and returns false.
     * Example: "IN-30012" passes the empty, space and length checks and has no whitespace. Because
     * its '-' set containsspecial, it is then rejected with "Invalid DP ID.".
     */
    private boolean validateDpIdAndClientId() {
        boolean containsspecial;

        // Finds any character other than an ASCII letter or digit in the trimmed DP ID; the result
        // is used in both check chains below.
        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
        Matcher matcher = pattern.matcher(dp_idedittext.getText().toString().trim());
        containsspecial = matcher.find();

        // ✅ Validate DP ID
        if (dp_idedittext.getText().toString().equalsIgnoreCase("")) {
            showdialog("", "Please enter DP ID.");
            return false;
        } else if (dp_idedittext.getText().toString().contains(" ")) {
            showdialog("", "Invalid DP ID");
            return false;
        } else if (dp_idedittext.getText().toString().length() < 8) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (containsspecial) {
            if (dp_idedittext.getText().toString().matches(".*\\s+.*")) {
                showdialog("", "DP ID should not contain special characters.");
                return false;
            }
        }

        if (Util.isAllLowerCaseChars(dp_idedittext.getText().toString())) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (containsspecial) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (!String.valueOf(dp_idedittext.getText().toString().trim().charAt(0)).equalsIgnoreCase("I")
                || !String.valueOf(dp_idedittext.getText().toString().trim().charAt(1)).equalsIgnoreCase("N")) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (dp_idedittext.getText().toString().matches("[0-9]+")) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (!String.valueOf(dp_idedittext.getText().toString().charAt(0)).matches("[a-zA-Z].*")) {
            showdialog("", "DP ID should not start with a special characters.");
            return false;
        }

        // ✅ Validate Client ID
        if (clientedittext.getText().toString().trim().equalsIgnoreCase("")) {
            showdialog("", "Please enter Client ID.");
            return false;
        } else if (clientedittext.getText().toString().trim().length() < 8) {
            showdialog("", "Invalid Client ID.");
            return false;
        }

        return true;
    }


    /**
     * Checks the same inputs again when next is tapped, in the order user name, DP ID, then Client
     * ID. It stops at the first failure after showing its dialog. The contact value itself is
     * checked later in the next button listener.
     */
    private boolean verifyInputFields(String clientType) {
        boolean boolval = false, containsspecial = false;

        Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher m = p.matcher(email_id_edittext.getText().toString());
        boolval = m.find();
        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
        Matcher matcher = pattern.matcher(dp_idedittext.getText().toString().trim());
        containsspecial = matcher.find();

        // ✅ Validate User Name
        String userName = set_user_name.getText().toString().trim();
        // Emptiness is checked first, so the substring(0, 1) below always has a character to read.
        if (userName.isEmpty()) {
            showdialog("", "Please enter User Name.");
            return false;
        } else if (userName.matches("[0-9]+")) {
            showdialog("", "User Name should not contain only numerics.");
            return false;
        } else if (Util.username_special_chars(userName)) {
            showdialog("", "User Name should not contain special characters except .' _");
            return false;
        } else if (!userName.substring(0, 1).matches("[a-zA-Z].*")) {
            showdialog("", "User Name should not start with a special character.");
            return false;
        }

        // ✅ Validate DP ID
        String dpId = dp_idedittext.getText().toString().trim();
        if (dpId.isEmpty()) {
            showdialog("", "Please enter DP ID.");
            return false;
        } else if (dpId.contains(" ")) {
            showdialog("", "Invalid DP ID");
            return false;
        } else if (dpId.length() < 8) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (containsspecial) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (!dpId.substring(0, 2).equalsIgnoreCase("IN")) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (dpId.matches("[0-9]+")) {
            showdialog("", "Invalid DP ID.");
            return false;
        } else if (!dpId.substring(0, 1).matches("[a-zA-Z].*")) {
            showdialog("", "DP ID should not start with a special character.");
            return false;
        }

        // ✅ Validate Client ID
        String clientId = clientedittext.getText().toString().trim();
        if (clientId.isEmpty()) {
            showdialog("", "Please enter Client ID.");
            return false;
        } else if (clientId.length() < 8) {
            showdialog("", "Invalid Client ID.");
            return false;
        }


        if ("RESIDENT".equalsIgnoreCase(clientType)) {
        }  else {
        }

        return true;
    }


    /** Commmon Dialog UI */
    public void showdialog(String header, String disclaimer) {
        //Creating the instance of Dialog
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button buttonClosePopup = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamor_text.setText(disclaimer);


        buttonClosePopup.setOnClickListener(view -> {
            dialog.dismiss();

        });

        dialog.show();


    }



    @Override
    public void commonResponse(String response, Constants.Apicalls serviceType) {

        Log.d("API_CALLBACK", "Response received for: " + serviceType);

        if (TextUtils.isEmpty(response)) {
            Log.e("API_CALLBACK", "Empty response received for: " + serviceType);
            showdialog("", "No response received from server.");
            return;
        }

        try {
            switch (serviceType) {

                case REGISTRATION_DATA_NRI:
                    // Only checks that the response is valid JSON
                    new JSONObject(response);
                    break;

                default:
                    Log.w("API_CALLBACK", "Unhandled service type: " + serviceType);
                    break;
            }
        } catch (Exception e) {
            Log.e("API_CALLBACK", "Error parsing response: " + e.getMessage(), e);
            showdialog("", "Something went wrong while processing response.");
        }
    }


    @Override
    public void ShowErrorMessage(String ErrorMessage, Constants.Apicalls servicecall, String errorcode) {

    }

    @Override
    public void ClearEditText(boolean ClearEditTexts, Constants.Apicalls servicename) {

    }
}
