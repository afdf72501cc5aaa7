/*
 * Gson model of the proxy-companies reply, a single list of strings.
 */
package com.brivibex.NSDL.Android.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the proxy companies call (function 5006).
 */
public class ProxyCompanyResponse {
    /**
     * Stays null when the reply has no proxyList key.
     */
    @SerializedName("proxyList")
    @Expose
    private List<String> proxyList;

    public List<String> getProxyList() {
        return proxyList;
    }
}
