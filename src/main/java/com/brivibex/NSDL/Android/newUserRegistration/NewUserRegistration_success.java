/*
 * Ends registration by showing the registered user ID and offering two actions: setting an MPIN or
 * going to login. onCreate reads user_id, client_id and dp_id from default SharedPreferences into
 * fields. The Set MPIN listener forwards those values to NewMpinActivity, while the submit button
 * returns to UserLoginActivity and closes this screen.
 */
package com.brivibex.NSDL.Android.newUserRegistration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.MPINActivity.NewMpinActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.UserLoginActivity;
import com.brivibex.NSDL.Android.speedy.utils.FontTextButton;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;

public class NewUserRegistration_success extends AppCompatActivity {


    private FontTextView registered_user;
    private FontTextButton btn_setmpin,btn_submit;
    private String userid,client_id,dp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_registration_success);
        getSupportActionBar().hide();
        initresources();
        clicklisteners();

        // The listeners read these fields when tapped, not when registered, so assigning them
        // after clicklisteners still works. A key that was never stored yields null, and the text
        // view then shows nothing.
        userid = getDefaults("user_id",this);
         client_id = getDefaults("client_id",this);
         dp_id = getDefaults("dp_id",this);


        registered_user.setText(userid);
    }





    private void initresources()
    {
        registered_user =(FontTextView)findViewById(R.id.registered_user);

        btn_setmpin =(FontTextButton)findViewById(R.id.btn_setmpin);
        btn_submit =(FontTextButton)findViewById(R.id.btn_submit);

    }

    private void clicklisteners()
    {
        btn_setmpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();

                // Extra keys differ from the preference keys: dpid, client_userID and user_id
                // carry dp_id, client_id and userid.
                bundle.putString("dpid", dp_id);

                bundle.putString("client_userID", client_id);

                bundle.putString("user_id", userid);

                Intent mpin = new Intent(NewUserRegistration_success.this, NewMpinActivity.class);
                mpin.putExtras(bundle);
                startActivity(mpin);
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ii = new Intent(NewUserRegistration_success.this, UserLoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing UserLoginActivity in
                // the task, and finish removes this screen even when login was not on the stack.
                ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                finish();
            }
        });

    }



    /**
     * Returns null when the key has never been stored.
     */
    public  static String getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }

}
