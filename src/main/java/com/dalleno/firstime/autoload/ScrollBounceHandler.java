/*
 * Advances one frame of the scroll view's bounce per message. It moves a positive pullDistance
 * down toward zero, or, once that is spent, a negative scrollOffset up toward zero, then requests
 * a layout. The timer is cancelled when either value passes zero and is clamped back to it.
 */
package com.dalleno.firstime.autoload;

import android.os.Handler;
import android.os.Message;

class ScrollBounceHandler extends Handler {

    final PullableScrollView scrollView;

    ScrollBounceHandler(PullableScrollView pullableScrollView) {
        scrollView = pullableScrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        float distance = scrollView.pullDistance
                + Math.abs(scrollView.scrollOffset);
        // The step grows with the combined distance; at half the height tan(π/4) = 1 gives 5 + 15
        // = 20 pixels.
        scrollView.bounceStep = (float) (5.0D + 15.0D * Math.tan(
                Math.PI / 2 / scrollView.getMeasuredHeight() * distance));
        if (scrollView.pullDistance > 0.0F) {
            scrollView.pullDistance -= scrollView.bounceStep;
        } else if (scrollView.scrollOffset < 0.0F) {
            scrollView.scrollOffset += scrollView.bounceStep;
        }
        if (scrollView.pullDistance < 0.0F) {
            scrollView.pullDistance = 0.0F;
            scrollView.scrollTimer.cancelTask();
        }
        if (scrollView.scrollOffset > 0.0F) {
            scrollView.scrollOffset = 0.0F;
            scrollView.scrollTimer.cancelTask();
        }
        scrollView.requestLayout();
    }
}
