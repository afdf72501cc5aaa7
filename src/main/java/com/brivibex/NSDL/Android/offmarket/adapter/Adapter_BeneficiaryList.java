/*
 * Fills a BaseAdapter list with beneficiary rows, showing status, client code, client id, DP id
 * and name for each entry of the given list. getView inflates a fresh row on every call and binds
 * it straight from the model, so no view is reused. When blConfirm is false, each row has a
 * checkbox whose state lives on the model through isChecked and setChecked, so the caller can read
 * the selection from the same list later. When blConfirm is true the checkbox is hidden. The
 * account type picks which of two instruction blocks the row shows.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstructionStatus;

import java.util.ArrayList;

public class Adapter_BeneficiaryList extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ModelBeneficiaryList> arrayList;
    /**
     * Read-only mode flag: true hides the selection checkbox on every row.
     */
    private boolean blConfirm;

    public Adapter_BeneficiaryList(Context context, ArrayList<ModelBeneficiaryList> arrayList, boolean blConfirm) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(this.context);
        this.blConfirm = blConfirm;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ModelInstructionStatus getItem(int i) {
        arrayList.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Overwritten on each getView call, so it points at the last row built and carries no state
     * between rows.
     */
    MyViewHolder mViewHolder;

    @Override
    public View getView(int position, View bView, ViewGroup parent) {
        View rowView = null;
        // A new row is inflated on each call and bView is not used, so the checkbox set below
        // never carries an old listener that setChecked could fire.
        rowView = inflater.inflate(R.layout.row_beneficiary_list, parent, false);
        mViewHolder = new MyViewHolder(rowView);
        rowView.setTag(mViewHolder);
        final ModelBeneficiaryList result = arrayList.get(position);
        mViewHolder.tvStatus.setText("" + result.getStatus());
        mViewHolder.tvClientCode.setText("" + result.getClientCode());
        mViewHolder.tvClientID.setText("" + result.getBenClientId());
        mViewHolder.tvDP_ID.setText("" + result.getBenDpId());
        mViewHolder.tvClientName.setText("" + result.getBenName());

        if (!blConfirm) {
            mViewHolder.cbSelect.setVisibility(View.VISIBLE);
            // The tick comes from the model, so it survives the list redrawing the row. The
            // listener then writes user changes back to the same model object.
            mViewHolder.cbSelect.setChecked(result.isChecked());
            mViewHolder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                result.setChecked(isChecked);
            });
        } else {
            mViewHolder.cbSelect.setVisibility(View.GONE);
        }

        // An account type of N or n shows the NSDL block and its view and hides the non-NSDL pair;
        // any other value shows the opposite pair. getAccType must not return null here, or
        // calling equalsIgnoreCase on null throws.
        if (result.getAccType().equalsIgnoreCase("N")) {
            mViewHolder.liNSDLInstruction.setVisibility(View.VISIBLE);
            mViewHolder.viNSDLInstruction.setVisibility(View.VISIBLE);
            mViewHolder.liNonNSDLInstruction.setVisibility(View.GONE);
            mViewHolder.viNonNSDLInstruction.setVisibility(View.GONE);
        } else {
            mViewHolder.liNSDLInstruction.setVisibility(View.GONE);
            mViewHolder.viNSDLInstruction.setVisibility(View.GONE);
            mViewHolder.liNonNSDLInstruction.setVisibility(View.VISIBLE);
            mViewHolder.viNonNSDLInstruction.setVisibility(View.VISIBLE);
        }
        return rowView;
    }

    /**
     * Looks up the row's views once when the row is built and is stored as the row's tag.
     */
    private class MyViewHolder {
        private LinearLayout liNSDLInstruction;
        private LinearLayout liNonNSDLInstruction;
        private AppCompatCheckBox cbSelect;
        private View viNSDLInstruction;
        private View viNonNSDLInstruction;

        private FontTextView tvClientName;
        private FontTextView tvStatus;
        private FontTextView tvDP_ID;
        private FontTextView tvClientID;
        private FontTextView tvClientCode;

        public MyViewHolder(View convertView) {
            cbSelect = (AppCompatCheckBox) convertView.findViewById(R.id.cbSelect);
            liNonNSDLInstruction = (LinearLayout) convertView.findViewById(R.id.liNonNSDLInstruction);
            liNSDLInstruction = (LinearLayout) convertView.findViewById(R.id.liNSDLInstruction);
            viNonNSDLInstruction = convertView.findViewById(R.id.viNonNSDLInstruction);
            viNSDLInstruction = convertView.findViewById(R.id.viNSDLInstruction);

            tvClientName = (FontTextView) convertView.findViewById(R.id.tvClientName);
            tvStatus = (FontTextView) convertView.findViewById(R.id.tvStatus);
            tvDP_ID = (FontTextView) convertView.findViewById(R.id.tvDP_ID);
            tvClientID = (FontTextView) convertView.findViewById(R.id.tvClientID);
            tvClientCode = (FontTextView) convertView.findViewById(R.id.tvClientCode);
        }
    }

}
