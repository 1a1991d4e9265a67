// Stand-in for the Xianliao SDK (not served anywhere these machines reach):
// its ISGAPI reads the reply from the intent's extras (keys below): type int 10001 share, 10002
// auth, 10003 invitation (none or other -> nothing called); errCode int (none -> 0); code
// (auth); roomId, roomToken, openId (invitation) as Strings.
package org.xianliao.im.sdk.api;

import android.content.Context;
import android.content.Intent;

import org.xianliao.im.sdk.modelbase.BaseResp;
import org.xianliao.im.sdk.modelmsg.InvitationResp;
import org.xianliao.im.sdk.modelmsg.SendAuth;

public class SGAPIFactory {

	public static final String EXTRA_TYPE = "_xl_resp_type";
	public static final String EXTRA_ERR_CODE = "_xl_resp_errcode";
	public static final String EXTRA_CODE = "_xl_resp_code";
	public static final String EXTRA_ROOM_ID = "_xl_resp_roomid";
	public static final String EXTRA_ROOM_TOKEN = "_xl_resp_roomtoken";
	public static final String EXTRA_OPEN_ID = "_xl_resp_openid";

	public static ISGAPI createSGAPI(Context context, String appKey) {
		return new ISGAPI() {
			@Override
			public void handleIntent(Intent intent, ISGAPIEventHandler handler) {
				BaseResp resp;
				switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
				case 10001:
					resp = new BaseResp() {
						@Override
						public int getType() {
							return 10001;
						}
					};
					break;
				case 10002:
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(EXTRA_CODE);
					resp = auth;
					break;
				case 10003:
					InvitationResp inv = new InvitationResp();
					inv.roomId = intent.getStringExtra(EXTRA_ROOM_ID);
					inv.roomToken = intent.getStringExtra(EXTRA_ROOM_TOKEN);
					inv.openId = intent.getStringExtra(EXTRA_OPEN_ID);
					resp = inv;
					break;
				default:
					return;
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
			}
		};
	}
}
