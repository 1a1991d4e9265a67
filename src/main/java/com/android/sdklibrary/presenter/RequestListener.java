/*
 * Adds a request's success and error results to the loading callbacks.
 */
package com.android.sdklibrary.presenter;

import com.android.sdklibrary.http.ApiResult;

public interface RequestListener extends BaseView {
    void onSuccess(ApiResult result);

    void onError(ApiResult result);
}
