/*
 * Lists request records beneath a header row that starts a new request. Position 0 is always the
 * header, built from header_download_soa, and every later position uses row_download_soa_request.
 * Tapping the header's generate button sends the folio checkbox state, and whether this is the
 * adapter's first generate tap, to the fragment's generateReport. Tapping a request row's download
 * button passes that request's requestor id to downloadPDF. The first-tap flag and the last
 * checkbox answer are stored on the adapter, so they survive header rebinds but reset with a new
 * adapter.
 */
package com.brivibex.NSDL.Android.open_positions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.open_positions.fragments.FragmentSOAGenerate;
import com.brivibex.NSDL.Android.open_positions.model.ModelSOARequest;

import java.util.ArrayList;

public class AdapterRV_SOADownload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and request rows are told apart only by position, in getItemViewType.
     */
    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_NORMAL = 2;

    private ArrayList<ModelSOARequest> listdata;
    private Context context;
    private final boolean isMFFolioEnabled;
    private FragmentSOAGenerate fragment;
    /**
     * Holds "Y" or "N" from the most recent generate tap, and stays null until the first tap.
     */
    public String mfConsentChecked;
    /**
     * This flag is shared by the whole adapter and stays true until the first generate tap,
     * whichever header holder handles it.
     */
    private boolean isFirstGenerateClick = true;

    public AdapterRV_SOADownload(ArrayList<ModelSOARequest> listdata,
                                 boolean isMFFolioEnabled,Context context, FragmentSOAGenerate fragment) {
        this.listdata = listdata;
        this.context = context;
        this.isMFFolioEnabled = isMFFolioEnabled;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // With four items, position 0 is the header and positions 1 to 3 are request rows, so the
        // list's element at index 0 is never displayed as a request.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_NORMAL;
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is fetched for every position, but the header branch passes only the position to
        // its holder.
        final ModelSOARequest myListData = listdata.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                HeaderTypeViewHolder headerTypeViewHolder = (HeaderTypeViewHolder) holder;
                headerTypeViewHolder.loadData(position);
                break;
            case VIEW_TYPE_NORMAL:
                NormalTypeViewHolder normalTypeViewHolder = (NormalTypeViewHolder) holder;
                normalTypeViewHolder.loadData(myListData, position);


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_download_soa, parent, false);
            return new HeaderTypeViewHolder(myView, context);
        } else {
            View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_soa_request, parent, false);
            return new NormalTypeViewHolder(myView, context);

        }

    }

    public class HeaderTypeViewHolder extends RecyclerView.ViewHolder {

        private int iPosition = -1;
        public Context context;
        private LinearLayout liGenerate;
        private final LinearLayout linearMFFolio;
        private final CheckBox cbIncludeMFolio;

        public HeaderTypeViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            liGenerate = (LinearLayout) itemView.findViewById(R.id.liGenerate);
            linearMFFolio = (LinearLayout) itemView.findViewById(R.id.linearMFFolio);
            cbIncludeMFolio = (CheckBox) itemView.findViewById(R.id.cbIncludeMFolio);




        }

        public void loadData(int pos) {
                iPosition = pos;

            // When the flag is off, GONE removes the folio option from the layout completely.
            linearMFFolio.setVisibility(
                    isMFFolioEnabled
                            ? View.VISIBLE
                            : View.GONE);

            // setOnClickListener replaces any earlier listener, so rebinding the header does not
            // stack handlers.
            liGenerate.setOnClickListener(
                    view -> {
                            mfConsentChecked = cbIncludeMFolio.isChecked() ? "Y" : "N";
                            // "Y" only for the first generate click of this adapter
                            String isMFFirstGenerate = isFirstGenerateClick?"Y":"N";
                        // The flag is cleared before generateReport is called. For example, a
                        // first tap with the box ticked sends ("Y","N","Y"), and a later tap with
                        // the box cleared sends ("N","N","N").
                        isFirstGenerateClick=false;
                        fragment.generateReport(mfConsentChecked,"N",isMFFirstGenerate);
                    });

        }


    }


    public class NormalTypeViewHolder extends RecyclerView.ViewHolder {

        private int iPosition = -1;
        private ModelSOARequest model;
        public Context context;

        private FontTextView tvRequestDate, tvStatus;
        private LinearLayout liDownload;

        public NormalTypeViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;


            liDownload = (LinearLayout) itemView.findViewById(R.id.liDownload);
            tvRequestDate = (FontTextView) itemView.findViewById(R.id.tvRequestDate);
            tvStatus = (FontTextView) itemView.findViewById(R.id.tvStatus);


        }

        public void loadData(ModelSOARequest myListDataa, int pos) {
            iPosition = pos;
            model = myListDataa;

            tvRequestDate.setText("" + model.getRequestDate());
            tvStatus.setText("" + model.getStatus());

            liDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the holder's model field at click time, so it uses the
                    // request most recently bound to this holder.
                    fragment.downloadPDF(""+model.getRequestorId());


                }
            });

            // Only a code of "200", in any letter case, shows the download button. INVISIBLE hides
            // the button but keeps its space in the row layout.
            if (model.getCode().equalsIgnoreCase("200")) {

                liDownload.setVisibility(View.VISIBLE);

            } else {
                liDownload.setVisibility(View.INVISIBLE);
            }


        }


    }


}
