/*
 * Timer task for the remaining splash wait on the restarted path; like the first-wait task, it
 * calls navigateToMain from the Timer thread.
 */
package com.dalleno.firstime;

import java.util.TimerTask;

class SkipTimerTask extends TimerTask {
    final LoadingActivity activity;

    SkipTimerTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
