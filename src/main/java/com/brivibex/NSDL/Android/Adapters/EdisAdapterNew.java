/*
 * Shows eDIS mandates in a RecyclerView, either as a plain list or as a single-choice list,
 * depending on the ApplicationVariable singleton's isApprovedList flag. In choice mode a tap on
 * the row or on its radio button stores the mandate's transaction reference number in
 * ApplicationVariable, saves the tapped position in the static selectedPosition and rebinds every
 * row so only that one stays checked. In both modes a tap on the ll_view area reports the same
 * reference number to the EdisCard callback.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Models.EdisListPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.FontTextView;

import java.util.ArrayList;

public class EdisAdapterNew extends RecyclerView.Adapter<EdisAdapterNew.ViewHolder> {

    private Context context;
    private ArrayList<EdisListPojo.Mandate> mandateList;
    private EdisCard edisCard;

    /**
     * Static and public, so the choice is shared by all instances and outlives any one adapter; -1
     * means no row is checked, and it keeps its value until a tap or outside code changes it.
     */
    public static int selectedPosition = -1;

    public EdisAdapterNew(Context context, ArrayList<EdisListPojo.Mandate> mandateList, EdisCard edisCard) {
        this.context = context;
        this.mandateList = mandateList;
        this.edisCard = edisCard;
    }

    @Override
    public int getItemCount() {
        return mandateList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Approved lists hide the radio and, further down, get no selection listeners; otherwise
        // the checked state is recomputed on each bind because holders are reused for other rows.
        if (ApplicationVariable.getInstance().isApprovedList()) {
            holder.edis_radio.setVisibility(View.GONE);
        } else {
            holder.edis_radio.setVisibility(View.VISIBLE);
            holder.edis_radio.setChecked(position == selectedPosition);
        }

        holder.edis_req_number.setText(mandateList.get(position).getRequestReferenceNumber());
        // Concatenating with "" yields a String whatever the getter returns, so setText shows the
        // value as text.
        holder.edis_txn_number.setText("" + mandateList.get(position).getTransactionReferenceNumber());
        holder.number_of_isin.setText("" + mandateList.get(position).getNumberOfIsins());
        // The requested date arrives with date and time and is shown as day/month/year only; the
        // validity date arrives as dd-MM-yyyy and only its separators change.
        holder.edis_requested_date.setText(CommonData.getFormatDate(mandateList.get(position).getRequestedDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"));
        holder.edis_validity_date.setText(CommonData.getFormatDate(mandateList.get(position).getValidityDate(), "dd-MM-yyyy", "dd/MM/yyyy"));

        holder.ll_view.setOnClickListener(view -> edisCard.onCardClick("" + mandateList.get(position).getTransactionReferenceNumber()));

        if (!ApplicationVariable.getInstance().isApprovedList()) {

            // Row and radio taps run the same three steps; notifyDataSetChanged rebinds every row,
            // which is what clears the old check. Example: with four rows and row 1 checked,
            // tapping row 3 sets selectedPosition to 3, and the rebind checks row 3 and unchecks
            // row 1.
            holder.ll_edis_list.setOnClickListener(view -> {
                ApplicationVariable.getInstance().setEdistxnRefNo("" + mandateList.get(position).getTransactionReferenceNumber());
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            });

            holder.edis_radio.setOnClickListener(view -> {
                ApplicationVariable.getInstance().setEdistxnRefNo("" + mandateList.get(position).getTransactionReferenceNumber());
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_edis_main_adapter, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FontTextView edis_req_number, edis_txn_number, number_of_isin, edis_requested_date, edis_validity_date;
        LinearLayout ll_view, ll_edis_list;
        RadioButton edis_radio;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            edis_req_number = itemView.findViewById(R.id.edis_req_number);
            edis_txn_number = itemView.findViewById(R.id.edis_txn_number);
            number_of_isin = itemView.findViewById(R.id.number_of_isin);
            edis_requested_date = itemView.findViewById(R.id.edis_requested_date);
            edis_validity_date = itemView.findViewById(R.id.edis_validity_date);
            ll_view = itemView.findViewById(R.id.ll_view);
            ll_edis_list = itemView.findViewById(R.id.ll_edis_list);
            edis_radio = itemView.findViewById(R.id.edis_radio);
        }
    }

    /**
     * Implemented by the host for the card area; it gets the transaction reference number as a
     * String.
     */
    public interface EdisCard {
        void onCardClick(String txnRefNo);
    }
}
