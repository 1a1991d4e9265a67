// Stand-in for the Xianliao SDK (not served anywhere these machines reach): the auth reply.
package org.xianliao.im.sdk.modelmsg;

import org.xianliao.im.sdk.modelbase.BaseResp;

public class SendAuth {

	public static class Resp extends BaseResp {

		public String code;

		@Override
		public int getType() {
			return 10002;
		}
	}
}
