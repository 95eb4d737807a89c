/*
 * Stand-in for the maker's com.jkjoy module, which is not served by any registry. Written from
 * the callers in com.braletor.bill.vi.LoginView.
 */
package com.jkjoy.utils;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the WebViewUrl extra.
 */
public class RealWhyWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("WebViewUrl"));
    }
}
