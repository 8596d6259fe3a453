/*
 * Handles the reply to the profile edit request sent by ModifyInfoPresenter.submitInfo; success is
 * ignored and only failures reach the user, as a toast.
 */
package com.dalleno.firstime.data;

import android.text.TextUtils;

import com.android.sdk.util.DeviceUtils;
import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.R;
import com.dalleno.firstime.modules.ModifyInfoModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;

/**
 * Description:ModifyInfoCallback
 */
class ModifyInfoCallback implements ApiCallback<ModifyInfoModuleInfo> {
    final ModifyInfoPresenter presenter;

    ModifyInfoCallback(ModifyInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCache(ModifyInfoModuleInfo modifyInfoModuleInfo) {

    }

    @Override
    public void onError(VolleyError error) {
        // The change is kept on this device only, so the user is told it did not reach the server.
        String message = UploadUtils.getErrorMessage(error);
        // When UploadUtils yields an empty or null message, the server_error string resource is
        // shown in its place, so the toast never carries empty text from the error.
        DeviceUtils.showToast(presenter.context, TextUtils.isEmpty(message) ? presenter.context.getString(R.string.server_error) : message);
    }

    @Override
    public void onSuccess(ModifyInfoModuleInfo info) {

    }
}
