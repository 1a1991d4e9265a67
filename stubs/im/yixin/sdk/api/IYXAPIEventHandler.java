// Stand-in for the Yixin SDK (not served anywhere these machines reach): gets the replies and requests.
package im.yixin.sdk.api;

public interface IYXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
