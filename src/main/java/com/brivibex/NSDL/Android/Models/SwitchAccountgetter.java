/*
 * Describes one account entry for switching users, built through the constructor and changeable
 * later through setters; unlike the form classes beside it, it is not Serializable.
 */
package com.brivibex.NSDL.Android.Models;

public class SwitchAccountgetter {
    private String imageview;
    private String userId;
    private String user;
    private String dpId;
    private String clientId;
    private boolean currentUser;

    /**
     * The argument order (dpId, clientId, userId, user, imageview, currentUser) differs from the
     * field order, so callers must pass values in the order listed here; every argument is a
     * string except the final flag, so swapped strings still compile.
     */
    public SwitchAccountgetter(String dpId, String clientId, String userId, String user, String imageview, boolean currentUser) {
        this.dpId = dpId;
        this.clientId = clientId;
        this.userId = userId;
        this.user = user;
        this.currentUser = currentUser;
        this.imageview = imageview;
    }

    public String getImageview() {
        return imageview;
    }

    public void setImageview(String imageview) {
        this.imageview = imageview;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
