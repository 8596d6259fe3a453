/*
 * Gives a PreferenceActivity the same swipe-back wiring as SwipeBackActivity without any status
 * bar tinting: the layout is inflated in onCreate and attached in onPostCreate, and findViewById
 * falls back to views inside it when the window has no match.
 */
package com.dalleno.firstime.swipebacklayout.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity {

	private SwipeBackHelper swipeHelper;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		swipeHelper = new SwipeBackHelper(this);
		swipeHelper.inflateSwipeLayout();
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		swipeHelper.attachToActivity();
	}

	// 提供布局内的findviewById

	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v == null && swipeHelper != null)
			return swipeHelper.findLayoutView(id);
		return v;
	}

}
