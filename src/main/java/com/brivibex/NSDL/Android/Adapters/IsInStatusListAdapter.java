/*
 * Lists delivery instructions taken from the ViewDeliveryStatusPOJO held by the
 * ApplicationVariable singleton rather than from data passed to the adapter. Each row shows about
 * a dozen instruction fields, plus two optional sections, the DP instruction number and the
 * rejection reason, which appear only when their value is non-empty. The singleton must hold a
 * POJO with a non-null instruction list before the RecyclerView asks for the count or binds a row.
 * The count and every bind read that same list, so it should not change without the adapter being
 * notified. Dark-mode styling is chosen once from "pref_dark" and applied on every bind.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Models.SohModel;
import com.brivibex.NSDL.Android.POJOClass.ViewDeliveryStatusPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IsInStatusListAdapter extends RecyclerView.Adapter<IsInStatusListAdapter.MyViewHolder> {

    private Activity activity;

    private static LayoutInflater inflater = null;

    private List<SohModel> checkBoxList;

    private ArrayList<HashMap<String, String>> data;

    private ViewUtils viewUtils;

    DarkModeClass darkModeClass;
    SharedPreferences sp;
    /**
     * Fixed for the adapter's lifetime, because it is read only in the constructor.
     */
    boolean lightmodeA;

    public IsInStatusListAdapter(Activity activity) {
        this.activity = activity;
        checkBoxList = checkBoxList;
        viewUtils = new ViewUtils(activity);
        darkModeClass = new DarkModeClass(activity);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        lightmodeA = sp.getBoolean("pref_dark", false);
    }

    @Override
    public int getItemCount() {
        // The count is read from the singleton on each call. onBindViewHolder indexes the same
        // list with the positions this count allows, so the two always refer to one list.
        return (ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().size());
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each field is fetched by walking the singleton path again, and every text is set on each
        // bind, so a recycled holder never keeps a previous row's values.
        holder.tv_cmId.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getCmId());
        holder.tv_cmName.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getCmName());
        holder.tv_ISIN.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getIsin());
        holder.tv_securityName.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getCompanyName());
        holder.tv_reqQty.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getQuantity());
        holder.tvDeliveredQty.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getDeliveredQty());
        holder.tvExcutionDate.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getExecutionDate());
        holder.tvMarketType.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getMarketType());
        holder.tvSettlementNo.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getSettlementNo());
        holder.tvStatus.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getInstructionStatus());
        holder.tvInstrNo.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getInstrNo());
        holder.tvTradeNo.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getTransactionNo());


        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the DP
        // instruction section.
        if (!TextUtils.isEmpty(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getDpInstrNo())) {
            // Recycled holders are set back to hidden below when the row has no value.
            holder.ll_dp_instruction_no.setVisibility(View.VISIBLE);
            holder.tvDpInstruNO.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getDpInstrNo());
        } else {
            holder.ll_dp_instruction_no.setVisibility(View.GONE);
        }

        // Same rule as above. A row whose rejection reason is "" or null gets the section hidden,
        // and one with text gets it shown and filled.
        if (!TextUtils.isEmpty(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getRejectionReason())) {
            holder.ll_rejected_reason.setVisibility(View.VISIBLE);
            holder.tvRejectionReson.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getRejectionReason());
        } else {
            holder.ll_rejected_reason.setVisibility(View.GONE);
        }


        // Styling runs on every bind rather than once per holder. Because lightmodeA never changes
        // for this adapter, every holder receives the same styling and none needs resetting.
        if (lightmodeA) {
            try {
                darkModeClass.Linearlayout(holder.ll_card_status);
                darkModeClass.LinearlayoutDrawableBlack(holder.ll_card_status);
                darkModeClass.LinearlayoutDrawablePadding(true, holder.ll_card_status);
                darkModeClass.Textview(holder.tv_cmId, holder.tv_cmName, holder.tv_ISIN, holder.tv_securityName, holder.tv_reqQty, holder.tvDeliveredQty, holder.tvExcutionDate, holder.tvMarketType, holder.tvSettlementNo, holder.tvTradeNo, holder.tvInstrNo, holder.tvDpInstruNO, holder.tvStatus, holder.tvRejectionReson);
            } catch (Exception e) {
                // A styling failure is logged under "LightModeError" and the bind still completes,
                // keeping the texts and visibility set above.
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View view = inflater.inflate(R.layout.custom_delivery_detail_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only caches view lookups; all content and visibility are set in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cmId, tv_cmName, tv_ISIN, tv_securityName, tv_reqQty, tvDeliveredQty, tvExcutionDate,
                tvMarketType, tvSettlementNo, tvTradeNo, tvInstrNo, tvDpInstruNO, tvStatus, tvRejectionReson;

        /**
         * ll_card_status is the container the dark styling targets. The other two layouts are
         * shown or hidden per row.
         */
        LinearLayout ll_dp_instruction_no, ll_rejected_reason, ll_card_status;


        public MyViewHolder(View view) {
            super(view);

            tv_cmId = (TextView) view.findViewById(R.id.tv_cm_id);
            tv_cmName = (TextView) view.findViewById(R.id.tv_cm_name);
            tv_ISIN = (TextView) view.findViewById(R.id.tv_isin_number);
            tv_securityName = (TextView) view.findViewById(R.id.tv_security_name);
            tv_reqQty = (TextView) view.findViewById(R.id.tv_req_qty);
            tvDeliveredQty = (TextView) view.findViewById(R.id.tv_delivered_qty);
            tvExcutionDate = (TextView) view.findViewById(R.id.tv_execution_date);
            tvMarketType = (TextView) view.findViewById(R.id.tv_market_type);
            tvSettlementNo = (TextView) view.findViewById(R.id.tv_settlement_no);
            tvTradeNo = (TextView) view.findViewById(R.id.tv_trade_number);
            tvInstrNo = (TextView) view.findViewById(R.id.tv_instruction_number);
            tvDpInstruNO = (TextView) view.findViewById(R.id.tv_dp_instr_number);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvRejectionReson = (TextView) view.findViewById(R.id.tv_rejection_reason);

            ll_dp_instruction_no = (LinearLayout) view.findViewById(R.id.ll_dp_instruction_no);
            ll_rejected_reason = (LinearLayout) view.findViewById(R.id.ll_rejected_reason);
            ll_card_status = (LinearLayout) view.findViewById(R.id.ll_card_status);
        }
    }
}
