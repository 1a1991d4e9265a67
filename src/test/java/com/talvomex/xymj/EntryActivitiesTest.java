/*
 * Feeds each reply entry activity an intent shaped like the other app's answer and checks what
 * reaches the game. The game side is seen only through the last line Cocos2dxLuaJavaBridge logged,
 * which AppActivityTest.lastEvent reads. So every test starts AppActivity and clears the log
 * first. WeChat replies go through MMessageActV2's real send path, while the Xianliao and Yixin
 * factories read plain extras, so those intents are built directly with the factories' keys.
 */
package com.talvomex.xymj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talvomex.xymj.moapi.MOEntryActivity;
import com.talvomex.xymj.sgapi.SGEntryActivity;
import com.talvomex.xymj.wxapi.WXEntryActivity;
import com.talvomex.xymj.yxapi.YXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import im.yixin.sdk.api.YXAPIFactory;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xianliao.im.sdk.api.SGAPIFactory;

/** The reply entries other apps open, each handing its result to the game. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivitiesTest {

	@Before
	public void startGame() throws Exception {
		// Clearing the log after startup means lastEvent returns only what the test itself caused,
		// or null.
		AppActivityTest.start();
		ShadowLog.reset();
	}

	private static String event(String status, String data) {
		// Status and data are pasted in unescaped, so test values must not contain quotes. address
		// is always empty here.
		return "fireEvent {\"status\":\"" + status + "\",\"data\":\"" + data + "\",\"address\":\"\"}";
	}

	/** Plays WeChat: the reply intent built as WeChat sends it, then handed to WXEntryActivity. */
	private static String wechat(BaseResp resp) {
		// MMessageActV2.send builds and starts the reply intent, which is then read back from the
		// application's started activities.
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = "com.talvomex.xymj";
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
		Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The token extra is added to the captured intent before it is handed to WXEntryActivity.
		reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		Robolectric.buildActivity(WXEntryActivity.class, reply).setup();
		return AppActivityTest.lastEvent();
	}

	/**
	 * Sets errCode and returns the same object so a reply can be built inline.
	 */
	private static <T extends BaseResp> T resp(T resp, int errCode) {
		resp.errCode = errCode;
		return resp;
	}

	@Test
	public void wechatAuthReplyFiresTheCode() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "wx-code";
		// A SendAuth reply with the default errCode fires wx_auth with the code as data.
		assertEquals(event("wx_auth", "wx-code"), wechat(resp));
	}

	@Test
	public void wechatErrorCodesAndTypesMapToStatuses() {
		// Status is the reply kind (auth, share or pay) plus a suffix: cancel for a user cancel,
		// failed for the other errors. Data is the message tied to that error code. ERR_OK on a
		// share gives wx_share with empty data.
		assertEquals(event("wx_auth_cancel", "发送取消"), wechat(resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL)));
		assertEquals(event("wx_share_failed", "发送被拒绝"), wechat(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED)));
		assertEquals(event("wx_pay_failed", "不支持错误"), wechat(resp(new PayResp(), BaseResp.ErrCode.ERR_UNSUPPORT)));
		assertEquals(event("wx_share_failed", "发送返回"), wechat(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_SENT_FAILED)));
		assertEquals(event("wx_share", ""), wechat(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK)));
	}

	private static Intent xianliao(int type, int errCode) {
		// The factory reads type 10001 for share, 10002 for auth and 10003 for invitation. A
		// missing errCode counts as 0.
		return new Intent().putExtra(SGAPIFactory.EXTRA_TYPE, type).putExtra(SGAPIFactory.EXTRA_ERR_CODE, errCode);
	}

	private static String fire(Class<? extends Activity> entry, Intent reply) {
		// Each entry must finish itself after handing on the result.
		Activity activity = Robolectric.buildActivity(entry, reply).setup().get();
		assertTrue(activity.isFinishing());
		return AppActivityTest.lastEvent();
	}

	@Test
	public void xianliaoAuthReplyFiresTheCode() {
		assertEquals(event("xl_auth", "xl-code"), fire(SGEntryActivity.class, xianliao(10002, 0).putExtra(SGAPIFactory.EXTRA_CODE, "xl-code")));
	}

	@Test
	public void xianliaoErrorCodesMapToStatuses() {
		// -2 maps to cancel and -4 to failed. The same -4 carries a different message for share
		// than for auth.
		assertEquals(event("xl_share", ""), fire(SGEntryActivity.class, xianliao(10001, 0)));
		assertEquals(event("xl_share_cancel", "发送取消"), fire(SGEntryActivity.class, xianliao(10001, -2)));
		assertEquals(event("xl_share_failed", "发送失败"), fire(SGEntryActivity.class, xianliao(10001, -4)));
		assertEquals(event("xl_auth_failed", "发送被拒绝"), fire(SGEntryActivity.class, xianliao(10002, -4)));
	}

	@Test
	public void xianliaoInvitationBringsTheGameUpWithTheRoom() {
		Intent reply = xianliao(10003, 0).putExtra(SGAPIFactory.EXTRA_ROOM_ID, "room-7")
				.putExtra(SGAPIFactory.EXTRA_ROOM_TOKEN, "token-7").putExtra(SGAPIFactory.EXTRA_OPEN_ID, "open-7");
		// An invitation fires no event. It brings AppActivity up with the room id, token and open
		// id as string extras, then finishes.
		SGEntryActivity activity = Robolectric.buildActivity(SGEntryActivity.class, reply).setup().get();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("room-7", started.getStringExtra("roomId"));
		assertEquals("token-7", started.getStringExtra("roomToken"));
		assertEquals("open-7", started.getStringExtra("openId"));
		assertNull(AppActivityTest.lastEvent());
		assertTrue(activity.isFinishing());
	}

	private static Intent yixin(int type, int errCode) {
		// Type 1 is share and 2 is auth. A missing errCode reads as 0.
		return new Intent().putExtra(YXAPIFactory.EXTRA_RESP_TYPE, type).putExtra(YXAPIFactory.EXTRA_ERR_CODE, errCode);
	}

	@Test
	public void yixinAuthReplyFiresTheCode() {
		// Yixin replies reuse the wx_ statuses.
		assertEquals(event("wx_auth", "yx-code"), fire(YXEntryActivity.class, yixin(2, 0).putExtra(YXAPIFactory.EXTRA_CODE, "yx-code")));
	}

	@Test
	public void yixinErrorCodesMapToStatuses() {
		// On share, -2 is cancel and -3 is failed. On auth, -2 is failed rather than cancel.
		assertEquals(event("wx_share_cancel", "发送取消"), fire(YXEntryActivity.class, yixin(1, -2)));
		assertEquals(event("wx_share_failed", "发送失败"), fire(YXEntryActivity.class, yixin(1, -3)));
		assertEquals(event("wx_auth_failed", "发送被拒绝"), fire(YXEntryActivity.class, yixin(2, -2)));
	}

	@Test
	public void yixinShareRequestShowsItsTitle() {
		// Request type 1 is a share request, which only shows its title as a toast and sends
		// nothing to the game.
		Intent request = new Intent().putExtra(YXAPIFactory.EXTRA_REQ_TYPE, 1).putExtra(YXAPIFactory.EXTRA_TITLE, "一起来玩");
		Robolectric.buildActivity(YXEntryActivity.class, request).setup();
		assertEquals("一起来玩", ShadowToast.getTextOfLatestToast());
		assertNull(AppActivityTest.lastEvent());
	}

	@Test
	public void linkIsForwardedToTheGame() {
		Uri link = Uri.parse("xymj://room?id=8");
		// The VIEW link is passed on unchanged as the data of an AppActivity launch.
		MOEntryActivity activity = Robolectric.buildActivity(MOEntryActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(link, started.getData());
		assertTrue(activity.isFinishing());
	}
}
