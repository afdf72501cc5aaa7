/*
 * Shows pending margin pledge instructions as checkable rows. Which rows are selected is kept in
 * the static hashmapSelected map of FragmentMarginPledgePendingInstructions, keyed by pledge id,
 * so the selection outlives view recycling and is shared with that fragment. Tapping a row toggles
 * its checkbox, and the checkbox listener writes the change to the map. Tapping the arrow passes
 * the row's position and item to fragment.selectRow.
 */
package com.brivibex.NSDL.Android.marginpledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.marginpledge.fragment.FragmentMarginPledgePendingInstructions;
import com.brivibex.NSDL.Android.marginpledge.model.PendingInstructionList;

import java.util.ArrayList;

public class AdapterRV_MarginPledgePendingInstructions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every position reports this type, so the cast to TextTypeViewHolder in onBindViewHolder
     * always matches what onCreateViewHolder built.
     */
    private final int VIEW_TYPE_TEXT = 1;
    private FragmentMarginPledgePendingInstructions fragment;
    private Context context;
    private ArrayList<PendingInstructionList> listdata;

    public AdapterRV_MarginPledgePendingInstructions(ArrayList<PendingInstructionList> listdata, Context context,
                                                     FragmentMarginPledgePendingInstructions fragment) {
        this.listdata = listdata;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so it follows list order, not the pledge an item
        // holds.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TEXT;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // listdata is the list the caller passed in, not a copy, so the caller's changes show up
        // here after the adapter is notified.
        PendingInstructionList myListData = listdata.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TEXT:
                ((TextTypeViewHolder) holder).loadData(myListData, position);
                break;
            default:

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                // attachToRoot is false because RecyclerView attaches the row view itself.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_marginpledge_pending_instructions, parent, false);
                return new TextTypeViewHolder(v, context);
            default:
                return null;
        }

    }


    public class TextTypeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout liMain;
        private FontTextView tvISIN, tvQuantity,tvISINDesc,tvBrokerName;
        private ImageView ivArrow;
        private CheckBox cbSelect;
        public Context context;
        private PendingInstructionList myListData;
        /**
         * Holds -1 until loadData is first called, then the position of the item last bound.
         */
        private int iPosition = -1;

        public TextTypeViewHolder(View itemView, final Context context) {
            super(itemView);
            this.context = context;
            liMain = (LinearLayout) itemView.findViewById(R.id.liMain);
            tvISIN = (FontTextView) itemView.findViewById(R.id.tvISIN);
            tvISINDesc = (FontTextView) itemView.findViewById(R.id.tvISINDesc);
            tvQuantity = (FontTextView) itemView.findViewById(R.id.tvQuantity);
            tvBrokerName = (FontTextView) itemView.findViewById(R.id.tvBrokerName);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cbSelect);
            ivArrow = (ImageView) itemView.findViewById(R.id.ivArrow);
        }

        public void loadData(final PendingInstructionList myListData, final int iPosition) {
            final TextTypeViewHolder holder = this;
            this.iPosition = iPosition;
            this.myListData = myListData;

            // Concatenating with "" makes a null description show as the text "null" instead of
            // failing in setText.
            String isin= ""+myListData.getIsinDesc();
            tvISINDesc.setText(isin);
            tvQuantity.setText(""+myListData.getRequestedQty());
            // Shows the ISIN and the pledge id joined by a hyphen, so rows for the same ISIN can
            // be told apart.
            tvISIN.setText(myListData.getIsin()+"-"+myListData.getPledgeId());

            // For "DP" the pledgor DP name is shown, and for "TM", "CM" or "TMCM" the pledgee DP
            // name is shown, ignoring case. For any other value the text is left unchanged, so a
            // recycled view keeps the broker name of the row it showed before.
            if(myListData.getInitiatedBy().equalsIgnoreCase("DP")) {
                tvBrokerName.setText("" + myListData.getPledgorDpName());
            }else if(myListData.getInitiatedBy().equalsIgnoreCase("TM")) {
                tvBrokerName.setText("" + myListData.getPledgeeDpName());
            }else if(myListData.getInitiatedBy().equalsIgnoreCase("CM")) {
                tvBrokerName.setText("" + myListData.getPledgeeDpName());
            }else if(myListData.getInitiatedBy().equalsIgnoreCase("TMCM")) {
                tvBrokerName.setText("" + myListData.getPledgeeDpName());
            }

            // fragment is the adapter's own field, so every row reports to the same fragment
            // instance.
            ivArrow.setOnClickListener(v -> fragment.selectRow(iPosition, myListData));

            // setChecked fires the checked-change listener attached below, so tapping the row
            // updates hashmapSelected just as tapping the checkbox does.
            liMain.setOnClickListener(v -> {
                if (holder.cbSelect.isChecked())
                    holder.cbSelect.setChecked(false);
                else
                    holder.cbSelect.setChecked(true);
            });

            // Detach the listener so restoring the checked state does not alter the selection
            holder.cbSelect.setOnCheckedChangeListener(null);

            // A pledge id that is present but mapped to null counts as unselected, because both
            // the non-null get and containsKey must hold.
            if (FragmentMarginPledgePendingInstructions.hashmapSelected.get(myListData.getPledgeId()) != null &&
                    FragmentMarginPledgePendingInstructions.hashmapSelected.containsKey(myListData.getPledgeId())) {
                holder.cbSelect.setChecked(true);
            } else {
                holder.cbSelect.setChecked(false);
            }

            // Attached only after the checked state is restored, so it reacts to user changes
            // alone. put uses holder.myListData and remove uses the captured myListData; both are
            // the item from this bind.
            holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    FragmentMarginPledgePendingInstructions.hashmapSelected.put(holder.myListData.getPledgeId(), holder.myListData);
                } else {
                    FragmentMarginPledgePendingInstructions.hashmapSelected.remove(myListData.getPledgeId());
                }
            });

        }


    }
}
