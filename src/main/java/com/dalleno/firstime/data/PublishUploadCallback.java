/*
 * Upload listener for the voice file in PublishPresenter: success does nothing, and failure shows
 * a toast.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.upload.UploadCallback;

/**
 * <p>Description:PublishUploadCallback</p>
 */
class PublishUploadCallback implements UploadCallback {
    final PublishPresenter presenter;

    PublishUploadCallback(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Context context, Object data) {

    }

    @Override
    public void onFailure() {
        // Uses the presenter's context, not one passed in by the upload.
        DeviceUtils.showToast(presenter.context, "发布失败");
    }
}
