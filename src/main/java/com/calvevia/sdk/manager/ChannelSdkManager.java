/*
 * Converts channel login and payment outcomes into the game's result codes and delivers them
 * through ChannelListenerContainer. Any status other than 1 counts as failure. For example, login
 * status 2 gives LOGIN_FAILED (1), and pay status 1 gives PAY_SUCCESS (3).
 */
package com.calvevia.sdk.manager;

import android.util.Log;

import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;

/**
 * Title:把渠道结果转成游戏回调码。status 1 为成功，2 为失败
 */
public class ChannelSdkManager {

	/** 游戏回调码：登录成功、登录失败、支付成功、支付失败 */
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_FAILED = 1;
	public static final int PAY_SUCCESS = 3;
	public static final int PAY_FAILED = 4;

	private static ChannelSdkManager instance = new ChannelSdkManager();

	public static ChannelSdkManager getInstance() {
		return instance;
	}

	/**
	 * Only logged; the game gets no result for initialization.
	 */
	public void onChannelInit(boolean success) {
		Log.d("ChannelSdkManager", "onChannelInit: " + success);
	}

	public void onChannelLogined(int status, String message, HashMap<String, Object> data) {
		ChannelListenerContainer.getInstance().onResult(
				status == 1 ? LOGIN_SUCCESS : LOGIN_FAILED, message, data);
	}

	public void onChannelPay(int status, String message, HashMap<String, Object> data) {
		ChannelListenerContainer.getInstance().onResult(
				status == 1 ? PAY_SUCCESS : PAY_FAILED, message, data);
	}
}
