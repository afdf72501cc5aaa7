/*
 * Fills a ListView with one acknowledgement row per holding in checkBoxList. Only the ISIN is
 * taken from the holding. Security name, requested quantity, execution date, settlement, trade and
 * instruction numbers and clearing member come from static NSDLApplication fields, so every row
 * shows the same values there. Status and delivered quantity come from the shared
 * ViewDeliveryStatusPOJO instruction list at the same position. Rows are recycled through a
 * ViewHolder kept in each row's tag.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.POJOClass.ViewDeliveryStatusPOJO;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;

import java.util.ArrayList;

public class DeliveryAcknowledgementAdapter extends BaseAdapter {

    /**
     * Static, and replaced by each constructor call before any getView can use it.
     */
    private static LayoutInflater inflater;
    private Activity activity;
    private ArrayList<SOHPojo.NormalHoldings> checkBoxList;
    /**
     * Points at the holder of the row being bound; getView overwrites it on each call, so it only
     * means something inside that call.
     */
    private ViewHolder viewHolder;
    DarkModeClass darkModeClass;
    SharedPreferences sp;
    /**
     * Read once from the pref_dark preference when the adapter is built.
     */
    boolean lightmodeA;

    //Constructor
    public DeliveryAcknowledgementAdapter(Activity activity, ArrayList<SOHPojo.NormalHoldings> checkBoxList) {
        this.activity = activity;
        this.checkBoxList = checkBoxList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        darkModeClass=new DarkModeClass(activity);
        sp= PreferenceManager.getDefaultSharedPreferences(activity);
        lightmodeA= sp.getBoolean("pref_dark",false);
    }

    @Override
    public int getCount() {
        return checkBoxList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the holding, so callers needing data must index
        // checkBoxList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //ViewHolder Class
    static class ViewHolder {
        TextView tvISINNumber, tv_security_name, tv_req_qty, tv_execution_date,
                tv_market_type, tv_settlement_no, tv_trade_number, tv_instruction_number,
                tv_cm_id, tv_cm_name, tv_status, tv_delivered_qty;
       LinearLayout ll_card_status;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once and stored in the tag. A recycled row gets its holder back from the tag
        // instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_delivery_detail_item, null);

            //Initialize
            viewHolder.tvISINNumber = convertView.findViewById(R.id.tv_isin_number);
            viewHolder.tv_security_name = convertView.findViewById(R.id.tv_security_name);
            viewHolder.tv_req_qty = convertView.findViewById(R.id.tv_req_qty);
            viewHolder.tv_execution_date = convertView.findViewById(R.id.tv_execution_date);
            viewHolder.tv_market_type = convertView.findViewById(R.id.tv_market_type);
            viewHolder.tv_settlement_no = convertView.findViewById(R.id.tv_settlement_no);
            viewHolder.tv_trade_number = convertView.findViewById(R.id.tv_trade_number);
            viewHolder.tv_instruction_number = convertView.findViewById(R.id.tv_instruction_number);
            viewHolder.tv_cm_id = convertView.findViewById(R.id.tv_cm_id);
            viewHolder.tv_cm_name = convertView.findViewById(R.id.tv_cm_name);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_delivered_qty = convertView.findViewById(R.id.tv_delivered_qty);
            viewHolder.ll_card_status = convertView.findViewById(R.id.ll_card_status);

            //set
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

            viewHolder.tvISINNumber.setText(checkBoxList.get(position).getIsinNumber());
            // These values come from static fields, not from this row's holding.
            // DeliveryConfirmationAdapter writes the name and quantity while binding its rows, so
            // here they hold the values of its last bound row.
            viewHolder.tv_security_name.setText(NSDLApplication.ISISName);
            viewHolder.tv_req_qty.setText(NSDLApplication.ISINQuantity);
            viewHolder.tv_execution_date.setText(NSDLApplication.ExecutionDate);
            viewHolder.tv_settlement_no.setText(NSDLApplication.SettlementNo);
            viewHolder.tv_market_type.setText(NSDLApplication.MarketType);
            viewHolder.tv_trade_number.setText(NSDLApplication.SpeedeTransNumber);
            viewHolder.tv_instruction_number.setText(NSDLApplication.InstructionNo);
            viewHolder.tv_cm_id.setText(NSDLApplication.ClearMemberBPID);
            viewHolder.tv_cm_name.setText(NSDLApplication.ClearMemberName);

            // Indexed with the same position as checkBoxList, so an instruction list shorter than
            // checkBoxList throws IndexOutOfBoundsException here.
            viewHolder.tv_status.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getInstructionStatus());
            viewHolder.tv_delivered_qty.setText(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().get(position).getDeliveredQty());
            // If styling throws, the exception is logged and the row is still returned with its
            // text already set.
            if(lightmodeA) {
                try {
                    darkModeClass.Linearlayout(viewHolder.ll_card_status);
                    darkModeClass.LinearlayoutDrawableBlack(viewHolder.ll_card_status);

                    darkModeClass.Textview(viewHolder.tv_delivered_qty, viewHolder.tv_status, viewHolder.tv_cm_name, viewHolder.tv_cm_id,
                            viewHolder.tvISINNumber, viewHolder.tv_security_name, viewHolder.tv_req_qty,
                            viewHolder.tv_execution_date, viewHolder.tv_market_type, viewHolder.tv_settlement_no,
                            viewHolder.tv_trade_number, viewHolder.tv_instruction_number);

                }
                catch (Exception e)
                {
                    Log.e("LightModeError", "Error applying light mode styles", e);
                }
            }

            //LayoutParams
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(70, 70);
            params.setMargins(5, 15, 0, 0);

        return convertView;
    }
}
