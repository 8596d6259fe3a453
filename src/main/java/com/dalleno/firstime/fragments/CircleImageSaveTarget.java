/*
 * Saves the bitmap Glide delivers into the app's download directory through ImageUtils.saveBitmap,
 * with the current time in milliseconds as the file name.
 */
package com.dalleno.firstime.fragments;

import android.graphics.Bitmap;

import com.android.sdk.util.ImageUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalleno.firstime.common.AppConfig;

class CircleImageSaveTarget extends SimpleTarget<Bitmap> {
    final CircleImageDetailFragment fragment;

    CircleImageSaveTarget(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Saves made in different milliseconds get different names; 100 and true are passed
        // through as given.
        ImageUtils.saveBitmap(fragment.getActivity(), AppConfig.downloadDir,
                System.currentTimeMillis() + "", resource, 100, true);
    }
}
