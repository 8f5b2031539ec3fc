/*
 * Holds one answer to a payment request. The no-argument constructor leaves result false and both
 * strings null, which is the empty answer used before any reply comes.
 */
package com.renritix.model;

/**
 * 支付应答：result 为服务器是否答订单已付，payUrl 为网页支付地址
 */
public class PayMsg {

	private boolean result;
	private String payUrl;
	private String msg;

	public PayMsg() {
	}

	public PayMsg(boolean result, String payUrl, String msg) {
		this.result = result;
		this.payUrl = payUrl;
		this.msg = msg;
	}

	public boolean getResult() {
		return result;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getMsg() {
		return msg;
	}
}
