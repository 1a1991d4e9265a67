// Stand-in for the Yixin SDK (not served anywhere these machines reach):
// its IYXAPI reads from the intent's extras (keys below) a request: req type int 1 (share),
// transaction, title -> onReq; or a reply: resp type int 1 share, 2 auth, errCode int (none -> 0),
// errStr, transaction, code (auth) -> onResp; else calls nothing.
package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;

public class YXAPIFactory {

	public static final String EXTRA_REQ_TYPE = "_yx_req_type";
	public static final String EXTRA_RESP_TYPE = "_yx_resp_type";
	public static final String EXTRA_TRANSACTION = "_yx_transaction";
	public static final String EXTRA_TITLE = "_yx_title";
	public static final String EXTRA_ERR_CODE = "_yx_errcode";
	public static final String EXTRA_ERR_STR = "_yx_errstr";
	public static final String EXTRA_CODE = "_yx_code";

	public static IYXAPI createYXAPI(Context context, String appId) {
		return new IYXAPI() {
			@Override
			public void handleIntent(Intent intent, IYXAPIEventHandler handler) {
				String transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				if (intent.getIntExtra(EXTRA_REQ_TYPE, 0) == 1) {
					SendMessageToYX.Req req = new SendMessageToYX.Req();
					req.transaction = transaction;
					req.message = new SendMessageToYX.Message();
					req.message.title = intent.getStringExtra(EXTRA_TITLE);
					handler.onReq(req);
					return;
				}
				BaseResp resp;
				switch (intent.getIntExtra(EXTRA_RESP_TYPE, 0)) {
				case 1:
					resp = new SendMessageToYX.Resp();
					break;
				case 2:
					SendAuthToYX.Resp auth = new SendAuthToYX.Resp();
					auth.code = intent.getStringExtra(EXTRA_CODE);
					resp = auth;
					break;
				default:
					return;
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				resp.transaction = transaction;
				handler.onResp(resp);
			}
		};
	}
}
