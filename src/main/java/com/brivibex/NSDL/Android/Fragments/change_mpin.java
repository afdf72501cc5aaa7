/*
 * Collects the old, new and confirm MPIN in three PinEntryView fields, checks them on the device,
 * and sends the old and confirm values through the CommonAPiInterface built in onAttach. onAttach
 * must run before onCreateView because it creates viewUtils, darkModeClass and the API object that
 * the dark styling and the click handler use. A button tap runs verifyInput, shows the loader,
 * then calls ChangeMPIN. The loader is hidden by commonResponse, ClearEditText, dismissLoader, or
 * when validateMpin rejects the value. On a status of "S" the screen is replaced by
 * common_success_mpin, which receives the returned message and user id.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.POJOClass.MPINSuccessFailurePojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.Apicalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class change_mpin extends BaseFragment implements CommonInterface, ClearFields {

    /**
     * PIN inputs are read on every button tap. They are emptied on a failed check and when
     * ClearEditText is called with clear set.
     */
    private PinEntryView et_old_mpin, et_new_mpin, et_conifirm_mpin;
    private Button button_change_mpin;
    private String mDpid, mClientId, mUserId;

    private WebServicesParams webServicesParams;
    private ViewUtils viewUtils;
    private FragmentCallBacks callBack;
    private String error_code = "", error_description = "";

    public change_mpin() {
        // Required empty public constructor
    }

    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    private TextView tv_change,tv_page_title;
    DarkModeClass darkModeClass ;
    SharedPreferences sp ;
    private LinearLayout changerootlinear ;
    private CommonAPiInterface commonAPiInterface;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_mpin, container, false);
        et_old_mpin = (PinEntryView) view.findViewById(R.id.et_old_mpin);
        et_new_mpin = (PinEntryView) view.findViewById(R.id.et_new_mpin);
        et_conifirm_mpin = (PinEntryView) view.findViewById(R.id.et_conifirm_mpin);
        button_change_mpin = (Button) view.findViewById(R.id.button_change_mpin);
        tv_page_title = (TextView)view.findViewById(R.id.tv_page_title) ;
        tv_change = (TextView)view.findViewById(R.id.tv_change);
        changerootlinear = (LinearLayout) view.findViewById(R.id.changerootlinear);

        // The dark styling runs only when the default preferences hold pref_dark as true. It
        // relies on darkModeClass, which onAttach has already created.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (sp.getBoolean("pref_dark", false)) {

            // A NoSuchFieldException or IllegalAccessException from the styling is caught and
            // dropped, so the view keeps whatever styling was applied before the throw.
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }

        }


        button_change_mpin.setOnClickListener(v -> {
            if( verifyInput()) {
                // The loader goes up before validateMpin, so the rejecting branch below must hide
                // it. On the accepted branch it stays up until one of the result callbacks hides
                // it.
                showLoader(false);
                // Only the confirm value is checked here, because verifyInput has already required
                // it to equal the new value, ignoring case. On rejection both new-value fields are
                // emptied and the old MPIN is kept.
                if (viewUtils.validateMpin(et_conifirm_mpin.getText().toString())) {
                    changeMpin();
                }
                else {
                    et_new_mpin.setText("");
                    et_conifirm_mpin.setText("");

                    hideLoader();
                }
            }
        });
        return view;
    }

    private void changeMpin() {
        // Sends the untrimmed old and confirm texts. The new field itself is not sent, because
        // verifyInput required it to match the confirm field.
        commonAPiInterface.ChangeMPIN(et_old_mpin.getText().toString(),et_conifirm_mpin.getText().toString());
    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        darkModeClass.Linearlayout(changerootlinear);
        darkModeClass.Textview(et_old_mpin, et_new_mpin, et_conifirm_mpin, button_change_mpin, tv_change, tv_page_title);
        darkModeClass.ButtonBackgroundColor(button_change_mpin);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one dialog, clears
     * the field in question and returns false. The emptiness and length tests use trimmed text,
     * while the final comparison uses untrimmed text and ignores case. Example: an old MPIN of
     * 12345 passes the empty test but fails the length test because 5 < 6, so only the old field
     * is cleared.
     */
    private boolean verifyInput() {
        if (et_old_mpin.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Old MPIN.");
            et_old_mpin.setText("");
            return false;
        } else if (et_new_mpin.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter New MPIN.");
            et_new_mpin.setText("");
            return false;
        } else if (et_conifirm_mpin.getText().toString().trim().equalsIgnoreCase("")) {
            viewUtils.showdialog("", "Please enter Confirm New MPIN.");
            et_conifirm_mpin.setText("");
            return false;
        } else if (et_old_mpin.getText().toString().trim().length() < 6) {
            viewUtils.showdialog("", "Old MPIN should be 6 digits.");
            et_old_mpin.setText("");
            return false;
        } else if (et_new_mpin.getText().toString().trim().length() < 6) {
            viewUtils.showdialog("", "New MPIN should be 6 digits.");
            et_new_mpin.setText("");
            return false;
        } else if (et_conifirm_mpin.getText().toString().trim().length() < 6) {
            viewUtils.showdialog("", "Confirm New MPIN should be 6 digits.");
            et_conifirm_mpin.setText("");
            return false;
        } else if (!et_new_mpin.getText().toString().equalsIgnoreCase(et_conifirm_mpin.getText().toString())) {
            viewUtils.showdialog("", " MPIN and confirm MPIN do not match, Please re-enter the MPIN.");
            et_new_mpin.setText("");
            et_conifirm_mpin.setText("");

            return false;
        }
        return true;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves mActivity null, and that null is what
        // ViewUtils, DarkModeClass and WebServicesParams receive.
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        webServicesParams = new WebServicesParams(mActivity);
        // The host must be MainActivity. Any other host makes this cast throw ClassCastException.
        callBack = (MainActivity) context;
        // The fragment passes itself for both trailing parameters. It implements both
        // CommonInterface and ClearFields.
        commonAPiInterface =new Apicalls(getActivity(), this,this);
    }

    @Override
    public void ClearEditText(boolean clear, Constants.Apicalls cls) {
        if(clear)
        {
            hideLoader();
            et_conifirm_mpin.setText("");
            et_new_mpin.setText("");
            et_old_mpin.setText("");
        }
    }

    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls cls, String status) {
        // A null message shows no dialog, and cls and status are never read.
        if(message != null) {
            viewUtils.showdialog("", message);
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    @Override
    public void commonResponse(String body, Constants.Apicalls cls) {
        // Null or empty bodies and any call type other than CHANGE_MPIN are ignored here, and the
        // loader is left as it is.
        if(!TextUtils.isEmpty(body)) {
            switch (cls) {
                case CHANGE_MPIN:
                    hideLoader();
                    MPINSuccessFailurePojo pojo = new Gson().fromJson(body, MPINSuccessFailurePojo.class);
                    // The status is compared ignoring case, so "s" also counts as success. Any
                    // other status only hides the loader and leaves the form in place.
                    if(pojo.getStatus().equalsIgnoreCase("S"))
                    {
                        Bundle bundle = new Bundle();
                        // The message goes under the key "common" and the user id under "userid"
                        // in the success fragment's arguments.
                        bundle.putString("common",pojo.getMessage());
                        bundle.putString("userid",pojo.getUserId());
                        Fragment fragment =new common_success_mpin();
                        fragment.setArguments(bundle);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
