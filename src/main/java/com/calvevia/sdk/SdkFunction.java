/*
 * Static entry points the game calls for channel features. Configuration lookups go through
 * Configurationer. Login, exit, pay, role upload, logout and login data are handed to the plugin
 * that ChannelSdk.init created. The chat and account-cancellation pages are built from configured
 * base addresses plus query parameters and opened in WebActivity.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.web.WebActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:游戏调用的渠道功能
 */
public class SdkFunction {

	private static PluginProtocol plugin() {
		return ChannelSdk.getInstance().plugin;
	}

	/** 渠道配置中的值，没有时为 "" */
	public static String getValue(String key) {
		// A missing key makes the lookup throw, and that becomes an empty string. A present value
		// of any type goes through toString, so a number 1 becomes "1".
		try {
			return Configurationer.getChannelConf().getValue(key).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	public static String getChannelName() {
		return getValue("channel_name");
	}

	/**
	 * Copies each top-level entry of the plugin's login JSON into a new map; nested objects stay
	 * as JSON values.
	 */
	public static HashMap<String, Object> getLoginData() {
		JSONObject loginData = plugin().getLoginData();
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = loginData.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, loginData.opt(key));
		}
		return map;
	}

	public static void login(Activity activity) {
		plugin().login(activity);
	}

	/**
	 * Parsing ignores letter case, so only the text "true" in any case gives true. A missing key
	 * yields "" and so false.
	 */
	public static boolean isChannelExit() {
		return Boolean.parseBoolean(getValue("channel_exit"));
	}

	public static void exit(ExitListener exitListener) {
		plugin().onExit(exitListener);
	}

	public static void pay(Map<String, Object> data) {
		// A JSONException from the plugin is only printed, and the call returns normally.
		try {
			plugin().pay(new JSONObject(data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void uploadRole(Map<String, Object> data) {
		plugin().uploadRole(data);
	}

	public static void logout() {
		plugin().logout();
	}

	/** 客服页 */
	public static void startChatWeb(Activity activity, String chatData, String ouid, String roleName) {
		openWeb(activity, Uri.parse(getValue("chat_url")).buildUpon()
				.appendQueryParameter("chat_data", chatData)
				.appendQueryParameter("ouid", ouid)
				.appendQueryParameter("role_name", roleName));
	}

	/** 注销账号页 */
	public static void openCancellation(Activity activity, JSONObject data) {
		// Each key of data becomes one query parameter, with its value read as a string through
		// optString.
		Uri.Builder url = Uri.parse(getValue("cancellation_url")).buildUpon();
		Iterator<String> keys = data.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			url.appendQueryParameter(key, data.optString(key));
		}
		openWeb(activity, url);
	}

	/**
	 * The built address is passed to WebActivity as the "url" extra, started from the given
	 * activity.
	 */
	private static void openWeb(Activity activity, Uri.Builder url) {
		activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url.toString()));
	}
}
