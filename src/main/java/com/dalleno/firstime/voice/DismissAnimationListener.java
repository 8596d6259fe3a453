/*
 * When the hide animation ends, the popup is detached from the window manager, the recorder's
 * popup reference and shown flag are cleared, and its views are reset, so that a later popup can
 * be added again.
 */
package com.dalleno.firstime.voice;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {

    final VoiceRecorder recorder;

    DismissAnimationListener(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        recorder.popupLayout.removeAllViews();
        recorder.windowManager.removeView(recorder.popupLayout);
        recorder.popupLayout = null;
        recorder.popupShown = false;
        recorder.resetViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
