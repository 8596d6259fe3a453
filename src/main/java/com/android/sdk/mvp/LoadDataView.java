/*
 * Callbacks a presenter uses to report loading state, errors and loaded data of type M.
 */
package com.android.sdk.mvp;

/**
 * 加载数据的页面：Presenter 通过它通知加载中、出错和数据结果。
 */
public interface LoadDataView<M> extends BaseView {

	void showLoading();

	void hideLoading();

	void showError(String error);

	void showData(M data);
}
