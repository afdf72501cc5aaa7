/*
 * Binds the child entries of a drawer section as text rows and greys out, with the hints colour,
 * entries that the login state or server flags do not allow. The state is read on every bind from
 * ApplicationVariable's singleton (MPIN flag, mobile flags, IAAM switch) and from the ModelClass
 * QR code value. onBindViewHolder applies colours in a fixed sequence, so later checks override
 * earlier ones. A tap reports the row's displayed label to OnChildItemClicked.
 */
package com.brivibex.NSDL.Android.Drawer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;

import java.util.ArrayList;

public class DrawerChildAdapter extends RecyclerView.Adapter<DrawerChildAdapter.MyViewHolder> {
    /**
     * Menu labels; they also serve as keys, matched case-insensitively against fixed names to
     * decide each row's colour.
     */
    public ArrayList<String> childModelArrayList ;
    private boolean isLightModeOn;
    private Context cxt;
    private ModelClass modelClass;
    private OnChildItemClicked onChildItemClicked;

    public DrawerChildAdapter(ArrayList<String> childModelArrayList, Context cxt, OnChildItemClicked onChildItemClicked, boolean isLightModeOn, ModelClass modelClass) {
        this.cxt = cxt;
        this.childModelArrayList = childModelArrayList;
        this.onChildItemClicked = onChildItemClicked;
        this.isLightModeOn = isLightModeOn;
        this.modelClass = modelClass;
    }

    @Override
    public int getItemCount() {
        return childModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An empty label leaves the TextView untouched, so a recycled holder keeps the text from
        // its previous binding.
        if (!TextUtils.isEmpty(childModelArrayList.get(position))) {
            holder.textItem_one.setText(childModelArrayList.get(position));
        }
        // Sets a base colour on every bind, which clears any grey left on a recycled row; in light
        // mode labels are white, otherwise black.
        if (isLightModeOn){
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.white));
        }else{
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.black));
        }
        // MPIN flag "Y" greys Set MPIN, while "N" or "" greys Change MPIN and Forgot MPIN; any
        // other flag value greys none of the three.
        if (ApplicationVariable.getInstance().getLoginPojo().getMPINFlag().equalsIgnoreCase("Y") && childModelArrayList.get(position).equalsIgnoreCase("Set MPIN")){
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));

        }
        if (ApplicationVariable.getInstance().getLoginPojo().getMPINFlag().equalsIgnoreCase("N") && childModelArrayList.get(position).equalsIgnoreCase("Change MPIN")){
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));

        }
        if (ApplicationVariable.getInstance().getLoginPojo().getMPINFlag().equalsIgnoreCase("N") && childModelArrayList.get(position).equalsIgnoreCase("Forgot MPIN")){
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));

        }

        if (ApplicationVariable.getInstance().getLoginPojo().getMPINFlag().equalsIgnoreCase("") && childModelArrayList.get(position).equalsIgnoreCase("Change MPIN")){
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));

        }
        if (ApplicationVariable.getInstance().getLoginPojo().getMPINFlag().equalsIgnoreCase("") && childModelArrayList.get(position).equalsIgnoreCase("Forgot MPIN")){
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));

        }
        // Runs only for the three report entries and only when the mobile flag list exists. A flag
        // named ANDROID_SFT_ENABLED, ANDROID_ECAS_ENABLED or ANDROID_CMR_ENABLED whose value is
        // anything but "true" greys its own report. A missing flag leaves that entry in its base
        // colour.
        if ((childModelArrayList.get(position).equalsIgnoreCase("Statement of Financial Transactions") || childModelArrayList.get(position).equalsIgnoreCase("e-CAS (Consolidated Account Statement)") || childModelArrayList.get(position).equalsIgnoreCase("Client Master Report")) && ApplicationVariable.getInstance().getMobileflagPojo() != null && ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag() != null) {
            for (int i = 0; i < ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().size(); i++) {
                if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase("ANDROID_SFT_ENABLED")) {
                    if (!ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptValue().equalsIgnoreCase("true")) {
                        if (childModelArrayList.get(position).equalsIgnoreCase("Statement of Financial Transactions")) {
                            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));
                        }
                    }
                }
                if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase("ANDROID_ECAS_ENABLED")) {
                    if (!ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptValue().equalsIgnoreCase("true")) {
                        if (childModelArrayList.get(position).equalsIgnoreCase("e-CAS (Consolidated Account Statement)")) {
                            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));
                        }
                    }
                }

                if (ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptName().equalsIgnoreCase("ANDROID_CMR_ENABLED")) {
                    if (!ApplicationVariable.getInstance().getMobileflagPojo().getMobileFlag().get(i).getSptValue().equalsIgnoreCase("true")) {
                        if (childModelArrayList.get(position).equalsIgnoreCase("Client Master Report")) {
                            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));
                        }
                    }
                }
            }
        }

        // Statement of Financial Transactions is also greyed whenever IAAM is disabled, whatever
        // its mobile flag says.
        if (childModelArrayList.get(position).equalsIgnoreCase("Statement of Financial Transactions") && !ApplicationVariable.getInstance().isIAAM_Enabled()){
            holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));

        }
        // Any exception in the QR checks is dropped, leaving the colours set so far.
        try {
            if(modelClass!=null && modelClass.getQrcode()!=null) {
                // With the QR value "De-Register", Register QRScan is greyed and the other two QR
                // entries are forced black; any other non-null value inverts this. The forced
                // black overrides the white base colour in light mode. A null ModelClass or QR
                // value skips both branches.
                if (modelClass.getQrcode().equalsIgnoreCase("De-Register")) {
                    if (childModelArrayList.get(position).equalsIgnoreCase("Register QRScan")) {
                        holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));
                    }
                    if (childModelArrayList.get(position).equalsIgnoreCase("De-Register QRScan")) {
                        holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.black));
                    }
                    if (childModelArrayList.get(position).equalsIgnoreCase("Scan QR Code")) {
                        holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.black));
                    }
                } else {
                    if (childModelArrayList.get(position).equalsIgnoreCase("Register QRScan")) {
                        holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.black));
                    }
                    if (childModelArrayList.get(position).equalsIgnoreCase("De-Register QRScan")) {
                        holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));
                    }
                    if (childModelArrayList.get(position).equalsIgnoreCase("Scan QR Code")) {
                        holder.textItem_one.setTextColor(cxt.getResources().getColor(R.color.hints));
                    }
                }
            }
        }catch (Exception e)
        {

        }

        // Greying only changes the colour: the click still fires. It passes the displayed text,
        // which after an empty label can differ from the list entry.
        holder.lnrMain.setOnClickListener(view -> { onChildItemClicked.OnChildClick(holder.textItem_one.getText().toString());
        });
    }

    /**
     * Receives the label text of the tapped row.
     */
    public interface OnChildItemClicked {
        void OnChildClick(String ItemName);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_child_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textItem_one;
        private LinearLayout lnrMain;

        public MyViewHolder(View itemView) {
            super(itemView);
            textItem_one = (TextView) itemView.findViewById(R.id.item_text_one);
            lnrMain = itemView.findViewById(R.id.lnrMain);
        }
    }
}
