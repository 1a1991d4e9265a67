// Stand-in for the Xianliao SDK (not served anywhere these machines reach): a room invitation.
package org.xianliao.im.sdk.modelmsg;

import org.xianliao.im.sdk.modelbase.BaseResp;

public class InvitationResp extends BaseResp {

	public String roomId;
	public String roomToken;
	public String openId;

	@Override
	public int getType() {
		return 10003;
	}
}
