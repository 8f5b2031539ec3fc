/*
 * Loads the asset channel_config.json into one static JSON object and serves lookups from it.
 * getChannelConf returns null until init succeeds, because read and parse errors are only printed.
 */
package com.calvevia.sdk.config;

import android.content.Context;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:渠道配置，读自 assets 中的渠道配置文件
 */
public class Configurationer {

	private static Configurationer channelConf;

	private final JSONObject conf;

	private Configurationer(JSONObject conf) {
		this.conf = conf;
	}

	public static void init(Context context) {
		try {
			// The \\A delimiter makes next() return the whole stream as a single token.
			channelConf = new Configurationer(new JSONObject(new Scanner(
					context.getAssets().open("channel_config.json"), "UTF-8").useDelimiter("\\A").next()));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	public static Configurationer getChannelConf() {
		return channelConf;
	}

	public String getAppid() {
		return conf.optString("appid");
	}

	public String getAppkey() {
		return conf.optString("appkey");
	}

	/**
	 * Throws for a missing key; SdkFunction.getValue turns that into "".
	 */
	public Object getValue(String key) throws JSONException {
		return conf.get(key);
	}
}
