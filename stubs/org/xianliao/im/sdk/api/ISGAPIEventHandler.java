// Stand-in for the Xianliao SDK (not served anywhere these machines reach): gets the replies.
package org.xianliao.im.sdk.api;

import org.xianliao.im.sdk.modelbase.BaseReq;
import org.xianliao.im.sdk.modelbase.BaseResp;

public interface ISGAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
