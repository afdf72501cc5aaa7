/*
 * Opens the resolutions screen for one e-voting cycle that was picked from the list. The caller's
 * "POSITION" extra indexes into the shared NSDLApplication.avc_even_list, and that entry's
 * "evenId" is handed to a Resolutions_Fragment placed in main_content. Pressing back always goes
 * to EvotingMainPage.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;

import java.util.HashMap;

public class DashboardInflatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evoting_resoulution);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // "POSITION" arrives as a String and must be a decimal index within avc_even_list. For
        // example, "3" selects the fourth entry; otherwise parseInt or get throws.
        String position = bundle.getString ("POSITION");
        int pos = Integer.parseInt(position);

        HashMap<String, String> map = NSDLApplication.avc_even_list.get(pos);

        Fragment fragment = new Resolutions_Fragment();
        Bundle b = new Bundle();
        b.putString("evenId", map.get("evenId"));
        fragment.setArguments(b);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_content, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DashboardInflatorActivity.this, EvotingMainPage.class);
        startActivity(intent);
        finish();
    }
}
