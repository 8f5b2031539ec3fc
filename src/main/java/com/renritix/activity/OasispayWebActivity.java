package com.renritix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 网页支付：打开 "url"，网页以 oasis.payResult(结果) 报告结果，作为 "result" 返回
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
	public void payResult(String result) {
		setResult(RESULT_OK, new Intent().putExtra("result", result));
		finish();
	}
}
