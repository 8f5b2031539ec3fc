/*
 * Contract a channel plugin implements. ChannelSdk creates the configured class through a
 * no-argument constructor, calls initApplication in init, and calls initActivity(Context) in
 * initMainActivity. SdkFunction calls login, pay, uploadRole, onExit, logout and getLoginData.
 * ChannelSdkContext calls onDestory when the main activity is destroyed.
 */
package com.calvevia.sdk.plugin;

import android.content.Context;
import android.os.Bundle;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.OnSplashFinishListener;
import com.calvevia.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:渠道插件协议
 */
public interface PluginProtocol {

	void initApplication(Context context);

	void splashAction(Context context, OnSplashFinishListener listener);

	void splashAction(Context context);

	void initActivity(Context context);

	void initActivity(Context context, Bundle bundle);

	void login(Context context);

	void login(Context context, int paramInt);

	boolean isLogined();

	void accountSwitch(Context context);

	/**
	 * SdkFunction.pay catches a JSONException thrown here and only prints it.
	 */
	void pay(JSONObject json) throws JSONException;

	void uploadRole(Map params);

	void onDestory(Context context);

	void onExit(ExitListener exitListener);

	HashMap<String, Object> getLoginExt();

	HashMap<String, Object> getPayExt();

	/**
	 * SdkFunction.getLoginData iterates the result's keys, so this must return a non-null object.
	 */
	JSONObject getLoginData();

	JSONObject getPayData();

	HashMap<String, Object> getLoginResult();

	HashMap<String, Object> geyPayResult();

	void logout();

	void passPayInfo(Map params);

	void ownLogined(JSONObject jsonObject);

	Map<String, Object> getIdentityInfo();

	boolean isSupportLogout();

	void verifyRealName(RealNameCallBack callBack);

	boolean isSupportLogoutCallback();

	void loginDataCallback(JSONObject jsonObject);
}
