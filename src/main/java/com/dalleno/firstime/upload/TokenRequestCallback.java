/*
 * Completes the asynchronous token request started by UploadHelper.requestToken. It caches the
 * returned token and, if a batch was waiting, hands that batch back to uploadAll, closing the loop
 * begun in UploadAllRunnable.
 */
package com.dalleno.firstime.upload;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.QiniuTokenModuleInfo;
import com.dalleno.firstime.modules.UploadModule;

import java.util.ArrayList;

/**
 * 请求token
 */

class TokenRequestCallback implements
    ApiCallback<QiniuTokenModuleInfo> {
        /**
         * Stores the returned token in the AppConfig field for its type, matching the read in
         * upload, then uploads the batch that waited for it, if any.
         */
        final UploadHelper uploader;
        /**
         * The type is the same code used by UploadHelper.cachedToken: 1, 2, or any other value.
         */
        final int type;
        /**
         * This is null when the request came from requestToken(int), which only refreshes the
         * token.
         */
        final ArrayList<UploadModule> batch;

        TokenRequestCallback(UploadHelper uploader, int type, ArrayList<UploadModule> batch) {
            this.uploader = uploader;
            this.type = type;
            this.batch = batch;
        }

        @Override
        public void onSuccess(QiniuTokenModuleInfo response) {
                // A response with any other code caches nothing and leaves the batch unsent.
                if ("1001".equals(response.code)) {
                    switch (type) {
                        case 1:
                            AppConfig.voiceToken = response.token;
                            break;
                        case 2:
                            AppConfig.videoToken = response.token;
                            break;
                        default:
                            AppConfig.imageToken = response.token;
                            break;
                    }
                    if (batch != null) {
                        // uploadAll starts a new UploadAllRunnable, which now finds a non-empty
                        // token, unless an empty token was returned.
                        uploader.uploadAll(type, batch);
                    }
                }
        }

        /**
         * Errors and cache hits are ignored, so a failed request leaves the token unchanged and
         * any waiting batch is dropped.
         */
        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onCache(QiniuTokenModuleInfo result) {
        }
    }
