package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.a.e;
import com.dalleno.firstime.modules.PublishModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.PublishView;

/**
 * <p>Description:PublishCallback</p>
 */
class PublishCallback implements e<PublishModuleInfo> {
    final PublishPresenter presenter;
    final PublishView view;

    PublishCallback(PublishPresenter presenter, PublishView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void b(PublishModuleInfo publishModuleInfo) {

    }

    @Override
    public void a(VolleyError error) {
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void a(PublishModuleInfo info) {
        if (presenter.getView() != null) {
        }
    }
}
