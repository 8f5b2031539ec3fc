/*
 * Callback with a no-op onLogout; RenriTix calls it with the raw answer after clearing the
 * session.
 */
package com.renritix.common;

/**
 * 用户回调：服务器答会话失效时 onLogout
 */
public class UserApiListenerInfo {

	public void onLogout(Object obj) {
	}
}
