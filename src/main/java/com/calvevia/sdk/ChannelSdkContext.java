/*
 * Forwards the game main activity's lifecycle, result and start-activity calls to the plugin
 * activity that ChannelSdk.initMainActivity created, and stores the game's result listener. Each
 * forwarding method reads ChannelSdk's pluginActivity at call time, so initMainActivity must run
 * before the first lifecycle call. The Activity arguments are not passed on, except in onDestroy,
 * which also notifies the plugin itself.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calvevia.sdk.plugin.IPluginActivity;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

/**
 * Title:游戏主界面的回调和生命周期，交给插件界面
 */
public class ChannelSdkContext {

	/**
	 * Only the listener is kept and the activity is ignored. ChannelSdkManager results reach this
	 * listener through ChannelListenerContainer.
	 */
	public static void init(Activity activity, ChannelSdkListener listener) {
		ChannelListenerContainer.getInstance().setListener(listener);
	}

	/**
	 * Looked up on every call rather than cached, so a later initMainActivity redirects all
	 * following callbacks.
	 */
	private static IPluginActivity plugin() {
		return ChannelSdk.getInstance().pluginActivity;
	}

	public static void onStart(Activity activity) {
		plugin().onStart();
	}

	public static void onPause(Activity activity) {
		plugin().onPause();
	}

	public static void onResume(Activity activity) {
		plugin().onResume();
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		plugin().onNewIntent(intent);
	}

	public static void onStop(Activity activity) {
		plugin().onStop();
	}

	/**
	 * The plugin activity is destroyed first, then the plugin gets onDestory with the activity.
	 */
	public static void onDestroy(Activity activity) {
		plugin().onDestroy();
		ChannelSdk.getInstance().plugin.onDestory(activity);
	}

	public static void onRestart(Activity activity) {
		plugin().onRestart();
	}

	public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
		plugin().onConfigurationChanged(newConfig);
	}

	/** 插件界面没有这一回调 */
	public static void onSaveInstanceState(Activity activity, Bundle outState) {
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		plugin().onActivityResult(requestCode, resultCode, data);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		plugin().startActivityForResult(intent, requestCode);
	}

	public static void startActivity(Activity activity, Intent intent) {
		plugin().startActivity(intent);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		// IPluginActivity gives this an empty default body, so subclasses that don't override it
		// ignore permission results.
		plugin().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/** 插件界面没有这一回调 */
	public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
	}
}
