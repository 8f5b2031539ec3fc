/*
 * Holds two JSON configs: the one packed in assets and the current one, which is stored as a file
 * in the game directory and rewritten by setString. init must run first. The plain getters read
 * the current config; the ByBase getters read the packed one.
 */
package com.sh.data;

import android.content.Context;

import com.sh.utils.FileTool;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 *
 * 	游戏配置：随包配置在 assets 中，当前配置保存在游戏目录
 *
 * ***********************************************/
public class APPConfig {
	public static APPConfig ins = new APPConfig();

	public static String internalStorage;

	private static final String CONFIG_FILE = "gameConfig.json";

	/** 随包配置 */
	private JSONObject baseConfig;

	/** 当前配置 */
	private JSONObject config;

	private String configPath;

	public void init(Context context) {
		internalStorage = context.getFilesDir().getPath();
		try {
			baseConfig = new JSONObject(new Scanner(context.getAssets().open(CONFIG_FILE), "UTF-8")
					.useDelimiter("\\A").next());
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		// The current config must point to the packed one before configPath is built, because
		// getAPP_gameDir reads the game address from it.
		config = baseConfig;
		configPath = getAPP_gameDir() + CONFIG_FILE;
		reload();
	}

	/** 重新读取当前配置，没有时用随包配置 */
	public void reload() {
		String content = FileTool.readFile(configPath);
		try {
			// With no file, a copy of the packed config is parsed from its text, so later
			// setString calls change only the copy. On bad JSON the previous config stays in
			// place.
			config = new JSONObject(content == null ? baseConfig.toString() : content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getString(String key) {
		return config.optString(key, null);
	}

	public int getInt(String key) {
		return config.optInt(key);
	}

	public String getStringByBase(String key) {
		return baseConfig.optString(key, null);
	}

	public int getIntByBase(String key) {
		return baseConfig.optInt(key);
	}

	public void setString(String key, String value) {
		try {
			config.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FileTool.writeFile(config.toString(), configPath);
	}

	/** 当前基础版本高于随包的，需要下载新客户端 */
	public boolean getIsNeedLoadNewAPP() {
		// optInt gives 0 for a missing key. For example, current 3 over packed 2 gives true, and a
		// current config without the key gives false.
		return getInt(APPDefine.APP_baseVersion) > getIntByBase(APPDefine.APP_baseVersion);
	}

	public String getAPP_gameUrl() {
		return getString(APPDefine.APP_gameUrl);
	}

	/** 引擎的预加载目录 */
	public String getAPP_preloadPath() {
		return internalStorage + "/fugu/";
	}

	/** 游戏目录：引擎在预加载目录下按游戏地址所在的目录存放游戏 */
	public String getAPP_gameDir() {
		String url = getAPP_gameUrl();
		// Keeps the address up to its last slash, turns the first "://" into "/" and every
		// remaining colon into "#0A". For example, scheme http, host h, port 81 and path /g/i.html
		// give http/h#0A81/g/ under the preload path.
		return getAPP_preloadPath() + url.substring(0, url.lastIndexOf('/') + 1)
				.replaceFirst("://", "/").replace(":", "#0A");
	}
}
