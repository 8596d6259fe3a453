/*
 * Makes one full-size ImageView per page for PhotoActivity's images list, loads the file into it
 * with Glide scaled to fit, and removes the view when the pager drops the page.
 */
package com.dalleno.firstime.albumselect;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 每页一张已选择的图片
 */
class PhotoPagerAdapter extends PagerAdapter {

    final PhotoActivity activity;

    PhotoPagerAdapter(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.bimp.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager asks only for positions below getCount, the size of images, so this get stays
        // in range.
        Glide.with(activity).load(new File(activity.bimp.images.get(position))).fitCenter().into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
