/*
 * Drives edge-swipe dragging for SwipeBackLayout through ViewDragHelper callbacks, reading and
 * writing the layout's fields directly. A drag is captured only when a pointer touches an edge in
 * layout.edgeFlag, and tryCaptureView records that edge in trackingEdge, which every later clamp,
 * progress and release step branches on. onViewPositionChanged turns the offset into
 * scrollPercent, stores contentLeft and contentTop, notifies listeners when progress crosses
 * scrollThreshold and finishes the activity at 100 percent. onViewReleased settles the content
 * back to 0 or fully off screen.
 */
package com.dalleno.firstime.swipebacklayout;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragHelperCallback extends ViewDragHelper.Callback {

  final SwipeBackLayout layout;
  private boolean wasBelowThreshold;

  DragHelperCallback(SwipeBackLayout layout) {
    this.layout = layout;
  }

  @Override
  public boolean tryCaptureView(View view, int pointerId) {
    boolean dragEnable = layout.dragHelper.isEdgeTouched(
        layout.edgeFlag, pointerId);
    if (dragEnable) {
      // Checks left, then right, then bottom, so the first touched edge wins; if none of these
      // matches, trackingEdge keeps its previous value.
      if (layout.dragHelper.isEdgeTouched(
          ViewDragHelper.EDGE_LEFT, pointerId)) {
        layout.trackingEdge = ViewDragHelper.EDGE_LEFT;
      } else if (layout.dragHelper.isEdgeTouched(
          ViewDragHelper.EDGE_RIGHT, pointerId)) {
        layout.trackingEdge = ViewDragHelper.EDGE_RIGHT;
      } else if (layout.dragHelper.isEdgeTouched(ViewDragHelper.EDGE_BOTTOM, pointerId)) {
        layout.trackingEdge = ViewDragHelper.EDGE_BOTTOM;
      }

      if (layout.listeners != null && !layout.listeners.isEmpty()) {
        for (SwipeListener listener : layout.listeners) {
          listener.onEdgeTouched(layout.trackingEdge);
        }
      }
      // Arms the threshold notification for this new drag.
      wasBelowThreshold = true;
    }
    return dragEnable;
  }

  @Override
  public int getViewHorizontalDragRange(View child) {
    // The result is edge flag bits, not pixels; zero means horizontal dragging is off.
    return layout.edgeFlag & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
  }

  @Override
  public int getViewVerticalDragRange(View child) {
    return layout.edgeFlag & ViewDragHelper.EDGE_BOTTOM;
  }

  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    int ret = 0;
    if ((layout.trackingEdge & ViewDragHelper.EDGE_LEFT) != 0) {
      // Left edge: the content moves right only, clamped to 0..width; e.g. width 1080 and left
      // 1200 gives 1080.
      ret = Math.min(child.getWidth(), Math.max(left, 0));
    } else if ((layout.trackingEdge & ViewDragHelper.EDGE_RIGHT) != 0) {
      // Right edge: clamped to -width..0, so the content moves left only.
      ret = Math.min(0, Math.max(left, -child.getWidth()));
    }
    return ret;
  }

  @Override
  public int clampViewPositionVertical(View child, int top, int dy) {
    int ret = 0;
    if ((layout.trackingEdge & ViewDragHelper.EDGE_BOTTOM) != 0) {
      // Bottom edge: clamped to -height..0, so the content moves upward only.
      ret = Math.min(0, Math.max(top, -child.getHeight()));
    }

    return ret;
  }

  @Override
  public void onViewDragStateChanged(int state) {
    super.onViewDragStateChanged(state);

    // Every drag state change goes to each listener with the current progress.
    if (layout.listeners != null && !layout.listeners.isEmpty()) {
      for (SwipeListener listener : layout.listeners) {
        listener.onScrollStateChange(state, layout.scrollPercent);
      }
    }

  }

  @Override
  public void onViewPositionChanged(View changedView, int left, int top, int dx,
                                    int dy) {
    super.onViewPositionChanged(changedView, left, top, dx, dy);
    if ((layout.trackingEdge & ViewDragHelper.EDGE_LEFT) != 0) {
      // Progress is offset over width plus shadow width; e.g. left 540, width 1000, shadow 80
      // gives 0.5.
      layout.scrollPercent = Math.abs((float) left
          / (layout.contentView.getWidth() + layout.shadowLeft.getIntrinsicWidth()));
    } else if ((layout.trackingEdge & ViewDragHelper.EDGE_RIGHT) != 0) {
      layout.scrollPercent = Math.abs((float) left
          / (layout.contentView.getWidth() + layout.shadowRight
          .getIntrinsicWidth()));
    } else if ((layout.trackingEdge & ViewDragHelper.EDGE_BOTTOM) != 0) {
      layout.scrollPercent = Math.abs((float) top
          / (layout.contentView.getHeight() + layout.shadowBottom
          .getIntrinsicHeight()));
    }
    layout.contentLeft = left;
    layout.contentTop = top;
    layout.invalidate();

    // Re-arms the notification once progress drops back under the threshold.
    if (layout.scrollPercent < layout.scrollThreshold && !wasBelowThreshold) {
      wasBelowThreshold = true;
    }

    if (layout.listeners != null && !layout.listeners.isEmpty()) {
      // Fires once per crossing and only while the user is still dragging, then stays off until
      // progress falls below the threshold again.
      if (layout.dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && layout.scrollPercent >= layout.scrollThreshold
          && wasBelowThreshold) {
        wasBelowThreshold = false;
        for (SwipeListener listener : layout.listeners) {
          listener.onScrollOverThreshold();
        }
      }
    }

    // isFinishing keeps finish from being called again on later position changes.
    if (layout.scrollPercent >= 1) {
      if (!layout.activity.isFinishing())
        layout.activity.finish();
    }
  }

  @Override
  public void onViewReleased(View releasedChild, float xvel, float yvel) {
    int childWidth = releasedChild.getWidth();
    int childHeight = releasedChild.getHeight();

    int left = 0, top = 0;
    if ((layout.trackingEdge & ViewDragHelper.EDGE_LEFT) != 0) {
      // A fling toward the open side, or a stop past the threshold, targets width plus shadow plus
      // 10 (e.g. 1000 + 80 + 10 = 1090), where scrollPercent is above 1 so the activity finishes;
      // otherwise it returns to 0.
      left = xvel > 0 || xvel == 0 && layout.scrollPercent > layout.scrollThreshold ? childWidth
          + layout.shadowLeft.getIntrinsicWidth() + 10 : 0;
    } else if ((layout.trackingEdge & ViewDragHelper.EDGE_RIGHT) != 0) {
      left = xvel < 0 || xvel == 0 && layout.scrollPercent > layout.scrollThreshold ? -(childWidth
          + layout.shadowRight.getIntrinsicWidth() + 10) : 0;
    } else if ((layout.trackingEdge & ViewDragHelper.EDGE_BOTTOM) != 0) {
      // Mirrors the left case upward: a negative velocity, or a stop past the threshold, targets
      // minus height, shadow and 10.
      top = yvel < 0 || yvel == 0 && layout.scrollPercent > layout.scrollThreshold ? -(childHeight
          + layout.shadowBottom.getIntrinsicHeight() + 10) : 0;
    }

    layout.dragHelper.settleCapturedViewAt(left, top);
    layout.invalidate();
  }

}
