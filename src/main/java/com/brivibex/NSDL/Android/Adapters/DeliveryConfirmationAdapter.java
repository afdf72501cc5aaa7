/*
 * Fills a ListView with one confirmation row per selected holding, showing its ISIN, quantity and
 * name. Rows are recycled through a ViewHolder stored in the row's tag. Binding a row also copies
 * that holding's quantity and name into static NSDLApplication fields, which
 * DeliveryAcknowledgementAdapter later shows on every acknowledgement row.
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
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.interfaces.userSelectedSohListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DeliveryConfirmationAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> data;
    private Activity activity;
    private ArrayList<SOHPojo.NormalHoldings> checkBoxList;
    private userSelectedSohListener userSelectedSohListener;
    private ViewUtils viewUtils;
    /**
     * Points at the holder of the row currently being bound and is overwritten by each getView
     * call.
     */
    private ViewHolder viewHolder;
    DarkModeClass darkModeClass;
    SharedPreferences sp;
    boolean lightmodeA;

    //Constructor
    public DeliveryConfirmationAdapter(Activity activity, ArrayList<SOHPojo.NormalHoldings> checkBoxList) {
        this.activity = activity;
        this.checkBoxList = checkBoxList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(activity);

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
        // Returns the position rather than the holding, so item data must be read from
        // checkBoxList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    //ViewHolder Class
    static class ViewHolder {

        TextView tvISINNumber, tvQuantity, tvHolderName;
        LinearLayout ll_card_confirm, ll_confirm_item;


    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // With no row to reuse, one is inflated and its views are looked up once and cached in the
        // tag; otherwise the cached holder is taken back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_delivery_confirmation, null);

            //Initialize
            viewHolder.tvISINNumber = convertView.findViewById(R.id.tv_isin_number);
            viewHolder.tvQuantity = convertView.findViewById(R.id.tv_quantity);
            viewHolder.tvHolderName = convertView.findViewById(R.id.tv_holder_name);
            viewHolder.ll_card_confirm = convertView.findViewById(R.id.ll_card_confirm);
            viewHolder.ll_confirm_item = convertView.findViewById(R.id.ll_confirm_item);

            //set
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Styling is applied before the text is set and does not include the ISIN view. If it
        // throws, the exception is logged and the row is still filled.
        if(lightmodeA) {
            try {
                darkModeClass.Linearlayout(viewHolder.ll_card_confirm,viewHolder.ll_confirm_item);
                darkModeClass.LinearlayoutDrawableBlack(viewHolder.ll_card_confirm);
                darkModeClass.LinearlayoutDrawablePadding(true,viewHolder.ll_card_confirm);



                darkModeClass.Textview(viewHolder.tvQuantity, viewHolder.tvHolderName);

            }
            catch (Exception e)
            {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
        viewHolder.tvISINNumber.setText(checkBoxList.get(position).getIsinNumber());
        viewHolder.tvQuantity.setText(checkBoxList.get(position).getQuantity());
        viewHolder.tvHolderName.setText(checkBoxList.get(position).getIsinName());

        // Overwritten on every bind, so these fields hold the values of whichever row was bound
        // last, not necessarily the first or the selected one. For example, with two holdings
        // where the second row is bound last, they end up with the second holding's quantity and
        // name.
        NSDLApplication.ISINQuantity = checkBoxList.get(position).getQuantity();
        NSDLApplication.ISISName = checkBoxList.get(position).getIsinName();

        //LayoutParams
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(70, 70);
        params.setMargins(5, 15, 0, 0);


        return convertView;
    }
}
