/*
 * Holds the single game listener and hands each result straight to it.
 */
package com.calvevia.sdk.wrapper;

import com.calvevia.sdk.ChannelSdkListener;

import java.util.HashMap;

/**
 * Title:保存游戏的渠道回调
 */
public class ChannelListenerContainer {

	private static ChannelListenerContainer instance = new ChannelListenerContainer();

	private ChannelSdkListener listener;

	public static ChannelListenerContainer getInstance() {
		return instance;
	}

	public void setListener(ChannelSdkListener listener) {
		this.listener = listener;
	}

	/**
	 * setListener must have been called first; with no listener set, this throws
	 * NullPointerException.
	 */
	public void onResult(int code, String message, HashMap<String, Object> data) {
		listener.onResult(code, message, data);
	}
}
