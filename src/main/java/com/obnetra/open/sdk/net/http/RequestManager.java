/*
 * Runs a BaseRequest as an HTTP GET on a new thread for each call and checks both the HTTP status
 * and the reply's code. On success it has the request parse the data object. Success or failure is
 * always posted to the callback on the main thread.
 */
package com.obnetra.open.sdk.net.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 开放平台请求: 后台线程GET, 应答 {"code":0,"data":{...}} 或 {"code":错误码,"msg":"..."}, 主线程回调
 */
public class RequestManager {

	/** 开放平台地址 */
	public static String baseUrl = "https://open.mostone-platform.example";

	private static final RequestManager instance = new RequestManager();

	public static RequestManager getInstance() {
		return instance;
	}

	public <T> void execute(final BaseRequest<T> request) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The query string is appended as given, so path "/a" with params "x=1" gives
					// baseUrl + "/a?x=1"; nothing is encoded here.
					HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + request.path + "?" + request.params).openConnection();
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						fail(request, conn.getResponseCode(), conn.getResponseMessage());
						return;
					}
					JSONObject reply;
					try (Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8")) {
						// The \A delimiter matches only at the start of input, so next() returns
						// the whole body; an empty body throws and ends as error -2.
						reply = new JSONObject(scanner.useDelimiter("\\A").next());
					}
					int code = reply.getInt("code");
					if (code != 0) {
						// optString gives "" when the reply has no msg.
						fail(request, code, reply.optString("msg"));
						return;
					}
					final T response = request.parse(reply.getJSONObject("data"));
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							request.callback.onSuccess(response);
						}
					});
				} catch (IOException e) {
					// The error id is the HTTP status for a non-200 reply, the reply code when it
					// is nonzero, -1 for I/O failures, and -2 for anything else, such as bad JSON
					// or a parse error.
					fail(request, -1, e.toString());
				} catch (Exception e) {
					fail(request, -2, e.toString());
				}
			}
		}).start();
	}

	private void fail(final BaseRequest<?> request, final int errId, final String errMsg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				request.callback.onFailure(errId, errMsg);
			}
		});
	}
}
