/*
 * Callbacks a caller can attach to the auto-redirect dialog for its OK and Cancel actions.
 */
package com.brivibex.NSDL.Android.exceptiondialog;

public interface AutoRedirectButtonListener {
    void onAutoRedirectOkClicked();

    void onAutoRedirectCancelClicked();
}
