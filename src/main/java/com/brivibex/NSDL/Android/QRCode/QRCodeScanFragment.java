/*
 * Shows a QR scanner screen with a camera surface and a scan bar that moves up and down, once
 * camera permission is granted. If permission is missing, it requests it and recreates the
 * activity after a grant, which rebuilds the view and passes the check. doStuff parses scanned
 * text as JSON and, for one function code, asks for a secure PIN with a dialog. Pressing OK in
 * that dialog opens the shared OTP form in PIN mode. A parse failure sends the user back to
 * SOH_Fragment.
 */
package com.brivibex.NSDL.Android.QRCode;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment;
import com.brivibex.NSDL.Android.OTPBottomSheet.OTPCommonForm;
import com.brivibex.NSDL.Android.POJOClass.QRCodeJSONPojo;
import com.brivibex.NSDL.Android.QRCode.Encryption.EncryptKey;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;

public class QRCodeScanFragment extends BaseFragment implements ErrorSingleButtonDialog.OnDialogHandleClick{

    private FragmentCallBacks callBack;
    private ErrorSingleButtonDialog errorSingleButtonDialog;
    private View scannerBar;
    private LinearLayout scannerLayout;
    /**
     * Set only when the scanner surface is created, so it stays null before that.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceQRScanner;
    /**
     * Built once the scanner layout has its size; null until then.
     */
    private ObjectAnimator animator;
    private OTPCommonForm otpCommonForm;
    private EncryptKey encryptKey;

    /**
     * The camera surface and animation are set up only if the camera is already allowed. Otherwise
     * they wait for the grant-and-recreate path in onRequestPermissionsResult.
     */
    private void inItResourceReferences(View view) {
        scannerBar=view.findViewById(R.id.scannerBar);
        scannerLayout=view.findViewById(R.id.scannerLayout);
        surfaceQRScanner=view.findViewById(R.id.surfaceQRScanner);
        encryptKey = new EncryptKey(getActivity());
        if ((ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            initStuff(view);
        } else {
            // Request code 1024 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1024);
        }
    }
    /**
     * Sets up the camera surface callback and the scan bar animation. It is called only after the
     * camera permission check passes.
     */
    public void initStuff(View v) {

        surfaceQRScanner =  v.findViewById(R.id.surfaceQRScanner);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        surfaceQRScanner.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            @SuppressLint("MissingPermission")
            public void surfaceCreated(SurfaceHolder surface) {
                // Only the holder is kept; the other two callbacks do nothing.
                surfaceHolder = surface;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        animator = null;
        // Waits for the first layout pass, because getY and getHeight are still 0 before it, which
        // would give the animation no range.
        scannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call so the animation is built and
                // started only once. Both the deprecated and the current removal methods are
                // called.
                scannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scannerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float endY = scannerLayout.getY() + scannerLayout.getHeight();
                // Moves the bar 10 pixels inside the layout's top and bottom edges. For y = 200
                // and height = 600, it runs from 210 to 790, back and forth forever, 3 seconds
                // each way.
                animator = ObjectAnimator.ofFloat(scannerBar, "translationY", scannerLayout.getY() + 10, endY - 10);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(3000);
                animator.start();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException.
        callBack = (MainActivity) context;
        otpCommonForm = new OTPCommonForm();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1024: {
                if (permissions[0].equals(Manifest.permission.CAMERA) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try{
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            // Recreating the activity rebuilds this fragment, and with the
                            // permission now granted, inItResourceReferences goes on to initStuff.
                            getActivity().recreate();

                        }
                    }catch (Exception e){
                        Toast.makeText(getActivity(), "#Exception , "+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Grant Permission to Start", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Parses scanned text as QRCodeJSONPojo. Only a function code equal to "01", ignoring case,
     * leads to the PIN dialog; other codes do nothing.
     */
    private void doStuff(String textFromQR){
        QRCodeJSONPojo qrCodePojoClass;
        try {
            qrCodePojoClass = new Gson().fromJson(textFromQR, QRCodeJSONPojo.class);
            if(qrCodePojoClass.getFnx().equalsIgnoreCase("01")){
                try{
                errorSingleButtonDialog = new ErrorSingleButtonDialog(getActivity(), this, false,
                        "You need to enter Secure pin to continue", getResources().getString(R.string.okBtn), "", false, Constants.OkButtonHandle.OK);
                errorSingleButtonDialog.show();
                // Hands the QR's dtx value to the OTP form before the user presses OK, so the PIN
                // step can use it.
                otpCommonForm.setCommonMPIN(qrCodePojoClass.getDtx());
                }catch (Exception e){
                    callBack.disableDrawer(false, false);
                    callBack.loadFragmentToBackStack(new SOH_Fragment());
                    Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e) {
            callBack.disableDrawer(false, false);
            callBack.loadFragmentToBackStack(new SOH_Fragment());
            Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_q_r_code, container, false);
        inItResourceReferences(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {
    errorSingleButtonDialog.dismiss();
    }

    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {
        if (okButtonHandle.equals(Constants.OkButtonHandle.OK)) {
            otpCommonForm.setManager(getChildFragmentManager());
            newInstance(Constants.APITYPE.QR_SUBMIT_PIN, otpCommonForm, "Enter Secure Pin to Continue", getActivity());
        } else if (okButtonHandle.equals(Constants.OkButtonHandle.FRAGMENT_POP_STACK_BACK)) {
            callBack.disableDrawer(false, false);
            callBack.replaceFragmentWithoutBackStack(new QRCodeSetMpinFragment());
        }
    }
}
