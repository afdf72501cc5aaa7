/*
 * Declares what a fragment can ask of its host: replacing fragments with or without a back-stack
 * entry, toolbar and drawer settings, the container id, a QR popup and a stack flush.
 */
package com.brivibex.NSDL.Android.FragmentUtils;

import androidx.fragment.app.Fragment;

public interface FragmentCallBacks {
    void replaceFragmentWithoutBackStack(Fragment fragment);
    void loadFragmentToBackStack(Fragment fragment);
    void showCustomToolbar(boolean isToolbar, String setHeaderText);
    void disableDrawer(boolean isEnable, boolean isDrag);
    int getFragmentContainer();
    void replaceAsBackPressed(Fragment fragment);
    void showQrPopup(String shareString);
    void flushFragmentsAndOpen(Fragment fragment);
}
