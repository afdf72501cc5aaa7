/*
 * Shows a list of SohModel rows, each as ISIN number, quantity and ISIN name. The row count comes
 * from the list given to the constructor, and getView binds row views that are recycled through a
 * ViewHolder stored as the view's tag. While binding, it also writes the row's quantity and name
 * into static fields of NSDLApplication, so those fields hold whichever row was bound most
 * recently.
 */
package com.brivibex.NSDL.Android.deliveryinstructions.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.interfaces.userSelectedSohListener;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DeliveryConfirmationAdapter extends BaseAdapter {

    private Activity activity;
    private ViewUtils viewUtils;

    /**
     * Static and reassigned by every constructor call, so all instances share the inflater taken
     * from the latest Activity.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> data;
    private ViewHolder viewHolder;
    private ArrayList<SohModel> checkBoxList; // modelobject
    SharedPreferences sp;
    boolean lightmodeA;
    private userSelectedSohListener userSelectedSohListener;

    public DeliveryConfirmationAdapter(Activity activity, ArrayList<SohModel> checkBoxList) {
        this.activity = activity;
        this.checkBoxList = checkBoxList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(this.activity);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Reads "pref_dark", defaulting to true when the key is absent; getView uses it only to
        // choose an inflate branch.
        lightmodeA = sp.getBoolean("pref_dark", true);
    }

    @Override
    public int getCount() {
        return checkBoxList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the SohModel, so callers must index checkBoxList to
        // reach the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // With no recycled view, a fresh row is inflated and its three text views are cached in
        // the tag; otherwise the cached holder is reused and findViewById is skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if(lightmodeA) {
                vi = inflater.inflate(R.layout.item_delivery_confirmation, null);
            }
            else {
                vi = inflater.inflate(R.layout.item_delivery_confirmation, null);
            }

            viewHolder.tvISINNumber = (TextView) vi.findViewById(R.id.tv_isin_number);
            viewHolder.tvQuantity = (TextView) vi.findViewById(R.id.tv_quantity);
            viewHolder.tvHolderName = (TextView) vi.findViewById(R.id.tv_holder_name);

            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }

        viewHolder.tvISINNumber.setText(checkBoxList.get(position).getISINNumber());
        viewHolder.tvQuantity.setText(checkBoxList.get(position).getQuantity());
        viewHolder.tvHolderName.setText(checkBoxList.get(position).getISINName());
        // Overwritten on every bind, so while scrolling these statics follow the row most recently
        // drawn, not any row the user picked.
        NSDLApplication.ISINQuantity = checkBoxList.get(position).getQuantity();
        NSDLApplication.ISISName=checkBoxList.get(position).getISINName();


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(70, 70);
        layoutParams.setMargins(5, 15, 0, 0);

        return vi;
    }

    static class ViewHolder {
        TextView tvISINNumber,tvQuantity,tvHolderName;
    }
}
