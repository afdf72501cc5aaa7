/*
 * Chooses the sign-in screen from the saved-account list, which is stored as JSON in shared
 * preferences. With no stored list it opens the login screen. Unless the "is_add_acc" extra is
 * set, it sends the first account marked current to Re_LoginMpin with its details and masked ids.
 * Otherwise it shows every saved account in a two-column grid, with a button that opens the login
 * screen to add another account.
 */
package com.brivibex.NSDL.Android.signin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Re_LoginMpin;
import com.brivibex.NSDL.Android.SwitchAccountAdapter;
import com.brivibex.NSDL.Android.SwitchAccountgetter;
import com.brivibex.NSDL.Android.UserLoginActivity;
import com.brivibex.NSDL.Android.speedy.utils.FontTextButton;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SwitchUserAccount extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SwitchAccountAdapter mAdapter;
    private FontTextButton Id_btn_add_account;
    /**
     * First parsed in onCreate to find the current user, then parsed again by loadData before the
     * adapter gets it.
     */
    ArrayList<SwitchAccountgetter> mExampleList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_user_account);
        getSupportActionBar().hide();
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        // If the key is absent, json is null and Gson returns null, which triggers the redirect to
        // login below.
        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<SwitchAccountgetter>>() {}.getType();
        mExampleList = gson.fromJson(json, type);
        if (mExampleList == null) {
            Intent i = new Intent(SwitchUserAccount.this, UserLoginActivity.class);
            startActivity(i);
            finish();
            return;
        }

        // Defaults to false, so a plain launch first tries to re-login the current account and
        // shows the grid only if none is marked current.
        boolean isAddAccount = getIntent().getBooleanExtra("is_add_acc", false);
        if (!isAddAccount) {
            for (int i = 0; i < mExampleList.size(); i++) {
                if (mExampleList.get(i).isCurrentUser()) {
                    Bundle bundle = new Bundle();
                    String clientmask = mExampleList.get(i).getClientId();
                    // Replaces each word character that is followed by at least three more,
                    // leaving the last three visible: "12345678" becomes "xxxxx678".
                    final String newMasknum = clientmask.replaceAll("\\w(?=\\w{3})", "x");
                    String addmask = mExampleList.get(i).getDpId();
                    final String addnewMasknum = addmask.replaceAll("\\w(?=\\w{3})", "x");
                    bundle.putString("username", mExampleList.get(i).getUser());
                    // The "image_uri" key is added only when an image is stored, so the receiver
                    // sees no key rather than a null value.
                    if (mExampleList.get(i).getImageview() != null) {
                        bundle.putString("image_uri", mExampleList.get(i).getImageview());
                    }
                    bundle.putString("userid", mExampleList.get(i).getUserId());
                    bundle.putString("client", mExampleList.get(i).getClientId());
                    bundle.putString("dpid", mExampleList.get(i).getDpId());
                    bundle.putString("clientmask", newMasknum);
                    bundle.putString("dpmask", addnewMasknum);
                    Intent intent = new Intent(SwitchUserAccount.this, Re_LoginMpin.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing and returning stops the button and grid from being set up for an
                    // activity that is already leaving.
                    finish();
                    return;
                }
            }
        }

        // Reached only when the add-account flag is set or no saved account is marked current.
        Id_btn_add_account = (FontTextButton) findViewById(R.id.Id_btn_add_account);
        Id_btn_add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchUserAccount.this, UserLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // loadData must run before buildRecyclerView, because the adapter takes the list that
        // loadData assigns.
        loadData();
        buildRecyclerView();
    }

    private void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<SwitchAccountgetter>>() {}.getType();
        mExampleList = gson.fromJson(json, type);
        // Falls back to an empty list so the adapter never receives null.
        if (mExampleList == null) mExampleList = new ArrayList<>();
    }

    private void buildRecyclerView() {
        mRecyclerView = findViewById(R.id.Id_user_accounts);
        mRecyclerView.setHasFixedSize(true);
        // Two accounts per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mAdapter = new SwitchAccountAdapter(mExampleList, this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }
}
