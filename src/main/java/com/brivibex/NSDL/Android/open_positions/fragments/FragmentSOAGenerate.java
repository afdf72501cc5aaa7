/*
 * Lets the user request, verify by OTP and download statement files from a list screen inside
 * MainActivity. On creation it reads a mobile feature flag, shows a list that starts with one
 * blank ModelSOARequest row and appends the server's list after it. generateReport asks the server
 * to create a statement and either opens popup_OTP or shows the result. popup_OTP feeds OTPVerify,
 * which may reopen the popup after a failed code, and downloadPDF saves a chosen file. Every
 * request shows the loader before it is queued and hides it in both callbacks, and every success
 * body is decrypted with sSymmetricKey_SOA, so onAttach must run before any call.
 */
package com.brivibex.NSDL.Android.open_positions.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.POJOClass.MobileflagPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.SaveFilePDf;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.open_positions.OpenPositionsWebServiceParam;
import com.brivibex.NSDL.Android.open_positions.adapter.AdapterRV_SOADownload;
import com.brivibex.NSDL.Android.open_positions.model.ModelOtpResponse;
import com.brivibex.NSDL.Android.open_positions.model.ModelSOAGenerate;
import com.brivibex.NSDL.Android.open_positions.model.ModelSOARequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSOAGenerate extends BaseFragment {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    public static final int iRequestCode = 1209;
    private FontTextView tvMessage;
    private LinearLayout liClose, liSuccessMessage, liHead;
    private Activity mActivity;
    private DarkModeClass darkModeClass;
    private ViewUtils viewUtils;
    private RefreshTokenPojo TOKEN_RES = null;
    private ApplicationVariable AppVar = null;
    /**
     * Static copy of the shared symmetric key, taken in onAttach and used to decrypt the "status"
     * field of every success response below.
     */
    public static String sSymmetricKey_SOA = "";

    private boolean blIsAPIReady = false;
    /**
     * Both storage permissions are requested together, but onCreateView checks only the write
     * permission, and the result handler reads only the first entry, which is that write
     * permission.
     */
    private final String[] saPermission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private OpenPositionsWebServiceParam openPositionsWebServiceParam = null;
    private RecyclerView recycler_view;
    private LinearLayoutManager layoutManager = null;
    private AdapterRV_SOADownload adapterRV;
    /**
     * Backing list for the adapter; index 0 is always a blank ModelSOARequest placeholder, and the
     * server's rows are appended after it.
     */
    private ArrayList<ModelSOARequest> arrayRequestDetails = new ArrayList<>();
    private FragmentCallBacks callBack;
    private SharedPreferences sp;
    private boolean isMFFolioEnabled = false;

    /**
     * Resets the flag to false, then scans the mobile flags for the first entry whose name matches
     * "ANDROID_SOA_MFFOLIO_ENABLED" ignoring case. The flag becomes true only for the value "true"
     * in any case; for example "TRUE" gives true, while "yes", a null value or a missing entry
     * leaves false.
     */
    private void getMFFolioEnabledStatus() {
        isMFFolioEnabled = false;
        MobileflagPojo mobileflagPojo = ApplicationVariable.getInstance().getMobileflagPojo();
        if (mobileflagPojo != null && mobileflagPojo.getMobileFlag() != null) {
            ArrayList<MobileflagPojo.MobileFlag> mobileFlagList = mobileflagPojo.getMobileFlag();
            for (MobileflagPojo.MobileFlag item : mobileFlagList) {
                if (item != null && "ANDROID_SOA_MFFOLIO_ENABLED".equalsIgnoreCase(item.getSptName())) {
                    isMFFolioEnabled = "true".equalsIgnoreCase(item.getSptValue());
                    break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Collects the helpers and the shared key before any view exists, because the request
        // methods and their callbacks depend on all of them.
        super.onAttach(context);
        // A non-Activity context leaves mActivity null, and that null is then handed to ViewUtils
        // and DarkModeClass.
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        AppVar = ApplicationVariable.getInstance();
        sSymmetricKey_SOA = KYCEncryptionClass.sSymmetricKey;
        // The host must be MainActivity; any other host makes this cast throw during attach.
        callBack = (MainActivity) context;
        openPositionsWebServiceParam = new OpenPositionsWebServiceParam(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soa_generate, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Must run before the adapter is built, because the adapter receives the flag's value once
        // at construction and never sees later changes.
        getMFFolioEnabledStatus();

        tvMessage = view.findViewById(R.id.tvMessage);
        liClose = view.findViewById(R.id.liClose);
        liSuccessMessage = view.findViewById(R.id.liSuccessMessage);
        liHead = view.findViewById(R.id.liHead);

        // Only the write permission is checked; if it is granted the prompt is skipped entirely.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(getActivity(), saPermission, iRequestCode);
        } else {
            afterPermission();
        }

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);

        // Clearing first keeps exactly one placeholder, even when the view is recreated on a
        // fragment that already holds rows.
        arrayRequestDetails.clear();
        arrayRequestDetails.add(new ModelSOARequest());
        adapterRV = new AdapterRV_SOADownload(arrayRequestDetails, isMFFolioEnabled, getActivity(), this);
        recycler_view.setAdapter(adapterRV);

        // Close on the success panel puts the list back to the single placeholder, shows the
        // header again and reloads. The clear is required because getReport only appends, so
        // reloading without it would duplicate rows.
        liClose.setOnClickListener(v -> {
            arrayRequestDetails.clear();
            arrayRequestDetails.add(new ModelSOARequest());
            adapterRV.notifyDataSetChanged();
            liHead.setVisibility(View.VISIBLE);
            liSuccessMessage.setVisibility(View.GONE);
            getReport();
        });

        getReport();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == iRequestCode) {
            // Only the first result is read, so a denied read permission with a granted write
            // permission still counts as granted.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Without storage permission the screen cannot be used, so leave it
                Toast.makeText(getActivity(), "You Need to Accept Permission", Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } else {
                afterPermission();
            }
        }
    }

    private void afterPermission() {
    }

    /**
     * Fetches the list of existing statements. On success the "status" field is decrypted, parsed
     * by Gson as a list of ModelSOARequest, and appended behind whatever the list already holds.
     */
    private void getReport() {
        showLoader();
        openPositionsWebServiceParam.getSOADocList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("Failure " + t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        // A 401 means the session expired, so the logout redirect dialog is shown
                        // instead of an error message.
                        if (response.code() == 401) {

                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();

                        } else {
                            // Other errors are expected to carry a JSON body with a "message"
                            // field. A body that is not JSON, or that lacks the field, throws into
                            // the outer catch, where it is only logged and the user sees nothing.
                            String sErrorJSON = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sErrorJSON);
                            JSONObject obj = new JSONObject(sErrorJSON);
                            Toast.makeText(getActivity(), "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String sSuccessJSON = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sSuccessJSON);
                        try {
                            JSONObject object = new JSONObject(sSuccessJSON);
                            // The readable payload sits encrypted inside "status" and is decrypted
                            // with the key copied in onAttach.
                            String finalJSON = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_SOA, object.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + finalJSON);

                            Type listType = new TypeToken<ArrayList<ModelSOARequest>>() {
                            }.getType();
                            List<ModelSOARequest> details = new Gson().fromJson(finalJSON, listType);
                            // Appends without clearing, so callers must reset the list to the
                            // placeholder first, as onCreateView and the close handler do.
                            arrayRequestDetails.addAll(details);
                            adapterRV.notifyDataSetChanged();

                        } catch (Exception e) {
                            // A decryption or parse failure leaves the list unchanged and shows a
                            // generic toast.
                            ConstantMP.SOUT("Error in Parsing Main success");
                            Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
            }
        });
    }

    /**
     * Downloads one statement by id and saves it as "<id>.pdf"; for example, id "123" is saved as
     * "123.pdf".
     */
    public void downloadPDF(String soaID) {
        showLoader();
        openPositionsWebServiceParam.downloadSOA(soaID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("Failure " + t);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unlike the other callbacks, the loader is hidden only after the try block, so it
                // stays up until the file has been written or an error has been logged.
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();

                        } else {
                            String sErrorJSON = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sErrorJSON);
                            JSONObject obj = new JSONObject(sErrorJSON);
                            Toast.makeText(getActivity(), "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Encodes the raw body to Base64 and decodes it again, so the bytes saved
                        // are exactly the bytes of the response body.
                        byte[] decodedBytes = Base64.decode(Base64.encodeToString(response.body().bytes(), Base64.DEFAULT), Base64.DEFAULT);
                        SaveFilePDf.saveFile(getActivity(), soaID + ".pdf", decodedBytes, "", "SOA");
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
                hideLoader();
            }
        });
    }


    /**
     * Asks the server to create a statement, passing the three flags unchanged; the resend action
     * in popup_OTP calls it with "Y", "Y", "N". The decrypted reply either describes an OTP step
     * or gives a final code.
     */
    public void generateReport(String sSendOTP, String sForceSendOTP,String sResendOTP) {
        showLoader();
        openPositionsWebServiceParam.generateSOA(sSendOTP, sForceSendOTP,sResendOTP).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();

                        } else {
                            String sErrorJSON = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sErrorJSON);
                            JSONObject obj = new JSONObject(sErrorJSON);
                            Toast.makeText(getActivity(), "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String sSuccessJSON = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sSuccessJSON);
                        try {
                            JSONObject object = new JSONObject(sSuccessJSON);
                            String finalJSON = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_SOA, object.getString("status"));
                            ConstantMP.SOUT("Decrypted OTP JSON = " + finalJSON);

                            ModelSOAGenerate models = new Gson().fromJson(finalJSON, ModelSOAGenerate.class);

                            // An otpResponse object means the server wants an OTP. If the
                            // attempt-exceeded flag is "Y", only its message is shown; otherwise
                            // the popup opens with the sent message and the attempt text.
                            if (models.getOtpResponse() != null) {
                                ModelOtpResponse otpModels = models.getOtpResponse();

                                String otpSentMessage = otpModels.getResponseMsg();
                                String lastAttempsRemainingMsg = otpModels.getOtpAttemptNo();
                                String otpSentSuccessFlag = otpModels.getOtpSentFlg();
                                String otpAttemptExceededFlag = otpModels.getOtpAttemptExceededFlg();
                                String otpAttemptExceededMsg = otpModels.getOtpAttemptExceededMsg();

                                if ("Y".equalsIgnoreCase(otpAttemptExceededFlag)) {
                                    viewUtils.showdialog("", otpAttemptExceededMsg);
                                } else {
                                    popup_OTP(otpSentMessage, lastAttempsRemainingMsg);
                                }

                            } else {
                                // With no OTP step, the description is written to the success
                                // panel's text first. Code "201" then reveals that panel and hides
                                // the header, "429" shows the description in a dialog, and any
                                // other code changes only the hidden text.
                                tvMessage.setText( "" + models.getDescription());
                                if ("201".equalsIgnoreCase(models.getCode())) {
                                    liHead.setVisibility(View.GONE);
                                    liSuccessMessage.setVisibility(View.VISIBLE);
                                } else if ("429".equalsIgnoreCase(models.getCode())) {
                                    viewUtils.showdialog("", models.getDescription());
                                }
                            }

                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in parsing/decrypting OTP response: " + e);
                            Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Covers non-JSON error bodies and other failures outside the inner parse, so
                    // the user still gets a toast.
                    ConstantMP.SOUT("Exception " + e);
                    Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds a non-cancelable OTP dialog, so back presses and outside taps do nothing. Only the
     * close icon, resend or a non-empty submit dismisses it. The second argument fills the attempt
     * line; OTPVerify reuses that line for its failure message.
     */
    public  void popup_OTP(String otpMsg, String lastAttempsRemainingMsg) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp_with_resend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.show();

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        // This local view belongs to the dialog and shadows the field of the same name, so setting
        // it never touches the fragment's success text.
        FontTextView tvMessage = (FontTextView) dialog.findViewById(R.id.tvMessage);
        FontTextView tvTimer = (FontTextView) dialog.findViewById(R.id.tvTimer);
        FontTextView tvTitle = (FontTextView) dialog.findViewById(R.id.tvTitle);
        FontTextView tvLastAttemptOTP = dialog.findViewById(R.id.tvLastAttemptOTP);
        PinEntryView etOTP = (PinEntryView) dialog.findViewById(R.id.etOTP);
        FontTextButton btSubmit = (FontTextButton) dialog.findViewById(R.id.btSubmit);
        LinearLayout liResend = (LinearLayout) dialog.findViewById(R.id.liResend);
        FontTextView tvResend = (FontTextView) dialog.findViewById(R.id.tvResend);
        FontTextView submitMainOtpFtv = (FontTextView) dialog.findViewById(R.id.submit_main_otp);

        liResend.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the timer's space in the layout while hiding it.
        tvTimer.setVisibility(View.INVISIBLE);

        // The attempt line is shown only for non-empty text; null or "" hides it while keeping its
        // space.
        if(lastAttempsRemainingMsg!=null && lastAttempsRemainingMsg.length()>0)
        {
            tvLastAttemptOTP.setVisibility(View.VISIBLE);
            tvLastAttemptOTP.setText(lastAttempsRemainingMsg);
        }else
        {
            tvLastAttemptOTP.setVisibility(View.INVISIBLE);
        }

        tvTitle.setText(getActivity().getString(R.string.verify_otp));

        try {
            tvMessage.setText(otpMsg);
        } catch (Exception e) {
        }

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvResend.setOnClickListener(v -> {
            ((MainActivity) getActivity()).resetDisconnectTimer();

            // The old dialog is dismissed before requesting again, because a successful response
            // opens a fresh popup through generateReport.
            dialog.dismiss();
            generateReport("Y","Y", "N");

            Toast.makeText(getActivity(), "Resending OTP...", Toast.LENGTH_SHORT).show();

        });


        btSubmit.setOnClickListener(v -> {
            // Only emptiness is checked here; the length and correctness of the code are left to
            // the server in OTPVerify.
            if (etOTP.getText().length() > 0) {
                dialog.dismiss();
                // The original sent message is carried through so that a failed validation can
                // reopen the popup with the same text.
                OTPVerify("" + etOTP.getText(), otpMsg);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.enter_valid_otp), Toast.LENGTH_LONG).show();
            }

        });
    }


    /**
     * Sends the entered code for validation and reads the decrypted reply with defaults. For
     * example, {"otpValidation":"N","otpResponse":"Invalid OTP"} reopens the popup with the
     * original message and "Invalid OTP" on the attempt line.
     */
    private void OTPVerify(String sOtpCode, String otpMsg) {
        showLoader();
        openPositionsWebServiceParam.validateOtpSOA(sOtpCode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create().show();
                        } else {
                            // Unlike the other callbacks, a missing error body becomes an empty
                            // string, and the inner try turns any unparsable body into a generic
                            // toast instead of failing silently.
                            String sErrorJSON = "";
                            if (response.errorBody() != null) {
                                sErrorJSON = response.errorBody().string();
                            }
                            ConstantMP.SOUT("Error Response = " + sErrorJSON);
                            try {
                                JSONObject obj = new JSONObject(sErrorJSON);
                                Toast.makeText(getActivity(), "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                            } catch (Exception e1) {
                                Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // A missing success body leaves an empty string, which fails JSON parsing
                        // and so reaches the generic toast below.
                        String sSuccessJSON = "";
                        if (response.body() != null) {
                            sSuccessJSON = response.body().string();
                        }
                        ConstantMP.SOUT("Success Response = " + sSuccessJSON);
                        try {
                            JSONObject object = new JSONObject(sSuccessJSON);
                            String sEncryptedStatus = object.getString("status");
                            String finalJSON = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_SOA, sEncryptedStatus);
                            ConstantMP.SOUT("Decrypted OTP Validation JSON = " + finalJSON);

                            JSONObject otpObj = new JSONObject(finalJSON);
                            // A missing flag defaults to "N", so the exceeded branch runs only
                            // when the server sends "Y" explicitly.
                            String otpAttemptExceededFlg = otpObj.optString("otpAttemptExceededFlg", "N");

                            if ("Y".equalsIgnoreCase(otpAttemptExceededFlg)) {
                                String otpAttemptExceededMsg = otpObj.optString("otpAttemptExceededMsg");
                                viewUtils.showdialog("", otpAttemptExceededMsg);
                            } else {
                                // A missing validation flag defaults to "N" and counts as a failed
                                // code, and a missing message becomes "Something went wrong".
                                String otpValidationFlg = otpObj.optString("otpValidation", "N");
                                String otpResponseMsg = otpObj.optString("otpResponse", "Something went wrong");

                                if ("Y".equalsIgnoreCase(otpValidationFlg)) {
                                    // A valid code shows the same success panel that
                                    // generateReport shows for code "201", and hides the header.
                                    liHead.setVisibility(View.GONE);
                                    liSuccessMessage.setVisibility(View.VISIBLE);
                                }
                                else {
                                    // A rejected code opens a fresh popup, because the previous
                                    // one was dismissed before this request was sent.
                                    popup_OTP(otpMsg, otpResponseMsg);
                                }
                            }

                        } catch (Exception e) {
                            ConstantMP.SOUT("Error in parsing/decrypting OTP validation response: " + e);
                            Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                    Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
