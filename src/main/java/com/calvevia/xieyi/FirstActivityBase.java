/*
 * Launch activity that shows the user agreement until it is accepted once. Acceptance is stored as
 * "1" under a key in the private "conf" preferences. Later launches call jumpMain at once, and
 * cancelPrivacy removes the key so the agreement shows again.
 */
package com.calvevia.xieyi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.calvevia.sdk.R;

/**
 * Title:用户协议界面，同意一次后不再显示
 */
public abstract class FirstActivityBase extends Activity {

	private static final String AGREEMENT = "ProtectionAgreement";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SharedPreferences conf = getSharedPreferences("conf", Context.MODE_PRIVATE);
		// Any other value, including a missing key, shows the agreement.
		if ("1".equals(conf.getString(AGREEMENT, ""))) {
			jumpMain();
			return;
		}
		setContentView(R.layout.sh_dialog_content);
		findViewById(R.id.jiuwan_bt_agreement_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// apply writes to disk asynchronously, but the in-memory value is already updated
				// when jumpMain runs.
				conf.edit().putString(AGREEMENT, "1").apply();
				jumpMain();
			}
		});
	}

	/** 撤回同意，下次启动重新显示协议 */
	public static void cancelPrivacy(Context context) {
		context.getSharedPreferences("conf", Context.MODE_PRIVATE).edit().remove(AGREEMENT).apply();
	}

	public abstract void jumpMain();
}
