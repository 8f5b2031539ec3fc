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

	void initApplication(Context paramContext);

	void splashAction(Context paramContext, OnSplashFinishListener paramOnSplashFinishListener);

	void splashAction(Context paramContext);

	void initActivity(Context paramContext);

	void initActivity(Context paramContext, Bundle paramBundle);

	void login(Context paramContext);

	void login(Context paramContext, int paramInt);

	boolean isLogined();

	void accountSwitch(Context paramContext);

	void pay(JSONObject json) throws JSONException;

	void uploadRole(Map params);

	void onDestory(Context paramContext);

	void onExit(ExitListener exitListener);

	HashMap<String, Object> getLoginExt();

	HashMap<String, Object> getPayExt();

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
