package com.md.opsm.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

/**
 * A web page in Tencent X5 (the system WebView while its core isn't loaded): the title from the
 * "title" extra, the page from "url".
 */
public class WebViewX5Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
