/*
 * Handles messages for the loading screen and holds the activity only weakly, so a pending message
 * does not keep a finished activity alive. Message 1001 starts loading the night skin, and a
 * LoadingSkinListener then marks the activity ready.
 */
package com.dalleno.firstime;

import android.os.Handler;
import android.os.Message;

import com.android.sdk.skin.manager.SkinManager;
import com.dalleno.firstime.common.AppConfig;

import java.io.File;
import java.lang.ref.WeakReference;

class LoadingHandler extends Handler {

	WeakReference<LoadingActivity> activityRef;

	LoadingHandler(final LoadingActivity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	@Override
	public void handleMessage(final Message msg) {
		final LoadingActivity activity = this.activityRef.get();

		// Messages that arrive after the activity has been collected are dropped.
		if (activity != null) {
			switch (msg.what) {
			case 1001:
				File skinFile = new File(AppConfig.skinDir + "night.skin");

				if (skinFile.exists()) {
					final SkinManager skinManager = SkinManager.getInstance();

					// If the skin manager cannot load, the activity is marked ready at once,
					// without waiting for a listener callback.
					if (skinManager.canLoadSkin()) {
						SkinManager.getInstance().load(AppConfig.skinDir + "night.skin", new LoadingSkinListener(this, activity));
					} else {
						activity.isReady = true;
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
