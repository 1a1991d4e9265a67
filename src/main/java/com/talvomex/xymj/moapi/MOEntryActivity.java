/*
 * Passes the intent's data URI on to the game's main activity. The URI from the launching or new
 * intent is logged and set as the data of a fresh AppActivity intent, and this activity then
 * closes.
 */
package com.talvomex.xymj.moapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;

public class MOEntryActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		try{

			Uri urlparam = getIntent().getData();
		
			Log.d("YooyoTag","onNewIntent onCreate");
			Log.d("YooyoTag",urlparam.toString());

			// A null link makes toString throw before this call, so onResp is skipped and the
			// activity only closes.
			this.onResp();

		}catch(Exception e){
			e.printStackTrace();
			finish();
		}		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent has to run before onResp because onResp reads getIntent(); without it the URI
		// of the earlier launch would be forwarded.
		setIntent(intent);

		Uri urlparam = intent.getData();
		

		Log.d("YooyoTag","onNewIntent");
		Log.d("YooyoTag",urlparam.toString());

		this.onResp();
	}


	public void onResp() {                                                                  
		             
		Uri urlparam = getIntent().getData();

		Log.d("YooyoTag","onResp");
		Log.d("YooyoTag",urlparam.toString());

		Intent i = new Intent(this,AppActivity.class);                                     
		 
		// CLEAR_TOP removes activities above an existing AppActivity in its task, so the URI
		// reaches the game screen rather than a copy stacked on top.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setData(urlparam);
		startActivity(i);
		// Closing right after starting AppActivity keeps this pass-through screen out of the back
		// stack.
		finish();      
	}

	@Override
	protected void onResume() {
		Log.d("YooyoTag","moentry onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.d("YooyoTag","moentry onDestroy");
		super.onDestroy();
	}

}
