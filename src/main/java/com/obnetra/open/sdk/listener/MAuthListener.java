/*
 * Receives the authorization result with its code, state and any error.
 */
package com.obnetra.open.sdk.listener;

import com.obnetra.open.sdk.model.BeanMAuth;

public interface MAuthListener {

	void onResult(BeanMAuth.Resp resp);
}
