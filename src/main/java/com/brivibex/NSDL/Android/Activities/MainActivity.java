/*
 * Runs the signed-in home screen: a navigation drawer whose rows come from getlist and whose
 * clicks reach OnParentClick and OnChildClick, which open fragments in the main_content container,
 * open web pages or show dialogs. Many menu actions are gated by named server flags in
 * ApplicationVariable, paired as an ENABLED switch and an UNAVAILABLE_MSG refusal text. API
 * replies come back through commonResponse and ShowErrorMessage, which update badge counts and
 * rebuild the drawer adapter. onCreate binds views, then the drawer, then its adapter, since each
 * step uses what the earlier one created.
 */
package com.brivibex.NSDL.Android.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Drawer.DrawerChildAdapter;
import com.brivibex.NSDL.Android.Drawer.DrawerParentAdapter;
import com.brivibex.NSDL.Android.Drawer.ModelClass;
import com.brivibex.NSDL.Android.Form121.Form121Fragment;
import com.brivibex.NSDL.Android.Form121.FragmentForm121Submitted;
import com.brivibex.NSDL.Android.Form121.model.Form121ResponsePojo;
import com.brivibex.NSDL.Android.Form121.model.FormItemPojo;
import com.brivibex.NSDL.Android.Form121.viewModel.Form121SharedViewModel;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentUtils;
import com.brivibex.NSDL.Android.Fragments.ActiveVotingCycle_Fragment;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.Candidates_Fragment;
import com.brivibex.NSDL.Android.Fragments.ContactUs_Fragment;
import com.brivibex.NSDL.Android.Fragments.DeliveryAcknoledgmntfragment;
import com.brivibex.NSDL.Android.Fragments.DeliveryDashFragment;
import com.brivibex.NSDL.Android.Fragments.Download_Fragment;
import com.brivibex.NSDL.Android.Fragments.EDIS_Fragment;
import com.brivibex.NSDL.Android.Fragments.EdisAcknoledgeFragment;
import com.brivibex.NSDL.Android.Fragments.EdisApprovedFragment;
import com.brivibex.NSDL.Android.Fragments.EdisDetailFragment;
import com.brivibex.NSDL.Android.Fragments.EdisFragmentNew;
import com.brivibex.NSDL.Android.Fragments.Forgot_mpin;
import com.brivibex.NSDL.Android.Fragments.ISIN_Details_Fragment;
import com.brivibex.NSDL.Android.Fragments.MFDashboard;
import com.brivibex.NSDL.Android.Fragments.MFReedemPoints;
import com.brivibex.NSDL.Android.Fragments.MFViewStatusFragment;
import com.brivibex.NSDL.Android.Fragments.MFViewStatusListFragment;
import com.brivibex.NSDL.Android.Fragments.MFdetailsFragment;
import com.brivibex.NSDL.Android.Fragments.PaymentAccountBalanceFragment;
import com.brivibex.NSDL.Android.Fragments.Resolutions_Fragment;
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment;
import com.brivibex.NSDL.Android.Fragments.Selected_EdisNew_Fragment;
import com.brivibex.NSDL.Android.Fragments.Set_MPin;
import com.brivibex.NSDL.Android.Fragments.Settings_Fragment;
import com.brivibex.NSDL.Android.Fragments.StampDutyDashboardFragment;
import com.brivibex.NSDL.Android.Fragments.ViewDeliveryStatusDashFragment;
import com.brivibex.NSDL.Android.Fragments.change_mpin;
import com.brivibex.NSDL.Android.Fragments.change_password;
import com.brivibex.NSDL.Android.POJOClass.EvotingEspCodePojo;
import com.brivibex.NSDL.Android.POJOClass.EvotingNewPojoCdsl;
import com.brivibex.NSDL.Android.POJOClass.EvotingPOJO;
import com.brivibex.NSDL.Android.POJOClass.MobileflagPojo;
import com.brivibex.NSDL.Android.POJOClass.POJOEvotingCount;
import com.brivibex.NSDL.Android.POJOClass.QRCodeCheckRegistrationPojo;
import com.brivibex.NSDL.Android.QRCode.QRCodeScanFragment;
import com.brivibex.NSDL.Android.QRCode.QRCodeFragment;
import com.brivibex.NSDL.Android.QRCode.QRCodeSetMpinFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SqlCipher.CRUDCipher;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.CustomDigitalClock;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.cmr.FragmentCMRGenerate;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.IOnBackPressed;
import com.brivibex.NSDL.Android.kycattribute.Fragments.FragmentKYCInput;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.SSOApicalls;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.marginpledge.fragment.FragmentMarginPledgePendingInstructions;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.QRApiInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.QRApicalls;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentBeneficiaryAdd;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentBeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentOffMarketPendingTransactions;
import com.brivibex.NSDL.Android.open_positions.OpenPositionsWebServiceParam;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentMarginInformation;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentOpenPositions;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentSOAGenerate;
import com.brivibex.NSDL.Android.sft.FragmentSFTDownloadRV;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance plays several roles: FragmentCallBacks target, listener for parent and child drawer
 * rows, result sink for the API helper classes and button handler for ErrorSingleButtonDialog,
 * which is why onCreate and the dialog builders pass MainActivity.this in several argument
 * positions at once.
 */
public class MainActivity extends BaseActivity implements FragmentCallBacks
        , DrawerParentAdapter.OnItemClicked, DrawerChildAdapter.OnChildItemClicked,
        CommonInterface, ClearFields {

    public static final String MESSAGE_PROGRESS = "message_progress";
    /**
     * Tag passed to every FragmentUtils call in this class, so each fragment placed in
     * main_content here carries the same tag; lookups in this class go by container id, not by
     * tag.
     */
    private static final String NAVIGATION_ITEM_TAG = "NAVIGATION_ITEM_TAG";
    /**
     * Single drawer state object handed to every DrawerParentAdapter built here; because the field
     * is final, adapter rebuilds in setAdapter keep sharing it. Its qrcode value becomes
     * "De-Register" after a successful registration check and "Not Registered" after
     * de-registration, and the three QR menu cases branch on it.
     */
    private final ModelClass modelClass = new ModelClass();
    DrawerLayout mDrawerLayout;
    private Toolbar toolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private DarkModeClass darkModeClass;
    private RecyclerView mDrawerList;
    private NavigationView navView;
    private Dialog dialog;
    private LinearLayout ll_header;
    private TextView tv_last_login, tv_curentdate,
            tv_dpid, tv_clientid, tv_acc_status;
    /**
     * Set by IslightModeOn; when true, exitAppPopup, showdialog and showdialogforResetMpin restyle
     * their views through darkModeClass before showing, and the share bottom sheet receives it as
     * well.
     */
    boolean lightmodeA;
    private TextView header_dp_id_textview, header_client_id_textview,
            header_user_name_textview, header_current_date_textview, header_last_date_textview;
    /**
     * Declared static, so the reference belongs to the class rather than to one activity instance;
     * setNavigationDrawer rebinds it to the current header view and fills it from
     * NSDLApplication.account_status, and lightmodeon restyles it.
     */
    public static TextView header_account_status_textview;
    private ImageView drawer_icon, header_back_button_imageview;
    private DrawerParentAdapter adapter;
    private RelativeLayout Id_nav_header;
    private CustomDigitalClock clock;
    /**
     * Screen key recorded by showCustomToolbar; the header back arrow switches on it to pick the
     * parent screen. showCustomToolbar stores it before it makes the arrow visible, so a visible
     * arrow has a key to read.
     */
    private String isFrom;
    /**
     * Badge strings built by getCount and read by getlist when the drawer rows are rebuilt.
     * evotingCount keeps its previous value when the shared count is "0", so it can stay null
     * until a non-zero count arrives.
     */
    private String sohCount, evotingCount;
    /**
     * Set by getCount in the form " N New", with a leading space, from the e-DIS counters.
     */
    private String medisCount;
    private ErrorSingleButtonDialog errorSingleButtonDialog;
    /**
     * Assigned this in onCreate, so calls made through it land on this activity's own fragment
     * methods.
     */
    private FragmentCallBacks callBack;
    private CommonAPiInterface commonAPiInterface;
    private SSOApicalls ssoApicalls;
    private QRApiInterface qrApiInterface;
    /**
     * Running e-voting total: the EVOTING reply adds its list size and the CDSL_KARVY reply adds
     * its qualifying entries. Nothing in this class resets it, so the two replies accumulate into
     * one figure, which is then published to NSDLApplication.evotingcount as a string.
     */
    private int evoteCount;
    ViewUtils viewUtils;
    private CRUDCipher crudCipher;
    private OpenPositionsWebServiceParam openPositionsWebServiceParam;
    /**
     * Obtained from a ViewModelProvider bound to this activity, so fragments that request
     * Form121SharedViewModel from the same activity scope see the same instance; getForm121Status
     * stores the fetched form data in it before opening a Form 121 screen.
     */
    Form121SharedViewModel vm;

    /**
     * Validates a raw e-voting reply and returns it as JSON text. Null or blank input shows a
     * no-response dialog and returns the empty string. Text that parses as JSON is returned
     * re-serialised, with "status" forced to "F" and a dialog shown when errorDescription reports
     * an unregistered shareholder. Text that fails to parse is logged and returned unchanged, with
     * no dialog.
     */
    private String checkEvotingResponse(String evotingRawResponse) {

        if (evotingRawResponse == null || evotingRawResponse.trim().isEmpty()) {
            Log.e("checkEvotingResponse", "Response is null or empty");
            showdialog("", "No response from server.");

            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(evotingRawResponse);

            // Replies without errorDescription pass through untouched apart from re-serialisation,
            // and no dialog appears.
            if (jsonObject.has("errorDescription")) {
                String errorDescription = jsonObject.getString("errorDescription");

                // Case-sensitive substring match. Example: {"errorDescription":"Shareholder is not
                // registered for e-voting"} comes back as the same object plus "status":"F", and
                // the description text is shown; an errorDescription with any other wording is
                // left as is and not shown.
                if (errorDescription.contains("Shareholder is not registered")) {
                    jsonObject.put("status", "F");
                    showdialog("", errorDescription);
                }
            }

            return jsonObject.toString();

        } catch (JSONException e) {
            Log.e("EvotingResponseError", "Failed to parse or update e-voting response JSON", e);
            return evotingRawResponse;
        }
    }

    /**
     * Returns true at once when the camera permission is already granted. Otherwise it starts the
     * system permission request with request code 1024 and returns false; the request is
     * asynchronous, so the caller opens nothing now and the user's answer arrives in
     * onRequestPermissionsResult under that same code.
     */
    private boolean checkpermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1024);
            return false;
        }
    }

    /**
     * Builds the logout confirmation from the exit_popup layout. Back press and outside touches do
     * not close it, so one of its three buttons must be used. Both logout buttons dismiss it, put
     * a message on the current fragment's loader and then call SSOLogout; they differ only in the
     * loader text. The third button just closes the dialog.
     */
    private void exitAppPopup() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_popup);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView tvErrorMsg = dialog.findViewById(R.id.tvErrorMsg);
        final LinearLayout ll_dialog1 = dialog.findViewById(R.id.popup_beneficiary);
        final Button logout_exit_button = dialog.findViewById(R.id.logout_exit_button);
        final Button logout_button = dialog.findViewById(R.id.logout_button);
        final Button dismiss_button = dialog.findViewById(R.id.dismiss_button);
        // Dark styling is applied only when lightmodeA is set; any exception from the styling
        // helpers is logged and the dialog is still shown with its default look.
        if (lightmodeA) {
            try {
                tvErrorMsg.setBackgroundColor(getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(ll_dialog1);
                darkModeClass.LinearlayoutDrawableBlack(ll_dialog1);
                darkModeClass.Textview(tvErrorMsg, logout_button);
                darkModeClass.ButtonSubmitBackgroundDrawable(logout_button);
                darkModeClass.ButtonRejectBackgroundDrawable(logout_exit_button, dismiss_button);
            } catch (Exception e) {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
        logout_exit_button.setOnClickListener(view -> {
            dialog.dismiss();
            // showLoader looks up the fragment in main_content, so the loader belongs to whatever
            // screen sits under the dialog.
            showLoader("Exiting you from app", true);
            // The Handler is created on the click's thread, the main thread, so SSOLogout runs
            // there 1100 ms after the loader has been asked to show.
            new Handler().postDelayed(() -> {
                ssoApicalls.SSOLogout();
            }, 1100);

        });

        logout_button.setOnClickListener(view -> {
            dialog.dismiss();
            showLoader("Logging You out", true);
            new Handler().postDelayed(() -> {
                ssoApicalls.SSOLogout();
            }, 1100);

        });
        dismiss_button.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Fetches Form 121 status and opens the matching screen. The loader is shown before the call
     * and hidden as soon as a response or failure arrives. For a response, the body is read and
     * decoded on a new worker thread, and view changes are posted back with runOnUiThread. The
     * result is stored in vm before the fragment opens, so the opened fragment can read it from
     * the shared view model.
     */
    private void getForm121Status() {
        showLoader();
        final Call<ResponseBody> call = openPositionsWebServiceParam.getForm121();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // MainActivity.super::hideLoader calls the BaseActivity implementation, not the
                // override in this class that forwards to the fragment in main_content.
                runOnUiThread(MainActivity.super::hideLoader);

                new Thread(() -> {
                    try {
                        // Unsuccessful HTTP status: 401 is treated as an expired session and
                        // raises the auto-logout dialog; any other code has its error body parsed
                        // as JSON and its "message" field toasted, with a generic toast if that
                        // field is absent. A non-JSON error body throws inside the worker and is
                        // only logged by the outer catch.
                        if (!response.isSuccessful()) {
                            ConstantMP.SOUT("Error code " + response.code());
                            if (response.code() == 401) {
                                runOnUiThread(() -> {
                                    showideal();
                                    AutoLogoutRedirectDialogBuilder.getInstance()
                                            .setContext(MainActivity.this)
                                            .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                            .setErrorMessage(MainActivity.this.getResources().getString(R.string.session_expired))
                                            .create()
                                            .show();
                                });
                                // Ends the worker after scheduling the logout dialog, so no body
                                // parsing is attempted for a 401.
                                return;
                            } else {
                                String errorResponse = "" + response.errorBody().string();
                                ConstantMP.SOUT("Error Response = " + errorResponse);
                                final JSONObject jsonObject = new JSONObject(errorResponse);

                                runOnUiThread(() -> {
                                    try {
                                        Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(MainActivity.this, "An error occurred", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                        } else {
                            // The success body is a JSON wrapper whose "status" field carries
                            // AES-encrypted text; decrypting it with
                            // KYCEncryptionClass.sSymmetricKey yields the JSON that Gson maps to
                            // Form121ResponsePojo.
                            String successResponse = response.body().string();
                            ConstantMP.SOUT("Success Response = " + successResponse);
                            final String finalJSON;
                            final Form121ResponsePojo responsePojo;

                            try {
                                JSONObject jsonObject = new JSONObject(successResponse);
                                finalJSON = KYCEncryptionClass.symmetricDecryptionUsingAES(KYCEncryptionClass.sSymmetricKey,
                                        jsonObject.getString("status"));
                                ConstantMP.SOUT("FINAL JSON = "+finalJSON);
                                responsePojo = new Gson().fromJson(finalJSON, Form121ResponsePojo.class);

                                runOnUiThread(() -> {
                                    // A server-side error comes back inside the decrypted payload.
                                    // When errorResponse holds an errorMessage, that text is
                                    // shown, the drawer closes and nothing is stored or opened. An
                                    // errorResponse without errorMessage, or one that fails to
                                    // re-parse, falls through to the normal path below.
                                    if(responsePojo.getErrorResponse()!=null) {
                                        try{
                                            JSONObject obj = new JSONObject(finalJSON);
                                            JSONObject errorResponse = obj.optJSONObject("errorResponse");
                                            if (errorResponse != null
                                                    && errorResponse.has("errorMessage")) {

                                                String errorMsg = errorResponse.getString("errorMessage");
                                                viewUtils.showdialog("", errorMsg);
                                                mDrawerLayout.closeDrawer(Gravity.START);
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Stored before the fragment is created, so the new screen
                                    // finds the data already in the shared view model.
                                    vm.setFormData(responsePojo);
                                    mDrawerLayout.closeDrawer(Gravity.START);
                                    // Example: forms
                                    // [{form121Submitted:false},{form121Submitted:true}] opens
                                    // FragmentForm121Submitted; null forms, or forms whose flags
                                    // are all false or null, open the input screen
                                    // Form121Fragment.
                                    BaseFragment form121Fragment = isAnyFormSubmitted(responsePojo) ? new FragmentForm121Submitted() : new Form121Fragment();
                                    loadFragmentToBackStack(form121Fragment);
                                });

                            } catch (Exception e) {
                                ConstantMP.SOUT("Error in Parsing Main success");
                                Toast.makeText(MainActivity.this, "Internal server error.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        ConstantMP.SOUT("Exception " + e);
                    }
                }).start();
            }

            // A network failure only hides the loader and logs; the user sees no message and the
            // drawer stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                runOnUiThread(MainActivity.super::hideLoader);
                ConstantMP.SOUT("Failure " + t);
            }
        });
    }

    /**
     * Final gate for the KYC input screen: the IAAM setting must be on, otherwise a
     * feature-not-allowed dialog is shown and the drawer stays open.
     */
    private void handleKYCInputOrShowError() {
        if (ApplicationVariable.getInstance().isIAAM_Enabled()) {
            mDrawerLayout.closeDrawer(Gravity.START);
            loadFragmentToBackStack(new FragmentKYCInput());
        } else {
            viewUtils.showdialog("", "Feature not allowed. \nPlease contact NSDL Help Desk for further assistance.");
        }
    }

    /**
     * Generic flag gate. It scans the mobile flags for enabledKey with value "true", stopping at
     * the first such match and recording the unavailableKey text as it goes. When enabled, the
     * destination is built by reflection and pushed onto the back stack. When not, a non-null
     * redirectUrl opens in a web page; otherwise the recorded text is shown. A missing flag list
     * counts as disabled here, unlike handleReportGeneration.
     */
    private void handleMobileFlagFeature(String enabledKey, String unavailableKey,
                                         Class<?> destinationFragmentClass, String redirectUrl) {
        String unavailableMsg = null;
        boolean isEnabled = false;
        if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {

            for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                String name = flag.getSptName();
                String value = flag.getSptValue();
                // Names match ignoring case, and the value must be "true" in any case. An
                // enabledKey entry with another value fails the first test and, having a different
                // name, the second too, so it is skipped. Example:
                // [{ANDROID_BEN_ADD_ENABLED,false},{ANDROID_BEN_ADD_UNAVAILABLE_MSG,Closed}]
                // leaves isEnabled false and unavailableMsg "Closed".
                if (enabledKey.equalsIgnoreCase(name) && "true".equalsIgnoreCase(value)) {
                    isEnabled = true;
                    break;
                } else if (unavailableKey.equalsIgnoreCase(name)) {
                    unavailableMsg = value;
                }
            }
        }

        if (isEnabled) {
            mDrawerLayout.closeDrawer(Gravity.START);
            try {
                // Reflective construction needs an accessible no-argument constructor on the
                // fragment class; if it fails the trace is printed and nothing opens, though the
                // drawer has already closed.
                Fragment fragment = (Fragment) destinationFragmentClass.getDeclaredConstructor().newInstance();
                loadFragmentToBackStack(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (redirectUrl != null) {
                CommonData.openWebpage(MainActivity.this, redirectUrl);
            } else {
                viewUtils.showdialog("", unavailableMsg);
            }
        }
    }

    /**
     * Routes the three MPIN menu actions for investor user types INV and INVSOT; other types get a
     * not-activated dialog. mpinFlag comes from the login reply and mpinStatus from
     * NSDLApplication. When either is "Y", Set prompts a reset if the login flag is "Y", and
     * Change or Forgot open their screen only when mpinStatus is set and not "N". When neither is
     * "Y", Set opens Set_MPin directly and the others prompt to set one.
     */
    private void handleMpinAction(String action, String fallbackMsg, int fallbackType, Class<?> targetFragment) {

        String userType = ApplicationVariable.getInstance().getLoginPojo().getUserType();
        String mpinFlag = ApplicationVariable.getInstance().getLoginPojo().getMPINFlag();
        String mpinStatus = NSDLApplication.MPINStatus;

        if (userType.equalsIgnoreCase("INV") || userType.equalsIgnoreCase("INVSOT")) {
            if (mpinFlag.equalsIgnoreCase("Y") || mpinStatus.equalsIgnoreCase("Y")) {

                // Set Mpin with a registered login flag uses code 1, whose Yes opens Forgot_mpin.
                if (action.equals("Set Mpin") && mpinFlag.equalsIgnoreCase("Y")) {
                    showdialogforResetMpin(1, "You already have registered MPIN.\n" + "Do you want to Reset?");
                } else if (action.equals("Change Mpin") || action.equals("Forgot Mpin")) {
                    // Example: Change Mpin with mpinFlag "Y" and mpinStatus "" prompts with code
                    // 2, whose Yes opens Set_MPin; with mpinStatus "Y" it opens change_mpin
                    // directly.
                    if (mpinStatus.equalsIgnoreCase("N") || mpinStatus.equalsIgnoreCase("")) {
                        showdialogforResetMpin(fallbackType, fallbackMsg);
                    } else {
                        mDrawerLayout.closeDrawer(Gravity.START);
                        try {
                            // Class.newInstance needs an accessible no-argument constructor; a
                            // failure is printed and leaves the drawer closed with the current
                            // screen in place.
                            replaceFragmentWithoutBackStack((Fragment) targetFragment.newInstance());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (action.equals("Set Mpin")) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    replaceFragmentWithoutBackStack(new Set_MPin());
                } else {
                    // Change or Forgot with no MPIN set prompts the user to set one; codes 2 and 3
                    // both open Set_MPin on Yes.
                    showdialogforResetMpin(fallbackType, "You have not activated MPIN service.\nDo you want to Set MPIN?");
                }
            }
        } else {
            viewUtils.showdialog("", "You have not activated the service. Please contact NSDL Help Desk for further assistance.");
        }
    }

    /**
     * Opens targetFragment without a back-stack entry only when userType equals requiredType
     * ignoring case; otherwise shows errorMsg. The caller constructs targetFragment before the
     * check, so it is built even when access is refused.
     */
    private void handleNavigation(String userType, String requiredType, Fragment targetFragment, String errorMsg) {
        if (userType.equalsIgnoreCase(requiredType)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            replaceFragmentWithoutBackStack(targetFragment);
        } else {
            viewUtils.showdialog("", errorMsg);
        }
    }

    /**
     * Flag gate for report screens. Same scan as handleMobileFlagFeature, stopping at the first
     * enabledFlag set to "true", but a missing flag list counts as enabled, and a disabled feature
     * with no message text does nothing at all: no dialog, drawer left open.
     */
    private void handleReportGeneration(String enabledFlag, String unavailableMsgFlag,
                                        Class<? extends Fragment> targetFragment) {
        boolean isEnabled = false;
        String unavailableMsg = null;

        if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
            for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                String name = flag.getSptName();
                String value = flag.getSptValue();

                if (enabledFlag.equalsIgnoreCase(name) && "true".equalsIgnoreCase(value)) {
                    isEnabled = true;
                    break;
                } else if (unavailableMsgFlag.equalsIgnoreCase(name)) {
                    unavailableMsg = value;
                }
            }
        } else {
            // If mobileFlag info is missing, proceed as enabled
            isEnabled = true;
        }

        if (isEnabled) {
            mDrawerLayout.closeDrawer(Gravity.START);
            try {
                Fragment fragment = targetFragment.getDeclaredConstructor().newInstance();
                loadFragmentToBackStack(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (unavailableMsg != null) {
            viewUtils.showdialog("", unavailableMsg);
        }
    }

    /**
     * Creates the view helpers and binds the toolbar controls. It must run before
     * setNavigationDrawer, which reads clock, and before any dialog that uses darkModeClass or
     * viewUtils. The drawer icon opens the drawer; the back arrow maps the isFrom key set by
     * showCustomToolbar to its parent screen and resets the toolbar to drawer mode.
     */
    private void initResources() {
        viewUtils = new ViewUtils(MainActivity.this);
        darkModeClass = new DarkModeClass(MainActivity.this);
        clock = new CustomDigitalClock(MainActivity.this);
        toolbar = findViewById(R.id.toolbar);
        drawer_icon = findViewById(R.id.drawer_icon);
        header_back_button_imageview = findViewById(R.id.header_back_button_imageview);
        drawer_icon.setOnClickListener(view -> mDrawerLayout.openDrawer(Gravity.START));
        header_back_button_imageview.setOnClickListener(view -> {
            switch (isFrom) {
                // Each known key replaces the current screen with its parent and calls
                // showCustomToolbar(false, ...), which hides the arrow and stores the new key; an
                // unknown key does nothing.
                case "isindetails":
                    replaceFragmentWithoutBackStack(new SOH_Fragment());
                    showCustomToolbar(false, "Sohfrag");
                    break;
                case "mfdetails":
                    replaceFragmentWithoutBackStack(new MFReedemPoints());
                    showCustomToolbar(false, "Mfreddeem");
                    break;
                case "delivreyinstrcution":
                    replaceFragmentWithoutBackStack(new DeliveryDashFragment());
                    showCustomToolbar(false, "deliverylanding");
                    break;
                case "edisdetail":
                    // The detail screen returns to whichever e-DIS list it was reached from, as
                    // recorded by isApprovedList.
                    if (ApplicationVariable.getInstance().isApprovedList()) {
                        replaceFragmentWithoutBackStack(new EdisApprovedFragment());
                    } else {
                        replaceFragmentWithoutBackStack(new EdisFragmentNew());
                    }
                    showCustomToolbar(false, "edisnew");
                    break;


            }
        });
    }

    /**
     * Returns true as soon as one form reports form121Submitted as Boolean.TRUE; null flags count
     * as not submitted, and a null reply or null form list gives false.
     */
    final boolean isAnyFormSubmitted(Form121ResponsePojo future) {

        boolean isSubmitted = false;

        if (future != null && future.getForms() != null) {
            for (FormItemPojo form : future.getForms()) {
                if (Boolean.TRUE.equals(form.getForm121Submitted())) {
                    isSubmitted = true;
                    break;
                }
            }
        }
        return isSubmitted;
    }


    /**
     * Applies dark colours to the drawer scrim, toolbar, navigation view and header. It reads
     * header views bound in setNavigationDrawer, so it must only run after that. The reflection
     * exceptions it declares are caught and logged by IslightModeOn. Header padding is set in
     * pixels: 40 on the left, top and right and 20 at the bottom.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        mDrawerLayout.setScrimColor(getResources().getColor(R.color.opacticty));
        drawer_icon.setImageResource(R.drawable.menu_extrasmall_resized_orangesyellow);
        header_back_button_imageview.setColorFilter(getResources().getColor(R.color.app_theme_text_yellow));
        darkModeClass.Linearlayout(ll_header);
        darkModeClass.Textview(header_dp_id_textview, header_client_id_textview,
                header_user_name_textview, header_current_date_textview, header_last_date_textview,
                header_account_status_textview);
        tv_last_login.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        tv_curentdate.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        tv_dpid.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        tv_clientid.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        tv_acc_status.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        Id_nav_header.setBackgroundColor(getResources().getColor(R.color.black));
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        navView.setBackgroundColor(getResources().getColor(R.color.black));
        Id_nav_header.setBackground(getResources().getDrawable(R.drawable.shadow_property_header_black));
        Id_nav_header.setPadding(40, 40, 40, 20);
    }

    /**
     * Used for e-CAS: closes the drawer and opens Download_Fragment with the given text under the
     * "title" key, replacing the screen without a back-stack entry.
     */
    private void openDownloadFragment(String title) {
        mDrawerLayout.closeDrawer(Gravity.START);
        Fragment fragment = new Download_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        replaceFragmentWithoutBackStack(fragment);
    }

    /**
     * Pushed onto the back stack rather than replacing the screen, unlike openDownloadFragment.
     */
    private void openMarginInformationFragment() {
        mDrawerLayout.closeDrawer(Gravity.START);
        loadFragmentToBackStack(new FragmentMarginInformation());
    }

    /**
     * Opened the same way as Margin Information: drawer closed, fragment pushed onto the back
     * stack.
     */
    private void openOpenPositionsFragment() {
        mDrawerLayout.closeDrawer(Gravity.START);
        loadFragmentToBackStack(new FragmentOpenPositions());
    }

    /**
     * Binds the drawer, its list and the navigation header views, and fills the header from
     * session values in NSDLApplication. It uses clock, so initResources must run first, and
     * setRecyclerAdapter relies on mDrawerList bound here.
     */
    private void setNavigationDrawer() {
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getLayoutInflater();
        navView = findViewById(R.id.nav_view);
        View headerLayout = navView.getHeaderView(0);
        tv_last_login = headerLayout.findViewById(R.id.tv_last_login);
        tv_curentdate = headerLayout.findViewById(R.id.tv_curentdate);
        tv_dpid = headerLayout.findViewById(R.id.tv_dpid);
        tv_clientid = headerLayout.findViewById(R.id.tv_clientid);
        tv_acc_status = headerLayout.findViewById(R.id.tv_acc_status);
        ll_header = headerLayout.findViewById(R.id.ll_header);
        Id_nav_header = headerLayout.findViewById(R.id.Id_nav_header);
        header_dp_id_textview = headerLayout.findViewById(R.id.header_dp_id_textview);
        header_client_id_textview = headerLayout.findViewById(R.id.header_client_id_textview);
        header_user_name_textview = headerLayout.findViewById(R.id.header_user_name_textview);
        header_current_date_textview = headerLayout.findViewById(R.id.header_current_date_textview);
        header_last_date_textview = headerLayout.findViewById(R.id.header_last_date_textview);
        ImageView header_settings_imageview = headerLayout.findViewById(R.id.header_settings);
        header_account_status_textview = headerLayout.findViewById(R.id.header_account_status_textview);
        header_dp_id_textview.setText(NSDLApplication.DP_Id);
        header_client_id_textview.setText(NSDLApplication.clientId);
        header_user_name_textview.setText(NSDLApplication.userName);
        // Copies the clock's text once at bind time; this method does not refresh it afterwards.
        header_current_date_textview.setText(clock.getText().toString());
        header_current_date_textview.setGravity(Gravity.LEFT);
        String avilBal;
        // Only a response code of "00" with a non-empty balance list is read. Index 0 is taken as
        // the account balance.
        if (ApplicationVariable.getInstance().getStampDutyAmountPojo() != null && ApplicationVariable.getInstance().getStampDutyAmountPojo().getEntitybaldtls() != null && !ApplicationVariable.getInstance().getStampDutyAmountPojo().getEntitybaldtls().isEmpty()) {
            if (ApplicationVariable.getInstance().getStampDutyAmountPojo().getRespcode().equalsIgnoreCase("00")) {
                avilBal = String.valueOf(ApplicationVariable.getInstance().getStampDutyAmountPojo().getEntitybaldtls().get(0).getBalance());
            }
        }
        header_last_date_textview.setText(NSDLApplication.last_login);
        header_account_status_textview.setText(NSDLApplication.account_status);
        // The settings icon is hidden, so its listener only fires if the icon is made visible
        // again.
        header_settings_imageview.setVisibility(View.GONE);
        header_settings_imageview.setOnClickListener(view -> {
            mDrawerLayout.closeDrawer(Gravity.START);
            replaceFragmentWithoutBackStack(new Settings_Fragment());
        });

        mDrawerLayout.invalidate();
    }

    /**
     * Attaches a vertical list with a DrawerParentAdapter built from getlist. Badge strings come
     * from the last getCount run; before one, sohCount and evotingCount are still null when the
     * rows are built.
     */
    private void setRecyclerAdapter() {
        mDrawerList.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
        adapter = new DrawerParentAdapter(MainActivity.this, getlist(), MainActivity.this,
                MainActivity.this, modelClass);
        mDrawerList.setAdapter(adapter);
    }

    /**
     * Asks the fragment currently in main_content to show its loader and, when overrideText is
     * true, replaces the loader text with the given string. The fragment is looked up first and
     * the loader change is posted with runOnUiThread.
     */
    private void showLoader(String string, boolean overrideText) {
        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
        runOnUiThread(() -> {
            currentFragment.showLoader(false);
            if (overrideText)
                currentFragment.setLoaderMessage(string);
        });
    }

    @Override
    public void ClearEditText(boolean flag, Constants.Apicalls api) {
    }

    /**
     * Records the mode flag and styles the drawer and toolbar when it is true. Passing false only
     * clears the flag; colours already applied are not reverted here.
     */
    public void IslightModeOn(Boolean mode) {
        lightmodeA = mode;
        if (lightmodeA) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("mainActivity", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("mainActivity", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }
    }

    /**
     * Handles clicks on child drawer rows, identified by label text. The adapter is rebuilt first
     * so badges reflect current counts, then the label is matched exactly, with case, against the
     * cases below; an unmatched label does nothing.
     */
    @Override
    public void OnChildClick(String mClickType) {
        setAdapter();

        switch (mClickType) {

            case "Redeem Mutual Fund":
                mDrawerLayout.closeDrawer(Gravity.START);
                loadFragmentToBackStack(new MFDashboard());
                break;

            case "Accept Transaction":
                // The pending-transaction selection is a static map on that fragment, so it is
                // emptied before opening; otherwise picks from an earlier visit would remain.
                FragmentOffMarketPendingTransactions.hashmapSelected.clear();
                // The one handleMobileFlagFeature call here with a redirect: when the off-market
                // flag is not "true" the web flow opens instead of a dialog, and a missing flag
                // list also leads there.
                handleMobileFlagFeature("ANDROID_OFF_MARKET_ENABLED","ANDROID_OFF_MARKET_UNAVAILABLE_MSG",
                        FragmentOffMarketPendingTransactions.class, "https://eservices.nsdl.com/iweb/#/acc-validation");
                break;

            // Double gate: the SFT flag must be "true" and the IAAM setting on. With a missing
            // flag list only IAAM is checked. A disabled flag with no message text does nothing
            // and leaves the drawer open.
            case "Statement of Financial Transactions":
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                        && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    String unavailableMsg = null;
                    boolean isEnabled = false;

                    for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                        String name = flag.getSptName();
                        String value = flag.getSptValue();
                        if ("ANDROID_SFT_ENABLED".equalsIgnoreCase(name) && "true".equalsIgnoreCase(value)) {
                            isEnabled = true;
                            break;
                        } else if ("ANDROID_SFT_UNAVAILABLE_MSG".equalsIgnoreCase(name)) {
                            unavailableMsg = value;
                        }
                    }

                    if (isEnabled) {
                        if (ApplicationVariable.getInstance().isIAAM_Enabled()) {
                            mDrawerLayout.closeDrawer(Gravity.START);
                            loadFragmentToBackStack(new FragmentSFTDownloadRV());
                        } else {
                            viewUtils.showdialog("", "Feature not allowed. \nPlease contact NSDL Help Desk for further assistance.");
                        }
                    } else if (unavailableMsg != null) {
                        viewUtils.showdialog("", unavailableMsg);
                    }
                } else {
                    // If mobileflag is null, fallback to default behavior
                    if (ApplicationVariable.getInstance().isIAAM_Enabled()) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                        loadFragmentToBackStack(new FragmentSFTDownloadRV());
                    } else {
                        viewUtils.showdialog("", "Feature not allowed. \nPlease contact NSDL Help Desk for further assistance.");
                    }
                }
                break;

            // Report screens go through handleReportGeneration, so a missing flag list still opens
            // them.
            case "Client Master Report":
                handleReportGeneration("ANDROID_CMR_ENABLED","ANDROID_CMR_UNAVAILABLE_MSG", FragmentCMRGenerate.class);
                break;

            case "Consolidated Statement of Account":
                handleReportGeneration("ANDROID_SOA_REPORT_ENABLED", "ANDROID_SOA_REPORT_UNAVAILABLE_MSG", FragmentSOAGenerate.class);
                break;

                // Same flag pattern as the reports, but the screen is Download_Fragment with this
                // title instead of a pushed report fragment.
                case "e-CAS (Consolidated Account Statement)":
                    if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                            && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                        String unavailableMsg = null;
                        boolean isEnabled = false;
                        for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                            String flagName = flag.getSptName();
                            String flagValue = flag.getSptValue();
                            if ("ANDROID_ECAS_ENABLED".equalsIgnoreCase(flagName) && "true".equalsIgnoreCase(flagValue)) {
                                isEnabled = true;
                                break;
                            } else if ("ANDROID_ECAS_UNAVAILABLE_MSG".equalsIgnoreCase(flagName)) {
                                unavailableMsg = flagValue;
                            }
                        }
                        if (isEnabled) {
                            openDownloadFragment("e-CAS (Consolidated Account Statement)");
                        } else if (unavailableMsg != null) {
                            viewUtils.showdialog("", unavailableMsg);
                        }
                    } else {
                        // If mobile flag not available, allow download
                        openDownloadFragment("e-CAS (Consolidated Account Statement)");
                    }
                    break;

            // These three provider rows each request an e-voting URL with a different code ("2",
            // "3", "4") after putting a message on the loader; commonResponse handles the
            // EVOTING_ESP_2, _3 and _4 replies alike by opening the returned URL.
            case "CDSL":
                showLoader("Getting Information", true);
                commonAPiInterface.EvotingUrls("2");
                break;

            case "K-Fintech":
                showLoader("Getting Information", true);
                commonAPiInterface.EvotingUrls("3");
                break;

            case "Linkintime":
                showLoader("Getting Information", true);
                commonAPiInterface.EvotingUrls("4");
                break;

            // Opens the voting cycle list only once an e-voting count has been stored by the
            // EVOTING_COUNT reply; without one, the click does nothing.
            case "NSDL":
                if (ApplicationVariable.getInstance().getEvotingCount() != null) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    replaceFragmentWithoutBackStack(new ActiveVotingCycle_Fragment());
                }
                break;

            // Opens the stamp duty payment site in a web page; no flag check applies.
            case "Pay Stamp Duty":
                mDrawerLayout.closeDrawer(Gravity.START);
                CommonData.openWebpage(MainActivity.this, "https://eservices.nsdl.com/sd-payment-web/#/sdAuthValidate");
                break;

            // Builds the same Download_Fragment as openDownloadFragment, titled for investor
            // education.
            case "Investor Education": {
                mDrawerLayout.closeDrawer(Gravity.START);
                Fragment fragment = new Download_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "Investor Education");
                fragment.setArguments(bundle);
                replaceFragmentWithoutBackStack(fragment);
                break;
            }

            // Both e-DIS rows push their list onto the back stack; the detail screen later picks
            // its return target from isApprovedList.
            case "e-DIS Mandate Approval":
                mDrawerLayout.closeDrawer(Gravity.START);
                loadFragmentToBackStack(new EdisFragmentNew());
                break;

            case "View Approved Instructions":
                mDrawerLayout.closeDrawer(Gravity.START);
                loadFragmentToBackStack(new EdisApprovedFragment());
                break;

            // The shared clearing member list is emptied before entering the delivery flow, then
            // access is limited to the "INV" user type.
            case "Delivery Instruction":
                NSDLApplication.clearing_member_list.clear();
                handleNavigation(ApplicationVariable.getInstance().getLoginPojo().getUserType(),
                        "INV", new DeliveryDashFragment(),
                        "The service is not activated. Please contact your Depository Participant (DP) for further assistance.");
                break;

            // Limited to "INV" users as well; other types see the not-activated message.
            case "View Delivery Status":
                handleNavigation(ApplicationVariable.getInstance().getLoginPojo().getUserType(),
                        "INV", new ViewDeliveryStatusDashFragment(),
                        "You have not activated View delivery status service. \nPlease contact NSDL Help Desk for further assistance.");
                break;

            // The numeric argument is the showdialogforResetMpin code used when handleMpinAction
            // prompts: 1, 2 and 3 for Set, Change and Forgot respectively.
            case "Set Mpin":
                NSDLApplication.clearing_member_list.clear();
                handleMpinAction("Set Mpin",
                        "You have not activated MPIN service.\nDo you want to Set MPIN?",
                        1,
                        Set_MPin.class);
                break;
            case "Change Mpin":
                handleMpinAction("Change Mpin",
                        "You have not activated MPIN service.\nDo you want to Set MPIN?",
                        2,
                        change_mpin.class);
                break;
            case "Forgot Mpin":
                handleMpinAction("Forgot Mpin",
                        "You have not activated MPIN service.\nDo you want to Set MPIN?",
                        3,
                        Forgot_mpin.class);
                break;

            case "Scan QR Code":

                // A qrcode value of "De-Register" means the registration check succeeded, so
                // scanning is allowed only then.
                if (modelClass.getQrcode().equalsIgnoreCase("De-Register")) {

                    // If the camera permission must first be requested, nothing opens now; the
                    // user selects this row again after granting.
                    if (checkpermission()) {
                        // The drawer is locked closed while scanning; onBackPressed unlocks it
                        // when leaving QRCodeScanFragment.
                        disableDrawer(true, true);
                        mDrawerLayout.closeDrawer(Gravity.START);
                        callBack.loadFragmentToBackStack(new QRCodeScanFragment());
                    }

                } else {
                    viewUtils.showdialog("", "You have not activated QRcode Service");
                }
                break;

            case "Register QRScan":
                if (modelClass.getQrcode().equalsIgnoreCase("De-Register")) {
                    viewUtils.showdialog("", "You have already activated QRcode Service");
                } else {
                    // Code 4 opens the QR code registration in showdialogforResetMpin.
                    showdialogforResetMpin(4, " You have not registered for this feature .\n Do you want to Register?");
                }
                break;

            case "De-Register QRScan":

                // Asks for confirmation with a two-button dialog carrying QRCODE_YES_DEREG;
                // processCancelButton treats that handle as the go-ahead and starts
                // de-registration. The dialog is kept in errorSingleButtonDialog so the button
                // handlers can dismiss it.
                if (modelClass.getQrcode().equalsIgnoreCase("De-Register")) {
                    errorSingleButtonDialog = new ErrorSingleButtonDialog(MainActivity.this, MainActivity.this,
                            true,
                            "You are going to De-Register this service \n Do you wish to continue?",
                            getResources().getString(R.string.no),
                            getResources().getString(R.string.yes),
                            false,
                            Constants.OkButtonHandle.QRCODE_YES_DEREG);
                    errorSingleButtonDialog.show();
                }else {
                    viewUtils.showdialog("","You have not activated QRcode Service");
                }
                break;

            // Beneficiary screens pass no redirect, so a disabled flag shows its unavailable text
            // in a dialog instead of opening a web page.
            case "View/Delete Beneficiary":
                handleMobileFlagFeature("ANDROID_BEN_VIEW_ENABLED","ANDROID_BEN_VIEW_UNAVAILABLE_MSG",
                        FragmentBeneficiaryList.class,null);
                break;

            case "Add Beneficiary":
                handleMobileFlagFeature("ANDROID_BEN_ADD_ENABLED","ANDROID_BEN_ADD_UNAVAILABLE_MSG",
                        FragmentBeneficiaryAdd.class,null);
                break;

            case "View Mutual Fund":
                mDrawerLayout.closeDrawer(Gravity.START);
                loadFragmentToBackStack(new MFViewStatusFragment());
                break;

            default:
                break;
        }
    }

    @Override
    public void OnCountClick(String mCountType) {

    }

    /**
     * Handles top-level drawer rows by their title, after rebuilding the adapter like
     * OnChildClick; titles from getlist without a case here, such as "MPIN", do nothing.
     */
    @Override
    public void OnParentClick(String parentClickType) {
        setAdapter();

        switch (parentClickType) {
            case "Statement Of Holding":
                mDrawerLayout.closeDrawer(Gravity.START);
                replaceFragmentWithoutBackStack(new SOH_Fragment());
                break;

            // These two titles show the not-activated dialog here; the delivery and fund actions
            // that open screens are handled as child labels in OnChildClick.
            case "Delivery Instruction":
                viewUtils.showdialog("", "The service is not activated. Please contact your Depository Participant (DP) for further assistance.");
                break;

            case "Mutual Fund Redemption":
                viewUtils.showdialog("", "The service is not activated. Please contact your Depository Participant (DP) for further assistance.");
                break;

            // Only the "INV" user type may open e-DIS confirmation.
            case "e-DIS Confirmation":
                if (ApplicationVariable.getInstance().getLoginPojo().getUserType().equalsIgnoreCase("INV")) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    replaceFragmentWithoutBackStack(new EDIS_Fragment());
                } else {
                    viewUtils.showdialog("", "The service is not activated. Please contact your Depository Participant (DP) for further assistance.");
                }
                break;

            case "Account Balance":
                mDrawerLayout.closeDrawer(Gravity.START);
                loadFragmentToBackStack(new PaymentAccountBalanceFragment());
                break;

            case "Logout":
                mDrawerLayout.closeDrawer(Gravity.START);
                exitAppPopup();
                break;

            case "Invite on Speede":
                mDrawerLayout.closeDrawer(Gravity.START);
                viewUtils.showbottomSHeet(MainActivity.this, lightmodeA);
                break;

            case "Like Us? Rate App":
                mDrawerLayout.closeDrawer(Gravity.START);
                viewUtils.rateapp();
                break;

            case "Contact Us":
                mDrawerLayout.closeDrawer(Gravity.START);
                replaceFragmentWithoutBackStack(new ContactUs_Fragment());
                break;

            // Requires IAAM; the static selection map is cleared before the pending-instructions
            // screen opens.
            case "Accept Margin Pledge Initiation Request":
                if (ApplicationVariable.getInstance().isIAAM_Enabled()) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    FragmentMarginPledgePendingInstructions.hashmapSelected.clear();
                    loadFragmentToBackStack(new FragmentMarginPledgePendingInstructions());
                } else {
                    viewUtils.showdialog("", "Feature not allowed. \nPlease contact NSDL Help Desk for further assistance.");
                }
                break;

            case "Nominate Online":
                mDrawerLayout.closeDrawer(Gravity.START);
                CommonData.openWebpage(MainActivity.this, "https://eservices.nsdl.com/instademat-kyc-nomination/#/login");
                break;

            case "Mobile number and Email ID verification":
                mDrawerLayout.closeDrawer(Gravity.START);
                CommonData.openWebpage(MainActivity.this, "https://eservices.nsdl.com/verme-portal/#/login");
                break;
            case "Change Password":
                mDrawerLayout.closeDrawer(Gravity.START);
                replaceFragmentWithoutBackStack(new change_password());
                break;

            // Unlike the other gates, Form 121 is on by default: only an ENABLED entry whose value
            // is "false" turns it off, and once off no later entry turns it back on. The loop does
            // not stop early, so the last message entry wins. Example: no ENABLED entry still
            // fetches the status; ENABLED "false" with no message does nothing.
            case "Form 121":
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                        && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    String unavailableMsg = null;
                    boolean isEnabled = true;

                    for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                        String name = flag.getSptName();
                        String value = flag.getSptValue();

                        if ("ANDROID_Form121_ENABLED".equalsIgnoreCase(name)) {
                            if ("false".equalsIgnoreCase(value)) {
                                isEnabled = false;
                            }
                        } else if ("ANDROID_Form121_UNAVAILABLE_MSG".equalsIgnoreCase(name)) {
                            unavailableMsg = value;
                        }
                    }

                    if (isEnabled) {
                        getForm121Status();
                    } else if (unavailableMsg != null) {
                        viewUtils.showdialog("", unavailableMsg);
                    }
                } else {
                    // If mobileFlag data is not available, assume it's enabled and load status
                    getForm121Status();
                }
                break;

            // With a stored count the voting cycle list opens. Without one, the stored raw reply
            // is re-checked by checkEvotingResponse, which shows a dialog when the reply is empty
            // or reports an unregistered shareholder; otherwise nothing visible happens.
            case "e-Voting":
                if (ApplicationVariable.getInstance().getEvotingCount() != null) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    replaceFragmentWithoutBackStack(new ActiveVotingCycle_Fragment());
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                    String voteResponse = ApplicationVariable.getInstance().getEvotingRawResponse();
                    checkEvotingResponse(voteResponse);
                }
                break;

            // getStatus is true when the add-beneficiary flag is "true" or the flag list is
            // missing; only when it is false does the web flow open. Otherwise the click just
            // closes the drawer.
            case "Off Market Transaction":
                mDrawerLayout.closeDrawer(Gravity.START);
                if (!getStatus("ANDROID_BEN_ADD_ENABLED")) {
                    CommonData.openWebpage(MainActivity.this, "https://eservices.nsdl.com/iweb/#/acc-validation");
                }
                break;

            case "Downloads":
                mDrawerLayout.closeDrawer(Gravity.START);
                loadFragmentToBackStack(new Download_Fragment());
                break;

            // The scan continues until both the ENABLED "true" entry and the message entry have
            // been seen, so the order of entries does not matter. Passing the flag gate still
            // leaves the IAAM check in handleKYCInputOrShowError, and a missing flag list goes
            // straight to that check.
            case "Update KYC Attributes":
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                        && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    String unavailableMsg = null;
                    boolean isEnabled = false;

                    for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                        String name = flag.getSptName();
                        String value = flag.getSptValue();

                        if ("ANDROID_KYC_ENABLED".equalsIgnoreCase(name) && "true".equalsIgnoreCase(value)) {
                            isEnabled = true;
                        } else if ("ANDROID_KYC_UNAVAILABLE_MSG".equalsIgnoreCase(name)) {
                            unavailableMsg = value;
                        }

                        if (isEnabled && unavailableMsg != null) {
                            break;
                        }
                    }

                    if (isEnabled) {
                        handleKYCInputOrShowError();
                    } else if (unavailableMsg != null) {
                        viewUtils.showdialog("", unavailableMsg);
                    }
                } else {
                    handleKYCInputOrShowError();
                }
                break;

            // Same scan as Update KYC Attributes with the margin information flags; a missing flag
            // list opens the screen without a check.
            case "Margin Information":
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                        && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    String unavailableMsg = null;
                    boolean isEnabled = false;

                    for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                        String name = flag.getSptName();
                        String value = flag.getSptValue();

                        if ("ANDROID_MARGIN_INFORMATION_ENABLED".equalsIgnoreCase(name)
                                && "true".equalsIgnoreCase(value)) {
                            isEnabled = true;
                        } else if ("ANDROID_MARGIN_INFORMATION_UNAVAILABLE_MSG".equalsIgnoreCase(name)) {
                            unavailableMsg = value;
                        }

                        if (isEnabled && unavailableMsg != null) {
                            break;
                        }
                    }

                    if (isEnabled) {
                        openMarginInformationFragment();
                    } else if (unavailableMsg != null) {
                        viewUtils.showdialog("", unavailableMsg);
                    }
                } else {
                    openMarginInformationFragment();
                }
                break;

            // Same pattern with the open positions flags; disabled with no message text does
            // nothing.
            case "Open Positions":
                if (ApplicationVariable.getInstance().getMobileflagPojo() != null
                        && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
                    String unavailableMsg = null;
                    boolean isEnabled = false;

                    for (MobileflagPojo.MobileFlag flag : ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag()) {
                        String name = flag.getSptName();
                        String value = flag.getSptValue();

                        if ("ANDROID_OPEN_POSITION_ENABLED".equalsIgnoreCase(name)
                                && "true".equalsIgnoreCase(value)) {
                            isEnabled = true;
                        } else if ("ANDROID_OPEN_POSITION_UNAVAILABLE_MSG".equalsIgnoreCase(name)) {
                            unavailableMsg = value;
                        }

                        if (isEnabled && unavailableMsg != null) {
                            break;
                        }
                    }

                    if (isEnabled) {
                        openOpenPositionsFragment();
                    } else if (unavailableMsg != null) {
                        viewUtils.showdialog("", unavailableMsg);
                    }
                } else {
                    openOpenPositionsFragment();
                }

                break;

            default:
                break;
        }
    }


    /**
     * Each branch hides the loader and shows the error text in a dialog, so the API type and the
     * message wording do not change what the user sees.
     */
    @Override
    public void ShowErrorMessage(String error, Constants.Apicalls mApi, String fromApi) {
        if (mApi == Constants.Apicalls.EVOTING_COUNT) {
            hideLoader();
            viewUtils.showdialog("", error);
        } else if (error.equalsIgnoreCase("User not mapped to the current device")
                || error.equalsIgnoreCase("User not registered")
                || error.contains("State cannot be blank")) {
            hideLoader();
            viewUtils.showdialog("", error);
        } else {
            hideLoader();
            viewUtils.showdialog("", error);
        }
    }

    /**
     * Entry point for replies from the API helpers created in onCreate. Null or empty text is
     * ignored entirely and leaves the loader as it is. Each reply is parsed with Gson into the
     * type for its API before badges or registration state are updated.
     */
    @Override
    public void commonResponse(String result, Constants.Apicalls mApi) {

        if (!TextUtils.isEmpty(result)) {
            EvotingPOJO pojoe;
            EvotingNewPojoCdsl pojocdsl;
            POJOEvotingCount pojoEvotingCount;
            EvotingEspCodePojo pojoEsp;
            QRCodeCheckRegistrationPojo qrCodeCheckRegistrationPojo;

            switch (mApi) {
                case EVOTING_ESP_2:
                case EVOTING_ESP_3:
                case EVOTING_ESP_4:
                    hideLoader();
                    pojoEsp = new Gson().fromJson(result, EvotingEspCodePojo.class);
                    // A reply with a status or a URL is treated as usable: the drawer closes and
                    // CommonData joins url, data and sourceEntityId into the address opened in a
                    // web page; a failure while building or opening it is logged.
                    if (pojoEsp.getStatus() != null || pojoEsp.getUrl() != null) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                        try {
                            String url = CommonData.getConcatenatingURL(
                                    pojoEsp.getUrl(),
                                    pojoEsp.getData(),
                                    pojoEsp.getSourceEntityId());
                            CommonData.openWebpage(MainActivity.this, url);
                        } catch (Exception e) {
                            Log.e("WebpageOpenError", "Failed to open e-voting URL", e);
                        }
                    } else {
                        Toast.makeText(this, !TextUtils.isEmpty(pojoEsp.getStatus())
                                        && pojoEsp.getStatus().equalsIgnoreCase("F")
                                        ? "Something Went Wrong" : "Unhandled",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

                case EVOTING:
                    hideLoader();
                    // Stores the reply, adds its list size to evoteCount and publishes the total.
                    // Example: with evoteCount 0 and a list of 3, evotingcount becomes "3"; a
                    // later CDSL_KARVY reply with espCodes 1, 2 and 5 adds 2, giving "5". getCount
                    // then recomputes the badges and setAdapter redraws the rows.
                    pojoe = new Gson().fromJson(result, EvotingPOJO.class);
                    ApplicationVariable.getInstance().setEvotingPOJO(pojoe);
                    if (ApplicationVariable.getInstance().getEvotingPOJO() != null
                            && ApplicationVariable.getInstance().getEvotingPOJO().getEvLst() != null) {
                        evoteCount = evoteCount + ApplicationVariable.getInstance().getEvotingPOJO().getEvLst().size();
                    }
                    NSDLApplication.evotingcount = evoteCount + "";
                    getCount();
                    setAdapter();
                    break;

                case CDSL_KARVY:
                    // Counts only entries whose espCode is not 1 into evoteCount. This case does
                    // not touch the loader.
                    pojocdsl = new Gson().fromJson(result, EvotingNewPojoCdsl.class);
                    ApplicationVariable.getInstance().setEvotingNewPojoCdsl(pojocdsl);
                    if (ApplicationVariable.getInstance().getEvotingNewPojoCdsl() != null) {
                        if (ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList() != null) {
                            for (int i = 0; i < ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().size(); i++) {
                                if (ApplicationVariable.getInstance().getEvotingNewPojoCdsl().getList().get(i).getEspCode() != 1) {
                                    evoteCount = evoteCount + 1;
                                }
                            }
                        }
                    }
                    NSDLApplication.evotingcount = evoteCount + "";
                    getCount();
                    setAdapter();
                    break;

                case EVOTING_COUNT:
                    hideLoader();
                    pojoEvotingCount = new Gson().fromJson(result, POJOEvotingCount.class);
                    // The count is stored only when evFlg is "true"; that stored value is what
                    // lets the e-Voting rows open the voting cycle list.
                    if (pojoEvotingCount.getEvFlg().equalsIgnoreCase("true")) {
                        ApplicationVariable.getInstance().setEvotingCount(pojoEvotingCount);
                        getCount();
                        setAdapter();
                    } else {
                        Log.e("coming", "hello hiii");
                    }
                    break;


                case QR_REGISTRATION_CHECK:
                    hideLoader();
                    qrCodeCheckRegistrationPojo = new Gson().fromJson(result, QRCodeCheckRegistrationPojo.class);

                    // Status "S" marks the user as registered; the drawer is rebuilt so the QR
                    // rows see the "De-Register" state.
                    if (qrCodeCheckRegistrationPojo.getStatus().equalsIgnoreCase("S")) {
                        modelClass.setQrcode("De-Register");
                        setAdapter();
                    }
                    break;

                case QR_DE_REGISTRATION:
                    hideLoader();
                    // After de-registration the state reverts to "Not Registered", a confirmation
                    // popup is shown and the drawer redrawn, so Scan QR Code is refused until the
                    // user registers again.
                    modelClass.setQrcode("Not Registered");
                    showQrPopup("De-Registration Successful");
                    setAdapter();
            }
        }
    }

    /**
     * flag true locks the drawer closed and hides both the drawer icon and the back arrow; false
     * unlocks it and shows the drawer icon, leaving the back arrow as it was.
     */
    @Override
    public void disableDrawer(boolean flag, boolean backbutton) {
        if (flag) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawer_icon.setVisibility(View.INVISIBLE);
            header_back_button_imageview.setVisibility(View.GONE);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawer_icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * Pops every back-stack entry, including the oldest, then places frag without a new entry, so
     * frag ends up as the current screen with no back-stack history.
     */
    @Override
    public void flushFragmentsAndOpen(Fragment frag) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        replaceFragmentWithoutBackStack(frag);
    }

    /**
     * Recomputes the drawer badge strings from shared counters. The holdings count becomes "0"
     * when not positive. The e-DIS text prefers NSDLApplication.ediscount and falls back to the
     * login's pending-instruction count: ediscount 2 gives " 2 New"; ediscount 0 with 4 pending
     * gives " 4 New"; with neither, the text is left unchanged. When no instruction is present it
     * is "0 New".
     */
    public void getCount() {

        if (NSDLApplication.sohcount > 0) {
            sohCount = String.valueOf(NSDLApplication.sohcount);
        } else {
            sohCount = "0";
        }
        if (ApplicationVariable.getInstance().isPresentInstruction()) {
            String ninstruction = "empty";
            if (ApplicationVariable.getInstance().getLoginPojo() != null
                    && ApplicationVariable.getInstance().getLoginPojo().getNoOfInstructionPending() != null) {
                String n = String.valueOf(ApplicationVariable.getInstance().getLoginPojo().getNoOfInstructionPending());
                ninstruction = n;
            }

            if (NSDLApplication.ediscount > 0 || !ninstruction.equalsIgnoreCase("empty")) {
                medisCount = " " + (NSDLApplication.ediscount != 0 ? String.valueOf(NSDLApplication.ediscount) : ninstruction) + " New";
            }
        } else {
            medisCount = "0 New";
        }

        // An e-voting count of "0" leaves evotingCount unchanged; "" gives "0 Active" and any
        // other text N gives "N Active", so "5" becomes "5 Active".
        if (!NSDLApplication.evotingcount.equals("0")) {
            if (NSDLApplication.evotingcount.equals("") || NSDLApplication.evotingcount.equals("0")) {
                evotingCount = "0 Active";
            } else {
                NSDLLogs.logE("NSDL===", NSDLApplication.evotingcount);
                evotingCount = NSDLApplication.evotingcount + " Active";
                NSDLLogs.logE("EVOTE===", evotingCount);
            }
        }

    }


    /**
     * Container id shared with the FragmentUtils calls and the findFragmentById lookups in this
     * class.
     */
    @Override
    public int getFragmentContainer() {
        return R.id.main_content;
    }

    /**
     * Returns true when any flag named finame, ignoring case, has value "true"; all entries are
     * scanned, so one "true" among duplicates is enough. A missing flag list also gives true, so
     * features checked this way default to on.
     */
    public boolean getStatus(String finame) {
        boolean status = false;
        if (ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
            for (int i = 0; i < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); i++) {
                if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase(finame)) {
                    if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptValue().equalsIgnoreCase("true")) {
                        status = true;
                    }
                }
            }
        } else {
            status = true;
        }
        return status;
    }

    /**
     * Returns the value of the last flag named finame, or "" when none matches or the list is
     * missing.
     */
    public String getStatusMessage(String finame) {
        String msg = "";
        if (ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
            for (int i = 0; i < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); i++) {
                if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase(finame)) {
                    msg = ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptValue();
                }
            }
        }
        return msg;
    }

    /**
     * Builds the top-level drawer rows in display order, nineteen in all; the first string is the
     * title that OnParentClick switches on. Badge texts come from sohCount and evotingCount as
     * last set by getCount. Delivery Instruction and Mutual Fund Redemption take isInvestor, true
     * for the "INV" user type, as their fifth argument, while Off Market Transaction, Downloads
     * and MPIN take true.
     */
    public ArrayList<ModelClass> getlist() {
        boolean isInvestor = ApplicationVariable.getInstance().getLoginPojo().getUserType().equalsIgnoreCase("INV");
        ArrayList<ModelClass> list = new ArrayList<>();

        list.add(new ModelClass("Statement Of Holding", "Statement of Holding", sohCount, R.drawable.statement_of_holding, false, false));
        list.add(new ModelClass("e-Voting", "e-Voting", evotingCount, R.drawable.e_voting, false, false));
        list.add(new ModelClass("Open Positions", "Open Positions", "", R.drawable.award, false, false));
        list.add(new ModelClass("Margin Information", "Margin Information", "", R.drawable.award, false, false));
        list.add(new ModelClass("Delivery Instruction", "Delivery Instruction", "", R.drawable.delivery_instructions, isInvestor, false));
        list.add(new ModelClass("Mutual Fund Redemption", "Mutual Fund Redemption", "", R.drawable.rupee, isInvestor, false));
        list.add(new ModelClass("Off Market Transaction", "Add Beneficiary, Off Market Transaction Confirmation", "", R.drawable.rupee, true, false));
        list.add(new ModelClass("Update KYC Attributes", "", "", R.drawable.award, false, false));
        list.add(new ModelClass("Accept Margin Pledge Initiation Request", "", "", R.drawable.award, false, false));
        list.add(new ModelClass("Downloads", "e-CAS,SFT,CMR,SOA", "", R.drawable.delivery_instructions, true, false));
        list.add(new ModelClass("Form 121", "", "", R.drawable.e_voting, false, false));
        list.add(new ModelClass("Nominate Online", "", "", R.drawable.award, false, true));
        list.add(new ModelClass("Mobile number and Email ID verification", "", "", R.drawable.award, false, false));
        list.add(new ModelClass("Change Password", "", "", R.drawable.new_mpin, false, true));
        list.add(new ModelClass("MPIN", "", "", R.drawable.new_mpin, true, false));
        list.add(new ModelClass("Contact Us", "", "", R.drawable.contact_us, false, false));
        list.add(new ModelClass("Logout", "", "", R.drawable.logut, false, true));
        list.add(new ModelClass("Invite on Speede", "", "", R.drawable.ic_share, false, false));
        list.add(new ModelClass("Like Us? Rate App", "", "", R.drawable.ic_star, false, false));

        return list;
    }

    /**
     * Delegates to the fragment currently in main_content; that fragment must be a BaseFragment
     * for the cast to succeed.
     */
    @Override
    public void hideLoader() {
        ((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_content)).hideLoader();
    }

    /**
     * Ends the session: Util.logOut runs first, this activity finishes, SwitchUserAccount starts,
     * and a confirmation toast follows.
     */
    public void killSessionLogout() {
        Intent intent = new Intent(MainActivity.this, SwitchUserAccount.class);
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Util.logOut();
        finish();

        startActivity(intent);
        Toast.makeText(this, "Log out successful.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Adds the fragment to main_content through FragmentUtils with an entry on the back stack,
     * unlike replaceFragmentWithoutBackStack.
     */
    @Override
    public void loadFragmentToBackStack(Fragment fragment) {
        FragmentUtils.loadContentFragmentBackStack(this, R.id.main_content, fragment, NAVIGATION_ITEM_TAG);
    }

    /**
     * Closes the drawer, then picks the Back target from the type of the fragment in main_content.
     * The holdings screen is home and asks to log out; top-level screens return home; detail
     * screens return to their list; IOnBackPressed fragments decide for themselves; anything else
     * uses the default Back. The explicit type checks come first, so a listed fragment that also
     * implements IOnBackPressed is never asked.
     */
    @Override
    public void onBackPressed() {
        mDrawerLayout.closeDrawer(Gravity.START);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (f == null) {
            super.onBackPressed();
            return;
        }

        if (f instanceof SOH_Fragment) {
            exitAppPopup();
        } else if (f instanceof DeliveryAcknoledgmntfragment) {
            // Goes through callBack, which is this activity, so it behaves like a direct replace.
            callBack.replaceFragmentWithoutBackStack(new DeliveryDashFragment());
        } else if (f instanceof ActiveVotingCycle_Fragment || f instanceof DeliveryDashFragment || f instanceof EdisFragmentNew || f instanceof Selected_EdisNew_Fragment || f instanceof ViewDeliveryStatusDashFragment || f instanceof EDIS_Fragment || f instanceof ContactUs_Fragment || f instanceof change_password || f instanceof Set_MPin || f instanceof change_mpin || f instanceof Forgot_mpin || f instanceof MFDashboard || f instanceof MFViewStatusFragment || f instanceof MFViewStatusListFragment || f instanceof StampDutyDashboardFragment || f instanceof QRCodeSetMpinFragment || f instanceof Download_Fragment) {
            replaceFragmentWithoutBackStack(new SOH_Fragment());
        } else if (f instanceof ISIN_Details_Fragment) {
            replaceFragmentWithoutBackStack(new SOH_Fragment());
            // showCustomToolbar(false, ...) hides the back arrow again after leaving the detail
            // screen.
            showCustomToolbar(false, "isin_details");
        } else if (f instanceof EdisAcknoledgeFragment) {
            // The acknowledgement screen returns to e-DIS with fromAck set true in its arguments.
            Fragment selectededisfrag = new EDIS_Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromAck", true);
            selectededisfrag.setArguments(bundle);
            replaceFragmentWithoutBackStack(selectededisfrag);
        } else if (f instanceof MFReedemPoints) {
            replaceFragmentWithoutBackStack(new MFDashboard());
        } else if (f instanceof MFdetailsFragment) {
            replaceFragmentWithoutBackStack(new MFReedemPoints());
            showCustomToolbar(false, "mf-details");
        } else if (f instanceof EdisDetailFragment) {
            if (ApplicationVariable.getInstance().isApprovedList()) {
                replaceFragmentWithoutBackStack(new EdisApprovedFragment());
            } else {
                replaceFragmentWithoutBackStack(new EdisFragmentNew());
            }
            showCustomToolbar(false, "edisnew");
        } else if (f instanceof QRCodeScanFragment) {
            // Leaving the scanner unlocks the drawer that Scan QR Code locked.
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
            disableDrawer(false, false);
        } else if (f instanceof Resolutions_Fragment || f instanceof Candidates_Fragment) {
            replaceFragmentWithoutBackStack(new ActiveVotingCycle_Fragment());
        } else if (f instanceof IOnBackPressed) {
            // true means the fragment consumed Back; false falls through to the default handling.
            boolean handled = ((IOnBackPressed) f).onBackPressed();
            if (handled) {
                return;
            } else {
                super.onBackPressed();
            }
        } else
            super.onBackPressed();
    }

    /**
     * Order matters: initResources builds the helpers that setNavigationDrawer uses, the drawer
     * list must exist before setRecyclerAdapter, and the holdings screen is placed as the first
     * content without a back-stack entry. callBack and the API helpers are assigned only after
     * that, so nothing in the steps above may use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initResources();
        setNavigationDrawer();
        setRecyclerAdapter();
        replaceFragmentWithoutBackStack(new SOH_Fragment());
        callBack = this;
        // Each helper receives this activity in all three argument positions.
        commonAPiInterface = new Apicalls(MainActivity.this, MainActivity.this, MainActivity.this);
        ssoApicalls = new SSOApicalls(MainActivity.this, MainActivity.this, MainActivity.this);
        qrApiInterface = new QRApicalls(MainActivity.this, MainActivity.this, MainActivity.this);
        crudCipher = new CRUDCipher(MainActivity.this);
        openPositionsWebServiceParam = new OpenPositionsWebServiceParam(this);
        vm = new ViewModelProvider(this).get(Form121SharedViewModel.class);
    }

    /**
     * Only request code 1024, sent by checkpermission, is handled. A grant re-reads the permission
     * into a local value and opens nothing, so the user selects Scan QR Code again; a refusal
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1024:
                if (permissions[0].equals(android.Manifest.permission.CAMERA)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        int read = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "#Exception , " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Please Grant Permission to Start", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Closes the drawer, then treats QRCODE_YES_DEREG as confirmation: the loader shows and
     * de-registration starts, with the outcome arriving in commonResponse as QR_DE_REGISTRATION.
     * Any other handle just dismisses the last dialog stored in errorSingleButtonDialog.
     */
    @Override
    public void processCancelButton(Constants.OkButtonHandle buttonHandle) {
        mDrawerLayout.closeDrawer(Gravity.START);

        if (buttonHandle.equals(Constants.OkButtonHandle.QRCODE_YES_DEREG)) {
            showLoader("De-Registering", true);
            qrApiInterface.QrCheckDERegistration("");
        }else{
            errorSingleButtonDialog.dismiss();
        }
    }

    /**
     * Only the QR popup's handle dismisses the stored dialog; other handles are ignored here.
     */
    @Override
    public void processOkButton(Constants.OkButtonHandle buttonHandle) {
        if(buttonHandle.equals(Constants.OkButtonHandle.QRCODE_OKBUTTON)){
            errorSingleButtonDialog.dismiss();
        }
    }

    /**
     * Delegates to FragmentUtils.loadAsBackPressedFragment with the same container and tag as the
     * other fragment methods.
     */
    @Override
    public void replaceAsBackPressed(Fragment frag) {
        FragmentUtils.loadAsBackPressedFragment(this, R.id.main_content, frag, NAVIGATION_ITEM_TAG);
    }

    /**
     * Replaces the content of main_content without adding a back-stack entry.
     */
    @Override
    public void replaceFragmentWithoutBackStack(Fragment fragment) {
        FragmentUtils.replaceWithoutIntoBackStack(this, R.id.main_content, fragment, NAVIGATION_ITEM_TAG);
    }

    /**
     * Builds a fresh adapter from getlist, so badge strings and the shared modelClass state are
     * reread, and attaches it in place of the old one. Both click handlers call this before
     * acting, and API replies call it after updating counts or QR state.
     */
    public void setAdapter() {
        adapter = new DrawerParentAdapter(MainActivity.this, getlist(), MainActivity.this,
                MainActivity.this, modelClass);
        adapter.notifyDataSetChanged();
        mDrawerList.setAdapter(adapter);
    }

    /**
     * state true swaps the drawer icon for the back arrow, false swaps them back; from is stored
     * for the back arrow's handler and must be non-null. The key "edisdetail" also sets the black
     * arrow image, which then stays for later screens.
     */
    @Override
    public void showCustomToolbar(boolean state, String from) {
        // Ensure the views are not null
        if (header_back_button_imageview != null && drawer_icon != null) {
            if(from.equalsIgnoreCase("edisdetail")){
                header_back_button_imageview.setImageResource(R.drawable.ic_back_black);

            }
            isFrom = from;
            if (state) {
                drawer_icon.setVisibility(View.GONE);
                header_back_button_imageview.setVisibility(View.VISIBLE);
            } else {
                header_back_button_imageview.setVisibility(View.GONE);
                drawer_icon.setVisibility(View.VISIBLE);
            }
        } else {
            NSDLLogs.logE("MainActivity", "One or more views are null");
        }
    }

    /**
     * Shows a one-button popup whose handle is QRCODE_OKBUTTON, which processOkButton uses to
     * dismiss it. It replaces whatever dialog errorSingleButtonDialog held before.
     */
    @Override
    public void showQrPopup(String message) {
        mDrawerLayout.closeDrawer(Gravity.START);
        errorSingleButtonDialog = new ErrorSingleButtonDialog(MainActivity.this, MainActivity.this,
                false,
                message,
                getResources().getString(R.string.okBtn),
                "",
                false,
                Constants.OkButtonHandle.QRCODE_OKBUTTON);
        errorSingleButtonDialog.show();
    }

    /**
     * Shows msg centred in the show_error layout; back press and outside touches do not close it,
     * only the close button does.
     */
    public void showdialog(String tittle, String msg) {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final LinearLayout ll_dialog = dialog.findViewById(R.id.ll_dialog);
        final Button button_close_popup = dialog.findViewById(R.id.button_close_popup);
        final TextView disclamor_text = dialog.findViewById(R.id.disclamor_text);
        disclamor_text.setText(msg);
        disclamor_text.setGravity(Gravity.CENTER);
        if (lightmodeA) {
            try {
                disclamor_text.setBackgroundColor(context.getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(ll_dialog);
                darkModeClass.LinearlayoutDrawableBlack(ll_dialog);
                darkModeClass.Textview(disclamor_text, button_close_popup);
                darkModeClass.ButtonSubmitBackgroundDrawable(button_close_popup);
            } catch (Exception e) {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
        button_close_popup.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * finame selects the action on Yes: 1 opens Forgot_mpin, 2 and 3 open Set_MPin, 4 opens
     * QRCodeFragment. Only these four codes dismiss the dialog.
     */
    public void showdialogforResetMpin(int finame, String msg) {
        // The dialog closes only through its buttons. No just dismisses; Yes closes the drawer
        // first and then acts on the code.
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout ll_dialog1 = dialog.findViewById(R.id.popup_beneficiary);
        Button Btn_Yes = dialog.findViewById(R.id.btnyes);
        Button btn_No = dialog.findViewById(R.id.btnNo);
        TextView tvErrorMsg = dialog.findViewById(R.id.tvErrorMsg);
        if (lightmodeA) {
            tvErrorMsg.setBackgroundColor(getResources().getColor(R.color.black));
            darkModeClass.Linearlayout(ll_dialog1);
            darkModeClass.LinearlayoutDrawableBlack(ll_dialog1);
            darkModeClass.LinearlayoutDrawablePadding(true, ll_dialog1);
            darkModeClass.Textview(tvErrorMsg, Btn_Yes);
            darkModeClass.ButtonSubmitBackgroundDrawable(Btn_Yes);
            darkModeClass.ButtonRejectBackgroundDrawable(btn_No);
        }
        tvErrorMsg.setText(msg);
        tvErrorMsg.setGravity(Gravity.CENTER);
        Btn_Yes.setOnClickListener(view -> {
            mDrawerLayout.closeDrawer(Gravity.START);
            if (finame == 1) {
                replaceFragmentWithoutBackStack(new Forgot_mpin());
                dialog.dismiss();
            } else if (finame == 2) {
                replaceFragmentWithoutBackStack(new Set_MPin());
                dialog.dismiss();
            } else if (finame == 3) {
                replaceFragmentWithoutBackStack(new Set_MPin());
                dialog.dismiss();
            } else if (finame == 4) {
                replaceFragmentWithoutBackStack(new QRCodeFragment());
                dialog.dismiss();
            }
        });

        btn_No.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
