/*
 * Handles WeChat SDK callbacks for login, share and pay, turning each response into one game
 * event. onCreate builds and registers the client, then both onCreate and onNewIntent pass the
 * intent to handleIntent, which calls onReq or onResp. onResp builds a status from the command
 * type plus an outcome suffix and fires it with data through AppActivity.runFireEvent before
 * closing.
 */
package com.talvomex.xymj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Static, so it is shared by all instances; each onCreate replaces it with a client bound to
	 * the newest activity.
	 */
	private static IWXAPI api;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("WXEntryActivity", "WXAPIFactory.createWXAPI");

		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// Registration with the app id happens before any intent is handled.
		api.registerApp(APP_ID);

		try {
			api.handleIntent(this.getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

		// Requests are only logged; no event reaches the game.
		int type = baseReq.getType();
		Log.d("WXEntryActivity", "basereq.getType =" + type);

	}

	@Override
	public void onResp(BaseResp baseResp) {
		int type = baseResp.getType();
		String status = "";
		String data = ""; 
		// Never assigned, so the third runFireEvent argument is always empty here.
		String address = ""; 

		Log.d("WXEntryActivity", "baseresp.getType =" + type);
		// The first switch picks the base name from the command type, and unrecognised types
		// become unknown.
		switch (type) {
		case ConstantsAPI.COMMAND_SENDAUTH:
			status = "wx_auth";
			break;
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			status = "wx_share";
			break;
		case ConstantsAPI.COMMAND_PAY_BY_WX:
			status = "wx_pay";
			break;
		default:
			status = "unknown";
			break;
		}
		// The second switch appends the outcome: a denied login gives wx_auth_failed with the
		// denial message, and any unlisted error code gives a _failed status with a generic
		// message.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			status = status + "_failed";
			data = "发送被拒绝";
			break;
		case BaseResp.ErrCode.ERR_OK:
			// The instanceof check guards the cast, so successful share and pay results fire with
			// empty data.
			if (baseResp instanceof SendAuth.Resp) {
				SendAuth.Resp resp = (SendAuth.Resp) baseResp;
				data = resp.code;
			}
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			status = status + "_failed";
			data = "不支持错误";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			status = status + "_cancel";
			data = "发送取消";
			break;
		default:
			status = status + "_failed";
			data = "发送返回";
			break;
		}

		try{

			AppActivity.runFireEvent(status, data, address); 

			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
