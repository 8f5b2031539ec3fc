/*
 * Shows a single WebView, found by id in the activity_store_activities layout, and loads the
 * intent's address when created.
 */
package com.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页界面：打开 intent 中 "url" 的地址
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_activities);
        WebView webview = findViewById(R.id.webview);
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
