package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

/**
 * e-CAS subscription requests; replies come back through CommonInterface.
 */
public interface ECASApiInterface {

    void SubscriptionECAS();

    void SuscriptionforECASEmail();
}
