/*
 * Runs the first step of new user registration: it collects user name, DP ID, client ID, mobile
 * number and email ID, validates them, and on success sends the trimmed values to
 * NewUserRegistration_user_password in a Bundle. onCreate looks up the fields and then wires the
 * next button. Each tap runs verifyInputFields, which stops at the first failing rule and shows
 * its message through showdialog. The soft keyboard opens on entry and the window resizes around
 * it, keeping the fields visible.
 */
package com.brivibex.NSDL.Android.newUserRegistration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.speedy.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewUserRegistration_mainPage extends AppCompatActivity {

    private EditText dp_idedittext, clientedittext, mobile_edittext, email_id_edittext, set_user_name;

    private Button next_button;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_registration_main_page);
        getSupportActionBar().hide();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        initresources();
        clicklisteners();


    }

    private void initresources()
    {





        set_user_name = (EditText) findViewById(R.id.set_user_name);
        dp_idedittext = (EditText) findViewById(R.id.dp_idedittext);
        clientedittext = (EditText) findViewById(R.id.clientedittext);
        mobile_edittext = (EditText) findViewById(R.id.mobile_edittext);
        email_id_edittext = (EditText) findViewById(R.id.email_id_edittext);
        next_button = (Button) findViewById(R.id.next_button);

    }

    private void clicklisteners()
    {
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Bundle keys are username, client, dpid, mobile and emailid; renaming any of
                // them changes what the next screen receives.
                if(verifyInputFields())
                {
                   String user_name = set_user_name.getText().toString().trim();
                    String dp_id = dp_idedittext.getText().toString().trim();
                    String client_id = clientedittext.getText().toString().trim();
                    String mobile_number = mobile_edittext.getText().toString().trim();
                    String email_id = email_id_edittext.getText().toString().trim();


                    Bundle bundle = new Bundle();
                    bundle.putString("username",user_name);
                    bundle.putString("client",client_id);
                    bundle.putString("dpid",dp_id);
                    bundle.putString("mobile",mobile_number);
                    bundle.putString("emailid",email_id);

                    Intent newreg= new Intent(NewUserRegistration_mainPage.this, NewUserRegistration_user_password.class);
                    newreg.putExtras(bundle);
                    startActivity(newreg);
                }

            }
        });

    }


    /**
     * Rules run in a fixed order (DP ID, client ID, user name, email, mobile), and the first
     * failure shows one dialog and returns false, so the user fixes one field per tap.
     */
    private boolean verifyInputFields() {


        //getting text

        String email_id = email_id_edittext.getText().toString();

        boolean check_email = email_id.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

        //creating matcher pattern
        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
        Matcher m = pattern.matcher(dp_idedittext.getText().toString().trim());
        // True when the trimmed DP ID holds any character other than an ASCII letter or digit,
        // e.g. IN-30012 gives true.
        boolean check_dpid = m.find();

        //checking dp id
        if (dp_idedittext.getText().toString().equalsIgnoreCase(""))
        {
           showdialog("","Please enter DP ID.");
            return false;
        }

        if (dp_idedittext.getText().toString().contains(" ")) {
            showdialog("","Invalid DP ID");
            return false;
        }

        // Spaces are already rejected, so trimming changes nothing and the DP ID has at least
        // eight characters here; charAt(0) and charAt(1) below stay in range.
        if (dp_idedittext.getText().toString().length() < 8) {
            showdialog("","Invalid DP ID.");
            return false;
        }


        if (check_dpid) {
            if (dp_idedittext.getText().toString().matches(".*\\s+.*")) { // check for symbols and space

               showdialog("","DP ID should not contain special characters.");

                return false;
            }
        }

        if (Utils.isAllLowerCaseChars(dp_idedittext.getText().toString()))
        {
            showdialog("","Invalid DP ID.");

            return false;
        }

        // Rejects any DP ID containing a symbol, e.g. IN30_123.
        if (check_dpid)
        {
            showdialog("","Invalid DP ID.");
            return false;
        }




        if ((String.valueOf(dp_idedittext.getText().toString().trim().charAt(0))).equalsIgnoreCase("I")) {

        }
        else if ((String.valueOf(dp_idedittext.getText().toString().trim().charAt(1))).equalsIgnoreCase("N")) {
             //don't show any alert
        }
        else
        {
            showdialog("","Invalid DP ID.");

            return false;
        }


        if(dp_idedittext.getText().toString().matches("[0-9]+")) {
            showdialog("","Invalid DP ID.");
            return false;
        }




        // Catches IDs that got through only on the second-character test but start with a digit,
        // e.g. 1N234567.
        if (!String.valueOf(dp_idedittext.getText().toString().charAt(0)).matches("[a-zA-Z].*"))
        {
            showdialog("","DP ID should not start with a special characters.");
            return false;
        }



        //checking client id
        if (clientedittext.getText().toString().trim().equalsIgnoreCase("")) {
            showdialog("","Please enter Client ID.");
            return false;
        }

        // Length is measured after trimming, so padding spaces cannot lift a short client ID to
        // eight characters.
        if (clientedittext.getText().toString().trim().trim().length() < 8) { // for check without space
           showdialog("","Invalid Client ID.");
            return false;
        }


        //validating set user name
        if (set_user_name.getText().toString().trim().equalsIgnoreCase("")) {
            showdialog("","Please enter User Name.");
            return false;
        }


        // E.g. 12345 is rejected here, while user1 goes on to the next checks.
        if (set_user_name.getText().toString().trim().matches("[0-9]+")) {
            showdialog("","User Name should not contain only numerics.");
            return false;
        }


        // Fails whenever Utils.username_special_chars returns true for the trimmed name.
        if (Utils.username_special_chars(set_user_name.getText().toString().trim()))
        {
            showdialog("","User Name should not contain special characters except .' _");
            return false;
        }

        // The trimmed name is non-empty by now, so charAt(0) is in range; e.g. _user is rejected.
        if (!String.valueOf(set_user_name.getText().toString().trim().charAt(0)).matches("[a-zA-Z].*"))
        {
            showdialog("","User Name should not start with a special characters.");
            return false;
        }


        //email id
        if (email_id_edittext.getText().toString().trim().equalsIgnoreCase("")) {
            showdialog("","Please enter Email ID.");
            return false;
        }

        // Checked on the untrimmed text, so a trailing space after an otherwise valid address is
        // reported here rather than as an invalid format.
        if (email_id.matches(".*\\s+.*")) {
            showdialog("","Email ID should not contains spaces.");
            return false;
        }


        if(!check_email)
        {
            showdialog("","Please enter valid Email ID.");
            return false;
        }

        //mobile no
        if (mobile_edittext.getText().toString().length() < 10) {
            showdialog("","Please enter valid Mobile No");
            return false;
        }

        return true;
    }

    /**
     * Builds a non-cancelable dialog from popup_beneficiary with a transparent window background
     * and msg as its text; only the close button dismisses it.
     */
    public void showdialog(String title, String msg)
    {
        final Dialog dialog = new Dialog(NewUserRegistration_mainPage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button close_button = (Button)dialog.findViewById(R.id.button_close_popup);
        TextView Disclamor_text= (TextView)dialog.findViewById(R.id.disclamor_text);
        Disclamor_text.setText(msg);
        close_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();



    }

    /**
     * Writes one string to the default SharedPreferences, synchronously through commit.
     */
    public void setDefaults(String key, String value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }



}
