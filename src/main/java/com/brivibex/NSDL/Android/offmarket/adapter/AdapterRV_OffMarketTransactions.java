/*
 * Shows pending off-market transactions in a RecyclerView and lets the user tick rows to pick
 * them. Each bind goes through onBindViewHolder into TextTypeViewHolder.loadData, which writes the
 * item's fields into the row. Unless the adapter is in confirmation mode, loadData also wires the
 * row's checkbox to the static hashmapSelected map on FragmentOffMarketPendingTransactions, keyed
 * by the parsed record id. That map is the shared selection state: it outlives recycled rows, so a
 * row's tick is restored from it on every bind. Passing a null fragment to the constructor
 * switches the adapter to confirmation mode, where the checkbox area is hidden.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentOffMarketPendingTransactions;
import com.brivibex.NSDL.Android.offmarket.model.ModelFetchPendingTrxnVOLst;

import java.util.ArrayList;

public class AdapterRV_OffMarketTransactions extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * The only view type. getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its single case.
     */
    private final int VIEW_TYPE_TEXT = 1;

    /**
     * Holds a row's views, looked up once per inflated row. As an inner class it reads the
     * adapter's blConfirmFragment flag while binding.
     */
    public class TextTypeViewHolder extends RecyclerView.ViewHolder {
        public android.content.Context context;
        /**
         * The item most recently bound. The checkbox listener reads this field when it fires, so a
         * recycled row updates the map for its current item, not an earlier one.
         */
        private ModelFetchPendingTrxnVOLst myListData;
        private int iPosition = -1;
        private LinearLayout liMain, liCheckbox;

        private FontTextView tvBPInstrunID;
        private FontTextView tvTargetDP;
        private FontTextView tvTargetClient;
        private FontTextView tvISIN;
        private FontTextView tvSecurityName;
        private FontTextView tvQuantity;
        private FontTextView tvStampDutyPaidBy;
        private FontTextView tvConsideration;
        private FontTextView tvStampDutyPayable;
        private CheckBox cbSelect;

        public TextTypeViewHolder(View itemView, android.content.Context context) {
            super(itemView);

            this.context = context;

            liMain = (LinearLayout) itemView
                    .findViewById(R.id.liMain);
            liCheckbox = (LinearLayout) itemView
                    .findViewById(R.id.liCheckbox);
            tvBPInstrunID = (FontTextView) itemView
                    .findViewById(R.id.tvBPInstrunID);
            tvTargetDP = (FontTextView) itemView
                    .findViewById(R.id.tvTargetDP);
            tvTargetClient = (FontTextView) itemView
                    .findViewById(R.id.tvTargetClient);
            tvISIN = (FontTextView) itemView
                    .findViewById(R.id.tvISIN);
            tvSecurityName = (FontTextView) itemView
                    .findViewById(R.id.tvSecurityName);
            tvQuantity = (FontTextView) itemView
                    .findViewById(R.id.tvQuantity);
            tvStampDutyPaidBy = (FontTextView) itemView
                    .findViewById(R.id.tvStampDutyPaidBy);
            tvConsideration = (FontTextView) itemView
                    .findViewById(R.id.tvConsideration);
            tvStampDutyPayable = (FontTextView) itemView
                    .findViewById(R.id.tvStampDutyPayable);
            cbSelect = (CheckBox) itemView
                    .findViewById(R.id.cbSelect);
        }

        /**
         * Each field is turned into text by prefixing an empty string, so a null value shows as
         * the word null and numbers need no conversion. In selection mode the whole row toggles
         * the checkbox, and the checkbox listener keeps hashmapSelected in step with it.
         */
        public void loadData(ModelFetchPendingTrxnVOLst myListData, int iPosition) {
            this.iPosition = iPosition;
            this.myListData = myListData;

            tvBPInstrunID.setText("" + this.myListData.getIrtBpInstrId());
            tvTargetDP.setText("" + this.myListData.getIrtTargetDpId());
            tvTargetClient.setText("" + this.myListData.getIrtTargetClientId());
            tvISIN.setText("" + this.myListData.getIrtIsin());
            tvSecurityName.setText("" + this.myListData.getIrtSecType());
            tvQuantity.setText("" + this.myListData.getIrtQty());
            tvStampDutyPaidBy.setText("" + this.myListData.getIrtFlagPaidBy());
            tvConsideration.setText("" + this.myListData.getIrtConsidAmt());
            tvStampDutyPayable.setText("" + this.myListData.getIrtSdAmt());

            if (!blConfirmFragment) {
                liCheckbox.setVisibility(View.VISIBLE);
                // Tapping anywhere on the row flips the checkbox, which fires the listener
                // attached below and so also adds or removes the entry in the map.
                liMain.setOnClickListener(v -> {
                    if (cbSelect.isChecked()) {
                        cbSelect.setChecked(false);
                    } else {
                        cbSelect.setChecked(true);
                    }
                });
                // Detach the listener so restoring the checked state does not touch the selection map
                cbSelect.setOnCheckedChangeListener(null);
                // The row is ticked only when the map holds a non-null entry for this record id.
                // Long.parseLong throws NumberFormatException if the id is not a decimal number,
                // so ids must be numeric.
                if (FragmentOffMarketPendingTransactions.hashmapSelected.get(Long.parseLong(this.myListData.getIrtRecId())) != null
                        &&
                        FragmentOffMarketPendingTransactions.hashmapSelected.containsKey(Long.parseLong(this.myListData.getIrtRecId()))
                ) {
                    cbSelect.setChecked(true);
                } else {
                    cbSelect.setChecked(false);
                }
                // Attached only after the restore above, so it reacts just to user changes.
                // Ticking stores the item under its record id and unticking removes that id;
                // ticking an id again replaces its entry.
                cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        FragmentOffMarketPendingTransactions.hashmapSelected.put(Long.parseLong(this.myListData.getIrtRecId()), this.myListData);
                    } else {
                        FragmentOffMarketPendingTransactions.hashmapSelected.remove(Long.parseLong(myListData.getIrtRecId()));
                    }
                    ConstantMP.SOUT("SIZE:" + FragmentOffMarketPendingTransactions.hashmapSelected.size());
                });
            } else {
                liCheckbox.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The backing list is kept as passed in, not copied. getItemCount and onBindViewHolder index
     * straight into it, so changes to it need a notify call before they show.
     */
    private ArrayList<ModelFetchPendingTrxnVOLst> listdata;

    private android.content.Context context;

    private FragmentOffMarketPendingTransactions fragment;
    /**
     * True when the adapter was built without a fragment. loadData uses it to decide whether rows
     * show a checkbox.
     */
    private boolean blConfirmFragment = false;

    public AdapterRV_OffMarketTransactions(ArrayList<ModelFetchPendingTrxnVOLst> listdata, android.content.Context context, FragmentOffMarketPendingTransactions fragment) {
        this.listdata = listdata;
        this.context = context;
        // Without a fragment the list is shown read-only on the confirmation screen
        if (fragment == null) {
            blConfirmFragment = true;
        } else {
            this.fragment = fragment;
            blConfirmFragment = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null. It is returned only for a view type other than VIEW_TYPE_TEXT, which
        // getItemViewType never produces.
        RecyclerView.ViewHolder vh = null;
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offmarket_pending_transactions, parent, false);
                return new TextTypeViewHolder(view, context);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ModelFetchPendingTrxnVOLst myListData = listdata.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TEXT:
                ((TextTypeViewHolder) holder).loadData(myListData, position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TEXT;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }
}
