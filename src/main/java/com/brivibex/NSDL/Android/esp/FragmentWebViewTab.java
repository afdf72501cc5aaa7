/*
 * Shows a window that a page in FragmentWebView opens. A new WebView is handed back through
 * resultMsg, and the fragment is popped when the page closes the window.
 */
package com.brivibex.NSDL.Android.esp;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows a window that a page in FragmentWebView opens: a new WebView is handed back through
 * resultMsg, and the fragment is popped when the page closes the window.
 */
public class FragmentWebViewTab extends Fragment {
    private final WebView parentView;
    private final boolean isDialog;
    private final boolean isUserGesture;
    private final Message resultMsg;

    /**
     * Used when the system recreates the fragment, which leaves resultMsg null and leads to the
     * early pop in onCreateView.
     */
    public FragmentWebViewTab() {
        this(null, false, false, null);
    }

    public FragmentWebViewTab(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        this.parentView = view;
        this.isDialog = isDialog;
        this.isUserGesture = isUserGesture;
        this.resultMsg = resultMsg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webview = new WebView(getActivity());
        webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // The page can close the window after the fragment has left its manager, and
                // getParentFragmentManager would throw then.
                if (isAdded()) {
                    getParentFragmentManager().popBackStack();
                }
            }
        });
        if (resultMsg == null) {
            // Recreated by the system: the opening page is gone, so close this window.
            getParentFragmentManager().popBackStack();
            return webview;
        }
        // obj is the WebViewTransport from the opener's window request. Setting the view and then
        // sending the message hands this WebView to the opener, so this must happen once per
        // message.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webview);
        resultMsg.sendToTarget();
        return webview;
    }
}
