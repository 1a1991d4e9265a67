/*
 * Tests AudioCenterHelper against Robolectric's recorder and player shadows and a local
 * HttpServer. The server serves SOUND at /voice.aac and 404 everywhere else. record sets directory
 * and id 7, records for a given time, and returns what the helper reports on stop: a path for a
 * long enough recording, the text Null otherwise. The playback tests check that the download lands
 * in talvomex/0.aac under external storage before the player starts, and that a missing file
 * leaves neither a player nor a file.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Voice messages recorded, downloaded and played, and stopped. */
@RunWith(RobolectricTestRunner.class)
public class AudioCenterHelperTest {

	/**
	 * downloadsPlaysAndStops compares the saved file with these bytes one by one.
	 */
	private static final byte[] SOUND = {1, 2, 3, 4, 5};
	private HttpServer server;
	private String base;
	private AudioCenterHelper helper;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				boolean found = exchange.getRequestURI().getPath().equals("/voice.aac");
				// A length of -1 tells HttpServer there is no body, as a 404 needs. The body
				// stream is still closed to end the exchange.
				exchange.sendResponseHeaders(found ? 200 : 404, found ? SOUND.length : -1);
				OutputStream body = exchange.getResponseBody();
				if (found) {
					body.write(SOUND);
				}
				body.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		helper = new AudioCenterHelper();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String record(long millis) throws InterruptedException {
		helper.setDir(Environment.getExternalStorageDirectory().getPath());
		helper.setRecorderId(7);
		helper.startAudioRecorder();
		// A real sleep, because the outcome depends on elapsed time: 2100 ms gives a path, 100 ms
		// gives Null.
		Thread.sleep(millis);
		return helper.stopAudioRecorder();
	}

	@Test
	public void recordsOverASecondToDirAndId() throws Exception {
		// The path is the directory plus the recorder id plus .aac, so id 7 gives /7.aac.
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/7.aac", record(2100));
	}

	@Test
	public void shortRecordingGivesNull() throws Exception {
		assertEquals("Null", record(100));
	}

	/** Plays the device: its recorder's stop throws when the recording got no audio data. */
	@Implements(MediaRecorder.class)
	public static class NoDataRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void stop() {
			// Throwing from stop gives the helper the failure a device raises when nothing was
			// recorded.
			throw new RuntimeException("stop failed");
		}
	}

	@Test
	@Config(shadows = NoDataRecorder.class)
	public void recorderWhoseStopFailsIsReleased() throws Exception {
		// Even when stop throws, the helper answers Null and lets go of its recorder, leaving
		// mRecorder null.
		assertEquals("Null", record(0));
		assertNull(helper.mRecorder);
	}

	@Test
	public void downloadsPlaysAndStops() throws Exception {
		File saved = new File(Environment.getExternalStorageDirectory(), "talvomex/0.aac");
		// The player shadow only accepts a path registered here, so the info is keyed to the exact
		// file the download writes: 1000 ms long, no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

		// The assertions read the file and player state right after this call, so both the
		// download and the start are done when it returns.
		helper.playAudioRecorder(base + "voice.aac");

		assertArrayEquals(SOUND, Files.readAllBytes(saved.toPath()));
		assertTrue(helper.mMediaPlayer.isPlaying());
		helper.stopAudioPlayer();
		// END is the state a released player is in, so stopAudioPlayer both stops and releases it.
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(helper.mMediaPlayer)).getState());
	}

	@Test
	public void missingSoundPlaysNothing() {
		// A 404 leaves mMediaPlayer null and writes no talvomex/0.aac file.
		helper.playAudioRecorder(base + "gone.aac");
		assertNull(helper.mMediaPlayer);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "talvomex/0.aac").exists());
	}

	@Test
	public void createFileMakesAnEmptyFile() {
		// createFile returns the File it made at that path, which starts empty.
		File file = helper.createFile(new File(Environment.getExternalStorageDirectory(), "voice.tmp").getPath());
		assertTrue(file.isFile());
		assertEquals(0, file.length());
	}
}
