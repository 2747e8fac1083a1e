/*
 * Puts the KEY_BUNDLE_URL extra into the layout's WebView. The plain WebViewClient makes links
 * tapped on the page open in this view rather than in a browser app.
 */
package com.adapter.est.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adapter.est.BaseObject.BaseOnActivity;
import com.adapter.est.R;

/**
 * Shows the page named by the "url" extra.
 */
public class WebViewActivity extends BaseOnActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_BUNDLE_URL));
    }
}
