/*
 * Holds one request's path, query string and callback; subclasses turn the reply's data object
 * into their result type in parse.
 */
package com.obnetra.open.sdk.net.http;

import org.json.JSONObject;

/**
 * 开放平台请求: 路径, 参数, 回调, 以及应答data的解析
 */
public abstract class BaseRequest<T> {

	final String path;
	final String params;
	final ResultCallback<T> callback;

	public BaseRequest(String path, String params, ResultCallback<T> callback) {
		this.path = path;
		this.params = params;
		this.callback = callback;
	}

	protected abstract T parse(JSONObject data) throws Exception;
}
