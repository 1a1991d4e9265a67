/*
 * Mutable holder for one server reply: HttpManager fills code, message, state, data and URL from a
 * response or a failure and hands the whole object to the listener.
 */
package com.android.sdklibrary.http;

public class ApiResult {
	protected int code;// 返回码
	protected String data = "";// json数据
	protected String url = "";
	protected String message = "";//返回的信息
	protected String detail = "";
	/**
	 * Only the value "ok" makes HttpManager call onSuccess; any other state, including one never
	 * set, goes to onError.
	 */
	protected String state = "";

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String json) {
		this.data = json;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
