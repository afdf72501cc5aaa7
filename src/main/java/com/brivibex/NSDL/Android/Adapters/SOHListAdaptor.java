/*
 * Fills holding rows, each showing one NormalHoldings entry's name, ISIN, price, balance, last
 * transaction date and value. A missing price or value is shown as zero. getView reuses rows
 * through a ViewHolder kept in each view's tag. When the pref_dark preference is set, newly
 * inflated rows get dark styling from lightmodeon, which reads the viewHolder field and so needs
 * it filled first. The list passed in is held by reference, so getCount and getItem follow
 * whatever the caller puts in it.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SOHListAdaptor extends BaseAdapter {

    /**
     * Static, so each new adapter replaces it with the inflater of its own activity.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<SOHPojo.NormalHoldings> data;
    SharedPreferences sp;
    boolean lightmodeA;
    DarkModeClass darkModeClass;

    public SOHListAdaptor(Activity a, ArrayList<SOHPojo.NormalHoldings> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(activity);
        darkModeClass=new DarkModeClass(activity);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Read once here; changing the preference later does not restyle rows of this adapter.
        lightmodeA = sp.getBoolean("pref_dark", false);
    }

    static class ViewHolder {
        TextView company_name;
        TextView isin;
        TextView no_of_shades;
        TextView change_value;
        TextView latest_value;
        TextView Id_last_date, Id_total_amount;
        LinearLayout inflate_soh_list_root_layout;
        ImageView iv_arrow;
    }

    private ViewUtils viewUtils;
    /**
     * Holder of the row most recently bound; lightmodeon styles the views in it.
     */
    ViewHolder viewHolder;

    @Override
    public View getView(final int position, android.view.View convertView, ViewGroup parent) {
        // Only a new row is inflated and looked up; a recycled row's holder comes back from its
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_soh_list_item, null);
            viewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            viewHolder.company_name = (TextView) convertView.findViewById(R.id.company_name_ss);
            viewHolder.isin = (TextView) convertView.findViewById(R.id.isin_number_ss);
            viewHolder.change_value = (TextView) convertView.findViewById(R.id.change_value_ss);
            viewHolder.no_of_shades = (TextView) convertView.findViewById(R.id.number_of_shares_ss);
            viewHolder.Id_last_date = (TextView) convertView.findViewById(R.id.Id_last_date);
            viewHolder.latest_value = (TextView) convertView.findViewById(R.id.latest_value_ss);
            viewHolder.Id_total_amount = (TextView) convertView.findViewById(R.id.Id_total_amount);
            viewHolder.inflate_soh_list_root_layout =(LinearLayout)convertView.findViewById(R.id.inflate_soh_list_root_layout);
            convertView.setTag(viewHolder);


            // Dark styling is applied once, at inflation; recycled rows keep it.
            if (lightmodeA) {

                try {
                    lightmodeon();
                } catch (NoSuchFieldException e) {
                    Log.e("SOHListAdaptor", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    Log.e("SOHListAdaptor", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
                }
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> livePrice = new HashMap<>();


        viewHolder.company_name.setText(data.get(position).getIsinName());
        viewHolder.isin.setText(data.get(position).getIsinNumber());
        // A price of "Not Available", compared ignoring case, is shown as 0.00 through the same
        // formatter used for real prices.
        if (data.get(position).getIsinPrice().equalsIgnoreCase("Not Available")) {
            viewHolder.change_value.setText(CommonData.setRechargeAmount(activity, "0.00"));
        } else {
            viewHolder.change_value.setText(CommonData.setRechargeAmount(activity, data.get(position).getIsinPrice()));
        }
        // The balance goes through Util.rupeeFormat, while price and value go through
        // CommonData.setRechargeAmount.
        viewHolder.no_of_shades.setText(Util.rupeeFormat(data.get(position).getIsinBalance()));
        viewHolder.Id_last_date.setText(data.get(position).getIsinLastTrDate());
        // TextUtils.isEmpty is true for both null and empty, so either shows 0.00.
        if (TextUtils.isEmpty(data.get(position).getIsinValue())) {
            viewHolder.latest_value.setText(CommonData.setRechargeAmount(activity, "0.00"));
        } else {
            viewHolder.latest_value.setText(CommonData.setRechargeAmount(activity, data.get(position).getIsinValue()));
        }
        // Fixed label, the same on every row.
        viewHolder.Id_total_amount.setText("Value :");


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(70, 70);
        params.setMargins(5, 15, 0, 0);

        return convertView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Styles the root layout, five of the text fields and the arrow icon; getView catches and logs
     * both declared exceptions.
     */
    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        this.darkModeClass.Linearlayout(this.viewHolder.inflate_soh_list_root_layout);
        this.darkModeClass.LinearlayoutDrawableBlack(this.viewHolder.inflate_soh_list_root_layout);
        this.darkModeClass.LinearlayoutDrawablePadding(false, this.viewHolder.inflate_soh_list_root_layout);
        this.darkModeClass.Textview(viewHolder.company_name,viewHolder.no_of_shades,viewHolder.change_value,viewHolder.latest_value,viewHolder.Id_last_date);
        this.darkModeClass.Imageview(viewHolder.iv_arrow);
    }



}
