/*
 * Shows the result screen after votes are cast, for candidates or for resolutions. It compares the
 * vote count passed in the intent with the size of the shared
 * NSDLApplication.resolution_array_list. When they match it shows an all-done panel, and otherwise
 * a 'voted for X out of N' panel, with the wording picked by the isfromcandidate flag. Each of the
 * three buttons only closes the screen.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;

public class Evoting_success extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evoting_success);
        getSupportActionBar().hide();

        // The intent must carry extras; a missing key reads as 0 or false, so the resolution
        // wording is used by default.
        int getTotalVoteCount = getIntent().getExtras().getInt("getTotalVoteCount");
        boolean isFromCandidate = getIntent().getExtras().getBoolean("isfromcandidate");
        TextView remainingtextView = (TextView)findViewById(R.id.remaining_tv);
        TextView allResolutiontextView = (TextView)findViewById(R.id.allresolution_tv);
        Button btn_close_all_resolution = (Button)findViewById(R.id.btn_close_all_resolutuon);
        Button btnCloseCandidate = (Button)findViewById(R.id.btn_close_candidate);
        Button btnRemainingCandidate = (Button)findViewById(R.id.btn_remaining_candidate);


        LinearLayout ll_remaining = (LinearLayout)findViewById(R.id.ll_remaining);
        LinearLayout ll_all = (LinearLayout)findViewById(R.id.ll_all);

        if(isFromCandidate) {
            btnRemainingCandidate.setText("Vote for remaining candidates");
        }else{
            btnRemainingCandidate.setText("Vote for remaining resolutions");
        }

        // Example: a count of 2 with 5 items shows "2 Candidate(s) out of 5 Candidate(s)"; a count
        // of 0 with an empty list counts as all done.
        if(getTotalVoteCount == NSDLApplication.resolution_array_list.size() ) {
            ll_all.setVisibility(View.VISIBLE);
            ll_remaining.setVisibility(View.GONE);
            if(isFromCandidate) {
                allResolutiontextView.setText("You have successfully voted \n for all candidate(s)");
            }else {
                allResolutiontextView.setText("You have successfully voted \n for all resolution(s)");
            }
        }
        else {
            ll_remaining.setVisibility(View.VISIBLE);
            ll_all.setVisibility(View.GONE);
            if(isFromCandidate) {
                remainingtextView.setText("You have successfully voted \n for " + getTotalVoteCount + " Candidate(s) out of " + NSDLApplication.resolution_array_list.size() + " Candidate(s)");
            }else {
                remainingtextView.setText("You have successfully voted \n for " + getTotalVoteCount + " Resolution(s) out of " + NSDLApplication.resolution_array_list.size() + " Resolution(s)");
            }
        }
        // Each of the three buttons only finishes this activity.
        btn_close_all_resolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRemainingCandidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCloseCandidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
