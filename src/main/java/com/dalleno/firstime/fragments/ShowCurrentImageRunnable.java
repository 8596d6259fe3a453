/*
 * Defers fragment.showPage(currentPosition) until run, so the page shown is whichever is current
 * when the runnable executes.
 */
package com.dalleno.firstime.fragments;

class ShowCurrentImageRunnable implements Runnable {
    final CircleImageDetailFragment fragment;

    ShowCurrentImageRunnable(CircleImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showPage(fragment.currentPosition);
    }
}
