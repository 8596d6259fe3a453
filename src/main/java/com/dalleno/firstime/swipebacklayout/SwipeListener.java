package com.dalleno.firstime.swipebacklayout;

public interface SwipeListener {
  /**
   * Called when a drag starts from one of the tracked edges.
   */
  public void onEdgeTouched(int edgeFlag);

  /**
   * Fires once per crossing; the drag must fall back below the threshold before it fires again.
   */
  public void onScrollOverThreshold();

  public void onScrollStateChange(int state, float scrollPercent);
}
