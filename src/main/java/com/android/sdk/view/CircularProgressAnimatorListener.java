package com.android.sdk.view;

/**
 * Forwards one animator callback, d, to the view and ignores the other three.
 */
class CircularProgressAnimatorListener implements com.a.a.b_2 {
    final CircularProgress progress;

    CircularProgressAnimatorListener(CircularProgress owner) {
        progress = owner;
    }

    @Override
    public void a(com.a.a.a_2 animator) {
    }

    @Override
    public void b(com.a.a.a_2 animator) {
    }

    @Override
    public void c(com.a.a.a_2 animator) {
    }

    @Override
    public void d(com.a.a.a_2 animator) {
        // This is the only callback that reaches CircularProgress.
        progress.onAnimatorEvent();
    }
}
