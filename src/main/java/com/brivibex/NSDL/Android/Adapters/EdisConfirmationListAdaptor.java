/*
 * Fills a ListView with one eDIS confirmation card for each map in data, each map keyed by field
 * name. getView inflates list_edis_confirmation only when the list offers no recycled view, keeps
 * the row's child views in a ViewHolder stored as the view's tag, then copies fixed keys from the
 * row's map into the value text views. Unlike the acknowledgement adapter, every shown value,
 * including company name, market type and settlement number, comes from the map. When pref_dark
 * was true at construction, the root layout and the value text views are also handed to
 * DarkModeClass.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EdisConfirmationListAdaptor extends BaseAdapter {

    /**
     * Holds the row's views so a recycled row can be rebound without searching the layout again.
     */
    static class ViewHolder {

        TextView isin_security_name_textview;
        TextView texview_isin_name;
        TextView execution_date_textview;
        TextView quantity_textview;
        TextView market_type;
        TextView cm_textview;
        TextView clearing_house_textview;
        TextView settelment_no_textview;
        TextView instruction_no_textview;
        TextView transaction_number;
        LinearLayout list_edis_confimation_root_layout,list_edis_confimation_subroot_layout;
        TextView isinquantityTextview,isinexecutionTextview,isincmTextview,isinclearingTextview,isintransactionTextview,isininstnoTextview,isinmarketTextview,isinsettnoTextview;
    }

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so every instance shares one inflater, and each new adapter replaces it with one
     * taken from its own activity.
     */
    private static LayoutInflater inflater = null;
    private ViewUtils viewUtils;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    ViewHolder viewHolder;
    DarkModeClass darkModeClass;
    SharedPreferences sp;
    /**
     * Read once in the constructor from pref_dark with a default of false; a later change to the
     * preference only shows once a new adapter is built.
     */
    boolean lightmodeA;

    public EdisConfirmationListAdaptor(Activity mactivity,
                                       ArrayList<HashMap<String, String>> mdata) {

        activity = mactivity;
        data = mdata;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(activity);
        darkModeClass = new DarkModeClass(activity);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        lightmodeA = sp.getBoolean("pref_dark", false);
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the index itself as an Integer, not the row's map, so callers wanting row data must
     * read data directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or rebinds the row at position. Example: with two maps in data, getCount returns 2,
     * so the list asks for positions 0 and 1, and position 1 fills all ten value views from
     * data.get(1).
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        if (vi == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the ListView attaches the returned view itself.
            vi = inflater.inflate(R.layout.list_edis_confirmation, null);

            viewHolder.isin_security_name_textview = (TextView) vi
                    .findViewById(R.id.texview_isin_security_name);

            viewHolder.texview_isin_name = (TextView) vi
                    .findViewById(R.id.texview_isin_name);

            viewHolder.execution_date_textview = (TextView) vi
                    .findViewById(R.id.textview_execution_date);

            viewHolder.quantity_textview = (TextView) vi
                    .findViewById(R.id.textview_quantitiy);

            viewHolder.market_type = (TextView) vi
                    .findViewById(R.id.textview_market_type);

            viewHolder.cm_textview = (TextView) vi
                    .findViewById(R.id.textview_cm);

            viewHolder.clearing_house_textview = (TextView) vi
                    .findViewById(R.id.textview_clearing_house);

            viewHolder.settelment_no_textview = (TextView) vi
                    .findViewById(R.id.textview_settelmentNO);

            viewHolder.instruction_no_textview = (TextView) vi
                    .findViewById(R.id.textview_instruction_no);

            viewHolder.transaction_number = (TextView) vi
                    .findViewById(R.id.textview_transactionNo);

            viewHolder.list_edis_confimation_root_layout = (LinearLayout) vi
                    .findViewById(R.id.list_edis_confimation_root_layout);

            viewHolder.list_edis_confimation_subroot_layout = (LinearLayout) vi
                    .findViewById(R.id.list_edis_confimation_subroot_layout);
            viewHolder.isinquantityTextview = (TextView) vi
                    .findViewById(R.id.isinquantityTextview);
            viewHolder.isinexecutionTextview = (TextView) vi
                    .findViewById(R.id.isinexecutionTextview);

            viewHolder.isincmTextview = (TextView) vi
                    .findViewById(R.id.isincmTextview);
            viewHolder.isinclearingTextview = (TextView) vi
                    .findViewById(R.id.isinclearingTextview);
            viewHolder.isinmarketTextview = (TextView) vi
                    .findViewById(R.id.isinmarketTextview);
            viewHolder.isinsettnoTextview = (TextView) vi
                    .findViewById(R.id.isinsettnoTextview);
            viewHolder.isintransactionTextview = (TextView) vi
                    .findViewById(R.id.isintransactionTextview);
            viewHolder.isininstnoTextview = (TextView) vi
                    .findViewById(R.id.isininstnoTextview);

            // The tag lets a later call that receives this view as convertView take the holder
            // back instead of searching the layout again.
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        // The row's map from data; a key missing from it gives null, which setText shows as empty
        // text.
        map = (HashMap<String, String>) data.get(position);

        viewHolder.isin_security_name_textview.setText(map
                .get("isinNumber"));

        viewHolder.texview_isin_name.setText(map
                .get("companyName"));

        viewHolder.execution_date_textview.setText(map
                .get("executionDate"));

        viewHolder.quantity_textview.setText(map
                .get("quantity"));

        viewHolder.market_type.setText(map
                .get("marketType"));

        // The clearing member is split over two keys: its id goes to cm_textview and its name to
        // the clearing house view.
        viewHolder.cm_textview.setText(map.get("clearingMemberId"));

        viewHolder.settelment_no_textview.setText(map.get("settlementNumber"));
        viewHolder.instruction_no_textview.setText(map.get("instrNumber"));
        viewHolder.clearing_house_textview.setText(map
                .get("clearingMemberName"));
        viewHolder.transaction_number.setText(map
                .get("transactionNo"));

        RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(
                70, 70);

        imageLayoutParam.setMargins(5, 15, 0, 0);

        // The flag is fixed for the adapter's life, so every row gets the same treatment and a
        // recycled view never carries styling from the other mode.
        if(lightmodeA) {
            darkModeClass.Linearlayout(viewHolder.list_edis_confimation_root_layout);
            darkModeClass.Textview(viewHolder.isin_security_name_textview, viewHolder.texview_isin_name, viewHolder.execution_date_textview, viewHolder.quantity_textview, viewHolder.market_type,
                    viewHolder.cm_textview, viewHolder.settelment_no_textview, viewHolder.instruction_no_textview, viewHolder.clearing_house_textview, viewHolder.transaction_number);
            darkModeClass.LinearlayoutDrawablePadding(true,viewHolder.list_edis_confimation_root_layout);
            darkModeClass.LinearlayoutDrawableBlack(viewHolder.list_edis_confimation_root_layout);

        }

        return vi;
    }

}
