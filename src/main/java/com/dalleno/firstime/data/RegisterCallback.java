/*
 * Delivers the registration reply for RegisterPresenter to RegisterView, storing info.data as the
 * model on success.
 */
package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.modules.RegisterModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.RegisterView;

/**
 * Description:RegisterCallback
 */
class RegisterCallback implements ApiCallback<RegisterModuleInfo> {
    final RegisterPresenter presenter;
    final RegisterView view;

    RegisterCallback(RegisterPresenter presenter, RegisterView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCache(RegisterModuleInfo registerModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        if (presenter.getView() != null) {
            // The message is read before loading is hidden; both steps run only while the
            // presenter returns a view.
            String message = UploadUtils.getErrorMessage(error);
            view.hideLoading();
            view.showError(message);
        }
    }

    @Override
    public void onSuccess(RegisterModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            // A null reply only hides loading; otherwise the inner data, not the wrapper, is used,
            // matching the presenter's RegisterModule type.
            if (info != null) {
                presenter.setModel(info.data);
                view.showData(info.data);
            }
        }
    }
}
