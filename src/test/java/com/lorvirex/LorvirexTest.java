/*
 * Robolectric tests for DPLsCache's read-once caching and for SharePlatformDialog's platform grid
 * and tap handling. setUp initializes SdkStore and clears the static dpls field by reflection, so
 * each test reads the store anew. cache writes the same preferences file and key that SdkStore
 * reads, using commit so the value is there at once.
 */
package com.lorvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvirex.analytics.a.DPLsCache;
import com.lorvirex.common.util.SdkStore;
import com.lorvirex.mlink.domain.DPLsResponse;
import com.lorvirex.share.ShareListener;
import com.lorvirex.share.dialog.SharePlatformDialog;
import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.ShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The cached link data and the share chooser. */
@RunWith(RobolectricTestRunner.class)
public class LorvirexTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		SdkStore.init(app);
		Field cached = DPLsCache.class.getDeclaredField("dpls");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	private void cache(String text) {
		app.getSharedPreferences("lorvirex_sdk", Context.MODE_PRIVATE).edit().putString("dpls", text).commit();
	}

	@Test
	public void cachedLinkDataIsParsedOnceAndKept() {
		// Once parsed, the object must be kept even after the stored text turns invalid.
		cache("{\"dpls\":[]}");
		DPLsResponse first = DPLsCache.getDPLs();
		assertNotNull(first);
		cache("not json");
		assertSame(first, DPLsCache.getDPLs());
	}

	@Test
	public void nothingOrBadTextGivesNullAndIsReadAgain() {
		// An empty store gives "" and so null; invalid JSON fails to parse and also gives null,
		// which leaves the cache open for the later "{}" to parse.
		assertNull(DPLsCache.getDPLs());
		cache("not json");
		assertNull(DPLsCache.getDPLs());
		cache("{}");
		assertNotNull(DPLsCache.getDPLs());
	}

	/**
	 * One-element arrays let the anonymous listener record its arguments, since it can capture
	 * only effectively final variables.
	 */
	private final BMPlatform[] chosen = new BMPlatform[1];
	private final ShareContent[] shared = new ShareContent[1];
	private SharePlatformDialog dialog;

	private GridView showChooser(ShareContent content) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new SharePlatformDialog(activity, new ShareListener() {
			@Override
			public void onPlatformSelected(BMPlatform platform, ShareContent content) {
				chosen[0] = platform;
				shared[0] = content;
			}
		}, content, "default");
		dialog.show();
		// Idling the main looper lets the shown dialog finish laying out before its views are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		return find(dialog.getWindow().getDecorView());
	}

	/**
	 * Depth-first search that returns the first GridView in the view tree, or null if there is
	 * none.
	 */
	private static GridView find(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GridView grid = find(group.getChildAt(i));
				if (grid != null) {
					return grid;
				}
			}
		}
		return null;
	}

	@Test
	public void chooserListsOpenedPlatformsAndPassesTheTap() {
		ShareContent content = new ShareContent();
		GridView grid = showChooser(content);
		// The grid shows every platform, eleven in all, in three columns.
		assertEquals(BMPlatform.getOpenedShare().size(), grid.getAdapter().getCount());
		assertEquals(3, grid.getNumColumns());
		// Position 8 is PLATFORM_QQ in declaration order; a tap there should reach the listener
		// and dismiss the dialog.
		assertEquals(BMPlatform.getPlatformName(BMPlatform.PLATFORM_QQ), grid.getAdapter().getItem(8));

		grid.performItemClick(null, 8, 8);
		assertEquals(BMPlatform.PLATFORM_QQ, chosen[0]);
		assertSame(content, shared[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineTapCallsNothingAndStays() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the tap should fire no callback and leave the dialog open.
		shadowOf(cm).setActiveNetworkInfo(null);
		GridView grid = showChooser(new ShareContent());
		grid.performItemClick(null, 0, 0);
		assertNull(chosen[0]);
		assertTrue(dialog.isShowing());
	}
}
