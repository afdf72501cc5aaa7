/*
 * Holds a static int named iDeepLink and a console print helper that adds a prefix.
 */
package com.brivibex.NSDL.Android.marginpledge;

public class ConstantMP {
    public static  int iDeepLink;

    public static void SOUT(String cString) {
        System.out.println("===SOUT="+ cString);
    }
}
