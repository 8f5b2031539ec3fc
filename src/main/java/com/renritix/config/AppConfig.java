/*
 * Global static state shared across the SDK: the server base address, the logged-in session, and
 * the init answer.
 */
package com.renritix.config;

import android.content.Context;

import java.util.HashMap;

/**
 * SDK 的配置和登录状态
 */
public class AppConfig {

	/** SDK 服务器地址：请求发往这里的同一路径，默认即代码中写的地址 */
	public static String apiHost = "https://api.sdk-service.example";

	/**
	 * uid, userName, Sessid and Token are set together on successful login and cleared together by
	 * RenriTix.
	 */
	public static String uid;

	public static String userName;

	public static String Sessid;

	public static String Token;

	/** 初始化应答 */
	public static HashMap<String, String> initMap = new HashMap<String, String>();

	/** 按名字找资源 */
	public static int resourceId(Context context, String name, String type) {
		// Returns 0 when the package has no resource with that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
