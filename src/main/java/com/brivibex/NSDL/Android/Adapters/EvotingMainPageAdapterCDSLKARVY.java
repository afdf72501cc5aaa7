/*
 * Shows a list of e-voting entries in a RecyclerView. Each row has the company description, the
 * ISIN underlined and the vote end date in a new format, and tapping a row passes that entry's ESP
 * code as a string to the onClick callback given to the constructor. The constructor keeps the
 * list reference it is given and reads from it on every bind. The "pref_dark" preference is read
 * once in the constructor and decides whether each new holder is restyled through DarkModeClass.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.POJOClass.EvotingNewPojoCdsl;
import com.brivibex.NSDL.Android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EvotingMainPageAdapterCDSLKARVY extends RecyclerView.Adapter<EvotingMainPageAdapterCDSLKARVY.AccountHolder> {

    private Activity mContext;
    private ProgressDialog mProgressDialog;
    onClick onClick;
    private ArrayList<EvotingNewPojoCdsl.List> evLsts;
    SharedPreferences sp;
    boolean lightmodeA;
    DarkModeClass darkModeClass;

    public EvotingMainPageAdapterCDSLKARVY(Activity mContext, ArrayList<EvotingNewPojoCdsl.List> evLsts,
                                           onClick onClick) {
        this.mContext = mContext;
        this.evLsts = evLsts;
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The preference is read only here, so a change to it applies only to adapters built after
        // that change, never to holders this adapter creates later.
        lightmodeA = sp.getBoolean("pref_dark", false);
        darkModeClass = new DarkModeClass(mContext);
        this.onClick = onClick;
    }

    /**
     * Callback through which a tapped row reports its ESP code to the owning screen.
     */
    public interface onClick {
        void onClickEsp(String espId);
    }

    @Override
    public int getItemCount() {
        return evLsts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EvotingMainPageAdapterCDSLKARVY.AccountHolder holder, int position) {

        // The end date is expected in the "dd-MM-yy" form that inputFormat parses below.
        String date = evLsts.get(position).getVoteEndDate();

        holder.evoting_company_name.setText(evLsts.get(position).getISINDesc());

        SpannableString espId = new SpannableString(evLsts.get(position).getIsin());
        // The underline covers the whole ISIN, from index 0 to its length.
        espId.setSpan(new UnderlineSpan(), 0, espId.length(), 0);
        holder.evoting_id.setText(espId);

        // Example: "05-03-24" parses and prints as "05-Mar-2024" in an English default locale,
        // because "MMM" uses that locale's month names. The two-digit year is placed in the window
        // SimpleDateFormat uses, from 80 years before to 20 years after the current time.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date date1 = null;
        // If parsing fails, outputText stays null, and TextView shows null text as empty, so the
        // row appears with a blank date and no error.
        String outputText = null;
        try {
            date1 = inputFormat.parse(date);
            outputText = outputFormat.format(date1);
        } catch (ParseException e) {

        }

        holder.evoting_date_show.setText(outputText);

        // The listener uses the position from this bind, and concatenating with "" turns the ESP
        // code into a string before it reaches the callback.
        holder.itemView.setOnClickListener(v -> {
            onClick.onClickEsp(evLsts.get(position).getEspCode() + "");
        });
    }

    @Override
    @NonNull
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.active_evoting_gridview, parent, false);
        return new AccountHolder(view);
    }

    /**
     * Non-static so it can read the adapter's lightmodeA and darkModeClass. Dark styling is
     * applied once when the holder is created, not on each bind, and any exception stops the
     * remaining style calls without stopping the row from showing.
     */
    public class AccountHolder extends RecyclerView.ViewHolder {
        private TextView evoting_id, evoting_company_name, evoting_date_show;
        private LinearLayout evoting_selection;
        private ImageView img_arrow;

        public AccountHolder(View itemView) {
            super(itemView);

            evoting_id = (TextView) itemView.findViewById(R.id.evoting_id);
            evoting_company_name = (TextView) itemView.findViewById(R.id.evoting_company_name);
            evoting_date_show = (TextView) itemView.findViewById(R.id.evoting_date_show);
            evoting_selection = (LinearLayout) itemView.findViewById(R.id.evoting_selection);
            img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            if (lightmodeA) {
                try {

                    darkModeClass.Linearlayout(evoting_selection);
                    darkModeClass.LinearlayoutDrawableBlack(evoting_selection);
                    darkModeClass.Textview(evoting_company_name, evoting_date_show);
                    darkModeClass.Imageview(img_arrow);
                } catch (Exception e) {

                }
            }
        }
    }
}
