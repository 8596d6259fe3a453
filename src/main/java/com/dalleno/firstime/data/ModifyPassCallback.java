/*
 * Delivers the password change reply for ModifyPassPresenter to ModifyPassView, hiding loading on
 * both success and error.
 */
package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.modules.ModifyPassModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.ModifyPassView;

/**
 * Description:ModifyPassCallback
 */
class ModifyPassCallback implements ApiCallback<ModifyPassModuleInfo> {
    final ModifyPassPresenter presenter;
    final ModifyPassView view;

    ModifyPassCallback(ModifyPassPresenter presenter, ModifyPassView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCache(ModifyPassModuleInfo modifyPassModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        // Skipped entirely when the presenter returns no view.
        if (presenter.getView() != null) {
            view.hideLoading();
            view.showError(UploadUtils.getErrorMessage(error));
        }
    }

    @Override
    public void onSuccess(ModifyPassModuleInfo info) {
        if (presenter.getView() != null) {
            view.hideLoading();
            if (info != null) {
                // Only info.data becomes the model, matching the presenter's ModifyPassModule
                // type; a null reply changes nothing except hiding loading.
                presenter.setModel(info.data);
                view.showData(info.data);
            }
        }
    }
}
