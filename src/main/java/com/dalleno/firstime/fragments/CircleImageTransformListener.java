/*
 * Reacts to state changes of the detail fragment's SmoothImageView. In the transform-in state it
 * records the position the view reports and shows the controls. In the transform state it takes
 * the image rect from the current module and starts the transform.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import com.dalleno.firstime.modules.CircleImageLoadModule;
import com.dalleno.firstime.view.photoview.PhotoViewListener;
import com.dalleno.firstime.view.photoview.SmoothImageView;

class CircleImageTransformListener implements PhotoViewListener {
    final CircleImageDetailFragment fragment;

    CircleImageTransformListener(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoStateChanged(int state, int x, int y) {
        // With one image the view is forced back to the normal state first; the branches below
        // still test the state value that came in.
        if (fragment.modules.size() == 1) {
            fragment.currentView.setState(SmoothImageView.STATE_NORMAL);
        }
        // State 1 stores where the image ended up and shows the controls. State 3
        // animates from the module's stored thumbnail bounds.
        if (state == SmoothImageView.STATE_TRANSFORM_IN) {
            // x and y arrive with the state change and are kept on the fragment for later use.
            fragment.imageLeft = x;
            fragment.imageTop = y;
            fragment.setControlsVisible(View.VISIBLE);
            // Cleared on arrival of the image, whatever its earlier value.
            fragment.multiImage = false;
        } else if (state == SmoothImageView.STATE_TRANSFORM) {
            CircleImageLoadModule module = fragment.modules.get(fragment.currentPosition);
            fragment.currentView.setImageRect(module.width, module.height, module.locationX, module.locationY);
            fragment.currentView.startTransform();
        }
    }
}
