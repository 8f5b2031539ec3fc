/*
 * Sends form-encoded POSTs through HttpURLConnection and wraps the status line and body stream in
 * an Apache HttpResponse. post returns null on any I/O failure. getInputStreamResponse then still
 * gives callers a readable stream.
 */
package com.renritix.http;

import com.renritix.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

public class HttpUtils {

	/**
	 * 表单 POST 到 AppConfig.apiHost 上 webApi 的路径，失败时为 null
	 */
	public static HttpResponse post(String webApi, HashMap<String, Object> parameters) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> entry : parameters.entrySet()) {
				// Keys and values are URL-encoded after String.valueOf, so {a=x y} becomes the
				// body "a=x+y".
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			// Only the path of webApi is kept and appended to apiHost, so a webApi on any host
			// with path /api/login posts to apiHost followed by /api/login.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					AppConfig.apiHost + URI.create(webApi).getPath()).openConnection();
			// Writing a body with doOutput set turns the request into a POST.
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
			HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1,
					connection.getResponseCode(), connection.getResponseMessage());
			// getInputStream throws for status 400 and above, so those answers end in the catch
			// and return null.
			response.setEntity(new InputStreamEntity(connection.getInputStream()));
			return response;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 应答内容，没有应答或内容时为空流，不会是 null
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {
		try {
			// A null response fails at getEntity and is caught like any other error.
			return response.getEntity().getContent();
		} catch (Exception e) {
			return new ByteArrayInputStream(new byte[0]);
		}
	}
}
