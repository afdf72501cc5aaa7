/*
 * Declares an empty type with no fields, constructors or methods of its own.
 */
package com.brivibex.NSDL.Android.Models;

public class SelectedISIN {
}
