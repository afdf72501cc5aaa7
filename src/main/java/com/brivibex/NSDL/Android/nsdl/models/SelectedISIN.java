/*
 * Declares an empty class with no fields or methods.
 */
package com.brivibex.NSDL.Android.nsdl.models;

public class SelectedISIN {

}
