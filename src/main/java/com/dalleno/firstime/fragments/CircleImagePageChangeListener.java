/*
 * Passes each page selection from the ViewPager to the owning fragment's showPage.
 */
package com.dalleno.firstime.fragments;

import android.support.v4.view.ViewPager;

/**
 * 翻到一页时显示那一页：更新"n/m"并加载它的原图
 */
class CircleImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final CircleImageDetailFragment fragment;

    CircleImagePageChangeListener(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.showPage(position);
    }

    /**
     * Only the page finally selected matters, so the scroll callbacks stay empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
