/*
 * Form field pair; the two-argument constructor stores a null value as an empty string.
 */
package com.android.sdklibrary.http;

public class RequestParam {
	String key;
	String value;

	public RequestParam() {

	}

	public RequestParam(String key, String value) {
		this.key = key;
		this.value = value == null ? "" : value;
	}
}
