package com.privevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.renritix.common.RenriTix;
import com.calvevia.sdk.plugin.IPluginActivity;

/**
 * Title:界面管理封装
 */
public class PriveViaPluginActivity extends IPluginActivity
{
	private Activity activity;

    /**
     * Every forwarded call uses the activity given here.
     */
    public PriveViaPluginActivity(Activity activity) {
        super(activity);
        this.activity = activity;
    }
    
    //初始化
	@Override
	public void onCreate() {
	
	}
	//开始
	@Override
	public void onStart() {

		// Only onStart, onRestart, onResume, onPause, onStop, onActivityResult and onNewIntent are
		// forwarded here. The SDK's onCreate and onDestroy are called from PriveViaPlugin
		// instead.
		RenriTix.onStart(activity);
	}
	//重启
	@Override
	public void onRestart() {
	
		RenriTix.onRestart(activity);
	}
	//恢复
	@Override
	public void onResume() {
		
		RenriTix.onResume(activity);
	}
	//暂停
	@Override
	public void onPause() {
		
		RenriTix.onPause(activity);
	}
	//停止
	@Override
	public void onStop() {
		
		RenriTix.onStop(activity);
	}
	//摧毁
	@Override
	public void onDestroy() {
	
	}
	//结束
	@Override
	public void finish() {
	
	}
	//返回结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		RenriTix.onActivityResult(activity, requestCode, resultCode, data);		
	}
	//配置改变
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	
	}
	//权限请求结果
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}
	//新的Intent
	@Override
	public void onNewIntent(Intent intent) {
		// Only the intent is passed to the SDK; no activity is passed.
		RenriTix.onNewIntent(intent);
	}
	//开始结果
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
	}
	//开始结果
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
	}
	//开始
	@Override
	public void startActivity(Intent intent) {
	}
	//开始
	@Override
	public void startActivity(Intent intent, Bundle options) {
	}

}
