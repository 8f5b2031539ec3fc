/*
 * Activity base with a public appId field and a short-toast helper.
 */
package com.renritix.activity;

import android.app.Activity;
import android.widget.Toast;

public class OasisBaseActivity extends Activity {

	public int appId;

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
