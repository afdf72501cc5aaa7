/*
 * Shows one page from its adapter. setAdapter clears any previous children, then, if the adapter
 * reports at least one page, makes a view, binds position 0 to it and adds it.
 */
package com.brivibex.NSDL.Android.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner container; holds an AbsBannerAdapter if one is set.
 */
public class InfiniteBannerView extends FrameLayout {
    private AbsBannerAdapter adapter;

    public InfiniteBannerView(Context context) {
        super(context);
    }

    public InfiniteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(AbsBannerAdapter adapter) {
        this.adapter = adapter;
        // Clearing happens even for a null or empty adapter, so either one leaves the banner
        // blank.
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            android.view.View view = adapter.makeView(this);
            adapter.bind(view, 0);
            addView(view);
        }
    }
}
