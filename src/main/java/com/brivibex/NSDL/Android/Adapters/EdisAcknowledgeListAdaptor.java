/*
 * Fills a ListView with one eDIS acknowledgement card for each map in data. getView inflates
 * list_edis_acknowledge only when the list offers no recycled view, keeps the row's child views in
 * a ViewHolder stored as the view's tag, then copies fixed keys from the row's map into the value
 * text views. The status line is the one value not taken from the map: it is read from the
 * EDISConfrmPojo's message list at the same index, so that list and data must stay in step. When
 * pref_dark was true at construction, each row's root layout and value text views are also passed
 * to DarkModeClass.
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
import com.brivibex.NSDL.Android.POJOClass.EDISConfrmPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EdisAcknowledgeListAdaptor extends BaseAdapter {

    /**
     * Holds the row's views so a recycled row can be rebound without searching the layout again.
     */
    static class ViewHolder {

        TextView isin_security_name_textview;
        TextView execution_date_textview;
        TextView quantity_textview;
        TextView cm_textview;
        TextView textview_status;
        TextView clearing_house_textview;
        TextView settelment_no_textview;
        TextView instruction_no_textview;
        TextView transaction_number;
        LinearLayout list_edis_confimation_root_layout,list_edis_confimation_subroot_layout;
        TextView isinquantityTextview,isinexecutionTextview,isincmTextview,isinclearingTextview,isintransactionTextview,isininstnoTextview;

    }

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private EDISConfrmPojo edisPojo;
    /**
     * Static, so every instance shares one inflater, and each new adapter replaces it with one
     * taken from its own activity.
     */
    private static LayoutInflater inflater = null;
    private ViewUtils viewUtils;
    /**
     * Kept as a field rather than a local and reassigned on every getView call, so it only
     * describes the row being bound at that moment.
     */
    private ViewHolder viewHolder;
    private DarkModeClass darkModeClass;
    private SharedPreferences sp;
    /**
     * Read once in the constructor from pref_dark with a default of false; a later change to the
     * preference only shows once a new adapter is built.
     */
    boolean lightmodeA;

    public EdisAcknowledgeListAdaptor(
            Activity mactivity,
            ArrayList<HashMap<String, String>> mdata,
            EDISConfrmPojo mPojo) {
        activity = mactivity;
        data = mdata;
        edisPojo = mPojo;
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
     * Builds or rebinds the row at position. Example: with three maps in data, getCount returns 3,
     * so the list asks for positions 0 to 2; position 2 reads data.get(2) for its fields and
     * message 2 of edisPojo for its status.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        if (vi == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the ListView attaches the returned view itself.
            vi = inflater.inflate(R.layout.list_edis_acknowledge, null);

            viewHolder.isin_security_name_textview = (TextView) vi
                    .findViewById(R.id.texview_isin_security_name);

            viewHolder.execution_date_textview = (TextView) vi
                    .findViewById(R.id.textview_execution_date);

            viewHolder.quantity_textview = (TextView) vi
                    .findViewById(R.id.textview_quantitiy);

            viewHolder.cm_textview = (TextView) vi
                    .findViewById(R.id.textview_cm);

            viewHolder.textview_status=(TextView) vi
                    .findViewById(R.id.textview_status);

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
        // A key missing from the map gives null, which setText shows as empty text.
        map = (HashMap<String, String>) data.get(position);

        viewHolder.isin_security_name_textview.setText(map
                .get("isinNumber"));
        viewHolder.execution_date_textview.setText(map
                .get("executionDate"));
        viewHolder.quantity_textview.setText(map
                .get("quantity"));
        // Cast to EDISConfrmPojo.Message and indexed by the list position, so the pojo's message
        // list must hold an entry for every position in data.
        viewHolder.textview_status.setText(((EDISConfrmPojo.Message) edisPojo.getMessage()
                .get(position)).getStatusMessage());
        viewHolder.cm_textview.setText(map.get("clearingMemberId"));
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
        if(lightmodeA){
            darkModeClass.Linearlayout(viewHolder.list_edis_confimation_root_layout);
            darkModeClass.LinearlayoutDrawableBlack(viewHolder.list_edis_confimation_root_layout);
            darkModeClass.LinearlayoutDrawablePadding(true,viewHolder.list_edis_confimation_root_layout);
            darkModeClass.Textview(viewHolder.isin_security_name_textview,viewHolder.execution_date_textview,viewHolder.quantity_textview,viewHolder.textview_status,viewHolder.cm_textview,viewHolder.instruction_no_textview,viewHolder.clearing_house_textview,viewHolder.transaction_number);
        }

        return vi;
    }

}
