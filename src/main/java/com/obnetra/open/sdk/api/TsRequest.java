/*
 * Keeps the reply's whole data object as JSON text instead of picking out fields, so
 * TsResponse.data carries every returned key.
 */
package com.obnetra.open.sdk.api;

import com.obnetra.open.sdk.net.http.BaseRequest;
import com.obnetra.open.sdk.net.http.ResultCallback;

import org.json.JSONObject;

public class TsRequest extends BaseRequest<TsResponse> {

	public TsRequest(String path, String params, ResultCallback<TsResponse> callback) {
		super(path, params, callback);
	}

	@Override
	protected TsResponse parse(JSONObject data) {
		TsResponse response = new TsResponse();
		response.data = data.toString();
		return response;
	}
}
