/*
 * Horizontal pager whose children sit side by side, each measured with the layout's own exact
 * width, so pages lie at multiples of that width. Drags move the content with scrollBy. On
 * release, a fast fling or the nearest page picks the target, which snapToScreen animates with a
 * Scroller that computeScroll steps each frame. curScreen is the shared page index; onMeasure
 * re-applies it, so a size change keeps the same page in view.
 */
package com.dalleno.firstime.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.Vector;

public class ScrollLayout extends ViewGroup {
    /**
     * scroller for finger operation and click animation is the same scroller
     * there are maybe a number of screens, put them in the layout one by one
     */
    private Scroller scroller;

    /**
     * Page index targeted by the last snap; it is set when a snap starts, not when it ends, and
     * stays within 0..childCount-1.
     */
    private int curScreen;
    private int initScreen = 0;
    private VelocityTracker velocityTracker;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    private int touchState = TOUCH_STATE_REST;
    /**
     * A move smaller than this does not scroll and leaves lastX unchanged, so several small moves
     * add up until one passes it.
     */
    private int minScrollDistance = 30; // 30px

    private float lastX;
    /**
     * System touch slop, used only to decide when a horizontal move is taken from the children.
     */
    private int touchSlop;

    private Vector<ScreenChangeListener> listeners;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);

        curScreen = initScreen;

        ViewConfiguration configuration = ViewConfiguration
                .get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        listeners = new Vector<>();
    }

    public void snapToDestination() {
        final int screenWidth = getWidth();
        // Rounds to the nearest page: with width 1080 and scrollX 1700, (1700 + 540) / 1080 = 2.
        final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
        snapToScreen(destScreen);
    }

    public void snapToScreen(int whichScreen) {
        // get the valid layout page
        int oldScreen = curScreen;
        // Clamps the target into 0..childCount-1; for example, 5 with 3 children becomes 2, and
        // with no children the result is 0.
        int destScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

        if (getScrollX() != (destScreen * getWidth())) {
            int delta = destScreen * getWidth() - getScrollX();
            // The animation lasts twice the pixel distance in milliseconds, so a full 1080-pixel
            // page takes 2160 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0,
                    Math.abs(delta) * 2);
            curScreen = destScreen;
            invalidate(); // Redraw the layout
        }
        // Listeners run on every call, including when no scroll was needed.
        for (ScreenChangeListener l : listeners) {
            l.onScreenChanged(oldScreen, destScreen);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; each frame scrolls to the new
        // position and requests another draw, which calls this method again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurScreen() {
        return curScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // Once a drag is recognised, later moves go to onTouchEvent without being checked again.
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                // A down during an unfinished snap is taken at once, so the finger can catch the
                // moving page.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST
                        : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(lastX - x);
                // Only horizontal movement beyond the touch slop takes the gesture from the
                // children; vertical movement is not examined.
                if (xDiff > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
        }

        return touchState != TOUCH_STATE_REST;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children go left to right, each at its measured width; GONE children take no space.
        int childLeft = 0;
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth,
                        childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both dimensions must be EXACTLY, since page positions are computed from the exact width.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }
        final int count = getChildCount();
        // Every child gets the layout's own measure specs, so each page fills the layout.
        for (int i = 0; i < count; i++)
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

        // Keeps the current page in view after a measure; for example, page 2 at width 720 scrolls
        // to 1440.
        scrollTo(curScreen * width, 0);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The tracker is obtained on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap, so the page follows the finger from where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaX means the finger moved left, which scrolls toward higher
                // pages.
                int deltaX = (int) (lastX - x);
                if (Math.abs(deltaX) > minScrollDistance) {
                    // With spring set, a drag ignores page bounds and can pull past the first or
                    // last page; the snap on release clamps the target back into range.
                    if (spring) {
                        scrollBy(deltaX, 0);
                        lastX = x;
                        break;
                    }

                    // Check if the major view can be scrolled at the direction
                    int childrenCount = getChildCount();
                    // Without spring, a drag is allowed only toward an existing neighbour of
                    // curScreen, though it is not limited to one page width.
                    boolean canRight = curScreen < childrenCount - 1;
                    boolean canLeft = curScreen > 0;

                    boolean canScroll = deltaX > 0 ? canRight : canLeft;

                    if (canScroll) {
                        scrollBy(deltaX, 0);
                        lastX = x;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker vt = velocityTracker;
                // Velocity is in pixels per second; a positive value means the finger moved right,
                // toward the previous page, and 500 is the fling threshold in either direction.
                vt.computeCurrentVelocity(1000);
                int velocityX = (int) vt.getXVelocity();

                if (velocityX > 500 && curScreen > 0) {
                    // Fling enough to move left
                    snapToScreen(curScreen - 1);
                } else if (velocityX < -500 && curScreen < getChildCount() - 1) {
                    // Fling enough to move right
                    snapToScreen(curScreen + 1);
                } else {
                    snapToDestination();
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
            // A cancel snaps to the nearest page with no fling test.
            case MotionEvent.ACTION_CANCEL:
                snapToDestination();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
        }

        // Always consumes the event, so the later moves and the up of the gesture arrive here.
        return true;
    }

    /**
     * When true, drags may go beyond the first and last pages.
     */
    private boolean spring;

    public void setSpring(boolean spring) {
        this.spring = spring;
    }

    /**
     * Jumps to a page without animation and without notifying listeners; the index is clamped as
     * in snapToScreen.
     */
    public void setToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        curScreen = whichScreen;
        scrollTo(whichScreen * getWidth(), 0);
    }
}
