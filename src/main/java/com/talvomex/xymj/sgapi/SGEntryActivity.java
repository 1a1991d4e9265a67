/*
 * Receives Xianliao SDK callbacks and relays them to the game. onCreate and onNewIntent hand the
 * intent to the SDK, which calls back onResp. Share and login results become a status and data
 * pair fired through AppActivity.runFireEvent. A room invitation instead relaunches AppActivity
 * with the room details as extras, and the activity then closes.
 */
package com.talvomex.xymj.sgapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lua.AppActivity;
import org.xianliao.im.sdk.api.ISGAPI;
import org.xianliao.im.sdk.api.ISGAPIEventHandler;
import org.xianliao.im.sdk.api.SGAPIFactory;
import org.xianliao.im.sdk.modelbase.BaseReq;
import org.xianliao.im.sdk.modelbase.BaseResp;
import org.xianliao.im.sdk.modelmsg.InvitationResp;
import org.xianliao.im.sdk.modelmsg.SendAuth;

public class SGEntryActivity extends Activity implements ISGAPIEventHandler {

	/**
	 * Set in onCreate, which runs before any onNewIntent on the same instance, so onNewIntent can
	 * use it directly.
	 */
	ISGAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 登录用的appKey
		api = SGAPIFactory.createSGAPI(this, "YOUR_XIANLIAO_APP_KEY");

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
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		
		String status = "";
		String data = ""; 
		switch (resp.getType()) {

		// 分享
		case 10001:
			// Status starts as the base event name and gains a suffix on error; for example
			// errCode -2 fires xl_share_cancel with the cancel message.
			status = "xl_share";
			
			// Success leaves data empty, and any code other than 0, -2 or -4 also fires plain
			// xl_share with no message.
			if (resp.errCode == 0) {
				// 发送成功
			} else if (resp.errCode == -2) {
				// 发送取消
				status = status + "_cancel";
				data = "发送取消";
			}else if (resp.errCode == -4) {
				//发送失败
				status = status + "_failed";
				data = "发送失败";
			}

			try{
				AppActivity.runFireEvent(status, data,"");
				finish();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;

		// 授权
		case 10002:
			status = "xl_auth";
			
			// The cast assumes type 10002 responses are SendAuth.Resp; on errCode 0 its code
			// becomes the event data.
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			
			if (resp.errCode == 0) {
				// 授权成功
				data = authResp.code;
			} else if (resp.errCode == -2) {
				// 发送失败
				status = status + "_failed";
				data = "发送失败";
			} else if (resp.errCode == -4) {
				// 发送被拒绝
				status = status + "_failed";
				data = "发送被拒绝";
			}
			
			try{
				AppActivity.runFireEvent(status, data,"");
				finish();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
			
		// 邀请进房间
		case 10003:
			InvitationResp invitationResp = (InvitationResp) resp;
			// Invitations fire no event; AppActivity is brought forward instead, carrying roomId,
			// roomToken and openId as extras for it to read.
			Intent i = new Intent(this,AppActivity.class);                                     
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			i.putExtra("roomId",invitationResp.roomId);
			i.putExtra("roomToken",invitationResp.roomToken);
			i.putExtra("openId",invitationResp.openId);
			startActivity(i);
			
			break;
		
		default:
			break;
		}

		// Reached for every type, so unknown types and invitations also close this activity.
		finish();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

}
