/*
 * Stand-in for the cocos2d-x engine's activity (the engine and its native renderer are not part
 * of this project). It shows a plain placeholder view where the game's GL surface would be and
 * runs "GL thread" work on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView placeholder = new TextView(this);
		placeholder.setText("cocos2d-x engine stand-in");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(0x20, 0x40, 0x60));
		setContentView(placeholder);
	}

	/**
	 * Runs on the UI thread here; the engine queues it onto its GL thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
