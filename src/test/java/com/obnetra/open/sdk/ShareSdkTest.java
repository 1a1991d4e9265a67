/*
 * Runs the share SDK under Robolectric against a MostonePlatformServer. Each test resets the
 * ShareSdk singleton, points RequestManager at a fresh server for key ak-1, package PKG and cv 3,
 * then calls share or auth and inspects what comes back. share and started run the main looper
 * until one of three things happens: an activity starts, a listener result arrives, or the SDK
 * logs under its share tag. That lets a test tell a launch apart from an error answer. p unpacks
 * the JSON in the link's p query parameter, and reply feeds answers back through
 * MLifeEntryActivity.
 */
package com.obnetra.open.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obnetra.open.sdk.media.BaseMMData;
import com.obnetra.open.sdk.media.MImageData;
import com.obnetra.open.sdk.media.MWebData;
import com.obnetra.open.sdk.model.BeanMAuth;
import com.obnetra.open.sdk.model.BeanMResp;
import com.obnetra.open.sdk.net.http.RequestManager;
import com.obnetra.share.sdk.ui.MLifeEntryActivity;
import com.obnetra.share.sdk.ui.MLifeWebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import platform.MostonePlatformServer;

/** Share and auth through the mostone app against the platform stand-in, its replies, the download page. */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkTest {

	/**
	 * Package the server reports for ak-1. p expects it in the ap field, and when the server
	 * reports another package the SDK starts nothing.
	 */
	private static final String PKG = "com.talvomex.xymj";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Results reach the listener in order, and tests take them with remove(0). started() treats a
	 * non-empty list as the call having ended without a launch.
	 */
	private final List<BeanMResp> results = new ArrayList<>();
	private MostonePlatformServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// ShareSdk keeps a static instance, so clearing it by reflection keeps cached SDK state
		// from one test out of the next.
		Field instance = ShareSdk.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The app name and cv given here are what tests later change through server.appName and
		// server.cv.
		server = new MostonePlatformServer("ak-1", "Xymj", "http://127.0.0.1/icon.png", PKG, 3);
		// baseUrl is static, so it is reset on every test. One test sets an unreachable port to
		// make the platform call fail.
		RequestManager.baseUrl = server.baseUrl();
		MConfigure.init(app, "ak-1");
		// A plain started Activity is the caller, and its shadow records every intent the SDK
		// starts from it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void installMostone() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "life.mostone";
		info.activityInfo.name = "life.mostone.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mostone://life.com")), info);
	}

	/**
	 * With type HTML5, the share test expects this page back as mt, mc and web with ct 1.
	 */
	private static MWebData web() {
		MWebData web = new MWebData();
		web.webType = MWebData.WebType.HTML5;
		web.title = "Room 7";
		web.content = "Join & play";
		web.webLink = "http://127.0.0.1/room?id=7";
		return web;
	}

	/**
	 * results::add is the listener. A null return means the SDK answered or logged instead of
	 * launching.
	 */
	private Intent share(BaseMMData media) throws Exception {
		ShareRequest request = new ShareRequest();
		request.media = media;
		ShareSdk.getInstance().getShareEntry().share(activity, request, results::add);
		return started();
	}

	/** The next started activity, waiting up to 5 s for the platform round trips; null if a result or an error came instead. */
	private Intent started() throws Exception {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			// Idling runs tasks posted to the main thread, such as callbacks from the network
			// round trips, before checking for an outcome.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// Stops at the first outcome. A log line under the SDK's share tag counts, since that
			// is where error messages go, so a stale log line from an earlier call would end the
			// wait early.
			if (intent != null || !results.isEmpty() || !ShadowLog.getLogsForTag("MOSTONE SHARE(默往分享)").isEmpty()) {
				return intent;
			}
		}
		return null;
	}

	private static JSONObject p(Intent intent, String path) throws Exception {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("mostone://life.com/" + path + "?p="));
		JSONObject p = new JSONObject(intent.getData().getQueryParameter("p"));
		assertEquals("ak-1", p.getString("ak"));
		assertEquals(PKG, p.getString("ap"));
		return p;
	}

	private static void reply(String res) {
		// The raw reply goes in extra res, and the entry must finish itself after handing the
		// result on.
		assertTrue(Robolectric.buildActivity(MLifeEntryActivity.class, new Intent().putExtra("res", res)).setup().get().isFinishing());
	}

	@Test
	public void sharesWebPageToMostone() throws Exception {
		installMostone();
		JSONObject p = p(share(web()), "share");
		assertEquals("Room 7", p.getString("mt"));
		assertEquals("Join & play", p.getString("mc"));
		// ct 1 comes from the HTML5 web type, and an is the app name from the server's config.
		assertEquals(1, p.getInt("ct"));
		assertEquals("http://127.0.0.1/room?id=7", p.getString("web"));
		assertEquals("Xymj", p.getString("an"));
	}

	@Test
	public void unchangedCvTakesCachedConfigNewCvFetchesAgain() throws Exception {
		installMostone();
		// The first share fetches the app config, making one hit, and caches it with cv 3.
		p(share(web()), "share");
		// Renaming on the server alone causes no refetch: an stays Xymj and hits stay at 1.
		server.appName = "Renamed";
		assertEquals("Xymj", p(share(web()), "share").getString("an"));
		assertEquals(1, server.appInfoHits.get());
		// Raising cv to 4 makes the SDK fetch again, so Renamed appears and hits reach 2.
		server.cv = 4;
		assertEquals("Renamed", p(share(web()), "share").getString("an"));
		assertEquals(2, server.appInfoHits.get());
	}

	@Test
	public void sharesImageAsBytesOrUrl() throws Exception {
		installMostone();
		Intent intent = share(new MImageData(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		// A bitmap travels as bytes in extra img_data with st 101 and no mi field. A URL image
		// goes in mi with no bytes.
		assertEquals(101, p(intent, "share").getInt("st"));
		assertTrue(intent.getByteArrayExtra("img_data").length > 0);
		assertFalse(p(intent, "share").has("mi"));
		intent = share(new MImageData(activity, "http://127.0.0.1/pic.png"));
		assertEquals("http://127.0.0.1/pic.png", p(intent, "share").getString("mi"));
		assertNull(intent.getByteArrayExtra("img_data"));
	}

	@Test
	public void unusableCacheOrPlatformFailureAnswersMinus3AndKeepsTheKey() throws Exception {
		installMostone();
		p(share(web()), "share");
		// Overwrites the cached config (prefs mostone_sdk, key data) with invalid JSON. The next
		// share starts nothing and answers -3.
		app.getSharedPreferences("mostone_sdk", 0).edit().putString("data", "not json").commit();
		assertNull(share(web()));
		assertEquals(-3, results.remove(0).resCode);
		// The share after that fetches again (hit 2) and succeeds with ak-1 still set, as p
		// checks.
		assertEquals("Xymj", p(share(web()), "share").getString("an"));
		assertEquals(2, server.appInfoHits.get());
		// Nothing listens on port 1, so the platform call fails and the listener gets -3, even
		// though a valid config is cached.
		RequestManager.baseUrl = "http://127.0.0.1:1";
		assertNull(share(web()));
		assertEquals(-3, results.remove(0).resCode);
	}

	@Test
	public void authOpensMostoneWithTheState() throws Exception {
		installMostone();
		BeanMAuth.Req req = new BeanMAuth.Req();
		req.state = "state-9";
		ShareSdk.getInstance().getShareEntry().auth(activity, req, results::add);
		// The request's state is carried unchanged into the auth link's p JSON.
		assertEquals("state-9", p(started(), "auth").getString("state"));
	}

	@Test
	public void otherPackageStartsNothingMissingAppOpensDownloadPage() throws Exception {
		installMostone();
		server.packageName = "com.other.game";
		// With a mismatched package, the SDK logs the server's package under its tag, answers -3
		// and launches nothing.
		assertNull(share(web()));
		assertTrue(ShadowLog.getLogsForTag("MOSTONE SHARE(默往分享)").get(0).msg.contains("com.other.game"));
		assertEquals(-3, results.remove(0).resCode);
		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mostone://life.com")), "life.mostone");
		// The log must be cleared because started() would otherwise stop at the earlier error line
		// and return null. Once the resolver entry is removed, share opens MLifeWebActivity.
		ShadowLog.reset();
		assertEquals(MLifeWebActivity.class.getName(), share(web()).getComponent().getClassName());
	}

	@Test
	public void entryHandsShareCodeAuthResultAndBadReplyToListeners() throws Exception {
		installMostone();
		share(web());
		// A share reply with code -2 reaches the listener as resCode -2.
		reply("{\"code\":-2}");
		assertEquals(-2, results.remove(0).resCode);
		ShareSdk.getInstance().getShareEntry().auth(activity, new BeanMAuth.Req(), results::add);
		// Waits for the auth launch so the reply below answers this auth call.
		started();
		// A reply with srt auth becomes a BeanMAuth.Resp carrying authCode and state.
		reply("{\"srt\":\"auth\",\"code\":0,\"authCode\":\"ac-5\",\"state\":\"state-9\",\"errCode\":0,\"errMsg\":\"\"}");
		BeanMAuth.Resp auth = (BeanMAuth.Resp) results.remove(0);
		assertEquals("ac-5", auth.authCode);
		assertEquals("state-9", auth.state);
		share(web());
		// An unparseable reply gives -3. The final check shows each reply produced exactly one
		// result.
		reply("not json");
		assertEquals(-3, results.remove(0).resCode);
		assertTrue(results.isEmpty());
	}

	@Test
	public void downloadPageDownloadsAndOpensInstaller() throws Exception {
		MLifeWebActivity page = Robolectric.buildActivity(MLifeWebActivity.class).setup().get();
		// The page's WebView is the first child of the content frame and loads the download URL on
		// start.
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.download-portal.example/download", shadowOf(view).getLastLoadedUrl());
		DownloadManager manager = page.getSystemService(DownloadManager.class);
		// A download from another host is ignored and nothing is enqueued.
		shadowOf(view).getDownloadListener().onDownloadStart("http://elsewhere.example/life.apk", "", "", "application/vnd.android.package-archive", 10);
		assertFalse(manager.query(new DownloadManager.Query()).moveToFirst());
		// A download from the portal host is enqueued with exactly that URI.
		shadowOf(view).getDownloadListener().onDownloadStart("http://www.download-portal.example/life.apk", "", "", "application/vnd.android.package-archive", 10);
		Cursor cursor = manager.query(new DownloadManager.Query());
		assertTrue(cursor.moveToFirst());
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		DownloadManager.Request request = shadowOf(manager).getRequest(id);
		assertEquals("http://www.download-portal.example/life.apk", shadowOf(request).getUri().toString());
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// A completion broadcast for a different id must not start an installer. idle delivers the
		// broadcast to the page's receiver.
		page.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// For the matching id, the page opens the downloaded file at the request's destination
		// with the package-archive MIME type.
		page.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(shadowOf(request).getDestination(), install.getData());
	}
}
