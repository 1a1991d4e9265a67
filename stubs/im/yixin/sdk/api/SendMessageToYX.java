// Stand-in for the Yixin SDK (not served anywhere these machines reach): the share reply and
// an incoming share request.
package im.yixin.sdk.api;

public class SendMessageToYX {

	public static class Message {
		public String title;
	}

	public static class Req extends BaseReq {

		public Message message;

		@Override
		public int getType() {
			return 1;
		}
	}

	public static class Resp extends BaseResp {

		@Override
		public int getType() {
			return 1;
		}
	}
}
