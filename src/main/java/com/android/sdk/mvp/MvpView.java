package com.android.sdk.mvp;

/**
 * MVP 中的 View。
 */
public interface MvpView {
}
