/*
 * Shows mutual fund holdings from an MFListPojo. Each row has the ISIN, description, units
 * available, NAV, the INR value formatted by CommonData.setRechargeAmount, and the list-wide last
 * NAV date. Tapping a row copies that row's values into a CommonMutualFundForm and hands it to the
 * onMutualFund callback. The constructor creates one form object that every tap reuses, so the
 * callback receives the same instance each time with its fields overwritten.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Models.CommonMutualFundForm;
import com.brivibex.NSDL.Android.POJOClass.MFListPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

public class MFDashboardAdapter extends RecyclerView.Adapter<MFDashboardAdapter.MutualViewHolder> {

    private Activity mActivity;
    private MFListPojo mutualFundCheckList;
    private ViewUtils viewUtils;
    private MFDashboardAdapter.onMutualFund onMutualFund;
    /**
     * Shared by all rows. A receiver that keeps this object will see its values replaced on the
     * next tap.
     */
    private CommonMutualFundForm commonMutualFundForm;

    public interface onMutualFund {
        void onClick(CommonMutualFundForm mform);
    }

    public MFDashboardAdapter(Activity activity, MFListPojo listPojo, MFDashboardAdapter.onMutualFund onMutualFund) {
        this.mActivity = activity;
        mutualFundCheckList = listPojo;
        viewUtils = new ViewUtils(activity != null ? mActivity : null);
        this.onMutualFund = onMutualFund;
        commonMutualFundForm = new CommonMutualFundForm();
    }

    @Override
    public int getItemCount() {
        // A null MFListPojo gives a count of 0. When the pojo is present, its getMFDetails() list
        // must be non-null, because it is sized here and indexed in onBindViewHolder.
        return mutualFundCheckList != null ? mutualFundCheckList.getMFDetails().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MutualViewHolder holder, int position) {

        // The date comes from the list object rather than the row, so every row shows the same
        // "NAV on " text.
        holder.nav_date.setText("NAV on " + mutualFundCheckList.getLastNAVDate());
        holder.mf_isin_id.setText(mutualFundCheckList.getMFDetails().get(position).getIsin());
        holder.mf_isin_name.setText(mutualFundCheckList.getMFDetails().get(position).getIsinDescription());
        // Concatenating with "" turns the units and NAV values into text for setText.
        holder.mf_unitsavailable.setText(mutualFundCheckList.getMFDetails().get(position).getUnitsAvailable() + "");
        holder.mf_nav_asperdate.setText(mutualFundCheckList.getMFDetails().get(position).getNav() + "");

        // The INR value is turned into a string first because setRechargeAmount is given a String
        // together with the activity.
        holder.mf_valueinrupee.setText(CommonData.setRechargeAmount(mActivity, String.valueOf(mutualFundCheckList.getMFDetails().get(position).getValueInINR())));

        holder.mf_ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read again at tap time, using the position from this bind, rather
                // than taken from the views.
                commonMutualFundForm.setIsin_id(mutualFundCheckList.getMFDetails().get(position).getIsin());
                commonMutualFundForm.setIsin_name(mutualFundCheckList.getMFDetails().get(position).getIsinDescription());
                commonMutualFundForm.setUnitsAvailabel(String.valueOf(mutualFundCheckList.getMFDetails().get(position).getUnitsAvailable()));
                commonMutualFundForm.setNavdateValue(String.valueOf(mutualFundCheckList.getMFDetails().get(position).getNav()));
                commonMutualFundForm.setInrValue(String.valueOf(mutualFundCheckList.getMFDetails().get(position).getValueInINR()));
                // valueDate comes from the displayed text, so it keeps the "NAV on " prefix, e.g.
                // "NAV on " followed by the list's last NAV date.
                commonMutualFundForm.setValueDate(holder.nav_date.getText().toString());
                onMutualFund.onClick(commonMutualFundForm);

            }
        });

    }

    @Override
    @NonNull
    public MutualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_mf_select_unit_item, parent, false);

        return new MutualViewHolder(view);
    }


    /**
     * Holds the row's FontTextView and click-container lookups, which onBindViewHolder fills and
     * wires on each bind.
     */
    public class MutualViewHolder extends RecyclerView.ViewHolder {

        private FontTextView mf_isin_id, mf_isin_name, nav_date, mf_unitsavailable, mf_valueinrupee, mf_nav_asperdate;
        private LinearLayout mf_ll_click;

        public MutualViewHolder(@NonNull View view) {
            super(view);

            mf_isin_id = view.findViewById(R.id.mf_isin_id);
            mf_isin_name = view.findViewById(R.id.mf_isin_name);
            nav_date = view.findViewById(R.id.nav_date);
            mf_unitsavailable = view.findViewById(R.id.mf_unitsavailable);
            mf_valueinrupee = view.findViewById(R.id.mf_valueinrupee);
            mf_nav_asperdate = view.findViewById(R.id.mf_nav_asperdate);
            mf_ll_click = view.findViewById(R.id.mf_ll_click);
        }
    }
}
