/*
 * Passes a click to the image detail fragment's shared onClick only when ButterKnife's
 * DebouncingOnClickListener lets it through, so rapid repeat taps are dropped.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CircleImageDetailPageClickListener extends DebouncingOnClickListener {
    final CircleImageDetailFragment$$ViewBinder binder;
    final CircleImageDetailFragment fragment;

    CircleImageDetailPageClickListener(CircleImageDetailFragment$$ViewBinder binder, CircleImageDetailFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
