// Stand-in for the host app's WebView setup: JavaScript on, links stay in the view; recycle destroys it.
package com.sydator.tech.service;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewService {

    public static void initialize(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient loads every link in this view instead of a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    public static void recycle(WebView webView) {
        webView.destroy();
    }
}
