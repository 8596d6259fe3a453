/*
 * Finishes the hosting activity when the photo view reports STATE_TRANSFORM_OUT, meaning its
 * closing animation has ended. Every other state is ignored.
 */
package com.dalleno.firstime.fragments;

import com.dalleno.firstime.view.photoview.PhotoViewListener;
import com.dalleno.firstime.view.photoview.SmoothImageView;

/**
 * 图片状态变为2时，关闭页面
 */

class CloseOnTransformOutListener implements PhotoViewListener {
    final CircleImageDetailFragment fragment;

    CloseOnTransformOutListener(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoStateChanged(int state, int x, int y) {
        switch (state) {
            case SmoothImageView.STATE_TRANSFORM_OUT:
                // getActivity() is read at event time, so the fragment has to still be attached
                // when the animation ends.
                fragment.getActivity().finish();
                break;
        }
    }
}
