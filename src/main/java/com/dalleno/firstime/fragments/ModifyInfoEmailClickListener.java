package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder for one clickable view of ModifyInfoFragment.
 */
class ModifyInfoEmailClickListener extends DebouncingOnClickListener {
    final ModifyInfoFragment$$ViewBinder binder;
    final ModifyInfoFragment fragment;

    ModifyInfoEmailClickListener(ModifyInfoFragment$$ViewBinder target, ModifyInfoFragment fragment) {
        super();
        this.binder = target;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
