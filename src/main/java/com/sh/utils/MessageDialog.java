/*
 * Logs debug text and shows long toasts on the context given to init, which must be called before
 * ShowAlert.
 */
package com.sh.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageDialog {

	public static MessageDialog ins = new MessageDialog();

	private Context context;

	public void init(Context context) {
		this.context = context;
	}

	public void Log(String msg) {
		android.util.Log.d("MessageDialog", msg);
	}

	public void ShowAlert(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
