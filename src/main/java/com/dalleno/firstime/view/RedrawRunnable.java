/*
 * Ends a press after its delay: if not yet cleared, it clears the selection at the touch-down
 * point and redraws.
 */
package com.dalleno.firstime.view;

class RedrawRunnable implements Runnable {
	final CircleView view;

	RedrawRunnable(CircleView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.selectionRect.left != -1) {
			view.selectAt(view.touchDownPoint, true, false);
			view.postInvalidate();
		}
	}
}
