/*
 * Timer task that does no work on the timer thread: each run only sends an empty message to the
 * handler, so the bounce step runs on the handler's thread.
 */
package com.dalleno.firstime.autoload;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {

    final ScrollTimer owner;
    private Handler handler;

    public ScrollTimerTask(ScrollTimer scrollTimer, Handler handler) {
        super();
        this.owner = scrollTimer;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }
}
