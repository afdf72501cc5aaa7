/*
 * Callback receiving a quantity string for the item at an index.
 */
package com.brivibex.NSDL.Android.nsdl.interfaces;

public interface QuantityListener {
	public void setQuantity(int index, String quantity);
}
