/*
 * Provides the process-wide entry point for file uploads to Qiniu storage. Tokens live in static
 * AppConfig fields per type. upload uses the cached token, or, if it is empty, requests a new one
 * and fails the current call. uploadAll hands a batch to a background runnable, which holds the
 * whole batch until TokenRequestCallback receives a token. The UploadManager is created lazily on
 * the first upload that has a token.
 */
package com.dalleno.firstime.upload;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.QiniuTokenModuleInfo;
import com.dalleno.firstime.modules.UploadModule;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;

public class UploadHelper {

    /**
     * This is always an Application instance, so the singleton can keep it without holding an
     * Activity.
     */
    Context context;
    UploadManager uploadManager;
    private static UploadHelper instance;

    private UploadHelper(Context context) {
        // Anything else is rejected, so callers must pass getApplicationContext(). The check runs
        // only when the first instance is built.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException(
                    "Context must be ApplicationContext!");
        }
        this.context = context;
    }

    public static UploadHelper getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (instance == null) {
            instance = new UploadHelper(context);
        }
        return instance;
    }

    /**
     * 请求上传的token
     */
    public void requestToken(int type) {
        requestToken(type, null);
    }

    /**
     * Asks for a token; a batch handed in is uploaded once the token arrives.
     */
    void requestToken(int type, ArrayList<UploadModule> batch) {
        RequestParams params;
        // Types 1 and 2 use the same endpoint; every other type uses the image-token endpoint.
        switch (type) {
            case 1:
                params = new RequestParams("User/voice_token.php");
                break;
            case 2:
                params = new RequestParams("User/voice_token.php");
                break;
            default:
                params = new RequestParams("User/qiniu_token.php");
                break;
        }
        // The response is parsed into QiniuTokenModuleInfo and handled by TokenRequestCallback,
        // which carries the type and batch.
        ApiManager.getInstance(context).request(
                1,
                "http://api.example/v1/",
                UploadUtils.buildHeaders(context, params.getParam("rtp")),
                params,
                QiniuTokenModuleInfo.class,
                new TokenRequestCallback(this, type, batch));
    }

    public void uploadAll(int type, ArrayList<UploadModule> list) {
        TaskExecutor.getInstance().execute(new UploadAllRunnable(this, list, type));
    }

    /**
     * 七牛云上传文件
     *
     * @param data:     文件数据
     * @param key:      这里设置图片的上传时的名字
     * @param callback: 上传文件完成之后回调
     */
    public void upload(int type, byte[] data, String key,
                       UploadCallback callback, Object tag) {
        String token = cachedToken(type);
        // The call fails at once instead of waiting. For example, a first image upload with an
        // empty imageToken triggers a token request and onFailure, and the caller must retry after
        // the token arrives.
        if (TextUtils.isEmpty(token)) {
            requestToken(type);
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            if (uploadManager == null) {
                // Built once and reused by every later upload through this singleton.
                uploadManager = new UploadManager();
            }
            uploadManager.put(data, key, token,
                    new UploadCompletionListener(this, callback, tag), null);
        }

    }

    /**
     * Maps types as 1 to voiceToken, 2 to videoToken and anything else to imageToken. This must
     * agree with the write in TokenRequestCallback.
     */
    String cachedToken(int type) {
        String token;
        switch (type) {
            case 1:
                token = AppConfig.voiceToken;
                break;
            case 2:
                token = AppConfig.videoToken;
                break;
            default:
                token = AppConfig.imageToken;
                break;
        }
        return token;
    }
}
