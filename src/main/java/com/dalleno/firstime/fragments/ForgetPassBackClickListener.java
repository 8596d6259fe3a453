/*
 * Forwards each click that ButterKnife's DebouncingOnClickListener lets through to
 * ForgetPassFragment.onClick with the clicked view. The binder field is stored but never read.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPassBackClickListener extends DebouncingOnClickListener {
    final ForgetPassFragment$$ViewBinder binder;
    final ForgetPassFragment fragment;

    ForgetPassBackClickListener(ForgetPassFragment$$ViewBinder binder, ForgetPassFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
