package com.android.sdk.mvp;

/**
 * 页面的 View 基类接口。
 */
public interface BaseView extends MvpView {
}
