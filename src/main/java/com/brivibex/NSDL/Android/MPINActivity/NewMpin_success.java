/*
 * Confirmation screen started by NewMpinActivity.setMpin after the MPIN is set. It reads the
 * "common" message and "userid" extras, shows the user id in upper case, and its button opens
 * SwitchUserAccount and finishes this screen.
 */
package com.brivibex.NSDL.Android.MPINActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;

public class NewMpin_success extends AppCompatActivity {
    private Button btn_submit;
    private String client;
    private String username;
    private TextView userid_mpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mpin_success);
        getSupportActionBar().hide();
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields remain null.
        if (bundle != null) {
            client = bundle.getString("common");
            username = bundle.getString("userid");
        }
        btn_submit = findViewById(R.id.btn_submit);
        userid_mpin = findViewById(R.id.userid_mpin);
        // toUpperCase with no argument uses the default locale.
        userid_mpin.setText(username.toUpperCase());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(NewMpin_success.this, SwitchUserAccount.class);
                startActivity(i);
                // finish removes this screen from the back stack, so back from SwitchUserAccount
                // does not return here.
                finish();
            }
        });

    }


}
