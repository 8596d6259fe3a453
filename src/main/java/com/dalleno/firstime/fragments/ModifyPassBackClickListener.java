/*
 * Passes a debounced back-button click to the password change fragment's onClick, which must tell
 * it apart from the confirm button that shares that handler.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyPassBackClickListener extends DebouncingOnClickListener {
    final ModifyPassFragment$$ViewBinder binder;
    final ModifyPassFragment fragment;

    ModifyPassBackClickListener(ModifyPassFragment$$ViewBinder binder, ModifyPassFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
