package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the skin switch row, routed to the same fragment onClick.
 */
class SettingSkinClickListener extends DebouncingOnClickListener {
    final SettingFragment$$ViewBinder binder;
    final SettingFragment fragment;

    SettingSkinClickListener(SettingFragment$$ViewBinder binder, SettingFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Reaches onClick only after the debounce; the skin row is known by its view alone.
     */
    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
