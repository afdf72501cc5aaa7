/*
 * Shows a paged list of pending off-market instructions from a web service, lets the user pick
 * rows, and hands the picked rows to FragmentOffMarketConfirmation. onCreateView wires the views
 * and an adapter over arrayList, then loads page one. A scroll listener loads each next page once
 * the previous request has finished, as tracked by blIsAPIReady. Each response is decrypted with
 * the key copied in onAttach, parsed with Gson and appended to the list. Selections live in the
 * static hashmapSelected, and submit copies them into the confirmation fragment's static list. The
 * class also holds helpers that request an OTP, fetch SOH data and show an OTP entry dialog with a
 * three-minute countdown.
 */
package com.brivibex.NSDL.Android.offmarket.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Crypt;
import com.brivibex.NSDL.Android.Utils.CryptoConstants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.marginpledge.model.GenerateOTPResponse;
import com.brivibex.NSDL.Android.offmarket.OffMarketWebServiceParam;
import com.brivibex.NSDL.Android.offmarket.adapter.AdapterRV_OffMarketTransactions;
import com.brivibex.NSDL.Android.offmarket.model.ModelFetchPendingTrxnVOLst;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstrHeaderDtlsVO;
import com.brivibex.NSDL.Android.offmarket.model.ModelPendingTransactions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * showLoader and hideLoader are not declared here, so they come from BaseFragment or one of its
 * ancestors.
 */
public class FragmentOffMarketPendingTransactions extends BaseFragment {

    private ApplicationVariable       AppVar = null;
    private Activity                  mActivity;
    private OffMarketWebServiceParam retroWebServiceParam = null;
    private DarkModeClass             darkModeClass = null;
    private ViewUtils                 viewUtils = null;
    private FragmentCallBacks                   callBack = null;
    private LinearLayoutManager layoutManager = null;
    private RecyclerView recycler_view;
    private AdapterRV_OffMarketTransactions adapter = null;
    /**
     * The same list object is given to the adapter and appended to by every page, so each change
     * must be followed by an adapter notify call to show up on screen.
     */
    private ArrayList<ModelFetchPendingTrxnVOLst> arrayList = new ArrayList();

    private FontTextButton   btClear, btSubmit;
    private AppCompatCheckBox cbSelectAll;
    private LinearLayout liBottom, liMiddle, liEmpty, liHeader, liSelectAll;
    private FontTextView tvDpID, tvDpName, tvClientID, tvClientName, tvExecutionDate;
    /**
     * Counts taps on the OTP dialog's resend link. It is only incremented, and the last-attempt
     * warning appears when it equals exactly 2 as the timer ends.
     */
    private int iResendOTPcntr = 0;

    /**
     * Holds the selected rows, keyed by the record id parsed to a Long, so selecting the same
     * record twice keeps one entry. It is static and public, so the selection outlives this
     * fragment instance.
     */
    public static HashMap<Long, ModelFetchPendingTrxnVOLst> hashmapSelected = new HashMap<>();
    /**
     * iPG_SIZE fixes each request at 5 rows, and iPG_NO holds the last page asked for.
     */
    private int iPG_NO = 0, iPG_SIZE = 5;
    /**
     * False while a list request is in flight and until the first response arrives. This stops the
     * scroll listener from sending overlapping page requests.
     */
    private boolean blIsAPIReady = false;
    /**
     * The decryption key for list responses, static and shared. It is filled from
     * KYCEncryptionClass in onAttach.
     */
    public static String sSymmetricKey_OFFMARKET = "";

    @Override
    public void onAttach(Context con){
        super.onAttach(con);
        // mActivity is null when the context is not an Activity, and ViewUtils and DarkModeClass
        // are then built with null.
        mActivity = con instanceof Activity ? (Activity) con : null;
        viewUtils = new ViewUtils(mActivity);

        darkModeClass = new DarkModeClass(mActivity);
        AppVar = ApplicationVariable.getInstance();
        retroWebServiceParam = new OffMarketWebServiceParam(getActivity());
        // The host must be a MainActivity, or this cast throws ClassCastException. Its
        // FragmentCallBacks side is what opens the confirmation screen.
        callBack = (FragmentCallBacks)((MainActivity) con);

        // The key is read once per attach, so later changes to KYCEncryptionClass.sSymmetricKey
        // are not seen until the fragment attaches again.
        sSymmetricKey_OFFMARKET = KYCEncryptionClass.sSymmetricKey;
    }

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offmarket_pending_transactions, container, false);
        viewUtils = new ViewUtils(getActivity());
        ConstantMP.iDeepLink = 0;

        cbSelectAll = view.findViewById(R.id.cbSelectAll);
        tvDpID = view.findViewById(R.id.tvDpID);
        tvDpName = view.findViewById(R.id.tvDpName);
        tvClientID = view.findViewById(R.id.tvClientID);
        tvClientName = view.findViewById(R.id.tvClientName);
        tvExecutionDate = view.findViewById(R.id.tvExecutionDate);

        liBottom = view.findViewById(R.id.liBottom);
        liMiddle = view.findViewById(R.id.liMiddle);
        liEmpty = view.findViewById(R.id.liEmpty);
        liHeader = view.findViewById(R.id.liHeader);
        liSelectAll = view.findViewById(R.id.liSelectAll);
        // This must run after the layouts are looked up because it sets their visibility. It shows
        // the list layout while the first page loads, so the empty placeholder appears only after
        // a response leaves the list empty.
        isRecordsEmpty(false);

        btClear = view.findViewById(R.id.btClear);
        btSubmit = view.findViewById(R.id.btSubmit);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);

        adapter = new AdapterRV_OffMarketTransactions(arrayList, getActivity(), this);
        recycler_view.setAdapter(adapter);

        // canScrollVertically(1) is false once the list cannot move further down, so a scroll
        // gesture at the bottom asks for the next page. After an empty page the counter still
        // advances, so each later bottom scroll asks for the page after that.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // check for scroll down
                if (!recyclerView.canScrollVertically(1) && blIsAPIReady) {
                    getinstructions();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // If the box is checked, unchecking it fires its listener, which also clears the map. If
        // it is already unchecked, no callback fires, so the explicit clear and refresh are still
        // needed to drop rows picked one by one.
        btClear.setOnClickListener(v -> {
            cbSelectAll.setChecked(false);
            hashmapSelected.clear();
            adapter.notifyDataSetChanged();
        });

        // The confirmation list is cleared first so rows from an earlier visit are not kept. Rows
        // are copied in HashMap iteration order, not list order, and an empty selection only shows
        // an alert.
        btSubmit.setOnClickListener(v -> {
            if (hashmapSelected.size() > 0) {
                FragmentOffMarketConfirmation.ARRAY_LIST.clear();
                for (Map.Entry<Long, ModelFetchPendingTrxnVOLst> entry : hashmapSelected.entrySet())
                    FragmentOffMarketConfirmation.ARRAY_LIST.add(entry.getValue());

                callBack.loadFragmentToBackStack(new FragmentOffMarketConfirmation());
            }else
                viewUtils.genericAlert("" + getResources().getString(R.string.select_off_market_transaction_to_continue));
        });

        // Checking adds every row loaded so far. Rows from pages loaded later are not added unless
        // the box is toggled again, and unchecking clears the whole map, including rows picked one
        // by one.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (ModelFetchPendingTrxnVOLst sModel : arrayList) {

                    hashmapSelected.put(Long.parseLong(sModel.getIrtRecId()), sModel);

                }
            }else
                hashmapSelected.clear();

            adapter.notifyDataSetChanged();
        });

        // Loads page one. Later pages come only from the scroll listener.
        getinstructions();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The request runs asynchronously, and a successful body is only logged. A 401 opens the
     * session-expired logout dialog, while other errors toast the error body's "message" field.
     * Any exception, such as a non-JSON error body, is only logged.
     */
    private void generateOTP(boolean blIsResend) {
        Call<ResponseBody> call;
        call = retroWebServiceParam.offmarket_generateOTP(blIsResend);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String sResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sResponse);

                    }else{
                        ConstantMP.SOUT("Error code " + response.code());

                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {

                            String sErrorResp = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sErrorResp);

                            JSONObject object2 = new JSONObject(sErrorResp);
                            Toast.makeText(getActivity(), "" + object2.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }

                }catch (Exception e){
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ConstantMP.SOUT("OnFailure " + t);
            }
        });

    }

    /**
     * Decrypts the "encryptedOutput" field of a successful response with Crypt and the
     * CryptoConstants bytes. Both the raw and the decrypted text are only logged.
     */
    private void getSOH() {
        Call<ResponseBody> call;
        call = retroWebServiceParam.getSOH();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String sResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sResponse);

                        JSONObject object = new JSONObject(sResponse);

                        String sDecrypted = Crypt.decrypt(object.getString("encryptedOutput"), CryptoConstants.getStringBytes());
                        ConstantMP.SOUT("Decrypted = " + sDecrypted);

                    }else{

                        String sErrorResp = "" + response.errorBody().string();
                        ConstantMP.SOUT("Error Response = " + sErrorResp);
                    }

                }catch (Exception e){
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ConstantMP.SOUT("OnFailure " + t);
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getinstructions() {
        // The gate is closed and the loader shown before the page counter moves, so a scroll
        // during the request cannot start a second fetch.
        blIsAPIReady = false;
        showLoader();

        Call<ResponseBody> call;
        // Paging is one-based: the page number is bumped before the request, so the first call
        // asks for page 1 with 5 rows, the next scroll asks for page 2, and so on. A failed page
        // rolls the counter back, so a retry asks for the same page; an empty page still advances it.
        ++iPG_NO;

        call = retroWebServiceParam.offmarket_getTransactionList(iPG_NO, iPG_SIZE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden and the gate reopened before the body is read, so they
                // reset on every server reply, including HTTP errors and parse failures.
                hideLoader();
                blIsAPIReady = true;

                try {
                    if (response.isSuccessful()) {
                        String sResponse = response.body().string();
                        ConstantMP.SOUT("Success Response = " + sResponse);

                        // The encrypted payload sits in the "status" field and is decrypted with
                        // the shared key. If this inner block fails, sFinalJSON stays as it was
                        // set, the model access below throws into the outer catch, which only
                        // logs, and iPG_NO keeps its advanced value.
                        String sENCType = "", sFinalJSON = "";
                        try{
                            JSONObject object = new JSONObject(sResponse);
                            sENCType = object.getString("status");
                            sFinalJSON = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_OFFMARKET, sENCType);
                            ConstantMP.SOUT("FINAL JSON = " + sFinalJSON);
                        }catch (Exception e){ ConstantMP.SOUT("Error in Parsing Main success"); }

                        ModelPendingTransactions modelSHOList = new Gson().fromJson(sFinalJSON, ModelPendingTransactions.class);

                        // The header is stored in a static field for the confirmation screen, and
                        // each page overwrites it. A page with no header leaves the earlier text
                        // in the views.
                        ModelInstrHeaderDtlsVO ModelInstrHeaderDtlsVO = modelSHOList.getInstrHeaderDtlsVO();
                        if (ModelInstrHeaderDtlsVO != null) {
                            FragmentOffMarketConfirmation.INSTR_HEADER_DTLS = ModelInstrHeaderDtlsVO;

                            tvDpID.setText("" + ModelInstrHeaderDtlsVO.getDpId());
                            tvDpName.setText("" + ModelInstrHeaderDtlsVO.getDpName());
                            tvClientID.setText("" + ModelInstrHeaderDtlsVO.getClientId());
                            tvClientName.setText("" + ModelInstrHeaderDtlsVO.getClientName());
                            tvExecutionDate.setText("" + ModelInstrHeaderDtlsVO.getExeDate());
                        }

                        // ADD INSTRUCTION TO ARRAYLIST
                        arrayList.addAll(modelSHOList.getFetchPendingTrxnVOLst());
                        adapter.notifyDataSetChanged();

                        // CHECK IF ARRAYLIST IS EMPTY OR NOT
                        if (arrayList == null || arrayList.size() < 1)
                            isRecordsEmpty(true);
                        else
                            isRecordsEmpty(false);

                    }else{
                        --iPG_NO;
                        ConstantMP.SOUT("Error code " + response.code());

                        // A 401 means the session ended, so the logout dialog is shown instead of
                        // a toast.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {

                            String sErrorResp = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + sErrorResp);

                            // The error body must be JSON with a "message" key. Otherwise the
                            // JSONException goes to the outer catch and nothing is shown.
                            JSONObject object2 = new JSONObject(sErrorResp);
                            Toast.makeText(getActivity(), "" + object2.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }

                }catch (Exception e){
                    ConstantMP.SOUT("Exception " + e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure clears the loader and reopens the gate just as a reply does,
                // so the user can retry by scrolling again.
                hideLoader();
                blIsAPIReady = true;
                --iPG_NO;
                ConstantMP.SOUT("OnFailure " + t);
            }
        });

    }

    /**
     * Shows either the four content sections or the empty placeholder, never both at once.
     */
    private void isRecordsEmpty(boolean blIsEmpty) {
        if (blIsEmpty) {
            liBottom.setVisibility(View.GONE);
            liMiddle.setVisibility(View.GONE);
            liHeader.setVisibility(View.GONE);
            liSelectAll.setVisibility(View.GONE);
            liEmpty.setVisibility(View.VISIBLE);
        }else{
            liBottom.setVisibility(View.VISIBLE);
            liMiddle.setVisibility(View.VISIBLE);
            liHeader.setVisibility(View.VISIBLE);
            liSelectAll.setVisibility(View.VISIBLE);
            liEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a bottom-anchored, full-width OTP dialog. The views are looked up after show, and the
     * box can then be closed only by the close icon, the resend link or submit.
     */
    private void popup_OTP(GenerateOTPResponse model) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_otp_with_resend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // Once the dialog is not cancelable, the back key and outside taps no longer dismiss it.
        dialog.setCancelable(false);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        FontTextView tvMessage = dialog.findViewById(R.id.tvMessage);
        FontTextView tvTimer = dialog.findViewById(R.id.tvTimer);
        FontTextView tvTitle = dialog.findViewById(R.id.tvTitle);
        FontTextView tvResend = dialog.findViewById(R.id.tvResend);
        FontTextView tvLastAttemptOTP = dialog.findViewById(R.id.tvLastAttemptOTP);
        PinEntryView etOTP = dialog.findViewById(R.id.etOTP);
        FontTextButton btSubmit = dialog.findViewById(R.id.btSubmit);
        LinearLayout liResend = dialog.findViewById(R.id.liResend);
        // The resend row stays hidden until the countdown finishes, so the user cannot request a
        // new OTP early.
        liResend.setVisibility(View.INVISIBLE);
        tvLastAttemptOTP.setVisibility(View.INVISIBLE);
        tvTitle.setText("" + getActivity().getResources().getString(R.string.verify_otp));

        // This only dismisses the dialog and counts the attempt. No OTP request is made from this
        // listener.
        tvResend.setOnClickListener(v -> {
            dialog.dismiss();
            ++iResendOTPcntr;
        });

        // Counts down 180000 ms with one-second ticks and shows minutes and seconds modulo 60. For
        // example, 125000 ms left gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
        CountDownTimer counter = new CountDownTimer((3 * 60 * 1000), 1000) {
            public void onTick(long millisUntilFinished) {
                tvTimer.setText("" + String.format("%02d:%02d"
                        , TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                        , TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                tvTimer.setText("00:00");
                liResend.setVisibility(View.VISIBLE);
                // When exactly two resends have been counted, the last-attempt note is shown next
                // to the resend row.
                if (iResendOTPcntr == 2) {
                    tvLastAttemptOTP.setText("Last Attempt To Regenerate OTP");
                    tvLastAttemptOTP.setVisibility(View.VISIBLE);
                }
            }
        }.start();

        try{
            // The message depends on which contact is present: a mobile number longer than 2 and
            // an email longer than 4 lists both. For example, a mobile of length 10 with an email
            // of length 4 falls to the mobile-only branch, and a mobile of length 0 with an email
            // of length 5 gives the email-only text. If a getter returns null, the exception is
            // swallowed and the layout's default message stays.
            if (model.getMobileNo().length() > 2 && model.getEmailId().length() > 4) {
                tvMessage.setText("OTP sent successfully to your Mobile Number " + model.getMobileNo() + " and Email ID " + model.getEmailId());
            }else if (model.getMobileNo().length() > 2) {
                tvMessage.setText("OTP sent successfully to your Mobile Number " + model.getMobileNo());
            }else if (model.getEmailId().length() > 2) {
                tvMessage.setText("OTP sent successfully to your Email ID " + model.getEmailId());
            }
        }catch (Exception e){}

        ivClose.setOnClickListener(v -> dialog.dismiss());

        // The soft keyboard is hidden using the button's window token before the dialog closes.
        // Then generateOTP runs with resend set to false.
        btSubmit.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            dialog.dismiss();

            generateOTP(false);

        });

    }

}
