/*
 * Shows a paged list of pending margin pledge instructions, lets the user select some, and
 * approves or rejects them after an OTP check. Requests go out through MPApiCalls, and every
 * result comes back to commonResponse or ShowErrorMessage keyed by the API call. The flow is
 * therefore a chain of callbacks: submit, or a reject reason returned through backclick, calls
 * generateOTP; its response opens popup_OTP; the entered code goes to validateOTP; and a passing
 * check calls doActionOnPendingInstruction. Selected rows live in the static hashmapSelected, and
 * blDisApproved records whether the pending action is a reject or an approve. After an action
 * response the list and paging are reset and reloaded, and the success screen is pushed.
 */
package com.brivibex.NSDL.Android.marginpledge.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.EncryptionUtils;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.marginpledge.FragmentCallback;
import com.brivibex.NSDL.Android.marginpledge.MPApiCalls;
import com.brivibex.NSDL.Android.marginpledge.MarginPledgeInterface;
import com.brivibex.NSDL.Android.marginpledge.adapter.AdapterRV_MarginPledgePendingInstructions;
import com.brivibex.NSDL.Android.marginpledge.model.GenerateOTPResponse;
import com.brivibex.NSDL.Android.marginpledge.model.PendingInstructionList;
import com.brivibex.NSDL.Android.marginpledge.model.PendingInstructionResponse;
import com.brivibex.NSDL.Android.marginpledge.model.ValidateOTPResponse;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passed as the listener to MPApiCalls, the list adapter, and the reject and details fragments, so
 * network results and returns from those screens arrive through the overridden methods below
 * rather than as return values.
 */
public class FragmentMarginPledgePendingInstructions extends BaseFragment implements FragmentCallback, CommonInterface, ClearFields {

    private ViewUtils viewUtils;

    private MarginPledgeInterface marginPledgeInterface=null;

    private LinearLayoutManager layoutManager = null;

    private RecyclerView recycler_view = null;

    private AdapterRV_MarginPledgePendingInstructions adapterRV = null;

    private ArrayList<PendingInstructionList> arrayList = new ArrayList<>();

    /**
     * iPG_NO is the last page requested and is incremented before each list call, so the first
     * request asks for page 1; iPG_SIZE is sent as the page size and is only ever set to 5.
     */
    private int iPG_NO = 0, iPG_SIZE = 5;
    /**
     * blIsAPIReady gates scroll paging so a new page is not requested while one is in flight.
     * blDisApproved is true for the reject path and false for approve, and is read when OTP
     * verification succeeds.
     */
    private boolean blIsAPIReady = false, blDisApproved = true;

    private LinearLayout liBottom, liMiddle, liEmpty;

    private AppCompatCheckBox cbAccept, cbSelectAll;

    private FontTextButton btReject,btSubmit;

    /**
     * Selected instructions keyed by pledge ID, so selecting the same pledge twice keeps one
     * entry. Being static, it outlives this fragment instance and is cleared only when select-all
     * is unchecked or an action response arrives.
     */
    public static HashMap<Long, PendingInstructionList> hashmapSelected = new HashMap<>();

    /**
     * Counts resend taps within one approve or reject attempt; it is reset to 0 when submit or a
     * returned reject reason starts a new attempt.
     */
    private int iResendOTPcntr = 0;

    /**
     * GLOBAL holds the latest generate-OTP response and decides resendOtpFlag for the next
     * generateOTP call; Single holds the response the OTP popup was last opened with, so a failed
     * verification can reopen the same popup.
     */
    private GenerateOTPResponse generateOTPResponseGLOBAL = null, generateOTPResponseSingle = null;




    public FragmentMarginPledgePendingInstructions() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marginpledge_pending_instruction, container, false);
        viewUtils = new ViewUtils(getActivity());
        // Resets the shared ConstantMP.iDeepLink value to 0 each time this view is built.
        ConstantMP.iDeepLink = 0;

        cbSelectAll = view.findViewById(R.id.cbSelectAll);
        cbAccept = view.findViewById(R.id.cbAccept);

        liBottom = view.findViewById(R.id.liBottom);
        liMiddle = view.findViewById(R.id.liMiddle);
        liEmpty = view.findViewById(R.id.liEmpty);

        // Starts with the list and bottom bar visible and the empty state hidden, before any page
        // has loaded.
        isRecordsEmpty(false);

        btReject = view.findViewById(R.id.btReject);
        btSubmit = view.findViewById(R.id.btSubmit);

        marginPledgeInterface = new MPApiCalls(getActivity(), this, FragmentMarginPledgePendingInstructions.this);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // The adapter is bound to the same arrayList instance that commonResponse appends to, so
        // notifyDataSetChanged is enough to show new pages.
        adapterRV = new AdapterRV_MarginPledgePendingInstructions(arrayList, getActivity(), FragmentMarginPledgePendingInstructions.this);
        recycler_view.setAdapter(adapterRV);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down.
                // Requiring blIsAPIReady keeps repeated scroll-state changes at the bottom from
                // firing several page requests before the previous one answers.
                if (!recyclerView.canScrollVertically(1) && blIsAPIReady) {
                    // bottom of list!
                    getInstructionList(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });



        // Rejecting needs both the terms checkbox and at least one selection. It clears any
        // earlier reason and opens the reject screen with this fragment as its callback; the OTP
        // step starts later, in backclick, only if a reason comes back.
        btReject.setOnClickListener(view1 -> {
            if (!cbAccept.isChecked()) {
                viewUtils.genericAlert(getResources().getString(R.string.accept_tearms_n_conditions) + "");
                return;
            }
            if (hashmapSelected.size() > 0) {
                FragmentMarginPledgeReject.REASON_REJECT = "";
                FragmentMarginPledgeReject fragmentMarginPledgeReject = new FragmentMarginPledgeReject(FragmentMarginPledgePendingInstructions.this);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentMarginPledgeReject).addToBackStack(FragmentMarginPledgeReject.class.getSimpleName()).commit();
            } else {
                viewUtils.genericAlert(getResources().getString(R.string.select_instruction_to_continue) + "");
            }
        });

        // Approving needs the same checks, then goes straight to OTP generation with blDisApproved
        // false. Passing generateOTPResponseGLOBAL means a second attempt in the same fragment
        // sends resendOtpFlag true.
        btSubmit.setOnClickListener(view12 -> {
            if (!cbAccept.isChecked()) {
                viewUtils.genericAlert(getResources().getString(R.string.accept_tearms_n_conditions) + "");
                return;
            }
            if (hashmapSelected.size() > 0) {
                blDisApproved = false;
                iResendOTPcntr = 0;
                generateOTP(false, generateOTPResponseGLOBAL);
            } else {
                viewUtils.genericAlert(getResources().getString(R.string.select_instruction_to_continue) + "");
            }
        });

        // Select-all copies every loaded row into hashmapSelected, so rows from pages not yet
        // fetched are not included. Unchecking clears the whole map, including rows picked one by
        // one.
        cbSelectAll.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                for (PendingInstructionList list : arrayList) {
                    hashmapSelected.put(list.getPledgeId(), list);
                }
                adapterRV.notifyDataSetChanged();
            } else {
                hashmapSelected.clear();
                adapterRV.notifyDataSetChanged();
            }
        });

        // Loads the first page as soon as the view is built, with the loader shown.
        getInstructionList(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * MP Instruction Approve / Decline API Call (MP_INSTRUCTION_ACTION)
     */
    private void doActionOnPendingInstruction(boolean blReject, String reason) {
        // Each request gets a fresh nonce and the current tokens from ApplicationVariable, the
        // same header set used by every call in this class.
        String nouce = com.brivibex.NSDL.Android.Utils.Util.getNonce();
        RefreshTokenPojo refreshTokenPojo = com.brivibex.NSDL.Android.Utils.ApplicationVariable.getInstance().getRefreshTokenPojo();
        String json = "", statusCode = "";
        // The blReject flag alone picks the status string sent as statusCode: REJECTED or
        // APPROVED.
        if (blReject) {
            statusCode = "REJECTED";
        } else {
            statusCode = "APPROVED";
        }
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cnfIpAddress", "");
            jsonObject.put("srcChannel", "MOBLAPP");
            jsonObject.put("comment", "");
            jsonObject.put("executionDate", "");
            jsonObject.put("pan", "");
            jsonObject.put("rejResoan", "" + reason);
            jsonObject.put("statusCode", statusCode + "");

            JSONArray jsonArray = new JSONArray();


            // One array entry per selected instruction, in HashMap iteration order rather than
            // list order. A null cmId is sent as an empty cmsId string, and instrId is the pledge
            // ID as text.
            for (Map.Entry<Long, PendingInstructionList> pendingInstructionListEntry : hashmapSelected.entrySet()) {
                JSONObject objPendingInstructionList = new JSONObject();
                if (pendingInstructionListEntry.getValue().getCmId() != null) {
                    objPendingInstructionList.put("cmsId", pendingInstructionListEntry.getValue().getCmId() + "");
                } else {
                    objPendingInstructionList.put("cmsId", "");
                }
                objPendingInstructionList.put("instrId", pendingInstructionListEntry.getValue().getPledgeId() + "");
                jsonArray.put(objPendingInstructionList);
            }
            jsonObject.put("lstApprovalStatus", jsonArray);
            json = jsonObject.toString();
            // If building the JSON throws, json stays "" and that empty body is still posted
            // below.
            ConstantMP.SOUT("INPUT JSON ::" + json);
        } catch (Exception ignored) {

        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        marginPledgeInterface.doActionOnPendingInstruction("ANDROID", nouce, "Bearer " + refreshTokenPojo.getAccessToken(), refreshTokenPojo.getClientId(), refreshTokenPojo.getIdToken(), refreshTokenPojo.getState(), body);
    }

    /**
     * Shows a non-cancellable one-button alert; when back is true, pressing OK also performs the
     * activity's back navigation.
     */
    private void genericAlertWithBack(String msg, boolean back) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_custom);
        Button btOk = (Button) dialog.findViewById(R.id.btOk);
        FontTextView tvText = (FontTextView) dialog.findViewById(R.id.tvText);

        tvText.setText(msg + "");
        btOk.setOnClickListener(view -> {
            dialog.dismiss();
            if (back) {
                getActivity().onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * MP Pending Instruction List API Call (MP_INSTRUCTION_LIST)
     */
    private void getInstructionList(boolean showLoaderFlag) {
        // showLoaderFlag is false when reloading after an action, because the success screen is
        // pushed at the same moment.
        if (showLoaderFlag) {
            showLoader();
        }
        // Clearing blIsAPIReady before the call is what stops the scroll listener from requesting
        // again; it is set back to true by commonResponse or ShowErrorMessage.
        blIsAPIReady = false;
        iPG_NO++;
        String nouce = com.brivibex.NSDL.Android.Utils.Util.getNonce();
        RefreshTokenPojo refreshTokenPojo = com.brivibex.NSDL.Android.Utils.ApplicationVariable.getInstance().getRefreshTokenPojo();
        marginPledgeInterface.getInstructionList("ANDROID", nouce, "Bearer " + refreshTokenPojo.getAccessToken(), refreshTokenPojo.getClientId(), refreshTokenPojo.getIdToken(), refreshTokenPojo.getState(), iPG_NO + "", iPG_SIZE + "");
    }



    /**
     * Re-arms paging after a failure. The failed page number is rolled back, so the next
     * scroll asks for the same page again.
     */
    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apiCalls, String errCode) {
        // Every error, whatever the call, re-enables paging and hides the loader.
        blIsAPIReady = true;
        dismissLoader();
        switch (apiCalls) {
            case MP_INSTRUCTION_LIST:
                iPG_NO--;
                break;
        }
    }

    @Override
    public void commonResponse(String response, Constants.Apicalls apiCalls) {
        // Every success re-enables paging; the switch below then handles the body according to
        // which call it answers.
        dismissLoader();
        blIsAPIReady = true;
        switch (apiCalls) {

            case MP_INSTRUCTION_LIST:
                blIsAPIReady = true;
                try {

                    ConstantMP.SOUT("Success Response = " + response);
                    // The list response is a bare JSON array of instructions. Each page is
                    // appended, so page 2 adds its rows under page 1. A parse failure is logged
                    // and leaves the list as it was.
                    Type listType = new TypeToken<ArrayList<PendingInstructionList>>() {
                    }.getType();
                    List<PendingInstructionList> result = new Gson().fromJson(response, listType);
                    arrayList.addAll(result);
                    adapterRV.notifyDataSetChanged();
                    // Because rows accumulate, the empty state appears only when no page has
                    // returned any rows, not when a later page comes back empty.
                    if (arrayList != null && arrayList.size() >= 1) {
                        isRecordsEmpty(false);
                    } else {
                        isRecordsEmpty(true);
                    }

                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }

                break;

            case MP_INSTRUCTION_ACTION:
                ConstantMP.SOUT("Success Response = " + response);
                // The action result is matched on statusCode "00". Both branches clear the list
                // and selection, restart paging at page 1 and push the success screen showing
                // statusDesc. Only the "00" branch also unchecks the terms and select-all boxes.
                PendingInstructionResponse pendingInstructionResponse = new Gson().fromJson(response, PendingInstructionResponse.class);
                if (pendingInstructionResponse.getStatusCode().equalsIgnoreCase("00")) {
                    arrayList.clear();
                    hashmapSelected.clear();
                    adapterRV.notifyDataSetChanged();
                    iPG_NO = 0;
                    iPG_SIZE = 5;
                    getInstructionList(false);

                    FragmentMarginPledgeSuccess.MESSAGE = pendingInstructionResponse.getStatusDesc() + "";
                    FragmentMarginPledgeReject.REASON_REJECT="";
                    cbAccept.setChecked(false);
                    cbSelectAll.setChecked(false);
                    FragmentMarginPledgeSuccess fragmentMarginPledgeSuccess = new FragmentMarginPledgeSuccess();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentMarginPledgeSuccess).addToBackStack(FragmentMarginPledgeSuccess.class.getSimpleName()).commit();

                } else {
                    arrayList.clear();
                    hashmapSelected.clear();
                    adapterRV.notifyDataSetChanged();
                    iPG_NO = 0;
                    iPG_SIZE = 5;
                    getInstructionList(false);

                    FragmentMarginPledgeSuccess.MESSAGE = pendingInstructionResponse.getStatusDesc() + "";
                    FragmentMarginPledgeReject.REASON_REJECT="";
                    FragmentMarginPledgeSuccess fragmentMarginPledgeSuccess = new FragmentMarginPledgeSuccess();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentMarginPledgeSuccess).addToBackStack(FragmentMarginPledgeSuccess.class.getSimpleName()).commit();
                }
                break;

            case MP_GENERATE_OTP:
                ConstantMP.SOUT("Success Response = " + response);
                // The response is stored as GLOBAL before its status is checked, so even a
                // session-kill answer makes the next generateOTP call send resendOtpFlag true.
                GenerateOTPResponse generateOTPResponse = new Gson().fromJson(response, GenerateOTPResponse.class);
                generateOTPResponseGLOBAL = generateOTPResponse;
                // Status OTP96 opens the session-kill dialog instead of the OTP popup; any other
                // status opens the popup.
                if (generateOTPResponse.getStatusCode().equalsIgnoreCase("OTP96")) {
                    viewUtils.killSessionDialog("", "" + generateOTPResponse.getStatusDesc());
                } else {
                    popup_OTP(generateOTPResponse);
                }
                break;

            case MP_VERIFY_OTP:
                ConstantMP.SOUT("Success Response = " + response);
                // OTP00 means the code was accepted and the stored action is sent. Any other
                // status hides the loader and either opens the session-kill dialog for OTP96 or
                // reopens the same popup and shows statusDesc as an alert.
                ValidateOTPResponse validateOTPResponse = new Gson().fromJson(response, ValidateOTPResponse.class);
                if (validateOTPResponse.getStatusCode().equalsIgnoreCase("OTP00")) {
                    if (blDisApproved) {
                        // The reasons chosen on the reject screen go out as rejResoan.
                        doActionOnPendingInstruction(blDisApproved, FragmentMarginPledgeReject.REASON_REJECT);
                    } else {
                        doActionOnPendingInstruction(blDisApproved, "");
                    }
                } else {
                    hideLoader();
                    if (validateOTPResponse.getStatusCode().equalsIgnoreCase("OTP96")) {
                        viewUtils.killSessionDialog("", "" + validateOTPResponse.getStatusDesc());
                    } else {
                        popup_OTP(generateOTPResponseSingle);
                        viewUtils.genericAlert("" + validateOTPResponse.getStatusDesc());
                    }
                }
                break;

        }
    }

    /**
     * True shows only the empty-state layout; false shows the list and the bottom bar with the
     * buttons.
     */
    private void isRecordsEmpty(boolean blFlag) {
        if (blFlag) {
            liBottom.setVisibility(View.GONE);
            liMiddle.setVisibility(View.GONE);
            liEmpty.setVisibility(View.VISIBLE);
        } else {
            liBottom.setVisibility(View.VISIBLE);
            liMiddle.setVisibility(View.VISIBLE);
            liEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void ClearEditText(boolean isClear, Constants.Apicalls apiCalls) {

    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }


    /**
     * Called when a child screen returns. With flag true the adapter is refreshed so selection
     * changes made on the child screen show. A non-empty reject reason starts the OTP step in
     * reject mode.
     */
    @Override
    public void backclick(boolean flag) {

        ConstantMP.SOUT("->>>>>>>>>>>>>..----------backclick ");

        if (flag && arrayList.size()>0){
            adapterRV.notifyDataSetChanged();
        }

        if (flag && FragmentMarginPledgeReject.REASON_REJECT.length() > 0) {
            blDisApproved = true;
            iResendOTPcntr = 0;
            generateOTP(false, generateOTPResponseGLOBAL);
        }
    }

    @Override
    public void selectedIndex(int index) {

    }

    /**
     * Hands the tapped instruction to the details screen through its static fields before creating
     * it, with this fragment as its callback.
     */
    public void selectRow(int row, PendingInstructionList pendingInstructionList) {
        FragmentMarginPledgeDetails.INSTRUCTION_ID = pendingInstructionList.getPledgeId();
        FragmentMarginPledgeDetails.pendingInstructionList = pendingInstructionList;
        FragmentMarginPledgeDetails fragmentMarginPledgeDetails = new FragmentMarginPledgeDetails(FragmentMarginPledgePendingInstructions.this);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragmentMarginPledgeDetails).addToBackStack(FragmentMarginPledgeDetails.class.getSimpleName()).commit();
    }

    private void generateOTP(boolean blResendOTP, GenerateOTPResponse generateOTPResponse) {
        String json = "";
        boolean flag = false;
        // resendOtpFlag depends only on whether a previous response object is passed in, not on
        // blResendOTP. For example, the first submit passes null and sends false, while a tap on
        // Resend passes the popup's response and sends true.
        if (generateOTPResponse != null) {
            flag = true;
        }

        // The loader is hidden before the request, so no loader is shown while the OTP is being
        // generated.
        hideLoader();

        String nouce = com.brivibex.NSDL.Android.Utils.Util.getNonce();
        RefreshTokenPojo refreshTokenPojo = com.brivibex.NSDL.Android.Utils.ApplicationVariable.getInstance().getRefreshTokenPojo();
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resendOtpFlag", flag);
            // otpType and acntDtlsType are fixed values sent with every generate request from this
            // screen.
            jsonObject.put("otpType", "1");
            jsonObject.put("acntDtlsType", "2");
            json = jsonObject.toString();

        } catch (Exception e) {
            ConstantMP.SOUT("Erro " + e);
        }
        ConstantMP.SOUT("GENERATE REQ::" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        marginPledgeInterface.generateOTP("ANDROID", nouce, "Bearer " + refreshTokenPojo.getAccessToken(), refreshTokenPojo.getClientId(), refreshTokenPojo.getIdToken(), refreshTokenPojo.getState(), body);
    }

    /**
     * MP Validate OTP API Call (MP_VERIFY_OTP)
     */
    private void validateOTP(GenerateOTPResponse generateOTPResponse, String strOTP) {
        String nouce = com.brivibex.NSDL.Android.Utils.Util.getNonce();
        RefreshTokenPojo refreshTokenPojo = com.brivibex.NSDL.Android.Utils.ApplicationVariable.getInstance().getRefreshTokenPojo();
        String otp = strOTP, json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            // The OTP is RSA-encrypted before it is put in the body. If encryption throws, json
            // stays "" and an empty body is posted.
            jsonObject.put("otp", EncryptionUtils.encryptDataRSA(otp));
            json = jsonObject.toString();
        } catch (Exception e) {
            ConstantMP.SOUT("Erro " + e);
        }

        ConstantMP.SOUT("VALIDATE REQ::" + json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        marginPledgeInterface.validateOTP("ANDROID", nouce, "Bearer " + refreshTokenPojo.getAccessToken(), refreshTokenPojo.getClientId(), refreshTokenPojo.getIdToken(), refreshTokenPojo.getState(), body);

    }

    private void popup_OTP(GenerateOTPResponse generateOTPResponse) {
        // Records which response this popup was built from, so commonResponse can rebuild the same
        // popup after a failed verification.
        generateOTPResponseSingle = generateOTPResponse;

        final Dialog dialogOTP = new Dialog(getActivity());
        dialogOTP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOTP.setContentView(R.layout.dialog_otp_with_resend);
        dialogOTP.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogOTP.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogOTP.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogOTP.setCancelable(false);
        dialogOTP.show();

        ImageView ivClose = (ImageView) dialogOTP.findViewById(R.id.ivClose);
        FontTextView tvMessage = (FontTextView) dialogOTP.findViewById(R.id.tvMessage);
        FontTextView tvTimer = (FontTextView) dialogOTP.findViewById(R.id.tvTimer);
        FontTextView tvTitle = (FontTextView) dialogOTP.findViewById(R.id.tvTitle);
        FontTextView tvResend = (FontTextView) dialogOTP.findViewById(R.id.tvResend);
        FontTextView tvLastAttemptOTP = (FontTextView) dialogOTP.findViewById(R.id.tvLastAttemptOTP);
        // EditText
        PinEntryView etOTP = (PinEntryView) dialogOTP.findViewById(R.id.etOTP);
        // Button
        FontTextButton btSubmit = (FontTextButton) dialogOTP.findViewById(R.id.btSubmit);

        LinearLayout liResend = (LinearLayout) dialogOTP.findViewById(R.id.liResend);
        // The resend row and the last-attempt notice stay hidden until the countdown finishes.
        liResend.setVisibility(View.INVISIBLE);
        tvLastAttemptOTP.setVisibility(View.INVISIBLE);
        tvTitle.setText(getActivity().getResources().getString(R.string.verify_otp) + "");



        // Resend closes this popup and counts the attempt. The new popup comes from the next
        // MP_GENERATE_OTP response.
        tvResend.setOnClickListener(view -> {
            dialogOTP.dismiss();
            iResendOTPcntr++;
            generateOTP(true, generateOTPResponse);
        });

        // A three-minute countdown (180000 ms) that ticks every second. The popup's own dismissal
        // does not stop it.
        CountDownTimer countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Formats the remaining time as mm:ss by removing whole hours from the minutes and
                // whole minutes from the seconds. For example, 125000 ms gives 2 minutes and 125 −
                // 120 = 5 seconds, shown as "02:05".
                tvTimer.setText("" + String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                tvTimer.setText("00:00");
                liResend.setVisibility(View.VISIBLE);
                // After two resends in this attempt, the third popup's expired timer also shows
                // the last-attempt notice next to the resend link.
                if (iResendOTPcntr == 2) {
                    tvLastAttemptOTP.setText("Last Attempt To Regenerate OTP");
                    tvLastAttemptOTP.setVisibility(View.VISIBLE);
                }
            }
        };

        countDownTimer.start();

        try {
            // Both contacts are shown only when the mobile number is longer than 2 characters and
            // the email longer than 4. Otherwise one contact is shown, each needing more than 2
            // characters. If none qualifies, the layout's default text stays, and any exception,
            // such as a null response, is swallowed.
            if (generateOTPResponse.getMobileNo() != null && generateOTPResponse.getMobileNo().length() > 2 && generateOTPResponse.getEmailId() != null && generateOTPResponse.getEmailId().length() > 4) {
                tvMessage.setText("OTP sent successfully to your Mobile Number " + generateOTPResponse.getMobileNo() + " and Email ID " + generateOTPResponse.getEmailId());
            } else if (generateOTPResponse.getMobileNo() != null && generateOTPResponse.getMobileNo().length() > 2) {
                tvMessage.setText("OTP sent successfully to your Mobile Number " + generateOTPResponse.getMobileNo());
            } else if (generateOTPResponse.getEmailId() != null && generateOTPResponse.getEmailId().length() > 2) {
                tvMessage.setText("OTP sent successfully to your Email ID " + generateOTPResponse.getEmailId());
            }

        } catch (Exception e) {

        }


        ivClose.setOnClickListener(view -> dialogOTP.dismiss());

        // An empty PIN shows a toast and keeps the popup open. Otherwise the keyboard is hidden
        // and the popup closed before the entered code is sent for validation.
        btSubmit.setOnClickListener(view -> {
            if (etOTP.getText().length() > 0) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialogOTP.dismiss();
                validateOTP(generateOTPResponse, etOTP.getText() + "");
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.enter_valid_otp) + "", Toast.LENGTH_LONG).show();
            }
        });

    }
}
