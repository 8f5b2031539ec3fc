/*
 * A WebView created in code fills the activity, with JavaScript on and this activity registered as
 * the page's bridge object. On API 17 and later, only payResult is callable from the page.
 * payResult stores the answer in PayRequest, where the RenriTix handler later reads it for the
 * payment listener.
 */
package com.renritix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renritix.model.PayMsg;
import com.renritix.sdk.PayRequest;

/**
 * 网页支付：打开 "url"，网页以 oasis.payResult(结果, 是否已付) 报告结果，结果作为 "result" 返回，
 * 两者成为本次支付最近的应答
 */
public class OasispayWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.addJavascriptInterface(this, "oasis");
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}

	@JavascriptInterface
	public void payResult(String result, boolean paid) {
		// The stored PayMsg carries no pay URL; paid and the result text come from the page.
		PayRequest.get().payMsg = new PayMsg(paid, null, result);
		setResult(RESULT_OK, new Intent().putExtra("result", result));
		finish();
	}
}
