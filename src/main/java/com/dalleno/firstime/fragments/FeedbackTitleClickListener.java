/*
 * Forwards clicks, after ButterKnife's debouncing, to FeedbackFragment.onClick with the view that
 * was clicked. The binder reference is kept but unused here.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackTitleClickListener extends DebouncingOnClickListener {
    final FeedbackFragment$$ViewBinder binder;
    final FeedbackFragment fragment;

    FeedbackTitleClickListener(FeedbackFragment$$ViewBinder binder, FeedbackFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
