/*
 * Pairs a client id with an image Uri; both are set at construction and can later be replaced
 * through plain setters with no checks.
 */
package com.brivibex.NSDL.Android;

import android.net.Uri;

public class Re_login_imageGetter {

    private Uri imageview;
    private String clientId;

    public Re_login_imageGetter(String clientId, Uri imageview) {
        this.imageview = imageview;
        this.clientId = clientId;
    }

    public Uri getImageView() {
        return imageview;
    }
    public void setImageView(Uri imageview) {
        this.imageview  = imageview ;
    }
    public String getClientId() {
        return clientId;
    }
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
