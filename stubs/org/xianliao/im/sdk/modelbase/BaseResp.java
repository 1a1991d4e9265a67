// Stand-in for the Xianliao SDK (not served anywhere these machines reach): a reply.
package org.xianliao.im.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
