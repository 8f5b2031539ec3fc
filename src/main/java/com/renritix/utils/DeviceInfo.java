/*
 * Reads device and app details from Settings, Build, the display metrics and the package manager.
 */
package com.renritix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备信息。Android 不再把 IMEI、IMSI、手机号和 MAC 交给应用，它们为 ""
 */
public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		// Keeps the application context, so an activity passed in is not held for the object's
		// whole life.
		this.context = context.getApplicationContext();
	}

	public String getUuid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getImei() {
		return "";
	}

	public String getImsi() {
		return "";
	}

	public String getNativePhoneNumber() {
		return "";
	}

	public String getMac() {
		return "";
	}

	public String getDeviceScreen() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width comes first and follows the current orientation; for example, 1080 by 2340 pixels
		// gives "1080*2340".
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public String getSerialId() {
		return Build.SERIAL;
	}

	public String getSystemInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getAppVersion() {
		try {
			// Returns "" if the app's own package is not found, so this method never throws.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
