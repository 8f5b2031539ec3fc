/*
 * Logs game messages at info level with the level number in brackets, and prints the config's
 * local folders.
 */
package com.sh.utils;

import com.sh.data.APPConfig;

public class GameTool {

	public static GameTool ins = new GameTool();

	public void Log(String msg, int level) {
		android.util.Log.i("GameTool", "[" + level + "] " + msg);
	}

	/** 打印本地路径 */
	public void printNativePath() {
		Log("preloadPath: " + APPConfig.ins.getAPP_preloadPath(), 0);
		Log("gameDir: " + APPConfig.ins.getAPP_gameDir(), 0);
	}
}
