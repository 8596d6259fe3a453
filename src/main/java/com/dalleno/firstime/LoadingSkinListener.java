/*
 * Receives the result of the night-skin load started by LoadingHandler. Success posts
 * BooleanHolder(true) on the default EventBus and then marks the activity ready; failure only
 * marks it ready, so loading goes on either way.
 */
package com.dalleno.firstime;

import com.android.sdk.skin.listener.SkinLoadListener;
import com.dalleno.firstime.event.BooleanHolder;

import de.greenrobot.event.EventBus;

class LoadingSkinListener implements SkinLoadListener {

	final LoadingHandler handler;
	final LoadingActivity activity;

	LoadingSkinListener(final LoadingHandler handler, final LoadingActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess() {
		EventBus.getDefault().post(new BooleanHolder(true));
		this.activity.isReady = true;
	}

	@Override
	public void onFailed() {
		this.activity.isReady = true;
	}

}
