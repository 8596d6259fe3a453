/*
 * Steps the pull-back animation of a PullableLayout once per message: it derives a step size from
 * the current pull distance, subtracts it and requests a new layout. With no finger down and state
 * 2, reaching threshold cancels the timer. Reaching zero clamps the distance, clears the arrow
 * animation, resets state to 0 unless it is 2, and cancels the timer.
 */
package com.dalleno.firstime.autoload;

import android.os.Handler;
import android.os.Message;

class BounceHandler extends Handler {

    final PullableLayout pullLayout;

    BounceHandler(PullableLayout pullableLayout) {
        this.pullLayout = pullableLayout;
    }

    @Override
    public void handleMessage(Message msg) {

        // The step grows with distance through tan(π/2 · pullDistance / height); at half the
        // height tan(π/4) = 1, so the step is 8 + 20 = 28 pixels per tick.
        pullLayout.bounceStep = (float) (8 + 20 * Math.tan(Math.PI / 2 / pullLayout.getMeasuredHeight() * pullLayout.pullDistance));
        if (!pullLayout.isTouching && pullLayout.state == 2) {
            if (pullLayout.pullDistance <= pullLayout.threshold) {
                pullLayout.pullDistance = pullLayout.threshold;
                pullLayout.timer.cancelTask();
            }
        }
        if (pullLayout.pullDistance > 0)
            pullLayout.pullDistance -= pullLayout.bounceStep;
        if (pullLayout.pullDistance <= 0) {
            pullLayout.pullDistance = 0;
            pullLayout.arrowView.clearAnimation();
            if (pullLayout.state != 2) {
                pullLayout.setState(0);
            }
            pullLayout.timer.cancelTask();
        }
        pullLayout.requestLayout();
    }
}
