/*
 * Receives the reply to PublishPresenter's record publish request; errors hide loading and show
 * the message, while success leaves the view untouched.
 */
package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.modules.PublishModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.PublishView;

/**
 * <p>Description:PublishCallback</p>
 */
class PublishCallback implements ApiCallback<PublishModuleInfo> {
    final PublishPresenter presenter;
    final PublishView view;

    PublishCallback(PublishPresenter presenter, PublishView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCache(PublishModuleInfo publishModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        // The presenter's view is checked for null, but the calls go to the view captured when
        // publish started.
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void onSuccess(PublishModuleInfo info) {
        if (presenter.getView() != null) {
        }
    }
}
