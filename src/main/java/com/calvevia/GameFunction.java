/*
 * Shows a forum page in a dialog. The address comes from the channel configuration value
 * "forum_url". The app, user, role and server names are added as query parameters, the page loads
 * into the dialog's WebView, and a close button dismisses the dialog.
 */
package com.calvevia;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvevia.sdk.R;
import com.calvevia.sdk.SdkFunction;

/**
 * Title:游戏的额外功能
 */
public class GameFunction {

	/**
	 * Shared instance; the class keeps no other state, so every caller can use this one.
	 */
	public static final GameFunction INSTANCE = new GameFunction();

	/** 论坛弹窗，地址来自渠道配置 */
	public void openForum(Activity activity, String appName, String userId, String roleName, String serverName) {
		// A new dialog is built on each call. The channel configuration must already be loaded by
		// ChannelSdk.init, because getValue reads it.
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.sh_forum);
		((WebView) dialog.findViewById(R.id.forum_view)).loadUrl(
				Uri.parse(SdkFunction.getValue("forum_url")).buildUpon()
						.appendQueryParameter("app_name", appName)
						.appendQueryParameter("user_id", userId)
						.appendQueryParameter("role_name", roleName)
						.appendQueryParameter("server_name", serverName).toString());
		((TextView) dialog.findViewById(R.id.forum_tv_tip)).setText(R.string.calvevia_web_tip);
		dialog.findViewById(R.id.juhe_iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
