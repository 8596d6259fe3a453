package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the back button, routed to the same fragment onClick.
 */
class RegisterBackClickListener extends DebouncingOnClickListener {
    final RegisterFragment$$ViewBinder binder;
    final RegisterFragment fragment;

    RegisterBackClickListener(RegisterFragment$$ViewBinder binder, RegisterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Back shares onClick with the other register views; the view passed in is the only
     * distinction.
     */
    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
