/*
 * Callback class with a no-op onSuccess for callers to override; RenriTix passes login and payment
 * results to it.
 */
package com.renritix.common;

/**
 * SDK 接口结果回调
 */
public class ApiListenerInfo {

	public void onSuccess(Object obj) {
	}
}
