/*
 * Reruns centerOnTabWhenReady for a stored tab index; that method posts this after 50 ms while the
 * tab's width is still 0.
 */
package com.android.sdk.view;

class CenterTabRunnable implements Runnable {
    final TabScrollButton button;

    final int position;

    CenterTabRunnable(TabScrollButton tabScrollButton, int position) {
        button = tabScrollButton;
        this.position = position;
    }

    @Override
    public void run() {
        button.centerOnTabWhenReady(position);
    }
}
