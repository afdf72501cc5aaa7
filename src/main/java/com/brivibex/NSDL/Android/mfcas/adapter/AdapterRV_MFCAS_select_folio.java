/*
 * Binds a list of Folio rows, each with a selection checkbox and an expandable nested list of its
 * ISINs driven by AdapterRV_MFCAS_select_isin. Checking a folio gives every one of its ISINs the
 * same state, refreshes the nested list and reports the folio position to the callback. Toggling
 * an ISIN reports back to the row holder, which recomputes whether the folio box should be
 * checked, unchecked, or unchecked for a partial selection. Folio and Isin objects are changed in
 * place, so selection lives in the model lists rather than in the views.
 */
package com.brivibex.NSDL.Android.mfcas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.mfcas.CallBack_MFCas;
import com.brivibex.NSDL.Android.mfcas.fragments.FragmentMFCasSelectFolio;
import com.brivibex.NSDL.Android.mfcas.model.Folio;
import com.brivibex.NSDL.Android.mfcas.model.Isin;

import java.util.ArrayList;

public class AdapterRV_MFCAS_select_folio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type: getItemViewType returns it for every position, so the null return in
     * onCreateViewHolder is not reached by this code.
     */
    private final int VIEW_TYPE_TEXT = 1;

    private ArrayList<Folio> listdata;

    private Context context;
    private CallBack_MFCas callBack;
    private FragmentMFCasSelectFolio fragment = null;
    /**
     * Read in loadData to hide the folio checkbox and skip the row-click toggle; the nested
     * adapter gets the same fragment, so its rows go read-only too.
     */
    private boolean blConfirmFragment = false;

    public AdapterRV_MFCAS_select_folio(ArrayList<Folio> listdata, Context context, FragmentMFCasSelectFolio fragment, CallBack_MFCas callBack) {
        this.listdata = listdata;
        this.context = context;
        this.callBack = callBack;
        // Without a fragment the list is shown read-only (confirmation screen)
        if (fragment == null) {
            this.blConfirmFragment = true;
        } else {
            this.fragment = fragment;
            this.blConfirmFragment = false;
        }
    }

    /**
     * The id is the position itself, so a row's id changes when rows shift.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TEXT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Folio myListData = listdata.get(position);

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
                View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mfcas_select_folio, parent, false);

                return new TextTypeViewHolder(retView, context);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Row holder for one folio; it is also the callback of its own nested ISIN adapter, so ISIN
     * toggles come back here to resync the folio checkbox.
     */
    public class TextTypeViewHolder extends RecyclerView.ViewHolder implements CallBack_MFCas {

        // Basic
        public Context context;
        private Folio myListData;

        // UI Declaration
        private LinearLayout liMain, liExpand;
        private ImageView ivExpand;
        private FontTextView tvExpand, tvFolioNo, tvAMCName, tvEligible, tvReason;

        private RecyclerView recycler_view;
        private LinearLayoutManager layoutManager;
        private AdapterRV_MFCAS_select_isin adapter;

        private CheckBox cbSelect;

        /**
         * Expansion state belongs to the holder, not the Folio, and loadData does not reset it, so
         * it carries over when the holder is rebound to another folio.
         */
        private boolean IsExpanded = false;
        /**
         * Holds this row's ISINs, which are shared with the child adapter. Refilled on every
         * bind of this holder.
         */
        private ArrayList<Isin> arrayList = new ArrayList<>();

        public TextTypeViewHolder(View view, Context context) {
            super(view);

            this.context = context;
            liMain = view.findViewById(R.id.liMain);
            liExpand = view.findViewById(R.id.liExpand);
            ivExpand = view.findViewById(R.id.ivExpand);
            tvExpand = view.findViewById(R.id.tvExpand);

            tvFolioNo = view.findViewById(R.id.tvFolioNo);
            tvAMCName = view.findViewById(R.id.tvAMCName);
            tvEligible = view.findViewById(R.id.tvEligible);
            tvReason = view.findViewById(R.id.tvReason);

            recycler_view = view.findViewById(R.id.recycler_view);
            recycler_view.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);

            // Created once per holder over arrayList, with the outer adapter's fragment and this
            // holder as its callback.
            adapter = new AdapterRV_MFCAS_select_isin(arrayList, context, fragment, this);
            recycler_view.setAdapter(adapter);

            IsExpanded = false;

            cbSelect = view.findViewById(R.id.cbSelect);
        }

        public void loadData(Folio myListData, int position, CallBack_MFCas cas) {
            this.myListData = myListData;

            tvFolioNo.setText(myListData.getFolioNo());
            tvAMCName.setText(this.myListData.getIssuerName());
            tvReason.setText("" + this.myListData.getIneligibilityReason());
            // Needed on every bind because the child adapter is reused across folios; its rows
            // report this position and folio in their callbacks.
            adapter.setParentData(position, myListData);//send parent data to child adapter

            // Only a value of exactly 1 shows True; 0, 2 or any other value shows False.
            if (this.myListData.getEligibleConv() == 0b1) {
                tvEligible.setText("True");
            } else {
                tvEligible.setText("False");
            }

            // Detaching first stops setChecked from firing the previous bind's listener, which
            // would push the restored state onto the ISINs and the outer callback as if the user
            // had tapped.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(this.myListData.isSelected());
            // A user toggle cascades in order: folio flag, every ISIN in arrayList, child refresh,
            // then the callback with this bind's position. Checking a folio with 3 ISINs marks all
            // 3 selected before recordRefresh(true, position) runs.
            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                this.myListData.setSelected(isChecked);

                for (Isin isin : arrayList) {
                    isin.setSelected(isChecked);
                }

                adapter.notifyDataSetChanged();

                cas.recordRefresh(isChecked, position);
            });

            // The ISIN list is refilled on every bind, so a recycled holder shows the current
            // folio's ISINs.
            arrayList.clear();
            arrayList.addAll(myListData.getIsinList());
            adapter.notifyDataSetChanged();

            // Switches the nested list between GONE and VISIBLE and swaps the label; the listener
            // is replaced on each bind, so only one is active.
            liExpand.setOnClickListener(v -> {
                if (IsExpanded) {
                    tvExpand.setText(context.getResources().getString(R.string.expand));
                    recycler_view.setVisibility(View.GONE);
                    IsExpanded = false;
                } else {
                    tvExpand.setText(context.getResources().getString(R.string.collapse));
                    recycler_view.setVisibility(View.VISIBLE);
                    IsExpanded = true;
                }

                adapter.notifyDataSetChanged();
            });

            // Tapping the row flips the checkbox, which runs the listener set above.
            if (blConfirmFragment == false) {
                liMain.setOnClickListener(v -> {
                    if (cbSelect.isChecked()) {
                        cbSelect.setChecked(false);
                    } else {
                        cbSelect.setChecked(true);
                    }
                });
            } else {
                cbSelect.setVisibility(View.GONE);
            }
        }

        /**
         * The child adapter only calls the five-argument form, so this one does nothing.
         */
        @Override
        public void recordRefresh(boolean isShown, int parentPosition) {
        }

        /**
         * Called by the child adapter after the ISIN's own flag is already set, so the scan below
         * sees the new state.
         */
        @Override
        public void recordRefresh(boolean isShown, int parentPosition, int childPosition, Folio folio, Isin isin) {
            ConstantMP.SOUT("Clicked--A--------" + isShown + "---" + parentPosition + "---" + childPosition);
            ConstantMP.SOUT("Clicked--B--------Folio: " + folio.getFolioNo() + " ISIN: " + isin.getIsin());

            // Both flags start at 1 and the scan clears them: any selected ISIN clears
            // all_removed, any unselected one clears all_selected. With 3 ISINs of which 2 are
            // selected, both end at 0 and the partial branch runs; with none selected, only
            // all_removed stays 1.
            int all_selected = 1;
            int all_removed = 1;

            for (Isin isinNew : arrayList) {
                if (isinNew.isSelected() == true) {
                    all_removed = 0;
                } else {
                    all_selected = 0;
                }
            }

            if (all_selected == 1) {
                // The listener fires only if the box was unchecked; it then reselects every ISIN
                // and reports true to the outer callback.
                cbSelect.setChecked(true);
            } else {
                if (all_removed == 1) {
                    // Likewise the listener runs only on a change, clearing every ISIN and
                    // reporting false to the outer callback.
                    cbSelect.setChecked(false);
                } else {
                    // Partial selection: uncheck the folio box without propagating to its ISINs
                    cbSelect.setOnCheckedChangeListener(null);
                    cbSelect.setChecked(false);
                    // With the listener detached, the folio flag and the outer callback are
                    // updated by hand here, through the adapter's callBack field.
                    this.myListData.setSelected(false);
                    callBack.recordRefresh(false, parentPosition);
                    // This replacement listener cascades to the ISINs and refreshes the child list
                    // but does not call the outer callback; the next loadData installs the full
                    // listener again.
                    cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        this.myListData.setSelected(isChecked);

                        for (Isin isinNew : arrayList) {
                            isinNew.setSelected(isChecked);
                        }

                        adapter.notifyDataSetChanged();
                    });
                }
            }
        }
    }
}
