/*
 * Binds each MutualFundModel in the supplied list to a row showing its ISIN, description, units,
 * NAV and rupee value, together with a shared "NAV on" date label. A row tap copies that row's
 * values into a CommonMutualFundForm and hands it to the onMutualFund listener given at
 * construction, which MFDashboard implements to open the redemption screen. The list is kept by
 * reference, so the adapter shows whatever the caller's list holds.
 */
package com.brivibex.NSDL.Android.mutualfund;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.MutualFundModel;
import com.brivibex.NSDL.Android.soh.adapter.SOHListAdaptor;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class MFDashboardAdapter extends RecyclerView.Adapter<MFDashboardAdapter.MutualViewHolder> {

    private Activity mActivity;
    private List<MutualFundModel> mutualFundCheckList;
    private ViewUtils viewUtils;
    private onMutualFund onMutualFund;
    /**
     * One form is created per adapter and reused for every tap; each tap overwrites the six fields
     * it sets, so the listener always receives this same instance.
     */
    private CommonMutualFundForm commonMutualFundForm;

    public MFDashboardAdapter(Activity activity, List<MutualFundModel> mutualFundList, onMutualFund onMutualFund) {
        this.mActivity = activity;
        this.mutualFundCheckList = mutualFundList;
        viewUtils = new ViewUtils(mActivity instanceof Activity ? mActivity : null);
        this.onMutualFund = onMutualFund;
        commonMutualFundForm = new CommonMutualFundForm();
    }

    @Override
    public MutualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.custom_mf_select_unit_item, parent, false);
        return new MutualViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MutualViewHolder holder, final int position) {
        // Every row gets the same date: the loop keeps the LastNAVDate of the last entry in
        // NSDLApplication.mutual_fund_outer_list, and the date stays empty when that list has no
        // entries.
        String lastNaveDate = "";
        for (HashMap<String, String> losL : NSDLApplication.mutual_fund_outer_list) {
            lastNaveDate = losL.get("LastNAVDate");
        }
        holder.nav_date.setText("NAV on "+lastNaveDate);
        holder.mf_isin_id.setText(mutualFundCheckList.get(position).getISIN());
        holder.mf_isin_name.setText(mutualFundCheckList.get(position).getiSINDescription());
        holder.mf_unitsavailable.setText(mutualFundCheckList.get(position).getUnitsAvailable());
        holder.mf_nav_asperdate.setText(mutualFundCheckList.get(position).getnAV());
        holder.mf_valueinrupee.setText(SOHListAdaptor.setRechargeAmount(mActivity, mutualFundCheckList.get(position).getValueInINR()));
        holder.mf_ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read from the list at tap time, using the position captured when this
                // row was bound, so the form reflects the list's contents at that index when the
                // tap happens.
                commonMutualFundForm.setIsin_id(mutualFundCheckList.get(position).getISIN());
                commonMutualFundForm.setIsin_name(mutualFundCheckList.get(position).getiSINDescription());
                commonMutualFundForm.setUnitsAvailabel(mutualFundCheckList.get(position).getUnitsAvailable());
                commonMutualFundForm.setNavdateValue(mutualFundCheckList.get(position).getnAV());
                commonMutualFundForm.setInrValue(mutualFundCheckList.get(position).getValueInINR());
                // valueDate takes the label text, for example "NAV on " plus the date, not the
                // bare date.
                commonMutualFundForm.setValueDate(holder.nav_date.getText().toString());
                onMutualFund.onClick(commonMutualFundForm);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (mutualFundCheckList != null) ? mutualFundCheckList.size() : 0;
    }


    /**
     * Implemented by the fragment that owns the list; onClick receives the filled form for the
     * tapped row.
     */
    interface onMutualFund {
        void onClick(CommonMutualFundForm mf);
    }

    public class MutualViewHolder extends RecyclerView.ViewHolder {
        private FontTextView mf_isin_id, mf_isin_name,nav_date, mf_unitsavailable, mf_valueinrupee, mf_nav_asperdate;
        private LinearLayout mf_ll_click;

        public MutualViewHolder(View itemView) {
            super(itemView);
            mf_isin_id = itemView.findViewById(R.id.mf_isin_id);
            mf_isin_name = itemView.findViewById(R.id.mf_isin_name);
            nav_date = itemView.findViewById(R.id.nav_date);
            mf_unitsavailable = itemView.findViewById(R.id.mf_unitsavailable);
            mf_valueinrupee = itemView.findViewById(R.id.mf_valueinrupee);
            mf_nav_asperdate = itemView.findViewById(R.id.mf_nav_asperdate);
            mf_ll_click = itemView.findViewById(R.id.mf_ll_click);
        }
    }

}
