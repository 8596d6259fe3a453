/*
 * Drives a PullableScrollView's bounce by sending handler messages through a ScrollTimerTask, with
 * at most one task at a time. The Timer is created by schedule when needed and is thrown away in
 * cancelTask, so each run after a cancel builds a new one.
 */
package com.dalleno.firstime.autoload;

import android.os.Handler;

import java.util.Timer;

class ScrollTimer {

    final PullableScrollView view;

    private Timer timer;

    private ScrollTimerTask task;

    private Handler handler;

    public ScrollTimer(PullableScrollView scrollView, Handler handler) {
        view = scrollView;
        this.handler = handler;
    }

    /**
     * The timer's thread lives only while a task runs.
     */
    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
            timer.cancel();
            timer = null;
        }
    }

    public void schedule(long period) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new ScrollTimerTask(this, handler);
        // A cancelled java.util.Timer cannot accept new tasks, so a new one is made after
        // cancelTask.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 0, period);
    }

}
