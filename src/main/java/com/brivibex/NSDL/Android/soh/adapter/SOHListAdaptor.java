/*
 * Binds a list of holdings, one string map per row, to list-item views, and shows price and value
 * as currency text with a smaller fractional part. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag and reads fixed map keys. It passes amounts to
 * setRechargeAmount, which calls commaFormatedAmount, which calls getRawAmount to strip symbols
 * and separators before parsing. The three static helpers keep no state.
 */
package com.brivibex.NSDL.Android.soh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SOHListAdaptor extends BaseAdapter{

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so every adapter instance shares one inflater and each new adapter replaces it with
     * one from its own Activity.
     */
    private static LayoutInflater inflater=null;
    /**
     * Shared across calls; getView reassigns it for each row before using it.
     */
    ViewHolder viewHolder ;
    private ViewUtils viewUtils;
    SharedPreferences sp;
    boolean lightmodeA;


    public SOHListAdaptor(Activity a, ArrayList<HashMap<String, String>> d) {
        activity=a;
        data=d;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewUtils = new ViewUtils(activity);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        lightmodeA = sp.getBoolean("pref_dark", true);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once and stored in the tag; later reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_soh_list_item, null);
            viewHolder.company_name = (TextView)convertView.findViewById(R.id.company_name_ss);
            viewHolder.isin = (TextView)convertView.findViewById(R.id.isin_number_ss);
            viewHolder.change_value = (TextView)convertView.findViewById(R.id.change_value_ss);
            viewHolder.no_of_shades = (TextView)convertView.findViewById(R.id.number_of_shares_ss);
            viewHolder.Id_last_date = (TextView)convertView.findViewById(R.id.Id_last_date);
            viewHolder.latest_value = (TextView)convertView.findViewById(R.id.latest_value_ss);
            viewHolder.Id_total_amount = (TextView)convertView.findViewById(R.id.Id_total_amount);
            viewHolder.inflate_soh_list_root_layout = (LinearLayout) convertView.findViewById(R.id.inflate_soh_list_root_layout);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }



        HashMap<String, String> map = new HashMap<String, String>();
        map = data.get(position);
        viewHolder.company_name.setText(map.get("isinName"));
        viewHolder.isin.setText(map.get("isinNumber"));
        // A price of "Not Available" in any letter case is shown as a zero amount instead of being
        // parsed, because commaFormatedAmount would throw NumberFormatException on that text.
        if(map.get("isinPrice").equalsIgnoreCase("Not Available"))
        {
            viewHolder.change_value.setText(setRechargeAmount(activity, "0.00"));
        }
        else{
            viewHolder.change_value.setText(setRechargeAmount(activity, map.get("isinPrice")));
        }
        viewHolder.no_of_shades.setText(Utils.rupeeFormat(map.get("isinBalance")));
        viewHolder.Id_last_date.setText(map.get("isinLastTrDate"));
        // An empty or missing value also shows as a zero amount rather than reaching the parser.
        if (TextUtils.isEmpty(map.get("isinValue"))) {
            viewHolder.latest_value.setText(setRechargeAmount(activity, "0.00"));
        }
        else
        {
            viewHolder.latest_value.setText(setRechargeAmount(activity, map.get("isinValue")));
        }
        viewHolder.Id_total_amount.setText("Value :");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(70,70);
        params.setMargins(5,15,0,0);
        return convertView;
    }


    //for inflating data
    static class ViewHolder
    {
        TextView company_name,last_date,isin,change_value,no_of_shades,
                latest_price,latest_value,Id_last_date,Id_total_amount,arrow_soh_text;
        LinearLayout inflate_soh_list_root_layout;
    }


    /**
     * Null text with a non-null context, or blank text, gives an empty SpannableString. Example:
     * "1500" is formatted to "1,500" because the whole-number ".00" is stripped. It then gets the
     * INR string and a space in front and regains ".00", so everything before the dot keeps normal
     * size and "00" is drawn at 0.7 scale.
     */
    public static SpannableString setRechargeAmount(Context context,
                                                    String strAmount) {

        if ((context != null && strAmount == null)
                || (strAmount != null && strAmount.trim().isEmpty()))
            return new SpannableString("");
        // If the formatted text already contains the INR string it is used as is; otherwise the
        // INR string and a space are put in front, so the prefix appears once.
        if (commaFormatedAmount(strAmount).contains(context.getString(R.string.INR)))
            strAmount = commaFormatedAmount(strAmount);
        else
            strAmount = context.getString(R.string.INR) + " " + commaFormatedAmount(strAmount);

        // Whole amounts lose ".00" in commaFormatedAmount, so it is restored here, which also
        // guarantees that indexOf(".") below finds a dot.
        if (!strAmount.contains(".")) {
            strAmount = strAmount + ".00";
        }
        int lastLocOfDot = strAmount.length();
        int indexBeforeDecimal = strAmount.indexOf(".");
        SpannableString string = new SpannableString(strAmount);
        // The dot itself gets no span; only the text before it and the text after it are sized.
        string.setSpan(new RelativeSizeSpan((float) 1.0), 0, indexBeforeDecimal,
                0);
        string.setSpan(new RelativeSizeSpan((float) 0.7), indexBeforeDecimal + 1,
                lastLocOfDot, 0);
        return string;
    }
    /**
     * This method is responsible for converting string to double convert that
     * double to currency in format.
     */
    public static String commaFormatedAmount(String amt) {

        // The value goes through Double, so it keeps about 15 significant digits. Text that does
        // not parse as a number throws
        // NumberFormatException.
        String formatCurrencyAmount = NumberFormat.getCurrencyInstance(
                new Locale("en", "in")).format(
                Double.parseDouble(getRawAmount(amt)));
        // Removes any "Rs." text the locale format produced and a ".00" fraction, so callers add
        // their own prefix; a fraction such as .50 survives. Example: 123456.5 is grouped in the
        // Indian style as 1,23,456.50.
        formatCurrencyAmount = formatCurrencyAmount.replaceAll("Rs.", "");
        formatCurrencyAmount = formatCurrencyAmount.replaceAll("\\.00", "");
        formatCurrencyAmount = formatCurrencyAmount.trim();

        return formatCurrencyAmount;
    }

    /**
     * Null or empty input becomes "0". The rupee sign, commas, plain spaces and no-break spaces
     * are then removed, and text left empty becomes "0". Example: the rupee sign followed by "
     * 1,23,456.50" becomes "123456.50".
     */
    public static String getRawAmount(String strAmount) {
        String rawAmount = TextUtils.isEmpty(strAmount) == true ? "0"
                : strAmount.trim();
        rawAmount = rawAmount.replaceAll("\u20b9", "");
        rawAmount = rawAmount.replaceAll(",", "");
        rawAmount = rawAmount.replaceAll(" ", "");
        rawAmount = rawAmount.replaceAll("\u00a0", "");
        rawAmount = TextUtils.isEmpty(rawAmount) == true ? "0" : rawAmount;
        return rawAmount;
    }

}
