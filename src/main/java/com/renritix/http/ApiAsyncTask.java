/*
 * doInBackground posts the parameters through HttpUtils and hands the response, with the same
 * webApi, to ApiResponseFactory. onPostExecute then passes the parsed object to the listener.
 */
package com.renritix.http;

import android.os.AsyncTask;

import java.util.HashMap;

/**
 * 后台请求，结果在主线程交给 listener
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {

	private final String webApi;
	private final HashMap<String, Object> parameters;
	private final ApiRequestListener listener;

	public ApiAsyncTask(String webApi, HashMap<String, Object> parameters, ApiRequestListener listener) {
		this.webApi = webApi;
		// The map isn't copied; WebApi has already added the signature to it.
		this.parameters = parameters;
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return ApiResponseFactory.handleResponse(webApi, HttpUtils.post(webApi, parameters));
	}

	@Override
	protected void onPostExecute(Object result) {
		listener.onSuccess(result);
	}
}
