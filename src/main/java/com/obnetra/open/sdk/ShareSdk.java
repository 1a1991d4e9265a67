/*
 * Lazily created singleton, synchronized so concurrent first calls get one instance, which owns
 * one ShareApi.
 */
package com.obnetra.open.sdk;

public class ShareSdk {

	private static ShareSdk instance;
	private final ShareApi shareEntry = new ShareAuthImpl();

	public static synchronized ShareSdk getInstance() {
		if (instance == null) {
			instance = new ShareSdk();
		}
		return instance;
	}

	public ShareApi getShareEntry() {
		return shareEntry;
	}
}
