/*
 * Sends form and multipart POST requests through one OkHttp client and turns each reply into an
 * ApiResult delivered to a ResultListener on the main thread. postForm and uploadFile record the
 * tag and URL in requestTags, replace the shared handler and context, build the body and enqueue a
 * RequestCallback. That callback parses the JSON body, chooses success only when state is "ok",
 * and posts onComplete followed by onSuccess or onError through the handler. A callback whose
 * non-blank tag is not a key in requestTags drops its result.
 */
package com.android.sdklibrary.http;

import android.content.Context;
import android.os.Handler;

import com.android.sdklibrary.utils.Logger;
import com.android.sdklibrary.utils.SharedPrefsUtils;
import com.android.sdklibrary.utils.StringUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpManager {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse(
            "application/json; charset=utf-8");
    private static HttpManager instance;
    private OkHttpClient client;
    private final String logTag = HttpManager.class.getSimpleName();
    private Handler handler;
    private Context context;
    /**
     * Listeners see these through ApiResult.message: networkErrorMessage for IO failures and
     * non-2xx replies, requestFailedMessage for build or parse errors.
     */
    public static String requestFailedMessage = "请求失败，请稍后再试";
    public static String networkErrorMessage = "您的网络状况不佳，请检查网络连接";
    /**
     * Each timeout is 20 * 1000 = 20000 ms, applied to the client in the constructor.
     */
    public final int connectTimeout = 20 * 1000;
    public final int writeTimeout = 20 * 1000;
    public final int readTimeout = 20 * 1000;
    /**
     * Maps each tag to the URLs sent under it; callbacks check only whether the tag key exists.
     * ConcurrentHashMap rejects null keys, so a null tag throws NullPointerException in
     * addRequestTag.
     */
    private Map<String, Set<String>> requestTags = new ConcurrentHashMap<>();

    public HttpManager() {
        client = new OkHttpClient();
        client.setConnectTimeout(connectTimeout,
                TimeUnit.MILLISECONDS);// 连接超时
        client.setWriteTimeout(writeTimeout,
                TimeUnit.MILLISECONDS);// 写入超时
        client.setReadTimeout(readTimeout,
                TimeUnit.MILLISECONDS);// 读取超时

    }

    /**
     * Creates the instance lazily under the class lock; the constructor is public, so other
     * instances with their own client and tags can still be made.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public <T> void postForm(Context context, String url, String tag, ResultListener<T> listener,
                             Class<T> responseType,
                             RequestParam... param) {
        // context and the handler are fields shared by all pending callbacks, so each new call
        // replaces the handler that earlier, still-running callbacks will post to.
        this.context = context.getApplicationContext();

        // 这里保证取得的Handler指向MainLooper
        handler = new Handler(context.getMainLooper()) {
        };

        // This runs before the try, so the exception from a null tag reaches the caller rather
        // than the listener.
        addRequestTag(tag, url);

        try {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            // uid and token are read from the "user" preferences and sent before the caller's
            // fields; absent values are sent as empty strings.
            builder.add("uid", SharedPrefsUtils.getPreferenceString(HttpManager.this.context, "user", "uid"));
            builder.add("token", SharedPrefsUtils.getPreferenceString(HttpManager.this.context, "user", "token"));
            for (int i = 0; i < param.length; i++) {
                builder.add(param[i].key, param[i].value);
                Logger.debug("clll", param[i].key + "====" + param[i].value);
            }
            RequestBody body = builder.build();

            Request request = new Request.Builder().url(url).post(body).build();

            client.newCall(request).enqueue(new RequestCallback(listener, responseType, tag));
        } catch (Exception e) {
            // A build failure goes through the same handler as a reply would, with only the URL
            // and requestFailedMessage set. The ApiResult is cast to T, so the listener receives
            // an ApiResult whatever T is.
            ApiResult result = new ApiResult();
            result.setUrl(url);
            result.setMessage(requestFailedMessage);
            new RequestCallback<T>(listener, responseType, tag).deliverError((T) result);
        }
    }

    //okhttp文件上传
    private MultipartBuilder addFilePart(MultipartBuilder builder,
                                         File file, String key) {
        String fileName = file.getName();
        RequestBody fileBody = RequestBody.create(
                MediaType.parse(getMimeType(fileName)), file);
        builder.addFormDataPart(key, fileName, fileBody);
        return builder;
    }

    /**
     * Looks up the type from the file name's extension through the platform file-name map, e.g.
     * "a.png" gives "image/png"; unknown names fall back to application/octet-stream.
     */
    private String getMimeType(String name) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        if (type == null)
            type = "application/octet-stream";
        return type;
    }

    //记录tag对应的请求地址
    private void addRequestTag(String tag, String url) {
        // The set is created on a tag's first use and added to afterwards; a repeated URL
        // collapses into one entry.
        if (requestTags.containsKey(tag)) {
            requestTags.get(tag).add(url);
        } else {
            Set<String> urls = new HashSet<>();
            urls.add(url);
            requestTags.put(tag, urls);
        }
    }

    //文件上传
    public <T> void uploadFile(Context context, String url, String tag, File file,
                               String fileKey, ResultListener<T> listener,
                               Class<T> responseType, RequestParam... params) {
        addRequestTag(tag, url);

        this.context = context.getApplicationContext();
        // 这里保证取得的Handler指向MainLooper
        handler = new Handler(context.getMainLooper()) {
        };

        MultipartBuilder builder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        for (RequestParam param : params) {
            // Fields with a null value are left out of the multipart body.
            if (param.value == null) {
                continue;
            }
            builder.addFormDataPart(param.key, param.value);
        }

        // With a null file, only the form fields are sent. Otherwise the file part goes under
        // fileKey, with the file's own name and a type from getMimeType.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            builder = addFilePart(builder, file, fileKey);
        }
        RequestBody body = builder.build();
        Request request = new Request.Builder().post(body).url(url)
                .tag(url)
                .build();

        client.newCall(request).enqueue(new RequestCallback(listener, responseType, tag));
    }

    class RequestCallback<T> implements Callback {

        private String message = "";
        private String tag;
        private ResultListener<T> listener;
        private Class<T> responseType;

        public RequestCallback(ResultListener<T> listener, Class<T> responseType, String tag) {
            this.listener = listener;
            this.responseType = responseType;
            this.tag = tag;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            Logger.error(logTag, request.toString() + "--" + e.toString());
            // A failure on a request whose tag is not registered is logged but never delivered.
            if (!isTagRegistered(tag)) {
                return;
            }
            message = networkErrorMessage;
            ApiResult result = new ApiResult();
            result.setUrl(request.url().toString());
            result.setMessage(message);
            deliverError((T) result);
        }

        @Override
        public void onResponse(Response response) {

            ApiResult backResult = new ApiResult();

            try {
                // The body is closed before returning, so the connection is released even though
                // the result is dropped.
                if (!isTagRegistered(tag)) {
                    response.body().close();
                    return;
                }
                if (response.isSuccessful()) {
                    // A body that is not a JSON object throws here and ends in the catch with
                    // requestFailedMessage.
                    String responseBody = response.body().string();
                    JSONObject parent = new JSONObject(responseBody);
                    backResult.setUrl(response.request().url().toString());
                    // Absent keys keep their defaults: code 0, and empty message, state and data.
                    // getString returns a nested data object or array as its JSON text.
                    if (parent.has("code")) {
                        backResult.setCode(parent.getInt("code"));
                    }
                    if (parent.has("msg")) {
                        backResult.setMessage(parent.getString("msg"));
                    }
                    if (parent.has("state")) {
                        backResult.setState(parent.getString("state"));
                    }
                    if (parent.has("data")) {
                        backResult.setData(parent.getString("data"));
                    }
                    Logger.debug("clll","getState=" + backResult.getState());
                    Logger.debug("clll","getCode=" + backResult.getCode());
                    Logger.debug("clll","getData=" + backResult.getData());
                    Logger.debug("clll","getMessage=" + backResult.getMessage());
                    Logger.debug("clll","getUrl=" + backResult.getUrl());
                    // Example: {"state":"ok","data":{"id":1}} goes to onSuccess with data
                    // {"id":1}. {"state":"fail","msg":"x"} goes to onError with message "x".
                    if (backResult.getState().equals("ok")) {
                        deliverSuccess((T)backResult);
                    } else {
                        deliverError((T) backResult);
                    }
                } else {
                    // For a non-2xx status, the body is closed unread and the listener gets
                    // networkErrorMessage.
                    response.body().close();
                    message = networkErrorMessage;
                    backResult.setUrl(response.request().url().toString());
                    backResult.setMessage(message);
                    deliverError((T) backResult);
                }
            } catch (Exception e) {
                message = requestFailedMessage;
                backResult.setUrl(response.request().url().toString());
                backResult.setMessage(message);
                deliverError((T) backResult);
            }
        }

        /**
         * Both delivery methods run onComplete before the result method, on the handler's thread.
         */
        private void deliverError(final T error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                    listener.onError(error);
                }
            });
        }

        private void deliverSuccess(final T data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                    listener.onSuccess(data);
                }
            });
        }

        /**
         * A null or blank tag counts as registered, so its callback always delivers; any other tag
         * must be a key in requestTags.
         */
        private boolean isTagRegistered(String tag) {
            return StringUtils.isNotEmpty(tag) ? requestTags.containsKey(tag) : true;
        }
    }
}
