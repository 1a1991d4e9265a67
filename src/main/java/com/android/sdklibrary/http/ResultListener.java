/*
 * Callbacks HttpManager runs on the main thread: onComplete first, then onSuccess or onError.
 */
package com.android.sdklibrary.http;

public interface ResultListener<T> {
    public void onComplete();

    public void onSuccess(T result);

    public void onError(T result);
}
