package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the fragment's onClick.
 */
class ForgetPassButtonClickListener1 extends DebouncingOnClickListener {
    final ForgetPassFragment$$ViewBinder binder;
    final ForgetPassFragment fragment;

    ForgetPassButtonClickListener1(ForgetPassFragment$$ViewBinder binder, ForgetPassFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
