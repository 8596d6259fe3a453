/*
 * Runnable that AbstractActivity.onScreenshot posts with a delay; it shows a fixed toast text
 * through the activity's application context.
 */
package com.dalleno.firstime.common;

import com.android.sdk.util.DeviceUtils;

class AbstractScreenshotToast implements Runnable {
    final AbstractActivity activity;

    AbstractScreenshotToast(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceUtils.showToast(activity.getApplicationContext(), "截屏了");
    }
}
