/*
 * Takes over an activity's content in attachToActivity and lets a ViewDragHelper, driven by a
 * DragHelperCallback, move it when a drag starts at an enabled edge. Touches reach the helper only
 * while enableGesture is true. onLayout keeps the content at contentLeft and contentTop, so a
 * relayout does not snap it back. drawChild paints a shadow on the tracked edge during a drag or
 * settle, and computeScroll drives the settle animation frame by frame.
 */
package com.dalleno.firstime.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动返回布局：包住activity的全部内容，从屏幕左边缘拖动时内容跟着移动，
 * 拖过阈值（或向右甩）松手后滑出屏幕并关闭activity。
 */
public class SwipeBackLayout extends FrameLayout {

  ViewDragHelper dragHelper;
  /**
   * 可拖动的边缘：1 左，2 右，8 下
   */
  int edgeFlag = ViewDragHelper.EDGE_LEFT;
  /**
   * 本次拖动开始的边缘
   */
  int trackingEdge;
  List<SwipeListener> listeners;
  /**
   * 内容移出的比例，>=1 时关闭activity
   */
  float scrollPercent;
  float scrollThreshold = 0.3f;
  View contentView;
  Drawable shadowLeft;
  Drawable shadowRight;
  Drawable shadowBottom;
  int contentLeft;
  int contentTop;
  Activity activity;

  private boolean enableGesture = true;
  private Rect childRect = new Rect();

  public SwipeBackLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    dragHelper = ViewDragHelper.create(this, new DragHelperCallback(this));
    dragHelper.setEdgeTrackingEnabled(edgeFlag);
    float density = getResources().getDisplayMetrics().density;
    // The helper treats release speeds below this as zero. For example, at density 3 the limit is
    // 1200 px/s.
    dragHelper.setMinVelocity(400 * density);
    int shadowSize = (int) (12 * density);
    // The colors are ordered so the left shadow's second color lies against the content's left
    // edge, while the right and bottom shadows start with their first color at the content.
    shadowLeft = shadow(GradientDrawable.Orientation.LEFT_RIGHT, 0x00000000, 0x44000000, shadowSize);
    shadowRight = shadow(GradientDrawable.Orientation.LEFT_RIGHT, 0x44000000, 0x00000000, shadowSize);
    shadowBottom = shadow(GradientDrawable.Orientation.TOP_BOTTOM, 0x44000000, 0x00000000, shadowSize);
  }

  private static Drawable shadow(GradientDrawable.Orientation orientation, int from, int to, int size) {
    GradientDrawable drawable = new GradientDrawable(orientation, new int[]{from, to});
    // setSize gives the gradient an intrinsic size, which drawChild uses as the shadow's
    // thickness.
    drawable.setSize(size, size);
    return drawable;
  }

  /**
   * false 时不响应滑动返回
   */
  public void setEnableGesture(boolean enable) {
    enableGesture = enable;
  }

  public void addSwipeListener(SwipeListener listener) {
    if (listeners == null) {
      // The list is created on first use, so code reading it must allow null; the same listener
      // can be added twice.
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }

  /**
   * 把activity的内容（decor view的子view）移进本布局，本布局再放进decor view
   */
  public void attachToActivity(Activity activity) {
    this.activity = activity;
    TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
    int background = a.getResourceId(0, 0);
    a.recycle();

    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    View decorChild = decor.getChildAt(0);
    // getResourceId gives 0 when the theme has no windowBackground, and that clears the
    // background. Otherwise the moved content paints the window background itself as it slides
    // away.
    decorChild.setBackgroundResource(background);
    // Removed before addView because a view can have only one parent. The decor view must already
    // have a first child, so call this after the content is set.
    decor.removeView(decorChild);
    addView(decorChild);
    contentView = decorChild;
    decor.addView(this);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!enableGesture) {
      return false;
    }
    return dragHelper.shouldInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!enableGesture) {
      return false;
    }
    dragHelper.processTouchEvent(event);
    // Returns true so this layout keeps receiving the rest of the gesture for the helper.
    return true;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (contentView != null) {
      contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
          contentTop + contentView.getMeasuredHeight());
    }
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean ret = super.drawChild(canvas, child, drawingTime);
    // 拖动中在内容旁边画阴影
    if (child == contentView && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
      child.getHitRect(childRect);
      if ((trackingEdge & ViewDragHelper.EDGE_LEFT) != 0) {
        shadowLeft.setBounds(childRect.left - shadowLeft.getIntrinsicWidth(), childRect.top,
            childRect.left, childRect.bottom);
        shadowLeft.draw(canvas);
      } else if ((trackingEdge & ViewDragHelper.EDGE_RIGHT) != 0) {
        shadowRight.setBounds(childRect.right, childRect.top,
            childRect.right + shadowRight.getIntrinsicWidth(), childRect.bottom);
        shadowRight.draw(canvas);
      } else if ((trackingEdge & ViewDragHelper.EDGE_BOTTOM) != 0) {
        shadowBottom.setBounds(childRect.left, childRect.bottom, childRect.right,
            childRect.bottom + shadowBottom.getIntrinsicHeight());
        shadowBottom.draw(canvas);
      }
    }
    return ret;
  }

  @Override
  public void computeScroll() {
    // continueSettling returns true while the settle animation is still moving, so another frame
    // is requested.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }
}
