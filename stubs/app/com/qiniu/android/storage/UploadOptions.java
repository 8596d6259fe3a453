// Stands in for Qiniu's UploadOptions (com.qiniu:qiniu-android-sdk); the app passes none, so it holds nothing.
package com.qiniu.android.storage;

public final class UploadOptions {
}
