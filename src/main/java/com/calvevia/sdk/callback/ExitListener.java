/*
 * Passed to the plugin's onExit; the plugin decides when onConfirm or onCancel is called.
 */
package com.calvevia.sdk.callback;

public interface ExitListener {

	void onConfirm();

	void onCancel();
}
