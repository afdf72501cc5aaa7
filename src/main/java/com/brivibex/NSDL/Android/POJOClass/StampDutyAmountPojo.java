/*
 * Maps a JSON payload with a response code, a response text and a list of Entitybaldtl entries.
 * Each entry holds account, customer and entity identifiers, contact fields, names and an Integer
 * balance. @SerializedName also bridges underscore keys such as entity_id to camelCase fields.
 * Accessors pass values through unchanged. Entitybaldtl is an inner class, so creating one in Java
 * code needs an outer StampDutyAmountPojo instance.
 */
package com.brivibex.NSDL.Android.POJOClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StampDutyAmountPojo implements Serializable {
    /**
     * Null when the key is missing, and the getter returns this same list rather than a copy.
     */
    @SerializedName("entitybaldtls")
    @Expose
    private ArrayList<Entitybaldtl> entitybaldtls = null;
    @SerializedName("respcode")
    @Expose
    private String respcode;
    @SerializedName("response")
    @Expose
    private String response;

    public ArrayList<Entitybaldtl> getEntitybaldtls() {
        return entitybaldtls;
    }

    public String getRespcode() {
        return respcode;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Stores the given reference, so later edits to the caller's list are shared with this object.
     */
    public void setEntitybaldtls(ArrayList<Entitybaldtl> entitybaldtls) {
        this.entitybaldtls = entitybaldtls;
    }

    public void setRespcode(String respcode) {
        this.respcode = respcode;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public class Entitybaldtl implements Serializable {
        @SerializedName("acntid")
        @Expose
        private String acntid;
        /**
         * The only numeric field here. A missing key gives null, while a fractional or
         * out-of-range number such as 12.5 or 3000000000 makes Gson throw JsonSyntaxException for
         * the whole payload.
         */
        @SerializedName("balance")
        @Expose
        private Integer balance;
        @SerializedName("custid")
        @Expose
        private String custid;
        @SerializedName("custtype")
        @Expose
        private String custtype;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * The JSON key is entity_id, so the field name alone does not match it; keep this
         * annotation if the field is renamed.
         */
        @SerializedName("entity_id")
        @Expose
        private String entityId;
        /**
         * Same underscore-to-camelCase mapping as entityId, here from entity_type.
         */
        @SerializedName("entity_type")
        @Expose
        private String entityType;
        @SerializedName("fullname")
        @Expose
        private String fullname;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("partnerid")
        @Expose
        private String partnerid;
        @SerializedName("shortname")
        @Expose
        private String shortname;

        public String getAcntid() {
            return acntid;
        }

        /**
         * Returns the boxed value, so assigning it to an int throws NullPointerException when the
         * key was absent.
         */
        public Integer getBalance() {
            return balance;
        }

        public String getCustid() {
            return custid;
        }

        public String getCusttype() {
            return custtype;
        }

        public String getEmail() {
            return email;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getEntityType() {
            return entityType;
        }

        public String getFullname() {
            return fullname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getShortname() {
            return shortname;
        }

        public void setAcntid(String acntid) {
            this.acntid = acntid;
        }

        public void setBalance(Integer balance) {
            this.balance = balance;
        }

        public void setCustid(String custid) {
            this.custid = custid;
        }

        public void setCusttype(String custtype) {
            this.custtype = custtype;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

    }
}
