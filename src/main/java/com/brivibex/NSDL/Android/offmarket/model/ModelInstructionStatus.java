/*
 * Plain holder of five strings with getters and setters, no Gson annotations and no validation.
 */
package com.brivibex.NSDL.Android.offmarket.model;

public class ModelInstructionStatus {

    /**
     * Fields are package-private rather than private, so other classes in this package can read or
     * change them without going through the setters.
     */
    String SpeedeTransactionNo;
    String ClientCode;
    String ClientID;
    String DPID;
    /**
     * ExecutionDate is a String; no date parsing happens here.
     */
    String ExecutionDate;

    public String getSpeedeTransactionNo() {
        return SpeedeTransactionNo;
    }

    public void setSpeedeTransactionNo(String speedeTransactionNo) {
        SpeedeTransactionNo = speedeTransactionNo;
    }

    public String getClientCode() {
        return ClientCode;
    }

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getDPID() {
        return DPID;
    }

    public void setDPID(String DPID) {
        this.DPID = DPID;
    }

    public String getExecutionDate() {
        return ExecutionDate;
    }

    public void setExecutionDate(String executionDate) {
        ExecutionDate = executionDate;
    }


}
