package com.android.sdklibrary.http;

public class ApiResult {
	protected int state;// 返回码
	protected String data = "";// json数据
	protected String url = "";
	protected String message = "";//返回的信息
	protected String detail = "";
	protected String state2 = "";

	public String getState() {
		return state2;
	}

	public void setState(String mState2) {
		state2 = mState2;
	}

	public int getCode() {
		return state;
	}

	public void setCode(int mState) {
		state = mState;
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
