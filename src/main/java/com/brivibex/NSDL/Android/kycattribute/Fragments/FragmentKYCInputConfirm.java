/*
 * Shows the mobile number, email and income range that are already held in static fields, and lets
 * the user confirm them. On confirm, updateKYCDetails builds a JSON object that carries only the
 * changed fields and AES-encrypts it with sKey. It then RSA-wraps that key and posts both through
 * KycApiCalls. The reply comes back to this fragment as CommonInterface. A success is decrypted
 * and leads to FragmentKYCComplete, while a failure shows a dialog. sKey, sNonce and sSession must
 * be set before the confirm button is pressed.
 */
package com.brivibex.NSDL.Android.kycattribute.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontEditText;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.NetworkClass.KycApiCalls;
import com.brivibex.NSDL.Android.kycattribute.NetworkClass.kycInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

public class FragmentKYCInputConfirm extends BaseFragment implements CommonInterface, ClearFields {

    private View rootView;
    private FragmentCallBacks callBacks;
    private FontEditText etMobileNo, etEmailID, etIncomeRange;
    private FontTextButton btConfirm, btBack;
    private ViewUtils viewUtils;
    /**
     * Set by the earlier screen. sIncomeRange is only displayed, while sIncomeRangeValue is what
     * gets compared and sent.
     */
    public static String sMobileNo, sEmailID, sIncomeRange, sIncomeRangeValue;
    String TAG = "KYC DETAILS";

    /**
     * Together with sNonce and sSession, this is read when the button is clicked, not when the
     * view is built, so its latest value is used.
     */
    public static String sKey;
    public static String sNonce;
    public static String sSession;
    private ApplicationVariable AppVar;
    HttpLoggingInterceptor interceptor = null;
    private kycInterface kycInterface;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callBacks = (MainActivity) context;
        viewUtils = new ViewUtils(getActivity());
        AppVar = ApplicationVariable.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kyc_input_confirm, container, false);

        // This fragment is passed as both the response listener and the ClearFields handler, so
        // commonResponse, ShowErrorMessage and dismissLoader here receive the results of
        // updatekycDetails.
        kycInterface = new KycApiCalls(getActivity(), this, this);
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        etMobileNo = rootView.findViewById(R.id.etMobileNo);
        etEmailID = rootView.findViewById(R.id.etEmailID);
        etIncomeRange = rootView.findViewById(R.id.etIncomeRange);
        etMobileNo.setText("" + sMobileNo);
        etEmailID.setText("" + sEmailID);
        etIncomeRange.setText("" + sIncomeRange);

        btConfirm = rootView.findViewById(R.id.btConfirm);
        btBack = rootView.findViewById(R.id.btBack);
        // Back simply pops to the previous screen on the activity's back stack; nothing is sent.
        btBack.setOnClickListener(view -> getActivity().onBackPressed());
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                updateKYCDetails(sNonce, sKey, sSession);
            }
        });


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    /**
     * Shows the loader, which only ShowErrorMessage, commonResponse with a non-empty reply, or
     * dismissLoader hide. It builds the change payload and encrypts it with pSymKey. It then
     * encrypts pSymKey itself for the server and posts both values under "status" and
     * "statusValue".
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void updateKYCDetails(String nonce, String pSymKey, String pSession) {
        showLoader();
        NSDLLogs.logV(TAG, "----------------    updateKYCDetails    -------------------");
        NSDLLogs.logV(TAG, "nonce = " + nonce);
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("jsessionId", pSession);
            if (FragmentKYCInput.saCurrentData[0].equalsIgnoreCase(sEmailID))
                jsonObject.put("emailId", "");
            else
                jsonObject.put("emailId", "" + sEmailID);

            if (FragmentKYCInput.saCurrentData[1].equalsIgnoreCase(sMobileNo))
                jsonObject.put("mobile", "");
            else
                jsonObject.put("mobile", "" + sMobileNo);

            if(FragmentKYCInput.saCurrentData[2].equalsIgnoreCase(sIncomeRangeValue))
                jsonObject.put("grossAnnualIncome1", "");
            else
                jsonObject.put("grossAnnualIncome1", "" + sIncomeRangeValue);


            message = jsonObject.toString();
            NSDLLogs.logV(TAG, "Generated JSON= " + jsonObject.toString());

        } catch (Exception ex) {
            NSDLLogs.logV(TAG, "Error " + ex);
        }

        String statusData = "";
        String statusValue = "";
        try {
            // The payload is AES-encrypted under pSymKey. The next line RSA-encrypts pSymKey with
            // the key that NsdlService.serverKey builds from the embedded public key.
            statusData = KYCEncryptionClass.symmetricEncryptionUsingAES(pSymKey, message);
            statusValue = KYCEncryptionClass.asymmetricEncryptionUsingRSA(pSymKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB"));

            NSDLLogs.logV(TAG, "STATUS : " + statusData);
            NSDLLogs.logV(TAG, "STATUS VALUE : " + statusValue);
        } catch (Exception ex) {
            NSDLLogs.logV(TAG, "Error found " + ex);

        }
        // These entries are passed to updatekycDetails as header values. "nonce" is put twice, so
        // the later Util.getNonce() value replaces the nonce argument in the map.
        Map<String, String> map = new HashMap<>();
        map.put("channel", "mob");
        map.put("nonce", "" + nonce);
        map.put("Content-Type", "application/json");
        // This sits outside any try, so AppVar must already hold a refresh-token object or this
        // line throws.
        map.put("state", "" + AppVar.getRefreshTokenPojo().getState());
        map.put("id_token", "" + AppVar.getRefreshTokenPojo().getIdToken());
        map.put("client_id", "NSDL_MOBILE_CLIENT");
        map.put("Authorization", "Bearer " + AppVar.getRefreshTokenPojo().getAccessToken());
        map.put("nonce", "" + Util.getNonce());
        map.put("User-Agent", "ANDROID");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", statusData);
            jsonObject.put("statusValue", statusValue);
            // This overwrites message, so the body sent is the wrapper object with the two
            // encrypted strings, not the plain change payload.
            message = jsonObject.toString();
            NSDLLogs.logV(TAG, "Generated JSON= " + jsonObject.toString());
        } catch (Exception ex) {
            NSDLLogs.logV(TAG, "Error " + ex);

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), message);
        kycInterface.updatekycDetails(map, requestBody);
    }


    @Override
    public void ShowErrorMessage(String msg, Constants.Apicalls nsdlApiCall, String extraParam) {
        hideLoader();
        // isBack is false, so closing the dialog leaves the user on this screen to retry.
        genericAlertWithBack(msg, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void commonResponse(String response, Constants.Apicalls nsdlApiCall) {

        // An empty reply is ignored entirely, and the loader is not hidden on this path.
        if (!TextUtils.isEmpty(response)) {
            hideLoader();

            switch (nsdlApiCall) {
                case UPDATE_KYC_DETAILS:
                    try {
                        NSDLLogs.logV(TAG, "---SUC------- On response " + response);
                        JSONObject payLoad = new JSONObject(response);

                        String decryptedStatus = payLoad.getString("status");

                        // The reply is decrypted with the static key held in KYCEncryptionClass,
                        // not the sKey field. The result is only logged, so any reply that parses
                        // and decrypts without throwing leads to the completion screen.
                        String finalDecryptedText = KYCEncryptionClass.symmetricDecryptionUsingAES(KYCEncryptionClass.sSymmetricKey, decryptedStatus);

                        NSDLLogs.logV(TAG, "FINAL JSON" + finalDecryptedText);
                        callBacks.replaceFragmentWithoutBackStack(new FragmentKYCComplete());

                    } catch (Exception e) {
                        // If parsing or decryption throws, the user stays here with the loader
                        // already hidden.
                        NSDLLogs.logV(TAG, "catch " + e);
                    }
                    break;
            }


        }
    }


    @Override
    public void ClearEditText(boolean isClear, Constants.Apicalls nsdlApiCall) {

    }


    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * The dialog cannot be cancelled by Back or an outside tap; only its OK button closes it. When
     * isBack is true, that button also triggers the activity's back press.
     */
    private void genericAlertWithBack(String strMessage, boolean isBack) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_custom);
        Button bYes = (Button) dialog.findViewById(R.id.btOk);
        FontTextView text = (FontTextView) dialog.findViewById(R.id.tvText);
        text.setText("" + strMessage);
        bYes.setOnClickListener(view -> {
            dialog.dismiss();
            if (isBack) getActivity().onBackPressed();
        });
        dialog.show();
    }
}
