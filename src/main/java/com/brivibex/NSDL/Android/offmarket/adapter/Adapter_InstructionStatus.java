/*
 * Backs a list of instruction-status rows with a BaseAdapter. Each getView call inflates a fresh
 * row_beneficiary_instruction_status layout, builds a MyViewHolder for it, sets that as the row's
 * tag and returns the row as laid out. MyViewHolder looks up the NSDL and non-NSDL instruction
 * blocks with their views. It also looks up the execution date, transaction, DP id, client id and
 * client code text fields, so they can be reached from the row's tag.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstructionStatus;

import java.util.ArrayList;

public class Adapter_InstructionStatus extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * List given at construction; getView does not read from it.
     */
    private ArrayList<ModelInstructionStatus> arrayList;

    public Adapter_InstructionStatus(Context context, ArrayList<ModelInstructionStatus> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return 10;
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
     * Reassigned for each row and refers only to the latest row built.
     */
    MyViewHolder mViewHolder;

    @Override
    public View getView(int position, View bView, ViewGroup parent) {
        View rowView = null;
        // bView is ignored, so every call inflates a new row instead of reusing one.
        rowView = inflater.inflate(R.layout.row_beneficiary_instruction_status, parent, false);
        mViewHolder = new MyViewHolder(rowView);
        rowView.setTag(mViewHolder);
        return rowView;
    }

    /**
     * Finds each view of the row once so it can be reached through the row's tag.
     */
    private class MyViewHolder {
        private LinearLayout liNSDLInstruction;
        private LinearLayout liNonNSDLInstruction;
        private View viNSDLInstruction;
        private View viNonNSDLInstruction;

        private FontTextView tvExecutionDate;
        private FontTextView tvSpeedeTransaction;
        private FontTextView tvDP_ID;
        private FontTextView tvClientID;
        private FontTextView tvClientCode;

        public MyViewHolder(View convertView) {
            liNonNSDLInstruction = (LinearLayout) convertView.findViewById(R.id.liNonNSDLInstruction);
            liNSDLInstruction = (LinearLayout) convertView.findViewById(R.id.liNSDLInstruction);
            viNonNSDLInstruction = convertView.findViewById(R.id.viNonNSDLInstruction);
            viNSDLInstruction = convertView.findViewById(R.id.viNSDLInstruction);

            tvExecutionDate = (FontTextView) convertView.findViewById(R.id.tvExecutionDate);
            tvSpeedeTransaction = (FontTextView) convertView.findViewById(R.id.tvSpeedeTransaction);
            tvDP_ID = (FontTextView) convertView.findViewById(R.id.tvDP_ID);
            tvClientID = (FontTextView) convertView.findViewById(R.id.tvClientID);
            tvClientCode = (FontTextView) convertView.findViewById(R.id.tvClientCode);
        }
    }

}
