/*
 * Holds a presenter's context, its attached view and its model. attachView and detachView set and
 * clear the view, and destroy clears both the view and the model.
 */
package com.android.sdk.mvp;

import android.content.Context;

/**
 * Presenter 基类：持有 Context、当前绑定的 View 和数据模型。
 */
public class BasePresenter<V extends MvpView, M> implements Presenter<V> {

	public Context context;
	private V view;
	protected M model;

	public BasePresenter(Context context) {
		this.context = context;
	}

	@Override
	public void attachView(V view) {
		this.view = view;
	}

	@Override
	public void detachView() {
		this.view = null;
	}

	/**
	 * 页面已解绑时返回 null。
	 */
	public V getView() {
		return view;
	}

	public void setModel(M model) {
		this.model = model;
	}

	public void destroy() {
		detachView();
		model = null;
	}
}
