/*
 * Signs request parameters with the app key and starts each request as a background ApiAsyncTask.
 */
package com.renritix.config;

import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class WebApi {

	/**
	 * 参数加上签名后在后台请求 webApi，应答解析后交给 listener
	 */
	public static ApiAsyncTask startThreadRequest(String webApi, ApiRequestListener listener,
			HashMap<String, Object> parameters, String appkey) {
		// The signature is computed before "sign" is added, and the caller's map is changed in
		// place.
		parameters.put("sign", sign(parameters, appkey));
		ApiAsyncTask task = new ApiAsyncTask(webApi, parameters, listener);
		task.execute();
		return task;
	}

	/**
	 * 签名：按参数名排序的 "key=value&" 串接上 appkey 的 md5
	 */
	public static String sign(Map<String, ?> parameters, String appkey) {
		StringBuilder text = new StringBuilder();
		// TreeMap sorts keys by string order, so {b=2, a=1} with appkey k gives the text
		// "a=1&b=2&k".
		for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(parameters).entrySet()) {
			text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		text.append(appkey);
		try {
			// %032x pads the unsigned digest to 32 hex digits, keeping the leading zeros that
			// BigInteger drops.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
					.digest(text.toString().getBytes(StandardCharsets.UTF_8))));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
