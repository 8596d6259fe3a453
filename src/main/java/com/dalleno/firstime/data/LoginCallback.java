package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.a.e;
import com.dalleno.firstime.modules.LoginModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.LoginView;

/**
 * Description:LoginCallback
 */
class LoginCallback implements e<LoginModuleInfo> {
    final LoginPresenter presenter;
    final LoginView view;

    LoginCallback(LoginPresenter presenter, LoginView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void b(LoginModuleInfo loginModuleInfo) {

    }

    @Override
    public void a(VolleyError error) {
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void a(LoginModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            if (info != null) {
                presenter.setModel(info.data);
                view.showData(info.data);
            }
        }
    }
}
