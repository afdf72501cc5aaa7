/*
 * Shows reason codes as radio-button rows and keeps a single choice. Each row reads "code =
 * description" from its Rsn entry. The choice is held as an index in iSelected. A tap on the
 * button or the text sets it and calls notifyDataSetChanged, and getView then checks just that row
 * and sets each drawn entry's selected flag to match. getChecked exposes the index.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstructionStatus;
import com.brivibex.NSDL.Android.offmarket.model.Rsn;

import java.util.ArrayList;

public class Adapter_ReasonCode extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Rsn> arrayList;
    /**
     * Chosen index, -1 until the user picks a row.
     */
    private int iSelected = -1;

    public Adapter_ReasonCode(Context context, ArrayList<Rsn> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns -1 when no row has been picked, so callers must handle that value.
     */
    public int getChecked() {
        return iSelected;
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

    MyViewHolder mViewHolder;

    @Override
    public View getView(int position, View bView, ViewGroup parent) {
        View rowView = null;
        rowView = inflater.inflate(R.layout.row_reason_code, parent, false);
        mViewHolder = new MyViewHolder(rowView);
        rowView.setTag(mViewHolder);
        final Rsn result = arrayList.get(position);
        // Joins code and description with " = ", so code 05 with description Other reads 05 =
        // Other.
        mViewHolder.tvReasonCode.setText(result.getReasonCode() + " = " + result.getReasondesc());

        // Drives both the entry's flag and the button from iSelected, which is how picking a new
        // row clears the old one on redraw.
        if (iSelected == position) {
            result.setSelected(true);
            mViewHolder.rbtSelect.setChecked(true);
        } else {
            result.setSelected(false);
            mViewHolder.rbtSelect.setChecked(false);
        }

        // Attached after setChecked on a fresh row, so restoring the state does not trigger it.
        // Only a check changes the choice; an uncheck never does.
        mViewHolder.rbtSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                iSelected = position;
                result.setSelected(true);
                notifyDataSetChanged();
            }
        });

        // Lets a tap on the text pick the row just as the button does.
        mViewHolder.liText.setOnClickListener(view -> {
            result.setSelected(true);
            iSelected = position;
            notifyDataSetChanged();
        });
        return rowView;
    }

    private class MyViewHolder {
        private RadioButton rbtSelect;
        private LinearLayout liText;

        private FontTextView tvReasonCode;

        public MyViewHolder(View convertView) {
            rbtSelect = convertView.findViewById(R.id.rbtSelect);
            liText = convertView.findViewById(R.id.liText);
            tvReasonCode = convertView.findViewById(R.id.tvReasonCode);
        }
    }

}
