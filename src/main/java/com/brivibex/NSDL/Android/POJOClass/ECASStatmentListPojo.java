/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.brivibex.NSDL.Android.POJOClass;

public class ECASStatmentListPojo {

}
