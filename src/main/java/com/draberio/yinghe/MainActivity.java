/*
 * Hosts the Egret native game behind a channel-SDK login. onCreate settles the channel IDs,
 * configures the native player and shows a tappable login background. The SDK's login-success
 * callback then builds the game URL from the login data, the IDs and the safe top inset, and swaps
 * in the game view. The IDs, the login values and the four screen margins are shared state between
 * these steps and the game-side inset handler. Exit goes through either the channel's own exit
 * flow or a local confirm dialog.
 */
package com.draberio.yinghe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageID;
import com.sh.msg.MessageManager;
import com.sh.utils.MessageDialog;
import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.ChannelSdkContext;
import com.calvevia.sdk.ChannelSdkListener;
import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.manager.ChannelSdkManager;

import java.util.HashMap;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Created the first time the game sends ReqGetUserName and disabled in onDestroy; null until
	 * then.
	 */
	public OrientationEventListener myOrientation;
	public EgretNativeAndroid nativeAndroid;
	public final String TAG = "MainActivity";
	public String userid;
	public String token;
	private RelativeLayout btnLogin;
	/**
	 * Safe-area insets in pixels, filled by getCutoutInfor; on API 28+ they stay 0 when no cutout
	 * is reported.
	 */
	public int screenTopMargin = 0;
	private int screenBottomMargin = 0;
	private int screenleftMargin = 0;
	private int screenrightMargin = 0;
	private Context mContext = this;
	private Activity mActivity;
	/**
	 * Channel identifiers sent in the game URL; these initial values hold when the channel name
	 * matches no case in setChannel_platformID.
	 */
	public int channelID = 17;
	private Bundle savedInstanceState;
	public int qudao = 17;
	public int platformID = 122;
	private static boolean isFront;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChannel_platformID();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);// 隐藏状态栏

		APPVersion.ins.init(this);
		MessageDialog.ins.init(getApplicationContext());

		nativeAndroid = new EgretNativeAndroid(this);
		// Without GL ES 2.0 support onCreate stops here, so neither the login background nor the
		// SDK is set up.
		if (!nativeAndroid.checkGlEsVersion()) {
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Set here because linkGame, which calls initialize, runs only after a successful login.
		nativeAndroid.config.showFPS = false;
		nativeAndroid.config.fpsLogTime = 60;
		nativeAndroid.config.disableNativeRender = false;
		nativeAndroid.config.clearCache = false;
		nativeAndroid.config.loadingTimeout = 0;
		nativeAndroid.config.immersiveMode = true;
		nativeAndroid.config.useCutout = true;
		nativeAndroid.config.preloadPath = APPConfig.ins.getAPP_preloadPath();
		startGame();
	}

	private void setChannel_platformID() {
		String channelName = SdkFunction.getChannelName();
		Log.d(TAG, "channelName_" + channelName);

		// The name must be non-null, since a switch on a null String throws NullPointerException.
		// Every listed name keeps qudao 17 and platformID 122 and sets its own channelID. For
		// example, "mumu" gives channelID 20.
		switch (channelName) {
			case "leidian":
				qudao = 17;
				platformID = 122;
				channelID = 17;
				break;
			case "mumu":
				qudao = 17;
				platformID = 122;
				channelID = 20;
				break;
			case "honor":
				qudao = 17;
				platformID = 122;
				channelID = 19;
				break;
			case "huawei":
				qudao = 17;
				platformID = 122;
				channelID = 18;
				break;
			case "lvzhou":
				qudao = 17;
				platformID = 122;
				channelID = 30;
				break;
			case "oppo":
				qudao = 17;
				platformID = 122;
				channelID = 21;
				break;
			case "vivo":
				qudao = 17;
				platformID = 122;
				channelID = 22;
				break;
			case "yyb":
				qudao = 17;
				platformID = 122;
				channelID = 23;
				break;
			case "uc":
				qudao = 17;
				platformID = 122;
				channelID = 24;
				break;
			case "xiaomi":
				qudao = 17;
				platformID = 122;
				channelID = 25;
				break;
		}

	}

	private void startGame() {
		mContext = this;
		mActivity = this;
		showLoginBg();
		initSDK();//初始化sdk框架

	}

	private void initSDK() {
		// Login success starts the game, failure and cancel only show a toast, codes 10 and 7
		// return to the login background, 997 ends the process, and other codes are ignored.
		ChannelSdkContext.init(this, new ChannelSdkListener() {
			@Override
			public void onResult(int code, String message, HashMap<String, Object> data) {
				switch (code) {
					case ChannelSdkManager.LOGIN_SUCCESS://登录成功


						Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
						Log.d("MainActivity", "登陆成功url：");
						// Both values are cast to String, so a non-String entry throws
						// ClassCastException; userid set here is what the exit dialog checks.
						token = (String) SdkFunction.getLoginData().get("token");
						userid = (String) SdkFunction.getLoginData().get("uid");
						 linkGame();
						break;
					case ChannelSdkManager.LOGIN_FAILED://登录失败
						Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
						break;
					case 2://登录取消
						Toast.makeText(mContext, "登录取消", Toast.LENGTH_SHORT).show();
						break;
					case 10://切换账号
						Log.d("MainActivity", "切换账号");
						showLoginBg();
						break;
					case 7:
						showLoginBg();
						break;
					case 997://退出游戏
						mActivity.finish();
						System.exit(0);
						break;
				}
			}
		});
		ChannelSdk.getInstance().initMainActivity(this);
	}

	public void showLoginBg() {
		Log.d("MainActivity", "showLoginBg: 1");
		// runOnUiThread lets this run from onCreate or from the SDK listener on any thread. Each
		// call re-inflates the layout, replacing the game view if it is showing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setContentView(R.layout.activity_launcher);
				btnLogin = findViewById(R.id.bg);
				btnLogin.setOnClickListener(MainActivity.this);

			}
		});

	}

	public void linkGame() {
		// 获取刘海的宽高
		getCutoutInfor();

		Log.d(TAG, "linkGame: "+userid);
		Log.d(TAG, "linkGame: platformID"+ platformID);
		Log.d(TAG, "linkGame: channelID"+ channelID);
		// Appends userid, token, safeTop, ingameVersion, platformId, qudao and channel as query
		// parameters, so "mumu" ends with &platformId=122&qudao=17&channel=20. On API 28+ the
		// cutout listener fills the margins only when insets are applied, so safeTop is whatever
		// screenTopMargin holds at this moment.
		if (!nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl() + "?userid=" + userid + "&token=" + token + "&safeTop="
				+ screenTopMargin + "&ingameVersion=" + APPVersion.ins.getIngameVersion()
				+ "&platformId=" + platformID + "&qudao=" + qudao + "&channel=" + channelID)) {
			Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
			return;
		}
		Log.d(TAG, "linkGame: start game");
		// Interfaces are registered before the root frame layout replaces the login background.
		setExternalInterfaces();
		MessageManager.ins.initMsgs(this);

		setContentView(nativeAndroid.getRootFrameLayout());

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bg) {
			SdkFunction.login(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the channel provides its own exit flow, Back defers to it; otherwise a local dialog
		// is shown. Confirming either one ends the process, and cancelling leaves the game
		// running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(SdkFunction.isChannelExit()){
				Log.d(TAG, "onKeyDown: sdk exit");
				SdkFunction.exit(new ExitListener() {
					@Override
					public void onConfirm() {
						mActivity.finish();
						System.exit(0);
					}

					@Override
					public void onCancel() {

					}
				});
			}else{
				Log.d(TAG, "onKeyDown: game exit");
				new AlertDialog.Builder(this).setMessage("确定退出游戏吗")
						.setNegativeButton("                 取消                 ", null)
						.setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								// userid is assigned only on login success, so before any login
								// exitGame is skipped.
								if (MainActivity.this.userid != null && nativeAndroid != null) {
									nativeAndroid.exitGame();
								}
								mActivity.finish();
								System.exit(0);
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}).show();
			}

		}
		return false;
	}

	// 生命周期使用
	@Override
	protected void onStart() {
		super.onStart();
		ChannelSdkContext.onStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ChannelSdkContext.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelSdkContext.onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ChannelSdkContext.onNewIntent(this, intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ChannelSdkContext.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener exists only if the game sent ReqGetUserName; disabling it stops orientation
		// callbacks into nativeAndroid.
		if (myOrientation != null) {
			myOrientation.disable();
		}
		ChannelSdkContext.onDestroy(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ChannelSdkContext.onRestart(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ChannelSdkContext.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ChannelSdkContext.onSaveInstanceState(this, outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelSdkContext.onActivityResult(this, requestCode, resultCode, data);

	}

	/**
	 * Writes two lowercase hex digits per byte, high nibble first. Masking with 0xFF keeps
	 * negative bytes in 0..255, so byte -1 gives "ff" and 0x1A gives "1a". An empty array gives
	 * "".
	 */
	public static String bytesToHex(byte[] bytes) {
		final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = HEX_ARRAY[v >>> 4];
			hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
		}
		return new String(hexChars);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		ChannelSdkContext.startActivityForResult(this, intent, requestCode);
	}

	@Override
	public void startActivity(Intent intent) {
		// Every startActivity on this activity is reported to ChannelSdkContext after the
		// framework has started it.
		super.startActivity(intent);
		ChannelSdkContext.startActivity(this, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ChannelSdkContext.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ChannelSdkContext.onWindowFocusChanged(this, hasFocus);
	}

	public void getCutoutInfor() {
		// From API 28 the insets come from a listener that runs later, when window insets are
		// applied. Older versions use the status bar height as the top inset and 0 for the bottom,
		// leaving left and right unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					if (insets == null)
						return insets;

					DisplayCutout displayCutout = insets.getDisplayCutout();
					if (displayCutout == null) {
						Log.e("notch", "无刘海");
					} else {
						List<Rect> rectList = displayCutout.getBoundingRects(); // 区域位置
						// Margins are taken only when the cutout reports at least one bounding
						// rectangle; otherwise they keep their earlier values.
						if (rectList != null && rectList.size() > 0) {
							Log.e(" ", "该手机有刘海");
							screenleftMargin = displayCutout.getSafeInsetLeft();
							screenBottomMargin = displayCutout.getSafeInsetBottom();
							screenTopMargin = displayCutout.getSafeInsetTop();
							screenrightMargin = displayCutout.getSafeInsetRight();
						}
					}

					return insets;
				}
			});
		} else {
			screenTopMargin = getStatusBarHeight(getResources());
			screenBottomMargin = 0;
		}
	}

	public static int getStatusBarHeight(Resources resource) {
		// getIdentifier returns 0 when no status_bar_height dimen exists, and
		// getDimensionPixelSize(0) then throws Resources.NotFoundException.
		int statusBarHeightSrc = resource.getIdentifier("status_bar_height", "dimen", "android");
		return resource.getDimensionPixelSize(statusBarHeightSrc);
	}

	public void setExternalInterfaces() {
		// On each ReqGetUserName from the game, this replies through ResSafeInsetTop and starts
		// orientation tracking once.
		nativeAndroid.setExternalInterface(MessageID.ReqGetUserName,

				new INativePlayer.INativeInterface() {
					@Override
					public void callback(String message) {
						Point point = new Point();
						getWindowManager().getDefaultDisplay().getRealSize(point);
						// left inset scaled to the game's 1136-wide design width
						Log.e("进入游戏,刘海高：", "" + screenleftMargin * 1136 / point.x);
						// The format is top:bottom:left:right: with a trailing colon, and only
						// left is scaled, by integer division. For example, left 80 on a screen
						// 2272 pixels wide, with the other insets 0, gives "0:0:40:0:".
						String splicing = screenTopMargin + ":" + screenBottomMargin + ":"
								+ screenleftMargin * 1136 / point.x + ":" + screenrightMargin + ":";
						nativeAndroid.callExternalInterface("ResSafeInsetTop", splicing);

						// The null check keeps repeated requests from adding listeners.
						if (myOrientation == null) {
							myOrientation = new OrientationEventListener(MainActivity.this) {
								@Override
								public void onOrientationChanged(int orientation) {
									// Only two bands report: 81 to 99 degrees sends "90" and 261
									// to 279 sends "270". Readings near 0 or 180, and those
									// between bands, send nothing; 85 sends "90" and 45 sends
									// nothing.
									if (orientation == ORIENTATION_UNKNOWN) {
										return;
									}
									if (orientation > 350 || orientation < 10) {

									} else if (orientation > 80 && orientation < 100) {
										nativeAndroid.callExternalInterface(MessageID.ResOrientationChange, 90 + "");
									} else if (orientation > 170 && orientation < 190) {
									} else if (orientation > 260 && orientation < 280) {
										nativeAndroid.callExternalInterface(MessageID.ResOrientationChange, 270 + "");
									}
								}
							};
							myOrientation.enable();
						}

					}
				});

	}

}
