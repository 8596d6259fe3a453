/*
 * Continues a profile save after the avatar upload: success submits the LoginModule carried
 * through the upload, and failure shows a toast.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.upload.UploadCallback;

/**
 * Description:ModifyInfoUploadCallback
 */
class ModifyInfoUploadCallback implements UploadCallback {
    final ModifyInfoPresenter presenter;

    ModifyInfoUploadCallback(ModifyInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Context context, Object data) {
        // The cast relies on ModifyInfoPresenter passing a LoginModule as the last argument to
        // UploadHelper.upload.
        presenter.submitInfo(context, (LoginModule) data);
    }

    @Override
    public void onFailure() {
        DeviceUtils.showToast(presenter.context, "上传失败");
    }
}
