/*
 * Holds two names, oName and sName, as strings with get and set methods.
 */
package com.brivibex.NSDL.Android.Models;

public class EcasModel {

    private String sName;
    private String oName;

    /**
     * Takes oName first even though sName is declared first; both are Strings, so a swapped call
     * still compiles.
     */
    public EcasModel(String oName, String sName) {
        this.oName = oName;
        this.sName = sName;
    }
    public String getoName() {
        return oName;
    }

    public String getsName() {
        return sName;
    }

    public void setoName(String oName) {
        this.oName = oName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }
}
