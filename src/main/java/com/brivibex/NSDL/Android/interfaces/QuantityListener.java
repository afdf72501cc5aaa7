/*
 * Callback passing a list position and its quantity, kept as text for the implementer to parse.
 */
package com.brivibex.NSDL.Android.interfaces;

public interface QuantityListener {
    void setQuantity(int position, String quantity);
}
