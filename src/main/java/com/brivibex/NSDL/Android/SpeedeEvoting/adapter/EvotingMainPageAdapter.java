/*
 * Shows a RecyclerView of e-voting events, each a string map, with the company, an underlined
 * event id and the end date converted from dd-MM-yy to dd-MMM-yyyy. Tapping a row opens a details
 * dialog that reads the event at the same position from NSDLApplication.avc_even_list, so that
 * list must line up with data. The dialog's vote button opens a candidates screen for event type D
 * and a resolutions screen for any other type. It passes evenId in the fragment arguments and adds
 * the change to the back stack. A short progress dialog shares the mProgressDialog field between
 * showing and delayed dismissal.
 */
package com.brivibex.NSDL.Android.SpeedeEvoting.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.SpeedeEvoting.Resolutions_Fragment;
import com.brivibex.NSDL.Android.SpeedeEvoting.fragment.Candidates_Fragment;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EvotingMainPageAdapter extends RecyclerView.Adapter<EvotingMainPageAdapter.AccountHolder> {
    private Activity mContext;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Set by showProgressDialog and dismissed by the delayed task; a newer dialog replaces the
     * reference.
     */
    private ProgressDialog mProgressDialog;


    public EvotingMainPageAdapter( Activity context, ArrayList<HashMap<String, String>> events) {
        this.mContext = context;
        this.data = events;
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_evoting_gridview, parent, false);
        AccountHolder holder = new AccountHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, final int position) {

        HashMap<String, String> event_resolution = new HashMap<String, String>();

        event_resolution = data.get(position);
        final HashMap<String, String> item = event_resolution;

        final String endDate = item.get("endDate");
        holder.evoting_company_name.setText(item.get("company"));
        SpannableString content = new SpannableString(item.get("evenId"));

        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.evoting_id.setText(content);

        String formattedDate = null;

        // Turns a day, numeric month and two-digit year string into day, abbreviated month name in
        // the default locale and four-digit year; if parsing fails, formattedDate stays null and
        // is passed to the text view as is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");

        Date date = null;
        try {
            date = sdf.parse(endDate);
            formattedDate = simpleDateFormat.format(date);
        } catch (ParseException e) {

        }
        holder.evoting_date_show.setText(formattedDate);
        // Passes the bound position to the dialog, which uses it to index the global event list
        // rather than data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialog(mContext,position);
            }
        });
    }

    /**
     * Builds a dialog that only its close icon, back button or vote button can dismiss; outside
     * touches and the back key are ignored.
     */
    public void showDialog(Activity activity, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.evoting_custom_additional_information_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cencel = (ImageView) dialog.findViewById(R.id.close_dialog);
        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        HashMap<String, String> note_iten = (HashMap<String, String>) NSDLApplication.avc_even_list.get(position);
        HashMap<String, String> item = note_iten;

        ((TextView) dialog.findViewById(R.id.textview_isin_beneficiary_free_balance)).setText(item.get("evenId"));
        ((TextView) dialog.findViewById(R.id.textview_block)).setText(item.get("isin"));
        ((TextView) dialog.findViewById(R.id.textview_lockin)).setText(item.get("company"));
        ((TextView) dialog.findViewById(R.id.textview_DematUnlock)).setText(item.get("holdings"));
        ((TextView) dialog.findViewById(R.id.textview_pledge)).setText(item.get("startTime"));
        ((TextView) dialog.findViewById(R.id.textview_pledge_transit_unlock)).setText(item.get("endTime"));

        String resultDate = "";
        String endDate = "";
        String recordDate = "";
        String startDate = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");

        Date date = null;
        String finalDate = null;
        // Dates are converted in the order record, start, result, end inside one try, so the first
        // malformed value leaves its field and every later one unset.
        try {

            resultDate = item.get("resultDate");
            endDate = item.get("endDate");
            recordDate = (String) item.get("recordDate");
            startDate = (String) item.get("startDate");
            date = sdf.parse(recordDate);
            finalDate = simpleDateFormat.format(date);

            ((TextView) dialog.findViewById(R.id.textview_remat_unloack)).setText(finalDate);

            date = sdf.parse(startDate);
            finalDate = simpleDateFormat.format(date);

            ((TextView) dialog.findViewById(R.id.textview_remat_lockin)).setText(finalDate);

            date = sdf.parse(resultDate);
            finalDate = simpleDateFormat.format(date);

            ((TextView) dialog.findViewById(R.id.textview_Pledge_lokin_transit)).setText(finalDate);

            date = sdf.parse(endDate);
            finalDate = simpleDateFormat.format(date);
            ((TextView) dialog.findViewById(R.id.textview_pledge_lockin)).setText(finalDate);
        } catch (ParseException e) {

        }
        final String evenType = item.get("evenType");
        // Only type D events show the vacancy row, filled from the noOfVaccancy entry.
        if (evenType.equals("D")) {
            ((LinearLayout) dialog.findViewById(R.id.ll_vacancy)).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.textview_vacancy)).setText(item.get("noOfVaccancy"));
        }

        Button btn_evote = (Button)dialog.findViewById(R.id.btn_evote);
        btn_evote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type D opens the candidates screen and any other type opens the resolutions
                // screen; both receive the event id under the key evenId.
                if (evenType.equals("D")) {

                    Fragment candidatesFragment = new Candidates_Fragment();
                    // The progress dialog appears here and is dismissed about one second later by
                    // dissmissProgressDialog, while the transaction itself goes ahead at once.
                    showProgressDialog();

                    Bundle bundle = new Bundle();
                    bundle.putString("evenId", item.get("evenId"));
                    candidatesFragment.setArguments(bundle);
                    dissmissProgressDialog();
                    // Requires the host activity to be an AppCompatActivity; the replace into
                    // main_content is added to the back stack, so pressing back returns to this
                    // list.
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_content, candidatesFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {

                    Fragment resolutionFragment_ = new Resolutions_Fragment();
                    showProgressDialog();

                    Bundle bundle = new Bundle();
                    bundle.putString("evenId", item.get("evenId"));
                    resolutionFragment_.setArguments(bundle);

                    dissmissProgressDialog();
                    FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_content, resolutionFragment_);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                // The details dialog closes after the fragment transaction has been committed.
                dialog.dismiss();
            }
        });

        ((Button)dialog.findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ProgressDialog.show already displays the dialog; its content is then swapped for a custom
     * loading layout, stretched to full screen on a transparent background.
     */
    private void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(mContext, "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {

        // Dismisses after a 1000 ms delay on the current thread's looper, and only if the most
        // recent dialog is still showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();

                }
            }
        }, 1000);

    }

    /**
     * Caches the three text views of a row so each bind avoids looking them up again.
     */
    public class AccountHolder extends RecyclerView.ViewHolder {
        private TextView evoting_id;
        private TextView evoting_company_name;
        private TextView evoting_date_show;

        public AccountHolder(View view) {
            super(view);

            evoting_id = (TextView) view.findViewById(R.id.evoting_id);
            evoting_company_name = (TextView) view.findViewById(R.id.evoting_company_name);
            evoting_date_show = (TextView) view.findViewById(R.id.evoting_date_show);
        }
    }
}
