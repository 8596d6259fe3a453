/*
 * Passes clicks to FeedbackFragment.onClick with the clicked view. Rapid repeats are dropped by
 * the debouncing superclass before doClick runs, and the binder is only stored.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackSendClickListener extends DebouncingOnClickListener {
    final FeedbackFragment$$ViewBinder binder;
    final FeedbackFragment fragment;

    FeedbackSendClickListener(FeedbackFragment$$ViewBinder binder, FeedbackFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
