package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.modules.ModifyInfoModuleInfo;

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

    }

    @Override
    public void onSuccess(ModifyInfoModuleInfo info) {

    }
}
