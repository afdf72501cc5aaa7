/*
 * Binds the ISIN rows nested under one folio row, over a list that the parent holder shares and
 * refills. Each row shows the ISIN fields and a checkbox; a toggle sets the Isin's selected flag
 * and reports the parent position, row position, folio and ISIN to the callback, which is the
 * parent row holder. The parent calls setParentData on each bind so these reports carry the right
 * folio. A null fragment hides each row's checkbox area and leaves the row click unset.
 */
package com.brivibex.NSDL.Android.mfcas.adapter;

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
import com.brivibex.NSDL.Android.mfcas.CallBack_MFCas;
import com.brivibex.NSDL.Android.mfcas.fragments.FragmentMFCasSelectFolio;
import com.brivibex.NSDL.Android.mfcas.model.Folio;
import com.brivibex.NSDL.Android.mfcas.model.Isin;

import java.util.ArrayList;

public class AdapterRV_MFCAS_select_isin extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type, so the null return in onCreateViewHolder is not reached by this code.
     */
    private final int VIEW_TYPE_TEXT = 1;

    private ArrayList<Isin> listdata;

    private Folio folio;
    private Context context;
    private CallBack_MFCas callBack;
    private FragmentMFCasSelectFolio fragment;
    private boolean blConfirmFragment = false;

    /**
     * Adapter-wide, not per row: every row reports the last values given to setParentData.
     */
    private int parentPosition;

    public AdapterRV_MFCAS_select_isin(ArrayList<Isin> listdata, Context context, FragmentMFCasSelectFolio fragment, CallBack_MFCas callBack) {
        this.listdata = listdata;
        this.context = context;
        this.callBack = callBack;
        if (fragment == null) {
            this.blConfirmFragment = true;
        } else {
            this.fragment = fragment;
            this.blConfirmFragment = false;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TEXT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Isin myListData = listdata.get(position);

        switch (getItemViewType(position)) {
            case VIEW_TYPE_TEXT:
                ((TextTypeViewHolder) holder).loadData(myListData, position, callBack);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mfcas_select_isin, parent, false);

                return new TextTypeViewHolder(retView, context);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * The parent holder calls this on each bind, before refreshing this adapter, since one
     * instance serves whichever folio the holder shows.
     */
    public void setParentData(int parentPosition, Folio folio) {
        this.parentPosition = parentPosition;
        this.folio = folio;
    }

    public class TextTypeViewHolder extends RecyclerView.ViewHolder {

        // Basic
        public Context context;
        private Isin myListData;

        // UI Declaration
        private LinearLayout liMain, liCheckbox;
        private FontTextView tvISIN, tvISINName, tvEligible, tvReason;
        private CheckBox cbSelect;

        public TextTypeViewHolder(View view, Context context) {
            super(view);

            this.context = context;
            liMain = view.findViewById(R.id.liMain);
            liCheckbox = view.findViewById(R.id.liCheckbox);

            tvISIN = view.findViewById(R.id.tvISIN);
            tvISINName = view.findViewById(R.id.tvISINName);
            tvEligible = view.findViewById(R.id.tvEligible);
            tvReason = view.findViewById(R.id.tvReason);

            cbSelect = view.findViewById(R.id.cbSelect);
        }

        public void loadData(Isin myListData, int position, CallBack_MFCas callBack) {
            this.myListData = myListData;

            // Concatenating onto an empty string turns a null field into the text null.
            tvISIN.setText("" + this.myListData.getIsin());
            tvISINName.setText("" + this.myListData.getIsinName());
            // Shown as its raw value here, whereas the folio row maps it to True or False.
            tvEligible.setText("" + this.myListData.getEligibleConv());
            tvReason.setText("" + this.myListData.getIneligibilityReason());

            // Detaching first keeps setChecked from firing the previous listener and reporting a
            // toggle nobody made.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(this.myListData.isSelected());
            // position is the bind position captured in the lambda; the flag is set before the
            // callback so the parent's scan sees it.
            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                this.myListData.setSelected(isChecked);

                callBack.recordRefresh(isChecked, parentPosition, position, folio, myListData);
            });

            // Otherwise the whole checkbox area is hidden; when editable, tapping the row flips
            // the checkbox and so runs the listener above.
            if (blConfirmFragment == false) {
                liMain.setOnClickListener(v -> {
                    if (cbSelect.isChecked()) {
                        cbSelect.setChecked(false);
                    } else {
                        cbSelect.setChecked(true);
                    }
                });
            } else {
                liCheckbox.setVisibility(View.GONE);
            }
        }
    }
}
