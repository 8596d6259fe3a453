/*
 * Lets the content of a ScrollView be dragged past its top or bottom at half the finger's speed,
 * and reports the pull both while it happens and on release. dispatchTouchEvent updates
 * pullDistance or scrollOffset, and at most one of them is non-zero. requestLayout then makes
 * onLayout shift the child by their sum. On release the listeners are told, and scrollTimer, built
 * with a ScrollBounceHandler for this view, is scheduled; a new touch cancels its task.
 */
package com.dalleno.firstime.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 可越界拉动的ScrollView：到顶后下拉、到底后上拉时内容跟着移动，松手回弹。
 * 拉动中的距离报给ScrollStateListener，拉过一段距离松手报给PullListener。
 */
public class PullableScrollView extends ScrollView {

    /**
     * 顶部下拉的距离（>=0）
     */
    float pullDistance;
    /**
     * 底部上拉的距离（<=0）
     */
    float scrollOffset;
    /**
     * 回弹时每一步移动的距离
     */
    float bounceStep;
    ScrollTimer scrollTimer;

    private float lastY;
    private float threshold;
    private int touchSlop;
    private PullListener overScrollListener;
    private ScrollStateListener overScrollTinyListener;

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollTimer = new ScrollTimer(this, new ScrollBounceHandler(this));
        // Release distance that counts as a refresh or load-more pull: 60 dp, for example 120 px
        // at density 2.
        threshold = 60 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 拉过一段距离松手时：顶部回调onRefresh，底部回调onLoadMore
     */
    public void setOverScrollListener(PullListener listener) {
        overScrollListener = listener;
    }

    /**
     * 拉动中回调onScrollChanged(本次移动, 总的越界距离)，松手回调onScrollEnd
     */
    public void setOverScrollTinyListener(ScrollStateListener listener) {
        overScrollTinyListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                scrollTimer.cancelTask();
                break;
            case MotionEvent.ACTION_MOVE:
                // 越界前手指要先移过touchSlop
                if (pullDistance == 0 && scrollOffset == 0 && Math.abs(ev.getY() - lastY) < touchSlop) {
                    break;
                }
                // Halved so the content moves half as far as the finger: a 40 px drag moves it 20
                // px. The offset is capped at half the view's measured height.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                int max = getMeasuredHeight() / 2;
                // Continues a top pull, which can shrink back to 0 at most. A new top pull starts
                // only when no bottom pull is active, the finger moves down and the content is
                // already at its top. The bottom branch mirrors this.
                if (pullDistance > 0 || scrollOffset == 0 && dy > 0 && !canScrollVertically(-1)) {
                    pullDistance = Math.min(max, Math.max(0, pullDistance + dy));
                } else if (scrollOffset < 0 || dy < 0 && !canScrollVertically(1)) {
                    scrollOffset = Math.max(-max, Math.min(0, scrollOffset + dy));
                } else {
                    break;
                }
                if (overScrollTinyListener != null) {
                    overScrollTinyListener.onScrollChanged((int) dy, (int) (pullDistance + scrollOffset));
                }
                requestLayout();
                // 越界拉动时内容不再滚动
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDistance > 0 || scrollOffset < 0) {
                    if (overScrollListener != null) {
                        // Only one offset can be non-zero, so at most one of the two callbacks
                        // runs.
                        if (pullDistance > threshold) {
                            overScrollListener.onRefresh();
                        } else if (-scrollOffset > threshold) {
                            overScrollListener.onLoadMore();
                        }
                    }
                    if (overScrollTinyListener != null) {
                        overScrollTinyListener.onScrollEnd();
                    }
                    scrollTimer.schedule(5);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // super.onLayout puts the child back at its normal place, so the offset is applied
            // afresh on each layout instead of adding up.
            getChildAt(0).offsetTopAndBottom((int) (pullDistance + scrollOffset));
        }
    }
}
