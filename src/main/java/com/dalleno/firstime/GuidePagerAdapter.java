/*
 * Feeds the activity's welcomePages list into its viewPager, one ready-made view per page. Views
 * are added to and removed from the pager directly, and each view is also the key object for its
 * page.
 */
package com.dalleno.firstime;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {

	final LoadingActivity activity;

	GuidePagerAdapter(final LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		this.activity.viewPager.removeView(this.activity.welcomePages.get(position));
	}

	@Override
	public int getCount() {
		return this.activity.welcomePages.size();
	}

	@Override
	public int getItemPosition(final Object object) {
		// POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
		// runs, so all pages are rebuilt from the list.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		this.activity.viewPager.addView(this.activity.welcomePages.get(position), 0);
		// The returned view is the key that isViewFromObject matches by identity.
		return this.activity.welcomePages.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

}
