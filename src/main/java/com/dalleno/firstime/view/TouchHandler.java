/*
 * Touch listener for a CircleView that feeds every event to a GestureDetector, whose confirmed
 * single taps and long presses select the image under the finger through selectAt. It also tracks
 * the press itself: a down starts it and records the point, a move of more than 10dp from that
 * point clears it, and any other action clears it as well.
 */
package com.dalleno.firstime.view;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.sdk.util.DeviceUtils;

public class TouchHandler extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {

	private CircleView circleView;
	
	protected GestureDetector gestureDetector;

	// 点与点之间的距离
	private float distance(float x0, float x1, float y0, float y1) {
		float x = x0 - x1;
		float y = y0 - y1;
		return (float) Math.sqrt(x * x + y * y);
	}

	private PointF lastTouch;

	public TouchHandler(CircleView circleView) {
		this.circleView = circleView;
		gestureDetector = new GestureDetector(circleView.getContext()
				.getApplicationContext(), this);
		lastTouch = new PointF();
	}


	@Override
	public void onLongPress(MotionEvent e) {
		circleView.selectAt(new PointF(e.getX(), e.getY()), false, true);
		super.onLongPress(e);
	}

	

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		circleView.selectAt(new PointF(e.getX(), e.getY()), false, false);
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}

	@Override
	public boolean onTouch(View v, MotionEvent touchEvent) {
		gestureDetector.onTouchEvent(touchEvent);
		switch (touchEvent.getAction() & MotionEvent.ACTION_MASK) {
		// 压下
		case MotionEvent.ACTION_DOWN:
			circleView.startPress(touchEvent);
			lastTouch.x = touchEvent.getX();
			lastTouch.y = touchEvent.getY();
			break;
		// 点在移动
		case MotionEvent.ACTION_MOVE: {
			// lastTouch is updated only on down, so the distance is measured from the touch-down
			// point, not from the previous move.
			float x = touchEvent.getX();
			float y = touchEvent.getY();
			// 做一次移动监听, 不让误差过大
			if (distance(lastTouch.x, x, lastTouch.y, y) > DeviceUtils.dpToPx(
					circleView.getContext(), 10)) {
				circleView.clearSelection();
				circleView.postInvalidate();
			}
			break;
		}
		default:
			circleView.clearSelection();
			circleView.postInvalidate();
		}
		// Returning true, including for the down, keeps the later moves and the release coming to
		// this listener.
		return true;
	}
}
