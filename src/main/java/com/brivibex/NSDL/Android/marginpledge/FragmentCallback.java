/*
 * Lets fragments report a back-click flag and a selected position.
 */
package com.brivibex.NSDL.Android.marginpledge;

public interface FragmentCallback {
    void backclick(boolean value);
    void selectedIndex(int position);
}
