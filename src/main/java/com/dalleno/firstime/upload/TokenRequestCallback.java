package com.dalleno.firstime.upload;

import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.api.ApiCallback;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.QiniuTokenModuleInfo;

/**
 * 请求token
 */

class TokenRequestCallback implements
    ApiCallback<QiniuTokenModuleInfo> {
        /**
         * Stores the returned token in the AppConfig field for its type, matching the read in
         * upload.
         */
        final UploadHelper uploader;
        final int type;

        TokenRequestCallback(UploadHelper uploader, int type) {
            this.uploader = uploader;
            this.type = type;
        }

        @Override
        public void onSuccess(QiniuTokenModuleInfo response) {
                // Only code "1001" stores a token; any other response leaves the cached one
                // unchanged.
                if ("1001".equals(response.code)) {
                    switch (type) {
                        case 1:
                            AppConfig.nickname = response.token;
                            break;
                        case 2:
                            AppConfig.email = response.token;
                            break;
                        default:
                            AppConfig.phone = response.token;
                            break;
                    }
                }
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onCache(QiniuTokenModuleInfo result) {
        }
    }
