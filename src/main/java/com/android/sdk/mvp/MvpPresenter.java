package com.android.sdk.mvp;

/**
 * MVP 中的 Presenter：绑定和解绑 View。
 */
public interface MvpPresenter<V extends MvpView> {

	/**
	 * BaseFragment calls this once, when its layout is first built, and calls detachView in its
	 * destroy.
	 */
	void attachView(V view);

	void detachView();
}
