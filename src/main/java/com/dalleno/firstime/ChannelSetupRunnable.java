/*
 * Gets the distribution channel from stored preferences, or from the splash activity when none is
 * stored, and saves it for later launches.
 */
package com.dalleno.firstime;

import android.text.TextUtils;

import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.AppPrefs;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.update.UpdateConfig;

class ChannelSetupRunnable implements Runnable {

	final SplashActivity activity;

	ChannelSetupRunnable(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final AppPrefs prefs = AppPrefs.getInstance(this.activity.getApplicationContext());
		AppConfig.channel = prefs.getAppChannel();
		// TextUtils.isEmpty treats null and an empty string alike, so either one triggers the
		// lookup.
		if (TextUtils.isEmpty(AppConfig.channel)) {
			AppConfig.channel = this.activity.getChannelName(this.activity.getApplicationContext());
			prefs.setAppChannel(AppConfig.channel);
		}
		// Both libraries get the value now held in AppConfig.channel, so they report the same
		// channel.
		AnalyticsConfig.setChannel(AppConfig.channel);
		UpdateConfig.setChannel(AppConfig.channel);
	}

}
