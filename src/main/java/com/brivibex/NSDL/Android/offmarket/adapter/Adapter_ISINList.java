/*
 * Renders ISIN entries, each with a radio button, and allows one choice at a time. The chosen
 * index lives in iSelected. Tapping either the radio button or the row's text area sets it and
 * calls notifyDataSetChanged. The next getView pass then checks only the row at that index and
 * sets each drawn model's selected flag to match. Callers read the choice through getChecked.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.model.ModelISINData;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstructionStatus;

import java.util.ArrayList;

public class Adapter_ISINList extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ModelISINData> arrayList;
    /**
     * Index of the chosen row, or -1 when nothing has been chosen yet.
     */
    private int iSelected = -1;

    public Adapter_ISINList(Context context, ArrayList<ModelISINData> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns -1 before any tap, so callers must check for that before using the result as an
     * index.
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
        rowView = inflater.inflate(R.layout.row_isin_list, parent, false);
        mViewHolder = new MyViewHolder(rowView);
        rowView.setTag(mViewHolder);
        final ModelISINData parcable = arrayList.get(position);

        mViewHolder.tvISIN.setText(parcable.getISINName());
        mViewHolder.tvCompanyName.setText(parcable.getCompanyName());

        // Keeps the model flag and the radio button in step with iSelected. For example, with
        // iSelected at 2, row 2 is checked and rows 0 and 1 are cleared, which is how an earlier
        // choice is undone.
        if (iSelected == position) {
            parcable.setSelected(true);
            mViewHolder.rbtSelect.setChecked(true);
        } else {
            parcable.setSelected(false);
            mViewHolder.rbtSelect.setChecked(false);
        }

        // Set after the checked state above, so restoring the state on this fresh row does not
        // fire it. Unchecking does nothing here, because a new choice clears the old one on
        // redraw.
        mViewHolder.rbtSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iSelected = position;
                    parcable.setSelected(true);
                    notifyDataSetChanged();
                }
            }
        });

        // Tapping the text selects the row the same way, so the whole row works as a target.
        mViewHolder.liText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parcable.setSelected(true);
                iSelected = position;
                notifyDataSetChanged();
            }
        });
        return rowView;
    }

    private class MyViewHolder {
        private RadioButton rbtSelect;
        private LinearLayout liText;

        private FontTextView tvISIN;
        private FontTextView tvCompanyName;

        public MyViewHolder(View convertView) {
            rbtSelect = convertView.findViewById(R.id.rbtSelect);
            liText = convertView.findViewById(R.id.liText);
            tvISIN = convertView.findViewById(R.id.tvISIN);
            tvCompanyName = convertView.findViewById(R.id.tvCompanyName);
        }
    }

}
