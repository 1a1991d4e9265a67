/*
 * Presenter base holding one attached view; getViewName throws NullPointerException until
 * attachView has been called.
 */
package com.android.sdklibrary.presenter;

public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public String getViewName() {
        return view.getClass().getSimpleName();
    }
}
