/*
 * Backs a RecyclerView whose first row is a header for choosing a period and asking for a new
 * request, while every later row shows one existing request with a download button. The adapter
 * decides the row type by position and hands each holder the shared lists. Both holder types send
 * their clicks back to the same fragment: the header calls createRequest and each request row
 * calls clickDownload.
 */
package com.brivibex.NSDL.Android.sft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.sft.model.ModelRequestDetail;
import com.brivibex.NSDL.Android.sft.model.QuarterModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterRV_SFTDownload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The header takes adapter position 0, so the element at index 0 of this list is counted but
     * its fields are never bound to a row.
     */
    private ArrayList<ModelRequestDetail> listdata;
    private ArrayList<String> aryYears;
    private ArrayList<QuarterModel> quarterList;
    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_NORMAL = 2;
    /**
     * Receives every click from both holder types, so it must outlive the adapter's use.
     */
    private FragmentSFTDownloadRV fragment;

    public AdapterRV_SFTDownload(ArrayList<ModelRequestDetail> listdata, Context context, FragmentSFTDownloadRV fragment, ArrayList<String> aryYears, ArrayList<QuarterModel> quarterList) {

        this.listdata = listdata;
        this.context = context;
        this.fragment = fragment;
        this.aryYears = aryYears;
        this.quarterList = quarterList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is a request row, and
        // onBindViewHolder casts the holder based on this choice.
        if (position == 0)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The header is not added to the count. For example, with 3 elements the list shows the
        // header and then rows for indices 1 and 2.
        return listdata.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they follow the row's slot rather than any particular
        // request.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_download_sft, parent, false);
            return new HeaderTypeViewHolder(v, context);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_sft_request, parent, false);
            return new NormalTypeViewHolder(v, context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again here, so the cast below always matches the holder class
        // created for that position.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                ((HeaderTypeViewHolder) holder).loadData(position, aryYears, quarterList);
                break;

            case VIEW_TYPE_NORMAL:
                ((NormalTypeViewHolder) holder).loadData(listdata.get(position), position);
                break;
        }
    }

    public class HeaderTypeViewHolder extends RecyclerView.ViewHolder {

        private int iPosition = -1;
        public Context context;
        private LinearLayout liGenerate;
        private Spinner spnYears;
        private ArrayList<String> aryYears, aryQuarter;

        public HeaderTypeViewHolder(View v, Context context) {
            super(v);
            this.context = context;
            spnYears = v.findViewById(R.id.spnYears);
            liGenerate = v.findViewById(R.id.liGenerate);

        }

        public void loadData(int position, ArrayList<String> aryYears, ArrayList<QuarterModel> quarterList) {
            this.iPosition = position;
            this.aryYears = aryYears;
            // The spinner shows aryYears, but the click handler looks up quarterList, so aryYears
            // entry n must match quarterList entry n-1.
            spnYears.setAdapter(new ArrayAdapter<String>(context, R.layout.custom_spinner, aryYears));
            List<String> aryFinancialYears = new ArrayList<>();
            for (QuarterModel quarter : quarterList) {
                aryFinancialYears.add(quarter.getStartEndDate());
            }
            // The listener is replaced on every bind and reads the spinner selection only when the
            // user clicks.
            liGenerate.setOnClickListener(v -> {
                int iSelectedYearPosition = spnYears.getSelectedItemPosition();
                // The first spinner entry is a prompt, so quarters start at index 1
                if (iSelectedYearPosition == 0) {
                    Toast.makeText(context, R.string.please_select_a_period, Toast.LENGTH_LONG).show();
                } else {
                    // Spinner position 2 maps to quarterList.get(1). quarterList must therefore
                    // hold at least aryYears.size() - 1 entries.
                    String selectedYear = quarterList.get(iSelectedYearPosition - 1).getQtrName();
                    fragment.createRequest(selectedYear);

                }
            });

        }
    }

    public class NormalTypeViewHolder extends RecyclerView.ViewHolder {

        private int iPosition = -1;
        public Context context;
        private ModelRequestDetail model;
        private LinearLayout liDownload;
        private FontTextView tvRequestID, tvFinancialPeriod, tvStatus;

        public NormalTypeViewHolder(View v, Context context) {
            super(v);
            this.context = context;
            liDownload = v.findViewById(R.id.liDownload);
            tvRequestID = v.findViewById(R.id.tvRequestID);
            tvFinancialPeriod = v.findViewById(R.id.tvFinancialPeriod);
            tvStatus = v.findViewById(R.id.tvStatus);
        }

        public void loadData(ModelRequestDetail model, int position) {
            this.iPosition = position;
            this.model = model;
            // Concatenating with an empty string turns the value into text, and a null value shows
            // as "null".
            tvRequestID.setText("" + model.getRequestID());
            // getFinancialYear must not be null here, because toUpperCase is called on it
            // directly.
            tvFinancialPeriod.setText("" + model.getFinancialYear().toUpperCase());
            tvStatus.setText("" + model.getRequestStatus());
            liDownload.setOnClickListener(v -> {
                // Sends the model captured at this bind, so a recycled holder downloads whatever
                // request it was last bound to.
                fragment.clickDownload(model);
            });
            // The button is shown only for status COMPLETED, in any letter case. INVISIBLE keeps
            // its space in the layout so rows stay aligned. The status must not be null.
            if (model.getRequestStatus().equalsIgnoreCase("COMPLETED")) {
                liDownload.setVisibility(View.VISIBLE);
            } else {
                liDownload.setVisibility(View.INVISIBLE);

            }

        }
    }
}
