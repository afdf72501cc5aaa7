/*
 * Declares the EDIS request operations. Each one returns nothing, so results must reach callers
 * some other way.
 */
package com.brivibex.NSDL.Android.nsdlnetworkcall.api;

public interface EdisApiInterface {

     void edisList();

     void   getStampDutyAmount();

    void edisDetailConfirm(String name);

    void edisDetail(String exchangeName);

    void edisApprovedList();

    public  void  edisCount();



}
