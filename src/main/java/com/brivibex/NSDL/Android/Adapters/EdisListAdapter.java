/*
 * Backs a list of pending instructions, one row with a checkbox each, and tracks which rows are
 * checked in a static boolean array indexed by list position. getView inflates or reuses a row and
 * attaches a click listener that updates that array and the screen's select-all checkbox. It then
 * binds the row according to the static status string: "z" shows each row's own stored state, "c"
 * marks every row checked and "n" clears every row. Status comes in through the constructor and is
 * then switched by the row listeners. getcheckID reports the array as "1"/"0" strings, and
 * getcheckedInstruction_number copies the checked rows into static collections on NSDLApplication.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.POJOClass.EDISPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class EdisListAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * Rows to display; the same position indexes both this list and checkBoxState.
     */
    private ArrayList<EDISPojo.PendingInstruction> edisList;
    /**
     * Static, so it is shared by all instances and reassigned by every constructor call.
     */
    private static LayoutInflater inflater = null;
    /**
     * Holder of the row most recently handled by getView; each call overwrites it.
     */
    private ViewHolder viewHolder;
    /**
     * One entry per list position, true when that row is checked. It is static, so all adapter
     * instances share it, and each constructor replaces it with a fresh all-false array sized to
     * the list at that moment.
     */
    private static boolean[] checkBoxState;
    /**
     * Row display mode: "z" uses checkBoxState per row, "c" forces every row checked and "n"
     * forces every row unchecked. It is static, so the latest value set by any instance applies to
     * all of them.
     */
    private static String status;
    /**
     * Select-all checkbox from the hosting screen; this adapter ticks or unticks it and swaps its
     * drawable to match the rows.
     */
    private CheckBox selectAllCheckBox;
    private LinearLayout ll_edis_adapter;
    DarkModeClass darkModeClass;
    SharedPreferences sp;
    /**
     * True when the "pref_dark" preference is set; getView then applies DarkModeClass styling to
     * each row.
     */
    boolean lightmodeA;


    public EdisListAdapter(Activity mActivity, ArrayList<EDISPojo.PendingInstruction> edisList, String status, CheckBox selectAllCheckBox) {
        this.mActivity = mActivity;
        this.edisList = edisList;
        // The array is sized once here, so rows added to edisList later have no slot in it.
        checkBoxState = new boolean[edisList.size()];
        this.status = status;
        this.selectAllCheckBox = selectAllCheckBox;
        inflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        darkModeClass=new DarkModeClass(mActivity);
        sp=PreferenceManager.getDefaultSharedPreferences(mActivity);
        // The preference is read only once, so a change takes effect only when a new adapter is
        // built.
        lightmodeA=sp.getBoolean("pref_dark",false);

    }

    @Override

    public int getCount() {
        return edisList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the row object; getItemId likewise
        // returns the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A new row is inflated and its views are cached in a holder stored as the view's tag; a
        // recycled row gets its holder back from that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_pending_delivery_req, null);

            viewHolder.isin_security_name_checkbox = vi.findViewById(R.id.isin_security_name_checkbox);
            viewHolder.execution_date_textview = vi.findViewById(R.id.excution_date_textview);
            viewHolder.Id_isin_number = vi.findViewById(R.id.Id_isin_number);
            viewHolder.Id_isin_name = vi.findViewById(R.id.Id_isin_name);
            viewHolder.quantity_textview = vi.findViewById(R.id.quantity_textview);
            viewHolder.market_type = vi.findViewById(R.id.market_type_textview);
            viewHolder.cm_textview = vi.findViewById(R.id.cm_name_textview);
            viewHolder.clearing_house_textview = vi.findViewById(R.id.clearing_house_textview);
            viewHolder.settelment_no_textview = vi.findViewById(R.id.settelment_no_textview);
            viewHolder.instruction_no_textview = vi.findViewById(R.id.Instruction_number_textview);
            viewHolder.transaction_number = vi.findViewById(R.id.Transaction_no_textview);
            viewHolder.list_edis_instruction_root_layout = vi.findViewById(R.id.list_edis_instruction_root_layout);
            ll_edis_adapter=vi.findViewById(R.id.ll_edis_adapter);

            // Counts the checked rows. If every row is checked (for 3 rows, getcheckID gives
            // {"1","1","1"}, so the count of 3 equals the size of 3), status becomes "c" and
            // select-all is ticked.
            int totalNummber = 0;
            String[] ff = getcheckID();
            for (int i = 0; i < ff.length; i++) {
                if (!ff[i].equalsIgnoreCase("0")) {
                    totalNummber++;
                }
            }

            if (edisList.size() == totalNummber) {
                status = "c";
                selectAllCheckBox.setChecked(true);
                selectAllCheckBox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
                viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
            }
            notifyDataSetChanged();
            vi.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached again on every bind, so it captures this call's position.
        // Ticking sets that slot true and switches to per-row mode "z", then moves to "c" once
        // every slot is true. Unticking sets the slot false, stays in "z" and unticks select-all,
        // because not every row is checked any more.
        viewHolder.isin_security_name_checkbox.setOnClickListener((View view) -> {
            boolean checked = ((CheckBox) view).isChecked();
            if (checked) {
                checkBoxState[position] = true;
                viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
                status = "z";
                int totalNummber = 0;
                String[] ff = getcheckID();
                for (int i = 0; i < ff.length; i++) {
                    if (!ff[i].equalsIgnoreCase("0")) {
                        totalNummber++;
                    }
                }
                if (edisList.size() == totalNummber) {
                    status = "c";
                    selectAllCheckBox.setChecked(true);
                    selectAllCheckBox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
                    viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
                }
                notifyDataSetChanged();
            } else {
                checkBoxState[position] = false;
                status = "z";
                selectAllCheckBox.setChecked(false);
                selectAllCheckBox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.uncheckbox));
                viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.uncheckbox));
                notifyDataSetChanged();
            }
        });

        // In "z" mode the row's box mirrors checkBoxState[position], so a recycled view does not
        // keep another row's tick. Quantity is shown through Util.rupeeFormat here.
        if (status.equalsIgnoreCase("z")) {

            if (checkBoxState[position]) {
                viewHolder.isin_security_name_checkbox.setChecked(true);
                viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
            } else {
                viewHolder.isin_security_name_checkbox.setChecked(false);
                viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.uncheckbox));
            }
            viewHolder.Id_isin_name.setText(edisList.get(position).getCompanyName());
            viewHolder.Id_isin_number.setText(edisList.get(position).getIsinNumber());
            viewHolder.execution_date_textview.setText(edisList.get(position).getExecutionDate());
            viewHolder.quantity_textview.setText(Util.rupeeFormat(edisList.get(position).getQuantity()));
            viewHolder.market_type.setText(edisList.get(position).getMarketType());
            viewHolder.cm_textview.setText(edisList.get(position).getClearingMemberId());
            viewHolder.settelment_no_textview.setText(edisList.get(position).getSettlementNumber());
            viewHolder.instruction_no_textview.setText(edisList.get(position).getInstrNumber());
            viewHolder.clearing_house_textview.setText(edisList.get(position).getClearingMemberName());
            viewHolder.transaction_number.setText(edisList.get(position).getTransactionNo());
            notifyDataSetChanged();
        }

        // "c" mode ticks the row and fills every slot with true, so getcheckID and
        // getcheckedInstruction_number then report all rows. Quantity is shown as returned,
        // without rupeeFormat.
        if (status.equalsIgnoreCase("c")) {
            viewHolder.isin_security_name_checkbox.setChecked(true);
            viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox));
            Arrays.fill(checkBoxState, true);
            viewHolder.Id_isin_name.setText(edisList.get(position).getCompanyName());
            viewHolder.Id_isin_number.setText(edisList.get(position).getIsinNumber());
            viewHolder.execution_date_textview.setText(edisList.get(position).getExecutionDate());
            viewHolder.quantity_textview.setText(edisList.get(position).getQuantity());
            viewHolder.market_type.setText(edisList.get(position).getMarketType());
            viewHolder.cm_textview.setText(edisList.get(position).getClearingMemberId());
            viewHolder.settelment_no_textview.setText(edisList.get(position).getSettlementNumber());
            viewHolder.instruction_no_textview.setText(edisList.get(position).getInstrNumber());
            viewHolder.clearing_house_textview.setText(edisList.get(position).getClearingMemberName());
            viewHolder.transaction_number.setText(edisList.get(position).getTransactionNo());
            notifyDataSetChanged();
        }

        // "n" mode clears the row and every slot. Status stays "n", so each later bind clears them
        // again until a row click switches to "z".
        if (status.equalsIgnoreCase("n")) {
            viewHolder.isin_security_name_checkbox.setChecked(false);
            viewHolder.isin_security_name_checkbox.setButtonDrawable(mActivity.getResources().getDrawable(R.drawable.uncheckbox));
            Arrays.fill(checkBoxState, false);
            viewHolder.Id_isin_name.setText(edisList.get(position).getCompanyName());
            viewHolder.Id_isin_number.setText(edisList.get(position).getIsinNumber());
            viewHolder.execution_date_textview.setText(edisList.get(position).getExecutionDate());
            viewHolder.quantity_textview.setText(edisList.get(position).getQuantity());
            viewHolder.market_type.setText(edisList.get(position).getMarketType());
            viewHolder.cm_textview.setText(edisList.get(position).getClearingMemberId());
            viewHolder.settelment_no_textview.setText(edisList.get(position).getSettlementNumber());
            viewHolder.instruction_no_textview.setText(edisList.get(position).getInstrNumber());
            viewHolder.clearing_house_textview.setText(edisList.get(position).getClearingMemberName());
            viewHolder.transaction_number.setText(edisList.get(position).getTransactionNo());
            notifyDataSetChanged();
        }

        // Dark styling goes to ll_edis_adapter and the holder's text views when the preference
        // flag is set.
        if (lightmodeA) {
            darkModeClass.Linearlayout(ll_edis_adapter);
            darkModeClass.Textview(viewHolder.Id_isin_number,viewHolder.Id_isin_name,viewHolder.execution_date_textview,
                    viewHolder.quantity_textview,viewHolder.cm_textview, viewHolder.clearing_house_textview,
                    viewHolder.settelment_no_textview,viewHolder.market_type,viewHolder.transaction_number,viewHolder.instruction_no_textview);
            darkModeClass.LinearlayoutDrawableBlack(ll_edis_adapter);
            darkModeClass.LinearlayoutDrawablePadding(true,ll_edis_adapter);
        }

        return vi;
    }

    /*checked state of every row: "1" checked, "0" unchecked*/
    public String[] getcheckID() {
        // Builds one string per row, in list order, from checkBoxState: "1" if checked, "0" if
        // not.
        String[] arr = new String[edisList.size()];
        for (int i = 0; i < edisList.size(); i++) {

            if (checkBoxState[i]) {
                arr[i] = "1";
            } else {
                arr[i] = "0";
            }
        }
        return arr;
    }

    /*get checked instructions */
    public String getcheckedInstruction_number() {
        // Both static collections are emptied first, so they hold only the current selection.
        // Checked rows are then visited in list order.
        NSDLApplication.edis_instructions_checked_values.clear();
        NSDLApplication.checked_Edis_instruction_number.delete(0, NSDLApplication.checked_Edis_instruction_number.length());
        for (int i = 0; i < edisList.size(); i++) {
            if (checkBoxState[i]) {
                // Each checked row becomes a map of its fields. It includes ccId, which the row
                // view does not display.
                HashMap<String, String> hashmap = new HashMap<>();
                hashmap.put("isinNumber", edisList.get(i).getIsinNumber());
                hashmap.put("companyName", edisList.get(i).getCompanyName());
                hashmap.put("executionDate", edisList.get(i).getExecutionDate());
                hashmap.put("quantity", edisList.get(i).getQuantity());
                hashmap.put("marketType", edisList.get(i).getMarketType());
                hashmap.put("clearingMemberId", edisList.get(i).getClearingMemberId());
                hashmap.put("clearingMemberName", edisList.get(i).getClearingMemberName());
                hashmap.put("settlementNumber", edisList.get(i).getSettlementNumber());
                hashmap.put("instrNumber", edisList.get(i).getInstrNumber());
                hashmap.put("ccId", edisList.get(i).getCcId());
                hashmap.put("transactionNo", edisList.get(i).getTransactionNo());

                // Each instruction number is followed by a comma, so two checked rows give
                // "first,second," with a trailing comma.
                NSDLApplication.checked_Edis_instruction_number.append(edisList.get(i).getInstrNumber());
                NSDLApplication.checked_Edis_instruction_number.append(",");
                NSDLApplication.edis_instructions_checked_values.add(hashmap);
            }
        }
        // Always returns "0"; the selection is passed on through the NSDLApplication fields.
        return "0";
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        CheckBox isin_security_name_checkbox;
        TextView execution_date_textview;
        TextView Id_isin_number;
        TextView Id_isin_name;
        TextView quantity_textview;
        TextView market_type;
        TextView cm_textview;
        TextView clearing_house_textview;
        TextView settelment_no_textview;
        TextView instruction_no_textview;
        TextView transaction_number;
        LinearLayout list_edis_instruction_root_layout;
    }
}
