/*
 * Dialog that shows one message and reports clicks on its close button to a listener.
 */
package com.renritix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renritix.config.AppConfig;

/**
 * 支付结果框：结果文字和关闭按钮
 */
public class ResultDialog extends Dialog {

	public interface ResultListener {
		void onClick(String action);
	}

	public ResultDialog(Context context, int theme, String msg, final ResultListener listener) {
		super(context, theme);
		// The layout and the view ids are looked up by name at run time through
		// AppConfig.resourceId.
		setContentView(AppConfig.resourceId(context, "oasis_result", "layout"));
		((TextView) findViewById(AppConfig.resourceId(context, "oasis_result_msg", "id"))).setText(msg);
		findViewById(AppConfig.resourceId(context, "oasis_result_close", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog does not dismiss itself here. The listener gets "close" and
						// decides what happens next.
						listener.onClick("close");
					}
				});
	}
}
