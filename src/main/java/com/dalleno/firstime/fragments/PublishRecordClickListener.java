package com.dalleno.firstime.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the record button. It shares the fragment's single onClick handler.
 */
class PublishRecordClickListener extends DebouncingOnClickListener {
    final PublishFragment$$ViewBinder binder;
    final PublishFragment fragment;

    PublishRecordClickListener(PublishFragment$$ViewBinder binder, PublishFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * A fast second tap on record is dropped before this call, so onClick sees one press.
     */
    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
