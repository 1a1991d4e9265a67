/*
 * A share request that carries the media to share.
 */
package com.obnetra.open.sdk;

import com.obnetra.open.sdk.media.BaseMMData;
import com.obnetra.open.sdk.model.BaseMReq;

/**
 * 分享请求
 */
public class ShareRequest extends BaseMReq {

	public BaseMMData media;
}
