/*
 * Runs one upload batch on TaskExecutor. If the token for the type is cached, each module's file
 * is read into bytes and uploaded under its key. No callback or tag is passed, so per-item results
 * go unreported.
 */
package com.dalleno.firstime.upload;

import android.text.TextUtils;

import com.android.sdk.util.FileUtils;
import com.dalleno.firstime.modules.UploadModule;

import java.util.ArrayList;

/**
 * 上传文件
 */

class UploadAllRunnable implements Runnable {
        final UploadHelper uploader;
        final ArrayList<UploadModule> list;
        final int type;

        UploadAllRunnable(UploadHelper uploader, ArrayList<UploadModule> list, int type) {
            this.uploader = uploader;
            this.list = list;
            this.type = type;
        }

        @Override
        public void run() {
            // Without a cached token, the batch waits for the one asked for, rather than each item
            // failing and asking again.
            if (TextUtils.isEmpty(uploader.cachedToken(type))) {
                uploader.requestToken(type, list);
                return;
            }
            // Each item's file is read on this thread just before its upload call, in list order.
            for (int i = 0; i < list.size(); i++) {
                UploadModule module = list.get(i);
                uploader.upload(type,
                    FileUtils.readBytes(module.data),
                    module.key, null, null);
            }
        }
    }
