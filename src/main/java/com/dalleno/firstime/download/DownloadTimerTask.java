/*
 * Timer task that, on the timer's thread, calls updateProgress on its DownloadTask on each tick
 * and logs the call.
 */
package com.dalleno.firstime.download;

import com.android.sdk.util.LogUtils;

import java.util.TimerTask;

class DownloadTimerTask extends TimerTask {

    final DownloadTask task;


    DownloadTimerTask(DownloadTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        task.updateProgress();
        LogUtils.info("DownloadTask loaddata.......");
    }
}
