/*
 * Lists beneficiaries as rows and hands one back to FragmentBeneficiarySelect when the arrow on
 * its row is tapped. Each getView call inflates a new row and fills client code, client id, DP id,
 * name and PAN from the model. It then shows either the NSDL or the non-NSDL instruction block by
 * account type. No selection is stored here: the arrow's click listener passes the row's model and
 * position to fragment.click_Next, and the fragment handles whatever follows.
 */
package com.brivibex.NSDL.Android.offmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.offmarket.fragments.FragmentBeneficiarySelect;
import com.brivibex.NSDL.Android.offmarket.model.ModelBeneficiaryList;
import com.brivibex.NSDL.Android.offmarket.model.ModelInstructionStatus;

import java.util.ArrayList;

public class Adapter_BeneficiarySelect extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ModelBeneficiaryList> arrayList;
    /**
     * Receives click_Next calls from rows. It must be non-null by the time an arrow is tapped, or
     * the listener throws NullPointerException.
     */
    private FragmentBeneficiarySelect fragment;

    public Adapter_BeneficiarySelect(Context context, ArrayList<ModelBeneficiaryList> arrayList, FragmentBeneficiarySelect fragment) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(this.context);
        this.fragment = fragment;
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
     * Reassigned for each row built, so it refers only to the latest row.
     */
    MyViewHolder mViewHolder;

    @Override
    public View getView(int position, View bView, ViewGroup parent) {
        View rowView = null;
        // bView is ignored and a new row is inflated on every call, so each row gets fresh views
        // and a fresh listener.
        rowView = inflater.inflate(R.layout.row_beneficiary_select, parent, false);
        mViewHolder = new MyViewHolder(rowView);
        rowView.setTag(mViewHolder);
        final ModelBeneficiaryList result = arrayList.get(position);
        mViewHolder.tvClientCode.setText("" + result.getClientCode());
        mViewHolder.tvClientID.setText("" + result.getBenClientId());
        mViewHolder.tvDP_ID.setText("" + result.getBenDpId());
        mViewHolder.tvClientName.setText("" + result.getBenName());
        mViewHolder.tvPAN.setText("" + result.getBenPan());

        // Type N, in either case, shows the NSDL pair and hides the non-NSDL pair; any other value
        // flips them. A null account type would throw here.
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

        // The lambda captures this row's model and position, so a tap reports the item that was
        // drawn. For example, the third row passes arrayList.get(2) and 2.
        mViewHolder.ivArrow.setOnClickListener(v -> {
            fragment.click_Next(result, position);
        });

        return rowView;
    }

    /**
     * Caches the row's views once per inflated row and is set as the row's tag.
     */
    private class MyViewHolder {
        private LinearLayout liNSDLInstruction;
        private LinearLayout liNonNSDLInstruction;
        private View viNSDLInstruction;
        private View viNonNSDLInstruction;
        private ImageView ivArrow;

        private FontTextView tvClientName;
        private FontTextView tvPAN;
        private FontTextView tvDP_ID;
        private FontTextView tvClientID;
        private FontTextView tvClientCode;

        public MyViewHolder(View convertView) {
            liNonNSDLInstruction = (LinearLayout) convertView.findViewById(R.id.liNonNSDLInstruction);
            liNSDLInstruction = (LinearLayout) convertView.findViewById(R.id.liNSDLInstruction);
            viNonNSDLInstruction = convertView.findViewById(R.id.viNonNSDLInstruction);
            viNSDLInstruction = convertView.findViewById(R.id.viNSDLInstruction);
            ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);

            tvClientName = (FontTextView) convertView.findViewById(R.id.tvClientName);
            tvPAN = (FontTextView) convertView.findViewById(R.id.tvPAN);
            tvDP_ID = (FontTextView) convertView.findViewById(R.id.tvDP_ID);
            tvClientID = (FontTextView) convertView.findViewById(R.id.tvClientID);
            tvClientCode = (FontTextView) convertView.findViewById(R.id.tvClientCode);
        }
    }

}
