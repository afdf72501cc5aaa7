/*
 * Loads a user's current KYC attributes (email, mobile number, gross annual income code) into an
 * editable form and hands any edited values to FragmentKYCInputConfirm. On first view creation it
 * runs a chain of three requests through KycApiCalls: checkIAAM, then getAuth, then getKYCDetails,
 * each started from commonResponse once the previous reply decrypts to statusCode 200. Every
 * request body is a small JSON object that is AES-encrypted with KYCEncryptionClass.sSymmetricKey
 * into "status", with the key passed alongside the server key to asymmetricEncryptionUsingRSA for
 * "statusValue". State for the next screen is shared through static fields of
 * FragmentKYCInputConfirm and FragmentKYCComplete, and through saCurrentData.
 */
package com.brivibex.NSDL.Android.kycattribute.Fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

/**
 * Receives network results through CommonInterface and ClearFields; KycApiCalls is built with this
 * fragment in both roles, so every reply, error and reset for the KYC chain comes back to the
 * callbacks below.
 */
public class FragmentKYCInput extends BaseFragment implements CommonInterface, ClearFields{
    public static String TAG = "KYC DETAILS";
    private View rootView;
    /**
     * Created fresh in each onCreateView, so requests always report to the fragment whose views
     * are current.
     */
    private kycInterface kycInterface;
    private FontEditText etMobileNo, etEmailID;
    private Spinner spnIncomeRange;
    private FontTextView tvMessage;
    private FontTextButton btSubmit, btBack, btClose;
    /**
     * Display labels and server codes are parallel lists: the label at spinner position i sends
     * the code at index i of arryIncomeRangeValue, so both must keep the same order and length.
     */
    private ArrayList<String> arryIncomeRange  =  new ArrayList<>();
    private ArrayList<String> arryIncomeRangeValue  =  new ArrayList<>();
    private FragmentCallBacks callBacks;
    /**
     * Set in onAttach and cleared by the first onCreateView, so the request chain runs once per
     * attach; a later onCreateView without a new onAttach, such as a return from the back stack,
     * skips the fetch.
     */
    private boolean blReloadData = false;
    private LinearLayout liMain, liEmpty;
    HttpLoggingInterceptor interceptor = null;
    /**
     * jsessionId from the DO_AUTH reply, kept so the KYC_DETAILS branch can pass it to the confirm
     * screen as sSession.
     */
    private String sJessionID = "";
    private ApplicationVariable AppVar = null;
    /**
     * Server values from the last KYC_DETAILS reply: index 0 email, 1 mobile number, 2 income
     * code; slots the reply leaves out stay empty strings.
     */
    public static String[] saCurrentData   =  new String[3];
    private ViewUtils viewUtils;
    /**
     * Email, mobile and income code from the server joined with no separator; isDataSame compares
     * the form against this to catch a submit with nothing changed.
     */
    private String sRecordToCompare = "";
    /**
     * The host must be MainActivity; any other Activity makes the cast throw ClassCastException on
     * attach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callBacks  =  (FragmentCallBacks) (MainActivity) context;
        viewUtils  =  new ViewUtils(getActivity());
        blReloadData   =  true;
        AppVar                  = ApplicationVariable.getInstance();
    }

    /**
     * Inflates the form, binds views, fills the income spinner and wires the three buttons, then
     * starts the request chain only when blReloadData is still set from onAttach.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView   =  inflater.inflate(R.layout.fragment_kyc_input, container, false);

        // The fragment is passed twice, once as CommonInterface for responses and once as
        // ClearFields, so all results come back here.
        kycInterface = new KycApiCalls(getActivity(), this, this);

        etMobileNo      =  rootView.findViewById(R.id.etMobileNo);
        etEmailID       =  rootView.findViewById(R.id.etEmailID);
        tvMessage       =  rootView.findViewById(R.id.tvMessage);
        spnIncomeRange  =  rootView.findViewById(R.id.spnIncomeRange);
        btSubmit        =  rootView.findViewById(R.id.btSubmit);
        btBack          =  rootView.findViewById(R.id.btBack);
        btClose         =  rootView.findViewById(R.id.btClose);
        liMain          =  rootView.findViewById(R.id.liMain);
        liEmpty         =  rootView.findViewById(R.id.liEmpty);

        // Cleared first because the lists are fields and onCreateView can run again for the same
        // instance; without this the spinner would show each label twice.
        arryIncomeRange.clear();
        arryIncomeRangeValue.clear();

        // Position 0 is the prompt; the submit check rejects any position below 1, so "Select" and
        // its code "00" are never sent forward.
        arryIncomeRange.add("Select");
        arryIncomeRange.add("Below 1 Lac");
        arryIncomeRange.add("1-5 Lacs");
        arryIncomeRange.add("5-10 Lacs");
        arryIncomeRange.add("10-25 Lacs");
        arryIncomeRange.add("More than 25 Lacs");

        // Codes are two-digit strings; the KYC_DETAILS branch selects a position with
        // Integer.parseInt on the server value, so "03" selects position 3, "5-10 Lacs".
        arryIncomeRangeValue.add("00");
        arryIncomeRangeValue.add("01");
        arryIncomeRangeValue.add("02");
        arryIncomeRangeValue.add("03");
        arryIncomeRangeValue.add("04");
        arryIncomeRangeValue.add("05");

        // Raw ArrayAdapter over the label list, using the custom_spinner row layout.
        ArrayAdapter Adapter  =  new ArrayAdapter(getActivity(), R.layout.custom_spinner, arryIncomeRange);
        spnIncomeRange.setAdapter(Adapter);

        interceptor = new HttpLoggingInterceptor() ;
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Checks run in order and stop at the first failure, so one toast names one problem; only
        // a form that passes all four moves on to the confirm screen.
        btSubmit.setOnClickListener(view->{
            // Only the length is tested: "987654321" (9 characters) is rejected, while any text of
            // 10 or more characters passes.
            if(etMobileNo.getText().toString().length() < 10){
                viewUtils.genericToastLong("Please Enter Valid Mobile No");
            } else if(! isValidEmail(etEmailID.getText()+"")) {
                viewUtils.genericToastLong("Please Enter Valid Email");
            } else if(spnIncomeRange.getSelectedItemPosition() < 1) {
                viewUtils.genericToastLong("Income Range is required");
            } else if(isDataSame()) {
                viewUtils.genericToastLong("No Record change found.");
            } else {
                // Values go through static fields because the new FragmentKYCInputConfirm is built
                // with no arguments; they must be set before the fragment is loaded.
                FragmentKYCInputConfirm.sEmailID   =   ""+etEmailID.getText();
                FragmentKYCInputConfirm.sMobileNo   =   ""+etMobileNo.getText();
                FragmentKYCInputConfirm.sIncomeRange = arryIncomeRange.get(spnIncomeRange.getSelectedItemPosition());
                FragmentKYCInputConfirm.sIncomeRangeValue = arryIncomeRangeValue.get(spnIncomeRange.getSelectedItemPosition());
                // Added to the back stack, so going back returns here; because blReloadData is
                // false by then, the fetch is not repeated.
                callBacks.loadFragmentToBackStack(new FragmentKYCInputConfirm());
            }
        });
        // Back and Close both swap in SOH_Fragment without a back-stack entry, so the user cannot
        // return to this form with the back button.
        btBack.setOnClickListener(view->{
            callBacks.replaceFragmentWithoutBackStack(new SOH_Fragment());
        });
        btClose.setOnClickListener(view->{
            callBacks.replaceFragmentWithoutBackStack(new SOH_Fragment());
        });
        // The flag is cleared before the chain starts so no other view creation for this
        // attachment starts it a second time.
        if(blReloadData){
            showLoader(false);
            blReloadData = false;
            checkIAAM();
        }
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void checkIAAM(){
        NSDLLogs.logV(TAG, "----------------    Check IAAM     -------------------");
        // A new nonce, two generateNonce(44) results joined by a pipe, is stored on
        // FragmentKYCInputConfirm so later steps and the confirm screen reuse the same value.
        FragmentKYCInputConfirm.sNonce  = KYCEncryptionClass.generateNonce(44)+"|"+KYCEncryptionClass.generateNonce(44);
        NSDLLogs.logV(TAG, "nonce = "+FragmentKYCInputConfirm.sNonce);

        JSONObject jsonObject;
        String sEncryptedJSON="", sStatus="", sStatusValue="";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("dpId", ""+this.AppVar.getLoginPojo().getDpId());
            jsonObject.put("clientId", ""+this.AppVar.getLoginPojo().getClientId());
            jsonObject.put("userName", NSDLApplication.mUSER_ID+"@speede");

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        try {
            // The serialised JSON is AES-encrypted with the shared symmetric key into status;
            // statusValue comes from asymmetricEncryptionUsingRSA over that key and the server
            // key. If this throws, both stay empty strings and the request is still sent with
            // them.
            sStatus  = KYCEncryptionClass.symmetricEncryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sEncryptedJSON);
            sStatusValue  = KYCEncryptionClass.asymmetricEncryptionUsingRSA(KYCEncryptionClass.sSymmetricKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB"));
            NSDLLogs.logV(TAG, "STATUS : "+sStatus);
            NSDLLogs.logV(TAG, "STATUS VALUE : "+sStatusValue);
        } catch (Exception e){NSDLLogs.logV(TAG, "Error found "+e);}

        // Parameters handed to KycApiCalls with the body; checkIAAM sends only channel, nonce and
        // content type, without the token fields that the later steps add.
        Map<String, String> params  = new HashMap<String, String>();
        params.put("channel", "mob");
        params.put("nonce", FragmentKYCInputConfirm.sNonce+"");
        params.put("Content-Type", "application/json");

        // The outer body carries just the two encrypted strings; if building it fails,
        // sEncryptedJSON still holds the plain inner JSON from the first block.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("status", sStatus);
            jsonObject.put("statusValue", sStatusValue);

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        RequestBody BODY = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sEncryptedJSON);

        // The loader stays up until a response or error callback calls hideLoader.
        showLoader();
        kycInterface.checkIAAM(params, BODY);
    }

    /**
     * Second step, run only after CHECK_IAAM returns statusCode 200; sends dpId and clientId with
     * empty pan and captcha, and the DO_AUTH branch reads the jsessionId from its reply.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getAuth(){
        NSDLLogs.logV(TAG, "----------------    getAuth    -------------------");
        // Overwrites the shared nonce from checkIAAM; the DO_AUTH branch passes this newer value
        // on to getKYCDetails.
        FragmentKYCInputConfirm.sNonce  = KYCEncryptionClass.generateNonce(44)+"|"+KYCEncryptionClass.generateNonce(44);
        NSDLLogs.logV(TAG, "nonce = "+FragmentKYCInputConfirm.sNonce);

        JSONObject jsonObject;
        String sEncryptedJSON="", sStatus="", sStatusValue="";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("dpId", ""+this.AppVar.getLoginPojo().getDpId());
            jsonObject.put("clientId", ""+this.AppVar.getLoginPojo().getClientId());
            jsonObject.put("pan", "");
            jsonObject.put("captcha", "");

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        try {
            sStatus  = KYCEncryptionClass.symmetricEncryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sEncryptedJSON);
            sStatusValue  = KYCEncryptionClass.asymmetricEncryptionUsingRSA(KYCEncryptionClass.sSymmetricKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB"));
            NSDLLogs.logV(TAG, "STATUS : "+sStatus);
            NSDLLogs.logV(TAG, "STATUS VALUE : "+sStatusValue);
        } catch (Exception e){NSDLLogs.logV(TAG, "Error found "+e);}

        Map<String, String> params  = new HashMap<String, String>();
        params.put("channel", "mob");
        params.put("nonce", FragmentKYCInputConfirm.sNonce+"");
        params.put("Content-Type", "application/json");

        // Token values come from the refresh-token object in ApplicationVariable, so that object
        // must be loaded before this step runs.
        params.put("state", this.AppVar.getRefreshTokenPojo().getState()+"");
        params.put("id_token", this.AppVar.getRefreshTokenPojo().getIdToken()+"");
        params.put("client_id", "NSDL_MOBILE_CLIENT");
        params.put("Authorization", "Bearer "+this.AppVar.getRefreshTokenPojo().getAccessToken());
        params.put("nonce", Util.getNonce()+"");
        params.put("User-Agent", "ANDROID");

        try {
            jsonObject = new JSONObject();
            jsonObject.put("status", sStatus);
            jsonObject.put("statusValue", sStatusValue);

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        RequestBody BODY = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sEncryptedJSON);

        showLoader();
        kycInterface.getAuth(params, BODY);
    }

    /**
     * Third step: sends only the session id, encrypted with sSymKey, and the KYC_DETAILS branch
     * fills the form from the reply.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getKYCDetails(String sNonce, String sSymKey,  String sJessionID){
        NSDLLogs.logV(TAG, "----------------    getKYCDetails    -------------------");
        NSDLLogs.logV(TAG, "nonce = "+sNonce);

        JSONObject jsonObject;
        String sEncryptedJSON="", sStatus="", sStatusValue="";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("jsessionId", sJessionID);

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        try {
            // The key comes in as a parameter, but commonResponse decrypts the reply with
            // KYCEncryptionClass.sSymmetricKey, so both must be the same key; DO_AUTH passes
            // exactly that value.
            sStatus  = KYCEncryptionClass.symmetricEncryptionUsingAES(sSymKey, sEncryptedJSON);
            sStatusValue  = KYCEncryptionClass.asymmetricEncryptionUsingRSA(sSymKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB"));
            NSDLLogs.logV(TAG, "STATUS : "+sStatus);
            NSDLLogs.logV(TAG, "STATUS VALUE : "+sStatusValue);
        } catch (Exception e){NSDLLogs.logV(TAG, "Error found "+e);}

        Map<String, String> params  = new HashMap<String, String>();
        params.put("channel", "mob");
        params.put("nonce", sNonce+"");
        params.put("Content-Type", "application/json");

        params.put("state", this.AppVar.getRefreshTokenPojo().getState()+"");
        params.put("id_token", this.AppVar.getRefreshTokenPojo().getIdToken()+"");
        params.put("client_id", "NSDL_MOBILE_CLIENT");
        params.put("Authorization", "Bearer "+this.AppVar.getRefreshTokenPojo().getAccessToken());
        params.put("nonce", Util.getNonce()+"");
        params.put("User-Agent", "ANDROID");

        try {
            jsonObject = new JSONObject();
            jsonObject.put("status", sStatus);
            jsonObject.put("statusValue", sStatusValue);

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        RequestBody BODY = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sEncryptedJSON);

        showLoader();
        kycInterface.kycDetails(params, BODY);
    }

    /**
     * A DO_AUTH failure replaces the form with the empty panel and shows the error text there;
     * failures of other calls leave the form visible and show a long toast.
     */
    @Override
    public void ShowErrorMessage(String sError, Constants.Apicalls apicalls, String sCode) {
        hideLoader();
        if(apicalls.equals(Constants.Apicalls.DO_AUTH)){
            liMain.setVisibility(View.GONE);
            liEmpty.setVisibility(View.VISIBLE);
            tvMessage.setText(sError);
        } else {
            Toast.makeText(getActivity(), sError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only hides the loader; the form fields are left unchanged.
     */
    @Override
    public void ClearEditText(boolean b, Constants.Apicalls apicalls) {
        hideLoader();
    }

    /**
     * Routes each decrypted reply to the next step of the chain. In every branch the reply's
     * "status" field is AES-decrypted with sSymmetricKey and parsed again as JSON; an empty reply
     * only hides the loader.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void commonResponse(String sResponse, Constants.Apicalls eMethodName) {
        if(!TextUtils.isEmpty(sResponse)){
            switch (eMethodName){
                // On statusCode 200 the loader is left up because getAuth shows it again; any
                // other code switches to the empty panel and shows statusDesc as the reason.
                case CHECK_IAAM:
                    try {
                        JSONObject jsonObject = new JSONObject(sResponse);
                        String sStatus = jsonObject.getString("status");
                        // The same symmetric key that encrypted the request decrypts the reply, so
                        // sSymmetricKey must not change between send and receive.
                        sResponse   = KYCEncryptionClass.symmetricDecryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sStatus);
                        NSDLLogs.logV(TAG , "Check IAAM JSON"+sResponse);

                        jsonObject = new JSONObject(sResponse);

                        // statusCode is compared as text, so "200" passes in any case; a missing
                        // key throws and falls into the catch, which only hides the loader.
                        if(jsonObject.getString("statusCode").equalsIgnoreCase("200")) {
                            liMain.setVisibility(View.VISIBLE);
                            liEmpty.setVisibility(View.GONE);
                            getAuth();
                        } else {
                            hideLoader();
                            liMain.setVisibility(View.GONE);
                            liEmpty.setVisibility(View.VISIBLE);
                            tvMessage.setText(""+jsonObject.getString("statusDesc"));
                        }
                    } catch (Exception e){
                        hideLoader();
                    }
                    break;

                case DO_AUTH:
                    try {
                        JSONObject jsonObject = new JSONObject(sResponse);
                        String sStatus = jsonObject.getString("status");
                        sResponse   = KYCEncryptionClass.symmetricDecryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sStatus);
                        NSDLLogs.logV(TAG , "Auth JSON"+sResponse);

                        jsonObject = new JSONObject(sResponse);

                        if(jsonObject.getString("statusCode").equalsIgnoreCase("200")) {
                            liMain.setVisibility(View.VISIBLE);
                            liEmpty.setVisibility(View.GONE);
                            // The session id is kept in the field and also passed straight to
                            // getKYCDetails, which sends it as jsessionId.
                            String sSessionID = jsonObject.getString("jsessionId");
                            sJessionID = sSessionID;
                            getKYCDetails(FragmentKYCInputConfirm.sNonce, KYCEncryptionClass.sSymmetricKey, sSessionID);
                        } else {
                            // On a non-200 auth status the empty panel is shown without setting
                            // tvMessage, so it keeps whatever text it had before.
                            hideLoader();
                            liMain.setVisibility(View.GONE);
                            liEmpty.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e){
                        hideLoader();
                        NSDLLogs.logV(TAG , "catch "+e);
                    }
                    break;

                // Last step of the chain, so the loader is hidden before parsing; values the
                // server returns are written both into the form and into the comparison record.
                case KYC_DETAILS:
                    hideLoader();
                    try {
                        NSDLLogs.logV(TAG , "---SUC------- On response "+sResponse);
                        JSONObject jsonObject = new JSONObject(sResponse);
                        String sStatus = jsonObject.getString("status");
                        sResponse   = KYCEncryptionClass.symmetricDecryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sStatus);
                        NSDLLogs.logV(TAG , "Get Details JSON "+sResponse);

                        // Key and session go to the confirm screen through statics so it can
                        // continue the encrypted exchange with this jsessionId.
                        FragmentKYCInputConfirm.sKey = KYCEncryptionClass.sSymmetricKey;
                        FragmentKYCInputConfirm.sSession = sJessionID;

                        // Clear All values
                        for(int i=0; i< saCurrentData.length; i++){
                            saCurrentData[i] = "";
                        }
                        jsonObject = new JSONObject(sResponse);
                        // Reset before rebuilding so a second load does not append to the old
                        // record; a field the server leaves empty adds nothing to it.
                        sRecordToCompare = "";
                        // getString throws when a key is missing, which skips every later field
                        // and the success message; the catch only logs.
                        if(jsonObject.getString("email") != null && jsonObject.getString("email").length() > 0){
                            etEmailID.setText(""+jsonObject.getString("email"));
                            sRecordToCompare += jsonObject.getString("email");
                            saCurrentData[0] = jsonObject.getString("email");
                        }
                        if(jsonObject.getString("mobileNo") != null && jsonObject.getString("mobileNo").length() > 0){
                            etMobileNo.setText(""+jsonObject.getString("mobileNo"));
                            sRecordToCompare += jsonObject.getString("mobileNo");
                            saCurrentData[1] = jsonObject.getString("mobileNo");
                        }
                        // A JSON null reads back as the text "null" through getString, so that
                        // text is skipped here rather than passed to parseInt.
                        if(jsonObject.getString("grossAnnualIncome") != null && ! jsonObject.getString("grossAnnualIncome").equalsIgnoreCase("null")) {
                            // The code is used as the spinner position directly: "02" parses to 2,
                            // selecting "1-5 Lacs".
                            spnIncomeRange.setSelection(Integer.parseInt(jsonObject.getString("grossAnnualIncome")));

                            sRecordToCompare += jsonObject.getString("grossAnnualIncome");
                            saCurrentData[2] = jsonObject.getString("grossAnnualIncome");
                        }

                        // Prepared now, from clientName, dpId and clientId in this reply, for
                        // FragmentKYCComplete to show later.
                        FragmentKYCComplete.sSuccessMessage = "Dear "+jsonObject.getString("clientName") +",\n\nYour request to update KYC attribute(s) in your Demat Account (DP ID "+jsonObject.getString("dpId")+" and Client ID "+jsonObject.getString("clientId")+") has been updated successfully.";

                    } catch (Exception e){
                        NSDLLogs.logV(TAG , "catch "+e);
                    }
                    break;

                // The reply is decrypted and logged; nothing on screen changes and the loader is
                // not hidden here.
                case UPDATE_KYC_DETAILS:
                    try {
                        NSDLLogs.logV(TAG , "---SUC------- On response "+sResponse);
                        JSONObject jsonObject = new JSONObject(sResponse);
                        String sStatus = jsonObject.getString("status");
                        sResponse   = KYCEncryptionClass.symmetricDecryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sStatus);
                        NSDLLogs.logV(TAG , "FINAL JSON"+sResponse);
                    } catch (Exception e){
                        NSDLLogs.logV(TAG , "catch "+e);
                    }
                    break;

            }
        } else{
            // An empty or null reply ends the wait without changing any view.
            hideLoader();
        }
    }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS; the whole string must match.
     */
    public boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Builds a request of the same shape as the others, with the session id and KYC fields inside
     * the AES-encrypted body, and sends it through updatekycDetails.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void updateKYCDetails(String sNonce, String sSymKey, String sSession){
        NSDLLogs.logV(TAG, "----------------    updateKYCDetails2    -------------------");
        NSDLLogs.logV(TAG, "nonce = "+sNonce);

        JSONObject jsonObject;
        String sEncryptedJSON="", sStatus="", sStatusValue="";
        try {
            jsonObject = new JSONObject();
            // Session id from the DO_AUTH step; the body is encrypted with sSymKey like the other
            // steps.
            jsonObject.put("jsessionId", sSession);
            jsonObject.put("mobile", "9000000001");
            jsonObject.put("emailId", "user@mail.example");
            jsonObject.put("grossAnnualIncome1", "02");

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        try {
            sStatus  = KYCEncryptionClass.symmetricEncryptionUsingAES(sSymKey, sEncryptedJSON);
            sStatusValue  = KYCEncryptionClass.asymmetricEncryptionUsingRSA(sSymKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB"));
            NSDLLogs.logV(TAG, "STATUS : "+sStatus);
            NSDLLogs.logV(TAG, "STATUS VALUE : "+sStatusValue);
        } catch (Exception e){NSDLLogs.logV(TAG, "Error found "+e);}

        Map<String, String> params  = new HashMap<String, String>();
        params.put("channel", "mob");
        params.put("nonce", sNonce+"");
        params.put("Content-Type", "application/json");

        params.put("state", this.AppVar.getRefreshTokenPojo().getState()+"");
        params.put("id_token", this.AppVar.getRefreshTokenPojo().getIdToken()+"");
        params.put("client_id", "NSDL_MOBILE_CLIENT");
        params.put("Authorization", "Bearer "+this.AppVar.getRefreshTokenPojo().getAccessToken());
        params.put("nonce", Util.getNonce()+"");
        params.put("User-Agent", "ANDROID");

        try {
            jsonObject = new JSONObject();
            jsonObject.put("status", sStatus);
            jsonObject.put("statusValue", sStatusValue);

            sEncryptedJSON  =   jsonObject.toString();
            NSDLLogs.logV(TAG , "Generated JSON= "+jsonObject.toString());
        } catch (Exception e) {NSDLLogs.logV(TAG , "Error "+e);}

        RequestBody BODY = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sEncryptedJSON);

        showLoader();
        // The reply is handled by the UPDATE_KYC_DETAILS branch of commonResponse.
        kycInterface.updatekycDetails(params, BODY);
    }

    private boolean isDataSame(){
        String sRecord =
                etEmailID.getText()+""+
                etMobileNo.getText()+""+
                arryIncomeRangeValue.get(spnIncomeRange.getSelectedItemPosition());

        // Case is ignored, so changing only the letter case of the email counts as no change.
        if(sRecordToCompare.equalsIgnoreCase(sRecord)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Part of CommonInterface; lets the network layer end the loading state shown before each
     * request.
     */
    @Override
    public void dismissLoader(){
        hideLoader();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
