/*
 * Connects an animator to its CircularProgress view so that the view's onAnimatorEvent runs once
 * per repeat cycle. An animator that never repeats therefore never triggers it.
 */
package com.android.sdk.view;

/**
 * Forwards one animator callback, onAnimationRepeat, to the view and ignores the other three.
 */
class CircularProgressAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    /**
     * The view that is notified on each repeat.
     */
    final CircularProgress progress;

    CircularProgressAnimatorListener(CircularProgress owner) {
        progress = owner;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
        progress.onAnimatorEvent();
    }
}
