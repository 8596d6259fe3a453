/*
 * Pages the SmoothImageView list prebuilt by a CircleImageDetailFragment. The page count and each
 * page view come from fragment.views, while fragment.modules supplies the URL to load and the page
 * title. A view is added to the container when paged in and removed when paged out, and the view
 * itself serves as the page key.
 */
package com.dalleno.firstime.fragments;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalleno.firstime.R;
import com.dalleno.firstime.view.photoview.SmoothImageView;

/**
 * 每一页图片都用SmoothImageView显示
 */

class ImagePagerAdapter extends PagerAdapter {
    final CircleImageDetailFragment fragment;

    public ImagePagerAdapter(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the view object itself as the key.
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SmoothImageView view = fragment.views.get(position);
        // With a single module the view is only attached; no Glide load happens here.
        if (fragment.modules.size() == 1) {
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else
        if (fragment.modules.size() != 1) {
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A page other than the initial one, still without a drawable, is reset to normal
            // state with a fully opaque background and then loaded. The initial page is skipped,
            // and a page that already has a drawable is not reloaded when paged back in.
            if (position != fragment.initialPosition && view.getDrawable() == null) {
                view.setState(SmoothImageView.STATE_NORMAL);
                view.setBgAlpha(255);
                view.invalidate();
                Glide.with(fragment.getActivity())
                    .load(fragment.modules.get(position).url)
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(view);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view without discarding it, so the same object can be added again later.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the image URL, not a display label.
        return fragment.modules.get(position).url;
    }
}
