/*
 * Base for the plugin-side counterpart of the game's main activity. It receives the lifecycle,
 * result and start-activity calls that ChannelSdkContext forwards. ChannelSdk.initMainActivity
 * creates subclasses by reflection through the one-Activity constructor.
 */
package com.calvevia.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Title:插件界面，接收游戏主界面的生命周期
 */
public abstract class IPluginActivity {

	/**
	 * The activity isn't kept here; a subclass that needs it must store it itself.
	 */
	public IPluginActivity(Activity activity) {
	}

	public abstract void onCreate();

	public abstract void onStart();

	public abstract void onRestart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void finish();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onConfigurationChanged(Configuration newConfig);

	/**
	 * Not abstract, so subclasses may leave permission results unhandled.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public abstract void onNewIntent(Intent intent);

	public abstract void startActivityForResult(Intent intent, int requestCode);

	public abstract void startActivityForResult(Intent intent, int requestCode, Bundle options);

	public abstract void startActivity(Intent intent);

	public abstract void startActivity(Intent intent, Bundle options);
}
