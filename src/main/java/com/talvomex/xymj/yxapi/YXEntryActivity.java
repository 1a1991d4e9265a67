/*
 * Receives Yixin SDK callbacks through BaseYXEntryActivity, which gets its client from getIYXAPI.
 * onResp maps share and login results to the same wx_share and wx_auth event names the WeChat
 * handler uses. It adds a _cancel or _failed suffix, fires the event through
 * AppActivity.runFireEvent and closes. onReq shows an incoming share message's title as a toast.
 */
package com.talvomex.xymj.yxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendAuthToYX;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;

import org.cocos2dx.lua.AppActivity;

public class YXEntryActivity extends BaseYXEntryActivity {

	private static final String APP_ID = "YOUR_YX_APP_ID";
	private static IYXAPI api;

	private void showUI() {
		Intent i = this.getIntent();

		if (i == null){
			return;
		}
	}

	@Override
	protected IYXAPI getIYXAPI() {
		// Builds a fresh client bound to this activity and APP_ID on each call.
		return YXAPIFactory.createYXAPI(this, APP_ID);
	}

	@Override
	public void onResp(BaseResp resp) {
		showUI();
		Log.i("Yixin.SDK.YXEntryActivity", "onResp called: errCode="
				+ resp.errCode + ",errStr=" + resp.errStr + ",transaction="
				+ resp.transaction);

		String status = "";
		String data = ""; 
		int type = resp.getType();
		switch (type) {
			// 分享
			case 1:
				status = "wx_share";
				SendMessageToYX.Resp shareResp = (SendMessageToYX.Resp) resp;
				if (shareResp.errCode == 0) {
					// 发送成功
				} else if (shareResp.errCode == -2) {
					// 发送取消
					status = status + "_cancel";
					data = "发送取消";
				}else if (shareResp.errCode == -1) {
					// 发送失败
					status = status + "_failed";
					data = "发送失败";
				}else if (shareResp.errCode == -3) {
					// 发送失败
					status = status + "_failed";
					data = "发送失败";
				}
				break;
			// 授权
			case 2:
				status = "wx_auth";
				SendAuthToYX.Resp authResp = (SendAuthToYX.Resp) resp;
				if (resp.errCode == 0) {
					// 授权成功
					data = authResp.code;
				} else if (resp.errCode == -1) {
					// 发送失败
					status = status + "_failed";
					data = "发送失败";
				} else if (resp.errCode == -2) {
					// 发送被拒绝
					status = status + "_failed";
					data = "发送被拒绝";
				} else if (resp.errCode == -4) {
					// 发送被拒绝
					status = status + "_failed";
					data = "发送被拒绝";
				}
				break;
			// Other types leave status and data empty, yet the event below is still fired with
			// empty strings.
			default:
				break;

		}
		try{
			
			AppActivity.runFireEvent(status, data,""); 
			
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		showUI();
		Log.i("YX-SDK-Client", "onReq called: transaction=" + req.transaction);

		switch (req.getType()) {
		case 1: {
			SendMessageToYX.Req shareReq = (SendMessageToYX.Req) req;
			// The cast assumes type 1 requests are SendMessageToYX.Req; the toast shows its
			// message title for a long duration.
			Toast.makeText(this, shareReq.message.title, Toast.LENGTH_LONG).show();
		}
			break;
		default:
			break;
		}
	}
}
