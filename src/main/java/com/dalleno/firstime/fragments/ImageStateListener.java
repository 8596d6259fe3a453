/*
 * Starts the enter animation of the fragment's current image. When the view reports
 * STATE_TRANSFORM, the current module's size and on-screen origin are fed to currentView, and
 * startTransform is called.
 */
package com.dalleno.firstime.fragments;

import com.dalleno.firstime.modules.CircleImageLoadModule;
import com.dalleno.firstime.view.photoview.PhotoViewListener;
import com.dalleno.firstime.view.photoview.SmoothImageView;

class ImageStateListener implements PhotoViewListener {
    final CircleImageLoadTarget loadTarget;

    ImageStateListener(CircleImageLoadTarget loadTarget) {
        this.loadTarget = loadTarget;
    }

    @Override
    public void onPhotoStateChanged(int state, int x, int y) {
        switch (state) {
            case SmoothImageView.STATE_TRANSFORM:
                /* 动画 */
                CircleImageLoadModule info = loadTarget.fragment.modules
                    .get(loadTarget.fragment.currentPosition);
                // The module is looked up by currentPosition at event time, so it matches
                // whichever page is current then.
                loadTarget.fragment.currentView.setOriginalInfo(info.width, info.height,
                    info.locationX, info.locationY);
                loadTarget.fragment.currentView.startTransform();
                break;
        }
    }
}
