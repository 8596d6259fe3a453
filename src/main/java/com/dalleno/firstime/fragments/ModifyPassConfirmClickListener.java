/*
 * Passes a debounced confirm-button click to the password change fragment's shared onClick; clicks
 * repeated within the debounce window never reach it.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyPassConfirmClickListener extends DebouncingOnClickListener {
    final ModifyPassFragment$$ViewBinder binder;
    final ModifyPassFragment fragment;

    ModifyPassConfirmClickListener(ModifyPassFragment$$ViewBinder binder, ModifyPassFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
