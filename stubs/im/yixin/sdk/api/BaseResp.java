// Stand-in for the Yixin SDK (not served anywhere these machines reach): a reply.
package im.yixin.sdk.api;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
