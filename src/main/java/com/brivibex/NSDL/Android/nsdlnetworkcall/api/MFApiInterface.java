/*
 * Declares the mutual-fund request operations, none of which return a value; MFApiCalls delivers
 * replies through callbacks. requestOTP takes value, isin, units, while submitOTP takes units,
 * isin, value.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

public interface MFApiInterface {

    /*ISIN*/
    void getMfIsin(String isin);


    /*MF List Get*/
    void getMfList();


    /*Regenerate OTP*/
    void regenerateOTP();


    /*Request OTP*/
    void requestOTP(String value, String isin , String units);


    void submitOTP(String otp, String txnNum, String units ,String isin , String value);


    void viewMFDetails(String isin, String fromDate, String toDate, String speedetxnNum);
}
