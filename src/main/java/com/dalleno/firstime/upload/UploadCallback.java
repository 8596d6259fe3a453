/*
 * Receives the outcome of one upload. On success it gets the application context and the caller's
 * tag.
 */
package com.dalleno.firstime.upload;

import android.content.Context;

public interface UploadCallback {
    void onSuccess(Context context, Object tag);

    void onFailure();
}
