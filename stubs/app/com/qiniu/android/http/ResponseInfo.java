// Stands in for Qiniu's ResponseInfo (com.qiniu:qiniu-android-sdk): the outcome of one upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    /** Network failure (no answer from the host). */
    public static final int NetworkError = -1;

    public final int statusCode;
    /** The host's "error" text, or the network failure's message; null when the upload succeeded. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** Whether the host took the file: it answered 200 with no error. */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
