/*
 * Same select and unselect contract as the mutual fund listener, but for SOHPojo.NormalHoldings
 * entries, with a boolean result on selection.
 */
package com.brivibex.NSDL.Android.interfaces;

import com.brivibex.NSDL.Android.POJOClass.SOHPojo;

public interface userSelectedSohListener {
    boolean selectedISIN(SOHPojo.NormalHoldings HoldingsINDetails);
    void unselectedISIN(SOHPojo.NormalHoldings HoldingsINDetails);
}
