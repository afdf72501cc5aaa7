/*
 * Shows e-voting events in a RecyclerView, with each row giving the company, the vote status, an
 * underlined identifier and a reformatted date. Tapping a row whose ESP code is 1 opens a details
 * dialog built by showDialog; any other code is handed to the host through onFragmentCall.onClick.
 * The dialog's vote button builds Candidates_Fragment for type D events or Resolutions_Fragment
 * otherwise, passes the event id under "evenId", and gives the fragment to the host through
 * onCallFrag. The pref_dark setting, read once in the constructor, decides whether rows and
 * dialogs are restyled through DarkModeClass.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Fragments.Candidates_Fragment;
import com.brivibex.NSDL.Android.Fragments.Resolutions_Fragment;
import com.brivibex.NSDL.Android.POJOClass.CustomEvotingPojo;
import com.brivibex.NSDL.Android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EvotingMainPageAdapter extends RecyclerView.Adapter<EvotingMainPageAdapter.AccountHolder>{
    private Activity mContext;
    private ArrayList<CustomEvotingPojo>  evLsts;
    private ProgressDialog mProgressDialog;
    private onFragmentCall onFragmentCall;
    SharedPreferences sp;
    /**
     * Read once from pref_dark in the constructor; holders and dialogs created later all use this
     * value.
     */
    boolean lightmodeA;
    DarkModeClass darkModeClass;


    /**
     * evLsts is kept by reference, so changes the caller makes to it appear after a notify call.
     */
    public EvotingMainPageAdapter(Activity mContext,ArrayList<CustomEvotingPojo>evLsts,onFragmentCall onFragmentCall) {
        this.mContext = mContext;
        this.evLsts=evLsts;

        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        lightmodeA = sp.getBoolean("pref_dark", false);
        darkModeClass=new DarkModeClass(mContext);

        this.onFragmentCall=onFragmentCall;

    }

    @Override
    public int getItemCount() {
        return evLsts.size();
    }
    /**
     * Implemented by the host: onCallFrag receives the fragment to display, and onClick receives
     * the ESP code as a string for rows that do not open the dialog.
     */
    public interface onFragmentCall{
        void onCallFrag(Fragment mFragment);
        void onClick(String programId);

    }


    /**
     * Builds the details dialog for the event at pos; with cancel and outside touch disabled, only
     * the close icon, the back button or the vote button dismisses it. The transparent window
     * background lets the layout's own background show.
     */
    public void showDialog(Activity activity,int pos) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.evoting_custom_additional_information_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView close_dialog = (ImageView)dialog.findViewById(R.id.close_dialog);

        close_dialog.setOnClickListener(v -> {
            dialog.dismiss();
        });

        TextView textview_isin_beneficiary_free_balance = (TextView)dialog.findViewById(R.id.textview_isin_beneficiary_free_balance);
        textview_isin_beneficiary_free_balance.setText(evLsts.get(pos).getEvId());

        TextView textview_block = (TextView)dialog.findViewById(R.id.textview_block);
        textview_block.setText(evLsts.get(pos).getIsin());

        TextView textview_lockin = (TextView)dialog.findViewById(R.id.textview_lockin);
        textview_lockin.setText(evLsts.get(pos).getCmp());


        TextView textview_DematUnlock = (TextView)dialog.findViewById(R.id.textview_DematUnlock);
        textview_DematUnlock.setText(evLsts.get(pos).getHold());


        TextView textview_pledge = (TextView)dialog.findViewById(R.id.textview_pledge);
        textview_pledge.setText(evLsts.get(pos).getCylSttm());

        TextView textview_pledge_transit_unlock = (TextView)dialog.findViewById(R.id.textview_pledge_transit_unlock);
        textview_pledge_transit_unlock.setText(evLsts.get(pos).getCylEdtm());



        TextView textview_remat_unloack = (TextView)dialog.findViewById(R.id.textview_remat_unloack);

        TextView textview_remat_lockin = (TextView)dialog.findViewById(R.id.textview_remat_lockin);

        TextView textview_Pledge_lokin_transit = (TextView)dialog.findViewById(R.id.textview_Pledge_lokin_transit);

        TextView textview_pledge_lockin = (TextView)dialog.findViewById(R.id.textview_pledge_lockin);



        String rematUnlockdate =evLsts.get(pos).getResdt();

        String rematlockindate =evLsts.get(pos).getCylEd();

        String pledgeLockinTransitDate =evLsts.get(pos).getRecdt();

        String pledgeLockinDate =evLsts.get(pos).getCylSt();
        // All four dates are read as dd-MM-yy and shown as dd-MMM-yyyy; for example, 05-03-24
        // becomes 05-Mar-2024 under an English default locale, and SimpleDateFormat places a
        // two-digit year within 80 years before and 20 years after the current date. A parse
        // failure skips the remaining conversions, so fields after the failing one keep their
        // layout text.
        try {
            SimpleDateFormat sdf_parameter = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
            textview_remat_unloack.setText(sdf_parameter.format(sdf.parse(pledgeLockinTransitDate)));
            textview_remat_lockin.setText(sdf_parameter.format(sdf.parse(pledgeLockinDate)));
            textview_Pledge_lokin_transit.setText(sdf_parameter.format(sdf.parse(rematUnlockdate)));
            textview_pledge_lockin.setText(sdf_parameter.format(sdf.parse(rematlockindate)));

        } catch (ParseException e) {
            Log.e("DateParsingError", "Failed to parse one or more JSON dates", e);
        }





        TextView textview_vacancy = (TextView)dialog.findViewById(R.id.textview_vacancy);
        String evoting_type = evLsts.get(pos).getEvTyp();
        // Only type D events show the vacancy row; equals needs getEvTyp to be non-null.
        if (evoting_type.equals("D")) {
            LinearLayout ll_vacancy = (LinearLayout)dialog.findViewById(R.id.ll_vacancy);
            ll_vacancy.setVisibility(View.VISIBLE);
            textview_vacancy.setText(""+evLsts.get(pos).getVac());
        }


        Button btn_evote = (Button) dialog.findViewById(R.id.btn_evote);
        // Both target fragments receive the event id under the key evenId; the host decides how to
        // display the fragment, and then the dialog closes.
        btn_evote.setOnClickListener(v -> {
            if (evoting_type.equals("D")) {
                Fragment mCandidatesFragment = new Candidates_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("evenId", evLsts.get(pos).getEvId());
                mCandidatesFragment.setArguments(bundle); //data being send to CandidatesFragment
                onFragmentCall.onCallFrag(mCandidatesFragment);
            } else {
                Fragment mResolutionFragment = new Resolutions_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("evenId", evLsts.get(pos).getEvId());
                mResolutionFragment.setArguments(bundle); //data being send to ResolutionsFragment
                onFragmentCall.onCallFrag(mResolutionFragment);
            }
            dialog.dismiss();
        });

        TextView heading = (TextView)dialog.findViewById(R.id.heading);
        LinearLayout ll_dialog = (LinearLayout)dialog.findViewById(R.id.ll_dialog);
        Button btn_back = (Button) dialog.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Any exception while restyling is logged, and the dialog still shows, possibly only
        // partly restyled.
        if(lightmodeA)
        {

            try {
                darkModeClass.Linearlayout(ll_dialog);
                darkModeClass.LinearlayoutDrawableBlack(ll_dialog);


                darkModeClass.Textview(heading,btn_evote,btn_back,textview_isin_beneficiary_free_balance,textview_block
                        ,textview_lockin,textview_DematUnlock,textview_pledge,textview_pledge_transit_unlock
                ,textview_remat_unloack,textview_remat_lockin,textview_Pledge_lokin_transit,textview_pledge_lockin
                ,textview_vacancy);

                darkModeClass.Imageview(close_dialog);

                darkModeClass.ButtonSubmitBackgroundDrawable(btn_evote);
                darkModeClass.ButtonRejectBackgroundDrawable(btn_back);

            } catch (Exception e) {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }

        dialog.show();
    }






    /**
     * Non-CDSL rows show the event id and read the date as dd-MM-yy; CDSL rows show the ISIN and
     * read it as yyyy-MM-dd HH:mm:ss, so 2024-03-05 10:00:00 becomes 05-Mar-2024. Both kinds are
     * shown as dd-MMM-yyyy, and a parse failure sets the text to null, which leaves the date
     * empty.
     */
    @Override
    public void onBindViewHolder(@NonNull final AccountHolder holder,final int position) {


        String date =evLsts.get(position).getCylEd();


        holder.evoting_company_name.setText(evLsts.get(position).getCmp());
        holder.voteStatus.setText(evLsts.get(position).getVoteStatus());
        if (!evLsts.get(position).isCdsl()) {
            SpannableString content = new SpannableString(evLsts.get(position).getEvId());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.evoting_id.setText(content);
            holder.voteStatus.setText(evLsts.get(position).getVoteStatus());
        } else {
            SpannableString content = new SpannableString(evLsts.get(position).getIsin());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.evoting_id.setText(content);
        }
        try {
            if (!evLsts.get(position).isCdsl()) {
                SimpleDateFormat sdf_parameter = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
                String newDate1 = sdf_parameter.format(sdf.parse(date));
                date = newDate1;
            } else {
                SimpleDateFormat sdf_parameter = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String newDate1 = sdf_parameter.format(sdf.parse(date));
                date = newDate1;

            }
        } catch (ParseException e) {
            Log.e("DateParseError", "Failed to parse jsondate: " + date, e);
                date = null;
        }

        holder.evoting_date_show.setText(date);

        // The listener captures position at bind time, so rows must be bound again after the list
        // changes, before a tap reads evLsts.
        holder.itemView.setOnClickListener(view -> {
            if (evLsts.get(position).getEspCode() == 1) {
                showDialog(mContext,position);
            } else
            {
                onFragmentCall.onClick(""+evLsts.get(position).getEspCode());
            }
        });
    }


    /**
     * The row is inflated with the parent's layout params but not attached to it, as RecyclerView
     * expects.
     */
    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_evoting_gridview,parent,false);
        return new AccountHolder(view);

    }


    /**
     * Inner rather than static, so its constructor can read lightmodeA and darkModeClass; the
     * styling is applied once per holder, because RecyclerView reuses holders across positions.
     */
    public class AccountHolder extends RecyclerView.ViewHolder{
        private TextView  evoting_id,evoting_company_name,voteStatus,evoting_date_show;
        private LinearLayout evoting_selection ;
        private ImageView img_arrow;
        public AccountHolder(View itemView) {
            super(itemView);
            this.evoting_id=itemView.findViewById(R.id.evoting_id);
            this.evoting_company_name=itemView.findViewById(R.id.evoting_company_name);
            this.voteStatus=itemView.findViewById(R.id.VoteStatus);
            this.evoting_date_show=itemView.findViewById(R.id.evoting_date_show);
            this.evoting_selection=itemView.findViewById(R.id.evoting_selection);
            this.img_arrow=itemView.findViewById(R.id.img_arrow);

            if(lightmodeA)
            {

                try {

                    darkModeClass.Linearlayout(evoting_selection);
                    darkModeClass.LinearlayoutDrawableBlack(evoting_selection);

                    darkModeClass.Textview(evoting_company_name,evoting_date_show);
                    darkModeClass.Imageview(img_arrow);
                } catch (Exception e) {
                    Log.e("Base64EncodingError", "Failed to encode sJSON to Base64", e);
                }
            }
        }
    }
}
