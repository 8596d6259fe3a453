/*
 * Passes clicks to ForgetPassFragment.onClick with the clicked view. Rapid repeats are dropped by
 * the debouncing superclass before doClick runs, and the binder is only stored.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPassConfirmClickListener extends DebouncingOnClickListener {
    final ForgetPassFragment$$ViewBinder binder;
    final ForgetPassFragment fragment;

    ForgetPassConfirmClickListener(ForgetPassFragment$$ViewBinder binder, ForgetPassFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
