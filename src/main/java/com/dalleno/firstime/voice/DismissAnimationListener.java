package com.dalleno.firstime.voice;

import android.view.animation.Animation;

/**
 * Removes the popup window once the hide animation ends.
 */
class DismissAnimationListener implements Animation.AnimationListener {

    final VoiceRecorder r;

    DismissAnimationListener(VoiceRecorder r) {
        this.r = r;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Assumes popupLayout is still set; a second dismissal after the first has run would find
        // it null.
        r.popupLayout.removeAllViews();
        r.windowManager.removeView(r.popupLayout);
        r.popupLayout = null;
        r.popupShown = false;
        r.resetViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
