/*
 * Posted to the loading activity's handler to retry navigateToMain after a one-second wait.
 */
package com.dalleno.firstime;

class DelayedSkipRunnable implements Runnable {
    final LoadingActivity activity;

    DelayedSkipRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
