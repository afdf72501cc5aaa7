/*
 * Callbacks passing a redemption string and a preference type, each with a position.
 */
package com.brivibex.NSDL.Android.nsdl.interfaces;

public interface UnitsAmountListener {
	public void setRedemption(int index, String unitsAmount);
	public void setSelectPreference(int position, String type);
}
