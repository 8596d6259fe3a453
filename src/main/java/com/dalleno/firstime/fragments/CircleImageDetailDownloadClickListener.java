/*
 * Forwards a click from a view wired by CircleImageDetailFragment$$ViewBinder to the fragment's
 * single onClick(View). Before that, DebouncingOnClickListener drops rapid repeat clicks.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CircleImageDetailDownloadClickListener extends DebouncingOnClickListener {
    final CircleImageDetailFragment$$ViewBinder binder;
    final CircleImageDetailFragment fragment;

    CircleImageDetailDownloadClickListener(CircleImageDetailFragment$$ViewBinder binder, CircleImageDetailFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The fragment branches on the view's id, so one handler serves every bound view.
        this.fragment.onClick(view);
    }
}
