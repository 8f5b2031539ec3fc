/*
 * Turns server answer text into the SDK's model objects. Most parsers go through parseInitMsg,
 * which flattens data into a string map and adds status and msg. parseRegister and
 * parseCenterToPay read named fields from that map. parseGetPay reads data and its paylist array
 * directly.
 */
package com.renritix.http;

import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PayConfig;
import com.renritix.model.PayData;
import com.renritix.model.PayMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器应答为 {"status": 1 成功 / 0 失败 / -1 会话失效, "msg": "...", "data": {...}}
 */
public class JSONParse {

	/** data 的各项，加上 status 和 msg */
	public static HashMap<String, String> parseInitMsg(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject fields = json.optJSONObject("data");
		if (fields != null) {
			Iterator<String> keys = fields.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, fields.getString(key));
			}
		}
		// status and msg are put last, so they replace data keys with the same name. For example,
		// status "1", msg "ok" and data {"uid":"7","msg":"x"} give uid "7", status "1", msg "ok".
		// A missing status throws, and a missing msg becomes "".
		map.put("status", json.getString("status"));
		map.put("msg", json.optString("msg"));
		return map;
	}

	/**
	 * This and the next two parsers are the same flat parse under other names.
	 */
	public static HashMap<String, String> parseUpdateApp(String data) throws JSONException {
		return parseInitMsg(data);
	}

	public static HashMap<String, String> parseRequestSMS(String data) throws JSONException {
		return parseInitMsg(data);
	}

	public static HashMap<String, String> parseLoginout(String data) throws JSONException {
		return parseInitMsg(data);
	}

	public static LoginMessageinfo parseRegister(String data) throws JSONException {
		HashMap<String, String> map = parseInitMsg(data);
		// Status "1" becomes result "success" and anything else "fail". The "token" key fills
		// gametoken, and absent fields stay null.
		return new LoginMessageinfo("1".equals(map.get("status")) ? "success" : "fail", map.get("uid"),
				map.get("uname"), map.get("token"), map.get("sessid"), map.get("time"));
	}

	/** 没有 data（请求被拒）时抛出 JSONException */
	public static PayConfig parseGetPay(String data) throws JSONException {
		// Reads strictly: a missing data, paylist, money, or an entry's paychar or payname throws
		// JSONException.
		JSONObject json = new JSONObject(data).getJSONObject("data");
		JSONArray paylist = json.getJSONArray("paylist");
		List<PayData> list = new ArrayList<PayData>();
		// List order follows the array order.
		for (int i = 0; i < paylist.length(); i++) {
			JSONObject pay = paylist.getJSONObject(i);
			list.add(new PayData(pay.getString("paychar"), pay.getString("payname")));
		}
		return new PayConfig(json.getString("money"), list);
	}

	public static PayMsg parseCenterToPay(String data) throws JSONException {
		HashMap<String, String> map = parseInitMsg(data);
		// paid is true only for the text "1". payurl is null when absent, and msg is "" when
		// absent.
		return new PayMsg("1".equals(map.get("paid")), map.get("payurl"), map.get("msg"));
	}
}
