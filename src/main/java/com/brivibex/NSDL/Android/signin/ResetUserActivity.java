/*
 * Hosts the reset-user-id fragment: it passes on the dp id, client id and fromrelogin flag it
 * received, and it keeps an integer extra that it hands back to SwitchUserAccount when back is
 * pressed.
 */
package com.brivibex.NSDL.Android.signin;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Activities.SwitchUserAccount;
import com.brivibex.NSDL.Android.Fragments.ResetUserId_Fragment;

public class ResetUserActivity extends FragmentActivity {
    private Bundle bundle;
    private String dpfromMpin, clientfromMPin;
    private BroadcastReceiver myReceiver;
    private boolean myReceiverIsRegistered = false;
    private boolean fromrelogin;
    /**
     * The default 3 is kept only when the intent has no extras; if extras exist without
     * "NSDL_MPIN_INTENT", getInt returns 0 instead.
     */
    private int fromPassword = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_user);
        bundle = getIntent().getExtras();
        // Without extras, both ids stay null and fromrelogin stays false, and the fragment still
        // receives these values.
        if (bundle != null) {
            fromrelogin = bundle.getBoolean("fromrelogin");
            dpfromMpin = bundle.getString("dpid");
            clientfromMPin = bundle.getString("clientid");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment myFragment = new ResetUserId_Fragment();
        // This local Bundle hides the field, so the fragment gets only these three values and not
        // the other launching extras.
        Bundle bundle = new Bundle();
        bundle.putString("dpid", dpfromMpin);
        bundle.putString("clientid", clientfromMPin);
        bundle.putBoolean("fromrelogin", fromrelogin);
        myFragment.setArguments(bundle);
        ft.replace(R.id.fragment_container, myFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back-stack entry is never popped by back presses, because onBackPressed below starts
        // another activity and does not call super.
        ft.addToBackStack(null);
        ft.commit();

        // Example: extras with NSDL_MPIN_INTENT=1 give 1, extras without that key give 0, and no
        // extras at all keep 3.
        fromPassword = getIntent().getExtras() != null ?
                getIntent().getExtras().getInt("NSDL_MPIN_INTENT") : fromPassword;
    }


    @Override
    public void onBackPressed() {
        // Both branches build the same intent, so fromrelogin does not change where back
        // navigation goes.
        if (fromrelogin) {
            Intent intent = new Intent(ResetUserActivity.this, SwitchUserAccount.class);
            intent.putExtra("NSDL_MPIN_INTENT", fromPassword);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(ResetUserActivity.this, SwitchUserAccount.class);
            intent.putExtra("NSDL_MPIN_INTENT", fromPassword);
            startActivity(intent);
            finish();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
