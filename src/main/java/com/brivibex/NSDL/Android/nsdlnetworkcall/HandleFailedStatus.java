/*
 * Turns a failed API result into user feedback as soon as it is constructed. The constructor
 * stores its arguments and calls redirectErrors. That method compares the response's message,
 * errorDescription and errorCodeDescription against known texts, ignoring case, and chooses an
 * outcome: a session kill or logout dialog for expired sessions, a dismiss-only dialog, or
 * ClearFields callbacks that let the screen show the text and clear its inputs. With no response
 * object, only a few fixed status texts produce a dialog.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.POJOClass.ErrorPojoClass;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;

public class HandleFailedStatus extends BaseFragment {

    private final Context context;
    private final String status;
    private final ErrorPojoClass response;
    /**
     * Receives the button clicks of the session dialog built by DialogBuild.
     */
    public ErrorSingleButtonDialog.OnDialogHandleClick listener;
    private ClearFields clearFields;
    private Constants.Apicalls type;

    /**
     * All work happens here. clearFields must be non-null for most response shapes, because
     * redirectErrors calls it directly.
     */
    public HandleFailedStatus(Context context, String status, ErrorPojoClass response, ErrorSingleButtonDialog.OnDialogHandleClick listener,
                              ClearFields clearFields, Constants.Apicalls apicalls) {
        this.context = context;
        this.status = status;
        this.response = response;
        this.listener = listener;
        this.clearFields = clearFields;
        this.type = apicalls;
        redirectErrors(status, response);
    }

    /**
     * Shows the response's errorDescription with the APP_LOGOUT button handle and routes clicks to
     * listener.
     */
    private void DialogBuild(boolean isOpen) {
        new ErrorSingleButtonDialog(context, listener, isOpen, response.getErrorDescription(),
                context.getResources().getString(R.string.okBtn), context.getResources().getString(R.string.cancel_otp_page),
                true, Constants.OkButtonHandle.APP_LOGOUT).show();
    }

    /**
     * Returns true only for three fixed status texts, compared ignoring case; status must be
     * non-null.
     */
    private boolean handleOtherScenario(String status) {
        return (status.equalsIgnoreCase("Service Temporarily Unavailable")
                || status.equalsIgnoreCase("Socket time out")
                || status.equalsIgnoreCase("Server is temporarily unavailable. Please try again after sometime."));
    }

    private void redirectErrors(String status, ErrorPojoClass dynamicResponse) {
        if (dynamicResponse != null) {
            if (!TextUtils.isEmpty(dynamicResponse.getMessage())) {
                if (!TextUtils.isEmpty(dynamicResponse.getErrorDescription())) {
                    // Session-expired texts: during a LOGOUT call the session is ended directly,
                    // which requires context to be a MainActivity. Any other call gets the logout
                    // dialog instead.
                    if (dynamicResponse.getMessage().equalsIgnoreCase("Invalid session,kindly login to proceed.") ||
                            dynamicResponse.getErrorDescription().equalsIgnoreCase("Your session has been expired. Please  re-login.")
                            || dynamicResponse.getErrorDescription().equalsIgnoreCase("Invalid Session Parameters")) {
                        if (type == Constants.Apicalls.LOGOUT) {
                            ((MainActivity) context).killSessionLogout();
                        } else {
                            DialogBuild(false);
                        }
                    } else if (dynamicResponse.getErrorDescription().equalsIgnoreCase("Invalid Login Details")
                            || dynamicResponse.getErrorDescription().equalsIgnoreCase("Invalid User Details")) {
                        // Bad login or user details: the text appears in a dismiss-only dialog and
                        // the inputs are cleared, with no ShowErrorMessage callback.
                        showdialog(dynamicResponse.getErrorDescription());
                        clearFields.ClearEditText(true, type);
                    } else if (dynamicResponse.getMessage().equalsIgnoreCase("Settlement No List not found") ||
                            dynamicResponse.getErrorDescription().equalsIgnoreCase("Error in fetching Settlement No List")) {
                        // Empty settlement list: the screen is given the message field rather than
                        // errorDescription, together with the status.
                        clearFields.ShowErrorMessage(dynamicResponse.getMessage(), type, dynamicResponse.getStatus());
                        clearFields.ClearEditText(true, type);
                    } else if (dynamicResponse.getMessage().equalsIgnoreCase("No records found") ||
                            dynamicResponse.getErrorDescription().equalsIgnoreCase("No Transaction Recorded")) {


                        // No records: as in the settlement case, the message field is shown.
                        clearFields.ShowErrorMessage(dynamicResponse.getMessage(), type, dynamicResponse.getStatus());
                        clearFields.ClearEditText(true, type);
                    } else {
                        // Fallback for any other description: inputs are cleared first and
                        // errorDescription is shown second, the reverse of the order in the
                        // branches above.
                        clearFields.ClearEditText(true, type);
                        clearFields.ShowErrorMessage(dynamicResponse.getErrorDescription(), type, dynamicResponse.getStatus());


                    }

                } else {
                    // errorDescription is empty here, so errorCodeDescription is checked next. A
                    // non-empty value that matches neither MPIN text triggers no callback at all.
                    if(!TextUtils.isEmpty(dynamicResponse.getErrorCodeDescription())){
                        if((dynamicResponse.getErrorCodeDescription().equalsIgnoreCase("Existing MPIN is incorrect "))
                        ||  dynamicResponse.getErrorCodeDescription().equalsIgnoreCase("MPIN cannot be reused")){

                            clearFields.ShowErrorMessage(dynamicResponse.getErrorCodeDescription(), type, dynamicResponse.getStatus());
                            clearFields.ClearEditText(true, type);

                        }

                    }
                    else {
                        // Neither description is present, so the message itself is shown.
                        clearFields.ShowErrorMessage(dynamicResponse.getMessage(), type, dynamicResponse.getStatus());
                        clearFields.ClearEditText(true, type);
                    }

                }
            } else {
                // message is empty here. A non-empty errorCode still reports errorDescription,
                // which may itself be empty; if both are empty, nothing is reported.
                if (!TextUtils.isEmpty(dynamicResponse.getErrorCode())) {
                    clearFields.ShowErrorMessage(dynamicResponse.getErrorDescription(), type, dynamicResponse.getStatus());
                    clearFields.ClearEditText(true, type);
                } else if (!TextUtils.isEmpty(dynamicResponse.getErrorDescription())) {
                    clearFields.ShowErrorMessage(dynamicResponse.getErrorDescription(), type, dynamicResponse.getStatus());
                    clearFields.ClearEditText(true, type);
                }
            }
        } else {
            // For example, status "Socket time out" opens the dialog, while any other status with
            // a null response produces no feedback.
            if (handleOtherScenario(status)) {
                showdialog(status);
            }
        }

    }

    /**
     * Builds a titleless, non-cancelable dialog from the show_error layout. Back presses and
     * outside touches are ignored, so the close button is the only way to dismiss it.
     */
    @SuppressLint("ResourceAsColor")
    public void showdialog(String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout ll_dialog = (LinearLayout) dialog.findViewById(R.id.ll_dialog);
        final Button btn = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
        disclamor_text.setText(msg);
        disclamor_text.setGravity(Gravity.CENTER);

        btn.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }


}
