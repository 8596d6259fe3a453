/*
 * Process-wide setup on application start: skin manager init then load, the API manager's two
 * hosts, a network status check, and the image disk cache path.
 */
package com.dalleno.firstime;

import android.app.Application;

import com.android.sdk.skin.manager.SkinManager;
import com.android.sdk.volley.api.ApiManager;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.upload.UploadUtils;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().load();
        ApiManager.getInstance(this)
                .init("http://api.example/v1/",
                        "http://files.example/");
        UploadUtils.checkNetworkStatus(getApplicationContext());
        // The external cache directory is preferred, internal cache is the fallback when it
        // returns null, and the suffix is appended to the path string.
        AppConfig.imageDiskCacheDir = (getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir())
                + AppConfig.imageCacheSuffix;

    }
}
