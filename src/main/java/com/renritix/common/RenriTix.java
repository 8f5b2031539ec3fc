/*
 * Static facade the game calls for init, login, payment, role reporting and exit. Each of these
 * gives a WZSDK request an ApiRequestListener that interprets the answer. initInterface stores
 * appid and appkey in fields that setExtData and exit reuse, so it must run first; login takes
 * them as arguments instead. A successful login fills the session fields in AppConfig, and both a
 * confirmed exit and a role report answered with status "-1" clear them. Payment runs in
 * OasisPaymentActivity, and its result reaches the payment listener only through the handler's
 * what 2 message.
 */
package com.renritix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.renritix.activity.OasisPaymentActivity;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PaymentInfo;
import com.renritix.sdk.PayRequest;
import com.renritix.sdk.WZSDK;

import java.util.HashMap;

/**
 * SDK 入口：初始化、登录、支付、角色上报、退出和生命周期
 */
public class RenriTix {

	private static final String TAG = "RenriTix";

	/** 接口版本 */
	public static final String VER = "1.0";

	/**
	 * Set only by initInterface; 0 and null until then.
	 */
	private static int appid;
	private static String appkey;
	/**
	 * Replaced on each payment call, so only the latest payment's listener gets the what 2 result.
	 */
	private static ApiListenerInfo payListener;
	/**
	 * Must be set before a role report comes back with status "-1", since onLogout is then called
	 * on it.
	 */
	private static UserApiListenerInfo userListener;

	/** what 2：支付界面结束，把本次支付的应答交给支付回调 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Other what values are ignored. The message must come after payment() set
			// payListener. The listener gets whatever PayRequest holds at that moment, such as the
			// PayMsg stored by OasispayWebActivity.
			if (msg.what == 2) {
				payListener.onSuccess(PayRequest.get().payMsg);
			}
		}
	};

	public static void initInterface(Context context, int appid, String appkey, final InitListener listener) {
		RenriTix.appid = appid;
		RenriTix.appkey = appkey;
		WZSDK.get().startInit(context, appid, appkey, VER, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				HashMap<String, String> map = (HashMap<String, String>) obj;
				// A null answer goes to fail with an empty message, and a status other than "1"
				// goes to fail with its msg. For example, status "0" with msg "bad key" gives
				// fail("bad key"). Status "1" keeps the whole map in AppConfig.initMap.
				if (map != null && "1".equals(map.get("status"))) {
					AppConfig.initMap = map;
					listener.Success(map.get("msg"));
				} else {
					listener.fail(map == null ? "" : map.get("msg"));
				}
			}
		});
	}

	/**
	 * Needed before setExtData can report a session-expired answer.
	 */
	public static void setUserListener(UserApiListenerInfo listener) {
		userListener = listener;
	}

	/** 登录框：账号、密码、登录按钮 */
	public static void login(final Activity activity, final int appid, final String appkey,
			final ApiListenerInfo listener) {
		// Style, layout and view ids are looked up by name at run time, so these resources must
		// exist in the app package; a missing name gives id 0.
		final Dialog dialog = new Dialog(activity, AppConfig.resourceId(activity, "oasis_MyDialog", "style"));
		dialog.setContentView(AppConfig.resourceId(activity, "renritix_login", "layout"));
		final EditText account = dialog.findViewById(
				AppConfig.resourceId(activity, "renritix_account", "id"));
		final EditText password = dialog.findViewById(
				AppConfig.resourceId(activity, "renritix_password", "id"));
		dialog.findViewById(AppConfig.resourceId(activity, "renritix_login_btn", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog closes before the request is sent, and the listener gets
						// every answer, including null and "fail".
						dialog.dismiss();
						WZSDK.get().startLogon(activity, appid, appkey, VER, account.getText().toString(),
								password.getText().toString(), new ApiRequestListener() {
									@Override
									public void onSuccess(Object obj) {
										LoginMessageinfo info = (LoginMessageinfo) obj;
										// Session fields change only on "success"; any other
										// answer leaves the previous session untouched.
										if (info != null && info.getResult().equals("success")) {
											AppConfig.uid = info.getUid();
											AppConfig.userName = info.getUname();
											AppConfig.Sessid = info.getSessid();
											AppConfig.Token = info.getGametoken();
										}
										listener.onSuccess(info);
									}
								});
					}
				});
		dialog.show();
	}

	public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
		// Stored for the handler, which delivers the result later; this method returns as soon as
		// the activity is started.
		payListener = listener;
		// The PaymentInfo travels as the "oasis_pay_info" extra, so it must be Serializable or
		// Parcelable.
		activity.startActivity(new Intent(activity, OasisPaymentActivity.class).putExtra("oasis_pay_info", info));
	}

	/** 角色上报；服务器答会话失效(-1)时清掉会话并 onLogout */
	public static void setExtData(Context context, String type, String roleid, String rolename,
			String rolelevel, String serverid, String servername, String balance, String vip,
			String partyname, String createtime, String time) {
		// Uses the appid and appkey from initInterface and the uid saved at login. Answers other
		// than status "-1", including null, are ignored.
		WZSDK.get().startRoleinfo(context, appid, appkey, VER, AppConfig.uid, serverid, servername,
				roleid, rolename, rolelevel, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null && "-1".equals(((HashMap<String, String>) obj).get("status"))) {
							// The session is cleared before onLogout, so the listener already sees
							// the logged-out state.
							clearSession();
							userListener.onLogout(obj);
						}
					}
				});
	}

	/** 退出确认框：确认时先退出登录再 ExitSuccess，取消时 fail */
	public static void exit(final Activity activity, final ExitListener listener) {
		// The dialog can't be cancelled, so back and outside taps are ignored and the player must
		// pick a button.
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.fail("cancel");
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ExitSuccess waits for the logout request and runs for any answer, null
						// included, after the session is cleared.
						WZSDK.get().startLoginout(activity, appid, appkey, VER, new ApiRequestListener() {
							@Override
							public void onSuccess(Object obj) {
								clearSession();
								listener.ExitSuccess("exit");
							}
						});
					}
				}).setCancelable(false).show();
	}

	/**
	 * Resets the four session fields that login fills; shared by the exit and session-expired
	 * paths.
	 */
	private static void clearSession() {
		AppConfig.uid = null;
		AppConfig.userName = null;
		AppConfig.Sessid = null;
		AppConfig.Token = null;
	}

	/**
	 * This and the lifecycle hooks below only log.
	 */
	public static void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public static void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode);
	}

	public static void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
	}
}
