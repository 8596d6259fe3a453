/*
 * Pull-to-refresh container: the first child from XML is the content, and a header inflated from
 * autoload_header is added at index 0. dispatchTouchEvent turns downward drags into pullDistance
 * once the content reports isReady, and onLayout moves the header and content down by that
 * distance. State goes from 0 to 1 past threshold and from 1 to 2 on release. After release,
 * PullTimer with BounceHandler runs the bounce; refreshFinish hands the end of a refresh to
 * RefreshHandler.
 */
package com.dalleno.firstime.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalleno.firstime.R;

/**
 * 下拉刷新布局：包住一个可下拉的子view（实现PullCondition），顶部加一个头部。
 * 子view到顶后继续下拉，拉过头部的高度松手就刷新。
 * 状态：0 下拉刷新，1 释放立即刷新，2 正在刷新，3 刷新完成
 */
public class PullableLayout extends FrameLayout {

    /**
     * Current phase, 0 to 3; change it through setState so the header text, arrow and progress
     * follow.
     */
    int state;
    /**
     * 当前下拉的距离
     */
    float pullDistance;
    /**
     * 松手即刷新的距离，等于头部的高度
     */
    float threshold;
    /**
     * 回弹时每一步移动的距离
     */
    float bounceStep;
    /**
     * 手指按着拖动时为true，这时不回弹
     */
    boolean isTouching;
    /**
     * Started with schedule(5) in bounceBack and stopped with cancelTask on touch down, so a new
     * touch halts any bounce in progress.
     */
    PullTimer timer;
    /**
     * Arrow shown while pulling; rotated in state 1 and hidden in state 2.
     */
    View arrowView;

    private View headerView;
    private View contentView;
    private View progressView;
    private TextView stateView;
    private float lastY;
    /**
     * Least downward move from rest before a pull starts, so taps and small jitters reach the
     * content unchanged.
     */
    private int touchSlop;
    private PullableLayoutListener listener;
    private RefreshHandler refreshHandler;

    public PullableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new PullTimer(this, new BounceHandler(this));
        refreshHandler = new RefreshHandler(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before addView below, while the XML child is still at index 0; after that the
        // header takes index 0.
        contentView = getChildAt(0);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.autoload_header, this, false);
        // Index 0 means the header is drawn beneath the content.
        addView(headerView, 0);
        arrowView = headerView.findViewById(R.id.autoload_arrow);
        progressView = headerView.findViewById(R.id.autoload_progress);
        stateView = (TextView) headerView.findViewById(R.id.autoload_state);
    }

    public void setOnRefreshListener(PullableLayoutListener listener) {
        this.listener = listener;
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                stateView.setText(R.string.autoload_pull_to_refresh);
                // Clearing the animation drops the rotation that state 1 leaves in place with
                // fillAfter, so the arrow points down again.
                arrowView.clearAnimation();
                arrowView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 1:
                stateView.setText(R.string.autoload_release_to_refresh);
                // 箭头转向上方
                RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                arrowView.startAnimation(rotate);
                break;
            case 2:
                stateView.setText(R.string.autoload_refreshing);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                break;
            case 3:
                stateView.setText(R.string.autoload_refresh_done);
                // The arrow stays hidden from state 2, so only the done text remains.
                progressView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 回弹：刷新中停在头部高度，否则收回到顶
     */
    void bounceBack() {
        timer.schedule(5);
    }

    /**
     * 数据加载完后调用，显示刷新完成，片刻后收起头部
     *
     * @param result 0 成功
     */
    public void refreshFinish(int result) {
        if (state == 2) {
            // RefreshHandler receives message 0 after 500 ms; refreshFinish itself changes no
            // state or view.
            refreshHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                isTouching = true;
                // A new touch stops the bounce, so the header follows the finger from where it now
                // is.
                timer.cancelTask();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Content that does not implement PullCondition can never start a pull.
                boolean ready = contentView instanceof PullCondition && ((PullCondition) contentView).isReady();
                // 手指向下移过touchSlop后才开始拉
                if (pullDistance == 0 && (!ready || dy < touchSlop)) {
                    // While the content is ready and the finger has moved down less than
                    // touchSlop, lastY stays at the start point, so the downward distance adds up.
                    // For example, with touchSlop 8, moves of 3, 3 and 3 give dy of 3, 6 and 9,
                    // and the third move starts the pull.
                    if (!ready || dy < 0) {
                        lastY = ev.getY();
                    }
                    break;
                }
                lastY = ev.getY();
                // 拉动的阻力：手指移动两倍的距离
                pullDistance = Math.max(0, Math.min(getMeasuredHeight(), pullDistance + dy / 2));
                // Crossing threshold either way switches between 0 and 1; states 2 and 3 are left
                // alone while dragging.
                if (state == 0 && pullDistance > threshold) {
                    setState(1);
                } else if (state == 1 && pullDistance <= threshold) {
                    setState(0);
                }
                // onLayout reads pullDistance, so the new offset takes effect on the next layout
                // pass.
                requestLayout();
                // 拉动时子view不能同时滚动
                if (pullDistance > 0) {
                    // The event, now a CANCEL, still goes to super below, so the content gets a
                    // cancel instead of this move.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // Only a release past threshold starts a refresh; a release in state 0 just
                // bounces back to the top.
                if (state == 1) {
                    setState(2);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                }
                // A release with pullDistance 0 needs no bounce.
                if (pullDistance > 0) {
                    bounceBack();
                }
                break;
        }
        // Every event is passed on to the children, and true is returned, so this layout keeps
        // receiving the rest of each gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Set from the measured header height on each layout, so it is 0 until the first layout.
        threshold = headerView.getMeasuredHeight();
        int distance = (int) pullDistance;
        // The header sits just above the content: with header height 120 and pullDistance 50, the
        // header spans -70 to 50 and the content starts at 50.
        headerView.layout(0, distance - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), distance);
        contentView.layout(0, distance, contentView.getMeasuredWidth(), distance + contentView.getMeasuredHeight());
    }
}
