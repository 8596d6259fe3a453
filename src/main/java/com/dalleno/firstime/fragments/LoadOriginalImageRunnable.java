/*
 * Sets the fragment's currentView to the page view for currentPosition. It then asks Glide for
 * currentModule.image_original as a fit-center bitmap, handing the result to an
 * OriginalImageTarget that keeps the requested URL.
 */
package com.dalleno.firstime.fragments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class LoadOriginalImageRunnable implements Runnable {
    final CircleImageDetailFragment fragment;

    LoadOriginalImageRunnable(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This is set first because OriginalImageTarget draws into currentView when the bitmap
        // arrives.
        fragment.currentView = fragment.views.get(fragment.currentPosition);
        Glide.with(fragment)
            .load(fragment.currentModule.image_original)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(new OriginalImageTarget(this, fragment.currentModule.image_original));
    }
}
