/*
 * Binds each delivery-instruction entry of the app-wide NSDLApplication.view_instruction_list into
 * a RecyclerView row showing its clearing-member, security, quantity, date, market, settlement,
 * status and instruction fields. The adapter keeps no copy of the rows: the item count and every
 * bind read that shared static list directly, so whoever changes the list must notify the adapter
 * before the next layout pass, or positions can fall out of range. Each holder caches its views
 * once, and each bind shows or hides two optional sections per row.
 */
package com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IsInStatusListAdapter extends RecyclerView.Adapter<IsInStatusListAdapter.MyViewHolder>  {

    private static LayoutInflater inflater = null;

    SharedPreferences sp;
    boolean lightmodeA = false;
    private ViewUtils viewUtils;
    private ArrayList<HashMap<String, String>> data;
    private Activity activity;
    private List<SohModel> checkBoxList;

    public IsInStatusListAdapter(Activity activity) {
        this.activity = activity;
        this.checkBoxList = checkBoxList;
        viewUtils = new ViewUtils(activity);
        sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // Read once here, with true as the default when the key was never set, so a later change
        // to the preference reaches only adapters built afterwards.
        lightmodeA = sp.getBoolean("pref_dark",true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Rows are inflated with attachToRoot false because RecyclerView attaches each row itself;
        // attaching here as well would add the view to the parent twice.
        if (!lightmodeA) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_delivery_detail_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_delivery_detail_item, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // position indexes view_instruction_list directly, so it must still match the list size
        // the adapter last reported or get() throws IndexOutOfBoundsException; setting every field
        // on every bind overwrites whatever a recycled holder showed for an earlier position.
        holder.tv_cmId.setText(NSDLApplication.view_instruction_list.get(position).getCmId());
        holder.tv_cmName.setText(NSDLApplication.view_instruction_list.get(position).getCmName());
        holder.tv_ISIN.setText(NSDLApplication.view_instruction_list.get(position).getIsin());
        holder.tv_securityName.setText(NSDLApplication.view_instruction_list.get(position).getCompanyName());
        holder.tv_reqQty.setText(NSDLApplication.view_instruction_list.get(position).getQuantity());
        holder.tvDeliveredQty.setText(NSDLApplication.view_instruction_list.get(position).getDeliveredQty());
        holder.tvExcutionDate.setText(NSDLApplication.view_instruction_list.get(position).getExecutionDate());
        holder.tvMarketType.setText(NSDLApplication.view_instruction_list.get(position).getMarketType());
        holder.tvSettlementNo.setText(NSDLApplication.view_instruction_list.get(position).getSettlementNo());
        holder.tvStatus.setText(NSDLApplication.view_instruction_list.get(position).getInstructionStatus());
        holder.tvInstrNo.setText(NSDLApplication.view_instruction_list.get(position).getInstrNo());
        holder.tvTradeNo.setText(NSDLApplication.view_instruction_list.get(position).getTransactionNo());

        // Rows are recycled, so the section is hidden again when rebound to an item without a
        // DP instruction number.
        if (!TextUtils.isEmpty(NSDLApplication.view_instruction_list.get(position).getDpInstrNo())){
            // TextUtils.isEmpty treats both null and "" as empty, so either value takes the hiding
            // branch below.
            holder.ll_dp_instruction_no.setVisibility(View.VISIBLE);
            holder.tvDpInstruNO.setText(NSDLApplication.view_instruction_list.get(position).getDpInstrNo());
        } else {
            // GONE rather than INVISIBLE removes the section from layout, so rows without a DP
            // instruction number take up less height.
            holder.ll_dp_instruction_no.setVisibility(View.GONE);
            holder.tvDpInstruNO.setText("");
        }
        // Same recycling rule as above: an empty rejected reason hides the section.
        if (!TextUtils.isEmpty(NSDLApplication.view_instruction_list.get(position).getRejectedReason())){
            // Example: a rejected instruction whose reason is "ISIN suspended" shows this section
            // with that text, while a reason of null or "" collapses it.
            holder.ll_rejected_reason.setVisibility(View.VISIBLE);
            holder.tvRejectionReson.setText(NSDLApplication.view_instruction_list.get(position).getRejectedReason());
        } else {
            holder.ll_rejected_reason.setVisibility(View.GONE);
            holder.tvRejectionReson.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Returns the live size of the shared list; if the list is null this throws
        // NullPointerException, so it must be set before the RecyclerView first asks for a count.
        return NSDLApplication.view_instruction_list.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it looks up its
     * sixteen views once per inflated row so that binds avoid repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_cmId, tv_cmName, tv_ISIN, tv_securityName, tv_reqQty, tvDeliveredQty, tvExcutionDate, tvMarketType, tvSettlementNo, tvTradeNo, tvInstrNo, tvDpInstruNO, tvStatus, tvRejectionReson;
        LinearLayout ll_dp_instruction_no, ll_rejected_reason;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Every id must exist in custom_delivery_detail_item with a matching view type: a
            // missing id leaves the field null and the first bind throws, and a view of the wrong
            // type fails this cast.
            tv_cmId = (TextView) itemView.findViewById(R.id.tv_cm_id);
            tv_cmName= (TextView) itemView.findViewById(R.id.tv_cm_name);
            tv_ISIN = (TextView) itemView.findViewById(R.id.tv_isin_number);
            tv_securityName = (TextView) itemView.findViewById(R.id.tv_security_name);
            tv_reqQty = (TextView) itemView.findViewById(R.id.tv_req_qty);
            tvDeliveredQty = (TextView) itemView.findViewById(R.id.tv_delivered_qty);
            tvExcutionDate = (TextView) itemView.findViewById(R.id.tv_execution_date);
            tvMarketType = (TextView) itemView.findViewById(R.id.tv_market_type);
            tvSettlementNo = (TextView) itemView.findViewById(R.id.tv_settlement_no);
            tvTradeNo = (TextView) itemView.findViewById(R.id.tv_trade_number);
            tvInstrNo = (TextView) itemView.findViewById(R.id.tv_instruction_number);
            tvDpInstruNO = (TextView) itemView.findViewById(R.id.tv_dp_instr_number);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvRejectionReson = (TextView) itemView.findViewById(R.id.tv_rejection_reason);
            ll_dp_instruction_no = (LinearLayout) itemView.findViewById(R.id.ll_dp_instruction_no);
            ll_rejected_reason = (LinearLayout) itemView.findViewById(R.id.ll_rejected_reason);

        }
    }
}
