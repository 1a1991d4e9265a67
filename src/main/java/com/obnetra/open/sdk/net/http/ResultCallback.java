/*
 * Result of one request, delivered on the main thread by RequestManager.
 */
package com.obnetra.open.sdk.net.http;

public interface ResultCallback<T> {

	void onFailure(int errId, String errMsg);

	void onSuccess(T response);
}
