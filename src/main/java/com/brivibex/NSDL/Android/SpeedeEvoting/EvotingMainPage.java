/*
 * Shows the user's active e-voting cycles as a two-column grid backed by the shared
 * NSDLApplication.avc_even_list. On creation, users who are not e-voting users get a
 * not-subscribed panel. Otherwise the cached list is shown, or it is fetched when empty. A fetch
 * runs loadEvenList, then the delayed evenList, then a background service call, then parsing, and
 * finally AVCList redraws from avc_even_list. The progress dialog is shown at the start of the
 * fetch and dismissed on every outcome of it.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.MainActivity;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.adapter.EvotingMainPageAdapter;
import com.brivibex.NSDL.Android.evoting.util.EvotingParseJsonResponse;
import com.brivibex.NSDL.Android.evoting.util.EvotingWebServices;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.NetworkUtil;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class EvotingMainPage extends AppCompatActivity {

    /**
     * Replaced with a new adapter on each AVCList call rather than being notified of changes.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView evoting_main_page;
    EvotingParseJsonResponse parse;
    private EvotingWebServices eWebServices;
    private ProgressDialog mProgressDialog;
    private ViewUtils viewUtils;
    private FontTextView active_evoting_cycle_header;
    private LinearLayout ll_main, ll_not_subscribe, ll_not_active_cycles;
    private ImageButton btn_refresh;
    private Button go_back, go_back_2;
    private Spinner autocomplete_isin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evoting_main_page);
        getSupportActionBar().hide();

        inItResourceReferences();
        clicklisteneres();
        // Only the exact string "true" counts as subscribed. Any other value hides both the grid
        // and the no-cycles panel.
        if (!NSDLApplication.isEvotingUser.equals("true")) {
            ll_not_subscribe.setVisibility(View.VISIBLE);
            active_evoting_cycle_header.setVisibility(View.VISIBLE);
            ll_not_active_cycles.setVisibility(View.GONE);
            ll_main.setVisibility(View.GONE);


        } else {
            // A non-empty cached list is reused without a network call. An empty one triggers a
            // fetch with the progress dialog shown.
            if (NSDLApplication.avc_even_list.size() > 0) {
                AVCList();
            }else{
                loadEvenList(false);
            }

        }
        // Index 0 is a placeholder prompt, and "Sort by End Date" is the only real option. These
        // choices are filled in whether or not the user is subscribed.
        ArrayList<String> filterContent = new ArrayList<>();
        filterContent.add("Select filter");
        filterContent.add("Sort by End Date");
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, filterContent);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autocomplete_isin.setAdapter(arrayAdapter);
    }

    /**
     * Binds the layout's views and creates fresh ViewUtils and EvotingWebServices helpers.
     * evenList calls this again after parsing, so the fields are reassigned to the same views and
     * to new helper instances.
     */
    private void inItResourceReferences() {
        evoting_main_page = (RecyclerView) findViewById(R.id.evoting_recyclerview);
        ll_not_subscribe = findViewById(R.id.ll_not_subscribe);
        ll_not_active_cycles = findViewById(R.id.ll_not_active_cycles);
        ll_main = findViewById(R.id.ll_main);
        active_evoting_cycle_header = findViewById(R.id.active_evoting_cycle_header);
        btn_refresh = (ImageButton) findViewById(R.id.btn_refresh);
        go_back = (Button) findViewById(R.id.go_back);
        go_back_2 = (Button) findViewById(R.id.go_back_2);
        autocomplete_isin = (Spinner) findViewById(R.id.autocomplete_isin);
        viewUtils = new ViewUtils(this);
        eWebServices = new EvotingWebServices(this);
    }

    private void clicklisteneres() {

        // Passing false makes a manual refresh show the progress dialog.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEvenList(false);
            }
        });

        // Both back buttons go to MainActivity and finish this screen so it does not stay on the
        // stack.
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EvotingMainPage.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        go_back_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EvotingMainPage.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Checks the list again because it is also called after a fetch, which may leave it empty. An
     * empty list shows the no-active-cycles panel with its header and hides the not-subscribed
     * panel.
     */
    private void AVCList() {
        if (NSDLApplication.avc_even_list.size() > 0) {
            evoting_main_page.setHasFixedSize(true);
            evoting_main_page.setLayoutManager(new GridLayoutManager(EvotingMainPage.this, 2));
            mAdapter = new EvotingMainPageAdapter(EvotingMainPage.this, NSDLApplication.avc_even_list);
            evoting_main_page.setAdapter(mAdapter);
            ll_main.setVisibility(View.VISIBLE);
            ll_not_active_cycles.setVisibility(View.GONE);
        } else {
            ll_main.setVisibility(View.GONE);
            ll_not_active_cycles.setVisibility(View.VISIBLE);
            ll_not_subscribe.setVisibility(View.GONE);
            active_evoting_cycle_header.setVisibility(View.VISIBLE);

        }
    }

    /**
     * When isAutoRefresh is true, the progress dialog is skipped, but every call here passes
     * false. When offline, no fetch is scheduled: the dialog is dismissed and an internet-error
     * dialog is shown.
     */
    private void loadEvenList(boolean isAutoRefresh) {
        if (!isAutoRefresh) {
            showProgressDialog();
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The fetch starts after a 1100 ms delay and runs on a worker thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    evenList();
                }
            }, 1100);

        } else {
            dissmissProgressDialog();
            viewUtils.internertErrorMsgDialog();
        }
    }

    public void evenList() {
        Util.inBackground(EvotingMainPage.this, () -> {
            String cid = "";
            String clientid = "";
            String dp = "";
            // Each pass overwrites the three values, so only the last login entry is used. For
            // example, with two entries the second entry's IDs are sent. An empty loginList sends
            // empty strings.
            for (HashMap map : NSDLApplication.loginList) {
                cid = (String) map.get("clientId");
                clientid = (String) map.get("userId");
                dp = (String) map.get("dpId");
            }


            // The arguments go in the order userId, dpId, clientId.
            return eWebServices.activeVotingSeviceCall(clientid, dp, cid);
        }, (reply, failure) -> {
        String response = "";

        try {
            // Rethrowing the background failure sends it to the catch blocks, so the finally block
            // handles dismissal for failures and successes alike.
            if (failure != null) throw failure;
            response = reply;

            // The two server messages are matched case-insensitively as plain text. Any other
            // reply is parsed as a voting-cycle response.
            if (response.equalsIgnoreCase("Socket time out")) {
                dissmissProgressDialog();
                viewUtils.showdialog("", "The request timed out.");

            } else {
                if (response.equalsIgnoreCase("Service Temporarily Unavailable")) {
                    dissmissProgressDialog();
                    viewUtils.showdialog("", "Server is temporarily unavailable. Please try again after sometime.");
                } else {
                    parse = new EvotingParseJsonResponse();
                    parse.parseActiveVotingCycleResponse(response);
                    // The views are re-bound before AVCList reads avc_even_list and rebuilds the
                    // grid.
                    inItResourceReferences();
                    AVCList();

                }
            }
        } catch (InterruptedException e) {
            // dialog is dismissed in finally
        } catch (ExecutionException e) {
            // dialog is dismissed in finally
        } catch (TimeoutException e) {
            // This dismissal and the one in finally both post a delayed check. The first to run
            // dismisses the dialog, and the second sees that it is no longer showing.
            dissmissProgressDialog();
        } catch (Exception e) {
            // dialog is dismissed in finally
        } finally {
            dissmissProgressDialog();
        }
        });

    }

    public void showDialog(Activity activity, int size) {

    }

    /**
     * A dialog that is still showing is dismissed before the new one is created, so
     * mProgressDialog always refers to the latest dialog. The default content is replaced by a
     * custom loading layout in a transparent, full-screen window.
     */
    private void showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();

        mProgressDialog = ProgressDialog.show(this, "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    /**
     * Waits 1000 ms, then checks isShowing at that moment. This makes repeated calls, or calls
     * made when no dialog is showing, do nothing.
     */
    private void dissmissProgressDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }, 1000);
    }

}
