/*
 * Reads the user id, client id, DP id and the IS_FROM_MPIN extra from the launching intent and
 * shows its layout; this class does nothing further with these values.
 */
package com.brivibex.NSDL.Android.MPINActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;

public class NewMpin_otp extends AppCompatActivity {
    private String mUserId;
    private String mClientId;
    private String mDpID;
    private String mMpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mpin_otp);
        Intent i = getIntent();
        mUserId = i.getStringExtra("userId");
        mClientId = i.getStringExtra("clientId");
        mDpID = i.getStringExtra("dpId");
        // The key string matches the value held in NewMpinActivity's isFromMpin field.
        mMpin=i.getStringExtra("IS_FROM_MPIN");

    }
}
