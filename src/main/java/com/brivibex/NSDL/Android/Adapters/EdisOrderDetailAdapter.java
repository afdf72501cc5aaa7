/*
 * Shows the security lines of one order detail in a RecyclerView. All data is read from the detail
 * object held by the ApplicationVariable singleton, not from data passed in. The item count is the
 * size of that object's security-details list. Each bind shows the sequence number, ISIN, ISIN
 * name and quantity for the row, with "NA" in place of any null value.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.FontTextView;

public class EdisOrderDetailAdapter extends RecyclerView.Adapter<EdisOrderDetailAdapter.ViewHolder> {

    /**
     * The context is not kept. Every call walks the singleton's getter chain without null checks,
     * so the detail response must be loaded before the adapter is attached.
     */
    public EdisOrderDetailAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls().getSecDtls().size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each field reads the same row twice, once for the null test and once for the value; a
        // null value shows as "NA".
        holder.tv_seqNo.setText((ApplicationVariable.getInstance().getEdisDetailPojo()
                .getResponseObject().getOrderDtls().getSecDtls().get(position).getSeqNo() != null) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()
                        .getSecDtls().get(position).getSeqNo() : "NA");

        holder.tv_isinEdis.setText((ApplicationVariable.getInstance().getEdisDetailPojo().
                getResponseObject().getOrderDtls().getSecDtls().get(position).getIsin() != null) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()
                        .getSecDtls().get(position).getIsin() : "NA");
        holder.tv_isinName.setText((ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()
                .getOrderDtls().getSecDtls().get(position).getIsinName() != null) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()
                        .getSecDtls().get(position).getIsinName() : "NA");
        holder.tv_edisQuantity.setText((ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject()
                .getOrderDtls().getSecDtls().get(position).getQuantity() != null) ?
                ApplicationVariable.getInstance().getEdisDetailPojo().getResponseObject().getOrderDtls()
                        .getSecDtls().get(position).getQuantity() : "NA");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_edis_detail_adapter,
                parent, false));
    }

    /**
     * Looks up the four text views and the underline once, when the holder is created, so binding
     * only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        FontTextView tv_seqNo, tv_isinEdis, tv_isinName, tv_edisQuantity;
        View v_underline;

        public ViewHolder(@NonNull View view) {
            super(view);

            v_underline = view.findViewById(R.id.v_underline);
            tv_seqNo = view.findViewById(R.id.tv_seqNo);
            tv_isinEdis = view.findViewById(R.id.tv_isinEdis);
            tv_isinName = view.findViewById(R.id.tv_isinName);
            tv_edisQuantity = view.findViewById(R.id.tv_edisQuantity);
        }
    }
}
