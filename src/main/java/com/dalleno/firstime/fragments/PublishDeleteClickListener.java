package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the voice delete button, also routed to the fragment's single onClick.
 */
class PublishDeleteClickListener extends DebouncingOnClickListener {
    final PublishFragment$$ViewBinder binder;
    final PublishFragment fragment;

    PublishDeleteClickListener(PublishFragment$$ViewBinder binder, PublishFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Reaches onClick only after the debounce; the fragment decides from the view that delete was
     * pressed.
     */
    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
