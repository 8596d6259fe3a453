package com.android.sdk.mvp;

/**
 * 页面 Presenter 的接口，BasePresenter 实现它。
 */
public interface Presenter<V extends MvpView> extends MvpPresenter<V> {
}
