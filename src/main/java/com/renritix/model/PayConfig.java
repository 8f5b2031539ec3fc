/*
 * Built by JSONParse.parseGetPay; money stays the server's text and paylist keeps the array order.
 */
package com.renritix.model;

import java.util.List;

/**
 * 支付配置：平台币余额和支付方式
 */
public class PayConfig {

	private final String money;
	private final List<PayData> paylist;

	public PayConfig(String money, List<PayData> paylist) {
		this.money = money;
		this.paylist = paylist;
	}

	public String getMoney() {
		return money;
	}

	public List<PayData> getPaylist() {
		return paylist;
	}
}
