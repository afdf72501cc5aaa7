/*
 * Shows a web page inside the app by loading the static sURL with a form body built from sData and
 * sEntityId; all three must be set before onCreateView runs. URLs containing "evotingindia" are
 * fetched with a GET carrying the body as a query string, and all others receive it as a UTF-8
 * POST body. A loader is shown before the load and hidden by WebViewClientImpl when a page
 * finishes. Pop-up windows the page opens are handed, through the MainActivity callback captured
 * in onAttach, to a FragmentWebViewTab pushed on the back stack.
 */
package com.brivibex.NSDL.Android.esp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;

public class FragmentWebView extends BaseFragment {
    /**
     * Static, so the values are shared by every instance and outlive it; a null sURL throws inside
     * the try in onCreateView and is only logged, so no page loads.
     */
    public static String sURL;
    public static String sData;
    public static String sEntityId;
    private Activity mActivity;
    private WebView webview;
    private SharedPreferences sp;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private ApplicationVariable AppVar = null;
    private RefreshTokenPojo TOKEN_RES = null;
    private FragmentCallBacks callBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stays null when the fragment is attached to a non-Activity context, and ViewUtils and
        // DarkModeClass then receive null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);

        darkModeClass = new DarkModeClass(mActivity);
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        AppVar = ApplicationVariable.getInstance();
        // The host must be a MainActivity; any other host throws ClassCastException during attach.
        callBack = (MainActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        webview = view.findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Multiple-window support together with automatic window opening lets a window.open call
        // from the page reach onCreateWindow in WebViewClientChrome.
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new WebViewClientImpl());
        webview.setWebChromeClient(new WebViewClientChrome());
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        // Replaces the style set a few lines above, so the scroll bars end up overlaid inside the
        // content.
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(8192);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Replaces the cache mode set two lines above, so pages always load with LOAD_NO_CACHE.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.requestFocus(View.FOCUS_DOWN);

        // Values are concatenated as given, with no encoding, so sData and sEntityId must already
        // be safe in a form body; for example sData "abc" and sEntityId "7" give
        // "data=abc&source_entity_id=7".
        String postData = "data=" + sData + "&source_entity_id=" + sEntityId;
        ConstantMP.SOUT("URL::" + sURL);
        ConstantMP.SOUT("DATA::" + postData);
        try {
            showLoader();
            // For a matching URL the same string is sent as a GET query, producing sURL +
            // "?data=abc&source_entity_id=7" in the example above.
            if (sURL.contains("evotingindia")) {
                webview.loadUrl(sURL + "?" + postData);
            } else {
                // getBytes with a charset name declares a checked UnsupportedEncodingException,
                // which is one reason the load sits inside the try.
                webview.postUrl(sURL, postData.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            ConstantMP.SOUT("Errir 778 " + e);
        }


        return view;
    }


    /**
     * Logs navigation events; apart from onPageFinished hiding the loader it keeps the default
     * behaviour, so links and redirects keep loading inside this WebView.
     */
    class WebViewClientImpl extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ConstantMP.SOUT("--onPageStarted-->" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, including redirects and later navigations, so the
            // loader is hidden after each one.
            hideLoader();
            ConstantMP.SOUT("--onPageFinished-->" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ConstantMP.SOUT("--AAshouldOverrideUrlLoading-->" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            ConstantMP.SOUT("--shouldOverrideUrlLoading-->" + request.getUrl());
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    class WebViewClientChrome extends WebChromeClient {

        /**
         * Returning true tells the WebView a new window will be supplied; under the WebView
         * contract the child WebView is attached through resultMsg, which is why the message is
         * passed on to FragmentWebViewTab together with the parent view.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            callBack.loadFragmentToBackStack(new FragmentWebViewTab(view, isDialog, isUserGesture, resultMsg));
            return true;
        }
    }
}
