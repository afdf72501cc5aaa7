/*
 * Selection callback for a MutualFundModel: selecting returns a boolean the caller can act on, and
 * unselecting returns nothing.
 */
package com.brivibex.NSDL.Android.interfaces;

import com.brivibex.NSDL.Android.Models.MutualFundModel;

public interface UserSelectedMFListener {

    boolean selectedISIN(MutualFundModel mutualFundModel);
    void unselectedISIN(MutualFundModel mutualFundModel);
}
