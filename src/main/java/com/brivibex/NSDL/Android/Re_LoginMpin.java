/*
 * Lets a returning user sign in again with a password or a six-digit MPIN, then hands off to
 * MainActivity or to a recovery screen. onCreate reads masked ids, a greeting name and an optional
 * profile image path from Intent extras. clicklisteners wires the password button and the pin view
 * so that both show a progress dialog and, after a delay, call authenticate, which picks its web
 * call from prevRbSelected. Each reply is parsed into the shared NSDLApplication.loginList, and
 * the last map's errorCode and errorDescription choose between an update popup, the success path
 * that fills NSDLApplication fields, and error dialogs. A picked profile image is shown, written
 * as a JPEG to the cache directory, and its path saved in a Gson-encoded list in
 * SharedPreferences.
 */
package com.brivibex.NSDL.Android;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.help.HelpUserActivity;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.signin.ResetMPINActivity;
import com.brivibex.NSDL.Android.signin.ResetUserActivity;
import com.brivibex.NSDL.Android.signin.SwitchUserAccount;
import com.brivibex.NSDL.Android.speedy.utils.FontEditText;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.PinEntryView;
import com.brivibex.NSDL.Android.Utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public  class Re_LoginMpin extends AppCompatActivity {

    private ImageButton img_show;
    private Button btn_login;
    private TextView Id_tv_trouble_in_loggin;
    private TextView Id_tv_add_account;
    /**
     * True while the password field is masked. The eye button flips it, and emptying the field
     * forces it back to true along with the masking, so the next tap on the eye reveals the text.
     */
    private  boolean isHide = false;
    private TextView urldef,callHelpThree,callHelpFour;
    /**
     * jsonResponse holds the last raw login reply and starts empty. The other strings are read
     * from the launching Intent in onCreate; dp, client and the two masks are forwarded to the
     * help screen, and dp and client to the recovery screens.
     */
    private String jsonResponse = "",clienmask,dpmask,imageletters,dp,client;
    /**
     * Both values are copied from the last map in NSDLApplication.loginList each time a reply
     * reaches the S/F branch. They are read later by the update popup's message and by its Update
     * button.
     */
    private String update_error_description="";
    private String appUpdateUrl="";
    /**
     * Status string returned by parseLoginJsonResponse: "S" leads to the success path and "F" to
     * the error dialogs, compared ignoring case.
     */
    private String parsedJsonResponse = "";
    private TextView app_version_textview;
    private ProgressDialog mProgressDialog;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;
    private LinearLayout ll_password,ll_mpin;
    private FontTextView client_id,dp_id,display_userid,login_pass_mpin,mpin_headerText,trouble_login;
    private CircleImageView userprofile;
    private PinEntryView mpin_pinentryview;
    private FontEditText edt_password;
    /**
     * Login mode: 0 means password and 1 means MPIN. The mode link sets both values, onPinEntered
     * sets 1, and authenticate picks its web call from it. The checks in verifyinput,
     * verifyinputMpin and the forgot-user-id handler also test for 2.
     */
    private short prevRbSelected =0;
    /**
     * Both values come from Intent extras. user_id is sent with every login and Edis call and
     * becomes NSDLApplication.mUSER_ID after a successful login; username only feeds the greeting.
     */
    private String username, user_id;
    /**
     * Request code for the image chooser; onActivityResult only handles results that carry it.
     */
    public static final int PICK_IMAGE = 1;
    /**
     * These four fields back the stored account list. insertItem reads the "task list" entry of
     * the "shared preferences" file into mImageList with Gson, and saveData writes the list back
     * through editor. editor is created once in onCreate and reused for every save.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Gson gson;
    Type type;
    String json;
    ArrayList<SwitchAccountgetter> mImageList;
    private boolean fromwhich=false;
    /**
     * These dialog views are looked up again each time showTrobleShootDialog runs, so they always
     * point at the latest dialog's widgets.
     */
    private LinearLayout Id_ll_loginotp;
    private LinearLayout Id_ll_frgt_pwd;
    private LinearLayout Id_ll_forget_uid;
    private LinearLayout Id_ll_frgt_mpinl;
    private LinearLayout Id_ll_set_mpin;
    private ImageView Id_iv_close;
    private TextView Id_iv_profile;
    /**
     * Double-press-to-exit state. backPressedOnce opens a window after the first back press, and
     * statusUpdateRunnable, posted on statusUpdateHandler, closes it 2000 ms later.
     */
    private boolean backPressedOnce = false;
    private Handler statusUpdateHandler;
    private Runnable statusUpdateRunnable;
    /**
     * The handler is created in the constructor. A Handler built with no arguments binds to the
     * Looper of the creating thread, which for an activity is the main thread, so the reset
     * runnable runs there.
     */
    public Re_LoginMpin() {
        statusUpdateHandler = new Handler();
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finish();
            Utils.logOut();
            NSDLApplication.mUSER_ID = "";
        }
        // The flag is set and a reset is posted on every press, including the one that exits. Each
        // press posts its own runnable, and earlier runnables are not removed.
        backPressedOnce = true;
        final Toast toast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
        toast.show();
        statusUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
                toast.cancel();
            }
        };
        // After 2000 ms the runnable clears the flag and cancels the toast shown by that press.
        statusUpdateHandler.postDelayed(statusUpdateRunnable, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_login_mpin);
        getSupportActionBar().hide();
        // viewUtils must exist before initresources, which reads the app version through it.
        // initresources and clicklisteners must both run after setContentView, because they look
        // up views in this layout.
        viewUtils = new ViewUtils(this);
        webServicesParams = new WebServicesParams(this);
        initresources();
        clicklisteners();
        // The preferences and Gson instances are set up here but are first used by insertItem,
        // when an image is picked.
        sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Without extras every field stays null: the id labels get null text, and the greeting
        // reads "Hello! null" because string concatenation turns a null into that word.
        Bundle bundle = getIntent().getExtras();
        gson = new Gson();
        if (bundle != null) {
            username = bundle.getString("username");
            user_id = bundle.getString("userid");
            client = bundle.getString("client");
            dp = bundle.getString("dpid");
            dpmask = bundle.getString("dpmask");
            clienmask = bundle.getString("clientmask");
            imageletters = bundle.getString("letters");
            String imageurl = bundle.getString("image_uri");
            // image_uri is treated as a file path and decoded with BitmapFactory.decodeFile.
            if(imageurl!=null){
               Bitmap mbitmap= BitmapFactory.decodeFile(imageurl);
                userprofile.setImageBitmap(mbitmap);
            }
        }
        client_id.setText(clienmask);
        dp_id.setText(dpmask);
        display_userid.setText("Hello! "+username);

    }

    /**
     * Binds the layout's views to fields and sets their starting state. It runs before
     * clicklisteners, which attaches listeners to these same fields.
     */
    private void initresources() {
        userprofile = (CircleImageView) findViewById(R.id.profile_image);
        client_id= (FontTextView)findViewById(R.id.client_id);
        dp_id= (FontTextView)findViewById(R.id.dp_id);
        Id_tv_add_account= (TextView)findViewById(R.id.Id_tv_add_account);
        display_userid=(FontTextView)findViewById(R.id.display_userid);
        login_pass_mpin=(FontTextView)findViewById(R.id.login_pass_mpin);
        mpin_headerText=(FontTextView)findViewById(R.id.mpin_headerText);
        mpin_pinentryview=(PinEntryView)findViewById(R.id.mpin_pinentryview);
        edt_password = (FontEditText) findViewById(R.id.edt_password);
        img_show = (ImageButton) findViewById(R.id.img_show);
        btn_login = (Button) findViewById(R.id.btn_login);
        // The show/hide eye stays hidden until the password field has non-blank text.
        img_show.setVisibility(View.GONE);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);
        ll_mpin = (LinearLayout) findViewById(R.id.ll_mpin);
        app_version_textview=(TextView)findViewById(R.id.app_version_textview);
        urldef=(TextView)findViewById(R.id.urldef);
        callHelpThree=(TextView)findViewById(R.id.call_textview_three);
        callHelpFour=(TextView)findViewById(R.id.call_textview_four);
        Id_tv_trouble_in_loggin = (TextView)findViewById(R.id.Id_tv_trouble_in_loggin);
        // If the version lookup throws NameNotFoundException, the exception is ignored and the
        // label keeps whatever text the layout gave it.
        try {
            app_version_textview.setText("Ver " + viewUtils.mobAppversion());
        } catch (PackageManager.NameNotFoundException e) {

        }
        urldef.setText("");
    }

    private void clicklisteners() {
        // Password login: the input is checked first. The progress dialog goes up before the
        // network check, so the offline branch has a dialog to dismiss, and authenticate picks its
        // call from prevRbSelected.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyinput()) {
                    showProgressDialog();
                    if (NetworkUtil.isNetworkAvailable(Re_LoginMpin.this)) {
                        // authenticate() runs after a 1500 ms delay and sends the login request
                        // from a worker thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                authenticate();

                            }
                        }, 1500);


                    } else {
                        dissmissProgressDialog();
                        viewUtils.internertErrorMsgDialog();
                    }

                }
            }
        });

        // MPIN login: the pin view reports entry through this callback. prevRbSelected is forced
        // to 1 first, so authenticate sends the MPIN call, and verifyinputMpin, which only checks
        // mode 2, returns true here.
        mpin_pinentryview.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {

            @Override
            public void onPinEntered(CharSequence str) {
                prevRbSelected = 1;
                img_show.setVisibility(View.GONE);

                if (verifyinputMpin()) {
                    // Only a pin of exactly six characters starts a login. If the callback fires
                    // with any other length, nothing happens and the typed digits stay in place.
                    if (mpin_pinentryview.length() == 6) {
                        showProgressDialog();
                        if (NetworkUtil.isNetworkAvailable(Re_LoginMpin.this)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    authenticate();
                                }
                            }, 1500);

                        } else {
                            dissmissProgressDialog();
                            viewUtils.internertErrorMsgDialog();
                        }

                    }
                }
            }
        });

        // Add account: the new-task and clear-task flags empty the back stack, so
        // SwitchUserAccount, told through is_add_acc, becomes the only screen, and this one is
        // finished.
        Id_tv_add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Re_LoginMpin.this, SwitchUserAccount.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("is_add_acc",true);
                startActivity(intent);
                Re_LoginMpin.this.finish();
            }
        });

        // Switches modes by comparing the link's current text with two literal labels. Password
        // mode shows the password row and the button and sets mode 0; MPIN mode hides them, shows
        // the pin row and sets mode 1. The MPIN branch takes its label from
        // R.string.LoginPassword, so switching back depends on that resource matching the first
        // literal. Text that matches neither label leaves everything unchanged.
        login_pass_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (login_pass_mpin.getText().equals("Login with Password")) {
                    login_pass_mpin.setText("Login with Mpin");
                    ll_password.setVisibility(View.VISIBLE);
                    ll_mpin.setVisibility(View.GONE);
                    btn_login.setVisibility(View.VISIBLE);
                    prevRbSelected = 0;
                    edt_password.requestFocus();
                } else if (login_pass_mpin.getText().equals("Login with Mpin")) {

                    login_pass_mpin.setText(R.string.LoginPassword);
                    ll_password.setVisibility(View.GONE);
                    ll_mpin.setVisibility(View.VISIBLE);
                    btn_login.setVisibility(View.GONE);
                    prevRbSelected = 1;
                    mpin_pinentryview.requestFocus();
                }
            }
        });


        // Only afterTextChanged acts. When the trimmed text becomes empty, including a field of
        // only spaces, the eye is hidden and the field is forced back to masked with isHide true,
        // so a cleared field never stays readable.
        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!TextUtils.isEmpty(edt_password.getText().toString().trim())) {
                    img_show.setVisibility(View.VISIBLE);
                } else {
                    img_show.setVisibility(View.GONE);
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_show.setImageResource(R.drawable.show);
                    isHide = true;
                }
            }
        });


        // Toggles the password's visibility: the text is masked when isHide was false and shown
        // when it was true. Changing the transformation can reset the cursor, so setSelection puts
        // it back at the end of the text.
        img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isHide) {
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_show.setImageResource(R.drawable.show);
                    edt_password.setSelection(edt_password.getText().length());
                    isHide = true;
                } else {
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_show.setImageResource(R.drawable.hide);
                    edt_password.setSelection(edt_password.getText().length());
                    isHide = false;
                }
            }
        });

        // Opens the help screen with the raw and masked ids and with fromrelogin set. This screen
        // is not finished, so back returns here.
        callHelpThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Re_LoginMpin.this, HelpUserActivity.class);
                intent.putExtra("fromrelogin", true);
                intent.putExtra("dpid", dp);
                intent.putExtra("clientid", client);
                intent.putExtra("dpmask", dpmask);
                intent.putExtra("clientmask", clienmask);
                startActivity(intent);
            }
        });

        callHelpFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Re_LoginMpin.this, Contact_us_before.class);
                startActivity(i);
            }
        });


        Id_tv_trouble_in_loggin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrobleShootDialog();
            }
        });


        // Picking a profile photo needs READ_EXTERNAL_STORAGE. Without it, the permission is
        // requested with code 100 and onRequestPermissionsResult opens the chooser once it is
        // granted; with it, the chooser opens directly.
        userprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Re_LoginMpin.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Re_LoginMpin.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    // setType clears the content URI passed to the constructor, and setAction
                    // replaces ACTION_PICK. The chooser therefore gets a plain ACTION_GET_CONTENT
                    // request for any image type, limited to local content by EXTRA_LOCAL_ONLY,
                    // and the result comes back with PICK_IMAGE.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    photoPickerIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), PICK_IMAGE);
                }
            }
        });
    }


    /**
     * Builds the trouble-logging-in sheet: a full-width dialog with no title, anchored to the
     * bottom and using the DialogAnimation style. Back and outside touches cannot dismiss it, so
     * it closes through the close icon or by navigating away. The forgot-password, forgot-user-id
     * and set-MPIN rows each start their screen with fromrelogin, dp and client, then finish this
     * activity.
     */
    private void showTrobleShootDialog() {
        final Dialog trobleShootDialog = new Dialog(this);
        trobleShootDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        trobleShootDialog.setCancelable(false);
        trobleShootDialog.setCanceledOnTouchOutside(false);
        trobleShootDialog.setContentView(R.layout.dialog_trouble_in_login);
        trobleShootDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Id_ll_loginotp=(LinearLayout) trobleShootDialog.findViewById(R.id.Id_ll_loginotp);
        Id_ll_frgt_pwd=(LinearLayout) trobleShootDialog.findViewById(R.id.Id_ll_frgt_pwd);
        Id_ll_forget_uid=(LinearLayout) trobleShootDialog.findViewById(R.id.Id_ll_forget_uid);
        Id_ll_frgt_mpinl=(LinearLayout) trobleShootDialog.findViewById(R.id.Id_ll_frgt_mpin);
        Id_ll_set_mpin=(LinearLayout) trobleShootDialog.findViewById(R.id.Id_ll_set_mpin);
        Id_iv_close=(ImageView) trobleShootDialog.findViewById(R.id.Id_iv_close);
        trobleShootDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window attributes are copied first, so only width, height, gravity and animation
        // change before they are applied back.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(trobleShootDialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        trobleShootDialog.getWindow().setAttributes(wmlp);
        Id_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trobleShootDialog.cancel();
            }
        });

        // Forgot password opens AccountResetPassword. Like the other two options it clears the
        // task, so back cannot return to this screen.
        Id_ll_frgt_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Re_LoginMpin.this, AccountResetPassword.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("fromrelogin",true);
                intent.putExtra("dpid",dp);
                intent.putExtra("clientid",client);
                startActivity(intent);
                Re_LoginMpin.this.finish();
            }
        });

        Id_ll_forget_uid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Re_LoginMpin.this, ResetUserActivity.class);
                // The MPIN flag extra is added only when prevRbSelected is 2. In modes 0 and 1,
                // ResetUserActivity gets no NSDL_MPIN_INTENT.
                if(prevRbSelected == 2){
                    intent.putExtra("NSDL_MPIN_INTENT", 0);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("fromrelogin",true);
                intent.putExtra("dpid",dp);
                intent.putExtra("clientid",client);
                startActivity(intent);
                Re_LoginMpin.this.finish();
            }
        });
        // Set MPIN always passes NSDL_MPIN_INTENT 0, while the max-MPIN-attempts error path in
        // authenticate passes 1.
        Id_ll_set_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Re_LoginMpin.this, ResetMPINActivity.class);
                intent.putExtra("fromrelogin",true);
                intent.putExtra("dpid",dp);
                intent.putExtra("clientid",client);
                intent.putExtra("NSDL_MPIN_INTENT", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Re_LoginMpin.this.finish();
            }
        });
        trobleShootDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // As on the direct path, setAction replaces ACTION_OPEN_DOCUMENT with
                        // ACTION_GET_CONTENT, so both paths send the same kind of request.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
                    }
                }
            }
        }


    }

    /**
     * Clears the e-voting lists and flags in NSDLApplication, so a reply for this login is never
     * mixed with e-voting state from an earlier one.
     */
    private void resetEvoting(){
        NSDLApplication.avc_even_list.clear();
        NSDLApplication.resolution_array_list.clear();
        NSDLApplication.pendingEvoting = "";
        NSDLApplication.isEvotingUser = "";
    }

    /**
     * Runs the login call through Util.inBackground: the first lambda produces the raw reply
     * string, and the second receives it together with any failure. The reply is then sorted into
     * fixed status texts, the S/F login statuses, or a server message. Every exit path ends with
     * the progress dialog dismissed.
     */
    private void authenticate() {
        Util.inBackground(Re_LoginMpin.this, () -> {
            // Mode 0 sends the trimmed password and mode 1 the trimmed MPIN, both with user_id.
            // Any other mode sends nothing and passes the current jsonResponse on as the reply.
            if(prevRbSelected==0){
                return webServicesParams.loginWebserviceCall(user_id,edt_password.getText().toString().trim());
            }else if (prevRbSelected ==1){
                return webServicesParams.loginMpinWebserviceCall(user_id,mpin_pinentryview.getText().toString().trim());
            }
            return jsonResponse;
        }, (reply, failure) -> {
        try {
            // loginList is cleared before each reply is parsed, so the loops below only see maps
            // that were added while parsing this response.
            NSDLApplication.loginList.clear();
            // resetEvoting runs before the failure check as well, so even a failed call leaves no
            // loginList or e-voting data from the previous login.
            resetEvoting();
            // A failure from the background call is rethrown here and handled by the outer catch
            // blocks, which skips all parsing.
            if (failure != null) throw failure;
            jsonResponse = reply;
            Utils.isJSONValid(jsonResponse);
            ParseJsonResponse parseJsonResponse = null;
            try {
                // Three fixed reply texts, compared ignoring case, are handled before any JSON
                // parsing. Timeout and server-unavailable replies show a message and stop here.
                if(jsonResponse.equalsIgnoreCase("Socket time out")){
                    dissmissProgressDialog();
                    viewUtils.showdialog("","The request timed out.");
                    return;
                }else if(jsonResponse.equalsIgnoreCase("Service Temporarily Unavailable"))
                {
                    dissmissProgressDialog();
                    viewUtils.showdialog("","Server is temporarily unavailable. Please try again after sometime.");
                    return;
                }
                else if(jsonResponse.equalsIgnoreCase("Incorrect input")){
                    dissmissProgressDialog();
                    viewUtils.showdialog("","User id or password should not contain spaces.");
                }else {
                    parseJsonResponse = new ParseJsonResponse();
                    // The status comes back from parseLoginJsonResponse. The loops below read the
                    // maps in NSDLApplication.loginList, which was emptied before this reply.
                    parsedJsonResponse = parseJsonResponse.parseLoginJsonResponse(jsonResponse);
                }
               // S and F both land here and are checked in the order update popup, success,
               // failure. Any other status goes to the message handling in the else below.
               if (parsedJsonResponse.equalsIgnoreCase("S")|| parsedJsonResponse.equalsIgnoreCase("F")) {
                   Iterator it = NSDLApplication.loginList.iterator();
                   Utils.hideKeyBoard(this);
                   String key="";
                   // Only the last map's values survive the loop: with several maps the last one
                   // decides, and with an empty list key stays empty. A map without errorCode
                   // leaves key null, and the equalsIgnoreCase call below then throws into the
                   // inner catch, which clears the inputs.
                   while (it.hasNext()) {
                       HashMap map = (HashMap) it.next();
                       key = (String) map.get("errorCode");
                       update_error_description = (String) map.get("errorDescription");
                       appUpdateUrl = (String)map.get("appUpdateUrl");
                   }
                   // Error code 1051 shows the update popup for both S and F replies. The return
                   // below still runs the finally block, so the progress dialog is dismissed while
                   // the popup waits. The login outcome is only acted on when Skip is tapped.
                   if (key.equalsIgnoreCase("1051")) {
                        edt_password.setText("");
                        edt_password.requestFocus();
                        mpin_pinentryview.setText("");
                        final Dialog dialog = new Dialog(this);
                        dialog.setCancelable(false);
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.update_popup);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                        Button skip_button = (Button) dialog.findViewById(R.id.skip_update_button);
                        Button update_button = (Button) dialog.findViewById(R.id.update_button);
                        TextView alert_message = (TextView) dialog.findViewById(R.id.yes_no_popUp_textview);
                        alert_message.setText(update_error_description);
                        // Skip repeats the success and failure handling of the main path, reading
                        // NSDLApplication.loginList and parsedJsonResponse as they are when it is
                        // tapped. Its error dialogs close on Cancel without opening a reset
                        // screen, unlike the F branch further down. Any exception inside it is
                        // swallowed.
                        skip_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try{
                                    // The Edis callback captures this local parser. It is never
                                    // reassigned, so the lambda may use it.
                                    ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
                                    if(parsedJsonResponse.equalsIgnoreCase("S")){
                                        Iterator it = NSDLApplication.loginList.iterator();
                                        while (it.hasNext()) {
                                            HashMap map = (HashMap) it.next();
                                            NSDLApplication.DP_Id = (String) map.get("dpId");
                                            NSDLApplication.clientId = (String) map.get("clientId");
                                            NSDLApplication.userName = "Welcome " + (String) map.get("userName");
                                            NSDLApplication.currentDate = (String) map.get("loginTime");
                                            NSDLApplication.last_login = (String) map.get("lastLogin");
                                            NSDLApplication.password=edt_password.getText().toString().trim();
                                        }
                                        if (!NSDLApplication.DP_Id.equalsIgnoreCase("") && !NSDLApplication.clientId.equalsIgnoreCase("")) {
                                            if(NSDLApplication.ccr_flag.equalsIgnoreCase("Y") && NSDLApplication.mob_flag.equalsIgnoreCase("mob")) {
                                                if(NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                                                    // The Edis call only runs for a login that has both
                                                    // ids, has ccr_flag "Y" with mob_flag "mob", and has
                                                    // usertype_flag "INV". It is sent from a worker thread
                                                    // and login goes on to MainActivity without waiting;
                                                    // its reply is parsed when it arrives, and any failure
                                                    // in it is swallowed.
                                                    Util.inBackground(Re_LoginMpin.this, () -> {
                                                        return webServicesParams.EdisWebserviceCall(user_id, NSDLApplication.clientId, NSDLApplication.DP_Id);
                                                    }, (edisResponce, edisFailure) -> {
                                                    try {
                                                        if (edisFailure != null) throw edisFailure;
                                                        parseJsonResponse.EdisparseJsonResponse(edisResponce);
                                                    } catch (Exception e) {
                                                    }
                                                    });
                                                }
                                            }
                                        }
                                        // mUSER_ID is set before MainActivity starts. The new-task
                                        // and clear-task flags replace the whole back stack, and
                                        // NSDLApplication.setPendingevoting(true) is called after
                                        // the launch.
                                        NSDLApplication.mUSER_ID = user_id;
                                        Intent intent = new Intent(Re_LoginMpin.this, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        Re_LoginMpin.this.finish();
                                        viewUtils.genericToast("Logged in successfully.");
                                        NSDLApplication.setPendingevoting(true);
                                        dissmissProgressDialog();
                                    }else {
                                        String key = "";
                                        String value = "";
                                        Iterator it = NSDLApplication.loginList.iterator();
                                        while (it.hasNext()) {
                                            HashMap map = (HashMap) it.next();
                                            key = (String) map.get("errorCode");
                                            value = (String) map.get("errorDescription");
                                        }

                                        // Errors are matched first by exact description text,
                                        // ignoring case, and then by error code 1026 or 1014. Each
                                        // of these shows the popup_beneficiary dialog with the
                                        // description; any other error uses the generic viewUtils
                                        // dialog.
                                        if (value.equalsIgnoreCase("max invalid")) {
                                            final Dialog dialog = new Dialog(Re_LoginMpin.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setCancelable(false);
                                            dialog.setContentView(R.layout.popup_beneficiary);
                                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                                            disclamor_text.setText(value);
                                            Cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            dialog.show();
                                            edt_password.setText("");
                                            edt_password.requestFocus();
                                        }else if(value.equalsIgnoreCase("You have reached max invalid MPIN attempts, kindly change your MPIN through Forgot MPIN link")) {
                                            final Dialog dialog = new Dialog(Re_LoginMpin.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setCancelable(false);
                                            dialog.setContentView(R.layout.popup_beneficiary);
                                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                                            disclamor_text.setText(value);
                                            Cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();

                                                }
                                            });
                                            dialog.show();
                                            edt_password.setText("");
                                            edt_password.requestFocus();
                                          }else if (key.equalsIgnoreCase("1026")) {
                                            final Dialog dialog = new Dialog(Re_LoginMpin.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setCancelable(false);
                                            dialog.setContentView(R.layout.popup_beneficiary);
                                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                                            disclamor_text.setText(value);
                                            Cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            dialog.show();
                                            edt_password.setText("");
                                            edt_password.requestFocus();
                                        } else if (key.equalsIgnoreCase("1014")) {
                                            final Dialog dialog = new Dialog(Re_LoginMpin.this);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setCancelable(false);
                                            dialog.setContentView(R.layout.popup_beneficiary);
                                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                                            disclamor_text.setText(value);
                                            Cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.cancel();
                                                }
                                            });
                                            dialog.show();
                                            edt_password.setText("");
                                            edt_password.requestFocus();
                                        } else {
                                            viewUtils.showdialog("", value);
                                            edt_password.setText("");
                                            edt_password.requestFocus();
                                        }
                                        dissmissProgressDialog();
                                    }

                                }catch (Exception e){

                                }

                            }
                        });

                        // Update opens appUpdateUrl with ACTION_VIEW. If starting the activity
                        // throws, for example when no app can handle the link, the catch shows a
                        // connection message. The skip count is then not reset, because
                        // resetSkipUpdateCount comes after startActivity.
                        update_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateUrl));
                                    startActivity(i);
                                    Utils.resetSkipUpdateCount();
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    dissmissProgressDialog();
                                } catch (Exception e) {
                                    viewUtils.showdialog("","Unable to Connect to playstore, please Try Again..");
                                }
                            }

                        });
                        dialog.show();
                        return;
                    }else if (parsedJsonResponse.equalsIgnoreCase("S")) {
                        Utils.hideKeyBoard(this);
                        it = NSDLApplication.loginList.iterator();
                        while (it.hasNext()) {
                            HashMap map = (HashMap) it.next();
                            NSDLApplication.DP_Id = (String) map.get("dpId");
                            NSDLApplication.clientId = (String) map.get("clientId");
                            NSDLApplication.userName = "Welcome " + (String) map.get("userName");
                            NSDLApplication.currentDate = (String) map.get("loginTime");
                            NSDLApplication.last_login = (String) map.get("lastLogin");
                            // The password field's trimmed text is stored even after an MPIN
                            // login, in which case it is whatever the field holds.
                            NSDLApplication.password=edt_password.getText().toString().trim();
                        }
                        if (!NSDLApplication.DP_Id.equalsIgnoreCase("") && !NSDLApplication.clientId.equalsIgnoreCase("")) {
                            if(NSDLApplication.ccr_flag.equalsIgnoreCase("Y") && NSDLApplication.mob_flag.equalsIgnoreCase("mob")) {
                                if(NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                                    // parseJsonResponse is assigned twice in this method, so it is
                                    // not effectively final and cannot be captured by the lambda;
                                    // this final copy can.
                                    final ParseJsonResponse edisParser = parseJsonResponse;
                                    Util.inBackground(Re_LoginMpin.this, () -> {
                                        return webServicesParams.EdisWebserviceCall(user_id, NSDLApplication.clientId, NSDLApplication.DP_Id);
                                    }, (edisResponce, edisFailure) -> {
                                    try {
                                        if (edisFailure != null) throw edisFailure;
                                        edisParser.EdisparseJsonResponse(edisResponce);
                                    } catch (Exception e) {
                                    }
                                    });
                                }
                            }
                        }
                        // Same hand-off as the Skip path: the user id is published, MainActivity
                        // replaces the task, and this screen finishes before the toast and the
                        // dialog dismissal.
                        NSDLApplication.mUSER_ID = user_id;
                        Intent intent = new Intent(Re_LoginMpin.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Re_LoginMpin.this.finish();
                        viewUtils.genericToast("Logged in successfully.");
                        NSDLApplication.setPendingevoting(true);
                        dissmissProgressDialog();
                    }

                    // This is a separate if rather than an else. Since parsedJsonResponse cannot
                    // be both S and F, it runs only for failures, and never after the 1051 popup,
                    // because that branch returned.
                    if (parsedJsonResponse.equalsIgnoreCase("F")) {
                        Utils.hideKeyBoard(this);
                        // key and value are read again from the last map in loginList, exactly as
                        // at the top of the branch.
                        key = "";
                        String value = "";
                        it = NSDLApplication.loginList.iterator();
                        while (it.hasNext()) {
                            HashMap map = (HashMap) it.next();
                            key = (String) map.get("errorCode");
                            value = (String) map.get("errorDescription");
                        }

                        // Each known error shows its description in a dialog whose Cancel also
                        // routes to recovery, clearing the task and finishing this screen.
                        // Example: an F reply whose last map has errorCode 1014 and no matching
                        // description shows that description, then opens AccountResetPassword.
                        if (value.equalsIgnoreCase("max invalid")) {
                            final Dialog dialog = new Dialog(this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.popup_beneficiary);
                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                            disclamor_text.setText(value);
                            Cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Re_LoginMpin.this, AccountResetPassword.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    Re_LoginMpin.this.finish();
                                }
                            });
                            dialog.show();
                            edt_password.setText("");
                            edt_password.requestFocus();
                            mpin_pinentryview.setText("");
                        }else if(value.equalsIgnoreCase("You have reached max invalid MPIN attempts, kindly change your MPIN through Forgot MPIN link")) {
                            dissmissProgressDialog();
                            final Dialog dialog = new Dialog(this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.popup_beneficiary);
                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                            disclamor_text.setText(value);
                            Cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Re_LoginMpin.this, ResetMPINActivity.class);
                                    intent.putExtra("NSDL_MPIN_INTENT", 1);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    Re_LoginMpin.this.finish();
                                }
                            });
                            dialog.show();
                            edt_password.setText("");
                            edt_password.requestFocus();
                            mpin_pinentryview.setText("");
                          } else if (key.equalsIgnoreCase("1026")) {
                            final Dialog dialog = new Dialog(this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.popup_beneficiary);
                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                            disclamor_text.setText(value);
                            Cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Re_LoginMpin.this, AccountResetPassword.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    Re_LoginMpin.this.finish();
                                }
                            });
                            dialog.show();
                            edt_password.setText("");
                            edt_password.requestFocus();
                            mpin_pinentryview.setText("");
                        } else if (key.equalsIgnoreCase("1014")) {
                            final Dialog dialog = new Dialog(this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.popup_beneficiary);
                            Button Cancel = (Button) dialog.findViewById(R.id.button_close_popup);
                            TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);
                            disclamor_text.setText(value);
                            Cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Re_LoginMpin.this, AccountResetPassword.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    Re_LoginMpin.this.finish();
                                }
                            });
                            dialog.show();
                            edt_password.setText("");
                            edt_password.requestFocus();
                            mpin_pinentryview.setText("");
                          }  else {
                            dissmissProgressDialog();
                            Utils.hideKeyBoard(this);
                            showOTPdialog("", value);
                            edt_password.setText("");
                            edt_password.requestFocus();
                            img_show.setVisibility(View.GONE);
                            mpin_pinentryview.setText("");
                        }
                        // The dismissal runs for every F outcome, and the finally block below runs
                        // it once more.
                        dissmissProgressDialog();
                    }
                } else {
                    // Replies that are neither S nor F: a non-empty reply must be a JSON object,
                    // and only its "message" field is shown. Text that is not a JSON object makes
                    // the JSONObject constructor throw into the catch below. Example:
                    // {"message":"x"} clears the inputs and shows x.
                    if (!jsonResponse.equalsIgnoreCase("")) {
                        dissmissProgressDialog();
                        edt_password.setText("");
                        edt_password.requestFocus();
                        mpin_pinentryview.setText("");
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.has("message")) {
                                viewUtils.showdialog("", jsonObject.getString("message"));
                          }
                    } else {
                        // An empty reply clears the inputs without showing any message.
                        dissmissProgressDialog();
                        edt_password.setText("");
                        edt_password.requestFocus();
                        mpin_pinentryview.setText("");
                    }
                }
            } catch (Exception e) {
                // Log.e needs a non-null message, so a missing message is logged as "null" and the
                // fields below are still reset.
                Log.e("execption", String.valueOf(e.getMessage()));
                edt_password.setText("");
                edt_password.requestFocus();
                mpin_pinentryview.setText("");
            } finally {
                // Runs on every exit from the inner try, including the returns for timeouts and
                // for the update popup.
                dissmissProgressDialog();
            }
        } catch (InterruptedException | ExecutionException ie) {
            // Only a rethrown failure from the background call, or an error before the inner try,
            // reaches these handlers. They dismiss the progress dialog without a message and leave
            // the typed password and MPIN as they were.
            dissmissProgressDialog();
        } catch (Exception e) {
            dissmissProgressDialog();
        }
        });
    }
    /**
     * Shows status centred in the show_error dialog, which back and outside touches cannot
     * dismiss; only its close button does.
     */
    private void showOTPdialog(String filename,
                               String status) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_error);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        Button btn_cnl = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = (TextView) dialog
                .findViewById(R.id.disclamor_text);

        disclamor_text.setText(status);
        disclamor_text.setGravity(Gravity.CENTER);
        btn_cnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.show();
    }
    /**
     * Each call makes a new ProgressDialog and overwrites mProgressDialog. An earlier dialog that
     * is still showing is dismissed first.
     */
    private void showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        mProgressDialog = ProgressDialog.show(this, "Please wait", "Connecting to server");
        // The stock content is replaced with progressbar_layout_loading on a transparent,
        // full-screen window, so the dialog covers the whole screen while the login call runs.
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }
    /**
     * Checks input before a password login and returns false after showing a message. In mode 0 an
     * empty password fails, but the text is not trimmed here, so a password of only spaces passes
     * and authenticate then sends an empty string. Mode 2 requires at least six pin characters,
     * and mode 1 always passes.
     */
    private boolean verifyinput() {
        if (prevRbSelected == 0 && edt_password.getText().toString().equalsIgnoreCase("")) {
            edt_password.setText("");
            viewUtils.showdialog("", prevRbSelected == 0 ? "Please enter Password." : "Please enter MPIN.");
            return false;
        } else if (prevRbSelected == 2) {

            if (mpin_pinentryview.length() == 0) {
                edt_password.setText("");
                mpin_pinentryview.setText("");
                viewUtils.showdialog("", prevRbSelected == 2 ? "Please enter MPIN." : "");
                return false;
            } else if (mpin_pinentryview.length() < 6) {
                edt_password.setText("");
                mpin_pinentryview.setText("");
                viewUtils.showdialog("", prevRbSelected == 2 ? "MPIN length must be minimum 6 digits." : "");
                return false;
            }

        }

        return true;
    }
    /**
     * Returns false only in mode 2 with fewer than six characters, after clearing the pin and
     * showing a message; any other mode passes.
     */
    private boolean verifyinputMpin() {

        if (prevRbSelected == 2) {
            if (mpin_pinentryview.length() < 6) {
                mpin_pinentryview.setText("");
                viewUtils.showdialog("", prevRbSelected == 2 ? "Please enter MPIN." : "");
                return false;
            }
        }

        return true;
    }
    /**
     * Needs mProgressDialog to have been created by showProgressDialog; every caller runs after
     * that. A dialog that is no longer showing is left alone.
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Serialises all of mImageList with Gson and stores it under "task list". apply writes
     * asynchronously, and the JSON is logged at error level.
     */
    private void saveData() {
        json = gson.toJson(mImageList);
        editor.putString("task list", json);
        editor.apply();
        Log.e("PROFILE_SAVE", "" + json);
    }
    /**
     * Loads the stored list, treating a missing entry as empty, and looks for an item whose
     * getClientId matches userId ignoring case. A match gets the new image path when one is given
     * and is saved; either way the method returns, so a client id is never added twice. Otherwise
     * a new item built from userId, the path, true and nulls is appended and saved. Example: a
     * stored "AB" entry is updated by a call with "ab".
     */
    private void insertItem( String userId, String profile_image_url) {
        json = sharedPreferences.getString("task list", null);
        type = new TypeToken<ArrayList<SwitchAccountgetter>>() {
        }.getType();
        mImageList = gson.fromJson(json, type);
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        for (int i = 0; i < mImageList.size(); i++) {
            if (mImageList.get(i).getClientId().equalsIgnoreCase(userId)) {
                if(profile_image_url!=null) {
                    mImageList.get(i).setImageview(profile_image_url);
                    saveData();
                }
                return;
            }
        }
        mImageList.add(new SwitchAccountgetter(null,userId,null,null, profile_image_url,true));
        saveData();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {

            if (resultCode == RESULT_OK) {
                try {
                        if (data == null) {
                            //Display an error
                            Toast.makeText(this,"Something Went wrong",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // openInputStream throws FileNotFoundException when the URI cannot be
                        // opened. The catch below ignores it, so the old image stays.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        // decodeStream returns null for data it cannot decode. In that case an
                        // error is shown and the profile image stays as it was.
                        Bitmap BitmapData = BitmapFactory.decodeStream(inputStream);
                        if (BitmapData == null) {
                            Toast.makeText(this,"Something Went wrong",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        userprofile.setImageBitmap(BitmapData);
                        // The cache file name is the last path segment of the URI, with %3A
                        // replaced by an underscore. Example: a URI ending in /image%3A42 gives
                        // image_42.jpg, so picking the same item again overwrites the same file.
                        String path = data.getData().toString();
                        String[] parts = path.split("/");
                        String orderId = parts[parts.length - 1];
                        String absolutePath = getTempFile(BitmapData,orderId.replace("%3A", "_")+".jpg").getAbsolutePath();
                        Log.e("PROFILE_PATH_CONTENT", "" + absolutePath);
                        // The path is stored against client, the unmasked client id from the
                        // launching Intent.
                        insertItem(client, "" + absolutePath);
                }
                catch (FileNotFoundException e) {
                }
            }


        }


    }
    /**
     * Writes image as a JPEG at quality 80 into the app cache directory under key and returns that
     * File. FileOutputStream truncates, so an existing file of the same name is replaced, and
     * createNewFile simply returns false in that case. An IOException is ignored and the File is
     * still returned, whether or not the write finished.
     */
    private File getTempFile(Bitmap image,String key) {
        File f = new File(getCacheDir(), key);
        try {
            f.createNewFile();
            Bitmap bitmap = image;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80 /*ignored for PNG*/, bos);
            byte[] b = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(b);
            fos.flush();
            fos.close();
        } catch (IOException e) {
        }

            return f;



    }
    /**
     * Stores one string in the default SharedPreferences. commit writes synchronously, unlike the
     * apply used by saveData.
     */
    public void setDefaults(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Reads a string stored by setDefaults from the default SharedPreferences, returning null when
     * the key is absent.
     */
    public static String getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }

}
