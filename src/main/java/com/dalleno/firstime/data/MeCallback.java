package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.a.e;
import com.dalleno.firstime.modules.MeModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.MeView;

/**
 * Description:MeCallback
 */
class MeCallback implements e<MeModuleInfo> {
    final MePresenter presenter;
    final MeView view;

    MeCallback(MePresenter presenter, MeView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void b(MeModuleInfo meModuleInfo) {

    }

    @Override
    public void a(VolleyError error) {
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void a(MeModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            if (info != null) {
                presenter.setModel(info);
                view.showData(info);
            }
        }
    }
}
