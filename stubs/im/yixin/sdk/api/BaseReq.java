// Stand-in for the Yixin SDK (not served anywhere these machines reach): a request.
package im.yixin.sdk.api;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
