/*
 * Fills the pages of an InfiniteBannerView from a list of CustomDataModel entries. makeView
 * inflates an empty page, getCount reports how many pages exist, and bind fills one page for a
 * given position. Each page shows a header, a formatted amount, and an as-on date and refresh
 * button that each appear only when the model asks for them.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivibex.NSDL.Android.Models.CustomDataModel;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.AbsBannerAdapter;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.InfiniteBannerView;

import java.util.ArrayList;

public class BannerAdapter extends AbsBannerAdapter {

    private Context context;
    /**
     * Read directly by position in bind, so every position passed in must lie between 0 and size
     * minus 1.
     */
    private ArrayList<CustomDataModel> customDataModels;

    public BannerAdapter(Context context, ArrayList<CustomDataModel> customDataModels) {
        this.context = context;
        this.customDataModels = customDataModels;
    }

    @Override
    protected void bind(View view, int position) {

        // The views are cast to FontTextView, so the layout must declare these ids with that class
        // or a ClassCastException is thrown.
        TextView tvSegmentLabel = (FontTextView) view.findViewById(R.id.tv_SegmentName_ss);
        TextView tvCumulatativeSum = (FontTextView) view.findViewById(R.id.tv_cumulative_sum_ss);
        TextView tvDate = (FontTextView) view.findViewById(R.id.tv_date_ss);
        LinearLayout ll_asOn = view.findViewById(R.id.ll_as_on);
        Button btRefresh = view.findViewById(R.id.imageview_refresh);

        tvSegmentLabel.setText(customDataModels.get(position).getHeaderText());
        // The raw amount goes through CommonData.setRechargeAmount with the context before it is
        // shown, rather than being set as is.
        tvCumulatativeSum.setText(CommonData.setRechargeAmount(context, customDataModels.get(position).getAmount()));

        // Both branches set visibility, so a page bound earlier for another position never keeps a
        // stale state; the date text is only updated when it is shown.
        if (customDataModels.get(position).isShowAsOn()) {
            ll_asOn.setVisibility(View.VISIBLE);
            tvDate.setText(customDataModels.get(position).getAsOnDate());
        } else {
            ll_asOn.setVisibility(View.GONE);
        }
        if (customDataModels.get(position).isShowRefresh()) {
            btRefresh.setVisibility(View.VISIBLE);
        } else {
            btRefresh.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, and a tap shows a short toast.
        btRefresh.setOnClickListener(v -> Toast.makeText(context, "Image", Toast.LENGTH_SHORT).show());
    }

    @Override
    protected int getCount() {
        return customDataModels.size();
    }

    @Override
    protected View makeView(InfiniteBannerView bv) {
        // The page is inflated with the banner as parent but not attached (false), leaving it to
        // the banner to add the returned view.
        return LayoutInflater.from(bv.getContext()).inflate(
                R.layout.rv_data_stamp_duty_amount, bv, false);
    }
}
