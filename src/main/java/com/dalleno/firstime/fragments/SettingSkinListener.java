/*
 * Reacts to skin loading. Only success does anything: it posts BooleanHolder(true) on the default
 * EventBus for subscribers, while start and failure are ignored.
 */
package com.dalleno.firstime.fragments;

import com.android.sdk.skin.listener.SkinLoadListener;
import com.dalleno.firstime.event.BooleanHolder;

import de.greenrobot.event.EventBus;

class SettingSkinListener implements SkinLoadListener {
    final SettingFragment fragment;

    SettingSkinListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    @Override
    public void onFailed() {

    }
}
