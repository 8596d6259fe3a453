/*
 * Adapts the storage SDK's completion handler to UploadCallback for one upload. The caller's tag
 * is carried through to onSuccess together with the helper's application context.
 */
package com.dalleno.firstime.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Reports success when the ResponseInfo says the upload went through, failure otherwise.
 */
class UploadCompletionListener implements UpCompletionHandler {
        final UploadCallback callback;
        final UploadHelper uploader;
        final Object tag;

        UploadCompletionListener(UploadHelper uploader, UploadCallback callback, Object tag) {
            this.uploader = uploader;
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // A null callback, as UploadAllRunnable passes, means the result is ignored. The key
            // and response body are never read.
            if (callback != null) {
                if (info.isOK()) {
                    callback.onSuccess(uploader.context, this.tag);
                } else {
                    callback.onFailure();
                }
            }
        }
    }
