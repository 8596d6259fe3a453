/*
 * Receives the original bitmap requested by LoadOriginalImageRunnable. It shows the bitmap in the
 * fragment's currentView only if the module at currentPosition still wants that URL.
 */
package com.dalleno.firstime.fragments;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.glide.ModelTarget;

class OriginalImageTarget extends ModelTarget<Bitmap, String> {
    final LoadOriginalImageRunnable loader;

    OriginalImageTarget(LoadOriginalImageRunnable loader, String url) {
        super(url);
        this.loader = loader;
    }

    @Override
    public void display(
        String url, Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Compares against the URL captured at request time. For example, if the request was for
        // page 2 and the user has swiped to page 3, the URLs differ and the bitmap is discarded.
        if (url.equals(loader.fragment.modules.get(loader.fragment.currentPosition).image_original)) {
            /* 有可能动画还未执行完成，就改变了 */
            loader.fragment.currentView.setImageBitmap(resource);
            loader.fragment.currentView.setOriginalInfo(loader.fragment.currentModule.width, loader.fragment.currentModule.height,
                loader.fragment.imageLeft, loader.fragment.imageTop);
            loader.fragment.currentView.setScreenSize(AppConfig.screenWidth, AppConfig.screenHeight);
            loader.fragment.currentView.startTransform();
            loader.fragment.currentView.updateImage();
            // hasload marks the module as already showing its original.
            loader.fragment.modules.get(loader.fragment.currentPosition).hasload = true;
        }
        // Cleared whether or not the bitmap was used, so ImagePagerAdapter stops exempting any
        // page from its own load.
        loader.fragment.initialPosition = -1;
    }
}
