// Stand-in for the Yixin SDK (not served anywhere these machines reach): reads the app's reply or request.
package im.yixin.sdk.api;

import android.content.Intent;

public interface IYXAPI {

	void handleIntent(Intent intent, IYXAPIEventHandler handler);
}
