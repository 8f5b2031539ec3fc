package com.renritix.http;

/**
 * Single callback used for every SDK request; ApiAsyncTask calls it from onPostExecute on the UI
 * thread.
 */
public interface ApiRequestListener {

	/** 解析后的应答，请求或解析失败时为 null */
	void onSuccess(Object obj);
}
