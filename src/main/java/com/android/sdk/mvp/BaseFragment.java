/*
 * Base for MVP fragments whose layout is built only on the first onCreateView and handed back on
 * later calls. That first call binds ButterKnife, creates the presenter, attaches the view from
 * getMvpView, and then runs onPrepare, initViews and initData in that order. destroy, run from
 * onDestroy, detaches the presenter, destroys it if it is a BasePresenter, and unbinds
 * ButterKnife.
 */
package com.android.sdk.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sdk.util.DeviceUtils;

import butterknife.ButterKnife;

/**
 * Fragment 基类。布局只创建一次（切换 tab 回来时复用 rootView）：创建时绑定控件、创建 Presenter 并绑定
 * View，再调用 initViews 和 initData；onDestroy 时解绑 View、销毁 Presenter 并解绑控件。
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter> extends Fragment {

	public P presenter;
	protected View rootView;

	protected abstract int getLayoutId();

	/**
	 * 绑定到 Presenter 的 View，一般就是 this。
	 */
	protected abstract MvpView getMvpView();

	protected abstract void initViews();

	/**
	 * 创建本页面的 Presenter。
	 */
	public abstract P createPresenter();

	/**
	 * 同 createPresenter。
	 */
	public MvpPresenter initPresenter() {
		return createPresenter();
	}

	/**
	 * 同 createPresenter。
	 */
	public MvpPresenter getPresenter() {
		return createPresenter();
	}

	/**
	 * 在 initViews 之前调用。
	 */
	public void onPrepare() {
	}

	public void initData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives the fragment's view, so a later onCreateView skips the whole setup:
		// binding, presenter creation and initData happen once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			ButterKnife.bind(this, rootView);
			presenter = createPresenter();
			// getMvpView must already return a usable view here, because the presenter is attached
			// before onPrepare, initViews and initData run.
			presenter.attachView(getMvpView());
			onPrepare();
			initViews();
			initData();
		} else if (rootView.getParent() != null) {
			// 复用时先从上一次的父布局中移除
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	public void showLoading() {
	}

	public void hideLoading() {
	}

	public void showError(String error) {
	}

	public void showToast(String text) {
		DeviceUtils.showToast(getActivity(), text);
	}

	/**
	 * 所在的 Activity 收到返回键时调用，默认关闭页面。
	 */
	public void onBackPressed() {
		getActivity().finish();
	}

	/**
	 * 所在的 Activity 关闭（finish）时调用。
	 */
	public void onExit() {
	}

	@Override
	public void onDestroy() {
		// destroy checks presenter for null, so it also copes with a fragment whose view was never
		// created.
		destroy();
		super.onDestroy();
	}

	public void destroy() {
		if (presenter != null) {
			presenter.detachView();
			// Only a BasePresenter is destroyed, which also drops its model; any other presenter
			// is only detached.
			if (presenter instanceof BasePresenter) {
				((BasePresenter) presenter).destroy();
			}
		}
		ButterKnife.unbind(this);
	}
}
