package com.dalleno.firstime;

import com.android.sdk.util.DeviceUtils;
import com.android.sdk.volley.RequestError;
import com.android.sdk.volley.request.ResponseListener;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.LoginModuleInfo;

/**
 * 登录成功后处理; 自动登录.
 */
class LoginResponseListener implements ResponseListener<LoginModuleInfo> {
    final LoadingActivity activity;

    LoginResponseListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(RequestError error) {
    }

    @Override
    public void onResponse(LoginModuleInfo response) {
        AppConfig.avatarUrl = response.data.uid;
        DeviceUtils.showToast(activity.getApplicationContext(), "登录成功"
                + response.data.nickname);
    }

    @Override
    public void onCacheResponse(LoginModuleInfo response) {
    }
}
