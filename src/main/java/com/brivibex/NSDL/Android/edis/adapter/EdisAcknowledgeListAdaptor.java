/*
 * Adapts two parallel lists of string maps into list rows. The entry at a position in data
 * supplies the instruction details, and the entry at the same position in datab supplies that
 * row's status message. getCount uses only data's size, so datab must hold at least as many
 * entries or getView fails with an index error. Row views are recycled through a ViewHolder kept
 * in the view's tag, so the text views are looked up once per inflated row.
 */
package com.brivibex.NSDL.Android.edis.adapter;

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

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EdisAcknowledgeListAdaptor extends BaseAdapter {

    private Activity activity;
    private ViewUtils viewUtils;

    /**
     * Static and reassigned by every constructor call, so all instances share the inflater taken
     * from the latest Activity.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> data;
    private ArrayList<HashMap<String, String>> datab;
    ViewHolder viewHolder;
    SharedPreferences sp;
    boolean lightmodeA;

    public EdisAcknowledgeListAdaptor(Activity activity, ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> datab) {
        this.activity = activity;
        this.data = data;
        this.datab = datab;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(this.activity);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        lightmodeA = sp.getBoolean("pref_dark", true);
    }

    @Override
    public int getCount() {
        // Only data's size counts; with 3 entries in data and 2 in datab, binding position 2
        // throws IndexOutOfBoundsException.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as the item; the maps themselves are reached only through data and
        // datab.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a fresh inflate fills the holder; a recycled view already carries its holder, so
        // every value below is rewritten on each call to clear the previous row's text.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            vi = inflater.inflate(R.layout.list_edis_acknowledge, null);
            viewHolder.isin_security_name_textview = (TextView) vi.findViewById(R.id.texview_isin_security_name);
            viewHolder.execution_date_textview = (TextView) vi.findViewById(R.id.textview_execution_date);
            viewHolder.quantity_textview = (TextView) vi.findViewById(R.id.textview_quantitiy);
            viewHolder.cm_textview = (TextView) vi.findViewById(R.id.textview_cm);
            viewHolder.textview_status = (TextView) vi.findViewById(R.id.textview_status);
            viewHolder.clearing_house_textview = (TextView) vi.findViewById(R.id.textview_clearing_house);
            viewHolder.settelment_no_textview = (TextView) vi.findViewById(R.id.textview_settelmentNO);
            viewHolder.instruction_no_textview = (TextView) vi.findViewById(R.id.textview_instruction_no);
            viewHolder.transaction_number = (TextView) vi.findViewById(R.id.textview_transactionNo);
            viewHolder.list_edis_confimation_root_layout = (LinearLayout) vi.findViewById(R.id.list_edis_confimation_root_layout);
            viewHolder.list_edis_confimation_subroot_layout = (LinearLayout) vi.findViewById(R.id.list_edis_confimation_subroot_layout);

            viewHolder.isinquantityTextview = (TextView) vi.findViewById(R.id.isinquantityTextview);
            viewHolder.isinexecutionTextview = (TextView) vi.findViewById(R.id.isinexecutionTextview);
            viewHolder.isincmTextview = (TextView) vi.findViewById(R.id.isincmTextview);
            viewHolder.isinclearingTextview = (TextView) vi.findViewById(R.id.isinclearingTextview);
            viewHolder.isintransactionTextview = (TextView) vi.findViewById(R.id.isintransactionTextview);
            viewHolder.isininstnoTextview = (TextView) vi.findViewById(R.id.isininstnoTextview);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }

        // The empty maps made here are replaced at once by the list entries; get returns null for
        // any key an entry lacks.
        HashMap<String, String> individualEDistEntry = new HashMap<String, String>();
        HashMap<String, String> individualEDisStatus = new HashMap<String, String>();

        individualEDistEntry = data.get(position);
        individualEDisStatus = datab.get(position);
        viewHolder.isin_security_name_textview.setText(individualEDistEntry.get("isinNumber"));
        viewHolder.execution_date_textview.setText(individualEDistEntry.get("executionDate"));
        viewHolder.quantity_textview.setText(individualEDistEntry.get("quantity"));
        // Only the status comes from datab; every other value, including the clearing member name
        // shown in the clearing-house view, comes from data.
        viewHolder.textview_status.setText(individualEDisStatus.get("statusMessage"));
        // The CM view shows the member id, while the clearing-house view below shows the member
        // name.
        viewHolder.cm_textview.setText(individualEDistEntry.get("clearingMemberId"));
        viewHolder.instruction_no_textview.setText(individualEDistEntry.get("instrNumber"));
        viewHolder.clearing_house_textview.setText(individualEDistEntry.get("clearingMemberName"));
        viewHolder.transaction_number.setText(individualEDistEntry.get("transactionNo"));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(70, 70);
        layoutParams.setMargins(5, 15, 0, 0);

        return vi;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById; any field getView does not look up
     * stays null, so assign it there before using it.
     */
    static class ViewHolder {
        TextView isin_security_name_textview, execution_date_textview, quantity_textview, textview_status,
                market_type, cm_textview, settelment_no_textview, instruction_no_textview,
                clearing_house_textview, transaction_number, isinsettnoTextview,
                isinquantityTextview, isinexecutionTextview, isincmTextview, isinmarketTextview,
                isinclearingTextview, isintransactionTextview, isininstnoTextview;
        LinearLayout list_edis_confimation_root_layout, list_edis_confimation_subroot_layout;
    }
}
