/*
 * Passes a debounced click on the account field to the register fragment's shared onClick, which
 * tells the clicked views apart.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterAccountClickListener extends DebouncingOnClickListener {
    final RegisterFragment$$ViewBinder binder;
    final RegisterFragment fragment;

    RegisterAccountClickListener(RegisterFragment$$ViewBinder binder, RegisterFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
