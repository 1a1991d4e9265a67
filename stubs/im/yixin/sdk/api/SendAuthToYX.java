// Stand-in for the Yixin SDK (not served anywhere these machines reach): the auth reply.
package im.yixin.sdk.api;

public class SendAuthToYX {

	public static class Resp extends BaseResp {

		public String code;

		@Override
		public int getType() {
			return 2;
		}
	}
}
