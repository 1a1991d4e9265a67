// Stand-in for the Xianliao SDK (not served anywhere these machines reach): reads the app's reply.
package org.xianliao.im.sdk.api;

import android.content.Intent;

public interface ISGAPI {

	void handleIntent(Intent intent, ISGAPIEventHandler handler);
}
