package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the back button, also routed to the fragment's single onClick.
 */
class PublishBackClickListener extends DebouncingOnClickListener {
    final PublishFragment$$ViewBinder binder;
    final PublishFragment fragment;

    PublishBackClickListener(PublishFragment$$ViewBinder binder, PublishFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Passes the view as given; onClick must recognise the back button by it, not by this
     * listener.
     */
    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
