/*
 * Robolectric tests that drive SdkDirector against a local SdkPlatformServer and check what
 * reaches the client package. They cover started intents and their extras, the install dialog, a
 * toast, the uploaded image bytes, and the callbacks fired by ReceiveCNBrocastReceiver. setUp
 * clears two static singletons and repoints AppConfig.baseUrl, so each test starts from its new
 * server. await polls while draining the main looper, so work posted there can finish before the
 * assertions run.
 */
package com.android.sdklibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.android.sdklibrary.admin.SdkDirector;
import com.android.sdklibrary.admin.SdkImplBuilder;
import com.android.sdklibrary.admin.SdkInstance;
import com.android.sdklibrary.config.AppConfig;
import com.android.sdklibrary.http.HttpManager;
import com.android.sdklibrary.utils.ReceiveCNBrocastReceiver;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.SdkPlatformServer;

/** Login and share through the client app, against the open-platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	/**
	 * The package the SDK's intents are expected to target; installing it makes the client count
	 * as present.
	 */
	private static final String CLIENT = "com.aides.brother.brotheraides";
	private SdkPlatformServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Static fields are written by reflection with a null target; clearing them keeps a
		// director or HTTP manager configured by an earlier test from being reused.
		field(SdkDirector.class, "sdkDirector").set(null, null);
		field(HttpManager.class, "instance").set(null, null);
		// The id, secret, name, logo and package given here are the values assertShare later
		// expects in each share intent.
		server = new SdkPlatformServer("app-1", "secret-1", "Game", "http://127.0.0.1/logo.png", "com.talvomex.xymj");
		// Set after the server starts, because the static URL otherwise still points at the
		// previous test's server.
		AppConfig.baseUrl = server.baseUrl();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * With installed false, the package manager has no CLIENT; the secret "wrong" is the one the
	 * rejection test expects the platform to refuse.
	 */
	private SdkDirector director(boolean installed, String secret) {
		if (installed) {
			PackageInfo info = new PackageInfo();
			info.packageName = CLIENT;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		return SdkDirector.getInstance(app, new SdkImplBuilder()).setAppId("app-1").setAppSecret(secret);
	}

	/**
	 * Polls every 5 ms for up to 5000 ms, idling the main looper before each poll, and returns the
	 * first non-null value; if nothing arrives it fails with AssertionError.
	 */
	private static <T> T await(Callable<T> poll) throws Exception {
		long deadline = System.currentTimeMillis() + 5000;
		for (T value; System.currentTimeMillis() < deadline; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			if ((value = poll.call()) != null) {
				return value;
			}
		}
		throw new AssertionError("nothing arrived");
	}

	private Intent started() throws Exception {
		// getNextStartedActivity removes the intent it returns, so successive calls yield
		// successive launches.
		return await(() -> shadowOf(app).getNextStartedActivity());
	}

	private void assertShare(Intent share, int type, String url, String content, String title) {
		assertEquals("cn.recently", share.getAction());
		assertEquals(CLIENT, share.getPackage());
		// getIntExtra falls back to 0, so a missing "type" extra fails unless the expected type is
		// 0.
		assertEquals(type, share.getIntExtra("type", 0));
		assertEquals(url, share.getStringExtra("cnurl"));
		assertEquals(content, share.getStringExtra("cncontent"));
		assertEquals(title, share.getStringExtra("cntitle"));
		assertEquals("app-1", share.getStringExtra("appId"));
		assertEquals("secret-1", share.getStringExtra("appSecret"));
		assertEquals("Game", share.getStringExtra("appName"));
		assertEquals("http://127.0.0.1/logo.png", share.getStringExtra("appLogo"));
		assertEquals("com.talvomex.xymj", share.getStringExtra("packageName"));
	}

	/** With the client app installed, login verifies the app and opens the client's login screen. */
	@Test
	public void loginOpensTheClientsLoginScreen() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		director(true, "secret-1").cnAuthLogin(activity);
		Intent login = started();
		assertEquals("cn.cn.sdk", login.getAction());
		assertEquals(CLIENT, login.getPackage());
		assertEquals("app-1", login.getStringExtra("appid"));
		assertEquals("secret-1", login.getStringExtra("appSecret"));
	}

	/** Without the client app, login shows the install dialog whose confirm opens the download page. */
	@Test
	public void loginWithoutClientOffersTheDownload() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		director(false, "secret-1").cnAuthLogin(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// txt2 is the dialog's confirm button; clicking it should start the download page view and
		// close the dialog.
		dialog.findViewById(R.id.txt2).performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.share-app.example/wap/share/index", view.getDataString());
		assertFalse(dialog.isShowing());
	}

	/** A secret the platform rejects ends in a toast with the platform's message, nothing started. */
	@Test
	public void rejectedSecretShowsThePlatformsMessage() throws Exception {
		// The application serves as context here, and the rejection must still appear as a toast.
		director(true, "wrong").cnAuthLogin(app);
		assertEquals("appid or appsecret is wrong", await(ShadowToast::getTextOfLatestToast));
		// null means no activity was launched after the rejection.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** A link and an image URL reach the client's share screen with the platform's app info. */
	@Test
	public void shareLinkAndImageUrlOpenTheShareScreen() throws Exception {
		SdkDirector sdk = director(true, "secret-1");
		sdk.shareLink(app, SdkDirector.LINK, "http://127.0.0.1/room", "thumb.png", "come", "Room 7", "back", "ex");
		Intent link = started();
		assertShare(link, SdkDirector.LINK, "http://127.0.0.1/room", "come", "Room 7");
		assertEquals("thumb.png", link.getStringExtra("cnthumb"));
		assertEquals("back", link.getStringExtra("backinfo"));
		assertEquals("ex", link.getStringExtra("extra"));
		// The next started() returns the image share, because the link intent was already
		// consumed.
		sdk.shareImage(app, SdkDirector.IMAGE, "http://127.0.0.1/a.png", "look", "Pic");
		assertShare(started(), SdkDirector.IMAGE, "http://127.0.0.1/a.png", "look", "Pic");
	}

	/** A Bitmap is uploaded, and its share_path is what the share screen gets. */
	@Test
	public void shareBitmapUploadsItAndSharesItsPath() throws Exception {
		// A 4x4 bitmap filled red; its exact compressed bytes are compared with what the server
		// received.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		director(true, "secret-1").shareImage(app, SdkDirector.IMAGE, bitmap, "look", "Shot", "ex");
		Intent share = started();
		assertShare(share, SdkDirector.IMAGE, server.baseUrl() + "files/image.png", "look", "Shot");
		assertEquals("ex", share.getStringExtra("extra"));
		// The expected upload is the same bitmap as JPEG at quality 100, even though the server
		// stores it under image.png.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		assertArrayEquals(jpeg.toByteArray(), server.files.get("image.png"));
	}

	/** The client's reply stores openId/accessToken and calls the share (fromType 1001) or login callback. */
	@Test
	public void clientReplyReachesTheRightCallback() throws Exception {
		List<String> calls = new ArrayList<>();
		SdkDirector sdk = director(true, "secret-1");
		sdk.setMyCallBack((a, b, c) -> calls.add("login " + a + " " + b + " " + c));
		sdk.setShareCallBack((state, msg) -> calls.add("share " + state + " " + msg));
		ReceiveCNBrocastReceiver receiver = new ReceiveCNBrocastReceiver();
		// A reply with fromType 1001 counts as a share result and should reach the share callback
		// with its status and message.
		receiver.onReceive(app, new Intent().putExtra("fromType", 1001).putExtra("status", "1").putExtra("cnmessage", "shared"));
		// A reply without fromType but with tokens should reach the login callback as accessToken,
		// openId, refreshToken.
		receiver.onReceive(app, new Intent().putExtra("openId", "open-9").putExtra("accessToken", "tok-9").putExtra("refreshToken", "ref-9"));
		// Order matters here: the share reply was delivered first.
		assertEquals("[share 1 shared, login tok-9 open-9 ref-9]", calls.toString());
		// SdkInstance has no getters for these fields, so they are read by reflection from the
		// shared AppConfig.config.
		assertEquals("open-9", field(SdkInstance.class, "openId").get(AppConfig.config));
		assertEquals("tok-9", field(SdkInstance.class, "accessToken").get(AppConfig.config));
	}
}
