/*
 * Connects the RenriTix SDK to the PluginProtocol interface. The no-argument initActivity must run
 * first, because it loads appid and appkey, which every later SDK call sends. It then stores the
 * activity and starts the SDK, which reports its init outcome to ChannelSdkManager. Login and pay
 * forward to RenriTix and turn its callbacks into code 1 (success) or 2 (failure). Exit results go
 * to the caller's ExitListener. Login fields are kept for getLoginData, and the level stored by
 * uploadRole is sent by pay.
 */
package com.privevia.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.renritix.common.ApiListenerInfo;
import com.renritix.common.InitListener;
import com.renritix.common.RenriTix;
import com.renritix.common.UserApiListenerInfo;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PayMsg;
import com.renritix.model.PaymentInfo;
import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.OnSplashFinishListener;
import com.calvevia.sdk.callback.RealNameCallBack;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:渠道插件
 */
public class PriveViaPlugin implements PluginProtocol {

	/**
	 * False until the SDK's Success callback runs. login checks it and reports failure without
	 * calling the SDK while it is false.
	 */
	private boolean isInit;

	/**
	 * Set only in initActivity(Context, Bundle). pay, uploadRole, onExit and checkPermission use
	 * it, so it is null before init.
	 */
	private Activity activity;

	/**
	 * Parsed with Integer.parseInt from the channel config string, so a non-decimal appid throws
	 * NumberFormatException in initActivity.
	 */
	private int appid;
	private String appkey;

	/**
	 * uid, sessid, time and token are filled only by a login whose result is "success". Until then
	 * they stay null.
	 */
	private String uid;
	private String sessid;
	private String time;
	private String token;

	/**
	 * Overwritten by every uploadRole call, including calls whose type is not recognised, because
	 * the level is read before the switch.
	 */
	private String level = "0";

	@Override
	public void initApplication(Context context) {

	}

	@Override
	public void splashAction(Context context,
			OnSplashFinishListener listener) {

	}

	@Override
	public void splashAction(Context context) {

	}

	@Override
	public void initActivity(Context context) {
		appid = Integer.parseInt(Configurationer.getChannelConf().getAppid());
		appkey = Configurationer.getChannelConf().getAppkey();
		// Calling the Bundle overload directly skips the two loads above, so appid stays 0 and
		// appkey stays null.
		initActivity(context, null);
	}

	@Override
	public void initActivity(Context context, Bundle bundle) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;

		// RenriTix.onCreate runs before initInterface, and the same activity is later used by pay,
		// uploadRole and onExit.
		RenriTix.onCreate(activity);
		// 渠道共有
		RenriTix.initInterface(context, appid, appkey,
				new InitListener() {

					// Both outcomes set isInit before notifying ChannelSdkManager, so a login
					// started from that notification sees the new value.
					@Override
					public void fail(String msg) {
						isInit = false;
						ChannelSdkManager.getInstance().onChannelInit(
								isInit);
					}

					@Override
					public void Success(String msg) {
						isInit = true;
						ChannelSdkManager.getInstance().onChannelInit(isInit);
					}
				});

		// A logout raised inside the SDK is reported with code 7, the same code that logout()
		// sends.
		RenriTix.setUserListener(new UserApiListenerInfo(){
			@Override
			public void onLogout(Object obj) {
				ChannelListenerContainer.getInstance().onResult(
						7, "logout", null);
			}
		});
	}

	@Override
	public void login(Context context) {
		if(isInit) {
			login(context,0);
		}else {
			ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
		}
	}

	@Override
	public void login(Context context, int paramInt) {
		// paramInt is not used, and the context must be an Activity.
		RenriTix.login((Activity) context, appid, appkey,
				new ApiListenerInfo() {
					@Override
					public void onSuccess(Object obj) {
						super.onSuccess(obj);
						// A null object and a result other than "success" both report code 2. Only
						// the success path stores the credentials that getLoginData returns.
						if (obj != null) {
							LoginMessageinfo data = (LoginMessageinfo) obj;
							if (data.getResult().equals("success")) {
								token = data.getGametoken();
								time = data.getTime();
								uid = data.getUid();
								sessid = data.getSessid();
								ChannelSdkManager.getInstance().onChannelLogined(
										1, "login success", null);
							} else {
								ChannelSdkManager.getInstance().onChannelLogined(
										2, "login failed", null);
							}
						} else {
							ChannelSdkManager.getInstance().onChannelLogined(
									2, "login failed", null);
						}
					}

				});
		
		
	}

	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public void accountSwitch(Context context) {

	}

	@Override
	public void pay(JSONObject json) throws JSONException {
		// Each json.getString throws JSONException for a missing key before RenriTix.payment is
		// called. The role level is the one stored by the last uploadRole call, or "0" if none was
		// made.
		PaymentInfo params = new PaymentInfo();
		params.setAppid(appid);
		params.setAppKey(appkey);
		params.setAgent("");
		params.setAmount(json.getString("amount"));
		params.setBillno(json.getString("order"));
		params.setExtrainfo(json.getString("extend"));
		params.setSubject(json.getString("product_name"));
		params.setIstest("");
		params.setRoleid(json.getString("role_id"));
		params.setRolename(json.getString("role_name"));
		params.setRolelevel(level);
		params.setServerid(json.getString("server_id"));
		params.setProductid(json.getString("product_id"));
		// uid goes out empty, and OasisPaymentActivity replaces an empty uid with AppConfig.uid.
		params.setUid("");
	
		RenriTix.payment(activity, params, new ApiListenerInfo() {
			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				// A null reply or a false getResult both report pay failure, code 2.
				if (obj != null) {
					PayMsg payinfo = (PayMsg) obj;
					if (payinfo.getResult()) {
						ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
					} else {
						ChannelSdkManager.getInstance().onChannelPay(2, "pay failed", null);
					}
				} else {
					ChannelSdkManager.getInstance().onChannelPay(2, "pay failed", null);
				}

			}

		});
	}

	@Override
	public void uploadRole(Map params) {
		// For example, {"type":"upgrade","level":"12"} sends "levelUp" with level "12".
		// {"type":"logout"} returns at the default branch without calling the SDK, but level has
		// already become its value or "0".
		String type = safelyGet(params, "type", "unknown");
		level = safelyGet(params, "level", "0");
	
		switch (type){
			case "create":
				type = "createRole";
				break;
			case "start":
				type = "enterServer";
				break;
			case "upgrade":
				type = "levelUp";
				break;
			default:
				return;
		}
		 // The last argument is the current time in whole seconds, because the integer division
		 // drops the milliseconds.
		 RenriTix.setExtData(activity, type, safelyGet(params, "role_id", "0"), 
				  safelyGet(params, "role_name", "0"), level, 
				  safelyGet(params, "server_id", "0"), safelyGet(params, "server_name", "0"),
				  safelyGet(params, "balancenum", "0"), safelyGet(params, "vip", "0"), 
				  safelyGet(params, "partyname", "0"), safelyGet(params, "create_time", "0"),
				  String.valueOf(System.currentTimeMillis() / 1000));
	}
	
	/**
	 * String.valueOf turns a missing key or a null value into "null", so that case and "" both
	 * give defValue. An Integer 30 gives "30", and an exception from info.get, such as on a null
	 * map, also gives defValue.
	 */
	private String safelyGet(Map info, String key, String defValue){
		try{
			String value = String.valueOf(info.get(key));
			if(value.equals("") || value.equals("null")){
				return defValue;
			}
			
			return value;
		}catch (Exception e){
			return defValue;
		}
	}

	@Override
	public void onDestory(Context context) {
		RenriTix.onDestroy((Activity)context);

	}

	@Override
	public void onExit(final ExitListener exitListener) {
		// The SDK's ExitSuccess maps to onConfirm and its fail maps to onCancel, so exitListener
		// must be non-null.
		RenriTix.exit(activity, new com.renritix.common.ExitListener() {

			@Override
			public void ExitSuccess(String msg) {
				
				exitListener.onConfirm();
			}
			
			@Override
			public void fail(String msg) {
				
				exitListener.onCancel();
			}

		});

	}

	@Override
	public HashMap<String, Object> getLoginExt() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			// If the config throws JSONException, the returned map is empty. getPayExt builds the
			// same map.
			map.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return map;
	}

	@Override
	public HashMap<String, Object> getPayExt() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return map;
	}

	@Override
	public JSONObject getLoginData() {
		// org.json's put with a null value stores no key, so before a successful login the object
		// lacks those fields.
		JSONObject rdJson = new JSONObject();
		try {
			rdJson.put("uid", uid);
			rdJson.put("token", token);
			rdJson.put("sessid", sessid);
			rdJson.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return rdJson;
	}

	@Override
	public JSONObject getPayData() {
		
		return null;
	}

	@Override
	public HashMap<String, Object> getLoginResult() {
		return null;
	}

	@Override
	public HashMap<String, Object> geyPayResult() {
		return null;
	}

	public void checkPermission() {
		String[] PERMISSION = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE,
		};
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity,PERMISSION, 1);
		}
	}

	@Override
	public void logout() {
		// Sends logout code 7 directly, without calling the SDK.
		ChannelListenerContainer.getInstance().onResult(
				7, "logout",
				null);		
	}

	@Override
	public void passPayInfo(Map params) {
		
	}

	@Override
	public void ownLogined(JSONObject jsonObject) {
	
	}

	@Override
	public Map<String, Object> getIdentityInfo() {
		
		return null;
	}

	@Override
	public boolean isSupportLogout() {
		return false;
	}

	@Override
	public void verifyRealName(RealNameCallBack callBack) {
		
	}

	@Override
	public boolean isSupportLogoutCallback() {
		return false;
	}

	@Override
	public void loginDataCallback(JSONObject jsonObject) {
		
	}

}
