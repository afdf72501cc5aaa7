/*
 * Turns a list of string maps, one per delivery instruction, into list rows showing ISIN, company
 * name, execution date, quantity, market type, clearing member, and settlement, instruction and
 * transaction numbers. getView recycles row views through a ViewHolder tag and fills every text
 * from fixed map keys on each call. When the "pref_dark" preference is false, it also paints the
 * row white and its texts black. That flag is read once in the constructor, so a preference change
 * shows only in a newly built adapter.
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

import androidx.core.content.ContextCompat;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EdisConfirmationListAdaptor extends BaseAdapter {

    private Activity activity;
    private ViewUtils viewUtils;
    SharedPreferences sp;
    boolean lightmodeA;

    /**
     * Static and reassigned by every constructor call, so all instances share the inflater taken
     * from the latest Activity.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> data;
    ViewHolder viewHolder;

    public EdisConfirmationListAdaptor(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(this.activity);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to true when the key is absent, so with no saved preference rows keep the
        // layout's own colours and the recolouring block in getView is skipped.
        lightmodeA = sp.getBoolean("pref_dark", true);
    }
    @Override
    public int getCount() {
        // Row count follows data's current size, so after changing the list the adapter must be
        // notified for the ListView to redraw.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as the item; the map for a row is reached only through data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // With no recycled view, a fresh row is inflated and all of its views are looked up once
        // and kept in the tag; a recycled view returns its holder, so no lookups repeat.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            vi = inflater.inflate(R.layout.list_edis_confirmation, null);
            viewHolder.isin_security_name_textview = (TextView) vi.findViewById(R.id.texview_isin_security_name);
            viewHolder.texview_isin_name = (TextView) vi.findViewById(R.id.texview_isin_name);
            viewHolder.execution_date_textview = (TextView) vi.findViewById(R.id.textview_execution_date);
            viewHolder.quantity_textview = (TextView) vi.findViewById(R.id.textview_quantitiy);
            viewHolder.market_type = (TextView) vi.findViewById(R.id.textview_market_type);
            viewHolder.cm_textview = (TextView) vi.findViewById(R.id.textview_cm);
            viewHolder.clearing_house_textview = (TextView) vi.findViewById(R.id.textview_clearing_house);
            viewHolder.settelment_no_textview = (TextView) vi.findViewById(R.id.textview_settelmentNO);
            viewHolder.instruction_no_textview = (TextView) vi.findViewById(R.id.textview_instruction_no);
            viewHolder.transaction_number = (TextView) vi.findViewById(R.id.textview_transactionNo);
            viewHolder.list_edis_confimation_root_layout = (LinearLayout) vi.findViewById(R.id.list_edis_confimation_root_layout);
            viewHolder.list_edis_confimation_subroot_layout = (LinearLayout) vi.findViewById(R.id.list_edis_confimation_subroot_layout);


            // The label views beside each value are cached too, so the colour block below can
            // recolour them; they get no text here.
            viewHolder.isinquantityTextview = (TextView) vi.findViewById(R.id.isinquantityTextview);
            viewHolder.isinexecutionTextview = (TextView) vi.findViewById(R.id.isinexecutionTextview);
            viewHolder.isincmTextview = (TextView) vi.findViewById(R.id.isincmTextview);
            viewHolder.isinclearingTextview = (TextView) vi.findViewById(R.id.isinclearingTextview);
            viewHolder.isinmarketTextview = (TextView) vi.findViewById(R.id.isinmarketTextview);
            viewHolder.isinsettnoTextview = (TextView) vi.findViewById(R.id.isinsettnoTextview);
            viewHolder.isintransactionTextview = (TextView) vi.findViewById(R.id.isintransactionTextview);
            viewHolder.isininstnoTextview = (TextView) vi.findViewById(R.id.isininstnoTextview);

            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }

        HashMap<String, String> individualEDistEntry = new HashMap<String, String>();
        // The empty map made above is replaced at once; get returns null for any key this entry
        // lacks.
        individualEDistEntry = data.get(position);

        viewHolder.isin_security_name_textview.setText(individualEDistEntry.get("isinNumber"));
        viewHolder.texview_isin_name.setText(individualEDistEntry.get("companyName"));
        viewHolder.execution_date_textview.setText(individualEDistEntry.get("executionDate"));
        viewHolder.quantity_textview.setText(individualEDistEntry.get("quantity"));
        viewHolder.market_type.setText(individualEDistEntry.get("marketType"));
        viewHolder.cm_textview.setText(individualEDistEntry.get("clearingMemberId"));
        // Settlement number is bound here from "settlementNumber"; the acknowledge list does not
        // bind this key.
        viewHolder.settelment_no_textview.setText(individualEDistEntry.get("settlementNumber"));
        viewHolder.instruction_no_textview.setText(individualEDistEntry.get("instrNumber"));
        // The clearing-house view shows the member name, while the CM view above shows the member
        // id.
        viewHolder.clearing_house_textview.setText(individualEDistEntry.get("clearingMemberName"));
        viewHolder.transaction_number.setText(individualEDistEntry.get("transactionNo"));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(70, 70);
        layoutParams.setMargins(5, 15, 0, 0);

        // Runs only when the flag is false; because the flag is fixed for one adapter, every row
        // it binds gets the same colours and recycled rows never need resetting to the layout
        // colours.
        if(!lightmodeA) {
            // Colours are resolved from resources on every bind; both the root and sub-root
            // layouts turn white so no part of the row keeps the layout's background.
            viewHolder.list_edis_confimation_root_layout.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
            viewHolder.list_edis_confimation_subroot_layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            viewHolder.isin_security_name_textview.setTextColor(ContextCompat.getColor(activity,R.color.black));
            viewHolder.execution_date_textview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.quantity_textview.setTextColor(ContextCompat.getColor(activity,R.color.black));
            viewHolder.market_type.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.cm_textview.setTextColor(ContextCompat.getColor(activity,R.color.black));
            viewHolder.settelment_no_textview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.instruction_no_textview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.transaction_number.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.clearing_house_textview.setTextColor(ContextCompat.getColor(activity, R.color.black));

            // Labels are recoloured along with the values so each label and value pair stays
            // readable on the white background.
            viewHolder.isinquantityTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.isinexecutionTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.isincmTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.isinclearingTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.isinmarketTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.isinsettnoTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            // never looked up from the layout, so it may be null
            if (viewHolder.isinsettnodotTextview != null) {
                viewHolder.isinsettnodotTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }
            viewHolder.isintransactionTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.isininstnoTextview.setTextColor(ContextCompat.getColor(activity, R.color.black));

        }
        return vi;
    }

    /**
     * Holds the row's looked-up views for reuse; a field not looked up in getView stays null, so
     * check it or assign it there before use.
     */
    static class ViewHolder {
        TextView isin_security_name_textview, execution_date_textview, quantity_textview, texview_isin_name,
                market_type, cm_textview, settelment_no_textview, instruction_no_textview,
                clearing_house_textview, transaction_number, isinsettnoTextview,
                isinquantityTextview, isinexecutionTextview, isincmTextview, isinmarketTextview,
                isinclearingTextview, isinsettnodotTextview, isintransactionTextview, isininstnoTextview;
        LinearLayout list_edis_confimation_root_layout, list_edis_confimation_subroot_layout;
    }
}
