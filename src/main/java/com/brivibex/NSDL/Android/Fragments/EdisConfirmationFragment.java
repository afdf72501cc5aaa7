/*
 * Lists the eDIS instructions the user picked, then sends their confirmation and hands the
 * response to the acknowledgement screen. onAttach must run before onCreateView, because it reads
 * the three arguments (selection marker, confirmation indicator, reject flag) that choose the list
 * and drive the request. Confirm sends EdisConfirm with the indicator. A status of "S" opens a
 * popup that cannot be cancelled, and its close button replaces this screen with
 * EdisAcknoledgeFragment, forwarding the marker, the parsed response and the reject flag. Cancel
 * replaces this screen with EDIS_Fragment through replaceFragmentWithoutBackStack.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Adapters.EdisConfirmationListAdaptor;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.EDISConfrmPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.interfaces.IOnBackPressed;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class EdisConfirmationFragment extends BaseFragment implements IOnBackPressed, CommonInterface, ClearFields {
    /**
     * Read from the arguments in onAttach and forwarded to the acknowledgement screen only when
     * true.
     */
    boolean fromreject;
    private Activity mActivity;

    private ViewUtils viewUtils;
    private TextView heading_edis,heading_desc_edis;
    private Button confirm_button,cancel_button;
    private FragmentCallBacks callBack;
    private ListView edis_confimation_listview;
    private EdisConfirmationListAdaptor edis_confirmation_list_adapter;

    private CommonAPiInterface commonAPiInterface;

    /**
     * Holds the last parsed confirm response so the popup's close button can pass it on as a
     * Serializable.
     */
    private EDISConfrmPojo edisConfrmPojo = null;
    /**
     * Argument value that chooses the list source in inItResourceReferences; "c" in either case
     * picks edis_inner_list.
     */
    private String select_all_checked_or_not_string;
    private String mClientId;

    private String mUserId;
    private String mDpID;
    DarkModeClass darkModeClass;
    SharedPreferences sp;
    /**
     * Read from the "pref_dark" preference with default false; when true, DarkModeClass styles are
     * applied to the screen and to the popup.
     */
    boolean lightmodeA;
    /**
     * Argument passed unchanged to the EdisConfirm request.
     */
    private String confirmationIndicator;

    LinearLayout edis_rootlayout,btn_linear_edis;
//initialize resources
    private void inItResourceReferences(View view) {
        heading_edis = view.findViewById(R.id.heading_edis);
        heading_desc_edis =view.findViewById(R.id.heading_desc_edis);
        confirm_button = view.findViewById(R.id.confirm_button);
        cancel_button = view.findViewById(R.id.cancel_button);
        edis_confimation_listview = view.findViewById(R.id.list_edis_confimation);
        edis_rootlayout = view.findViewById(R.id.edis_rootlayout);
        btn_linear_edis = view.findViewById(R.id.btn_linear_edis);
        // The marker must have been supplied as an argument, because a null value throws
        // NullPointerException here.
        if (select_all_checked_or_not_string.equalsIgnoreCase("c")) {
            // Both branches show static lists held on NSDLApplication, read as they stand when the
            // view is created.
            edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(mActivity, NSDLApplication.edis_inner_list);
            edis_confimation_listview.setAdapter(edis_confirmation_list_adapter);
        } else {
            // Any marker other than "c", for example "u", shows the checked instructions list.
            edis_confirmation_list_adapter = new EdisConfirmationListAdaptor(mActivity, NSDLApplication.edis_instructions_checked_values);
            edis_confimation_listview.setAdapter(edis_confirmation_list_adapter);
        }

    }
    // for dark mode changes
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        // The reflection exceptions declared here go up to onCreateView, which logs them.
        darkModeClass.Linearlayout(edis_rootlayout, btn_linear_edis);
        darkModeClass.Textview(heading_edis, heading_desc_edis,confirm_button);

        darkModeClass.ButtonSubmitBackgroundDrawable(confirm_button);
        darkModeClass.ButtonRejectBackgroundDrawable(cancel_button);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        this.callBack = (MainActivity) context;
        // getArguments() must not be null, so the fragment has to be created with a Bundle holding
        // these keys.
        select_all_checked_or_not_string = getArguments().getString("select_all_checked_or_not_string");
         confirmationIndicator = getArguments().getString("confirmationIndicator");
         // getBoolean returns false when "fromreject" is absent.
         fromreject = getArguments().getBoolean("fromreject");
        // The fragment is passed as both callback arguments, so the EDIS_CONFIRM result comes back
        // to commonResponse.
        commonAPiInterface = new Apicalls(getActivity(), this,this);

    }

    //inflating views
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.edis_confirmation, container, false);
        inItResourceReferences(root_view);
        // Read after the views are bound, because lightmodeon styles those views.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lightmodeA = sp.getBoolean("pref_dark", false);
        if (lightmodeA) {
            try {
                // If this throws partway through, the error is logged, styles already applied
                // stay, and the screen still opens.
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("EdisConfirmationFragment", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("EdisConfirmationFragment", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }

        confirm_button.setOnClickListener(v -> {
            // Each tap sends another confirm request, because the button is not disabled.
            loadSOHList();
        });
        cancel_button.setOnClickListener(v -> {
            // Cancelling discards the selection screen state and returns to EDIS_Fragment.
            callBack.replaceFragmentWithoutBackStack(new EDIS_Fragment());
        });
        return root_view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    // API call for confimation
    private void loadSOHList() {
        // The loader stays up until showconfirmdialog, the non-"S" branch or dismissLoader hides
        // it.
        showLoader(false);
        commonAPiInterface.EdisConfirm(confirmationIndicator);
    }
    //API response
    @Override
    public void commonResponse(String result, Constants.Apicalls apicalls) {
        // A null or empty result is ignored, and the EDIS_CONFIRM case is the only one handled.
        if(!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            switch (apicalls) {
                case EDIS_CONFIRM:
                    edisConfrmPojo = gson.fromJson(result, EDISConfrmPojo.class);
                    // Only status "S" leads to the popup. Any other status hides the loader and
                    // shows a short message.
                    if(edisConfrmPojo.getStatus().equalsIgnoreCase("S")){
                        // The timestamp from the response is appended to the fixed message text.
                        showconfirmdialog("Your instruction has been successfully received by SPEED-e on "+edisConfrmPojo.getInstrConfTimestamp());
                    } else {
                        // Hidden here because this branch opens no dialog.
                        hideLoader();
                        Toast.makeText(mActivity, "Your instruction could not be confirmed. Please try again.", Toast.LENGTH_LONG).show();
                    }

                   break;
            }
        }
    }

    @Override
    public void ShowErrorMessage(String errorMessage, Constants.Apicalls apiCalls, String errorCode) {

    }

    @Override
    public void ClearEditText(boolean isClear, Constants.Apicalls apiCalls) {
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    //Dialog to show confirmation message and to next fragment

    private void showconfirmdialog(String message){
        // The loader is hidden before the popup appears, ending the wait begun in loadSOHList.
        hideLoader();
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        // Outside touches and the back key cannot close the dialog, so the close button is the
        // only way forward.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // A transparent window lets the layout's own background shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout linearLayout = dialog.findViewById(R.id.popup_beneficiary);
        Button close_button = dialog.findViewById(R.id.button_close_popup);
        TextView finfin_disc_text_popup = dialog.findViewById(R.id.disclamor_text);
        finfin_disc_text_popup.setText(message);
        // Any styling error is logged and the popup is still shown with whatever styles were
        // applied.
        if (lightmodeA) {
            try {
                finfin_disc_text_popup.setBackgroundColor(getResources().getColor(R.color.black));
                darkModeClass.Linearlayout(linearLayout);

                darkModeClass.LinearlayoutDrawableBlack(linearLayout);
                darkModeClass.Textview(finfin_disc_text_popup,close_button);
                darkModeClass.ButtonSubmitBackgroundDrawable(close_button);
            } catch (Exception e) {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
        close_button.setOnClickListener(v -> {
            // Dismissed before the fragment is replaced, so the dialog does not outlive this
            // screen.
            dialog.dismiss();
            Fragment new_fragment = new EdisAcknoledgeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("select_all_checked_or_not_string", select_all_checked_or_not_string);
            // The acknowledgement screen always receives "A", whatever indicator was used for the
            // request.
            bundle.putString("confirmationIndicator", "A");

            // Needs edisConfrmPojo, which is set only when an EDIS_CONFIRM response is parsed.
            bundle.putSerializable("sohconfirm", edisConfrmPojo);
            // When fromreject is false the key is left out, and getBoolean reads that as false
            // anyway.
            if(fromreject){
                bundle.putBoolean("fromreject", true);
            }
            new_fragment.setArguments(bundle);

            // Uses replaceFragmentWithoutBackStack, as the cancel button does, rather than pushing
            // onto the back stack.
            callBack.replaceFragmentWithoutBackStack(new_fragment);
        });
        dialog.show();

    }
}
