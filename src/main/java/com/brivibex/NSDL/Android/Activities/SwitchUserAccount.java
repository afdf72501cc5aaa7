/*
 * An activity that decides at launch between a fresh login, an MPIN re-login for the current user,
 * and a grid of saved accounts. Saved accounts are read as a Gson JSON list under the key "task
 * list" in the "shared preferences" file. Unless the launching intent asks to add an account, the
 * first entry flagged as current opens Re_LoginMpin with its ids passed both plain and masked. The
 * screen holds the account grid layout and a frame hosting fragments in R.id.ll_multiple_fragment.
 * The activity implements FragmentCallBacks so hosted fragments can swap content through
 * FragmentUtils, and back presses are routed by fragment type, ending in a double-press exit.
 */
package com.brivibex.NSDL.Android.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Adapters.SwitchAccountAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentUtils;
import com.brivibex.NSDL.Android.Fragments.AccountResetPassword;
import com.brivibex.NSDL.Android.Fragments.Contact_us_before;
import com.brivibex.NSDL.Android.Fragments.HelpUserFragment;
import com.brivibex.NSDL.Android.Fragments.NewUserRegistration_mainPage;
import com.brivibex.NSDL.Android.Fragments.NewUserRegistration_user_password;
import com.brivibex.NSDL.Android.Fragments.Re_LoginMpin;
import com.brivibex.NSDL.Android.Fragments.ResetMPINAFragment;
import com.brivibex.NSDL.Android.Fragments.ResetUserId_Fragment;
import com.brivibex.NSDL.Android.Fragments.UserLoginFragment;
import com.brivibex.NSDL.Android.Models.SwitchAccountgetter;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SwitchUserAccount extends AppCompatActivity implements FragmentCallBacks, SwitchAccountAdapter.OnCardClick {

    private LinearLayout ll_switch_user_account;
    /**
     * Filled from the stored JSON; it is null after onCreate's parse only when nothing is stored,
     * and in that case the grid is never built.
     */
    ArrayList<SwitchAccountgetter> mExampleList;
    private RecyclerView mRecyclerView;
    /**
     * Static flag read in onBackPressed: when true, backing out of a reset or help screen starts
     * this activity again instead of showing the login fragment, and it keeps its value across
     * instances.
     */
    public static boolean isFromRelogin;
    private SwitchAccountAdapter mAdapter;
    private FontTextButton Id_btn_add_account;
    private FrameLayout fl_switch_user_account;
    private static final String NAVIGATION_ITEM_TAG = "NAVIGATION_ITEM_TAG";
    private ProgressDialog mProgressDialog;
    private LinearLayout ll_tool;

    @Override
    public void showQrPopup(String qrData) {

    }

    @Override
    public void showCustomToolbar(boolean bool, String Title) {
        // GONE removes ll_tool from the layout entirely rather than leaving blank space.
        if (bool)
            ll_tool.setVisibility(View.VISIBLE);
        else ll_tool.setVisibility(View.GONE);

    }

    @Override
    public void disableDrawer(boolean bool, boolean hbBackArrow) {

    }

    @Override
    public void loadFragmentToBackStack(Fragment currentFragment) {
        FragmentUtils.loadContentFragmentBackStack(SwitchUserAccount.this, getFragmentContainer(), currentFragment, NAVIGATION_ITEM_TAG);
    }

    @Override
    public int getFragmentContainer() {
        // Every fragment operation here targets this one container id, which is also where
        // onBackPressed looks up the visible fragment.
        return R.id.ll_multiple_fragment;
    }

    @Override
    public void replaceAsBackPressed(Fragment fragment) {
        FragmentUtils.loadAsBackPressedFragment(SwitchUserAccount.this, getFragmentContainer(), fragment, NAVIGATION_ITEM_TAG);
    }

    @Override
    public void replaceFragmentWithoutBackStack(Fragment fragment) {
        FragmentUtils.replaceWithoutIntoBackStack(SwitchUserAccount.this, getFragmentContainer(), fragment, NAVIGATION_ITEM_TAG);
    }

    @Override
    public void flushFragmentsAndOpen(Fragment fragment) {
        //clear all previous backstack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        //Show selected fragment without backstack
        replaceFragmentWithoutBackStack(fragment);
    }

    /**
     * True for 900 ms after a first back press; a second press inside that window exits the app.
     */
    private boolean backPressedOnce = false;

    private void buildRecyclerView() {


        mRecyclerView = (RecyclerView) findViewById(R.id.Id_user_accounts);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so accounts fill left then right, row by row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The activity is passed as both context and OnCardClick listener, so card taps come back
        // through OnItemCardClick.
        mAdapter = new SwitchAccountAdapter(mExampleList, SwitchUserAccount.this, SwitchUserAccount.this);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void loadData() {
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        // Reads the same file and key as onCreate; a missing key gives a null string, for which
        // Gson returns null, and the fallback to an empty list keeps the adapter from receiving
        // null.
        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<SwitchAccountgetter>>() {
        }.getType();
        mExampleList = gson.fromJson(json, type);

        if (mExampleList == null) {
            mExampleList = new ArrayList<>();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_user_account);
        this.getSupportActionBar().hide();
        ll_switch_user_account = (LinearLayout) findViewById(R.id.ll_switch_user_account);
        fl_switch_user_account = (FrameLayout) findViewById(R.id.fl_switch_user_account);
        ll_tool = (LinearLayout) findViewById(R.id.ll_tool);
        SharedPreferences sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("task list", null);
        Type type = new TypeToken<ArrayList<SwitchAccountgetter>>() {
        }.getType();
        mExampleList = gson.fromJson(json, type);
        // A null list means nothing is stored, so the user goes straight to the login fragment.
        if (mExampleList == null) {
            ll_switch_user_account.setVisibility(View.GONE);
            fl_switch_user_account.setVisibility(View.VISIBLE);
            replaceFragmentWithoutBackStack(new UserLoginFragment());
        } else {
            Bundle args = null;
            String strMaskedClient;
            String strMaskedDP;
            // The is_add_acc extra, false when absent, skips the automatic re-login so the grid is
            // shown for picking or adding an account.
            if (!getIntent().getBooleanExtra("is_add_acc", false)) {
                // Only the first entry flagged as current is used, and the return skips the grid
                // setup; if no entry is flagged, the container visibilities stay as the layout
                // sets them and the grid is built.
                for (int i = 0; i < mExampleList.size(); i++) {
                    if (mExampleList.get(i).isCurrentUser()) {
                        args = new Bundle();
                        // Each word character with at least three word characters right after it
                        // becomes x, keeping the last three: "12345678" becomes "xxxxx678"; a
                        // non-word character such as a hyphen breaks the run, so each segment
                        // keeps its own last three.
                        strMaskedClient = mExampleList.get(i).getClientId().replaceAll("\\w(?=\\w{3})", "x");
                        strMaskedDP = mExampleList.get(i).getDpId().replaceAll("\\w(?=\\w{3})", "x");
                        args.putString("username", mExampleList.get(i).getUser());
                        args.putString("userid", mExampleList.get(i).getUserId());
                        args.putString("client", mExampleList.get(i).getClientId());
                        args.putString("dpid", mExampleList.get(i).getDpId());
                        args.putString("clientmask", strMaskedClient);
                        args.putString("dpmask", strMaskedDP);
                        ll_switch_user_account.setVisibility(View.GONE);
                        fl_switch_user_account.setVisibility(View.VISIBLE);
                        Fragment reLoginMpinFragment = new Re_LoginMpin();
                        reLoginMpinFragment.setArguments(args);
                        replaceFragmentWithoutBackStack(reLoginMpinFragment);
                        return;
                    }
                }
            } else {
                ll_switch_user_account.setVisibility(View.VISIBLE);
                fl_switch_user_account.setVisibility(View.GONE);
            }
            Id_btn_add_account = (FontTextButton) findViewById(R.id.Id_btn_add_account);
            // Starting a new login from the grid hides the list and shows the fragment frame.
            Id_btn_add_account.setOnClickListener(view -> {
                ll_switch_user_account.setVisibility(View.GONE);
                fl_switch_user_account.setVisibility(View.VISIBLE);
                replaceFragmentWithoutBackStack(new UserLoginFragment());
            });
            // Re-reads the stored list before the adapter is built, replacing the list parsed
            // above.
            loadData();

            buildRecyclerView();
        }
    }

    public void BackClick() {

        // A second press inside the window finishes this activity, logs out through Util, opens
        // the home screen and ends the process.
        if (backPressedOnce) {
            SwitchUserAccount.this.finish();
            Intent intent_back = new Intent(Intent.ACTION_MAIN);
            intent_back.addCategory(Intent.CATEGORY_HOME);

            intent_back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Util.logOut();
            startActivity(intent_back);
            android.os.Process.killProcess(android.os.Process.myPid());
            NSDLApplication.mUSER_ID = "";
            return;
        }
        this.backPressedOnce = true;

        //Press back again to exit
        Toast toast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
        toast.show();

        // After 900 ms the runnable clears the first-press state and cancels the toast if it is
        // still showing.
        statusUpdateHandler.postDelayed(statusUpdateRunnable = () ->
        {
            backPressedOnce = false;
            toast.cancel();
        }, 900);
    }

    /**
     * Created on the thread that builds the activity, so the delayed reset runs on that thread's
     * looper.
     */
    private Handler statusUpdateHandler = new Handler();
    private Runnable statusUpdateRunnable;

    @Override
    public void onBackPressed(){
        Fragment myFragment = getSupportFragmentManager().findFragmentById(R.id.ll_multiple_fragment);
        // Reset, contact and help screens lead back to the login fragment, or to a new
        // SwitchUserAccount when they were reached from re-login.
        if(myFragment instanceof AccountResetPassword ||
                myFragment instanceof ResetMPINAFragment ||
                myFragment instanceof ResetUserId_Fragment||
                myFragment instanceof Contact_us_before||
                myFragment instanceof HelpUserFragment) {
            if(isFromRelogin) {
                Intent intent = new Intent(getApplicationContext(), SwitchUserAccount.class);
                startActivity(intent);
            }else {
                replaceFragmentWithoutBackStack(new UserLoginFragment());
            }
        }else if(myFragment instanceof NewUserRegistration_mainPage) {
            replaceFragmentWithoutBackStack(new UserLoginFragment());
        }else if(myFragment instanceof NewUserRegistration_user_password) {
            replaceFragmentWithoutBackStack(new NewUserRegistration_mainPage());
        }else if(myFragment instanceof Re_LoginMpin) {
            BackClick();
        }
        else {
            BackClick();
        }

    }

    @Override
    public void OnItemCardClick(Fragment fragment) {
        // The adapter passes in the fragment for a tapped account; the grid is hidden, and the
        // fragment replaces the container without a back-stack entry.
        ll_switch_user_account.setVisibility(View.GONE);
        fl_switch_user_account.setVisibility(View.VISIBLE);
        replaceFragmentWithoutBackStack(fragment);
    }
}
