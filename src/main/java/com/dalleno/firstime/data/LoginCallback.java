/*
 * Receives the login reply for LoginPresenter and forwards it to LoginView, hiding the loading
 * state on both the success and the error path.
 */
package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.modules.LoginModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.LoginView;

/**
 * Description:LoginCallback
 */
class LoginCallback implements ApiCallback<LoginModuleInfo> {
    final LoginPresenter presenter;
    final LoginView view;

    LoginCallback(LoginPresenter presenter, LoginView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCache(LoginModuleInfo loginModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void onSuccess(LoginModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            if (info != null) {
                // The inner data object, not the wrapper, becomes the model, matching the
                // presenter's LoginModule type; a null reply still hides loading but shows
                // nothing.
                presenter.setModel(info.data);
                view.showData(info.data);
            }
        }
    }
}
