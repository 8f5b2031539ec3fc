/*
 * Immutable pair of a payment method's code and its display name, both set once in the
 * constructor.
 */
package com.renritix.model;

/**
 * 支付方式
 */
public class PayData {

	private final String paychar;
	private final String payname;

	public PayData(String paychar, String payname) {
		this.paychar = paychar;
		this.payname = payname;
	}

	public String getPaychar() {
		return paychar;
	}

	public String getPayname() {
		return payname;
	}
}
