/*
 * Binds each MutualFund in the list given to the constructor to one row inflated from
 * mf_view_status_row. Each row shows submission date and time, ISIN, scheme name, transaction and
 * instruction numbers, status and requested quantity. RecyclerView calls onCreateViewHolder to
 * inflate a row, and ViewHolder looks up its views once at that point. onBindViewHolder then fills
 * those views for each position, and getItemCount limits the positions to the list size. The list
 * is stored rather than copied, so the caller changes what is shown by changing that list and
 * notifying the adapter.
 */
package com.brivibex.NSDL.Android.mutualfund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.vo.MutualFund;

import java.util.List;

public class MFViewStatusAdapter extends RecyclerView.Adapter<MFViewStatusAdapter.ViewHolder> {

    /**
     * Backing rows; getItemCount reports its size, so every position handed to onBindViewHolder is
     * a valid index into it.
     */
    private List<MutualFund> mfList;
    private Context context;


    public MFViewStatusAdapter(Context context, List<MutualFund> mfList) {
        this.mfList = mfList;
        this.context = context;
    }

    @NonNull
    @Override
    public MFViewStatusAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it, while attachToRoot
        // false leaves attaching the row to RecyclerView.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.mf_view_status_row, parent, false);
        return new MFViewStatusAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MFViewStatusAdapter.ViewHolder holder, int position) {
        holder.tvSubmsnDate.setText(mfList.get(position).getSubmissionDate());
        holder.tvSubmsnTime.setText(mfList.get(position).getSubmissionTime());
        holder.tvRtaReceivedTime.setText(NSDLApplication.view_mf_list.get(position).getRTAreceivedTime());
        holder.tvISIN.setText(mfList.get(position).getISIN());
        holder.tvSchemeName.setText(mfList.get(position).getSchemeName());
        holder.tvTxnNo.setText(mfList.get(position).getSpeedeTransactionNumber());
        holder.tvInstNo.setText(mfList.get(position).getInstrNo());
        holder.tvStatus.setText(mfList.get(position).getInstructionStatus());
        // Holders are recycled, so the rejection row must be hidden explicitly in the else branch;
        // otherwise a row that once showed a reason would keep it visible for a later item with
        // none. TextUtils.isEmpty counts both null and a zero-length string as no reason.
        if (!TextUtils.isEmpty(mfList.get(position).getRejectionReason())) {
            holder.tr_rejection.setVisibility(View.VISIBLE);
            holder.tvRejectionReason.setText(mfList.get(position).getRejectionReason());
        } else {
            holder.tr_rejection.setVisibility(View.GONE);
        }
        holder.tvRequestedQuantity.setText(mfList.get(position).getRequiredQuantity());
    }

    @Override
    public int getItemCount() {
        return mfList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubmsnDate,tvSubmsnTime,tvRtaReceivedTime,tvISIN,tvSchemeName,tvTxnNo,tvInstNo,tvStatus,tvRejectionReason,tvRequestedQuantity,tvAcceptedQuantity,tvRejectedQuantity,tvQtyPendForTxn;
        private EditText selectPreferenceEt;
        private ImageView selectPreferenceIv;
        private TableRow tr_rejection;


        /**
         * Every child view is found once here when the row is inflated, so each later bind only
         * sets text and visibility.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSubmsnDate = itemView.findViewById(R.id.tv_submission_date);
            tvSubmsnTime = itemView.findViewById(R.id.tv_submission_time);
            tvRtaReceivedTime = itemView.findViewById(R.id.tv_rta_received_time);
            tvISIN = itemView.findViewById(R.id.tv_isin_name);
            tvSchemeName = itemView.findViewById(R.id.tv_scheme_name);
            tvTxnNo = itemView.findViewById(R.id.tv_trasaction_no);
            tvInstNo = itemView.findViewById(R.id.tv_instruction_no);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvRejectionReason = itemView.findViewById(R.id.tv_rejection_reason);
            tvRequestedQuantity = itemView.findViewById(R.id.tv_requested_quantity_amount_in);
            tvAcceptedQuantity = itemView.findViewById(R.id.tv_accepted_quantity);
            tvRejectedQuantity = itemView.findViewById(R.id.tv_rejected_quantity);
            tvQtyPendForTxn = itemView.findViewById(R.id.tv_quantity_amount_pending_for_confirmation);
            tr_rejection = itemView.findViewById(R.id.tr_rejection);

        }
    }

}
