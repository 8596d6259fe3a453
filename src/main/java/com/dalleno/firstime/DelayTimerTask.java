/*
 * Timer task for the first one-second wait of a launch; it calls the loading activity's
 * navigateToMain from the Timer's own thread.
 */
package com.dalleno.firstime;

import java.util.TimerTask;

class DelayTimerTask extends TimerTask {
    final LoadingActivity activity;

    DelayTimerTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
