/*
 * Abstract fragment base that owns a SpotsDialog loader and two helpers that show an
 * OTPDialogFragment. onAttach stores the context and onCreate builds the loader from it. A
 * subclass overriding onAttach must therefore call super.onAttach, or the loader is built with a
 * null context. Each loader method checks for a null dialog and swallows exceptions, so it does
 * nothing rather than fail.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPDialogFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpotsDialog.SpotsDialog;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.interfaces.OtpLoginInterface;

public abstract class BaseFragment extends Fragment {
    private Dialog dialog;
    private Context context;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;

    SpotsDialog spotsDialog;


    /**
     * Builds a non-cancelable OTP dialog for the given purpose and shows it on commonForm's
     * fragment manager. The caller must have set that manager first. The dialog is returned after
     * show is called.
     */
    public OTPDialogFragment newInstance(Constants.APITYPE purpose, OTPCommonForm commonForm, String response, Activity activity) {

        OTPDialogFragment otpDialogFragment = new OTPDialogFragment(purpose, commonForm, response, activity);
        otpDialogFragment.setCancelable(false);

        otpDialogFragment.show(commonForm.getManager(), otpDialogFragment.getTag());
        return otpDialogFragment;
    }


    /**
     * Same as newInstance, but also passes an OtpLoginInterface to the dialog.
     */
    public OTPDialogFragment newInstanceOTP(Constants.APITYPE name, OTPCommonForm commonForm1, String message, Activity activity, OtpLoginInterface otpLoginInterface) {
        OTPDialogFragment otpDialogFragment = new OTPDialogFragment(name, commonForm1, message, activity, otpLoginInterface);
        otpDialogFragment.setCancelable(false);
        otpDialogFragment.show(commonForm1.getManager(), otpDialogFragment.getTag());
        return otpDialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        // A title-less progress dialog on a transparent background that closes on back or on an
        // outside touch.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        webServicesParams = new WebServicesParams(getActivity());
        viewUtils = new ViewUtils(getActivity());

        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context comes from onAttach, which the fragment lifecycle always runs before onCreate.
        // The loader starts out non-cancelable.
        spotsDialog = new SpotsDialog(context, "Please Wait...", R.style.NewDialog);
        spotsDialog.setCanceledOnTouchOutside(false);
        spotsDialog.setCancelable(false);
    }


    public void setLoaderMessage(String msg) {
        try {
            if (spotsDialog != null) {
                spotsDialog.setloaderMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    public void showLoader() {
        try {
            // isAdded prevents showing while the fragment is not attached to an activity.
            if (spotsDialog != null && isAdded()) {
                spotsDialog.show();

            }
        } catch (Exception e) {
        }
    }

    public void showToast(String msg) {
        // The concatenation turns a null message into the text "null" instead of passing null.
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * dismiss is called even when the loader is not showing; any exception is swallowed.
     */
    public void hideLoader() {
        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the loader, then applies the given cancelability to both back press and outside
     * touches. The setting stays in effect for later showLoader() calls.
     */
    public void showLoader(boolean cancelable) {
        try {
            if (spotsDialog != null && isAdded()) {
                spotsDialog.show();
                spotsDialog.setCancelable(cancelable);
                spotsDialog.setCanceledOnTouchOutside(cancelable);
            }
        } catch (Exception e) {
        }
    }

}
