/*
 * Short-lived entry activity with no layout. It passes the launching intent to the SDK's share
 * entry along with itself, and does the same for any later intent delivered to an existing
 * instance, then finishes at once. The handler releases the share entry and finishes when it
 * receives a message whose what equals HANDLE_TAG.
 */
package com.obnetra.share.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnetra.open.sdk.ShareSdk;

public class MLifeEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs before finish, so the share entry gets this activity while it is still
        // live. finish only schedules teardown; it does not interrupt the call.
        ShareSdk.getInstance().getShareEntry().handleIntent(getIntent(),this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareSdk.getInstance().getShareEntry().handleIntent(intent,this);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private boolean isFirst = true;
    private static final int HANDLE_TAG  = 1000;
    @SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLE_TAG:
                    ShareSdk.getInstance().getShareEntry().release();
                    finish();
                    break;
            }
        }
    };
}
