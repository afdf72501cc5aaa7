/*
 * A message dialog with an OK button and, only when successFlag is true, a cancel button; it
 * reports the pressed button to an OnDialogHandleClick callback. The constructor only stores its
 * arguments, and onCreate, which runs when the dialog is first shown, inflates the layout and
 * applies them. Each click dismisses the dialog first and then passes the stored
 * positiveBtnActionType back, so one listener can tell several dialogs apart.
 */
package com.brivibex.NSDL.Android.exceptiondialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.CommonAPiInterface;

public class ErrorSingleButtonDialog extends AlertDialog implements View.OnClickListener {
    FontTextButton btnNext, btnCancel;
    /**
     * This field is static, so each new dialog overwrites it for every instance. Clicks are routed
     * through the per-instance clickListener instead.
     */
    static OnDialogHandleClick listener;
    private final OnDialogHandleClick clickListener;
    FontTextView tvErrorMsg;
    Context context;
    String message;
    boolean successFlag;
    boolean flagToShowImage;
    private final String btnOKTitle;
    private final String btnCancelTitle;
    Constants.OkButtonHandle positiveBtnActionType;
    private CommonAPiInterface commonAPiInterface;


    public ErrorSingleButtonDialog(Context context, OnDialogHandleClick listener, boolean successFlag, String message, @NonNull String btnOKTitle,String btnCancelTitle, boolean flagToShowImage, Constants.OkButtonHandle positiveBtnActionType) {
        super(context);
        this.context = context;
        this.message = message;
        this.successFlag = successFlag;
        this.btnOKTitle = btnOKTitle;
        this.listener = listener;
        this.clickListener = listener;
        this.flagToShowImage = flagToShowImage;
        this.btnCancelTitle = btnCancelTitle;
        this.positiveBtnActionType = positiveBtnActionType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // The isShowing check stops a second quick tap from delivering the callback twice,
                // because dismiss has already cleared the showing state after the first tap.
                if (isShowing()) {
                    dismiss();
                    clickListener.processCancelButton(positiveBtnActionType);
                }
                break;
            case R.id.btnNext:
                if (isShowing()) {
                    dismiss();
                    clickListener.processOkButton(positiveBtnActionType);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_button);
        tvErrorMsg = findViewById(R.id.tvErrorMsg);
        btnCancel = findViewById(R.id.btnCancel);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setText(btnOKTitle);
        btnCancel.setText(btnCancelTitle);
        tvErrorMsg.setText(message);
        // successFlag alone decides whether cancel is visible. When it is false only the OK button
        // remains, although its title is still set above.
        if (successFlag) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        btnNext.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // A fully transparent window background lets the layout's own shape show without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps are ignored, but the back key still cancels the dialog by default, and in
        // that case neither callback runs.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Both methods receive the action type given at construction, so the implementer can branch on
     * which dialog was answered.
     */
    public interface OnDialogHandleClick {
        void processCancelButton(Constants.OkButtonHandle actionType);
        void processOkButton(Constants.OkButtonHandle actionType);
    }
}
