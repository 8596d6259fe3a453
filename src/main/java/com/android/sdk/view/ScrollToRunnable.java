/*
 * Reruns selectTab with the saved index and animation flag; selectTab posts this after 50 ms when
 * the target tab's right edge is still 0.
 */
package com.android.sdk.view;

class ScrollToRunnable implements Runnable {
    final TabScrollButton button;

    final boolean animate;

    final int position;

    ScrollToRunnable(TabScrollButton tabScrollButton, int position, boolean animate) {
        button = tabScrollButton;
        this.position = position;
        this.animate = animate;
    }

    @Override
    public void run() {
        button.selectTab(position, animate);
    }
}
