/*
 * Shows a list of position records in a RecyclerView, one row per ModelOP_Data from the list
 * passed to the constructor. Every position uses the single text row type: onCreateViewHolder
 * inflates row_open_positions_list into a TextTypeViewHolder, and onBindViewHolder passes that
 * holder the item at the matching position. The holder finds its fifteen text views once at
 * creation. On each bind it copies eleven values straight into their views. Strike price, option
 * type, long quantity and short quantity get a dash when null or empty. The caller's list is held
 * by reference, so the adapter must be notified after the list changes.
 */
package com.brivibex.NSDL.Android.open_positions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentOpenPositions;
import com.brivibex.NSDL.Android.open_positions.model.ModelOP_Data;

import java.util.ArrayList;

public class AdapterRV_OpenPositions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the sole view type: getItemViewType returns it for every position, and the bind and
     * create switches both branch on it.
     */
    private final int VIEW_TYPE_TEXT = 1;

    private boolean blConfirmFragment= false;

    private ArrayList<ModelOP_Data> listdata;
    private Context context;
    private FragmentOpenPositions fragment;

    public AdapterRV_OpenPositions(ArrayList<ModelOP_Data> listdata, Context context, FragmentOpenPositions fragment) {
        this.listdata = listdata;
        this.context = context;
        if(fragment==null)
        {
            this.blConfirmFragment= true;
        }
        else
        {
            this.fragment = fragment;
            this.blConfirmFragment= false;
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list's live size, so an empty list renders no rows and nothing is
        // bound.
        return listdata.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts when earlier rows are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_TEXT;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so this index is always within
        // the list.
        final ModelOP_Data myListData = listdata.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TEXT:

                // The cast is valid because onCreateViewHolder returns a TextTypeViewHolder for
                // this view type.
                TextTypeViewHolder textTypeViewHolder = (TextTypeViewHolder) holder;
                textTypeViewHolder.loadData(myListData, position);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case VIEW_TYPE_TEXT:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                // The parent only supplies layout params.
                View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_open_positions_list, parent, false);
                return new TextTypeViewHolder(myView,context);

        }
        return null;
    }

    public class TextTypeViewHolder extends RecyclerView.ViewHolder {

        private int iPosition = -1;
        private ModelOP_Data myListData;
        public Context context;

        private FontTextView tvPositionDate, tvSegmentIndicator,
                            tvSettlementType,tvClearingMemberCode, tvTradingMemberCode,
                            tvClientCode,tvInstrumentType, tvSymbolISIN,
                            tvExpiryDate,tvStrikePrice, tvOptionType, tvLongQty, tvShortQty,
                            tvTMName, tvExchangeName;


        public TextTypeViewHolder(View itemView,Context context) {
            super(itemView);
            this.context = context;

            // Lookups happen once per holder rather than per bind, since a holder is reused for
            // many positions.
            tvPositionDate = (FontTextView) itemView.findViewById(R.id.tvPositionDate);
            tvSegmentIndicator = (FontTextView) itemView.findViewById(R.id.tvSegmentIndicator);
            tvSettlementType = (FontTextView) itemView.findViewById(R.id.tvSettlementType);
            tvClearingMemberCode = (FontTextView) itemView.findViewById(R.id.tvClearingMemberCode);
            tvTradingMemberCode = (FontTextView) itemView.findViewById(R.id.tvTradingMemberCode);
            tvClientCode = (FontTextView) itemView.findViewById(R.id.tvClientCode);
            tvInstrumentType = (FontTextView) itemView.findViewById(R.id.tvInstrumentType);
            tvSymbolISIN = (FontTextView) itemView.findViewById(R.id.tvSymbolISIN);
            tvExpiryDate = (FontTextView) itemView.findViewById(R.id.tvExpiryDate);
            tvStrikePrice = (FontTextView) itemView.findViewById(R.id.tvStrikePrice);
            tvOptionType = (FontTextView) itemView.findViewById(R.id.tvOptionType);
            tvLongQty = (FontTextView) itemView.findViewById(R.id.tvLongQty);
            tvShortQty = (FontTextView) itemView.findViewById(R.id.tvShortQty);
            tvTMName = (FontTextView) itemView.findViewById(R.id.tvTMName);
            tvExchangeName = (FontTextView) itemView.findViewById(R.id.tvExchangeName);


        }

        public void loadData(ModelOP_Data myListDataa, int pos) {
            iPosition = pos;
            myListData = myListDataa;


            // Concatenating with an empty string converts each getter result to its string form,
            // whatever its type, before setText.
            tvPositionDate.setText(""+myListData.getPositionDate());
            tvSegmentIndicator.setText(""+myListData.getSegmentIndicator());
            tvSettlementType.setText(""+myListData.getSettlementType());
            tvClearingMemberCode.setText(""+myListData.getClearingMemberCode());
            tvTradingMemberCode.setText(""+myListData.getTmCode());
            tvClientCode.setText(""+myListData.getClientCode());
            tvInstrumentType.setText(""+myListData.getInstrumentType());
            // The symbol/ISIN view is filled from getIsin only.
            tvSymbolISIN.setText(""+myListData.getIsin());
            tvExpiryDate.setText(""+myListData.getExpiryDate());
            tvTMName.setText(""+myListData.getTmName());
            tvExchangeName.setText(""+myListData.getExchangeName());


            // Strike price and option type show "-" when null or when their string form is empty.
            // For example, an option type of "" displays "-". Checking toString lets the test run
            // whatever type the getter returns.
            if(myListData.getStrikePrice()!=null &&  !myListData.getStrikePrice().toString().isEmpty())
            {
                tvStrikePrice.setText(""+myListData.getStrikePrice());
            }
            else
            {
                tvStrikePrice.setText("-");
            }

            if(myListData.getOptionType()!=null &&  !myListData.getOptionType().toString().isEmpty())
            {
                tvOptionType.setText(""+myListData.getOptionType());
            }
            else
            {
                tvOptionType.setText("-");
            }


            // Quantities follow the same rule. A null long quantity shows "-", but zero has a
            // non-empty string form and is shown as 0. Each branch sets text, so recycled rows
            // never keep stale values.
            if(myListData.getLongQuantity()!=null &&  !myListData.getLongQuantity().toString().isEmpty())
            {
                tvLongQty.setText(""+myListData.getLongQuantity());
            }
            else
            {
                tvLongQty.setText("-");
            }


            if(myListData.getShortQuantity()!=null &&  !myListData.getShortQuantity().toString().isEmpty())
            {
                tvShortQty.setText(""+myListData.getShortQuantity());
            }
            else
            {
                tvShortQty.setText("-");
            }

        }




    }


}
