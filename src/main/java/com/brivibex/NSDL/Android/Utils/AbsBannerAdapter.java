package com.brivibex.NSDL.Android.Utils;

import android.view.View;

/**
 * Supplies the pages of an InfiniteBannerView.
 */
public abstract class AbsBannerAdapter {

    protected abstract int getCount();

    /**
     * InfiniteBannerView calls makeView and then bind with position 0, and only when getCount is
     * above zero.
     */
    protected abstract View makeView(InfiniteBannerView bv);

    protected abstract void bind(View view, int position);
}
