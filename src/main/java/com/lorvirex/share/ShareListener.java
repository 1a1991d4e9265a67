/*
 * Receives the platform the user picked together with the share content.
 */
package com.lorvirex.share;

import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.ShareContent;

/**
 * 分享平台选择回调
 */
public interface ShareListener {

	void onPlatformSelected(BMPlatform platform, ShareContent shareContent);
}
