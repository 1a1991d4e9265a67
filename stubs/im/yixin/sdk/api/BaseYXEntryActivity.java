// Stand-in for the Yixin SDK (not served anywhere these machines reach): hands each intent
// it gets to its IYXAPI.
package im.yixin.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseYXEntryActivity extends Activity implements IYXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIYXAPI().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getIYXAPI().handleIntent(intent, this);
	}

	protected abstract IYXAPI getIYXAPI();
}
