/*
 * Entry point for sharing and authorization: share and auth requests go out with a listener for
 * their result, and incoming intents are passed to handleIntent.
 */
package com.obnetra.open.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obnetra.open.sdk.listener.MAuthListener;
import com.obnetra.open.sdk.listener.MShareListener;
import com.obnetra.open.sdk.model.BeanMAuth;

/**
 * 默往分享/授权入口
 */
public interface ShareApi {

	void cancelPending();

	void share(Activity activity, ShareRequest shareRequest, MShareListener listener);

	void auth(Context context, BeanMAuth.Req req, MAuthListener listener);

	void handleIntent(Intent intent, Activity activity);

	void release();
}
