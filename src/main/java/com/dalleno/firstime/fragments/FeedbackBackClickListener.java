/*
 * Forwards each click that ButterKnife's DebouncingOnClickListener lets through to
 * FeedbackFragment.onClick with the clicked view. The binder field is stored but never read.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedbackBackClickListener extends DebouncingOnClickListener {
    final FeedbackFragment$$ViewBinder binder;
    final FeedbackFragment fragment;

    FeedbackBackClickListener(FeedbackFragment$$ViewBinder binder, FeedbackFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
