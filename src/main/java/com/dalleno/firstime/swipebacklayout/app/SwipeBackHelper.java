/*
 * Holds the SwipeBackLayout for one activity: inflateSwipeLayout creates it and registers a
 * SwipeBackListener, attachToActivity then hands it the activity, and the remaining methods read
 * it back.
 */
package com.dalleno.firstime.swipebacklayout.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.dalleno.firstime.R;
import com.dalleno.firstime.swipebacklayout.SwipeBackLayout;

public class SwipeBackHelper {

	Activity activity;

	private SwipeBackLayout swipeLayout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	public View findLayoutView(int id) {
		return swipeLayout != null ? swipeLayout.findViewById(id) : null;
	}

	
	public void inflateSwipeLayout(){
		// Color 0 is fully transparent, so with the decor background also cleared the window
		// paints nothing behind the layout.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		activity.getWindow().getDecorView().setBackgroundDrawable(null);

		swipeLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
		swipeLayout.addSwipeListener(new SwipeBackListener(this));
	}
	
	public void attachToActivity() {
		swipeLayout.attachToActivity(activity);

	}

	
	public SwipeBackLayout getSwipeLayout() {
		return swipeLayout;
	}


}
