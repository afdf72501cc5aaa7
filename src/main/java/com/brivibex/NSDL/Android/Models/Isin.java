/*
 * Pairs an ISIN code with a company name. Both start as empty strings, so the getters return null
 * only if a setter was given null.
 */
package com.brivibex.NSDL.Android.Models;

public class Isin {

    private String isinName     = "";
    private String companyName  = "";

    public Isin () {

    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIsinName() {
        return isinName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIsinName(String isinName) {
        this.isinName = isinName;
    }
}
