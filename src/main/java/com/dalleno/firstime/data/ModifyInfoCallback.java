package com.dalleno.firstime.data;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.a.e;
import com.dalleno.firstime.modules.ModifyInfoModuleInfo;

/**
 * Description:ModifyInfoCallback
 */
class ModifyInfoCallback implements e<ModifyInfoModuleInfo> {
    final ModifyInfoPresenter presenter;

    ModifyInfoCallback(ModifyInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void b(ModifyInfoModuleInfo modifyInfoModuleInfo) {

    }

    @Override
    public void a(VolleyError error) {

    }

    @Override
    public void a(ModifyInfoModuleInfo info) {

    }
}
