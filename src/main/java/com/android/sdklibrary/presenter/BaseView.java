/*
 * Callbacks a view gets when a request starts and stops loading.
 */
package com.android.sdklibrary.presenter;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
