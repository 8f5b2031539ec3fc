/*
 * Creates the channel plugin and its activity counterpart by reflection, from class names in the
 * channel configuration. init must run first, with the Application: it loads the configuration,
 * instantiates the class named by "plugin" and calls initApplication. initMainActivity then builds
 * the "plugin_activity" class through its Activity constructor and calls plugin.initActivity.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.app.Application;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.plugin.IPluginActivity;
import com.calvevia.sdk.plugin.PluginProtocol;

/**
 * Title:渠道框架入口，按渠道配置创建插件和插件界面
 */
public class ChannelSdk {

	private static ChannelSdk instance = new ChannelSdk();

	/**
	 * Package-private so ChannelSdkContext and SdkFunction read it directly; null until init runs.
	 */
	PluginProtocol plugin;

	IPluginActivity pluginActivity;

	public static ChannelSdk getInstance() {
		return instance;
	}

	public void init(Application application) {
		Configurationer.init(application);
		try {
			// An empty or unknown class name ends in IllegalStateException, so startup fails at
			// once instead of leaving plugin null.
			plugin = (PluginProtocol) Class.forName(SdkFunction.getValue("plugin")).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.initApplication(application);
	}

	public void initMainActivity(Activity activity) {
		try {
			// The class needs a public constructor taking one Activity. The following initActivity
			// uses the plugin from init, so init must have run.
			pluginActivity = (IPluginActivity) Class.forName(SdkFunction.getValue("plugin_activity"))
					.getConstructor(Activity.class).newInstance(activity);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.initActivity(activity);
	}
}
