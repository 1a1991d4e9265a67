/*
 * Receives a share's outcome as a response that holds its result code.
 */
package com.obnetra.open.sdk.listener;

import com.obnetra.open.sdk.model.BeanMResp;

public interface MShareListener {

	void onResult(BeanMResp resp);
}
