/*
 * Shows the result screen after an e-vote is submitted. onCreate reads two intent extras: the
 * number of votes cast and whether the voting was for candidates or resolutions. It compares that
 * count with the size of NSDLApplication.resolution_array_list and shows either the "all voted"
 * panel or the "remaining" panel. The message text depends on whether the e-vote return value
 * stored in ApplicationVariable contains a "not allowed to cast vote" phrase. Dark-mode styling is
 * applied first when the "pref_dark" preference is set. The three buttons share one rule: on that
 * phrase they open MainActivity, otherwise they just close this screen.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivibex.NSDL.Android.Activities.BaseActivity;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;

public class Evoting_success extends BaseActivity {

    private static final String NAVIGATION_ITEM_TAG = "NAVIGATION_ITEM_TAG";
TextView remaining_tv,allresolution_tv;
Button btn_close_all_resolutuon,btn_close_remainig_candidate,btn_remaining_candidate;
LinearLayout ll_all,ll_remaining, ll_remaing_card, ll_all_card,ll_tool;
DarkModeClass darkModeClass;
//==============================================dark mode
SharedPreferences sp;
/**
 * Holds the stored "pref_dark" flag, which is false when the key was never saved; when true,
 * onCreate calls lightmodeon.
 */
boolean lightmodeA;

    /**
     * Restyles the bound views through DarkModeClass, so it must run after every findViewById in
     * onCreate. Buttons go through Textview for their text colour. The remaining-candidate button
     * then gets the submit background and both close buttons get the reject background.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

        darkModeClass.Linearlayout(ll_tool,ll_remaining,ll_all,ll_remaing_card,ll_all_card);
        darkModeClass.LinearlayoutDrawableBlack(ll_remaing_card,ll_all_card);
        darkModeClass.LinearlayoutDrawablePadding(true,ll_remaing_card,ll_all_card);
        darkModeClass.Textview(remaining_tv,allresolution_tv,btn_close_all_resolutuon,btn_close_remainig_candidate,btn_remaining_candidate);
        darkModeClass.ButtonSubmitBackgroundDrawable(btn_remaining_candidate);
        darkModeClass.ButtonRejectBackgroundDrawable(btn_close_all_resolutuon,btn_close_remainig_candidate);

    }

    /**
     * Swaps the fragment shown in containerId with the given animations and puts it on the back
     * stack under its class's simple name. commitAllowingStateLoss avoids an exception when the
     * activity state is already saved, at the cost of that transaction being lost on restore.
     */
    public void Loadfragment(final FragmentActivity activity, int containerId,
                             Fragment fragment, String Tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.pull_from_right, R.anim.push_to_left, R.anim.enter,
                        R.anim.exit)
                .replace(containerId, fragment, Tag)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();

        // Runs the queued transaction right away, so the new fragment is attached when this method
        // returns.
        activity.getSupportFragmentManager().executePendingTransactions();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evoting_success);

        getSupportActionBar().hide();

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so styling is skipped by default.
        lightmodeA = sp.getBoolean("pref_dark", false);

        darkModeClass =new DarkModeClass(Evoting_success.this);

        // Needs the launching intent to carry extras, or getExtras() returns null. A missing key
        // gives 0 for the count and false for isfromcandidate, which means the resolution wording.
        final int totalVoteCount = getIntent().getExtras().getInt("getTotalVoteCount");
        final boolean isFromCandidate =
                getIntent().getExtras().getBoolean("isfromcandidate");

        remaining_tv = (TextView) findViewById(R.id.remaining_tv);
        allresolution_tv = (TextView) findViewById(R.id.allresolution_tv);
        btn_close_all_resolutuon = (Button) findViewById(R.id.btn_close_all_resolutuon);
        btn_close_remainig_candidate = (Button) findViewById(R.id.btn_close_candidate);
        btn_remaining_candidate = (Button) findViewById(R.id.btn_remaining_candidate);

        ll_remaining = (LinearLayout) findViewById(R.id.ll_remaining);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);

        ll_remaing_card = (LinearLayout) findViewById(R.id.ll_remaing_card);
        ll_all_card = (LinearLayout) findViewById(R.id.ll_all_card);

        ll_tool =(LinearLayout) findViewById(R.id.ll_tool);
        //==============================================dark mode
        if(lightmodeA){

            // Styling errors are only logged, and the screen goes on with its default look.
            try {
                lightmodeon();
            } catch (NoSuchFieldException e) {
                Log.e("Evoting_success", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("Evoting_success", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }
        //==============================================dark mode

        if (isFromCandidate) {

            // Only the label of this button depends on the source; which panel is shown is decided
            // below.
            btn_remaining_candidate.setText("Vote for remaining candidates");

        } else {

            btn_remaining_candidate.setText("Vote for remaining resolutions");
        }

        // An equal count means every item was voted. For example, 5 votes against a list of 5
        // shows ll_all, while 3 against 5 shows ll_remaining.
        if (totalVoteCount == NSDLApplication.resolution_array_list.size()) {

            ll_all.setVisibility(View.VISIBLE);
            ll_remaining.setVisibility(View.GONE);


            if (isFromCandidate) {

                // getEvoteRetval() must be non-null here. When it holds this phrase, the server
                // text is shown as-is, with a note that any votes for the remaining items were
                // still submitted.
                if(ApplicationVariable.getInstance().getEvoteRetval().contains("You are not allowed to cast vote for")){
                    allresolution_tv.setText(ApplicationVariable.getInstance().getEvoteRetval()+"" +
                            "\n\nIf casted vote for Remaining " +
                            " candidate(s) then vote has been submitted successfully for remaining candidate(s).");

                }else {

                    allresolution_tv.setText("You have successfully voted \n for all candidate(s)");
                }

            } else {
                if(ApplicationVariable.getInstance().getEvoteRetval().contains("You are not allowed to cast vote for")){
                    allresolution_tv.setText(ApplicationVariable.getInstance().getEvoteRetval()+"" +
                            "\n\nIf casted vote for Remaining " +
                            " resolution(s) then vote has been submitted successfully for remaining resolution(s).");

                }else {

                    allresolution_tv.setText("You have successfully voted \n for all resolution(s)");
                }
            }

        } else {

            ll_remaining.setVisibility(View.VISIBLE);
            ll_all.setVisibility(View.GONE);
            if (isFromCandidate) {
                if(ApplicationVariable.getInstance().getEvoteRetval().contains("You are not allowed to cast vote for")){
                    remaining_tv.setText(ApplicationVariable.getInstance().getEvoteRetval()+"" +
                            "\n\nIf casted vote for Remaining " +
                            " Candidate(s) then vote has been submitted successfully for remaining Candidate(s).");

                }else {

                    // With totalVoteCount 3 and a list size of 5, this reads "You have
                    // successfully voted" followed by "for 3 Candidate(s) out of 5 Candidate(s)"
                    // on the next line.
                    remaining_tv.setText("You have successfully voted \n for " + totalVoteCount
                            + " Candidate(s) out of " + NSDLApplication.resolution_array_list.size()
                            + " Candidate(s)");

                }

            } else {
                if(ApplicationVariable.getInstance().getEvoteRetval().contains("You are not allowed to cast vote for")){

                    remaining_tv.setText(ApplicationVariable.getInstance().getEvoteRetval()+"" +
                            "\n\nIf casted vote for Remaining " +
                            " Resolution(s) then vote has been submitted successfully for remaining Resolution(s).");
                }else {
                    remaining_tv.setText("You have successfully voted \n for " + totalVoteCount
                            + " Resolution(s) out of " + NSDLApplication.resolution_array_list.size()
                            + " Resolution(s)");
                }
            }
        }

        // When the not-allowed phrase is present, this starts MainActivity before finishing.
        // Otherwise finish() alone returns to the screen below in the task.
        btn_close_all_resolutuon.setOnClickListener(view -> {

            if(ApplicationVariable.getInstance().getEvoteRetval().contains("You are not allowed to cast vote for")){

                Intent i = new Intent(Evoting_success.this, MainActivity.class);
                startActivity(i);
                finish();

            }else {
                finish();
            }

        });
        // Same rule as the close button. Despite its label, this button never starts a voting
        // screen itself; it only finishes, or opens MainActivity.
        btn_remaining_candidate.setOnClickListener(view -> {

            if(ApplicationVariable.getInstance().getEvoteRetval().contains("You are not allowed to cast vote for")){

                Intent i = new Intent(Evoting_success.this, MainActivity.class);
                startActivity(i);
                finish();

            }else {
                finish();
            }

        });
        // Same rule again, for the close button in the remaining-items panel.
        btn_close_remainig_candidate.setOnClickListener(view -> {

            if(ApplicationVariable.getInstance().getEvoteRetval().contains("You are not allowed to cast vote for")){

                Intent i = new Intent(Evoting_success.this, MainActivity.class);
                startActivity(i);
                finish();

            }else {
                finish();
            }

        });
    }

    /**
     * Both dialog callbacks required by BaseActivity do nothing on this screen.
     */
    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {

    }

    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {

    }
}
