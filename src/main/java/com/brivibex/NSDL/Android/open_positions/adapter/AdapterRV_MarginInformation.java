/*
 * Shows a list of margin records in a RecyclerView, one row per ModelMI_Data from the list passed
 * to the constructor. Every position maps to the single text row type, so onCreateViewHolder
 * inflates row_margin_information_list into a TextTypeViewHolder and onBindViewHolder gives that
 * holder the item at the same position. The holder looks up its eleven text views once and then
 * writes the item's values into them on each bind. Any of the four margin amounts that is null or
 * empty is shown as a dash. The adapter keeps a reference to the caller's list rather than a copy,
 * so changes to it appear only after the adapter is notified.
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
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentMarginInformation;
import com.brivibex.NSDL.Android.open_positions.model.ModelMI_Data;

import java.util.ArrayList;

public class AdapterRV_MarginInformation  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type the adapter produces: getItemViewType returns it for every
     * position, and both switch statements branch on it.
     */
    private final int VIEW_TYPE_TEXT = 1;

    private boolean blConfirmFragment= false;

    private ArrayList<ModelMI_Data> listdata;
    private Context context;
    private FragmentMarginInformation fragment;

    public AdapterRV_MarginInformation(ArrayList<ModelMI_Data> listdata, Context context, FragmentMarginInformation fragment) {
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
        // The row count follows the list's current size, so an empty list shows no rows and
        // onBindViewHolder is never called.
        return listdata.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_TEXT;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so this get stays within
        // 0..size-1.
        final ModelMI_Data myListData = listdata.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_TEXT:

                // The cast holds because onCreateViewHolder builds a TextTypeViewHolder for this
                // same view type.
                TextTypeViewHolder textTypeViewHolder = (TextTypeViewHolder) holder;
                textTypeViewHolder.loadData(myListData, position);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case VIEW_TYPE_TEXT:
                // With attachToRoot false, RecyclerView attaches the row itself, and the parent is
                // passed only so the layout params resolve.
                View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_margin_information_list, parent, false);
                return new TextTypeViewHolder(myView,context);

        }
        return null;
    }

    public class TextTypeViewHolder extends RecyclerView.ViewHolder {

        private int iPosition = -1;
        private ModelMI_Data myListData;
        public Context context;

        private FontTextView tvMarginDate, tvTradingMemPan,
                tvClientPan, tvClientCode, tvSegment,
                tvInitialMargin, tvExtremeLossMargin,
                tvMinimumMargin, tvDeliveryOtherMargin,
                tvTMName, tvCCName;


        public TextTypeViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            // The views are looked up once per holder here rather than on each bind, because
            // holders are recycled across many rows.
            tvMarginDate = (FontTextView) itemView.findViewById(R.id.tvMarginDate);
            tvTradingMemPan = (FontTextView) itemView.findViewById(R.id.tvTradingMemPan);
            tvClientPan = (FontTextView) itemView.findViewById(R.id.tvClientPan);
            tvClientCode = (FontTextView) itemView.findViewById(R.id.tvClientCode);
            tvSegment = (FontTextView) itemView.findViewById(R.id.tvSegment);
            tvInitialMargin = (FontTextView) itemView.findViewById(R.id.tvInitialMargin);
            tvExtremeLossMargin = (FontTextView) itemView.findViewById(R.id.tvExtremeLossMargin);
            tvMinimumMargin = (FontTextView) itemView.findViewById(R.id.tvMinimumMargin);
            tvDeliveryOtherMargin = (FontTextView) itemView.findViewById(R.id.tvDeliveryOtherMargin);
            tvTMName = (FontTextView) itemView.findViewById(R.id.tvTMName);
            tvCCName = (FontTextView) itemView.findViewById(R.id.tvCCName);

        }

        public void loadData(ModelMI_Data myListDataa, int pos) {
            iPosition = pos;
            myListData = myListDataa;


            // Prefixing with an empty string turns each value into its string form for setText,
            // whatever type the getter returns.
            tvMarginDate.setText(""+myListData.getMarginDate());
            tvTradingMemPan.setText(""+myListData.getTmPan());
            tvClientPan.setText(""+myListData.getClientPan());
            tvClientCode.setText(""+myListData.getClientCode());
            tvSegment.setText(""+myListData.getSegment());
            tvTMName.setText(""+myListData.getTmName());
            tvCCName.setText(""+myListData.getClearingCorp());


            // A margin amount shows a dash when it is null or its string form is empty. For
            // example, null or "" gives "-", while 1250.5 is shown as 1250.5. Both branches set
            // the text, so a recycled row never keeps the previous row's amount.
            if(myListData.getInitialMargin()!=null && !myListData.getInitialMargin().toString().isEmpty())
            {
                tvInitialMargin.setText(""+myListData.getInitialMargin());
            }
            else
            {
                tvInitialMargin.setText("-");
            }


            if(myListData.getExtremeLossMargin()!=null &&  !myListData.getExtremeLossMargin().toString().isEmpty())
            {
                tvExtremeLossMargin.setText(""+myListData.getExtremeLossMargin());
            }
            else
            {
                tvExtremeLossMargin.setText("-");
            }

            if(myListData.getMinimumMargin()!=null && !myListData.getMinimumMargin().toString().isEmpty())
            {
                tvMinimumMargin.setText(""+myListData.getMinimumMargin());
            }
            else
            {
                tvMinimumMargin.setText("-");
            }


            if(myListData.getDeliveryMargin()!=null && !myListData.getDeliveryMargin().toString().isEmpty())
            {
                tvDeliveryOtherMargin.setText(""+myListData.getDeliveryMargin());
            }
            else
            {
                tvDeliveryOtherMargin.setText("-");
            }


        }




    }


}
