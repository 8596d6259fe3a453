/*
 * Forwards a click from a view wired by ModifyInfoFragment$$ViewBinder to
 * ModifyInfoFragment.onClick(View), which tells views apart by id. DebouncingOnClickListener
 * filters rapid repeat clicks first.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyInfoAreaClickListener extends DebouncingOnClickListener {
    final ModifyInfoFragment$$ViewBinder binder;
    final ModifyInfoFragment fragment;

    ModifyInfoAreaClickListener(ModifyInfoFragment$$ViewBinder binder, ModifyInfoFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
