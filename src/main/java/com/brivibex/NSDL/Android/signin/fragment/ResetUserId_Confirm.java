/*
 * Drives the OTP confirmation step of resetting a user ID. The OTP is entered in a text field, and
 * the user, client and DP identifiers come from the fragment arguments. The submit and regenerate
 * buttons first show a progress dialog, then ask viewUtils to check the network through a Handler.
 * Only a message with what == 1 goes on to RequestUserIdOtp or RegenarateOtp, which call
 * webServicesParams and parse the reply with ParseJsonResponse. A status of "S" replaces the
 * container with ResetUserId_Success, and every request path ends by dismissing the shared
 * progress dialog in a finally block.
 */
package com.brivibex.NSDL.Android.signin.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Fragments.ResetUserId_Success;
import com.brivibex.NSDL.Android.Utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.WebServicesParams;
import com.brivibex.NSDL.Android.Models.ServiceResultStatus;

public class ResetUserId_Confirm extends Fragment {

    View rootview;

    public ViewUtils viewUtils;
    public WebServicesParams webServicesParams;
    EditText reset_userid_otp;
    Button  submitbtn,resetbtn,resetOtpBtn;
    private ProgressDialog mProgressDialog;

    LinearLayout linear_corner,resetUserid_otp;
    FrameLayout resetuser_layout;
    boolean lightmodeA ;
    TextView otpMsg;
    SharedPreferences sp;
    TextView reset_header, edit_model_text;

    private String mClientId,mDpID,mUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_reset_user_id__confirm, container, false);
        // This must run before lightmodeon, which styles the views found here. It also reads the
        // identifier arguments that both request methods send.
        inItResourceReferences(rootview);
        webServicesParams = new WebServicesParams(getActivity());
        viewUtils = new ViewUtils(getActivity());
        submitbtn = (Button)rootview.findViewById(R.id.btn_validate_reset_);

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The default is true, so the light styling below applies only when "pref_dark" has been
        // stored as false.
        lightmodeA = sp.getBoolean("pref_dark", true);


        // Light theme when the dark mode preference is off
        if(lightmodeA==false){
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text. Input of only spaces passes here and is then
                // sent as an empty string after the trim in RequestUserIdOtp.
                if(!reset_userid_otp.getText().toString().equals("")) {
                    showProgressDialog();
                    // viewUtils.isNetworkAvailable reports back through this handler. A what value
                    // of 1 starts the OTP request. Any other value closes the progress dialog
                    // opened just above and shows the connection error.
                    @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                        public void handleMessage(android.os.Message msg) {
                            if (msg.what != 1) {
                                dissmissProgressDialog();
                                viewUtils.internertErrorMsgDialog();
                            } else {
                                RequestUserIdOtp();
                            }
                        }
                    };
                    viewUtils.isNetworkAvailable(handler, 2000);
                }
                else
                    viewUtils.showdialog("","Please enter OTP");
            }
        });


        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    private void inItResourceReferences(View view){

        resetUserid_otp=(LinearLayout)view.findViewById(R.id.reset_userid_otp_layout);
        reset_userid_otp = (EditText) view.findViewById(R.id.ed_reset_otp);
        otpMsg=(TextView)view.findViewById(R.id.otp_set_msg);
        linear_corner=(LinearLayout)view.findViewById(R.id.linear_corner);
        reset_header=(TextView)view.findViewById(R.id.reset_header);
        edit_model_text=(TextView)view.findViewById(R.id.edit_model_text);
        resetuser_layout=(FrameLayout)view.findViewById(R.id.resetuser_layout);
        // The OTP prompt text is read from the "message" entry of the application-wide
        // resetUserIdList map.
        otpMsg.setText(NSDLApplication.resetUserIdList.get("message"));

        // Without arguments, mClientId, mDpID and mUserId stay null and are passed as null to both
        // web service calls.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
             mClientId = mBundle.getString("mClientId");
             mDpID = mBundle.getString("resetDpid");
             mUserId = mBundle.getString("userId");
        }

        resetbtn=(Button)view.findViewById(R.id.btn_reset_confirm);
        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the OTP field; no request is made.
                reset_userid_otp.setText("");
            }
        });

        resetOtpBtn=(Button)view.findViewById(R.id.regenerate_otp);
        resetOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
              // This follows the same network-check pattern as submit, but success regenerates the
              // OTP and then clears the field again.
              @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                  public void handleMessage(android.os.Message msg) {
                      if (msg.what != 1) {
                          dissmissProgressDialog();
                          viewUtils.internertErrorMsgDialog();
                      } else {
                          RegenarateOtp();
                          reset_userid_otp.setText("");
                      }
                  }
              };
              viewUtils.isNetworkAvailable(handler,2000);

            }
        });

    }

    public void RequestUserIdOtp() {
        try {
            // The three identifiers and the trimmed OTP are sent in one call, and its result is
            // awaited before the branch below.
            String response = webServicesParams.resetUserIdOtpWebservicecall(mUserId,mClientId,mDpID,reset_userid_otp.getText().toString().trim());
            // webServicesParams returns these fixed strings instead of a JSON body when the call
            // times out or the server is unavailable. Each gets its own dialog, and anything else
            // is treated as JSON.
            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","The request timed out.");
            }
            else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
            }
            else {
                ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                ServiceResultStatus serverResultStatus = parseJsonResponse.parseResetUserIdOtpUserJsonResponse(response);

                // Any status other than "S", such as a wrong OTP, clears the field so the user can
                // type a fresh code and shows the server's message.
                if (!serverResultStatus.getStatus().equals("S")) {
                    reset_userid_otp.setText("");
                    viewUtils.showdialog("", serverResultStatus.getMessage());
                } else {
                  // addToBackStack(null) lets the back button return from the success screen to
                  // this confirmation screen.
                  FragmentTransaction transactions=getFragmentManager().beginTransaction();
                    transactions.replace(R.id.fragment_container, new ResetUserId_Success());
                    transactions.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transactions.addToBackStack(null);
                    transactions.commit();
                }
            }
        }catch(Exception e){

        } finally {
            // This runs after every outcome, including a thrown exception. Dismissing again after
            // the earlier branch dismissals is harmless because dissmissProgressDialog checks
            // isShowing.
            dissmissProgressDialog();
        }
    }

    public void RegenarateOtp() {
        try {
            // The field is cleared before the request so the old code is not left in place while a
            // new one is being sent.
            reset_userid_otp.setText("");
            String response = webServicesParams.regenerateUserIdOtp(mUserId,mClientId, mDpID);
            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","The request timed out.");
            }
            else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
            }
            else {
                ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                // Regeneration returns only a message with no status branch. Whatever text the
                // parser yields is shown as is.
                String msg = parseJsonResponse.parseRegenarateUserOtpJsonResponse(response);
                viewUtils.showdialog("", msg);
            }
        }catch(Exception e){

        } finally {
            // The progress dialog from the regenerate click is closed here on every path.
            dissmissProgressDialog();
        }
    }

    private void showProgressDialog() {
        // ProgressDialog.show already displays the dialog. The custom layout then replaces its
        // default content and the window is stretched to full screen. Each call makes a new dialog
        // and overwrites the field, so only the latest one can be dismissed.
        mProgressDialog = ProgressDialog.show(getActivity(), "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout);
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();

    }
    private void dissmissProgressDialog() {
        // mProgressDialog stays null until showProgressDialog first runs. Every caller here runs
        // after a click that has already shown the dialog.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * This swaps the fields, frame and text colours to white backgrounds, rounded-corner drawables
     * and black or yellow text. It relies on inItResourceReferences having already set every view
     * it touches.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        reset_userid_otp.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        reset_userid_otp.setPadding(10, 0, 0, 0);
        linear_corner.setBackgroundColor(getResources().getColor(R.color.white));
        linear_corner.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        resetuser_layout.setBackgroundColor(getResources().getColor(R.color.white));
        otpMsg.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        otpMsg.setTypeface(Typeface.DEFAULT_BOLD);
        reset_header.setTextColor(getResources().getColor(R.color.black));
        edit_model_text.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * This is a callback type that takes a Uri, for a host that wants to receive interaction
     * events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
