/*
 * Splash base that calls onJHSplashFinish directly from onCreate and shows nothing.
 */
package com.privevia;

import android.app.Activity;
import android.os.Bundle;

/**
 * Title:渠道闪屏，本渠道没有闪屏画面，创建后即结束
 */
public abstract class JHSplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onJHSplashFinish();
	}

	public abstract void onJHSplashFinish();
}
