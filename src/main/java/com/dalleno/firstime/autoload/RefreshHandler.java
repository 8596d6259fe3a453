/*
 * On any message, sets the layout's state to 3 and, only if no finger is on the screen, starts the
 * bounce back.
 */
package com.dalleno.firstime.autoload;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final PullableLayout pullLayout;

    RefreshHandler(PullableLayout pullableLayout) {
        this.pullLayout = pullableLayout;
    }

    @Override
    public void handleMessage(Message msg) {

        pullLayout.setState(3);
        if (!pullLayout.isTouching)
            pullLayout.bounceBack();
        return;
    }
}
