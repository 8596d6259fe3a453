package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the login button, routed to the same fragment onClick.
 */
class SettingLoginClickListener extends DebouncingOnClickListener {
    final SettingFragment$$ViewBinder binder;
    final SettingFragment fragment;

    SettingLoginClickListener(SettingFragment$$ViewBinder binder, SettingFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Repeat taps on login are dropped first; onClick then matches this view.
     */
    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
