/*
 * Keeps the data of the current payment in one shared instance and sends the payment screen's two
 * server calls through WZSDK. Each answer becomes a Message for the screen's handler. handleData
 * must run first, because both requests read the stored context, ids and handler. initRequest then
 * fetches the payment settings, and CenterToPayRequest places the order, whose latest answer stays
 * in payMsg.
 */
package com.renritix.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renritix.common.RenriTix;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.PayMsg;

/**
 * 支付界面的请求，应答交给界面的 handler：6 支付配置，7 出错文字，8 网页支付地址，
 * 18 已付的应答，9 未付的文字
 */
public class PayRequest {

	private static PayRequest instance;

	/** 本次支付最近的应答，支付结束时交给支付回调 */
	public PayMsg payMsg;

	private Context context;
	private int appId;
	private String appKey, billNo, uid, amount, paytarget, paychar, serverId, extraInfo, subject,
			isTest, rolename, level, roleid, productid, pwd;
	private Handler handler;

	/**
	 * Creates the instance on first use and returns the same one afterwards, so the data stored by
	 * handleData is shared by every caller.
	 */
	public static PayRequest get() {
		if (instance == null) {
			instance = new PayRequest();
		}
		return instance;
	}

	public void handleData(Context context, int appId, String appKey, String agent, String billNo,
			String uid, String amount, String paytarget, String paychar, String serverId,
			String extraInfo, String subject, String isTest, String rolename, String level,
			String gameuid, String roleid, String productid, String pwd, Handler handler) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.billNo = billNo;
		this.uid = uid;
		this.amount = amount;
		this.paytarget = paytarget;
		this.paychar = paychar;
		this.serverId = serverId;
		this.extraInfo = extraInfo;
		this.subject = subject;
		this.isTest = isTest;
		this.rolename = rolename;
		this.level = level;
		this.roleid = roleid;
		this.productid = productid;
		this.pwd = pwd;
		this.handler = handler;
	}

	/** 取支付配置；task 为上一次请求，还在进行就结束它 */
	public void initRequest(ApiAsyncTask task) {
		if (task != null) {
			task.cancel(true);
		}
		// A fresh empty answer replaces the last payment's. A payment that ends before any order
		// answer therefore reports result false and no address.
		payMsg = new PayMsg();
		WZSDK.get().startGetPay(context, appId, appKey, RenriTix.VER, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				// A null answer goes out as code 7 with an error text. Any other answer is passed
				// on unchanged with code 6.
				send(obj == null ? 7 : 6, obj == null ? "获取支付配置失败" : obj);
			}
		});
	}

	public void CenterToPayRequest(ApiAsyncTask task) {
		if (task != null) {
			task.cancel(true);
		}
		WZSDK.get().startCenterToPay(context, appId, appKey, RenriTix.VER, uid, amount, paytarget,
				paychar, pwd, billNo, extraInfo, subject, serverId, isTest, rolename, level, roleid,
				productid, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj == null) {
							send(7, "支付请求失败");
							return;
						}
						payMsg = (PayMsg) obj;
						// The address is checked before result, so an answer with a non-empty
						// payUrl and result true goes out as 8, not 18.
						if (!TextUtils.isEmpty(payMsg.getPayUrl())) {
							send(8, payMsg);
						} else if (payMsg.getResult()) {
							send(18, payMsg);
						} else {
							send(9, payMsg.getMsg());
						}
					}
				});
	}

	private void send(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}
