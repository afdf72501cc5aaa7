/*
 * Single-method contract for back-press handling that returns a boolean result to its caller.
 */
package com.brivibex.NSDL.Android.interfaces;

public interface IOnBackPressed {
    boolean onBackPressed();
}
