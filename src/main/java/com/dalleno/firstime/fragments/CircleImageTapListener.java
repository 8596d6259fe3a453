/*
 * A single tap anywhere on the photo view closes the image detail fragment through its exit
 * animation; the tap coordinates are not used.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import com.dalleno.firstime.view.photoview.PhotoViewTapListener;

class CircleImageTapListener implements PhotoViewTapListener {
    final CircleImageDetailFragment fragment;

    CircleImageTapListener(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.exitWithAnimation();
    }
}
