/*
 * Presenter for HomeView with a plain BaseModel; its attachView override only forwards to
 * BasePresenter, so attaching behaves as in the base class.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BaseModel;
import com.android.sdk.mvp.BasePresenter;
import com.dalleno.firstime.view2.HomeView;

public class HomePresenter extends BasePresenter<HomeView, BaseModel> {

    public HomePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(HomeView view) {
        super.attachView(view);
    }
}
