/*
 * Reads an HTTP response body into one string, strips a leading byte-order mark, then picks a
 * JSONParse parser by exact comparison of the request URL and returns what it builds. Several
 * endpoints share a parser: Login uses the register parser, ResetPwd the logout parser, and
 * Roleinfo the init parser. A parse failure is printed and swallowed, so callers get null either
 * on failure or for a URL not in the list.
 */
package com.renritix.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {

	public static final String LOGTAG = "ApiResponseFactory";
	public static final boolean DEBUG = false;

	/**
	 * The result is null when webApi matches none of the listed URLs or when the chosen parser
	 * throws, because obj keeps its initial null value in both cases.
	 */
	static public Object handleResponse(String webApi, HttpResponse response) {
		Object obj = null;
		String data = inputStreamToString(HttpUtils
				.getInputStreamResponse(response));

		// This runs before parsing so the parser sees the text starting at its first real
		// character rather than at a U+FEFF mark.
		data = clearBom(data);

			try {
				if (DEBUG) {
					Log.i(LOGTAG, "data"+data);
				}
				// Matching uses exact String.equals, so a URL that differs in case, has a trailing
				// slash or carries a query string falls through every branch and yields null.
				if (webApi.equals("https://api.sdk-service.example/Api/Common/SdkInit")) {
					obj = JSONParse.parseInitMsg(data);

				} else if (webApi.equals("https://api.sdk-service.example/Api/Common/SdkUpdate")) {
					obj = JSONParse.parseUpdateApp(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Common/RequestSMS")) {
					obj = JSONParse.parseRequestSMS(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Common/Register")) {
					obj = JSONParse.parseRegister(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Common/Login")) {
					obj = JSONParse.parseRegister(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Member/GetPay")) {
					obj = JSONParse.parseGetPay(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Member/CenterToPay")) {
					obj = JSONParse.parseCenterToPay(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Member/Loginout")) {
					obj = JSONParse.parseLoginout(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Common/ResetPwd")) {
					obj = JSONParse.parseLoginout(data);

				}else if (webApi.equals("https://api.sdk-service.example/Api/Rolemember/Roleinfo")) {
					obj = JSONParse.parseInitMsg(data);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		return obj;
	}

	/**
	 * readLine drops line terminators, so a body "{\"a\":\n1}" comes back as "{\"a\":1}". On
	 * IOException it returns "" rather than null, so clearBom and the parser still get a string.
	 */
	private static String inputStreamToString(InputStream input) {
		try {
			StringBuilder sb = new StringBuilder();
			BufferedReader rd = new BufferedReader(new InputStreamReader(input));
			String s = "";
			while ((s = rd.readLine()) != null) {
				sb.append(s);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String clearBom(String aStr) {
		if (aStr.startsWith("\uFEFF"))
			return aStr.substring(1);
		else
			return aStr;
	}

}
