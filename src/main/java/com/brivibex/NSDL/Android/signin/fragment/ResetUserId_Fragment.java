/*
 * Resets a depository sign-in: the user enters DP ID, Client ID, PAN and the last four digits of a
 * bank account, and an OTP is checked before showing the recovered user ID. Submit validates the
 * inputs, shows a progress dialog and starts the reset request after a short delay. A status of
 * "S" opens a bottom-sheet OTP dialog whose PIN entry, submit button and resend link call
 * RequestUserIdOtp or RegenarateOtp. A verified OTP replaces this fragment with
 * ResetUserId_Success. When the "fromrelogin" argument is true, DP and Client IDs come from the
 * arguments and are shown masked and locked; every validation and request then uses those stored
 * values instead of the fields.
 */
package com.brivibex.NSDL.Android.signin.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Fragment hosted in a container with id fragment_container, which RequestUserIdOtp swaps for the
 * success screen.
 */
public class ResetUserId_Fragment extends Fragment {
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    EditText pan_card_number, bank_accout_number, resetDpid, resetClientId;
    /**
     * Set only from the "fromrelogin" argument; false when no arguments are passed, so the DP ID
     * and Client ID fields are then typed by the user.
     */
    boolean fromrelogin;
    Button submitbtn;
    Bundle bundle;
    /**
     * Unmasked DP and Client IDs from the arguments, used in relogin mode in place of the masked
     * text shown in the fields.
     */
    String dpfromMpin;
    String clientfromMpin;
    View rootview;
    TextView dpidText,bankTextview,helpenterDetails,lastdigitText,panText,clientText,terms_and_conditions_of_debit;
    private ProgressDialog mProgressDialog;
    private WebServicesParams webServicesParams;
    /**
     * Current OTP dialog; each call to showTrobleShootDialog replaces it with a new one, and the
     * OTP handlers dismiss whichever one it holds.
     */
    Dialog dialog;
    public Activity mActivity;
    LinearLayout helpLinear,helpdesc,resetuserid;
    SharedPreferences sp;
    PinEntryView otp_Edittext_reset_usrid;
    private ParseJsonResponse parse;
    private ViewUtils viewUtils;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_user_id_fragment, container, false);
        inItResourceReferences(view);
        // Views must be bound before this point, because relogin mode writes into resetDpid and
        // resetClientId straight away.
        bundle=getArguments();
        if (bundle!=null){
            fromrelogin = bundle.getBoolean("fromrelogin");
        }
        if(fromrelogin)
        {
            dpfromMpin=bundle.getString("dpid");
            clientfromMpin=bundle.getString("clientid");

            // Replaces each word character that still has at least three word characters after it,
            // so only the last three stay visible, e.g. "12345678" becomes "xxxxx678".
            String Clidmask  = clientfromMpin.replaceAll("\\w(?=\\w{3})", "x");
            String Dpidmask  = dpfromMpin.replaceAll("\\w(?=\\w{3})", "x");

            resetDpid.setText(Dpidmask);
            resetDpid.setEnabled(false);
            resetClientId.setText(Clidmask);
            resetClientId.setEnabled(false);
            // The locked ID fields are skipped, so focus starts on PAN, the first field the user
            // has to type.
            pan_card_number.requestFocus();
        }
        webServicesParams = new WebServicesParams(getActivity());
        viewUtils=new ViewUtils(getActivity());
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The preference defaults to true, so the light styling is applied only when "pref_dark"
        // has been stored as false.
        if(!sp.getBoolean("pref_dark",true))
        {
            try
            {
                lightmodeon();
            }
            catch(NoSuchFieldException ex)
            {

            }catch(IllegalAccessException js)
            {

            }

        }

        // Hides any keyboard left open by the previous screen when the form appears.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        submitbtn= (Button) view.findViewById(R.id.btn_submit_userid);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateInputs()) {
                    showProgressDialog();
                    // The progress dialog is shown before the network check, so the offline branch
                    // must close it again before showing the error dialog.
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        // The request starts after an 1100 ms delay and runs on a background
                        // thread, so the progress dialog is already on screen while the call
                        // waits for its response.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Resetuserid();

                            }
                        }, 1100);
                    } else {
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one message dialog
     * and returns false: DP ID, then Client ID, PAN and the bank digits. The DP ID checks assume a
     * value of at least two characters, which the length test guarantees before charAt(1) is
     * reached.
     */
    private boolean validateInputs() {
        String dpid,clientid,pan_num;
        if(fromrelogin)
        {
            dpid=dpfromMpin;
            clientid=clientfromMpin;
        }
        else
        {
            dpid=resetDpid.getText().toString();
            clientid=resetClientId.getText().toString();
        }

        pan_num=pan_card_number.getText().toString();
        String pancheck=pan_card_number.getText().toString();
        String bankno=bank_accout_number.getText().toString();
        // Matches any character that is not an ASCII letter or digit; find() reports whether such
        // a character occurs anywhere in the trimmed DP ID or PAN.
        Pattern dpslpattern=Pattern.compile("[^A-Za-z0-9]");

        Matcher dpid_chk = dpslpattern.matcher(dpid.trim());
        Matcher pan_chk = dpslpattern.matcher(pancheck.trim());

        boolean dpcheck = dpid_chk.find();
        boolean pancheck1=pan_chk.find();

        if(dpid.equalsIgnoreCase(""))
        {
            String msg ="Please enter DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        }
        else if(dpid.length()<8) {
            String msg ="Invalid DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        }
        else if(dpcheck || dpid.matches(".*\\s+.*"))
        {
            String msg = "DP ID should not contain special characters.";
            viewUtils.showdialog("",msg);
            return false;
        }
        else if (Utils.isAllLowerCaseChars(dpid)) {
            String msg="Invalid DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        }
        else if(dpcheck)
        {
            String msg = "Invalid DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        }

        else if(!(String.valueOf(dpid.trim().charAt(0)).equalsIgnoreCase("I") || String.valueOf(dpid.trim().charAt(1)).equalsIgnoreCase("N"))) {
            String msg="Invalid DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        }
        else if (dpid.matches("[0-9]+")) {
            String msg = "Invalid DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        }
        else  if(!String.valueOf(dpid.charAt(0)).matches("[a-zA-Z].*")) {
            String msg="DP ID should not start with a special characters.";
            viewUtils.showdialog("",msg);
            return false;
        }else  if(!Utils.isDpIdContainsSixNumbers(dpid)) {
            String msg="Invalid DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        } else if(dpid.indexOf("IN")== -1){
            String msg="Invalid DP ID.";
            viewUtils.showdialog("",msg);
            return false;
        }

        //Client ID Validations..........................................
        else if (clientid.trim().equalsIgnoreCase("")) {
            String cid = "Please enter Client ID.";
            viewUtils.showdialog("",cid);
            return false;
        } else if (clientid.trim().trim().length() < 8) {
            String msgvalid = "Invalid Client ID.";
            viewUtils.showdialog("", msgvalid);
            return false;
        } else if (pan_num.equals("")) {
            String pm = "Please enter PAN No.";
            viewUtils.showdialog("",pm);
            return false;
        } else if (pan_num.trim().trim().length() < 10) {
            String pv = "Invalid Pan No.";
            viewUtils.showdialog("", pv);
            return false;
        }else if (pancheck1 || pancheck.matches(".*\\s+.*")) {
            String pvspl = "Pan No should not contain special characters.";
            viewUtils.showdialog("",pvspl);
            return false;
        }
        else if (bankno.equals("")) {
            String mou = "Please enter last four digit of Bank Account No.";
            viewUtils.showdialog("",mou);
            return false;
        }
        else if (bankno.trim().length() < 4) {
            String mou = "Please enter last four digit of Bank Account No.";
            viewUtils.showdialog("",mou);
            return false;
        }
        return true;
    }

    /**
     * Binds the views and attaches their input filters; it is called before the arguments are read
     * and before relogin mode fills the ID fields.
     */
    private void inItResourceReferences(View view) {

        resetuserid=(LinearLayout) view.findViewById(R.id.reset_root_layout);
        resetDpid=(EditText) view.findViewById(R.id.ed_reset_user_dp_id);
        // Upper-cases typed DP ID characters and caps the field at 8, which matches the length
        // rule in validateInputs.
        resetDpid.setFilters(new InputFilter[] {
                new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)
        });
        resetDpid.setSelection(resetDpid.getText().length());
        resetClientId=(EditText) view.findViewById(R.id.ed_resetUserId_client_id);
        pan_card_number=(EditText) view.findViewById(R.id.et_pan_number);

        pan_card_number.setFilters(new InputFilter[] {
                new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)

        });
        bank_accout_number=(EditText) view.findViewById(R.id.ed_bank_ac_no);
        dpidText=(TextView)view.findViewById(R.id.edit_model_text);
        clientText=(TextView)view.findViewById(R.id.textView34);
        panText=(TextView)view.findViewById(R.id.textView24);
        bankTextview=(TextView)view.findViewById(R.id.bankTextview);
        helpenterDetails=(TextView)view.findViewById(R.id.helpenterDetails);
        lastdigitText=(TextView)view.findViewById(R.id.lastdigitText);
        terms_and_conditions_of_debit=(TextView)view.findViewById(R.id.terms_and_conditions_of_debit);
        helpLinear=(LinearLayout)view.findViewById(R.id.helpLinear);
        helpdesc=(LinearLayout)view.findViewById(R.id.helpdesc);
        Utils.setEmojiMaxlengthfilter(resetDpid,8);
        Utils.setEmojiMaxlengthfilter(resetClientId,8);
        // setFilters replaces the earlier PAN filter array, so only this set applies: length 10,
        // the surrogate filter below, and upper-casing.
        pan_card_number.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(10), EMOJI_FILTER, new InputFilter.AllCaps()
        });
        Utils.setEmojiMaxlengthfilter(bank_accout_number,4);
        Button resetbtn;
        resetbtn=(Button)view.findViewById(R.id.btn_reset_userid);
        // Clears all four inputs and puts the keyboard back on the DP ID field; in relogin mode
        // the requests still use the stored IDs, not the cleared fields.
        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDpid.setText("");
                resetClientId.setText("");
                pan_card_number.setText("");
                bank_accout_number.setText("");
                if(resetDpid.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(resetDpid, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        });
    }

    /**
     * Called on the main thread by the delayed runnable; it hands the response back to the main
     * looper, so dialogs and views are touched only on the UI thread.
     */
    public void Resetuserid() {
        // Field values are read here on the main thread; only the request runs in the background.
        final String clientId = fromrelogin ? clientfromMpin : resetClientId.getText().toString();
        final String dpId = fromrelogin ? dpfromMpin : resetDpid.getText().toString();
        final String pan = pan_card_number.getText().toString().trim();
        final String bank = bank_accout_number.getText().toString().trim();
        // Bound to the main looper explicitly, because a Handler created on the worker thread
        // would have no looper to post to.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = webServicesParams.resetUserIdWebservicecall(clientId, dpId, pan, bank);
                } catch (Exception e) {

                }
                final String response = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResetResponse(response);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the main thread after the request ends. The two plain-text responses "Socket time
     * out" and "Service Temporarily Unavailable" get fixed messages, and anything else is parsed
     * as JSON. A null response throws inside the try, so the user then sees only the progress
     * dialog close.
     */
    private void handleResetResponse(String response) {
        // -------------------Json Parsing-------------------------------//
        try {
             JSONObject resetObj;

            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","The request timed out.");
                return;
            } else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
                return;
            } else {
                parse = new ParseJsonResponse();
                ServiceResultStatus serviceDto = parse.parseResetUserJsonResponse(response);
                resetObj = new JSONObject(response);
                // Any status other than "S" shows the parsed message; "S" opens the OTP dialog
                // with the message field of the raw JSON.
                if(!serviceDto.getStatus().equals("S")){
                    viewUtils.showdialog("",serviceDto.getMessage());
                }else{
                    showTrobleShootDialog(resetObj.getString("message"));
                }
            }
        } catch (Exception e) {

        }finally {
            // Runs on every path, including the early returns and exceptions, so the progress
            // dialog never stays up after this handler.
            dissmissProgressDialog();
        }
    }

    /**
     * ProgressDialog.show already creates and shows the dialog; the custom layout and transparent
     * full-screen window are applied after that, and the extra show() call is a repeat.
     */
    private void showProgressDialog(){

        mProgressDialog =  ProgressDialog.show(getActivity(),
                "Please wait",
                "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    /**
     * Expects showProgressDialog to have run first, because mProgressDialog is only assigned
     * there.
     */
    private void dissmissProgressDialog(){
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Restyles inputs and labels for light mode: rounded light backgrounds, black text and bold
     * labels. The declared exceptions are swallowed by the caller in onCreateView.
     */
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        resetDpid.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        resetDpid.setTextColor(getResources().getColor(R.color.black));
        resetDpid.setPadding(10,0,0,0);
        resetClientId.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        resetClientId.setTextColor(getResources().getColor(R.color.black));
        resetClientId.setHintTextColor(getResources().getColor(R.color.black));
        resetClientId.setPadding(10,0,0,0);
        pan_card_number.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        pan_card_number.setTextColor(getResources().getColor(R.color.black));
        pan_card_number.setHintTextColor(getResources().getColor(R.color.black));
        pan_card_number.setPadding(10,0,0,0);
        bank_accout_number.setBackground(getResources().getDrawable(R.drawable.lightmode_rounded_corner));
        bank_accout_number.setTextColor(getResources().getColor(R.color.black));
        bank_accout_number.setHintTextColor(getResources().getColor(R.color.black));
        bank_accout_number.setPadding(10,0,0,0);
        helpLinear.setBackgroundColor(getResources().getColor(R.color.white));
        helpdesc.setBackgroundColor(getResources().getColor(R.color.white));
        helpenterDetails.setTextColor(getResources().getColor(R.color.black));
        dpidText.setTextColor(getResources().getColor(R.color.black));
        dpidText.setTypeface(Typeface.DEFAULT_BOLD);
        clientText.setTextColor(getResources().getColor(R.color.black));
        clientText.setTypeface(Typeface.DEFAULT_BOLD);
        panText.setTextColor(getResources().getColor(R.color.black));
        panText.setTypeface(Typeface.DEFAULT_BOLD);
        bankTextview.setTextColor(getResources().getColor(R.color.black));
        bankTextview.setTypeface(Typeface.DEFAULT_BOLD);
        terms_and_conditions_of_debit.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        terms_and_conditions_of_debit.setTypeface(Typeface.DEFAULT_BOLD);
        lastdigitText.setTextColor(getResources().getColor(R.color.app_theme_text_yellow));
        lastdigitText.setTypeface(Typeface.DEFAULT_BOLD);
        // mutate() gives each field its own copy of the background drawable, so tinting one field
        // does not change the shared drawable used elsewhere.
        DrawableCompat.setTint(
                DrawableCompat.wrap(resetDpid.getBackground()).mutate(),getResources().getColor(R.color.white));
        DrawableCompat.setTint(
                DrawableCompat.wrap(resetClientId.getBackground()).mutate(),getResources().getColor(R.color.white));
        DrawableCompat.setTint(
                DrawableCompat.wrap(pan_card_number.getBackground()).mutate(),getResources().getColor(R.color.white));
        DrawableCompat.setTint(
                DrawableCompat.wrap(bank_accout_number.getBackground()).mutate(),getResources().getColor(R.color.white));
    }
    /**
     * If any character of an inserted chunk has the surrogate type, returning "" drops the whole
     * chunk; returning null keeps the input unchanged. Being an instance field, it is built before
     * onCreateView runs, so it is ready when inItResourceReferences uses it.
     */
    public InputFilter EMOJI_FILTER = new InputFilter() {
        @Override public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            for (int index = start; index < end; index++) {

                int type = Character.getType(src.charAt(index));

                if (type == Character.SURROGATE || type == 0x0013) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Builds a fresh OTP dialog each time and stores it in the dialog field; the server message is
     * shown as its title.
     */
    private void showTrobleShootDialog(String regenaratedResString) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel and outside-touch both off, the only ways out are the cancel image or a
        // dismiss from the OTP handlers.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.otp_forgotpassword);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        otp_Edittext_reset_usrid = (PinEntryView) dialog.findViewById(R.id.otp_Edittext);
        TextView resendOtp = (TextView) dialog.findViewById(R.id.otp_resend_textview);
        TextView textView_otpMessage = (TextView) dialog.findViewById(R.id.tv_title_msg);
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.cancel_button);

        Button btn_submit=(Button)dialog.findViewById(R.id.btn_submit);
        textView_otpMessage.setText(regenaratedResString);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Copies the window's current attributes first, so changing width, height, gravity and
        // animation keeps the rest as they are, and the dialog appears as a full-width sheet at
        // the bottom.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);



        otp_Edittext_reset_usrid.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener()
        {
            @Override
            public void onPinEntered(CharSequence str)
            {

                // Sends the OTP automatically once six characters are entered; the submit button
                // below sends whatever has been typed, with no length check.
                if( str.length() == 6){
                    showProgressDialog();

                    RequestUserIdOtp(otp_Edittext_reset_usrid.getText().toString().trim());
                }
            }
        });
        // Shows the progress dialog before asking for a new OTP; RegenarateOtp closes it on every
        // path.
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                RegenarateOtp();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();

                RequestUserIdOtp(otp_Edittext_reset_usrid.getText().toString().trim());
            }
        });


        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs on the thread that calls it, which is the UI thread from the dialog listeners. It needs
     * the "userId" entry in the application-wide resetUserIdList map, and uses the stored or typed
     * IDs depending on relogin mode.
     */
    public void RequestUserIdOtp(String otp_string) {
        ParseJsonResponse parse;
        String response = null;
        // -------------------Json Parsing-------------------------------//
        try {
            if(fromrelogin){//true
                response = webServicesParams.resetUserIdOtpWebservicecall(NSDLApplication.resetUserIdList.get("userId"),clientfromMpin,dpfromMpin,otp_string);
            }else{//false
                response = webServicesParams.resetUserIdOtpWebservicecall(NSDLApplication.resetUserIdList.get("userId"),resetClientId.getText().toString(), resetDpid.getText().toString(),otp_string);
            }

            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","The request timed out.");
                return;
            } else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
                return;
            } else {
                parse = new ParseJsonResponse();
                ServiceResultStatus serviceDto = parse.parseResetUserIdOtpUserJsonResponse(response);

                // On success the OTP dialog is closed before the fragment is replaced, so it does
                // not stay over the success screen.
                if (serviceDto.getStatus().equals("S")) {
                    dissmissProgressDialog();
                    dialog.dismiss();
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    Fragment f = new ResetUserId_Success();
                    Bundle bundle=new Bundle();
                    // Passes relogin mode on so the success screen can choose which activity to
                    // return to.
                    bundle.putBoolean("fromrelogin",fromrelogin);
                    f.setArguments(bundle);
                    transaction.replace(R.id.fragment_container, f);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Adding to the back stack lets Back return to this form rather than leave the
                    // host activity.
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {

                    // On failure the PIN is cleared so the next six digits trigger a new automatic
                    // submit.
                    otp_Edittext_reset_usrid.setText("");
                    viewUtils.showdialog("",serviceDto.getMessage());
                }
            }
        } catch (Exception e) {

        }finally {
            dissmissProgressDialog();
        }

    }
    /**
     * Asks for a new OTP with the same user and IDs as RequestUserIdOtp. A status of "F" closes
     * the OTP dialog and shows the message; any other status replaces the dialog with a new one
     * that shows the message.
     */
    public void RegenarateOtp() {

        String response = null;
        String Status, regenaratedResString = "";
        // -------------------Json Parsing-------------------------------//
        try {

            if(fromrelogin){//true
                response = webServicesParams.regenerateUserIdOtp(NSDLApplication.resetUserIdList.get("userId"),clientfromMpin,dpfromMpin);
            }else{//false
                response = webServicesParams.regenerateUserIdOtp(NSDLApplication.resetUserIdList.get("userId"),resetClientId.getText().toString(), resetDpid.getText().toString());
            }

            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","The request timed out.");
                return;
            } else if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                dissmissProgressDialog();
                viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
                return;
            } else {
                dissmissProgressDialog();
                ParseJsonResponse parse = new ParseJsonResponse();
                JSONObject resObj = new JSONObject(response);
                // Reads the status straight from the raw JSON; getString throws if the key is
                // missing, and then only the progress dialog is closed.
                Status = resObj.getString("status");

                if (Status.equalsIgnoreCase("F")) {
                    dialog.dismiss();
                    regenaratedResString = parse.parseRegenarateUserOtpJsonResponse(response);
                    viewUtils.showdialog("",regenaratedResString);
                } else {
                    regenaratedResString = parse.parseRegenarateUserOtpJsonResponse(response);
                    // The old dialog is dismissed before showTrobleShootDialog overwrites the
                    // dialog field, so it would no longer be reachable after that call.
                    dialog.dismiss();
                    showTrobleShootDialog(regenaratedResString);
                }
            }

        } catch (Exception e) {

        }finally {
            dissmissProgressDialog();
        }

    }
}
