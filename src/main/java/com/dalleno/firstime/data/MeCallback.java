/*
 * Delivers the record list reply for MePresenter to MeView, storing the whole MeModuleInfo wrapper
 * as the model.
 */
package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.modules.MeModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.MeView;

/**
 * Description:MeCallback
 */
class MeCallback implements ApiCallback<MeModuleInfo> {
    final MePresenter presenter;
    final MeView view;

    MeCallback(MePresenter presenter, MeView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCache(MeModuleInfo meModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        // Both paths act only while the presenter still returns a view, and both hide loading
        // before showing an error or data; a null success result shows nothing.
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void onSuccess(MeModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            if (info != null) {
                presenter.setModel(info);
                view.showData(info);
            }
        }
    }
}
