package com.dalleno.firstime.fragments;

import com.dalleno.firstime.modules.CircleImageLoadModule;
import com.dalleno.firstime.view.photoview.PhotoViewListener;
import com.dalleno.firstime.view.photoview.SmoothImageView;

/**
 * Drives the enter animation of the current page from the photo view's state changes; only state 3
 * is handled, every other state is ignored.
 */
class ImageStateListener implements PhotoViewListener {
    final CircleImageLoadTarget pageListener;

    ImageStateListener(CircleImageLoadTarget pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onPhotoStateChanged(int state, int x, int y) {
        switch (state) {
            case SmoothImageView.STATE_TRANSFORM:
                /* 动画 */
                CircleImageLoadModule info = pageListener.fragment.modules
                    .get(pageListener.fragment.currentPosition);
                // The original size and on-screen location have to be set before startTransform,
                // which animates from them.
                pageListener.fragment.currentView.setOriginalInfo(info.width, info.height,
                    info.locationX, info.locationY);
                pageListener.fragment.currentView.startTransform();
                break;
        }
    }
}
