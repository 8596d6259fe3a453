/*
 * Timer task that does no work on the timer thread: each run only sends an empty message to the
 * handler, so the animation step runs on the handler's thread.
 */
package com.dalleno.firstime.autoload;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class PullTimerTask extends TimerTask {

    final PullTimer owner;
    private Handler handler;

    public PullTimerTask(PullTimer pullTimer, Handler handler) {
        super();
        this.owner = pullTimer;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }
}
