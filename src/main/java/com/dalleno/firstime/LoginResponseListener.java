/*
 * Receives the auto-login result from LoadingActivity. On success it stores the returned uid in
 * AppConfig, which checkLogin reads to skip login, and toasts the nickname; error and cached
 * results change nothing.
 */
package com.dalleno.firstime;

import com.android.sdk.util.DeviceUtils;
import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.LoginModuleInfo;

/**
 * 登录成功后处理; 自动登录.
 */
class LoginResponseListener implements ApiCallback<LoginModuleInfo> {
    final LoadingActivity activity;

    LoginResponseListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(LoginModuleInfo response) {
        // Assumes response.data is present; a null data field would throw here.
        AppConfig.uid = response.data.uid;
        DeviceUtils.showToast(activity.getApplicationContext(), "登录成功"
                + response.data.nickname);
    }

    @Override
    public void onCache(LoginModuleInfo response) {
    }
}
