/*
 * Two callbacks, each passing a list position and a chosen type as a string.
 */
package com.brivibex.NSDL.Android.interfaces;

public interface UnitsAmountListener {
    void setRedemption(int position, String redemptionType);
    void setSelectPreference(int position,String selectType);
}
