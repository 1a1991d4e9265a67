package com.obnetra.open.sdk.api;

/**
 * Not null after TsRequest.parse, since JSONObject.toString always gives text.
 */
public class TsResponse {

	/** 应答data的JSON文本: ts, cv */
	public String data;
}
