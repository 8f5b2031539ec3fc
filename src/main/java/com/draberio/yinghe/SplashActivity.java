/*
 * Shows a full-screen image for two seconds, then starts MainActivity and finishes, so Back does
 * not return here.
 */
package com.draberio.yinghe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView zhonggao = new ImageView(this);
		zhonggao.setImageResource(R.drawable.zhonggao);
		setContentView(zhonggao);
		// 显示忠告两秒后进入游戏登录界面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}, 2000);
	}
}
