/*
 * Presenter for AboutView whose attach and detach methods are empty, so it holds nothing.
 */
package com.dalleno.firstime.data;

import com.android.sdk.mvp.Presenter;

public class AboutPresenter implements Presenter<com.dalleno.firstime.view2.AboutView> {

    @Override
    public void attachView(com.dalleno.firstime.view2.AboutView view) {

    }

    @Override
    public void detachView() {

    }
}
