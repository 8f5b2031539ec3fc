/*
 * Immutable login answer built by JSONParse.parseRegister; any field other than result may be null
 * when the answer lacked it.
 */
package com.renritix.model;

/**
 * 登录结果，result 为 "success" 或 "fail"
 */
public class LoginMessageinfo {

	private final String result;
	private final String uid;
	private final String uname;
	/**
	 * Filled from the answer's "token" key, and copied to AppConfig.Token on successful login.
	 */
	private final String gametoken;
	private final String sessid;
	private final String time;

	public LoginMessageinfo(String result, String uid, String uname, String gametoken,
			String sessid, String time) {
		this.result = result;
		this.uid = uid;
		this.uname = uname;
		this.gametoken = gametoken;
		this.sessid = sessid;
		this.time = time;
	}

	public String getResult() {
		return result;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getGametoken() {
		return gametoken;
	}

	public String getSessid() {
		return sessid;
	}

	public String getTime() {
		return time;
	}
}
