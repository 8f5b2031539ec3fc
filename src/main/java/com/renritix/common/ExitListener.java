/*
 * RenriTix.exit calls ExitSuccess after logout on confirm, and calls fail with "cancel" on cancel.
 */
package com.renritix.common;

public interface ExitListener {

	void ExitSuccess(String msg);

	void fail(String msg);
}
