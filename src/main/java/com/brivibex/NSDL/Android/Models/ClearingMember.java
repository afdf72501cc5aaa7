/*
 * Holds a clearing corporation id, a clearing member id and a clearing member name as plain
 * strings with getters and setters.
 */
package com.brivibex.NSDL.Android.Models;

public class ClearingMember {
    /**
     * Each field is initialized, so its getter returns a non-null value until a setter is given
     * null.
     */
    private String clearingCorporationId = "";
    private String clearingMemberId = "";
    private String clearingMemberName = "";

    public String getClearingCorporationId() {
        return clearingCorporationId;
    }

    public String getClearingMemberId() {
        return clearingMemberId;
    }

    public String getClearingMemberName() {
        return clearingMemberName;
    }

    public void setClearingCorporationId(String clearingCorporationId) {
        this.clearingCorporationId = clearingCorporationId;
    }

    public void setClearingMemberId(String clearingMemberId) {
        this.clearingMemberId = clearingMemberId;
    }

    public void setClearingMemberName(String clearingMemberName) {
        this.clearingMemberName = clearingMemberName;
    }
}
