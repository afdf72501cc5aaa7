/*
 * Shows the layout for the OTP step of new user registration; no input handling is attached in
 * this activity.
 */
package com.brivibex.NSDL.Android.newUserRegistration;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;

public class NewUserRegistration_OTP extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_registration__o_t_p);
    }


}
