/*
 * Receives a bitmap Glide loaded for a key and shows it only if that key is still the original
 * image of the current module. The image goes into the fragment's current view, sized to the
 * screen, and the view starts transforming. The module is then marked loaded and a state listener
 * is attached.
 */
package com.dalleno.firstime.fragments;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.glide.ModelTarget;

class CircleImageLoadTarget extends ModelTarget<Bitmap, String> {
    final CircleImageDetailFragment fragment;

    CircleImageLoadTarget(CircleImageDetailFragment fragment, String key) {
        super(key);
        this.fragment = fragment;
    }

    @Override
    public void display(String key, Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Loads finish asynchronously, so if the user paged away the key no longer matches the
        // current module and the bitmap is dropped.
        if (!key.equals(fragment.modules.get(fragment.currentPosition).image_original)) {
            return;
        }

        fragment.currentView.setImageBitmap(resource);
        // Sets a square screen-width rect centred vertically, e.g. on 1080x1920 the top is (1920 -
        // 1080) / 2 = 420.
        fragment.currentView.setImageRect(AppConfig.screenWidth, AppConfig.screenWidth, 0, (AppConfig.screenHeight - AppConfig.screenWidth) / 2);
        fragment.currentView.setViewSize(AppConfig.screenWidth, AppConfig.screenHeight);
        fragment.currentView.startTransform();
        fragment.currentView.refreshMatrix();
        fragment.modules.get(fragment.currentPosition).hasload = true;

        fragment.currentView.setOnTransformListener(new ImageStateListener(this));
    }
}
