/*
 * Shows each entry of the holding list inside one status object as a table row. The recycler calls
 * getItemCount for the list size and onCreateViewHolder to inflate a row and find its views once.
 * It then calls onBindViewHolder to copy the entry's submission, scheme, transaction, status and
 * quantity values into that row. The list is read from the status object on every call, so the
 * object must already hold its list when the adapter is attached.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.POJOClass.MfViewStatusPojo;
import com.brivibex.NSDL.Android.R;

public class MFViewStatusAdapter extends RecyclerView.Adapter<MFViewStatusAdapter.ViewHolder> {
    /**
     * The status object whose holding list supplies every row; the adapter reads it directly on
     * each call.
     */
    private MfViewStatusPojo mfList;
    private Context context;

    public MFViewStatusAdapter(Context context, MfViewStatusPojo mfList) {
        this.mfList = mfList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the holding list, so an empty list shows no rows.
        return mfList.getMFHoldingList().size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tvSubmsnDate.setText(mfList.getMFHoldingList().get(position).getSubmissionDate());
        holder.tvSubmsnTime.setText(mfList.getMFHoldingList().get(position).getSubmissionTime());
        holder.tvRtaReceivedTime.setText(mfList.getMFHoldingList().get(position).getRTAreceivedTime());
        // If the getter returns a number, appending "" turns it into its digits as text; passing a
        // bare int to setText would instead look it up as a string resource id.
        holder.tvISIN.setText(mfList.getMFHoldingList().get(position).getIsin() + "");
        holder.tvSchemeName.setText(mfList.getMFHoldingList().get(position).getSchemeName());
        holder.tvTxnNo.setText(mfList.getMFHoldingList().get(position).getSpeedeTransactionNumber() + "");
        holder.tvInstNo.setText(mfList.getMFHoldingList().get(position).getInstrNo() + "");
        holder.tvStatus.setText(mfList.getMFHoldingList().get(position).getInstructionStatus());
        // Only the first rejection reason is shown, and an empty list hides the rejection row.
        // Visibility is set in both branches because holders are reused, so a row that showed a
        // rejection for one entry would otherwise keep that row for the next entry.
        if (mfList.getMFHoldingList().get(position).getRejectionReason().size() > 0) {
            holder.tr_rejection.setVisibility(View.VISIBLE);
            holder.tvRejectionReason.setText(mfList.getMFHoldingList().get(position).getRejectionReason().get(0));
        } else {
            holder.tr_rejection.setVisibility(View.GONE);
        }
        holder.tvRequestedQuantity.setText(mfList.getMFHoldingList().get(position).getRequiredQuantity() + "");

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // Passing false for attachToRoot lets the recycler add the row itself, while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mf_view_status_row, parent, false);

        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Each holder looks up these views once and reuses them on every bind.
         */
        private TextView tvSubmsnDate, tvSubmsnTime, tvRtaReceivedTime, tvISIN, tvSchemeName, tvTxnNo, tvInstNo, tvStatus, tvRejectionReason, tvRequestedQuantity, tvAcceptedQuantity, tvRejectedQuantity, tvQtyPendForTxn;
        private TableRow tr_rejection;

        public ViewHolder(View row) {
            super(row);
            tvSubmsnDate = row.findViewById(R.id.tv_submission_date);
            tvSubmsnTime = row.findViewById(R.id.tv_submission_time);
            tvRtaReceivedTime = row.findViewById(R.id.tv_rta_received_time);
            tvISIN = row.findViewById(R.id.tv_isin_name);
            tvSchemeName = row.findViewById(R.id.tv_scheme_name);
            tvTxnNo = row.findViewById(R.id.tv_trasaction_no);
            tvInstNo = row.findViewById(R.id.tv_instruction_no);
            tvStatus = row.findViewById(R.id.tv_status);
            tvRejectionReason = row.findViewById(R.id.tv_rejection_reason);
            tvRequestedQuantity = row.findViewById(R.id.tv_requested_quantity_amount_in);
            tvAcceptedQuantity = row.findViewById(R.id.tv_accepted_quantity);
            tvRejectedQuantity = row.findViewById(R.id.tv_rejected_quantity);
            tvQtyPendForTxn = row.findViewById(R.id.tv_quantity_amount_pending_for_confirmation);
            tr_rejection = row.findViewById(R.id.tr_rejection);


        }
    }
}
