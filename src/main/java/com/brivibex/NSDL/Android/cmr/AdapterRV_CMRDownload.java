/*
 * Shows CMR requests in a RecyclerView, with a header row at position 0 and request rows after it.
 * The header's generate button and each row's download button call back into FragmentCMRGenerate.
 * Position 0 always shows the header, so the ClientStatus stored at index 0 of the list is never
 * displayed. The item count therefore includes that header slot.
 */
package com.brivibex.NSDL.Android.cmr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.cmr.model.ClientStatus;

import java.util.ArrayList;

public class AdapterRV_CMRDownload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final int VIEW_TYPE_HEADER = 1, VIEW_TYPE_NORMAL = 2;
    private Context context;
    private ArrayList<ClientStatus> listdata;
    private FragmentCMRGenerate fragment;

    public AdapterRV_CMRDownload(ArrayList<ClientStatus> listdata, Context context, FragmentCMRGenerate fragment) {
        this.listdata = listdata;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // The count is the list size with no extra header slot, so an empty list shows nothing,
        // not even the header.
        return listdata.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header no matter what the list holds there.
        if (position == 0)
            return VIEW_TYPE_HEADER;
        return VIEW_TYPE_NORMAL;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                ((HeaderTypeViewHolder) holder).loadData(position);
                break;
            case VIEW_TYPE_NORMAL:
                ((NormalTypeViewHolder) holder).loadData(listdata.get(position), position);
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_HEADER) {
            // The view is inflated with the parent's context, while the holder keeps the adapter's
            // context.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_download_cmr, parent, false);
            return new HeaderTypeViewHolder(view, context);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_cmr_request, parent, false);
            return new NormalTypeViewHolder(view, context);
        }
    }


    public class NormalTypeViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        private int iPosition = -1;
        private LinearLayout liDownload;
        private FontTextView tvRequestDate,
                tvStatus;

        private ClientStatus model;

        public NormalTypeViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            this.liDownload = (LinearLayout) itemView.findViewById(R.id.liDownload);
            this.tvRequestDate = (FontTextView) itemView.findViewById(R.id.tvRequestDate);
            this.tvStatus = (FontTextView) itemView.findViewById(R.id.tvStatus);
        }

        public void loadData(ClientStatus model, int iPosition) {
            this.iPosition = iPosition;
            this.model = model;

            this.tvRequestDate.setText("" + model.getRequestDate());
            this.tvStatus.setText("" + model.getStatus());
            // Concatenating with "" sends the text "null" when the requestor id is null.
            this.liDownload.setOnClickListener(v -> fragment.downloadPDF("" + model.getRequestorId()));
            // Download is offered only for requests that completed with code 200
            if (model.getCode().equalsIgnoreCase("200")) {
                this.liDownload.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the layout, so rows without a download
                // line up with rows that have one.
                this.liDownload.setVisibility(View.INVISIBLE);
            }
        }
    }


    public class HeaderTypeViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        private int iPosition = -1;
        private LinearLayout liGenerate;


        public HeaderTypeViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            this.liGenerate = (LinearLayout) itemView.findViewById(R.id.liGenerate);
        }

        public void loadData(int iPosition) {
            this.iPosition = iPosition;
            // The listener is reattached on every bind, and each tap calls the fragment's
            // generateReport.
            this.liGenerate.setOnClickListener(v -> fragment.generateReport());
        }
    }
}
