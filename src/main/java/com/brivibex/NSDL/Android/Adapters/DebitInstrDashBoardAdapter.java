/*
 * Shows a single card for one holding, picked by ISIN, so the user can tick it for a delivery
 * request. The holding's ISIN details come from the shared SOH data in ApplicationVariable.
 * Quantity and trading details come from the SohDeliveryForm passed in. Ticking the box asks
 * userSelectedSohListener to accept the holding, keeps the checked flag on the matching
 * SOHPojo.NormalHoldings object in checkBoxList, and then schedules a rebind. Each bind reads that
 * flag back to restore the box and reports the form's quantity to quantityListener.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Models.SohDeliveryForm;
import com.brivibex.NSDL.Android.POJOClass.SOHPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.interfaces.QuantityListener;
import com.brivibex.NSDL.Android.interfaces.userSelectedSohListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebitInstrDashBoardAdapter extends RecyclerView.Adapter<DebitInstrDashBoardAdapter.MyViewHolder> {

    private static LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> data;
    private Activity activity;
    private userSelectedSohListener userSelectedSohListener;
    private List<SOHPojo.NormalHoldings> checkBoxList;
    private ViewUtils viewUtils;
    private QuantityListener quantityListener;
    /**
     * Delivery form whose quantity is copied into the selected holding and whose block, exchange,
     * UCC, trading, segment, custodial and CP code values fill the card.
     */
    private SohDeliveryForm strISINQuantity;
    /**
     * ISIN that selects the one holding this card shows; it is matched case-insensitively in every
     * lookup.
     */
    private String isinNUmber;
    DarkModeClass darkModeClass;
    SharedPreferences sp;
    /**
     * Read once from the pref_dark preference in the constructor, so a later change to that
     * preference only affects adapters built afterwards.
     */
    boolean lightmodeA;

    //Constructor
    public DebitInstrDashBoardAdapter(Activity activity, List<SOHPojo.NormalHoldings> checkBoxList,
                                      String isin, SohDeliveryForm strISINQuantity, com.brivibex.NSDL.Android.interfaces.userSelectedSohListener userSelectedSohListener,
                                      QuantityListener quantityListener) {
        this.activity = activity;
        this.checkBoxList = checkBoxList;
        this.userSelectedSohListener = userSelectedSohListener;
        this.quantityListener = quantityListener;
        this.strISINQuantity = strISINQuantity;
        this.isinNUmber = isin;
        viewUtils = new ViewUtils(activity);

        darkModeClass=new DarkModeClass(activity);
        sp= PreferenceManager.getDefaultSharedPreferences(activity);
        lightmodeA= sp.getBoolean("pref_dark",false);
    }

    /**
     * Returns the last checkBoxList entry whose ISIN matches isinNUmber, after overwriting that
     * entry's quantity with the form's quantity, so the shared list object itself is changed. With
     * no match, it returns a fresh NormalHoldings and changes nothing. For example, with entries
     * A, B, A and isinNUmber A, the third entry is returned and only it gets the quantity.
     */
    public SOHPojo.NormalHoldings getHolding(){

        SOHPojo.NormalHoldings normalHoldings = new SOHPojo.NormalHoldings();

        for (int i = 0; i < checkBoxList.size(); i++) {
            if(checkBoxList.get(i).getIsinNumber().equalsIgnoreCase(isinNUmber)) {
                normalHoldings = checkBoxList.get(i);
                normalHoldings.setQuantity(strISINQuantity.getIsinQuantity());
            }
        }
        return normalHoldings;
    }

    @Override
    public int getItemCount() {
        //using only 1 CardView so its fixed=1
        return 1;
    }

    /**
     * Gives the index of the last entry matching isinNUmber in the shared SOH holdings list. It
     * falls back to 0 when none matches, which looks the same as a match at index 0. The bind
     * passes this index, not the adapter position, to quantityListener.
     */
    public int getPosition(){
        int selected_CardPosition = 0;
        // To get the position
        for (int i = 0; i < ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().size(); i++) {
            if (ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinNumber().equalsIgnoreCase(isinNUmber)) {
                    selected_CardPosition = i;
            }
        }

        return selected_CardPosition;
    }

    /**
     * Does the same lookup as getHolding but leaves the quantity alone and is used to read and
     * write the checked flag. With no matching ISIN it returns a detached empty holding, so a flag
     * set on it is not kept.
     */
    private SOHPojo.NormalHoldings shownHolding() {
        SOHPojo.NormalHoldings shown = new SOHPojo.NormalHoldings();
        for (SOHPojo.NormalHoldings holding : checkBoxList) {
            if (holding.getIsinNumber().equalsIgnoreCase(isinNUmber)) {
                shown = holding;
            }
        }
        return shown;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // getItemCount is always 1, so pos is always 0; the checked state is kept on the holding
        // matching isinNUmber.
        final int pos = position;

        // The listener is attached before the box's state is restored below, so a restore that
        // changes the state also runs this listener.
        holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                    // The holding is marked checked only when the listener accepts it. If the
                    // listener returns false, the box stays ticked on screen until the posted
                    // rebind resets it from the unchanged flag.
                    if (userSelectedSohListener.selectedISIN(getHolding())) {
                        shownHolding().setChecked(true);

                        // Every path in this adapter disables the quantity field; its text is
                        // filled only from the form and the holding.
                        holder.quantity_edt_txt.setEnabled(false);
                    }

            } else {
                shownHolding().setChecked(false);
                userSelectedSohListener.unselectedISIN(getHolding());
                holder.quantity_edt_txt.setEnabled(false);
            }

            // Refresh the card once the listener has returned
            Handler handler = new Handler();
            // Posting defers the rebind until the current callback returns, because RecyclerView
            // rejects notify calls made while it is computing layout, and this listener can fire
            // during a bind. The matched holding is passed as the payload.
            handler.post(() -> notifyItemChanged(pos, getHolding()));

        });

        if (shownHolding().isChecked()) {
            holder.checkBox.setChecked(true);
            holder.quantity_edt_txt.setEnabled(false);
            NSDLLogs.logE("##checked pos:", ": " + pos);
        } else {
            holder.quantity_edt_txt.setText(""); //Clear stale quantity text
            // Unchecked cards report an empty quantity under pos 0. The call at the end of this
            // method then reports the form quantity under getPosition().
            quantityListener.setQuantity(pos, "");
            holder.checkBox.setChecked(false);
            holder.quantity_edt_txt.setEnabled(false);
            NSDLLogs.logE("##unchecked pos:", ": " + pos);
        }

        // To check the Quantity is not null
        if (checkBoxList.get(position).getQuantity() != null && !checkBoxList.get(position).getQuantity().isEmpty()) {
            holder.quantity_edt_txt.setText(checkBoxList.get(position).getQuantity());
            holder.quantity_edt_txt.setSelection(holder.quantity_edt_txt.getText().length()); // Move cursor to the end
            NSDLLogs.logE("##position set:", ": " + pos + " quantity : " + checkBoxList.get(position).getQuantity());
        } else {
            holder.quantity_edt_txt.setText(""); //Clear stale quantity text
            checkBoxList.get(position).setQuantity("");
            NSDLLogs.logE("##position notset:", ": " + pos);
        }

        // Fills the card from the shared SOH entry whose ISIN matches. The price gets a rupee
        // sign, the latest_price view shows the balance, and values go through Util.rupeeFormat.
        // The form quantity here replaces whatever text the checks above wrote. The form fields
        // are set only inside a match, so with no match they keep their earlier text.
        for (int i = 0; i < ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().size(); i++) {
            if (ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinNumber().equalsIgnoreCase(isinNUmber)) {
                holder.isin.setText(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinNumber());
                holder.isin_name_ss.setText(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinName());
                holder.last_date.setText(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinLastTrDate());
                holder.change_value.setText("\u20b9" + Util.rupeeFormat(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinPrice()));
                holder.latest_price.setText(Util.rupeeFormat(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinBalance()));
                holder.latest_value.setText(Util.rupeeFormat(ApplicationVariable.getInstance().getSohPojo().getNormalHoldingsList().get(i).getIsinValue()));
                holder.quantity_edt_txt.setText(strISINQuantity.getIsinQuantity());

            holder.block_indicator.setText(strISINQuantity.getBlockIndicator());
            holder.exchange.setText(strISINQuantity.getExchangeid());
            holder.client_ucc.setText(strISINQuantity.getClientUcc());
            holder.trading.setText(strISINQuantity.getTradingid());
            holder.segment.setText(strISINQuantity.getSegmentid());
            // Shows the custodial flag as the text true or false.
            holder.cust.setText(strISINQuantity.isCustodial()+"");
            holder.cp_code.setText(strISINQuantity.getCpcode());
            }
        }

        quantityListener.setQuantity(getPosition(), strISINQuantity.getIsinQuantity());
        // Dark styling runs after all text is set; if it throws, the exception is logged and the
        // styling done before the failure is kept.
        if(lightmodeA) {
            try {


                darkModeClass.Linearlayout(holder.ll_card_request);
                darkModeClass.LinearlayoutDrawableBlack(holder.ll_card_request);

                darkModeClass.LinearlayoutDrawablePadding(true, holder.ll_card_request);


                darkModeClass.Textview(holder.isin, holder.isin_name_ss,
                        holder.last_date, holder.change_value, holder.latest_price, holder.latest_value, holder.quantity_edt_txt);

            }
            catch (Exception e)
            {
                Log.e("LightModeError", "Error applying light mode styles", e);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout attributes resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_delivery_request_item, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView isin_name_ss, isin, last_date, change_value, latest_price,
                no_of_shades, latest_value,block_indicator,exchange,
                client_ucc,trading,segment,cust,cp_code;
        CheckBox checkBox;
        EditText quantity_edt_txt;
        LinearLayout ll_card_request;

        public MyViewHolder(View view) {
            super(view);
            isin_name_ss = view.findViewById(R.id.isin_name_ss);
            isin = view.findViewById(R.id.isin_number_ss);
            last_date = view.findViewById(R.id.last_txn_date_ss);
            change_value = view.findViewById(R.id.change_value_ss);
            latest_price = view.findViewById(R.id.latest_price_ss);
            no_of_shades = view.findViewById(R.id.number_of_shares_ss);
            latest_value = view.findViewById(R.id.latest_value_ss);

            checkBox = view.findViewById(R.id.checkbox);
            quantity_edt_txt = view.findViewById(R.id.user_quantity);
            ll_card_request = view.findViewById(R.id.ll_card_request);

            block_indicator = view.findViewById(R.id.block_indicator);
            exchange = view.findViewById(R.id.exchange);
            client_ucc = view.findViewById(R.id.client_ucc);
            trading = view.findViewById(R.id.trading);
            segment= view.findViewById(R.id.segment);
            cust= view.findViewById(R.id.cust);
            cp_code = view.findViewById(R.id.cp_code);
        }
    }
}
