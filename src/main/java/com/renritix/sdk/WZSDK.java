/*
 * Builds a form-parameter map for each server call and hands it to WebApi.startThreadRequest with
 * the endpoint URL, the caller's app key and listener, returning the task that call produces. A
 * single lazily created instance holds one DeviceInfo, built from the first Context passed to any
 * method, so later Contexts are not used for device data. Most calls read AppConfig.Sessid and
 * AppConfig.Token when invoked, so they send whatever session was stored last. Values are turned
 * into text with +"", so a null argument is sent as the string "null".
 */
package com.renritix.sdk;

import android.content.Context;

import com.renritix.config.AppConfig;
import com.renritix.config.WebApi;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.utils.DeviceInfo;

import java.util.HashMap;

/**
 * Callers reach the shared instance through get(); the private constructor keeps outside code from
 * making another.
 */
public class WZSDK {
	private static WZSDK instance;
	/**
	 * Sent as the "device" field in every request; it is never changed in the shown code, so it is
	 * always "1".
	 */
	private static int DEVICE = 1;
	/**
	 * Shared by all request methods and created once, so device fields reflect the Context of the
	 * first call.
	 */
	DeviceInfo deviceInfo;

	private WZSDK() {

	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static WZSDK get() {
		if (instance == null) {
			instance = new WZSDK();
		}
		return instance;
	}

	/**
	 * 初始化sdk
	 */
	public ApiAsyncTask startInit(Context context, int appid, String appkey,
			String ver, ApiRequestListener apiRequestListener) {
		// Lazy creation repeated in each method, so whichever method runs first supplies the
		// Context.
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// Concatenating with "" turns the int into text, e.g. appid 42 becomes "42".
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		// Each device getter result is concatenated with "", so a null from a getter is sent as
		// "null" rather than being left out.
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("imei", deviceInfo.getImei()+"");
		parameters.put("screen", deviceInfo.getDeviceScreen()+"");
		parameters.put("serial", deviceInfo.getSerialId()+"");
		parameters.put("mobile", deviceInfo.getNativePhoneNumber()+"");
		parameters.put("systeminfo", deviceInfo.getSystemInfo()+"");
		// Milliseconds since the epoch as decimal text; two calls in the same millisecond send the
		// same value.
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sysversion", deviceInfo.getSystemVer()+"");
		// Fixed text "1.0" sent by every method here except startRoleinfo.
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("model", deviceInfo.getModel()+"");
		parameters.put("imsi", deviceInfo.getImsi()+"");
		parameters.put("mac", deviceInfo.getMac()+"");
		// idfa, idfv and ua are sent as empty strings, and iscrack is always "1".
		parameters.put("idfa", "");
		parameters.put("idfv", "");
		parameters.put("iscrack", "1");
		parameters.put("ua", "");

		// The app key travels as a separate argument, not inside the parameter map.
		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Common/SdkInit", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 版本检测
	 */
	public ApiAsyncTask startUpdateApp(Context context, int appid,
			String appkey, String ver, ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		// Session values are read from AppConfig at call time, so this request carries whatever a
		// previous call stored there.
		parameters.put("sessid", AppConfig.Sessid+"");
		// Unlike the other methods, the token is not concatenated with "", so a null Token stays
		// null in the map instead of becoming "null".
		parameters.put("token", AppConfig.Token);

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Common/SdkUpdate", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 请求短信
	 */
	public ApiAsyncTask startRequestSMS(Context context, int appid,
			String appkey, String ver, String mobile, String type, ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("token", AppConfig.Token+"");
		// mobile and type are forwarded as given, only converted to text.
		parameters.put("mobile", mobile+"");
		parameters.put("type", type+"");

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Common/RequestSMS", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 注册
	 */
	public ApiAsyncTask startRegister(Context context, int appid,
			String appkey, String ver, String username, String password,
			String verifycode, String visitor, ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("token", AppConfig.Token+"");
		// The user name goes under the key "uname", not "username".
		parameters.put("uname", username+"");
		parameters.put("password", password+"");
		parameters.put("verifycode", verifycode+"");
		// verifycode and visitor are forwarded as text; a null becomes "null".
		parameters.put("visitor", visitor+"");

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Common/Register", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 登录
	 */
	public ApiAsyncTask startLogon(Context context, int appid, String appkey,
			String ver, String username, String password, ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("token", AppConfig.Token+"");
		// Same keys as startRegister minus verifycode and visitor.
		parameters.put("uname", username+"");
		parameters.put("password", password+"");

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Common/Login", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 获取支付
	 */
	public ApiAsyncTask startGetPay(Context context, int appid, String appkey,
			String ver, ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		// Only the shared fields are sent: identity, version, request id and session.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("token", AppConfig.Token+"");

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Member/GetPay", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 中心支付
	 */
	public ApiAsyncTask startCenterToPay(Context context, int appid,
			String appkey, String ver, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno,
			String extrainfo, String subject, String serverid, String istest,
			String rolename, String rolelevel, String roleid, String productid, 
			ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("token", AppConfig.Token+"");
		// Every payment field is forwarded as text with no numeric or format check here, so amount
		// is sent exactly as the caller formatted it, e.g. "6.00" stays "6.00".
		parameters.put("uid", uid+"");
		parameters.put("amount", amount+"");
		parameters.put("paytarget", paytarget+"");
		parameters.put("paychar", paychar+"");
		// The caller's pwd value is added to the map as given.
		parameters.put("pwd", pwd+"");
		parameters.put("billno", billno+"");
		parameters.put("extrainfo", extrainfo+"");
		parameters.put("subject", subject+"");
		parameters.put("serverid", serverid+"");
		parameters.put("istest", istest+"");
		parameters.put("rolename", rolename+"");
		parameters.put("rolelevel", rolelevel+"");
		parameters.put("roleid", roleid+"");
		// productid is the last payment field; the map has no set order since it is a HashMap.
		parameters.put("productid", productid+"");

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Member/CenterToPay", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 退出登录
	 */
	public ApiAsyncTask startLoginout(Context context, int appid,
			String appkey, String ver, ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		// Sends only the shared fields; it reads the session before any change that logging out
		// may cause elsewhere.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("token", AppConfig.Token+"");

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Member/Loginout", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 重置密码
	 */
	public ApiAsyncTask startResetPwd(Context context, int appid,
			String appkey, String ver, String mobile, String verifycode,
			ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("sdkversion", "1.0");
		parameters.put("pkversion", deviceInfo.getAppVersion()+"");
		parameters.put("requestid", System.currentTimeMillis()+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("token", AppConfig.Token+"");
		// Beyond the shared fields, only mobile and verifycode are sent.
		parameters.put("mobile", mobile+"");
		parameters.put("verifycode", verifycode+"");

		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Common/ResetPwd", apiRequestListener,
				parameters, appkey);
	}

	/**
	 * 向服务器提交角色信息
	 */
	public ApiAsyncTask startRoleinfo(Context context, int appid, String appkey,
			String ver, String uid, String serverid, String servername, 
			String roleid, String rolename, String rolelevel, ApiRequestListener apiRequestListener) {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}
		// This map leaves out sdkversion, pkversion, requestid and token, which the other methods
		// send, but includes sessid and uid.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("appid", appid+"");
		parameters.put("ver", ver+"");
		parameters.put("device", DEVICE+"");
		parameters.put("udid", deviceInfo.getUuid()+"");
		parameters.put("serverid", serverid+"");
		parameters.put("servername", servername+"");
		parameters.put("roleid", roleid+"");
		parameters.put("sessid", AppConfig.Sessid+"");
		parameters.put("uid", uid+"");
		// idfa is sent empty here too.
		parameters.put("idfa", "");
		parameters.put("rolename", rolename+"");
		parameters.put("rolelevel", rolelevel+"");

		// The listener is passed through unchanged; how results reach it depends on WebApi.
		return WebApi.startThreadRequest("https://api.sdk-service.example/Api/Rolemember/Roleinfo", apiRequestListener,
				parameters, appkey);
	}

}
