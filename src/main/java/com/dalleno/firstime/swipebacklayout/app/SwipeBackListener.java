/*
 * Swipe callback that, on every scroll-state change whatever the state or percent, passes the
 * helper's activity to UploadUtils.convertToTranslucent; the threshold and edge callbacks do
 * nothing.
 */
package com.dalleno.firstime.swipebacklayout.app;

import com.dalleno.firstime.swipebacklayout.SwipeListener;
import com.dalleno.firstime.upload.UploadUtils;

class SwipeBackListener implements SwipeListener {
	final SwipeBackHelper helper;

	SwipeBackListener(SwipeBackHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onScrollStateChange(int state, float scrollPercent) {

		UploadUtils.convertToTranslucent(helper.activity);
	}

	@Override
	public void onScrollOverThreshold() {

	}

	@Override
	public void onEdgeTouched(int edgeFlag) {

	}

}
