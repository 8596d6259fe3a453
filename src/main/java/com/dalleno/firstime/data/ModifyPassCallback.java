package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.a.e;
import com.dalleno.firstime.modules.ModifyPassModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.ModifyPassView;

/**
 * Description:ModifyPassCallback
 */
class ModifyPassCallback implements e<ModifyPassModuleInfo> {
    final ModifyPassPresenter presenter;
    final ModifyPassView view;

    ModifyPassCallback(ModifyPassPresenter presenter, ModifyPassView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void b(ModifyPassModuleInfo modifyPassModuleInfo) {

    }

    @Override
    public void a(VolleyError error) {
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void a(ModifyPassModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            if (info != null) {
                presenter.setModel(info.data);
                view.showData(info.data);
            }
        }
    }
}
