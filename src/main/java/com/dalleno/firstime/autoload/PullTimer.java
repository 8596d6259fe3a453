/*
 * Wraps one java.util.Timer that sends periodic messages to the given handler through a
 * PullTimerTask. At most one task is live, because schedule cancels the previous task first; the
 * first message goes out at once (delay 0), then one every period milliseconds.
 */
package com.dalleno.firstime.autoload;

import android.os.Handler;

import java.util.Timer;

class PullTimer {

    final PullableLayout pullLayout;
    private Timer timer;
    private PullTimerTask task;
    private Handler handler;

    public PullTimer(PullableLayout pullableLayout, Handler handler) {
        this.pullLayout = pullableLayout;
        this.handler = handler;
        timer = new Timer();
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void schedule(long period) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new PullTimerTask(this, handler);
        timer.schedule(task, 0, period);
    }

}
